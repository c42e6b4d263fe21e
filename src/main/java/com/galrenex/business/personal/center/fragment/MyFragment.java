/*
 * Runs the personal center page: a header with avatar and nickname, an optional service section,
 * and a menu list built from configuration. initView sets up the service section, the menu, the
 * header click and the mode-dependent header images. observeData ties the view model's user info
 * to the avatar and nickname. onResume, and a successful return from the profile screen, call
 * reloadUserInfo, whose result comes back through that observer. Menu taps are routed by each
 * item's identifier string to a screen or a device panel.
 */
package com.galrenex.business.personal.center.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.activity.AboutUsActivity;
import com.galrenex.business.personal.center.activity.FeedBackActivity;
import com.galrenex.business.personal.center.activity.HelpDocActivity;
import com.galrenex.business.personal.center.activity.PersonInfoActivity;
import com.galrenex.business.personal.center.activity.SystemSettingActivity;
import com.galrenex.business.personal.center.activity.ThirdVoiceActivity;
import com.galrenex.business.personal.center.adapter.QuecMyItemAdapter;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterFragmentMyBinding;
import com.galrenex.business.personal.center.decoration.QuecMyGroupDecoration;
import com.galrenex.business.personal.center.model.QuecMyItemModel;
import com.galrenex.business.personal.center.viewModel.PersonInfoViewModel;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.common.QuecUserCenterMainModel;
import com.galrenex.oem.config.common.QuecUserCenterSubModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.oem.config.utils.QuecUserCenterConfigUtil;
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment;

import AppStateCallbacks.ClickListener;
import message.LoadingHelper;
import session.DeviceSession;
import personal.usercenter.UserCenterMenuBuilder;

import java.util.List;

/**
 * The binding and the view model come from the base fragment through createBinding and
 * getViewModelClass, and are used as binding and viewModel throughout.
 */
public class MyFragment extends QuecBaseVMFragment<QuecPersonalCenterFragmentMyBinding, PersonInfoViewModel> {

    /**
     * Created with the fragment and shared by setupItemList, the group decoration and the click
     * callback, which reads items back by position.
     */
    private final QuecMyItemAdapter itemAdapter = new QuecMyItemAdapter();

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        QuecUserCenterMainModel service = QuecOemAppConfig.userCenter.getService();
        // The service section is shown only when the configuration supplies a service model;
        // otherwise it is hidden and no child fragment is added.
        if (service != null) {
            binding.serviceLayout.setVisibility(View.VISIBLE);
            binding.passwordVisible.setText(QuecUserCenterConfigUtil.INSTANCE.getServiceTitle(getContext(), service.getTitle()));
            // Uses the child fragment manager so the nested fragment lives inside this fragment's
            // container and follows its lifecycle.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_phone_sms_push, new ServiceNavFragment())
                    .commit();
        } else {
            binding.serviceLayout.setVisibility(View.GONE);
        }

        setupItemList();
        binding.cancelListener.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                // The request code 100 here must match the check in onActivityResult, or the
                // reload after editing the profile never runs.
                startActivityForResult(intent, 100);
            }
        });
        // Sets the default head image and backgrounds for the current mode; the observer may later
        // replace the head image with the loaded avatar.
        applyHeadTheme();
    }

    private void setupItemList() {
        // The menu is built once per initView from the builder; later changes to that list are not
        // reflected unless setupItemList runs again.
        List<QuecMyItemModel> list = UserCenterMenuBuilder.INSTANCE.buildMenuItems(getContext());
        itemAdapter.setList(list);
        binding.wifiType.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.wifiType.setAdapter(itemAdapter);
        // The decoration receives the adapter so it can read item data when drawing group
        // separators.
        binding.wifiType.addItemDecoration(new QuecMyGroupDecoration(itemAdapter));
        // Looks the item up through the adapter by the clicked position and routes it through
        // handleItemClick.
        itemAdapter.setOnItemClickListener((adapter1, view, position) -> handleItemClick(itemAdapter.getItem(position)));
    }

    private void handleItemClick(@NonNull QuecMyItemModel item) {
        // Matching is on exact identifier strings; an item whose identifier matches no case does
        // nothing on tap.
        switch (item.getIdentifier()) {
            case "user_center_message":
                LoadingHelper.openMessageList(requireActivity());
                break;
            case "user_center_device":
                DeviceListManager.getInstance().openDefaultDeviceManager(requireActivity());
                break;
            case "user_center_thirdVoice_service":
                startActivity(new Intent(getActivity(), ThirdVoiceActivity.class));
                break;
            case "user_center_help":
                openHelp(item.getSubModel());
                break;
            case "user_center_feedback":
                openFeedback(item.getSubModel());
                break;
            case "user_center_setting":
                startActivity(new Intent(getActivity(), SystemSettingActivity.class));
                break;
            case "user_center_about":
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            default:
                break;
        }
    }

    private void applyHeadTheme() {
        // Dark mode is checked against the application instance rather than the fragment's
        // context; each branch picks the matching set of three resources.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.confirmListener.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.quec_personal_center_head_bg_dark));
            binding.confirmListener.setImageResource(R.mipmap.quec_personal_center_default_head_dark);
            binding.cancelListener.setBackgroundResource(R.mipmap.quec_personal_center_top_bg_dark);
        } else {
            binding.confirmListener.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.quec_personal_center_head_bg_my));
            binding.confirmListener.setImageResource(R.mipmap.quec_personal_center_default_head);
            binding.cancelListener.setBackgroundResource(R.mipmap.quec_personal_center_top_bg);
        }
    }

    private void openFeedback(QuecUserCenterSubModel subModel) {
        if (subModel == null) {
            return;
        }
        // A positive panel ID opens that device panel, while zero or a negative value falls back
        // to the built-in feedback screen; a null sub-model ignores the tap.
        if (subModel.getPanelId() > 0) {
            QuecDevicePanelInfo info = new QuecDevicePanelInfo();
            // The numeric panel ID is turned into a string through GsonUtils, because the panel
            // info stores it as text.
            info.setPanelId(GsonUtils.instance.toJson(subModel.getPanelId()));
            DeviceSession.getInstance().openPanel(requireActivity(), info);
        } else {
            startActivity(new Intent(getActivity(), FeedBackActivity.class));
        }
    }

    private void openHelp(QuecUserCenterSubModel subModel) {
        if (subModel == null) {
            return;
        }
        // Same rule as openFeedback: a positive panel ID opens the device panel, anything else
        // opens the help document screen.
        if (subModel.getPanelId() > 0) {
            QuecDevicePanelInfo info = new QuecDevicePanelInfo();
            info.setPanelId(GsonUtils.instance.toJson(subModel.getPanelId()));
            DeviceSession.getInstance().openPanel(requireActivity(), info);
        } else {
            startActivity(new Intent(getActivity(), HelpDocActivity.class));
        }
    }

    @Override
    public void observeData() {
        // Observed with the fragment as lifecycle owner; a null user info leaves the header
        // unchanged.
        viewModel.userInfo.observe(this, e -> {
            if (e != null) {
                String avatarUrl = e.getHeadimg();
                int res;
                if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
                    res = R.mipmap.quec_personal_center_default_head_dark;
                    // In dark mode, a URL already containing "dark" anywhere is left as is; any
                    // other URL gets "_dark" inserted before its last dot.
                    if (avatarUrl != null && !avatarUrl.contains("dark")) {
                        //dark 不存在
                        int point = avatarUrl.lastIndexOf(".");
                        String front = avatarUrl.substring(0, point);
                        String behind = avatarUrl.substring(point);
                        // Example: ".../head.png" becomes ".../head_dark.png".
                        avatarUrl = front + "_dark" + behind;
                    }
                } else {
                    res = R.mipmap.quec_personal_center_default_head;
                    // In light mode the text from the last "_dark" up to the last dot is cut out,
                    // so ".../head_dark.png" becomes ".../head.png".
                    if (avatarUrl != null && avatarUrl.contains("_dark")) {
                        int point = avatarUrl.lastIndexOf(".");
                        String front = avatarUrl.substring(0, avatarUrl.lastIndexOf("_dark"));
                        String behind = avatarUrl.substring(point);
                        avatarUrl = front + behind;
                    }
                }
                // With no URL, nothing is loaded and the head keeps the default image set by
                // applyHeadTheme; with a URL, the mode's default image is shown while loading and
                // if loading fails.
                if (avatarUrl != null) {
                    Glide.with(requireActivity())
                            .load(avatarUrl)
                            .placeholder(res).error(res)
                            .dontAnimate()
                            .circleCrop().into(binding.confirmListener);
                }

                // The nickname is set whether or not an avatar URL exists.
                binding.nicknameText.setText(e.getNikeName());
            }
        });
    }

    @Override
    @NonNull
    public QuecPersonalCenterFragmentMyBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The container is not passed on, so the inflated root is not attached to it here.
        return QuecPersonalCenterFragmentMyBinding.inflate(inflater);
    }

    @NonNull
    @Override
    protected Class<PersonInfoViewModel> getViewModelClass() {
        // Tells the base fragment which view model type backs viewModel.
        return PersonInfoViewModel.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads user info each time the page returns to the foreground, so edits made elsewhere
        // reach the header.
        refreshData();
    }

    public void refreshData() {
        viewModel.reloadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the profile request started from the header, and only when it returned
        // RESULT_OK.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.reloadUserInfo();
            }
        }
    }
}
