/*
 * Shows a settings screen that lists the location, camera and album permissions with their current
 * grant state, plus a switch for automatic log upload. The permission rows are rebuilt on every
 * resume, so changes made in system settings show up on return, and tapping any row opens the
 * app's system settings page. The upload-log switch is read from UserService when the view is set
 * up and written back through it on each toggle. Turning it off first asks for confirmation, and
 * every server reply resolves the switch state on the UI thread.
 */
package com.galrenex.business.personal.center.activity;

import util.ChannelHistoryStore;
import dialog.ConfirmDialog;
import logger.Logger2;
import app.route.RouteManager;
import router.AppRouter;
import permission.PermissionHelper;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrenex.app.usersdk.bean.QuecUploadLogModel;
import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.adapter.PermissionListAdapter;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterSystemPermissionBinding;
import com.galrenex.business.personal.center.model.SystemPermissionModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemPermissionActivity extends QuecBaseVMActivity<QuecPersonalCenterSystemPermissionBinding, QuecBaseViewModel> {
    /**
     * Created in initView over the same permissionList instance, so loadPermissionList can refill
     * that list in place and only notify the adapter.
     */
    PermissionListAdapter permissionAdapter;
    private List<SystemPermissionModel> permissionList = new ArrayList<>();
    /**
     * Scratch reference reused for each row that loadPermissionList builds; it ends up pointing at
     * the last row added.
     */
    SystemPermissionModel currentModel;
    /**
     * Kept in a field so the dialog's own button callbacks and onDestroy can dismiss it.
     */
    private ConfirmDialog permissionDialog;


    /**
     * Inverts PermissionHelper.hasPermission, so true means the row should show the "go open"
     * label.
     */
    private boolean isPermissionMissing(Context context, String permission) {
        return !PermissionHelper.hasPermission(context, permission);
    }

    /**
     * 显示关闭上传日志确认弹窗
     */
    private void showCloseLogDialog() {
        permissionDialog = new ConfirmDialog(this, R.style.quec_basic_ui_MyDialog);
        permissionDialog.setContent(getString(R.string.quec_setting_permission_auto_upload_log_close_confirm));
        // Confirming is the only path that sends the disabled state to the server.
        permissionDialog.setConfirmButton(getString(com.galrenex.ui.config.R.string.quec_key_confirm), getResources().getColor(R.color.M1), () -> {
            permissionDialog.dismiss();
            setUploadLogEnabled(false);
        });
        // The switch has already flipped off by the time this dialog opens, so cancelling has to
        // turn it back on by hand.
        permissionDialog.setCancelButton(getString(com.galrenex.ui.config.R.string.quec_cancel), getResources().getColor(R.color.W1), () -> {
            permissionDialog.dismiss();
            // 恢复开关状态为开启
            binding.cbAutoUploadLog.setChecked(true);
        });
        permissionDialog.show();
        // The text styles are applied after show, and refreshView then redraws the dialog with
        // them.
        permissionDialog.setConfirmTextStyle(1);
        permissionDialog.setCancelTextStyle(0);
        permissionDialog.refreshView();
    }

    /**
     * 加载权限列表
     */
    private void loadPermissionList() {
        // Clearing first keeps repeated resumes from piling up duplicate rows; the list always
        // ends with exactly three entries in this order.
        permissionList.clear();
        currentModel = new SystemPermissionModel();
        currentModel.setTitle(getResources().getString(R.string.quec_setting_permission_location));
        currentModel.setContent(getResources().getString(R.string.quec_setting_permission_location_des));
        if (isPermissionMissing(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            currentModel.setIsOpen(getResources().getString(R.string.quec_message_go_open));
        } else {
            currentModel.setIsOpen(getResources().getString(com.galrenex.ui.config.R.string.quec_message_open));
        }
        permissionList.add(currentModel);
        currentModel = new SystemPermissionModel();
        currentModel.setTitle(getResources().getString(R.string.quec_setting_permission_camera));
        currentModel.setContent(getResources().getString(R.string.quec_setting_permission_camera_des));
        if (isPermissionMissing(context, Manifest.permission.CAMERA)) {
            currentModel.setIsOpen(getResources().getString(R.string.quec_message_go_open));
        } else {
            currentModel.setIsOpen(getResources().getString(com.galrenex.ui.config.R.string.quec_message_open));
        }
        permissionList.add(currentModel);
        currentModel = new SystemPermissionModel();
        currentModel.setTitle(getResources().getString(R.string.quec_setting_permission_album));
        currentModel.setContent(getResources().getString(R.string.quec_setting_permission_album_des));
        boolean writeStorageMissing = isPermissionMissing(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // On API 33 and above, the album row counts as open when either MANAGE_EXTERNAL_STORAGE or
        // READ_MEDIA_IMAGES is granted, and shows "go open" only when both are missing. Below API
        // 33, WRITE_EXTERNAL_STORAGE alone decides.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            boolean manageStorageMissing = isPermissionMissing(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            boolean readImagesMissing = isPermissionMissing(context, Manifest.permission.READ_MEDIA_IMAGES);
            if (manageStorageMissing && readImagesMissing) {
                currentModel.setIsOpen(getResources().getString(R.string.quec_message_go_open));
            } else {
                currentModel.setIsOpen(getResources().getString(com.galrenex.ui.config.R.string.quec_message_open));
            }
        } else {
            if (writeStorageMissing) {
                currentModel.setIsOpen(getResources().getString(R.string.quec_message_go_open));
            } else {
                currentModel.setIsOpen(getResources().getString(com.galrenex.ui.config.R.string.quec_message_open));
            }
        }
        permissionList.add(currentModel);
        // This requires initView to have created permissionAdapter already, or this call would
        // throw.
        permissionAdapter.notifyDataSetChanged();
    }

    /**
     * 设置上传日志开关状态
     *
     * @param enabled true:开启上传日志, false:关闭上传日志
     */
    private void setUploadLogEnabled(boolean enabled) {
        // The server value is 1 for enabled and 0 for disabled, the same encoding
        // fetchUploadLogSetting reads back.
        long authStatus = enabled ? 1 : 0;
        binding.cbAutoUploadLog.setChecked(enabled);
        // The switch stays disabled until the reply arrives, which blocks a second toggle while
        // the request is in flight.
        binding.cbAutoUploadLog.setEnabled(false);
        showEmptyState(true);

        UserService.INSTANCE.saveUploadLogSetting2(1L, authStatus, result -> runOnUiThread(() -> {
            // The callback can arrive after the screen is closed, so it returns early instead of
            // touching views that may be gone.
            if (isFinishing() || isDestroyed()) return;
            showEmptyState(false);
            binding.cbAutoUploadLog.setEnabled(true);
            if (result.isSuccess()) {
                binding.cbAutoUploadLog.setChecked(enabled);
                ToastUtils2.showShort(SystemPermissionActivity.this, getString(com.galrenex.ui.config.R.string.quec_key_setting_success));
            } else {
                // On failure the switch reverts. For example, a failed enable with enabled=true
                // leaves it unchecked.
                binding.cbAutoUploadLog.setChecked(!enabled);
                ToastUtils2.showShort(SystemPermissionActivity.this, getString(com.galrenex.ui.config.R.string.quec_key_setting_fail));
            }
        }));
    }

    /**
     * 获取上传日志设置
     */
    private void fetchUploadLogSetting() {
        UserService.INSTANCE.getUploadLogSetting2(1, result -> runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) return;
            if (result.isSuccess()) {
                QuecUploadLogModel logModel = result.getData();
                // The null checks must run before the comparison so that unboxing cannot throw. A
                // missing model, a null status or a status of 0 all leave the switch unchecked.
                boolean enabled = logModel != null && logModel.getAuthStatus() != null && logModel.getAuthStatus() == 1;
                binding.cbAutoUploadLog.setChecked(enabled);
            } else {
                Logger2.log("getUploadLogSetting fail:" + result.getCode() + "," + result.getMsg());
                // A failed read falls back to showing the switch as off.
                binding.cbAutoUploadLog.setChecked(false);
            }
        }));
    }

    @NonNull
    @Override
    public QuecPersonalCenterSystemPermissionBinding createBinding() {
        return QuecPersonalCenterSystemPermissionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.titleBar.setOnBackClickListener(view -> finish()).build();
        binding.rvPermission.setLayoutManager(new LinearLayoutManager(this));
        permissionAdapter = new PermissionListAdapter(0, permissionList);
        binding.rvPermission.setAdapter(permissionAdapter);
        permissionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The click position is ignored, so every row leads to the same app settings page.
                ChannelHistoryStore.openAppSettings(SystemPermissionActivity.this);
            }
        });

        // 获取上传日志设置
        fetchUploadLogSetting();
        // 上传日志开关点击事件
        binding.cbAutoUploadLog.setOnClickListener(v -> {
            // A click on a CompoundButton toggles its state before this listener runs. An
            // unchecked state therefore means the user just tried to turn upload off.
            if (!binding.cbAutoUploadLog.isChecked()) {
                // 关闭开关时显示确认弹窗
                showCloseLogDialog();
            } else {
                setUploadLogEnabled(true);
            }
        });

        binding.llAutoUploadLogDetail.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The "PRIVACY" TermType tells the routed web screen which terms to show.
            bundle.putString("TermType", "PRIVACY");
            RouteManager.getInstance().navigate(context, "quec_privacy_policyweb_view_activity", bundle);
        });

    }

    @Override
    public void observeData() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A non-null bundle means the activity is being recreated from saved state, and in that
        // case the whole app is restarted through AppRouter.
        if (savedInstanceState != null) {
            Logger2.log("12345678910");
            AppRouter.getInstance().restartApp(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving its activity window.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    @Override
    protected void onResume() {
        loadPermissionList();
        super.onResume();
    }

    @NonNull
    @Override
    protected Class<QuecBaseViewModel> getViewModelClass() {
        // No screen-specific ViewModel is used, so observeData has nothing to observe.
        return QuecBaseViewModel.class;
    }
}
