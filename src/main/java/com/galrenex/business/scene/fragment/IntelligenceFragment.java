/*
 * Shows a tabbed pager of scene, automation and, outside family mode, group lists, with an add
 * button that opens a creation popup and a log button whose action depends on the current page.
 * The view model's familyRole live data decides whether the add button shows and is passed to the
 * log screen, and its errorCode live data opens and closes a warning dialog. initView queues the
 * data request, loads the stored role and then builds the pager. Sticky EventBus events rebuild
 * the pager when family mode changes and push a new role when the current family switches.
 */
package com.galrenex.business.scene.fragment;

import app.model.ErrorCodeEvent;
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
import family.FamilyMode;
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

public class IntelligenceFragment extends QuecBaseVMFragment<QuecSceneFragmentIntelligenceBinding, IntelligenceViewModel> {
    private final List<IntelligenceModel> intelligenceModels = new ArrayList<>();
    private SelectedPopup selectedPopup;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override

    @NonNull
    public QuecSceneFragmentIntelligenceBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Ignores the inflater and container passed in; the one-argument inflate builds the view
        // from the fragment's own inflater without a parent.
        return QuecSceneFragmentIntelligenceBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    protected Class<IntelligenceViewModel> getViewModelClass() {
        return IntelligenceViewModel.class;
    }

    @Override
    public boolean useEventBus() {
        // Opting in to EventBus here is what lets the two @Subscribe handlers at the end of the
        // class receive events.
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Pick the log icon and header background for dark or light mode
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.logIcon.setImageResource(R.mipmap.quec_scene_log_dark);
            binding.backgroundImage.setImageResource(R.mipmap.home_toolbar_background_dark);
        } else {
            binding.logIcon.setImageResource(R.mipmap.quec_scene_log);
            // In light mode the header gets a generated gradient as its background instead of an
            // image resource.
            Drawable varDefaultGradient = GradientUtils.createDefaultGradient();
            binding.backgroundImage.setBackground(varDefaultGradient);
        }
        // Both the data request and the role load only queue or post work, so their results reach
        // observeData after the pager is already built.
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
                // Page order is fixed by setupPager: 0 is scenes and 1 is automation; the group
                // page at 2 hides this icon, so it needs no branch.
                if (binding.pager.getCurrentItem() == 0) {
                    Intent varIntent = new Intent();
                    Bundle varBundle = new Bundle();
                    // Passes the current role to the log screen under the "type" extra.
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
        // The popup is built once and reused, but its listeners are set again on every show.
        if (selectedPopup == null) {
            selectedPopup = new SelectedPopup(requireContext());
        }
        selectedPopup.refreshView();
        selectedPopup.setOnCreateGroupListener(() -> {
            RouteManager.getInstance().navigateWithIntent(getActivity(), "QUEC_DEVICE_GROUP_DEVICE_ADD_GROUP", new Intent());
            selectedPopup.dismiss();
        });
        selectedPopup.setOnCreateSceneListener(() -> {
            selectedPopup.dismiss();
            startActivity(new Intent().setClass(getActivity(), CreateSceneActivity.class));
        });
        selectedPopup.setOnCreateAutoListener(() -> {
            selectedPopup.dismiss();
            OemOtaManager.getInstance().openAutoCreate(getContext());
        });
        // Aligns the popup to the right and top side of the add icon, then moves it 35 dp down.
        selectedPopup.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT | Gravity.TOP);
        selectedPopup.setOffsetY(DisplayUtils.dpToPxRounded(35.0F));
        selectedPopup.showPopupWindow(binding.addIcon);
    }
    private void setupPager() {
        // setupPager runs again on every FamilyModeChangeEvent, so the list is cleared first to
        // keep tabs from repeating; family mode on gives 2 pages, off gives 3.
        intelligenceModels.clear();
        intelligenceModels.add(new IntelligenceModel(getString(R.string.quec_scene_menu_title)));
        intelligenceModels.add(new IntelligenceModel(getString(R.string.quec_automate)));
        if (!FamilyMode.isEnabled()) {
            intelligenceModels.add(new IntelligenceModel(getString(R.string.quec_group_menu_title)));
        }
        binding.pager.setAdapter(new IntelligenceListFragmentAdapter(this, intelligenceModels));
        // Drops the previous callback so a rebuilt pager does not run the handler twice.
        if (pageChangeCallback != null) {
            binding.pager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 2 exists only when family mode is off, where it is the group page, so
                // the log icon is hidden only there.
                if (!FamilyMode.isEnabled() && position == 2) {
                    binding.logIcon.setVisibility(View.GONE);
                } else {
                    binding.logIcon.setVisibility(View.VISIBLE);
                }
            }
        };
        binding.pager.registerOnPageChangeCallback(pageChangeCallback);
        // The tab strip is bound to the same list and pager, so tab titles match the pages.
        binding.tabLayout.setData(intelligenceModels, binding.pager);
    }

    private void requestData(){
        // Queues a BatchCallback built with the same code it is keyed under; a BatchCallback
        // reaching the view model has its code copied into errorCode.
        viewModel.putPendingEvent(100008, new BatchCallback(100008));
    }
    @Override
    public void observeData() {
        viewModel.familyRole.observe(this, role -> {
            if (role != null) {
                // Outside family mode the role is ignored and the add icon keeps its current
                // visibility.
                if (FamilyMode.isEnabled()) {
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
            // Confirming the dialog posts ErrorCodeEvent. The view model answers by
            // setting errorCode back to 0, and the else branch below then closes the dialog.
            if (errorCode != 0) {
                // The confirm listener captures this errorCode, but it only takes effect when the
                // dialog is newly built.
                showWarnDialog("", getString(R.string.quec_auto_family_delete_error), getString(R.string.quec_good), view -> {
                    EventBus.getDefault().post(new ErrorCodeEvent(errorCode));
                });
            } else {
                // The null and isShowing checks cover a reset to 0 that arrives when no dialog is
                // open.
                if (warnDialog != null && warnDialog.isShowing()) {
                    // Any exception from dismiss is ignored, so the reference is still cleared
                    // below.
                    try {
                        warnDialog.dismiss();
                    } catch (Exception e) {
                    }
                    // Clearing the reference makes the next nonzero code build a fresh dialog
                    // whose listener carries that new code.
                    warnDialog = null;
                }
            }
        });
    }
    private WarnDialog warnDialog = null;

    private void showWarnDialog(String title, String content, String sureText, View.OnClickListener sureClickListener) {
        // An existing dialog keeps its first texts and listener; only a null field leads to a new
        // one.
        if (warnDialog == null) {
            warnDialog = new WarnDialog(requireContext())
                    .setTitle(title)
                    .setContent(content)
                    .setSureText(sureText)
                    .setOnSureClickListener(sureClickListener);
        }
        // Keeps a repeated error code from showing the same dialog twice.
        if (!warnDialog.isShowing()) {
            warnDialog.showPopupWindow();
        }
    }
    /**
     * Being sticky, the last FamilyModeChangeEvent posted before registration is delivered on
     * registration too, so the pager matches the current mode.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFamilyModeChangeEvent(FamilyModeChangeEvent event) {
        setupPager();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFamilyModeChangeEvent(SwitchCurrentFamilyEvent event) {
        // Both handlers are named onFamilyModeChangeEvent; EventBus tells them apart by parameter
        // type. The posted role then reaches the familyRole observer, which updates the add
        // button.
        viewModel.familyRole.postValue(event.getMemberRole());
    }
}
