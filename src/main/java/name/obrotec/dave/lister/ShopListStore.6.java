package name.obrotec.dave.lister;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;

/**
 * Holds the shopping lists and the shared helpers that read and change them. Most helpers work on
 * the static currentShoplist rather than on a list passed in, so currentShoplist must be set
 * before they are called.
 */
public class ShopListStore
{

	/**
	 * A single list. Its groups and items Lists are only created by Initialize, so a new instance
	 * must be initialized before anything iterates them.
	 */
	public static class _shoplist
	{
		public boolean IsInitialized;
		public int ID;
		public String name;
		public List groups;
		public List items;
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
			IsInitialized = true;
			ID = 0;
			name = "";
			groups = new List();
			items = new List();
			mode = 0;
			sortOrderEdit = 0;
			sortOrderUse = 0;
			highestItemID = 0;
			highestGroupID = 0;
			iconIndex = 0;
			showQuantity = false;
			showNote = false;
			removeCompleted = false;
			groupExpand = false;
			updatedTime = 0L;
			menuIndex = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	public static class _shopgroup
	{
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
	/**
	 * manualIndex and manualGroupIndex are 0-based; CSV import converts them from the 1-based
	 * numbers in the file.
	 */
	public static class _shopitem
	{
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
		}

    }
	public static int _orientation_landscape = 0;
	public static int _orientation_portrait = 0;
	public static String _text_no_group = "";
	public static int _mode_edit = 0;
	public static int _color_highlight = 0;
	public static int _no_value = 0;
	public static int _no_group_id = 0;
	public static int _int_max_value = 0;
    public static int _add_prepend = 0;
    public static int _add_append = 0;
    public static int _theme_light = 0;
    public static int _theme_dark = 0;
    public static int _theme_auto = 0;
    public static anywheresoftware.b4a.objects.collections.List shoplists = null;
    public static name.obrotec.dave.lister.ShopListStore._shoplist currentShoplist = null;
    public static int colorCount = 0;
    public static int appTheme = 0;
    public static int addMode = 0;
    public static String csvDirectory = "";
    public static String csvFileName = "";

    public static int getGroupIdForName(anywheresoftware.b4a.BA ba, String groupName) throws Exception{
        // An empty name means "no group" and skips the scan. This is the reverse of
        // getGroupNameFromId, which returns "" for an unknown ID.
        if (groupName.equals("")) return _no_group_id;
        name.obrotec.dave.lister.ShopListStore._shopgroup _g = null;
        anywheresoftware.b4a.BA.IterableList group1 = null;
        group1 = currentShoplist.groups;
{
final int step2 = 1;
final int limit2 = (int) (group1.getSize()-1);
// Group names match case-insensitively and the first match wins. With an empty group list the loop
// body never runs.
for (int x = (int) (0); (step2 > 0 && x <= limit2) || (step2 < 0 && x >= limit2); x = ((int)(0 + x + step2))  ) {
_g = (name.obrotec.dave.lister.ShopListStore._shopgroup)(group1.Get(x));
if ((_g.name.toLowerCase()).equals(groupName.toLowerCase())) { 
return _g.ID;
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("427066376","getGroupIDForName: Oops, didn't find "+groupName,anywheresoftware.b4a.keywords.Common.Colors.Red);
// An unknown name gives _no_value, which is a different value from _no_group_id for the empty
// name.
return _no_value;
}
    public static String getGroupNameFromId(anywheresoftware.b4a.BA ba, int groupID) throws Exception{
        name.obrotec.dave.lister.ShopListStore._shopgroup _g = null;
_g = name.obrotec.dave.lister.ShopListStore.getGroupFromID(ba,groupID);
if (_g== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("423265283","getGroupFromID: couldn't find group for ID = "+anywheresoftware.b4a.BA.NumberToString(groupID),anywheresoftware.b4a.keywords.Common.Colors.Red);
return "";
};
return _g.name;
}
    public static int countItemsInGroup(anywheresoftware.b4a.BA ba, int id, name.obrotec.dave.lister.ShopListStore._shoplist curList) throws Exception{
        name.obrotec.dave.lister.ShopListStore._shopitem _item = null;
        anywheresoftware.b4a.BA.IterableList item1 = null;
int _total = (int) (0);
item1 = curList.items;
{
final int step3 = 1;
final int limit3 = (int) (item1.getSize()-1);
for (int x = (int) (0); (step3 > 0 && x <= limit3) || (step3 < 0 && x >= limit3); x = ((int)(0 + x + step3))  ) {
_item = (name.obrotec.dave.lister.ShopListStore._shopitem)(item1.Get(x));
if (_item.groupID==id) { 
_total = (int) (_total+1);
 };
 }
};
return _total;
}
    public static int countNeededItemsInGroup(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shopgroup _g) throws Exception{
        name.obrotec.dave.lister.ShopListStore._shopitem _i = null;
        int _total = 0;
        anywheresoftware.b4a.BA.IterableList item1 = null;
_total = (int) (0);
item1 = currentShoplist.items;
{
final int step4 = 1;
final int limit4 = (int) (item1.getSize()-1);
for (int x = (int) (0); (step4 > 0 && x <= limit4) || (step4 < 0 && x >= limit4); x = ((int)(0 + x + step4))  ) {
_i = (name.obrotec.dave.lister.ShopListStore._shopitem)(item1.Get(x));
if (_i.groupID==_g.ID && _i.needed) { 
_total = (int) (_total+1);
 };
 }
};
return _total;
}
    public static int getGroupTotal(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
        int _total = 0;
// A map with no "groupTotal" key, or one holding the _no_value sentinel, falls back to counting.
_total = (int) (BA.ObjectToNumber(_m.GetDefault((Object)("groupTotal"),(Object)(_no_value))));
if (_total==_no_value) { 
_total = name.obrotec.dave.lister.ShopListStore.countGroups(ba,_m);};
return _total;
}
    public static name.obrotec.dave.lister.ShopListStore._shopitem getItemFromID(anywheresoftware.b4a.BA ba, int _id, name.obrotec.dave.lister.ShopListStore._shoplist _curlist) throws Exception{
        name.obrotec.dave.lister.ShopListStore._shopitem _i = null;
        anywheresoftware.b4a.BA.IterableList item1 = null;
item1 = _curlist.items;
{
final int step4 = 1;
final int limit4 = (int) (item1.getSize()-1);
for (int x = (int) (0); (step4 > 0 && x <= limit4) || (step4 < 0 && x >= limit4); x = ((int)(0 + x + step4))  ) {
_i = (name.obrotec.dave.lister.ShopListStore._shopitem)(item1.Get(x));
if (_i.ID==_id) { 
return _i;
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("423134214","getItemFromID: couldn't find item for ID = "+anywheresoftware.b4a.BA.NumberToString(_id),anywheresoftware.b4a.keywords.Common.Colors.Red);
// Returns null after logging, so callers must check before reading fields.
return (_shopitem) (anywheresoftware.b4a.keywords.Common.Null);
}
    public static int getItemTotal(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
        int _total = 0;
// Same fallback as getGroupTotal: a missing "itemTotal" key, or a stored _no_value, means the
// items are counted.
_total = (int) (BA.ObjectToNumber(_m.GetDefault((Object)("itemTotal"),(Object)(_no_value))));
if (_total==_no_value) { 
_total = name.obrotec.dave.lister.ShopListStore.countItems(ba,_m);};
return _total;
}
    public static int nextColorIndex(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shoplist _curlist) throws Exception{
        int _index = 0;
        boolean _samecol = false;
        name.obrotec.dave.lister.ShopListStore._shopgroup _g = null;
        name.obrotec.dave.lister.ShopListStore._shopgroup _lastgroup = null;
        anywheresoftware.b4a.BA.IterableList group1 = null;
_index = (int) (0);
// with no colors to try, fall through to a random pick
_samecol = anywheresoftware.b4a.keywords.Common.True;
{
final int step3 = 1;
// Tries colors in ascending order and returns the lowest index that no group in currentShoplist
// uses. For example, with colors 0 and 1 taken and colorCount 4, the result is 2.
final int limit3 = (int) (name.obrotec.dave.lister.ShopListStore.colorCount-1);
for (int x = (int) (0); (step3 > 0 && x <= limit3) || (step3 < 0 && x >= limit3); x = ((int)(0 + x + step3))  ) {
_index = x;
_samecol = anywheresoftware.b4a.keywords.Common.False;
group1 = currentShoplist.groups;
{
final int step7 = 1;
final int limit7 = (int) (group1.getSize()-1);
for (int y = (int) (0); (step7 > 0 && y <= limit7) || (step7 < 0 && y >= limit7); y = ((int)(0 + y + step7))  ) {
_g = (name.obrotec.dave.lister.ShopListStore._shopgroup)(group1.Get(y));
if (_g.colorIndex==_index) { 
_samecol = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
};
if (_samecol==anywheresoftware.b4a.keywords.Common.False) { 
break;};
 }
};
if (_samecol) { 
// This branch needs _curlist to hold at least one group, because it reads the last one.
_lastgroup = (name.obrotec.dave.lister.ShopListStore._shopgroup)(_curlist.groups.Get((int) (_curlist.groups.getSize()-1)));
// every color is in use: pick a random one that differs from the last group's
while (true) {
// Rnd's upper bound is exclusive, so the result lies in 0 to colorCount-1.
_index = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),name.obrotec.dave.lister.ShopListStore.colorCount);
if (anywheresoftware.b4a.keywords.Common.False == (_index==_lastgroup.colorIndex)) { 
break;};
 }
};
return _index;
}
    public static int getOrientation(anywheresoftware.b4a.BA ba) throws Exception{
// A square screen, where width equals height, counts as landscape.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).Width<anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).Height) { 
return _orientation_portrait;
 }else {
return _orientation_landscape;
 }
}
    public static String getPhoneModel(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
anywheresoftware.b4a.keywords.Common.LogImpl("429687810","getPhoneModel = "+_p.getModel(),0);
return _p.getModel();
}
    public static int getSectionIndex(anywheresoftware.b4a.BA ba, flm.b4a.ultimatelistview.UltimateListViewWrapper _lv, String _sectionname) throws Exception{
        int _sectionindex = 0;
        anywheresoftware.b4a.objects.collections.Map _i = null;
        String _k = "";
        anywheresoftware.b4a.BA.IterableList group2 = null;
        int index4;
        int groupLen4;
// -1 is returned when no section has this name.
_sectionindex = (int) (-1);
_i = new anywheresoftware.b4a.objects.collections.Map();
_i = _lv.GetSectionsMap();
group2 = _i.Keys();
index4 = 0;
groupLen4 = group2.getSize();
while (index4 < groupLen4) {
_k = BA.ObjectToString(group2.Get(index4));
index4++;
if (_k.equals(_sectionname)) { 
_sectionindex = (int) (BA.ObjectToNumber(_i.Get((Object)(_k))));
 };
 }
;
return _sectionindex;
}
    public static int findGroupIndex(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shoplist _theshoplist, int _groupid) throws Exception{
        name.obrotec.dave.lister.ShopListStore._shopgroup _g = null;
        anywheresoftware.b4a.BA.IterableList group1 = null;
group1 = _theshoplist.groups;
{
final int step3 = 1;
final int limit3 = (int) (group1.getSize()-1);
for (int x = (int) (0); (step3 > 0 && x <= limit3) || (step3 < 0 && x >= limit3); x = ((int)(0 + x + step3))  ) {
_g = (name.obrotec.dave.lister.ShopListStore._shopgroup)(group1.Get(x));
if (_g.ID==_groupid) { 
return _theshoplist.groups.IndexOf((Object)(_g));
 };
 }
};
// Returns _no_value when the ID is not in the list.
return _no_value;
}
    public static int getAbsoluteLeft(anywheresoftware.b4a.BA ba, JavaObject _view) throws Exception{
        anywheresoftware.b4a.objects.ConcreteViewWrapper _cvw = null;
        JavaObject _parent = null;
        int _left = 0;
// The recursion stops at the view root, which adds 0. Every other ancestor adds its own left
// offset. For example, a view at 10 inside a parent at 20 gives 30.
if (anywheresoftware.b4a.keywords.Common.GetType(_view.getObject()).equals("android.view.ViewRoot") || anywheresoftware.b4a.keywords.Common.GetType(_view.getObject()).equals("android.view.ViewRootImpl")) { 
return (int) (0);
 }else {
try {
_cvw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cvw = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cvw,(android.view.View)(_view.getObject()));
_left = _cvw.getLeft();
_parent = new JavaObject();
_parent.setObject((java.lang.Object)(_view.RunMethod("getParent",(Object[]) anywheresoftware.b4a.keywords.Common.Null)));
return (int) (_left+name.obrotec.dave.lister.ShopListStore.getAbsoluteLeft(ba,_parent));
 } 
       catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10); }
;
return name.obrotec.dave.lister.ShopListStore.getAbsoluteLeft(ba,(JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_view.RunMethod("getParent",(Object[]) anywheresoftware.b4a.keywords.Common.Null)));
 }
}
    public static int getAbsoluteTop(anywheresoftware.b4a.BA ba, JavaObject _view) throws Exception{
        anywheresoftware.b4a.objects.ConcreteViewWrapper _cvw = null;
        JavaObject _parent = null;
        int _top = 0;
// Same walk as getAbsoluteLeft, summing top offsets up to the view root.
if (anywheresoftware.b4a.keywords.Common.GetType(_view.getObject()).equals("android.view.ViewRoot") || anywheresoftware.b4a.keywords.Common.GetType(_view.getObject()).equals("android.view.ViewRootImpl")) { 
return (int) (0);
 }else {
try {
_cvw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cvw = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cvw,(android.view.View)(_view.getObject()));
_top = _cvw.getTop();
_parent = new JavaObject();
_parent.setObject((java.lang.Object)(_view.RunMethod("getParent",(Object[]) anywheresoftware.b4a.keywords.Common.Null)));
return (int) (_top+name.obrotec.dave.lister.ShopListStore.getAbsoluteTop(ba,_parent));
 } 
       catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10); }
;
return name.obrotec.dave.lister.ShopListStore.getAbsoluteTop(ba,(JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_view.RunMethod("getParent",(Object[]) anywheresoftware.b4a.keywords.Common.Null)));
 }
}
    public static int getResultingTheme(anywheresoftware.b4a.BA ba) throws Exception{
        int _t = 0;
// switchObjectToInt gives 0 for light, 1 for dark and 2 for auto. Any other appTheme value reaches
// the default case.
switch (anywheresoftware.b4a.BA.switchObjectToInt(name.obrotec.dave.lister.ShopListStore.appTheme,name.obrotec.dave.lister.ShopListStore._theme_light,name.obrotec.dave.lister.ShopListStore._theme_dark,name.obrotec.dave.lister.ShopListStore._theme_auto)) {
case 0: 
case 1: {
// Light and dark are used exactly as stored.
_t = name.obrotec.dave.lister.ShopListStore.appTheme;
 break; }
case 2: {
// system dark mode is only followed from API 29 on
if (name.obrotec.dave.lister.ShopListStore.getSdkVersion(ba)>=29) { 
if (name.obrotec.dave.lister.ShopListStore.isNightMode(ba)) { 
_t = name.obrotec.dave.lister.ShopListStore._theme_dark;
 }else {
_t = name.obrotec.dave.lister.ShopListStore._theme_light;
 };
 }else {
_t = name.obrotec.dave.lister.ShopListStore._theme_light;
 };
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("427525135","getResultingTheme: unknown value = "+anywheresoftware.b4a.BA.NumberToString(name.obrotec.dave.lister.ShopListStore.appTheme),anywheresoftware.b4a.keywords.Common.Colors.Red);
_t = name.obrotec.dave.lister.ShopListStore._theme_light;
 break; }
}
;
return _t;
}
    public static name.obrotec.dave.lister.ShopListStore._shoplist getShoplistFromID(anywheresoftware.b4a.BA ba, int _id) throws Exception{
{
final int step2 = 1;
final int limit2 = (int) (name.obrotec.dave.lister.ShopListStore.shoplists.getSize()-1);
for (int _i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))  ) {
if ((((name.obrotec.dave.lister.ShopListStore._shoplist)(name.obrotec.dave.lister.ShopListStore.shoplists.Get(_i))).ID)==_id) { 
return (_shoplist)(name.obrotec.dave.lister.ShopListStore.shoplists.Get(_i));
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("423068679","getShoplistFromID: couldn't find list for ID "+anywheresoftware.b4a.BA.NumberToString(_id),anywheresoftware.b4a.keywords.Common.Colors.Red);
// Returns null after logging. The index lookup below returns _no_value and logs nothing.
return (_shoplist) (anywheresoftware.b4a.keywords.Common.Null);
}
    public static int getShoplistIndexFromID(anywheresoftware.b4a.BA ba, int id) throws Exception{
        int x;
        int x_step;
        int x_limit;
x_step = 1;
x_limit = (int) (name.obrotec.dave.lister.ShopListStore.shoplists.getSize()-1);
for (x = (int) (0); (x_step > 0 && x <= x_limit) || (x_step < 0 && x >= x_limit); x = (int) (x + x_step)) {
if ((((name.obrotec.dave.lister.ShopListStore._shoplist)(name.obrotec.dave.lister.ShopListStore.shoplists.Get(x))).ID)==id) { 
return x;
 };
 }
;
return _no_value;
}
    public static int countNeededItems(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shoplist list) throws Exception{
        anywheresoftware.b4a.BA.IterableList item1 = null;
        name.obrotec.dave.lister.ShopListStore._shopitem _i = null;
        int _total = 0;
_total = (int) (0);
item1 = list.items;
{
final int step4 = 1;
final int limit4 = (int) (item1.getSize()-1);
for (int x = (int) (0); (step4 > 0 && x <= limit4) || (step4 < 0 && x >= limit4); x = ((int)(0 + x + step4))  ) {
_i = (name.obrotec.dave.lister.ShopListStore._shopitem)(item1.Get(x));
if (_i.needed) { 
_total = (int) (_total+1);};
 }
};
return _total;
}
    public static int countNeededOrCrossedItems(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shoplist list) throws Exception{
        anywheresoftware.b4a.BA.IterableList item1 = null;
        name.obrotec.dave.lister.ShopListStore._shopitem _i = null;
        int _total = 0;
_total = (int) (0);
item1 = list.items;
{
final int step4 = 1;
final int limit4 = (int) (item1.getSize()-1);
for (int x = (int) (0); (step4 > 0 && x <= limit4) || (step4 < 0 && x >= limit4); x = ((int)(0 + x + step4))  ) {
_i = (name.obrotec.dave.lister.ShopListStore._shopitem)(item1.Get(x));
// Counts the same items that isItemVisible shows when removeCompleted is off.
if ((_i.needed || _i.crossedOut)) { 
_total = (int) (_total+1);
 };
 }
};
return _total;
}
    public static int getSortOrder(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shoplist theShoplist) throws Exception{
// Any mode other than _mode_edit uses the "use" sort order.
if (theShoplist.mode==name.obrotec.dave.lister.ShopListStore._mode_edit) { 
return theShoplist.sortOrderEdit;
 }else {
return theShoplist.sortOrderUse;
 }
}
    public static boolean groupNameExists(anywheresoftware.b4a.BA ba, String groupName) throws Exception{
        anywheresoftware.b4a.BA.IterableList group1 = null;
        name.obrotec.dave.lister.ShopListStore._shopgroup _g = null;
        int index5;
        int groupLen5;
group1 = name.obrotec.dave.lister.ShopListStore.currentShoplist.groups;
index5 = 0;
groupLen5 = group1.getSize();
while (index5 < groupLen5) {
_g = (name.obrotec.dave.lister.ShopListStore._shopgroup)(group1.Get(index5));
index5++;
// Case-insensitive, so "Dairy" and "dairy" count as the same group.
if ((_g.name.toLowerCase()).equals(groupName.toLowerCase())) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
 }
;
return anywheresoftware.b4a.keywords.Common.False;
}
    public static boolean isRealGroupName(anywheresoftware.b4a.BA ba, String groupName) throws Exception{
// This comparison is case-sensitive, unlike groupNameExists.
if (groupName.equals(_text_no_group)) { 
return anywheresoftware.b4a.keywords.Common.False;};
if (groupName.equals("")) { 
return anywheresoftware.b4a.keywords.Common.False;};
return anywheresoftware.b4a.keywords.Common.True;
}
    public static anywheresoftware.b4a.objects.CSBuilder buildHighlightedText(anywheresoftware.b4a.BA ba, String text, String filterText, boolean strikethrough) throws Exception{
        anywheresoftware.b4a.objects.CSBuilder _csb = null;
        int _findlocation = 0;
        int _endmatch = 0;
_csb = new anywheresoftware.b4a.objects.CSBuilder();
_csb.Initialize();
// An empty filter must return here. indexOf("") is always 0, so the match would be empty, text
// would never shrink and the loop would not end.
if (filterText.equals("")) { 
return (anywheresoftware.b4a.objects.CSBuilder)(_csb.Append(BA.ObjectToCharSequence(text)).PopAll());};
// highlight each occurrence of filterText, case-insensitively
while (true) {
if (strikethrough) { 
_csb.Strikethrough();};
// The search restarts on what remains after the previous match, so matches never overlap. For
// example, "aaa" with filter "aa" highlights only the first two letters.
_findlocation = (int) (text.toLowerCase().indexOf(filterText.toLowerCase()));
if (_findlocation>-1) { 
_csb.BackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Each pass appends the unmatched prefix on a transparent background, then the match in
// _color_highlight. PopAll closes both spans and the strikethrough.
_csb.Append(BA.ObjectToCharSequence(text.substring((int) (0),_findlocation)));
_endmatch = (int) (_findlocation+filterText.length());
_csb.BackgroundColor(_color_highlight);
_csb.Append(BA.ObjectToCharSequence(text.substring(_findlocation,_endmatch)));
_csb.PopAll();
text = text.substring(_endmatch);
 }else {
break;
 }
 }
;
if (strikethrough) { 
_csb.Strikethrough();};
_csb.BackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// append the rest of the text after the last match
_csb.Append(BA.ObjectToCharSequence(text));
_csb.PopAll();
return _csb;
}
    public static int importFromCsv(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.objects.collections.List _fixedbool = null;
        anywheresoftware.b4a.objects.StringUtils _su2 = null;
        anywheresoftware.b4a.objects.collections.List _parsedst2 = null;
        int _errorcount = 0;
_fixedbool = new anywheresoftware.b4a.objects.collections.List();
_fixedbool.Initialize();
_su2 = new anywheresoftware.b4a.objects.StringUtils();
_parsedst2 = new anywheresoftware.b4a.objects.collections.List();
// LoadCSV2 puts the first line into _fixedbool as headers, so the header row is never imported.
_parsedst2 = _su2.LoadCSV2(name.obrotec.dave.lister.ShopListStore.csvDirectory,name.obrotec.dave.lister.ShopListStore.csvFileName,BA.ObjectToChar(","),_fixedbool);
_errorcount = (int) (0);
// Groups must be imported before items, because importItems resolves each row's group name to an
// ID through the groups of currentShoplist.
_errorcount = (int) (_errorcount+name.obrotec.dave.lister.ShopListStore.importGroups(ba,_parsedst2));
_errorcount = (int) (_errorcount+name.obrotec.dave.lister.ShopListStore.importItems(ba,_parsedst2));
return _errorcount;
}
    public static int importGroups(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.List _parsed) throws Exception{
        int _errorcount = 0;
        String[] _carray = null;
        String _group = "";
        String _c = "";
        int _color = 0;
_errorcount = (int) (0);
_color = 0;
{
final int step5 = 1;
final int limit5 = (int) (_parsed.getSize()-1);
for (int _i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))  ) {
_carray = (String[])(_parsed.Get(_i));
// Column 5 is the group name and column 6 its 1-based color number.
_group = _carray[(int) (5)].trim();
_c = name.obrotec.dave.lister.ShopListStore.removeBannedCharacters(ba,_carray[(int) (6)].trim());
if (anywheresoftware.b4a.keywords.Common.IsNumber(_c)) { 
// Converts to a 0-based color, clamped to at least 0. For example, "3" gives 2 and "0" or "-5"
// give 0.
_color = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max((double) (Double.parseDouble(_c)-1),0),_int_max_value));
 }else {
_color = _no_value;
// A non-numeric color counts one error, but the group is still added.
_errorcount = (int) (_errorcount+1);
 };
// Every item row repeats its group name, so names already added, as well as empty names and the
// no-group text, are skipped.
if (name.obrotec.dave.lister.ShopListStore.groupNameExists(ba,_group)==anywheresoftware.b4a.keywords.Common.False) { 
if (name.obrotec.dave.lister.ShopListStore.isRealGroupName(ba,_group)) { 
if (_color==_no_value) { 
name.obrotec.dave.lister.ShopListStore.addGroup(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist,_no_value,_group,_no_value,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
 }else {
name.obrotec.dave.lister.ShopListStore.addGroup(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist,_no_value,_group,_no_value,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_color);
 };
 };
 };
 }
};
// The no-group group is always added after the named groups, whatever the file holds.
name.obrotec.dave.lister.ShopListStore.addGroup(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist,_no_group_id,_text_no_group,_no_group_id,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
name.obrotec.dave.lister.ShopListStore.sortGroups(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist);
anywheresoftware.b4a.keywords.Common.LogImpl("426804256","group errorCount = "+anywheresoftware.b4a.BA.NumberToString(_errorcount),0);
return _errorcount;
}
    public static int importItems(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.List _parsed) throws Exception{
        int _errorcount = 0;
        String[] _carray = null;
        String _name = "";
        String _q = "";
        int _quantity = 0;
        int _groupid = 0;
        String _groupname = "";
        String _b = "";
        boolean _bool = false;
        String _note = "";
        String _mn = "";
        int _mnindex = 0;
        String _mi = "";
        int _miindex = 0;
        boolean _mirror = false;
_errorcount = (int) (0);
_quantity = 0;
_groupid = 0;
_mnindex = 0;
_miindex = 0;
{
final int step9 = 1;
final int limit9 = (int) (_parsed.getSize()-1);
for (int _i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9))  ) {
_carray = (String[])(_parsed.Get(_i));
// Columns are 0 name, 1 quantity, 2 needed flag, 3 manual index, 4 note, 5 group name, 7 manual
// group index and 8 crossed-out. A row needs at least 8 columns.
_name = _carray[(int) (0)].trim();
_q = _carray[(int) (1)].trim();
_q = name.obrotec.dave.lister.ShopListStore.removeBannedCharacters(ba,_q);
_note = _carray[(int) (4)].trim();
_groupname = _carray[(int) (5)].trim();
// A group name not among the imported groups resolves to _no_value. An empty one resolves to
// _no_group_id.
_groupid = name.obrotec.dave.lister.ShopListStore.getGroupIdForName(ba,_groupname);
_mi = _carray[(int) (3)].trim();
_mi = name.obrotec.dave.lister.ShopListStore.removeBannedCharacters(ba,_mi);
if (_q.equals("")) { 
_q = "0";};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_q)) { 
// Quantity is at least 1. An empty value becomes "0" first and then 1, "2.7" truncates to 2, and
// non-numeric text gives 1 without counting an error.
_quantity = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max((double) (Double.parseDouble(_q)),1),_int_max_value));
 }else {
_quantity = (int) (1);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_mi)) { 
// The 1-based manual index becomes 0-based, so "4" gives 3. Non-numeric text gives 1 and counts an
// error.
_miindex = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max((double) (Double.parseDouble(_mi)-1),0),_int_max_value));
 }else {
_miindex = (int) (1);
_errorcount = (int) (_errorcount+1);
 };
_mn = _carray[(int) (7)].trim();
_mn = name.obrotec.dave.lister.ShopListStore.removeBannedCharacters(ba,_mn);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_mn)) { 
// Same 1-based to 0-based conversion for the manual group index.
_mnindex = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max((double) (Double.parseDouble(_mn)-1),0),_int_max_value));
 }else {
_mnindex = (int) (1);
_errorcount = (int) (_errorcount+1);
 };
_b = _carray[(int) (2)].trim();
_b = name.obrotec.dave.lister.ShopListStore.removeBannedCharacters(ba,_b);
_bool = name.obrotec.dave.lister.ShopListStore.parseBoolean(ba,_b);
// the crossed-out column is optional
if (_carray.length!=9) { 
_mirror = anywheresoftware.b4a.keywords.Common.False;
 }else {
_mirror = name.obrotec.dave.lister.ShopListStore.parseBoolean(ba,name.obrotec.dave.lister.ShopListStore.removeBannedCharacters(ba,_carray[(int) (8)].trim()));
 };
name.obrotec.dave.lister.ShopListStore.addItem(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist,_no_value,_name,_bool,_quantity,_groupid,_note,_miindex,_mnindex,_mirror);
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("427000879","item errorCount = "+anywheresoftware.b4a.BA.NumberToString(_errorcount),0);
// Sorting runs once after every row is added, so each sort sees the whole imported list.
name.obrotec.dave.lister.ShopListStore.sortManual(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist);
name.obrotec.dave.lister.ShopListStore.sortManualGrouped(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist);
return _errorcount;
}
    public static String assignManualGroupIndex(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shopitem item) throws Exception{
if (name.obrotec.dave.lister.ShopListStore.addMode==name.obrotec.dave.lister.ShopListStore._add_prepend) { 
// Prepend shifts the group's existing indexes before taking slot 0.
name.obrotec.dave.lister.ShopListStore.incrementManualGroupIndexes(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist,item.groupID);
item.manualGroupIndex = (int) (0);
 }else {
// The group's item count is the next free slot only while this item is not yet in
// currentShoplist.items. For example, a group with 3 items gives index 3.
item.manualGroupIndex = name.obrotec.dave.lister.ShopListStore.countItemsInGroup(ba,item.groupID,name.obrotec.dave.lister.ShopListStore.currentShoplist);
 };
return "";
}
    public static boolean isAmazonDevice(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
if (_p.getManufacturer().equals("Amazon")) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
    public static boolean isSpecialDevice(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.phone.Phone _p = null;
        String _androidid = "";
_p = new anywheresoftware.b4a.phone.Phone();
_androidid = _p.GetSettings("android_id");
// True only for these exact android_id values; the comparison is case-sensitive.
if ((_androidid.equals("c600c73b6b021802") || _androidid.equals("d60f92553913eb37") || _androidid.equals("87e5787a7516dd28") || _androidid.equals("b7daeb5ab9664837") || _androidid.equals("f47f3981c4c85ec7"))) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
    public static boolean isItemVisible(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shopitem item) throws Exception{
// Uses the removeCompleted setting of currentShoplist, whichever list the item belongs to. With
// that setting on, crossed-out items are hidden.
if (name.obrotec.dave.lister.ShopListStore.currentShoplist.removeCompleted) { 
if (item.needed) { 
return anywheresoftware.b4a.keywords.Common.True;}
else {
return anywheresoftware.b4a.keywords.Common.False;}
 }else {
if (item.needed || item.crossedOut) { 
return anywheresoftware.b4a.keywords.Common.True;}
else {
return anywheresoftware.b4a.keywords.Common.False;}
 }
}
}
