/*
 * Drives the list screen under Robolectric with hidden names set. It first checks that the default
 * order puts Granola above the strawberry jam. It then picks the third entry of the first Spinner
 * found inside the list view. Finally it checks the header row text, the reversed order of the two
 * rows and the edit sort order stored on the current list.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sort spinner at the head of the list reorders the rows and keeps the order on the list. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenSortTest {
	@Test
	public void sortsTheList() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		String rows = AppHost.rows(m._listulv);
		// Rows are newline-separated text, so searching for "\n" plus a name finds a row that
		// begins with that name; indexOf gives -1 when no such row exists.
		assertTrue(rows, rows.indexOf("\nGranola") < rows.indexOf("\nJam: strawberry"));

		// Drag & drop keeps the order the items were added in: the jam came before the granola.
		spinner(m._listulv.getObject()).setSelection(2);
		// Lets the work started by the selection run before the rows are read again.
		AppHost.runStarted();
		rows = AppHost.rows(m._listulv);
		assertTrue(rows, rows.startsWith("Editing: sort by: | Drag & drop\n"));
		assertTrue(rows, rows.indexOf("\nJam: strawberry") < rows.indexOf("\nGranola"));
		assertEquals(ShopListStore._sort_manual, ShopListStore.currentShoplist.sortOrderEdit);
	}

	/**
	 * Depth-first search in child order that returns the first Spinner under v, or null when there
	 * is none; with null, the caller's setSelection throws a NullPointerException.
	 */
	private static Spinner spinner(Object v) {
		if (v instanceof Spinner)
			return (Spinner) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Spinner s = spinner(((ViewGroup) v).getChildAt(i));
				if (s != null)
					return s;
			}
		return null;
	}
}
