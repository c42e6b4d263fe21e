/*
 * Publishes a forced 1.2.0 release for the app's configured id and asks the upgrade service,
 * obtained from ServiceManager for a bare host activity, to check for upgrades. The resulting
 * UpgradeDialog must show the version and release notes, refuse to be cancelled, and, when
 * confirmed, start a market: view for this app's package.
 */
package com.galrenex.business.app.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galrenex.ioe.AppWithCloud;
import com.galrenex.ioe.R;
import com.galrenex.oem.config.QuecOemAppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.upgrade.UpgradeDialog;
import cloud.AppVersionApi;
import service.UpgradeService;
import service.locator.ServiceManager;

public class AppUpgradeTest extends AppWithCloud {

    @Test
    public void aNewerForcedReleaseIsOfferedWithoutCloseAndLeadsToTheStore() throws Exception {
        String appId = String.valueOf(QuecOemAppConfig.INSTANCE.getConfigId());
        // The final true is the forced flag, which is why the dialog below must not be
        // cancellable.
        cloud.area(AppVersionApi.class).publish(appId, "1.2.0", "faster start", true);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        UpgradeService upgrade = ServiceManager.getInstance().getService(screen, "QUEC_APP_UPGRADE_UPGRADE_SERVICE");
        upgrade.checkUpgrade(screen);
        // The dialog appears only after the check completes, so the test polls until the latest
        // dialog is an UpgradeDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvOnlineVersion)).getText().toString().contains("1.2.0"));
        assertEquals("faster start", ((TextView) dialog.findViewById(R.id.et_Content)).getText().toString());
        assertTrue(!shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.tvSure).performClick();
        // The store launch is read from the application's record of started activities, because
        // the dialog starts it through the app's context.
        Intent store = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + screen.getPackageName(), store.getDataString());
    }
}
