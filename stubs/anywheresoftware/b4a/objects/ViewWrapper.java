// Stand-in for the B4A runtime's ViewWrapper (not the original): position and size of a view held
// in an absolute layout, in pixels, as the designer scripts and widgets read and write them.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	private AbsoluteLayout.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			return (AbsoluteLayout.LayoutParams) lp;
		AbsoluteLayout.LayoutParams a = lp == null ? new AbsoluteLayout.LayoutParams(0, 0, 0, 0)
				: new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, 0);
		getObject().setLayoutParams(a);
		return a;
	}

	private void apply(AbsoluteLayout.LayoutParams lp) {
		getObject().setLayoutParams(lp);
	}

	public int getLeft() {
		return params().x;
	}

	public void setLeft(int left) {
		AbsoluteLayout.LayoutParams lp = params();
		lp.x = left;
		apply(lp);
	}

	public int getTop() {
		return params().y;
	}

	public void setTop(int top) {
		AbsoluteLayout.LayoutParams lp = params();
		lp.y = top;
		apply(lp);
	}

	public int getWidth() {
		int w = params().width;
		return w >= 0 ? w : getObject().getWidth();
	}

	public void setWidth(int width) {
		AbsoluteLayout.LayoutParams lp = params();
		lp.width = width;
		apply(lp);
	}

	public int getHeight() {
		int h = params().height;
		return h >= 0 ? h : getObject().getHeight();
	}

	public void setHeight(int height) {
		AbsoluteLayout.LayoutParams lp = params();
		lp.height = height;
		apply(lp);
	}
}
