/*
 * Shows a QR code for sharing a device or device group and lets the user send it as an image.
 * initView reads the launch intent and asks the view model for either a single-device share or a
 * group share. The shareCode and qrCode LiveData observers draw each code, save it as a JPEG in
 * app-internal storage and keep a FileProvider content URI in shareUri. The title bar's right
 * button sends that URI through the system chooser. The rlMatter row and the ShareDialog's refresh
 * fetch a second code through fetchQrCode; viewModel.needsRefresh marks that request as in flight
 * until qrCode emits.
 */
package com.galrenex.business.device.share;

import AppStateCallbacks.ClickListener;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import logger.Logger2;

import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.device.share.bean.CreateShare;
import com.galrenex.business.device.share.databinding.QuecDeviceShareActivityBinding;
import com.galrenex.business.device.share.model.DeviceShareViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.galrenex.basic.common.utils.DisplayUtils;
import com.king.zxing.util.CodeUtils;

import shadow.ShadowBackgroundDrawable;

import dialog.ShareDialog;

public class DeviceShareActivity extends QuecBaseVMActivity<QuecDeviceShareActivityBinding, DeviceShareViewModel> {

    /**
     * Built in setupShareDialog at the end of initData; setProgressVisible and the refresh
     * listener use it, and setProgressVisible has no null check.
     */
    private ShareDialog shareDialog;
    /**
     * Content URI of the most recently saved QR image. It is null until a save succeeds and is
     * reset to null by a failed save; while it is null the share button only logs the event.
     */
    Uri shareUri = null;

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @NonNull
    @Override
    protected Class<DeviceShareViewModel> getViewModelClass() {
        return DeviceShareViewModel.class;
    }

    @Override
    public @NonNull QuecDeviceShareActivityBinding createBinding() {
        return QuecDeviceShareActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Gives layoutOut a white background with a translucent black shadow.
        ShadowBackgroundDrawable.applyTo(binding.layoutOut, Color.parseColor("#ffffff"), 8,
                Color.parseColor("#0F000000"), 8, 0, 3);
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(this)) {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow_dark);
            binding.titleBar.setRightIcon(R.mipmap.quec_device_share_shared_dark);
        } else {
            binding.titleBar.setRightIcon(R.mipmap.quec_device_share_shared);
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow);
        }
        binding.titleBar.setOnLeftClickListener(v -> {
            finish();
        });
        binding.titleBar.setOnRightClickListener(v -> {
            Logger2.logEvent("sharePicture");
            if (shareUri != null) {
                shareImage(shareUri);
            }
        });
        binding.titleBar.updateStyle();
        // An empty groupId means a single-device share with an expiry, otherwise a group share.
        // The error view and initView use the same branch, so keep all three in step.
        binding.tvRefresh.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (TextUtils.isEmpty(viewModel.groupId)) {
                    createShare();
                } else {
                    viewModel.createGroupShare();
                }
            }
        });
        binding.shareDeviceErrorView.setOnErrorViewListener(new QuecErrorView.OnErrorViewListener() {
            @Override
            public void onErrorClick() {
                if (TextUtils.isEmpty(viewModel.groupId)) {
                    createShare();
                } else {
                    viewModel.createGroupShare();
                }
            }
        });
        binding.rlMatter.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 检查wifi状态
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // Needs the device to be online (by either of the two flags) and the phone's Wi-Fi
                // radio to be on; isWifiEnabled checks only the radio, not a connection.
                if ((viewModel.matterInfo.onlineStatus.isOnline || viewModel.online) && wifiManager.isWifiEnabled()) {
                    showEmptyState(true);
                    // Setting the flag before fetching makes the dialog's refresh ignore taps
                    // until the qrCode observer clears it.
                    viewModel.needsRefresh = true;
                    viewModel.fetchQrCode(context);
                } else {
                    ToastUtils2.showShort(R.string.quec_device_share_matter_fail);
                }
            }
        });

        setupShareDialog();
    }

    /**
     * Opens or cancels the share dialog, acting only when its state differs, so repeated calls
     * with the same value do nothing.
     */
    private void setProgressVisible(boolean visible) {
        if (visible) {
            if (!shareDialog.isShowing()) {
                shareDialog.show();
            }
        } else {
            if (shareDialog.isShowing()) {
                shareDialog.cancel();
            }
        }
    }

    private void setupShareDialog() {
        shareDialog = new ShareDialog(context);
        shareDialog.setOnRefreshListener(new ShareDialog.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops a refresh while a fetch is still pending. The flag is cleared only when
                // qrCode emits, so refreshes stay blocked until then.
                if (viewModel.needsRefresh) return;
                viewModel.needsRefresh = true;
                viewModel.fetchQrCode(context);
            }
        });
    }

    @Override
    public void observeData() {
        // The rlMatter row is visible only while matterLoaded is true.
        viewModel.matterLoaded.observe(this, loaded -> {
            if (loaded) {
                binding.rlMatter.setVisibility(View.VISIBLE);
            } else {
                binding.rlMatter.setVisibility(View.GONE);
            }
        });
        viewModel.shareCode.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // An empty code is ignored, so the previous image and shareUri stay in place.
                if (!TextUtils.isEmpty(s)) {
                    //二维码的宽高
                    int size = DisplayUtils.dp2px(172);
                    Bitmap bitmap = CodeUtils.createQRCode(s, size);
                    binding.ivQrCode.setImageBitmap(bitmap);

                    try {
                        // File names have one-second resolution, so a second code saved within the
                        // same second overwrites the earlier file.
                        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        // 使用getFilesDir()获取应用内部目录路径
                        File imagePath = new File(getFilesDir(), "createShareCode");
                        if (!imagePath.exists()) {
                            imagePath.mkdirs();
                        }
                        File file = new File(imagePath, fileName + ".jpg");

                        // The buffered stream goes through the Sentry factory for file I/O
                        // tracking. The finally block closes it even when compress throws.
                        BufferedOutputStream bos = new BufferedOutputStream(SentryFileOutputStream.Factory.create(new FileOutputStream(file), file));
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                            bos.flush();
                        } finally {
                            bos.close();
                        }

                        // 使用FileProvider立即生成Uri
                        shareUri = FileProvider.getUriForFile(DeviceShareActivity.this,
                                getAppPackageName(DeviceShareActivity.this) + ".provider", file);
                    } catch (Exception e) {
                        // Any failure here leaves the QR code on screen but makes sharing a no-op
                        // until a later save succeeds.
                        shareUri = null;
                        e.printStackTrace();
                    }
                }
            }
        });
        viewModel.qrCode.observe(this, qrCode -> {
            // Clears the in-flight flag and hides the empty state before checking the result, so
            // an empty code still allows another refresh.
            viewModel.needsRefresh = false;
            showEmptyState(false);
            if (!TextUtils.isEmpty(qrCode)) {
                // A non-empty code opens the dialog and goes through the same save path as
                // shareCode, so shareUri now points at this code's image.
                setProgressVisible(true);
                int size = DisplayUtils.dp2px(172);
                Bitmap bitmap = CodeUtils.createQRCode(qrCode, size);
                binding.ivQrCode.setImageBitmap(bitmap);

                try {
                    String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    // 使用getFilesDir()获取应用内部目录路径
                    File imagePath = new File(getFilesDir(), "createShareCode");
                    if (!imagePath.exists()) {
                        imagePath.mkdirs();
                    }
                    File file = new File(imagePath, fileName + ".jpg");

                    BufferedOutputStream bos = new BufferedOutputStream(SentryFileOutputStream.Factory.create(new FileOutputStream(file), file));
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }

                    // 使用FileProvider立即生成Uri
                    shareUri = FileProvider.getUriForFile(DeviceShareActivity.this,
                            getAppPackageName(DeviceShareActivity.this) + ".provider", file);
                } catch (Exception e) {
                    shareUri = null;
                    e.printStackTrace();
                }

                if (shareDialog != null) {
                    shareDialog.setQrCode(bitmap);
                }
            } else {
                // An empty code shows the failure toast instead of drawing anything.
                ToastUtils2.showShort(R.string.quec_device_share_matter_fail);
            }
        });
    }

    private void shareImage(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
        }
        // Below Android 11 only the read-grant flag is added. From Android 11 the URI is also
        // attached as ClipData, per the note below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.quec_device_share)));
        }else {
            // 通过ClipData让选择器向用户选定的应用授予临时读取权限
            if (uri != null) {
                intent.setClipData(ClipData.newRawUri("", uri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.quec_device_share));
            startActivity(chooserIntent);
        }
    }

    /**
     * Returns the package name reported by PackageManager, or "" on failure, which would make the
     * provider authority just ".provider".
     */
    public String getAppPackageName(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    private void createShare() {
        // The value is in milliseconds: 30 × 60 × 1000 = 1,800,000, i.e. 30 minutes. Adding it to
        // the current epoch time gives the absolute expiry sent to the view model.
        long decodedSeconds = 30 * 60 * 1000;
        long currentTime = new Date().getTime();
        long expireTime = currentTime + decodedSeconds;
        CreateShare createShare = new CreateShare(expireTime, viewModel.productKey, viewModel.deviceKey, 1, 0);
        viewModel.createShare(createShare);
    }

    @Override
    public void initView() {
        // Must run first, because groupId, productKey, deviceKey and deviceName all come from the
        // intent.
        viewModel.parseIntent(getIntent());
        if (TextUtils.isEmpty(viewModel.groupId)) {
            createShare();
        } else {
            viewModel.createGroupShare();
        }
        binding.tvDeviceName.setText(viewModel.deviceName);
    }

    @Override
    public void showLoading(boolean show) {
        super.showLoading(show);
        // The error view's visibility follows the loading flag: shown when loading starts and
        // hidden when it ends.
        if (show) {
            binding.shareDeviceErrorView.setVisibility(View.VISIBLE);
        } else {
            binding.shareDeviceErrorView.setVisibility(View.GONE);
        }
    }
}
