package name.obrotec.dave.lister;
import anywheresoftware.b4a.BA;

import java.util.Arrays;

public class ShopListStore {
public static int _no_value = 0;
public static int _add_prepend = 0;
public static int _add_append = 0;
public static int _add_by_setting = 0;
public static _shoplist _currentshoplist = null;
public static int _addmode = 0;

public static class _shopitem{
public boolean IsInitialized;
public int ID;
public boolean needed;
public String name;
public int quantity;
public int groupID;
public String note;
public int manualIndex;
public int manualGroupIndex;
public boolean crossedOut;
public boolean selected;
public void Initialize() {
IsInitialized = true;
ID = 0;
needed = false;
name = "";
quantity = 0;
groupID = 0;
note = "";
manualIndex = 0;
manualGroupIndex = 0;
crossedOut = false;
selected = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _shoplist{
public boolean IsInitialized;
public int ID;
public String name;
public anywheresoftware.b4a.objects.collections.List groups;
public anywheresoftware.b4a.objects.collections.List items;
public int mode;
public int sortOrderEdit;
public int sortOrderUse;
public int highestItemID;
public int highestGroupID;
public int iconIndex;
public boolean showQuantity;
public boolean showNote;
public boolean removeCompleted;
public boolean groupExpand;
public long updatedTime;
public int menuIndex;
public void Initialize() {
this.IsInitialized = true;
this.ID = 0;
this.name = "";
this.groups = new anywheresoftware.b4a.objects.collections.List();
this.items = new anywheresoftware.b4a.objects.collections.List();
this.mode = 0;
this.sortOrderEdit = 0;
this.sortOrderUse = 0;
this.highestItemID = 0;
this.highestGroupID = 0;
this.iconIndex = 0;
this.showQuantity = false;
this.showNote = false;
this.removeCompleted = false;
this.groupExpand = false;
this.updatedTime = 0;
this.menuIndex = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _shopgroup{
public boolean IsInitialized;
public int ID;
public String name;
public int colorIndex;
public boolean expandEdit;
public boolean expandUse;
public int itemTotal;
public int selectState;
public int groupIndex;
public void Initialize() {
IsInitialized = true;
ID = 0;
name = "";
colorIndex = 0;
expandEdit = false;
expandUse = false;
itemTotal = 0;
selectState = 0;
groupIndex = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _fonticon{
public boolean IsInitialized;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper font;
public int ID;
public int resize;
public void Initialize() {
IsInitialized = true;
font = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
ID = 0;
resize = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Adds one item to the given list and returns its ID, either the one passed in or a new one from
 * _nextitemid. The item always goes to the end of items, so its display position is held only in
 * manualIndex and manualGroupIndex.
 */
public static int  _additem(BA ba,ShopListStore._shoplist _shoplist,int _itemid,String _name,boolean _needed,int _quantity,int _groupid,String _note,int _manualindex,int _manualgroupindex,boolean _crossedout) throws Exception{
ShopListStore._shopitem _tempitem = null;
_tempitem = new ShopListStore._shopitem();
_tempitem.Initialize();
if ((_itemid==_no_value)) { 
_tempitem.ID = _nextitemid(ba);}
else {
_tempitem.ID = _itemid;};
_tempitem.name = _name;
_setitemneeded(ba,_tempitem,_needed);
_tempitem.quantity = _quantity;
_tempitem.groupID = _groupid;
_tempitem.note = _note;
// _add_by_setting defers to the current _addmode, so the switch below sees prepend, append or an
// explicit index.
if (_manualindex==_add_by_setting) { 
_manualindex = _addmode;
 };
// 0: prepend, 1: append, otherwise the given index is used as is
switch (BA.switchObjectToInt(_manualindex,_add_prepend,_add_append)) {
case 0: {
// Existing items shift up by one before the new item takes index 0, which keeps the indexes
// unique.
_incrementmanualindexes(ba,_shoplist);
_tempitem.manualIndex = (int) (0);
 break; }
case 1: {
// This is read before the Add below, so with 5 items the new one gets index 5, one past the last.
_tempitem.manualIndex = _shoplist.items.getSize();
 break; }
default: {
_tempitem.manualIndex = _manualindex;
 break; }
}
;
if (_manualgroupindex==_add_by_setting) { 
_manualgroupindex = _addmode;
 };
switch (BA.switchObjectToInt(_manualgroupindex,_add_prepend,_add_append)) {
case 0: {
// Only items in the same group shift; other groups keep their order.
_incrementmanualgroupindexes(ba,_shoplist,_tempitem.groupID);
_tempitem.manualGroupIndex = (int) (0);
 break; }
case 1: {
// The count is taken before the item is added, so it lands after the group's current items.
_tempitem.manualGroupIndex = _countitemsingroup(ba,_groupid,_shoplist);
 break; }
default: {
_tempitem.manualGroupIndex = _manualgroupindex;
 break; }
}
;
_tempitem.crossedOut = _crossedout;
_tempitem.selected = anywheresoftware.b4a.keywords.Common.False;
_shoplist.items.Add((Object)(_tempitem));
return _tempitem.ID;
}
public static int  _getshadedcolor(BA ba,int _groupid,int _shadeoffset) throws Exception{
int[] _argbint = null;
_argbint = _splitargbcomponents(ba,_groupid);
// keeps alpha, shifts red, green and blue by the offset, not below 0
return anywheresoftware.b4a.keywords.Common.Colors.ARGB(_argbint[(int) (0)],(int) (anywheresoftware.b4a.keywords.Common.Max(_argbint[(int) (1)]+_shadeoffset,0)),(int) (anywheresoftware.b4a.keywords.Common.Max(_argbint[(int) (2)]+_shadeoffset,0)),(int) (anywheresoftware.b4a.keywords.Common.Max(_argbint[(int) (3)]+_shadeoffset,0)));
}
public static String  _joinstrings(BA ba,String[] _parts,String _separator) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
// No parts gives "", and a single part is returned without any separator.
if (_parts.length==0) { 
return "";};
if (_parts.length==1) { 
return _parts[(int) (0)];};
_sb.Initialize();
_sb.Append(_parts[(int) (0)]);
{
final int step4 = 1;
final int limit4 = (int) (_parts.length-1);
_i = (int) (1) ;
// The separator goes before each part after the first, so {"a","b","c"} with "," gives "a,b,c".
for (;_i <= limit4 ;_i = _i + step4 ) {
_sb.Append(_separator+_parts[_i]);
 }
};
return _sb.ToString();
}
/**
 * Callers read these fields by position, so the order is fixed. Quantity and the booleans become
 * text, and the three index fields are shifted to start at 1.
 */
public static String[]  _getitemfields(BA ba,ShopListStore._shopitem _item) throws Exception{
String[] _result = null;
_result = new String[(int) (9)];
;
Arrays.fill(_result,"");
_result[0] = _item.name;
_result[1] = BA.NumberToString(_item.quantity);
_result[2] = BA.ObjectToString(_item.needed);
_result[3] = BA.NumberToString(_item.manualIndex+1);
_result[4] = _item.note;
_result[5] = _getgroupnamefromid(ba,_item.groupID);
// The group position is looked up in _currentshoplist, not in a list passed in.
_result[6] = BA.NumberToString((_findgroupindex(ba,ShopListStore._currentshoplist,_item.groupID)+1));
_result[7] = BA.NumberToString(_item.manualGroupIndex+1);
_result[8] = BA.ObjectToString(_item.crossedOut);
return _result;
}
public static ShopListStore._fonticon  _createfonticon(BA ba,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font,int _id,int _resize) throws Exception{
ShopListStore._fonticon _f = null;
_f = new ShopListStore._fonticon();
_f.Initialize();
_f.font = _font;
_f.ID = _id;
_f.resize = _resize;
return _f;
}
public static String  _getgrouplabel(BA ba,ShopListStore._shopgroup _group) throws Exception{
int _missingitemcount = 0;
_missingitemcount = _countneededitemsingroup(ba,_group);
// appends the count of needed items, if any
if (_missingitemcount>0) { 
// A group "Dairy" with 3 needed items shows as "Dairy (3)".
return _group.name+" ("+BA.NumberToString(_missingitemcount)+")";}
else {
return _group.name;}
}
}
