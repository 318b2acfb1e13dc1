/*
 * Draws a panel widget on a B4XCanvas that shows a paired OBDX ID in hex, a change button and an
 * activity light, and tracks touches on the button. _initialize stores the panel and calls
 * _setlayout, which works out the rectangles, fits the text size, paints a colour-coded hit-test
 * bitmap and loads the button images. _panel_touch reads that bitmap to track a press, and a
 * release on the button sets flags that _feedback and _isnewid each return once and then clear.
 * _setactivity lights the indicator and repeated _timestep calls turn it off again; every visible
 * redraw goes through _update, which reads the shared state fields.
 */
package com.jalnelia.evcsport;

import android.view.MotionEvent;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class obdxpairwidget extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            // The BA is created only once per instance, and the static htSubs map is filled on the
            // first instance and then shared by later ones.
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.jalnelia.evcsport.obdxpairwidget");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as the
        // "class_globals" event, and either way the fields are reset.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.jalnelia.evcsport.obdxpairwidget.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _base = null;
public anywheresoftware.b4a.objects.B4XCanvas _cvs = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rtext1 = null;
public anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rtext2 = null;
public anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rchange = null;
public anywheresoftware.b4a.objects.B4XCanvas.B4XRect _ractivity = null;
public anywheresoftware.b4a.objects.B4XCanvas.B4XPath _path = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpbase = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmpchangepressed = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmpchangereleased = null;
/**
 * True only while a touch that began on a blue hit-test pixel is still held on the button.
 */
public boolean _changepressed = false;
public float _textsize = 0f;
public boolean _enabled = false;
public int _id = 0;
public boolean _newid = false;
public boolean _hasfeedback = false;
public boolean _active = false;
/**
 * Stays -1 when idle, is set to 30 by _setactivity and counts down in _timestep.
 */
public int _activecnt = 0;
public b4a.example.dateutils _dateutils = null;
public com.jalnelia.evcsport.main _main = null;
public com.jalnelia.evcsport.appglobals _appglobals = null;
public com.jalnelia.evcsport.bleservice _bleservice = null;
public com.jalnelia.evcsport.starter _starter = null;
public com.jalnelia.evcsport.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_base = new anywheresoftware.b4a.objects.PanelWrapper();
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_rtext1 = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_rtext2 = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_rchange = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_ractivity = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_path = new anywheresoftware.b4a.objects.B4XCanvas.B4XPath();
_bmpbase = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpchangepressed = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmpchangereleased = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_changepressed = false;
_textsize = 0f;
_enabled = false;
_id = 0;
_newid = false;
_hasfeedback = false;
_active = false;
_activecnt = 0;
return "";
}
/**
 * Reads and clears in one step, so a single button release is reported only once.
 */
public boolean  _feedback() throws Exception{
boolean _fdb = false;
_fdb = _hasfeedback;
_hasfeedback = __c.False;
return _fdb;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
innerInitialize(_ba);
_base = _panel;
// An id of -1 falls outside the range that _update shows as hex, so the ID line reads "----".
_id = -1;
_newid = __c.False;
_hasfeedback = __c.False;
_active = __c.False;
// Starting at -1 lets the first _setactivity call take effect.
_activecnt = -1;
_setlayout();
return "";
}
public boolean  _isnewid() throws Exception{
boolean _nid = false;
_nid = _newid;
_newid = __c.False;
return _nid;
}
public String  _panel_touch(int _action,float _x,float _y) throws Exception{
int _pix = 0;
if (_enabled) { 
// A touch outside the panel cancels any press and skips the pixel lookup.
if ((_x<0) || (_x>_base.getWidth()) || (_y<0) || (_y>_base.getHeight())) { 
_changepressed = __c.False;
 }else {
// the change button area is painted blue in the hit-test bitmap
_pix = _bmpbase.GetPixel((int) (_x),(int) (_y));
// switchObjectToInt maps DOWN, MOVE and UP to 0, 1 and 2; any other action matches no case and
// leaves the state as it is.
switch (BA.switchObjectToInt(_action,MotionEvent.ACTION_DOWN,MotionEvent.ACTION_MOVE,MotionEvent.ACTION_UP)) {
case 0:
switch (BA.switchObjectToInt(_pix,__c.Colors.Blue)) {
case 0:
_changepressed = __c.True;
 break;
default:
_changepressed = __c.False;
 break;
}
 break;
case 1:
// Sliding off the button cancels the press, but sliding back onto it does not press it again,
// because only DOWN can set it.
switch (BA.switchObjectToInt(_pix,__c.Colors.Blue)) {
case 0:
 break;
default:
_changepressed = __c.False;
 break;
}
 break;
case 2:
// Only an UP that ends a press still held on the button raises both flags, for _feedback and
// _isnewid.
if (_changepressed) { 
_hasfeedback = __c.True;
_newid = __c.True;
 };
_changepressed = __c.False;
 break;
}
;
 };
// Redraws after every touch while the widget is enabled, so the button image follows the
// changepressed state.
_update();
 };
return "";
}
public String  _setactivity() throws Exception{
// Calls made while a countdown is running are ignored until _timestep puts the count back to -1.
if (_activecnt<0) { 
_active = __c.True;
_activecnt = 30;
_update();
 };
return "";
}
public String  _setenabled(boolean _enable) throws Exception{
_enabled = _enable;
_update();
return "";
}
public String  _setid(int _idd) throws Exception{
_id = _idd;
_update();
return "";
}
public String  _setlayout() throws Exception{
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _m = null;
float _buttonheight = 0f;
float _buttonwidth1 = 0f;
float _margin = 0f;
_margin = (float) (__c.DipToCurrent(10));
_base.setHeight(__c.DipToCurrent(80));
_cvs.Initialize(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base.getObject()));
_buttonheight = (float) (__c.DipToCurrent(40));
// the change button keeps a 520:210 width to height ratio
_buttonwidth1 = (float) (_buttonheight*520/(double)210);
// Initialize takes left, top, right and bottom, so the button ends one margin short of the panel's
// right edge.
_rchange.Initialize(_base.getWidth()-_margin-_buttonwidth1,_margin,_buttonwidth1+(_base.getWidth()-_margin-_buttonwidth1),_margin+_buttonheight);
// The first text area spans from two margins in to one margin left of the change button.
_rtext1.Initialize(_margin*2,_margin,(_rchange.getLeft()-_margin-_margin*2)+_margin*2,_buttonheight+_margin);
_textsize = (float) (0.5);
// grow the text size until the sample text no longer fits, then step back once
_m = _cvs.MeasureText("PAIRED OBDX ID: 9999",_xui.CreateFont(_main._fontlight.getObject(),_textsize));
// The loop stops as soon as the sample text is too wide or too tall, and the step back keeps the
// last size that fitted both ways.
while (_m.getWidth()<_rtext1.getWidth() && _m.getHeight()<_rtext1.getHeight()) {
_textsize = (float) (_textsize+0.25);
_m = _cvs.MeasureText("PAIRED OBDX ID: 9999",_xui.CreateFont(_main._fontlight.getObject(),_textsize));
 }
;
_textsize = (float) (_textsize-0.25);
_m = _cvs.MeasureText("PAIRED OBDX ID: 9999",_xui.CreateFont(_main._fontlight.getObject(),_textsize));
// Shrinks rtext1 to the measured text height and centres it vertically, because _update uses its
// bottom as the text baseline.
_rtext1.Initialize(_rtext1.getLeft(),(float) (_rtext1.getTop()+(_rtext1.getHeight()-_m.getHeight())/(double)2),_rtext1.getLeft()+_rtext1.getWidth(),_m.getHeight()+(float) (_rtext1.getTop()+(_rtext1.getHeight()-_m.getHeight())/(double)2));
_buttonheight = (float) (__c.DipToCurrent(20));
_buttonwidth1 = _cvs.MeasureText(" OBDX ACTIVITY ",_xui.CreateFont(_main._fontlight.getObject(),_textsize)).getWidth();
_rtext2.Initialize((float) (_margin*2),(float) (_rchange.getBottom()+_margin/(double)2),(float) (_margin*2)+_buttonwidth1,(float) (_rchange.getBottom()+_margin/(double)2)+_buttonheight);
// The indicator is a square with a side of 6/8 of 20dip, that is 15dip, inset 2.5dip down and
// placed one margin plus 2.5dip right of the label.
_ractivity.Initialize((float) (_rtext2.getRight()+_margin+_buttonheight/(double)8),(float) (_rtext2.getTop()+_buttonheight/(double)8),(float) (_buttonheight*6/(double)8)+(float) (_rtext2.getRight()+_margin+_buttonheight/(double)8),(float) (_buttonheight*6/(double)8)+(float) (_rtext2.getTop()+_buttonheight/(double)8));
_path.InitializeRoundedRect(_ractivity,__c.DipToCurrent(3));
// Centres the label using the height of the first sample text, so both labels share one baseline
// offset.
_rtext2.Initialize(_rtext2.getLeft(),(float) (_rtext2.getTop()+(_rtext2.getHeight()-_m.getHeight())/(double)2),_rtext2.getLeft()+_rtext2.getWidth(),_m.getHeight()+(float) (_rtext2.getTop()+(_rtext2.getHeight()-_m.getHeight())/(double)2));
// draw the areas once to build the hit-test bitmap
_cvs.ClearRect(_cvs.getTargetRect());
_cvs.DrawRect(_rtext1,__c.Colors.White,__c.True,(float) (__c.DipToCurrent(1)));
_cvs.DrawRect(_rchange,__c.Colors.Blue,__c.True,(float) (__c.DipToCurrent(1)));
_cvs.DrawRect(_rtext2,__c.Colors.White,__c.True,(float) (__c.DipToCurrent(1)));
_cvs.DrawRect(_ractivity,__c.Colors.Magenta,__c.True,(float) (__c.DipToCurrent(1)));
// The bitmap keeps these flat colours for _panel_touch, while _update then clears the canvas and
// draws the real images over them.
_bmpbase = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _cvs.CreateBitmap().Rotate(0).getObject());
_changepressed = __c.False;
_bmpchangereleased = _xui.LoadBitmapResize(__c.File.getDirAssets(),"btnSettingChange.png",(int) (_rchange.getWidth()),(int) (_rchange.getHeight()),__c.True);
_bmpchangepressed = _xui.LoadBitmapResize(__c.File.getDirAssets(),"btnSettingChangePressed.png",(int) (_rchange.getWidth()),(int) (_rchange.getHeight()),__c.True);
// The widget starts disabled, so touches are ignored until _setenabled(true) is called.
_enabled = __c.False;
_update();
return "";
}
public String  _timestep() throws Exception{
// Starting from 30, the seventh call reaches 23 and turns the light off, and the thirtieth call
// reaches 0.
if (_activecnt>0) { 
_activecnt = _activecnt-1;
 };
// At 0 the count goes back to -1, so _setactivity can start a new cycle.
if (_activecnt==0) { 
_activecnt = -1;}
else if(_activecnt<24 && _active) { 
_active = __c.False;
_update();
 };
return "";
}
public String  _update() throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
_cvs.ClearRect(_cvs.getTargetRect());
if (_enabled) { 
if (_changepressed) { 
_cvs.DrawBitmap(_bmpchangepressed.getObject(),_rchange);
 }else {
_cvs.DrawBitmap(_bmpchangereleased.getObject(),_rchange);
 };
// Ids from 0 to 65534 show as four hex digits, from a high byte of floor(id/256) and a low byte of
// id AND 255; for example 4660 gives 0x12 and 0x34, shown as "1234".
if (_id>-1 && _id<65535) { 
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_cvs.DrawText(ba," PAIRED OBDX ID: "+_bc.HexFromBytes(new byte[]{(byte) (__c.Floor(_id/(double)256)),(byte) (__c.Bit.And(_id,255))}).toUpperCase(),_rtext1.getLeft(),_rtext1.getBottom(),_xui.CreateFont(_main._fontlight.getObject(),_textsize),__c.Colors.RGB(238,255,254),BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 }else {
_cvs.DrawText(ba," PAIRED OBDX ID: ----",_rtext1.getLeft(),_rtext1.getBottom(),_xui.CreateFont(_main._fontlight.getObject(),_textsize),__c.Colors.RGB(238,255,254),BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 };
_cvs.DrawText(ba," OBDX ACTIVITY ",_rtext2.getLeft(),_rtext2.getBottom(),_xui.CreateFont(_main._fontlight.getObject(),_textsize),__c.Colors.RGB(238,255,254),BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
if (_active) { 
_cvs.DrawPath(_path,__c.Colors.RGB(238,255,254),__c.True,(float) (__c.DipToCurrent(1)));
 }else {
_cvs.DrawPath(_path,__c.Colors.RGB(33,33,33),__c.True,(float) (__c.DipToCurrent(1)));
 };
 }else {
// When disabled the widget shows the pressed image, grey text and a dark indicator, whatever the
// id or activity state.
_cvs.DrawBitmap(_bmpchangepressed.getObject(),_rchange);
_cvs.DrawText(ba," PAIRED OBDX ID: ----",_rtext1.getLeft(),_rtext1.getBottom(),_xui.CreateFont(_main._fontlight.getObject(),_textsize),__c.Colors.RGB(170,170,170),BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_cvs.DrawText(ba," OBDX ACTIVITY ",_rtext2.getLeft(),_rtext2.getBottom(),_xui.CreateFont(_main._fontlight.getObject(),_textsize),__c.Colors.RGB(170,170,170),BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_cvs.DrawPath(_path,__c.Colors.RGB(33,33,33),__c.True,(float) (__c.DipToCurrent(1)));
 };
// Invalidate is needed so the panel repaints with the new canvas content.
_cvs.Invalidate();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored, but no sub is dispatched by name and SubNotFound is always returned.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
