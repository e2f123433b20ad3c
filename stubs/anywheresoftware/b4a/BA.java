// Stand-in for the B4A runtime's BA (written from this app's callers): the per-module context that finds the module's
// subs by name, raises events to them, resumes waiting resumable subs and converts values by B4A's rules.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	/** Runs posted work (UI events, Sleep, CallSubDelayed) on the main looper. */
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static Application applicationContext;
	public static String packageName;
	public static final Locale cul = Locale.US;
	/** The sender of the event being raised on this thread (Common.Sender). */
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

	/** The Activity, Service or Application context of this BA. */
	public final Context context;
	/** The activity of an activity BA, else null. */
	public final Activity activity;
	public final String className;
	/** For an activity BA the process BA of its module; for a class instance the process BA of its owner; else null. */
	public BA processBA;
	public SharedProcessBA sharedProcessBA;
	public Service service;
	/** The class-module instance whose instance subs this BA raises; null for modules with static subs. */
	public final Object eventsTarget;
	/** Subs of the module: key = the method name without its leading "_", lower case. */
	public HashMap<String, Method> htSubs;
	/** The activity's root layout (activity BAs only). */
	public final ViewGroup vg;

	/** The BA whose subs are looked up (an activity BA uses its process BA's). */
	private final BA subsOwner;
	/** The BA that WaitFor waiters of this BA are kept under (an activity BA shares its process BA's). */
	private final BA waitTarget;
	private Class<?> moduleClass;
	private Exception lastException;

	private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();
	/** Delayed calls held for a component until its activity resumes or its service has been created. */
	private static final HashMap<Class<?>, ArrayList<Runnable>> heldCalls = new HashMap<Class<?>, ArrayList<Runnable>>();

	/** BA of an activity, service or of a module's process (processBA == null). */
	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.className = className;
		this.processBA = processBA;
		this.eventsTarget = null;
		if (processBA == null) {
			sharedProcessBA = new SharedProcessBA();
			subsOwner = this;
			waitTarget = this;
		} else {
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
			service = processBA.service;
			subsOwner = processBA;
			waitTarget = processBA;
		}
		setApplication(context);
	}

	/** BA of a class-module instance created by the module of otherBA. */
	public BA(BA otherBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = otherBA.context;
		this.activity = otherBA.activity;
		this.vg = otherBA.vg;
		this.className = className;
		this.processBA = otherBA.processBA != null ? otherBA.processBA : otherBA;
		this.sharedProcessBA = otherBA.sharedProcessBA;
		this.service = otherBA.service;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.moduleClass = eventsTarget.getClass();
		subsOwner = this;
		waitTarget = this;
		setApplication(context);
	}

	private static void setApplication(Context context) {
		applicationContext = (Application) context.getApplicationContext();
		packageName = context.getPackageName();
		anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
	}

	/** Reads the module's subs: every method whose name starts with "_". */
	public void loadHtSubs(Class<?> cls) {
		HashMap<String, Method> subs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			String name = m.getName();
			if (name.length() < 2 || name.charAt(0) != '_' || m.isSynthetic())
				continue;
			String key = name.substring(1).toLowerCase(cul);
			if (subs.containsKey(key))
				continue;
			m.setAccessible(true);
			subs.put(key, m);
		}
		htSubs = subs;
		moduleClass = cls;
	}

	private HashMap<String, Method> subs() {
		return subsOwner.htSubs;
	}

	public boolean subExists(String sub) {
		HashMap<String, Method> subs = subs();
		return subs != null && subs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Raises the event: a pending WaitFor of this event takes it first; otherwise the module's sub of that name is
	 * called and its result returned. While the activity is paused only events allowed during pause are raised.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
		if (params == null)
			params = new Object[0];
		String ev = event.toLowerCase(cul);
		if (!allowDuringPause && sharedProcessBA.isActivityPaused) {
			LogInfo("ignoring event: " + ev);
			return null;
		}
		Object previousSender = senderHolder.get();
		senderHolder.set(sender);
		try {
			Waiter w = takeWaiter(waitTarget, ev, sender);
			if (w != null) {
				w.rsub.resume(w.ba, params);
				return null;
			}
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(ev, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			HashMap<String, Method> subs = subs();
			Method m = subs == null ? null : subs.get(ev);
			if (m == null) {
				if (throwIfMissing)
					throw new RuntimeException("Sub " + ev + " was not found.");
				return null;
			}
			if (m.getParameterTypes().length != params.length)
				throw new RuntimeException("Sub " + ev + " signature does not match expected signature.");
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
		} catch (InvocationTargetException e) {
			throw asRuntime(e.getCause());
		} catch (Exception e) {
			throw asRuntime(e);
		} finally {
			senderHolder.set(previousSender);
		}
	}

	private static RuntimeException asRuntime(Throwable t) {
		if (t instanceof RuntimeException)
			return (RuntimeException) t;
		if (t instanceof Error)
			throw (Error) t;
		return new RuntimeException(t);
	}

	/** Raises the event later on the main looper. */
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwIfMissing, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, throwIfMissing, params);
			}
		});
	}

	/** No hooks are installed in this app. */
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	/** Nothing in this app starts an activity for a result through the BA. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Marks the module's activity paused or running; resuming releases the work held while it was paused (for an
	 * activity module also the delayed calls held for it; a service's are released after its start).
	 */
	public void setActivityPaused(boolean paused) {
		sharedProcessBA.isActivityPaused = paused;
		if (paused)
			return;
		ArrayList<Runnable> held = new ArrayList<Runnable>(sharedProcessBA.heldWhilePaused);
		sharedProcessBA.heldWhilePaused.clear();
		for (Runnable r : held)
			handler.post(r);
		Class<?> cls = subsOwner.moduleClass;
		if (cls != null && !Service.class.isAssignableFrom(cls))
			releaseHeldCalls(cls);
	}

	/** Posts the delayed calls held for the component (its activity resumed or its service started). */
	public static void releaseHeldCalls(Class<?> cls) {
		ArrayList<Runnable> held = heldCalls.remove(cls);
		if (held == null)
			return;
		for (Runnable r : held)
			handler.post(r);
	}

	public void setLastException(Exception e) {
		exceptionOwner().lastException = e;
	}

	public Exception getLastException() {
		return exceptionOwner().lastException;
	}

	private BA exceptionOwner() {
		return processBA != null ? processBA : this;
	}

	/** The BA of the activity currently shown by this BA's module, or null. */
	public BA getActivityBA() {
		if (activity != null)
			return this;
		WeakReference<BA> ref = sharedProcessBA.activityBA;
		return ref == null ? null : ref.get();
	}

	// ---------------------------------------------------------------- resumable subs

	private static final class Waiter {
		final BA target;
		final String event;
		final BA ba;
		final ResumableSub rsub;
		final Object senderFilter;

		Waiter(BA target, String event, BA ba, ResumableSub rsub, Object senderFilter) {
			this.target = target;
			this.event = event;
			this.ba = ba;
			this.rsub = rsub;
			this.senderFilter = senderFilter;
		}
	}

	private static Object unwrap(Object o) {
		return o instanceof ObjectWrapper ? ((ObjectWrapper<?>) o).getObject() : o;
	}

	/** The newest waiter for this event on this BA whose sender filter matches (target null = any BA). */
	private static Waiter takeWaiter(BA target, String event, Object sender) {
		for (int i = waiters.size() - 1; i >= 0; i--) {
			Waiter w = waiters.get(i);
			if ((target != null && w.target != target) || !w.event.equals(event))
				continue;
			if (w.senderFilter != null && unwrap(w.senderFilter) != unwrap(sender))
				continue;
			waiters.remove(i);
			return w;
		}
		return null;
	}

	/** Registers a one-shot wait: the next matching event raised on this BA resumes rsub with its parameters. */
	public void waitFor(String event, ResumableSub rsub, Object senderFilter) {
		for (int i = waiters.size() - 1; i >= 0; i--) {
			if (waiters.get(i).rsub == rsub)
				waiters.remove(i);
		}
		waiters.add(new Waiter(waitTarget, event.toLowerCase(cul), this, rsub, senderFilter));
	}

	/** Resumes rsub after ms on the main looper (held until the activity resumes if it is paused then). */
	public void sleep(final ResumableSub rsub, int ms) {
		final BA ba = this;
		handler.postDelayed(new Runnable() {
			public void run() {
				if (ba.sharedProcessBA.isActivityPaused) {
					ba.sharedProcessBA.heldWhilePaused.add(this);
					return;
				}
				try {
					rsub.resume(ba, null);
				} catch (Exception e) {
					throw asRuntime(e);
				}
			}
		}, ms);
	}

	/** Completes a resumable sub: a WaitFor of its "complete" event (sender = the sub or its wrapper) resumes. */
	public static void completeResumableSub(ResumableSub rsub, Object value) {
		rsub.completed = true;
		Waiter w = takeWaiter(null, "complete", rsub);
		if (w == null)
			return;
		try {
			w.rsub.resume(w.ba, new Object[] {value});
		} catch (Exception e) {
			throw asRuntime(e);
		}
	}

	// ---------------------------------------------------------------- CallSub

	/** The object the caller raises from: the class instance of a class BA, else null. */
	private static Object senderOf(BA ba) {
		return ba == null ? null : ba.eventsTarget;
	}

	private static BA processBAOf(Class<?> cls) {
		try {
			Field f = cls.getDeclaredField("processBA");
			f.setAccessible(true);
			return (BA) f.get(null);
		} catch (NoSuchFieldException e) {
			return null;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Calls the sub of a component module (its Class) or of a class instance now, and returns its result. */
	public static Object callSub(BA ba, Object component, String sub, Object[] args) {
		BA target;
		if (component instanceof Class)
			target = processBAOf((Class<?>) component);
		else if (component instanceof B4AClass)
			target = ((B4AClass) component).getBA();
		else
			target = null;
		if (target == null)
			return null;
		return target.raiseEvent2(senderOf(ba), false, sub, false, args);
	}

	/**
	 * Calls the sub later on the main looper. A service that is not running is started first and the call waits for
	 * its creation; a call to a paused activity waits until it resumes.
	 */
	public static void callSubDelayed(BA ba, final Object component, final String sub, final Object[] args) {
		final Object sender = senderOf(ba);
		handler.post(new Runnable() {
			public void run() {
				BA target;
				if (component instanceof Class) {
					Class<?> cls = (Class<?>) component;
					target = processBAOf(cls);
					if (Service.class.isAssignableFrom(cls) && (target == null || target.service == null)) {
						holdFor(cls, this, true);
						return;
					}
					if (Activity.class.isAssignableFrom(cls) && (target == null || target.sharedProcessBA.isActivityPaused)) {
						holdFor(cls, this, false);
						return;
					}
				} else if (component instanceof B4AClass) {
					target = ((B4AClass) component).getBA();
				} else {
					target = null;
				}
				if (target != null)
					target.raiseEvent2(sender, false, sub, false, args);
			}
		});
	}

	private static void holdFor(Class<?> cls, Runnable call, boolean startService) {
		ArrayList<Runnable> list = heldCalls.get(cls);
		if (list == null) {
			list = new ArrayList<Runnable>();
			heldCalls.put(cls, list);
			if (startService)
				applicationContext.startService(new Intent(applicationContext, cls));
		}
		list.add(call);
	}

	// ---------------------------------------------------------------- logging, conversions

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	/** Numbers print without ".0" when they are whole. */
	public static String NumberToString(double value) {
		if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e18)
			return Long.toString((long) value);
		return Double.toString(value);
	}

	public static String NumberToString(float value) {
		return NumberToString((double) value);
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof String)
			return (String) o;
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		if (o instanceof CharSequence)
			return (CharSequence) o;
		return ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o));
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		String s = String.valueOf(o).trim();
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) Double.parseDouble(s);
		}
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return String.valueOf(o).equalsIgnoreCase("true");
	}

	/** The first character of the value's text; an empty string gives Chr(0). */
	public static char ObjectToChar(Object o) {
		if (o instanceof Character)
			return (Character) o;
		if (o instanceof Number)
			return (char) ((Number) o).intValue();
		String s = String.valueOf(o);
		return s.length() == 0 ? '\0' : s.charAt(0);
	}

	/** Select Case: the index of the first case equal to the value, or -1. */
	public static int switchObjectToInt(Object value, Object... cases) {
		for (int i = 0; i < cases.length; i++) {
			if (switchEquals(value, cases[i]))
				return i;
		}
		return -1;
	}

	private static boolean switchEquals(Object value, Object c) {
		if (value instanceof Number && c instanceof Number) {
			if (isIntegral(value) && isIntegral(c))
				return ((Number) value).longValue() == ((Number) c).longValue();
			return ((Number) value).doubleValue() == ((Number) c).doubleValue();
		}
		if (value instanceof Number || c instanceof Number)
			return ObjectToString(value).equals(ObjectToString(c));
		if (value == null)
			return c == null;
		if (value.equals(c))
			return true;
		return (value instanceof CharSequence || value instanceof Character) && c != null
				&& value.toString().equals(c.toString());
	}

	private static boolean isIntegral(Object n) {
		return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
	}

	/** Text of a Type instance: its public fields as [name=value, ...]. */
	public static String TypeToString(Object type, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		boolean first = true;
		for (Field f : type.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			if (!first)
				sb.append(", ");
			first = false;
			Object v;
			try {
				v = f.get(type);
			} catch (IllegalAccessException e) {
				v = "?";
			}
			sb.append(f.getName()).append("=").append(ObjectToString(v));
		}
		return sb.append("]").toString();
	}

	// ---------------------------------------------------------------- nested types

	/** A B4A "Resumable Sub": a state machine resumed by Sleep, WaitFor and CallSub events. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** Implemented by class modules that dispatch their own subs by name. */
	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	/** Read-only indexed collection (the B4A List and what returns lists). */
	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	/** State shared by a module's process BA and its activity BAs. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		public boolean isActivityPaused;
		final ArrayList<Runnable> heldWhilePaused = new ArrayList<Runnable>();
	}
}
