// Stand-in for the XUI library's B4XCanvas (not the original): draws on a bitmap shown by the
// target view. Drawing with the transparent colour clears, as the widgets rely on.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class B4XCanvas {
	private View target;
	private Bitmap bitmap;
	private Canvas canvas;

	public void Initialize(B4XViewWrapper view) {
		target = view.getObject();
		bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		if (target instanceof ImageView)
			((ImageView) target).setImageBitmap(bitmap);
		else
			target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
	}

	public B4XRect getTargetRect() {
		B4XRect r = new B4XRect();
		r.Initialize(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return r;
	}

	private static Paint paint(int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		if (color == Common.Colors.Transparent)
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		return p;
	}

	public void ClearRect(B4XRect rect) {
		canvas.drawRect(rect.toRectF(), paint(Common.Colors.Transparent, true, 0));
	}

	public void DrawRect(B4XRect rect, int color, boolean filled, float strokeWidth) {
		canvas.drawRect(rect.toRectF(), paint(color, filled, strokeWidth));
	}

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
	}

	public void DrawPath(B4XPath path, int color, boolean filled, float strokeWidth) {
		canvas.drawPath(path.getObject(), paint(color, filled, strokeWidth));
	}

	public void DrawBitmap(Bitmap b, B4XRect dest) {
		canvas.drawBitmap(b, null, dest.toRectF(), new Paint(Paint.FILTER_BITMAP_FLAG));
	}

	private static Paint textPaint(B4XViewWrapper.B4XFont font) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(font.getObject());
		p.setTextSize(font.size * Common.Density);
		return p;
	}

	public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
		Paint p = textPaint(font);
		p.setColor(color);
		p.setTextAlign(align);
		canvas.drawText(text, x, y, p);
	}

	/** Left 0 and the text's advance width; top and bottom relative to the baseline. */
	public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
		Paint p = textPaint(font);
		Rect bounds = new Rect();
		p.getTextBounds(text, 0, text.length(), bounds);
		B4XRect r = new B4XRect();
		r.Initialize(0, bounds.top, p.measureText(text), bounds.bottom);
		return r;
	}

	public void ClipPath(B4XPath path) {
		canvas.save();
		canvas.clipPath(path.getObject());
	}

	public void RemoveClip() {
		canvas.restore();
	}

	public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
		B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
		b.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, true));
		return b;
	}

	public void Invalidate() {
		target.invalidate();
	}

	public static class B4XRect {
		private float left, top, right, bottom;

		public void Initialize(float left, float top, float right, float bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}

		RectF toRectF() {
			return new RectF(left, top, right, bottom);
		}

		public float getLeft() {
			return left;
		}

		public float getTop() {
			return top;
		}

		public float getRight() {
			return right;
		}

		public float getBottom() {
			return bottom;
		}

		public float getWidth() {
			return right - left;
		}

		public float getHeight() {
			return bottom - top;
		}

		public float getCenterX() {
			return (left + right) / 2;
		}
	}

	public static class B4XPath extends AbsObjectWrapper<Path> {
		/** A pie slice from the centre: angles in degrees, 0 pointing right, clockwise. */
		public void InitializeArc(float x, float y, float radius, float startingAngle, float sweepAngle) {
			Path p = new Path();
			p.moveTo(x, y);
			p.arcTo(new RectF(x - radius, y - radius, x + radius, y + radius), startingAngle, sweepAngle);
			p.close();
			setObject(p);
		}

		public void InitializeRoundedRect(B4XRect rect, float cornersRadius) {
			Path p = new Path();
			p.addRoundRect(rect.toRectF(), cornersRadius, cornersRadius, Path.Direction.CW);
			setObject(p);
		}
	}
}
