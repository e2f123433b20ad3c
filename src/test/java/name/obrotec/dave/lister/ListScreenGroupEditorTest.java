/*
 * Opens the group editor on two paths and checks the activity each one starts. The header path
 * also checks that groups._selectedgroupid equals the id looked up for "Meat". It then closes the
 * editor with its OK button before the overflow menu path is tried.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** A tap on a group's name in EDIT opens the group editor on that group; "Edit groups" opens it too. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenGroupEditorTest {
	@Test
	public void opensTheGroupEditor() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		// The id is looked up by name, so the test does not depend on how group ids are numbered.
		int meat = ShopListStore.getGroupIdForName(null, "Meat");

		// "Meat (1)" is the header text with its item count. The object AppHost.click returns is
		// checked to be a groups activity.
		assertTrue(AppHost.click(AppHost.find((View) m._listulv.getObject(), "Meat (1)")) instanceof groups);
		assertEquals(meat, groups._selectedgroupid);
		AppHost.click(groups.mostCurrent._okbutton.getObject());

		AppHost.click(m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < p.getMenu().size(); i++)
			if (p.getMenu().getItem(i).getTitle().toString().equals("Edit groups"))
				p.getMenu().performIdentifierAction(p.getMenu().getItem(i).getItemId(), 0);
		assertTrue(AppHost.runStarted() instanceof groups);
	}
}
