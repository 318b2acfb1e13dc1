// Stand-in for the B4A runtime's ViewWrapper (not the original): position and size of a view held
// in an absolute layout, in pixels, as the designer scripts and widgets read and write them.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	/** The view's absolute-layout position, set up when the view has none yet. */
	private AbsoluteLayout.LayoutParams position() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			return (AbsoluteLayout.LayoutParams) lp;
		AbsoluteLayout.LayoutParams a = lp == null ? new AbsoluteLayout.LayoutParams(0, 0, 0, 0)
				: new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, 0);
		getObject().setLayoutParams(a);
		return a;
	}

	private ViewGroup.LayoutParams size() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null ? lp : position();
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) lp).x : getObject().getLeft();
	}

	public void setLeft(int left) {
		AbsoluteLayout.LayoutParams lp = position();
		lp.x = left;
		getObject().setLayoutParams(lp);
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) lp).y : getObject().getTop();
	}

	public void setTop(int top) {
		AbsoluteLayout.LayoutParams lp = position();
		lp.y = top;
		getObject().setLayoutParams(lp);
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams lp = size();
		lp.width = width;
		getObject().setLayoutParams(lp);
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = size();
		lp.height = height;
		getObject().setLayoutParams(lp);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
