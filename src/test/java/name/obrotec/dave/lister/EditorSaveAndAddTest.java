/*
 * Adds two items in a row from one item form, then duplicates an existing item. "Save and add
 * another" keeps the form open, empties the name, keeps the chosen group and writes the list file
 * at once. A plain Save of the second item then closes the form. Duplicate switches the form to a
 * new item named as a copy, and saving that copy must leave the original untouched.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * "Save and add another" stores the item, writes the list file and empties the form for the next one, keeping
 * the group; "Duplicate" stores the item and goes on editing a copy of it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorSaveAndAddTest {
	@Test
	public void savesAndAddsAnotherThenDuplicates() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		edit_item e = (edit_item) AppHost.click((View) m._addfab.getObject());
		AppHost.click((View) e._groupnamelabel.getObject());
		android.widget.PopupMenu p = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
		// Menu item ID 5 is the Meat group, and the item's groupID is asserted as 5 below, so this
		// menu's item IDs match group IDs.
		org.robolectric.Shadows.shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(5)); // Meat
		e._namemet.setText("Ham");
		AppHost.idle();
		AppHost.click((View) e._saveaddbutton.getObject());
		assertEquals("\"Ham\" added to list", ShadowToast.getTextOfLatestToast());
		assertFalse(e.isFinishing());
		assertEquals("", e._namemet.getText());
		assertEquals("Meat", e._groupnamelabel.getText());
		assertEquals(5, AppHost.item("Ham").groupID);
		// The list file is read back while the form is still open, which proves it is written on
		// "Save and add another" and not only on close.
		String file = Common.File.ReadString(ShopListStore._file_root, ShopListStore.getShoplistFileName(null, ShopListStore.currentShoplist.ID));
		// The trailing newline makes sure the stored name is exactly Ham, not a longer name that
		// starts with it.
		assertTrue(file.contains("name=Ham\n"));
		e._namemet.setText("Bacon");
		AppHost.idle();
		AppHost.click((View) e._savebutton.getObject());
		assertTrue(e.isFinishing());
		// Bacon was saved without touching the group, so the group kept from Ham must still apply.
		assertEquals(5, AppHost.item("Bacon").groupID);

		ShopListStore._shopitem granola = AppHost.item("Granola");
		// The row is found by the item's ID as tag together with its name, so that exact row is
		// clicked.
		e = (edit_item) AppHost.click(find((View) m._listulv.getObject(), granola.ID, "Granola"));
		AppHost.click((View) e._duplicatebutton.getObject());
		assertEquals("Now editing new item", ShadowToast.getTextOfLatestToast());
		assertEquals("New item", e._titlelabel.getText());
		assertEquals("Granola copy", e._namemet.getText());
		AppHost.click((View) e._savebutton.getObject());
		ShopListStore._shopitem copy = AppHost.item("Granola copy");
		// The copy must get its own ID while keeping the original's group, and the original's name
		// must stay unchanged.
		assertTrue(copy.ID != granola.ID);
		assertEquals(granola.groupID, copy.groupID);
		assertEquals("Granola", granola.name);
	}

	/** The view under root with this tag whose text contains text. */
	private static View find(View root, Object tag, String text) {
		// Tags are compared as strings, so an Integer ID tag matches a long ID. The search is
		// depth-first and returns the first TextView that matches; it returns null when nothing
		// under root does.
		if (String.valueOf(tag).equals(String.valueOf(root.getTag())) && root instanceof android.widget.TextView
				&& ((android.widget.TextView) root).getText().toString().contains(text))
			return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), tag, text);
			if (v != null)
				return v;
		}
		return null;
	}
}
