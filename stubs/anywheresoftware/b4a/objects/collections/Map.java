// Stands in for B4A's collections Map (an insertion-ordered java.util.Map wrapper), written from this app's calls.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Map extends AbsObjectWrapper<java.util.Map> {

	public void Initialize() {
		setObject(new LinkedHashMap<Object, Object>());
	}

	/** Puts the value and returns the value the key held before (or null). */
	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public Object GetDefault(Object key, Object defaultValue) {
		java.util.Map m = getObject();
		if (m.containsKey(key))
			return m.get(key);
		return defaultValue;
	}

	public Object Remove(Object key) {
		return getObject().remove(key);
	}

	public int getSize() {
		return getObject().size();
	}

	/** The key at the given position in insertion order. */
	public Object GetKeyAt(int index) {
		Iterator it = getObject().keySet().iterator();
		for (int i = 0; i < index; i++)
			it.next();
		return it.next();
	}

	/** The keys in insertion order. */
	public BA.IterableList Keys() {
		List keys = new List();
		keys.setObject(new ArrayList<Object>(getObject().keySet()));
		return keys;
	}
}
