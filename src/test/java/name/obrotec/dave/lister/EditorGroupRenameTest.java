/*
 * Opens the group screen, selects Meat by tapping its name and renames it to "Deli" through the
 * edit button's prompt. The new name shows on the same group object, in the screen's rows and in
 * the saved list file.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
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

/** In the group screen (overflow "Edit groups"), a selected group's edit button renames it; the list file follows. */
@RunWith(RobolectricTestRunner.class)
public class EditorGroupRenameTest {
	@Test
	public void renamesSelectedGroup() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click((View) m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(ShopListStore._menu_groups));
		groups g = (groups) AppHost.runStarted();
		// Held so that its new name can be read after renaming.
		ShopListStore._shopgroup meat = (ShopListStore._shopgroup) ShopListStore.currentShoplist.groups.Get(1);
		AppHost.click(((ViewGroup) AppHost.rowForId(g._groupslist, meat.ID)).getChildAt(2)); // its name
		// Tapping the name sets groups._selectedgroupid, and the edit button then acts on that
		// group.
		assertEquals(meat.ID, groups._selectedgroupid);
		AppHost.click((View) g._editbutton.getObject());
		assertEquals("Rename this group", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		AppHost.type("Deli");
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Deli", meat.name);
		assertTrue(AppHost.rows(g._groupslist).contains("Deli"));
		// Read from disk, so the rename is saved at once and not only shown.
		assertTrue(Common.File.ReadString(ShopListStore._file_root, ShopListStore.getShoplistFileName(null, ShopListStore.currentShoplist.ID))
				.contains("name=Deli\n"));
	}
}
