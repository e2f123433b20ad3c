/*
 * Checks undo in USE. After a tap ticks Crackers, pausing and resuming the top activity saves the
 * list, so the file shows needed as 0. The undo button then toasts the name, brings the row back
 * and returns the title count from 3 to 4. A second undo finds nothing left to untick, and the
 * next pause writes Crackers as needed again, so the file shows 1.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The undo button brings back the last item ticked off in USE, and leaving the screen saves it; with
 * none left it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenUndoTest {
	@Test
	public void untickTheLastTickedItem() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._usetoggle.getObject());
		ViewGroup content = (ViewGroup) AppHost.find((View) m._listulv.getObject(), "Crackers").getParent();
		content.getChildAt(content.getChildCount() - 1).performClick();
		AppHost.idleFor(200);
		assertFalse(AppHost.rows(m._listulv).contains("Crackers"));
		// The screen is left (the tick is saved) and shown again.
		AppHost.top().pause();
		AppHost.top().resume();
		// Lets the work started by the pause and the resume run before the saved file is read.
		AppHost.runStarted();
		assertEquals("0", AppHost.field("list002.txt", "Crackers", "needed"));

		AppHost.click(m._undofab.getObject());
		assertEquals("Unticked Crackers", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.rows(m._listulv).contains("\nCrackers"));
		assertEquals("Groceries: sample (4)", m._titlelabel.getText());

		AppHost.click(m._undofab.getObject());
		assertEquals("No more items to untick", ShadowToast.getTextOfLatestToast());
		// Only a pause this time: it writes the untick to the file, which the last assertion
		// reads.
		AppHost.top().pause();
		AppHost.runStarted();
		assertEquals("1", AppHost.field("list002.txt", "Crackers", "needed"));
	}
}
