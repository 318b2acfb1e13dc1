/*
 * A touch-driven settings control, drawn on a panel's canvas, for choosing one of three thresholds
 * (RPM, speed, TPS) and stepping it within fixed ranges. _initialize must run first: it sets
 * defaults and calls _setlayout, which places the button rectangles, fits the text size, paints
 * each button area in its own solid color to a hidden bitmap for hit testing, loads the button
 * images and leaves the control disabled until _setenabled(true). _panel_touch reads the color
 * under the finger to track the pressed button, and on release changes the threshold or raises
 * one-shot flags. The caller polls those flags through _feedback, _isnewthr and
 * _hastochangeselector, and each read clears its flag. Every state change ends in _update, which
 * redraws the whole control.
 */
package com.jalnelia.evcsport;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

/**
 * Implements BA.SubDelegator so the B4A runtime can ask the instance for subs by name through
 * callSub.
 */
public class settingscontrol extends B4AClass.ImplB4AClass implements BA.SubDelegator{
		/**
		 * Static, so the map of subs is loaded by reflection on the first instance only and then
		 * reused by every later instance.
		 */
		private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
		/**
		 * Creates this instance's BA once, then runs _class_globals to create all wrapper fields;
		 * nothing else may run before this, because the fields are null until then.
		 */
		private void innerInitialize(BA _ba) throws Exception {
            if (ba == null) {
                ba = new BA(_ba, this, htSubs, "com.jalnelia.evcsport.settingscontrol");
                if (htSubs == null) {
                    ba.loadHtSubs(this.getClass());
                    htSubs = ba.htSubs;
                }
                
            }
            // In shell mode _class_globals is invoked through reflection; otherwise it is raised
            // as a B4A event.
            if (BA.isShellModeRuntimeCheck(ba)) 
                this.getClass().getMethod("_class_globals", com.jalnelia.evcsport.settingscontrol.class).invoke(this, new Object[] {null});
            else
                ba.raiseEvent2(null, true, "class_globals", false);
        }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Selector ids; _class_globals sets them to 0, 1 and 2, and _selector always holds one of them
 * after _setthrselector.
 */
public int _rpmid = 0;
public int _speedid = 0;
public int _tpsid = 0;
/**
 * Panel the control draws on; its width and height also bound the area where touches count.
 */
public anywheresoftware.b4a.objects.PanelWrapper _base = null;
public anywheresoftware.b4a.objects.B4XCanvas _cvs = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Rectangles for the label, buttons and value, all computed in _setlayout and reused by _update
 * and the image loading.
 */
public anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rchange = null;
public anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rcontrol = null;
public anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rinc = null;
public anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rdec = null;
public anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rset = null;
public anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rval = null;
/**
 * Color-coded snapshot of the button areas; _panel_touch reads its pixels to find which button is
 * under the finger.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpbase = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmpchangepressed = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmpchangereleased = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmpdecpressed = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmpdecreleased = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmpincpressed = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmpincreleased = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmpsetpressed = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmpsetreleased = null;
/**
 * Pressed flags; they pick the pressed or released image in _update and decide which action a
 * release triggers.
 */
public boolean _decpressed = false;
public boolean _incpressed = false;
public boolean _setpressed = false;
public boolean _changepressed = false;
/**
 * Font size found by the fitting loop in _setlayout; every text drawn in _update uses it.
 */
public float _textsize = 0f;
public boolean _enabled = false;
public int _selector = 0;
public int _rpmthr = 0;
public int _speedthr = 0;
public int _tpsthr = 0;
/**
 * One-shot flags set on release and cleared by the getter that reads them.
 */
public boolean _newthr = false;
public boolean _changeselector = false;
public boolean _hasfeedback = false;
public dateutils _dateutils = null;
public com.jalnelia.evcsport.main _main = null;
public com.jalnelia.evcsport.appglobals _appglobals = null;
public com.jalnelia.evcsport.bleservice _bleservice = null;
public com.jalnelia.evcsport.starter _starter = null;
public com.jalnelia.evcsport.xuiviewsutils _xuiviewsutils = null;
/**
 * Resets every field to its starting value and creates fresh wrapper objects; the three ids get
 * their values only here.
 */
public String  _class_globals() throws Exception{
_rpmid = 0;
_speedid = 1;
_tpsid = 2;
_base = new anywheresoftware.b4a.objects.PanelWrapper();
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_rchange = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_rcontrol = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_rinc = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_rdec = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_rset = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_rval = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_bmpbase = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpchangepressed = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmpchangereleased = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmpdecpressed = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmpdecreleased = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmpincpressed = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmpincreleased = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmpsetpressed = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmpsetreleased = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_decpressed = anywheresoftware.b4a.keywords.Common.False;
_incpressed = anywheresoftware.b4a.keywords.Common.False;
_setpressed = anywheresoftware.b4a.keywords.Common.False;
_changepressed = anywheresoftware.b4a.keywords.Common.False;
_textsize = (float) (0.0);
_enabled = anywheresoftware.b4a.keywords.Common.False;
_selector = 0;
_rpmthr = 0;
_speedthr = 0;
_tpsthr = 0;
_newthr = anywheresoftware.b4a.keywords.Common.False;
_changeselector = anywheresoftware.b4a.keywords.Common.False;
_hasfeedback = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Steps the selected threshold down: RPM by 100 with a floor of 1000, speed by 5 with a floor of
 * 0, TPS by 5 with a floor of 20. For example, RPM 1050 becomes 950 and is clamped to 1000. If
 * _selector matches no id, no case runs and nothing changes.
 */
public String  _decthr() throws Exception{
switch (BA.switchObjectToInt(_selector,_rpmid,_speedid,_tpsid)) {
case 0: {
_rpmthr = _rpmthr-100;
if (_rpmthr<1000) { 
_rpmthr = 1000;
 };
 break; }
case 1: {
_speedthr = _speedthr-5;
if (_speedthr<0) { 
_speedthr = 0;
 };
 break; }
case 2: {
_tpsthr = _tpsthr-5;
if (_tpsthr<20) { 
_tpsthr = 20;
 };
 break; }
}
;
return "";
}
// returns whether a button was released since the last call, and clears the flag
public boolean  _feedback() throws Exception{
boolean _ret = _hasfeedback;
_hasfeedback = anywheresoftware.b4a.keywords.Common.False;
return _ret;
}
/**
 * Plain getters; unlike the flag getters they do not change any state.
 */
public int  _getrpmthr() throws Exception{
return _rpmthr;
}
public int  _getspeedthr() throws Exception{
return _speedthr;
}
public int  _getthrselector() throws Exception{
return _selector;
}
public int  _gettpsthr() throws Exception{
return _tpsthr;
}
/**
 * One-shot read of the Change button flag. The control never changes _selector itself on Change;
 * the caller must pick the next one and pass it to _setthrselector.
 */
public boolean  _hastochangeselector() throws Exception{
boolean _ret = _changeselector;
_changeselector = anywheresoftware.b4a.keywords.Common.False;
return _ret;
}
/**
 * Steps the selected threshold up: RPM by 100 to at most 6000, speed by 5 to at most 250, TPS by 5
 * to at most 80. For example, TPS 78 becomes 83 and is clamped to 80.
 */
public String  _incthr() throws Exception{
switch (BA.switchObjectToInt(_selector,_rpmid,_speedid,_tpsid)) {
case 0: {
_rpmthr = _rpmthr+100;
if (_rpmthr>6000) { 
_rpmthr = 6000;
 };
 break; }
case 1: {
_speedthr = _speedthr+5;
if (_speedthr>250) { 
_speedthr = 250;
 };
 break; }
case 2: {
_tpsthr = _tpsthr+5;
if (_tpsthr>80) { 
_tpsthr = 80;
 };
 break; }
}
;
return "";
}
/**
 * Order matters: innerInitialize creates the fields, and _base must be set before _setlayout reads
 * its width. The defaults 3000, 20 and 50 lie inside the ranges enforced by the step and set
 * methods.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
innerInitialize(_ba);
_base = _p;
_rpmthr = 3000;
_speedthr = 20;
_tpsthr = 50;
_newthr = anywheresoftware.b4a.keywords.Common.False;
_changeselector = anywheresoftware.b4a.keywords.Common.False;
_hasfeedback = anywheresoftware.b4a.keywords.Common.False;
_selector = _rpmid;
_setlayout();
return "";
}
/**
 * One-shot read of the Set button flag. Set changes no value; it only signals the caller to read
 * the current thresholds.
 */
public boolean  _isnewthr() throws Exception{
boolean _ret = _newthr;
_newthr = anywheresoftware.b4a.keywords.Common.False;
return _ret;
}
/**
 * Takes the touch action and coordinates relative to the panel. While disabled it returns at once,
 * so no flag is raised and no redraw happens.
 */
public String  _panel_touch(int _action,float _x,float _y) throws Exception{
if (_enabled==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
// A touch outside the panel clears every pressed flag, so dragging off the control and releasing
// there triggers nothing.
if (_x<0 || _x>_base.getWidth() || _y<0 || _y>_base.getHeight()) { 
_decpressed = anywheresoftware.b4a.keywords.Common.False;
_incpressed = anywheresoftware.b4a.keywords.Common.False;
_setpressed = anywheresoftware.b4a.keywords.Common.False;
_changepressed = anywheresoftware.b4a.keywords.Common.False;
 }else {
// each button area is painted in its own color on the hidden base bitmap
int _pixel = _bmpbase.GetPixel((int) (_x),(int) (_y));
// DOWN marks the button under the finger. MOVE keeps the flags while the finger is over any
// colored button and clears them elsewhere, so moving from one button onto another keeps the first
// press. UP acts on the pressed flag.
switch (BA.switchObjectToInt(_action,MotionEvent.ACTION_DOWN,MotionEvent.ACTION_MOVE,MotionEvent.ACTION_UP)) {
case 0: {
// Colors map to buttons: yellow is Change, red is decrement, green is increment and blue is Set.
// The white label and value areas and the cleared background match no case, so they clear the
// flags.
switch (BA.switchObjectToInt(_pixel,anywheresoftware.b4a.keywords.Common.Colors.Yellow,anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.Colors.Blue)) {
case 0: {
_changepressed = anywheresoftware.b4a.keywords.Common.True;
 break; }
case 1: {
_decpressed = anywheresoftware.b4a.keywords.Common.True;
 break; }
case 2: {
_incpressed = anywheresoftware.b4a.keywords.Common.True;
 break; }
case 3: {
_setpressed = anywheresoftware.b4a.keywords.Common.True;
 break; }
default: {
_changepressed = anywheresoftware.b4a.keywords.Common.False;
_decpressed = anywheresoftware.b4a.keywords.Common.False;
_incpressed = anywheresoftware.b4a.keywords.Common.False;
_setpressed = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
 break; }
case 1: {
switch (BA.switchObjectToInt(_pixel,anywheresoftware.b4a.keywords.Common.Colors.Yellow,anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.Colors.Blue)) {
case 0: 
case 1: 
case 2: 
case 3: {
 break; }
default: {
_decpressed = anywheresoftware.b4a.keywords.Common.False;
_incpressed = anywheresoftware.b4a.keywords.Common.False;
_setpressed = anywheresoftware.b4a.keywords.Common.False;
_changepressed = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
 break; }
case 2: {
// Matching True against the flags selects the first flag that is true, in the order decrement,
// increment, Set, Change, so at most one action runs per release.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,_decpressed,_incpressed,_setpressed,_changepressed)) {
case 0: {
_hasfeedback = anywheresoftware.b4a.keywords.Common.True;
_decthr();
 break; }
case 1: {
_hasfeedback = anywheresoftware.b4a.keywords.Common.True;
_incthr();
 break; }
case 2: {
_hasfeedback = anywheresoftware.b4a.keywords.Common.True;
_newthr = anywheresoftware.b4a.keywords.Common.True;
 break; }
case 3: {
_hasfeedback = anywheresoftware.b4a.keywords.Common.True;
_changeselector = anywheresoftware.b4a.keywords.Common.True;
 break; }
}
;
// Flags are cleared after the action so that the redraw below shows every button released again.
_decpressed = anywheresoftware.b4a.keywords.Common.False;
_incpressed = anywheresoftware.b4a.keywords.Common.False;
_setpressed = anywheresoftware.b4a.keywords.Common.False;
_changepressed = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
 };
// Redraws after each handled event so the pressed images follow the finger.
_update();
return "";
}
/**
 * Redraws at once so the enabled or disabled look takes effect without waiting for a touch.
 */
public String  _setenabled(boolean _e) throws Exception{
_enabled = _e;
_update();
return "";
}
/**
 * Fixes the panel height at 110 dip and lays out two rows with a 10 dip margin. Buttons are 40 dip
 * high; the wide ones are 520 × 40 / 210 ≈ 99 dip wide. Row one runs from 10 to 50 dip and holds
 * the label and Change. Row two runs from 60 to 100 dip and holds decrement, the value, increment
 * and Set.
 */
public String  _setlayout() throws Exception{
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
float _offset = anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
float _posy = anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
_base.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(110));
// The canvas must wrap the panel before MeasureText and the drawing calls below can use it.
_cvs.Initialize(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base.getObject()));
float _btnheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(40);
// the wide buttons keep a 520:210 width to height ratio
float _widewidth = (float) (520f*_btnheight/210.0);
float _changeleft = _base.getWidth()-_offset-_widewidth;
_rchange.Initialize(_changeleft,_posy,_widewidth+_changeleft,_posy+_btnheight);
float _controlleft = 2*_offset;
// The label ends 10 dip left of Change: its width is Change's left edge minus 30 dip, and it
// starts at 20 dip.
float _controlwidth = _rchange.getLeft()-3*_offset;
_rcontrol.Initialize(_controlleft,_posy,_controlwidth+_controlleft,_btnheight+_posy);
float _rowtop = _posy+_rcontrol.getBottom();
float _setleft = _base.getWidth()-_offset-_widewidth;
_rset.Initialize(_setleft,_rowtop,_widewidth+_setleft,_rowtop+_btnheight);
float _smallwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent(40);
float _incleft = _rset.getLeft()-_offset-_smallwidth;
_rinc.Initialize(_incleft,_rowtop,_incleft+_smallwidth,_rowtop+_btnheight);
_rdec.Initialize(_offset,_rowtop,_smallwidth+_offset,_rowtop+_btnheight);
// The value area fills the gap between decrement and increment, leaving half a margin (5 dip) on
// each side.
float _valleft = (float) (_rdec.getRight()+_offset/2.0);
float _valwidth = (float) (_rinc.getLeft()-_offset/2.0-_valleft);
_rval.Initialize(_valleft,_rowtop,_valwidth+_valleft,_btnheight+_rowtop);
// grow the text size until the widest value no longer fits in rVal
_textsize = (float) (0.5);
_r = _cvs.MeasureText("9999 RPM",_xui.CreateFont(main._fontlight.getObject(),_textsize));
while (_r.getWidth()<_rval.getWidth() && _r.getHeight()<_rval.getHeight()) {
_textsize = (float) (_textsize+0.125);
_r = _cvs.MeasureText("9999 RPM",_xui.CreateFont(main._fontlight.getObject(),_textsize));
 }
;
_textsize = (float) (_textsize-0.125);
_r = _cvs.MeasureText("9999 RPM",_xui.CreateFont(main._fontlight.getObject(),_textsize));
// Shrinks the value and label rectangles vertically to the text height, keeping them centered.
// Because _update draws text with its baseline at the rectangle's bottom, the text then sits
// centered; a 40 dip area with 24 dip text loses 8 dip top and bottom.
_rval.Initialize(_rval.getLeft(),(float) (_rval.getTop()+(_rval.getHeight()-_r.getHeight())/(double)2),(float) (_rval.getLeft()+_rval.getWidth()),(float) (_rval.getTop()+_rval.getHeight()-(_rval.getHeight()-_r.getHeight())/(double)2));
_rcontrol.Initialize(_rcontrol.getLeft(),(float) (_rcontrol.getTop()+(_rcontrol.getHeight()-_r.getHeight())/(double)2),(float) (_rcontrol.getLeft()+_rcontrol.getWidth()),(float) (_rcontrol.getTop()+_rcontrol.getHeight()-(_rcontrol.getHeight()-_r.getHeight())/(double)2));
// paint every area in its own color; the snapshot is used for touch hit testing
_cvs.ClearRect(_cvs.getTargetRect());
// The label and value areas are painted white, a color _panel_touch does not handle, so touches
// there count as no button.
_cvs.DrawRect(_rcontrol,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_cvs.DrawRect(_rchange,anywheresoftware.b4a.keywords.Common.Colors.Yellow,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_cvs.DrawRect(_rdec,anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_cvs.DrawRect(_rval,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_cvs.DrawRect(_rinc,anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_cvs.DrawRect(_rset,anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
// The snapshot is taken before any image is drawn, so GetPixel sees the solid colors and not the
// button artwork.
_bmpbase = AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _cvs.CreateBitmap().Rotate(0).getObject());
_decpressed = anywheresoftware.b4a.keywords.Common.False;
_incpressed = anywheresoftware.b4a.keywords.Common.False;
_setpressed = anywheresoftware.b4a.keywords.Common.False;
_changepressed = anywheresoftware.b4a.keywords.Common.False;
// Each image is loaded at its rectangle's size, with the aspect ratio kept. The decrement and
// increment images are the same for every selector.
_bmpdecreleased = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnRpmDec.png",(int) (_rdec.getWidth()),(int) (_rdec.getHeight()),anywheresoftware.b4a.keywords.Common.True);
_bmpdecpressed = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnRpmDecPressed.png",(int) (_rdec.getWidth()),(int) (_rdec.getHeight()),anywheresoftware.b4a.keywords.Common.True);
_bmpincreleased = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnRpmInc.png",(int) (_rinc.getWidth()),(int) (_rinc.getHeight()),anywheresoftware.b4a.keywords.Common.True);
_bmpincpressed = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnRpmIncPressed.png",(int) (_rinc.getWidth()),(int) (_rinc.getHeight()),anywheresoftware.b4a.keywords.Common.True);
_bmpsetreleased = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnSettingSet.png",(int) (_rset.getWidth()),(int) (_rset.getHeight()),anywheresoftware.b4a.keywords.Common.True);
_bmpsetpressed = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnSettingSetPressed.png",(int) (_rset.getWidth()),(int) (_rset.getHeight()),anywheresoftware.b4a.keywords.Common.True);
_bmpchangereleased = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnSettingChange.png",(int) (_rchange.getWidth()),(int) (_rchange.getHeight()),anywheresoftware.b4a.keywords.Common.True);
_bmpchangepressed = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnSettingChangePressed.png",(int) (_rchange.getWidth()),(int) (_rchange.getHeight()),anywheresoftware.b4a.keywords.Common.True);
// The layout always ends disabled; the caller must call _setenabled(true) before touches are
// handled.
_enabled = anywheresoftware.b4a.keywords.Common.False;
_update();
return "";
}
/**
 * Clamps to 1000..6000; for example, 7000 becomes 6000. A negative value also disables the
 * control, yet 1000 is stored. A valid value never re-enables it.
 */
public String  _setrpmthr(int _r) throws Exception{
_rpmthr = _r;
// a negative value disables the control
if (_rpmthr<0) { 
_enabled = anywheresoftware.b4a.keywords.Common.False;};
if (_rpmthr<1000) { 
_rpmthr = 1000;};
if (_rpmthr>6000) { 
_rpmthr = 6000;};
_update();
return "";
}
/**
 * Same pattern as _setrpmthr with range 0..250; a negative value disables the control and stores
 * 0.
 */
public String  _setspeedthr(int _s) throws Exception{
_speedthr = _s;
if (_speedthr<0) { 
_enabled = anywheresoftware.b4a.keywords.Common.False;};
if (_speedthr<0) { 
_speedthr = 0;};
if (_speedthr>250) { 
_speedthr = 250;};
_update();
return "";
}
/**
 * Any value that is not one of the three ids falls back to the RPM id, so _selector always stays
 * valid through this setter.
 */
public String  _setthrselector(int _s) throws Exception{
switch (BA.switchObjectToInt(_s,_rpmid,_speedid,_tpsid)) {
case 0: 
case 1: 
case 2: {
_selector = _s;
 break; }
default: {
_selector = _rpmid;
 break; }
}
;
_update();
return "";
}
/**
 * Clamps to 20..80 and disables only on negative input; for example, 10 becomes 20 and the enabled
 * state is unchanged.
 */
public String  _settpsthr(int _t) throws Exception{
_tpsthr = _t;
if (_tpsthr<0) { 
_enabled = anywheresoftware.b4a.keywords.Common.False;};
if (_tpsthr<20) { 
_tpsthr = 20;};
if (_tpsthr>80) { 
_tpsthr = 80;};
_update();
return "";
}
/**
 * Clears the canvas and redraws everything from the current state, so a single call after any
 * change is enough. The value is drawn centered at the bottom of _rval and the label left-aligned
 * at the bottom of _rcontrol; speed is shown without a unit.
 */
public String  _update() throws Exception{
_cvs.ClearRect(_cvs.getTargetRect());
if (_enabled) { 
if (_decpressed) { 
_cvs.DrawBitmap(_bmpdecpressed.getObject(),_rdec);
 }else {
_cvs.DrawBitmap(_bmpdecreleased.getObject(),_rdec);
 };
if (_incpressed) { 
_cvs.DrawBitmap(_bmpincpressed.getObject(),_rinc);
 }else {
_cvs.DrawBitmap(_bmpincreleased.getObject(),_rinc);
 };
if (_setpressed) { 
_cvs.DrawBitmap(_bmpsetpressed.getObject(),_rset);
 }else {
_cvs.DrawBitmap(_bmpsetreleased.getObject(),_rset);
 };
if (_changepressed) { 
_cvs.DrawBitmap(_bmpchangepressed.getObject(),_rchange);
 }else {
_cvs.DrawBitmap(_bmpchangereleased.getObject(),_rchange);
 };
switch (BA.switchObjectToInt(_selector,_rpmid,_speedid,_tpsid)) {
case 0: {
_cvs.DrawText(ba,BA.NumberToString(_rpmthr)+" RPM",_rval.getCenterX(),_rval.getBottom(),_xui.CreateFont(main._fontlight.getObject(),_textsize),-2425091,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cvs.DrawText(ba,"CONTROL: RPM",_rcontrol.getLeft(),_rcontrol.getBottom(),_xui.CreateFont(main._fontlight.getObject(),_textsize),-2425091,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 break; }
case 1: {
_cvs.DrawText(ba,BA.NumberToString(_speedthr),_rval.getCenterX(),_rval.getBottom(),_xui.CreateFont(main._fontlight.getObject(),_textsize),-2425091,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cvs.DrawText(ba,"CONTROL: SPEED",_rcontrol.getLeft(),_rcontrol.getBottom(),_xui.CreateFont(main._fontlight.getObject(),_textsize),-2425091,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 break; }
case 2: {
_cvs.DrawText(ba,BA.NumberToString(_tpsthr)+" %",_rval.getCenterX(),_rval.getBottom(),_xui.CreateFont(main._fontlight.getObject(),_textsize),-2425091,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cvs.DrawText(ba,"CONTROL: TPS",_rcontrol.getLeft(),_rcontrol.getBottom(),_xui.CreateFont(main._fontlight.getObject(),_textsize),-2425091,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 break; }
default: {
_cvs.DrawText(ba,"----",_rval.getCenterX(),_rval.getBottom(),_xui.CreateFont(main._fontlight.getObject(),_textsize),-2425091,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cvs.DrawText(ba,"CONTROL: ---",_rcontrol.getLeft(),_rcontrol.getBottom(),_xui.CreateFont(main._fontlight.getObject(),_textsize),-2425091,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 break; }
}
;
 }else {
// disabled: all buttons shown pressed and the texts grayed out
_cvs.DrawBitmap(_bmpdecpressed.getObject(),_rdec);
_cvs.DrawBitmap(_bmpincpressed.getObject(),_rinc);
_cvs.DrawBitmap(_bmpsetpressed.getObject(),_rset);
_cvs.DrawBitmap(_bmpchangepressed.getObject(),_rchange);
_cvs.DrawText(ba,"----",_rval.getCenterX(),_rval.getBottom(),_xui.CreateFont(main._fontlight.getObject(),_textsize),-5592406,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cvs.DrawText(ba,"CONTROL: ----",_rcontrol.getLeft(),_rcontrol.getBottom(),_xui.CreateFont(main._fontlight.getObject(),_textsize),-5592406,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 };
// Invalidates the canvas so the panel repaints with the new drawing.
_cvs.Invalidate();
return "";
}

/**
 * Records the sender and answers SubNotFound, so no sub is dispatched through this override.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
