/*
 * Keeps one process-wide CHIP platform and one MatterDeviceController, built on demand by init.
 * init builds the platform once through initPlatform. It then replaces the controller only when
 * none exists or when the fabric id, admin subject or CATs differ from the stored params, shutting
 * the old one down first. The volatile initialized flag gates getController, getConnectedDevice
 * and shutdown. Only init is synchronized, so callers should finish init before using the other
 * methods from other threads.
 */
package app.matter.controller;

import android.content.Context;

import logger.Logger2;
import app.nsd.QueuedNsdResolver;

import chip.devicecontroller.AttestationTrustStoreDelegate;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ControllerParams;
import chip.devicecontroller.GetConnectedDeviceCallbackJni;
import chip.platform.AndroidBleManager;
import chip.platform.AndroidChipPlatform;
import chip.platform.ChipMdnsCallbackImpl;
import chip.platform.DiagnosticDataProviderImpl;
import chip.platform.NsdManagerServiceBrowser;
import chip.platform.NsdManagerServiceResolver;
import chip.platform.PreferencesConfigurationManager;
import chip.platform.PreferencesKeyValueStoreManager;

import com.galrenex.sdk.matter.manager.PaaCertsManager;

import device.control.ConnectedDeviceCallback;

public class ChipClient {
    /**
     * Created at most once, by the first initPlatform call with a non-null context; later calls
     * return it unchanged even if given another context.
     */
    private volatile AndroidChipPlatform platform;
    private volatile MatterDeviceController controller;
    private NsdManagerServiceResolver serviceResolver;
    /**
     * Params the current controller was built with; init compares new params against these to
     * decide on a rebuild.
     */
    private ControllerParams params;
    private NsdManagerServiceBrowser serviceBrowser;

    /**
     * Only fabric id, admin subject and CATs are compared, so changing other settings does not
     * rebuild the controller. Two null CAT arrays compare equal, so params without CATs do not
     * cause a rebuild.
     */
    private boolean paramsEqual(ControllerParams params, ControllerParams other) {
        if (params == null && other != null) {
            return false;
        }
        return params.getFabricId() == other.getFabricId() && params.getAdminSubject() == other.getAdminSubject() && arraysEqual(params.getCATs(), other.getCATs());
    }

    /**
     * Compares element by element in order, so {1,2} and {2,1} differ; a null array equals only
     * another null array.
     */
    private boolean arraysEqual(int[] a1, int[] a2) {
        if (a1 == null) {
            return a2 == null;
        }
        if (a2 == null) {
            return false;
        }
        if (a2.length != a1.length) {
            return false;
        }
        for (int i = 0; i < a2.length; i++) {
            if (a1[i] != a2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The holder class is initialised on the first call here, which is when the single instance is
     * created.
     */
    public static ChipClient getInstance() {
        return ChipClient.SingletonHolder.INSTANCE;
    }

    /**
     * Only logs when not initialized; the returned controller may still be null.
     */
    public MatterDeviceController getController() {
        if (!initialized) {
            Logger2.logError("matter.ChipClient", "controller is not be  inited");
        }
        return controller;
    }

    private volatile boolean initialized = false;

    public synchronized void init(Context context, ControllerParams params) {

        try {
            // Setting the flag first matters because shutdown() only tears down when initialized
            // is true, so an existing controller with different params really is shut down below.
            initialized = true;
            initPlatform(context);
            if (params == null) {
                // Fallback params: a 60 second fail-safe timer and controller vendor id 0xFFF4.
                params =
                        ControllerParams.newBuilder().setFailsafeTimerSeconds(60).setControllerVendorId(0xFFF4).build();
            }
            // Example: a controller built for fabric 1 and new params for fabric 2 give a shutdown
            // and a new controller; the same fabric, subject and CATs keep the existing one.
            if ((controller == null) || !paramsEqual(this.params, params)) {
                shutdown();
                this.params = params;
                controller = new MatterDeviceController(this.params);
                controller.setAttestationTrustStoreDelegate(new AttestationTrustStoreDelegate() {
                    @Override
                    public byte[] getProductAttestationAuthorityCert(byte[] skid) {
                        // Looks up the PAA certificate by subject key identifier, reading the
                        // controller field at lookup time rather than when the delegate was made.
                        return PaaCertsManager.getInstance().findPaaCert(controller, skid);
                    }
                });
                initialized = true;
            }
        } catch (Exception e) {
            Logger2.logError("matter.ChipClient", " newDeviceController error " + e.getMessage());
            // After a failure the flag follows whether a controller object remains; if shutdown
            // cleared it and the constructor threw, calls are refused until init succeeds.
            initialized = controller != null;
        }

    }


    private static class SingletonHolder {
        static ChipClient INSTANCE = new ChipClient();
    }

    /**
     * Both outcomes are forwarded to the caller's callback when it is non-null; when not
     * initialized, failure is reported at once without touching the controller.
     */
    public void getConnectedDevice(long nodeId, ConnectedDeviceCallback connectedDeviceCallback) {

        if (!initialized) {
            Logger2.logError("matter.ChipClient", "controller not init");
            if (connectedDeviceCallback != null) {
                connectedDeviceCallback.onConnectionFailure(nodeId, new RuntimeException("controller not init"));
            }
            return;
        }
        controller.getConnectedDevicePointer(
                nodeId,
                new GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback() {
                    @Override
                    public void onDeviceConnected(long devicePtr) {
                        Logger2.logInfo("matter.ChipClient", "Got connected device pointer " + devicePtr);
                        if (connectedDeviceCallback != null) {
                            connectedDeviceCallback.onDeviceConnected(devicePtr);
                        }
                    }

                    @Override
                    public void onConnectionFailure(long nodeId, Exception error) {
                        Logger2.logError("matter.ChipClient", "Unable to get connected device with nodeId " + nodeId);
                        if (connectedDeviceCallback != null) {
                            connectedDeviceCallback.onConnectionFailure(nodeId, error);
                        }
                    }
                });
    }

    public NsdManagerServiceResolver getServiceResolver() {
        return serviceResolver;
    }

    /**
     * Returns null when no platform exists yet and context is null.
     */
    public AndroidChipPlatform initPlatform(Context context) {
        if (platform == null && context != null) {
            ChipDeviceController.loadJni();
            serviceResolver = new QueuedNsdResolver(context);
            serviceBrowser = new NsdManagerServiceBrowser(context);
            platform = new AndroidChipPlatform(new AndroidBleManager(),
                    new PreferencesKeyValueStoreManager(context),
                    new PreferencesConfigurationManager(context),
                    serviceResolver,
                    serviceBrowser,
                    new ChipMdnsCallbackImpl(),
                    new DiagnosticDataProviderImpl(context));
        }
        return platform;
    }
    /**
     * Runs only while initialized with a controller. A commissioning shutdown error is logged and
     * does not stop finalize. The field is cleared only if finalize returns normally.
     */
    public void shutdown() {
        if (initialized && controller != null) {
            initialized = false;
            try {
                controller.shutdownCommissioning();
            } catch (Exception e) {
                Logger2.logWarning("chipDeviceController shutdownCommissioning error:" + e.getMessage());
            }
            try {
                controller.finalize();
                controller = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public long getFabricId(){
        // Before init has stored params this returns 0xFFF4 rather than a real fabric id.
        return params!=null?params.getFabricId():0xFFF4;
    }

    public NsdManagerServiceBrowser getServiceBrowser() {
        return serviceBrowser;
    }
}
