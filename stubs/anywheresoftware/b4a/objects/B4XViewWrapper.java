// Stand-in for the XUI library's B4XView, XUI, B4XBitmap and B4XFont (not the original).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class B4XViewWrapper extends ViewWrapper<View> {
	public static class XUI {
		public static final int DialogResponse_Positive = -1, DialogResponse_Negative = -2, DialogResponse_Cancel = -3;

		public B4XBitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
			InputStream in = File.AssetsDir.equals(dir) ? BA.applicationContext.getAssets().open(fileName)
					: new FileInputStream(new java.io.File(dir, fileName));
			try {
				B4XBitmapWrapper b = new B4XBitmapWrapper();
				b.setObject(BitmapFactory.decodeStream(in));
				return b;
			} finally {
				in.close();
			}
		}

		public B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws IOException {
			return LoadBitmap(dir, fileName).Resize(width, height, keepAspectRatio);
		}

		public B4XFont CreateFont(Typeface typeface, float size) {
			B4XFont f = new B4XFont();
			f.setObject(typeface);
			f.size = size;
			return f;
		}
	}

	public static class B4XFont extends AbsObjectWrapper<Typeface> {
		public float size;
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public B4XBitmapWrapper Resize(int width, int height, boolean keepAspectRatio) {
			Bitmap b = getObject();
			if (keepAspectRatio) {
				float scale = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
				width = Math.round(b.getWidth() * scale);
				height = Math.round(b.getHeight() * scale);
			}
			B4XBitmapWrapper r = new B4XBitmapWrapper();
			r.setObject(Bitmap.createScaledBitmap(b, Math.max(1, width), Math.max(1, height), true));
			return r;
		}

		public B4XBitmapWrapper Rotate(double degrees) {
			Bitmap b = getObject();
			Matrix m = new Matrix();
			m.postRotate((float) degrees);
			B4XBitmapWrapper r = new B4XBitmapWrapper();
			r.setObject(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
			return r;
		}
	}
}
