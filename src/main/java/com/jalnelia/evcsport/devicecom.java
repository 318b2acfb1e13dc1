/*
 * Builds the six-byte command messages sent to a device and keeps four bounded queues: received
 * messages, messages to send, setup addresses to read and setup writes. Producers call putRxData,
 * putTxData, addSetupToRead or addSetupToWrite, which push without waiting for the push to finish.
 * Consumers call getRxData, getTxData, NewSetupToRead or NewSetupToWrite and await the result with
 * Wait For. Each queue keeps its oldest item at index 0 and pops by shifting every slot down one.
 * A reading flag and a writing flag on each queue act as a cooperative lock, and the waiting side
 * yields through Sleep(0) until the other flag clears. _initialize must run before any other call,
 * because only it allocates each queue's storage.
 */
package com.jalnelia.evcsport;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

/**
 * An instance is usable only after _initialize: class_globals creates the queue holders with null
 * arrays, and only the Initialize calls in _initialize allocate their arrays and slots.
 */
public class devicecom extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled by the first instance from its own class and then reused by every later instance, so
     * the sub table is built once and shared.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only on the first call. Calling _initialize again keeps the same BA but
        // still reruns the globals step below, which replaces every queue and the id table.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnelia.evcsport.devicecom");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Shell mode takes a reflective call; otherwise class_globals is raised as an event on
        // this BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jalnelia.evcsport.devicecom.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Table of message ids. Initialize zeroes it, but class_globals never calls Initialize and sets
 * the ids directly, so IsInitialized stays false on the instance in use.
 */
public static class _sercomidtype{
public boolean IsInitialized;
public int PING;
public int MONITOR6;
public int REMOTE_SET;
public int OBDX_GETLIST;
public int OBDX_PAIR;
public int SETUP_WRITE;
public int SETUP_UPDATE;
public void Initialize() {
IsInitialized = true;
        PING = 0;
MONITOR6 = 0;
REMOTE_SET = 0;
OBDX_GETLIST = 0;
OBDX_PAIR = 0;
SETUP_WRITE = 0;
SETUP_UPDATE = 0;
}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One message slot. entry is a fixed 72-byte buffer, and entrySize tells how many of its leading
 * bytes are valid.
 */
public static class _fifoentry{
public boolean IsInitialized;
public byte[] entry;
public int entrySize;
public void Initialize() {
IsInitialized = true;
            entry = new byte[72];
entrySize = 0;
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Holds up to 16 entries in arrival order, oldest at index 0, and size counts the filled slots. A
 * push waits while isReadingFromFifo is set, and a pop waits while isWritingToFifo is set.
 */
public static class _fifotype{
public boolean IsInitialized;
public _fifoentry[] buffer;
public int size;
public boolean isWritingToFifo;
public boolean isReadingFromFifo;
public void Initialize() {
IsInitialized = true;
            // Replacing the array with fresh entries discards everything queued; flushRxBuffer and
            // flushTxBuffer rely on this.
            buffer = new _fifoentry[16];
{
int d0 = buffer.length;
for (int i0 = 0;i0 < d0;i0++) {
buffer[i0] = new _fifoentry();
}
}
;
size = 0;
isWritingToFifo = false;
isReadingFromFifo = false;
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * _rxfifo is filled by putRxData and drained by getRxData; _txfifo is filled by putTxData and
 * drained by getTxData.
 */
public _sercomidtype _sercomid = null;
public _fifotype _rxfifo = null;
public _fifotype _txfifo = null;
/**
 * Queue of setup addresses waiting to be read, oldest at index 0. The array has 64 slots, but
 * setupReadFifoPush accepts a value only while size is below 63, so at most 63 are held.
 */
public static class _setupreadfifotype{
public boolean IsInitialized;
public int[] buffer;
public int size;
public boolean isWritingToFifo;
public boolean isReadingFromFifo;
public void Initialize() {
IsInitialized = true;
            buffer = new int[64];
size = 0;
isWritingToFifo = false;
isReadingFromFifo = false;
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One pending setup write. An address of -1 marks the empty result returned by setupWriteFifoPop.
 */
public static class _setupwritefifoentry{
public boolean IsInitialized;
public int address;
public int data0;
public int data1;
public void Initialize() {
IsInitialized = true;
            address = 0;
data0 = 0;
data1 = 0;
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Same layout and 63-item limit as the read queue, but each slot holds an address with two data
 * values.
 */
public static class _setupwritefifotype{
public boolean IsInitialized;
public _setupwritefifoentry[] buffer;
public int size;
public boolean isWritingToFifo;
public boolean isReadingFromFifo;
public void Initialize() {
IsInitialized = true;
            buffer = new _setupwritefifoentry[64];
{
int d0 = buffer.length;
for (int i0 = 0;i0 < d0;i0++) {
buffer[i0] = new _setupwritefifoentry();
}
}
;
size = 0;
isWritingToFifo = false;
isReadingFromFifo = false;
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public _setupreadfifotype _setupreadfifo = null;
public _setupwritefifotype _setupwritefifo = null;
public dateutils _dateutils = null;
public com.jalnelia.evcsport.main _main = null;
public com.jalnelia.evcsport.appglobals _appglobals = null;
public com.jalnelia.evcsport.bleservice _bleservice = null;
public com.jalnelia.evcsport.starter _starter = null;
public com.jalnelia.evcsport.xuiviewsutils _xuiviewsutils = null;
public String  _addsetuptoread(int _address) throws Exception{
// Negative addresses are dropped here. This size check is against 64, but the push stops at 63, so
// at size 63 the address passes this test and is then discarded by the push.
if ((_address>=0) && (_setupreadfifo.size<_setupreadfifo.buffer.length)) { 
_setupreadfifopush(_setupreadfifo,_address);
 };
return "";
}
/**
 * Wraps the three values in a new entry, so each queued slot owns its own object. The
 * negative-address and capacity rules of addSetupToRead apply here too.
 */
public String  _addsetuptowrite(int _address,int _data0,int _data1) throws Exception{
com.jalnelia.evcsport.devicecom._setupwritefifoentry _fifoelement = null;
_fifoelement = new com.jalnelia.evcsport.devicecom._setupwritefifoentry();
_fifoelement.Initialize();
_fifoelement.address = _address;
_fifoelement.data0 = _data0;
_fifoelement.data1 = _data1;
if ((_fifoelement.address>=0) && (_setupwritefifo.size<_setupwritefifo.buffer.length)) { 
_setupwritefifopush(_setupwritefifo,_fifoelement);
 };
return "";
}
/**
 * Runs from innerInitialize before the rest of _initialize. The ids set here become the first byte
 * of the messages built below, while the queue holders it creates keep null arrays until their
 * Initialize calls.
 */
public String  _class_globals() throws Exception{
_sercomid = new _sercomidtype();
_sercomid.PING = 1;
_sercomid.MONITOR6 = 6;
_sercomid.REMOTE_SET = 69;
_sercomid.OBDX_GETLIST = 210;
_sercomid.OBDX_PAIR = 211;
_sercomid.SETUP_WRITE = 66;
_sercomid.SETUP_UPDATE = 78;
_rxfifo = new _fifotype();
_txfifo = new _fifotype();
_setupreadfifo = new _setupreadfifotype();
_setupwritefifo = new _setupwritefifotype();
return "";
}
/**
 * Needs at least one byte, since data[0] is read before the loop, so an empty array throws. Each
 * byte is masked with 0xFF so negatives print unsigned; for example, {1, -1} gives "1.255".
 */
public String  _comdatatostring(byte[] _data) throws Exception{
String _datastring = "";
int _i = 0;
// dotted list of the unsigned byte values
_datastring = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.And(_data[0],0xFF));
{
final int step37 = 1;
final int limit37 = _data.length-1;
_i = 1 ;
for (;_i <= limit37 ;_i = _i + step37 ) {
_datastring = _datastring+"."+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.And(_data[_i],0xFF));
 }
};
return _datastring;
}
/**
 * Starts the pop at once and returns its wrapper. Awaiting complete on it yields the removed
 * entry, or a fresh entry with entrySize 0 when the queue is empty.
 */
public Common.ResumableSubWrapper  _fifopop(devicecom._fifotype _fifo) throws Exception{
ResumableSub_fifoPop rsub = new ResumableSub_fifoPop(this,_fifo);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_fifoPop extends BA.ResumableSub {
public ResumableSub_fifoPop(com.jalnelia.evcsport.devicecom parent,devicecom._fifotype _fifo) {
this.parent = parent;
this._fifo = _fifo;
}
com.jalnelia.evcsport.devicecom parent;
devicecom._fifotype _fifo;
devicecom._fifoentry _data = null;
int _idx = 0;
int step10;
int limit10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// The default result is a fresh entry, so an empty queue leads getRxData or getTxData to return a
// zero-length array.
_data = new devicecom._fifoentry();
_data.Initialize();
 if (true) break;

case 1:
//do while
this.state = 4;
// While a push holds the write flag, Sleep(0) yields. Resumption comes back through case 13 to
// this same test.
if (_fifo.isWritingToFifo) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,0);
this.state = 13;
return;
case 13:
this.state = 1;
;
 if (true) break;

case 4:
this.state = 5;
// The read flag stays set for the rest of the pop and is cleared only in case 12, which every path
// reaches, the empty case included.
_fifo.isReadingFromFifo = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 5:
//if
this.state = 12;
if (_fifo.size>0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
// The returned object is the slot's own entry, not a copy; the shift below takes it out of the
// buffer.
_data = _fifo.buffer[0];
 if (true) break;

case 8:
//for
this.state = 11;
step10 = 1;
// The limit 15 matches the last index of the 16-slot array set in _fifotype.Initialize, and the
// two must stay in step.
limit10 = 15;
_idx = 1 ;
this.state = 14;
if (true) break;

case 10:
this.state = 15;
// shift the remaining entries one slot down
_fifo.buffer[_idx-1] = _fifo.buffer[_idx];
 if (true) break;
case 11:
this.state = 12;
// After the shift slots 14 and 15 hold the same entry, so slot 15 gets a new one before it is cleared.
_fifo.buffer[15] = new devicecom._fifoentry();
_fifo.buffer[15].Initialize();
_fifo.size = _fifo.size-1;
 if (true) break;

case 12:
this.state = -1;
;
_fifo.isReadingFromFifo = anywheresoftware.b4a.keywords.Common.False;
Common.ReturnFromResumableSub(this, _data);
return;
case 14:
//for
this.state = 11;
if ((step10 > 0 && _idx <= limit10) || (step10 < 0 && _idx >= limit10)) this.state = 10;
if (true) break;
case 15:
this.state = 14;
_idx = ((int)(0 + _idx + step10)) ;
 if (true) break;

            }
        }
    }
}
/**
 * Returns no wrapper, so callers cannot wait on it. If a pop holds the read flag, the push sleeps
 * and finishes only after this method has returned.
 */
public void  _fifopush(devicecom._fifotype _fifo,devicecom._fifoentry _data) throws Exception{
new ResumableSub_fifoPush(this,_fifo,_data).resume(ba, null);
}
public static class ResumableSub_fifoPush extends BA.ResumableSub {
public ResumableSub_fifoPush(com.jalnelia.evcsport.devicecom parent,devicecom._fifotype _fifo,devicecom._fifoentry _data) {
this.parent = parent;
this._fifo = _fifo;
this._data = _data;
}
com.jalnelia.evcsport.devicecom parent;
devicecom._fifotype _fifo;
devicecom._fifoentry _data;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//do while
this.state = 4;
// Although written as a while, the break inside leaves it after a single test; the repeat comes
// from case 9 going back to case 1.
while ((_fifo.isReadingFromFifo==anywheresoftware.b4a.keywords.Common.True)) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,0);
this.state = 9;
return;
case 9:
this.state = 1;
;
 if (true) break;

case 4:
this.state = 5;
;
_fifo.isWritingToFifo = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 5:
//if
this.state = 8;
// A full queue drops the new entry with no signal. 16 is the array length, so all slots can be
// filled, unlike in the setup queues.
if (_fifo.size<16) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
// The caller's entry is stored by reference, so the caller must not refill that object after
// pushing it.
_fifo.buffer[_fifo.size] = _data;
_fifo.size = _fifo.size+1;
 if (true) break;

case 8:
this.state = -1;
;
_fifo.isWritingToFifo = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

            }
        }
    }
}
/**
 * Discards every queued message and clears both flags, whatever push or pop is in progress. A push
 * still sleeping keeps the same holder, so on resuming it adds its entry to the fresh buffer.
 */
public String  _flushrxbuffer() throws Exception{
_rxfifo.Initialize();
return "";
}
public String  _flushtxbuffer() throws Exception{
_txfifo.Initialize();
return "";
}
/**
 * Every message built here is six bytes: an id byte, four payload bytes and a checksum equal to
 * the low 8 bits of the sum of bytes 0 to 4. For this one the sum is 1+2 = 3.
 */
public byte[]  _getdevicepingmsg() throws Exception{
byte[] _txdata = null;
_txdata = new byte[6];
;
_txdata[0] = (byte) (_sercomid.PING);
_txdata[1] = 0;
_txdata[2] = 0;
_txdata[3] = 0;
_txdata[4] = 0x2;
// checksum over the first five bytes
_txdata[5] = (byte) (_txdata[0]+_txdata[1]+_txdata[2]+_txdata[3]+_txdata[4]);
return _txdata;
}
/**
 * Uses the literal 0x90 as its id instead of an entry of _sercomid. As a byte 0x90 is -112, and a
 * lone -112 casts back to 0x90, so the checksum byte equals the id.
 */
public byte[]  _getdevicestatemsg() throws Exception{
byte[] _txdata = null;
_txdata = new byte[6];
;
_txdata[0] = (byte) (0x90);
_txdata[1] = 0;
_txdata[2] = 0;
_txdata[3] = 0;
_txdata[4] = 0;
// checksum over the first five bytes
_txdata[5] = (byte) (_txdata[0]+_txdata[1]+_txdata[2]+_txdata[3]+_txdata[4]);
return _txdata;
}
/**
 * Only the id is nonzero, so the checksum equals it: 6.
 */
public byte[]  _getmonitor6msg() throws Exception{
byte[] _txdata = null;
_txdata = new byte[6];
;
_txdata[0] = (byte) (_sercomid.MONITOR6);
_txdata[1] = 0;
_txdata[2] = 0;
_txdata[3] = 0;
_txdata[4] = 0;
// checksum over the first five bytes
_txdata[5] = (byte) (_txdata[0]+_txdata[1]+_txdata[2]+_txdata[3]+_txdata[4]);
return _txdata;
}
/**
 * The id 210 does not fit a signed byte and is stored as -46. The checksum is that same lone
 * value, so it also goes out as 210.
 */
public byte[]  _getobdxlistmsg() throws Exception{
byte[] _txdata = null;
_txdata = new byte[6];
;
_txdata[0] = (byte) (_sercomid.OBDX_GETLIST);
_txdata[1] = 0;
_txdata[2] = 0;
_txdata[3] = 0;
_txdata[4] = 0;
// checksum over the first five bytes
_txdata[5] = (byte) (_txdata[0]+_txdata[1]+_txdata[2]+_txdata[3]+_txdata[4]);
return _txdata;
}
/**
 * Pops the oldest received message and returns a new array trimmed to entrySize bytes, so the
 * 72-byte slot itself is never handed out. An empty queue gives a zero-length array.
 */
public Common.ResumableSubWrapper  _getrxdata() throws Exception{
ResumableSub_getRxData rsub = new ResumableSub_getRxData(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getRxData extends BA.ResumableSub {
public ResumableSub_getRxData(com.jalnelia.evcsport.devicecom parent) {
this.parent = parent;
}
com.jalnelia.evcsport.devicecom parent;
devicecom._fifoentry _fifoelement = null;
int _datasize = 0;
byte[] _data = null;
int _idx = 0;
int step4;
int limit4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// Resumption arrives in case 5, with the popped entry in result[0].
Common.WaitFor("complete", ba, this, parent._fifopop(parent._rxfifo));
this.state = 5;
return;
case 5:
this.state = 1;
_fifoelement = (devicecom._fifoentry) result[0];
;
_datasize = _fifoelement.entrySize;
_data = new byte[_datasize];
;
if (true) break;

case 1:
//for
this.state = 4;
step4 = 1;
limit4 = _datasize-1;
_idx = 0 ;
this.state = 6;
if (true) break;

case 3:
this.state = 7;
_data[_idx] = _fifoelement.entry[_idx];
 if (true) break;
case 4:
this.state = -1;
;
Common.ReturnFromResumableSub(this, _data);
return;
case 6:
//for
this.state = 4;
if ((step4 > 0 && _idx <= limit4) || (step4 < 0 && _idx >= limit4)) this.state = 3;
if (true) break;
case 7:
this.state = 6;
_idx = ((int)(0 + _idx + step4)) ;
 if (true) break;

            }
        }
    }
}
/**
 * Reads size without taking either flag, so a push that is still sleeping is not yet counted.
 */
public int  _getrxdatasize() throws Exception{
return _rxfifo.size;
}
/**
 * Only the id is nonzero, so the checksum is 78.
 */
public byte[]  _getsetupupdatemsg() throws Exception{
byte[] _txdata = null;
_txdata = new byte[6];
;
_txdata[0] = (byte) (_sercomid.SETUP_UPDATE);
_txdata[1] = 0;
_txdata[2] = 0;
_txdata[3] = 0;
_txdata[4] = 0;
// checksum over the first five bytes
_txdata[5] = (byte) (_txdata[0]+_txdata[1]+_txdata[2]+_txdata[3]+_txdata[4]);
return _txdata;
}
/**
 * Follows the same steps as getRxData, but on the transmit queue.
 */
public Common.ResumableSubWrapper  _gettxdata() throws Exception{
ResumableSub_getTxData rsub = new ResumableSub_getTxData(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getTxData extends BA.ResumableSub {
public ResumableSub_getTxData(com.jalnelia.evcsport.devicecom parent) {
this.parent = parent;
}
com.jalnelia.evcsport.devicecom parent;
devicecom._fifoentry _fifoelement = null;
int _datasize = 0;
byte[] _data = null;
int _idx = 0;
int step4;
int limit4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.WaitFor("complete", ba, this, parent._fifopop(parent._txfifo));
this.state = 5;
return;
case 5:
this.state = 1;
_fifoelement = (devicecom._fifoentry) result[0];
;
_datasize = _fifoelement.entrySize;
_data = new byte[_datasize];
;
if (true) break;

case 1:
//for
this.state = 4;
step4 = 1;
limit4 = _datasize-1;
_idx = 0 ;
this.state = 6;
if (true) break;

case 3:
this.state = 7;
_data[_idx] = _fifoelement.entry[_idx];
 if (true) break;
case 4:
this.state = -1;
;
Common.ReturnFromResumableSub(this, _data);
return;
case 6:
//for
this.state = 4;
if ((step4 > 0 && _idx <= limit4) || (step4 < 0 && _idx >= limit4)) this.state = 3;
if (true) break;
case 7:
this.state = 6;
_idx = ((int)(0 + _idx + step4)) ;
 if (true) break;

            }
        }
    }
}
public int  _gettxdatasize() throws Exception{
return _txfifo.size;
}
/**
 * Must be the first call. innerInitialize runs class_globals, which creates the four holders, and
 * only the Initialize calls that follow allocate their arrays. Calling it again discards all
 * queued data.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_rxfifo.Initialize();
_rxfifo.isReadingFromFifo = anywheresoftware.b4a.keywords.Common.False;
_rxfifo.isWritingToFifo = anywheresoftware.b4a.keywords.Common.False;
_txfifo.Initialize();
_txfifo.isReadingFromFifo = anywheresoftware.b4a.keywords.Common.False;
_txfifo.isWritingToFifo = anywheresoftware.b4a.keywords.Common.False;
_setupreadfifo.Initialize();
_setupreadfifo.isReadingFromFifo = anywheresoftware.b4a.keywords.Common.False;
_setupreadfifo.isWritingToFifo = anywheresoftware.b4a.keywords.Common.False;
_setupwritefifo.Initialize();
_setupwritefifo.isReadingFromFifo = anywheresoftware.b4a.keywords.Common.False;
_setupwritefifo.isWritingToFifo = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Checks size only, taking no flag, so the answer can change before NewSetupToRead pops.
 */
public boolean  _isnewsetuptoread() throws Exception{
return _setupreadfifo.size>0;
}
public boolean  _isnewsetuptowrite() throws Exception{
return _setupwritefifo.size>0;
}
/**
 * Waits for setupReadFifoPop and passes on its int, where -1 means the queue was empty.
 */
public Common.ResumableSubWrapper  _newsetuptoread() throws Exception{
ResumableSub_NewSetupToRead rsub = new ResumableSub_NewSetupToRead(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_NewSetupToRead extends BA.ResumableSub {
public ResumableSub_NewSetupToRead(com.jalnelia.evcsport.devicecom parent) {
this.parent = parent;
}
com.jalnelia.evcsport.devicecom parent;
int _data = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
Common.WaitFor("complete", ba, this, parent._setupreadfifopop(parent._setupreadfifo));
this.state = 1;
return;
case 1:
this.state = -1;
// The popped value arrives boxed, hence the Integer cast.
_data = (Integer) result[0];
;
Common.ReturnFromResumableSub(this, _data);
return;

            }
        }
    }
}
/**
 * Returns the popped entry or, on an empty queue, a fresh entry whose address is -1. That address,
 * or isNewSetupToWrite beforehand, tells the two cases apart.
 */
public Common.ResumableSubWrapper  _newsetuptowrite() throws Exception{
ResumableSub_NewSetupToWrite rsub = new ResumableSub_NewSetupToWrite(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_NewSetupToWrite extends BA.ResumableSub {
public ResumableSub_NewSetupToWrite(com.jalnelia.evcsport.devicecom parent) {
this.parent = parent;
}
com.jalnelia.evcsport.devicecom parent;
devicecom._setupwritefifoentry _data = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
Common.WaitFor("complete", ba, this, parent._setupwritefifopop(parent._setupwritefifo));
this.state = 1;
return;
case 1:
this.state = -1;
_data = (devicecom._setupwritefifoentry) result[0];
;
Common.ReturnFromResumableSub(this, _data);
return;

            }
        }
    }
}
// handler for the "complete" event awaited by the resumable subs
public void  _complete(devicecom._fifoentry _data) throws Exception{
}
public byte[]  _obdxpairmsg(int _obdxid) throws Exception{
byte[] _txdata = null;
_txdata = new byte[6];
;
_txdata[0] = (byte) (_sercomid.OBDX_PAIR);
_txdata[1] = 0;
_txdata[2] = 0;
// The id is sent low byte first (byte 3), then high byte (byte 4). For example, id 300 gives
// 44 and 1, and the checksum 211+0+0+44+1 = 256 wraps to 0. Bits above 16 are dropped.
_txdata[3] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_obdxid,0xFF));
_txdata[4] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (anywheresoftware.b4a.keywords.Common.Floor(_obdxid/(double)256)),0xFF));
// checksum over the first five bytes
_txdata[5] = (byte) (_txdata[0]+_txdata[1]+_txdata[2]+_txdata[3]+_txdata[4]);
return _txdata;
}
/**
 * Copies the bytes into a new 72-byte entry. A message that is empty or longer than 72 bytes is
 * dropped with no error, and null data throws on data.length.
 */
public String  _putrxdata(byte[] _data) throws Exception{
devicecom._fifoentry _fe = null;
int _idx = 0;
_fe = new devicecom._fifoentry();
_fe.Initialize();
_fe.entrySize = _data.length;
if ((_fe.entrySize>0) && (_fe.entrySize<=_fe.entry.length)) { 
{
final int step4 = 1;
final int limit4 = _data.length-1;
_idx = 0 ;
for (;_idx <= limit4 ;_idx = _idx + step4 ) {
_fe.entry[_idx] = _data[_idx];
 }
};
_fifopush(_rxfifo,_fe);
 };
return "";
}
/**
 * Same as putRxData, but queues on the transmit queue.
 */
public String  _puttxdata(byte[] _data) throws Exception{
devicecom._fifoentry _fe = null;
int _idx = 0;
_fe = new devicecom._fifoentry();
_fe.Initialize();
_fe.entrySize = _data.length;
if ((_fe.entrySize>0) && (_fe.entrySize<=_fe.entry.length)) { 
{
final int step4 = 1;
final int limit4 = _data.length-1;
_idx = 0 ;
for (;_idx <= limit4 ;_idx = _idx + step4 ) {
_fe.entry[_idx] = _data[_idx];
 }
};
_fifopush(_txfifo,_fe);
 };
return "";
}
/**
 * The four arguments go out unchanged in bytes 1 to 4. For example, id 1 and cmd 2 with both user
 * bytes 0 give the checksum 69+1+2 = 72.
 */
public byte[]  _remotesetmsg(byte _id,byte _cmd,byte _usr1,byte _usr2) throws Exception{
byte[] _txdata = null;
_txdata = new byte[6];
;
_txdata[0] = (byte) (_sercomid.REMOTE_SET);
_txdata[1] = _id;
_txdata[2] = _cmd;
_txdata[3] = _usr1;
_txdata[4] = _usr2;
// checksum over the first five bytes
_txdata[5] = (byte) (_txdata[0]+_txdata[1]+_txdata[2]+_txdata[3]+_txdata[4]);
return _txdata;
}
/**
 * Returns a wrapper that completes with the oldest queued address, or with -1 when the queue is
 * empty.
 */
public Common.ResumableSubWrapper  _setupreadfifopop(devicecom._setupreadfifotype _fifo) throws Exception{
ResumableSub_setupReadFifoPop rsub = new ResumableSub_setupReadFifoPop(this,_fifo);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_setupReadFifoPop extends BA.ResumableSub {
public ResumableSub_setupReadFifoPop(com.jalnelia.evcsport.devicecom parent,devicecom._setupreadfifotype _fifo) {
this.parent = parent;
this._fifo = _fifo;
}
com.jalnelia.evcsport.devicecom parent;
devicecom._setupreadfifotype _fifo;
int _data = 0;
int _idx = 0;
int step8;
int limit8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// -1 marks "nothing to read"
_data = -1;
if (true) break;

case 1:
//do while
this.state = 4;
while ((_fifo.isWritingToFifo==anywheresoftware.b4a.keywords.Common.True)) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,0);
this.state = 13;
return;
case 13:
this.state = 1;
;
 if (true) break;

case 4:
this.state = 5;
_fifo.isReadingFromFifo = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 5:
//if
this.state = 12;
if (_fifo.size>0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_data = _fifo.buffer[0];
 if (true) break;

case 8:
//for
this.state = 11;
step8 = 1;
// Unlike fifoPop, the limit here is read from the array length, so the shift covers all 64 slots.
limit8 = _fifo.buffer.length-1;
_idx = 1 ;
this.state = 14;
if (true) break;

case 10:
this.state = 15;
_fifo.buffer[_idx-1] = _fifo.buffer[_idx];
 if (true) break;
case 11:
this.state = 12;
// The freed last slot is zeroed. With at most 63 values held, slot 63 is never inside the live
// range.
_fifo.buffer[_fifo.buffer.length-1] = 0;
_fifo.size = _fifo.size-1;
 if (true) break;

case 12:
this.state = -1;
;
_fifo.isReadingFromFifo = anywheresoftware.b4a.keywords.Common.False;
Common.ReturnFromResumableSub(this, _data);
return;
case 14:
//for
this.state = 11;
if ((step8 > 0 && _idx <= limit8) || (step8 < 0 && _idx >= limit8)) this.state = 10;
if (true) break;
case 15:
this.state = 14;
_idx = ((int)(0 + _idx + step8)) ;
if (true) break;

            }
        }
    }
}
/**
 * Like fifoPush, this cannot be awaited and may finish after it returns.
 */
public void  _setupreadfifopush(devicecom._setupreadfifotype _fifo,int _data) throws Exception{
new ResumableSub_setupReadFifoPush(this,_fifo,_data).resume(ba, null);
}
public static class ResumableSub_setupReadFifoPush extends BA.ResumableSub {
public ResumableSub_setupReadFifoPush(com.jalnelia.evcsport.devicecom parent,devicecom._setupreadfifotype _fifo,int _data) {
this.parent = parent;
this._fifo = _fifo;
this._data = _data;
}
com.jalnelia.evcsport.devicecom parent;
devicecom._setupreadfifotype _fifo;
int _data;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//do while
this.state = 4;
while ((_fifo.isReadingFromFifo==anywheresoftware.b4a.keywords.Common.True)) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,0);
this.state = 9;
return;
case 9:
this.state = 1;
;
 if (true) break;

case 4:
this.state = 5;
;
_fifo.isWritingToFifo = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 5:
//if
this.state = 8;
// Stops at buffer.length-1, so the last slot is never filled and at most 63 values are held. A
// value that arrives when the queue is full is dropped.
if (_fifo.size<_fifo.buffer.length-1) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_fifo.buffer[_fifo.size] = _data;
_fifo.size = _fifo.size+1;
 if (true) break;

case 8:
this.state = -1;
;
_fifo.isWritingToFifo = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

            }
        }
    }
}
/**
 * For address 300 the bytes are 0x80, 1, 44, 0 and 0, and the checksum is the low 8 bits of
 * 128+1+44 = 173.
 */
public byte[]  _setupreadmsg(int _address) throws Exception{
byte[] _txdata = null;
_txdata = new byte[6];
;
_txdata[0] = (byte) (0x80);
// The address is sent high byte first, unlike the id in obdxPairMsg. For example, address 300
// gives 1 and 44. The high byte is not masked; the byte cast keeps its low 8 bits.
_txdata[1] = (byte) (anywheresoftware.b4a.keywords.Common.Floor(_address/(double)256));
_txdata[2] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_address,0xFF));
_txdata[3] = 0;
_txdata[4] = 0;
// checksum over the first five bytes
_txdata[5] = (byte) (_txdata[0]+_txdata[1]+_txdata[2]+_txdata[3]+_txdata[4]);
return _txdata;
}
/**
 * Returns a wrapper that completes with the oldest entry or, when the queue is empty, with a fresh
 * entry whose address is -1.
 */
public Common.ResumableSubWrapper  _setupwritefifopop(devicecom._setupwritefifotype _fifo) throws Exception{
ResumableSub_setupWriteFifoPop rsub = new ResumableSub_setupWriteFifoPop(this,_fifo);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_setupWriteFifoPop extends BA.ResumableSub {
public ResumableSub_setupWriteFifoPop(com.jalnelia.evcsport.devicecom parent,devicecom._setupwritefifotype _fifo) {
this.parent = parent;
this._fifo = _fifo;
}
com.jalnelia.evcsport.devicecom parent;
devicecom._setupwritefifotype _fifo;
devicecom._setupwritefifoentry _data = null;
int _idx = 0;
int step10;
int limit10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_data = new devicecom._setupwritefifoentry();
_data.Initialize();
// address -1 marks "nothing to write"
_data.address = -1;
if (true) break;

case 1:
//do while
this.state = 4;
while ((_fifo.isWritingToFifo==anywheresoftware.b4a.keywords.Common.True)) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,0);
this.state = 13;
return;
case 13:
this.state = 1;
;
 if (true) break;

case 4:
this.state = 5;
_fifo.isReadingFromFifo = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 5:
//if
this.state = 12;
if (_fifo.size>0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_data = _fifo.buffer[0];
 if (true) break;

case 8:
//for
this.state = 11;
step10 = 1;
// The shift walks the whole array, so afterwards the last two slots refer to the same object.
limit10 = _fifo.buffer.length-1;
_idx = 1 ;
this.state = 14;
if (true) break;

case 10:
this.state = 15;
_fifo.buffer[_idx-1] = _fifo.buffer[_idx];
 if (true) break;
case 11:
this.state = 12;
// That shared object is reset in place. Size is at most 62 after the pop, so slots 62 and 63 both
// lie outside the live range.
_fifo.buffer[_fifo.buffer.length-1].Initialize();
_fifo.buffer[_fifo.buffer.length-1].address = -1;
_fifo.size = _fifo.size-1;
 if (true) break;

case 12:
this.state = -1;
;
_fifo.isReadingFromFifo = anywheresoftware.b4a.keywords.Common.False;
Common.ReturnFromResumableSub(this, _data);
return;
case 14:
//for
this.state = 11;
if ((step10 > 0 && _idx <= limit10) || (step10 < 0 && _idx >= limit10)) this.state = 10;
if (true) break;
case 15:
this.state = 14;
_idx = ((int)(0 + _idx + step10)) ;
if (true) break;

            }
        }
    }
}
/**
 * Stores the caller's entry by reference and, like the other pushes, may finish after it returns.
 */
public void  _setupwritefifopush(devicecom._setupwritefifotype _fifo,devicecom._setupwritefifoentry _data) throws Exception{
new ResumableSub_setupWriteFifoPush(this,_fifo,_data).resume(ba, null);
}
public static class ResumableSub_setupWriteFifoPush extends BA.ResumableSub {
public ResumableSub_setupWriteFifoPush(com.jalnelia.evcsport.devicecom parent,devicecom._setupwritefifotype _fifo,devicecom._setupwritefifoentry _data) {
this.parent = parent;
this._fifo = _fifo;
this._data = _data;
}
com.jalnelia.evcsport.devicecom parent;
devicecom._setupwritefifotype _fifo;
devicecom._setupwritefifoentry _data;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//do while
this.state = 4;
while ((_fifo.isReadingFromFifo==anywheresoftware.b4a.keywords.Common.True)) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,0);
this.state = 9;
return;
case 9:
this.state = 1;
;
 if (true) break;

case 4:
this.state = 5;
;
_fifo.isWritingToFifo = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 5:
//if
this.state = 8;
// The same 63-item limit as the read queue applies, and a full queue drops the entry silently.
if (_fifo.size<_fifo.buffer.length-1) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_fifo.buffer[_fifo.size] = _data;
_fifo.size = _fifo.size+1;
 if (true) break;

case 8:
this.state = -1;
;
_fifo.isWritingToFifo = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

            }
        }
    }
}
/**
 * Negative data becomes 0, and larger data keeps only its low 8 bits, so 300 becomes 44. For
 * address 300 and data 5 the bytes are 66, 1, 44, 0 and 5, and the checksum is 116.
 */
public byte[]  _setupwritemsg(int _address,int _data) throws Exception{
byte[] _txdata = null;
_txdata = new byte[6];
;
if ((_data<0)) { 
_data = 0;
 };
_txdata[0] = (byte) (_sercomid.SETUP_WRITE);
_txdata[1] = (byte) (anywheresoftware.b4a.keywords.Common.Floor(_address/(double)256));
_txdata[2] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_address,0xFF));
_txdata[3] = 0;
_txdata[4] = (byte) (_data);
// checksum over the first five bytes
_txdata[5] = (byte) (_txdata[0]+_txdata[1]+_txdata[2]+_txdata[3]+_txdata[4]);
return _txdata;
}
/**
 * Records the sender and reports every name as not found, so no sub is dispatched through this
 * method.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
