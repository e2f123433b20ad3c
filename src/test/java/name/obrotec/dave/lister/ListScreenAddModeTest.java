/*
 * Checks where new items land under each add mode. With prepend set, one item is added from the
 * form and two lines are pasted from the clipboard; with append set, one more item is added. The
 * shown order is then read twice: once in EDIT, once after switching to USE. The store's addMode
 * is set directly rather than through the settings screen, so only placement is tested.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Add mode rule: with "Add new items: At top" a new item, and pasted lines in their own
 * order, go to the top of the list's drag & drop order; with "At bottom" to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenAddModeTest {
	@Test
	public void addsAtTopOrBottom() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		// The first spinner inside the list view is set to its third choice, the order the
		// assertions below read.
		spinner(m._listulv.getObject()).setSelection(2);
		AppHost.runStarted();

		ShopListStore.addMode = ShopListStore._add_prepend;
		add(m, "Zucchini");
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", "Kale\nLeeks"));
		AppHost.click(m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		// "Paste text as new items…", first in EDIT's overflow menu.
		p.getMenu().performIdentifierAction(p.getMenu().getItem(0).getItemId(), 0);
		AppHost.runStarted();
		// The positive answer confirms the paste of the two clipboard lines.
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		ShopListStore.addMode = ShopListStore._add_append;
		add(m, "Yam");

		assertEquals("Apples Bananas Chicken: boneless Sausage Jam: strawberry Granola Kale Leeks Zucchini Crackers Yam", items(m));
		AppHost.click(m._usetoggle.getObject());
		spinner(m._listulv.getObject()).setSelection(2);
		AppHost.runStarted();
		// After the USE toggle fewer rows are shown. Zucchini leads them and Yam ends them, which
		// shows prepend and append directly.
		assertEquals("Zucchini Apples Chicken: boneless Granola Crackers Yam", items(m));
	}

	private static void add(main m, String name) {
		AppHost.click(m._addfab.getObject());
		// The item form is reached through its static most-recent instance, so it must be the form
		// the click just opened.
		edit_item.mostCurrent._namemet.setText(name);
		AppHost.click(edit_item.mostCurrent._savebutton.getObject());
	}

	/** The names of the item rows shown, in order. */
	private static String items(main m) {
		StringBuilder names = new StringBuilder();
		// A row counts only if it starts with an item's name followed by " |". That skips header
		// rows and keeps "Chicken" from matching "Chicken: boneless".
		for (String row : AppHost.rows(m._listulv).split("\n"))
			for (int i = 0; i < ShopListStore.currentShoplist.items.getSize(); i++)
				if (row.startsWith(((ShopListStore._shopitem) ShopListStore.currentShoplist.items.Get(i)).name + " |"))
					names.append(names.length() > 0 ? " " : "").append(row.substring(0, row.indexOf(" |")));
		return names.toString();
	}

	private static Spinner spinner(Object v) {
		// Searches depth-first and returns the first Spinner found, or null if there is none.
		if (v instanceof Spinner)
			return (Spinner) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Spinner s = spinner(((ViewGroup) v).getChildAt(i));
				if (s != null)
					return s;
			}
		return null;
	}
}
