// Stand-in for the NavigationDrawer add-on's SlideDrawableWrapper (written from this app's callers): a drawable that slides its image left as the drawer opens.
package de.amberhome.navdrawer;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import anywheresoftware.b4a.AbsObjectWrapper;

public class SlideDrawableWrapper extends AbsObjectWrapper<Drawable> {
	public void Initialize(Drawable drawable) {
		setObject(new SlideDrawable(drawable));
	}

	/** 0 = drawer closed (image in place) ... 1 = drawer open (image moved left by a third of its width). */
	public void setOffset(float offset) {
		((SlideDrawable) getObject()).setOffset(offset);
	}

	static class SlideDrawable extends DrawableWrapper {
		private float offset;

		SlideDrawable(Drawable drawable) {
			super(drawable);
		}

		void setOffset(float offset) {
			this.offset = offset;
			invalidateSelf();
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.save();
			canvas.translate(-offset * getBounds().width() / 3f, 0);
			super.draw(canvas);
			canvas.restore();
		}
	}
}
