package name.obrotec.dave.lister;

import android.app.Activity;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

public class main extends Activity implements B4AActivity {
    public static boolean _selectmode;
    public static int _contentpanelindex;
    public static main mostCurrent;
    BA activityBA;
    public UltimateListViewWrapper _listulv = null;
    public globals _globals = null;

    // Builds the views of one list row: background label, content panel with the row's
    // toggles and buttons, and a hidden overlay panel.
    public static String _listulv_item_layoutcreator(String layoutName, PanelWrapper panel) throws Exception {
        // First view, so it stays behind the content and overlay panels.
        panel.AddView(_createlabel(5).getObject(), 0, 0, panel.getWidth(), panel.getHeight());

        PanelWrapper contentPanel = new PanelWrapper();
        contentPanel.Initialize(main.mostCurrent.activityBA, "");
        panel.AddView(contentPanel.getObject(), 0, 0, panel.getWidth(), panel.getHeight());
        // Index of the content panel inside the row panel, read back later to find it; the overlay
        // is added after it, so it must stay the last view added before this line. It is static
        // and overwritten for every row, which works only while all rows share this layout.
        _contentpanelindex = panel.getNumberOfViews() - 1;

        PanelWrapper overlayPanel = new PanelWrapper();
        overlayPanel.Initialize(main.mostCurrent.activityBA, "");
        overlayPanel.setColor(globals._overlaycolor);
        // Hidden until needed. Added above the content panel, so when shown it covers the row's
        // controls.
        overlayPanel.setVisible(false);
        panel.AddView(overlayPanel.getObject(), 0, 0, panel.getWidth(), panel.getHeight());

        CompoundButtonWrapper.ToggleButtonWrapper neededToggle = new CompoundButtonWrapper.ToggleButtonWrapper();
        neededToggle.Initialize(main.mostCurrent.activityBA, "neededToggle");
        neededToggle.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
        neededToggle.setPadding(new int[]{Common.DipToCurrent(10), 0, 0, 0});
        neededToggle.setColor(Colors.Transparent);
        contentPanel.AddView(neededToggle.getObject(), 0, 0, globals._togglewidth, panel.getHeight());

        ButtonWrapper nameButton = new ButtonWrapper();
        nameButton.Initialize(main.mostCurrent.activityBA, "nameButton");
        nameButton.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
        double nameTextSize = globals._textsize;
        double fontScale = globals._fontscale;
        // Dividing by the font scale keeps the rendered size at the configured value whatever the
        // system font scale is, e.g. 18 / 1.5 = 12 sp, which shows as 18.
        nameButton.setTextSize((float) (nameTextSize / fontScale));
        nameButton.setTypeface(TypefaceWrapper.DEFAULT);
        nameButton.setTextColor(globals._textcolor);
        nameButton.setBackground(globals._loaddrawable(main.mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        nameButton.setPadding(new int[]{0, 0, 0, 0});
        globals._styleview(main.mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) nameButton.getObject()), false);

        // Width taken by the other controls of the row
        int usedWidth = globals._togglewidth;
        if (globals._listsettings.showQuantity) {
            usedWidth += globals._quantitywidth;
        }
        // Must match the note width rule below, or the name button overlaps or leaves a gap before
        // the note button.
        if (globals._listsettings.showNote) {
            int mode = globals._listsettings.mode;
            if (mode != globals._mode_edit || _selectmode) {
                if (globals._shownotebutton) {
                    usedWidth += globals._buttonwidth;
                }
            } else {
                usedWidth += globals._buttonwidth;
            }
        }
        if (_showdragbutton()) {
            usedWidth += globals._buttonwidth;
        }
        // The name takes what the other controls leave of the list's width, e.g. 480 - (60 toggle
        // + 80 quantity + 48 note + 48 drag) = 244.
        int nameWidth = main.mostCurrent._listulv.getWidth() - usedWidth;
        contentPanel.AddView(nameButton.getObject(), globals._togglewidth, 0, nameWidth, panel.getHeight());

        CompoundButtonWrapper.ToggleButtonWrapper quantityToggle = new CompoundButtonWrapper.ToggleButtonWrapper();
        quantityToggle.Initialize(main.mostCurrent.activityBA, "quantityToggle");
        quantityToggle.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL));
        quantityToggle.setTypeface(TypefaceWrapper.DEFAULT);
        // Quantity text is two units smaller than the name text.
        double quantityTextSize = globals._textsize - 2;
        double quantityFontScale = globals._fontscale;
        quantityToggle.setTextSize((float) (quantityTextSize / quantityFontScale));
        quantityToggle.setTextColor(globals._textcolor);
        quantityToggle.setBackground(globals._loaddrawable(main.mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        quantityToggle.setPadding(new int[]{0, 0, 0, 0});
        globals._styleview(main.mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) quantityToggle.getObject()), false);
        int quantityWidth;
        if (globals._listsettings.showQuantity) {
            quantityWidth = globals._quantitywidth;
        } else {
            quantityWidth = 0;
        }
        // Placed right after the name button by reading back its left and width, so the name
        // button must already be added. A zero width hides the quantity without shifting the later
        // controls.
        contentPanel.AddView(quantityToggle.getObject(), nameButton.getWidth() + nameButton.getLeft(), 0, quantityWidth, panel.getHeight());

        ButtonWrapper noteButton = new ButtonWrapper();
        noteButton.Initialize(main.mostCurrent.activityBA, "noteButton");
        noteButton.setPadding(new int[]{0, 0, 0, 0});
        noteButton.setBackground(globals._loaddrawable(main.mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        noteButton.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL));
        int noteWidth;
        if (globals._listsettings.showNote) {
            int mode = globals._listsettings.mode;
            if (mode != globals._mode_edit || _selectmode) {
                if (!globals._shownotebutton) {
                    noteWidth = 0;
                } else {
                    noteWidth = globals._buttonwidth;
                }
            } else {
                noteWidth = globals._buttonwidth;
            }
        } else {
            noteWidth = 0;
        }
        // Chained the same way after the quantity toggle.
        contentPanel.AddView(noteButton.getObject(), quantityToggle.getWidth() + quantityToggle.getLeft(), 0, noteWidth, panel.getHeight());

        ButtonWrapper dragButton = new ButtonWrapper();
        dragButton.Initialize(main.mostCurrent.activityBA, "dragButton");
        dragButton.setPadding(new int[]{0, 0, 0, 0});
        dragButton.setBackground(globals._loaddrawable(main.mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        dragButton.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL));
        dragButton.SetBackgroundImageNew(globals._createicon(main.mostCurrent.activityBA, globals._icon_drag, globals._iconcolor,
                Colors.Transparent, globals._iconsize, globals._buttonwidth, panel.getHeight()).getObject());
        // Anchored to the row's right edge, independent of the chained positions on its left.
        int dragLeft = panel.getWidth() - globals._buttonwidth;
        contentPanel.AddView(dragButton.getObject(), dragLeft, 0, globals._buttonwidth, panel.getHeight());

        ButtonWrapper selectedItemButton = new ButtonWrapper();
        selectedItemButton.Initialize(main.mostCurrent.activityBA, "selectedItemButton");
        selectedItemButton.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
        selectedItemButton.setPadding(new int[]{Common.DipToCurrent(8), 0, 0, 0});
        double iconTextSize = globals._iconsize;
        double iconFontScale = globals._fontscale;
        selectedItemButton.setTextSize((float) (iconTextSize / iconFontScale));
        selectedItemButton.setTypeface(globals._font_material.getObject());
        selectedItemButton.setBackground(globals._loaddrawable(main.mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        // Shares the toggle's area. In select mode it widens over the name so the whole left part
        // selects the row.
        contentPanel.AddView(selectedItemButton.getObject(), 0, 0, globals._togglewidth, panel.getHeight());
        if (_selectmode) {
            selectedItemButton.setWidth(selectedItemButton.getWidth() + nameWidth);
        }

        // Raised above the select button, which was added later and would otherwise catch its
        // touches.
        neededToggle.BringToFront();
        int mode = globals._listsettings.mode;
        if (mode == globals._mode_use) {
            // In use mode the toggle stretches over the name, so tapping the name toggles the
            // item.
            neededToggle.setWidth(neededToggle.getWidth() + nameWidth);
            if (globals._tickmode == globals._tick_swipe_only) {
                // With swipe-only ticking the name button must not take the tap.
                nameButton.setEnabled(false);
            }
        }
        return "";
    }

    public static String _listulv_itemclick(long itemId, int position, PanelWrapper panel) throws Exception {
        return "";
    }
}
