/*
 * Checks and requests the legacy external storage permissions for an Activity.
 * getMissingStoragePermissions builds the list of read/write permissions not yet granted.
 * requestStoragePermissions then either reports that nothing is missing, or starts the system
 * prompt and returns false, which leaves the outcome to the activity's permission result callback.
 */
package app.permission4;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

  public static boolean hasAllPermissions(Activity context, List<String> permissions) {
    // An empty list yields true, and the loop returns false at the first permission that is not
    // granted.
    for (int i = 0; i < permissions.size(); i++) {
      if (ContextCompat.checkSelfPermission(context, permissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  public static boolean requestStoragePermissions(Activity context) {
    List<String> permissions = getMissingStoragePermissions(context);
    if (permissions.isEmpty()) {
      return true;
    }

    if (hasAllPermissions(context, permissions)) {
      return true;
    }

    // The prompt is asynchronous, and the activity's onRequestPermissionsResult receives 0x5 as
    // the request code for it.
    ActivityCompat.requestPermissions(context, permissions.toArray(new String[permissions.size()]), 0x5);
    return false;
  }

  protected static List<String> getMissingStoragePermissions(Activity context) {
    List<String> permissions = new ArrayList<>();
    // On API 33 (TIRAMISU) and above nothing is added, so requestStoragePermissions returns true
    // there without prompting.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        // Read is checked before write, so if only write is missing the result is just
        // [WRITE_EXTERNAL_STORAGE].
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
      }
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
    }
    return permissions;
  }
}
