/*
 * Exercises the firmware upgrade screens for a signed-in user, with devices bound and upgrade
 * plans added in the cloud. Most tests reach the pending-upgrade list through the settings
 * screen's upgrade entry, and openPendingList requires that list to show exactly one row, named
 * Lamp. Other tests drive DeviceOtaManager, DeviceUpgradeNavigator or a simulated Bluetooth device
 * directly. Each test builds its product key from the user's uid, so records of different users do
 * not collide. Delayed main-thread work runs through later(), which idles the looper and returns
 * true so it can sit inside a wait condition.
 */
package com.galrenex.business.ota.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.ota.upgrade.ui.autoUpgrade.AutoUpgradeActivity;
import com.galrenex.business.ota.upgrade.ui.single.SingleUpGradeActivity;
import com.galrenex.business.ota.upgrade.ui.singleVersion.SingleVersionActivity;
import com.galrenex.business.ota.upgrade.ui.upGradeList.WaitUpgradeDeviceListActivity;
import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.personal.center.activity.SystemSettingActivity;
import com.galrenex.business.smart.config.device.search.BleDeviceInRange;
import com.galrenex.sdk.iot.channel.kit.chanel.BleChannelManagerEx;
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeModel;
import com.galrenex.sdk.ota.upgrade.v2.OtaManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import razerdp.basepopup.BasePopupWindow;

import app.iot.channel.BleChannelTest;
import app.iot.channel.IotChannelController;
import cloud.DeviceApi;
import cloud.OtaApi;
import devicemanager.DeviceOtaManager;
import iotdevice.PairingFirmware;
import upgrade.DeviceUpgradeNavigator;

public class FirmwareUpgradeTest extends SignedIn {

    /**
     * The list is measured at exactly 1000 by 4000 and laid out before each lookup, so the first
     * row gets a view holder. The result is null while there is no such row, which the waits treat
     * as not ready.
     */
    private static TextView rowText(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView.findViewById(id);
    }

    private WaitUpgradeDeviceListActivity openPendingList() throws Exception {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        tap(settings.binding.upgradeLayout);
        WaitUpgradeDeviceListActivity pending = next(WaitUpgradeDeviceListActivity.class);
        RecyclerView list = pending.binding.recycler;
        // The wait passes only with exactly one row whose name view exists; any other row count
        // keeps it from passing.
        await(() -> list.getAdapter().getItemCount() == 1 && rowText(list, R.id.tv_device_name) != null);
        assertEquals("Lamp", rowText(list, R.id.tv_device_name).getText().toString());
        return pending;
    }

    @Test
    public void aConfirmedPlanIsListedFromSettingsAndItsProgressShownUntilTheDeviceIsUpgraded() throws Exception {
        // The product key is pk followed by the uid, for example pk42 for uid 42.
        String pk = "pk" + user.uid;
        cloud.area(DeviceApi.class).bind(user, pk, "dk1", "Lamp");
        OtaApi ota = cloud.area(OtaApi.class);
        // The user confirmed the plan before (another phone): the cloud has the device take it.
        ota.addPlan(pk, "dk1", 7, "2.0", "fixes").put("deviceStatus", 1);
        // Progress is keyed by the product key and device key joined with an underscore, and it
        // starts at 0.
        ota.progress.put(pk + "_dk1", 0);

        WaitUpgradeDeviceListActivity pending = openPendingList();
        RecyclerView list = pending.binding.recycler;
        String done = pending.getString(R.string.quec_ota_updated);
        // The row must end on the updated text; by then the page must have polled
        // getDeviceUpgradeStatus, and the cloud must have dropped the finished plan.
        await(() -> done.contentEquals(rowText(list, R.id.tv_upgrade).getText()));
        assertTrue(cloud.received().stream().anyMatch(c -> c.path.endsWith("getDeviceUpgradeStatus")));
        assertTrue(!ota.plans.containsKey(pk + "_dk1"));
    }

    @Test
    public void aDeviceTheListFollowsTwiceIsNoLongerShownUpgradingOnceItIsDone() throws Exception {
        String pk = "pk" + user.uid;
        cloud.area(DeviceApi.class).bind(user, pk, "dk1", "Lamp");
        OtaApi ota = cloud.area(OtaApi.class);
        ota.addPlan(pk, "dk1", 7, "2.0", "fixes").put("deviceStatus", 1);
        ota.progress.put(pk + "_dk1", 0);

        // The device list follows its devices' upgrades when it loads and again when it is refreshed.
        OtaUpgradeModel model = new OtaUpgradeModel(pk, "dk1", 7, false, 1);
        DeviceOtaManager deviceList = new DeviceOtaManager();
        deviceList.upgrade(List.of(model));
        // The same device is followed twice; once the plan is gone, the cloud updating tip for it
        // must be null.
        deviceList.upgrade(List.of(model));
        await(() -> !ota.plans.containsKey(pk + "_dk1"));
        await(() -> OtaManager.getCloudUpdatingTip(pk, "dk1") == null);
    }

    @Test
    public void confirmingAnUpgradeOfADeviceWithNoLinkFailsAndOffersARetry() throws Exception {
        String pk = "pk" + user.uid;
        cloud.area(DeviceApi.class).bind(user, pk, "dk1", "Lamp");
        cloud.area(OtaApi.class).addPlan(pk, "dk1", 7, "2.0", "fixes");

        // Offline, so the upgrade would go over Bluetooth, which the app may use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        WaitUpgradeDeviceListActivity pending = openPendingList();
        RecyclerView list = pending.binding.recycler;
        // The upgrade text's parent is the tapped area, and the dialog's right button confirms the
        // upgrade.
        tap((View) rowText(list, R.id.tv_upgrade).getParent());
        dialogView(com.galrenex.ioe.R.id.quec_core_dialog_right).performClick();

        String retry = pending.getString(com.galrenex.ui.config.R.string.quec_retry);
        // With no link to the device, the row must end on the retry text.
        await(() -> retry.contentEquals(rowText(list, R.id.tv_upgrade).getText()));
    }

    @Test
    public void theDeviceRowOpensItsUpgradeWithThePlansVersion() throws Exception {
        String pk = "pk" + user.uid;
        cloud.area(DeviceApi.class).bind(user, pk, "dk1", "Lamp");
        cloud.area(OtaApi.class).addPlan(pk, "dk1", 7, "2.0", "fixes");

        WaitUpgradeDeviceListActivity pending = openPendingList();
        // Tapping the whole row opens the single-device upgrade page, which must show the plan's
        // 2.0 as its version and in its notes.
        tap(pending.binding.recycler.findViewHolderForAdapterPosition(0).itemView);
        SingleUpGradeActivity single = next(SingleUpGradeActivity.class);
        await(() -> "2.0".contentEquals(single.binding.tvVersion.getText()));
        assertTrue(single.binding.tvUpgradedContent.getText().toString().contains("2.0"));
    }

    @Test
    public void aDeviceAddedToAutoUpgradeIsListedUntilRemovedAndTheSwitchIsKeptInTheCloud() throws Exception {
        String pk = "pk" + user.uid;
        cloud.area(DeviceApi.class).bind(user, pk, "dk1", "Lamp");
        cloud.area(OtaApi.class).addPlan(pk, "dk1", 7, "2.0", "fixes");
        // Auto upgrade is switched on for the user in the cloud, so the pending page must show the
        // opened text.
        cloud.area(OtaApi.class).autoUpgrade.put(user.uid, true);

        WaitUpgradeDeviceListActivity pending = openPendingList();
        String opened = pending.getString(com.galrenex.ui.config.R.string.quec_setting_permission_opened);
        await(() -> opened.contentEquals(pending.binding.tvOpenAutoUpgrade.getText()));
        tap(pending.binding.rlAutoUpgrade);
        AutoUpgradeActivity auto = next(AutoUpgradeActivity.class);
        // The auto-upgrade page has loaded once the cloud has received getUpgradeDeviceList.
        await(() -> cloud.last("getUpgradeDeviceList") != null);

        // The switch is on and the list empty: adding offers the user's devices.
        tap(auto.binding.tvAddDevice);
        // The add popup is a private field of the activity and is read by reflection.
        BasePopupWindow add = ReflectionHelpers.getField(auto, "addDevicePopup");
        RecyclerView candidates = add.getContentView().findViewById(R.id.recycler);
        await(() -> candidates.getAdapter().getItemCount() == 1 && rowText(candidates, R.id.tv_device_name) != null);
        // The candidate row is clicked with performClick, without the click-filter reset that
        // tap() performs.
        candidates.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(add.getContentView().findViewById(R.id.tv_sure));

        RecyclerView listed = auto.binding.recyclerView;
        await(() -> listed.getAdapter().getItemCount() == 1 && rowText(listed, R.id.tv_device_name) != null);
        assertEquals("Lamp", rowText(listed, R.id.tv_device_name).getText().toString());

        tap(rowText(listed, R.id.tv_remove));
        dialogView(com.galrenex.ioe.R.id.quec_core_dialog_right).performClick();
        await(() -> listed.getAdapter().getItemCount() == 0);
        // The cloud keys this device list by the uid plus an underscore, and removing the device
        // must leave that list empty.
        assertTrue(cloud.area(OtaApi.class).autoUpgradeDevices.get(user.uid + "_").isEmpty());

        tap(auto.binding.ivCheckUpgrade);
        // Tapping the switch must store FALSE for the user in the cloud.
        await(() -> Boolean.FALSE.equals(cloud.area(OtaApi.class).autoUpgrade.get(user.uid)));
    }

    @Test
    public void theVersionsScreenShowsTheFirmwareTheDeviceReported() throws Exception {
        String pk = "pk" + user.uid;
        Map<String, Object> lamp = cloud.area(DeviceApi.class).bind(user, pk, "dk1", "Lamp");
        lamp.put("version", "1.2");
        // MCU versions are reported as a JSON array of name-to-version objects; the screen text
        // must end with the module version, then MCU_A: 3.4 on its own line.
        lamp.put("mcuVersion", "[{\"MCU_A\":\"3.4\"}]");
        // As the panel's device module opens it.
        DeviceUpgradeNavigator.INSTANCE.openUpgradeSelect(Robolectric.setupActivity(Activity.class), "dk1", pk);
        SingleVersionActivity versions = next(SingleVersionActivity.class);
        await(() -> versions.binding.tvUpgradedContent.getText().toString().endsWith("1.2\nMCU_A: 3.4"));
    }

    @Test
    public void aBluetoothUpgradeLeftOnItsScreenReportsNoMoreStepsToTheCloud() throws Exception {
        String pk = "pk" + user.uid;
        // The device key is b1e2f3 followed by the uid in six hex digits, for example b1e2f300002a
        // for uid 42.
        String dk = String.format("b1e2f3%06x", user.uid);
        cloud.area(DeviceApi.class).bind(user, pk, dk, "Lamp");
        cloud.area(OtaApi.class).addPlan(pk, dk, 7, "2.0", "fixes");
        // The lamp was in Bluetooth range and named its firmware, then went out of range.
        BleDeviceInRange ble = new BleDeviceInRange(String.format("00:11:66:%02X:%02X:%02X", user.uid >> 16 & 0xFF,
                user.uid >> 8 & 0xFF, user.uid & 0xFF), new PairingFirmware(pk, dk, "code" + user.uid));
        // The MAC ends in the uid's three low bytes, for example 00:11:66:00:00:2A for uid 42, so
        // each user's lamp has its own address; connecting must yield a version model under pk_dk
        // before the link is dropped.
        BleChannelTest.connect(ble, null);
        await(() -> later() && BleChannelManagerEx.INSTANCE.getVersionModel(pk + "_" + dk) != null);
        ble.dropConnection();
        // later() comes first in each condition, so delayed channel work gets to run on every
        // check.
        await(() -> later() && !IotChannelController.getInstance().isChannelOnline(pk, dk));

        // As the panel's device module opens it: the user starts the upgrade, then leaves the screen.
        DeviceUpgradeNavigator.INSTANCE.openUpgradePage(Robolectric.setupActivity(Activity.class), dk, pk, 0, false, 7);
        // The upgrade page is started from the application's context; it is built through a
        // controller so it can later be paused, stopped and destroyed.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SingleUpGradeActivity> screen = Robolectric.buildActivity(SingleUpGradeActivity.class, intent).setup();
        SingleUpGradeActivity single = screen.get();
        await(() -> "2.0".contentEquals(single.binding.tvVersion.getText()));
        tap(single.binding.rlProgress);
        dialogView(com.galrenex.ioe.R.id.quec_core_dialog_right).performClick();
        // Starting the upgrade and confirming it must leave the view model reporting an upgrade in
        // progress.
        await(() -> later() && single.viewModel.isDeviceUpgrading());
        // Going back during the upgrade asks for confirmation; accepting it leaves the page, and
        // the controller then destroys it.
        single.onBackPressed();
        dialogView(com.galrenex.ioe.R.id.quec_core_dialog_right).performClick();
        screen.pause().stop().destroy();

        // A minute on, the reconnect to the lamp that the upgrade was waiting for has long timed out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // After the minute has passed and pending calls have settled, the cloud must hold no
        // upgrade report for this device key.
        awaitCalls();
        assertEquals(List.of(), cloud.area(OtaApi.class).reports.stream().filter(r -> dk.equals(r.get("deviceKey")))
                .collect(Collectors.toList()));
        // All channels are closed so the Bluetooth link does not carry over into later tests.
        IotChannelController.getInstance().closeAllChannels();
    }

    /** Lets the main thread's clock run on, for what the app posts with a delay. */
    private static boolean later() {
        // Each call moves the main looper's clock on by 10 ms; the constant true lets it chain
        // with && in a wait condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return true;
    }
}
