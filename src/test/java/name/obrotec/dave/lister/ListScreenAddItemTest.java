package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M3: the add button and a group header's "+" open the item editor; its save puts the new item in the list. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenAddItemTest {
	@Test
	public void addsItemsThroughTheEditor() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();

		addThroughEditor(m, m._addfab.getObject(), "Milk");
		String rows = AppHost.rows(m._listulv);
		assertTrue(rows, rows.indexOf("\nMilk | 1") > rows.indexOf("No group (2)"));

		View breakfast = shown(m, "Breakfast (1)");
		addThroughEditor(m, ((ViewGroup) breakfast.getParent()).getChildAt(3), "Eggs");
		rows = AppHost.rows(m._listulv);
		assertTrue(rows, rows.indexOf("\nEggs | 1") > rows.indexOf("Breakfast (2)"));
		assertTrue(rows, rows.indexOf("\nEggs | 1") < rows.indexOf("No group"));
		assertEquals(9, ShopListStore.currentShoplist.items.getSize());
	}

	/** Taps the view, which opens the item editor, names the item and saves it, back to main. */
	private static void addThroughEditor(main m, View v, String name) {
		assertTrue(AppHost.click(v) instanceof edit_item);
		edit_item.mostCurrent._namemet.setText(name);
		AppHost.click(edit_item.mostCurrent._savebutton.getObject());
	}

	private static View shown(main m, String text) {
		return find((View) m._listulv.getObject(), text);
	}

	private static View find(View v, String text) {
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
