/*
 * Checks whether an Activity holds every permission in one fixed list, which contains only
 * RECORD_AUDIO, and asks the user for any that are missing.
 */
package permission2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AudioPermissionHelper {

    /**
     * 所需的全部权限
     */
    private static final String[] permissions = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 申请录音权限
     * @param activity 页面引用
     * @return 是否具有录音权限
     */
    public static boolean requestRecordAudio(Activity activity) {
        if (hasRecordAudioPermission(activity)) {
            return true;
        }
        // The outcome arrives later in the activity's permission result callback under request
        // code 5, so false here means not yet granted rather than refused.
        ActivityCompat.requestPermissions(activity, permissions, 5);
        return false;
    }

    /**
     * 录音权限状态
     * @param activity 页面引用
     * @return 是否具有录音权限
     */
    public static boolean hasRecordAudioPermission(Activity activity) {
        // Every listed permission must be granted, and the first one that is not returns false.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
