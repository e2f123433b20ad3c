/*
 * Works through the group screen's name checks. Adding "produce" is refused because "Produce"
 * already exists in another case, and a blank name is refused as empty, so the group list stays as
 * it was. Renaming Meat to "PRODUCE" is refused, while "MEAT" is accepted because it is Meat's own
 * name. A double tap on the "No group" name shows a refusal toast. Finally,
 * ShopListStore.truncateText, asked to fit "Produce" into too little room, returns only the
 * ellipsis.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules of group names: a new or renamed group needs a name that no other group of the list has in any case;
 * a group may take its own name in new case; "No group" can't be renamed.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorGroupNamesTest {
	@Test
	public void refusesEmptyAndUsedGroupNames() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click((View) m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(ShopListStore._menu_groups));
		groups g = (groups) AppHost.runStarted();

		AppHost.click((View) g._addfab.getObject());
		AppHost.type("produce");
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Sorry, a group with that name already exists", ShadowToast.getTextOfLatestToast());
		AppHost.click((View) g._addfab.getObject());
		// Three spaces must be refused just like an empty name.
		AppHost.type("   ");
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Sorry, the group must have a name", ShadowToast.getTextOfLatestToast());
		// Neither refusal changes the four starting groups.
		assertEquals("Produce;Meat;Breakfast;No group;", groupNames());

		AppHost.click(((ViewGroup) AppHost.rowForId(g._groupslist, 5)).getChildAt(2)); // select Meat
		AppHost.click((View) g._editbutton.getObject());
		AppHost.type("PRODUCE");
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Sorry, a group with that name already exists", ShadowToast.getTextOfLatestToast());
		AppHost.click((View) g._editbutton.getObject());
		// Meat's own name in capitals is accepted even though it matches Meat ignoring case,
		// unlike PRODUCE above.
		AppHost.type("MEAT");
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Produce;MEAT;Breakfast;No group;", groupNames());

		// two quick taps on a name edit it, but not "No group"'s
		View noGroup = ((ViewGroup) AppHost.rowForId(g._groupslist, ShopListStore._no_group_id)).getChildAt(2);
		// Two clicks in a row make the double tap that opens a name for editing.
		AppHost.click(noGroup);
		AppHost.click(noGroup);
		assertEquals("Sorry, you can't edit this text", ShadowToast.getTextOfLatestToast());

		// a name whose first letter is already wider than the room shows as the ellipsis alone
		assertEquals("\u2026", ShopListStore.truncateText(g.activityBA, "Produce",
				(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Typeface.DEFAULT), 16, 1));
	}

	/**
	 * Joins names in list order with ';' after each, as in the expected strings above.
	 */
	private static String groupNames() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ShopListStore.currentShoplist.groups.getSize(); i++)
			sb.append(((ShopListStore._shopgroup) ShopListStore.currentShoplist.groups.Get(i)).name).append(';');
		return sb.toString();
	}
}
