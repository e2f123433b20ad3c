/*
 * Ticks off the four needed items in USE until the finished panel replaces the list. The tick is
 * the last child of each row's content, and taps are 200 ms apart. The reset button then hides the
 * panel and makes all seven items needed, which the title count and the rows both show.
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

/** When the last needed item is ticked off in USE the finished panel shows; its reset button needs every item again. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenResetFinishedTest {
	@Test
	public void resetsAFinishedList() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._usetoggle.getObject());
		// These are the four items USE lists; once all four are ticked, none is left needed.
		for (String name : new String[] {"Apples", "Chicken: boneless", "Granola", "Crackers"}) {
			ViewGroup content = (ViewGroup) AppHost.find((View) m._listulv.getObject(), name).getParent();
			content.getChildAt(content.getChildCount() - 1).performClick();
			AppHost.idleFor(200);
		}
		assertTrue(m._finishedpanel.getVisible());
		assertFalse(m._listulv.getVisible());

		AppHost.click(m._resetbutton.getObject());
		assertFalse(m._finishedpanel.getVisible());
		// 7 is every item in the list.
		assertEquals("Groceries: sample (7)", m._titlelabel.getText());
		String rows = AppHost.rows(m._listulv);
		for (String name : new String[] {"Apples", "Bananas", "Chicken: boneless", "Sausage", "Granola", "Jam: strawberry", "Crackers"})
			assertTrue(rows, rows.contains("\n" + name));
	}
}
