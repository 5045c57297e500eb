package rentaLix;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * This interface is the remotable interface for the
 * rentaLix MWComponent.
 */
public interface maintanceWorkRemote extends Poolable
{
    /**
     * Provides the standard interface for calling the rentaLix MATLAB 
     * function.
     *
     * @param nargout Number of output arguments to return.
     * @param argsIn The function inputs.
     * @return An Object[] containing the outputs.
     * @throws RemoteException An error has occurred during the function call or
     * during the execution of any MATLAB function.
     */
    Object[] rentaLix(int nargout, Object... argsIn) throws RemoteException;
    /**
     * Disposes of the underlying MATLAB executable on the server.
     */
    void dispose() throws RemoteException;
}
