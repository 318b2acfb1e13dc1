// Stand-in for the B4A runtime's LayoutBuilder (not the original): loads a layout file into a
// panel, binds its views and events to the module, runs the designer script and its auto-scale.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;
	/** Size in pixels of the parent the layout is loaded into, and the screen density. */
	static int parentWidth, parentHeight;
	static float density = 1;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Grows or shrinks every view by 1 + rate * ((width + height) / (750 dip) - 1), so that a layout
	 * made for a 320 x 430 dip screen keeps its look on larger ones.
	 */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double scale = 1 + scaleRate * ((parentWidth + parentHeight) / (750.0 * density) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) (w.getLeft() * scale));
			w.setTop((int) (w.getTop() * scale));
			w.setWidth((int) (w.getWidth() * scale));
			w.setHeight((int) (w.getHeight() * scale));
			if (w.getObject() instanceof TextView) {
				TextView tv = (TextView) w.getObject();
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * scale));
			}
		}
	}

	/**
	 * Inflates res/layout/NAME.xml into parent, binds each view with an id to the module's field
	 * of the same name (a custom view class is created and handed its base), raises NAME_click
	 * and NAME_touch to subs that exist, then runs LS_NAME with the parent's size and the density.
	 */
	public static void loadLayout(ViewGroup parent, String name, BA ba) throws Exception {
		Context ctx = parent.getContext();
		int first = parent.getChildCount();
		// This stub inflates an Android XML layout resource; B4A's LayoutBuilder reads the
		// designer's .bal layout files instead.
		LayoutInflater.from(ctx).inflate(ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName()), parent, true);
		Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		for (int i = first; i < parent.getChildCount(); i++)
			bind(parent.getChildAt(i), ba, target, views);
		ViewWrapper<View> p = new ViewWrapper<View>();
		p.setObject(parent);
		parentWidth = p.getWidth();
		parentHeight = p.getHeight();
		density = Common.Density;
		Class.forName(ctx.getPackageName() + ".designerscripts.LS_" + name)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, parentWidth, parentHeight, density);
	}

	@SuppressWarnings("unchecked")
	private static void bind(final View v, final BA ba, Object target, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		boolean custom = false;
		if (v.getId() != View.NO_ID) {
			final String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase();
			Field f = null;
			try {
				f = target.getClass().getField("_" + name);
			} catch (NoSuchFieldException e) {
				f = null;
			}
			if (f != null && B4AClass.ImplB4AClass.class.isAssignableFrom(f.getType())) {
				custom = true;
				Object cv = f.getType().getDeclaredConstructor().newInstance();
				f.getType().getMethod("_initialize", BA.class, Object.class, String.class).invoke(cv, ba, target, name);
				f.getType().getMethod("_designercreateview", Object.class, Object.class, Object.class)
						.invoke(cv, AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), v), null, null);
				f.set(target, cv);
			} else if (f != null) {
				AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) f.getType().getDeclaredConstructor().newInstance();
				w.setObject(v);
				f.set(target, w);
			}
			ViewWrapper<View> vw = new ViewWrapper<View>();
			vw.setObject(v);
			views.put(name, new ViewWrapperAndAnchor(vw));
			if (ba.subExists(name + "_click"))
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						ba.raiseEvent(v, name + "_click");
					}
				});
			if (ba.subExists(name + "_touch"))
				v.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View view, MotionEvent e) {
						ba.raiseEvent(v, name + "_touch", e.getActionMasked(), e.getX(), e.getY());
						return true;
					}
				});
		}
		if (v instanceof ViewGroup && !custom) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				bind(g.getChildAt(i), ba, target, views);
		}
	}
}
