package permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionBuilder;

/**
 * 权限助手类
 * 提供权限检查和请求的统一入口
 */
public class PermissionHelper {

    /**
     * 检查权限
     * 
     * @param context 上下文
     * @param permission 权限
     * @return 是否有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // PermissionChecker also checks app ops, so a permission can be declared and granted yet
        // still read as not granted here.
        return PermissionChecker.checkSelfPermission(context, permission) 
                == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * 为 Fragment 创建权限构建器
     * 
     * @param fragment 宿主 Fragment
     * @return 权限构建器
     */
    public static PermissionBuilder forFragment(Fragment fragment) {
        return new PermissionBuilder(fragment);
    }

    /**
     * 为 Activity 创建权限构建器
     * 
     * @param activity 宿主 Activity
     * @return 权限构建器
     */
    public static PermissionBuilder forActivity(FragmentActivity activity) {
        return new PermissionBuilder(activity);
    }

    /**
     * 权限是否需要解释说明
     * 
     * @param activity 上下文
     * @param permission 权限
     * @return 是否需要权限解释说明
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        // This is true only after an earlier denial. It is false both before the first request and
        // once the user has asked not to be prompted again.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }


    /**
     * True when the permission is refused and the system will not ask again: it was asked for
     * before (see markAsked) and the system no longer offers a rationale.
     */
    public static boolean isPermanentlyDenied(Context context, String permission) {
        if (hasPermission(context, permission) || !(context instanceof Activity)) {
            return false;
        }
        boolean asked = context.getSharedPreferences("permission_asked", Context.MODE_PRIVATE).getBoolean(permission, false);
        return asked && !shouldShowRationale((Activity) context, permission);
    }

    /** Notes that the system was asked for these permissions and refused them. */
    public static void markAsked(Context context, java.util.List<String> permissions) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("permission_asked", Context.MODE_PRIVATE).edit();
        for (String p : permissions) {
            editor.putBoolean(p, true);
        }
        editor.apply();
    }

}
