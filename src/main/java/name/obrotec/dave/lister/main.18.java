package name.obrotec.dave.lister;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

public class main extends Activity implements B4AActivity{
	public static String _layout_name_drawer_divider = "";
	public static String _layout_name_drawer_header = "";
	public static String _layout_name_drawer_item = "";
	public static String _layout_name_drawer_list = "";
	public static int selectedCount;
	public static int groupCount;
	public static main mostCurrent;
	BA activityBA;
	//The layout view component
	public UltimateListViewWrapper drawerList = null; 
	public PanelWrapper _finishedpanel = null;
	public LabelWrapper _finishedtext = null;
	public LabelWrapper _finishedicon = null;
	public ButtonWrapper _resetbutton = null;
	public LabelWrapper _resetlabel = null;
	public shoplister settings = null;

	public static String buildDrawerList()throws Exception{
		main mostCurrent = main.mostCurrent;
		if (mostCurrent.settings.getResultingTheme(mostCurrent.activityBA)==mostCurrent.settings._theme_dark) {
			mostCurrent.drawerList.SetStyle(mostCurrent.activityBA,(byte) (1));
		} else {
			mostCurrent.drawerList.SetStyle(mostCurrent.activityBA,(byte) (2));
		}

		mostCurrent.drawerList.setColor(mostCurrent.settings.colorDrawerTint);
		// Drawer dividers
		ColorDrawable drawable = new ColorDrawable();
		drawable.Initialize(mostCurrent.settings.colorBackgroundTint, 0);
		mostCurrent.drawerList.setDividerDrawable(drawable.getObject());

		// If we have any existing sections, remove them before building the drawer list
		if (mostCurrent.drawerList.NumberOfSections()>0) {
			mostCurrent.drawerList.RemoveSection(main._layout_name_drawer_list);
		}
		mostCurrent.drawerList.ClearAllLayouts();

		mostCurrent.drawerList.AddLayout(main._layout_name_drawer_header,
				"drawerULV_Header_LayoutCreator", "", main.groupCount,
				true);
		mostCurrent.drawerList.AddLayout(main._layout_name_drawer_item,
				"drawerULV_Item_LayoutCreator", "drawerULV_Item_ContentFiller",
				mostCurrent.settings.currentLayoutHeightItem, true);
		mostCurrent.drawerList.AddLayout(
				main._layout_name_drawer_divider,
				"drawerULV_Divider_LayoutCreator",
				"drawerULV_Divider_ContentFiller", main.selectedCount, false);

		mostCurrent.drawerList.ClearContent(mostCurrent.activityBA);
		// Header drawer
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_header,
				mostCurrent.settings._list_id_header);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_divider,
				mostCurrent.settings._list_id_spacer);

		// Add the Shopping lists
		// We need to find the active list so that it can be selected afterwards
		int previousItemCounter=0;
		// In manual order the section must exist before the loop adds lists to it. Lists are then
		// sorted by menu index, otherwise by name, and the loop order follows that sort.
		if (mostCurrent.settings.listOrder == mostCurrent.settings._list_order_manual) {
			mostCurrent.drawerList.AddSection(main._layout_name_drawer_list,
					"", main._layout_name_drawer_item, "");
			mostCurrent.settings.sortListsByMenuIndex(mostCurrent.activityBA);
		} else {
			mostCurrent.settings.sortListsByName(mostCurrent.activityBA);
		}
		int listIdCounter=0;
		BA.IterableList lists = mostCurrent.settings.shoplists;
		int listCount = lists.getSize();
		for (int listIndex = 0; listIndex < listCount; listIndex++) {
			shoplister._shoplist mylist = (shoplister._shoplist) lists.Get(listIndex);
			//Manual list order puts the lists into their own section
			if (mostCurrent.settings.listOrder == mostCurrent.settings._list_order_manual) {
				mostCurrent.drawerList.AddItemToSection(mylist.ID, main._layout_name_drawer_list);
			} else {
				mostCurrent.drawerList.AddItem(main._layout_name_drawer_item, mylist.ID);
			}
			// The counter is raised before the comparison, so the first list stores 1. That leaves
			// 0 to mean the current list was not found, in which case nothing is selected.
			previousItemCounter++;
			//Check for the current list
			if (mylist.ID == mostCurrent.settings.currentShopListID) {
				listIdCounter = previousItemCounter;
			}
		}
		if (listIdCounter>0) {
			mostCurrent.drawerList.SetSelected(listIdCounter,true);
		}

		// Add divider, new list, import, backup, divider, settings, divider, tips, about and test
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_divider,
				mostCurrent.settings._list_id_divider);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent.settings._list_id_new);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent.settings._list_id_import);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent.settings._list_id_backup);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_divider,
				mostCurrent.settings._list_id_divider);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent.settings._list_id_settings);

		mostCurrent.drawerList.AddItem(main._layout_name_drawer_divider,
				mostCurrent.settings._list_id_divider);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent.settings._list_id_tips);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent.settings._list_id_about);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent.settings._list_id_test);

		return "";
	}

	/**
	 * Colours, sizes and stacks the finished panel's icon, text, reset button and label, in that
	 * order.
	 */
	public static String layoutFinishedViews() throws Exception{
		StringUtils stringSizer=new StringUtils();
		mostCurrent._finishedpanel.setColor(mostCurrent.settings.colorBackgroundTint);
		mostCurrent._finishedicon.setTextColor(mostCurrent.settings.colorTextTint);
		// Text sizes scale from accessibilityCount, with the icon three times the base size and
		// the button and label 1 and 3 steps smaller. For example, a count of 20 and a scale of 2
		// give 30, 10, 9.5 and 8.5. The double casts keep the fraction instead of integer
		// division.
		mostCurrent._finishedicon.setTextSize((float) ((double) (3*mostCurrent.settings.accessibilityCount)/(double) mostCurrent.settings.accessibilityScale));
		// Height is measured after the text size is set, because the measurement uses the view's
		// current size.
		mostCurrent._finishedicon.setHeight(stringSizer.MeasureMultilineTextHeight(mostCurrent._finishedicon.getObject(), BA.ObjectToCharSequence(mostCurrent._finishedicon.getText())));
		mostCurrent._finishedtext.setTextColor(mostCurrent.settings.colorTextTint);
		mostCurrent._finishedtext.setTextSize((float) ((double) (mostCurrent.settings.accessibilityCount)/(double) mostCurrent.settings.accessibilityScale));
		// Views are stacked top to bottom, each placed below the previous one's top plus height.
		// Moving a height step after the next top step would place that view using a stale height.
		mostCurrent._finishedtext.setTop(mostCurrent._finishedicon.getTop() + mostCurrent._finishedicon.getHeight());
		mostCurrent._finishedtext.setHeight(stringSizer.MeasureMultilineTextHeight(mostCurrent._finishedtext.getObject(), BA.ObjectToCharSequence(mostCurrent._finishedtext.getText())));
		mostCurrent._resetbutton.setColor(mostCurrent.settings.getCurrentColorPair(mostCurrent.activityBA).primary);
		mostCurrent._resetbutton.setTextColor(mostCurrent.settings.colorForegroundTint);
		mostCurrent._resetbutton.setTextSize((float) ((double) (mostCurrent.settings.accessibilityCount-1)/(double) mostCurrent.settings.accessibilityScale));
		mostCurrent._resetbutton.setTop(mostCurrent._finishedtext.getTop()+mostCurrent._finishedtext.getHeight()+ Common.DipToCurrent(24));
		// Centres the button horizontally. For example, a panel 400 wide and a button 120 wide
		// give a left of 140.
		mostCurrent._resetbutton.setLeft((int)(mostCurrent._finishedpanel.getWidth()/2.0 - mostCurrent._resetbutton.getWidth()/2.0));
		mostCurrent._resetlabel.setTextColor(mostCurrent.settings.colorTextTint);
		mostCurrent._resetlabel.setTextSize((float) ((double) (mostCurrent.settings.accessibilityCount-3)/(double) mostCurrent.settings.accessibilityScale));
		mostCurrent._resetlabel.setTop(mostCurrent._resetbutton.getTop()+mostCurrent._resetbutton.getHeight()+ Common.DipToCurrent(0));
		return "";
	}

	// Counts the group's items and sets its select state to none, all or mixed
	public static String updateGroupSelectState(shoplister._shopgroup group) throws Exception {
		// Reset before counting so repeated calls don't add to a previous total.
		group.itemTotal = 0;
		BA.IterableList items = mostCurrent.settings.currentShoplist.items;
		int itemCount = items.getSize();
		int selectedItems = 0;
		for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
			shoplister._shopitem item = (shoplister._shopitem) items.Get(itemIndex);
			if (item.groupID == group.ID) {
				group.itemTotal++;
				if (item.selected) {
					selectedItems++;
				}
			}
		}
		// The first matching value wins, so an empty group (0 selected out of 0 items) counts as
		// none rather than all. A group with every item selected gives index 1 (all), and any
		// other count falls to mixed.
		switch (BA.switchObjectToInt(selectedItems, 0, group.itemTotal)) {
			case 0:
				group.selectState = mostCurrent.settings._group_selected_none;
				break;
			case 1:
				group.selectState = mostCurrent.settings._group_selected_all;
				break;
			default:
				group.selectState = mostCurrent.settings._group_selected_mixed;
				break;
		}
		return "";
	}
}
