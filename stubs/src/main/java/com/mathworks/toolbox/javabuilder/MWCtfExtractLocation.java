/* Stand-in for the MATLAB Runtime's Java API: runs the component's MATLAB functions in GNU Octave. */
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/** Folder the archive is extracted to. */
public class MWCtfExtractLocation
{
    /** A folder under java.io.tmpdir named for the component id. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    public File getDirectory(String componentId)
    {
        return fPath != null ? new File(fPath) : new File(System.getProperty("java.io.tmpdir"), componentId);
    }
}
