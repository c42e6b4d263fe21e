/*
 * Screen for reordering and deleting a family's rooms, then saving both changes together. Rooms
 * arrive as a serialized list, are shown through RoomEditAdapter, and are edited in memory: a
 * delete tap moves a room from roomList to deletedRooms, and a long-press drag swaps entries in
 * roomList. Tapping the title bar's right-hand text sends both the deletions and the new order to
 * RoomManagerViewModel. The screen closes with RESULT_OK only after both results come back true;
 * back or the left icon closes it without setting a result.
 */
package com.galrenex.business.family.room.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.family.databinding.QuecFamilyRoomEditBinding;
import com.galrenex.business.family.room.adapter.RoomEditAdapter;
import com.galrenex.business.family.room.viewmodel.RoomManagerViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditRoomActivity extends QuecBaseVMActivity<QuecFamilyRoomEditBinding, RoomManagerViewModel> {

    /**
     * Shared with the adapter; every edit changes this list first and then notifies the adapter.
     */
    private List<RoomModel> roomList;
    /**
     * Rooms removed during this session, sent on save; empty if nothing was deleted.
     */
    private final List<RoomModel> deletedRooms = new ArrayList<>();

    private RoomEditAdapter adapter = null;

    /**
     * Each flag is set by one observer in observeData, and both must be true at once for the
     * screen to finish.
     */
    private boolean roomsSucceeded = false;
    private boolean deleteSucceeded = false;

    // Activity的启动方法，接收房间数据列表作为参数，简化外部调用Activity启动逻辑
    public static void start(Activity activity, List<RoomModel> roomList, int requestCode) {
        Intent intent = new Intent(activity, EditRoomActivity.class);
        // The cast needs a Serializable list type such as ArrayList; any other list type throws
        // ClassCastException.
        intent.putExtra("key_room_list", (Serializable) roomList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        roomList = (List<RoomModel>) getIntent().getSerializableExtra("key_room_list");
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow_dark);
        } else {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow);
        }
        binding.titleBar.setLeftClickListener(v -> finish()).setRightText(getString(com.galrenex.ui.config.R.string.quec_complete)).setRightTextColor(
                ContextCompat.getColor(this, com.galrenex.ui.config.R.color.M0));
        binding.titleBar.setRightClickListener(v -> saveChanges()).build();
        binding.swipeRecyclerView.setAutoLoadMore(false);
        // Swipe menus are off, so the only row gestures are the delete icon and long-press
        // dragging for reordering.
        binding.swipeRecyclerView.setSwipeItemMenuEnabled(false);// 确认滑动菜单也被禁用

        binding.swipeRecyclerView.setLongPressDragEnabled(true);// 确保长按拖拽功能是开启的

        binding.swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new RoomEditAdapter(this, roomList);
        adapter.setOnDeleteListener(new RoomEditAdapter.OnDeleteListener() {
            @Override
            public void onDelete(RoomModel model) {
                deletedRooms.add(model);
                // List.remove drops the first element equal to the model, and then the whole list
                // is redrawn.
                roomList.remove(model);
                adapter.notifyDataSetChanged();
            }
        });
        binding.swipeRecyclerView.setAdapter(adapter);

        com.yanzhenjie.recyclerview.touch.OnItemMoveListener itemMoveCallback = new com.yanzhenjie.recyclerview.touch.OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // Dragging calls this once per row passed, so dragging row 0 to row 2 swaps (0,1)
                // then (1,2), leaving the dragged room at index 2 with the others shifted up;
                // returning true accepts each step.
                Collections.swap(roomList, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
                // 可选：操作完成后的处理
            }
        };
        binding.swipeRecyclerView.setOnItemMoveListener(itemMoveCallback);
    }

    @NonNull
    @Override
    public QuecFamilyRoomEditBinding createBinding() {
        return QuecFamilyRoomEditBinding.inflate(getLayoutInflater());
    }

    /**
     * Both requests are sent on every save, even when nothing was deleted or moved, because
     * closing waits for a result from each.
     */
    public void saveChanges() {
        // 提交删除的房间和新的排序，结果在observeData中处理
        viewModel.deleteRooms(deletedRooms);
        viewModel.sortRooms(roomList);
    }

    @Override
    public void initData(@Nullable Bundle data) {
        super.initData(data);
    }

    @Override
    public void observeData() {
        viewModel.deleteResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // A false result keeps the screen open; the flags are not reset between saves, so
                // a true value from an earlier save still counts.
                roomsSucceeded = success;
                if (roomsSucceeded && deleteSucceeded) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        viewModel.sortResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                deleteSucceeded = success;
                if (roomsSucceeded && deleteSucceeded) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @NonNull
    @Override
    protected Class<RoomManagerViewModel> getViewModelClass() {
        return RoomManagerViewModel.class;
    }
}
