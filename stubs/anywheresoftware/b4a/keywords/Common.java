// Stand-in for the B4A runtime's Common keywords (written from this app's callers): the language's built-in
// functions (dialogs, toasts, CallSub, Sleep/WaitFor, StartActivity, maths, formatting) and keyword namespaces.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Random;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	// keyword namespaces (their members are static)
	public static final B4AApplication Application = new B4AApplication();
	public static final Bit Bit = new Bit();
	public static final Colors Colors = new Colors();
	public static final DateTime DateTime = new DateTime();
	public static final DialogResponse DialogResponse = new DialogResponse();
	public static final File File = null;
	public static final Gravity Gravity = new Gravity();
	public static final KeyCodes KeyCodes = new KeyCodes();
	public static final Regex Regex = new Regex();
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();

	public static final String CRLF = "\n";
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	/** The display density (set from the app's resources when a BA is created). */
	public static float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;

	private static final Random random = new Random();
	private static ProgressDialog progressDialog;

	// ---------------------------------------------------------------- maths and conversions

	public static double Abs(double value) {
		return Math.abs(value);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	/** A random int from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String GetType(Object o) {
		return o.getClass().getName();
	}

	public static int DipToCurrent(int length) {
		return (int) (length * Density);
	}

	/** Percent of the activity's width. */
	public static int PerXToCurrent(float percent, BA ba) {
		ViewGroup vg = layoutOf(ba);
		int width = vg != null ? vg.getWidth() : ba.context.getResources().getDisplayMetrics().widthPixels;
		return (int) (percent / 100 * width);
	}

	/** Percent of the activity's height. */
	public static int PerYToCurrent(float percent, BA ba) {
		ViewGroup vg = layoutOf(ba);
		int height = vg != null ? vg.getHeight() : ba.context.getResources().getDisplayMetrics().heightPixels;
		return (int) (percent / 100 * height);
	}

	private static ViewGroup layoutOf(BA ba) {
		BA activityBA = ba.getActivityBA();
		return activityBA == null ? null : activityBA.vg;
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	public static List ArrayToList(Object[] array) {
		List list = new List();
		list.Initialize();
		for (Object o : array)
			list.Add(o);
		return list;
	}

	/** The number with at least minInt integer digits and minFrac..maxFrac fraction digits. */
	public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(minInt);
		nf.setMaximumFractionDigits(maxFrac);
		nf.setMinimumFractionDigits(minFrac);
		nf.setGroupingUsed(grouping);
		return nf.format(number);
	}

	/** Smart-string literal value: format "" is the plain text of the value. */
	public static String SmartStringFormatter(String format, Object value) {
		if (format.length() == 0)
			return BA.ObjectToString(value);
		// Any format other than the empty one throws in this stub, while B4A's smart strings also
		// accept number formats such as 1.2 and the date, time, datetime and xml formats.
		throw new RuntimeException("Unsupported smart string format: " + format);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
		try {
			Bitmap bmp = BitmapFactory.decodeStream(in);
			if (bmp == null)
				throw new java.io.IOException("Cannot decode bitmap: " + fileName);
			return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), bmp);
		} finally {
			in.close();
		}
	}

	// ---------------------------------------------------------------- logs and errors

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static B4AException LastException(BA ba) {
		return (B4AException) AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba.getLastException());
	}

	/** The sender of the event being handled (the native object when a wrapper was raised as sender). */
	public static Object Sender(BA ba) {
		Object s = BA.senderHolder.get();
		return s instanceof ObjectWrapper ? ((ObjectWrapper<?>) s).getObject() : s;
	}

	// ---------------------------------------------------------------- resumable subs and CallSub

	/** Resumes rsub with the parameters of the next matching event raised on ba (one shot). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object senderFilter) {
		ba.waitFor(event, rsub, senderFilter);
	}

	public static void Sleep(BA ba, BA.ResumableSub rsub, int ms) {
		ba.sleep(rsub, ms);
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object value) {
		BA.completeResumableSub(rsub, value);
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		BA.callSubDelayed(ba, component, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		BA.callSubDelayed(ba, component, sub, new Object[] {arg});
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		BA.callSubDelayed(ba, component, sub, new Object[] {arg1, arg2});
	}

	public static Object CallSubNew(BA ba, Object component, String sub) {
		return BA.callSub(ba, component, sub, new Object[0]);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
		return BA.callSub(ba, component, sub, new Object[] {arg});
	}

	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		return BA.callSub(ba, component, sub, new Object[] {arg1, arg2});
	}

	/** The value a resumable sub returns to its caller (the sub itself). */
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	// ---------------------------------------------------------------- components

	/** Starts an activity: a module's Class, its name, an Intent or an IntentWrapper. */
	public static void StartActivity(BA ba, Object activity) {
		Intent intent;
		BA activityBA = ba.getActivityBA();
		Context context = activityBA != null ? activityBA.activity : BA.applicationContext;
		if (activity instanceof Class)
			intent = new Intent(context, (Class<?>) activity);
		else if (activity instanceof String) {
			try {
				intent = new Intent(context, Class.forName(BA.packageName + "." + ((String) activity).toLowerCase(BA.cul)));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		else if (activity instanceof IntentWrapper)
			intent = ((IntentWrapper) activity).getObject();
		else
			intent = (Intent) activity;
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// ---------------------------------------------------------------- dialogs and toasts

	private static Activity dialogActivity(BA ba) {
		BA activityBA = ba.getActivityBA();
		if (activityBA == null)
			throw new RuntimeException("A dialog needs a visible activity.");
		return activityBA.activity;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Shows a message box with an OK button; closing it raises msgbox_result. */
	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	/**
	 * Shows a message box with up to three buttons (empty text = no button) and returns it. A button raises
	 * msgbox_result(DialogResponse.POSITIVE / CANCEL / NEGATIVE); cancelling it with Back raises CANCEL.
	 */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		AlertDialog.Builder b = new AlertDialog.Builder(dialogActivity(ba));
		b.setTitle(title).setMessage(message).setCancelable(cancelable);
		final Object[] sender = new Object[1];
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ba.raiseEvent(sender[0], "msgbox_result", which);
			}
		};
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				ba.raiseEvent(sender[0], "msgbox_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
			}
		});
		if (icon != null && icon.IsInitialized())
			b.setIcon(new BitmapDrawable(BA.applicationContext.getResources(), (Bitmap) icon.getObject()));
		AlertDialog dialog = b.create();
		sender[0] = dialog;
		show(dialog);
		return dialog;
	}

	/** Shows the dialog and keeps it in Msgbox's list until it is dismissed. */
	public static void show(final Dialog dialog) {
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				Msgbox.removeDialog(dialog);
			}
		});
		Msgbox.addDialog(dialog);
		dialog.show();
	}

	/** Shows (or replaces) the spinning progress dialog; Back closes it. */
	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		ProgressDialog pd = new ProgressDialog(dialogActivity(ba));
		pd.setMessage(text);
		pd.setIndeterminate(true);
		pd.setCancelable(true);
		progressDialog = pd;
		show(pd);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
