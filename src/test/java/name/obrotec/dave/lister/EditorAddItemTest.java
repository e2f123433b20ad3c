/*
 * Adds items through the item editor from two entry points, then checks their stored defaults and
 * group. AppHost.click returns the activity the click opened, here edit_item. The name is typed
 * in, and AppHost.idle() runs the pending work so the Save button's enabled state catches up
 * before Save is clicked. The second part switches the list to grouped order through the sort
 * spinner in the list's first row, then clicks the "+" on Meat's header.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The add button opens the item editor for a new item, which Save puts into the list; a group header's "+" adds into that group. */
@RunWith(RobolectricTestRunner.class)
public class EditorAddItemTest {
	@Test
	public void addsItemFromAddButtonAndFromGroupHeader() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		edit_item e = (edit_item) AppHost.click((View) m._addfab.getObject());
		assertEquals("New item", e._titlelabel.getText());
		// Save stays disabled while the name is empty.
		assertFalse(((View) e._savebutton.getObject()).isEnabled());
		e._namemet.setText("Milk");
		AppHost.idle();
		AppHost.click((View) e._savebutton.getObject());
		assertTrue(e.isFinishing());
		ShopListStore._shopitem milk = AppHost.item("Milk");
		// An item added from the add button gets no group and quantity 1, and is marked needed.
		assertEquals(ShopListStore._no_group_id, milk.groupID);
		assertEquals(1, milk.quantity);
		assertTrue(milk.needed);
		assertTrue(AppHost.rows(m._listulv).contains("Milk"));

		// grouped order shows group headers; "+" on Meat's header
		ViewGroup rows = (ViewGroup) ((ViewGroup) m._listulv.getObject()).getChildAt(0);
		((Spinner) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).setSelection(1);
		AppHost.idle();
		// The header text view carrying tag 5 is matched by its text. The "+" is the fourth child
		// of that view's parent layout.
		ViewGroup header = (ViewGroup) find((View) m._listulv.getObject(), 5, "Meat").getParent();
		e = (edit_item) AppHost.click(header.getChildAt(3));
		assertEquals("Meat", e._groupnamelabel.getText());
		e._namemet.setText("Ham");
		AppHost.idle();
		AppHost.click((View) e._savebutton.getObject());
		// The new item takes the group of the header it was added from.
		assertEquals(5, AppHost.item("Ham").groupID);
	}

	/** The view under root with this tag whose text contains text. */
	private static View find(View root, Object tag, String text) {
		// Tags are compared as strings, so an Integer 5 and a "5" tag both match. A view without a
		// tag gives "null", which never matches 5.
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
