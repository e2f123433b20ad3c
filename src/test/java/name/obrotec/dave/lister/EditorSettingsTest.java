/*
 * Sets every global option on the settings screen and saves. The color panel opens from its button
 * and closes once a color is picked. After Save the screen finishes, the store's fields hold the
 * new values, and the settings file holds the same values as properties that java.util.Properties
 * can read.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.keywords.Common;

import java.io.StringReader;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "Settings for all lists…" sets theme, sound, layout size, tick method, keep awake, add position, list order and the USE colour; Save keeps them and writes the settings file. */
@RunWith(RobolectricTestRunner.class)
public class EditorSettingsTest {
	@Test
	public void savesGlobalSettings() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		globalsettings g = (globalsettings) AppHost.click(AppHost.row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_settings, false)));
		g._themespinner.setSelectedIndex(1); // Dark
		g._layoutspinner.setSelectedIndex(2); // Large
		g._tickspinner.setSelectedIndex(1); // Tapping only
		// Index 2 of the awake spinner must reach the store unchanged as awakeState 2.
		g._awakespinner.setSelectedIndex(2);
		g._addspinner.setSelectedIndex(0); // At top
		g._orderspinner.setSelectedIndex(1); // Drag & drop
		AppHost.click((View) g._soundcheckbox.getObject()); // off
		AppHost.click((View) g._usecolorbutton.getObject());
		assertTrue(g._colormenupanel.getVisible());
		AppHost.click(((ViewGroup) g._colormenupanel.getObject()).getChildAt(4));
		// Picking the color at panel index 4 closes the panel and is stored as useColorIndex 4.
		assertFalse(g._colormenupanel.getVisible());
		AppHost.click((View) g._savebutton.getObject());
		assertTrue(g.isFinishing());

		assertEquals(ShopListStore._theme_dark, ShopListStore.appTheme);
		assertFalse(ShopListStore.soundEnabled);
		assertEquals(ShopListStore._layout_size_large, ShopListStore.layoutSize);
		assertEquals(1, ShopListStore.tickMethod);
		assertEquals(2, ShopListStore.awakeState);
		assertEquals(ShopListStore._add_prepend, ShopListStore.addMode);
		assertEquals(1, ShopListStore.listOrder);
		assertEquals(4, ShopListStore.useColorIndex);
		Properties file = new Properties();
		file.load(new StringReader(Common.File.ReadString(ShopListStore._file_root, ShopListStore._global_file_name)));
		// All eight properties are joined into one string, so one failure shows every stored value
		// together; a missing key appears as the word null.
		assertEquals("1 false 2 1 2 " + ShopListStore._add_prepend + " 1 4", file.getProperty("appTheme") + " " + file.getProperty("soundFlag") + " "
				+ file.getProperty("layoutSize") + " " + file.getProperty("tickMethod") + " " + file.getProperty("awakeState") + " "
				+ file.getProperty("addMode") + " " + file.getProperty("listOrder") + " " + file.getProperty("useColorIndex"));
	}
}
