package name.obrotec.dave.lister;

import android.app.Activity;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

public class main extends Activity implements B4AActivity{
	// Pending request to switch to edit mode once the tips are dismissed (-1 = none).
	public static int editToggleRequest;
    static boolean afterFirstLayout;
	public static main mostCurrent;
	public static BA processBA;
	ActivityWrapper _activity;
	BA activityBA;
	BALayout layout;
	public PanelWrapper _titlepanel = null;
public ButtonWrapper _menubutton = null;
public ButtonWrapper _menubadgebutton = null;
public ButtonWrapper _searchbutton = null;
public LabelWrapper _titlelabel = null;
public CompoundButtonWrapper.ToggleButtonWrapper _edittoggle = null;
public CompoundButtonWrapper.ToggleButtonWrapper _usetoggle = null;
public CompoundButtonWrapper.ToggleButtonWrapper _overflowtoggle = null;
public PanelWrapper _finishedpanel = null;
public LabelWrapper _editawakelabel = null;
public LabelWrapper _useawakelabel = null;
public ShopListStore settings = null;
public static String  _applystyling() throws Exception{
// The height is set first because the labels, toggles and buttons below copy the title panel
// height.
mostCurrent._titlepanel.setHeight(mostCurrent.settings.currentTitleBarHeight);
if (mostCurrent.settings.currentShoplist.mode==mostCurrent.settings._mode_edit) { 
mostCurrent._titlepanel.setColor(mostCurrent.settings.colorPrimaryTint);
 }else {
mostCurrent._titlepanel.setColor(mostCurrent.settings.GetCurrentColorPair(mostCurrent.activityBA).primary);
 };
// The font is reset to the default first, so the fit test below always measures with it and a
// narrow font from an earlier pass does not stick.
mostCurrent._titlelabel.setTypeface(TypefaceWrapper.DEFAULT);
// Sizes are divided by textScale, e.g. 20 / 1.25 gives 16.
mostCurrent._titlelabel.setTextSize((float) (mostCurrent.settings.textSizeTitle/(double)mostCurrent.settings.textScale));
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence(mostCurrent.settings.GetShoplistDisplayName(mostCurrent.activityBA,mostCurrent.settings.currentShoplist.ID)));
// Switch to the narrow font when the title does not fit the label width.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.settings.TextFitsWidth(mostCurrent.activityBA,mostCurrent._titlelabel.getText(),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), mostCurrent._titlelabel.getTypeface()),(int) (mostCurrent._titlelabel.getTextSize()),mostCurrent._titlelabel.getWidth()))) { 
mostCurrent._titlelabel.setTypeface(mostCurrent.settings._font_narrow.getObject());
 };
mostCurrent._titlelabel.setBackground(mostCurrent.settings.CreateImageStateDrawable(mostCurrent.activityBA,"blank48",anywheresoftware.b4a.keywords.Common.Gravity.FILL,true).getObject());
mostCurrent._titlelabel.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._edittoggle.setBackground(mostCurrent.settings.CreateImageStateDrawable(mostCurrent.activityBA,"blank48",anywheresoftware.b4a.keywords.Common.Gravity.FILL,true).getObject());
mostCurrent._usetoggle.setBackground(mostCurrent.settings.CreateImageStateDrawable(mostCurrent.activityBA,"blank48",anywheresoftware.b4a.keywords.Common.Gravity.FILL,true).getObject());
mostCurrent._overflowtoggle.setBackground(mostCurrent.settings.CreateImageStateDrawable(mostCurrent.activityBA,"blank48",anywheresoftware.b4a.keywords.Common.Gravity.FILL,true).getObject());
mostCurrent._menubutton.setTextColor(mostCurrent.settings.colorForegroundTint);
mostCurrent._menubutton.setTextSize((float) (mostCurrent.settings.textSizeMenu/(double)mostCurrent.settings.textScale));
mostCurrent._menubutton.setHeight(mostCurrent._titlepanel.getHeight());
// The badge shows only while backupState equals the invite state.
mostCurrent._menubadgebutton.setVisible(mostCurrent.settings.backupState==mostCurrent.settings._backup_state_invite);
// Badge text is two thirds of the menu text, e.g. 24 becomes 16.
mostCurrent._menubadgebutton.setTextSize((float) (mostCurrent._menubutton.getTextSize()/(double)1.5));
mostCurrent._menubadgebutton.setPadding(new int[]{0,Common.DipToCurrent(6),Common.DipToCurrent(2),0});
mostCurrent._menubadgebutton.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._titlelabel.setTextColor(mostCurrent._menubutton.getTextColor());
mostCurrent._edittoggle.setTextColor(mostCurrent._menubutton.getTextColor());
mostCurrent._edittoggle.setTypeface(mostCurrent.settings._font_narrow.getObject());
// This is two below the item size before scaling, e.g. (18 - 2) / 1 = 16; the use toggle copies
// it, so it must be set first.
mostCurrent._edittoggle.setTextSize((float) ((mostCurrent.settings._text_size_item2-2)/(double)mostCurrent.settings.textScale));
mostCurrent._edittoggle.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._editawakelabel.setTextColor(mostCurrent._menubutton.getTextColor());
// 24 / 2.2 gives about 10.9; the use label copies size and padding from this one, so it must be
// styled first.
mostCurrent._editawakelabel.setTextSize((float) (mostCurrent._menubutton.getTextSize()/(double)2.2));
mostCurrent._editawakelabel.setPadding(new int[]{0,0,0,Common.DipToCurrent(10)});
// Half the panel height, truncated, e.g. 57 gives 28.
mostCurrent._editawakelabel.setHeight((int) (mostCurrent._titlepanel.getHeight()/(double)2));
mostCurrent._usetoggle.setTextColor(mostCurrent._menubutton.getTextColor());
mostCurrent._usetoggle.setTypeface(mostCurrent.settings._font_narrow.getObject());
mostCurrent._usetoggle.setTextSize(mostCurrent._edittoggle.getTextSize());
mostCurrent._usetoggle.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._useawakelabel.setTextColor(mostCurrent._menubutton.getTextColor());
mostCurrent._useawakelabel.setTextSize(mostCurrent._editawakelabel.getTextSize());
mostCurrent._useawakelabel.setPadding(mostCurrent._editawakelabel.getPadding());
mostCurrent._useawakelabel.setHeight((int) (mostCurrent._titlepanel.getHeight()/(double)2));
mostCurrent._overflowtoggle.setTextColor(mostCurrent._menubutton.getTextColor());
mostCurrent._overflowtoggle.setTextSize(mostCurrent._menubutton.getTextSize());
mostCurrent._overflowtoggle.setHeight(mostCurrent._titlepanel.getHeight());
_applytogglelayout();
mostCurrent._searchbutton.setTextSize(mostCurrent._menubutton.getTextSize());
mostCurrent._searchbutton.setHeight(mostCurrent._titlepanel.getHeight());
// Search is only available while the finished panel is hidden.
if (mostCurrent._finishedpanel.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._searchbutton.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._searchbutton.setTextColor(mostCurrent.settings.colorForegroundTint);
 }else {
mostCurrent._searchbutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._searchbutton.setTextColor(mostCurrent.settings.colorTextDimTint);
 };
return "";
}
public static String  _usetips_onhide(int _height) throws Exception{
// Only a zero height acts; the pending request is cleared before the edit toggle is checked and
// its click handler run.
if (_height==0) { 
editToggleRequest = -1;
mostCurrent._edittoggle.setChecked(anywheresoftware.b4a.keywords.Common.True);
_edittoggle_click();
 };
return "";
}
public static void  _usetoggle_click() throws Exception{
ResumableSub_useToggle_Click rsub = new ResumableSub_useToggle_Click(null);
rsub.resume(processBA, null);
}
public void _onCreate() {
try {
// The theme id is stored as text; a read or parse failure falls back to 0.
if (File.Exists(getFilesDir().toString(),"theme.txt")) { 
starter._theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(),"theme.txt"));
 };
 } 
       catch (Exception e) {
starter._theme_value = 0;
 };
// A value of 0 keeps the manifest theme; setTheme only takes effect if it runs before any view is
// created.
if (starter._theme_value!=0) { 
setTheme(starter._theme_value);
 };
}
public static void  _dialog_result(int _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
// Polls until the layout has been measured, then runs the first-layout handling.
static class WaitForLayout implements Runnable {
	
	public void run() {
		// The flag makes the first-layout handling run at most once; a null mostCurrent stops the
		// polling.
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		// Width stays 0 until the first measure pass, so this re-posts itself every 5 ms until a
		// real size exists.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
		}
		else {
            // Pins the layout params to the measured pixel size, replacing whatever sizing rule
            // they held before.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(MenuItem item) {
		// The menu item title is passed as the sender, and the event name gets a "_click" suffix.
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result counts as handled; only a false result lets the back key
            // finish the activity, and other keys return false to the system.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
        }
		
	}
private static class ResumeMessage implements Runnable {
	private final WeakReference<Activity> activity;
	public ResumeMessage(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}
	public void run() {
		main current = mostCurrent;
		// The weak reference keeps a queued message from holding on to a destroyed activity; a
		// cleared or replaced activity gets no resume event.
		if (current == null || current != activity.get())
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Resume **");
		// The activity may have been replaced while the message was queued.
		if (current != mostCurrent)
			return;
		processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
	}
}
}
