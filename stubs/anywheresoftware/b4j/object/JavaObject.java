// Stands in for B4A's JavaObject (calls Java/Android methods and fields by name through reflection), written from this app's calls.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {

	/** Wraps the Context of the given BA. */
	public JavaObject InitializeContext(BA ba) {
		setObject(ba.context);
		return this;
	}

	/**
	 * Calls the public method with this name whose parameters accept the arguments (boxed numbers
	 * and booleans match primitive parameters, null matches any object parameter).
	 */
	public Object RunMethod(String methodName, Object[] params) throws Exception {
		Object target = getObject();
		Object[] args = params == null ? new Object[0] : params;
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(methodName) && accepts(m.getParameterTypes(), args)) {
				try {
					m.setAccessible(true);
				} catch (RuntimeException e) {
					// not every public method of a hidden class can be made accessible; invoke as is
				}
				try {
					return m.invoke(target, args);
				} catch (InvocationTargetException e) {
					Throwable cause = e.getCause();
					if (cause instanceof Exception)
						throw (Exception) cause;
					throw (Error) cause;
				}
			}
		}
		throw new NoSuchMethodException(target.getClass().getName() + "." + methodName);
	}

	/** Like RunMethod; the result comes back wrapped in a new JavaObject. */
	public JavaObject RunMethodJO(String methodName, Object[] params) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(methodName, params));
		return jo;
	}

	public Object GetField(String fieldName) throws Exception {
		Object target = getObject();
		return target.getClass().getField(fieldName).get(target);
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Object a = args[i];
			Class<?> t = types[i];
			if (a == null) {
				if (t.isPrimitive())
					return false;
			} else if (t.isPrimitive()) {
				if (!primitiveAccepts(t, a.getClass()))
					return false;
			} else if (!t.isInstance(a))
				return false;
		}
		return true;
	}

	/** Unboxing followed by a widening conversion, as Method.invoke applies them. */
	private static boolean primitiveAccepts(Class<?> t, Class<?> a) {
		if (t == boolean.class)
			return a == Boolean.class;
		if (t == char.class)
			return a == Character.class;
		if (a == Character.class)
			return rank(t) >= 2;
		return rank(a) >= 0 && rank(t) >= rank(a);
	}

	private static int rank(Class<?> c) {
		if (c == Byte.class || c == byte.class) return 0;
		if (c == Short.class || c == short.class) return 1;
		if (c == Integer.class || c == int.class) return 2;
		if (c == Long.class || c == long.class) return 3;
		if (c == Float.class || c == float.class) return 4;
		if (c == Double.class || c == double.class) return 5;
		return -1;
	}
}
