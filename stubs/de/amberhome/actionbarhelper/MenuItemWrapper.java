// Stand-in for the ActionBarHelper add-on's MenuItemWrapper (written from this app's callers): a real android.view.MenuItem.
package de.amberhome.actionbarhelper;

import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class MenuItemWrapper extends AbsObjectWrapper<MenuItem> {
	public int getId() {
		return getObject().getItemId();
	}

	/** Shows the item with a check mark (checked) or an empty one. */
	public void setChecked(boolean checked) {
		getObject().setCheckable(true).setChecked(checked);
	}
}
