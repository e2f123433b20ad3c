package name.obrotec.dave.lister;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

public class main extends Activity implements B4AActivity {
    public static int _offset_header_id;
    public static boolean _selectmode;
    public static main mostCurrent;
    BA activityBA;
    public utils _utils = null;

    /**
     * Fills a header cell built by the layout creator, reading its child views by index 0 to 3.
     * All four tags get the group id with the header offset removed.
     */
    public static String _listulv_header_contentfiller(long _itemid, String _layoutname, PanelWrapper _cellpanel, int _position) throws Exception {
        // Header item ids are offset so that they don't collide with item ids
        int _groupid = (int) (_itemid != utils._no_value ? _itemid - _offset_header_id : _itemid);
        // utils._no_value is passed through as is; only real ids have the offset subtracted.
        utils._shopgroup _group = utils._getgroup(mostCurrent.activityBA, _groupid);
        int _groupcolor = utils._getgroupcolor(mostCurrent.activityBA, _group.ID);

        ButtonWrapper _selectbutton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) _cellpanel.GetView(0).getObject());
        _selectbutton.setVisible(_selectmode);
        BitmapDrawable _drawable;
        // switchObjectToInt gives the position of the matching value, so 0 is none, 1 is mixed and
        // 2 is all. An unknown state is only logged, and the button keeps its previous background.
        switch (BA.switchObjectToInt(_group.selectState, utils._group_selected_none, utils._group_selected_mixed,
                utils._group_selected_all)) {
            case 0:
                _drawable = _selectbutton.SetBackgroundImageNew(utils._createiconbitmap(mostCurrent.activityBA,
                        utils._icon_check_circle_off, _groupcolor, utils._icon_size, utils._button_width).getObject());
                // CENTER_VERTICAL | LEFT
                _drawable.setGravity(Bit.Or(16, 3));
                break;
            case 1:
                _drawable = _selectbutton.SetBackgroundImageNew(utils._createiconbitmap(mostCurrent.activityBA,
                        utils._icon_checkbox_mixed, _groupcolor, utils._icon_size, utils._button_width).getObject());
                _drawable.setGravity(Bit.Or(16, 3));
                break;
            case 2:
                _drawable = _selectbutton.SetBackgroundImageNew(utils._createiconbitmap(mostCurrent.activityBA,
                        utils._icon_check_circle_on, _groupcolor, utils._icon_size, utils._button_width).getObject());
                _drawable.setGravity(Bit.Or(16, 3));
                break;
            default:
                Common.LogImpl("443450399", "listULV_Header_ContentFiller: unknown group.selectState", -65536);
                break;
        }
        _selectbutton.setTag(_groupid);

        ButtonWrapper _expandbutton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) _cellpanel.GetView(1).getObject());
        // Edit mode and other modes keep separate expand flags, expandEdit and expandUse.
        if (utils._settings.groupExpand) {
            if (utils._settings.mode == utils._mode_edit) {
                // In edit mode an empty group has nothing to expand
                if (_group.itemTotal > 0) {
                    if (_group.expandEdit) {
                        _expandbutton.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(utils._icon_collapse))));
                    } else {
                        _expandbutton.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(utils._icon_expand))));
                    }
                    _expandbutton.setVisible(true);
                } else {
                    _expandbutton.setVisible(false);
                }
            } else {
                if (_group.expandUse) {
                    _expandbutton.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(utils._icon_collapse))));
                } else {
                    _expandbutton.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(utils._icon_expand))));
                }
                _expandbutton.setVisible(true);
            }
        } else {
            _expandbutton.setVisible(false);
        }
        _expandbutton.setTag(_groupid);
        if (_selectmode) {
            // The select and expand buttons are both added at x = 0. In select mode the expand
            // button is moved right by the select button's width so they don't overlap.
            _expandbutton.setLeft(_selectbutton.getWidth());
        }

        LabelWrapper _grouplabel = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _cellpanel.GetView(2).getObject());
        // Select mode shows only the bare group name.
        if (_selectmode) {
            _grouplabel.setText(BA.ObjectToCharSequence(_group.name));
        } else {
            _grouplabel.setText(BA.ObjectToCharSequence(utils._getgrouplabel(mostCurrent.activityBA, _group)));
        }
        BA activityBA = mostCurrent.activityBA;
        int _headercolor = utils._getgroupcolor(activityBA, _groupid);
        _cellpanel.setColor(utils._adjustcolor(activityBA, _headercolor, utils._header_shade));

        // Space left of the add button on the right
        int _available = _cellpanel.getWidth() - utils._right_button_width;
        // The label starts after one or two button widths and ends at the add button. For example,
        // with a panel width of 400, right_button_width 56 and button_width 48, available is 344.
        // With both select and expand shown, the label spans x = 96 with width 248.
        if (utils._settings.groupExpand) {
            if (_selectmode) {
                _grouplabel.SetLayout(utils._button_width * 2, 0, _available - utils._button_width * 2,
                        _cellpanel.getHeight());
            } else {
                _grouplabel.SetLayout(utils._button_width, 0, _available - utils._button_width,
                        _cellpanel.getHeight());
            }
        } else if (_selectmode) {
            // Without the expand button, select mode keeps a 10 dip gap before the add button.
            _grouplabel.SetLayout(utils._button_width, 0,
                    _available - utils._button_width - Common.DipToCurrent(10), _cellpanel.getHeight());
        } else {
            _grouplabel.SetLayout(Common.DipToCurrent(8), 0, _available - Common.DipToCurrent(8),
                    _cellpanel.getHeight());
        }
        _grouplabel.setTag(_groupid);

        ButtonWrapper _newbutton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) _cellpanel.GetView(3).getObject());
        // The add button appears only in edit mode outside select mode. Its tag is set only then.
        if (utils._settings.mode == utils._mode_edit && !_selectmode) {
            _newbutton.setTag(_groupid);
            _newbutton.setVisible(true);
        } else {
            _newbutton.setVisible(false);
        }
        return "";
    }

    /**
     * Builds the four header views. The AddView order fixes the child indices the content filler
     * reads: 0 select button, 1 expand button, 2 group label, 3 new button. Reordering these calls
     * breaks every GetView lookup there.
     */
    public static String _listulv_header_layoutcreator(String _layoutname, PanelWrapper _cellpanel) throws Exception {
        ButtonWrapper _selectbutton = new ButtonWrapper();
        _selectbutton.Initialize(mostCurrent.activityBA, "selectedHeaderButton");
        // CENTER_VERTICAL | LEFT
        _selectbutton.setGravity(Bit.Or(16, 3));
        _selectbutton.setPadding(new int[]{Common.DipToCurrent(8), 0, 0, 0});
        // Sizes are divided by utils._text_scale; for example, 24 at a scale of 1.2 gives 20.
        _selectbutton.setTextSize((float) ((double) utils._icon_size / (double) utils._text_scale));
        _selectbutton.setTypeface(utils._font_material.getObject());
        // 119 = Gravity.FILL
        _selectbutton.setBackground(utils._loaddrawable(mostCurrent.activityBA, "blank48", 119, true).getObject());
        _cellpanel.AddView(_selectbutton.getObject(), 0, 0, utils._button_width, _cellpanel.getHeight());

        ButtonWrapper _expandbutton = new ButtonWrapper();
        _expandbutton.Initialize(mostCurrent.activityBA, "sectionExpandButton");
        _expandbutton.setGravity(Bit.Or(16, 3));
        _expandbutton.setTypeface(utils._font_material.getObject());
        _expandbutton.setTextColor(-7829368);
        _expandbutton.setTextSize((float) ((double) utils._text_size_icon1 / (double) utils._text_scale));
        _expandbutton.setPadding(new int[]{Common.DipToCurrent(10), 0, 0, 0});
        _expandbutton.setBackground(utils._loaddrawable(mostCurrent.activityBA, "blank48", 119, true).getObject());
        _cellpanel.AddView(_expandbutton.getObject(), 0, 0, utils._button_width, _cellpanel.getHeight());

        LabelWrapper _grouplabel = new LabelWrapper();
        _grouplabel.Initialize(mostCurrent.activityBA, "groupLabel");
        _grouplabel.setGravity(Bit.Or(16, 3));
        _grouplabel.setTextSize((float) ((double) (utils._text_size - 3) / (double) utils._text_scale));
        _grouplabel.setTextColor(utils._text_color);
        utils._styleview(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _grouplabel.getObject()), false);
        // Zero padding leaves text placement to the SetLayout calls in the content filler.
        _grouplabel.setPadding(new int[]{0, 0, 0, 0});
        _cellpanel.AddView(_grouplabel.getObject(), 0, 0, _cellpanel.getWidth(), _cellpanel.getHeight());

        ButtonWrapper _newbutton = new ButtonWrapper();
        _newbutton.Initialize(mostCurrent.activityBA, "sectionNewButton");
        _newbutton.setTypeface(utils._font_material.getObject());
        _newbutton.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(utils._icon_add))));
        _newbutton.setTextColor(-7829368);
        // This copies the expand button's size, so the expand button must be configured first.
        _newbutton.setTextSize(_expandbutton.getTextSize());
        _newbutton.setPadding(new int[]{0, 0, 0, 0});
        _newbutton.setBackground(utils._loaddrawable(mostCurrent.activityBA, "blank48", 119, true).getObject());
        // Stays hidden until the content filler decides to show it.
        _newbutton.setVisible(false);
        // Placed at the right edge of the header
        _cellpanel.AddView(_newbutton.getObject(), _cellpanel.getWidth() - utils._right_button_width, 0,
                utils._right_button_width, _cellpanel.getHeight());
        return "";
    }
}
