package name.obrotec.dave.lister;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;

public static String _layout_name_options = "";
public static String _layout_name_item = "";
public static String _layout_name_header = "";
public static String _layout_name_footer = "";
public static int _offset_options = 0;
public static boolean editListPending = false;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _listulv = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper drawerList = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper currentBatchToggle = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _batchquantitytoggle = null;
public de.amberhome.navdrawer.NavigationDrawer drawer = null;
public de.amberhome.navdrawer.SlideDrawableWrapper drawerToggle = null;
public edit_list _edit_list = null;
public name.obrotec.dave.lister.ShopListStore settings = null;
public static int headerHeight = 0;
public static int optionsHeight = 0;
public static int pendingCount = 0;
public static String  _addlistlayouts() throws Exception{
// only the item layout is created with the copy flag set
mostCurrent._listulv.AddLayout(_layout_name_options,"listULV_Options_LayoutCreator","",optionsHeight,false);
mostCurrent._listulv.AddLayout(_layout_name_header,"listULV_Header_LayoutCreator","listULV_Header_ContentFiller",headerHeight,false);
mostCurrent._listulv.AddLayout(_layout_name_item,"listULV_Item_LayoutCreator","listULV_Item_ContentFiller",mostCurrent.settings._currentlayoutheight_item,true);
mostCurrent._listulv.AddLayout(_layout_name_footer,"listULV_Footer_LayoutCreator","",pendingCount,false);
return "";
}
public static String  _addlistsection() throws Exception{
mostCurrent._listulv.AddSection(_layout_name_options,"",_layout_name_options,"");
// The options section holds one item, placed at _offset_options.
mostCurrent._listulv.AddItemToSection(_offset_options,_layout_name_options);
return "";
}
public static String  _updateawakestate() throws Exception{
// keep the screen awake while editing and/or using the list, depending on the setting
switch (BA.switchObjectToInt(mostCurrent.settings.awakeState,mostCurrent.settings._awake_edit_use,mostCurrent.settings._awake_use)) {
case 0: {
anywheresoftware.b4a.phone.Phone.PhoneWakeState.KeepAlive(processBA,false);
mostCurrent._editawakelabel.setVisible(Common.True);
mostCurrent._useawakelabel.setVisible(Common.True);
 break; }
case 1: {
// In use-only mode the keep-alive is released while editing and kept otherwise.
if (mostCurrent.settings.currentShoplist.mode==mostCurrent.settings._mode_edit) { 
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleaseKeepAlive();
 }else {
anywheresoftware.b4a.phone.Phone.PhoneWakeState.KeepAlive(processBA,false);
 };
mostCurrent._editawakelabel.setVisible(Common.False);
mostCurrent._useawakelabel.setVisible(Common.True);
 break; }
default: {
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleaseKeepAlive();
mostCurrent._editawakelabel.setVisible(Common.False);
mostCurrent._useawakelabel.setVisible(Common.False);
 break; }
}
;
return "";
}
public static String  _setselectedquantity(int _quantity) throws Exception{
name.obrotec.dave.lister.ShopListStore._shopitem _si = null;
int _counted = 0;
int _i = 0;
_counted = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent.settings.currentShoplist.items.getSize()-1);
// An empty list runs no passes, and the toast then reports 0.
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_si = (name.obrotec.dave.lister.ShopListStore._shopitem)(mostCurrent.settings.currentShoplist.items.Get(_i));
if (_si.selected) { 
_counted = (int) (_counted+1);
_si.quantity = _quantity;
 };
 }
};
// The view is redrawn once, after every selected quantity has been changed.
_refreshlistview();
Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_counted)+" quantities set to "+BA.NumberToString(_quantity)),Common.False);
mostCurrent.settings.isFileProviderReady = Common.True;
return "";
}
public static String  _batchclosebutton_click() throws Exception{
_showbatch(Common.False);
return "";
}
public static void  _batchdeletebutton_click() throws Exception{
// The resumable sub runs until its first wait and then returns, so this handler does not block.
ResumableSub_batchDeleteButton_Click rsub = new ResumableSub_batchDeleteButton_Click(null);
rsub.resume(processBA, null);
}
public static String  _batchgrouptoggle_click() throws Exception{
_togglebatchgroup();
return "";
}
public static String  _batchneededtoggle_click() throws Exception{
_togglebatchneeded();
return "";
}
public static String  _batchquantitytoggle_click() throws Exception{
// The pressed toggle is recorded before the shared toggle routine runs.
mostCurrent.currentBatchToggle = mostCurrent._batchquantitytoggle;
_togglebatchquantity();
return "";
}
public static String  _batchselectallbutton_click() throws Exception{
_setitemsselected(Common.True);
_refreshlistview();
_refreshbatchcontrols();
return "";
}
public static String  _batchselectmixedbutton_click() throws Exception{
// Mixed selection does the same as select all.
_batchselectallbutton_click();
return "";
}
public static String  _batchselectnonebutton_click() throws Exception{
_setitemsselected(Common.False);
_refreshlistview();
_refreshbatchcontrols();
return "";
}
public static void  _checkforlastcrossoff() throws Exception{
// Returns at the sub's first wait, and the rest runs later.
ResumableSub_checkForLastCrossOff rsub = new ResumableSub_checkForLastCrossOff(null);
rsub.resume(processBA, null);
}
public static void  _cleanfab_click() throws Exception{
// Returns at the sub's first wait, and the rest runs later.
ResumableSub_cleanFAB_Click rsub = new ResumableSub_cleanFAB_Click(null);
rsub.resume(processBA, null);
}
public static String  _removegroupitems(name.obrotec.dave.lister.ShopListStore._shopgroup _group) throws Exception{
int _p = 0;
int _n = 0;
int _i = 0;
// The count is read once, before any removal, because the section shrinks as rows go. A group with
// no rows runs the loop zero times.
_p = mostCurrent._listulv.GetFirstItemPositionOfSection(_group.name);
_n = mostCurrent._listulv.NumberOfItemsInSection(_group.name);
// removing at the same position shifts the following items up
{
final int step3 = 1;
final int limit3 = _n;
for (_i = (int) (1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
mostCurrent._listulv.RemoveItemAt(_p);
 }
};
return "";
}
public static int  _getlistitemcount() throws Exception{
// Edit mode counts the rows in the list view. The other modes count from the store: needed items
// only when completed items are removed, otherwise needed plus crossed items.
if (mostCurrent.settings.currentShoplist.mode==mostCurrent.settings._mode_edit) { 
if (true) return mostCurrent._listulv.NumberOfItems();
 }else if(mostCurrent.settings.currentShoplist.removeCompleted) { 
if (true) return mostCurrent.settings._countneededitems(mostCurrent.activityBA,mostCurrent.settings.currentShoplist);
 }else {
if (true) return mostCurrent.settings._countneededorcrosseditems(mostCurrent.activityBA,mostCurrent.settings.currentShoplist);
 };
return 0;
}
/**
 * Counts the non-blank lines. Each remainder is trimmed, so blank lines and surrounding whitespace
 * are never counted, and empty or whitespace-only input gives 0. For example, "a", CRLF, CRLF, "b"
 * counts 2.
 */
public static int  _countlines(String _long_string) throws Exception{
String _astring = "";
int _count = 0;
int _p = 0;
_astring = _long_string.trim();
_count = (int) (0);
while (Common.Not(_astring.trim().equals(""))) {
_p = _astring.trim().indexOf(Common.CRLF);
if (_p==-1) { 
_astring = "";
 }else {
// Cuts just past the separator. The trim on the next pass drops whatever is left of it.
_astring = _astring.trim().substring((int) (_p+1));
 };
_count = (int) (_count+1);
 }
;
if (true) return _count;
return 0;
}
public static anywheresoftware.b4a.objects.LabelWrapper  _createitemlabel(int _align) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lab = null;
_lab = new anywheresoftware.b4a.objects.LabelWrapper();
_lab.Initialize(mostCurrent.activityBA,"");
// Vertical centring is always applied. The caller only picks the horizontal alignment.
_lab.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,_align));
_lab.setTypeface(mostCurrent.settings._font_material.getObject());
_lab.setTextSize((float) (mostCurrent.settings.accessibilityLevel/mostCurrent.settings.accessibilityScale));
_lab.setPadding(new int[]{Common.DipToCurrent((int) (10)),(int) (0),Common.DipToCurrent((int) (10)),(int) (0)});
_lab.setVisible(Common.False);
// Alphabetic and manual sort orders get the selected tint, and every other order gets the
// background tint.
if (mostCurrent.settings._getsortorder(mostCurrent.activityBA,mostCurrent.settings.currentShoplist)==mostCurrent.settings._sort_alpha || mostCurrent.settings._getsortorder(mostCurrent.activityBA,mostCurrent.settings.currentShoplist)==mostCurrent.settings._sort_manual) { 
_lab.setColor(mostCurrent.settings._colorselectedtint);
 }else {
_lab.setColor(mostCurrent.settings._colorbackgroundtint);
 };
if (true) return _lab;
return null;
}
public static String  _setupnavigationdrawer() throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _nbd = null;
// The drawer is as wide as the activity minus one icon size, capped at 450dip. On a 1080 px screen
// with a 168 px icon at density 3, the cap is 1350 px and the drawer gets 912 px.
mostCurrent.drawer.Initialize(mostCurrent.activityBA,"navDrawer",(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),(int) (Common.Min(mostCurrent._activity.getWidth()-mostCurrent.settings._icon_size1,Common.DipToCurrent((int) (450)))));
mostCurrent.drawer.setFitsSystemWindows(Common.True);
_nbd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_nbd.Initialize(mostCurrent.settings._createshadowedglyphbitmap(mostCurrent.activityBA,mostCurrent.settings._icon_menu,Colors.Gray,(int) (24),Common.DipToCurrent((int) (48)),Common.False).getObject());
mostCurrent.drawerToggle.Initialize(_nbd.getObject());
mostCurrent.drawerList.Initialize(mostCurrent.activityBA,(byte) 0,0,"","drawerULV");
mostCurrent.drawerList.setDividerHeight(0);
// Clicking selects a row, and at least one row always stays selected.
mostCurrent.drawerList.setSelectionMode(1);
mostCurrent.drawerList.setAtLeastOneSelection(Common.True);
mostCurrent.drawerList.setSelectWithClick(Common.True);
mostCurrent.drawer.getNavigationPanel().AddView(mostCurrent.drawerList.getObject(),(int) (0),(int) (0),mostCurrent.drawer.getNavigationPanel().getWidth(),mostCurrent.drawer.getNavigationPanel().getHeight());
// The main layout goes into the drawer's content panel, so it can only load after the drawer has
// taken over the activity's view.
mostCurrent.drawer.getContentPanel().LoadLayout("main",mostCurrent.activityBA);
return "";
}
public static String  _createnewlist() throws Exception{
mostCurrent.settings._soundplaycount = mostCurrent.settings._edit_list_new;
// The flag and the sound count are set before the edit_list activity is started.
editListPending = Common.True;
Common.StartActivity(processBA,mostCurrent._edit_list.getObject());
return "";
}
}
