package com.jalnelia.evcsport;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class main extends Activity {
public static main mostCurrent;
public static BA processBA;
public static boolean processGlobalsRun = false;
public static Class<?> getObject() {
return main.class;
}
/**
 * Runs the process globals of every module once per process.
 */
public static void initializeProcessGlobals() {
if (main.processGlobalsRun == false) {
main.processGlobalsRun = true;
try {
main._process_globals();
appglobals._process_globals();
bleservice._process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _fontlight = null;
public static anywheresoftware.b4a.objects.Serial _blemodule = null;
public static boolean _isappinitialized = false;
public static boolean _isbleconnected = false;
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
public static String  _process_globals() throws Exception{
_fontlight = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_fontlight.setObject(android.graphics.Typeface.create("sans-serif-light", android.graphics.Typeface.NORMAL));
_blemodule = new anywheresoftware.b4a.objects.Serial();
_isappinitialized = false;
_isbleconnected = false;
return "";
}
}
