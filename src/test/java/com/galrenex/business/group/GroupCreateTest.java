package com.galrenex.business.group;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galrenex.basic.common.utils.FamilyUtils;
import com.galrenex.business.group.bean.GroupAddableBean;
import com.galrenex.business.group.ui.EditGroupWithEditListContract;
import com.galrenex.business.group.ui.GroupCreateActivity;
import com.galrenex.business.group.ui.GroupEditListActivity;
import com.galrenex.sdk.group.bean.QuecGroupBean;
import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cloud.CloudStub;
import cloud.DeviceApi;
import groupapi.GroupNavigator;
import service.locator.ServiceManager;
import servicekeys.ServiceNames;

public class GroupCreateTest extends SignedIn {

    private QuecGroupDeviceCheckBean device(String dk, String name) {
        cloud.area(DeviceApi.class).bind(user, "p6light", dk, name);
        QuecGroupDeviceCheckBean bean = new QuecGroupDeviceCheckBean();
        bean.setProductKey("p6light");
        bean.setDeviceKey(dk);
        bean.setDeviceName(name);
        bean.setCode(200);
        return bean;
    }

    @Test
    public void twoCheckedDevicesBecomeOneGroupDevice() throws Exception {
        List<QuecGroupDeviceCheckBean> devices = new ArrayList<>();
        devices.add(device("a" + user.uid, "Left"));
        devices.add(device("b" + user.uid, "Right"));
        // a panel hands the devices it checked to the group service the app registers at start
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        GroupNavigator groups = ServiceManager.getInstance().getService(panel, ServiceNames.GroupNavigator.key());
        groups.openGroupEditor(panel, devices, null, null);
        GroupCreateActivity screen = next(GroupCreateActivity.class);

        tap(screen.binding.tvSave);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        List<String> grouped = new ArrayList<>();
        for (Map<String, Object> m : cloud.table("groupDeviceMembers")) grouped.add((String) m.get("deviceKey"));
        assertTrue(grouped.contains("a" + user.uid));
        assertTrue(grouped.contains("b" + user.uid));
    }

    @Test
    public void aDeviceAddedOnTheEditListJoinsTheGroupInTheCloud() throws Exception {
        String gdid = "g" + user.uid;
        QuecGroupBean group = new QuecGroupBean();
        group.setGdid(gdid);
        group.setDeviceName("Pair");
        group.setFid(FamilyUtils.getFamilyId());
        group.getDeviceList().add(device("l" + user.uid, "Lamp"));
        device("s" + user.uid, "Spare");
        cloud.area(DeviceApi.class).bind(user, "group", gdid, "Pair").put("gdid", gdid);
        cloud.table("groupDeviceMembers").add(CloudStub.row("gdid", gdid, "productKey", "p6light", "deviceKey", "l" + user.uid));
        // the group screen's device row opens the edit list with the group it shows
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new EditGroupWithEditListContract().createIntent(from, group));
        GroupEditListActivity screen = next(GroupEditListActivity.class);

        await(() -> screen.getAddableDevices().stream().anyMatch(b -> b.getCheckBean().getDeviceKey().equals("s" + user.uid)));
        for (GroupAddableBean b : new ArrayList<>(screen.getAddableDevices())) screen.getRemoveAction().invoke(b);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(screen.binding.tvSave);

        await(() -> cloud.table("groupDeviceMembers").stream().anyMatch(m -> gdid.equals(m.get("gdid")) && ("s" + user.uid).equals(m.get("deviceKey"))));
        await(screen::isFinishing);
    }
}
