/*
 * Runs the app's Bluetooth LE link as an Android service: it scans for devices whose names start
 * with EVCII_, connects to one, passes received bytes to the evcdevice object and writes the data
 * that object produces. A timer set to 10 ms drives the work through _bleticktmr_tick, which
 * counts down the scan, connect and data-flush timeouts, starts a scan when idle and, once
 * connected, steps the device state machine and sends its output. BleManager2 callbacks change the
 * shared static flags that the tick reads. The main module is called only while _isactivityrunning
 * is true, and the Android lifecycle methods at the top hand control to the B4A runtime, which
 * raises service_create, service_start and service_destroy.
 */
package com.jalnelia.evcsport;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class bleservice extends Service {
	/**
	 * Receiver that starts this service for any broadcast it is registered for, passing the
	 * original intent along as the b4a_internal_intent extra.
	 */
	public static class bleservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (bleservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, bleservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs use it to reach the _main and
     * _service instances.
     */
    static bleservice mostCurrent;
	/**
	 * Created once per process on the first onCreate and kept after the service is destroyed, so
	 * later creations skip the one-time initialisation.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return bleservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // One-time process setup: it builds the runtime, runs main's process-global initialiser by
        // reflection and loads the sub table that handleStart later searches for service_start.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.jalnelia.evcsport", "com.jalnelia.evcsport.bleservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
			try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				// The service cannot run without its process globals, so a reflection failure is
				// rethrown rather than ignored.
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnelia.evcsport.bleservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise
        // onStartCommand queues the create and the start together.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (bleservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old onStart entry point is routed through onStartCommand so both paths share the
		// same start handling.
		onStartCommand(intent, 0, 0);
    }
	@Override
	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// When the helper does not run the start itself, a runnable is queued that raises
		// service_create and then the start, so create always comes before start on that path.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }) == false) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (bleservice) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate the service on its own after killing it; a
		// later start intent is needed.
		return android.app.Service.START_NOT_STICKY;
	}
    @Override

    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

    }
    /**
     * Finds service_start by reflection and passes the intent as a wrapper only when that sub
     * takes a parameter; _service_start below does, so that path is the one used.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (bleservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (bleservice) Destroy **");
        // service_destroy is raised while processBA.service still points here; only after that are
        // the references cleared.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients start the service instead.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _finelocationpermission = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _phonewake = null;
public static com.jalnelia.evcsport.evcdevice _evc = null;
public static anywheresoftware.b4a.objects.collections.List _lstbledevices = null;
public static anywheresoftware.b4a.objects.BleManager2 _blemanager = null;
public static String _serviceid = "";
public static String _charid = "";
/**
 * Every tick count in this file is a time in ms divided by this value, so it must stay positive;
 * with 0 the double division gives Infinity and the int cast turns it into Integer.MAX_VALUE.
 */
public static int _bleticktmrinterval = 0;
/**
 * _isconnected, _isconnectinprogress and _isscaninprogress choose the branch the tick sub takes,
 * checked in the order scan, connect, connected.
 */
public static boolean _isconnected = false;
public static boolean _isnewbledevice = false;
public static boolean _isactivityrunning = false;
public static boolean _isconnectinprogress = false;
public static boolean _isscaninprogress = false;
public static anywheresoftware.b4a.objects.Timer _bleticktmr = null;
public static int _bleticktmr_500mscnt = 0;
public static int _bleticktmr_100mscnt = 0;
/**
 * Timeout counters share one rule: -1 means off, a positive value is decremented once per
 * powered-on tick, and the tick acts on the one where it reaches 0.
 */
public static int _bleticktmr_scantimeoutcnt = 0;
public static int _bleticktmr_connecttimeoutcnt = 0;
public static int _initialdataflushedcnt = 0;
public b4a.example.dateutils _dateutils = null;
public com.jalnelia.evcsport.main _main = null;
public com.jalnelia.evcsport.appglobals _appglobals = null;
public com.jalnelia.evcsport.starter _starter = null;
public com.jalnelia.evcsport.xuiviewsutils _xuiviewsutils = null;
/**
 * Opens a connection to the given MAC; success arrives later through _blemanager_connected, and
 * failure is caught either here or by the 5 s tick timeout.
 */
public static String  _bleconnect(String _macstr) throws Exception{
if (_macstr!= null && (_macstr).equals("") == false) { 
// Scanning is stopped first because the tick checks _isscaninprogress before _isconnectinprogress;
// a scan left running would keep the connect timeout from ever being checked.
_blestopscan();
anywheresoftware.b4a.keywords.Common.LogImpl("64718597",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Connecting to "+_macstr,0);
try { 
_isconnectinprogress = anywheresoftware.b4a.keywords.Common.True;
// Connect timeout of 5 s, counted in timer ticks
_bleticktmr_connecttimeoutcnt = (int) (5000.0/(double)_bleticktmrinterval);
_blemanager.Connect(_macstr);
 } 
       catch (Exception e11) {
			processBA.setLastException(e11); 
// Clearing the flag here keeps the tick from running a timeout for a connect that never started.
_isconnectinprogress = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("64718604",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718605",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+_macstr,0);
if (_isactivityrunning==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"closeDialogConnectionProgress",anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Cancel);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("64718594",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Attempted to connect with null ID",0);
 };
return "";
}
/**
 * Does not clear _isconnected; that happens in _blemanager_disconnected, and callers that cannot
 * wait for that callback clear it themselves.
 */
public static String  _bledisconnect() throws Exception{
_blemanager.Disconnect();
_isconnectinprogress = anywheresoftware.b4a.keywords.Common.False;
// Turn off the connect timeout
_bleticktmr_connecttimeoutcnt = -1;
return "";
}
/**
 * Connected callback; _services holds the service ids found on the device, and each is read once
 * so its current values reach _blemanager_dataavailable.
 */
public static String  _blemanager_connected(anywheresoftware.b4a.objects.collections.List _services) throws Exception{
int _i = 0;
String _command = "";
// A repeated callback is only logged, so the partial wake lock is taken once per connection and
// released once in _blemanager_disconnected.
if (_isconnected==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("64849666",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Connected.",0);
_isconnected = anywheresoftware.b4a.keywords.Common.True;
// Keep the CPU running while connected
_phonewake.PartialLock(processBA);
_isconnectinprogress = anywheresoftware.b4a.keywords.Common.False;
_bleticktmr_connecttimeoutcnt = -1;
// Wait 1 s (in timer ticks) for old data to be flushed before starting the state machine
_initialdataflushedcnt = (int) (1000.0/(double)_bleticktmrinterval);
{
final int step5 = 1;
final int limit5 = _services.getSize()-1;
_i = 0 ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_command = BA.ObjectToString(_services.Get(_i));
anywheresoftware.b4a.keywords.Common.LogImpl("64849675",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+_command,0);
_blemanager.ReadData(_command);
 }
};
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("64849679",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Entered BLE Connected Callback when already connected.",0);
 };
return "";
}
/**
 * Each characteristic's bytes go to _evc in the order of the map's keys; the _serviceid parameter
 * hides the static field of the same name inside this method.
 */
public static String  _blemanager_dataavailable(String _serviceid,anywheresoftware.b4a.objects.collections.Map _msgmap) throws Exception{
anywheresoftware.b4a.BA.IterableList _l = null;
int _i = 0;
byte[] _data = null;
_l = _msgmap.Keys();
{
final int step2 = 1;
final int limit2 = _l.getSize()-1;
_i = 0 ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_data = (byte[])(_msgmap.Get(BA.ObjectToString(_l.Get(_i))));
_evc._newrxdata(_data);
 }
};
return "";
}
/**
 * Called for each advertisement seen during a scan started by _blestartscan; advinfo and rssi are
 * not used.
 */
public static String  _blemanager_devicefound(String _devicename,String _deviceid,anywheresoftware.b4a.objects.collections.Map _advinfo,double _rssi) throws Exception{
com.jalnelia.evcsport.main._bledevice _tempbledevice = null;
int _i = 0;
// Only EVC devices are listed
if (_devicename.startsWith("EVCII_")) { 
// The scan reports a device repeatedly; a MAC already in the list is not added again.
for (_i = 0; _i < _lstbledevices.getSize(); _i++) {
if ((((com.jalnelia.evcsport.main._bledevice)(_lstbledevices.Get(_i))).strMAC).equals(_deviceid)) { 
return "";
};
}
_tempbledevice = new com.jalnelia.evcsport.main._bledevice();
_tempbledevice.Initialize();
_tempbledevice.strName = _devicename;
_tempbledevice.strMAC = _deviceid;
// The list is emptied only on disconnect.
_lstbledevices.Add(_tempbledevice);
// Set when a new device is added; _service_create sets it back to false.
_isnewbledevice = anywheresoftware.b4a.keywords.Common.True;
if (_isactivityrunning) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"updateGUI");
 };
 };
return "";
}
/**
 * Resets every link flag, so on the next tick the state check finds nothing in progress and a new
 * scan starts.
 */
public static String  _blemanager_disconnected() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("64915201",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Disconnected.",0);
// Allow the phone to sleep again
_phonewake.ReleasePartialLock();
_isconnected = anywheresoftware.b4a.keywords.Common.False;
_isscaninprogress = anywheresoftware.b4a.keywords.Common.False;
_isconnectinprogress = anywheresoftware.b4a.keywords.Common.False;
_evc._hasdisconnected();
_lstbledevices.Clear();
if (_isactivityrunning==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"SetConnectionState",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Holds no code; the Bluetooth power state is polled on each tick instead.
 */
public static String  _blemanager_statechanged(int _state) throws Exception{
return "";
}
/**
 * Sends up to 20 bytes of _data to the ffe1 characteristic; _len must not exceed _data.length,
 * since the copy reads _data up to _len - 1.
 */
public static String  _blesenddata(byte[] _data,int _len) throws Exception{
byte[] _sdata = null;
int _i = 0;
// Writes are also refused while the device waits to be disconnected, so no new data goes out
// during that wait.
if (_isconnected==anywheresoftware.b4a.keywords.Common.True && _evc._iswaitingfordisconnect()==anywheresoftware.b4a.keywords.Common.False) { 
if (_len<1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("64980743",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Tried to send data with size of 0 bytes or negative",0);
 }else {
// A single write carries at most 20 bytes
if (_len>20) { 
anywheresoftware.b4a.keywords.Common.LogImpl("64980747",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Tried to send data with size greater than 20 bytes",0);
_len = 20;
 };
// Only the first _len bytes are copied; for example _len 25 is cut to 20 and bytes 0 to 19 are
// sent.
_sdata = new byte[_len];
{
final int step9 = 1;
final int limit9 = _sdata.length-1;
_i = 0 ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_sdata[_i] = _data[_i];
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("64980757",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - TX: "+_comdatatostring(_sdata),0);
try { 
_blemanager.WriteData(_serviceid,_charid,_sdata);
// Notifications are turned on for the same characteristic after each write, so the device's
// replies come back through _blemanager_dataavailable.
_blemanager.SetNotify(_serviceid,_charid,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e13) {
			processBA.setLastException(e13); 
anywheresoftware.b4a.keywords.Common.LogImpl("64980763",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
anywheresoftware.b4a.keywords.Common.LogImpl("64980764",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - There was an error during transmission. Disconnect.",0);
if (_isactivityrunning==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"showDialogTxError");
 };
// A failed write ends the link: it disconnects, clears the connection flags and the device list,
// and tells main the state is disconnected without waiting for the callback.
_bledisconnect();
anywheresoftware.b4a.keywords.Common.LogImpl("64980768",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Re-Init BLE Module",0);
_isconnected = anywheresoftware.b4a.keywords.Common.False;
_evc._hasdisconnected();
_lstbledevices.Clear();
if (_isactivityrunning==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"SetConnectionState",anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("64980739",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Attempted write to BLE while Disconnected",0);
 };
return "";
}
/**
 * Without fine location permission nothing happens and no flag is set, so the idle branch of the
 * tick calls this again on the next tick.
 */
public static String  _blestartscan() throws Exception{
if (_finelocationpermission.Check(_finelocationpermission.PERMISSION_ACCESS_FINE_LOCATION)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("64587523",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Start Scan",0);
// Scan timeout of 6 s, counted in timer ticks
_bleticktmr_scantimeoutcnt = (int) (6000.0/(double)_bleticktmrinterval);
try { 
if (_isactivityrunning==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"PnlBle_Refresh");
 };
// The scan is filtered to the ffe0 service and allows duplicates, which is why
// _blemanager_devicefound skips MACs already in the list.
_blemanager.Scan2(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_serviceid}),anywheresoftware.b4a.keywords.Common.True);
// Set only after Scan2 returns; if Scan2 throws, the flag stays false and a later tick retries.
_isscaninprogress = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e9) {
			processBA.setLastException(e9); 
anywheresoftware.b4a.keywords.Common.LogImpl("64587530",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
// When the failure came from Bluetooth being off, any pending link and scan are dropped.
if (mostCurrent._main._blemodule.IsEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("64587532",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Disconnected after Bluetooth Turn off.",0);
_bledisconnect();
_blestopscan();
 };
 };
 };
return "";
}
public static String  _blestopscan() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("64653057",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Stop Scanning",0);
_blemanager.StopScan();
// Turn off the scan timeout
_bleticktmr_scantimeoutcnt = -1;
// Clearing the flag moves the tick out of its scan branch on the next tick.
_isscaninprogress = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static void  _bleticktmr_tick() throws Exception{
// Each timer tick starts a new resumable instance; it runs synchronously until it reaches WaitFor,
// and it is null because the states use only static fields.
new ResumableSub_BleTickTmr_tick(null).resume(processBA, null);
}
// Periodic BLE housekeeping; runs as a resumable sub so it can wait for the device's TX data
public static class ResumableSub_BleTickTmr_tick extends BA.ResumableSub {
byte[] _data = null;
com.jalnelia.evcsport.bleservice parent;
public ResumableSub_BleTickTmr_tick(com.jalnelia.evcsport.bleservice parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (this.state) {
            case -1:
return;
case 0:
this.state = 1;
continue;
case 1:
this.state = 92;
// While Bluetooth is not powered on, a tick only shows the Bluetooth dialog and skips all
// countdowns, so timeouts pause until power returns.
if (_blemanager.getState()!=_blemanager.STATE_POWERED_ON) { 
this.state = 3;
continue;
}
this.state = 11;
continue;
case 3:
this.state = 4;
continue;
case 4:
this.state = 9;
if (_isactivityrunning) { 
this.state = 6;
}
continue;
case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"showDialogBluetoothRequired");
continue;
case 9:
this.state = 92;
continue;
case 11:
this.state = 12;
continue;
case 12:
this.state = 17;
// Counters are decremented before the branch checks below, so a timeout that reaches 0 is acted on
// in the same tick.
if (_bleticktmr_500mscnt>0) { 
this.state = 14;
}
continue;
case 14:
this.state = 17;
_bleticktmr_500mscnt = _bleticktmr_500mscnt-1;
continue;
case 17:
this.state = 18;
continue;
case 18:
this.state = 23;
if (_bleticktmr_100mscnt>0) { 
this.state = 20;
}
continue;
case 20:
this.state = 23;
_bleticktmr_100mscnt = _bleticktmr_100mscnt-1;
continue;
case 23:
this.state = 24;
continue;
case 24:
this.state = 29;
if (_bleticktmr_scantimeoutcnt>0) { 
this.state = 26;
}
continue;
case 26:
this.state = 29;
_bleticktmr_scantimeoutcnt = _bleticktmr_scantimeoutcnt-1;
continue;
case 29:
this.state = 30;
continue;
case 30:
this.state = 35;
if (_bleticktmr_connecttimeoutcnt>0) { 
this.state = 32;
}
continue;
case 32:
this.state = 35;
_bleticktmr_connecttimeoutcnt = _bleticktmr_connecttimeoutcnt-1;
continue;
case 35:
this.state = 36;
continue;
case 36:
this.state = 41;
if (_initialdataflushedcnt>0) { 
this.state = 38;
}
continue;
case 38:
this.state = 41;
_initialdataflushedcnt = _initialdataflushedcnt-1;
continue;
case 41:
this.state = 42;
continue;
case 42:
this.state = 91;
// Only one branch runs per tick, in the order scan, connect, connected, idle; this is why
// _bleconnect stops any scan first.
if (_isscaninprogress) { 
this.state = 44;
continue;
}
if (_isconnectinprogress) { 
this.state = 50;
continue;
}
if (_isconnected) { 
this.state = 60;
continue;
}
// Neither scanning, connecting nor connected: start a new scan
this.state = 90;
continue;
case 44:
this.state = 45;
continue;
case 45:
this.state = 48;
// After 600 ticks the scan stops; _blestopscan sets the counter to -1, so this fires once per
// scan.
if (_bleticktmr_scantimeoutcnt==0) { 
this.state = 47;
}
continue;
case 47:
this.state = 48;
_blestopscan();
continue;
case 48:
this.state = 91;
continue;
case 50:
this.state = 51;
continue;
case 51:
this.state = 58;
// After 500 ticks without a Connected callback the attempt is dropped and main's progress dialog
// is closed with Cancel.
if (_bleticktmr_connecttimeoutcnt==0) { 
this.state = 53;
}
continue;
case 53:
this.state = 54;
_bledisconnect();
_isconnected = anywheresoftware.b4a.keywords.Common.False;
continue;
case 54:
this.state = 57;
if (_isactivityrunning) { 
this.state = 56;
}
continue;
case 56:
this.state = 57;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"closeDialogConnectionProgress",anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Cancel);
continue;
case 57:
this.state = 58;
anywheresoftware.b4a.keywords.Common.LogImpl("65373977",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Connect Timeout. Stop Trying To Connect",0);
continue;
case 58:
this.state = 91;
continue;
case 60:
this.state = 61;
continue;
case 61:
this.state = 88;
// Old data has been flushed: start the device state machine
if (_initialdataflushedcnt==0) { 
this.state = 63;
continue;
}
// While the device waits for a disconnect, the connected branch only disconnects.
if (_evc._iswaitingfordisconnect()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 65;
continue;
}
this.state = 75;
continue;
case 63:
this.state = 88;
_initialdataflushedcnt = -1;
_evc._initfsm();
continue;
case 65:
this.state = 66;
continue;
case 66:
this.state = 69;
// The 100 ms counter is reloaded with 100 / 10 = 10 when it runs out, so _newmonitor runs every
// 10th tick while _fsmstep runs on every tick.
if (_bleticktmr_100mscnt<=0) { 
this.state = 68;
}
continue;
case 68:
this.state = 69;
_bleticktmr_100mscnt = (int) ((100/(double)_bleticktmrinterval));
_evc._newmonitor();
continue;
case 69:
this.state = 70;
_evc._fsmstep();
continue;
case 70:
this.state = 73;
if (_evc._hasdatatosend()) { 
this.state = 72;
}
continue;
case 72:
// The sub suspends here until the complete event of the object returned by _gettxdata is raised;
// resume then continues at state 93 with the bytes in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _evc._gettxdata());
this.state = 93;
// Returning ends this call of resume; the runtime calls it again when the event arrives, and later
// timer ticks run their own instances in the meantime.
return;
case 73:
this.state = 76;
if (_evc._iswaitingfordisconnect()) { 
this.state = 75;
}
continue;
case 75:
this.state = 76;
// Reached on the tick where the step above began the wait, and from state 61 when the wait began
// between ticks (a reply handled in _blemanager_dataavailable).
_bledisconnect();
continue;
case 76:
this.state = 85;
// main's updateGUI is called only when the device reports that the display needs updating and main
// is running.
if (_evc._getupdategui()) { 
this.state = 78;
}
continue;
case 78:
this.state = 79;
continue;
case 79:
this.state = 84;
if (_isactivityrunning) { 
this.state = 81;
}
continue;
case 81:
this.state = 84;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"updateGUI");
continue;
case 84:
this.state = 85;
continue;
case 85:
this.state = 88;
continue;
case 87:
this.state = 88;
continue;
case 88:
this.state = 91;
continue;
case 90:
this.state = 91;
// Idle branch: nothing is in progress and nothing is connected, so a scan is started, at most once
// per tick.
_blestartscan();
continue;
case 91:
this.state = 92;
continue;
case 92:
this.state = -1;
continue;
case 93:
this.state = 73;
// result[0] holds the bytes delivered by the complete event; all of them are passed on, and
// _blesenddata keeps at most 20.
_data = (byte[]) result[0];
_blesenddata(_data,_data.length);
continue;
default:
continue;
        }
    }
}
}
/**
 * Example: bytes {1, -1} become "1.255", since And with 255 turns the signed byte -1 into 255.
 */
public static String  _comdatatostring(byte[] _data) throws Exception{
String _outstring = "";
int _i = 0;
// Bytes as unsigned decimal values separated by dots
_outstring = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.And(_data[0],255));
{
final int step2 = 1;
final int limit2 = _data.length-1;
_i = 1 ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_outstring = _outstring+"."+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.And(_data[_i],255));
 }
};
return _outstring;
}
/**
 * Holds no code; the complete event's result is taken by the WaitFor in the tick sub, which
 * resumes at state 93.
 */
public static void  _complete(byte[] _result) throws Exception{
}
/**
 * Sets every process global to its starting value; the counters start at 0 here and
 * _service_create then sets the three timeouts to -1 before the timer runs.
 */
public static String  _process_globals() throws Exception{
_finelocationpermission = new anywheresoftware.b4a.objects.RuntimePermissions();
_phonewake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_evc = new com.jalnelia.evcsport.evcdevice();
_lstbledevices = new anywheresoftware.b4a.objects.collections.List();
_blemanager = new anywheresoftware.b4a.objects.BleManager2();
_serviceid = "";
_charid = "";
// Tick timer interval in ms
_bleticktmrinterval = 10;
_isconnected = false;
_isnewbledevice = false;
_isactivityrunning = false;
_isconnectinprogress = false;
_isscaninprogress = false;
_bleticktmr = new anywheresoftware.b4a.objects.Timer();
_bleticktmr_500mscnt = 0;
_bleticktmr_100mscnt = 0;
_bleticktmr_scantimeoutcnt = 0;
_bleticktmr_connecttimeoutcnt = 0;
_initialdataflushedcnt = 0;
return "";
}
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("64390914",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - BLEService Variable Initialization",0);
_isconnected = anywheresoftware.b4a.keywords.Common.False;
_isscaninprogress = anywheresoftware.b4a.keywords.Common.False;
_isconnectinprogress = anywheresoftware.b4a.keywords.Common.False;
// With a 10 ms interval this is 50 ticks for 500 ms and 10 ticks for 100 ms.
_bleticktmr_500mscnt = (int) (500/(double)_bleticktmrinterval);
_bleticktmr_100mscnt = (int) (100/(double)_bleticktmrinterval);
_bleticktmr_scantimeoutcnt = -1;
_bleticktmr_connecttimeoutcnt = -1;
_initialdataflushedcnt = -1;
// Both UUIDs are expanded once here and reused for the scan filter, writes and notifications.
_serviceid = _uuid("ffe0");
_charid = _uuid("ffe1");
_lstbledevices.Initialize();
_isnewbledevice = anywheresoftware.b4a.keywords.Common.False;
// The event prefix BleManager links the manager's callbacks to the _blemanager_ subs above.
_blemanager.Initialize(processBA,"BleManager");
_evc._initialize(processBA);
// Taken from main once at creation; after this the flag guards each call into main.
_isactivityrunning = mostCurrent._main._isappinitialized;
if (_blemanager.getState()==_blemanager.STATE_POWERED_OFF) { 
anywheresoftware.b4a.keywords.Common.LogImpl("64390940",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Bluetooth must be enabled",0);
if (_isactivityrunning==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"showDialogBluetoothRequired");
 };
if (_isactivityrunning==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"showDialogLocationRequired");
 };
 };
// The timer starts last, after the manager, the device object and all counters are ready, because
// its first tick reads all of them.
_bleticktmr.Initialize(processBA,"BleTickTmr",(long) (_bleticktmrinterval));
_bleticktmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// When main still reports a connection, it is dropped so this service starts from a clean state.
if (mostCurrent._main._isbleconnected) { 
_bledisconnect();};
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Each start only ends automatic foreground mode; the BLE work itself runs from the timer armed in
// _service_create.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _uuid(String _shortcode) throws Exception{
// Expands a 16-bit UUID to the full Bluetooth base UUID
return "0000"+_shortcode.toLowerCase()+"-0000-1000-8000-00805f9b34fb";
}
}
