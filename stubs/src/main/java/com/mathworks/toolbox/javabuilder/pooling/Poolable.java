/* Stand-in for the MATLAB Runtime's Java API: runs the component's MATLAB functions in GNU Octave. */
package com.mathworks.toolbox.javabuilder.pooling;

/** Base of a component's remotable interface. */
public interface Poolable extends java.rmi.Remote
{
}
