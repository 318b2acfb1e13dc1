/*
 * Runs the serial exchange with an EVC unit as a polled state machine and decodes the unit's
 * replies into fields that callers read. Callers set request flags or queue work: ping, mode
 * changes, monitor, the OBDX list, pairing, and setup writes through the devicecom FIFO. Each
 * _fsmstep call advances one state: IDLE picks the highest-priority pending item, a REQUEST state
 * sends one message through _sercom, and the matching WAITFOR state polls a flag that _newrxdata
 * sets when a valid reply arrives. Timeouts and retries are counted in steps. Many getters clear
 * their flag when read, and _initialize must run before stepping.
 */
package com.jalnelia.evcsport;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class evcdevice extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Map from sub name to method, shared by all instances and filled once by the first
	 * innerInitialize.
	 */
	private static HashMap<String, Method> htSubs;

	/**
	 * Initialize only zeroes these; _class_globals assigns the values that _curevcid is compared
	 * against.
	 */
	public static class _evcidtype {
		public boolean IsInitialized;
		public byte NONE;
		public byte EVC;
		
		public void Initialize() {
			IsInitialized = true;
			NONE = 0;
			EVC = 0;
		}
		
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	
	/**
	 * _class_globals numbers the states 0 to 15 in declaration order, and both _fsmstatetostring
	 * and the dispatch in ResumableSub_FSMStep match on those values.
	 */
	public static class _evcfsmstatestype {
		public boolean IsInitialized;
		public byte INIT;
		public byte IDLE;
		public byte REQUESTPING;
		public byte WAITFORPING;
		public byte REQUESTNEWMODE;
		public byte WAITFORNEWMODE;
		public byte REQUESTMONITOR;
		public byte WAITFORMONITOR;
		public byte REQUESTSETUPWRITE;
		public byte WAITFORSETUPWRITE;
		public byte REQUESTOBDXLIST;
		public byte WAITFOROBDXLIST;
		public byte REQUESTOBDXPAIR;
		public byte WAITFOROBDXPAIR;
		public byte REQUESTSETUPUPDATE;
		public byte WAITFORSETUPUPDATE;
		
		public void Initialize() {
			IsInitialized = true;
			INIT = 0;
			IDLE = 0;
			REQUESTPING = 0;
			WAITFORPING = 0;
			REQUESTNEWMODE = 0;
			WAITFORNEWMODE = 0;
			REQUESTMONITOR = 0;
			WAITFORMONITOR = 0;
			REQUESTSETUPWRITE = 0;
			WAITFORSETUPWRITE = 0;
			REQUESTOBDXLIST = 0;
			WAITFOROBDXLIST = 0;
			REQUESTOBDXPAIR = 0;
			WAITFOROBDXPAIR = 0;
			REQUESTSETUPUPDATE = 0;
			WAITFORSETUPUPDATE = 0;
		}
		
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	
	/**
	 * Holds the latest decoded monitor reply. A value of -1 means "not received yet" for rpm,
	 * speed, tps, the three thresholds and mode. For rpm, speed and tps it also means the unit
	 * flagged the value invalid.
	 */
	public static class _evcmonitordata {
		public boolean IsInitialized;
		public byte dipSwitch;
		public int mode;
		public float rpm;
		public float RpmThr;
		public float speed;
		public float SpeedThr;
		public float tps;
		public float TpsThr;
		public int obdxId;
		public int obdSelector;
		public boolean obdxActivity;
		
		public void Initialize() {
			IsInitialized = true;
			dipSwitch = 0;
			mode = 0;
			rpm = 0;
			RpmThr = 0;
			speed = 0;
			SpeedThr = 0;
			tps = 0;
			TpsThr = 0;
			obdxId = 0;
			obdSelector = 0;
			obdxActivity = false;
		}
		
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	
	/**
	 * One slot of the four-entry OBDX list, holding a 16-bit id and a timeout stored from a signed
	 * byte.
	 */
	public static class _obdxlistentry {
		public boolean IsInitialized;
		public int id;
		public int timeout;
		
		public void Initialize() {
			IsInitialized = true;
			id = 0;
			timeout = 0;
		}
		
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public Common __c = null;
	public _evcidtype _evcid = null;
	public _evcfsmstatestype _fsmstates = null;
	/**
	 * _fsm_cs is the state whose handler runs. _fsm_ns is what that handler returned, and it
	 * becomes current at the start of the next step.
	 */
	public byte _fsm_cs = 0;
	public byte _fsm_ns = 0;
	public boolean _isinitialized = false;
	/**
	 * Set when the link should be dropped, either for an unsupported unit or when retries run out;
	 * only _hasdisconnected clears it.
	 */
	public boolean _waitfordisconnect = false;
	/**
	 * Held true while a step runs, so overlapping _fsmstep calls return at once.
	 */
	public boolean _blockfsmentry = false;
	/**
	 * The _requested* flags mark pending work that _fsm_idle picks up. The _hasreceived/_has*
	 * reply flags below are set by _newrxdata and polled by the WAITFOR states.
	 */
	public boolean _requestedping = false;
	public boolean _requestedmonitor = false;
	public boolean _requestedobdxlist = false;
	public boolean _requestedobdxpair = false;
	public boolean _requestedsetupupdate = false;
	public boolean _hasreceivedping = false;
	public boolean _hasreceivedmonitor = false;
	public boolean _hassetnewmode = false;
	public boolean _hasreceivedobdxlist = false;
	public boolean _haspairedwithobdx = false;
	public boolean _hassentsetupdata = false;
	public boolean _hasupdatedsetup = false;
	/**
	 * True from the moment IDLE commits to a request until its WAITFOR state sees the reply, or
	 * until a timeout lets a retry start.
	 */
	public boolean _cominprogress = false;
	public boolean _hastoupdatemaingui = false;
	/**
	 * One-shot notifications for the caller; each matching getter returns its flag and clears it.
	 */
	public boolean _hasnewevcinfo = false;
	public boolean _hasnewmonitordata = false;
	public boolean _hasnewmode = false;
	public boolean _hasnewobdxlist = false;
	public boolean _hasupdatedthr = false;
	public boolean _hasupdatedselector = false;
	public devicecom _sercom = null;
	/**
	 * Attempts left for the current exchange, or -1 when none is pending. _msgtxtimeout counts the
	 * steps left before a retry, or is -1 when no timer runs.
	 */
	public int _msgtxretrycnt = 0;
	public int _msgtxtimeout = 0;
	public devicecom._setupwritefifoentry _setupdatatowrite = null;
	/**
	 * _fsm_init sets _firstmonitorarmed, so the first monitor reply afterwards raises
	 * _firstmonitor exactly once.
	 */
	public boolean _firstmonitorarmed = false;
	public boolean _firstmonitor = false;
	public _evcmonitordata _curmonitordata = null;
	/**
	 * Always four slots, each allocated in _class_globals, because _fsm_init and _newrxdata index
	 * them directly.
	 */
	public _obdxlistentry[] _curobdxlist = null;
	/**
	 * The id to pair with, or -1 for none; _fsm_requestobdxpair accepts only 0 to 0xffff.
	 */
	public int _newobdxid = 0;
	public byte _curevcid = 0;
	public byte _curevchwver = 0;
	public byte _curevcfwtype = 0;
	public byte _curevcfwver = 0;
	/**
	 * FIFO of requested modes. The head is sent, and it is removed only after the unit
	 * acknowledges it.
	 */
	public List _lstnewmode = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public appglobals _appglobals = null;
	public bleservice _bleservice = null;
	public starter _starter = null;
	public xuiviewsutils _xuiviewsutils = null;

/**
 * Creates the BA context once per instance and loads the sub table into the shared static map on
 * first use. It then runs _class_globals, which resets every field.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "com.jalnelia.evcsport.evcdevice");
        if (htSubs == null) {
            this.ba.loadHtSubs(this.getClass());
            htSubs = this.ba.htSubs;
        }
    }
    // In shell mode _class_globals is called by reflection; otherwise it is raised as an event.
    if (BA.isShellModeRuntimeCheck(this.ba)) 
		this.getClass().getMethod("_class_globals", evcdevice.class).invoke(this, new Object[] {null});
    else
        this.ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Appends to the FIFO. IDLE serves the modes in order, after any pending ping.
 */
public String  _changemode(int _req) throws Exception{
_lstnewmode.Add(_req);
return "";
}
/**
 * Rebuilds every field from scratch. innerInitialize calls it, so any state held before
 * _initialize is lost.
 */
public String  _class_globals() throws Exception{
_evcid = new evcdevice._evcidtype();
_evcid.NONE = 0;
_evcid.EVC = -20;
_fsmstates = new evcdevice._evcfsmstatestype();
// These are the numbers that _fsm_cs and _fsm_ns carry.
_fsmstates.INIT = 0;
_fsmstates.IDLE = 1;
_fsmstates.REQUESTPING = 2;
_fsmstates.WAITFORPING = 3;
_fsmstates.REQUESTNEWMODE = 4;
_fsmstates.WAITFORNEWMODE = 5;
_fsmstates.REQUESTMONITOR = 6;
_fsmstates.WAITFORMONITOR = 7;
_fsmstates.REQUESTSETUPWRITE = 8;
_fsmstates.WAITFORSETUPWRITE = 9;
_fsmstates.REQUESTOBDXLIST = 10;
_fsmstates.WAITFOROBDXLIST = 11;
_fsmstates.REQUESTOBDXPAIR = 12;
_fsmstates.WAITFOROBDXPAIR = 13;
_fsmstates.REQUESTSETUPUPDATE = 14;
_fsmstates.WAITFORSETUPUPDATE = 15;
_fsm_cs = 0;
_fsm_ns = 0;
_isinitialized = false;
_waitfordisconnect = false;
_blockfsmentry = false;
_requestedping = false;
_requestedmonitor = false;
_requestedobdxlist = false;
_requestedobdxpair = false;
_requestedsetupupdate = false;
_hasreceivedping = false;
_hasreceivedmonitor = false;
_hassetnewmode = false;
_hasreceivedobdxlist = false;
_haspairedwithobdx = false;
_hassentsetupdata = false;
_hasupdatedsetup = false;
_cominprogress = false;
_hastoupdatemaingui = false;
_hasnewevcinfo = false;
_hasnewmonitordata = false;
_hasnewmode = false;
_hasnewobdxlist = false;
_hasupdatedthr = false;
_hasupdatedselector = false;
_sercom = new devicecom();
// -1 marks that no exchange is in progress; _fsm_idle loads a fresh count of 2 only when it sees a
// negative value.
_msgtxretrycnt = -1;
_msgtxtimeout = -1;
_setupdatatowrite = new devicecom._setupwritefifoentry();
_firstmonitorarmed = false;
_firstmonitor = false;
_curmonitordata = new evcdevice._evcmonitordata();
_curobdxlist = new evcdevice._obdxlistentry[4];
{
int d0 = _curobdxlist.length;
for (int i0 = 0;i0 < d0;i0++) {
_curobdxlist[i0] = new evcdevice._obdxlistentry();
}
}
_newobdxid = 0;
_curevcid = 0;
_curevchwver = 0;
_curevcfwtype = 0;
_curevcfwver = 0;
_lstnewmode = new List();
return "";
}
/**
 * Acts only when no exchange is active. It arms the counters, then returns the REQUEST state of
 * the first pending item; if nothing is pending it undoes the arming and stays IDLE. A count that
 * is already non-negative is kept, so a retry started after a timeout reuses the reduced count.
 */
public byte  _fsm_idle() throws Exception{
if (!_cominprogress) { 
_cominprogress = true;
if (_msgtxretrycnt<0) { 
_msgtxretrycnt = 2;}
// The exchange times out after 50 calls of _fsmstep.
_msgtxtimeout = 50;
// pending requests are served in order of priority
if (_requestedping) { 
return _fsmstates.REQUESTPING;
}
if (_lstnewmode.getSize()>0) { 
return _fsmstates.REQUESTNEWMODE;
}
if (_requestedobdxlist) { 
return _fsmstates.REQUESTOBDXLIST;
}
if (_requestedobdxpair) { 
return _fsmstates.REQUESTOBDXPAIR;
}
if (_sercom._isnewsetuptowrite()) { 
return _fsmstates.REQUESTSETUPWRITE;
}
if (_requestedsetupupdate) { 
return _fsmstates.REQUESTSETUPUPDATE;
}
if (_requestedmonitor) { 
return _fsmstates.REQUESTMONITOR;
}
// Restoring the idle markers keeps the timeout logic in _fsmstep switched off.
_msgtxretrycnt = -1;
_msgtxtimeout = -1;
_cominprogress = false;
}
return _fsmstates.IDLE;
}
/**
 * Clears the link buffers, all flags and the cached data, then queues a ping so that the first
 * exchange identifies the unit.
 */
public byte  _fsm_init() throws Exception{
_sercom._flushrxbuffer();
_sercom._flushtxbuffer();
_msgtxretrycnt = -1;
_msgtxtimeout = -1;
_cominprogress = false;
_blockfsmentry = false;
_requestedping = false;
_requestedmonitor = false;
_requestedobdxlist = false;
_requestedobdxpair = false;
_requestedsetupupdate = false;
_hasreceivedping = false;
_hasreceivedmonitor = false;
_hassetnewmode = false;
_hassentsetupdata = false;
_hasreceivedobdxlist = false;
_haspairedwithobdx = false;
_hasupdatedsetup = false;
_cominprogress = false;
_hasnewevcinfo = false;
_hasnewmode = false;
_hasnewmonitordata = false;
_hasnewobdxlist = false;
_hasupdatedthr = false;
_hasupdatedselector = false;
_setupdatatowrite.Initialize();
_firstmonitorarmed = true;
_firstmonitor = false;
_curmonitordata.Initialize();
// -1 marks readings that have not been received yet.
_curmonitordata.rpm = -1;
_curmonitordata.speed = -1;
_curmonitordata.tps = -1;
_curmonitordata.RpmThr = -1;
_curmonitordata.SpeedThr = -1;
_curmonitordata.TpsThr = -1;
_curmonitordata.mode = -1;
_curobdxlist[0].Initialize();
_curobdxlist[1].Initialize();
_curobdxlist[2].Initialize();
_curobdxlist[3].Initialize();
_newobdxid = -1;
_lstnewmode.Initialize();
_curevcid = _evcid.NONE;
_curevchwver = 0;
_curevcfwtype = 0;
_curevcfwver = 0;
// Ping has the highest priority, so the next IDLE step sends it before anything else.
_requestedping = true;
return _fsmstates.IDLE;
}
/**
 * Each REQUEST state clears its reply flag before queueing its message, so a reply that arrived
 * earlier cannot satisfy the new wait.
 */
public byte  _fsm_requestmonitor() throws Exception{
_hasreceivedmonitor = false;
_sercom._puttxdata(_sercom._getmonitor6msg());
return _fsmstates.WAITFORMONITOR;
}
public byte  _fsm_requestnewmode() throws Exception{
_hassetnewmode = false;
// Sends the head of the mode FIFO without removing it, so a retry resends the same mode. The value
// is narrowed to a byte.
_sercom._puttxdata(_sercom._remotesetmsg((byte) (0x00),(byte) (0x00),(byte) (0x00),(byte) (int) (BA.ObjectToNumber(_lstnewmode.Get(0)))));
return _fsmstates.WAITFORNEWMODE;
}
public byte  _fsm_requestobdxlist() throws Exception{
_hasreceivedobdxlist = false;
_sercom._puttxdata(_sercom._getobdxlistmsg());
return _fsmstates.WAITFOROBDXLIST;
}
public byte  _fsm_requestobdxpair() throws Exception{
byte _ns = 0;
_haspairedwithobdx = false;
// An out-of-range id drops the request and returns to IDLE without sending. This includes the -1
// left by INIT or by a finished pairing.
if ((_newobdxid>=0 && _newobdxid<=0xffff)) { 
_sercom._puttxdata(_sercom._obdxpairmsg(_newobdxid));
_ns = _fsmstates.WAITFOROBDXPAIR;
 }else {
_requestedobdxpair = false;
_ns = _fsmstates.IDLE;
 }
return _ns;
}
public byte  _fsm_requestping() throws Exception{
_hasreceivedping = false;
_sercom._puttxdata(_sercom._getdevicepingmsg());
return _fsmstates.WAITFORPING;
}
public byte  _fsm_requestsetupupdate() throws Exception{
_hasupdatedsetup = false;
_sercom._puttxdata(_sercom._getsetupupdatemsg());
return _fsmstates.WAITFORSETUPUPDATE;
}
/**
 * Waits for devicecom to hand over the next FIFO entry, then sends it if its address is
 * non-negative. The resumable's result is the next state: WAITFORSETUPWRITE or IDLE.
 */
public Common.ResumableSubWrapper  _fsm_requestsetupwrite() throws Exception{
ResumableSub_fsm_requestSetupWrite rsub = new ResumableSub_fsm_requestSetupWrite(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_fsm_requestSetupWrite extends BA.ResumableSub {
public ResumableSub_fsm_requestSetupWrite(evcdevice parent) {
this.parent = parent;
}
evcdevice parent;
devicecom._setupwritefifoentry _data = null;

/**
 * State 0 starts the wait, 7 stores the entry, 1 chooses by address, 3 sends, 5 skips, and 6 and
 * -1 finish.
 */
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
parent._hassentsetupdata = false;
Common.WaitFor("complete", ba, this, parent._sercom._newsetuptowrite());
this.state = 7;
return;

case 1:
// A negative address means there is no write to perform.
if (_data.address >= 0) {
this.state = 3;
}
else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
parent._sercom._puttxdata(parent._sercom._setupwritemsg(_data.address,_data.data0));
Common.ReturnFromResumableSub(this, parent._fsmstates.WAITFORSETUPWRITE);
return;

case 5:
this.state = 6;
Common.ReturnFromResumableSub(this, parent._fsmstates.IDLE);
return;

case 6:
this.state = -1;
continue;

case 7:
this.state = 1;
_data = (devicecom._setupwritefifoentry) result[0];
continue;

default:
continue;
            }
        }
    }
}
public void  _complete(devicecom._setupwritefifoentry _data) throws Exception{
}
/**
 * Each WAITFOR state stays put until its reply flag is set. It then consumes the flag, clears the
 * request and the exchange markers, and returns to IDLE. The counter in _fsmstep covers the case
 * where no reply comes.
 */
public byte  _fsm_waitformonitor() throws Exception{
byte _ns = 0;
if ((_hasreceivedmonitor)) { 
_hasreceivedmonitor = false;
_requestedmonitor = false;
_msgtxretrycnt = -1;
_cominprogress = false;
_ns = _fsmstates.IDLE;
 }else {
_ns = _fsmstates.WAITFORMONITOR;
 }
return _ns;
}
public byte  _fsm_waitfornewmode() throws Exception{
byte _ns = 0;
if ((_hassetnewmode)) { 
_hassetnewmode = false;
// The mode is dequeued only here, after the unit has confirmed it.
_lstnewmode.RemoveAt(0);
_msgtxretrycnt = -1;
_cominprogress = false;
_ns = _fsmstates.IDLE;
 }else {
_ns = _fsmstates.WAITFORNEWMODE;
 }
return _ns;
}
public byte  _fsm_waitforobdxlist() throws Exception{
byte _ns = 0;
if ((_hasreceivedobdxlist)) { 
_hasreceivedobdxlist = false;
_requestedobdxlist = false;
_msgtxretrycnt = -1;
_cominprogress = false;
_ns = _fsmstates.IDLE;
 }else {
_ns = _fsmstates.WAITFOROBDXLIST;
 }
return _ns;
}
public byte  _fsm_waitforobdxpair() throws Exception{
byte _ns = 0;
if ((_haspairedwithobdx)) { 
_haspairedwithobdx = false;
_requestedobdxpair = false;
// Resetting to -1 makes _fsm_requestobdxpair reject the id, so pairing again needs a new
// _pairnewobdx call.
_newobdxid = -1;
_msgtxretrycnt = -1;
_cominprogress = false;
_ns = _fsmstates.IDLE;
 }else {
_ns = _fsmstates.WAITFOROBDXPAIR;
 }
return _ns;
}
public byte  _fsm_waitforping() throws Exception{
byte _ns = 0;
if ((_hasreceivedping)) { 
_hasreceivedping = false;
_requestedping = false;
_msgtxretrycnt = -1;
_cominprogress = false;
_ns = _fsmstates.IDLE;
 }else {
_ns = _fsmstates.WAITFORPING;
 }
return _ns;
}
public byte  _fsm_waitforsetupupdate() throws Exception{
byte _ns = 0;
if ((_hasupdatedsetup)) { 
_hasupdatedsetup = false;
_requestedsetupupdate = false;
_msgtxretrycnt = -1;
_cominprogress = false;
_ns = _fsmstates.IDLE;
 }else {
_ns = _fsmstates.WAITFORSETUPUPDATE;
 }
return _ns;
}
/**
 * No request flag is cleared here; further FIFO entries are found through _isnewsetuptowrite on
 * the next IDLE.
 */
public byte  _fsm_waitforsetupwrite() throws Exception{
byte _ns = 0;
if ((_hassentsetupdata)) { 
_hassentsetupdata = false;
_msgtxretrycnt = -1;
_cominprogress = false;
_ns = _fsmstates.IDLE;
 }else {
_ns = _fsmstates.WAITFORSETUPWRITE;
 }
return _ns;
}
/**
 * Maps a state number to a log label using the numbering from _class_globals; any other value
 * gives UNKNOWN STATE.
 */
public String  _fsmstatetostring(byte _state) throws Exception{
String _tr = "";
switch (BA.switchObjectToInt(_state,_fsmstates.INIT,_fsmstates.IDLE,_fsmstates.REQUESTPING,_fsmstates.WAITFORPING,_fsmstates.REQUESTNEWMODE,_fsmstates.WAITFORNEWMODE,_fsmstates.REQUESTMONITOR,_fsmstates.WAITFORMONITOR,_fsmstates.REQUESTSETUPWRITE,_fsmstates.WAITFORSETUPWRITE,_fsmstates.REQUESTOBDXLIST,_fsmstates.WAITFOROBDXLIST,_fsmstates.REQUESTOBDXPAIR,_fsmstates.WAITFOROBDXPAIR,_fsmstates.REQUESTSETUPUPDATE,_fsmstates.WAITFORSETUPUPDATE)) {
case 0: {
_tr = "INIT";
 break; }
case 1: {
_tr = "IDLE";
 break; }
case 2: {
_tr = "REQUEST PING";
 break; }
case 3: {
_tr = "WAIT FOR PING";
 break; }
case 4: {
_tr = "REQUEST NEW MODE";
 break; }
case 5: {
_tr = "WAIT FOR NEW MODE";
 break; }
case 6: {
_tr = "REQUEST MONITOR";
 break; }
case 7: {
_tr = "WAIT FOR MONITOR";
 break; }
case 8: {
_tr = "REQUEST SETUP WRITE";
 break; }
case 9: {
_tr = "WAIT FOR SETUP WRITE";
 break; }
case 10: {
_tr = "REQUEST OBDX LIST";
 break; }
case 11: {
_tr = "WAIT FOR OBDX LIST";
 break; }
case 12: {
_tr = "REQUEST OBDX PAIR";
 break; }
case 13: {
_tr = "WAIT FOR OBDX PAIR";
 break; }
case 14: {
_tr = "REQUEST SETUP UPDATE";
 break; }
case 15: {
_tr = "WAIT FOR SETUP UPDATE";
 break; }
default: {
_tr = "UNKNOWN STATE";
 break; }
}
return _tr;
}
/**
 * Advances the state machine by one step per call, through a resumable that normally finishes
 * within the call.
 */
public void  _fsmstep() throws Exception{
new ResumableSub_FSMStep(this).resume(ba, null);
}
public static class ResumableSub_FSMStep extends BA.ResumableSub {
public ResumableSub_FSMStep(evcdevice parent) {
this.parent = parent;
}
evcdevice parent;

/**
 * Leaves if the object is not initialized or the machine is blocked. Otherwise it runs the timeout
 * and retry logic when an exchange is active, adopts _fsm_ns as the current state, and runs that
 * state's handler, whose result becomes the next state.
 */
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
continue;

            case 1:
this.state = 6;
if (!parent._isinitialized) { 
this.state = 3;
}
continue;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
continue;

case 7:
this.state = 12;
// a step that is still running (waiting for a setup write) blocks re-entry
if ((parent._blockfsmentry)) { 
this.state = 9;
}
continue;

case 9:
this.state = 12;
return;

case 12:
this.state = 13;
parent._blockfsmentry = true;
continue;

case 13:
this.state = 38;
if ((parent._cominprogress)) { 
this.state = 15;
}
continue;

case 15:
this.state = 16;
continue;

case 16:
this.state = 21;
// Counts down once per step; starting from 50, the timeout fires on the fiftieth active step.
if (parent._msgtxtimeout>0) { 
this.state = 18;
}
continue;

case 18:
this.state = 21;
parent._msgtxtimeout = parent._msgtxtimeout-1;
continue;

case 21:
this.state = 22;
continue;

case 22:
this.state = 37;
// On a timeout, IDLE is forced as the next state, and it is adopted further down in this same
// step.
if ((parent._msgtxtimeout==0)) { 
this.state = 24;
}
continue;

case 24:
this.state = 25;
parent._msgtxtimeout = -1;
Common.LogImpl("68978443",DateTime.Time(DateTime.getNow())+" - Retry ("+BA.NumberToString(parent._msgtxretrycnt)+" Left) - "+parent._fsmstatetostring(parent._fsm_cs),0);
parent._fsm_ns = parent._fsmstates.IDLE;
continue;

case 25:
this.state = 30;
// Example: the first attempt times out with a count of 2, leaving 1, so _cominprogress is cleared
// and IDLE resends at once. The next timeout leaves 0, and the unit is given up through
// _hastodisconnect.
if (parent._msgtxretrycnt>0) { 
this.state = 27;
}
continue;

case 27:
this.state = 30;
parent._msgtxretrycnt = parent._msgtxretrycnt-1;
continue;

case 30:
this.state = 31;
continue;

case 31:
// On abort the counters are reset but _cominprogress stays set, so IDLE starts nothing new until
// INIT runs.
if ((parent._msgtxretrycnt==0)) { 
this.state = 33;
}else {
this.state = 35;
}
continue;

case 33:
this.state = 36;
parent._msgtxretrycnt = -1;
parent._hastodisconnect();
Common.LogImpl("68978457",DateTime.Time(DateTime.getNow())+" - Unresponsive. Abort",0);
continue;

case 35:
this.state = 36;
// Clearing the flag lets the IDLE handler, which runs later in this step, reissue the pending
// request.
parent._cominprogress = false;
continue;

case 36:
this.state = 37;
continue;

case 37:
this.state = 38;
continue;

case 38:
this.state = 41;
// The new state takes effect here, one step after the handler that chose it, and each change is
// logged.
if ((parent._fsm_ns!=parent._fsm_cs)) { 
this.state = 40;
}
continue;

case 40:
this.state = 41;
parent._fsm_cs = parent._fsm_ns;
Common.LogImpl("68978467",DateTime.Time(DateTime.getNow())+" - NewState: "+parent._fsmstatetostring(parent._fsm_cs),0);
continue;

case 41:
// This list holds the same state numbers as _fsmstatetostring but in a different order; the case
// indexes follow this list, not the numbers.
switch (BA.switchObjectToInt(parent._fsm_cs,parent._fsmstates.INIT,parent._fsmstates.IDLE,parent._fsmstates.REQUESTPING,parent._fsmstates.WAITFORPING,parent._fsmstates.REQUESTMONITOR,parent._fsmstates.WAITFORMONITOR,parent._fsmstates.REQUESTNEWMODE,parent._fsmstates.WAITFORNEWMODE,parent._fsmstates.REQUESTSETUPWRITE,parent._fsmstates.WAITFORSETUPWRITE,parent._fsmstates.REQUESTOBDXLIST,parent._fsmstates.WAITFOROBDXLIST,parent._fsmstates.REQUESTOBDXPAIR,parent._fsmstates.WAITFOROBDXPAIR,parent._fsmstates.REQUESTSETUPUPDATE,parent._fsmstates.WAITFORSETUPUPDATE)) {
case 0: {
this.state = 43;
continue;
}
case 1: {
this.state = 45;
continue;
}
case 2: {
this.state = 47;
continue;
}
case 3: {
this.state = 49;
continue;
}
case 4: {
this.state = 51;
continue;
}
case 5: {
this.state = 53;
continue;
}
case 6: {
this.state = 55;
continue;
}
case 7: {
this.state = 57;
continue;
}
case 8: {
this.state = 59;
continue;
}
case 9: {
this.state = 61;
continue;
}
case 10: {
this.state = 63;
continue;
}
case 11: {
this.state = 65;
continue;
}
case 12: {
this.state = 67;
continue;
}
case 13: {
this.state = 69;
continue;
}
case 14: {
this.state = 71;
continue;
}
case 15: {
this.state = 73;
continue;
}
default: {
this.state = 75;
continue;
}
}

case 43:
this.state = 76;
parent._fsm_ns = parent._fsm_init();
continue;

case 45:
this.state = 76;
parent._fsm_ns = parent._fsm_idle();
continue;

case 47:
this.state = 76;
parent._fsm_ns = parent._fsm_requestping();
continue;

case 49:
this.state = 76;
parent._fsm_ns = parent._fsm_waitforping();
continue;

case 51:
this.state = 76;
parent._fsm_ns = parent._fsm_requestmonitor();
continue;

case 53:
this.state = 76;
parent._fsm_ns = parent._fsm_waitformonitor();
continue;

case 55:
this.state = 76;
parent._fsm_ns = parent._fsm_requestnewmode();
continue;

case 57:
this.state = 76;
parent._fsm_ns = parent._fsm_waitfornewmode();
continue;

case 59:
this.state = 76;
// The step suspends until the setup-write resumable returns; its result arrives in state 77.
Common.WaitFor("complete", ba, this, parent._fsm_requestsetupwrite());
this.state = 77;
return;

case 61:
this.state = 76;
parent._fsm_ns = parent._fsm_waitforsetupwrite();
continue;

case 63:
this.state = 76;
parent._fsm_ns = parent._fsm_requestobdxlist();
continue;

case 65:
this.state = 76;
parent._fsm_ns = parent._fsm_waitforobdxlist();
continue;

case 67:
this.state = 76;
parent._fsm_ns = parent._fsm_requestobdxpair();
continue;

case 69:
this.state = 76;
parent._fsm_ns = parent._fsm_waitforobdxpair();
continue;

case 71:
this.state = 76;
parent._fsm_ns = parent._fsm_requestsetupupdate();
continue;

case 73:
this.state = 76;
parent._fsm_ns = parent._fsm_waitforsetupupdate();
continue;

case 75:
this.state = 76;
// Unknown state numbers fall back to IDLE.
parent._fsm_ns = parent._fsmstates.IDLE;
continue;

case 76:
this.state = -1;
// The block is released only after the handler's result is stored.
parent._blockfsmentry = false;
continue;

case 77:
this.state = 76;
parent._fsm_ns = (Byte) result[0];
continue;

default:
continue;
            }
        }
    }
}
public byte  _getevcid() throws Exception{
return _curevcid;
}
/**
 * Returns two strings, a label and a version text. For hardware version 3, firmware type 2 and
 * firmware version 0x15, the EVC branch gives EVC.32.15. substring(1) drops the high hex digit,
 * which is zero for these nibble values.
 */
public List  _getevcinfo() throws Exception{
List _tmplist = null;
ByteConverter _bc = null;
_tmplist = new List();
_bc = new ByteConverter();
_tmplist.Initialize();
switch (BA.switchObjectToInt(_curevcid,_evcid.EVC)) {
case 0: {
_tmplist.Add("PBT1");
_tmplist.Add("EVC."+_bc.HexFromBytes(new byte[]{_curevchwver}).substring(1).toUpperCase()+_bc.HexFromBytes(new byte[]{_curevcfwtype}).substring(1).toUpperCase()+"."+_bc.HexFromBytes(new byte[]{_curevcfwver}).toUpperCase());
 break; }
default: {
_tmplist.Add("??");
_tmplist.Add(_bc.HexFromBytes(new byte[]{_curevcid})+"."+_bc.HexFromBytes(new byte[]{_curevchwver}).substring(1).toUpperCase()+_bc.HexFromBytes(new byte[]{_curevcfwtype}).substring(1).toUpperCase()+"."+_bc.HexFromBytes(new byte[]{_curevcfwver}).toUpperCase());
 break; }
}
return _tmplist;
}
public boolean  _getisinitialized() throws Exception{
return _isinitialized;
}
public int  _getmode() throws Exception{
return _curmonitordata.mode;
}
public _evcmonitordata  _getmonitordata() throws Exception{
return _curmonitordata;
}
/**
 * Read-and-clear: returns true only on the first call after new unit info was stored.
 */
public boolean  _getnewevcinfo() throws Exception{
boolean _tr = false;
_tr = _hasnewevcinfo;
_hasnewevcinfo = false;
return _tr;
}
public boolean  _getnewmodeavailable() throws Exception{
boolean _tr = false;
_tr = _hasnewmode;
_hasnewmode = false;
return _tr;
}
public boolean  _getnewmonitordata() throws Exception{
boolean _tr = false;
_tr = _hasnewmonitordata;
_hasnewmonitordata = false;
return _tr;
}
/**
 * Flattens the four slots into eight values, giving the id and then the timeout for each slot in
 * order.
 */
public List  _getobdxlist() throws Exception{
List _tmplist = null;
_tmplist = new List();
_tmplist.Initialize();
_tmplist.Add(_curobdxlist[0].id);
_tmplist.Add(_curobdxlist[0].timeout);
_tmplist.Add(_curobdxlist[1].id);
_tmplist.Add(_curobdxlist[1].timeout);
_tmplist.Add(_curobdxlist[2].id);
_tmplist.Add(_curobdxlist[2].timeout);
_tmplist.Add(_curobdxlist[3].id);
_tmplist.Add(_curobdxlist[3].timeout);
return _tmplist;
}
public boolean  _getobdxlistavailable() throws Exception{
boolean _tr = false;
_tr = _hasnewobdxlist;
_hasnewobdxlist = false;
return _tr;
}
/**
 * Waits for devicecom's receive resumable and passes its byte array on to the caller's Wait For.
 */
public Common.ResumableSubWrapper  _getrxdata() throws Exception{
ResumableSub_getRxData rsub = new ResumableSub_getRxData(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getRxData extends BA.ResumableSub {
public ResumableSub_getRxData(evcdevice parent) {
this.parent = parent;
}
evcdevice parent;
byte[] _rxdata = null;

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
Common.WaitFor("complete", ba, this, parent._sercom._getrxdata());
this.state = 1;
return;

case 1:
this.state = -1;
_rxdata = (byte[]) result[0];
Common.ReturnFromResumableSub(this, _rxdata);
return;

default:
continue;
            }
        }
    }
}
/**
 * Does the same as _getrxdata for the transmit side.
 */
public Common.ResumableSubWrapper  _gettxdata() throws Exception{
ResumableSub_getTxData rsub = new ResumableSub_getTxData(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getTxData extends BA.ResumableSub {
public ResumableSub_getTxData(evcdevice parent) {
this.parent = parent;
}
evcdevice parent;
byte[] _txdata = null;

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
Common.WaitFor("complete", ba, this, parent._sercom._gettxdata());
this.state = 1;
return;

case 1:
this.state = -1;
_txdata = (byte[]) result[0];
Common.ReturnFromResumableSub(this, _txdata);
return;

default:
continue;
            }
        }
    }
}
public boolean  _getupdatedselector() throws Exception{
boolean _tmp = false;
_tmp = _hasupdatedselector;
_hasupdatedselector = false;
return _tmp;
}
public boolean  _getupdatedthr() throws Exception{
boolean _tmp = false;
_tmp = _hasupdatedthr;
_hasupdatedthr = false;
return _tmp;
}
public boolean  _getupdategui() throws Exception{
boolean _tr = false;
_tr = _hastoupdatemaingui;
_hastoupdatemaingui = false;
return _tr;
}
public boolean  _hasdatatosend() throws Exception{
if (_sercom._gettxdatasize()>0) { 
return true;}
return false;
}
/**
 * Called once the link is gone. It clears the disconnect request and resets the unit identity, and
 * _setevcinfo also raises the new-info and GUI flags.
 */
public String  _hasdisconnected() throws Exception{
_waitfordisconnect = false;
_setevcinfo(_evcid.NONE,(byte) (0x00),(byte) (0x00));
return "";
}
/**
 * Only records the request; nothing here closes the link, and _iswaitingfordisconnect reports the
 * request.
 */
public String  _hastodisconnect() throws Exception{
_waitfordisconnect = true;
return "";
}
/**
 * Takes effect on the next _fsmstep, which adopts INIT and runs _fsm_init.
 */
public String  _initfsm() throws Exception{
_fsm_ns = _fsmstates.INIT;
return "";
}
/**
 * _isinitialized stays false until devicecom and the mode list are ready, so _fsmstep ignores
 * calls meanwhile. Both state fields start at INIT, so the first step runs _fsm_init.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_isinitialized = false;
_sercom._initialize(this.ba);
_lstnewmode.Initialize();
_fsm_cs = _fsmstates.INIT;
_fsm_ns = _fsmstates.INIT;
_isinitialized = true;
return "";
}
/**
 * One-shot: true once after the first monitor reply that follows INIT.
 */
public boolean  _isfirstmonitor() throws Exception{
boolean _tr = false;
_tr = _firstmonitor;
_firstmonitor = false;
return _tr;
}
public boolean  _iswaitingfordisconnect() throws Exception{
return _waitfordisconnect;
}
/**
 * Monitor has the lowest priority in _fsm_idle, below every other request and the setup-write
 * FIFO.
 */
public String  _newmonitor() throws Exception{
_requestedmonitor = true;
return "";
}
public String  _newobdxlist() throws Exception{
_requestedobdxlist = true;
return "";
}
/**
 * Validates one received frame and updates state from it. The first byte is the message id and
 * decides the required length: 20, 14 or 6 bytes. The byte at the last required position must
 * equal the wrapping byte sum of all earlier bytes, and any bytes beyond it are ignored. Empty,
 * short or bad-checksum frames are only logged.
 */
public String  _newrxdata(byte[] _data) throws Exception{
int _msgsize = 0;
int _i = 0;
byte _checksum = 0;
ByteConverter _bc = null;
_bc = new ByteConverter();
if (((_data).length<1)) { 
Common.LogImpl("610289162",DateTime.Time(DateTime.getNow())+" - Empty Data Field",0);
 }else {
// expected message length depends on the message id
switch (BA.switchObjectToInt(_data[0],(byte) _sercom._sercomid.MONITOR6,(byte) (0xC3),(byte) (0xFB),(byte) _sercom._sercomid.OBDX_GETLIST)) {
case 0: 
case 1: 
case 2: {
_msgsize = 20;
 break; }
case 3: {
_msgsize = 14;
 break; }
default: {
_msgsize = 6;
 break; }
}
if ((_data.length<_msgsize)) { 
Common.LogImpl("610289177",DateTime.Time(DateTime.getNow())+" - Wrong Length of Data Field",0);
 }else {
// the last byte holds the byte sum of all preceding bytes
_checksum = 0;
// Example: a 6-byte frame 01 02 03 04 05 needs 0F as its sixth byte. Sums above 255 wrap because
// of the byte cast.
for (_i = 0; _i <= _msgsize-2; _i++) {
_checksum = (byte) (_checksum+_data[_i]);
}
if ((_checksum!=_data[_msgsize-1])) { 
Common.LogImpl("610289185",DateTime.Time(DateTime.getNow())+" - Received Data with wrong Checksum",0);
Common.LogImpl("610289186",DateTime.Time(DateTime.getNow())+" - "+_sercom._comdatatostring(_data),0);
 }else {
Common.LogImpl("610289190",DateTime.Time(DateTime.getNow())+" - RX: "+_sercom._comdatatostring(_data),0);
if (_data[0]<0) { 
_data[0] = (byte) (_data[0]+256);}
switch (BA.switchObjectToInt(_data[0],(byte) _sercom._sercomid.PING,(byte) _sercom._sercomid.MONITOR6,(byte) _sercom._sercomid.REMOTE_SET,(byte) _sercom._sercomid.OBDX_GETLIST,(byte) _sercom._sercomid.OBDX_PAIR,(byte) _sercom._sercomid.SETUP_WRITE,(byte) _sercom._sercomid.SETUP_UPDATE)) {
case 0: {
// Bytes 1 to 3 carry the id, the packed hardware/firmware-type byte and the firmware version.
_setevcinfo(_data[1],_data[2],_data[3]);
// An id equal to NONE asks for the link to close; any other id completes the ping.
if ((_curevcid==_evcid.NONE)) { 
Common.LogImpl("610289199",DateTime.Time(DateTime.getNow())+" - Unsupported Unit: 0x"+_bc.HexFromBytes(new byte[]{_data[1]}).toUpperCase(),0);
_hastodisconnect();
 }else {
_hasreceivedping = true;
 }
 break; }
case 1: {
_curmonitordata.dipSwitch = _data[1];
// Byte 8 packs the mode in bits 0-1, the OBD selector in bits 2-3 and OBDX activity in bit 6. For
// example, 0x4E gives mode 2, selector 3 and activity true. _hasnewmode is raised only when the
// mode changes.
if ((_curmonitordata.mode!=Bit.And(_data[8],3))) { 
_curmonitordata.mode = Bit.And(_data[8],3);
_hasnewmode = true;
 }
_curmonitordata.obdSelector = (int) (Bit.And(_data[8],12)/(double)4);
if ((Bit.And(_data[8],64)!=0)) { 
_curmonitordata.obdxActivity = true;
 }else {
_curmonitordata.obdxActivity = false;
 }
// byte 16 flags which live values are valid
if ((Bit.And(_data[16],0x00000001)!=0)) { 
_curmonitordata.rpm = (float) ((Bit.And(_data[10],0x000000ff)*100.0));
 }else {
_curmonitordata.rpm = -1;
 }
if ((Bit.And(_data[16],0x00000002)!=0)) { 
_curmonitordata.speed = (float) ((Bit.And(_data[12],0x000000ff)*1.0));
 }else {
_curmonitordata.speed = -1;
 }
if ((Bit.And(_data[16],0x000000004)!=0)) { 
_curmonitordata.tps = (float) (Common.Round((Bit.And(_data[14],0x000000ff)*100.0)/(double)255));
 }else {
_curmonitordata.tps = -1;
 }
// The thresholds use the same scaling from bytes 11, 13 and 15, but without a validity check.
if ((_curmonitordata.RpmThr!=(Bit.And(_data[11],0x000000ff)*100.0))) { 
_curmonitordata.RpmThr = (float) ((Bit.And(_data[11],0x000000ff)*100.0));
 }
_curmonitordata.SpeedThr = (float) ((Bit.And(_data[13],0x000000ff)*1.0));
_curmonitordata.TpsThr = (float) (Common.Round((Bit.And(_data[15],0x000000ff)*100.0)/(double)255));
// The OBDX id is little-endian: byte 17 is the low byte and byte 18 the high byte, so 0x34 then
// 0x12 gives 0x1234.
_curmonitordata.obdxId = (int) ((Bit.And(_data[18],0x000000ff)*256)+Bit.And(_data[17],0x000000ff));
if (_firstmonitorarmed) { 
_firstmonitorarmed = false;
_firstmonitor = true;
 }
_hastoupdatemaingui = true;
_hasnewmonitordata = true;
_hasreceivedmonitor = true;
 break; }
case 2: {
_hassetnewmode = true;
 break; }
case 3: {
// Each slot takes three bytes starting at byte 1: the little-endian id, then the timeout as a
// signed byte. Bytes 1 to 12 fill the four slots.
for (_i = 0; _i <= 3; _i++) {
_curobdxlist[_i].id = (int) (Bit.And(_data[(int) (3*_i+1)],0x000000ff)+Bit.And(_data[(int) (3*_i+2)],0x000000ff)*256);
_curobdxlist[_i].timeout = _data[(int) (3*_i+3)];
}
_hasnewobdxlist = true;
_hasreceivedobdxlist = true;
 break; }
case 4: {
_haspairedwithobdx = true;
 break; }
case 5: {
_hassentsetupdata = true;
// Byte 2 echoes the written address. Addresses 8, 9 and 10 are the thresholds set by _setrpmthr,
// _setspeedthr and _settpsthr, and 14 is the selector set by _setthrselector.
switch (BA.switchObjectToInt(Bit.And(_data[2],0xff),8,9,10,14)) {
case 0: 
case 1: 
case 2: {
_hasupdatedthr = true;
 break; }
case 3: {
_hasupdatedselector = true;
 break; }
}
// A setup update is requested once the FIFO has no further write left.
if (!_sercom._isnewsetuptowrite()) { 
_requestedsetupupdate = true;
 }
 break; }
case 6: {
_hasupdatedsetup = true;
 break; }
}
 }
 }
 }
return "";
}
public String  _newsetupdata(int _idx,int _data) throws Exception{
return "";
}
/**
 * The id is range-checked only when the request is served.
 */
public String  _pairnewobdx(int _obdxid) throws Exception{
_newobdxid = _obdxid;
_requestedobdxpair = true;
return "";
}
/**
 * Returns the last decoded threshold truncated to int; it is -1 until a monitor reply arrives
 * after INIT.
 */
public int  _rpmthr() throws Exception{
return (int) (_curmonitordata.RpmThr);
}
/**
 * The second byte packs two nibbles, so 0x32 gives hardware version 3 and firmware type 2.
 */
public String  _setevcinfo(byte _id,byte _evc_hwver,byte _evc_fwversion) throws Exception{
_curevcid = _id;
// high nibble: hardware version, low nibble: firmware type
_curevchwver = (byte) (Bit.And(_evc_hwver,0xff)/16);
_curevcfwtype = (byte) (Bit.And(_evc_hwver,0x0f));
_curevcfwver = _evc_fwversion;
_hasnewevcinfo = true;
_hastoupdatemaingui = true;
return "";
}
public String  _setrpmthr(int _rpm) throws Exception{
// The rpm threshold is sent in hundreds, so 3500 becomes 35, matching the *100 decoding of monitor
// replies.
_sercom._addsetuptowrite(0x08,(int) (_rpm/(double)100),0);
return "";
}
public String  _setspeedthr(int _speed) throws Exception{
_sercom._addsetuptowrite(0x09,_speed,0);
return "";
}
public String  _setthrselector(int _data) throws Exception{
_sercom._addsetuptowrite(0x0e,_data,0);
return "";
}
public String  _settpsthr(int _tps) throws Exception{
// Converts a percentage to 0..255: 50 gives 127.5, truncated to 127, which decodes back to
// round(49.8) = 50.
_sercom._addsetuptowrite(0x0a,(int) (_tps*255/(double)100),0);
return "";
}
public int  _speedthr() throws Exception{
return (int) (_curmonitordata.SpeedThr);
}
public int  _tpsthr() throws Exception{
return (int) (_curmonitordata.TpsThr);
}

/**
 * Records the sender and reports every sub name as not found.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
