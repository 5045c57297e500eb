/* Stand-in for the MATLAB Runtime's Java API: runs the component's MATLAB functions in GNU Octave. */
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/** Reads the archive as a resource beside a class. */
public class MWCtfClassLoaderSource extends MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    @Override public InputStream open(String componentName) throws MWException
    {
        InputStream in = fClass.getResourceAsStream(componentName + ".ctf");
        if (in == null)
            throw new MWException("CTF archive " + componentName + ".ctf not found beside class " + fClass.getName());
        return in;
    }
}
