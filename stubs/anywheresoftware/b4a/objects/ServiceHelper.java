// Stand-in for the B4A runtime's ServiceHelper (written from this app's callers): service plumbing for the generated
// Service classes; StarterHelper holds activity and service starts until the "starter" service has been created.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	/** The services here never enter automatic foreground mode, so there is nothing to leave. */
	public void StopAutomaticForeground() {
	}

	public static class StarterHelper {
		/** True once the starter service of this process has been created (runWaitForLayouts). */
		private static boolean starterCreated;
		/** True when a start of the starter was asked for and its creation has not come yet. */
		private static boolean starterRequested;
		/** Activity layout waits held until the starter exists. */
		private static final ArrayList<Runnable> heldActivities = new ArrayList<Runnable>();
		/** Service starts (service_create + start) held until the starter exists; each removes itself. */
		private static final ArrayList<Runnable> heldServiceStarts = new ArrayList<Runnable>();
		/** The process BA of the service of each held start. */
		private static final ArrayList<BA> heldServiceBAs = new ArrayList<BA>();
		/** The service whose onStartCommand was last deferred (its start is added next). */
		private static BA deferredStartBA;

		private static Class<?> starterClass(Context context) {
			try {
				return Class.forName(context.getPackageName() + ".starter");
			} catch (ClassNotFoundException e) {
				return null;
			}
		}

		/** Starts the starter service unless it exists; true when it already exists (or the app has none). */
		private static boolean ensureStarter(Context context) {
			if (starterCreated)
				return true;
			Class<?> starter = starterClass(context);
			if (starter == null)
				return true;
			if (!starterRequested) {
				starterRequested = true;
				context.startService(new Intent(context, starter));
			}
			return false;
		}

		/**
		 * Called by an activity's onCreate. True: the caller posts its layout wait now. False: the starter service is
		 * being started and the layout wait runs once the starter has been created.
		 */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
			if (ensureStarter(activity))
				return true;
			heldActivities.add(waitForLayout);
			return false;
		}

		/** Called by a service's onCreate. True: raise service_create now. False: it waits for the starter. */
		public static boolean startFromServiceCreate(BA processBA, boolean unused) {
			return ensureStarter(processBA.context);
		}

		/**
		 * Called by a service's onStartCommand. True: the start was handled now (then the delayed calls held for the
		 * service run); false: the caller holds the start with addWaitForLayout.
		 */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!starterCreated && starterClass(processBA.context) != null) {
				deferredStartBA = processBA;
				return false;
			}
			handleStart.run();
			BA.releaseHeldCalls(processBA.service.getClass());
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			heldServiceStarts.add(r);
			heldServiceBAs.add(deferredStartBA);
		}

		/** Called at the end of a held start: the start is done, so the delayed calls held for the service run. */
		public static void removeWaitForLayout() {
			if (heldServiceStarts.isEmpty())
				return;
			heldServiceStarts.remove(0);
			BA ba = heldServiceBAs.remove(0);
			if (ba != null && ba.service != null)
				BA.releaseHeldCalls(ba.service.getClass());
		}

		/**
		 * Called by the starter service once it has been created: releases the held activities and service starts.
		 * False when nothing asked for the starter (a spontaneous creation).
		 */
		public static boolean runWaitForLayouts() {
			starterCreated = true;
			boolean asked = starterRequested || !heldActivities.isEmpty() || !heldServiceStarts.isEmpty();
			starterRequested = false;
			for (Runnable r : heldActivities)
				BA.handler.post(r);
			heldActivities.clear();
			for (Runnable r : new ArrayList<Runnable>(heldServiceStarts))
				BA.handler.post(r);
			return asked;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean unused, Class<?> unused2) {
			context.startService(intent);
		}

		/** The intent the service was started with (the receiver's intent when started from a receiver). */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				iw.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
			else
				iw.setObject(intent);
			return iw;
		}
	}
}
