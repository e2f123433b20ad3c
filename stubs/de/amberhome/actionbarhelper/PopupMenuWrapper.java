// Stand-in for the ActionBarHelper add-on's PopupMenuWrapper (written from this app's callers): a real android.widget.PopupMenu (events itemclicked(Item As MenuItemWrapper) and closed).
package de.amberhome.actionbarhelper;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class PopupMenuWrapper extends AbsObjectWrapper<PopupMenu> {
	/** A popup menu shown from the anchor view; its events go to eventName_itemclicked and eventName_closed. */
	public void Initialize(final BA ba, String eventName, View anchor) {
		final String ev = eventName.toLowerCase(Locale.US);
		final PopupMenu pm = new PopupMenu(ba.context, anchor);
		pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				MenuItemWrapper mi = new MenuItemWrapper();
				mi.setObject(item);
				ba.raiseEvent(pm, ev + "_itemclicked", mi);
				return true;
			}
		});
		pm.setOnDismissListener(new PopupMenu.OnDismissListener() {
			@Override
			public void onDismiss(PopupMenu menu) {
				ba.raiseEvent(pm, ev + "_closed");
			}
		});
		setObject(pm);
	}

	/** Adds an item (in the order added) with the given id, title and icon (the icon may be null). */
	public MenuItemWrapper AddMenuItem(int id, CharSequence title, Drawable icon) {
		Menu menu = getObject().getMenu();
		MenuItem item = menu.add(Menu.NONE, id, menu.size(), title);
		if (icon != null)
			item.setIcon(icon);
		MenuItemWrapper mi = new MenuItemWrapper();
		mi.setObject(item);
		return mi;
	}

	/** Shows the menu, with the items' icons. */
	public void Show() {
		PopupMenu pm = getObject();
		pm.setForceShowIcon(true);
		pm.show();
	}
}
