package app.solsara;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.ioe.AppWithCloud;
import com.galrenex.smart.rnplugin.quecrndevicemodule.QuecRNDeviceModule;
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import KeyValueStore.PreferenceHelper;
import ServiceRegistry.TokenManager;
import session.UserSession;
import app.iot.channel.IotChannelController;
import app.reactnative.ReactNativeHost2;
import cloud.CloudStub;
import cloud.DeviceBroker;
import service.locator.ServiceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The React host as the panel builds it (service quec_rn_api_service): among its packages' modules, the device
 * module writes a data point of the panel's device as JS would and the device gets it. */
public class ReactPackageProviderTest extends AppWithCloud {

    /** Lets the main thread's clock run on, for what the channels post with a delay. */
    private static boolean later() {
        // Returning true lets it lead an && inside an await condition, so every poll first
        // advances the main looper by 10 ms before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return true;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theDeviceModuleWritesADataPointThatReachesThePanelsDevice() throws Exception {
        CloudStub.Account account = cloud.newAccount(UserSession.getInstance().getUserDomain());
        Map<String, Map<String, Object>> tokens = (Map) cloud.issueTokens(account);
        TokenManager.INSTANCE.saveToken((String) tokens.get("accessToken").get("token"),
                (String) tokens.get("refreshToken").get("token"), (Long) tokens.get("accessToken").get("expirationTime"),
                (Long) tokens.get("refreshToken").get("expirationTime"));
        PreferenceHelper.getInstance().putString("uid", String.valueOf(account.uid));
        // The device row belongs to the new account's uid, the same uid saved in preferences just
        // above.
        cloud.table("devices").add(CloudStub.row("uid", account.uid, "productKey", "p12345", "deviceKey", "dk2"));
        String json = "{\"productKey\":\"p12345\",\"deviceKey\":\"dk2\",\"capabilitiesBitmask\":1,\"onlineStatus\":1}";
        // The channel manager is set up before the controller gets the device list; that device is
        // built from the same JSON saved as quecDeviceModel below.
        IotChannelController.getInstance().initChannelManager();
        IotChannelController.getInstance().init(RuntimeEnvironment.getApplication(),
                Collections.singletonList(GsonUtils.INSTANCE.fromJson2(json, QuecDeviceModel.class)), null);
        await(() -> later() && QuecIotChannelManager.getInstance().isChannelReady("p12345", "dk2"));
        // Saved only once the channel is ready, and it names the same device the channel was
        // opened for.
        PreferenceHelper.getInstance().putString("quecDeviceModel", json);

        ReactNativeHost2 host = ServiceManager.getInstance().getService(RuntimeEnvironment.getApplication(), "quec_rn_api_service");
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        QuecRNDeviceModule device = null;
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage p : host.getPackages()) {
            for (NativeModule m : p.createNativeModules(react)) {
                modules.add(m);
                if (m instanceof QuecRNDeviceModule) device = (QuecRNDeviceModule) m;
            }
        }
        assertNotNull(device);
        // Both callbacks do nothing: the test judges the write by what the device receives, not by
        // the promise.
        Promise promise = new PromiseImpl(args -> { }, args -> { });
        // One data point: id 5, data type "2", value "300"; the wait below checks only that id 5
        // arrived at the device.
        device.writeDps(JavaOnlyArray.of(JavaOnlyMap.of("id", 5, "dataType", "2", "value", "300")), promise);

        await(() -> later() && DeviceBroker.device("p12345", "dk2").dataPoints.containsKey(5));
        // Cleanup after the data point arrived: every module made above is invalidated and all IoT
        // channels are closed.
        for (NativeModule m : modules) m.invalidate();
        QuecIotChannelManager.getInstance().closeAllChannels();
    }
}
