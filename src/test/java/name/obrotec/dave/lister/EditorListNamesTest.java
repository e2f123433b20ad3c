/*
 * Drives the list form's name field twice: first on a new list opened from the drawer, then on the
 * current list opened from the overflow menu. Every attempt goes through name(), so each refusal
 * also checks that Save is disabled, and each acceptance checks that it is enabled. The new-list
 * pass is cancelled and its changes discarded, which must leave the list count unchanged. The
 * second pass saves a rename of the current list that changes only its letter case.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Rules of list names: not empty, no banned character, not another list's name in any case; a list may keep
 * its own name in new case. Save stays off while the name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorListNamesTest {
	@Test
	public void refusesEmptyBannedAndUsedNames() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		int lists = ShopListStore.shoplists.getSize();
		// The drawer row is found by the position the drawer reports for the new-list ID, so the
		// test does not depend on where that row sits.
		edit_list e = (edit_list) AppHost.click(AppHost.row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_new, false)));
		assertEquals("Can't be empty", name(e, "  "));
		// The text differs from the sample list's name only in case, so the duplicate check must
		// ignore case.
		assertEquals("Already used by another list", name(e, "groceries: SAMPLE"));
		assertEquals("Can't contain these characters: \"", name(e, "Say \"hi\""));
		AppHost.click((View) e._cancelbutton.getObject());
		AppHost.answer(DialogInterface.BUTTON_POSITIVE); // Discard changes & exit
		assertEquals(lists, ShopListStore.shoplists.getSize());

		// the current list's own settings
		AppHost.click((View) m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(ShopListStore._menu_edit_list));
		e = (edit_list) AppHost.runStarted();
		assertEquals("Already used by another list", name(e, "BIKE TOUR: sample"));
		// The current list's own name in new case is accepted, even though another list's name in
		// new case was refused just before.
		assertNull(name(e, "GROCERIES: SAMPLE"));
		AppHost.click((View) e._savebutton.getObject());
		assertEquals("GROCERIES: SAMPLE", ShopListStore.currentShoplist.name);
	}

	/** Types the name and returns the error the field shows (null: none), checking Save is on only without one. */
	private static String name(edit_list e, String name) {
		e._namemet.setText(name);
		// The error and the Save state are read only after idling, so they reflect the text just
		// typed.
		AppHost.idle();
		CharSequence error = ((android.widget.EditText) e._namemet.getObject()).getError();
		assertEquals(error == null, ((View) e._savebutton.getObject()).isEnabled());
		return error == null ? null : error.toString();
	}
}
