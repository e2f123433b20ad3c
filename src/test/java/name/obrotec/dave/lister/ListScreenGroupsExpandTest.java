/*
 * Exercises collapsing groups in EDIT, with the spinner on its second entry, and again in USE.
 * Each check reads the rendered rows as text through AppHost.rows. The header's arrow is clicked
 * twice, first to hide Produce's items and then to restore them. collapseAndExpandAll checks that
 * the named items vanish while a header stays, then come back each on its own line. Between the
 * two modes, the sidebar button tagged "No group" must scroll the list away from its top.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * A group header's arrow collapses and expands its group, the overflow menu does so for all
 * groups (in EDIT and in USE), and a sidebar button brings its group near the top.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenGroupsExpandTest {
	@Test
	public void collapsesExpandsAndJumps() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		// Index 1 gives an order that shows group headers such as "Produce (1)". The rows are read
		// only after AppHost.runStarted returns.
		spinner(m._listulv.getObject()).setSelection(1);
		AppHost.runStarted();

		// The arrow is taken as child 1 of the header text's parent, so a change to the header's
		// layout moves it.
		View arrow = ((ViewGroup) AppHost.find((View) m._listulv.getObject(), "Produce (1)").getParent()).getChildAt(1);
		AppHost.click(arrow);
		String rows = AppHost.rows(m._listulv);
		assertFalse(rows, rows.contains("Apples") || rows.contains("Bananas"));
		assertTrue(rows, rows.contains("Sausage"));
		AppHost.click(arrow);
		rows = AppHost.rows(m._listulv);
		// After expanding, Apples must start a line below its header, not merely be present
		// somewhere in the rows.
		assertTrue(rows, rows.indexOf("\nApples") > rows.indexOf("Produce (1)"));

		collapseAndExpandAll(m, "Apples", "Sausage", "Crackers");

		ViewGroup sidebar = (ViewGroup) m._sidebarpanel.getObject();
		assertTrue(m._sidebarpanel.getVisible());
		// The scroll is checked to be zero first, so the positive value afterwards shows that the
		// button moved the list.
		assertEquals(0, ((View) m._listulv.getObject()).getScrollY());
		// Sidebar buttons are matched by their tag, not by their text. Every child tagged "No
		// group" is clicked.
		for (int i = 0; i < sidebar.getChildCount(); i++)
			if ("No group".equals(sidebar.getChildAt(i).getTag()))
				AppHost.click(sidebar.getChildAt(i));
		assertTrue(((View) m._listulv.getObject()).getScrollY() > 0);

		// USE, grouped A - Z: the group headers, and the overflow menu collapses and expands them.
		AppHost.click(m._usetoggle.getObject());
		spinner(m._listulv.getObject()).setSelection(1);
		AppHost.runStarted();
		rows = AppHost.rows(m._listulv);
		// In USE, entry 1 is "Grouped, A - Z", which the options row shows on the first line.
		assertTrue(rows, rows.startsWith("Using: sort by: | Grouped, A - Z\n") && rows.indexOf("\nApples") > rows.indexOf("Produce (1)"));
		assertTrue(m._sidebarpanel.getVisible());
		collapseAndExpandAll(m, "Apples", "Chicken", "Crackers");
	}

	/** "Collapse all groups" leaves the headers without these items; "Expand all groups" brings them back. */
	private static void collapseAndExpandAll(main m, String... items) {
		overflow(m, "Collapse all groups");
		String rows = AppHost.rows(m._listulv);
		for (String item : items)
			assertFalse(rows, rows.contains(item));
		// The Meat header stays while its items are hidden.
		assertTrue(rows, rows.contains("Meat (1)"));
		overflow(m, "Expand all groups");
		rows = AppHost.rows(m._listulv);
		for (String item : items)
			assertTrue(rows, rows.contains("\n" + item));
	}

	private static void overflow(main m, String title) {
		AppHost.click(m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < p.getMenu().size(); i++)
			if (p.getMenu().getItem(i).getTitle().toString().equals(title))
				p.getMenu().performIdentifierAction(p.getMenu().getItem(i).getItemId(), 0);
		AppHost.runStarted();
	}

	/**
	 * Depth-first search for the first Spinner under the list view. It returns null when there is
	 * none, and the caller's setSelection then throws.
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
