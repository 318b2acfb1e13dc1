// Stand-in for the XUI Views B4XSearchTemplate class (not the original): a search field over a list
// of items (layout "searchtemplate"); picking an item closes the dialog with a positive response.
package com.jalnelia.evcsport;

import android.text.Editable;
import android.text.TextWatcher;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class b4xsearchtemplate extends B4AClass.ImplB4AClass {
	public EditTextWrapper _searchfield = null;
	public customlistview _customlistview1 = null;
	public String _selecteditem = "";
	private final PanelWrapper base = new PanelWrapper();
	private List items = new List();
	private b4xdialog dialog;

	public String _initialize(BA callerBA) throws Exception {
		ba = new BA(callerBA, this, null, "com.jalnelia.evcsport.b4xsearchtemplate");
		ba.loadHtSubs(getClass());
		base.Initialize(ba, "");
		base.setWidth(Common.DipToCurrent(280));
		base.setHeight(Common.DipToCurrent(260));
		base.LoadLayout("searchtemplate", ba);
		_searchfield.getObject().addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				fill();
			}
		});
		return "";
	}

	public void _setitems(List items) {
		this.items = items;
	}

	B4XViewWrapper _getpanel() {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(base.getObject());
		return w;
	}

	void _show(b4xdialog dialog) {
		this.dialog = dialog;
		_selecteditem = "";
		_searchfield.getObject().setText("");
		fill();
	}

	/** Lists the items that contain the search text, case-insensitive. */
	private void fill() {
		// Every match is listed here, unlike B4XSearchTemplate, which stops at
		// MaxNumberOfItemsToShow.
		String filter = _searchfield.getText().toLowerCase();
		_customlistview1._clear();
		for (Object item : items.getObject()) {
			String text = String.valueOf(item);
			if (!text.toLowerCase().contains(filter))
				continue;
			LabelWrapper l = new LabelWrapper();
			l.setObject(new android.widget.TextView(ba.context));
			l.setText(text);
			l.getObject().setTextColor(android.graphics.Color.rgb(238, 255, 254));
			l.getObject().setTextSize(18);
			l.setHeight(Common.DipToCurrent(40));
			_customlistview1._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), l.getObject()), text);
		}
	}

	public void _customlistview1_itemclick(int index, Object value) {
		_selecteditem = String.valueOf(value);
		dialog._close(B4XViewWrapper.XUI.DialogResponse_Positive);
	}
}
