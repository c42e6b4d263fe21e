/*
 * Shows a popup that slides up from the bottom, lists auto-upgrade devices page by page, lets the
 * user toggle a selection and passes the checked entries to the view model on confirm. reload,
 * pull-to-refresh and load-more each ask the view model for a page. Results come back through
 * autoUpgradeListLiveData and are ignored while the popup is hidden. Each response replaces or
 * extends modelList, which backs the adapter and the count on the confirm button. Devices passed
 * to reload are removed from the loaded list on every response.
 */
package com.galrenex.business.ota.upgrade.popup;

import AppStateCallbacks.ClickListener;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.business.ota.upgrade.R;
import com.galrenex.business.ota.upgrade.adapter.UpgradeDeviceAddAdapter;
import com.galrenex.business.ota.upgrade.bean.AutoUpgradeModel;
import com.galrenex.business.ota.upgrade.bean.UpgradeDevice;
import com.galrenex.business.ota.upgrade.databinding.QuecOtaUpgradeBottomDialogBinding;
import com.galrenex.business.ota.upgrade.ui.autoUpgrade.AutoUpgradeViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

import ui.refresh.RefreshUtils;

public class AddDevicePopup extends BasePopupWindow {
    private QuecOtaUpgradeBottomDialogBinding binding;
    private FragmentActivity activity;
    private AutoUpgradeViewModel viewModel;
    private UpgradeDeviceAddAdapter adapter;
    /**
     * Page currently requested, starting at 1. Pull-to-refresh and reload reset it, and load-more
     * increments it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private List<AutoUpgradeModel> modelList = new ArrayList<>();
    /**
     * Devices to hide from the list, matched on both device key and product key. Only a non-null
     * reload argument replaces it.
     */
    private List<UpgradeDevice> excludedDevices = new ArrayList<>();

    public AddDevicePopup(FragmentActivity activity, AutoUpgradeViewModel viewModel) {
        super(activity);
        this.activity = activity;
        this.viewModel = viewModel;
        setContentView(R.layout.quec_ota_upgrade_bottom_dialog);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // The binding must exist before the two init calls, since both read its views.
        binding = QuecOtaUpgradeBottomDialogBinding.bind(contentView);
        initRecyclerView();
        initListeners();
    }

    private void initListeners() {
        binding.cancelButton.setOnClickListener(v -> dismiss());
        binding.confirmButton.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the currently checked models to the view model. The popup is not dismissed
                // here.
                List<AutoUpgradeModel> checkedItems = getCheckedItems();
                viewModel.addDevices(checkedItems);
            }
        });
        // Responses to every load request arrive here. Those that come while the popup is not
        // showing are dropped, so the list changes only while it is visible.
        viewModel.autoUpgradeListLiveData.observe(activity, data -> {
            if (isShowing()) handleResponse(data);
        });
    }

    private void handleResponse(QuecPageResponse data) {
        // Ends the refresh or load-more indicator before the null check, so a null response still
        // stops it.
        RefreshUtils.finishRefreshOrLoad(binding.refreshLayout);
        if (data == null) {
            return;
        }
        // A first page replaces the list, dropping earlier models and their check state. Later
        // pages are appended, so page 2 adds up to ten more after the first ten.
        if (data.isFirstPage()) {
            modelList = data.getList();
        } else {
            modelList.addAll(data.getList());
        }
        // Runs only when the response reports no further pages.
        if (!data.hasMore()) {
            RefreshUtils.finishRefreshOrLoadSuccess(binding.refreshLayout);
        }
        // Hide devices that were handed in through reload
        if (!excludedDevices.isEmpty()) {
            // For each excluded device, at most one model is removed: the first whose device and
            // product keys both match. Breaking right after the removal stops the inner loop, so
            // it never keeps iterating over the changed list.
            for (UpgradeDevice device : excludedDevices) {
                for (AutoUpgradeModel model : modelList) {
                    if (TextUtils.equals(device.getDk(), model.getDeviceKey()) && TextUtils.equals(device.getPk(), model.getProductKey())) {
                        modelList.remove(model);
                        break;
                    }
                }
            }
        }
        adapter.setList(modelList);
        updateConfirmText();
    }

    private void updateConfirmText() {
        // The count comes from scanning modelList, so three checked items give the confirm label
        // followed by (3). Locale.US keeps the digits ASCII.
        int size = getCheckedItems().size();
        binding.confirmButton.setText(String.format(Locale.US, "%s(%d)", activity.getString(R.string.quec_ota_conform), size));
    }

    private void initRecyclerView() {
        adapter = new UpgradeDeviceAddAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // position indexes modelList, which matches the rows because handleResponse passes
            // that list to the adapter. The tap flips the model's flag, redraws only that row and
            // refreshes the count.
            boolean wasChecked = modelList.get(position).isCheck();
            modelList.get(position).setCheck(!wasChecked);
            adapter1.notifyItemChanged(position);
            updateConfirmText();
        });
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts loading from page 1 with the same page size.
                pageNum = 1;
                viewModel.loadAutoUpgradeList(pageNum, pageSize);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before requesting, so after two load-mores from page 1 the request is
                // for page 3 with size 10.
                pageNum++;
                viewModel.loadAutoUpgradeList(pageNum, pageSize);
            }
        });
    }

    private List<AutoUpgradeModel> getCheckedItems() {
        List<AutoUpgradeModel> checkedItems = new ArrayList<>();
        for (AutoUpgradeModel model : modelList) {
            if (model.isCheck()) {
                checkedItems.add(model);
            }
        }
        return checkedItems;
    }

    /**
     * A null list keeps the previous exclusions. Loading restarts at page 1.
     */
    public void reload(List<UpgradeDevice> mList) {
        if (mList != null) {
            this.excludedDevices = mList;
        }
        pageNum = 1;
        viewModel.loadAutoUpgradeList(pageNum, pageSize);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The popup slides in from the bottom on show and back down on dismiss.
        return razerdp.util.animation.AnimationHelper.asAnimation().withTranslation(razerdp.util.animation.TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return razerdp.util.animation.AnimationHelper.asAnimation().withTranslation(razerdp.util.animation.TranslationConfig.TO_BOTTOM).toDismiss();
    }
}
