/*
 * Selects Meat in the group screen by tapping its name, presses delete and confirms in a dialog
 * titled with the group's name. Afterwards the group list lacks Meat and the item count is
 * unchanged. Meat's items (Sausage and any item starting with "Chicken") carry the "No group" ID,
 * and neither the screen's rows nor the saved list file mention Meat. groupNames joins the current
 * list's group names in order, each followed by ';'.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Deleting a group, once confirmed, removes it and moves its items to "No group". */
@RunWith(RobolectricTestRunner.class)
public class EditorGroupDeleteTest {
	@Test
	public void deletesGroupKeepingItsItems() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click((View) m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(ShopListStore._menu_groups));
		groups g = (groups) AppHost.runStarted();
		// Taken before deleting, because deleting a group must keep every item.
		int items = ShopListStore.currentShoplist.items.getSize();
		// Row ID 5 is Meat's group ID. Child 2 of the row is the name, and tapping it selects the
		// group without touching its colour.
		AppHost.click(((ViewGroup) AppHost.rowForId(g._groupslist, 5)).getChildAt(2)); // Meat's name
		AppHost.click((View) g._deletebutton.getObject());
		assertEquals("Meat", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Produce;Breakfast;No group;", groupNames());
		assertEquals(items, ShopListStore.currentShoplist.items.getSize());
		for (int i = 0; i < items; i++) {
			ShopListStore._shopitem it = (ShopListStore._shopitem) ShopListStore.currentShoplist.items.Get(i);
			// Only Meat's former items are checked here. Other items' groups are not examined.
			if (it.name.equals("Sausage") || it.name.startsWith("Chicken"))
				assertEquals(ShopListStore._no_group_id, it.groupID);
		}
		assertFalse(AppHost.rows(g._groupslist).contains("Meat"));
		// No "=Meat" line in the file means the group's name entry is gone.
		assertFalse(Common.File.ReadString(ShopListStore._file_root, ShopListStore.getShoplistFileName(null, ShopListStore.currentShoplist.ID))
				.contains("=Meat\n"));
	}

	private static String groupNames() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ShopListStore.currentShoplist.groups.getSize(); i++)
			sb.append(((ShopListStore._shopgroup) ShopListStore.currentShoplist.groups.Get(i)).name).append(';');
		return sb.toString();
	}
}
