// Stand-in for the B4A runtime's File object (not the original): the app's folders, and maps kept
// in files as key=value lines.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map.Entry;
import java.util.Properties;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	/** The marker folder name under which the APK's assets are read. */
	public static final String AssetsDir = "AssetsDir";

	public static String getDirAssets() {
		return AssetsDir;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	/**
	 * Here a file under DirAssets is looked up as a plain folder named AssetsDir, unlike B4A,
	 * which checks the APK's assets for that folder.
	 */
	public static boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public static void WriteMap(String dir, String fileName, Map map) throws IOException {
		Properties p = new Properties();
		for (Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		FileOutputStream out = new FileOutputStream(new java.io.File(dir, fileName));
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
	}

	public static Map ReadMap(String dir, String fileName) throws IOException {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(new java.io.File(dir, fileName));
		try {
			p.load(in);
		} finally {
			in.close();
		}
		Map m = new Map();
		m.Initialize();
		for (String k : p.stringPropertyNames())
			m.Put(k, p.getProperty(k));
		return m;
	}
}
