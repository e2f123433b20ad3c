/*
 * Checks ticking on the list screen, starting in EDIT with 4 counted in the title. A tap on the
 * Bananas box marks it needed and raises the count to 5. After switching to USE, a tap on the
 * Crackers box and a swipe on Apples each clear needed, remove the row and lower the count to 4
 * and then 3. The helpers find a shown TextView by exact text, take a child of its parent row by
 * index, and build a touch gesture dispatched to the list.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In EDIT a tap on an item's box marks it needed; in USE a tap or a swipe ticks it off, so it
 * leaves the list and the title's count drops.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTickTest {
	@Test
	public void ticksByTapAndBySwipe() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		// The bracketed number follows the items marked needed: it rises when Bananas is marked
		// and falls with each tick.
		assertEquals("Groceries: sample (4)", m._titlelabel.getText());

		tap(part(m, "Bananas", -1));
		assertTrue(AppHost.item("Bananas").needed);
		assertEquals("Groceries: sample (5)", m._titlelabel.getText());

		AppHost.click(m._usetoggle.getObject());
		tap(part(m, "Crackers", -1));
		assertFalse(AppHost.item("Crackers").needed);
		assertFalse(AppHost.rows(m._listulv).contains("Crackers"));
		assertEquals("Groceries: sample (4)", m._titlelabel.getText());

		swipe(m, find(m, "Apples"), 150);
		assertFalse(AppHost.item("Apples").needed);
		assertFalse(AppHost.rows(m._listulv).contains("Apples"));
		assertEquals("Groceries: sample (3)", m._titlelabel.getText());
	}

	/** A tap, then the short pause the app sleeps before it takes a ticked row off. */
	private static void tap(View v) throws Exception {
		v.performClick();
		AppHost.idleFor(200);
	}

	/** A finger drawn dx pixels sideways across the view, on the list. */
	private static void swipe(main m, View v, int dx) throws Exception {
		View list = (View) m._listulv.getObject();
		int[] l = new int[2], c = new int[2];
		list.getLocationInWindow(l);
		v.getLocationInWindow(c);
		// The events go to the list, so the item's centre is taken relative to the list's window
		// position.
		float x = c[0] - l[0] + v.getWidth() / 2f, y = c[1] - l[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The drag is split into five equal moves 20 ms apart, and the float division keeps
		// fractions: dx=150 gives offsets of 30, 60, 90, 120 and 150 px, and the lift comes at 120
		// ms at x+dx.
		for (int i = 1; i <= 5; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
		AppHost.idleFor(200);
	}

	private static View part(main m, String item, int index) {
		ViewGroup content = (ViewGroup) find(m, item).getParent();
		// A negative index counts from the end: -1 on a row with 3 children gives index 2, the
		// last child.
		return content.getChildAt(index < 0 ? content.getChildCount() + index : index);
	}

	private static View find(main m, String text) {
		return find((View) m._listulv.getObject(), text);
	}

	private static View find(View v, String text) {
		// Only a shown TextView whose whole text equals text matches, so hidden views with the
		// same text are skipped; the search is depth-first and returns the first match in child
		// order, or null.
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
