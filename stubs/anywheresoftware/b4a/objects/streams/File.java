// Stand-in for the B4A runtime's File object (not the original): the folders the app reads from.
package anywheresoftware.b4a.objects.streams;

public class File {
	/** The marker folder name under which the APK's assets are read. */
	public static final String AssetsDir = "AssetsDir";

	public static String getDirAssets() {
		return AssetsDir;
	}
}
