package name.obrotec.dave.lister;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	BA activityBA;
	
	//Index of the content panel inside a list item
	public static int contentIndex;
	//Swipe distance past which the tick state flips
	public static int pendingPosition;
	
	//Swipe icons, drawn when a swipe begins
	public BitmapDrawable checkedIconLeft = null;
	public BitmapDrawable checkedIconRight = null;
	public BitmapDrawable uncheckedIconLeft = null;
	public BitmapDrawable uncheckedIconRight = null;
	public BitmapDrawable swipeIcon = null;
    
	public static boolean _listulv_swipebegin(int _position, anywheresoftware.b4a.objects.PanelWrapper _itemview, int _x, int _y) throws Exception{
long _id = 0L;
settings._shopitem _si = null;
int _tint = 0;

_id = mostCurrent._listulv.GetItemID(_position);
// The long item ID is narrowed to int, so IDs must fit in 32 bits.
_si = settings._getitemfromid(mostCurrent.activityBA,(int) (_id),settings._currentshoplist);
_tint = settings._getgroupcolor(mostCurrent.activityBA,_si.groupID);
// All icons are rebuilt at every swipe start, so they carry this item's group tint and row height.
mostCurrent.checkedIconLeft.Initialize(settings._createglyphbitmap(mostCurrent.activityBA,settings._icon_checkbox_on,_tint,settings._glyphsize,_itemview.getHeight()).getObject());
mostCurrent.checkedIconLeft.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
mostCurrent.checkedIconRight.Initialize(settings._createglyphbitmap(mostCurrent.activityBA,settings._icon_checkbox_on,_tint,settings._glyphsize,_itemview.getHeight()).getObject());
mostCurrent.checkedIconRight.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
mostCurrent.uncheckedIconLeft.Initialize(settings._createglyphbitmap(mostCurrent.activityBA,settings._icon_checkbox_off,_tint,settings._glyphsize,_itemview.getHeight()).getObject());
mostCurrent.uncheckedIconLeft.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
mostCurrent.uncheckedIconRight.Initialize(settings._createglyphbitmap(mostCurrent.activityBA,settings._icon_checkbox_off,_tint,settings._glyphsize,_itemview.getHeight()).getObject());
mostCurrent.uncheckedIconRight.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
mostCurrent.swipeIcon.Initialize(settings._createglyphbitmap(mostCurrent.activityBA,settings._icon_swipe,_tint,settings._glyphsize,_itemview.getHeight()).getObject());
mostCurrent.swipeIcon.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
return true;
}
public static String  _listulv_swipecancelled(int _position, anywheresoftware.b4a.objects.PanelWrapper _itemview, int _x, int _y) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
// View 0 of the item is the label used behind leftward swipes. Hiding it and putting the content
// panel back at left 0 undoes what the swiped handler changed.
_l.setObject((android.widget.TextView)(_itemview.GetView((int) (0)).getObject()));
_l.setVisible(anywheresoftware.b4a.keywords.Common.False);
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_itemview.GetView(contentIndex).getObject()));
_p.setLeft((int) (0));
return "";
}
public static String  _listulv_swiped(int _position, anywheresoftware.b4a.objects.PanelWrapper _itemview, int _x, int _y, int _offset) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _tb = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(_itemview.GetView((int) (0)).getObject()));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_itemview.GetView(contentIndex).getObject()));
_tb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
//The toggle button is the last view of the content panel
_tb.setObject((android.widget.ToggleButton)(_p.GetView((int) (_p.getNumberOfViews()-1)).getObject()));
// Tap-only ticking pins the row at offset 0, which hides the label and draws no swipe icon.
if (settings._tickmethod==settings._tick_tap_only) { 
_offset = (int) (0);
 };
_p.setLeft(_offset);
// A rightward swipe draws the icon on the toggle button's background; a leftward swipe draws it on
// the label uncovered at the right edge.
if (_offset>0) { 
_l.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The icon shows the state the item would take if released now. With pendingPosition 100, an
// offset of 60 shows the current state, while 150 shows the opposite state; an offset of exactly
// 100 already shows the flipped state.
if (_offset<pendingPosition) { 
if (_tb.getChecked()) { 
_tb.setBackground(mostCurrent.checkedIconLeft.getObject());
 }else {
_tb.setBackground(mostCurrent.uncheckedIconLeft.getObject());
 };
 }else {
if (_tb.getChecked()) { 
_tb.setBackground(mostCurrent.uncheckedIconLeft.getObject());
 }else {
_tb.setBackground(mostCurrent.checkedIconLeft.getObject());
 };
 };
 }else if(_offset<0) { 
_l.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.Abs(_offset)<pendingPosition) { 
if (_tb.getChecked()) { 
_l.setBackground(mostCurrent.checkedIconRight.getObject());
 }else {
_l.setBackground(mostCurrent.uncheckedIconRight.getObject());
 };
 }else {
if (_tb.getChecked()) { 
_l.setBackground(mostCurrent.uncheckedIconRight.getObject());
 }else {
_l.setBackground(mostCurrent.checkedIconRight.getObject());
 };
 };
 }else {
_l.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _listulv_options_layoutcreator(String _templatename, anywheresoftware.b4a.objects.PanelWrapper _template) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.SpinnerWrapper _spinner1 = null;
int _x = 0;
int _w = 0;
_template.setColor(settings._colorbackgroundtint);
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
_l.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
settings._stylizetextview(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(),(android.view.View)(_l.getObject())),anywheresoftware.b4a.keywords.Common.False);
_l.setTextSize((float) ((double) (settings._text_size_item2-4)/settings._accessibilityscale));
_l.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_l.setTextColor(settings._colortexttint);
if (settings._currentshoplist.mode==settings._mode_edit) { 
_l.setText(BA.ObjectToCharSequence("Editing: sort by:"));
 }else {
_l.setText(BA.ObjectToCharSequence("Using: sort by:"));
 };
_x = settings._ulv_item_padding;
_template.AddView((android.view.View)(_l.getObject()),_x,(int) (0),(int) (_template.getWidth()-settings._ulv_item_padding),_template.getHeight());
_spinner1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
// The spinner raises its events under the sortSpinner name.
_spinner1.Initialize(mostCurrent.activityBA,"sortSpinner");
_spinner1.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
_spinner1.setTextSize((float) (settings._text_size_item1/(double)settings._accessibilityscale));
_spinner1.setTextColor(settings._colortexttint);
_spinner1.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"A - Z","Grouped, A - Z","Drag & drop","Grouped, drag&drop"}));
//The spinner starts right after the label's text
_x = (int) (_l.getLeft()+settings._measuretextwidth(mostCurrent.activityBA,_l.getText(),(int) (_l.getTextSize()))+settings._ulv_item_padding*2);
// The spinner is never narrower than 100dip, even if that runs past the right edge. For example, a
// width of 400, x of 250 and padding of 10 give max(140, 100dip).
_w = (int) (anywheresoftware.b4a.keywords.Common.Max(_template.getWidth()-_x-settings._ulv_item_padding,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))));
// The spinner is inset 16dip at top and bottom, so its height is the template height minus 32dip.
_template.AddView((android.view.View)(_spinner1.getObject()),_x,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),_w,(int) (_template.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))*2));
if (settings._currentshoplist.mode==settings._mode_edit) { 
// This runs after AddView so that getWidth returns the width just given.
_spinner1.setBackground(settings._btnbackground(mostCurrent.activityBA,_spinner1.getWidth(),settings._color_highlight).getObject());
// Sort orders are stored 1-based, and 1 selects "A - Z". The spinner entries must stay in
// sort-order numbering.
_spinner1.setSelectedIndex((int) (settings._currentshoplist.sortOrderEdit-1));
 }else {
_spinner1.setBackground(settings._btnbackground(mostCurrent.activityBA,_spinner1.getWidth(),settings._getcolorscheme(mostCurrent.activityBA).secondary).getObject());
_spinner1.setSelectedIndex((int) (settings._currentshoplist.sortOrderUse-1));
 };
return "";
}
public static String  _listulv_scrollstatechanged(int _newstate) throws Exception{
//States 1 and 2 hide the action buttons, any other state shows the cancel button
switch (BA.switchObjectToInt(_newstate,1,2)) {
// The case labels are positions in the match list (1, 2), not state values; any other state gives
// -1 and falls to default.
case 0: 
case 1:
mostCurrent._addfab.Hide(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._undofab.Hide(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cleanfab.Hide(anywheresoftware.b4a.keywords.Common.True);
_cancelfabhide();
 break;
default: 
_cancelfabshow();
 break;
}
;
return "";
}
public UltimateListViewWrapper _listulv = null;
public settings _settings = null;
}
