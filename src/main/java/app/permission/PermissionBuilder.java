/*
 * Collects permission names, checks them with ContextCompat, and launches a
 * RequestMultiplePermissions request through the activity's result registry for any not held. The
 * callback gets every requested name sorted into granted or denied. Names already held count as
 * granted and are never shown to the user. All request calls must come before onResult.
 */
package app.permission;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions: request(names) then onResult(callback). Permissions already held
 * answer at once; the others go to the system's permission dialog.
 */
public class PermissionBuilder {

    public interface ResultCallback {
        void onResult(boolean allGranted, List<String> deniedList, List<String> grantedList);
    }

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    public PermissionBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionBuilder(Fragment fragment) {
        this(fragment.requireActivity());
    }

    public PermissionBuilder request(String... names) {
        // Duplicates are kept, so a name requested twice appears twice in the result lists.
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void onResult(ResultCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // When everything is already held, the callback runs synchronously, before onResult
            // returns.
            callback.onResult(true, new ArrayList<>(), new ArrayList<>(permissions));
            return;
        }
        // Built from this builder's identity, so each builder registers its own registry entry.
        String key = "permissions-" + System.identityHashCode(this);
        // This one-element array lets the result lambda reach the launcher it is being passed to,
        // so it can unregister it.
        ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        // Registering on the registry directly, rather than through registerForActivityResult,
        // works after the activity has started, but the entry must then be unregistered by hand,
        // as done below.
        holder[0] = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    List<String> denied = new ArrayList<>();
                    List<String> granted = new ArrayList<>();
                    for (String p : permissions) {
                        // A name held before the request counts as granted. A missing name counts
                        // as granted only if the result maps it to true, so a dismissed dialog
                        // with an empty map denies all of them.
                        boolean ok = !missing.contains(p) || Boolean.TRUE.equals(result.get(p));
                        (ok ? granted : denied).add(p);
                    }
                    holder[0].unregister();
                    permission.PermissionHelper.markAsked(activity, denied);
                    callback.onResult(denied.isEmpty(), denied, granted);
                });
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]> launcher = (ActivityResultLauncher<String[]>) holder[0];
        // Only the missing names are put to the user.
        launcher.launch(missing.toArray(new String[0]));
    }
}
