package app.callback2;

import androidx.fragment.app.FragmentActivity;

import provider.BaseCallback;

/**
 * The permission manager (service "quec_permission_manager_service"): before connecting to a device it makes sure
 * location and Bluetooth are on and granted, guiding the user through dialogs; the callback gets whether all are.
 */
public interface VerificationSender extends BaseCallback {
    void sendVerificationCode(FragmentActivity context, BooleanCallback callback);
}
