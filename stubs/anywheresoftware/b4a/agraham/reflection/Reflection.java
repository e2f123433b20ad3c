// Stands in for agraham's Reflection library object (calls a method on Target by name), written from this app's calls.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.InvocationTargetException;

public class Reflection {
	public Object Target;

	/** Calls the public method with this name and no parameters on Target and returns its result. */
	public Object RunMethod(String methodName) throws Exception {
		try {
			return Target.getClass().getMethod(methodName).invoke(Target);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception)
				throw (Exception) cause;
			throw (Error) cause;
		}
	}
}
