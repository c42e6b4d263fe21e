/*
 * Lets the user pick a room in one of their families for the devices passed in the intent, then
 * sends the devices there. initView reads the device list, picks the mode from the first device,
 * sets up the toolbar and error view, and asks the view model for families. Each loaded family
 * list becomes a set of tabs and room-list pages. The toolbar's right action runs moveDevices,
 * which calls either addDevices or moveDevices on the view model, and the matching result LiveData
 * closes the screen with a toast.
 */
package com.galrenex.business.family.home.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.galrenex.app.smart_home_sdk.bean.QuecAddDeviceEnterModel;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.device.list.api.RefreshDeviceListEvent;
import com.galrenex.business.family.adapter.MoveDeviceRoomListFragmentAdapter;
import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.databinding.QuecFamilyActivityMoveDeviceBinding;
import com.galrenex.business.family.home.viewmodel.MoveDeviceViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.group.bean.QuecGroupBatchResultBean;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;



/**
 * 添加设备到家庭的选择房间页面
 */
public class MoveDeviceActivity extends QuecBaseVMActivity<QuecFamilyActivityMoveDeviceBinding, MoveDeviceViewModel> {

    private List<FamilyDeviceModel> devices;
    /**
     * True when the first device has no gdid (null or empty); it selects both the toolbar title
     * and which view-model call moveDevices makes.
     */
    private Boolean isGroupMode;

    @Override
    public void initView() {

        // The extra must hold a non-empty list of FamilyDeviceModel, since get(0) below needs at
        // least one element; only that first device decides the mode for all of them.
        devices = (List<FamilyDeviceModel>) getIntent().getSerializableExtra("quec_family_need_move_device_list");
        QuecDeviceModel quecDevice = devices.get(0);
        isGroupMode = quecDevice.getGdid() == null || quecDevice.getGdid().isEmpty();
        // isGroupMode must be set before this call, because the title is chosen from it.
        initToolbar();
        initErrorView();
        viewModel.loadFamilies();
    }

    private void initToolbar() {
        boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
        if (isDarkMode) {
            binding.titleBar.setBackIcon(com.galrenex.business.family.R.mipmap.quec_back_arrow_dark);
        } else {
            binding.titleBar.setBackIcon(com.galrenex.business.family.R.mipmap.quec_back_arrow);
        }
        binding.titleBar.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveDevices();
                    }
                })
                .setRightTextColor(ContextCompat.getColor(MoveDeviceActivity.this, com.galrenex.ui.config.R.color.M0));
        binding.titleBar.setTitle(getString(isGroupMode ? com.galrenex.business.family.R.string.quec_device_move_device : com.galrenex.business.family.R.string.quec_group_move));
        binding.titleBar.apply();
    }

    private void initErrorView() {
        binding.errorView.setOnErrorViewListener(new QuecErrorView.OnErrorViewListener() {
            @Override
            public void onErrorClick() {
                // Retrying reloads the family list, and a successful load replaces the view pager
                // adapter through showRooms.
                viewModel.loadFamilies();
            }
        });
    }

    private void onMoveSuccess() {
        ToastUtils2.showShort(getString(com.galrenex.business.family.R.string.quec_family_move_success));
        finish();
        // Success and failure both close the screen and hand a RefreshDeviceListEvent to
        // EventBus.
        EventBus.getDefault().post(new RefreshDeviceListEvent());
    }

    private void onMoveFailed(String failMsg) {
        // A null or empty failure message falls back to the no-network string.
        ToastUtils2.showShort(TextUtils.isEmpty(failMsg) ? getString(com.galrenex.business.family.R.string.quec_no_network):failMsg);
        finish();
        EventBus.getDefault().post(new RefreshDeviceListEvent());
    }

    @Override
    public void observeData() {
        // Every posted family list rebuilds the tabs and pages through showRooms.
        viewModel.familyListData.observe(this, new Observer<List<FamilyModel>>() {
            @Override
            public void onChanged(List<FamilyModel> familyModels) {
                showRooms(familyModels);
            }
        });

        // If both lists are null or empty, neither branch runs, so no toast is shown and the
        // screen stays open.
        viewModel.addDeviceData.observe(this, quecFamilyAddDeviceModel -> {
            // A mixed result is reported once, as a failure.
            if ((quecFamilyAddDeviceModel.getFailureList() != null && !quecFamilyAddDeviceModel.getFailureList().isEmpty())) {
                // Only the first entry's message is shown, however many failed.
                onMoveFailed(quecFamilyAddDeviceModel.getFailureList().get(0).getMsg());
            } else if ((quecFamilyAddDeviceModel.getSuccessList() != null && !quecFamilyAddDeviceModel.getSuccessList().isEmpty())) {
                onMoveSuccess();
            }
        });

        // As with addDeviceData, when failList and successList are both null or empty, nothing is
        // shown and the screen stays open.
        viewModel.batchResultData.observe(this, new Observer<QuecGroupBatchResultBean>() {
            @Override
            public void onChanged(QuecGroupBatchResultBean quecGroupBatchResultBean) {
                // This follows the same rule as addDeviceData: a mixed result is reported once, as
                // a failure.
                if (quecGroupBatchResultBean.getFailList() != null && quecGroupBatchResultBean.getFailList().size() > 0) {
                    onMoveFailed(quecGroupBatchResultBean.getFailList().get(0).getMsg());
                } else if (quecGroupBatchResultBean.getSuccessList() != null && quecGroupBatchResultBean.getSuccessList().size() > 0) {
                    onMoveSuccess();
                }
            }
        });
    }

    @NonNull
    @Override
    public QuecFamilyActivityMoveDeviceBinding createBinding() {
        return QuecFamilyActivityMoveDeviceBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    protected Class<MoveDeviceViewModel> getViewModelClass() {
        return MoveDeviceViewModel.class;
    }

    /**
     * A failed family load shows the error view, whose tap loads again, in place of the rooms.
     */
    @Override
    public void showRefresh(boolean isShow) {
        super.showRefresh(isShow);
        if (isShow) {
            binding.viewPager.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.VISIBLE);
        } else {
            binding.viewPager.setVisibility(View.VISIBLE);
            binding.tabLayout.setVisibility(View.VISIBLE);
            binding.errorView.setVisibility(View.GONE);
        }
    }

    private void showRooms(List<FamilyModel> familyModels) {
        // A new adapter replaces any earlier one, and the tab layout receives the same list
        // together with the view pager.
        binding.viewPager.setAdapter(new MoveDeviceRoomListFragmentAdapter(this, familyModels));
        binding.tabLayout.setData(familyModels, binding.viewPager);
    }

    private void moveDevices() {
        // A room must be chosen first; without one, a prompt is shown through showSuccess with the
        // dark-mode flag and nothing is sent.
        if (viewModel.getRoom() == null) {
            ui.toast.ToastUtils2.showSuccess(getString(com.galrenex.business.family.R.string.quec_family_pls_select_room), QuecDarkModeUtil.INSTANCE.isDarkMode(this));
            return;
        }
        if (isGroupMode) {
            // buildAddDeviceModels converts the devices into add requests; a null or empty result
            // shows the quec_family_device_in_room_alert message and sends nothing.
            List<QuecAddDeviceEnterModel> deviceList = viewModel.buildAddDeviceModels(devices);
            if (deviceList == null || deviceList.isEmpty()) {
                ui.toast.ToastUtils2.showSuccess(getString(com.galrenex.business.family.R.string.quec_family_device_in_room_alert), QuecDarkModeUtil.INSTANCE.isDarkMode(this));
                return;
            }
            viewModel.addDevices(deviceList);
        } else {
            // Otherwise the gdid of every device, in list order, is passed to moveDevices.
            List<String> gdids = new ArrayList<>();
            for (FamilyDeviceModel deviceModel : devices) {
                gdids.add(deviceModel.getGdid());
            }
            viewModel.moveDevices(gdids);
        }
    }
}
