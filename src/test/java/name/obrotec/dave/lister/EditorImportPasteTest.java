/*
 * Puts two lines on the system clipboard, opens import from the drawer and takes the simple route.
 * The choice screen closes and the main screen is back on top with a "Paste text" dialog whose
 * button counts the lines. Accepting adds both lines as items to the current list and to its rows.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The import screen's other choice, "Paste text", goes back to the list, which offers the clipboard's lines as new items. */
@RunWith(RobolectricTestRunner.class)
public class EditorImportPasteTest {
	@Test
	public void pastesClipboardLinesAsItems() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		// Counted before pasting, so exactly two new items are expected.
		int count = ShopListStore.currentShoplist.items.getSize();
		((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("", "Tea\nCoffee"));
		importsimpleadvanced i = (importsimpleadvanced) AppHost.click(AppHost.row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_import, false)));
		AppHost.click((View) i._simplebutton.getObject());
		assertTrue(i.isFinishing());
		assertSame(m, AppHost.top().get());
		android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Paste text", shadowOf(d).getTitle().toString());
		// The button counts the clipboard's lines, so "Tea\nCoffee" gives 2.
		assertEquals("Paste as 2 items", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(count + 2, ShopListStore.currentShoplist.items.getSize());
		String rows = AppHost.rows(m._listulv);
		assertTrue(rows.contains("Tea") && rows.contains("Coffee"));
	}
}
