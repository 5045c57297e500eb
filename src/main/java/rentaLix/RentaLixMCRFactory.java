package rentaLix;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.io.Serializable;

/**
 * The <code>RentaLixMCRFactory</code> class provides a set of static
 * factory methods that create instances of the <code>MWMCR</code> class.
 * 
 * Example usage:
 * <BR><code>MWMCR mcr = RentaLixMCRFactory.newInstance(options);</code>
 */
 public class RentaLixMCRFactory implements Serializable
{
    /** Component's UUID */
    private static final String sComponentId = "maintance_Wo_2555c61c-4550-4305-b441-495039998b49";
    
    /** Component's name */
    private static final String sComponentName = "rentaLix";
        
    /**
     * Shared defaults: extract the CTF archive to the cache and read it through this class's class
     * loader. Both newInstance overloads use them, and the one-argument form borrows their CTF
     * source.
     */
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(MWCtfExtractLocation.EXTRACT_TO_CACHE, new MWCtfClassLoaderSource(RentaLixMCRFactory.class));
    
    /**
     * Private so the class is used only through its static methods.
     */
    private RentaLixMCRFactory()
    {
    }
          
    /**
     * Creates a <code>MWMCR</code> instance, initialized from a CTF component.
     * <P>
     * When this method returns, the instance refers to a valid <code>MWMCR</code> object,
     * or the function throws an exception; the method never returns <code>null</code>.
     * 
     * @param options  An <code>MWComponentOptions</code> instance
     * @return  An instance of the <code>MWMCR</code> class. (Never returns <code>null</code>.)
     * @throws MWException 
     *   An error has occurred during the loading of or the initialization
     *   of the shared library or component.
     */    
    public static MWMCR newInstance(MWComponentOptions options) throws MWException
    {
        //ensure our context is embedded in the passed-in options
        //when no CTF source was specified
        if (null == options.getCtfSource())
        {
            // Builds a new options object from the caller's, so the source is set on that object
            // and not on the caller's. A null options argument throws NullPointerException before
            // this point.
            options = new MWComponentOptions(options);
            options.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        // Passes this class with the component name and id so the runtime loads this component's
        // archive.
        return MWMCR.newInstance(
            options, RentaLixMCRFactory.class, sComponentName, sComponentId, 
            new int[]{9,10,0}
        );
    }
    
    /**
     * Creates a MWMCR instance and initializes the run-time for the component if 
     * the component uses the CTF archive embedded within its own jar file. 
     * <P>
     * When this method returns, the instance refers to a valid <code>MWMCR</code> object,
     * or the function throws an exception; the method never returns <code>null</code>.
     * 
     * @return  An instance of the <code>MWMCR</code> class. (Never returns <code>null</code>.)
     * @throws MWException 
     *   An error has occurred during the loading of or the initialization
     *   of the shared library or component.
     */        
    public static MWMCR newInstance() throws MWException
    {
        // The same defaults object is passed on every call.
        return newInstance(sDefaultComponentOptions);
    }
}
