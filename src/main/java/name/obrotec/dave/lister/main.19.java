package name.obrotec.dave.lister;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

public class main extends Activity implements B4AActivity{
	public static int _currenttitlebarheight;
	public static int _matchfilter;
	public static main mostCurrent;
	public PanelWrapper _titlepanel = null;
	public PanelWrapper _searchpanel = null;
	public ButtonWrapper _menubutton = null;
	public LabelWrapper notesLabel = null;
	public PanelWrapper _notespanel = null;
	public ButtonWrapper _notesclosebutton = null;
	public MaskedEditTextWrapper _searchmet = null;
	public ButtonWrapper _searchclosebutton = null;
	public LabelWrapper _searchresultlabel = null;
	public name.obrotec.dave.lister.appConstants _settings = null;

public static String  _computetitleheight() throws Exception{
// This is 80 dip in pixels, so 160 at density 2.
_currenttitlebarheight = Common.DipToCurrent(80);
return "";
}

public static String  _stylenotespanel() throws Exception{
mostCurrent._notespanel.setColor(mostCurrent._settings._colorbackground2tint);
mostCurrent.notesLabel.setTextColor(mostCurrent._settings._colortexttint);
// text size is divided by the accessibility scale
mostCurrent.notesLabel.setTextSize((float) ((mostCurrent._settings._textsizebase - 1) / (double) mostCurrent._settings._accessibilityscale));
mostCurrent._notesclosebutton.setTextColor(mostCurrent._settings._colortexttint);
return "";
}

public static String  _stylesearchpanel() throws Exception{
// The height is set before the layout below reads it. At density 1, a 360-wide panel and a 48-wide
// close button give the field width 304 and the panel height minus 4.
mostCurrent._searchpanel.setHeight(mostCurrent._settings._titlebarheight);
mostCurrent._searchpanel.setColor(mostCurrent._settings._colorbackground2tint);
mostCurrent._searchmet.setTextColor(mostCurrent._settings._colortexttint);
mostCurrent._searchmet.setTextSize((float) (mostCurrent._settings._textsizebase / (double) mostCurrent._settings._accessibilityscale));
mostCurrent._searchmet.setHintColor(mostCurrent._settings._color_hint);
// leave room for the close button on the right
mostCurrent._searchmet.SetLayout(Common.DipToCurrent((int) (4)),Common.DipToCurrent((int) (2)),mostCurrent._searchpanel.getWidth()-mostCurrent._searchclosebutton.getWidth()-Common.DipToCurrent((int) (8)),mostCurrent._searchpanel.getHeight()-Common.DipToCurrent((int) (2))*2);
mostCurrent._searchresultlabel.setTextColor(mostCurrent._settings._colortextdimtint);
// The size is 4 below the item size, then scaled: 18 becomes 14, or 11.2 at scale 1.25.
mostCurrent._searchresultlabel.setTextSize((float) ((mostCurrent._settings._text_size_item2-4)/ (double) mostCurrent._settings._accessibilityscale));
mostCurrent._searchresultlabel.setPadding(new int[]{(int) (0),(int) (0),Common.DipToCurrent((int) (8)),(int) (0)});
mostCurrent._searchresultlabel.setHeight(mostCurrent._titlepanel.getHeight());
// This copies the colour already set on the search field, so it must stay after that line.
mostCurrent._searchclosebutton.setTextColor(mostCurrent._searchmet.getTextColor());
mostCurrent._searchclosebutton.setTextSize(mostCurrent._menubutton.getTextSize());
mostCurrent._searchclosebutton.setHeight(mostCurrent._titlepanel.getHeight());
return "";
}

public static String  _updatesearchresulttext() throws Exception{
// An empty query hides the count, whatever _matchfilter holds.
if (mostCurrent._searchmet.getText().equals("")) { 
mostCurrent._searchresultlabel.setVisible(Common.False);
 }else {
// Only exactly 1 is singular, so 0 shows "0 results".
if (_matchfilter==1) { 
mostCurrent._searchresultlabel.setText(BA.ObjectToCharSequence("1 result"));
 }else {
mostCurrent._searchresultlabel.setText(BA.ObjectToCharSequence(""+BA.NumberToString(_matchfilter)+" results"));
 };
mostCurrent._searchresultlabel.setVisible(Common.True);
 };
return "";
}
}
