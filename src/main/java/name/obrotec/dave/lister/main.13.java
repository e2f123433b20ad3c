package name.obrotec.dave.lister;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

/**
 * The static methods reach views only through mostCurrent, so they need a current activity whose
 * views are already initialised.
 */
public class main extends Activity implements B4AActivity {
    public static boolean _batchmode;
    public static int _tipindex;
    public static main mostCurrent;
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    public dotips _tips = null;
    public PanelWrapper _batchpanel = null;
    public CompoundButtonWrapper.ToggleButtonWrapper _usetoggle = null;
    public UltimateListViewWrapper _listulv = null;
    public FloatingActionButtonWrapper _addfab = null;
    public FloatingActionButtonWrapper _undofab = null;
    public FloatingActionButtonWrapper _cleanfab = null;
    public PanelWrapper _sidebarpanel = null;
    public c _constants = null;

    // Sets type, colours and icons of the add, undo and clean buttons.
    public static String _stylefabs() throws Exception {
        main.mostCurrent._addfab.setType(1);
        main.mostCurrent._addfab.setColor(c._fab_color);
        main.mostCurrent._addfab.setColorPressed(c._fab_color);
        main.mostCurrent._addfab.setIconBitmap(c._geticonbitmap(main.mostCurrent.activityBA, c._icon_add,
                c._icon_color, 25, c._icon_size_narrow1, false).getObject());

        main.mostCurrent._undofab.setType(1);
        main.mostCurrent._undofab.setColor(c._getthemecolors(main.mostCurrent.activityBA).primary);
        FloatingActionButtonWrapper undoFab = main.mostCurrent._undofab;
        // The pressed colour is derived from the colour just set, so setColor must come first. It
        // is the primary colour shaded by -50.
        undoFab.setColorPressed(c._shadecolor(main.mostCurrent.activityBA, undoFab.getColor(), -50));
        main.mostCurrent._undofab.setIconBitmap(c._geticonbitmap(main.mostCurrent.activityBA, c._icon_undo,
                c._icon_color, 25, c._icon_size_narrow1, false).getObject());

        main.mostCurrent._cleanfab.setType(1);
        main.mostCurrent._cleanfab.setColor(c._getthemecolors(main.mostCurrent.activityBA).primary);
        FloatingActionButtonWrapper cleanFab = main.mostCurrent._cleanfab;
        // Same order as the undo button: set the colour, then derive the pressed shade from it.
        cleanFab.setColorPressed(c._shadecolor(main.mostCurrent.activityBA, cleanFab.getColor(), -50));
        main.mostCurrent._cleanfab.setIconBitmap(c._geticonbitmap(main.mostCurrent.activityBA, c._icon_clean,
                c._icon_color, 25, c._icon_size_narrow1, false).getObject());
        return "";
    }

    public static void _showaboutdialog() throws Exception {
        new ResumableSub_showAboutDialog(null).resume(processBA, null);
    }

    // Slides the batch panel in or out and switches batch selection mode.
    public static String _showbatch(boolean z) throws Exception {
        if (z) {
            main.mostCurrent._batchpanel.SetLayoutAnimated(c._duration_short, 0, 0,
                    main.mostCurrent._batchpanel.getWidth(), main.mostCurrent._batchpanel.getHeight());
            // Batch mode is set before the refresh so the list redraws with selection enabled. The
            // panel slides to top 0 here and back up by the title bar height when hidden.
            _batchmode = true;
            _refreshlist();
            _updatebatchbuttons();
            Common.ToastMessageShow(BA.ObjectToCharSequence("Select several items, then choose an action"), true);
        } else {
            main.mostCurrent._batchpanel.SetLayoutAnimated(c._duration_short, 0, -c._title_bar_height2,
                    main.mostCurrent._batchpanel.getWidth(), main.mostCurrent._batchpanel.getHeight());
            _endbatchselection();
            _setallselected(false);
            // The flag is cleared only after the selection is ended and every item deselected, so
            // those two calls still run in batch mode. It is cleared before the refresh so the
            // list redraws in normal mode.
            _batchmode = false;
            _refreshlist();
        }
        return "";
    }

    // Places the buttons at the right edge and shows the one that fits the current mode.
    public static String _positionfabs() throws Exception {
        int width = main.mostCurrent._activity.getWidth();
        // The add button's left edge is the base for all three buttons. Example: width 1080,
        // padding 10, button 168 gives 1080 - 30 - 168 = 882. A visible sidebar moves it further
        // left by the sidebar's width.
        main.mostCurrent._addfab.setLeft(width - c._ulv_item_padding * 3 - main.mostCurrent._addfab.getWidth());
        if (_issidebarvisible()) {
            FloatingActionButtonWrapper addFab = main.mostCurrent._addfab;
            addFab.setLeft(addFab.getLeft() - main.mostCurrent._sidebarpanel.getWidth());
        }
        // Undo and clean copy the add button's final left, so they must be placed after the
        // sidebar shift.
        main.mostCurrent._undofab.setLeft(main.mostCurrent._addfab.getLeft());
        main.mostCurrent._cleanfab.setLeft(main.mostCurrent._addfab.getLeft());
        int mode = c._currentlist.mode;
        // At most one button is shown. In edit mode it is add, unless batch mode is on. In other
        // modes it is undo when completed items are removed, otherwise clean.
        if (mode == c._mode_edit) {
            if (_batchmode) {
                main.mostCurrent._addfab.Hide(false);
            } else {
                main.mostCurrent._addfab.Show(true);
                main.mostCurrent._addfab.BringToFront();
            }
            main.mostCurrent._undofab.Hide(false);
            main.mostCurrent._cleanfab.Hide(false);
        } else {
            if (c._currentlist.removeCompleted) {
                main.mostCurrent._undofab.Show(true);
                main.mostCurrent._undofab.BringToFront();
                main.mostCurrent._cleanfab.Hide(false);
            } else {
                main.mostCurrent._cleanfab.Show(true);
                main.mostCurrent._cleanfab.BringToFront();
                main.mostCurrent._undofab.Hide(false);
            }
            main.mostCurrent._addfab.Hide(false);
        }
        return "";
    }

    public static String _showedittips() throws Exception {
        // Cleared and reset first because every call adds the full set of tips again.
        main.mostCurrent._tips._cleartips();
        main.mostCurrent._tips._resetstyle();
        int theme = c._gettheme(main.mostCurrent.activityBA);
        // The dark theme gets a dark grey background and its own text colour. The light theme only
        // restores the default background and keeps the reset text colour.
        if (theme == c._theme_dark) {
            main.mostCurrent._tips._settipbackgroundcolor(Colors.RGB(30, 30, 30));
            main.mostCurrent._tips._settextcolor(c._color_text_dark);
            main.mostCurrent._tips._setaccentcolor(c._color_primary_light);
        } else {
            dotips tips = main.mostCurrent._tips;
            tips._setbackgroundcolor(tips._default_background_color);
            main.mostCurrent._tips._setaccentcolor(c._color_primary_light);
        }
        main.mostCurrent._tips._addtip("Welcome to " + B4AApplication.getLabelName(),
                "Build checklists that you can use over and over.\n\nThis app is a bit different from other checklists, so here's a quick tour to get you started\u2026");
        main.mostCurrent._tips._addtip("Edit vs. Use",
                "There are 2 main screens:\n\n- EDIT is for building your list\n\n- USE is for ticking items off your list");

        // Upper half of the screen
        CanvasWrapper.RectWrapper upperRect = new CanvasWrapper.RectWrapper();
        // Rects take left, top, right, bottom. The bottom is half the height, e.g. 1920 gives 960.
        upperRect.Initialize(main.mostCurrent._activity.getLeft(), main.mostCurrent._activity.getTop(),
                main.mostCurrent._activity.getWidth(), (int) (main.mostCurrent._activity.getHeight() / 2.0));
        main.mostCurrent._tips._addrecttip(upperRect,
                (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView) Common.Null),
                "Editing a list",
                "When you tap Edit at the top, you're building your list. You can add, change, and delete items.");
        main.mostCurrent._tips._addviewtip((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) main.mostCurrent._addfab.getObject()), "Adding an item",
                "To add a new item, you can tap Add and enter its details.");

        // Left third of the list
        CanvasWrapper.RectWrapper iconRect = new CanvasWrapper.RectWrapper();
        // The right edge is a third of the width, e.g. 1080 gives 360. The top follows the list's
        // top, so the rect starts below any header.
        iconRect.Initialize(main.mostCurrent._activity.getLeft(), main.mostCurrent._listulv.getTop(),
                (int) (main.mostCurrent._activity.getWidth() / 3.0), (int) (main.mostCurrent._activity.getHeight() / 2.0));
        main.mostCurrent._tips._addrecttip(iconRect,
                (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView) Common.Null),
                "Marking needed items", "To mark an item as needed, you can tap its icon at the left.");

        // Right half of the list
        CanvasWrapper.RectWrapper detailsRect = new CanvasWrapper.RectWrapper();
        // The left edge is half the width, e.g. 1080 gives 540, covering the right half from the
        // list's top.
        detailsRect.Initialize((int) (main.mostCurrent._activity.getWidth() / 2.0), main.mostCurrent._listulv.getTop(),
                main.mostCurrent._activity.getWidth(), (int) (main.mostCurrent._activity.getHeight() / 2.0));
        main.mostCurrent._tips._addrecttip(detailsRect,
                (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView) Common.Null),
                "Quantity and notes", "You can also set its quantity and add optional notes.");
        main.mostCurrent._tips._addtip("Grouping items",
                "If you want to break your list into sections, you can assign items to 'groups' that you name.\n\nFor example, in your grocery list, you might create a group called Produce and assign Apples and Bananas to it.");
        main.mostCurrent._tips._setbuttontext("Show USE");
        main.mostCurrent._tips._addviewtip((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) main.mostCurrent._usetoggle.getObject()), "Using a list",
                "After you've used the EDIT screen to build up a list (for example, groceries that you need), you'll eventually want to tick things off. This is when you switch to the USE screen. It only shows the items you marked as needed.");
        // A negative index shows the tips from the start. Zero or more jumps straight to that tip.
        int index = _tipindex;
        if (index >= 0) {
            main.mostCurrent._tips._showat(index);
        } else {
            main.mostCurrent._tips._show();
        }
        return "";
    }
}
