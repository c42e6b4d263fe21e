/*
 * Shows the rooms of the family passed in the launching intent and lets members with role 1 or 2
 * add or rename them; any role other than 3 can open the edit screen. initView reads the family,
 * wires the title bar, list and add controls, and starts the first load through the view model.
 * observeData redraws the list, the edit text and the empty layout whenever the view model posts
 * rooms. Child screens report back through onActivityResult, and a RESULT_OK reload sets
 * roomsChanged, so leaving by back or the title-bar left button returns RESULT_OK to the caller.
 */
package com.galrenex.business.family.room.ui;

import AppStateCallbacks.ClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.event.RefreshFamilyRoomEvent;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.family.databinding.QuecFamilyRoomManagerBinding;
import com.galrenex.business.family.room.adapter.RoomListAdapter;
import com.galrenex.business.family.room.viewmodel.RoomManagerViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RoomManagerActivity extends QuecBaseVMActivity<QuecFamilyRoomManagerBinding, RoomManagerViewModel> {
    /**
     * Created in initView, so it is null before that; the title-bar right click checks for this.
     */
    RoomListAdapter adapter = null;
    FamilyModel family = null;
    /**
     * Set by onActivityResult once a child screen returns RESULT_OK, and read by closeWithResult.
     */
    boolean roomsChanged = false;
    /**
     * Holds the last emptyVisible value passed to showEmptyState, so observeData restores the list
     * layout only when the empty state was actually showing.
     */
    private boolean emptyShown;

    /**
     * Shared by the back key and the title-bar left button, so both exits report the same result.
     */
    public void closeWithResult() {
        if (this.roomsChanged) {
            // If no result is set, the caller gets RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        closeWithResult();
    }

    @Override
    @NonNull
    protected Class<RoomManagerViewModel> getViewModelClass() {
        return RoomManagerViewModel.class;
    }

    /**
     * The view model's loading flag shows the loading dialog only: routed into showLoading below, its
     * end hid the room list and the add text after every load.
     */
    @Override
    public void showEmptyState(boolean isShow) {
        super.showLoading(isShow);
    }

    /**
     * While loading, the error view, list and add text are all shown; when loading ends the list
     * and add text are hidden and the error view stays visible, and observeData or showEmptyState
     * set them again afterwards.
     */
    @Override
    public void showLoading(boolean visiable) {
        super.showLoading(visiable);
        if (visiable) {
            this.binding.roomManagerErrorView.setVisibility(View.VISIBLE);
            this.binding.recyclerList.setVisibility(View.VISIBLE);
            this.binding.addRoomText.setVisibility(View.VISIBLE);
            return;
        }
        this.binding.roomManagerErrorView.setVisibility(View.VISIBLE);
        this.binding.recyclerList.setVisibility(View.GONE);
        this.binding.addRoomText.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // A missing extra falls back to an empty FamilyModel, so the later getMemberRole and
        // getFid calls have an object to read.
        this.family = IntentCompat.getSerializableExtra(getIntent(), "key_room_manager_family", FamilyModel.class);
        if (this.family == null) {
            this.family = new FamilyModel();
        }
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            this.binding.layoutRoomEmpty.emptyIcon.setImageResource(R.mipmap.quec_family_no_data_dark);
        } else {
            this.binding.layoutRoomEmpty.emptyIcon.setImageResource(R.mipmap.quec_family_no_data);
        }
        this.binding.titleBar.setOnLeftClickListener(v -> {
            closeWithResult();
        }).setRightTextColor(ContextCompat.getColor(this, R.color.M0));
        this.binding.titleBar.setOnRightClickListener(v -> {
            // Nothing happens for role 3 or while no rooms are loaded; otherwise EditRoomActivity
            // gets the adapter's current list and its result returns with request code 10003.
            if (this.family.getMemberRole() == 3 || this.adapter == null || this.adapter.getData() == null || this.adapter.getData().isEmpty()) {
                return;
            }
            EditRoomActivity.start(this, this.adapter.getData(), 10003);
        }).apply();
        this.binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new RoomListAdapter(this, new ArrayList(), this.family);
        this.binding.recyclerList.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int role;
                // Rapid taps are dropped, and only roles 1 and 2 may open the rename screen; its
                // result reuses request code 10001, the same as adding, so both end in a reload.
                if (FastClickFilter.instance.isFastClick() || ((role = RoomManagerActivity.this.family.getMemberRole()) != 1 && role != 2)) {
                    return;
                }
                RoomModel roomModel = (RoomModel) adapter.getData().get(position);
                Intent intent = new Intent(RoomManagerActivity.this, ChangeRoomActivity.class);
                intent.putExtra("frid", roomModel.getFrid());
                intent.putExtra("roomName", roomModel.getRoomName());
                RoomManagerActivity.this.startActivityForResult(intent, 10001);
            }
        });
        if (this.family != null) {
            this.viewModel.loadRooms(this.family.getFid());
        }
        int role = this.family.getMemberRole();
        // The add text is visible and clickable only for roles 1 and 2; every other role gets it
        // hidden.
        if (role == 1 || role == 2) {
            this.binding.addRoomText.setVisibility(View.VISIBLE);
            this.binding.addRoomText.setOnClickListener(new ClickListener() {
                @Override
                public void onClick(View view) {
                    RoomManagerActivity.this.openAddRoom();
                }
            });
        } else {
            this.binding.addRoomText.setVisibility(View.GONE);
        }
        setupListeners();
    }

    private void setupListeners() {
        // This button has no role check of its own; for role 3, showEmptyState hides the layout
        // that contains it.
        this.binding.layoutRoomEmpty.addDeviceLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                RoomManagerActivity.this.openAddRoom();
            }
        });
        // Retry from the error view reloads the same family's rooms.
        this.binding.roomManagerErrorView.setOnErrorViewListener(new QuecErrorView.OnErrorViewListener() {
            @Override
            public void onErrorClick() {
                if (RoomManagerActivity.this.family != null) {
                    RoomManagerActivity.this.viewModel.loadRooms(RoomManagerActivity.this.family.getFid());
                }
            }
        });
    }

    private void openAddRoom() {
        Intent intent = new Intent(this, AddRoomActivity.class);
        if (this.family != null) {
            // The fid extra is added only when a family is set; request code 10001 makes a
            // successful add trigger the reload in onActivityResult.
            intent.putExtra("fid", this.family.getFid());
        }
        startActivityForResult(intent, 10001);
    }

    @Override
    public void observeData() {
        // Each post replaces the adapter's list in place with a clear and then addAll. Role 3 gets
        // an empty right text, which hides the edit action. For example, three rooms and role 1
        // give the edit text, a visible list and a visible add text.
        this.viewModel.rooms.observe(this, rs -> {
            this.adapter.getData().clear();
            boolean noPermission = this.family.getMemberRole() == 3;
            if (rs != null && rs.size() > 0) {
                this.adapter.getData().addAll(rs);
                if (noPermission) {
                    this.binding.titleBar.setRightText("").apply();
                } else {
                    this.binding.titleBar.setRightText(getString(R.string.quec_edit)).apply();
                }
                // The list layout is restored only after the empty state was showing; otherwise
                // the visibilities already set stay as they are.
                if (this.emptyShown) {
                    showEmptyState(false, noPermission);
                }
            } else {
                // A null or empty list clears the edit text, sets the adapter's empty view and
                // switches to the empty state.
                this.binding.titleBar.setRightText("").apply();
                this.adapter.setEmptyView(R.layout.quec_family_no_data);
                showEmptyState(true, noPermission);
            }
            this.adapter.notifyDataSetChanged();
        });
    }

    @Override
    @NonNull
    public QuecFamilyRoomManagerBinding createBinding() {
        return QuecFamilyRoomManagerBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from both add or rename (10001) and edit (10003) reload the rooms and post
        // RefreshFamilyRoomEvent on the default EventBus for other subscribers. Any other result
        // code leaves roomsChanged unchanged.
        if ((requestCode == 10001 || requestCode == 10003) && resultCode == RESULT_OK) {
            if (this.family != null) {
                this.viewModel.loadRooms(this.family.getFid());
                EventBus.getDefault().post(new RefreshFamilyRoomEvent());
                this.roomsChanged = true;
            }
        }
    }

    /**
     * Records emptyVisible in emptyShown. Empty hides the list and the add text and shows the tip,
     * and role 3 also loses the add layout. Non-empty shows the list and shows the add text only
     * when the role is not 3.
     */
    private void showEmptyState(boolean emptyVisible, boolean noPermission) {
        this.emptyShown = emptyVisible;
        if (emptyVisible) {
            this.binding.layoutRoomEmpty.tipText.setVisibility(View.VISIBLE);
            this.binding.recyclerList.setVisibility(View.GONE);
            this.binding.addRoomText.setVisibility(View.GONE);
            if (noPermission) {
                this.binding.layoutRoomEmpty.addDeviceLayout.setVisibility(View.GONE);
                return;
            }
            return;
        }
        this.binding.layoutRoomEmpty.tipText.setVisibility(View.GONE);
        this.binding.recyclerList.setVisibility(View.VISIBLE);
        this.binding.addRoomText.setVisibility(noPermission ? View.GONE : View.VISIBLE);
    }
}
