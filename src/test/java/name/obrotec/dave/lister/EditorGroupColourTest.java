/*
 * Opens the group screen from the overflow menu, taps the Meat row's swatch and picks the sixth
 * colour from the panel that appears. The panel has one child per colour, so a child's index is
 * the colour index stored on the group. The choice is written to the list file at once. A tap on
 * the "No group" swatch changes nothing and shows a toast instead.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** A group's colour swatch opens the colour menu of every group colour; the one picked becomes the group's colour. */
@RunWith(RobolectricTestRunner.class)
public class EditorGroupColourTest {
	@Test
	public void changesGroupColour() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click((View) m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(ShopListStore._menu_groups));
		groups g = (groups) AppHost.runStarted();
		// In the starting list, index 1 of the groups is Meat.
		ShopListStore._shopgroup meat = (ShopListStore._shopgroup) ShopListStore.currentShoplist.groups.Get(1);
		// rowForId finds the row by group ID, and child 0 of a group row is its swatch.
		AppHost.click(((ViewGroup) AppHost.rowForId(g._groupslist, meat.ID)).getChildAt(0)); // its swatch
		AppHost.idleFor(200);
		assertTrue(g._colormenupanel.getVisible());
		ViewGroup menu = (ViewGroup) g._colormenupanel.getObject();
		assertEquals(ShopListStore.colorCount, menu.getChildCount());
		// Guards the pick below, since child 5 must exist in the panel.
		assertTrue(ShopListStore.colorCount > 5);
		AppHost.click(menu.getChildAt(5));
		assertEquals(5, meat.colorIndex);
		assertFalse(g._colormenupanel.getVisible());
		String file = Common.File.ReadString(ShopListStore._file_root, ShopListStore.getShoplistFileName(null, ShopListStore.currentShoplist.ID));
		// The name line and the colour line sit next to each other in the file, with the group
		// numbered in three digits. Meat is 002.
		assertTrue(file.contains("name=Meat\ngroup002color=5\n"));

		// "No group" keeps its colour
		AppHost.click(((ViewGroup) AppHost.rowForId(g._groupslist, ShopListStore._no_group_id)).getChildAt(0));
		// The toast is the only sign of refusal checked here.
		assertEquals("Can't change this color", ShadowToast.getTextOfLatestToast());
	}
}
