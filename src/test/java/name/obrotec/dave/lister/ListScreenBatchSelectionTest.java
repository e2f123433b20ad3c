/*
 * Opens batch mode from the overflow menu, selects Produce items one by one, uses the group
 * header, then uses the panel's buttons. Each step checks the Produce group's selectState and the
 * panel's state together: the count label, and which one of the three select buttons is visible.
 * The group toggle is enabled only while something is selected.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Batch selection rule: a group's header shows none, some or all of its items selected and
 * selects or clears them all; the panel offers "all" with none selected (actions off), "mixed" with
 * some and "none" with all.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenBatchSelectionTest {
	@Test
	public void selectionStatesFollowTheItems() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		// EDIT's overflow menu: "Paste text as new items…", "Change many items…", ...
		p.getMenu().performIdentifierAction(p.getMenu().getItem(1).getItemId(), 0);
		AppHost.runStarted();
		// The group is looked up by name and then by ID, so the test holds the same object whose
		// selectState the screen updates.
		ShopListStore._shopgroup produce = ShopListStore.getGroupFromID(null, ShopListStore.getGroupIdForName(null, "Produce"));
		assertPanel(m, "0 selected", true, false, false);
		assertFalse(((View) m._batchgrouptoggle.getObject()).isEnabled());

		// The child at index 4 of the item row's content is the control that toggles the item's
		// selection.
		AppHost.click(part(m, "Apples", 4));
		assertEquals(ShopListStore._group_selected_mixed, produce.selectState);
		assertPanel(m, "1 selected", false, true, false);
		assertTrue(((View) m._batchgrouptoggle.getObject()).isEnabled());
		AppHost.click(part(m, "Bananas", 4));
		assertEquals(ShopListStore._group_selected_all, produce.selectState);

		// The group header is the first child of the view that holds the group's name.
		View header = ((ViewGroup) AppHost.find((View) m._listulv.getObject(), "Produce").getParent()).getChildAt(0);
		// With all of the group selected, a header click clears the group; a second click selects
		// all of it again.
		AppHost.click(header);
		assertEquals(ShopListStore._group_selected_none, produce.selectState);
		assertPanel(m, "0 selected", true, false, false);
		AppHost.click(header);
		assertEquals(ShopListStore._group_selected_all, produce.selectState);
		assertPanel(m, "2 selected", false, true, false);

		AppHost.click(m._batchselectmixedbutton.getObject());
		// Pressing the mixed button selects every item in the list, all 7, and the panel then
		// offers only "none".
		assertPanel(m, "7 selected", false, false, true);
		AppHost.click(m._batchselectnonebutton.getObject());
		assertPanel(m, "0 selected", true, false, false);
		assertEquals(ShopListStore._group_selected_none, produce.selectState);
	}

	private static void assertPanel(main m, String label, boolean all, boolean mixed, boolean none) {
		// In each state checked here exactly one of the three buttons is visible, the one that
		// leads away from the current state.
		assertEquals(label, m._batchselectedlabel.getText());
		assertEquals(all, m._batchselectallbutton.getVisible());
		assertEquals(mixed, m._batchselectmixedbutton.getVisible());
		assertEquals(none, m._batchselectnonebutton.getVisible());
	}

	private static View part(main m, String item, int index) {
		return ((ViewGroup) AppHost.find((View) m._listulv.getObject(), item).getParent()).getChildAt(index);
	}
}
