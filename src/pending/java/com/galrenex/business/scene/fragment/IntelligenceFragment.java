package com.galrenex.business.scene.fragment;

import automation.FamilyErrorConfirmEvent;
import automation.OemOtaManager;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.common.GradientUtils;
import AppStateCallbacks.ClickListener;
import mode.FamilyModeHelper;
import model.BatchCallback;
import app.route.RouteManager;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.DisplayUtils;
import com.galrenex.business.family.api.event.SwitchCurrentFamilyEvent;
import com.galrenex.business.personal.center.api.FamilyModeChangeEvent;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.adapter.IntelligenceListFragmentAdapter;
import com.galrenex.business.scene.bean.IntelligenceModel;
import com.galrenex.business.scene.databinding.QuecSceneFragmentIntelligenceBinding;
import com.galrenex.business.scene.dialog.WarnDialog;
import com.galrenex.business.scene.popup.SelectedPopup;
import com.galrenex.business.scene.ui.CreateSceneActivity;
import com.galrenex.business.scene.ui.SceneLogActivity;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Hosts a pager of scene, automation and, outside family mode, group lists, with a header whose
 * add and log icons change with the family role and the selected page.
 */
public class IntelligenceFragment extends QuecBaseVMFragment<QuecSceneFragmentIntelligenceBinding, IntelligenceViewModel> {
    private final List<IntelligenceModel> intelligenceModels = new ArrayList<>();
    private SelectedPopup selectedPopup;

    @Override

    @NonNull
    public QuecSceneFragmentIntelligenceBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return QuecSceneFragmentIntelligenceBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    protected Class<IntelligenceViewModel> getViewModelClass() {
        return IntelligenceViewModel.class;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public void initViews() {
        // Pick the log icon and header background for dark or light mode
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.logIcon.setImageResource(R.mipmap.quec_scene_log_dark);
            binding.backgroundImage.setImageResource(R.mipmap.home_toolbar_background_dark);
        } else {
            binding.logIcon.setImageResource(R.mipmap.quec_scene_log);
            Drawable varDefaultGradient = GradientUtils.createDefaultGradient();
            binding.backgroundImage.setBackground(varDefaultGradient);
        }
        requestData();
        viewModel.loadFamilyRole();
        setupPager();
        binding.addIcon.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                showSelectedPopup();
            }
        });
        binding.logIcon.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // Page 0 opens the scene log with the family role as "type", and page 1 hands off
                // to OemOtaManager. The log icon is hidden on page 2, so that page needs no
                // branch.
                if (binding.pager.getCurrentItem() == 0) {
                    Intent varIntent = new Intent();
                    Bundle varBundle = new Bundle();
                    varBundle.putInt("type", viewModel.familyRole.getValue());
                    varIntent.putExtras(varBundle);
                    varIntent.setClass(getActivity(), SceneLogActivity.class);
                    startActivity(varIntent);
                } else if (binding.pager.getCurrentItem() == 1){
                    OemOtaManager.getInstance().openAutomation(getActivity());
                }
            }
        });
    }
    private void showSelectedPopup(){
        // The popup is built once and reused. Its listeners are set again on every show.
        if (selectedPopup == null) {
            selectedPopup = new SelectedPopup(requireContext());
        }
        selectedPopup.refreshView();
        selectedPopup.setOnCreateGroupListener(() -> {
            RouteManager.getInstance().navigateTo(getActivity(), "QUEC_DEVICE_GROUP_DEVICE_ADD_GROUP", new Intent());
            selectedPopup.I0idjndRDn();
        });
        selectedPopup.setOnCreateSceneListener(() -> {
            selectedPopup.I0idjndRDn();
            startActivity(new Intent().setClass(getActivity(), CreateSceneActivity.class));
        });
        selectedPopup.setOnCreateAutoListener(() -> {
            selectedPopup.I0idjndRDn();
            OemOtaManager.getInstance().openAutoCreate(getContext());
        });
        selectedPopup.NtqZWFuQAk(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT | Gravity.TOP);
        // 35dp, converted to pixels for the current screen density.
        selectedPopup.jxX7j2fS4D(DisplayUtils.dpToPxRounded(35.0F));
        selectedPopup.mtxxzFxvTy(binding.addIcon);
    }
    private void setupPager() {
        // Cleared first because this also runs on every FamilyModeChangeEvent. Without it, the
        // tabs would pile up.
        intelligenceModels.clear();
        intelligenceModels.add(new IntelligenceModel(getString(R.string.quec_scene_menu_title)));
        intelligenceModels.add(new IntelligenceModel(getString(R.string.quec_automate)));
        // Family mode drops the group tab, leaving only positions 0 and 1.
        if (!FamilyModeHelper.isFamilyMode()) {
            intelligenceModels.add(new IntelligenceModel(getString(R.string.quec_group_menu_title)));
        }
        binding.pager.setAdapter(new IntelligenceListFragmentAdapter(this, intelligenceModels));
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 2 is the group tab, which exists only outside family mode.
                if (!FamilyModeHelper.isFamilyMode() && position == 2) {
                    binding.logIcon.setVisibility(View.GONE);
                } else {
                    binding.logIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.tabLayout.setupWithPager(intelligenceModels, binding.pager);
    }

    private void requestData(){
        // The same code is the pending-event key and the callback's code.
        viewModel.putPendingEvent(100008, new BatchCallback(100008));
    }
    @Override
    public void observeViewModel() {
        // A null role is ignored. The add icon is only changed in family mode and keeps its state
        // otherwise.
        viewModel.familyRole.observe(this, role -> {
            if (role != null) {
                if (FamilyModeHelper.isFamilyMode()) {
                    // In family mode, role 3 gets no add button
                    if (role == 3) {
                        binding.addIcon.setVisibility(View.GONE);
                    } else {
                        binding.addIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        viewModel.errorCode.observe(this, errorCode -> {
            // Confirming the dialog posts FamilyErrorConfirmEvent. The view model answers by
            // setting errorCode back to 0, and the else branch below then closes the dialog.
            if (errorCode != 0) {
                showWarnDialog("", getString(R.string.quec_auto_family_delete_error), getString(R.string.quec_good), view -> {
                    EventBus.getDefault().post(new FamilyErrorConfirmEvent(errorCode));
                });
            } else {
                if (warnDialog != null && warnDialog.RJzSURhEEd()) {
                    // Any exception from closing is ignored so the reference below is always
                    // cleared.
                    try {
                        warnDialog.I0idjndRDn();
                    } catch (Exception e) {
                    }
                    // Dropping the instance makes the next error build a new dialog with fresh
                    // text and listener.
                    warnDialog = null;
                }
            }
        });
    }
    private WarnDialog warnDialog = null;

    private void showWarnDialog(String title, String content, String sureText, View.OnClickListener sureClickListener) {
        // Title, content and listener are fixed when the dialog is first built. Later calls only
        // show it again until warnDialog is cleared.
        if (warnDialog == null) {
            warnDialog = new WarnDialog(requireContext())
                    .setTitle(title)
                    .setContent(content)
                    .setSureText(sureText)
                    .setOnSureClickListener(sureClickListener);
        }
        // Keeps a showing dialog from being shown twice.
        if (!warnDialog.RJzSURhEEd()) {
            warnDialog.QqHBA3tFGu();
        }
    }
    /**
     * Sticky, so the last posted mode change is also delivered when the subscriber registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFamilyModeChangeEvent(FamilyModeChangeEvent event) {
        setupPager();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same name as the handler above, told apart by event type. postValue delivers the role to the
     * observer on the main thread later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFamilyModeChangeEvent(SwitchCurrentFamilyEvent event) {
        viewModel.familyRole.postValue(event.getMemberRole());
    }
}
