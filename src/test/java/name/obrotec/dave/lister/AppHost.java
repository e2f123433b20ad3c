/*
 * Test host that plays Android's part under Robolectric, which records started services and
 * activities without creating them. runStarted loops until a pass does nothing. Each pass idles
 * the main looper, starts every recorded service (one instance per class, kept in services),
 * starts one recorded activity or logs an intent with no component in sent, and pops a finished
 * top screen. screens is the back stack that startActivity pushes onto and runStarted pops. click
 * and answer drive the UI and then call runStarted. find, rows and texts read the view tree, and
 * waitFor and idleFor add real time for background work.
 */
package name.obrotec.dave.lister;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;

import anywheresoftware.b4a.BA;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a start under Robolectric, as Android would run it: Robolectric records started
 * services and activities without creating them, so this creates each one and runs the main looper.
 */
public final class AppHost {
	/**
	 * Keyed by class name, so a second start of the same service reuses the instance and only
	 * calls onStartCommand again.
	 */
	private static final HashMap<String, Service> services = new HashMap<>();
	/** Intents for other apps (share, mail, view), in the order the app sent them. */
	public static final java.util.ArrayList<Intent> sent = new java.util.ArrayList<>();

	/** Test data for the hidden names (design.md), set after the process globals have run. */
	public static void setHiddenNames() throws Exception {
		// The process's BA comes first (decryptString reads the package name through it).
		new BA(RuntimeEnvironment.getApplication(), null, null, "name.obrotec.dave.lister", "name.obrotec.dave.lister.main");
		// The process globals run before the assignments below, so these test values replace
		// whatever the globals set.
		main.initializeProcessGlobals();
		ShopListStore._allowed_filename_characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 -_";
		ShopListStore.defaultListName = "List";
		ShopListStore._text_no_group = "No group";
		ShopListStore._text_other = "Other";
		ShopListStore._share_needed = "needed";
		ShopListStore._share_unneeded = "unneeded";
		ShopListStore._share_crossed_out = "crossed out";
		ShopListStore._bad_list_folder = "bad";
		ShopListStore._dev_folder = "dev";
		ShopListStore._path_master = "master";
		ShopListStore._path_shoplist = "lists";
		ShopListStore._gd_folder = "Lister";
		ShopListStore._restore_folder = "restore";
		ShopListStore._separator_char = ',';
		ShopListStore._dev_email = "dev@example.invalid";
		ShopListStore._shoplist_file_prefix = "list";
		ShopListStore._global_file_name = "global.txt";
		ShopListStore._import_file_name = "import.csv";
		main._layout_name_options = "options";
		main._layout_name_manual = "manual";
		main._layout_name_header = "header";
		main._layout_name_footer = "footer";
		main._layout_name_drawer_header = "drawer_header";
		main._layout_name_drawer_item = "drawer_item";
		main._layout_name_drawer_divider = "drawer_divider";
		main._layout_name_item = "item";
		main._layout_name_drawer_list = "drawer_list";
	}

	/** Starts the launcher activity and the services it starts, and returns it once the looper is idle. */
	public static main start() {
		// The host's media framework: every sound the app loads is a short clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// setup runs create, start and resume. The activity's layout wait is still pending until
		// runStarted idles the looper.
		screens.add(Robolectric.buildActivity(main.class).setup());
		runStarted();
		return main.mostCurrent;
	}

	/** The screens shown, the top one last: a new screen pauses the one below, a finished one resumes it. */
	public static final java.util.ArrayList<ActivityController<? extends Activity>> screens = new java.util.ArrayList<>();

	/** The controller of the screen on top, to pause or resume it as Android would. */
	public static ActivityController<? extends Activity> top() {
		// Throws when no screen has been pushed.
		return screens.get(screens.size() - 1);
	}

	/** Creates (or starts again) each service and activity the app started, until none is left. */
	public static Activity runStarted() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Activity last = null;
		// The outer loop repeats while a pass did anything, because starting one screen or service
		// can start another.
		boolean any = true;
		while (any) {
			any = false;
			// Idling first lets posted layout waits and events run, so they can record new starts
			// before the queues are checked.
			idle();
			Intent i;
			// Every recorded service is started in a single pass, but at most one activity is, so
			// each new screen gets an idle before the next one.
			while ((i = app.getNextStartedService()) != null) {
				any = true;
				startService(i);
			}
			if ((i = app.getNextStartedActivity()) != null) {
				any = true;
				// An intent with no component is aimed at another app, so it is only recorded in
				// sent.
				if (i.getComponent() == null)
					sent.add(i);
				else
					last = startActivity(i);
			}
			if (screens.size() > 1 && top().get().isFinishing()) {
				any = true;
				// The finished screen is taken through pause, stop and destroy, then the screen
				// below is restarted and resumed, as Android does on return.
				screens.remove(screens.size() - 1).pause().stop().destroy();
				top().restart().resume();
			}
		}
		// The last activity started across all passes, or null if none was.
		return last;
	}

	@SuppressWarnings("unchecked")
	private static void startService(Intent i) {
		String name = i.getComponent().getClassName();
		Service s = services.get(name);
		if (s == null) {
			try {
				s = Robolectric.buildService((Class<Service>) Class.forName(name), i).create().get();
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			services.put(name, s);
		}
		// Every call passes flags 0 and start id 1.
		s.onStartCommand(i, 0, 1);
	}

	@SuppressWarnings("unchecked")
	private static Activity startActivity(Intent i) {
		try {
			// A top screen that is already finishing is left alone here, and runStarted removes it
			// later.
			if (!screens.isEmpty() && !top().get().isFinishing())
				top().pause().stop();
			// Robolectric gets the intent with the class, so the activity sees it as its starting
			// intent.
			ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup();
			screens.add(c);
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Taps a view as a person would, then lets the app and what it starts run. */
	public static Activity click(android.view.View v) {
		// A disabled view takes no tap.
		if (v.isEnabled())
			v.performClick();
		return runStarted();
	}

	/** Answers the dialog on top with one of its buttons (DialogInterface.BUTTON_POSITIVE, ...). */
	public static Activity answer(int button) {
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// Throws if the latest dialog has no button of that kind.
		d.getButton(button).performClick();
		return runStarted();
	}

	/** Types into the text field of the dialog on top. */
	public static void type(String text) {
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// The first EditText found in a depth-first walk of the dialog's views is typed into.
		android.widget.EditText field = findEditText(d.getWindow().getDecorView());
		field.setText(text);
	}

	/**
	 * Depth-first search that returns the first EditText, or null when the subtree has none.
	 */
	private static android.widget.EditText findEditText(android.view.View v) {
		if (v instanceof android.widget.EditText)
			return (android.widget.EditText) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.widget.EditText e = findEditText(((android.view.ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	/** The shown text view under v whose text is text, or null. */
	public static android.view.View find(android.view.View v, String text) {
		// Both the exact text and isShown are required, so hidden views with the same text are
		// skipped.
		if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text) && v.isShown())
			return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** The row at this position of a list view. */
	public static android.view.View row(flm.b4a.ultimatelistview.UltimateListViewWrapper list, int position) {
		// Assumes the list view's first child holds one child view per row position.
		return ((android.view.ViewGroup) ((android.view.ViewGroup) list.getObject()).getChildAt(0)).getChildAt(position);
	}

	/** The row of the item with this ID. */
	public static android.view.View rowForId(flm.b4a.ultimatelistview.UltimateListViewWrapper list, int id) {
		return row(list, list.GetPositionForID(id, false));
	}

	/** The current list's item with this name. */
	public static ShopListStore._shopitem item(String name) {
		// Throws AssertionError when no item has that name, so a test fails with the name in its
		// message.
		for (int i = 0; i < ShopListStore.currentShoplist.items.getSize(); i++) {
			ShopListStore._shopitem it = (ShopListStore._shopitem) ShopListStore.currentShoplist.items.Get(i);
			if (it.name.equals(name))
				return it;
		}
		throw new AssertionError("no item " + name);
	}

	/** Lets the app, its services and background replies run until done holds (at most 30 s). */
	public static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		// The deadline is 30000 ms of real time from the first check.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			org.junit.Assert.assertTrue("timed out", System.currentTimeMillis() < end);
			runStarted();
			// Each wait round adds 60 ms of real time after the app has run.
			idleFor(60);
		}
	}

	/** The rows a list view shows, a line each: the texts of each row's visible views. */
	public static String rows(anywheresoftware.b4a.objects.ViewWrapper<?> list) {
		// Reads the same first child that row uses as the container of rows.
		android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) list.getObject()).getChildAt(0);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(rows.getChildAt(i), row);
			// Rows that show no text are left out, and each remaining row ends with a newline.
			if (row.length() > 0)
				sb.append(row).append('\n');
		}
		return sb.toString();
	}

	private static void texts(android.view.View v, StringBuilder sb) {
		// An invisible or gone view is skipped together with everything under it.
		if (v.getVisibility() != android.view.View.VISIBLE)
			return;
		if (v instanceof android.widget.TextView) {
			// Texts are trimmed and joined with " | ". For example, a row showing "Milk " and "2"
			// gives "Milk | 2".
			String t = ((android.widget.TextView) v).getText().toString().trim();
			if (t.length() > 0)
				sb.append(sb.length() > 0 ? " | " : "").append(t);
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				texts(((android.view.ViewGroup) v).getChildAt(i), sb);
		}
	}

	/** Runs the main looper, giving background work (HTTP) time to post its results. */
	public static void idle() {
		// A little time passes, as on a device: the activities' layout waits are posted 5 ms ahead.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
	}

	/**
	 * Each round advances the looper clock by 50 ms and sleeps 20 ms, so the looper runs ahead of
	 * real time. For example, 60 ms takes about three rounds, which is about 150 ms of looper
	 * time.
	 */
	public static void idleFor(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/** The value of the key of the item with this name, in a list file ("item0004name" = name gives "item0004" + key). */
	public static String field(String file, String name, String key) throws Exception {
		// Finds the key ending in "name" whose value equals name, then swaps "name" for key. For
		// example, "item0004name" with key "quantity" reads "item0004quantity". A missing value
		// gives the string "null".
		anywheresoftware.b4a.objects.collections.Map map = anywheresoftware.b4a.objects.streams.File.ReadMap(ShopListStore._file_root, file);
		for (int i = 0; i < map.getSize(); i++) {
			String k = String.valueOf(map.GetKeyAt(i));
			if (k.endsWith("name") && name.equals(map.Get(k)))
				return String.valueOf(map.Get(k.replace("name", key)));
		}
		// Returned when no item in the file has that name.
		return null;
	}
}
