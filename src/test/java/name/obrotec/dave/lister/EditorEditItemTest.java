/*
 * Opens "Crackers" in the item editor from its row on the main screen. It then changes the item's
 * group through the group popup, its quantity through the spinner's "Other" prompt, and its note.
 * Cancel with unsaved changes raises a confirmation, and answering with the negative button keeps
 * the editor open. Only Save writes the edits back into the item object held from the start. The
 * final checks cover group ID, quantity and note, and that the item was placed after the group's
 * existing items.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Tapping an item's name opens it in the item editor; the group menu, the "Other" quantity prompt and the note
 * change it, leaving with changes asks first, and Save puts the item last in its new group.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorEditItemTest {
	@Test
	public void editsGroupQuantityAndNote() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		// The item object is held so that the saved changes can be read straight from it after
		// Save.
		ShopListStore._shopitem crackers = AppHost.item("Crackers");
		edit_item e = (edit_item) AppHost.click(find((View) m._listulv.getObject(), crackers.ID, "Crackers"));
		assertEquals("Edit item", e._titlelabel.getText());
		assertEquals("Crackers", e._namemet.getText());

		AppHost.click((View) e._groupnamelabel.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		StringBuilder menu = new StringBuilder();
		// Each title is followed by ';', so the expected string ends with one.
		for (int i = 0; i < p.getMenu().size(); i++)
			menu.append(p.getMenu().getItem(i).getTitle()).append(';');
		assertEquals("Produce;Meat;Breakfast;No group;Edit groups…;", menu.toString());
		// Menu item IDs here are group IDs. 6 selects Breakfast, as both the label check below and
		// the groupID check after Save show.
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(6));
		// Idling before the read lets the menu choice reach the label.
		AppHost.idle();
		assertEquals("Breakfast", e._groupnamelabel.getText());

		((android.widget.Spinner) e._quantityspinner.getObject()).setSelection(9); // "Other"
		AppHost.idle();
		// The prompt's title carries its range, and the 7 typed next lies inside it.
		assertEquals("How many? (1 - 9999)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		AppHost.type("7");
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		// The spinner reports the typed value as the string "7", while the item's quantity is
		// later read as the int 7.
		assertEquals("7", e._quantityspinner.getSelectedItem());
		e._notemet.setText("salted");
		AppHost.idle();

		// Cancel comes after edits, so the exit confirmation must appear.
		AppHost.click((View) e._cancelbutton.getObject());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Heads up!", shadowOf(d).getTitle().toString());
		assertEquals("Exit without saving?", shadowOf(d).getMessage().toString());
		// The negative answer keeps the editor running, so Save below still acts on the same
		// edits.
		AppHost.answer(DialogInterface.BUTTON_NEGATIVE); // Stay here
		assertFalse(e.isFinishing());

		AppHost.click((View) e._savebutton.getObject());
		assertTrue(e.isFinishing());
		// The changes show on the crackers object fetched before editing, so Save updates that
		// object rather than replacing it.
		assertEquals(6, crackers.groupID);
		assertEquals(7, crackers.quantity);
		assertEquals("salted", crackers.note);
		// Breakfast held Jam (0) and Granola (1)
		assertEquals(2, crackers.manualGroupIndex);
	}

	/** The view under root with this tag whose text contains text. */
	private static View find(View root, Object tag, String text) {
		// Tags are compared as strings, and the text must contain, not equal, the wanted text.
		if (String.valueOf(tag).equals(String.valueOf(root.getTag())) && root instanceof android.widget.TextView
				&& ((android.widget.TextView) root).getText().toString().contains(text))
			return root;
		// Leaves that are not ViewGroups fail the loop condition and return null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), tag, text);
			if (v != null)
				return v;
		}
		return null;
	}
}
