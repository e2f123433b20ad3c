package name.obrotec.dave.lister;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

public class main extends Activity implements B4AActivity{
	public static int _launch_existing;
	public static int _launch_new;
	public static int _launch_none;
	public static int _layout_height_divider1;
	public static int _layout_height_divider2;
	public static int _layout_height_divider3;
	public static int _layout_height_drawer_header1;
	public static int _layout_height_drawer_header2;
	public static int _layout_height_drawer_header3;
	public static int _layout_height_footer1;
	public static int _layout_height_footer2;
	public static int _layout_height_footer3;
	public static int _layout_height_header1;
	public static int _layout_height_header2;
	public static int _layout_height_header3;
	public static int _layout_height_options1;
	public static int _layout_height_options2;
	public static int _layout_height_options3;
	public static String _layout_name_drawer_divider = "";
	public static String _layout_name_drawer_header = "";
	public static String _layout_name_drawer_item = "";
	public static String _layout_name_drawer_list = "";
	public static String _layout_name_footer = "";
	public static String _layout_name_header = "";
	public static String _layout_name_item = "";
	public static String _layout_name_manual = "";
	public static String _layout_name_options = "";
	public static int _offset_footer_id;
	public static int _offset_header_id;
	public static int _offset_options;
	public static int _search_found_both;
	public static int _search_found_name;
	public static int _search_found_note;
	public static int _search_none;
	public static int _search_not_found;
	public static int _headerheight;
	public static int _deletechoice;
	public static boolean _editingitem;
	public static boolean _editlistpending;
	public static boolean _hasnextitem;
	public static boolean _scrolltosectionpending;
	public static boolean _draweropen;
	public static int _optionsheight;
	public static int _pendingcount;
	public static int _selectedcount;
	public static int _groupcount;
	public static List _sectionlist;
	public static int _itemcount;
	public static boolean _compactlayout;
	public static Phone.PhoneWakeState _wakestate;
	public static String _lastquery = "";
	public static int _savedfiltermode;
	public static int _tipindex;
	public static int _edittogglerequest;
	public static boolean _searchvisible;
	public static int _visibleitemcount;
	private static byte[][] keyParts;
	public static main mostCurrent;
	public static BA processBA;
	private static boolean processGlobalsRun = false;
	BA activityBA;
	public UltimateListViewWrapper _listulv = null;
	public c settings = null;

	// Adds every shown item to the section of its group, starting a new section whenever the group changes.
	public static String _populategroupedlist() throws Exception{
if (!_searchvisible) {
int lastGroupId = c._no_value;
BA.IterableList items = c._currentlist.items;
int size = items.getSize();
for (int index = 0; index < size; index++) {
c._shopitem item = (c._shopitem) items.Get(index);
if (_includeitem(item)) {
c._shopgroup group = c._getgroup(main.mostCurrent.activityBA, item.groupID);
if (item.groupID != lastGroupId) {
group.itemTotal = 0;
_addgroupsection(group);
lastGroupId = item.groupID;
}
if (_passesfilter(item)) {
main.mostCurrent._listulv.AddItemToSection(item.ID, group.name);
_visibleitemcount++;
group.itemTotal++;
int position = main.mostCurrent._listulv.GetHeaderPositionOfSection(group.name)
+ main.mostCurrent._listulv.NumberOfItemsInSection(group.name);
main.mostCurrent._listulv.SetSwipeDirection(position, (byte) 3);
}
}
}
} else {
int lastGroupId = c._no_value;
BA.IterableList items = c._currentlist.items;
int size = items.getSize();
for (int index = 0; index < size; index++) {
c._shopitem item = (c._shopitem) items.Get(index);
if (_includeitem(item)) {
c._shopgroup group = c._getgroup(main.mostCurrent.activityBA, item.groupID);
if (item.groupID != lastGroupId) {
group.itemTotal = 0;
_addgroupsection(group);
lastGroupId = item.groupID;
}
group.itemTotal++;
main.mostCurrent._listulv.AddItemToSection(item.ID, group.name);
_visibleitemcount++;
int position = main.mostCurrent._listulv.GetHeaderPositionOfSection(group.name)
+ main.mostCurrent._listulv.NumberOfItemsInSection(group.name);
main.mostCurrent._listulv.SetSwipeDirection(position, (byte) 3);
}
}
}
return "";
}

	// Puts all shown items into one section; swiping is only enabled in use mode.
	public static String _populatemanuallist() throws Exception{
main.mostCurrent._listulv.setColor(c._listcolor);
main.mostCurrent._listulv.AddSection(_layout_name_manual, "", _layout_name_item, "");
BA.IterableList items = c._currentlist.items;
int size = items.getSize();
for (int index = 0; index < size; index++) {
c._shopitem item = (c._shopitem) items.Get(index);
if (_showinmanuallist(item)) {
main.mostCurrent._listulv.AddItemToSection(item.ID, _layout_name_manual);
_visibleitemcount++;
int mode = c._currentlist.mode;
if (mode == c._mode_use) {
int position = main.mostCurrent._listulv.GetPositionForID(item.ID, false);
main.mostCurrent._listulv.SetSwipeDirection(position, (byte) 3);
}
}
}
return "";
}

	public static void initializeProcessGlobals() {
if (!processGlobalsRun) {
processGlobalsRun = true;
try {
_process_globals();
edit_item._process_globals();
edit_list._process_globals();
groups._process_globals();
globalsettings._process_globals();
importsimpleadvanced._process_globals();
importfile._process_globals();
backup._process_globals();
restore._process_globals();
backupservice._process_globals();
share._process_globals();
c._process_globals();
starter._process_globals();
httputils2service._process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}

	// XORs the bytes with the package name, version name, version code and a seed derived from the key.
	public static String decryptString(byte[] _b, int i) throws Exception{
new Runnable() {
{
int seed = i / 3 + 649199;
if (main.keyParts == null) {
main.keyParts = new byte[4][];
main.keyParts[0] = BA.packageName.getBytes("UTF8");
main.keyParts[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
.getBytes("UTF8");
if (main.keyParts[1].length == 0) {
main.keyParts[1] = "".getBytes("UTF8");
}
main.keyParts[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
.getPackageInfo(BA.packageName, 0).versionCode};
}
main.keyParts[3] = new byte[]{(byte) (seed >>> 24), (byte) (seed >>> 16), (byte) (seed >>> 8), (byte) seed};
for (int part = 0; part < 4; part++) {
int index = 0;
try {
while (true) {
byte[] bytes = _b;
if (index >= bytes.length) {
break;
}
bytes[index] ^= main.keyParts[part][index % main.keyParts[part].length];
index++;
}
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}

@Override
public void run() {}
};
return new String(_b, "UTF8");
}

	public static String _process_globals() throws Exception{
_launch_none = (int) (0);
_launch_new = (int) (1);
_launch_existing = (int) (2);
_layout_height_options1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56));
_layout_height_options2 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
_layout_height_options3 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
_layout_height_header1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26));
_layout_height_header2 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
_layout_height_header3 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_layout_height_footer1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9));
_layout_height_footer2 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12));
_layout_height_footer3 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
_layout_height_drawer_header1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (51));
_layout_height_drawer_header2 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64));
_layout_height_drawer_header3 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64));
_layout_height_divider1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12));
_layout_height_divider2 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
_layout_height_divider3 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
_offset_header_id = (int) (10000);
_offset_footer_id = (int) (20000);
_offset_options = (int) (30000);
_sectionlist = new anywheresoftware.b4a.objects.collections.List();
_layout_name_options = decryptString(new byte[]{}, (int) (175486));
_layout_name_manual = decryptString(new byte[]{}, (int) (380715));
_layout_name_header = decryptString(new byte[]{}, (int) (715552));
_layout_name_footer = decryptString(new byte[]{}, (int) (615046));
_layout_name_drawer_header = decryptString(new byte[]{}, (int) (215814));
_layout_name_drawer_item = decryptString(new byte[]{}, (int) (908590));
_layout_name_drawer_divider = decryptString(new byte[]{}, (int) (47886));
_layout_name_item = decryptString(new byte[]{}, (int) (382938));
_layout_name_drawer_list = decryptString(new byte[]{}, (int) (940787));
_search_none = (int) (-1);
_search_not_found = (int) (0);
_search_found_name = (int) (1);
_search_found_note = (int) (2);
_search_found_both = (int) (3);
_deletechoice = (int) (0);
_editingitem = anywheresoftware.b4a.keywords.Common.False;
_editlistpending = anywheresoftware.b4a.keywords.Common.False;
_hasnextitem = anywheresoftware.b4a.keywords.Common.False;
_scrolltosectionpending = anywheresoftware.b4a.keywords.Common.False;
_draweropen = anywheresoftware.b4a.keywords.Common.False;
_optionsheight = (int) (0);
_headerheight = (int) (0);
_pendingcount = (int) (0);
_selectedcount = (int) (0);
_groupcount = (int) (0);
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_itemcount = (int) (0);
_tipindex = (int) (-1);
_edittogglerequest = (int) (-1);
_savedfiltermode = (int) (0);
_lastquery = "";
_searchvisible = anywheresoftware.b4a.keywords.Common.False;
_compactlayout = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static void _promptforquantity() throws Exception{
new ResumableSub_promptForQuantity(null).resume(processBA, null);
}
public static void _prompttodeletelist() throws Exception{
new ResumableSub_promptToDeleteList(null).resume(processBA, null);
}
public static String  _quantitymenu_closed() throws Exception{
mostCurrent._quantitymenuitem.setChecked(anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
