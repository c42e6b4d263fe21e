/*
 * Shows the details of one family passed in through the launching intent: its name, location, room
 * count and member list. It also offers ways to rename it, set its location, manage rooms, add or
 * edit members, and remove or leave it. The view model loads members, rooms and a refreshed family
 * model, and observeData pushes each LiveData result into the views. Child screens are started for
 * a result with fixed request codes, and onActivityResult maps every one of those codes back to a
 * reload. The dataChanged flag records whether the family itself or its rooms were edited, so that
 * leaving the screen can report RESULT_OK to the caller.
 */
package com.galrenex.business.family.family.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyMemberItemModel;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.basic.common.utils.LocaleUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.databinding.QuecFamilyFamilyDetailBinding;
import com.galrenex.business.family.family.adapter.FamilyMemberAdapter;
import com.galrenex.business.family.family.viewmodel.FamilyDetailViewModel;
import com.galrenex.business.family.member.ui.MemberAddActivity;
import com.galrenex.business.family.member.ui.MemberUpdateActivity;
import com.galrenex.business.family.room.ui.RoomManagerActivity;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import dialog.ConfirmDialog;
import AppStateCallbacks.ClickListener;
import notifier.MemberEventNotifier;
import family.weather.FamilyWeatherService;

public class FamilyDetailActivity extends QuecBaseVMActivity<QuecFamilyFamilyDetailBinding, FamilyDetailViewModel> {
    private String familyId;
    private BaseQuickAdapter memberAdapter;

    /**
     * Starts as the intent extra and is replaced whenever familyLiveData delivers a non-null
     * model, so later clicks hand the refreshed copy to child screens.
     */
    FamilyModel family = null;
    /**
     * Set once in initData from memberRole == 1. It picks both the label of the leave row and
     * which view-model call the confirm dialog makes.
     */
    boolean isOwner = false;
    int memberRole = -1;
    ConfirmDialog confirmDialog = null;
    /**
     * Becomes true only after a rename (1000), a location change (1002) or a room edit (1001)
     * returns RESULT_OK. Member changes (10086, 10090) reload the list but leave it false.
     */
    boolean dataChanged = false;

    @Override
    public @NonNull QuecFamilyFamilyDetailBinding createBinding() {
        return QuecFamilyFamilyDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Precondition: the intent must carry a FamilyModel under "family", because the next lines
        // dereference it straight away.
        family = IntentCompat.getSerializableExtra(getIntent(), "family", FamilyModel.class);
        familyId = family.getFid();
        binding.titleBar.setTitle(family.getFamilyName());
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow_dark);
        } else {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow);
        }
        // The title-bar back icon and the system back callback both go through finishWithResult,
        // so a pending dataChanged is reported whichever way the user leaves.
        binding.titleBar.setLeftClickListener(v -> {
            finishWithResult();
        });
        binding.titleBar.refresh();

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishWithResult();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new FamilyMemberAdapter();
        memberAdapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (FastClickFilter.INSTANCE.isFastClick()) {
                return;
            }
            // The adapter is a raw BaseQuickAdapter, so the row item is cast back to the member
            // model before the editor is opened with request code 10086.
            QuecFamilyMemberItemModel model = (QuecFamilyMemberItemModel) quickAdapter.getData().get(position);
            MemberUpdateActivity.start(this, model, family, 10086);
        });

        binding.recyclerView.setAdapter(memberAdapter);

        binding.tvFamilyName.setText(family.getFamilyName());
        // An empty location leaves whatever text the TextView already shows.
        if (!TextUtils.isEmpty(family.getFamilyLocation())) {
            binding.tvLocation.setText(family.getFamilyLocation());
        }
        // Shows a count of 0 until roomListLiveData delivers the loaded list.
        binding.tvRoomCount.setText(LocaleUtils.formatWithUsLocale(getString(R.string.quec_family_room_count_desc), 0));

        memberRole = family.getMemberRole();
        if (memberRole == 1) { // 房主
            isOwner = true;
            binding.tvLeaveFamily.setText(getString(R.string.quec_family_remove));
        } else {
            isOwner = false;
            binding.tvLeaveFamily.setText(getString(R.string.quec_family_leave));
        }
        binding.tvLeaveFamily.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                showRemoveOrLeaveDialog(family);
            }
        });
        // Roles 1 and 2 may add members. Any other value, including the initial -1, hides the row.
        if (memberRole == 1 || memberRole == 2) {
            binding.rlAddMember.setVisibility(View.VISIBLE);
        } else {
            binding.rlAddMember.setVisibility(View.GONE);
        }
        binding.rlAddMember.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                MemberAddActivity.start(FamilyDetailActivity.this, familyId, 10090);
            }
        });

        binding.rlRoomManage.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(FamilyDetailActivity.this, RoomManagerActivity.class);
                intent.putExtra("key_room_manager_family", family);
                startActivityForResult(intent, 1001);
            }
        });

        binding.rlGoLocation.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(FamilyDetailActivity.this, FamilyMapLocationActivity.class);
                intent.putExtra("family", family);
                startActivityForResult(intent, 1002);
            }
        });

        binding.ivHomeNameArrow.setVisibility(memberRole == 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as a cancelled child screen, triggers no reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                case 1002:
                    // A rename and a location change both refetch the family model; its observer
                    // then updates the title, the name and the location.
                    viewModel.loadFamilyModel(family.getFid(), "");
                    dataChanged = true;
                    break;
                case 10086:
                case 10090:
                    // Reuses initView to reload both members and rooms. It also re-attaches the
                    // rename listener, which is harmless because it replaces the previous one.
                    initView();
                    break;
                case 1001:
                    // Uses the same arguments as initView, so the room count is recomputed the
                    // same way as on first load.
                    viewModel.loadRooms(family.getFid(), 1, 100000);
                    dataChanged = true;
                    break;
            }
        }
    }

    @Override
    public void initView() {
        // Relies on family already having been set by initData.
        viewModel.loadMembers(family.getFid());

        viewModel.loadRooms(family.getFid(), 1, 100000);

        binding.rlChangeName.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The role is read from the current family, which may have been replaced by
                // familyLiveData, rather than from the value cached in initData.
                memberRole = family.getMemberRole();
                if (memberRole != 1 && memberRole != 2) {
                    return;
                }
                Intent intent = new Intent(FamilyDetailActivity.this, ChangeFamilyNameActivity.class);
                intent.putExtra("family", family);
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    public void observeData() {
        viewModel.memberListLiveData.observe(this, memberModels -> {
            // setList replaces the adapter's whole data set with the loaded members.
            memberAdapter.setList(memberModels);
        });
        viewModel.roomListLiveData.observe(this, roomModels -> {
            // A null or empty list shows 0. For example, a list of 3 rooms formats the count
            // string with 3.
            if (roomModels != null && roomModels.size() > 0) {
                binding.tvRoomCount.setText(LocaleUtils.formatWithUsLocale(getString(R.string.quec_family_room_count_desc), roomModels.size()));
            } else {
                binding.tvRoomCount.setText(LocaleUtils.formatWithUsLocale(getString(R.string.quec_family_room_count_desc), 0));
            }
        });
        // On success, the cached weather and members for this family are cleared and RESULT_OK is
        // returned before closing. On failure, the view model's message is shown and the screen
        // stays open.
        viewModel.detailResultLiveData.observe(this, result -> {
            if (result.isSuccess()) {
                FamilyWeatherService.getInstance().clearFamilyWeather(family.getFid());
                MemberEventNotifier.getInstance().clearMembers(family.getFid());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils2.showShort(result.getMsg());
            }
        });
        // Handled exactly like detailResultLiveData, so either outcome channel closes the screen
        // on success.
        viewModel.operationResultLiveData.observe(this, result -> {
            if (result.isSuccess()) {
                FamilyWeatherService.getInstance().clearFamilyWeather(family.getFid());
                MemberEventNotifier.getInstance().clearMembers(family.getFid());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils2.showShort(result.getMsg());
            }
        });
        viewModel.familyLiveData.observe(this, new Observer<FamilyModel>() {
            @Override
            public void onChanged(FamilyModel result) {
                // A null model is ignored. memberRole and isOwner are not recomputed here.
                if (result != null) {
                    family = result;
                    binding.titleBar.setTitle(result.getFamilyName());
                    binding.titleBar.refresh();
                    binding.tvFamilyName.setText(result.getFamilyName());
                    String familyLocation = result.getFamilyLocation();
                    if (!TextUtils.isEmpty(familyLocation)) {
                        binding.tvLocation.setText(familyLocation);
                    }
                }
            }
        });
    }

    private void showRemoveOrLeaveDialog(FamilyModel model) {
        // A new dialog is built on every click and stored in the field. The button lambdas dismiss
        // it through that field.
        confirmDialog = new ConfirmDialog(FamilyDetailActivity.this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);

        String familyActionText;
        if (isOwner) {
            confirmDialog.setTitle(getString(R.string.quec_family_remove_alert, model.getFamilyName()));
            confirmDialog.setMessage(getString(R.string.quec_family_remove_alert_desc));
            familyActionText = getString(R.string.quec_remove);
        } else {
            confirmDialog.setTitle(getString(R.string.quec_family_leave_alert, model.getFamilyName()));
            confirmDialog.setMessage(getString(R.string.quec_family_leave_alert_desc));
            familyActionText = getString(R.string.quec_leave);
        }

        // The confirm button's colour follows dark mode, using M4 in dark mode and M2 otherwise,
        // while the cancel button uses its default styling.
        int color;
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            color = ContextCompat.getColor(context, com.galrenex.ui.config.R.color.M4);
        } else {
            color = ContextCompat.getColor(context, com.galrenex.ui.config.R.color.M2);
        }
        confirmDialog.setCancelButton(getResources().getString(com.galrenex.ui.config.R.string.quec_key_cancel), () -> {
            confirmDialog.dismiss();
        });
        confirmDialog.setConfirmButton(familyActionText, color, () -> {
            confirmDialog.dismiss();
            // Owners remove the family (loadFamilyDetail deletes it) and other members leave it
            // (loadFamilyInfo).
            if (isOwner) {
                viewModel.loadFamilyDetail(model.getFid());
            } else {
                viewModel.loadFamilyInfo(model.getFid());
            }
        });
        confirmDialog.show();
    }

    public void finishWithResult() {
        // RESULT_OK is set only when dataChanged is true. Otherwise the activity finishes with its
        // default result, so the caller can skip a refresh.
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected @NonNull Class<FamilyDetailViewModel> getViewModelClass() {
        return FamilyDetailViewModel.class;
    }
}
