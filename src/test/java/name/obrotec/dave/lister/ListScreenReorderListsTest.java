/*
 * Switches the list order to manual, opens the drawer and drags the Groceries list's handle up by
 * one row height. The drag begins with a down event on the handle itself, then replays a down,
 * five moves and an up on the drawer, with positions turned into drawer coordinates. Afterwards
 * the two lists have swapped places in ShopListStore.shoplists, and each file's menuIndex holds
 * its new place.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With lists in manual order the drawer shows drag handles; dragging a list above another
 * reorders the lists and saves their new places.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenReorderListsTest {
	@Test
	public void dragsAListUp() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		// "List order: Drag & drop" in the settings for all lists.
		ShopListStore.listOrder = ShopListStore._list_order_manual;
		AppHost.click(m._menubutton.getObject());
		assertEquals("Bike tour: sample", ((ShopListStore._shoplist) ShopListStore.shoplists.Get(0)).name);

		View drawer = (View) m.drawerList.getObject();
		// Child 2 of the row is taken as the drag handle.
		View handle = ((ViewGroup) AppHost.find(drawer, "Groceries: sample (4)").getParent()).getChildAt(2);
		long t = SystemClock.uptimeMillis();
		// The first down, at (5, 5) in handle coordinates, goes to the handle; every later event
		// goes to the drawer.
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		AppHost.idle();
		int[] d = new int[2], h = new int[2];
		drawer.getLocationInWindow(d);
		handle.getLocationInWindow(h);
		// Turns the handle's window position into drawer coordinates: a handle at window (40, 300)
		// in a drawer at (0, 100) gives x = 45 and y = 205.
		float x = h[0] - d[0] + 5, y = h[1] - d[1] + 5;
		drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++)
			drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - handle.getHeight() * i / 5f, 0));
		drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - handle.getHeight(), 0));
		AppHost.runStarted();

		assertEquals("Groceries: sample", ((ShopListStore._shoplist) ShopListStore.shoplists.Get(0)).name);
		assertEquals("Bike tour: sample", ((ShopListStore._shoplist) ShopListStore.shoplists.Get(1)).name);
		// Both files are read back, so the saved order is checked and not only the order in
		// memory.
		assertEquals("0", File.ReadMap(ShopListStore._file_root, "list002.txt").Get("menuIndex"));
		assertEquals("1", File.ReadMap(ShopListStore._file_root, "list001.txt").Get("menuIndex"));
	}
}
