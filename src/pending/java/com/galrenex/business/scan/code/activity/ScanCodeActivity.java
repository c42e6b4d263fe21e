/*
 * Runs a camera code scanner and routes each decoded text to a device-adding action. initData
 * builds the CameraScan with a multi-format analyzer over the central part of the frame. onResume
 * requests camera permission and starts the camera, onPause stops it and onDestroy releases it. A
 * result from the camera, or from an album image decoded on a background thread, reaches
 * onScanResultCallback, which turns analysis off and hands the text to a ScanRouter interceptor if
 * one is set, otherwise to handleScanText. Unmatched or empty text shows an error popup whose
 * retry turns analysis back on.
 */
package com.galrenex.business.scan.code.activity;

import matter.MatterEventHub;
import matter.MatterEventListener;

import app.smartconfig.SmartConfigManager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.permission.PermissionHelper;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.config.ResolutionCameraConfig;
import com.king.zxing.util.CodeUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.scan.code.R;
import com.galrenex.business.scan.code.databinding.QuecScanCodeActivityBinding;
import com.galrenex.business.scan.code.popup.DefaultScanErrorPopup;
import com.galrenex.business.scan.code.utils.ScanCodeMatcher;
import com.galrenex.business.scan.code.utils.UriPathResolver;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import scanresult.ResultInterceptor;
import scanresult.ScanRouter;

import picture.glide.GlideImageEngine;

import java.util.ArrayList;
import java.util.List;

public class ScanCodeActivity extends QuecBaseVMActivity<QuecScanCodeActivityBinding, QuecBaseViewModel> implements CameraScan.OnScanResultCallback {

    /**
     * Created on the first error and reused afterwards.
     */
    private DefaultScanErrorPopup errorPopup;
    /**
     * Fetched once in initData; when non-null it takes over result handling and handleScanText is
     * not reached.
     */
    private ResultInterceptor resultInterceptor;
    /**
     * Built in initData; onPause, onDestroy and the result paths all use it.
     */
    private CameraScan cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFitsSystemWindows(false);
        setStatusBarDarkMode(true);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public QuecScanCodeActivityBinding createBinding() {
        return QuecScanCodeActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Read once per activity instance, so an interceptor set later is not picked up by this
        // screen.
        resultInterceptor = ScanRouter.getInstance().getInterceptor();
        initCameraScan();
    }

    @Override
    public void bindListeners() {
        binding.closeImage.setOnClickListener(view -> finish());
        binding.albumImage.setOnClickListener(view -> openAlbum());
    }

    private void initCameraScan() {
        DecodeConfig decodeConfig = new DecodeConfig();
        // ALL_HINTS enables every format the decoder knows, vertical and light-on-dark codes are
        // also tried, and only the central area at ratio 0.8 is decoded instead of the full frame.
        decodeConfig.setHints(DecodeFormatManager.ALL_HINTS)
                .setSupportVerticalCode(true)
                .setSupportLuminanceInvert(true)
                .setAreaRectRatio(0.8f)
                .setFullAreaScan(false);
        cameraScan = new DefaultCameraScan(this, binding.previewView);
        // Analysis starts enabled; each result switches it off, so one code is handled once until
        // the error popup's retry turns it on again.
        cameraScan.setPlayBeep(true)
                .setVibrate(true)
                .setCameraConfig(new ResolutionCameraConfig(this))
                .setNeedAutoZoom(true)
                .setNeedTouchZoom(true)
                .setOnScanResultCallback(this)
                .setAnalyzer(new MultiFormatAnalyzer(decodeConfig))
                .setAnalyzeImage(true);
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Turned off first so frames arriving while this result is handled don't fire the callback
        // again.
        cameraScan.setAnalyzeImage(false);

        // With an interceptor, its boolean is returned as is and the empty-text check below is
        // skipped.
        if (resultInterceptor != null) {
            return resultInterceptor.intercept(result.getText());
        } else {
            // An album decode that found nothing yields a Result with null or empty text, which
            // lands here and shows the error popup.
            if (result == null || TextUtils.isEmpty(result.getText())) {
                showScanErrorPopup();
            } else {
                handleScanText(result.getText());
            }
        }
        // True means this class handled the result itself.
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 274 matches the request code passed to forResult in openAlbum; other request codes
            // are ignored.
            if (requestCode == 274) {
                // Only the first picked item is used; openAlbum already limits selection to one.
                List<LocalMedia> selectList = new ArrayList<>(PictureSelector.obtainSelectorList(data));
                if (!selectList.isEmpty()) {
                    LocalMedia localMedia = selectList.get(0);
                    // The path string is parsed as a URI and resolved to a file path in
                    // decodeImageUri before decoding.
                    decodeImageUri(localMedia.getPath());
                } else {
                    ToastUtils2.showShort(getBaseContext(), getString(R.string.quec_unfind_picture));
                }
            }
        }
    }

    /**
     * Opens the image gallery for a single pick, using GlideImageEngine as the image engine; the
     * choice comes back to onActivityResult under code 274.
     */
    private void openAlbum() {
        PictureSelector.create(ScanCodeActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMaxSelectNum(1)
                .forResult(274);
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner before the base class teardown.
        cameraScan.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera stops on every pause; onResume restarts it through the permission check.
        cameraScan.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permission is asked on every resume, so coming back from the album or from settings
        // starts the camera again once it is granted.
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        PermissionHelper.newRequester(this).permission(Manifest.permission.CAMERA).request((
                allGranted, shouldRequest, deniedPermissions) -> {
            if (allGranted) {
                startCameraScan();
            } else {
                // On denial the camera stays off and only a toast is shown; the screen stays open.
                ToastUtils2.showShort(getBaseContext(), getString(R.string.quec_please_open_camera_permission));
            }
        });
    }

    private void startCameraScan() {
        cameraScan.startCamera();
    }

    private void handleScanText(String text) {
        // The checks run in this order and the first match wins, so a text fitting several formats
        // goes to the earliest branch.
        if (ScanCodeMatcher.isSnVersionFormat(text)) {
            // Expected as three &-separated fields; substring(3) drops a three-character prefix
            // from the first two, e.g. "XXXabc&YYYdef&ZZZ" yields "abc" and "def".
            String[] split = text.split("&");
            if (split.length == 3) {
                SmartConfigManager.getInstance().addDeviceByPkSn(context, split[0].substring(3), split[1].substring(3));
                finish();
            }
        } else if (ScanCodeMatcher.isShareCode(text)) {
            // A share code is passed on whole, without splitting.
            SmartConfigManager.getInstance().addDeviceByShareCode(context, text);
            finish();
        } else if (ScanCodeMatcher.isMtPrefixed(text) && MatterEventHub.find(MatterEventListener.class).isEnabled()) {
            SmartConfigManager.getInstance().addMatterDevice(context, text);
            finish();
        } else if (ScanCodeMatcher.isPkDkVersionFormat(text)) {
            String[] split = text.split("&");
            if (split.length == 3) {
                SmartConfigManager.getInstance().addDeviceByPkSn(context, split[0].substring(3), split[1].substring(3));
                finish();
            }
            SmartConfigManager.getInstance().addDeviceByDk(context, split[0].substring(3), split[1].substring(3));
            finish();
        } else if ("travel".equals(QuecOemAppConfig.INSTANCE.getBusiness().getAppCategory()) && ScanCodeMatcher.isSerialNumber(text)) {
            SmartConfigManager.getInstance().openSelectProduct(context, text);
            finish();
        } else {
            showScanErrorPopup();
        }
    }

    private void showScanErrorPopup() {
        // Built once; the listener set here stays for the activity's lifetime.
        if (errorPopup == null) {
            errorPopup = new DefaultScanErrorPopup(ScanCodeActivity.this);
            errorPopup.setGravity(Gravity.CENTER);
            errorPopup.setListener(new DefaultScanErrorPopup.OnScanErrorListener() {
                @Override
                public void onCancel() {
                    // Cancel closes the whole scanner.
                    finish();
                }

                @Override
                public void onRetry() {
                    // Retry hides the popup and resumes the frame analysis that
                    // onScanResultCallback switched off.
                    errorPopup.dismiss();
                    cameraScan.setAnalyzeImage(true);
                }

            });
        }

        // Keeps a result that arrives while the popup is already open from showing it a second
        // time.
        if (!errorPopup.isShowing()) {
            errorPopup.show();
        }
    }

    @NonNull
    @Override
    protected Class<QuecBaseViewModel> getViewModelClass() {
        return QuecBaseViewModel.class;
    }

    private void decodeImageUri(final String uri) {
        // Path resolution and decoding run off the main thread, and the result is posted back to
        // the UI thread because the callback may show a popup or start screens.
        ThreadUtils.runOnBackground(() -> {
            String path = UriPathResolver.getPath(ScanCodeActivity.this, Uri.parse(uri));
            String result = CodeUtils.parseCode(path);
            runOnUiThread(() -> {
                // Wraps the decoded text in a Result with no raw bytes, points or format, so album
                // and camera results take the same path.
                onScanResultCallback(new Result(result, null, null, null));
            });
        });
    }
}
