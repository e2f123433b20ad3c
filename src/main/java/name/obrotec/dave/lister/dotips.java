/*
 * Runs a guided tour over an activity. The add methods queue tips in _tiplist, each copying the
 * button text current at that moment, and _show or _showat start at a chosen index. _showtip fills
 * and styles a card inside a full-screen overlay. _placetip sizes that card and places it against
 * the target that _targetrect and _viewrect compute. The two button handlers step forward or hide
 * the tour. _initialize must run before any other call because it creates every view the later
 * methods lay out, and the colour fields are read only when a tip is shown, so style changes apply
 * from the next tip.
 */
package name.obrotec.dave.lister;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * A tour of tips shown one at a time over an activity. Each tip has a title and a text, and may
 * point at a view or at a rectangle of the screen, which is framed in the accent colour while the
 * tip shows. The tip box has a Hide button and a next button; the next button on the last tip
 * closes the tour. When the tour is hidden the sub eventName_OnHide(Remaining As Int) of the
 * callback module is called, where Remaining is the number of tips after the one that was
 * showing (0 when the tour was read to its end).
 */
public class dotips extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "name.obrotec.dave.lister.dotips");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

/** A tip of the tour. View or Rect is set when the tip points at something (Rect is inside ScrollView when that is set). */
public static class _tipinfo {
/**
 * True once Initialize has run.
 */
public boolean IsInitialized;
public String Title;
public String Text;
/**
 * Copied from _buttontext when the tip is added; "" lets _showtip choose Next or Done.
 */
public String ButtonText;
public android.view.View View;
public android.graphics.Rect Rect;
public android.widget.ScrollView ScrollView;

/**
 * Leaves View, Rect and ScrollView null, which _targetrect reads as a tip with no target.
 */
public void Initialize() {
IsInitialized = true;
Title = "";
Text = "";
ButtonText = "";
View = null;
Rect = null;
ScrollView = null;
}

@Override
public String toString() {
return BA.TypeToString(this, false);
}
}

 public anywheresoftware.b4a.keywords.Common __c = null;
/** The shade laid over the screen behind the tip box, until _setbackgroundcolor sets another. */
public static final int _default_background_color = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0));
/**
 * Module whose eventName_OnHide sub is called; set in _initialize.
 */
public Object _callback = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
/**
 * Tips in the order they were added, which is also the order they are shown.
 */
public anywheresoftware.b4a.objects.collections.List _tiplist = null;
/**
 * Absolute position in _tiplist of the tip showing; _hide and _nextbutton_click count from it.
 */
public int _index = 0;
/**
 * Used only by _getindex.
 */
public int _startindex = 0;
public boolean _visible = false;
/**
 * Copied into each new tip; "" means the next button text is chosen per tip.
 */
public String _buttontext = "";
public int _tipbackgroundcolor = 0;
public int _textcolor = 0;
public int _accentcolor = 0;
public int _backgroundcolor = 0;
/**
 * Full-screen, clickable parent of _highlight and _card.
 */
public anywheresoftware.b4a.objects.PanelWrapper _overlay = null;
/**
 * The frame drawn around the target, hidden for tips that point at nothing.
 */
public anywheresoftware.b4a.objects.PanelWrapper _highlight = null;
public anywheresoftware.b4a.objects.PanelWrapper _card = null;
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
/**
 * Holds _textlabel so a text taller than the card scrolls.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _textsv = null;
public anywheresoftware.b4a.objects.LabelWrapper _textlabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _hidebutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _nextbutton = null;

 public String  _class_globals() throws Exception{
_callback = new Object();
_eventname = "";
_tiplist = new anywheresoftware.b4a.objects.collections.List();
_index = (int) (0);
_startindex = (int) (0);
_visible = false;
_buttontext = "";
_overlay = new anywheresoftware.b4a.objects.PanelWrapper();
_highlight = new anywheresoftware.b4a.objects.PanelWrapper();
_card = new anywheresoftware.b4a.objects.PanelWrapper();
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_textsv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_textlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_hidebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_nextbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
// _resetstyle runs last, so the four colour fields start from their defaults each time
// class_globals is raised.
_resetstyle();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Builds the (hidden) tour views over the activity. OnHide is raised as eventName_OnHide on the
 * callback module.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,anywheresoftware.b4a.objects.ActivityWrapper _activity,String _eventname) throws Exception{
// innerInitialize raises class_globals, which resets every field, so the arguments are stored only
// after it.
innerInitialize(_ba);
this._callback = _callback;
this._activity = _activity;
this._eventname = _eventname;
_tiplist.Initialize();
_overlay.Initialize(ba,"");
// The shade takes the taps, so the screen below cannot be used while a tip shows.
((android.view.View)(_overlay.getObject())).setClickable(true);
// Stays hidden until the first _showtip.
_overlay.setVisible(false);
// -1 = fill the activity.
this._activity.AddView((android.view.View)(_overlay.getObject()),(int) (0),(int) (0),(int) (-1),(int) (-1));
_highlight.Initialize(ba,"");
// Children start with zero size, and _placetip lays them out for each tip. _highlight is added
// before _card, so the card is drawn above the frame where they overlap.
_overlay.AddView((android.view.View)(_highlight.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_card.Initialize(ba,"");
_overlay.AddView((android.view.View)(_card.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_titlelabel.Initialize(ba,"");
_titlelabel.setTextSize((float) (18));
_titlelabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_card.AddView((android.view.View)(_titlelabel.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_textsv.Initialize(ba,"");
_card.AddView((android.view.View)(_textsv.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_textlabel.Initialize(ba,"");
_textlabel.setTextSize((float) (16));
// The text label sits in the scroll view's inner panel; _placetip sets both heights.
_textsv.getPanel().AddView((android.view.View)(_textlabel.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
// The event names route taps to _hidebutton_click and _nextbutton_click.
_hidebutton.Initialize(ba,"hideButton");
_hidebutton.setText(BA.ObjectToCharSequence("Hide"));
_card.AddView((android.view.View)(_hidebutton.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_nextbutton.Initialize(ba,"nextButton");
_card.AddView((android.view.View)(_nextbutton.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
return "";
}
public boolean  _getvisible() throws Exception{
return _visible;
}
/** The position of the tip showing, counted from the tip the last _show or _showat began with. */
public int  _getindex() throws Exception{
// Example: after _showat(3) and two Next taps, _index is 5 and this returns 2.
return (int) (_index-_startindex);
}
/** Hides the tour; with _raiseevent the callback's eventName_OnHide gets the number of tips left after the one showing. */
public String  _hide(boolean _raiseevent) throws Exception{
_visible = false;
_overlay.setVisible(false);
if (_raiseevent) { 
// Example: with 5 tips and _index 1, Remaining is 3; on the last tip (_index 4) it is 0.
// CallSubDelayed2 queues the call, so the sub runs after this method has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callback,_eventname+"_OnHide",(Object)(_tiplist.getSize()-1-_index));
 };
return "";
}
/** Removes all the tips (hiding the tour first when it shows). The button text set by _setbuttontext is dropped too. */
public String  _cleartips() throws Exception{
if (_visible) { 
// Hidden without the event, so clearing the tips never raises OnHide.
_hide(false);
 };
_tiplist.Clear();
_buttontext = "";
return "";
}
/**
 * Called from _class_globals; the colours take effect at the next _showtip.
 */
public String  _resetstyle() throws Exception{
_tipbackgroundcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_accentcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_backgroundcolor = _default_background_color;
return "";
}
/** The colour of the tip box. */
public String  _settipbackgroundcolor(int _color) throws Exception{
_tipbackgroundcolor = _color;
return "";
}
public String  _settextcolor(int _color) throws Exception{
_textcolor = _color;
return "";
}
/** The colour of the titles, the buttons and the frame around what a tip points at. */
public String  _setaccentcolor(int _color) throws Exception{
_accentcolor = _color;
return "";
}
/** The shade over the screen behind the tip box. */
public String  _setbackgroundcolor(int _color) throws Exception{
_backgroundcolor = _color;
return "";
}
/** The text of the next button on the tips added after this call ("" = Next, or Done on the last tip). */
public String  _setbuttontext(String _text) throws Exception{
_buttontext = _text;
return "";
}
/** A tip that points at nothing. */
public String  _addtip(String _title,String _text) throws Exception{
_tipinfo _t = null;
_t = new _tipinfo();
_t.Initialize();
_t.Title = _title;
_t.Text = _text;
// The current _buttontext is copied, so a later _setbuttontext does not change this tip.
_t.ButtonText = _buttontext;
_tiplist.Add((Object)(_t));
return "";
}
/** A tip that points at a rectangle of the activity, or of the scroll view's content when _sv is initialized. */
public String  _addrecttip(anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r,anywheresoftware.b4a.objects.ScrollViewWrapper _sv,String _title,String _text) throws Exception{
_tipinfo _t = null;
_t = new _tipinfo();
_t.Initialize();
_t.Title = _title;
_t.Text = _text;
_t.ButtonText = _buttontext;
_t.Rect = _r.getObject();
_t.ScrollView = _sv.getObject();
_tiplist.Add((Object)(_t));
return "";
}
/** A tip that points at the view. */
public String  _addviewtip(anywheresoftware.b4a.objects.ConcreteViewWrapper _v,String _title,String _text) throws Exception{
_tipinfo _t = null;
_t = new _tipinfo();
_t.Initialize();
_t.Title = _title;
_t.Text = _text;
_t.ButtonText = _buttontext;
_t.View = _v.getObject();
_tiplist.Add((Object)(_t));
return "";
}
/** Shows the tour from its first tip. */
public String  _show() throws Exception{
_showat((int) (0));
return "";
}
/** Shows the tour from the tip at _i. */
public String  _showat(int _i) throws Exception{
_startindex = _i;
// _i must be a valid index into _tiplist, because List.Get throws for any other value.
_showtip(_i);
return "";
}
public String  _showtip(int _i) throws Exception{
_tipinfo _t = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
// Set first, so the button handlers and _hide count from this tip.
_index = _i;
_t = (_tipinfo)(_tiplist.Get(_i));
_titlelabel.setText(BA.ObjectToCharSequence(_t.Title));
_titlelabel.setTextColor(_accentcolor);
_textlabel.setText(BA.ObjectToCharSequence(_t.Text));
_textlabel.setTextColor(_textcolor);
// Example: with 3 tips and no button texts, the buttons read Next, Next, Done. A tip added after
// _setbuttontext("Got it") shows Got it even when it is the last tip.
if ((_t.ButtonText).equals("") == false) { 
_nextbutton.setText(BA.ObjectToCharSequence(_t.ButtonText));
 }else if (_i==_tiplist.getSize()-1) { 
_nextbutton.setText(BA.ObjectToCharSequence("Done"));
 }else {
_nextbutton.setText(BA.ObjectToCharSequence("Next"));
 };
// Colours are reapplied for every tip, so setter calls made while the tour shows take effect at
// the next tip.
_hidebutton.setTextColor(_accentcolor);
_nextbutton.setTextColor(_accentcolor);
_hidebutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_nextbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_overlay.setColor(_backgroundcolor);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Tip box fill with 8 dip rounded corners.
_cd.Initialize(_tipbackgroundcolor,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_card.setBackground(_cd.getObject());
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Transparent fill with a 3 dip accent border and 8 dip corners, so only a frame is drawn around
// the target.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),_accentcolor);
_highlight.setBackground(_cd.getObject());
// Layout happens before the overlay is made visible, so the card appears already in place.
_placetip(_t);
// Views added to the activity after _initialize would otherwise cover the overlay.
_overlay.BringToFront();
_overlay.setVisible(true);
_visible = true;
return "";
}
/**
 * Frames what the tip points at and puts the tip box below it, or above it when there is more room
 * there; a tip that points at nothing is centred. A text too long for the room scrolls.
 */
public String  _placetip(_tipinfo _t) throws Exception{
int _w = 0;
int _h = 0;
int _margin = 0;
int _cardw = 0;
int _innerw = 0;
int _titleh = 0;
int _texth = 0;
int _chrome = 0;
int _room = 0;
int _cardh = 0;
int _top = 0;
int _pad = 0;
android.graphics.Rect _r = null;
_w = _activity.getWidth();
_h = _activity.getHeight();
_margin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
_pad = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4));
// Example at scale 1 on a 1080×1920 activity: _cardw = min(1048, 400) = 400 and _innerw = 400 − 32
// = 368.
_cardw = (int) (anywheresoftware.b4a.keywords.Common.Min(_w-2*_margin,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400))));
_innerw = (int) (_cardw-2*_margin);
// The title is given its width first, with height 0, so MeasureMultilineTextHeight wraps the text
// at that width.
_titlelabel.SetLayout(_margin,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),_innerw,(int) (0));
_titleh = anywheresoftware.b4a.objects.StringUtils.MeasureMultilineTextHeight((android.widget.TextView)(_titlelabel.getObject()),BA.ObjectToCharSequence(_t.Title));
_titlelabel.setHeight(_titleh);
_textlabel.SetLayout((int) (0),(int) (0),_innerw,(int) (0));
_texth = anywheresoftware.b4a.objects.StringUtils.MeasureMultilineTextHeight((android.widget.TextView)(_textlabel.getObject()),BA.ObjectToCharSequence(_t.Text));
_textlabel.setHeight(_texth);
// Everything in the box but the text: top gap, title, gap, gap above the buttons, buttons.
_chrome = (int) (_titleh+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12+8+4+48+4)));
_r = _targetrect(_t);
if (_r==null) { 
// A centred card may use the whole height less the two margins.
_room = (int) (_h-2*_margin);
 }else {
// With a target, the room is the larger of the spaces below and above it. Example: target top 300,
// bottom 400, _h 1920 gives max(1520, 300) − 32 = 1488.
_room = (int) (anywheresoftware.b4a.keywords.Common.Max(_h-_r.bottom,_r.top)-2*_margin);
 };
// The card is as tall as its content but no taller than the room, and still keeps 60 dip for text
// when the room is smaller. Example: _titleh 24 gives _chrome 100; _texth 500 gives min(600,
// max(1488, 160)) = 600; _texth 2000 gives 1488, and the text scrolls.
_cardh = (int) (anywheresoftware.b4a.keywords.Common.Min(_chrome+_texth,anywheresoftware.b4a.keywords.Common.Max(_room,_chrome+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)))));
// The 60 dip floor can exceed the activity, so the card is capped at its height less the margins.
_cardh = (int) (anywheresoftware.b4a.keywords.Common.Min(_cardh,_h-2*_margin));
if (_r==null) { 
_top = (int) ((_h-_cardh)/(double)2);
_highlight.setVisible(false);
 }else {
// The card goes below when there is at least as much space below as above. In the example 1520 ≥
// 300, so _top = 400 + 16 = 416.
if (_h-_r.bottom>=_r.top) { 
_top = (int) (_r.bottom+_margin);
 }else {
// The card's bottom edge ends one margin above the target.
_top = (int) (_r.top-_margin-_cardh);
 };
// The frame reaches _pad (4 dip) beyond the target on every side.
_highlight.SetLayout((int) (_r.left-_pad),(int) (_r.top-_pad),(int) (_r.width()+2*_pad),(int) (_r.height()+2*_pad));
_highlight.setVisible(true);
 };
// Keeps the card a margin from both edges. In the example, max(16, min(416, 1920 − 16 − 600 =
// 1304)) = 416.
_top = (int) (anywheresoftware.b4a.keywords.Common.Max(_margin,anywheresoftware.b4a.keywords.Common.Min(_top,_h-_margin-_cardh)));
// Centred horizontally: (1080 − 400) / 2 = 340 in the example.
_card.SetLayout((int) ((_w-_cardw)/(double)2),_top,_cardw,_cardh);
// The text area starts below the title's 12 dip top gap and 8 dip gap, and gets the card height
// left after _chrome.
_textsv.SetLayout(_margin,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))+_titleh+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),_innerw,(int) (_cardh-_chrome));
// Each tip's text starts at its top, not where the previous tip's text was scrolled to.
_textsv.getObject().scrollTo((int) (0),(int) (0));
// Hide takes the left half and next the right half of the inner width, each 48 dip tall and ending
// 4 dip above the card's bottom.
_hidebutton.SetLayout(_margin,(int) (_cardh-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (52))),(int) (_innerw/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
_nextbutton.SetLayout((int) (_margin+_innerw/(double)2),(int) (_cardh-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (52))),(int) (_innerw/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
return "";
}
/** Where the tip points, in the activity's coordinates; null for a tip that points at nothing. */
public android.graphics.Rect  _targetrect(_tipinfo _t) throws Exception{
android.graphics.Rect _r = null;
android.graphics.Rect _svr = null;
// A view target wins over a rectangle when both are set.
if (_t.View!=null) { 
return _viewrect(_t.View);
 };
if (_t.Rect==null) { 
return null;
 };
// The stored Rect is copied, so offsetting it never moves the tip's own rectangle.
_r = new android.graphics.Rect(_t.Rect);
if (_t.ScrollView!=null) { 
_svr = _viewrect(_t.ScrollView);
// Converts from content to activity coordinates. Example: content top 500, scroll view at top 100
// and scrolled by 300 gives top 300.
_r.offset(_svr.left,(int) (_svr.top-_t.ScrollView.getScrollY()));
 };
return _r;
}
/**
 * The view's place in the activity: its own place plus that of each panel it is in, less what
 * they are scrolled by. Laid-out views give their laid-out place, others the place set in their
 * layout parameters.
 */
public android.graphics.Rect  _viewrect(android.view.View _v) throws Exception{
int _x = 0;
int _y = 0;
int[] _b = null;
android.view.View _c = null;
android.view.ViewParent _p = null;
_b = anywheresoftware.b4a.objects.ViewWrapper.getBounds(_v);
// The size comes from the view alone; only its position is summed up the parent chain.
int _vw = _v.isLaidOut() ? _v.getWidth() : _b[2];
int _vh = _v.isLaidOut() ? _v.getHeight() : _b[3];
_c = _v;
_p = _c.getParent();
// Stops at the activity's view, or at the first parent that is not a View, in which case every
// ancestor's offset has been added.
while (_c!=_activity.getObject() && _p instanceof android.view.View) {
_b = anywheresoftware.b4a.objects.ViewWrapper.getBounds(_c);
// Example for y: a view at top 50 in a panel at top 0 inside a scroll view scrolled by 30, which
// sits at top 200 in the activity. That gives 50 − 0, then 0 − 30, then 200, for a total of 220.
_x = (int) (_x+(_c.isLaidOut() ? _c.getLeft() : _b[0])-((android.view.View)(_p)).getScrollX());
_y = (int) (_y+(_c.isLaidOut() ? _c.getTop() : _b[1])-((android.view.View)(_p)).getScrollY());
_c = (android.view.View)(_p);
_p = _c.getParent();
}
return new android.graphics.Rect(_x,_y,(int) (_x+_vw),(int) (_y+_vh));
}
public String  _hidebutton_click() throws Exception{
// Hide raises OnHide with the number of tips left after this one.
_hide(true);
return "";
}
public String  _nextbutton_click() throws Exception{
// On the last tip, next hides the tour and raises OnHide with Remaining 0.
if (_index<_tiplist.getSize()-1) { 
_showtip((int) (_index+1));
 }else {
_hide(true);
 };
return "";
}
}
