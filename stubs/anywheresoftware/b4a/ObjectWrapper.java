// Stand-in for the B4A runtime's ObjectWrapper (written from this app's callers): a wrapper around one native object.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
	T getObject();
	void setObject(T object);
}
