/*
 * Shows the user's families in a list and lets the user open one, accept or refuse an invitation,
 * add a family and turn automatic family switching on or off. initView wires the views to the view
 * model, and observeData turns the view model's LiveData into list contents and switch state. A
 * reload clears the adapter and calls refreshFamilies. The family list result then fills the
 * adapter and calls loadFamilyList, and entries from sharedFamilyListLiveData are marked as
 * waiting and appended after it. onActivityResult and onResume share the refreshedByResult flag,
 * so a page that returns with a result is reloaded once, not twice.
 */
package com.galrenex.business.family.family.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.event.RefreshCurrentFamilyEvent;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.databinding.QuecFamilyFamilyManagerBinding;
import com.galrenex.business.family.family.adapter.FamilyListAdapter;
import com.galrenex.business.family.family.viewmodel.FamilyManagerViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.ArrayList;
import java.util.Objects;

import dialog.ConfirmDialog;
import org.greenrobot.eventbus.EventBus;
import AppStateCallbacks.ClickListener;

public class FamilyManagerActivity extends QuecBaseVMActivity<QuecFamilyFamilyManagerBinding, FamilyManagerViewModel> {
    /**
     * Holds the switch state the page shows. The config observer sets it, the success observer
     * flips it, and a tap on the switch sends its negation.
     */
    boolean autoSwitchEnabled = false;
    /**
     * Kept as a field so the button lambdas can dismiss it. Each call to showJoinDialog replaces
     * it.
     */
    ConfirmDialog joinDialog = null;

    private FamilyListAdapter familyAdapter = null;
    /**
     * Set when onActivityResult has just reloaded the list, and cleared by the next onResume so
     * that onResume skips one reload.
     */
    private boolean refreshedByResult = false;

    /**
     * Asks whether to join the invited family. Join sends role 1 and refuse sends role 0 for the
     * item's fid, and each button closes the dialog before the request.
     */
    private void showJoinDialog(FamilyModel item) {
        joinDialog = new ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        joinDialog.setTitle(getString(R.string.quec_family_add_alert_title, item.getFamilyName()));
        joinDialog.setMessage(getResources().getString(R.string.quec_family_add_alert_msg));
        joinDialog.setPositiveButton(getResources().getString(R.string.quec_join), () -> {
            joinDialog.dismiss();
            viewModel.updateMemberRole(item.getFid(), 1);
        });
        joinDialog.setNegativeButton(getResources().getString(R.string.quec_refuse), () -> {
            joinDialog.dismiss();
            viewModel.updateMemberRole(item.getFid(), 0);
        });

        joinDialog.show();
    }

    @NonNull
    @Override
    public QuecFamilyFamilyManagerBinding createBinding() {
        return QuecFamilyFamilyManagerBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Picks the back arrow that matches the app's dark mode setting.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow_dark);
        } else {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow);
        }
        binding.titleBar.setLeftClickListener(v -> {
            closePage();
                }
                )
                .show();
        // Routes the system back press to the same closePage as the title bar arrow. The callback
        // is created enabled, so it takes every back press while the page is alive.
        getOnBackPressedDispatcher()
                .addCallback(
                        this,
                        new OnBackPressedCallback(true) {
                            @Override
                            public void handleOnBackPressed() {
                                closePage();
                            }
                        });

        binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        familyAdapter = new FamilyListAdapter(this, new ArrayList<>());
        binding.recyclerList.setAdapter(familyAdapter);
        familyAdapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Drops rapid repeat taps so one tap cannot open two dialogs or start the
                        // next page twice.
                        if (FastClickFilter.INSTANCE.isFastClick()) return;
                        FamilyModel familyModel = (FamilyModel) adapter.getData().get(position);
                        // Only entries from the shared list observer are marked waiting, so they
                        // get the join dialog. Other entries open the detail page with request
                        // code 1001, which onActivityResult checks.
                        if (familyModel.isWaitingJoin()) {
                            showJoinDialog(familyModel);
                        } else {
                            Intent intent = new Intent(FamilyManagerActivity.this, FamilyDetailActivity.class);
                            intent.putExtra("family", familyModel);
                            startActivityForResult(intent, 1001);
                        }
                    }
                });
        binding.ivSwitchButton.setOnClickListener(
                new ClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // The local flag is not changed here. It flips only when successLiveData
                        // reports success. Example: the flag is false, the tap sends true, and
                        // success turns the flag to true and shows the on drawable.
                        viewModel.setFamilyMode(!autoSwitchEnabled);
                    }
                });
        binding.tvAddFamily.setOnClickListener(
                new ClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        Intent intent = new Intent(FamilyManagerActivity.this, AddFamilyActivity.class);
                        // Request code 1000 is matched in onActivityResult to reload after an add.
                        startActivityForResult(intent, 1000);
                    }
                });
        binding.familyManagerErrorView.setOnErrorViewListener(
                new QuecErrorView.OnErrorViewListener() {
                    @Override
                    public void onErrorClick() {
                        // Retry from the error view runs the same full reload as onResume.
                        viewModel.refreshFamilies();
                    }
                });
    }

    private void closePage() {
        finish();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void observeData() {
        viewModel.modeConfigLiveData
                .observe(
                        this,
                        familyModeConfigModel -> {
                            // The config sets the state outright and overrides any earlier flips
                            // from the success observer.
                            this.autoSwitchEnabled = familyModeConfigModel.getEnabledAutoSwitch();
                            if (this.autoSwitchEnabled) {
                                binding.ivSwitchButton.setBackgroundResource(com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_on);
                            } else {
                                binding.ivSwitchButton.setBackgroundResource(
                                        com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_off);
                            }
                        });

        viewModel
                .successLiveData
                .observe(
                        this,
                        message -> {
                            // Flips the current value instead of reading the mode from the server.
                            // This matches the request only because the click sent the negation of
                            // the same flag.
                            if (message.equals("family_manager_success")) {
                                autoSwitchEnabled = !autoSwitchEnabled;
                                if (autoSwitchEnabled) {
                                    binding.ivSwitchButton.setBackgroundResource(com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_on);
                                } else {
                                    binding.ivSwitchButton.setBackgroundResource(
                                            com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_off);
                                }
                            }
                        });

        viewModel
                .familyListLiveData
                .observe(
                        this,
                        familyListResult -> {
                            // On a null or empty result, the adapter keeps what it had, which is
                            // empty after any reload path cleared it. loadFamilyList is then not
                            // called from here.
                            if (Objects.isNull(familyListResult) || familyListResult.isEmpty()) {
                                return;
                            }
                            // Replaces the contents, then chains loadFamilyList so the shared
                            // entries are appended after these.
                            familyAdapter.getData().clear();
                            familyAdapter.addData(familyListResult);
                            viewModel.loadFamilyList();
                        });
        viewModel
                .sharedFamilyListLiveData
                .observe(
                        this,
                        familyListResult -> {
                            if (Objects.isNull(familyListResult) || familyListResult.isEmpty()) {
                                return;
                            }

                            // Marks every shared entry as waiting so a tap opens the join dialog
                            // instead of the detail page.
                            for (FamilyModel familyModel : familyListResult) {
                                familyModel.setWaitingJoin(true);
                            }

                            // Appends after the entries already shown, so invitations sit below
                            // the families from familyListLiveData.
                            familyAdapter.addData(familyListResult);
                            familyAdapter.notifyDataSetChanged();
                        });
        viewModel
                .messageLiveData
                .observe(
                        this,
                        message -> {
                            // The list is cleared first so a reload does not append to stale rows.
                            if (message.equals("family_manager_success")) {
                                familyAdapter.getData().clear();
                                familyAdapter.notifyDataSetChanged();
                                viewModel.refreshFamilies();
                            }
                        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add page returned OK: clear and reload, then mark the flag so the onResume that
        // follows does not reload again.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            familyAdapter.getData().clear();
            familyAdapter.notifyDataSetChanged();
            viewModel.refreshFamilies();
            refreshedByResult = true;
        }

        // The detail page returned OK. Besides the reload, this posts RefreshCurrentFamilyEvent on
        // the default EventBus for any subscribers elsewhere.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            familyAdapter.getData().clear();
            familyAdapter.notifyDataSetChanged();
            viewModel.refreshFamilies();
            refreshedByResult = true;
            // 发布通知
            EventBus.getDefault().post(new RefreshCurrentFamilyEvent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reloads every time the page comes back to the front. Android calls onActivityResult
        // before onResume, so a returning result that already reloaded there is not reloaded here.
        if (refreshedByResult) {
            // Reset here so each later return to the page reloads again.
            refreshedByResult = false;
            return;
        }
        // Reached on the first resume after creation and on every return without a result, so the
        // list is refreshed each time the page comes back to the front.
        viewModel.refreshFamilies();
    }

    @Override
    @NonNull
    protected Class<FamilyManagerViewModel> getViewModelClass() {
        return FamilyManagerViewModel.class;
    }

    @Override
    public void showRefresh(boolean isShow) {
        super.showRefresh(isShow);
        // A failed load shows only the error view. Tapping it calls refreshFamilies again.
        if (isShow) {
            // The error view replaces everything, including the add button and the switch row, so
            // no action can run on a list that failed to load.
            binding.familyManagerErrorView.setVisibility(View.VISIBLE);
            binding.tvFamilyListTitle.setVisibility(View.GONE);
            binding.recyclerList.setVisibility(View.GONE);
            binding.tvAddFamily.setVisibility(View.GONE);
            binding.rlAutoSwitch.setVisibility(View.GONE);
            binding.tvAutoSwitchTip.setVisibility(View.GONE);
        } else {
            // A successful state restores every view the error state hid.
            binding.familyManagerErrorView.setVisibility(View.GONE);
            binding.tvFamilyListTitle.setVisibility(View.VISIBLE);
            binding.recyclerList.setVisibility(View.VISIBLE);
            binding.tvAddFamily.setVisibility(View.VISIBLE);
            binding.rlAutoSwitch.setVisibility(View.VISIBLE);
            binding.tvAutoSwitchTip.setVisibility(View.VISIBLE);
        }
    }
}
