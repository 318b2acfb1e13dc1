/*
 * Holds the valve mode ids as one process-wide table, which `_process_globals` fills once with
 * STOCK 0, OPEN 1 and AUTO 2.
 */
package com.jalnelia.evcsport;

import anywheresoftware.b4a.BA;

public class appglobals {
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The valve modes, as the unit reports them in the two low bits of its mode byte.
 */
public static class _modeidtype{
public boolean IsInitialized;
public int OPEN;
public int STOCK;
public int AUTO;
public void Initialize() {
IsInitialized = true;
OPEN = 0;
STOCK = 0;
AUTO = 0;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}}
public static _modeidtype _modeid = null;
/**
 * Must run before any mode is compared, because `_modeid` stays null until then.
 */
public static String  _process_globals() throws Exception{
_modeid = new _modeidtype();
_modeid.Initialize();
_modeid.STOCK = 0;
_modeid.OPEN = 1;
_modeid.AUTO = 2;
return "";
}
}
