/*
 * Drives the main screen into the item editor for "Sausage", presses Delete and accepts the
 * confirmation. It then checks that the editor closes, that the current list has one item fewer,
 * that no item named Sausage is left and that no row of the main list shows it. itemId looks an
 * item's ID up by name so that find can match the row by its tag, and find walks the view tree
 * depth first.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The item editor's Delete, once confirmed, removes the item from the list and from the screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorDeleteItemTest {
	@Test
	public void deletesItemAfterConfirming() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		// Counted before any click, so the later count - 1 check holds however many items the
		// starting list has.
		int count = ShopListStore.currentShoplist.items.getSize();
		// The row is matched by its tag, which holds the item's ID, and by its text, because the
		// tag alone may match more than one view. The click's result is cast to the editor it
		// opens.
		edit_item e = (edit_item) AppHost.click(find((View) m._listulv.getObject(), itemId("Sausage"), "Sausage"));
		AppHost.click((View) e._deletebutton.getObject());
		assertEquals("Really DELETE this item?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The item is removed only after this positive answer to the dialog checked above.
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(e.isFinishing());
		assertEquals(count - 1, ShopListStore.currentShoplist.items.getSize());
		// -1 is itemId's not-found result, so this proves that no item of that name remains.
		assertEquals(-1, itemId("Sausage"));
		assertFalse(AppHost.rows(m._listulv).contains("Sausage"));
	}

	/**
	 * Names are matched exactly and the first match wins. When nothing matches, the method returns
	 * -1.
	 */
	private static int itemId(String name) {
		for (int i = 0; i < ShopListStore.currentShoplist.items.getSize(); i++) {
			ShopListStore._shopitem it = (ShopListStore._shopitem) ShopListStore.currentShoplist.items.Get(i);
			if (it.name.equals(name))
				return it.ID;
		}
		return -1;
	}

	/** The view under root with this tag whose text contains text. */
	private static View find(View root, Object tag, String text) {
		// Tags are compared as strings, so an int ID matches a tag stored as an Integer or as its
		// text. The view must be a TextView whose text contains the wanted text, not one whose
		// text equals it.
		if (String.valueOf(tag).equals(String.valueOf(root.getTag())) && root instanceof android.widget.TextView
				&& ((android.widget.TextView) root).getText().toString().contains(text))
			return root;
		// The instanceof test sits in the loop condition, so a view that is not a ViewGroup skips
		// the loop and falls through to null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), tag, text);
			if (v != null)
				return v;
		}
		return null;
	}
}
