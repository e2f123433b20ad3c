/*
 * Saves global settings from the settings screen, then imitates a restart. The store's fields are
 * set to values different from the saved ones, and loadSettings must restore every saved value
 * from the file. The settings screen, reopened, must show those values. A theme ID is then written
 * to theme.txt, and both the settings screen and the item form must be created with that style.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Saved settings survive a restart — the settings file gives them back to the store and the form opens
 * on them — and the theme kept in theme.txt is the theme each screen is created with.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorSettingsRestartTest {
	@Test
	public void settingsComeBackAfterRestart() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		globalsettings g = (globalsettings) AppHost.click(settingsRow(m));
		g._themespinner.setSelectedIndex(1);
		g._addspinner.setSelectedIndex(0);
		g._orderspinner.setSelectedIndex(1);
		AppHost.click((View) g._soundcheckbox.getObject());
		AppHost.click((View) g._usecolorbutton.getObject());
		AppHost.click(((ViewGroup) g._colormenupanel.getObject()).getChildAt(4));
		AppHost.click((View) g._savebutton.getObject());

		// restart: the store's fields start from other values, and the starter reads the settings file
		ShopListStore.appTheme = ShopListStore._theme_light;
		ShopListStore.soundEnabled = true;
		ShopListStore.addMode = ShopListStore._add_append;
		ShopListStore.listOrder = 0;
		ShopListStore.useColorIndex = 0;
		// Loading a valid settings file reports the normal start state.
		assertEquals(ShopListStore._app_normal, ShopListStore.loadSettings(starter.processBA));
		assertEquals(ShopListStore._theme_dark, ShopListStore.appTheme);
		assertFalse(ShopListStore.soundEnabled);
		assertEquals(ShopListStore._add_prepend, ShopListStore.addMode);
		assertEquals(1, ShopListStore.listOrder);
		assertEquals(4, ShopListStore.useColorIndex);

		// test data: the dark style's id in theme.txt, as main's theme switch writes it
		int dark = RuntimeEnvironment.getApplication().getResources().getIdentifier("MyDarkTheme", "style", "name.obrotec.dave.lister");
		// The value is written as the style's resource ID in decimal text.
		Common.File.WriteString(ShopListStore._file_root, "theme.txt", String.valueOf(dark));
		g = (globalsettings) AppHost.click(settingsRow(m));
		// The shadow reports the theme resource the activity was created with, so a screen opened
		// after the write must pick up the stored style.
		assertEquals(dark, (int) shadowOf(g).callGetThemeResId());
		assertEquals(1, g._themespinner.getSelectedIndex());
		assertEquals(0, g._addspinner.getSelectedIndex());
		assertEquals(1, g._orderspinner.getSelectedIndex());
		assertFalse(g._soundcheckbox.getChecked());
		AppHost.click((View) g._cancelbutton.getObject());
		// A second kind of screen, the item form, must also pick up the same stored theme.
		edit_item e = (edit_item) AppHost.click((View) m._addfab.getObject());
		assertEquals(dark, (int) shadowOf(e).callGetThemeResId());
	}

	/**
	 * Takes the drawer view's first child as the row container and indexes it by the position the
	 * drawer gives for the settings ID.
	 */
	private static View settingsRow(main m) {
		int position = m.drawerList.GetPositionForID(ShopListStore._list_id_settings, false);
		return ((ViewGroup) ((ViewGroup) m.drawerList.getObject()).getChildAt(0)).getChildAt(position);
	}
}
