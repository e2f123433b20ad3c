/*
 * Puts four lines, one of them blank, on the clipboard, runs the paste entry and accepts. The
 * blank line is dropped, so the dialog's button and the toast both say 3, and the list grows from
 * 7 items to 10. Each new item must appear with quantity 1 below the "No group (1)" header.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Text on the clipboard is pasted as new items, one per non-blank line, at the bottom of the list. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenPasteTextTest {
	@Test
	public void pastesLinesAsItems() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// The text splits into four lines with an empty third line, which gives three items.
		clipboard.setPrimaryClip(ClipData.newPlainText("text", "Butter\nCheese\n\nYogurt"));

		AppHost.click(m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < p.getMenu().size(); i++)
			if (p.getMenu().getItem(i).getTitle().toString().equals("Paste text as new items\u2026"))
				p.getMenu().performIdentifierAction(p.getMenu().getItem(i).getItemId(), 0);
		AppHost.runStarted();
		assertEquals("Paste as 3 items", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);

		assertEquals("3 item(s) were added to the list.", ShadowToast.getTextOfLatestToast());
		String rows = AppHost.rows(m._listulv);
		int noGroup = rows.indexOf("No group (1)");
		for (String name : new String[] {"Butter", "Cheese", "Yogurt"})
			assertTrue(rows, rows.indexOf("\n" + name + " | 1") > noGroup);
		// The 7 sample items plus the 3 pasted ones.
		assertEquals(10, ShopListStore.currentShoplist.items.getSize());
	}
}
