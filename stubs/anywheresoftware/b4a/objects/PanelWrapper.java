// Stand-in for the B4A runtime's PanelWrapper (not the original): a panel is an AbsoluteLayout.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
	/**
	 * This stub ignores eventName, so the panel raises no events, unlike B4A, where Initialize
	 * connects the panel's events to subs named with that prefix.
	 */
	public void Initialize(BA ba, String eventName) {
		setObject(new AbsoluteLayout(ba.context));
	}

	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		LayoutBuilder.loadLayout(getObject(), layoutFile, ba);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
	}
}
