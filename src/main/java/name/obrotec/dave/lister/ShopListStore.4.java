package name.obrotec.dave.lister;
import android.graphics.Bitmap;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.object.JavaObject;

public class ShopListStore {
	/**
	 * One entry of a list. groupID ties it to a group in the owning _shoplist.
	 */
	public static class _shopitem {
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
	/**
	 * A whole list with its groups and items. Initialize sets every field to zero, false or empty.
	 * _newshoplist then applies the working defaults.
	 */
	public static class _shoplist {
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
		public boolean groupExpand;
		public boolean removeCompleted;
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
			updatedTime = 0;
			menuIndex = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	/**
	 * Two colors held together. For group colors the primary is darker than the secondary. For
	 * item colors the two are equal.
	 */
	public static class _colorpair {
		public boolean IsInitialized;
		public int primary;
		public int secondary;
		public void Initialize() {
			IsInitialized = true;
			primary = 0;
			secondary = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public static int _sort_alpha;
	public static int _sort_group_alpha;
	public static int _sort_group_manual;
	public static String _text_no_group = "";
	public static int _mode_edit;
	public static int[] _color_group;
	public static int _icon_group;
	public static int _icon_group_checked;
	public static int _icon_group_move;
	public static String _file_root = "";
	public static int _no_value;
	public static int _no_group_id;
	public static int _add_append;
	public static int _add_by_setting;
	public static String _import_file_name = "";
	public static _shoplist currentShoplist;
	public static String csvDirectory = "";
	public static String csvFileName = "";
	public static int accessibilityLevel;
	public static int currentSwatchSize;
	public static List groupColorPairs;
	public static List itemColorPairs;
	public static String _initcolorpairs(BA ba)  throws Exception{
		// Initialize empties the list, so calling this again rebuilds six pairs instead of
		// appending more. Both lists end with six entries, indexes 0 to 5, in matching order. In
		// each group pair the primary is the darker color.
		groupColorPairs.Initialize();
		groupColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (204),(int) (0),(int) (101)),Colors.RGB((int) (255),(int) (175),(int) (215)))));
		groupColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (200),(int) (0),(int) (0)),Colors.RGB((int) (255),(int) (191),(int) (191)))));
		groupColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (110),(int) (0),(int) (0)),Colors.RGB((int) (191),(int) (170),(int) (170)))));
		groupColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (0),(int) (90),(int) (0)),Colors.RGB((int) (130),(int) (229),(int) (130)))));
		groupColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (0),(int) (0),(int) (200)),Colors.RGB((int) (191),(int) (191),(int) (255)))));
		groupColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (100),(int) (100),(int) (100)),Colors.RGB((int) (210),(int) (210),(int) (210)))));
		itemColorPairs.Initialize();
		// Item pairs use the same color for primary and secondary.
		itemColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (76),(int) (0),(int) (36)),Colors.RGB((int) (76),(int) (0),(int) (36)))));
		itemColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (90),(int) (0),(int) (0)),Colors.RGB((int) (90),(int) (0),(int) (0)))));
		itemColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (60),(int) (0),(int) (0)),Colors.RGB((int) (60),(int) (0),(int) (0)))));
		itemColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (0),(int) (51),(int) (0)),Colors.RGB((int) (0),(int) (51),(int) (0)))));
		itemColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (0),(int) (0),(int) (80)),Colors.RGB((int) (0),(int) (0),(int) (80)))));
		itemColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (63),(int) (63),(int) (63)),Colors.RGB((int) (63),(int) (63),(int) (63)))));
		return "";
	}
	public static String _objecttostring(BA ba,Object _ob)  throws Exception{
		return BA.ObjectToString(_ob);
	}
	public static boolean _ishighcontrastenabled(BA ba)  throws Exception{
		JavaObject _jo = null;
		Reflection _ref = null;
		boolean _contrastenabled = false;
		_jo = new JavaObject();
		_ref = new Reflection();
		_contrastenabled = false;
		
		try {
		// The process-level BA is used as context when it exists. The contrast query runs through
		// reflection. If the service or method is unavailable, the exception is logged and the
		// result stays false.
		_ref.Target = (Object)(_jo.InitializeContext(ba.processBA == null ? ba : ba.processBA).RunMethod("getSystemService",new Object[]{(Object)("accessibility")}));
		_contrastenabled = BA.ObjectToBoolean(_ref.RunMethod("isHighTextContrastEnabled"));
		} 
		catch (Exception e15) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e15); 
		Common.LogImpl("429949960","highContrastFontsEnabled" + BA.ObjectToString(Common.LastException(ba)),0);};
		return _contrastenabled;
	}
	public static boolean _hasitemnotes(BA ba)  throws Exception{
		boolean _anynotes = false;
		_shopitem _item = null;
		// currentShoplist must be set before calling. The loop stops at the first visible item
		// with a non-empty note. Hidden items are ignored, and an empty list gives false.
		BA.IterableList group19 = currentShoplist.items;
		int groupLen19 = group19.getSize();
		int index19 = 0;
		;
		while (index19 < groupLen19) {
			_item = (_shopitem)(group19.Get(index19));
			if (_isitemvisible(ba,_item)) {
				if ((_item.note).equals("") == false) {
					_anynotes = true;
					break;
				};
			}
;
index19++;
		}
;
		return _anynotes;
	}
	public static String _removeemptyrows(BA ba)  throws Exception{
		List _oldlist = null;
		List _newlist = null;
		String _row = "";
		_oldlist = new List();
		// The whole file is read into memory, and the kept rows are written back to the same file,
		// replacing it.
		_oldlist = Common.File.ReadList(csvDirectory,csvFileName);
		_newlist = new List();
		_newlist.Initialize();
		int step31 = 1;
		int limit31 = _oldlist.getSize() - 1;
		int index31 = 0;
		index31 = 0;
		for (;(step31 > 0 && index31 <= limit31) || (step31 < 0 && index31 >= limit31) ;index31 = ((int)(0 + index31 + step31))  ) {
			_row = (String)(BA.ObjectToString(_oldlist.Get(index31)));
			// A row that is empty or starts with seven commas is dropped. Every other row is kept
			// in its original order.
			if ((_row).equals("") || (_row).startsWith(",,,,,,,")) {
				Common.LogImpl("426607623","removed row",Colors.Yellow);
			}else {
				_newlist.Add((Object)(_row));
			};
		}
;
		Common.File.WriteList(csvDirectory,csvFileName,_newlist);
		return "";
	}
	public static int _getgroupcolorargb(BA ba,int _groupcolor,int _newalpha)  throws Exception{
		int[] _components = null;
		int _result = 0;
		_components = (int[])(_splitargbcomponents(ba,_groupcolor));
		// Only components 1 to 3 of the split color are kept, and whatever is at index 0 is
		// replaced by _newalpha. The array must therefore hold at least four entries.
		_result = Colors.ARGB(_newalpha,_components[(int) (1)],_components[(int) (2)],_components[(int) (3)]);
		return _result;
	}
	public static String _copyfolder(BA ba,String _sourcefolder,String _destfolder)  throws Exception{
		List _list = null;
		String _file = "";
		// The destination is created first so the copies below have a folder to land in.
		// Subfolders recurse with the same rule.
		if (Common.File.Exists(_destfolder,"")==false) {
			Common.File.MakeDir(_destfolder,"");
		};
		_list = Common.File.ListFiles(_sourcefolder);
		int groupLen46 = _list.getSize();
		int index46 = 0;
		;
		while (index46 < groupLen46) {
			_file = (String)(BA.ObjectToString(_list.Get(index46)));
			if (Common.File.IsDirectory(_sourcefolder,_file)) {
				_copyfolder(ba,Common.File.Combine(_sourcefolder,_file),Common.File.Combine(_destfolder,_file));
			}else {
				Common.File.Copy(_sourcefolder,_file,_destfolder,_file);
			};
index46++;
		}
;
		return "";
	}
	// deep copy by writing the object to a cache file and reading it back
	public static Object _copyobjectviafile(BA ba,Object _ob)  throws Exception{
		RandomAccessFile _raf = null;
		Object _ob2 = null;
		_raf = new RandomAccessFile();
		// Every call reuses the same cache file "1.dat", so two copies in progress at once would
		// overwrite each other. The object is written and read back at position 0.
		_raf.Initialize(Common.File.getDirInternalCache(),"1.dat",false);
		_raf.WriteObject(_ob,true,0);
		_ob2 = (Object)(_raf.ReadObject(0));
		_raf.Close();
		return _ob2;
	}
	// deep copy through an in-memory buffer, growing it tenfold until the object fits
	public static Object _copyobjectviabuffer(BA ba,Object _ob)  throws Exception{
		RandomAccessFile _raf = null;
		boolean _tryagain = false;
		byte[] _data = null;
		Object _result = null;
		int _size = 0;
		_raf = new RandomAccessFile();
		_result = null;
		_tryagain = true;
		_size = 256;
		// Buffer sizes run 256, 2,560, 25,600, then 256,000 bytes. Any exception from the write
		// triggers the next larger attempt, not only a full buffer.
		while (_tryagain) {
			_tryagain = false;
			_data = new byte[_size];
			
			try {
			_raf.Initialize3(_data,false);
			_raf.WriteObject(_ob,true,0);
			} 
			catch (Exception e15) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e15); 
			_tryagain = true;
			_size = (int)(_size*10);};
			// The object is read back only after a write that did not throw. The buffer is closed
			// on every pass, including failed ones.
			if (_tryagain == false) {
				_result = (Object)(_raf.ReadObject(0));
			}
			_raf.Close();
		}
;
		return _result;
	}
	public static Object _copyobjectviaserializer(BA ba,Object _ob)  throws Exception{
		anywheresoftware.b4a.randomaccessfile.B4XSerializator _ser = null;
		_ser = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
		// The object goes to bytes and back in one step, so only types the serializator can
		// convert survive the round trip.
		return _ser.ConvertBytesToObject(_ser.ConvertObjectToBytes(_ob));
	}
	public static int _countgroups(BA ba,anywheresoftware.b4a.objects.collections.Map _shoplistitem)  throws Exception{
		int _result = 0;
		String _key = "";
		_result = 0;
		BA.IterableList group2 = _shoplistitem.Keys();
		int groupLen2 = group2.getSize();
		int index2 = 0;
		;
		while (index2 < groupLen2) {
			_key = BA.ObjectToString(group2.Get(index2));
			// Counts keys that begin with "group" and have "ID" starting at index 8. For example,
			// "group001ID" counts and "groupName" does not. Any key beginning with "group" must be
			// at least 8 characters long, or substring throws.
			if (_key.startsWith("group") && (_key.substring((int) (8))).startsWith("ID")) {
				_result++;
			};
index2++;
		}
;
		return _result;
	}
	public static int _countitemsingroup(BA ba,_shoplist _slist,int _groupid)  throws Exception{
		int _result = 0;
		_shopitem _item = null;
		_result = 0;
		BA.IterableList group3 = _slist.items;
		int groupLen3 = group3.getSize();
		int index3 = 0;
		;
		while (index3 < groupLen3) {
			_item = (_shopitem)(group3.Get(index3));
			if (_item.groupID==_groupid) {
				_result++;
			};
index3++;
		}
;
		return _result;
	}
	public static int _countitems(BA ba,anywheresoftware.b4a.objects.collections.Map _shoplistitem)  throws Exception{
		int _result = 0;
		String _key = "";
		_result = 0;
		BA.IterableList group2 = _shoplistitem.Keys();
		int groupLen2 = group2.getSize();
		int index2 = 0;
		;
		while (index2 < groupLen2) {
			_key = BA.ObjectToString(group2.Get(index2));
			// Same rule for items: "item", then any four characters, then "ID" at index 8, as in
			// "item0001ID". A key beginning with "item" that is shorter than 8 characters makes
			// substring throw.
			if (_key.startsWith("item") && (_key.substring((int) (8))).startsWith("ID")) {
				_result++;
			};
index2++;
		}
;
		return _result;
	}
	public static anywheresoftware.b4a.objects.drawable.BitmapDrawable _getgroupicon(BA ba,int _icongroupcolor,boolean _ischecked,boolean _ischecked2)  throws Exception{
		CanvasWrapper.BitmapWrapper _bmpgroupcheckbox = null;
		anywheresoftware.b4a.objects.drawable.BitmapDrawable _groupicon = null;
		_bmpgroupcheckbox = new CanvasWrapper.BitmapWrapper();
		_groupicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
		// _ischecked picks the checked or plain group glyph. _ischecked2 is passed straight
		// through as the last flag.
		_bmpgroupcheckbox = _createshadowedglyphbitmap(ba,(int) ((_ischecked?_icon_group_checked:_icon_group)),_getgroupcolor(ba,_icongroupcolor),(int) (accessibilityLevel+4),currentSwatchSize,_ischecked2);
		_groupicon.Initialize((Bitmap)(_bmpgroupcheckbox.getObject()));
		return _groupicon;
	}
	public static _colorpair _newcolorpair(BA ba,int _primary,int _secondary)  throws Exception{
		_colorpair _colpair = null;
		_colpair = new _colorpair();
		_colpair.Initialize();
		_colpair.primary = _primary;
		_colpair.secondary = _secondary;
		return _colpair;
	}
	public static _shoplist _newshoplist(BA ba)  throws Exception{
		_shoplist _slist = null;
		_slist = new _shoplist();
		_slist.Initialize();
		// new List() only makes an empty wrapper. These Initialize calls give the lists their
		// backing collection so Add and getSize work.
		_slist.groups.Initialize();
		_slist.items.Initialize();
		_slist.highestGroupID = 0;
		_slist.highestItemID = 0;
		_slist.iconIndex = 0;
		// These defaults differ from _shoplist.Initialize, which leaves showQuantity, showNote and
		// removeCompleted false.
		_slist.showQuantity = true;
		_slist.showNote = true;
		_slist.groupExpand = false;
		_slist.removeCompleted = true;
		_slist.mode = _mode_edit;
		_slist.sortOrderEdit = _sort_alpha;
		_slist.sortOrderUse = _sort_group_alpha;
		return _slist;
	}
	public static anywheresoftware.b4a.objects.drawable.BitmapDrawable _getcoloredgroupicon(BA ba,int _onecolor,boolean _ischecked,int _swatchsize)  throws Exception{
		CanvasWrapper.BitmapWrapper _bmpcheckbox = null;
		Bitmap _bmpgroupcheckbox = null;
		anywheresoftware.b4a.objects.drawable.BitmapDrawable _groupicon = null;
		_bmpcheckbox = new CanvasWrapper.BitmapWrapper();
		_groupicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
		// _onecolor is an index into _color_group and must be within its bounds.
		_bmpgroupcheckbox = (Bitmap)(_createshadowedglyphbitmap(ba,(int) ((_ischecked?_icon_group_checked:_icon_group)),_color_group[_onecolor],(int) (accessibilityLevel+8),_swatchsize,false).getObject());
		_groupicon.Initialize((Bitmap)(_bmpgroupcheckbox));
		return _groupicon;
	}
	public static anywheresoftware.b4a.objects.drawable.BitmapDrawable _getmoveicon(BA ba,int _icongroupcolor)  throws Exception{
		CanvasWrapper.BitmapWrapper _bmpgroupmove = null;
		anywheresoftware.b4a.objects.drawable.BitmapDrawable _groupmoveicon = null;
		_bmpgroupmove = new CanvasWrapper.BitmapWrapper();
		_groupmoveicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
		_bmpgroupmove = _createshadowedglyphbitmap(ba,_icon_group_move,_getgroupcolor(ba,_icongroupcolor),(int) (accessibilityLevel+6),currentSwatchSize,false);
		_groupmoveicon.Initialize((Bitmap)(_bmpgroupmove.getObject()));
		return _groupmoveicon;
	}
	public static boolean _importfile(BA ba)  throws Exception{
		boolean _okay = false;
		String _content = "";
		_okay = false;
		
		// If the read fails, csvDirectory and csvFileName keep their old values and nothing is
		// written.
		try {
		_content = Common.File.ReadString(csvDirectory,csvFileName);
		_okay = true;
		} 
		catch (Exception e6) {
		(ba.processBA != null ? ba.processBA : ba).setLastException(e6); 
		Common.ToastMessageShow(BA.ObjectToCharSequence("Could not download this file - please check the folder, make sure the file is encoded as UTF-8, and try again"),true);
		};
		// After a successful read, the CSV globals are repointed to the copy under _file_root.
		// Later calls such as _removeemptyrows then work on that copy, not the source file. The
		// globals change before the write, so a failing write leaves them pointing at the copy
		// location.
		if (_okay) {
			csvDirectory = _file_root;
			csvFileName = _import_file_name;
			Common.File.WriteString(_file_root,_import_file_name,_content);
		};
		return _okay;
	}
	public static _shoplist _createsamplegrocerylist(BA ba)  throws Exception{
		_shoplist _myshoplist = null;
		int _1 = 0;
		int _2 = 0;
		int _3 = 0;
		_myshoplist = new _shoplist();
		_myshoplist.Initialize();
		_myshoplist = _newshoplist(ba);
		// Each sample list gets a fresh ID, and each named group gets the next group ID as it is
		// added.
		_myshoplist.ID = _nextshoplistid(ba);
		_myshoplist.name = "Groceries: sample";
		_myshoplist.iconIndex = (int) (0);
		_myshoplist.groupExpand = anywheresoftware.b4a.keywords.Common.True;
		// The no-group entry is added before the named groups. The IDs returned for the named
		// groups become the groupID of each item. Crackers uses _no_group_id, so it goes under the
		// no-group entry.
		_addgroup(ba,_myshoplist,_no_group_id,_text_no_group,_no_group_id,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_1 = _addgroup(ba,_myshoplist,_nextgroupid(ba),"Produce",(int) (3),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_2 = _addgroup(ba,_myshoplist,_nextgroupid(ba),"Meat",(int) (0),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_3 = _addgroup(ba,_myshoplist,_nextgroupid(ba),"Breakfast",(int) (2),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_additem(ba,_myshoplist,_no_value,"Apples",anywheresoftware.b4a.keywords.Common.True,(int) (4),_1,"Tart if possible, no Macs",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Bananas",anywheresoftware.b4a.keywords.Common.False,(int) (99),_1,"Fair trade preferred",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Chicken: boneless",anywheresoftware.b4a.keywords.Common.True,(int) (2),_2,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Sausage",anywheresoftware.b4a.keywords.Common.False,(int) (1),_2,"Chicken, pork, or venison",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Jam: strawberry",anywheresoftware.b4a.keywords.Common.False,(int) (1),_3,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Granola",anywheresoftware.b4a.keywords.Common.True,(int) (1),_3,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Crackers",anywheresoftware.b4a.keywords.Common.True,(int) (2),_no_group_id,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		return _myshoplist;
	}
	public static _shoplist _createsamplebiketourlist(BA ba)  throws Exception{
		_shoplist _myshoplist = null;
		int _1 = 0;
		int _2 = 0;
		int _3 = 0;
		_myshoplist = new _shoplist();
		_myshoplist.Initialize();
		_myshoplist = _newshoplist(ba);
		_myshoplist.ID = _nextshoplistid(ba);
		_myshoplist.name = "Bike tour: sample";
		_myshoplist.iconIndex = (int) (25);
		_myshoplist.showNote = anywheresoftware.b4a.keywords.Common.False;
		_myshoplist.removeCompleted = anywheresoftware.b4a.keywords.Common.False;
		_myshoplist.sortOrderEdit = _sort_group_manual;
		_myshoplist.sortOrderUse = _sort_group_manual;
		// Same layout as the grocery sample, but this list keeps manual group order both while
		// editing and while in use.
		_addgroup(ba,_myshoplist,_no_group_id,_text_no_group,_no_group_id,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_1 = _addgroup(ba,_myshoplist,_nextgroupid(ba),"Clothes",(int) (3),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_2 = _addgroup(ba,_myshoplist,_nextgroupid(ba),"Tools & parts",(int) (0),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_3 = _addgroup(ba,_myshoplist,_nextgroupid(ba),"Miscellaneous",(int) (2),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_additem(ba,_myshoplist,_no_value,"Fleece jacket",anywheresoftware.b4a.keywords.Common.True,(int) (1),_1,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Shirt: merino",anywheresoftware.b4a.keywords.Common.True,(int) (3),_1,"mix of short- and long-sleeved",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Shorts: lycra",anywheresoftware.b4a.keywords.Common.True,(int) (2),_1,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Hex set",anywheresoftware.b4a.keywords.Common.False,(int) (1),_2,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Patch kit",anywheresoftware.b4a.keywords.Common.True,(int) (1),_2,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Tire levers",anywheresoftware.b4a.keywords.Common.False,(int) (3),_2,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Toiletries",anywheresoftware.b4a.keywords.Common.True,(int) (1),_3,"body wash, deodorant, toothbrush, toothpaste",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Sunscreen",anywheresoftware.b4a.keywords.Common.False,(int) (1),_3,"SPF 30+",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		return _myshoplist;
	}
}
