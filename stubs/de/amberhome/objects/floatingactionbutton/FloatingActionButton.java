// Stand-in for the FloatingActionButton add-on's native view (written from this app's callers): a round ImageButton, as named in the layout files.
package de.amberhome.objects.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

/** A circle in the button's colour (its pressed colour while pressed) with the icon in its middle. The size comes from the layout. */
public class FloatingActionButton extends ImageButton {
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_MINI = 1;

	int color = 0xFFFF4081;
	int colorPressed = 0xFFFF4081;
	int type = TYPE_NORMAL;

	public FloatingActionButton(Context context) {
		super(context);
		init();
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setScaleType(ImageView.ScaleType.CENTER);
		updateBackground();
	}

	void updateBackground() {
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] {android.R.attr.state_pressed}, circle(colorPressed));
		bg.addState(new int[0], circle(color));
		setBackground(bg);
	}

	private static GradientDrawable circle(int color) {
		GradientDrawable g = new GradientDrawable();
		g.setShape(GradientDrawable.OVAL);
		g.setColor(color);
		return g;
	}
}
