/*
 * Checks the tick-method setting by writing it straight into the store and then acting on items on
 * the list screen. With swiping only, a tap on Apples must show the hint toast and leave the row,
 * while a swipe removes it. With tapping only, set before toggling EDIT and then USE again, a
 * swipe on Granola leaves the row and a tap removes it. Two items are ticked in all, so the title
 * count ends at 2.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Tick method rule: with "Swiping only" a tap ticks nothing and says how to tick, a swipe
 * ticks; with "Tapping only" a swipe ticks nothing, a tap ticks.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTickMethodsTest {
	@Test
	public void eachMethodTicksOnlyItsWay() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();

		// The setting is written to the store field directly, not through a settings screen,
		// before USE is entered.
		ShopListStore.tickMethod = ShopListStore._tick_swipe_only;
		AppHost.click(m._usetoggle.getObject());
		tap(m, "Apples");
		assertEquals("Tick off items by swiping left or right", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.rows(m._listulv).contains("\nApples"));
		swipe(m, "Apples");
		assertFalse(AppHost.rows(m._listulv).contains("Apples"));

		ShopListStore.tickMethod = ShopListStore._tick_tap_only;
		AppHost.click(m._edittoggle.getObject());
		AppHost.click(m._usetoggle.getObject());
		swipe(m, "Granola");
		assertTrue(AppHost.rows(m._listulv).contains("\nGranola"));
		tap(m, "Granola");
		assertFalse(AppHost.rows(m._listulv).contains("Granola"));
		assertEquals("Groceries: sample (2)", m._titlelabel.getText());
	}

	private static void tap(main m, String item) throws Exception {
		ViewGroup content = (ViewGroup) AppHost.find((View) m._listulv.getObject(), item).getParent();
		// The last child of the item's row is its tick box; the 200 ms idle covers the pause
		// before a ticked row is taken off.
		content.getChildAt(content.getChildCount() - 1).performClick();
		AppHost.idleFor(200);
	}

	private static void swipe(main m, String item) throws Exception {
		// The events go to the list, so coordinates are relative to it: the item's window position
		// minus the list's, plus half the item's size, gives the item's centre.
		View list = (View) m._listulv.getObject(), v = AppHost.find(list, item);
		int[] l = new int[2], c = new int[2];
		list.getLocationInWindow(l);
		v.getLocationInWindow(c);
		float x = c[0] - l[0] + v.getWidth() / 2f, y = c[1] - l[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves of 30 px, 20 ms apart, then the lift at 150 px after 120 ms make a fixed
		// rightward drag; a centre at x=100 moves to 130, 160, 190, 220 and 250 and lifts at 250.
		for (int i = 1; i <= 5; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + 30 * i, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + 150, y, 0));
		AppHost.idleFor(200);
	}
}
