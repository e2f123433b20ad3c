package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** M29: "Send this list as text…" opens the share screen, whose Send hands the list's text to another app. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenSendTextTest {
	@Test
	public void sendsTheListAsText() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < p.getMenu().size(); i++)
			if (p.getMenu().getItem(i).getTitle().toString().equals("Send this list as text\u2026"))
				p.getMenu().performIdentifierAction(p.getMenu().getItem(i).getItemId(), 0);
		assertTrue(AppHost.runStarted() instanceof share);

		share.mostCurrent._neededcheckbox.setChecked(true);
		share.mostCurrent._unneededcheckbox.setChecked(false);
		share.mostCurrent._crossedoutcheckbox.setChecked(false);
		AppHost.click(share.mostCurrent._sendbutton.getObject());
		Intent chooser = AppHost.sent.get(AppHost.sent.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("Groceries: sample"));
		assertTrue(text, text.contains("Apples (4)") && text.contains("Crackers (2)"));
		assertFalse(text, text.contains("Bananas"));
	}
}
