/*
 * Drags Produce by its handle from the top of the group screen to position 2 and drops it there.
 * Afterwards the groupIndex values run 0..3 in the new order, the rows show the same order, and
 * the list file stores Produce as its third group. groupOrder formats each group as "name index;".
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** Dragging a group by its handle to another place reorders the groups and renumbers and saves their order. */
@RunWith(RobolectricTestRunner.class)
public class EditorGroupReorderTest {
	@Test
	public void dragsGroupToNewPlace() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click((View) m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(ShopListStore._menu_groups));
		groups g = (groups) AppHost.runStarted();
		View handle = ((ViewGroup) AppHost.rowForId(g._groupslist, 4)).getChildAt(1); // Produce's drag button
		long t = android.os.SystemClock.uptimeMillis();
		// Pressing the handle starts the drag, as IsDragStarted confirms below.
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		AppHost.idle();
		assertTrue(g._groupslist.IsDragStarted());
		flm.b4a.ultimatelistview.UltimateListView lv = (flm.b4a.ultimatelistview.UltimateListView) g._groupslist.getObject();
		// Position 2 is Breakfast's row before the move. Produce lands there, and the two groups
		// before it each move up one place.
		lv.dragOver(2);
		lv.drop();
		AppHost.idle();
		assertEquals("Meat 0;Breakfast 1;Produce 2;No group 3;", groupOrder());
		// (?s) lets .* cross line breaks, so only the order of the names in the row text matters.
		assertTrue(AppHost.rows(g._groupslist).matches("(?s)Meat.*Breakfast.*Produce.*No group.*"));
		String file = Common.File.ReadString(ShopListStore._file_root, ShopListStore.getShoplistFileName(null, ShopListStore.currentShoplist.ID));
		// The third group is numbered 003, counting from 1, while its groupIndex is 2.
		assertTrue(file.contains("group003name=Produce\n"));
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
