/* Stand-in for the MATLAB Runtime's Java API: runs the component's MATLAB functions in GNU Octave. */
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/** Where a component's CTF archive, a zip of its .m files named &lt;component&gt;.ctf, is read from. */
public abstract class MWCtfSource
{
    /** Opens the archive of the named component, or throws an MWException saying what was looked for. */
    public abstract InputStream open(String componentName) throws MWException;
}
