/*
 * Starts a new item named "Cheese" from the main screen's add button, then goes through its group
 * menu to the group screen and adds a group called "Dairy". After the name is given, the colour
 * panel opens for the new group, which is already stored and selected. Picking a swatch sets the
 * group's colour and closes the panel, and the list file then holds the name. OK returns to the
 * same item editor with its typed name kept and the new group chosen, and Save files only Cheese
 * under Dairy.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The group screen (reached from the item editor's group menu, "Edit groups…") names a new group, asks for its colour and
 * saves it; back in the item editor the new group is the item's group.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorGroupAddTest {
	@Test
	public void addsGroupFromItemEditor() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		edit_item e = (edit_item) AppHost.click((View) m._addfab.getObject());
		e._namemet.setText("Cheese");
		AppHost.click((View) e._groupnamelabel.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(ShopListStore._menu_edit));
		groups g = (groups) AppHost.runStarted();

		AppHost.click((View) g._addfab.getObject());
		assertEquals("Name the new group", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		AppHost.type("Dairy");
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		// Advances the clock 200 ms before the toast and panel checks, so that the hint and the
		// panel have appeared.
		AppHost.idleFor(200);
		assertEquals("Pick a color for the new group", ShadowToast.getTextOfLatestToast());
		// Index 3 because the three starting groups come first and Dairy goes after them, ahead of
		// "No group".
		ShopListStore._shopgroup dairy = (ShopListStore._shopgroup) ShopListStore.currentShoplist.groups.Get(3);
		assertEquals("Dairy", dairy.name);
		assertEquals(dairy.ID, groups._selectedgroupid);
		assertTrue(g._colormenupanel.getVisible());
		// Child 3 of the colour panel gives colorIndex 3, as the next assertion checks.
		AppHost.click(((ViewGroup) g._colormenupanel.getObject()).getChildAt(3));
		assertEquals(3, dairy.colorIndex);
		assertFalse(g._modalpanel.getVisible());
		// Read from the list's saved file, so this proves the new group was written and not only
		// held in memory.
		assertTrue(Common.File.ReadString(ShopListStore._file_root, ShopListStore.getShoplistFileName(null, ShopListStore.currentShoplist.ID))
				.contains("name=Dairy\n"));

		AppHost.click((View) g._okbutton.getObject());
		AppHost.idleFor(200);
		// The item editor e must be the top screen again, not a new instance.
		assertEquals(e, AppHost.top().get());
		assertEquals("Cheese", e._namemet.getText());
		assertEquals("Dairy", e._groupnamelabel.getText());
		AppHost.click((View) e._savebutton.getObject());
		for (int i = 0; i < ShopListStore.currentShoplist.items.getSize(); i++) {
			ShopListStore._shopitem it = (ShopListStore._shopitem) ShopListStore.currentShoplist.items.Get(i);
			// For every item, being named Cheese and being in Dairy must agree, so Cheese is in
			// Dairy and no other item is.
			assertEquals(it.name.equals("Cheese"), it.groupID == dairy.ID);
		}
	}
}
