/*
 * Checks that each of the drawer's other rows starts the activity its title names, by reading the
 * component class of the next started intent. The helper opened opens the drawer again before
 * every tap and returns one class name per call, so the rows are checked one at a time in call
 * order.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The drawer's other rows: each opens the screen its ID names; "Create
 * new list…" opens the list settings screen in its new-list mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenDrawerRowsTest {
	@Test
	public void eachRowOpensItsScreen() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();

		assertEquals(edit_list.class.getName(), opened(m, "Create new list\u2026"));
		// The mode is read right after the "Create new list…" tap, so it reflects that row alone
		// before the other rows are tapped.
		assertEquals(ShopListStore._edit_list_new, ShopListStore.editListMode);
		assertEquals(importsimpleadvanced.class.getName(), opened(m, "Import list\u2026"));
		assertEquals(backup.class.getName(), opened(m, "Backup/restore\u2026"));
		assertEquals(globalsettings.class.getName(), opened(m, "Settings for all lists\u2026"));
	}

	/** Opens the drawer, taps the row and returns the class of the activity it starts. */
	private static String opened(main m, String row) {
		AppHost.click(m._menubutton.getObject());
		// A row's title may carry a badge after its text.
		View v = find((View) m.drawerList.getObject(), row);
		// The click goes to the enclosing RowPanel, not to the matched text. If no ancestor has
		// that simple class name, the climb runs past the root and throws.
		while (!v.getClass().getSimpleName().equals("RowPanel"))
			v = (View) v.getParent();
		v.performClick();
		AppHost.idle();
		// getNextStartedActivity takes the queued intent off the queue, so each call sees the
		// activity started by this tap and not one from an earlier tap.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	private static View find(View v, String text) {
		// Text is matched by prefix, so a title with a badge after it still matches. Only shown
		// views count. The search is depth-first, the first match wins, and it returns null when
		// nothing matches.
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text) && v.isShown())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
