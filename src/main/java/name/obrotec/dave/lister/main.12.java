package name.obrotec.dave.lister;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.collections.List;

import flm.b4a.ultimatelistview.UltimateListViewWrapper;

public class main extends Activity implements B4AActivity{
	public static String _layout_name_options = "";
	public static boolean _editlistpending;
	public static boolean _hasnextitem;
	public static List _rowslist;
	public static main mostCurrent;
	public static BA processBA;
	BA activityBA;
	public CompoundButtonWrapper.ToggleButtonWrapper _currentbatchtoggle = null;
	public UltimateListViewWrapper _listulv = null;
	public CompoundButtonWrapper.ToggleButtonWrapper _batchquantitytoggle = null;
	public ShopListStore _settings = null;

public static String  _quantitymenu_itemclicked(de.amberhome.actionbarhelper.MenuItemWrapper _item) throws Exception{
int _q = 0;
name.obrotec.dave.lister.ShopListStore._shopitem _m = null;
// The toggle is unchecked before the choice is read, so it ends unchecked whichever entry was
// picked, including "other" and unmatched ids.
mostCurrent._currentbatchtoggle.setChecked(anywheresoftware.b4a.keywords.Common.False);
_q = (int) (0);
// Menu entries map to quantities 1 to 6, 10 and 12, and any id not listed leaves the quantity at
// 0.
switch (BA.switchObjectToInt(_item.getId(),mostCurrent._settings._menu_1,mostCurrent._settings._menu_2,mostCurrent._settings._menu_3,mostCurrent._settings._menu_4,mostCurrent._settings._menu_5,mostCurrent._settings._menu_6,mostCurrent._settings._menu_10,mostCurrent._settings._menu_12,mostCurrent._settings._menu_other)) {
case 0: {
_q = (int) (1);
 break; }
case 1: {
_q = (int) (2);
 break; }
case 2: {
_q = (int) (3);
 break; }
case 3: {
_q = (int) (4);
 break; }
case 4: {
_q = (int) (5);
 break; }
case 5: {
_q = (int) (6);
 break; }
case 6: {
_q = (int) (10);
 break; }
case 7: {
_q = (int) (12);
 break; }
case 8: {
// The quantity stays 0 here, so nothing below runs and the chosen quantity is not applied by this
// handler.
_chooseotherquantity();
 break; }
}
;
// A quantity of 0 means no change, so the flag and the list refresh are skipped.
if (_q>0) { 
// The batch toggle sets the quantity for the selection, any other toggle for its own item
if ((mostCurrent._currentbatchtoggle).equals((Object)(mostCurrent._batchquantitytoggle))) { 
_setselectedquantity(_q);
 }else {
// The toggle's tag holds the item ID it was created for.
_m = mostCurrent._settings._getitemfromid(mostCurrent.activityBA,(int)(BA.ObjectToNumber(mostCurrent._currentbatchtoggle.getTag())),mostCurrent._settings._currentshoplist);
_m.quantity = _q;
mostCurrent._settings._setitemneeded(mostCurrent.activityBA,_m,anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._settings._isfileproviderready = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._listulv.RefreshContent();
 };
return "";
}
public static String  _quantitytoggle_click() throws Exception{
name.obrotec.dave.lister.ShopListStore._shopitem _m = null;
// Remembers which toggle opened the menu, so the quantity menu handler knows whether to change the
// selection or one item.
mostCurrent._currentbatchtoggle = (anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper(), (android.widget.ToggleButton)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_m = mostCurrent._settings._getitemfromid(mostCurrent.activityBA,(int)(BA.ObjectToNumber(mostCurrent._currentbatchtoggle.getTag())),mostCurrent._settings._currentshoplist);
// The tapped item's ID is stored before the layouts are rebuilt.
mostCurrent._settings._lastloadedcount = _m.ID;
_addlistlayouts();
return "";
}
/**
 * Returns the map's keys in key order, leaving out the key equal to _layout_name_options; an empty
 * map gives an empty list.
 */
public static anywheresoftware.b4a.objects.collections.List  _getkeysexceptlayout(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
String _k = "";
int _i = 0;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
{
final int step3 = 1;
final int limit3 = (int) ((_m.Keys().getSize()-1));
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_k = BA.ObjectToString(_m.Keys().Get(_i));
if (_k.equals(_layout_name_options)==anywheresoftware.b4a.keywords.Common.False) { 
_l.Add((Object)(_k));
 };
 }
};
return _l;
}
/**
 * Same as _getkeysexceptlayout, but also leaves out keys whose value is -1.
 */
public static anywheresoftware.b4a.objects.collections.List  _getkeyswithvalues(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
String _k = "";
int _i = 0;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
{
final int step3 = 1;
final int limit3 = (int) ((_m.Keys().getSize()-1));
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_k = BA.ObjectToString(_m.Keys().Get(_i));
if (_k.equals(_layout_name_options)==anywheresoftware.b4a.keywords.Common.False) { 
// A value of -1 marks a key without a value
if (-1!=BA.ObjectToNumber(_m.Get((Object)(_k)))) { 
_l.Add((Object)(_k));
 };
 };
 }
};
return _l;
}
public static String  _removeallsections() throws Exception{
anywheresoftware.b4a.objects.collections.Map _sectionmap = null;
anywheresoftware.b4a.BA.IterableList _keys = null;
int _i = 0;
String _key = "";
_sectionmap = new anywheresoftware.b4a.objects.collections.Map();
_sectionmap = mostCurrent._listulv.GetSectionsMap();
// The keys are read once, before any section is removed.
_keys = _sectionmap.Keys();
{
final int step4 = 1;
final int limit4 = (int) ((_keys.getSize()-1));
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_key = BA.ObjectToString(_keys.Get(_i));
// A failed removal is logged and the loop goes on to the next key, so one bad section does not
// stop the rest.
try {
mostCurrent._listulv.RemoveSection(_key);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("442663945","listULV.RemoveSection crashed: "+_key,anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogImpl("442663946","LastException: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 }
};
// The map is read again, so the check below sees what is left after all removals.
_sectionmap = mostCurrent._listulv.GetSectionsMap();
// Report sections that could not be removed
if (_sectionmap.getSize()>0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("442663951","removeAllSections: sectionMap.Size after = "+BA.NumberToString(_sectionmap.getSize()),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
return "";
}
public static String  _resetbutton_click() throws Exception{
_resetlist(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _reloaditems(boolean _needed) throws Exception{
int _i = 0;
name.obrotec.dave.lister.ShopListStore._shopitem _m = null;
// The rows are cleared before the items change, so they can be rebuilt from the new state.
_rowslist.Clear();
{
final int step2 = 1;
final int limit2 = (int) ((mostCurrent._settings._currentshoplist.items.getSize()-1));
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_m = (name.obrotec.dave.lister.ShopListStore._shopitem)(mostCurrent._settings._currentshoplist.items.Get(_i));
mostCurrent._settings._setitemneeded(mostCurrent.activityBA,_m,_needed);
// Clearing the needed flag also clears crossedOut, so items do not stay crossed out after a reset.
if (_needed==anywheresoftware.b4a.keywords.Common.False) { 
_m.crossedOut = anywheresoftware.b4a.keywords.Common.False;};
 }
};
// Edit mode refreshes the list in place, while other modes rebuild it.
if (mostCurrent._settings._currentshoplist.mode==mostCurrent._settings._mode_edit) { 
mostCurrent._listulv.RefreshContent();
_applystyling();
_refreshbatchcontrols();
 }else {
_refreshlistview();
 };
mostCurrent._settings._isfileproviderready = anywheresoftware.b4a.keywords.Common.True;
return "";
}
// Returns the trimmed lines of the text in reverse order, each followed by a line break
public static String  _reverselines(String _lines) throws Exception{
String _reversedlines = "";
String _aline = "";
int _ix = 0;
_reversedlines = "";
// Each pass trims the remaining text and takes its first line. Blank lines and surrounding spaces
// are lost, and text with only whitespace gives "". For example, "a" CRLF "b" CRLF "c" gives "c"
// CRLF "b" CRLF "a" CRLF.
while (_lines.trim().equals("")==anywheresoftware.b4a.keywords.Common.False) {
_aline = "";
_ix = _lines.trim().indexOf(anywheresoftware.b4a.keywords.Common.CRLF);
if (_ix==-1) { 
_aline = _lines.trim();
_lines = "";
 }else {
_aline = _lines.trim().substring((int) (0),_ix);
// Skips one character after the line, which is the whole CRLF separator.
_lines = _lines.trim().substring((int) (_ix+1));
 };
_reversedlines = _aline+anywheresoftware.b4a.keywords.Common.CRLF+_reversedlines;
 }
;
return _reversedlines;
}
public static String  _searchbutton_click() throws Exception{
_setsearchvisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _searchclosebutton_click() throws Exception{
_setsearchvisible(anywheresoftware.b4a.keywords.Common.False);
// Cleared before the refresh, so the rebuilt list does not use it.
_hasnextitem = anywheresoftware.b4a.keywords.Common.False;
_refreshlistview();
return "";
}
public static String  _searchmet_textchanged(String _oldtext,String _newtext) throws Exception{
// No refresh while a list edit is pending.
if (anywheresoftware.b4a.keywords.Common.Not(_editlistpending)) { 
_refreshlistview();
_stylenotespanel();
 };
return "";
}
public static String  _sectionexpandbutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
name.obrotec.dave.lister.ShopListStore._shopgroup _groupm = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Section buttons carry the group ID in their tag.
_groupm = mostCurrent._settings._getgroupfromid(mostCurrent.activityBA,(int)(BA.ObjectToNumber(_b.getTag())));
// Edit mode and use mode keep their own expanded state per group
if (mostCurrent._settings._currentshoplist.mode==mostCurrent._settings._mode_edit) { 
_groupm.expandEdit = anywheresoftware.b4a.keywords.Common.Not(_groupm.expandEdit);
if (_groupm.expandEdit) { 
_expandgroup(_groupm);
 }else {
_collapsegroup(_groupm);
 };
 }else {
_groupm.expandUse = anywheresoftware.b4a.keywords.Common.Not(_groupm.expandUse);
if (_groupm.expandUse) { 
_expandgroup(_groupm);
 }else {
_collapsegroup(_groupm);
 };
 };
return "";
}
public static String  _sectionnewbutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._edit_item._newitemgroupid = (int) (BA.ObjectToNumber(_b.getTag()));
// Set to _no_value before the editor opens, for an item added to the group in the tag.
mostCurrent._settings._lastloadedcount = mostCurrent._settings._no_value;
_openitemeditor();
return "";
}
public static String  _setallselected(boolean _selected) throws Exception{
name.obrotec.dave.lister.ShopListStore._shopitem _m = null;
{
final anywheresoftware.b4a.BA.IterableList group1 = mostCurrent._settings._currentshoplist.items;
final int groupLen1 = group1.getSize()
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
_m = (name.obrotec.dave.lister.ShopListStore._shopitem)(group1.Get(index1));
_m.selected = _selected;
 }
};
// The refresh runs once, after every item has been changed.
_refreshafterselection();
return "";
}
public static String  _selectedheaderbutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
name.obrotec.dave.lister.ShopListStore._shopgroup _groupm = null;
boolean _isselected = false;
name.obrotec.dave.lister.ShopListStore._shopitem _m = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_groupm = mostCurrent._settings._getgroupfromid(mostCurrent.activityBA,(int)(BA.ObjectToNumber(_b.getTag())));
_isselected = anywheresoftware.b4a.keywords.Common.True;
// A group with no or some items selected becomes fully selected, a fully selected one is cleared
switch (BA.switchObjectToInt(_groupm.selectState,mostCurrent._settings._group_selected_none,mostCurrent._settings._group_selected_mixed)) {
case 0: 
case 1: {
_groupm.selectState = mostCurrent._settings._group_selected_all;
 break; }
default: {
_groupm.selectState = mostCurrent._settings._group_selected_none;
_isselected = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
{
final anywheresoftware.b4a.BA.IterableList group9 = mostCurrent._settings._currentshoplist.items;
final int groupLen9 = group9.getSize()
;int index9 = 0;
;
for (; index9 < groupLen9;index9++){
_m = (name.obrotec.dave.lister.ShopListStore._shopitem)(group9.Get(index9));
// Only items of the tapped header's group are changed, and the tag is read again for each item.
if (_m.groupID==(int)(BA.ObjectToNumber(_b.getTag()))) { 
_m.selected = _isselected;
 };
 }
};
_refreshbatchcontrols();
mostCurrent._listulv.RefreshContent();
return "";
}
public static String  _selecteditembutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
name.obrotec.dave.lister.ShopListStore._shopitem _m = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_m = mostCurrent._settings._getitemfromid(mostCurrent.activityBA,(int)(BA.ObjectToNumber(_b.getTag())),mostCurrent._settings._currentshoplist);
_m.selected = anywheresoftware.b4a.keywords.Common.Not(_m.selected);
// The group's select state is worked out again after the item flips, so the header matches its
// items.
_updategroupselectstate(mostCurrent._settings._getgroupfromid(mostCurrent.activityBA,_m.groupID));
_refreshbatchcontrols();
mostCurrent._listulv.RefreshContent();
return "";
}
}
