package name.obrotec.dave.lister;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;

public class main extends Activity implements B4AActivity { 


	public static main mostCurrent; 
	BA activityBA;
	public flm.b4a.ultimatelistview.UltimateListViewWrapper _drawerulv = null; 
	public de.amberhome.navdrawer.NavigationDrawer _drawer = null; 
	public name.obrotec.dave.lister.ShopListStore _settings = null; 
	public static long _selectedid = 0L;
	
	/**
	 * Moves a shoplist after a drag in the drawer. Both positions must be 2 or more, or the
	 * shoplist index goes negative; the method always returns an empty string.
	 */
	public static String _drawerulv_dropped(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,int _from,int _to) throws Exception{
		int _n = 0;
name.obrotec.dave.lister.ShopListStore._shoplist _theshoplist = null;
// A drop always leaves the left drawer unlocked, whatever lock mode it had before.
mostCurrent._drawer.SetLockMode(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,mostCurrent._drawer.LOCK_MODE_UNLOCKED);
 // drawer positions are shifted by two against the shoplist indexes
_theshoplist = (name.obrotec.dave.lister.ShopListStore._shoplist)(mostCurrent._settings._shoplists.Get((int) (_from-2)));
// Remove comes before insert, so the insert index counts in the shortened list. For example, from
// 3 to 5 takes shoplist 1 out and puts it back at index 3.
mostCurrent._settings._shoplists.RemoveAt((int) (_from-2));
mostCurrent._settings._shoplists.InsertAt((int) (_to-2),(Object)(_theshoplist));
 // renumber the menu order after the move
{
final int step2 = 1;
// With no shoplists the limit is -1 and the loop does not run.
final int limit2 = (int) (mostCurrent._settings._shoplists.getSize()-1);
_n = (int) (0) ;
for (;_n <= limit2 ;_n = _n + step2 ) {
((name.obrotec.dave.lister.ShopListStore._shoplist)mostCurrent._settings._shoplists.Get(_n)).menuIndex = _n;
 }
};
// Saved after renumbering so the stored menuIndex values match the new order.
mostCurrent._settings._savealllists(mostCurrent.activityBA);
// After the move no row matches the selection, so no row shows the selected panel.
_selectedid = mostCurrent._settings._no_value;
// Refreshed only after saving, so the row fillers read the new order.
mostCurrent._drawerulv.RefreshContent();
return "";
}
public static String  _drawerulv_header_layoutcreator(String _header,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _headerpanel = null;
anywheresoftware.b4a.objects.ImageViewWrapper _lblappicon = null;
anywheresoftware.b4a.objects.LabelWrapper _lblappname = null;
_headerpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_headerpanel.Initialize(mostCurrent.activityBA,"");
_headerpanel.setColor(mostCurrent._settings._color_highlight);
_panel.AddView((android.view.View)(_headerpanel.getObject()),(int) (0),(int) (0),_panel.getWidth(),_panel.getHeight());
_lblappicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblappicon.Initialize(mostCurrent.activityBA,"");
_lblappicon.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon.png").getObject()));
_lblappicon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
 // icon is vertically centred in the header
_headerpanel.AddView((android.view.View)(_lblappicon.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (_panel.getHeight()/(double)2-mostCurrent._settings._currenticonsizenarrow/(double)2),mostCurrent._settings._currenticonsizenarrow,mostCurrent._settings._currenticonsizenarrow);
_lblappname = new anywheresoftware.b4a.objects.LabelWrapper();
_lblappname.Initialize(mostCurrent.activityBA,"");
_lblappname.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()));
// The double cast forces fractional division, so 21 over 2 gives 10.5, not 10.
_lblappname.setTextSize((float) (mostCurrent._settings._accessibilitycount/(double)mostCurrent._settings._accessibilityscale));
_lblappname.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lblappname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblappname.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lblappname.setPadding(new int[]{0, 0, 0, 0});
mostCurrent._settings._setsingleline(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lblappname.getObject()))),anywheresoftware.b4a.keywords.Common.False);
// The name label is 32dip tall and starts 16dip above the middle, so it is centred. With a 160 px
// header at density 1, it sits at y 64.
_headerpanel.AddView((android.view.View)(_lblappname.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)),(int) (_panel.getHeight()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),(int) (_panel.getWidth()-_lblappicon.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))*3),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
return "";
}
public static String  _drawerulv_item_contentfiller(long _id,String _item,anywheresoftware.b4a.objects.PanelWrapper _panel,int _index) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblicon = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnbadge = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlselectedmenu = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
int _listselect = 0;
name.obrotec.dave.lister.ShopListStore._shoplist _thislist = null;
name.obrotec.dave.lister.ShopListStore._fonticon _tfi = null;
_lblicon = new anywheresoftware.b4a.objects.LabelWrapper();
// This relies on the row panel holding, in order, the icon label, the title label, the badge
// button and the selection panel. Any other order makes these casts fail.
_lblicon = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_panel.GetView((int) (0)).getObject()));
_lblicon.setTypeface(mostCurrent._settings._font_material.getObject());
_lblicon.setTextSize((float) (mostCurrent._settings._accessibilitylevel/(double)mostCurrent._settings._accessibilityscale));
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_panel.GetView((int) (1)).getObject()));
_btnbadge = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnbadge = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_panel.GetView((int) (2)).getObject()));
_pnlselectedmenu = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlselectedmenu = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_panel.GetView((int) (3)).getObject()));
// The badge is hidden and the tint is reset on every fill, so fixed entries never show a badge.
// Only the shoplist branch can turn the badge back on.
_btnbadge.setVisible(anywheresoftware.b4a.keywords.Common.False);
_panel.setColor(mostCurrent._settings._colordrawertint);
 // fixed menu entries first, any other id is a shoplist
switch (BA.switchObjectToInt(_id,(long)(mostCurrent._settings._list_id_new),(long)(mostCurrent._settings._list_id_import),(long)(mostCurrent._settings._list_id_backup),(long)(mostCurrent._settings._list_id_settings),(long)(mostCurrent._settings._list_id_tips),(long)(mostCurrent._settings._list_id_about),(long)(mostCurrent._settings._list_id_test))) {
case 0: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(mostCurrent._settings._icon_add)));
_lbltitle.setText(BA.ObjectToCharSequence("Create new list\u2026"));
 break; }
case 1: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(mostCurrent._settings._icon_import)));
_lbltitle.setText(BA.ObjectToCharSequence("Import list\u2026"));
 break; }
case 2: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(mostCurrent._settings._icon_backup)));
 // a red badge invites the user to back up
if (mostCurrent._settings._backupstate==mostCurrent._settings._backup_state_invite && mostCurrent._settings._getandroidsdkversion(mostCurrent.activityBA)>=21) { 
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_cs.Initialize();
// PopAll closes the colour and typeface spans opened in this chain.
_cs.Color(mostCurrent._settings._colortexttint).Append(BA.ObjectToCharSequence("Backup/restore\u2026 ")).Typeface(mostCurrent._settings._font_material.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(mostCurrent._settings._icon_badge))).PopAll();
_lbltitle.setText(BA.ObjectToCharSequence(_cs.getObject()));
 }else {
_lbltitle.setText(BA.ObjectToCharSequence("Backup/restore\u2026"));
 };
 break; }
case 3: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(mostCurrent._settings._icon_settings2)));
_lbltitle.setText(BA.ObjectToCharSequence("Settings for all lists\u2026"));
 break; }
case 4: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(mostCurrent._settings._icon_tips)));
_lbltitle.setText(BA.ObjectToCharSequence("Tips"));
 break; }
case 5: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(mostCurrent._settings._icon_info)));
_lbltitle.setText(BA.ObjectToCharSequence("About this app"));
 break; }
case 6: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(mostCurrent._settings._icon_test)));
_lbltitle.setText(BA.ObjectToCharSequence("Test shared lists!"));
 break; }
default: {
// The long id is narrowed to int; values outside the int range wrap.
_listselect = (int) (_id);
_thislist = mostCurrent._settings._getshoplist(mostCurrent.activityBA,_listselect);
// iconIndex must be a valid index into the icon list.
_tfi = (name.obrotec.dave.lister.ShopListStore._fonticon)(mostCurrent._settings._icon_list.Get(_thislist.iconIndex));
_lblicon.setTypeface(_tfi.font.getObject());
// The font's resize is added to the level before scaling, so each icon font can be sized on its
// own.
_lblicon.setTextSize((float) ((mostCurrent._settings._accessibilitylevel+_tfi.resize)/(double)mostCurrent._settings._accessibilityscale));
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(_tfi.ID)));
if (_thislist.equals((Object)(mostCurrent._settings._currentshoplist))) { 
_lblicon.setTextColor(mostCurrent._settings._color_primary_light);
 }else {
_lblicon.setTextColor(mostCurrent._settings._colortexttint);
 };
 // leave room for the drag handle in manual order
if (mostCurrent._settings._listorder==mostCurrent._settings._list_order_manual) { 
// Outside manual order the title keeps whatever width it already has.
_lbltitle.setWidth((int) (_panel.getWidth()-_lblicon.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))*3-(mostCurrent._settings._currenticonsizenarrow+mostCurrent._settings._ulv_item_padding)));
 };
_lbltitle.setText(BA.ObjectToCharSequence(mostCurrent._settings._getshoplistdisplayname(mostCurrent.activityBA,_listselect)));
_lbltitle.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
 // switch to the narrow font when the name is too wide
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._settings._textfitswidth(mostCurrent.activityBA,_lbltitle.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _lbltitle.getTypeface())),(int) (_lbltitle.getTextSize()),_lbltitle.getWidth()))) {
_lbltitle.setTypeface(mostCurrent._settings._font_narrow.getObject());
 };
// Bold is applied after the first fit test and can widen the text, which is why the fit is checked
// again below.
if (_thislist.equals((Object)(mostCurrent._settings._currentshoplist))) { 
_lbltitle.setTextColor(mostCurrent._settings._color_primary_light);
_lbltitle.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(_lbltitle.getTypeface(),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD));
 }else {
_lbltitle.setTextColor(mostCurrent._settings._colortexttint);
_lbltitle.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(_lbltitle.getTypeface(),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_NORMAL));
 };
 // still too wide: truncate the name
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._settings._textfitswidth(mostCurrent.activityBA,_lbltitle.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _lbltitle.getTypeface())),(int) (_lbltitle.getTextSize()),_lbltitle.getWidth()))) {
_lbltitle.setText(BA.ObjectToCharSequence(mostCurrent._settings._truncatetext(mostCurrent.activityBA,_lbltitle.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _lbltitle.getTypeface())),(int) (_lbltitle.getTextSize()),_lbltitle.getWidth())));
 };
// The badge tag carries this row's id.
_btnbadge.setTag((Object)(_id));
_btnbadge.setVisible(mostCurrent._settings._listorder==mostCurrent._settings._list_order_manual);
// Only the row whose id equals the selected id shows the selection panel.
if (_id==_selectedid) { 
_pnlselectedmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);}
else {
_pnlselectedmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }
;
 }
return "";
}
}
