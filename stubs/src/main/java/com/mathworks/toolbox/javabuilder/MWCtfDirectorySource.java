/* Stand-in for the MATLAB Runtime's Java API: runs the component's MATLAB functions in GNU Octave. */
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** Reads the archive from a folder. */
public class MWCtfDirectorySource extends MWCtfSource
{
    private final String fPath;

    public MWCtfDirectorySource(String path)
    {
        fPath = path;
    }

    @Override public InputStream open(String componentName) throws MWException
    {
        File file = new File(fPath, componentName + ".ctf");
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new MWException("CTF archive not found: " + file);
        }
    }
}
