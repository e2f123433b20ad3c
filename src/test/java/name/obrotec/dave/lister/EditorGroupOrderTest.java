/*
 * Checks where groups are placed and how their groupIndex values follow. Adding Dairy puts it just
 * before "No group", and dragging Produce onto the "No group" row leaves the order as it was.
 * Deleting Meat closes the gap so the indexes run 0 to n-1 again. With ShopListStore.addMode set
 * to prepend, a new group goes first. addGroup names a group and picks colour 1 to finish adding
 * it, and groupOrder writes "name index;" for each group in list order.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Rules of group order: "No group" stays last — a new group goes above it (or first when items are
 * added at the top) and a drop on its row moves nothing — and group indexes stay 0..n-1 in list order.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorGroupOrderTest {
	@Test
	public void keepsNoGroupLastAndIndexesInOrder() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click((View) m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(ShopListStore._menu_groups));
		groups g = (groups) AppHost.runStarted();

		addGroup(g, "Dairy");
		assertEquals("Produce 0;Meat 1;Breakfast 2;Dairy 3;No group 4;", groupOrder());

		// Row ID 4 is Produce's group ID, and child 1 of the row is its drag handle.
		View handle = ((ViewGroup) AppHost.rowForId(g._groupslist, 4)).getChildAt(1); // Produce's drag button
		long t = android.os.SystemClock.uptimeMillis();
		// A down touch at (5, 5) on the handle starts the drag, and the list is then told directly
		// where to drop.
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		AppHost.idle();
		flm.b4a.ultimatelistview.UltimateListView lv = (flm.b4a.ultimatelistview.UltimateListView) g._groupslist.getObject();
		// Position 4 is the last row, "No group", now that Dairy has been added.
		lv.dragOver(4);
		lv.drop();
		AppHost.idle();
		assertEquals("Produce 0;Meat 1;Breakfast 2;Dairy 3;No group 4;", groupOrder());

		AppHost.click(((ViewGroup) AppHost.rowForId(g._groupslist, 5)).getChildAt(2)); // select Meat
		AppHost.click((View) g._deletebutton.getObject());
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		// Removing Meat shifts the later groups down: Breakfast 2→1, Dairy 3→2, No group 4→3.
		assertEquals("Produce 0;Breakfast 1;Dairy 2;No group 3;", groupOrder());

		// addMode is a static field, so it stays changed for any later code in the same process.
		ShopListStore.addMode = ShopListStore._add_prepend; // setting: new entries at the top
		addGroup(g, "Bakery");
		// Bakery at index 0 moves every other group up by one, with "No group" still last.
		assertEquals("Bakery 0;Produce 1;Breakfast 2;Dairy 3;No group 4;", groupOrder());
	}

	private static void addGroup(groups g, String name) throws Exception {
		AppHost.click((View) g._addfab.getObject());
		AppHost.type(name);
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		// Gives the colour panel time to appear before its child is clicked.
		AppHost.idleFor(200);
		// Picking a colour finishes the add. Child 1 gives colorIndex 1.
		AppHost.click(((ViewGroup) g._colormenupanel.getObject()).getChildAt(1));
	}

	private static String groupOrder() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ShopListStore.currentShoplist.groups.getSize(); i++) {
			ShopListStore._shopgroup gr = (ShopListStore._shopgroup) ShopListStore.currentShoplist.groups.Get(i);
			sb.append(gr.name).append(' ').append(gr.groupIndex).append(';');
		}
		return sb.toString();
	}
}
