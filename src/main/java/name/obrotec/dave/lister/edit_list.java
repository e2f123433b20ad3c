/*
 * Runs the Android screen where a shop list's name, icon and display options are entered, on top
 * of the B4A BA event runtime. onCreate applies any stored theme, sets up a process-wide BA and
 * polls until the first layout. It then raises activity_create, which loads the layouts and builds
 * the icon grid, and activity_resume, which styles the form and fills it either from saved pending
 * values or from the current editing mode. The static _pending* fields carry the form across a
 * pause, and _exitconfirmed decides whether _activity_pause captures or clears them. Save and
 * cancel both run as resumable state machines that end by finishing the activity.
 */
package name.obrotec.dave.lister;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ToggleButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Screen for a shoplist's name, icon and display options. The mode comes from editListMode
 * compared with the appconstants _edit_list_* constants: new, import, duplicate or existing.
 * Saving or leaving always goes through _exitconfirmed, which decides whether the form is kept or
 * dropped on pause.
 */
public class edit_list extends Activity implements B4AActivity{
	/**
	 * The instance that every static sub acts on. It is set in onCreate and onResume and cleared
	 * in onPause unless dontPause is set, so static subs such as _activity_create must only run
	 * while an instance is current.
	 */
	public static edit_list mostCurrent;
	/**
	 * Reset to false in each onCreate so that WaitForLayout polls again for the new instance, and
	 * set to true once a nonzero width has been measured.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of this process has been raised, and is passed to
	 * it as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Shared by all instances and created only when null, so it survives recreation of the
	 * activity.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weakly holds an instance that was paused without finishing. A later onCreate finishes that
     * instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the BA unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    
/**
 * Shows the discard dialog and waits for its answer. State 0 shows the dialog, registers for
 * msgbox_result and returns. The next resume call arrives at state 7 with the answer in result[0],
 * and state 1 branches on it.
 */
public static class ResumableSub_promptToCancel extends BA.ResumableSub {
public ResumableSub_promptToCancel(edit_list parent) {
this.parent = parent;
}
edit_list parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The positive button discards and leaves, the negative button stays, and the empty string leaves
// out a third button.
Common.Msgbox2Async(BA.ObjectToCharSequence("Exit without saving?"),BA.ObjectToCharSequence("Heads up!"),"Discard changes & exit","Stay here","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,true);
// State 7 is set before returning so that the resume triggered by msgbox_result reads the answer
// instead of showing the dialog again.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 6;
// Only the discard button leaves the screen. Any other response goes to state 5 and the form stays
// open.
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
// This must be set before Finish so that the following _activity_pause clears the pending state
// instead of capturing the abandoned form.
_exitconfirmed = true;
mostCurrent._activity.Finish();
break;

case 5:
this.state = 6;
// The user stays, so a later pause captures the form again.
_exitconfirmed = false;
break;

case 6:
this.state = -1;
break;

default:
break;
}
}
}
}
/**
 * Saves according to the mode. Import goes to state 3, new to 25, duplicate to 27, and any other
 * mode (existing) to 29. Every successful path meets at state 30, which marks the store changed
 * and finishes. A failed import leaves through _cancelbutton_click at state 22 or 33 and never
 * reaches state 30.
 */
public static class ResumableSub_saveButton_Click extends BA.ResumableSub {
public ResumableSub_saveButton_Click(edit_list parent) {
this.parent = parent;
}
edit_list parent;
/**
 * group8, groupLen8 and index8 keep the loop position over the fatal problem list across states
 * 31, 12 and 32.
 */
BA.IterableList group8;
int groupLen8;
int index8;
List _fatallist = null;
String _listtext = "";
String _templine = "";
int _result = 0;
int _errorcount = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 30;
// switchObjectToInt returns the index of the first matching candidate, or -1, which falls to
// default. For example, an editListMode equal to _edit_list_new matches the second candidate and
// yields 1, which leads to state 25.
switch (BA.switchObjectToInt(mostCurrent._shopliststore.editListMode,mostCurrent._shopliststore._edit_list_import,mostCurrent._shopliststore._edit_list_new,mostCurrent._shopliststore._edit_list_duplicate)) {
case 0: {
this.state = 3;
break;
}
case 1: {
this.state = 25;
break;
}
case 2: {
this.state = 27;
break;
}
default: {
this.state = 29;
break;
}
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 23;
// A file that cannot be read leads to state 22, which cancels.
if (mostCurrent._shopliststore._importfile(mostCurrent.activityBA)) { 
this.state = 6;
}else {
this.state = 22;
}
break;

case 6:
this.state = 7;
// Empty rows are removed before validateImportData runs, so validation and the later import see
// the same trimmed data.
mostCurrent._shopliststore._removeemptyrows(mostCurrent.activityBA);
_fatallist = new List();
_fatallist = mostCurrent._shopliststore.validateImportData(mostCurrent.activityBA);
break;

case 7:
this.state = 20;
// A single fatal entry aborts the import. With 3 entries, the loop builds three lines and the
// message begins "Problems found: 3".
if (_fatallist.getSize()>0) { 
this.state = 9;
}else {
this.state = 15;
}
break;

case 9:
this.state = 10;
_listtext = "";
break;

case 10:
this.state = 13;
// Loop setup. State 31 checks index8 against groupLen8, state 12 appends the line with a newline,
// and state 32 increments the index. When the index reaches the length, state 13 shows the
// collected text.
group8 = _fatallist;
index8 = 0;
groupLen8 = group8.getSize();
this.state = 31;
break;

case 12:
this.state = 32;
_listtext = _listtext+_templine+"\n";
break;

case 13:
this.state = 20;
Common.MsgboxAsync(BA.ObjectToCharSequence("Problems found: "+BA.NumberToString(_fatallist.getSize())+"\nFix your CSV file and try again.\n-----\n\n"+_listtext),BA.ObjectToCharSequence("Import cancelled"),processBA);
// The cancel in state 33 waits until this message box has been dismissed.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 33;
return;

case 15:
this.state = 16;
// _createnewlist builds the list from the form fields and makes it the current list before
// importFromCsv runs.
edit_list._createnewlist();
_errorcount = mostCurrent._shopliststore.importFromCsv(mostCurrent.activityBA);
break;

case 16:
this.state = 19;
// A nonzero count only produces a warning, and the import is kept.
if (_errorcount>0) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
// This message box is not waited for, so the flow continues straight on to state 30 and finishes.
Common.MsgboxAsync(BA.ObjectToCharSequence(BA.NumberToString(_errorcount)+" cells didn't have numeric orders/positions as expected. Everything was imported, but the order may need correcting."),BA.ObjectToCharSequence("Warning"),processBA);
break;

case 19:
this.state = 20;
mostCurrent._importfile._finishonresume = true;
break;

case 20:
this.state = 23;
break;

// In import mode _hasunsavedchanges returns false, so _cancelbutton_click finishes at once with
// _exitconfirmed set.
case 22:
this.state = 23;
// Nothing is written when the import file could not be read
_cancelbutton_click();
return;

case 23:
this.state = 30;
break;

case 25:
this.state = 30;
edit_list._createnewlist();
break;

case 27:
this.state = 30;
edit_list._createduplicatelist();
break;

case 29:
this.state = 30;
// In the existing mode the form is written back into currentShoplist in place. The icon index
// comes from the icon panel tag that _selecticon maintains.
mostCurrent._shopliststore.currentShoplist.name = mostCurrent._namemet.getText().trim();
mostCurrent._shopliststore.currentShoplist.iconIndex = (int) (BA.ObjectToNumber(mostCurrent._iconpanel.getTag()));
mostCurrent._shopliststore.currentShoplist.showQuantity = mostCurrent._quantitycheckbox.getChecked();
mostCurrent._shopliststore.currentShoplist.showNote = mostCurrent._notecheckbox.getChecked();
mostCurrent._shopliststore.currentShoplist.groupExpand = mostCurrent._expandcheckbox.getChecked();
mostCurrent._shopliststore.currentShoplist.removeCompleted = mostCurrent._removeradio.getChecked();
break;

case 30:
this.state = -1;
// Every successful mode passes through here, so the store is always marked changed after a save.
mostCurrent._shopliststore.listChanged = true;
_exitconfirmed = true;
mostCurrent._activity.Finish();
break;

case 31:
this.state = 13;
if (index8 < groupLen8) {
this.state = 12;
_templine = BA.ObjectToString(group8.Get(index8));
}
break;

case 32:
this.state = 31;
index8++;
break;

case 33:
this.state = 20;
// The answer itself is not used. Reaching this state only means the problem message has been
// closed.
_result = (Integer) result[0];
// Import data had problems: nothing is written
_cancelbutton_click();
return;

default:
break;
            }
        }
    }
}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The saved theme is applied first, before any view of this activity exists.
        _onCreate();
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// On the first creation in a process, the BA and the device scale are set up. On later
		// creations any surviving earlier instance is finished instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "name.obrotec.dave.lister", "name.obrotec.dave.lister.edit_list");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
	        
		} else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (edit_list).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// includeTitle is false, so the title bar is removed. requestFeature has to be called
		// before setContentView.
		if (!includeTitle) {
    	    this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is posted only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout reports a nonzero width. It then pins the layout
	 * params to the measured size and calls afterFirstLayout once, guarded by the static flag.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates the activity-level BA, runs the process and activity globals, and then raises
	 * activity_create followed by activity_resume. _globals has to run first because it creates
	 * the view wrappers that LoadLayout in _activity_create binds.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "name.obrotec.dave.lister", "name.obrotec.dave.lister.edit_list");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View id numbering starts again for each new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "name.obrotec.dave.lister.edit_list", processBA, activityBA, _activity, Common.Density, mostCurrent);			
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (edit_list) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);		
		isFirst = false;
		// The create event may have replaced the current instance, in which case resume is skipped
		// for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (edit_list) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection and only on API 11 and above, where
        // the method exists.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * Items collected here are turned into real menu items in onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;		
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul so that it matches the lower-case sub
			// names, for example "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    } else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return edit_list.class;
	}
    /**
     * Cached results of subExists. They stay null until the first key event and are looked up only
     * once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above, Back is consumed at once and handled in a posted runnable. That
            // runnable can only finish the activity, not hand the key back to the system.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null or true result consumes the key. For Back with a false result the activity is
            // finished. Here _activity_keypress returns true only when it has shown the discard
            // prompt, so Back with no changes finishes the screen.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause with isFinishing as the user-closed flag. _activity_pause then
     * captures or clears the form based on _exitconfirmed.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (edit_list) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (edit_list) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so that a later onCreate can close
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume so that activity_resume is raised after onResume returns. It runs only
     * if the instance it was created for is still mostCurrent when it executes.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            edit_list current = mostCurrent;
            if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (edit_list) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results are forwarded to the BA, which routes them to any waiting handler.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission is raised as a separate event, with grantResults[i] == 0
        // (PERMISSION_GRANTED) as the granted flag. The loop reads grantResults at the same index,
        // so both arrays must be the same length.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Looks up the app's main class by package name through reflection. Any failure is rethrown as
     * a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
/**
 * The _pending* fields keep the form contents while the activity is paused without a confirmed
 * exit. Only _pendingname is also read in import mode, where it fills the name field.
 */
public static String _pendingname = "";
public static int _pendingiconindex = 0;
public static boolean _pendingshowquantity = false;
public static boolean _pendingshownote = false;
public static boolean _pendinggroupexpand = false;
public static boolean _pendingremovecompleted = false;
/**
 * True from _captureformstate until the next _restorependingstate. While it is true,
 * _initializefrommode restores the saved values instead of following the mode.
 */
public static boolean _hassavedstate = false;
/**
 * Reset to false on every resume and in _globals. Each path that means to leave sets it to true
 * just before finishing, so any other pause keeps the form.
 */
public static boolean _exitconfirmed = false;
public ButtonWrapper _cancelbutton = null;
public ButtonWrapper _savebutton = null;
public LabelWrapper _titlelabel = null;
public MaskedEditTextWrapper _namemet = null;
public ScrollViewWrapper _formsv = null;
public PanelWrapper _iconpanel = null;
public CompoundButtonWrapper.CheckBoxWrapper _quantitycheckbox = null;
public CompoundButtonWrapper.CheckBoxWrapper _notecheckbox = null;
public CompoundButtonWrapper.CheckBoxWrapper _expandcheckbox = null;
public ButtonWrapper _currenticon = null;
public LabelWrapper _iconlabel = null;
public PanelWrapper _titlepanel = null;
public CompoundButtonWrapper.RadioButtonWrapper _keepradio = null;
public CompoundButtonWrapper.RadioButtonWrapper _removeradio = null;
public IME _keyboard = null;
public LabelWrapper _uselistlabel = null;
public main _main = null;
public edit_item _edit_item = null;
public groups _groups = null;
public globalsettings _globalsettings = null;
public importsimpleadvanced _importsimpleadvanced = null;
public importfile _importfile = null;
public backup _backup = null;
public restore _restore = null;
public backupservice _backupservice = null;
public share _share = null;
public ShopListStore _shopliststore = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("edit_list",mostCurrent.activityBA);
mostCurrent._formsv.getPanel().LoadLayout("list_fields",mostCurrent.activityBA);
// The "kb" prefix routes the IME height events to _kb_heightchanged.
mostCurrent._keyboard.Initialize("kb");
mostCurrent._keyboard.AddHeightChangedEvent(mostCurrent.activityBA);
_setupnamefield();
// _buildiconpanel sets the icon panel's final height, which the form height below depends on.
_buildiconpanel();
// The form panel must be tall enough for both the icon panel and the radio buttons
mostCurrent._formsv.getPanel().setHeight((int) (Common.Max(mostCurrent._iconpanel.getTop()+mostCurrent._iconpanel.getHeight()+Common.DipToCurrent((int) (16)),mostCurrent._keepradio.getTop()+mostCurrent._keepradio.getHeight()+Common.DipToCurrent((int) (16)))));
return "";
}
/**
 * Returning true keeps the screen open because the discard prompt is now showing. Returning false
 * for Back lets the key handler finish the activity, and _exitconfirmed is already set by then.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyCodes.KEYCODE_BACK) {
if (_hasunsavedchanges()) { 
_prompttocancel();
// don't leave edit_list
return true;
 }
_exitconfirmed = true;
 }
return false;
}
/**
 * The user-closed flag is ignored; only _exitconfirmed decides what happens.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Keep the form contents unless the user chose to leave
if (_exitconfirmed) { 
_clearpendingstate();
 }else {
_captureformstate();
 }
return "";
}
/**
 * Styling comes first, then the form is filled. _exitconfirmed is reset before _updatesavebutton
 * validates the name that was just loaded.
 */
public static String  _activity_resume() throws Exception{
_applytheme();
_applytextsizes();
_applyformcolors();
_initializefrommode();
// From here on, a pause captures the form unless a leave path sets this back to true.
_exitconfirmed = false;
_updatesavebutton();
return "";
}
public static String  _applytheme() throws Exception{
mostCurrent._activity.setColor(mostCurrent._shopliststore.colorBackgroundTint);
mostCurrent._titlepanel.setColor(mostCurrent._shopliststore.colorPrimaryTint);
mostCurrent._cancelbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._titlelabel.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._savebutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
// Sizes are divided by accessibilityScale. For example, a size of 20 with a scale of 1.25 gives
// 16.
mostCurrent._titlelabel.setTextSize((float) (mostCurrent._shopliststore._text_size_item2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._cancelbutton.setTextSize((float) (mostCurrent._shopliststore._text_size_icon2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._savebutton.setTextSize(mostCurrent._titlelabel.getTextSize());
// An unknown mode shows a message box and leaves the title text unchanged.
switch (BA.switchObjectToInt(mostCurrent._shopliststore.editListMode,mostCurrent._shopliststore._edit_list_new,mostCurrent._shopliststore._edit_list_import,mostCurrent._shopliststore._edit_list_existing,mostCurrent._shopliststore._edit_list_duplicate)) {
case 0: {
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence("New list"));
 break; }
case 1: {
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence("Import list"));
 break; }
case 2: {
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence("Edit list"));
 break; }
case 3: {
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence("Duplicate list"));
 break; }
default: {
Common.MsgboxAsync(BA.ObjectToCharSequence("unknown editListMode: "+BA.NumberToString(mostCurrent._shopliststore.editListMode)),BA.ObjectToCharSequence("Oops"),processBA);
 break; }
}
;
_setbuttontooltips();
return "";
}
/**
 * Lays the icons out row by row. With a panel 300 px wide and 56 px icons, maxinrow is 5, and 12
 * icons form rows of 5, 5 and 2, leaving toppos at 112 and a panel height of 168. The else-if
 * stops a trailing empty row: with 10 icons the tenth fills row two and the height stays 112. If
 * the panel is narrower than one icon, maxinrow is 0 and each icon starts a new row.
 */
public static String  _buildiconpanel() throws Exception{
ColorDrawable _cd = null;
int _maxinrow = 0;
int _iconsize = 0;
int _leftpos = 0;
int _toppos = 0;
int _currentinrow = 0;
int _i = 0;
CompoundButtonWrapper.ToggleButtonWrapper _icontogglebutton = null;
ShopListStore._fonticon _thisfonticon = null;
_cd = new ColorDrawable();
_cd.Initialize2(mostCurrent._shopliststore.colorBackground2Tint,(int) (0),(int) (1),mostCurrent._shopliststore.colorButtonBorderTint);
mostCurrent._iconpanel.setBackground(_cd.getObject());
_iconsize = Common.DipToCurrent((int) (56));
// The fraction is truncated by the int cast, so partial icons never fit in a row.
_maxinrow = (int) (mostCurrent._iconpanel.getWidth()/(double)_iconsize);
_toppos = (int) (0);
_leftpos = (int) (0);
_currentinrow = (int) (1);
{
final int step21 = 1;
final int limit21 = (int) (mostCurrent._shopliststore.icon_list.getSize()-1);
_i = (int) (0) ;
for (;(step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21) ;_i = ((int)(0 + _i + step21))  ) {
_icontogglebutton = new CompoundButtonWrapper.ToggleButtonWrapper();
_icontogglebutton.Initialize(mostCurrent.activityBA,"iconToggleButton");
_icontogglebutton.setBackground(mostCurrent._shopliststore.createColorStateDrawable(mostCurrent.activityBA,Colors.Transparent,mostCurrent._shopliststore.colorPrimaryTint).getObject());
_thisfonticon = (ShopListStore._fonticon)(mostCurrent._shopliststore.icon_list.Get(_i));
_icontogglebutton.setTypeface(_thisfonticon.font.getObject());
_icontogglebutton.setTextSize((float) ((mostCurrent._shopliststore._text_size_icon2+6+_thisfonticon.resize)/(double)mostCurrent._shopliststore.accessibilityScale));
_icontogglebutton.setTextColor(mostCurrent._shopliststore.colorTextTint);
// The same glyph is used on and off, so the checked state shows only through the background
// drawable.
_icontogglebutton.setTextOn(BA.ObjectToCharSequence(Common.Chr(_thisfonticon.ID)));
_icontogglebutton.setTextOff(BA.ObjectToCharSequence(_icontogglebutton.getTextOn()));
_icontogglebutton.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
// The tag holds the icon's index. _selecticon finds toggles with GetView(index) by position, which
// matches the order in which they are added here.
_icontogglebutton.setTag((Object)(_i));
mostCurrent._iconpanel.AddView((View)(_icontogglebutton.getObject()),_leftpos,_toppos,_iconsize,_iconsize);
if (_currentinrow<_maxinrow) { 
_leftpos = (int) (_leftpos+_iconsize);
_currentinrow = (int) (_currentinrow+1);
 }else if(_i<mostCurrent._shopliststore.icon_list.getSize()-1) { 
// Start a new row
_leftpos = (int) (0);
_toppos = (int) (_toppos+_iconsize);
_currentinrow = (int) (1);
 };
 }
};
mostCurrent._iconpanel.setHeight(_toppos+_iconsize);
return "";
}
/**
 * Finishes at once when nothing differs and otherwise asks first. Modes that _hasunsavedchanges
 * treats as unchanged (import and duplicate) always finish directly.
 */
public static String  _cancelbutton_click() throws Exception{
if (_hasunsavedchanges()) { 
_prompttocancel();
 }else {
_exitconfirmed = true;
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * The icon index is read from the panel tag, the single place where the selected icon is kept.
 */
public static String  _captureformstate() throws Exception{
_pendingname = mostCurrent._namemet.getText().trim();
_pendingiconindex = (int) (BA.ObjectToNumber(mostCurrent._iconpanel.getTag()));
_pendingshowquantity = mostCurrent._quantitycheckbox.getChecked();
_pendingshownote = mostCurrent._notecheckbox.getChecked();
_pendinggroupexpand = mostCurrent._expandcheckbox.getChecked();
_pendingremovecompleted = mostCurrent._removeradio.getChecked();
_hassavedstate = true;
return "";
}
/**
 * Stores the same defaults that _resetformdefaults puts on the form (true, true, false, true),
 * along with an empty name.
 */
public static String  _clearpendingstate() throws Exception{
_pendingname = "";
_pendingiconindex = (int) (0);
_pendingshowquantity = true;
_pendingshownote = true;
_pendinggroupexpand = false;
_pendingremovecompleted = true;
_hassavedstate = false;
return "";
}
/**
 * Runs before each activity_create, so every new instance gets fresh wrappers for LoadLayout to
 * bind.
 */
public static String  _globals() throws Exception{
_exitconfirmed = false;
mostCurrent._cancelbutton = new ButtonWrapper();
mostCurrent._savebutton = new ButtonWrapper();
mostCurrent._titlelabel = new LabelWrapper();
mostCurrent._namemet = new MaskedEditTextWrapper();
mostCurrent._formsv = new ScrollViewWrapper();
mostCurrent._iconpanel = new PanelWrapper();
mostCurrent._quantitycheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._notecheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._expandcheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._currenticon = new ButtonWrapper();
mostCurrent._iconlabel = new LabelWrapper();
mostCurrent._titlepanel = new PanelWrapper();
mostCurrent._keepradio = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._removeradio = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._keyboard = new IME();
mostCurrent._uselistlabel = new LabelWrapper();
return "";
}
/**
 * The serializer copy keeps later edits away from the original list. menuIndex is the count taken
 * before Add, so with 4 lists the copy gets index 4 and sits last. The copy then becomes the
 * current list.
 */
public static String  _createduplicatelist() throws Exception{
ShopListStore._shoplist _newlist = null;
_newlist = (ShopListStore._shoplist) mostCurrent._shopliststore._copyobjectviaserializer(mostCurrent.activityBA,mostCurrent._shopliststore.currentShoplist);
_newlist.ID = mostCurrent._shopliststore.nextShopListId(mostCurrent.activityBA);
_newlist.name = mostCurrent._namemet.getText().trim();
_newlist.iconIndex = (int) (BA.ObjectToNumber(mostCurrent._iconpanel.getTag()));
_newlist.showQuantity = mostCurrent._quantitycheckbox.getChecked();
_newlist.showNote = mostCurrent._notecheckbox.getChecked();
_newlist.groupExpand = mostCurrent._expandcheckbox.getChecked();
_newlist.removeCompleted = mostCurrent._removeradio.getChecked();
_newlist.menuIndex = mostCurrent._shopliststore.shoplists.getSize();
mostCurrent._shopliststore.shoplists.Add((Object)(_newlist));
mostCurrent._shopliststore.setCurrentShoplist(mostCurrent.activityBA,_newlist);
mostCurrent._shopliststore.listChanged = true;
Common.ToastMessageShow(BA.ObjectToCharSequence("Now viewing new list"),true);
return "";
}
/**
 * Built like the duplicate, but starting from _newshoplist and given the no-group group before it
 * is appended and made current.
 */
public static String  _createnewlist() throws Exception{
ShopListStore._shoplist _newlist = null;
_newlist = mostCurrent._shopliststore._newshoplist(mostCurrent.activityBA);
_newlist.ID = mostCurrent._shopliststore.nextShopListId(mostCurrent.activityBA);
_newlist.name = mostCurrent._namemet.getText().trim();
_newlist.iconIndex = (int) (BA.ObjectToNumber(mostCurrent._iconpanel.getTag()));
_newlist.showQuantity = mostCurrent._quantitycheckbox.getChecked();
_newlist.showNote = mostCurrent._notecheckbox.getChecked();
_newlist.groupExpand = mostCurrent._expandcheckbox.getChecked();
_newlist.removeCompleted = mostCurrent._removeradio.getChecked();
_newlist.menuIndex = mostCurrent._shopliststore.shoplists.getSize();
// A new list starts with the "no group" group
mostCurrent._shopliststore.addGroup(mostCurrent.activityBA,_newlist,mostCurrent._shopliststore._no_group_id,mostCurrent._shopliststore._text_no_group,mostCurrent._shopliststore._no_group_id,true,true,mostCurrent._shopliststore._add_append);
mostCurrent._shopliststore.shoplists.Add((Object)(_newlist));
mostCurrent._shopliststore.setCurrentShoplist(mostCurrent.activityBA,_newlist);
mostCurrent._shopliststore.listChanged = true;
return "";
}
/**
 * The keyboard is hidden and the panel is brought to the front so that the grid is not covered
 * when it animates in.
 */
public static String  _currenticon_click() throws Exception{
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
mostCurrent._iconpanel.BringToFront();
mostCurrent._iconpanel.SetVisibleAnimated(mostCurrent._shopliststore._duration_medium,true);
return "";
}
/**
 * The font is reset to the default first, so the narrow font is used only while the default font
 * does not fit the field's width. This runs on every text change and after each form fill.
 */
public static String  _fitnamefont() throws Exception{
mostCurrent._namemet.setTypeface(TypefaceWrapper.DEFAULT);
// Fall back to the narrow font when the name doesn't fit the field
if (Common.Not(mostCurrent._shopliststore._textfitswidth(mostCurrent.activityBA,mostCurrent._namemet.getText(),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), mostCurrent._namemet.getTypeface()),(int) (mostCurrent._namemet.getTextSize()),mostCurrent._namemet.getWidth()))) { 
mostCurrent._namemet.setTypeface(mostCurrent._shopliststore._font_narrow.getObject());
 };
return "";
}
/**
 * The existing mode compares every field with currentShoplist. The new mode compares them with the
 * reset defaults. Any other mode reports no changes. For example, ticking Expand on a new list
 * makes this return true.
 */
public static boolean  _hasunsavedchanges() throws Exception{
switch (BA.switchObjectToInt(mostCurrent._shopliststore.editListMode,mostCurrent._shopliststore._edit_list_existing,mostCurrent._shopliststore._edit_list_new)) {
case 0: {
if (mostCurrent._namemet.getText().trim().equals(mostCurrent._shopliststore.currentShoplist.name)
 && mostCurrent._shopliststore.currentShoplist.iconIndex==BA.ObjectToNumber(mostCurrent._iconpanel.getTag())
 && mostCurrent._quantitycheckbox.getChecked()==mostCurrent._shopliststore.currentShoplist.showQuantity
 && mostCurrent._notecheckbox.getChecked()==mostCurrent._shopliststore.currentShoplist.showNote
 && mostCurrent._expandcheckbox.getChecked()==mostCurrent._shopliststore.currentShoplist.groupExpand
 && mostCurrent._removeradio.getChecked()==mostCurrent._shopliststore.currentShoplist.removeCompleted) { 
// No changes
return false;
 };
return true;
 }
case 1: {
// Any difference from the defaults counts as a change
return !mostCurrent._namemet.getText().trim().equals("")
 || 0.0!=BA.ObjectToNumber(mostCurrent._iconpanel.getTag())
 || !mostCurrent._quantitycheckbox.getChecked()
 || !mostCurrent._notecheckbox.getChecked()
 || mostCurrent._expandcheckbox.getChecked()
 || !mostCurrent._removeradio.getChecked();
 }
default: {
return false;
 }
}
}
/**
 * Hides the grid, selects the tapped icon by its tag and scrolls the form back to the top.
 */
public static String  _icontogglebutton_click() throws Exception{
CompoundButtonWrapper.ToggleButtonWrapper _sender = null;
mostCurrent._iconpanel.SetVisibleAnimated(mostCurrent._shopliststore._duration_medium,false);
_sender = new CompoundButtonWrapper.ToggleButtonWrapper();
_sender = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.ToggleButtonWrapper(), (ToggleButton)(Common.Sender(mostCurrent.activityBA)));
_selecticon((int) (BA.ObjectToNumber(_sender.getTag())));
mostCurrent._formsv.FullScroll(false);
return "";
}
/**
 * Saved pending values take priority over the mode, so a form interrupted by a pause comes back as
 * the user left it.
 */
public static String  _initializefrommode() throws Exception{
if (_hassavedstate) { 
_restorependingstate();
 }else {
switch (BA.switchObjectToInt(mostCurrent._shopliststore.editListMode,mostCurrent._shopliststore._edit_list_new,mostCurrent._shopliststore._edit_list_import,mostCurrent._shopliststore._edit_list_duplicate)) {
case 0: {
_resetformdefaults();
 break; }
case 1: {
_resetformdefaults();
mostCurrent._namemet.setText((Object)(_pendingname));
 break; }
case 2: {
_setupduplicatefields();
 break; }
default: {
_loadformfromcurrentlist();
 break; }
}
;
 };
_fitnamefont();
return "";
}
/**
 * Validates in order: not empty, no banned characters (the name must be unchanged by
 * _removebannedcharacters), then unique. It shows the first failure on the field, and
 * ShowError("") clears the error once all checks pass.
 */
public static boolean  _isnamevalid() throws Exception{
String _name = mostCurrent._namemet.getText().trim();
boolean _valid = false;
if (_name.equals("")) { 
mostCurrent._namemet.ShowError("Can't be empty");
 }else if (!_name.equals(mostCurrent._shopliststore._removebannedcharacters(mostCurrent.activityBA,_name))) { 
mostCurrent._namemet.ShowError("Can't contain these characters: "+mostCurrent._shopliststore._banned_characters);
 }else {
// An existing list may keep its own name
int _excludeid;
// In the existing mode the list's own ID is excluded from the check, so an unchanged name still
// counts as unique.
if (mostCurrent._shopliststore.editListMode==mostCurrent._shopliststore._edit_list_existing) { 
_excludeid = mostCurrent._shopliststore.currentShopListID;
 }else {
_excludeid = mostCurrent._shopliststore._no_value;
 };
if (Common.Not(mostCurrent._shopliststore.isListNameUnique(mostCurrent.activityBA,_name,_excludeid))) { 
mostCurrent._namemet.ShowError("Already used by another list");
 }else {
mostCurrent._namemet.ShowError("");
_valid = true;
 };
 };
return _valid;
}
/**
 * The form scroll view gets the new height minus the title panel's height.
 */
public static String  _kb_heightchanged(int _newheight,int _oldheight) throws Exception{
mostCurrent._formsv.setHeight(_newheight-mostCurrent._titlepanel.getHeight());
return "";
}
public static String  _loadformfromcurrentlist() throws Exception{
mostCurrent._namemet.setText((Object)(mostCurrent._shopliststore.currentShoplist.name));
mostCurrent._iconpanel.setTag((Object)(mostCurrent._shopliststore.currentShoplist.iconIndex));
_selecticon((int) (BA.ObjectToNumber(mostCurrent._iconpanel.getTag())));
mostCurrent._quantitycheckbox.setChecked(mostCurrent._shopliststore.currentShoplist.showQuantity);
mostCurrent._notecheckbox.setChecked(mostCurrent._shopliststore.currentShoplist.showNote);
mostCurrent._expandcheckbox.setChecked(mostCurrent._shopliststore.currentShoplist.groupExpand);
mostCurrent._removeradio.setChecked(mostCurrent._shopliststore.currentShoplist.removeCompleted);
mostCurrent._keepradio.setChecked(Common.Not(mostCurrent._shopliststore.currentShoplist.removeCompleted));
return "";
}
/**
 * Has no body; the resumable subs receive the msgbox_result event through WaitFor.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _namemet_textchanged(String _old,String _new) throws Exception{
_fitnamefont();
_updatesavebutton();
return "";
}
/**
 * Runs once per process. These values matter only while _hassavedstate is true, apart from
 * _pendingname, which import mode reads.
 */
public static String  _process_globals() throws Exception{
_pendingname = "";
_pendingiconindex = (int) (0);
_pendingshowquantity = false;
_pendingshownote = false;
_pendinggroupexpand = false;
_pendingremovecompleted = false;
_hassavedstate = false;
return "";
}
/**
 * The sub starts at state 0, so this first call runs as far as the dialog and returns. The answer
 * arrives through a later resume.
 */
public static void  _prompttocancel() throws Exception{
new ResumableSub_promptToCancel(null).resume(processBA, null);
}
public static String  _resetformdefaults() throws Exception{
mostCurrent._namemet.setText((Object)(""));
mostCurrent._iconpanel.setTag((Object)(0));
_selecticon((int) (BA.ObjectToNumber(mostCurrent._iconpanel.getTag())));
mostCurrent._quantitycheckbox.setChecked(true);
mostCurrent._notecheckbox.setChecked(true);
mostCurrent._expandcheckbox.setChecked(false);
mostCurrent._removeradio.setChecked(true);
return "";
}
/**
 * Clears _hassavedstate, so the next resume follows the mode again unless the form is captured
 * once more.
 */
public static String  _restorependingstate() throws Exception{
mostCurrent._namemet.setText((Object)(_pendingname));
mostCurrent._iconpanel.setTag((Object)(_pendingiconindex));
_selecticon(_pendingiconindex);
mostCurrent._quantitycheckbox.setChecked(_pendingshowquantity);
mostCurrent._notecheckbox.setChecked(_pendingshownote);
mostCurrent._expandcheckbox.setChecked(_pendinggroupexpand);
mostCurrent._removeradio.setChecked(_pendingremovecompleted);
mostCurrent._keepradio.setChecked(Common.Not(_pendingremovecompleted));
_hassavedstate = false;
return "";
}
public static void  _savebutton_click() throws Exception{
new ResumableSub_saveButton_Click(null).resume(processBA, null);
}
/**
 * Shows the chosen glyph on the current-icon button (size +4, against +6 in the grid), unchecks
 * the toggle at the old tag index and checks the new one, then stores the new index in the tag.
 * The index must be a valid position in icon_list and among the panel's children.
 */
public static String  _selecticon(int _newiconindex) throws Exception{
CompoundButtonWrapper.ToggleButtonWrapper _ifontoggle = null;
CompoundButtonWrapper.ToggleButtonWrapper _oldicontoggle = null;
CompoundButtonWrapper.ToggleButtonWrapper _newicontoggle = null;
ShopListStore._fonticon _thisFontIcon = null;
_thisFontIcon = (ShopListStore._fonticon)(mostCurrent._shopliststore.icon_list.Get(_newiconindex));
mostCurrent._currenticon.setTypeface(_thisFontIcon.font.getObject());
mostCurrent._currenticon.setTextSize((float) ((mostCurrent._shopliststore._text_size_icon2+4+_thisFontIcon.resize)/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._currenticon.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(_thisFontIcon.ID))));
_ifontoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
_oldicontoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
_newicontoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
// Uncheck the previously selected icon, then check the new one
_ifontoggle = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(_newicontoggle, (ToggleButton)(mostCurrent._iconpanel.GetView((int) (BA.ObjectToNumber(mostCurrent._iconpanel.getTag()))).getObject()));
_oldicontoggle = _ifontoggle;
_oldicontoggle.setChecked(false);
_ifontoggle = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.ToggleButtonWrapper(), (ToggleButton)(mostCurrent._iconpanel.GetView(_newiconindex).getObject()));
_newicontoggle = _ifontoggle;
_newicontoggle.setChecked(true);
mostCurrent._iconpanel.setTag((Object)(_newiconindex));
return "";
}
public static String  _setbuttontooltips() throws Exception{
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View)(mostCurrent._savebutton.getObject())),"Save & done");
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View)(mostCurrent._cancelbutton.getObject())),"Cancel");
return "";
}
public static String  _setupduplicatefields() throws Exception{
// For example, a list named "Groceries" gives "copy of Groceries". Uniqueness is then checked by
// _updatesavebutton during resume.
mostCurrent._namemet.setText((Object)("copy of "+mostCurrent._shopliststore.currentShoplist.name));
mostCurrent._iconpanel.setTag((Object)(mostCurrent._shopliststore.currentShoplist.iconIndex));
_selecticon((int) (BA.ObjectToNumber(mostCurrent._iconpanel.getTag())));
mostCurrent._quantitycheckbox.setChecked(mostCurrent._shopliststore.currentShoplist.showQuantity);
mostCurrent._notecheckbox.setChecked(mostCurrent._shopliststore.currentShoplist.showNote);
mostCurrent._expandcheckbox.setChecked(mostCurrent._shopliststore.currentShoplist.groupExpand);
mostCurrent._removeradio.setChecked(mostCurrent._shopliststore.currentShoplist.removeCompleted);
mostCurrent._keepradio.setChecked(Common.Not(mostCurrent._shopliststore.currentShoplist.removeCompleted));
return "";
}
public static String  _setupnamefield() throws Exception{
mostCurrent._namemet.setTextSize((float) ((mostCurrent._shopliststore.textSizeItem+2)/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._namemet.setHintColor(mostCurrent._shopliststore._color_hint);
mostCurrent._namemet.setWithSuggestions(true);
// Text input with sentence capitalisation
mostCurrent._namemet.setInputType(Bit.Or(1,16384));
return "";
}
public static String  _showkeyboard(MaskedEditTextWrapper _t) throws Exception{
mostCurrent._keyboard.ShowKeyboard((View)(_t.getObject()));
return "";
}
/**
 * CallSubDelayed2 runs showKeyboard later from the message queue, after the current event has
 * finished.
 */
public static String  _showkeyboardlater(MaskedEditTextWrapper _t) throws Exception{
Common.CallSubDelayed2(processBA,getObject(),"showKeyboard",_t);
return "";
}
/**
 * Every form text size comes from the icon label's size, which is itself scaled by
 * accessibilityScale.
 */
public static String  _applytextsizes() throws Exception{
mostCurrent._iconlabel.setTextSize((float) (mostCurrent._shopliststore._text_size_item2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._quantitycheckbox.setTextSize(mostCurrent._iconlabel.getTextSize());
mostCurrent._notecheckbox.setTextSize(mostCurrent._quantitycheckbox.getTextSize());
mostCurrent._expandcheckbox.setTextSize(mostCurrent._quantitycheckbox.getTextSize());
mostCurrent._uselistlabel.setTextSize(mostCurrent._iconlabel.getTextSize());
mostCurrent._removeradio.setTextSize(mostCurrent._quantitycheckbox.getTextSize());
mostCurrent._keepradio.setTextSize(mostCurrent._quantitycheckbox.getTextSize());
return "";
}
public static String  _applyformcolors() throws Exception{
ColorDrawable _cd = null;
mostCurrent._formsv.getPanel().setColor(mostCurrent._shopliststore.colorBackgroundTint);
mostCurrent._namemet.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._iconlabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
_cd = new ColorDrawable();
_cd.Initialize2(mostCurrent._shopliststore.colorBackgroundTint,(int) (0),(int) (1),mostCurrent._shopliststore.colorButtonBorderTint);
mostCurrent._currenticon.setBackground(_cd.getObject());
mostCurrent._currenticon.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._quantitycheckbox.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._notecheckbox.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._expandcheckbox.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._removeradio.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._keepradio.setTextColor(mostCurrent._shopliststore.colorTextTint);
return "";
}
/**
 * Save is enabled only while _isnamevalid passes, and the check icon is dimmed when it fails.
 */
public static String  _updatesavebutton() throws Exception{
// Reset the button text before the icon is prepended again
mostCurrent._savebutton.setText(BA.ObjectToCharSequence("Save"));
if (_isnamevalid()) { 
mostCurrent._savebutton.setEnabled(true);
mostCurrent._shopliststore.prependIconToButton(mostCurrent.activityBA,mostCurrent._savebutton,mostCurrent._shopliststore._icon_check,mostCurrent._shopliststore.colorForegroundTint,(float) (1.3),(int) (5));
 }else {
mostCurrent._savebutton.setEnabled(false);
mostCurrent._shopliststore.prependIconToButton(mostCurrent.activityBA,mostCurrent._savebutton,mostCurrent._shopliststore._icon_check,mostCurrent._shopliststore.colorTextDimTint,(float) (1.3),(int) (5));
 };
return "";
}
/**
 * Reads theme.txt from the app's files directory as an integer theme resource ID. A value of 0
 * keeps the default theme. Content that is not numeric makes parseInt throw, which is rethrown as
 * a RuntimeException.
 */
public void _onCreate() {
// Apply the theme stored by the app, if any
try {
if (File.Exists(getFilesDir().toString(), "theme.txt")) {
starter._theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
}
} catch (Exception e) {
throw new RuntimeException(e);
}
if (starter._theme_value != 0) {
setTheme(starter._theme_value);
}
}
}
