/*
 * Designer-script hook for one layout: it sets LayoutBuilder's scale rate to 0.3 before scaleAll,
 * so that rate applies to designerViews. The other parameters go unread.
 */
package name.obrotec.dave.lister.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_global_settings{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPane, anywheresoftware.b4a.keywords.LayoutValues mostCurrent,
           Map notUsed, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews,
           int width, int height, float Scale) throws Exception {
	LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(designerViews);

}
}
