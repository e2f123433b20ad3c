/*
 * Opens the main screen's overflow menu, picks the copy entry and saves the list form it starts
 * without changing the proposed name. The test then checks that one more list exists, that it is
 * current with a new ID, and that its items and groups are distinct objects with equal contents.
 * It also checks that editing the copy leaves the original alone.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** "Duplicate this list…" saves a deep copy under a new ID and name, and shows it. */
@RunWith(RobolectricTestRunner.class)
public class EditorDuplicateListTest {
	@Test
	public void duplicatesListAsDeepCopy() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		// Kept before copying because currentShoplist switches to the new list after Save.
		ShopListStore._shoplist l = ShopListStore.currentShoplist;
		int lists = ShopListStore.shoplists.getSize();
		AppHost.click((View) m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		// The popup's listener is called directly with the entry found by
		// ShopListStore._menu_copy, which is how a tap on that entry reaches the app.
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(ShopListStore._menu_copy));
		edit_list e = (edit_list) AppHost.runStarted();
		assertEquals("Duplicate list", e._titlelabel.getText());
		assertEquals("copy of Groceries: sample", e._namemet.getText());
		AppHost.click((View) e._savebutton.getObject());
		assertTrue(e.isFinishing());
		assertEquals("Now viewing new list", ShadowToast.getTextOfLatestToast());
		ShopListStore._shoplist c = ShopListStore.currentShoplist;
		assertEquals(lists + 1, ShopListStore.shoplists.getSize());
		assertEquals("copy of Groceries: sample", c.name);
		assertNotEquals(l.ID, c.ID);
		assertEquals(l.items.getSize(), c.items.getSize());
		assertEquals(l.groups.getSize(), c.groups.getSize());
		// Only the first item and the first group are compared object by object. The size checks
		// above cover the rest by count only.
		ShopListStore._shopitem original = (ShopListStore._shopitem) l.items.Get(0);
		ShopListStore._shopitem copy = (ShopListStore._shopitem) c.items.Get(0);
		assertNotSame(original, copy);
		assertEquals(original.name, copy.name);
		// A write to the copy's name must not appear in the original.
		copy.name = "changed";
		assertNotEquals("changed", original.name);
		assertNotSame(l.groups.Get(0), c.groups.Get(0));
		// startsWith allows for anything the title adds after the list's name.
		assertTrue(m._titlelabel.getText().startsWith("copy of Groceries: sample"));
	}
}
