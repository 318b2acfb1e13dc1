// Stand-in for the B4A runtime's ImageViewWrapper (not the original).
package anywheresoftware.b4a.objects;

import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	/**
	 * The eventName argument is ignored in this stub, so the view raises no events, unlike B4A,
	 * where Initialize connects the view's events to subs named with that prefix.
	 */
	public void Initialize(BA ba, String eventName) {
		ImageView iv = new ImageView(ba.context);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		setObject(iv);
	}

	public void setBitmap(android.graphics.Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}
}
