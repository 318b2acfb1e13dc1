/*
 * Draws a semicircular, segmented RPM gauge onto a panel supplied by the caller. Initialize places
 * an image view over the panel, sets the RPM range and calls setlayout. Setlayout works out the
 * arc geometry, renders a red lit ring and a grey unlit ring into two bitmaps, and paints a
 * background image onto the panel. Each update call eases the shown value towards the target and
 * maps it to a segment index. When that index changes, the lit bitmap is drawn up to the index and
 * the unlit bitmap over the rest of the arc.
 */
package com.jalnelia.evcsport;

import android.view.MotionEvent;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XCanvas;

import b4a.example.dateutils;

public class evcgaugewidget
extends B4AClass.ImplB4AClass
implements BA.SubDelegator{
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Builds the BA only once per instance. The sub table is static, so it is loaded only for the
	 * first instance and shared after that. Class_globals then runs directly through reflection in
	 * shell mode, or as an event otherwise.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.jalnelia.evcsport.evcgaugewidget");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", evcgaugewidget.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _base = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _gauge = null;
public B4XCanvas _cvs = null;
public B4XCanvas _cvsback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpback = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpgaugeback = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpgaugevalue = null;
public float _rpmtarget = 0f;
public float _rpmcur = 0f;
public float _rpmmin = 0f;
public float _rpmmax = 0f;
public float _radius = 0f;
public float _centerx = 0f;
public float _centery = 0f;
public float _angle = 0f;
public float _startangle = 0f;
public float _lenangle = 0f;
public int _n = 0;
public float _h = 0f;
public B4XCanvas.B4XPath _p = null;
public int _prevpos = 0;
public boolean _automodeenabled = false;
public dateutils _dateutils = null;
public main _main = null;
public appglobals _appglobals = null;
public bleservice _bleservice = null;
public starter _starter = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Resets every field to its default. Initialize must run afterwards, because all-zero geometry and
 * range would make update divide by zero.
 */
public String  _class_globals() throws Exception{
_base = new anywheresoftware.b4a.objects.PanelWrapper();
_gauge = new anywheresoftware.b4a.objects.ImageViewWrapper();
_cvs = new B4XCanvas();
_cvsback = new B4XCanvas();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_bmpback = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpgaugeback = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpgaugevalue = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rpmtarget = 0f;
_rpmcur = 0f;
_rpmmin = 0f;
_rpmmax = 0f;
_radius = 0f;
_centerx = 0f;
_centery = 0f;
_angle = 0f;
_startangle = 0f;
_lenangle = 0f;
_n = 0;
_h = 0f;
_p = new B4XCanvas.B4XPath();
_prevpos = 0;
_automodeenabled = false;
return "";
}
/**
 * The -1 starting values for target and current RPM keep the first position below range. The -1
 * previous position differs from every clamped position, so the first update always draws.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
innerInitialize(_ba);
_base = _panel;
_gauge.Initialize(ba,"");
_base.AddView(_gauge.getObject(),0,0,_base.getWidth(),_base.getHeight());
_rpmtarget = -1;
_rpmcur = -1;
_rpmmin = 250;
_rpmmax = 9750;
_prevpos = -1;
_setlayout();
return "";
}
public String  _panel_touch(int _action,float _x,float _y) throws Exception{
// Only a touch down advances the animation by one step.
if (_action==MotionEvent.ACTION_DOWN) { 
_update();};
return "";
}
/**
 * While this is false, each update overwrites any target from setrpm with -1, so the gauge decays
 * to empty.
 */
public String  _setautomodeenabled(boolean _enabled) throws Exception{
_automodeenabled = _enabled;
return "";
}
/**
 * With a 1600x800 panel: centre is (800, 770), radius is 458.67 and h is 125. The ring therefore
 * spans radii 333.67 to 583.67.
 */
public String  _setlayout() throws Exception{
_cvsback.Initialize(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base.getObject()));
_cvs.Initialize(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _gauge.getObject()));
_centerx = (float) (_base.getWidth()/2.0);
_centery = (float) (770*_base.getHeight()/800.0);
_radius = (float) (1.72*_base.getWidth()/6.0);
_h = (float) (125*_base.getWidth()/1600.0);
_n = 57;
// With n = 57, each segment is 180/60 = 3 degrees. The arc starts at 184.5 degrees and sweeps 171
// degrees, leaving 4.5 degrees unused at each end.
_angle = (float) (180/(double)(_n+3));
_startangle = (float) ((180+_angle*3/(double)2));
_lenangle = (float) (180-_angle*3);
// render the lit (value) gauge into a bitmap
_cvs.ClearRect(_cvs.getTargetRect());
_p.InitializeArc(_centerx,_centery,(float) (_radius+_h),_startangle,_lenangle);
_cvs.DrawPath(_p,anywheresoftware.b4a.keywords.Common.Colors.RGB(255,32,32),anywheresoftware.b4a.keywords.Common.True,(float) (0));
{
final int step117 = 1;
final int limit117 = _n;
// Runs i from 0 to n inclusive, which paints 58 transparent wedges. Each wedge is 1.2 degrees wide
// and centred every 3 degrees, splitting the ring into 57 segments.
for (int _i = 0 ; (step117 > 0 && _i <= limit117) || (step117 < 0 && _i >= limit117); _i = ((int)(0 + _i + step117))) {
_p.InitializeArc(_centerx,_centery,(float) (_radius+_h+anywheresoftware.b4a.keywords.Common.DipToCurrent(2)),(float) (_startangle+_lenangle*_i/(double)_n-0.6),(float) (1.2));
_cvs.DrawPath(_p,anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
 }
};
// The transparent inner circle hollows the filled arc into a ring of thickness 2h.
_cvs.DrawCircle(_centerx,_centery,(float) (_radius-_h),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
_cvs.Invalidate();
_bmpgaugevalue = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _cvs.CreateBitmap().Rotate(0).getObject());
// render the unlit (background) gauge into a bitmap
_cvs.ClearRect(_cvs.getTargetRect());
_p.InitializeArc(_centerx,_centery,(float) (_radius+_h),_startangle,_lenangle);
_cvs.DrawPath(_p,anywheresoftware.b4a.keywords.Common.Colors.RGB(60,60,60),anywheresoftware.b4a.keywords.Common.True,(float) (0));
{
final int step123 = 1;
final int limit123 = _n;
for (int _i = 0 ; (step123 > 0 && _i <= limit123) || (step123 < 0 && _i >= limit123); _i = ((int)(0 + _i + step123))) {
_p.InitializeArc(_centerx,_centery,(float) (_radius+_h+anywheresoftware.b4a.keywords.Common.DipToCurrent(2)),(float) (_startangle+_lenangle*_i/(double)_n-0.6),(float) (1.2));
_cvs.DrawPath(_p,anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
 }
};
_cvs.DrawCircle(_centerx,_centery,(float) (_radius-_h),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
_cvs.Invalidate();
_bmpgaugeback = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _cvs.CreateBitmap().Rotate(0).getObject());
// The background image is loaded at panel size, keeping its aspect ratio, and painted onto the
// panel behind the gauge view.
_bmpback = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"imgGaugeBack.png",_base.getWidth(),_base.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject());
_cvsback.ClearRect(_cvsback.getTargetRect());
_cvsback.DrawBitmap(_bmpback.getObject(),_cvsback.getTargetRect());
_cvsback.Invalidate();
// Draws the initial state: position 0, all segments unlit.
_update();
return "";
}
/**
 * Only stores the target. Nothing is redrawn until update runs, and update discards this value
 * when auto mode is off.
 */
public String  _setrpm(float _value) throws Exception{
_rpmtarget = _value;
return "";
}
public String  _update() throws Exception{
int _pos = 0;
if (_automodeenabled==anywheresoftware.b4a.keywords.Common.False) { 
_rpmtarget = -1;
 };
// smooth the displayed value towards the target
_rpmcur = (float) ((_rpmcur*4+_rpmtarget)/(double)5);
// Example: current -1 and target 5000 give (-4+5000)/5 = 999.2. Then round(57*749.2/9500) =
// round(4.495) = 4. Each segment covers 9500/57, about 167 RPM.
_pos = (int) (anywheresoftware.b4a.keywords.Common.Round((_n*(_rpmcur-_rpmmin)/(double)(_rpmmax-_rpmmin))));
// Values below 250 or above 9750 pin the gauge at empty or full.
if (_pos<0) { 
_pos = 0;};
if (_pos>_n) { 
_pos = _n;};
// Skips all drawing when the segment index is unchanged, so smoothing steps inside one segment
// cost nothing.
if (_prevpos!=_pos) { 
_prevpos = _pos;
_cvs.ClearRect(_cvs.getTargetRect());
// lit segments up to the current position
_p.InitializeArc(_centerx,_centery,(float) (_radius+_h+anywheresoftware.b4a.keywords.Common.DipToCurrent(2)),_startangle,(float) (_lenangle*_pos/(double)_n));
// The arc is slightly larger than the ring's outer edge, so the clip covers whole segments. Only
// the swept angle limits what is drawn.
_cvs.ClipPath(_p);
_cvs.DrawBitmap(_bmpgaugevalue.getObject(),_cvs.getTargetRect());
_cvs.RemoveClip();
// unlit segments for the rest of the arc
_p.InitializeArc(_centerx,_centery,(float) (_radius+_h+anywheresoftware.b4a.keywords.Common.DipToCurrent(2)),(float) (_startangle+_lenangle*_pos/(double)_n),(float) (_lenangle*(_n-_pos)/(double)_n));
// This clip starts where the lit sweep ends, so the two clips together cover the full 171 degrees
// without overlap.
_cvs.ClipPath(_p);
_cvs.DrawBitmap(_bmpgaugeback.getObject(),_cvs.getTargetRect());
_cvs.RemoveClip();
_cvs.Invalidate();
 };
return "";
}
/**
 * Records the sender, then reports every sub as not found.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
