package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M33: leaving the list screen writes the changed current list's file and the global settings file. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenSaveOnLeaveTest {
	@Test
	public void savesWhenTheScreenIsLeft() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._menubutton.getObject());
		View v = AppHost.find((View) m.drawerList.getObject(), "Bike tour: sample (5)");
		while (!v.getClass().getSimpleName().equals("RowPanel"))
			v = (View) v.getParent();
		AppHost.click(v);
		ViewGroup content = (ViewGroup) AppHost.find((View) m._listulv.getObject(), "Hex set").getParent();
		content.getChildAt(content.getChildCount() - 1).performClick();
		AppHost.idle();
		assertEquals("0", field("list001.txt", "Hex set", "needed"));
		// The first start writes the lists but not yet the settings file.
		assertFalse(File.Exists(ShopListStore._file_root, "global.txt"));

		// The host leaves the screen (another app comes to the front).
		AppHost.top().pause();
		AppHost.runStarted();
		assertEquals("1", field("list001.txt", "Hex set", "needed"));
		assertEquals("1", File.ReadMap(ShopListStore._file_root, "global.txt").Get("currentShopListID"));
	}

	/** The value of the key of the item with this name, in a list file ("item0004name" = name gives "item0004" + key). */
	private static String field(String file, String name, String key) throws Exception {
		Map map = File.ReadMap(ShopListStore._file_root, file);
		for (int i = 0; i < map.getSize(); i++) {
			String k = String.valueOf(map.GetKeyAt(i));
			if (k.endsWith("name") && name.equals(map.Get(k)))
				return String.valueOf(map.Get(k.replace("name", key)));
		}
		return null;
	}
}
