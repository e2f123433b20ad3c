package name.obrotec.dave.lister;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

public class main extends Activity implements B4AActivity{
	public static int _pendingaction;
	public static main mostCurrent;
	public static BA processBA;
	BA activityBA;
	public PanelWrapper _titlepanel = null;
	public UltimateListViewWrapper _listulv = null;
	public PanelWrapper _sidebarpanel = null;
	public PanelWrapper _waitpanel = null;
	public PanelWrapper _finishedpanel = null;
	public LabelWrapper _nolistlabel = null;
	public ShopListStore shopSettings = null;

	/**
	 * Rebuilds the list view for the current shop list. It always returns an empty string.
	 */
	public static String _updateshoplistview() throws Exception{
// A dark resulting theme selects list style 1, and any other theme selects style 2.
if ((mostCurrent.shopSettings.getResultingTheme(mostCurrent.activityBA)==mostCurrent.shopSettings._theme_dark)) { 
mostCurrent._listulv.SetStyle(mostCurrent.activityBA,(byte) 1);
 }else {
mostCurrent._listulv.SetStyle(mostCurrent.activityBA,(byte) 2);
 };
mostCurrent._listulv.setDividerHeight(mostCurrent.shopSettings.currentUlvDividerHeight);
if (mostCurrent.shopSettings.currentShoplist.mode==mostCurrent.shopSettings._mode_use) { 
 // nothing left to show: show the finished panel instead of the list
if ((mostCurrent.shopSettings.currentShoplist.removeCompleted && mostCurrent.shopSettings.countNeededItems(mostCurrent.activityBA,mostCurrent.shopSettings.currentShoplist)==0) || (!mostCurrent.shopSettings.currentShoplist.removeCompleted && mostCurrent.shopSettings.countNeededOrCrossedItems(mostCurrent.activityBA,mostCurrent.shopSettings.currentShoplist)==0)) { 
mostCurrent._listulv.setVisible(false);
mostCurrent._nolistlabel.setVisible(false);
// List state is reset before the finished panel is shown. This path returns early, so it skips
// sorting, repopulating and the wait panel.
_resetliststate();
mostCurrent._finishedpanel.setVisible(true);
_applystyling();
_configuresidebar();
_refreshcontrols();
_setlistenabled(false);
if (true) return "";
 };
 };
mostCurrent._finishedpanel.setVisible(false);
// The wait panel covers the list while it is rebuilt and is sent back only at the end of the
// normal path.
mostCurrent._waitpanel.BringToFront();
_applystyling();
// Items are sorted before they are populated, so the rows follow the sort order.
mostCurrent.shopSettings.sortShoplistItems(mostCurrent.activityBA,mostCurrent.shopSettings.currentShoplist,mostCurrent.shopSettings._sort_auto);
if (mostCurrent.shopSettings.currentShoplist.mode==mostCurrent.shopSettings._mode_use) { 
// Outside use mode this flag keeps its previous value.
mostCurrent.shopSettings.isFileImportPending = mostCurrent.shopSettings.hasItemNotes(mostCurrent.activityBA);
 };
_populatelistitems();
// Old content and layouts are cleared before the layouts are added again.
mostCurrent._listulv.ClearContent(mostCurrent.activityBA);
mostCurrent._listulv.ClearAllLayouts();
_addlistlayouts();
mostCurrent._listulv.setVisible(true);
_refreshlistview();
_pendingaction = 0;
// The four constants map to cases 0 to 3 in the order listed. Any other value falls to the default
// case.
switch (BA.switchObjectToInt(mostCurrent.shopSettings.getSortOrder(mostCurrent.activityBA,mostCurrent.shopSettings.currentShoplist),mostCurrent.shopSettings._sort_alpha,mostCurrent.shopSettings._sort_group_alpha,mostCurrent.shopSettings._sort_manual,mostCurrent.shopSettings._sort_group_manual)) {
 // alphabetical
case 0: {
if (_issidebarvisible()) { 
// A visible sidebar narrows the list. For example, 1080 px of screen minus a 120 px sidebar leaves
// 960 px.
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._sidebarpanel.getWidth()));
 }else {
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
 };
_addlistitems();
ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Ungrouped orders use the second background tint for dividers, and grouped orders use the first.
_cd.Initialize(mostCurrent.shopSettings.colorBackground2Tint,(int) (0));
mostCurrent._listulv.setDividerDrawable((android.graphics.drawable.Drawable)(_cd.getObject()));
_refreshdividers();
 break; }
 // grouped, alphabetical
case 1: {
if (_issidebarvisible()) { 
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._sidebarpanel.getWidth()));
 }else {
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
 };
_addlistitems();
ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(mostCurrent.shopSettings.colorBackgroundTint,(int) (0));
mostCurrent._listulv.setDividerDrawable((android.graphics.drawable.Drawable)(_cd.getObject()));
_applygrouping();
 break; }
 // manual order, always full width
case 2: {
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
_addlistitems();
ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(mostCurrent.shopSettings.colorBackground2Tint,(int) (0));
mostCurrent._listulv.setDividerDrawable((android.graphics.drawable.Drawable)(_cd.getObject()));
_applydividerdrawable();
 break; }
 // grouped, manual order
case 3: {
if (_issidebarvisible()) { 
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._sidebarpanel.getWidth()));
 }else {
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
 };
_addlistitems();
ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(mostCurrent.shopSettings.colorBackgroundTint,(int) (0));
mostCurrent._listulv.setDividerDrawable((android.graphics.drawable.Drawable)(_cd.getObject()));
_applygrouping();
 break; }
default: {
// An unknown order adds no items, but the sidebar and controls are still refreshed below.
Common.MsgboxAsync(BA.ObjectToCharSequence("unknown sort order = "+BA.NumberToString(mostCurrent.shopSettings.getSortOrder(mostCurrent.activityBA,mostCurrent.shopSettings.currentShoplist))),BA.ObjectToCharSequence("updateShopListView"),processBA);
 break; }
}
;
// This sets the list width again from sidebar visibility, replacing the width chosen above.
_configuresidebar();
_refreshcontrols();
_refreshstatus();
_resetliststate();
mostCurrent._waitpanel.SendToBack();
return "";
}
public static String _configuresidebar() throws Exception{
if (_issidebarvisible()) { 
mostCurrent._sidebarpanel.RemoveAllViews();
ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The sidebar has square corners and a 1 px border in the second background tint.
_cd.Initialize2(mostCurrent.shopSettings.colorAlphaSidebarTint,(int) (0),(int) (1),mostCurrent.shopSettings.colorBackground2Tint);
mostCurrent._sidebarpanel.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 // sidebar spans from below the title panel to the bottom of the screen
mostCurrent._sidebarpanel.setTop(mostCurrent._titlepanel.getHeight());
mostCurrent._sidebarpanel.setHeight((int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._titlepanel.getHeight()));
// Only plain alphabetical order gets the alphabetical sidebar. Grouped alphabetical order gets the
// default one.
if (mostCurrent.shopSettings.getSortOrder(mostCurrent.activityBA,mostCurrent.shopSettings.currentShoplist)==mostCurrent.shopSettings._sort_alpha) { 
_fillsidebaralpha();
 }else {
_fillsidebardefault();
 };
mostCurrent._sidebarpanel.setVisible(true);
// The list keeps its current height and starts below the title panel.
mostCurrent._listulv.SetLayout((int) (0),(int) (mostCurrent._titlepanel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._sidebarpanel.getWidth()),mostCurrent._listulv.getHeight());
mostCurrent._sidebarpanel.BringToFront();
 }else {
mostCurrent._sidebarpanel.setVisible(false);
mostCurrent._listulv.SetLayout((int) (0),(int) (mostCurrent._titlepanel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),mostCurrent._listulv.getHeight());
 };
return "";
}
}
