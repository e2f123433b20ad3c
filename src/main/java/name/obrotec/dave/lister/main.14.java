package name.obrotec.dave.lister;

import android.app.Activity;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import de.amberhome.actionbarhelper.PopupMenuWrapper;

import flm.b4a.maskededittext.MaskedEditTextWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

public class main extends Activity implements B4AActivity {
	public static main mostCurrent;
	public static BA processBA;
	BA activityBA;
	public PanelWrapper _titlepanel = null;
	public CompoundButtonWrapper.ToggleButtonWrapper _overflowtoggle = null;
	public CompoundButtonWrapper.ToggleButtonWrapper _quantitytoggle = null;
	public UltimateListViewWrapper _listulv = null;
	public LabelWrapper _notelabel = null;
	public ScrollViewWrapper _notessv = null;
	public PanelWrapper _notespanel = null;
	public MaskedEditTextWrapper _searchmet = null;
	public CompoundButtonWrapper.ToggleButtonWrapper _batchgrouptoggle = null;
	public CompoundButtonWrapper.ToggleButtonWrapper _batchneededtoggle = null;
	public settings _settings = null;

/**
 * Shows advice on editing an exported CSV file, with the contact address from settings.
 */
public static String showExportHelp() throws Exception{
		// trim drops the leading newline, so the message starts with its first sentence.
		anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(("\n"+"Once you export a list to a CSV file, you can edit it in a spreadsheet app like Excel or Google Sheets, or with a text editor.\n\nIf Excel doesn't load it as tidy columns, try creating a new spreadsheet and use Data > From Text/CSV.\n\nFor tips on editing this file, see Import in the left menu of this app.\n\nIf you need more help, please contact me at "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(settings._dev_email))+"\n\nThanks!").trim()),BA.ObjectToCharSequence("After exporting…"),processBA);
		return "";
	}
/**
 * Builds a popup that lists the current list's groups, for the batch group toggle.
 */
public static String showGroupMenu() throws Exception{
int _i = 0;
settings._shopgroup _group = null;
PopupMenuWrapper _popup = null;
_popup = new PopupMenuWrapper();
// Menu clicks raise events with the groupMenu prefix. The popup is anchored to the batch group
// toggle.
_popup.Initialize(mostCurrent.activityBA,"groupMenu",(android.view.View)(mostCurrent._batchgrouptoggle.getObject()));
// One menu item per group of the current list, each with its move icon
{
final int step3 = 1;
// If there are no groups the limit is -1, the loop never runs, and the popup is shown with no
// items.
final int limit3 = (int) (mostCurrent._settings.CurrentShoplist.groups.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_group = (settings._shopgroup)(mostCurrent._settings.CurrentShoplist.groups.Get(_i));
// Each item's ID is the group's ID, so the groupMenu event can tell which group was picked.
_popup.AddMenuItem(_group.ID,BA.ObjectToCharSequence(_group.name),settings._getmoveicon(mostCurrent.activityBA,_group.ID).getObject());
 }
};
_popup.Show();
return "";
}
public static String  _showkeyboard(flm.b4a.maskededittext.MaskedEditTextWrapper _edt) throws Exception{
mostCurrent._keyboard.ShowKeyboard((android.view.View)(_edt.getObject()));
return "";
}
/**
 * Offers marking items as needed or unneeded, with the same menu IDs the overflow menu uses.
 */
public static String  showNeededMenu() throws Exception{
PopupMenuWrapper _popup = null;
BitmapDrawable _icon = null;
_popup = new PopupMenuWrapper();
// Clicks go to neededMenu events. The popup opens from the batch needed toggle.
_popup.Initialize(mostCurrent.activityBA,"neededMenu",(android.view.View)(mostCurrent._batchneededtoggle.getObject()));
_icon = new BitmapDrawable();
// One drawable is initialized again before each item to set that item's icon.
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,settings._icon_checkbox_off).getObject());
_popup.AddMenuItem(settings._menu_all_needed,BA.ObjectToCharSequence("Mark as needed"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,settings._icon_checkbox_on).getObject());
_popup.AddMenuItem(settings._menu_all_unneeded,BA.ObjectToCharSequence("Mark as unneeded"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_popup.Show();
return "";
}
/**
 * Shows the note of the given item in the notes panel and resizes the panel to fit it, up to the
 * limit below.
 */
public static String  _updatenotes(settings._shopitem _curitem) throws Exception{
ConcreteViewWrapper _lblcw = null;
StringUtils _su = null;
double _neededtop = 0;
int _notesheight = 0;
int _notestop = 0;
_su = new StringUtils();
_lblcw = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._notelabel.getObject());
settings.applyAutoLinkMask(mostCurrent.activityBA,_lblcw,15);
// Matches of the current search text are highlighted in the note.
mostCurrent._notelabel.setText(BA.ObjectToCharSequence(settings.buildHighlightedText(mostCurrent.activityBA,_curitem.note,mostCurrent._searchmet.getText(),false).getObject()));
// The height is measured from the label's current text. It must follow setText, or it would size
// the previous note.
mostCurrent._notelabel.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._notelabel.getObject()),BA.ObjectToCharSequence(mostCurrent._notelabel.getText())));
// The inner panel matches the label's height so the scroll range covers the whole note.
mostCurrent._notessv.getPanel().setHeight(mostCurrent._notelabel.getHeight());
// The notes panel takes at most half the list's height
_neededtop = mostCurrent._notessv.getTop()+mostCurrent._notelabel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12));
// The height needed is the scroll view's top offset plus the measured label plus 12dip, capped at
// half the list's height. At density 1 with a top of 8, a 300px label and an 800px list, that
// gives min(320, 400) = 320. A 1000px label gives 400, and the rest of the note scrolls.
_notesheight = (int) (anywheresoftware.b4a.keywords.Common.Min(_neededtop,mostCurrent._listulv.getHeight()/(double)2));
// This puts the panel's bottom edge at the title height plus the list height. For example, 100 +
// 800 - 320 = 580.
_notestop = (int) (mostCurrent._titlepanel.getHeight()+mostCurrent._listulv.getHeight()-_notesheight);
// The notes panel overlaps the lower part of the list, so it is raised to draw above it.
mostCurrent._notespanel.BringToFront();
// The panel animates to full width at x 0, using the top and height worked out above.
mostCurrent._notespanel.SetLayoutAnimated(settings._duration_very_short,(int) (0),_notestop,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100.0f,mostCurrent.activityBA),_notesheight);
// The scroll view is 8dip shorter at the top and 8dip shorter at the bottom than the panel. At
// density 1, a 320px panel leaves 304px.
mostCurrent._notessv.setHeight((int) (_notesheight-anywheresoftware.b4a.keywords.Common.DipToCurrent(8)-anywheresoftware.b4a.keywords.Common.DipToCurrent(8)));
return "";
}
/**
 * Builds the overflow popup. Its first entries depend on the list's mode.
 */
public static String  showOverflowMenu() throws Exception{
PopupMenuWrapper _popup = null;
BitmapDrawable _icon = null;
_popup = new PopupMenuWrapper();
_popup.Initialize(mostCurrent.activityBA,"overflowMenu",(android.view.View)(mostCurrent._overflowtoggle.getObject()));
_icon = new BitmapDrawable();
// Edit mode offers paste and batch changes; other modes offer marking all items
if (mostCurrent._settings.CurrentShoplist.mode==mostCurrent._settings._mode_edit) { 
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,mostCurrent._settings._icon_paste).getObject());
_popup.AddMenuItem(mostCurrent._settings._menu_paste,BA.ObjectToCharSequence("Paste text as new items…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,mostCurrent._settings._icon_batch).getObject());
_popup.AddMenuItem(mostCurrent._settings._menu_batch,BA.ObjectToCharSequence("Change many items…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
}else {
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,mostCurrent._settings._icon_checkbox_off).getObject());
_popup.AddMenuItem(mostCurrent._settings._menu_all_needed,BA.ObjectToCharSequence("Mark all as needed"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,mostCurrent._settings._icon_checkbox_on).getObject());
_popup.AddMenuItem(mostCurrent._settings._menu_all_unneeded,BA.ObjectToCharSequence("Mark all as unneeded"),(android.graphics.drawable.Drawable)(_icon.getObject()));
};
// The entries from here on appear in every mode.
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,mostCurrent._settings._icon_group).getObject());
_popup.AddMenuItem(mostCurrent._settings._menu_groups,BA.ObjectToCharSequence("Edit groups"),(android.graphics.drawable.Drawable)(_icon.getObject()));
// Expand and collapse entries appear only when canExpandGroups returns true.
if (canExpandGroups()) { 
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,mostCurrent._settings._icon_expand).getObject());
_popup.AddMenuItem(mostCurrent._settings._menu_expand,BA.ObjectToCharSequence("Expand all groups"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,mostCurrent._settings._icon_collapse).getObject());
_popup.AddMenuItem(mostCurrent._settings._menu_collapse,BA.ObjectToCharSequence("Collapse all groups"),(android.graphics.drawable.Drawable)(_icon.getObject()));
};
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,mostCurrent._settings._icon_settings).getObject());
_popup.AddMenuItem(mostCurrent._settings._menu_edit_list,BA.ObjectToCharSequence("Settings for this list…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,mostCurrent._settings._icon_share).getObject());
_popup.AddMenuItem(mostCurrent._settings._menu_share,BA.ObjectToCharSequence("Send this list as text…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,mostCurrent._settings._icon_export).getObject());
_popup.AddMenuItem(mostCurrent._settings._menu_export,BA.ObjectToCharSequence("Export CSV file…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,mostCurrent._settings._icon_copy).getObject());
_popup.AddMenuItem(mostCurrent._settings._menu_copy,BA.ObjectToCharSequence("Duplicate this list…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(settings._createdefaultmenuicon(mostCurrent.activityBA,mostCurrent._settings._icon_delete).getObject());
_popup.AddMenuItem(mostCurrent._settings._menu_delete,BA.ObjectToCharSequence("Delete this list…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_popup.Show();
return "";
}
/**
 * Builds the popup of preset quantities, anchored to the quantity toggle.
 */
public static String  showQuantityMenu() throws Exception{
PopupMenuWrapper _popup = null;
_popup = new PopupMenuWrapper();
_popup.Initialize(mostCurrent.activityBA,"quantityMenu",(android.view.View)(mostCurrent._quantitytoggle.getObject()));
// Fixed quantities have no icons. Any other amount goes through the last item, which is labelled
// with _text_other.
_popup.AddMenuItem(mostCurrent._settings._menu_1,BA.ObjectToCharSequence("1"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(mostCurrent._settings._menu_2,BA.ObjectToCharSequence("2"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(mostCurrent._settings._menu_3,BA.ObjectToCharSequence("3"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(mostCurrent._settings._menu_4,BA.ObjectToCharSequence("4"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(mostCurrent._settings._menu_5,BA.ObjectToCharSequence("5"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(mostCurrent._settings._menu_6,BA.ObjectToCharSequence("6"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(mostCurrent._settings._menu_10,BA.ObjectToCharSequence("10"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(mostCurrent._settings._menu_12,BA.ObjectToCharSequence("12"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(mostCurrent._settings._menu_other,BA.ObjectToCharSequence(mostCurrent._settings._text_other),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.Show();
return "";
}
}
