/*
 * Static permission helpers: one builds a PermissionBuilder for a FragmentActivity, and the other
 * reports whether one permission is currently granted to a context.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public class PermissionHelper {


    /*
     *@描述          权限建造者
     *@参数          [activity]
     */
    public static PermissionBuilder newRequester(FragmentActivity activity) {
        return new PermissionBuilder(activity);
    }

    public static boolean hasPermission(Context cxt, String permission) {
        return ContextCompat.checkSelfPermission(cxt, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
