// Stands in for B4A's collections List (a wrapper of java.util.List), written from this app's calls.
package anywheresoftware.b4a.objects.collections;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings({"rawtypes", "unchecked"})
public class List extends AbsObjectWrapper<java.util.List> implements BA.IterableList {

	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	/** Initializes the list with the items of the given list. */
	public void Initialize2(List array) {
		// The items are copied into a new ArrayList, so later changes to either list do not show
		// in the other, unlike B4A, where a list passed to Initialize2 is shared by both objects.
		setObject(new ArrayList<Object>(array.getObject()));
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public void AddAll(List list) {
		getObject().addAll(list.getObject());
	}

	public void Clear() {
		getObject().clear();
	}

	@Override
	public Object Get(int index) {
		return getObject().get(index);
	}

	@Override
	public int getSize() {
		return getObject().size();
	}

	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}

	public void InsertAt(int index, Object item) {
		getObject().add(index, item);
	}

	public void RemoveAt(int index) {
		getObject().remove(index);
	}

	/** Sorts the items by their text, ignoring case. */
	public void SortCaseInsensitive(boolean ascending) {
		Comparator<Object> c = new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
			}
		};
		Collections.sort(getObject(), ascending ? c : Collections.reverseOrder(c));
	}

	/** Sorts items of one Type by the value of the named public field. */
	public void SortType(String fieldName, boolean ascending) throws Exception {
		sortByField(fieldName, ascending, false);
	}

	/** Like SortType; text fields compare ignoring case. */
	public void SortTypeCaseInsensitive(String fieldName, boolean ascending) throws Exception {
		sortByField(fieldName, ascending, true);
	}

	private void sortByField(String fieldName, boolean ascending, final boolean ignoreCase) throws Exception {
		java.util.List items = getObject();
		if (items.size() == 0)
			return;
		final Field field = items.get(0).getClass().getField(fieldName);
		Comparator<Object> c = new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				try {
					Object va = field.get(a);
					Object vb = field.get(b);
					if (va instanceof String && ignoreCase)
						return ((String) va).compareToIgnoreCase((String) vb);
					if (va instanceof Number && !(va instanceof Double || va instanceof Float))
						return Long.compare(((Number) va).longValue(), ((Number) vb).longValue());
					if (va instanceof Number)
						return Double.compare(((Number) va).doubleValue(), ((Number) vb).doubleValue());
					return ((Comparable) va).compareTo(vb);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		};
		Collections.sort(items, ascending ? c : Collections.reverseOrder(c));
	}
}
