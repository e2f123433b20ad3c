/*
 * Opens two drawer entries in turn. Tips must make the tips panel visible, and clicking its next
 * button up to 20 times must hide it again. About this app must show an alert with that title and
 * a version line. Its negative button must send a chooser whose wrapped intent is a SENDTO mail
 * intent addressed to the store's developer address.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer's "Tips" runs the tips tour to its end; "About this app" shows the version and can write to the developer. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTipsAboutTest {
	@Test
	public void showsTipsAndAbout() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();

		tapDrawerRow(m, "Tips");
		assertTrue(m._edittips._getvisible());
		// The cap of 20 clicks ends the loop even if the panel never hides, and the assertion
		// after it then fails instead of the test running on.
		for (int i = 0; i < 20 && m._edittips._getvisible(); i++)
			AppHost.click(m._edittips._nextbutton.getObject());
		assertFalse(m._edittips._getvisible());

		tapDrawerRow(m, "About this app");
		ShadowAlertDialog about = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("About this app", String.valueOf(about.getTitle()));
		assertTrue(String.valueOf(about.getMessage()).contains("\nVersion "));
		AppHost.answer(DialogInterface.BUTTON_NEGATIVE);
		// The chooser is read as the newest intent recorded in AppHost.sent, so the negative
		// button must be the last thing that sent one.
		Intent chooser = AppHost.sent.get(AppHost.sent.size() - 1);
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + ShopListStore._dev_email, mail.getDataString());
	}

	/**
	 * Opens the drawer, finds the entry's text, then climbs to its RowPanel ancestor, the view
	 * that takes the click.
	 */
	private static void tapDrawerRow(main m, String text) {
		AppHost.click(m._menubutton.getObject());
		View v = AppHost.find((View) m.drawerList.getObject(), text);
		while (!v.getClass().getSimpleName().equals("RowPanel"))
			v = (View) v.getParent();
		AppHost.click(v);
	}
}
