// Stand-in for the XUI Views B4XDialog class (not the original): shows a content panel (or a
// template) with its buttons over the activity; the waiting sub gets the response when it closes.
package com.jalnelia.evcsport;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

@SuppressWarnings("deprecation")
public class b4xdialog {
	public String _title = "";
	private BA ba;
	private ViewGroup parent;
	private AbsoluteLayout overlay;
	private BA.ResumableSub waiting;

	public String _initialize(BA ba, B4XViewWrapper parent) {
		this.ba = ba;
		this.parent = (ViewGroup) parent.getObject();
		return "";
	}

	public Common.ResumableSubWrapper _showcustom(B4XViewWrapper content, Object yes, Object no, Object cancel) {
		return show(content, yes, no, cancel);
	}

	public Common.ResumableSubWrapper _showtemplate(b4xsearchtemplate template, Object yes, Object no, Object cancel) {
		template._show(this);
		return show(template._getpanel(), yes, no, cancel);
	}

	private Common.ResumableSubWrapper show(B4XViewWrapper content, Object yes, Object no, Object cancel) {
		if (overlay != null)
			_close(B4XViewWrapper.XUI.DialogResponse_Cancel);
		// Only awaited: _close returns the response from it, and it never resumes itself.
		waiting = new BA.ResumableSub() {
			public void resume(BA ba, Object[] result) {
			}
		};
		float d = Common.Density;
		LinearLayout box = new LinearLayout(ba.context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.rgb(40, 40, 48));
		box.setPadding((int) (10 * d), (int) (10 * d), (int) (10 * d), (int) (10 * d));
		TextView title = new TextView(ba.context);
		title.setText(_title);
		title.setTextColor(Color.rgb(238, 255, 254));
		box.addView(title);
		View c = content.getObject();
		if (c.getParent() != null)
			((ViewGroup) c.getParent()).removeView(c);
		box.addView(c, new LinearLayout.LayoutParams(content.getWidth(), content.getHeight()));
		LinearLayout buttons = new LinearLayout(ba.context);
		buttons.setGravity(Gravity.END);
		addButton(buttons, yes, B4XViewWrapper.XUI.DialogResponse_Positive);
		addButton(buttons, no, B4XViewWrapper.XUI.DialogResponse_Negative);
		addButton(buttons, cancel, B4XViewWrapper.XUI.DialogResponse_Cancel);
		box.addView(buttons);
		overlay = new AbsoluteLayout(ba.context);
		overlay.setBackgroundColor(Color.argb(160, 0, 0, 0));
		overlay.setClickable(true);
		int boxWidth = content.getWidth() + (int) (20 * d);
		ViewGroup.LayoutParams plp = parent.getLayoutParams();
		int pw = parent.getWidth() > 0 ? parent.getWidth() : plp.width;
		// The box is placed 60dip from the top here, unlike B4XDialog, which by default centers it
		// vertically.
		overlay.addView(box, new AbsoluteLayout.LayoutParams(boxWidth, ViewGroup.LayoutParams.WRAP_CONTENT,
				Math.max(0, (pw - boxWidth) / 2), (int) (60 * d)));
		parent.addView(overlay, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
		return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), waiting);
	}

	private void addButton(LinearLayout buttons, Object text, final int response) {
		if (text == null || "".equals(text))
			return;
		Button b = new Button(ba.context);
		b.setText(String.valueOf(text));
		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_close(response);
			}
		});
		buttons.addView(b);
	}

	/** Closes the dialog if it shows; the sub waiting for it resumes with the response. */
	public void _close(int response) {
		if (overlay == null)
			return;
		View c = overlay;
		overlay = null;
		parent.removeView(c);
		Common.ReturnFromResumableSub(waiting, response);
	}

	public boolean _getvisible() {
		return overlay != null;
	}
}
