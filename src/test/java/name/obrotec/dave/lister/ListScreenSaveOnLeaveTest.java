/*
 * Switches from Groceries to Bike tour through the drawer, toggles Hex set's needed flag, and
 * checks the files before and after the activity pauses. Before the pause, list001.txt still holds
 * the old flag and global.txt holds id 2. After the pause and runStarted, both files hold the new
 * state.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leaving the list screen writes the changed current list's file and the global settings file. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenSaveOnLeaveTest {
	@Test
	public void savesWhenTheScreenIsLeft() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._menubutton.getObject());
		View v = AppHost.find((View) m.drawerList.getObject(), "Bike tour: sample (5)");
		// The click must reach the enclosing RowPanel, so the climb starts from the matched text.
		while (!v.getClass().getSimpleName().equals("RowPanel"))
			v = (View) v.getParent();
		AppHost.click(v);
		ViewGroup content = (ViewGroup) AppHost.find((View) m._listulv.getObject(), "Hex set").getParent();
		// The last child of the row content toggles the item's needed flag.
		content.getChildAt(content.getChildCount() - 1).performClick();
		AppHost.idle();
		assertEquals("0", AppHost.field("list001.txt", "Hex set", "needed"));
		// The switch wrote the settings while the list left behind was current.
		assertEquals("2", File.ReadMap(ShopListStore._file_root, "global.txt").Get("currentShopListID"));

		// The host leaves the screen (another app comes to the front).
		AppHost.top().pause();
		AppHost.runStarted();
		assertEquals("1", AppHost.field("list001.txt", "Hex set", "needed"));
		// The settings now name list 1, the list current when the screen was left.
		assertEquals("1", File.ReadMap(ShopListStore._file_root, "global.txt").Get("currentShopListID"));
	}
}
