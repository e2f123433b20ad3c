package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M25: "Create new list…" in the drawer; the named new list becomes the current, empty list. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenNewListTest {
	@Test
	public void createsANewList() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._menubutton.getObject());
		View v = find((View) m.drawerList.getObject(), "Create new list\u2026");
		while (!v.getClass().getSimpleName().equals("RowPanel"))
			v = (View) v.getParent();
		assertTrue(AppHost.click(v) instanceof edit_list);
		edit_list.mostCurrent._namemet.setText("Hardware");
		AppHost.click(edit_list.mostCurrent._savebutton.getObject());

		assertEquals(3, ShopListStore.shoplists.getSize());
		assertTrue(String.valueOf(m._titlelabel.getText()).startsWith("Hardware"));
		String rows = AppHost.rows(m._listulv);
		assertFalse(rows, rows.contains("Apples"));
		AppHost.click(m._menubutton.getObject());
		assertTrue(AppHost.rows(m.drawerList).contains("Hardware"));
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
