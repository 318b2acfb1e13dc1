// Stand-in for the RuntimePermissions library (not the original).
package anywheresoftware.b4a.objects;

import android.Manifest;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

	/**
	 * Raises Activity_PermissionResult at once when granted; otherwise asks the user, and the
	 * activity raises it with the answer.
	 */
	public void CheckAndRequest(final BA ba, final String permission) {
		if (Check(permission))
			BA.handler().post(new Runnable() {
				public void run() {
					ba.raiseEvent(null, "activity_permissionresult", permission, true);
				}
			});
		else
			ba.activity.requestPermissions(new String[] {permission}, 1);
	}

	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
