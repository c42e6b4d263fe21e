/*
 * Sends device-adding entry points to smart-config screens and forwards pairing actions to a
 * pluggable DeviceAddHandler. Most add methods pack their inputs into a Bundle with an
 * add_device_type code and navigate through RouteManager, finishing the calling Activity first
 * when there is one. jumpDeviceSearch first fetches the manual pairing config for the OEM app and
 * user domain, then picks the hand-search or plain search page. The DeviceAddHandler methods do
 * nothing unless setDelegate has been called.
 */
package app.smartconfig;

import session.ServerUrls;
import app.guide.model.QuecPairConfigModel;
import logger.Logger2;
import app.route.RouteManager;
import common.callback.ResultCallback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.device.pairing.DevicePairService;
import com.galrenex.sdk.mvvm.activity.QuecBaseCommonActivity;

import java.util.List;

public class SmartConfigManager implements DeviceAddHandler {

    /**
     * Created on the first getInstance call; instance() and getDelegate both go through
     * getInstance.
     */
    private static SmartConfigManager instance;

    public static SmartConfigManager getInstance() {
        if (instance == null) {
            instance = new SmartConfigManager();
        }
        return instance;
    }

    public static SmartConfigManager instance() {
        return getInstance();
    }

    /**
     * Returns null until setDelegate has been called.
     */
    public static DeviceAddHandler getDelegate() {
        return getInstance().delegate;
    }

    /**
     * The home "+" menu, the offline popup and the Wi-Fi switch page all lead into the search.
     */
    public void openAddDeviceMenu(Context context, int type) {
        jumpDeviceSearch(context, type);
    }

    /**
     * Like openAddDeviceMenu and openDeviceAddStep, this goes straight to jumpDeviceSearch, so all
     * three open the same search flow.
     */
    public void openSelectDeviceType(Context context, int type) {
        jumpDeviceSearch(context, type);
    }

    public void openDeviceAddStep(Context context, int type) {
        jumpDeviceSearch(context, type);
    }

    /**
     * Navigation waits for the pairing-config request, and both the success and the error paths
     * end on a search page.
     */
    public void jumpDeviceSearch(Context context, int type) {
        long appId = QuecOemAppConfig.INSTANCE.getConfigId();
        String userDomainName = ServerUrls.getUserDomain();
        Logger2.info("SmartConfigServiceManager",
                "(跳转手动配网)jumpDeviceSearch,appId=" + appId +","+"userDomain="+userDomainName);

        // 仅当 context 为 QuecBaseCommonActivity 时切换显示状态
        QuecBaseCommonActivity activityRef = context instanceof QuecBaseCommonActivity ? (QuecBaseCommonActivity) context : null;
        if (activityRef != null) {
            // The empty state is shown while the request is pending, and both callbacks turn it
            // off before navigating.
            activityRef.showEmptyState(true);
        }

        DevicePairService.getManualPairConfig(appId,userDomainName, new ResultCallback<QuecPairConfigModel>() {
            @Override
            public void onSuccess(@Nullable QuecPairConfigModel model) {
                // 仅当 context 为 QuecBaseCommonActivity 时恢复显示状态
                if (activityRef != null) {
                    activityRef.showEmptyState(false);
                }

                // Only status 1 selects the hand-search page; a null model or any other status
                // falls back to the plain search page.
                if (model != null && model.getStatus() == 1) {
                    RouteManager.getInstance().navigate(context, "quec_smart_configACTIVITY_SEARCH_HAND", new Bundle());
                } else {
                    RouteManager.getInstance().navigate(context, "quec_smart_configACTIVITY_SEARCH", new Bundle());
                }
            }

            @Override
            public void onError(int code, @Nullable String msg, @Nullable Exception error) {
                // 仅当 context 为 QuecBaseCommonActivity 时恢复显示状态
                if (activityRef != null) {
                    activityRef.showEmptyState(false);
                }

                // 出错时直接跳转到搜索页
                RouteManager.getInstance().navigate(context, "quec_smart_configACTIVITY_SEARCH", new Bundle());
            }
        });

    }

    public void openSelectProduct(Context context, String vin) {
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        // The calling Activity is finished before navigating, and the same context is still used
        // to start the route.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        RouteManager.getInstance()
                .navigate(context, "quec_smart_configactivity_select_product", bundle);
    }

    public void addDeviceByPkSn(Context context, String pk, String sn) {
        // Type 1 carries pk and sn, with every other field as an empty string.
        openDeviceAdd(context, pk, "", sn, "", "", "", 1);
    }

    public void openCodeEdit(Context context, String pk, String iotId) {
        Bundle bundle = new Bundle();
        bundle.putString("pk", pk);
        // The iotId goes under the vin key, and the is_code_edit flag marks type 6 as an edit of
        // an existing code.
        bundle.putString("vin", iotId);
        bundle.putBoolean("is_code_edit", true);
        bundle.putInt("add_device_type", 6);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        RouteManager.getInstance()
                .navigate(context, "quec_smart_configactivity_device_add", bundle);
    }

    public void addDeviceByDk(Context context, String pk, String dk) {
        // Type 5 carries pk and dk only.
        openDeviceAdd(context, pk, dk, "", "", "", "", 5);
    }


    public void addMatterDevice(Context context, String matterCode) {
        Bundle bundle = new Bundle();
        bundle.putString("matter_code", matterCode);
        // Unlike openDeviceAdd, this uses a Matter-specific route with no add_device_type and
        // leaves the caller running.
        RouteManager.getInstance().navigate(context, "quec_smart_configactivity_matter_device_add", bundle);
    }

    public void addDeviceByShareCode(Context context, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("share_code", code);
        // Type 3 carries only the share code and, unlike openDeviceAdd, does not finish the
        // caller.
        bundle.putInt("add_device_type", 3);
        RouteManager.getInstance().navigate(context, "quec_smart_configactivity_device_add", bundle);
    }

    public void openDeviceAdd(Context context,
                               String pk,
                               String dk,
                               String sn,
                               String pwd,
                               String authCode,
                               String mac,
                               int addDeviceType) {
        // All seven keys are always written, with empty strings for what the caller lacks;
        // add_device_type tells the add page which fields matter (1 for pk and sn, 4 for serial, 5
        // for pk and dk).
        Bundle bundle = new Bundle();
        bundle.putString("dk", dk);
        bundle.putString("pk", pk);
        bundle.putString("sn", sn);
        bundle.putString("pwd", pwd);
        bundle.putString("authCode", authCode);
        bundle.putString("mac", mac);
        bundle.putInt("add_device_type", addDeviceType);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        RouteManager.getInstance()
                .navigate(context, "quec_smart_configactivity_device_add",bundle);
    }

    /**
     * The handler that actually carries out the three DeviceAddHandler actions; null until
     * setDelegate is called.
     */
    private DeviceAddHandler delegate;

    public void setDelegate(DeviceAddHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void startSmartConfig(Activity currentActivity, String productKey, String deviceKey, QuecSimpleCallBack callback) {
        // Without a delegate the call returns silently and the callback is never invoked; the
        // other two forwarders behave the same way.
        if (delegate != null) {
            delegate.startSmartConfig(currentActivity, productKey,deviceKey,callback);
        }
    }

    @Override
    public void startBleConfig(Activity currentActivity, String productKey, String deviceKey, QuecSimpleCallBack callback) {
        if (delegate != null) {
            delegate.startBleConfig(currentActivity, productKey,deviceKey,callback);
        }
    }
    @Override
    public void transferDevices(FragmentActivity currentActivity, List<DeviceModel> deviceModels, QuecSimpleCallBack callback) {
        if (delegate != null) {
            delegate.transferDevices(currentActivity, deviceModels,callback);
        }
    }
    public void addDeviceBySerial(Context context, String serialNumber) {
        // Type 4 with only the serial number; the overload below also passes a product key.
        openDeviceAdd(context, "", "", serialNumber, "", "", "", 4);
    }

    public void addDeviceBySerial(Context context, String productKey, String serialNumber) {
        openDeviceAdd(context, productKey, "", serialNumber, "", "", "", 4);
    }

}
