package name.obrotec.dave.lister;

import android.app.Activity;
import android.content.Intent;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;

import flm.b4a.maskededittext.MaskedEditTextWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;

public class main extends Activity implements B4AActivity {
    public static boolean _listschanged;
    public static boolean _restorepending;
    public static List _datalist;
    public static int _createcount;
    public static boolean _batchvisible;
    public static int _activefilter;
    public static String _savedsearchtext = "";
    public static int _savedlistcount;
    public static int _edittipsindex;
    public static int _usetipsindex;
    public static boolean dontPause;
    public static main mostCurrent;
    public static WeakReference<Activity> previousOne;
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    public dotips _edittips = null;
    public dotips _usetips = null;
    public UltimateListViewWrapper _listulv = null;
    public UltimateListViewWrapper _listulv2 = null;
    public MaskedEditTextWrapper _searchmet = null;
    public IME _keyboard = null;
    public storage _storage = null;

    /**
     * Holds the activity weakly, so a queued resume never keeps a closed activity alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            main mc = mostCurrent;
            // Drop the resume if another instance became current, or none did, before this message
            // ran.
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // Checked again right before the event, so "activity_resume" goes only to the instance
            // that is still current.
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // No wrapper yet means creation never finished, so there is nothing to pause.
        if (_activity == null) {
            return;
        }
        // Only the current instance reports a pause; an older instance pausing after a newer one
        // resumed is ignored.
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // With dontPause set, the pause event still fires, but the process is not marked paused
        // and mostCurrent stays set.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Kept only while the activity is not finishing, so the instance can still be reached
        // after it pauses.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<Activity>(this);
        }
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
        // A null activityBA means creation has not set up the activity yet, so no resume event is
        // posted.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            // Posted instead of raised here, so the event runs after onResume returns.
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
              Intent data) {
              processBA.onActivityResult(requestCode, resultCode, data);
              processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
              }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

	    @Override
	    public void onRequestPermissionsResult(int requestCode, final String[] permissions,
	        final int[] grantResults) {
	    	for (int i = 0;i < permissions.length;i++) {
	    		Object[] o;
	    		// 0 is PERMISSION_GRANTED. One event is raised per permission, and grantResults
	    		// must be as long as permissions.
	    		if (grantResults[i] == 0)
	    			o = new Object[] {permissions[i], true};
	    		else
	    			o = new Object[] {permissions[i], false};
	            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	    	}

	    }

	public static boolean isAnyActivityVisible() {
        boolean vis = false;
// Uses | rather than ||, so every activity is checked; the result is true if any has a current
// instance.
vis = vis | (main.mostCurrent != null);
vis = vis | (edit_item.mostCurrent != null);
vis = vis | (edit_list.mostCurrent != null);
vis = vis | (groups.mostCurrent != null);
vis = vis | (globalsettings.mostCurrent != null);
vis = vis | (importsimpleadvanced.mostCurrent != null);
vis = vis | (importfile.mostCurrent != null);
vis = vis | (backup.mostCurrent != null);
vis = vis | (restore.mostCurrent != null);
vis = vis | (share.mostCurrent != null);
		return vis;}

    public static String _activity_create(boolean z) throws Exception {
        // True means first creation: the data list is set up once. Later recreations only bump the
        // counter.
        if (z) {
            _datalist.Initialize();
        } else {
            _createcount++;
        }
        mostCurrent._keyboard.Initialize("kb");
        mostCurrent._keyboard.AddHeightChangedEvent(mostCurrent.activityBA);
        storage._loaddata(mostCurrent.activityBA);
        _setupviews();
        _setuplists();
        _setupmenu();
        _clearfilter();
        _setupdrawer();
        if (storage._versionstatus == storage._app_new_version) {
            _shownewversioninfo();
        }
        // Tips are initialized after the views, menu and drawer are set up.
        mostCurrent._edittips._initialize(mostCurrent.activityBA, getObject(), mostCurrent._activity, "editTips");
        mostCurrent._usetips._initialize(mostCurrent.activityBA, getObject(), mostCurrent._activity, "useTips");
        return "";
    }

    public static boolean _activity_keypress(int i) throws Exception {
        // KEYCODE_BACK
        if (i == 4) {
            if (mostCurrent._edittips._getvisible()) {
                mostCurrent._edittips._hide(true);
                return true;
            }
            if (mostCurrent._usetips._getvisible()) {
                mostCurrent._usetips._hide(true);
                return true;
            }
            if (mostCurrent._drawer.IsDrawerOpen()) {
                mostCurrent._drawer.CloseDrawer();
                return true;
            }
            if (mostCurrent._searchpanel.getTop() >= 0) {
                _showsearch(false);
                return true;
            }
            if (_batchvisible) {
                _showbatch(false);
                return true;
            }
            if (_activefilter != storage._no_value) {
                _clearfilter();
                return true;
            }
            return false;
        }
        // KEYCODE_MENU
        if (i == 82) {
            // The toggle is checked first so the click handler sees it as pressed.
            mostCurrent._overflowtoggle.setChecked(true);
            _overflowtoggle_click();
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean z) throws Exception {
        Phone.PhoneWakeState.ReleaseKeepAlive();
        // Drags and scrolling are stopped before anything is saved.
        if (mostCurrent._listulv.IsDragStarted()) {
            mostCurrent._listulv.CancelDrag();
        }
        if (mostCurrent._listulv2.IsDragStarted()) {
            mostCurrent._listulv2.CancelDrag();
        }
        mostCurrent._listulv.StopScrolling();
        mostCurrent._listulv2.StopScrolling();
        _hidekeyboard();
        // After list changes, everything is saved and search closes; scroll position and search
        // text are not kept.
        if (_listschanged) {
            storage._saveall(mostCurrent.activityBA);
            _showsearch(false);
        } else {
            UltimateListViewWrapper wrapper = mostCurrent._listulv;
            storage._firstvisibleid = (int) wrapper.GetItemID(wrapper.GetFirstVisiblePosition());
            _restorepending = true;
            _savedsearchtext = mostCurrent._searchmet.getText();
            // A full save runs only if the list count changed since it was recorded; otherwise
            // only the state is saved.
            if (_savedlistcount != storage._getlistcount(mostCurrent.activityBA)) {
                storage._saveall(mostCurrent.activityBA);
            } else {
                storage._savestate(mostCurrent.activityBA);
            }
        }
        // remember which tip is showing so it can be shown again
        if (mostCurrent._edittips._getvisible()) {
            // Max clamps -1 to 0. Stored 2 and shown index 3 give 5; stored -1 and index 3 give 3.
            double d = Common.Max(0, _edittipsindex);
            double d1 = mostCurrent._edittips._getindex();
            _edittipsindex = (int) (d + d1);
            // -1 marks the other tip set as not showing, so only one set is restored.
            _usetipsindex = -1;
        } else if (mostCurrent._usetips._getvisible()) {
            double d = Common.Max(0, _usetipsindex);
            double d1 = mostCurrent._usetips._getindex();
            _usetipsindex = (int) (d + d1);
            _edittipsindex = -1;
        } else {
            _usetipsindex = -1;
            _edittipsindex = -1;
        }
        return "";
    }

    public static void _activity_resume() throws Exception {
        new ResumableSub_Activity_Resume(null).resume(processBA, null);
    }
}
