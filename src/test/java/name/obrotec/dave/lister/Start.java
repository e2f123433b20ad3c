/*
 * Runs the app once under Robolectric and prints what the screen shows. A DriveStandIn is started
 * first, and its root address replaces googledrive's API root. A failed start is caught so that
 * output still appears: the exception, each cause in its chain, and the first stack frame in the
 * app's package from the innermost cause. Afterwards the title, drawer rows and list rows are
 * printed, or a line saying main was not created.
 */
package name.obrotec.dave.lister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app under Robolectric as its host (the starter service, then the
 * launcher activity main, as Android starts them) and prints what the screen shows. It sets no hidden value.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		DriveStandIn drive = new DriveStandIn();
		googledrive._api_root = drive.start();
		try {
			AppHost.start();
		} catch (Throwable e) {
			System.out.println("The start stopped: " + e);
			Throwable c = e;
			// Walks the cause chain to its innermost exception, printing each cause on the way;
			// that exception's frames are then searched for the first one in the app's package.
			for (; c.getCause() != null; c = c.getCause())
				System.out.println("  caused by: " + c.getCause());
			for (StackTraceElement f : c.getStackTrace())
				if (f.getClassName().startsWith("name.obrotec.dave.lister.")) {
					System.out.println("  at " + f);
					break;
				}
		}
		main m = main.mostCurrent;
		// main.mostCurrent or its title label can be unset when the start failed early, so both
		// are checked before anything is read from them.
		if (m == null || m._titlelabel == null || !m._titlelabel.IsInitialized()) {
			System.out.println("main shows nothing: it was not created.");
		} else {
			System.out.println("Title: " + m._titlelabel.getText());
			System.out.println("Drawer:");
			System.out.print(AppHost.rows(m.drawerList));
			System.out.println("List:");
			System.out.print(AppHost.rows(m._listulv));
		}
		drive.stop();
	}
}
