/*
 * Runs the overflow menu's export entry, accepts the dialog that explains the next step, then
 * inspects the last sent intent and the file it points to. The file path is built from the app's
 * external files folder, a "shared" subfolder and the URI's last path segment, so the test relies
 * on the content URI ending in the file's name. The file is read as UTF-8 and checked for the
 * header row and for rows of the sample list.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupMenu;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** "Export CSV file…" writes the list as a CSV file in the shared folder and offers it to another app. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenExportCsvTest {
	@Test
	public void exportsAndSharesTheList() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		// Every menu item whose title matches exactly is performed. If none matches, nothing runs
		// and the dialog check below fails.
		for (int i = 0; i < p.getMenu().size(); i++)
			if (p.getMenu().getItem(i).getTitle().toString().equals("Export CSV file\u2026"))
				p.getMenu().performIdentifierAction(p.getMenu().getItem(i).getItemId(), 0);
		AppHost.runStarted();
		assertTrue(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
				.startsWith("Choose the app to send the exported file to."));
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);

		// Only the last entry of AppHost.sent is used, so intents sent earlier in the run do not
		// matter.
		Intent send = AppHost.sent.get(AppHost.sent.size() - 1);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/csv", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		java.io.File csv = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "shared/" + uri.getLastPathSegment());
		String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("Name,Quantity,Needed,Order in list,Note,Group,Group position,Order in group,Crossed out"));
		// "Apples,4,true," pins the first three columns of one row, in the header's order: name,
		// quantity and needed.
		assertTrue(text, text.contains("Apples,4,true,"));
		// The note holds a comma, so this checks only that its text is present, not how it is
		// quoted.
		assertTrue(text, text.contains("Tart if possible, no Macs"));
	}
}
