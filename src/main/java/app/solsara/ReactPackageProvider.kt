/*
 * Supplies a React Native host with a fixed set of native packages and sets up device services and
 * the user session when given a context. getPackages builds the package list on its first call and
 * caches it in a field, so later calls return the same list and the same package instances. init
 * starts the device service manager before the user session, and an exception from either is
 * logged instead of being passed on. The resume and pause hooks do nothing.
 */
package app.solsara

import android.app.Application
import android.content.Context
import app.reactnative.ReactNativeHost2
import logger.Logger2
import cl.json.RNSharePackage
import com.AlexanderZaytsev.RNI18n.RNI18nPackage
import com.BV.LinearGradient.LinearGradientPackage
import com.ReactNativeBlobUtil.ReactNativeBlobUtilPackage
import com.airbnb.android.react.lottie.LottiePackage
import com.brentvatne.react.ReactVideoExoplayerPackage
import com.cmcewen.blurview.BlurViewPackage
import com.facebook.react.ReactPackage
import com.horcrux.svg.SvgPackage
import com.imagepicker.ImagePickerPackage
import com.learnium.RNDeviceInfo.RNDeviceInfo
import com.lewin.qrcode.QRScanReaderPackage
import com.oblador.vectoricons.VectorIconsPackage
import com.galrenex.app.device.utils.DeviceServiceManager
import com.galrenex.smart.rnplugin.quecrnaddvaluespushmodule.QuecRNAddValuesPushModulePackage
import com.galrenex.smart.rnplugin.quecrnaudiorecordmodule.QuecRNAudioRecordModulePackage
import com.galrenex.smart.rnplugin.quecrnbusinesspanelmodule.QuecRNBusinessPanelModulePackage
import com.galrenex.smart.rnplugin.quecrncolorpickercomponent.QuecRNColorPickerComponentPackage
import com.galrenex.smart.rnplugin.quecrndevicemodule.QuecRNDeviceModulePackage
import com.galrenex.smart.rnplugin.quecrngeneralmodule.QuecRNGeneralModulePackage
import com.galrenex.smart.rnplugin.quecrngroupmodule.QuecRNGroupModulePackage
import com.galrenex.smart.rnplugin.quecrnlanguagemodule.QuecRNLanguageModulePackage
import com.galrenex.smart.rnplugin.quecrnlogmodule.QuecRNLogModulePackage
import com.galrenex.smart.rnplugin.quecrnmapadaptermodule.QuecRNMapAdapterModulePackage
import com.galrenex.smart.rnplugin.quecrnmapcomponent.QuecRNMapComponentPackage
import com.galrenex.smart.rnplugin.quecrnmattermodule.QuecRNMatterModulePackage
import com.galrenex.smart.rnplugin.quecrnmusicmodule.QuecRNMusicModulePackage
import com.galrenex.smart.rnplugin.quecrnnetworkmodule.QuecRNNetworkModulePackage
import com.galrenex.smart.rnplugin.quecrnpaymentmodule.QuecRNPaymentModulePackage
import com.galrenex.smart.rnplugin.quecrnroutermodule.QuecRNRouterModulePackage
import com.galrenex.smart.rnplugin.quecrnstatusbarmodule.QuecRNStatusBarModulePackage
import com.galrenex.smart.rnplugin.quecrntabmodule.QuecRNTabModulePackage
import com.galrenex.smart.rnplugin.quecrnusermodule.QuecRNUserModulePackage
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage
import com.reactnativecommunity.cameraroll.CameraRollPackage
import com.reactnativecommunity.netinfo.NetInfoPackage
import com.reactnativecommunity.webview.RNCWebViewPackage
import com.reactnativepagerview.PagerViewPackage
import com.rnfs.RNFSPackage
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage
import com.swmansion.reanimated.ReanimatedPackage
import com.swmansion.rnscreens.RNScreensPackage
import com.th3rdwave.safeareacontext.SafeAreaContextPackage
import com.zoontek.rnlocalize.RNLocalizePackage
import com.zoontek.rnpermissions.RNPermissionsPackage
import fr.greweb.reactnativeviewshot.RNViewShotPackage
import org.wonday.orientation.OrientationPackage
import org.wonday.pdf.RCTPdfView
import session.UserSession

/**
 * Implements the ReactNativeHost2 interface; the only state it keeps is the cached package list.
 */
class ReactPackageProvider : ReactNativeHost2 {
    /**
     * Null until the first getPackages call, then holds the list that every later call returns.
     */
    private var packages: List<ReactPackage>? = null

    /**
     * Builds the list lazily: the first call creates one instance of each package, and later calls
     * skip construction and reuse the stored list.
     */
    override fun getPackages(): List<ReactPackage> {
        // The list is only assigned when the cache is empty, so package constructors run at most
        // once per provider in a single-threaded call sequence.
        if (packages == null) {
            packages = listOf(
                SafeAreaContextPackage(),
                RNScreensPackage(),
                BlurViewPackage(),
                RNDeviceInfo(),
                RNFSPackage(),
                RNGestureHandlerPackage(),
                RNI18nPackage(),
                ImagePickerPackage(),
                LinearGradientPackage(),
                RNLocalizePackage(),
                PagerViewPackage(),
                RNPermissionsPackage(),
                QRScanReaderPackage(),
                RNSharePackage(),
                SvgPackage(),
                VectorIconsPackage(),
                RNViewShotPackage(),
                RNCWebViewPackage(),
                NetInfoPackage(),
                LottiePackage(),
                RCTPdfView(),
                ReactNativeBlobUtilPackage(),
                ReactVideoExoplayerPackage(),
                OrientationPackage(),
                CameraRollPackage(),
                ReanimatedPackage(),
                AsyncStoragePackage(),
                QuecRNDeviceModulePackage(),
                QuecRNRouterModulePackage(),
                QuecRNUserModulePackage(),
                QuecRNMapComponentPackage(),
                QuecRNMusicModulePackage(),
                QuecRNColorPickerComponentPackage(),
                QuecRNAudioRecordModulePackage(),
                QuecRNLanguageModulePackage(),
                QuecRNMatterModulePackage(),
                QuecRNStatusBarModulePackage(),
                QuecRNLogModulePackage(),
                QuecRNNetworkModulePackage(),
                QuecRNGroupModulePackage(),
                QuecRNBusinessPanelModulePackage(),
                QuecRNTabModulePackage(),
                QuecRNAddValuesPushModulePackage(),
                QuecRNPaymentModulePackage(),
                QuecRNMapAdapterModulePackage(),
                QuecRNGeneralModulePackage(),
            )
        }
        // Never null here, because the branch above assigns the field whenever it was null.
        return packages!!
    }

    /**
     * No work on resume; the override only satisfies the host interface.
     */
    override fun onHostResume() {
    }

    /**
     * The two setup steps share one try block, so if the device manager step throws, the user
     * session is never initialized.
     */
    override fun init(context: Context) {
        try {
            // The context is cast to Application. A non-Application context throws
            // ClassCastException here, which the catch below logs, and the user session step is
            // skipped.
            DeviceServiceManager.getInstance().init(context as Application)
            //帐号系统
            UserSession.getInstance().init(context)
        } catch (e: Exception) {
            // Failures are only logged, so the caller of init cannot tell whether setup succeeded.
            Logger2.logError(e)
        }
    }

    /**
     * No work on pause, mirroring onHostResume.
     */
    override fun onHostPause() {
    }
}
