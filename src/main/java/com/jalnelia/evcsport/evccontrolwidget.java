/*
 * Draws a touch panel of three hexagonal mode buttons (Open, Stock/Close and Auto) onto a canvas
 * over a host view, and turns raw touch events into a selected mode. Initialize stores the
 * caller's touch action codes, lays the buttons out through SetLayout and starts with no mode
 * selected. SetLayout also paints each hexagon in a solid colour and keeps a snapshot of it as a
 * hidden bitmap, and PanelTouch reads pixel colours from that bitmap to find the touched button.
 * Each button's pressed and checked flags decide which of its two images DrawButtons paints.
 * IsNewMode and Mode expose the result of touches, while SetEcuEnabled and SetAutoModeEnabled
 * change what is drawn.
 */
package com.jalnelia.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class evccontrolwidget extends  B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialise fills it and
     * later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only once per instance, but the globals reset below runs on
        // every call.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnelia.evcsport.evccontrolwidget");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which resets every field to its default; in shell mode
        // it is invoked by reflection instead of through the event system.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", evccontrolwidget.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper  _base = null;
/**
 * Hit-test colour map captured by SetLayout; PanelTouch reads pixel colours from it, and it is
 * never drawn.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _bmbtn = null;
public anywheresoftware.b4a.objects.B4XCanvas  _cvs = null;
/**
 * Touch action codes supplied to Initialize; PanelTouch compares its action argument against these
 * three, so the caller chooses the numbering.
 */
public int _action_down = 0;
public int _action_move = 0;
public int _action_up = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI  _xui = null;
public com.jalnelia.evcsport.evccontrolwidget._evccontrolbutton _btnstock = null;
public com.jalnelia.evcsport.evccontrolwidget._evccontrolbutton _btnclose = null;
public com.jalnelia.evcsport.evccontrolwidget._evccontrolbutton _btnopen = null;
public com.jalnelia.evcsport.evccontrolwidget._evccontrolbutton _btnauto = null;
/**
 * Selected mode id, or -1 when no mode is selected after Initialize or after SetMode with an
 * unrecognised value.
 */
public int _curmode = 0;
/**
 * Set on every in-bounds touch-up and cleared only by IsNewMode; SetMode leaves it untouched.
 */
public boolean _hasnewmode = false;
/**
 * Gates both drawing the Auto button and accepting it on touch-up.
 */
public boolean _automodeenabled = false;
/**
 * Chooses whether the shared right-hand slot shows the Stock image or the Close image.
 */
public boolean _ecuenabled = false;
public b4a.example.dateutils _dateutils = null;
public com.jalnelia.evcsport.main _main = null;
public com.jalnelia.evcsport.appglobals _appglobals = null;
public com.jalnelia.evcsport.bleservice _bleservice = null;
public com.jalnelia.evcsport.starter _starter = null;
public com.jalnelia.evcsport.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_base = new anywheresoftware.b4a.objects.B4XViewWrapper();
_bmbtn = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
_action_down = 0;
_action_move = 0;
_action_up = 0;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_btnstock = new com.jalnelia.evcsport.evccontrolwidget._evccontrolbutton();
_btnclose = new com.jalnelia.evcsport.evccontrolwidget._evccontrolbutton();
_btnopen = new com.jalnelia.evcsport.evccontrolwidget._evccontrolbutton();
_btnauto = new com.jalnelia.evcsport.evccontrolwidget._evccontrolbutton();
_curmode = 0;
_hasnewmode = false;
_automodeenabled = false;
_ecuenabled = false;
return "";
}
public String  _drawbutton(com.jalnelia.evcsport.evccontrolwidget._evccontrolbutton _btn) throws Exception{
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
_r = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
// Centres a w by h box on (x, y); for x=100, y=50 and w=h=40 the rectangle runs from 80,30 to
// 120,70.
_r.Initialize((float) (_btn.x-_btn.w/2.0),(float) (_btn.y-_btn.h/2.0),(float) (_btn.x+_btn.w/2.0),(float) (_btn.y+_btn.h/2.0));
if (_btn.pressed || _btn.checked) { 
_cvs.DrawBitmap(_btn.bmpActive.getObject(),_r);
 }else {
_cvs.DrawBitmap(_btn.bmpNotActive.getObject(),_r);
 };
return "";
}
public String  _drawbuttons() throws Exception{
// Clearing the whole target first means a hidden button (Auto when disabled, or the unused Stock
// or Close image) leaves nothing behind.
_cvs.ClearRect(_cvs.getTargetRect());
_drawbutton(_btnopen);
// Stock and Close share the same position; the ECU state decides which one is shown
if (_ecuenabled) { 
_drawbutton(_btnstock);
 }else {
_drawbutton(_btnclose);
 };
// The Auto area stays in the hit map when Auto is disabled; only its image is skipped here.
if (_automodeenabled) { 
_drawbutton(_btnauto);
 };
// Invalidate makes the host view repaint with the new canvas contents.
_cvs.Invalidate();
return "";
}
// Hexagon with vertical point-up orientation, centred on (x, y)
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper  _gethex(float _x,float _y,float _w,float _h) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _p = null;
_p = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
// Starts at the top vertex and walks clockwise, with the side vertices at y ± h/4; for centre
// (0,0), w=20 and h=16 the points are (0,-8), (10,-4), (10,4), (0,8), (-10,4) and (-10,-4).
_p.Initialize(_x,(float) (_y-_h/2.0));
_p.LineTo((float) (_x+_w/2.0),(float) (_y-_h/4.0));
_p.LineTo((float) (_x+_w/2.0),(float) (_y+_h/4.0));
_p.LineTo(_x,(float) (_y+_h/2.0));
_p.LineTo((float) (_x-_w/2.0),(float) (_y+_h/4.0));
_p.LineTo((float) (_x-_w/2.0),(float) (_y-_h/4.0));
// Returning to the first point closes the outline.
_p.LineTo(_x,(float) (_y-_h/2.0));
return _p;
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper  _gethexmargin(float _x,float _y,float _w,float _h,float _margin) throws Exception{
// Shrinks the width and height by the margin on each side and keeps the centre; w=100, h=120 and
// margin 20 give 60 by 80.
return _gethex(_x,_y,(float) (_w-_margin*2),(float) (_h-_margin*2));
}
public String  _initbutton(com.jalnelia.evcsport.evccontrolwidget._evccontrolbutton _btn,int _id,String _bmpactive,String _bmpnotactive,float _x,float _y,float _w,float _h) throws Exception{
_btn.id = _id;
_btn.pressed = anywheresoftware.b4a.keywords.Common.False;
_btn.checked = anywheresoftware.b4a.keywords.Common.False;
_btn.x = _x;
_btn.y = _y;
_btn.w = _w;
_btn.h = _h;
// Both images come from the assets folder, scaled to w by h with the aspect ratio kept, and the
// size is truncated to whole pixels.
_btn.bmpActive = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_bmpactive,(int) (_w),(int) (_h),anywheresoftware.b4a.keywords.Common.True);
_btn.bmpNotActive = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_bmpnotactive,(int) (_w),(int) (_h),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _ccontrol,int _nbr_action_down,int _nbr_action_move,int _nbr_action_up) throws Exception{
// This call must come first because it resets all globals, which would otherwise overwrite the
// values set below.
innerInitialize(_ba);
_action_down = _nbr_action_down;
_action_move = _nbr_action_move;
_action_up = _nbr_action_up;
_base = _ccontrol;
_automodeenabled = anywheresoftware.b4a.keywords.Common.False;
_ecuenabled = anywheresoftware.b4a.keywords.Common.False;
_btnstock.Initialize();
_btnclose.Initialize();
_btnopen.Initialize();
_btnauto.Initialize();
// SetLayout needs _base to be set above, because it sizes everything from the host view's width
// and height.
_setlayout();
// When -1 matches none of the mode ids, SetMode takes its default branch, leaves no button checked
// and draws the first frame.
_setmode(-1);
return "";
}
// Returns whether the mode changed since the last call and clears the flag
public boolean  _isnewmode() throws Exception{
boolean _b = false;
_b = _hasnewmode;
_hasnewmode = anywheresoftware.b4a.keywords.Common.False;
return _b;
}
public int  _mode() throws Exception{
return _curmode;
}
public String  _paneltouch(int _action,float _x,float _y) throws Exception{
int _color = 0;
while (anywheresoftware.b4a.keywords.Common.Not(_bmbtn.IsInitialized())) {
anywheresoftware.b4a.keywords.Common.LogImpl("68060930","Uninitialized!",0);
 }
;
// Touches outside the hit map's bounds are ignored entirely: no flag changes and no redraw, so an
// up outside leaves the pressed flags as they were.
if (_x>=0 && _x<_bmbtn.getWidth() && _y>=0 && _y<_bmbtn.getHeight()) { 
// Hit test against the colour map drawn in SetLayout
_color = _bmbtn.GetPixel((int) (_x),(int) (_y));
// Only an exact match with pure red, green or blue counts; any other pixel value, including the
// cleared background, hits no button.
if (_action==_action_down) { 
// red: Open
if (_color==anywheresoftware.b4a.keywords.Common.Colors.Red) { 
_btnopen.pressed = anywheresoftware.b4a.keywords.Common.True;
 }else if(_color==anywheresoftware.b4a.keywords.Common.Colors.Green) { 
// green: Stock / Close
_btnstock.pressed = anywheresoftware.b4a.keywords.Common.True;
// Stock and Close are pressed together because they share one area and one mode id.
_btnclose.pressed = anywheresoftware.b4a.keywords.Common.True;
 }else if(_color==anywheresoftware.b4a.keywords.Common.Colors.Blue) { 
// blue: Auto
_btnauto.pressed = anywheresoftware.b4a.keywords.Common.True;
 };
 }else if(_action==_action_move) { 
// moving off every button cancels the press
if (_color==anywheresoftware.b4a.keywords.Common.Colors.Red || _color==anywheresoftware.b4a.keywords.Common.Colors.Green || _color==anywheresoftware.b4a.keywords.Common.Colors.Blue) { 
 }else {
_btnopen.pressed = anywheresoftware.b4a.keywords.Common.False;
_btnstock.pressed = anywheresoftware.b4a.keywords.Common.False;
_btnclose.pressed = anywheresoftware.b4a.keywords.Common.False;
_btnauto.pressed = anywheresoftware.b4a.keywords.Common.False;
 };
 }else if(_action==_action_up) { 
// The three checks run in order, so if several buttons are pressed, the last matching check sets
// the mode.
if (_btnopen.pressed) { 
_curmode = _appglobals._modeid.OPEN;
_btnopen.checked = anywheresoftware.b4a.keywords.Common.True;
_btnstock.checked = anywheresoftware.b4a.keywords.Common.False;
_btnclose.checked = anywheresoftware.b4a.keywords.Common.False;
_btnauto.checked = anywheresoftware.b4a.keywords.Common.False;
 };
if (_btnstock.pressed || _btnclose.pressed) { 
_curmode = _appglobals._modeid.STOCK;
_btnopen.checked = anywheresoftware.b4a.keywords.Common.False;
_btnstock.checked = anywheresoftware.b4a.keywords.Common.True;
_btnclose.checked = anywheresoftware.b4a.keywords.Common.True;
_btnauto.checked = anywheresoftware.b4a.keywords.Common.False;
 };
// A press on the blue area is discarded when Auto is disabled, even though that area is still in
// the hit map.
if (_btnauto.pressed && _automodeenabled) { 
_curmode = _appglobals._modeid.AUTO;
_btnopen.checked = anywheresoftware.b4a.keywords.Common.False;
_btnstock.checked = anywheresoftware.b4a.keywords.Common.False;
_btnclose.checked = anywheresoftware.b4a.keywords.Common.False;
_btnauto.checked = anywheresoftware.b4a.keywords.Common.True;
 };
// The pressed flags are cleared on every up, so the next gesture starts fresh.
_btnopen.pressed = anywheresoftware.b4a.keywords.Common.False;
_btnstock.pressed = anywheresoftware.b4a.keywords.Common.False;
_btnclose.pressed = anywheresoftware.b4a.keywords.Common.False;
_btnauto.pressed = anywheresoftware.b4a.keywords.Common.False;
// Raised on every in-bounds up, including when no button was pressed and the mode did not change.
_hasnewmode = anywheresoftware.b4a.keywords.Common.True;
 };
// Redraws after any in-bounds action, so the pressed images appear on down and disappear on cancel
// or up.
_drawbuttons();
 };
return "";
}
public String  _setautomodeenabled(boolean _enable) throws Exception{
_automodeenabled = _enable;
// Redraws only; the mode and checked flags stay as they were, so a selected Auto remains selected
// after it is disabled.
_drawbuttons();
return "";
}
public String  _setecuenabled(boolean _enable) throws Exception{
_ecuenabled = _enable;
// Only swaps which image fills the shared slot; the mode id is STOCK in either case.
_drawbuttons();
return "";
}
// Draws each button area in its own colour, snapshots that as the hit-test map, then draws the buttons
public String  _setlayout() throws Exception{
float _h = 0f;
float _w = 0f;
float _x = 0f;
float _y = 0f;
// Binds the canvas to the host view; the colour-map shapes below are drawn onto this canvas before
// the snapshot is taken.
_cvs.Initialize(_base);
_cvs.ClearRect(_cvs.getTargetRect());
// The hexagon height is 4/7 of the view height, and the width follows the regular-hexagon ratio
// √3/2; for a view height of 700, h = 400 and w ≈ 346.4.
_h = (float) ((_base.getHeight()*4)/(double)7.0);
_w = (float) (_h*anywheresoftware.b4a.keywords.Common.Sqrt(3)/(double)2.0);
// Open sits left of centre by 11/24 of w, with its centre 13/24 of h above the bottom; using the
// numbers above, that is about 158.8 left of centre at y ≈ 483.3.
_x = (float) (_base.getWidth()/(double)2-_w/2.0*11/(double)12);
_y = (float) (_base.getHeight()-_h/2.0*13/(double)12);
_cvs.DrawPath(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XCanvas.B4XPath(), _gethexmargin(_x,_y,_w,_h,anywheresoftware.b4a.keywords.Common.DipToCurrent(20)).getObject()),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
// Button images use a w by w square, while the hit area is the w by h hexagon shrunk by 20 dip on
// each side.
_initbutton(_btnopen,_appglobals._modeid.OPEN,"btnModeOpenSelected.png","btnModeOpenNotSelected.png",_x,_y,_w,_w);
_x = (float) (_base.getWidth()/(double)2.0+_w/2.0*11/(double)12.0);
_y = (float) (_base.getHeight()-_h/2.0*13/(double)12.0);
_cvs.DrawPath(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XCanvas.B4XPath(), _gethexmargin(_x,_y,_w,_h,anywheresoftware.b4a.keywords.Common.DipToCurrent(20)).getObject()),anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_initbutton(_btnstock,_appglobals._modeid.STOCK,"btnModeStockSelected.png","btnModeStockNotSelected.png",_x,_y,_w,_w);
// Close reuses Stock's position and mode id, so both buttons map to the green area.
_initbutton(_btnclose,_appglobals._modeid.STOCK,"btnModeCloseSelected.png","btnModeCloseNotSelected.png",_x,_y,_w,_w);
_x = (float) (_base.getWidth()/(double)2.0);
// Auto is centred horizontally, with its centre 13/24 of h below the top, about 216.7 when h =
// 400.
_y = (float) (_h/2.0*13/(double)12.0);
_cvs.DrawPath(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XCanvas.B4XPath(), _gethexmargin(_x,_y,_w,_h,anywheresoftware.b4a.keywords.Common.DipToCurrent(20)).getObject()),anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_initbutton(_btnauto,_appglobals._modeid.AUTO,"btnModeAutoSelected.png","btnModeAutoNotSelected.png",_x,_y,_w,_w);
// Snapshots the coloured shapes at the canvas target's size to form the hit map; DrawButtons then
// clears the canvas, so the map never shows.
_bmbtn = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _cvs.CreateBitmap().Resize((int) (_cvs.getTargetRect().getWidth()),(int) (_cvs.getTargetRect().getHeight()),anywheresoftware.b4a.keywords.Common.True).getObject());
_drawbuttons();
return "";
}
public String  _setmode(int _mode) throws Exception{
// switchObjectToInt gives the index of the first matching mode id, and any other value falls to
// the default branch.
switch (BA.switchObjectToInt(_mode,_appglobals._modeid.OPEN,_appglobals._modeid.STOCK,_appglobals._modeid.AUTO)) {
case 0: {
_curmode = _appglobals._modeid.OPEN;
_btnopen.checked = anywheresoftware.b4a.keywords.Common.True;
_btnstock.checked = anywheresoftware.b4a.keywords.Common.False;
_btnclose.checked = anywheresoftware.b4a.keywords.Common.False;
_btnauto.checked = anywheresoftware.b4a.keywords.Common.False;
 break; }
case 1: {
_curmode = _appglobals._modeid.STOCK;
_btnopen.checked = anywheresoftware.b4a.keywords.Common.False;
_btnstock.checked = anywheresoftware.b4a.keywords.Common.True;
_btnclose.checked = anywheresoftware.b4a.keywords.Common.True;
_btnauto.checked = anywheresoftware.b4a.keywords.Common.False;
 break; }
case 2: {
_curmode = _appglobals._modeid.AUTO;
_btnopen.checked = anywheresoftware.b4a.keywords.Common.False;
_btnstock.checked = anywheresoftware.b4a.keywords.Common.False;
_btnclose.checked = anywheresoftware.b4a.keywords.Common.False;
_btnauto.checked = anywheresoftware.b4a.keywords.Common.True;
 break; }
default: {
_curmode = -1;
_btnopen.checked = anywheresoftware.b4a.keywords.Common.False;
_btnstock.checked = anywheresoftware.b4a.keywords.Common.False;
_btnclose.checked = anywheresoftware.b4a.keywords.Common.False;
_btnauto.checked = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
// Unlike a touch-up, setting the mode here does not set _hasnewmode, so IsNewMode does not report
// the change.
_drawbuttons();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub as not found from this method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Per-button state: (x, y) is the centre and w, h the size; pressed holds during a gesture,
 * checked marks the selected mode, and either flag makes DrawButtons show bmpActive.
 */
public static class _evccontrolbutton{
public boolean IsInitialized;
public int id;
public boolean pressed;
public boolean checked;
public float x;
public float y;
public float w;
public float h;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper bmpActive;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper bmpNotActive;
/**
 * Resets every field and gives both images fresh empty wrappers, which InitButton later replaces.
 */
public void Initialize() {
IsInitialized = true;
id = 0;
pressed = false;
checked = false;
x = 0f;
y = 0f;
w = 0f;
h = 0f;
bmpActive = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
bmpNotActive = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
}
@Override
        public String toString() {
            // Formats the fields through the runtime's generic type printer.
            return BA.TypeToString(this, false);
        }}
}
