package rentaLix;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The <code>maintanceWork</code> class wraps the MATLAB function
 * <code>rentaLix</code> of the compiled component.
 * 
 * Example usage:
 * <BR><code>maintanceWork comp = new maintanceWork();</code>
 * <BR><code>Object[] results = comp.rentaLix(nargout, inputs);</code>
 */
 public class maintanceWork extends MWComponentInstance<maintanceWork> implements Serializable
{
    /**
     * Tracks all instances of this class to ensure their dispose method is
     * called on shutdown.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
  
    /**
     * Maintains information used in calling the <code>rentaLix</code> method.
     */
    private static final MWFunctionSignature sRentaLixSignature = 
        new MWFunctionSignature(/*max outputs*/ 7,
                                /*has varargout*/ false, 
                                /*function name*/ "rentaLix",
                                /*max inputs*/ 7,
                                /*has varargin*/ false);
   
    /**
     * Internal constructor used by the public constructors.
     *
     * @param mcr an instance of the component runtime
     */
    private maintanceWork(MWMCR mcr) throws MWException
    {
        super(mcr);
        // add this to sInstances
        synchronized(maintanceWork.class) {
            // Registration runs only after super(mcr) returns, so a failed construction is never
            // tracked. The set is a plain HashSet, so every access locks the class object.
            sInstances.add(this);
        }
    }

    /** 
     * Constructs a new instance of the <code>maintanceWork</code> class using
     * the default component options, with the CTF archive embedded in the
     * component's jar file.
     * @exception MWException An error has occurred during the 
     * function call. 
     */
    public maintanceWork() throws MWException
    {
        this(RentaLixMCRFactory.newInstance());
    }
    
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // The same path serves as both the extraction location and the archive source.
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path));
    }
    /** 
     * Constructs a new instance of the <code>maintanceWork</code> class. Use
     * this constructor to specify the location of the component's CTF archive,
     * which is used both as the extraction location and as the source of the
     * archive.
     * 
     * @param pathToComponentCTF the path to the component's CTF archive.   
     * @exception MWException An error has occurred during the 
     * function call.
     */
    public maintanceWork(String pathToComponentCTF) throws MWException
    {        
        this(RentaLixMCRFactory.newInstance(getPathToComponentOptions(pathToComponentCTF)));
    }

    /** 
     * Constructs a new instance of the <code>maintanceWork</code> class. Use 
     * this constructor to specify the options used to install the
     * components run-time. These options include:
     * <ul>
     * <li> Location to install the component's CTF archive prior to
     * loading.
     * <li> Source of the component's CTF archive.
     * </ul>
     * 
     * @param componentOptions specifies run-time options for the deployed component.
     * @exception MWException An error has occurred during the 
     * function call. 
     */
    public maintanceWork(MWComponentOptions componentOptions) throws MWException
    {
        // When these options have no CTF source, the factory supplies this component's
        // class-loader source.
        this(RentaLixMCRFactory.newInstance(componentOptions));
    }

    /**
     * Frees native resources associated with the object. Failure to call dispose
     * may result in memory leaks.
     */
    @Override public void dispose()
    {
        try {
            super.dispose();
        } finally {
            synchronized(maintanceWork.class) {
                // The finally block drops the instance from sInstances even when super.dispose()
                // throws. Java monitors are reentrant, so this also works when disposeAllInstances
                // already holds the lock on this thread.
                sInstances.remove(this);
            }
        }
    }
    
    /**
     * Runs the <code>rentaLix</code> function as a main program.
     *
     * @param args MATLAB input and output arguments specified as strings.
     * A maximum of 7 input arguments and 7 output arguments can be specified.
     */
    public static void main(String[] args)
    {
        try {
            MWMCR mcr = RentaLixMCRFactory.newInstance();
            mcr.runMain( sRentaLixSignature, args);
            mcr.dispose();
        } catch (Throwable t) {
            // Any failure, including during runtime startup, is printed rather than rethrown, so
            // main returns normally.
            t.printStackTrace();
        }
    }
    
    /**
     * Disposes of all <code>maintanceWork</code> instances.
     *
     * On return, all <code>maintanceWork</code> instances' native resources will have
     * been freed.
     */
    public static void disposeAllInstances()
    {
        // The class lock is held across all disposals, so constructors on other threads wait until
        // the sweep ends. If one dispose() throws, the loop stops, later instances stay undisposed
        // and clear() is skipped.
        synchronized(maintanceWork.class) {
            // iterate over a copy, since dispose() removes the instance from sInstances
            for (Disposable i : new ArrayList<Disposable>(sInstances))
                i.dispose();
            // Each dispose() already removed its instance, so this only empties what might be
            // left.
            sInstances.clear();
        }
    }

    /**
     * Provides the interface for calling the <code>rentaLix</code> MATLAB 
     * function where the outputs are returned in a list.
     *
     * @param lhs List in which to return the outputs.
     * @param rhs List containing the inputs.
     * @throws MWException An error has occurred during the function call.
     */
    public void rentaLix(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sRentaLixSignature);
    }
  
    /**
     * Provides the interface for calling the <code>rentaLix</code> MATLAB 
     * function where the outputs are returned in an array.
     *
     * @param lhs Array in which to return the outputs.
     * @param rhs Array containing the inputs.
     * @throws MWException An error has occurred during the function call.
     */
    public void rentaLix(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList writes through to the arrays, so outputs stored in the list appear in lhs.
        // The lists are fixed-size.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sRentaLixSignature); 
    }
  
    /**
     * Provides the standard interface for calling the <code>rentaLix</code> MATLAB 
     * function. 
     * Input arguments to standard interface methods may be passed in as Java
     * types that can be converted into MATLAB arrays.
     *
     * @param nargout Number of outputs to return.
     * @param args The function inputs.
     * @return Array of length nargout containing the function outputs.
     * @throws MWException An error has occurred during the function call.
     */
    public Object[] rentaLix(int nargout, Object... args) throws MWException
    {
        // The array length sets how many outputs are requested. A value of 0 gives an empty
        // result, and a negative nargout throws NegativeArraySizeException.
        Object[] results = new Object[nargout];
        // Outputs are written through the list view directly into results.
        fMCR.invoke(Arrays.asList(results), MWMCR.getRhsCompat(args, sRentaLixSignature), sRentaLixSignature);
        return results;
    }
  }
