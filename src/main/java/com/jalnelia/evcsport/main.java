/*
 * Runs the app's single screen. The activity waits until its root layout has a size, then creates
 * the activity runtime, runs the process and activity globals, and raises activity_create and
 * activity_resume, which reach the event subs below. activity_create loads the page layouts,
 * attaches the gauge, valve, OBDX and threshold widgets to their panels, loads and applies the
 * saved settings, and starts bleservice and a 50 ms timer. State is shared with bleservice through
 * its static fields: the device list, the connect flags and the `_evc` unit, whose new-data flags
 * `_updategui` polls to move frames onto the widgets. Touch handlers work the other way and send
 * mode, threshold, selector and OBDX commands to `_evc`, while `_showpage` keeps one of four
 * panels visible as the current page.
 */
package com.jalnelia.evcsport;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class main extends Activity {
/**
 * The activity instance that all static subs act on; set by onCreate and onResume, and cleared
 * when the activity finishes.
 */
public static main mostCurrent;
/**
 * True once WaitForLayout has handed the measured layout to afterFirstLayout; every onCreate
 * resets it, so each instance waits for its own layout.
 */
static boolean afterFirstLayout;
/**
 * Passed to activity_create as its first-time flag, and cleared after the first create in this
 * process, so a recreated activity gets false.
 */
static boolean isFirst = true;
/**
 * Guards initializeProcessGlobals so that module globals are set only once per process.
 */
public static boolean processGlobalsRun = false;
android.widget.AbsoluteLayout layout;
/**
 * The process-wide runtime that raises the event subs; the first onCreate creates it and later
 * activity instances keep it.
 */
public static BA processBA;
BA activityBA;
anywheresoftware.b4a.objects.ActivityWrapper _activity;
public static Class<?> getObject() {
return main.class;
}
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
// Later instances reuse the existing runtime, so static state and the loaded subs survive when the
// activity is recreated.
if (processBA == null) {
processBA = new BA(this.getApplicationContext(), null, null, "com.jalnelia.evcsport", "com.jalnelia.evcsport.main");
processBA.loadHtSubs(this.getClass());
}
layout = new android.widget.AbsoluteLayout(this);
setContentView(layout);
afterFirstLayout = false;
BA.handler().postDelayed(new WaitForLayout(), 5);
}
// Activity_Create runs once the root layout has its size, as the designer scripts need it.
private static class WaitForLayout implements Runnable {
public void run() {
// Stops if the layout was already handled, or if the activity finished before it was measured.
if (afterFirstLayout || mostCurrent == null)
return;
// A width of 0 means the layout has not been laid out yet, so it checks again after 5 ms.
if (mostCurrent.layout.getWidth() == 0) {
BA.handler().postDelayed(this, 5);
return;
}
// Replaces the match-parent values from setContentView with the measured pixels; for example, a
// 1080 by 2000 layout keeps exactly those numbers.
mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
afterFirstLayout = true;
mostCurrent.afterFirstLayout();
}
}
private void afterFirstLayout() {
// An instance that was replaced while it waited for layout does nothing.
if (this != mostCurrent)
return;
// An activity runtime bound to this layout, with processBA as its parent, through which this
// instance's views and events are routed.
activityBA = new BA(this, layout, processBA, "com.jalnelia.evcsport", "com.jalnelia.evcsport.main");
_activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
// Process globals come first and then the activity fields, because activity_create uses the fields
// that `_globals` fills.
initializeProcessGlobals();
initializeGlobals();
BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
// Raised synchronously; isFirst is cleared only afterwards, so this call still sees true on the
// first create.
processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
isFirst = false;
// activity_create may start or finish another activity, so resume is raised only if this instance
// is still current.
if (this != mostCurrent)
return;
// The first resume is raised here, because onResume ran before the layout was ready and skipped
// it.
processBA.setActivityPaused(false);
BA.LogInfo("** Activity (main) Resume **");
processBA.raiseEvent(null, "activity_resume");
}
@Override
public void onPause() {
super.onPause();
// `_activity` is null until afterFirstLayout has run, so a pause before creation raises no pause
// event.
if (_activity == null)
return;
BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
processBA.raiseEvent2(null, true, "activity_pause", false, isFinishing());
processBA.setActivityPaused(true);
// A finishing activity is dropped, so a pending WaitForLayout returns without creating anything.
if (isFinishing())
mostCurrent = null;
}
@Override
public void onResume() {
super.onResume();
mostCurrent = this;
// Only later resumes raise the event here; afterFirstLayout raises the first one.
if (afterFirstLayout && activityBA != null) {
processBA.setActivityPaused(false);
BA.LogInfo("** Activity (main) Resume **");
processBA.raiseEvent(null, "activity_resume");
}
}
@Override
public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
// Raises one event per permission, passing true when the result code is 0, which is
// PERMISSION_GRANTED.
for (int i = 0; i < permissions.length; i++)
processBA.raiseEvent2(null, true, "activity_permissionresult", false, permissions[i], grantResults[i] == 0);
}
/**
 * Runs the process globals of every module once per process.
 */
public static void initializeProcessGlobals() {
if (main.processGlobalsRun == false) {
main.processGlobalsRun = true;
// Runs in the order main, appglobals, bleservice. Any failure is rethrown unchecked, and the flag
// stays set, so it is not retried.
try {
main._process_globals();
appglobals._process_globals();
bleservice._process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
public void initializeGlobals() {
try {
// Gives every per-activity field a fresh empty wrapper, wrapping checked exceptions in
// RuntimeException.
_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _fontlight = null;
/**
 * Used here only to ask, on each timer tick, whether Bluetooth is enabled.
 */
public static anywheresoftware.b4a.objects.Serial _blemodule = null;
public static boolean _isappinitialized = false;
/**
 * Mirrors the connection state the UI shows; within this module only `_setconnectionstate` writes
 * it, and being static it survives activity recreation.
 */
public static boolean _isbleconnected = false;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * Once activity_create enables it, it ticks every 50 ms and drives the gauge and OBDX widget
 * steps.
 */
public static anywheresoftware.b4a.objects.Timer _guitmr = null;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibrator = null;
/**
 * Takes or releases the keep-screen-on lock according to the screen saver setting.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _screenwake = null;
/**
 * File name of the settings map in the internal directory, set by `_process_globals`.
 */
public static String _settingsfile = "";
public static boolean _vibrateenabled = false;
public static boolean _screensaverenabled = false;
public static boolean _autoconnectenabled = false;
public static boolean _ecuenabled = false;
public static boolean _automodeenabled = false;
/**
 * MAC of the last unit that sent a first monitor frame; auto connect compares list entries with
 * it.
 */
public static String _lastmac = "";
/**
 * MAC of the connection under way, copied to `_lastmac` only once that unit answers.
 */
public static String _connectingmac = "";
/**
 * Limits the Bluetooth dialog to one showing until Bluetooth is enabled again.
 */
public static boolean _isbtdialogshown = false;
/**
 * The view fields below are bound by the layouts loaded in activity_create, `_createitem` and
 * `_pnlble_refresh`; `_globals` first gives each one a fresh empty wrapper.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnltitle = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmainlogo = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpagebuttons = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcontrol = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlblecontrol = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlabout = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsettings = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpageback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpageble = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpagesettings = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpageabout = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlevcgauge = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlevccontrol = null;
/**
 * Lists the found units; each item's value is the unit's MAC.
 */
public com.jalnelia.evcsport.customlistview _clvble = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblblename = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblblemac = null;
public com.jalnelia.evcsport.customlistview _clvsettings = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlappsettings = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgvibratesetting = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgscreensaversetting = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgautoconnectsetting = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlevcinfo = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgecuenabledsetting = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgautomodesetting = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlobdxpair = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlobdthr = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblevcfwver = null;
/**
 * These widgets are initialized in activity_create, against the panels that the layouts loaded.
 */
public com.jalnelia.evcsport.evccontrolwidget _evccontrol = null;
public com.jalnelia.evcsport.evcgaugewidget _evcgauge = null;
public com.jalnelia.evcsport.obdxpairwidget _obdxpair = null;
public com.jalnelia.evcsport.settingscontrol _thrcontrol = null;
public com.jalnelia.evcsport.b4xdialog _dialog = null;
public com.jalnelia.evcsport.b4xsearchtemplate _searchtemplate = null;
public b4a.example.dateutils _dateutils = null;
public com.jalnelia.evcsport.appglobals _appglobals = null;
public com.jalnelia.evcsport.bleservice _bleservice = null;
public com.jalnelia.evcsport.starter _starter = null;
public com.jalnelia.evcsport.xuiviewsutils _xuiviewsutils = null;
/**
 * A scanned unit as `bleservice._lstbledevices` holds it, with its display name and MAC.
 */
public static class _bledevice{
public boolean IsInitialized;
public String strName;
public String strMAC;
public void Initialize() {
IsInitialized = true;
strName = "";
strMAC = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The main window must load first, because the page panels loaded into below only exist as views
// after it.
mostCurrent._activity.LoadLayout("layoutmainwindow",mostCurrent.activityBA);
mostCurrent._pnlcontrol.LoadLayout("layoutevccontrol",mostCurrent.activityBA);
mostCurrent._pnlblecontrol.LoadLayout("layoutblelist",mostCurrent.activityBA);
mostCurrent._pnlabout.LoadLayout("layoutabout",mostCurrent.activityBA);
mostCurrent._pnlsettings.LoadLayout("layoutsettings",mostCurrent.activityBA);
// The settings page is a list of two items: the app settings and the EVC settings.
mostCurrent._clvsettings._add(_createitem("layoutappsettings"),"app");
mostCurrent._clvsettings._add(_createitem("layoutevcsettings"),"evc");
// The valve control compares raw touch actions, so the three MotionEvent action codes are passed
// in for it.
mostCurrent._evccontrol._initialize(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._pnlevccontrol.getObject()),MotionEvent.ACTION_DOWN,MotionEvent.ACTION_MOVE,MotionEvent.ACTION_UP);
mostCurrent._evcgauge._initialize(mostCurrent.activityBA,mostCurrent._pnlevcgauge);
mostCurrent._obdxpair._initialize(mostCurrent.activityBA,mostCurrent._pnlobdxpair);
mostCurrent._thrcontrol._initialize(mostCurrent.activityBA,mostCurrent._pnlobdthr);
// The dialog covers the whole activity; ConnectTo and ShowObdxList both use it.
mostCurrent._dialog._initialize(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._activity.getObject()));
mostCurrent._searchtemplate._initialize(mostCurrent.activityBA);
// Settings are loaded before they are applied, so the switches and widgets start from the saved
// values or the defaults.
_loadsettings();
_applysettings();
// bleservice does the scanning and connecting, and `_updategui` reads its results from static
// fields.
Common.StartService(processBA,mostCurrent._bleservice.getObject());
// Fine location is needed to scan for units; a refusal comes back through
// `_activity_permissionresult`.
_rp.CheckAndRequest(mostCurrent.activityBA,_rp.PERMISSION_ACCESS_FINE_LOCATION);
// The "GuiTmr" event name routes every 50 ms tick to `_guitmr_tick`.
_guitmr.Initialize(processBA,"GuiTmr",50);
_guitmr.setEnabled(Common.True);
// Picks the first page from the static connection state, for example the valve page if the
// activity was recreated while connected.
_setconnectionstate(_isbleconnected);
_isappinitialized = Common.True;
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Tells bleservice that no activity is in front.
bleservice._isactivityrunning = Common.False;
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Only a refused fine location permission is reported; any other result is ignored.
if (_permission.equals(_rp.PERMISSION_ACCESS_FINE_LOCATION) && _result==Common.False) {
_showdialoglocationrequired();
};
return "";
}
public static String  _activity_resume() throws Exception{
bleservice._isactivityrunning = Common.True;
// Rebuilds the unit list, because the service may have found devices while the activity was
// paused.
_pnlble_refresh();
return "";
}
/**
 * Copies the five flags onto their switch images, the screen lock and the EVC widgets, so it must
 * run after any flag changes.
 */
public static String  _applysettings() throws Exception{
_showsetting(mostCurrent._imgvibratesetting,_vibrateenabled);
_showsetting(mostCurrent._imgscreensaversetting,_screensaverenabled);
_showsetting(mostCurrent._imgautoconnectsetting,_autoconnectenabled);
_showsetting(mostCurrent._imgecuenabledsetting,_ecuenabled);
_showsetting(mostCurrent._imgautomodesetting,_automodeenabled);
// With the screen saver off the screen is kept on.
if (_screensaverenabled) {
_screenwake.ReleaseKeepAlive();
}else {
_screenwake.KeepAlive(processBA,Common.True);
};
// The ECU and auto mode flags are handed to the widgets again on every settings change, not only
// at start.
mostCurrent._evccontrol._setecuenabled(_ecuenabled);
mostCurrent._evccontrol._setautomodeenabled(_automodeenabled);
mostCurrent._evcgauge._setautomodeenabled(_automodeenabled);
return "";
}
public static String  _btnpageabout_click() throws Exception{
_showpage(mostCurrent._pnlabout);
return "";
}
public static String  _btnpageback_click() throws Exception{
// Back returns to the valve page when connected, and to the unit list otherwise.
if (_isbleconnected) {
_showpage(mostCurrent._pnlcontrol);
}else {
_showpage(mostCurrent._pnlblecontrol);
};
return "";
}
public static String  _btnpageble_click() throws Exception{
_showpage(mostCurrent._pnlblecontrol);
return "";
}
public static String  _btnpagesettings_click() throws Exception{
_showpage(mostCurrent._pnlsettings);
return "";
}
public static String  _checkfeedback(boolean _feedback) throws Exception{
// The widget reports whether a touch deserves feedback; the 30 ms buzz happens only if vibration
// is also on.
if (_feedback && _vibrateenabled) {
_vibrator.Vibrate(processBA,30);
};
return "";
}
public static String  _closedialogconnectionprogress(int _result) throws Exception{
// Closing completes the wait in ConnectTo with this result: Positive keeps the link, and Cancel
// makes ConnectTo disconnect.
mostCurrent._dialog._close(_result);
return "";
}
public void  _connectto(String _mac) throws Exception{
// Runs synchronously up to the dialog wait, then returns; the rest runs when the dialog completes.
new ResumableSub_ConnectTo(this,_mac).resume(processBA, null);
}
// Connects behind a progress dialog; its Cancel drops the connection attempt.
public static class ResumableSub_ConnectTo extends BA.ResumableSub {
public ResumableSub_ConnectTo(com.jalnelia.evcsport.main parent,String _mac) {
this.parent = parent;
this._mac = _mac;
}
com.jalnelia.evcsport.main parent;
String _mac;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        // State 0 shows the dialog and waits, state 3 takes the dialog result, state 1 acts on it,
        // and -1 ends the sub.
        switch (this.state) {
            case -1:
return;
case 0:
this.state = 1;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject(new android.widget.TextView(mostCurrent));
_lbl.setText("Connecting to "+_mac+" ...");
_lbl.getObject().setTextColor(-1114114);
_lbl.setWidth(Common.DipToCurrent(240));
_lbl.setHeight(Common.DipToCurrent(60));
mostCurrent._dialog._title = "EVC unit";
// Kept so that `_updategui` can save it as the last unit once the link is up.
_connectingmac = _mac;
// The connect request goes out before the dialog opens. The dialog stays open until `_updategui`
// or `_setconnectionstate` closes it, or until the user presses Cancel.
Common.CallSubNew2(processBA,mostCurrent._bleservice.getObject(),"BleConnect",_mac);
Common.WaitFor("complete", processBA, this, mostCurrent._dialog._showcustom(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lbl.getObject()),"","","CANCEL"));
// Resumes in state 3 when the dialog's complete event arrives.
this.state = 3;
return;
case 1:
this.state = -1;
// Cancel covers both the user's button and the close that a dropped link sends, so a dropped link
// also gets a disconnect call.
if (_result==anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Cancel) {
Common.CallSubNew(processBA,mostCurrent._bleservice.getObject(),"BleDisconnect");
};
continue;
case 3:
this.state = 1;
// The dialog result is the first value of the complete event.
_result = (Integer) result[0];
continue;
default:
continue;
        }
    }
}
}
public static anywheresoftware.b4a.objects.B4XViewWrapper  _createitem(String _layout) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
// Sizes the panel to the whole list first, so the layout's designer script places its blocks
// against the list size.
_p.setWidth(mostCurrent._clvsettings._asview().getWidth());
_p.setHeight(mostCurrent._clvsettings._asview().getHeight());
_p.LoadLayout(_layout,mostCurrent.activityBA);
// The item is as high as the last block its designer script placed.
if ((_layout).equals("layoutappsettings")) {
// For example, a last block at top 400 with height 300 gives an item 700 high.
_p.setHeight(mostCurrent._pnlappsettings.getTop()+mostCurrent._pnlappsettings.getHeight());
}else {
_p.setHeight(mostCurrent._pnlevcinfo.getTop()+mostCurrent._pnlevcinfo.getHeight());
};
return AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _p.getObject());
}
public static String  _globals() throws Exception{
// Replaces every per-activity field, so no view or widget of an earlier instance is reused.
mostCurrent._pnltitle = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgmainlogo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnlpagebuttons = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlcontrol = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlblecontrol = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlabout = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlsettings = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnpageback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpageble = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpagesettings = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpageabout = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlevcgauge = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlevccontrol = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._clvble = new com.jalnelia.evcsport.customlistview();
mostCurrent._lblblename = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblblemac = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clvsettings = new com.jalnelia.evcsport.customlistview();
mostCurrent._pnlappsettings = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgvibratesetting = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgscreensaversetting = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgautoconnectsetting = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnlevcinfo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgecuenabledsetting = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgautomodesetting = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnlobdxpair = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlobdthr = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblevcfwver = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._evccontrol = new com.jalnelia.evcsport.evccontrolwidget();
mostCurrent._evcgauge = new com.jalnelia.evcsport.evcgaugewidget();
mostCurrent._obdxpair = new com.jalnelia.evcsport.obdxpairwidget();
mostCurrent._thrcontrol = new com.jalnelia.evcsport.settingscontrol();
mostCurrent._dialog = new com.jalnelia.evcsport.b4xdialog();
mostCurrent._searchtemplate = new com.jalnelia.evcsport.b4xsearchtemplate();
return "";
}
public static String  _guitmr_tick() throws Exception{
// Each tick advances the gauge and the OBDX widget, so their steps are 50 ms apart.
mostCurrent._evcgauge._update();
mostCurrent._obdxpair._timestep();
// The Bluetooth dialog may show again once Bluetooth has been on.
if (_blemodule.IsEnabled()) {
_isbtdialogshown = Common.False;
};
return "";
}
public static String  _loadsettings() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// If the file is missing the map stays empty, and every key falls back to its default below.
if (anywheresoftware.b4a.objects.streams.File.Exists(anywheresoftware.b4a.objects.streams.File.getDirInternal(),_settingsfile)) {
_m = anywheresoftware.b4a.objects.streams.File.ReadMap(anywheresoftware.b4a.objects.streams.File.getDirInternal(),_settingsfile);
};
// Defaults are vibrate, screen saver and ECU on, auto connect and auto mode off, and no last MAC.
_vibrateenabled = BA.ObjectToBoolean(_m.GetDefault("vibrate",Common.True));
_screensaverenabled = BA.ObjectToBoolean(_m.GetDefault("screensaver",Common.True));
_autoconnectenabled = BA.ObjectToBoolean(_m.GetDefault("autoconnect",Common.False));
_ecuenabled = BA.ObjectToBoolean(_m.GetDefault("ecuenabled",Common.True));
_automodeenabled = BA.ObjectToBoolean(_m.GetDefault("automode",Common.False));
_lastmac = BA.ObjectToString(_m.GetDefault("lastmac",""));
return "";
}
public static String  _loadthr() throws Exception{
// Copies the three thresholds the unit last reported into the threshold widget.
mostCurrent._thrcontrol._setrpmthr(bleservice._evc._rpmthr());
mostCurrent._thrcontrol._setspeedthr(bleservice._evc._speedthr());
mostCurrent._thrcontrol._settpsthr(bleservice._evc._tpsthr());
return "";
}
public static String  _loadselector() throws Exception{
// Sets which threshold the widget shows from the selector in the latest monitor frame.
mostCurrent._thrcontrol._setthrselector(bleservice._evc._getmonitordata().obdSelector);
return "";
}
public static String  _imgautoconnectsetting_click() throws Exception{
// Each switch flips its flag, then saves and reapplies all settings through `_settingchanged`.
_autoconnectenabled = Common.Not(_autoconnectenabled);
_settingchanged();
return "";
}
public static String  _imgautomodesetting_click() throws Exception{
_automodeenabled = Common.Not(_automodeenabled);
_settingchanged();
return "";
}
public static String  _imgecuenabledsetting_click() throws Exception{
_ecuenabled = Common.Not(_ecuenabled);
_settingchanged();
return "";
}
public static String  _imgscreensaversetting_click() throws Exception{
_screensaverenabled = Common.Not(_screensaverenabled);
_settingchanged();
return "";
}
public static String  _imgvibratesetting_click() throws Exception{
_vibrateenabled = Common.Not(_vibrateenabled);
_settingchanged();
return "";
}
public static String  _pnlble_refresh() throws Exception{
main._bledevice _dev = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
// The list is rebuilt from scratch on every refresh.
mostCurrent._clvble._clear();
// The list exists once the service has been created.
if (bleservice._lstbledevices.IsInitialized()==Common.False) {
return "";
};
for (int _i = 0; _i < bleservice._lstbledevices.getSize(); _i++) {
_dev = (main._bledevice) bleservice._lstbledevices.Get(_i);
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setWidth(mostCurrent._clvble._asview().getWidth());
_p.setHeight(Common.DipToCurrent(52));
// Loading the entry layout rebinds `_lblblename` and `_lblblemac` to this entry's labels, so their
// text must be set before the next entry loads.
_p.LoadLayout("layoutbleentry",mostCurrent.activityBA);
mostCurrent._lblblename.setText(_dev.strName);
mostCurrent._lblblemac.setText(_dev.strMAC);
// The MAC is the item value that `_clvble_itemclick` receives.
mostCurrent._clvble._add(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _p.getObject()),_dev.strMAC);
// Auto connect: the last unit is connected to as soon as it is found.
if (_autoconnectenabled && (_dev.strMAC).equals(_lastmac) && _isbleconnected==Common.False && bleservice._isconnectinprogress==Common.False && mostCurrent._dialog._getvisible()==Common.False) {
// These checks stop a second connect from starting while linked, while connecting, or while the
// dialog is open.
mostCurrent._connectto(_dev.strMAC);
};
}
return "";
}
public static String  _clvble_itemclick(int _index,Object _value) throws Exception{
// A tap connects to the tapped MAC without checking the current link.
mostCurrent._connectto(BA.ObjectToString(_value));
return "";
}
public static String  _pnlevccontrol_touch(int _action,float _x,float _y) throws Exception{
// The valve buttons only act while a unit is connected.
if (_isbleconnected==Common.False) {
return "";
};
mostCurrent._evccontrol._paneltouch(_action,_x,_y);
// The widget decides whether the touch picked a new mode; only then is the mode sent to the unit.
if (mostCurrent._evccontrol._isnewmode()) {
bleservice._evc._changemode(mostCurrent._evccontrol._mode());
};
return "";
}
public static String  _pnlevcgauge_touch(int _action,float _x,float _y) throws Exception{
mostCurrent._evcgauge._panel_touch(_action,_x,_y);
return "";
}
public static String  _pnlobdthr_touch(int _action,float _x,float _y) throws Exception{
mostCurrent._thrcontrol._panel_touch(_action,_x,_y);
// Feedback is requested only after the widget has handled the touch.
_checkfeedback(mostCurrent._thrcontrol._feedback());
if (mostCurrent._thrcontrol._isnewthr()) {
// Maps the selector to case 0, 1 or 2 by matching the rpm, speed or tps id; any other value sends
// nothing.
switch (BA.switchObjectToInt(mostCurrent._thrcontrol._getthrselector(),mostCurrent._thrcontrol._rpmid,mostCurrent._thrcontrol._speedid,mostCurrent._thrcontrol._tpsid)) {
case 0: {
bleservice._evc._setrpmthr(mostCurrent._thrcontrol._getrpmthr());
 break; }
case 1: {
bleservice._evc._setspeedthr(mostCurrent._thrcontrol._getspeedthr());
 break; }
case 2: {
bleservice._evc._settpsthr(mostCurrent._thrcontrol._gettpsthr());
 break; }
}
;
};
// The selector moves on to the next threshold: rpm, speed, tps, then rpm again.
if (mostCurrent._thrcontrol._hastochangeselector()) {
// For example, selector 2 gives (2+1)%3 = 0.
bleservice._evc._setthrselector((mostCurrent._thrcontrol._getthrselector()+1)%3);
};
return "";
}
public static String  _pnlobdxpair_touch(int _action,float _x,float _y) throws Exception{
mostCurrent._obdxpair._panel_touch(_action,_x,_y);
_checkfeedback(mostCurrent._obdxpair._feedback());
// A new id asks the unit for its OBDX list; `_updategui` opens the picker once
// `_getobdxlistavailable` reports that list.
if (mostCurrent._obdxpair._isnewid()) {
bleservice._evc._newobdxlist();
};
return "";
}
public static String  _process_globals() throws Exception{
_fontlight = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_fontlight.setObject(android.graphics.Typeface.create("sans-serif-light", android.graphics.Typeface.NORMAL));
_blemodule = new anywheresoftware.b4a.objects.Serial();
_isappinitialized = false;
_isbleconnected = false;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_guitmr = new anywheresoftware.b4a.objects.Timer();
_vibrator = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_screenwake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
// Read and written in File.getDirInternal.
_settingsfile = "settings.map";
// These false values last only until `_loadsettings` sets the saved values or the defaults.
_vibrateenabled = false;
_screensaverenabled = false;
_autoconnectenabled = false;
_ecuenabled = false;
_automodeenabled = false;
_lastmac = "";
_connectingmac = "";
_isbtdialogshown = false;
return "";
}
public static String  _savesettings() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// The key names must match those `_loadsettings` reads, and every save rewrites the whole map.
_m.Put("vibrate",_vibrateenabled);
_m.Put("screensaver",_screensaverenabled);
_m.Put("autoconnect",_autoconnectenabled);
_m.Put("ecuenabled",_ecuenabled);
_m.Put("automode",_automodeenabled);
_m.Put("lastmac",_lastmac);
anywheresoftware.b4a.objects.streams.File.WriteMap(anywheresoftware.b4a.objects.streams.File.getDirInternal(),_settingsfile,_m);
return "";
}
public static String  _setconnectionstate(boolean _connected) throws Exception{
// The threshold and OBDX widgets accept touches only while connected.
_isbleconnected = _connected;
mostCurrent._thrcontrol._setenabled(_connected);
mostCurrent._obdxpair._setenabled(_connected);
if (_connected) {
_showpage(mostCurrent._pnlcontrol);
}else {
mostCurrent._evccontrol._setmode(-1);
// A link that ends before the first monitor frame leaves nothing for the connect dialog to wait for.
_closedialogconnectionprogress(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Cancel);
_showpage(mostCurrent._pnlblecontrol);
};
return "";
}
public static String  _settingchanged() throws Exception{
// Saves first, so the file matches what is then shown.
_savesettings();
_applysettings();
return "";
}
public static String  _showdialogbluetoothrequired() throws Exception{
// Asked for on every tick while Bluetooth is off: shown once until Bluetooth is back on.
if (_isbtdialogshown) {
return "";
};
_isbtdialogshown = Common.True;
Common.MsgboxAsync("Bluetooth must be enabled to connect to the EVC unit.","Bluetooth",mostCurrent.activityBA);
return "";
}
public static String  _showdialoglocationrequired() throws Exception{
Common.MsgboxAsync("The location permission is needed to scan for EVC units.","Location",mostCurrent.activityBA);
return "";
}
public static String  _showdialogtxerror() throws Exception{
Common.MsgboxAsync("There was an error during transmission. The unit was disconnected.","Error",mostCurrent.activityBA);
return "";
}
public void  _showobdxlist() throws Exception{
new ResumableSub_ShowObdxList(this).resume(processBA, null);
}
// Lets the user pick one of the OBDX ids the unit reported; the pick is paired.
public static class ResumableSub_ShowObdxList extends BA.ResumableSub {
public ResumableSub_ShowObdxList(com.jalnelia.evcsport.main parent) {
this.parent = parent;
}
com.jalnelia.evcsport.main parent;
anywheresoftware.b4a.objects.collections.List _obdxlist = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (this.state) {
            case -1:
return;
case 0:
this.state = 1;
// Pairs are flat in this list, so only even indices are ids; an odd length still shows its last
// entry as an id.
_obdxlist = bleservice._evc._getobdxlist();
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// The list holds id and timeout pairs; ids are shown as four hex digits.
for (int _i = 0; _i < _obdxlist.getSize(); _i = _i + 2) {
// For example, id 0x1234 gives the bytes 0x12 and 0x34, which are shown as 1234.
int _id = (int) (BA.ObjectToNumber(_obdxlist.Get(_i)));
_items.Add(_bc.HexFromBytes(new byte[]{(byte) (_id/256),(byte) (Common.Bit.And(_id,255))}).toUpperCase());
}
mostCurrent._searchtemplate._setitems(_items);
mostCurrent._dialog._title = "OBDX ID";
Common.WaitFor("complete", processBA, this, mostCurrent._dialog._showtemplate(mostCurrent._searchtemplate,"","","CANCEL"));
this.state = 3;
return;
case 1:
this.state = -1;
if (_result==anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive) {
// The chosen text is parsed back in base 16, so 1234 gives 0x1234, the id that was listed.
bleservice._evc._pairnewobdx(Common.Bit.ParseInt(mostCurrent._searchtemplate._selecteditem,16));
};
continue;
case 3:
this.state = 1;
_result = (Integer) result[0];
continue;
default:
continue;
        }
    }
}
}
public static String  _showpage(anywheresoftware.b4a.objects.PanelWrapper _page) throws Exception{
// One page is visible when `_page` is one of the four panels; any other panel hides them all.
mostCurrent._pnlcontrol.setVisible(_page.getObject()==mostCurrent._pnlcontrol.getObject());
mostCurrent._pnlblecontrol.setVisible(_page.getObject()==mostCurrent._pnlblecontrol.getObject());
mostCurrent._pnlabout.setVisible(_page.getObject()==mostCurrent._pnlabout.getObject());
mostCurrent._pnlsettings.setVisible(_page.getObject()==mostCurrent._pnlsettings.getObject());
return "";
}
public static String  _showsetting(anywheresoftware.b4a.objects.ImageViewWrapper _img,boolean _enabled) throws Exception{
if (_enabled) {
// The bitmap is loaded from assets on every call.
_img.setBitmap(Common.LoadBitmap(anywheresoftware.b4a.objects.streams.File.getDirAssets(),"imgSettingOn.png").getObject());
}else {
_img.setBitmap(Common.LoadBitmap(anywheresoftware.b4a.objects.streams.File.getDirAssets(),"imgSettingOff.png").getObject());
};
return "";
}
public static String  _updategui() throws Exception{
java.util.List<Object> _info = null;
evcdevice._evcmonitordata _md = null;
// The flag is cleared before the refresh, so a device found during the refresh triggers another
// one.
if (bleservice._isnewbledevice) {
bleservice._isnewbledevice = Common.False;
_pnlble_refresh();
};
// Nothing from the unit is read while bleservice is not connected.
if (bleservice._isconnected==Common.False) {
return "";
};
// The first monitor frame completes a connect. Closing with Positive keeps ConnectTo from
// disconnecting, and then the page, last MAC, settings file and threshold widget are updated.
if (bleservice._evc._isfirstmonitor()) {
_closedialogconnectionprogress(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive);
_setconnectionstate(Common.True);
_lastmac = _connectingmac;
_savesettings();
_loadthr();
_loadselector();
};
if (bleservice._evc._getnewmodeavailable()) {
// The valve widget shows the mode the unit reports, not the one last touched.
mostCurrent._evccontrol._setmode(bleservice._evc._getmode());
};
if (bleservice._evc._getnewmonitordata()) {
_md = bleservice._evc._getmonitordata();
// The gauge takes the rpm, and the OBDX widget takes the id, flashing its activity mark only when
// the frame flags activity.
mostCurrent._evcgauge._setrpm(_md.rpm);
mostCurrent._obdxpair._setid(_md.obdxId);
if (_md.obdxActivity) {
mostCurrent._obdxpair._setactivity();
};
};
if (bleservice._evc._getnewevcinfo()) {
_info = bleservice._evc._getevcinfo().getObject();
// For example, the info values PBT1 and EVC.23.1A show as "PBT1 EVC.23.1A".
mostCurrent._lblevcfwver.setText(BA.ObjectToString(_info.get(0))+" "+BA.ObjectToString(_info.get(1)));
};
if (bleservice._evc._getupdatedthr()) {
_loadthr();
};
if (bleservice._evc._getupdatedselector()) {
_loadselector();
};
if (bleservice._evc._getobdxlistavailable()) {
// Opens the id picker every time the unit reports a list.
mostCurrent._showobdxlist();
};
return "";
}
}
