/*
 * Shows one family's rooms as a paged list so the user can pick the room a device moves to, and
 * lets them add a room. initData reads the family and type from the arguments, takes the
 * activity-scoped MoveDeviceViewModel and asks for page 1 through loadRooms. Pages come back
 * through the roomPageData observer into handleRoomsResult, which rebuilds roomList and re-marks
 * the room already held by the shared view model. A tap runs selectRoom, which passes the chosen
 * room on to that shared view model. A new room from the popup reaches the roomData observer,
 * which reloads from page 1; pageNum is shared by loading, load-more and showRefresh.
 */
package com.galrenex.business.family.home.ui;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import AppStateCallbacks.ClickListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import logger.Logger2;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.family.R;
import com.galrenex.business.family.adapter.MoveDeviceRoomListAdapter;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.family.databinding.QuecFamilyFragmentMoveDeviceRoomListBinding;
import com.galrenex.business.family.home.viewmodel.MoveDeviceRoomListViewModel;
import com.galrenex.business.family.home.viewmodel.MoveDeviceViewModel;
import com.galrenex.business.family.popup.EditTextPopup;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment;

import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import ui.refresh.RefreshUtils;

public class MoveDeviceRoomListFragment extends QuecBaseVMFragment<QuecFamilyFragmentMoveDeviceRoomListBinding, MoveDeviceRoomListViewModel> {
    private MoveDeviceViewModel moveDeviceViewModel;
    /**
     * True while the empty-state layout is visible, so loadRooms knows to hide it before asking
     * again.
     */
    private boolean emptyShown;
    private FamilyModel family;
    private MoveDeviceRoomListAdapter adapter;
    /**
     * One-based page index sent with each request of 10 rooms.
     */
    private int pageNum = 1;
    /**
     * Set once a room has been added here and then passed along with every selection made
     * afterwards.
     */
    private boolean roomCreated;
    /**
     * Value 2 relabels the add button and, on an empty result, hides only the list rather than
     * showing the empty state.
     */
    private int type;
    private List<RoomModel> roomList;
    /**
     * Index of the selected row in roomList, or -1 when no row is selected.
     */
    private int selectedPosition = -1;
    private EditTextPopup roomNamePopup;

    /**
     * The bundle keys must match the ones read back in initData.
     */
    public static MoveDeviceRoomListFragment newInstance(FamilyModel family, int type) {
        MoveDeviceRoomListFragment fragment = new MoveDeviceRoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("move_device_family_info", family);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @NonNull
    protected Class<MoveDeviceRoomListViewModel> getViewModelClass() {
        return MoveDeviceRoomListViewModel.class;
    }

    @Override
    public @NonNull QuecFamilyFragmentMoveDeviceRoomListBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return QuecFamilyFragmentMoveDeviceRoomListBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        initImagesAndListeners();
    }

    @Override
    public void observeData() {
        viewModel.roomPageData.observe(this, response -> handleRoomsResult(response));

        // A room was added: resetting pageNum makes the reload fetch page 1, whose result replaces
        // the whole list instead of appending to it.
        viewModel.roomData.observe(this, model -> {
            pageNum = 1;
            roomCreated = true;
            loadRooms(true);
        });
    }

    /**
     * Callers must pass a position inside roomList; the item click listener checks this. Example:
     * with row 2 selected and row 5 tapped, row 2 is cleared, row 5 is marked and sent to the
     * shared view model, and selectedPosition becomes 5.
     */
    private void selectRoom(int position) {
        // Tapping the row that is already selected changes nothing and does not call setTarget
        // again.
        if (selectedPosition == position) {
            return;
        }
        // Clears every other marked row, including rows marked in handleRoomsResult that
        // selectedPosition may not point to.
        for (int i = 0; i < roomList.size(); i++) {
            if (i != position && roomList.get(i).isSelected()) {
                roomList.get(i).setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }

        RoomModel model = roomList.get(position);
        model.setSelected(true);
        adapter.notifyItemChanged(position);
        moveDeviceViewModel.setTarget(model, family, roomCreated);

        // Also clears and redraws the row recorded from the previous selection.
        if (selectedPosition != -1) {
            roomList.get(selectedPosition).setSelected(false);
            adapter.notifyItemChanged(selectedPosition);
        }

        selectedPosition = position;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments or a family, no rooms are requested.
        if (bundle == null) {
            return;
        }
        family = (FamilyModel) bundle.getSerializable("move_device_family_info");
        if (family == null) return;

        type = bundle.getInt("type");
        if (type == 2) {
            binding.tvMoveNewRoom.setText(getString(R.string.quec_family_room_add));
        }

        // Scoped to the activity, so the chosen room is shared with the activity and with any
        // other fragment that reads this view model there.
        moveDeviceViewModel = new ViewModelProvider(requireActivity()).get(MoveDeviceViewModel.class);
        Logger2.log("123456789", GsonUtils.instance.toJson2(moveDeviceViewModel.getRoom()));
        loadRooms(true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showRefresh(boolean isVisible) {
        super.showRefresh(isVisible);
        // A failed page load rolls the page number back; otherwise the error view is toggled
        if (pageNum > 1) {
            RefreshUtils.finishRefreshOrLoad(binding.srlRoomList);
            pageNum = pageNum - 1;
        } else {
            // On page 1, the error view replaces both the list and the add-room row; when it is
            // hidden, the two come back.
            if (isVisible) {
                binding.moveDeviceRoomErrorView.setVisibility(View.VISIBLE);
                binding.srlRoomList.setVisibility(View.GONE);
                binding.clAddNewRoom.setVisibility(View.GONE);
            } else {
                binding.moveDeviceRoomErrorView.setVisibility(View.GONE);
                binding.srlRoomList.setVisibility(View.VISIBLE);
                binding.clAddNewRoom.setVisibility(View.VISIBLE);
            }
        }
    }


    private void handleRoomsResult(QuecPageResponse<RoomModel> response) {
        // Stops the refresh or load indicator even when the response is null.
        RefreshUtils.finishRefreshOrLoad(binding.srlRoomList);
        if (response == null) {
            return;
        }
        if (response.getTotal() == 0) {
            // For type 2 the add-room row stays visible, so a room can still be created.
            if (type != 2) {
                showEmptyState2(true);
            } else {
                binding.srvRoom.setVisibility(View.GONE);
            }
        } else {
            binding.srvRoom.setVisibility(View.VISIBLE);
            showEmptyState2(false);
            // The first page replaces roomList, so a reload after adding a room does not keep the
            // old rows.
            if (response.isFirstPage()) {
                roomList = response.getList();
                RoomModel selectedRoom = moveDeviceViewModel.getRoom();
                if (selectedRoom != null) {
                    // Every room whose frid matches the shared room is marked, and the last match
                    // sets selectedPosition. An empty frid matches nothing, and selectedPosition
                    // keeps its old value when no room matches.
                    for (int i = 0; i < roomList.size(); i++) {
                        RoomModel room = roomList.get(i);
                        if (!TextUtils.isEmpty(selectedRoom.getFrid()) && TextUtils.equals(selectedRoom.getFrid(), room.getFrid())) {
                            room.setSelected(true);
                            selectedPosition = i;
                        }
                    }
                }
                adapter.setList(roomList);
            } else {
                // Later pages are appended, and the match is checked again across the whole list
                // because the selected room may only appear on this page.
                roomList.addAll(response.getList());
                RoomModel selectedRoom = moveDeviceViewModel.getRoom();
                if (selectedRoom != null) {
                    for (int i = 0; i < roomList.size(); i++) {
                        RoomModel room = roomList.get(i);
                        if (!TextUtils.isEmpty(selectedRoom.getFrid()) && TextUtils.equals(selectedRoom.getFrid(), room.getFrid())) {
                            room.setSelected(true);
                            selectedPosition = i;
                        }
                    }
                }
                adapter.setList(roomList);
                // Once the last page has arrived, the load is finished as successful.
                if (!response.hasMore()) {
                    RefreshUtils.finishRefreshOrLoadSuccess(binding.srlRoomList);
                }
            }
        }
    }


    private void loadRooms(boolean showLoading) {
        // Hides any earlier empty state so that only the new result decides what is shown.
        if (emptyShown) {
            showEmptyState2(false);
        }
        // Needs family to be set, which initData only guarantees when the arguments carry one.
        viewModel.loadRooms(family.getFid(), pageNum, 10, showLoading);
    }


    /**
     * Switches between the empty-state layout and the pair of list and add-room row, and records
     * the result in emptyShown.
     */
    private void showEmptyState2(boolean isEmpty) {
        emptyShown = isEmpty;
        if (isEmpty) {
            binding.srlRoomList.setVisibility(View.GONE);
            binding.clAddNewRoom.setVisibility(View.GONE);
            binding.roomListEmpty.containerLayout.setVisibility(View.VISIBLE);

            // The empty icon is picked again here so that it follows the current dark-mode
            // setting.
            boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
            if (isDarkMode) {
                binding.roomListEmpty.emptyIcon.setImageResource(R.mipmap.quec_family_no_data_dark);
            } else {
                binding.roomListEmpty.emptyIcon.setImageResource(R.mipmap.quec_family_no_data);
            }
        } else {
            binding.srlRoomList.setVisibility(View.VISIBLE);
            binding.clAddNewRoom.setVisibility(View.VISIBLE);
            binding.roomListEmpty.containerLayout.setVisibility(View.GONE);
        }
    }

    private void showAddRoomDialog() {
        // The popup is built once and reused, and its text is cleared on each later opening.
        if (roomNamePopup == null) {
            roomNamePopup = new EditTextPopup(getContext(), getString(R.string.quec_family_room_name_alert), getString(R.string.quec_family_room_name_alert_holder), "");
        } else {
            roomNamePopup.setContent("");
        }

        roomNamePopup.setEditTextListener(new EditTextPopup.OnTextConfirmListener() {
            @Override
            public void onConfirm(String newValue) {
                // The popup closes before the input is checked, so an empty name closes it and
                // shows a toast instead.
                roomNamePopup.dismiss();
                if (TextUtils.isEmpty(newValue)) {
                    ToastUtils2.showShort(getString(R.string.quec_family_room_name_alert));
                    return;
                }
                // Success comes back through the roomData observer, which then reloads the list.
                viewModel.addRoom(family.getFid(), newValue);
            }
        });
        // Opening the dialog a second time while it is still visible does not show it again.
        if (!roomNamePopup.isShowing()) {
            roomNamePopup.showPopupWindow();
        }
    }

    private void initImagesAndListeners() {
        boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(getContext());
        if (isDarkMode) {
            binding.ivMoveNewRoom.setImageResource(R.mipmap.quec_family_plus_dark);
            binding.roomListEmpty.emptyIcon.setImageResource(R.mipmap.quec_family_no_data_dark);
        } else {
            binding.ivMoveNewRoom.setImageResource(R.mipmap.quec_family_plus);
            binding.roomListEmpty.emptyIcon.setImageResource(R.mipmap.quec_family_no_data);
        }

        binding.clAddNewRoom.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                showAddRoomDialog();
            }
        });

        // The add link in the empty state opens the same dialog as the add-room row.
        binding.roomListEmpty.addDeviceLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                showAddRoomDialog();
            }
        });

        binding.moveDeviceRoomErrorView.setOnErrorViewListener(new QuecErrorView.OnErrorViewListener() {
            @Override
            public void onErrorClick() {
                // Retry asks again for the current pageNum, with the loading indicator shown.
                loadRooms(true);
            }
        });
    }

    private void initRecyclerView() {
        // Auto load-more and swipe menus are turned off, so more rows are fetched only through the
        // refresh layout callbacks below.
        binding.srvRoom.setAutoLoadMore(false);
        binding.srvRoom.setSwipeItemMenuEnabled(false);
        binding.srvRoom.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new MoveDeviceRoomListAdapter(R.layout.quec_family_layout_move_device_room_item);
        binding.srvRoom.setOnItemClickListener((view, position) -> {
            // Ignores taps that arrive before the first page or beyond the current list, so
            // selectRoom never gets an index out of range.
            if ((roomList != null) && roomList.size() > position) {
                selectRoom(position);
            }
        });
        binding.srvRoom.setAdapter(adapter);

        // Both gestures are disabled here, so these callbacks do not run while these settings stay
        // in place.
        binding.srlRoomList.setEnableRefresh(false);
        binding.srlRoomList.setEnableLoadMore(false);
        binding.srlRoomList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                loadRooms(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before loading; showRefresh rolls this back if that page
                // fails.
                pageNum++;
                loadRooms(false);
            }
        });
    }
}
