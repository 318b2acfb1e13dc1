// Stand-in for the B4A runtime's CanvasWrapper types (not the original): the bitmap and path
// holders the widgets use.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Path;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public int GetPixel(int x, int y) {
			return getObject().getPixel(x, y);
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}

	public static class PathWrapper extends AbsObjectWrapper<Path> {
		public void Initialize(float x, float y) {
			Path p = new Path();
			p.moveTo(x, y);
			setObject(p);
		}

		public void LineTo(float x, float y) {
			getObject().lineTo(x, y);
		}
	}
}
