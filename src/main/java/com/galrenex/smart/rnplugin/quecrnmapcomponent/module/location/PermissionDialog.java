/*
 * Shows a dialog with the location permission description. On confirmation it opens this app's
 * system settings page, where the user can grant the permission.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.module.location;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galrenex.smart.rnplugin.quecrnmapcomponent.R;

/**
 * Tells why the map needs the location permission and opens the app's settings to grant it.
 */
public class PermissionDialog extends DialogFragment {

    public static PermissionDialog newInstance() {
        // Takes no arguments, so nothing needs restoring when the fragment is recreated.
        return new PermissionDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancel has no listener and only dismisses the dialog. OK builds a "package:" URI from
        // this app's package name for the app-details settings screen.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.quec_user_location_description)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().getPackageName(), null))))
                .create();
    }
}
