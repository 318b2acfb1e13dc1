// Stand-in for the xCustomListView library class (not the original): a scrolling column of item
// panels; a tap on an item raises <EventName>_ItemClick(index, value) in the owning module.
package com.jalnelia.evcsport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

@SuppressWarnings("deprecation")
public class customlistview extends B4AClass.ImplB4AClass {
	private String eventName;
	private B4XViewWrapper base;
	private AbsoluteLayout items;
	private final ArrayList<Object> values = new ArrayList<Object>();
	private int contentHeight;

	/**
	 * The callback is ignored here and item clicks are raised through ba, unlike xCustomListView,
	 * which calls the event sub on the callback object.
	 */
	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase();
		return "";
	}

	public void _designercreateview(Object base, Object label, Object props) {
		this.base = (B4XViewWrapper) base;
		ScrollView scroll = new ScrollView(ba.context);
		items = new AbsoluteLayout(ba.context);
		scroll.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		((ViewGroup) this.base.getObject()).addView(scroll,
				new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
	}

	public B4XViewWrapper _asview() {
		return base;
	}

	/** Adds the panel below the others, at the list's width and the panel's own height. */
	public void _add(B4XViewWrapper panel, final Object value) {
		final View v = panel.getObject();
		int height = panel.getHeight();
		items.addView(v, new AbsoluteLayout.LayoutParams(base.getWidth(), height, 0, contentHeight));
		contentHeight += height;
		final int index = values.size();
		values.add(value);
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ba.raiseEvent(v, eventName + "_itemclick", index, value);
			}
		});
	}

	public void _clear() {
		items.removeAllViews();
		values.clear();
		contentHeight = 0;
	}

	public int _getsize() {
		return values.size();
	}

	public B4XViewWrapper _getpanel(int index) {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(items.getChildAt(index));
		return w;
	}
}
