// Stand-in for the B4A runtime's AbsObjectWrapper (written from this app's callers): the base of every wrapper,
// holding one native object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	/** Puts the value into the wrapper and returns the wrapper (B4A's implicit conversion to a wrapper type). */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <T extends ObjectWrapper> T ConvertToWrapper(T wrapper, Object value) {
		wrapper.setObject(value);
		return wrapper;
	}

	/** Two wrappers are equal when they wrap the same object (B4A's "=" between objects). */
	@Override
	public boolean equals(Object o) {
		if (o instanceof ObjectWrapper)
			o = ((ObjectWrapper<?>) o).getObject();
		return object == null ? o == null : object.equals(o);
	}

	@Override
	public int hashCode() {
		return object == null ? 0 : object.hashCode();
	}

	@Override
	public String toString() {
		if (object == null)
			return "(" + getClass().getSimpleName() + ") Not initialized";
		return "(" + object.getClass().getSimpleName() + ") " + object;
	}
}
