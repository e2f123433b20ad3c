// Stand-in for the B4A runtime's BitmapDrawable wrapper (written from this app's callers): a real android.graphics.drawable.BitmapDrawable.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class BitmapDrawable extends AbsObjectWrapper<Drawable> {
	public void Initialize(Bitmap bitmap) {
		setObject(new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(), bitmap));
	}

	/** Where the bitmap is drawn inside the bounds (Gravity constants; FILL stretches it). */
	public void setGravity(int gravity) {
		((android.graphics.drawable.BitmapDrawable) getObject()).setGravity(gravity);
	}
}
