/*
 * Opens the list form from the overflow menu on the current list, changes its name, icon, quantity
 * option and ticked-item option, and saves. The checks then confirm that the same list object was
 * edited in place and that the main screen's title follows the new name.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** "Settings for this list…" opens the list form on the current list; Save changes that same list's name, icon and options. */
@RunWith(RobolectricTestRunner.class)
public class EditorListSettingsTest {
	@Test
	public void changesCurrentListSettings() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		ShopListStore._shoplist l = ShopListStore.currentShoplist;
		// The starting value is kept so the checkbox click can be checked as a toggle, whatever
		// the sample list started with.
		boolean quantity = l.showQuantity;
		AppHost.click((View) m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(ShopListStore._menu_edit_list));
		edit_list e = (edit_list) AppHost.runStarted();
		assertEquals("Edit list", e._titlelabel.getText());
		assertEquals(l.name, e._namemet.getText());
		e._namemet.setText("Food");
		AppHost.click((View) e._currenticon.getObject());
		// The current icon opens the icon panel; its child at index 7 is picked, and the store
		// must then record iconIndex 7.
		AppHost.click(((ViewGroup) e._iconpanel.getObject()).getChildAt(7));
		AppHost.click((View) e._quantitycheckbox.getObject());
		AppHost.click((View) e._keepradio.getObject());
		AppHost.click((View) e._savebutton.getObject());
		assertTrue(e.isFinishing());
		// The store still holds the same object, so Save edits the existing list rather than
		// replacing it with a new one.
		assertSame(l, ShopListStore.currentShoplist);
		assertEquals("Food", l.name);
		assertEquals(7, l.iconIndex);
		assertEquals(!quantity, l.showQuantity);
		// Choosing the keep option must leave removeCompleted false.
		assertFalse(l.removeCompleted);
		assertTrue(m._titlelabel.getText().startsWith("Food"));
	}
}
