/* Stand-in for the MATLAB Runtime's Java API: runs the component's MATLAB functions in GNU Octave. */
package com.mathworks.toolbox.javabuilder;

/** Where a component's archive comes from and where it is extracted. */
public class MWComponentOptions
{
    private MWCtfExtractLocation fExtractLocation = MWCtfExtractLocation.EXTRACT_TO_CACHE;
    private MWCtfSource fCtfSource;

    /** Takes any of an MWCtfExtractLocation and an MWCtfSource, in any order. */
    public MWComponentOptions(Object... options)
    {
        for (Object option : options) {
            if (option instanceof MWCtfExtractLocation)
                fExtractLocation = (MWCtfExtractLocation) option;
            else if (option instanceof MWCtfSource)
                fCtfSource = (MWCtfSource) option;
            else
                throw new IllegalArgumentException("Not a component option: " + option);
        }
    }

    public MWComponentOptions(MWComponentOptions other)
    {
        fExtractLocation = other.fExtractLocation;
        fCtfSource = other.fCtfSource;
    }

    public MWCtfSource getCtfSource()
    {
        return fCtfSource;
    }

    public void setCtfSource(MWCtfSource source)
    {
        fCtfSource = source;
    }

    public MWCtfExtractLocation getExtractLocation()
    {
        return fExtractLocation;
    }
}
