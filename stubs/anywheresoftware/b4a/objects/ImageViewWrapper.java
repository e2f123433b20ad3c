// Stand-in for the B4A runtime's ImageViewWrapper (written from this app's callers): an image view on a real ImageView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	protected ImageView createView(Context context) {
		return new ImageView(context);
	}

	/** The gravity of the background image (set with SetBackgroundImageNew), e.g. Gravity.FILL to stretch it. */
	public void setGravity(int gravity) {
		ImageView v = getObject();
		Drawable bg = v.getBackground();
		if (bg instanceof BitmapDrawable) {
			((BitmapDrawable) bg).setGravity(gravity);
			v.invalidate();
		}
	}
}
