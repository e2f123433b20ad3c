/*
 * Opens the bike tour sample in USE, where ticking crosses items out instead of removing them. A
 * single crossed-out item is cleared with the clean button after a confirmation. Ticking all the
 * remaining needed items then brings up the same offer by itself, and accepting it shows the
 * finished panel with every item neither needed nor crossed out.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * In a list that keeps ticked items, ticking crosses items out; the clean button clears them
 * after a confirmation, and crossing out the last one offers the same.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenCleanCrossedOutTest {
	@Test
	public void clearsCrossedOutItems() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._menubutton.getObject());
		tapRow(m, "Bike tour: sample (5)");
		AppHost.click(m._usetoggle.getObject());

		tick(m, "Fleece jacket");
		// The ticked item is still shown, crossed out, until it is cleared.
		assertTrue(AppHost.rows(m._listulv).contains("\nFleece jacket"));
		AppHost.click(m._cleanfab.getObject());
		assertEquals("Clear all crossed-out items from this list?", message());
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(AppHost.rows(m._listulv).contains("Fleece jacket"));

		// These are the items still needed, so the last tick completes the list.
		for (String name : new String[] {"Shirt: merino", "Shorts: lycra", "Patch kit", "Toiletries"})
			tick(m, name);
		assertEquals("Everything is ticked off.\n\nClear the crossed-out items now?", message());
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(m._finishedpanel.getVisible());
		for (int i = 0; i < ShopListStore.currentShoplist.items.getSize(); i++) {
			ShopListStore._shopitem item = (ShopListStore._shopitem) ShopListStore.currentShoplist.items.Get(i);
			assertFalse(item.name, item.needed || item.crossedOut);
		}
	}

	private static String message() {
		return String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static void tick(main m, String name) throws Exception {
		ViewGroup content = (ViewGroup) AppHost.find((View) m._listulv.getObject(), name).getParent();
		// The last child of the item row's content is the tick control. The pause lets the
		// screen's delayed work after a tick finish before the next step.
		content.getChildAt(content.getChildCount() - 1).performClick();
		AppHost.idleFor(200);
	}

	private static void tapRow(main m, String text) {
		View v = AppHost.find((View) m.drawerList.getObject(), text);
		// Climbs from the matching text up to its RowPanel, since that row, not the text view,
		// takes the click.
		while (!v.getClass().getSimpleName().equals("RowPanel"))
			v = (View) v.getParent();
		AppHost.click(v);
	}
}
