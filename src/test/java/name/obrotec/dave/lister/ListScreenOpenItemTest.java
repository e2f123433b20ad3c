/*
 * Follows one item through three actions. In USE, the note button shows Apples' note in a panel
 * that rises and then returns. In EDIT, a tap on the name opens edit_item, and a saved rename
 * shows in the rows. A long press on the renamed item then deletes it. Views are found by exact
 * shown text, and part picks a sibling of the name inside its row content.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * In USE an item's note button shows its note; in EDIT a tap on the name opens the item
 * editor on it, and a long press offers "Edit item…" and "Delete item".
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenOpenItemTest {
	@Test
	public void readsEditsAndDeletesAnItem() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();

		AppHost.click(m._usetoggle.getObject());
		// Child 2 of the row content is taken as the note button.
		AppHost.click(part(m, "Apples", 2));
		assertEquals("Tart if possible, no Macs", m._notelabel.getText());
		// Open, the notes panel's top sits above the sum of the title panel's height and the
		// list's height; closed, it sits exactly at that sum.
		assertTrue(m._notespanel.getTop() < m._titlepanel.getHeight() + m._listulv.getHeight());
		AppHost.click(m._notesclosebutton.getObject());
		assertEquals(m._titlepanel.getHeight() + m._listulv.getHeight(), m._notespanel.getTop());

		AppHost.click(m._edittoggle.getObject());
		assertTrue(AppHost.click(find(m, "Apples")) instanceof edit_item);
		assertEquals("Apples", edit_item.mostCurrent._namemet.getText());
		edit_item.mostCurrent._namemet.setText("Green apples");
		AppHost.click(edit_item.mostCurrent._savebutton.getObject());
		// Rows read as "name | quantity", so the rename kept the quantity of 4.
		assertTrue(AppHost.rows(m._listulv).contains("\nGreen apples | 4\n"));

		find(m, "Green apples").performLongClick();
		AppHost.idle();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("Edit item\u2026", menu.getMenu().getItem(0).getTitle().toString());
		assertEquals("Delete item", menu.getMenu().getItem(1).getTitle().toString());
		// Item 1 is performed by position after its title was checked as "Delete item".
		menu.getMenu().performIdentifierAction(menu.getMenu().getItem(1).getItemId(), 0);
		AppHost.runStarted();
		assertEquals("\"Green apples\" deleted", ShadowToast.getTextOfLatestToast());
		// The match is case-sensitive, so it catches "Green apples".
		assertFalse(AppHost.rows(m._listulv).contains("apples"));
		assertNull(find(m, "Green apples"));
	}

	private static View part(main m, String item, int index) {
		ViewGroup content = (ViewGroup) find(m, item).getParent();
		// A negative index counts from the end: -1 on a row with four children gives child 3.
		return content.getChildAt(index < 0 ? content.getChildCount() + index : index);
	}

	private static View find(main m, String text) {
		return find((View) m._listulv.getObject(), text);
	}

	private static View find(View v, String text) {
		// Uses exact equality rather than a prefix, so "Apples" does not match longer texts. Only
		// shown views count, the search is depth-first, and it returns null when nothing matches.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown())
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
