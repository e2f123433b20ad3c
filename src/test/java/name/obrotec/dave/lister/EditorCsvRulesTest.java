/*
 * Feeds four CSV files, written to the app's default external folder, through the advanced import
 * and checks how each one is judged. The file screen tags each file's view with its name, picking
 * a file opens edit_list, and its Save runs the validation. Refused files end in an "Import
 * cancelled" dialog that leaves the file screen on top. The file with a non-numeric order is
 * imported after a warning and closes the file screen.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Rules of imported CSV files: a file without data rows, without 9 columns or with a row without a name is refused with
 * the problems listed (blank rows are dropped first and not counted), no list is made and the file screen stays; an
 * order that is not a number only warns.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorCsvRulesTest {
	/**
	 * The 9 expected column names, shared by the test files whose column count is right.
	 */
	static final String HEADER = "Name,Quantity,Needed,Order in list,Note,Group,Group position,Order in group,Crossed out\n";

	@Test
	public void refusesFilesThatFailValidation() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		String dir = ShopListStore.permissions.GetSafeDirDefaultExternal("");
		Common.File.WriteString(dir, "Empty.csv", HEADER);
		// Header and row both have 8 columns, so only the column-count rule fails.
		Common.File.WriteString(dir, "Narrow.csv", "Name,Quantity,Needed,Order in list,Note,Group,Group position,Order in group\nCola,1,true,1,,,,1\n");
		// After Cola come an empty line, a row of empty cells and a row without a name. Only one
		// problem is expected, so the two blank rows are not reported, and the nameless row is
		// reported as Row 3.
		Common.File.WriteString(dir, "Nameless.csv", HEADER + "Cola,1,true,1,,,,1,false\n\n,,,,,,,,\n,2,true,2,,,,2,false\n");
		// Order in list is "x" while everything else is valid, which must only warn.
		Common.File.WriteString(dir, "Unordered.csv", HEADER + "Cola,1,true,x,,,1,1,false\n");
		// The count before any import shows that refused files add no list and the accepted one
		// adds exactly one.
		int lists = ShopListStore.shoplists.getSize();
		importsimpleadvanced i = (importsimpleadvanced) AppHost.click(AppHost.row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_import, false)));
		importfile f = (importfile) AppHost.click((View) i._advancedbutton.getObject());

		// Every refusal has the same frame: the problem count, a fixed instruction, a separator,
		// then one line per problem.
		assertEquals("Problems found: 1\nFix your CSV file and try again.\n-----\n\nNo data rows found under header row.\n", refused(f, "Empty.csv"));
		assertEquals("Problems found: 1\nFix your CSV file and try again.\n-----\n\nFile must contain exactly 9 columns.\n", refused(f, "Narrow.csv"));
		assertEquals("Problems found: 1\nFix your CSV file and try again.\n-----\n\nRow 3: Missing name.\n", refused(f, "Nameless.csv"));
		assertEquals(lists, ShopListStore.shoplists.getSize());

		// Unordered.csv is picked here rather than through refused(), because its Save must
		// succeed.
		edit_list e = (edit_list) AppHost.click(f._filesv.getPanel().getObject().findViewWithTag("Unordered.csv"));
		AppHost.click((View) e._savebutton.getObject());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Warning", shadowOf(d).getTitle().toString());
		// The warning counts the cells whose order is not a number: here one.
		assertTrue(shadowOf(d).getMessage().toString().startsWith("1 cells didn't have numeric orders"));
		assertEquals(lists + 1, ShopListStore.shoplists.getSize());
		// The new list is named after the file without ".csv" and becomes the current list.
		assertEquals("Unordered", ShopListStore.currentShoplist.name);
		// An accepted import closes the file screen, unlike a refusal.
		assertTrue(f.isFinishing());
	}

	/** Picks the file, saves the import and returns the refusal's message, back on the file screen. */
	private static String refused(importfile f, String file) {
		// The file's row is found in the scroll view's panel by its tag, the file name.
		edit_list e = (edit_list) AppHost.click(f._filesv.getPanel().getObject().findViewWithTag(file));
		AppHost.click((View) e._savebutton.getObject());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Import cancelled", shadowOf(d).getTitle().toString());
		String message = shadowOf(d).getMessage().toString();
		// OK dismisses the dialog. assertSame then checks that the top activity is this same file
		// screen, not a new one or an earlier one.
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertSame(f, AppHost.top().get());
		return message;
	}
}
