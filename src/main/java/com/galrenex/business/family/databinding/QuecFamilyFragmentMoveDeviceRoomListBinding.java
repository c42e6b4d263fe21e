/*
 * Binds the room-list fragment layout, which has a ConstraintLayout root, to seven typed fields,
 * either by inflating the layout or from an existing tree. inflate hands the inflated root to
 * bind. bind looks the children up by ID in a fixed order and throws a NullPointerException naming
 * the first one that is missing. It also wraps the included empty-state view in its own binding
 * class, so one field holds a nested binding rather than a view.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.family.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class QuecFamilyFragmentMoveDeviceRoomListBinding implements ViewBinding {
    /**
     * Private root returned by getRoot. bind casts the view it is given to ConstraintLayout, so a
     * root of another class throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clAddNewRoom;

    @NonNull
    public final ImageView ivMoveNewRoom;

    @NonNull
    public final QuecErrorView moveDeviceRoomErrorView;

    /**
     * Holds a binding object for the included layout, not a View. Its inner views are reached
     * through that binding.
     */
    @NonNull
    public final QuecFamilyMoveDeviceRoomListEmptyBinding roomListEmpty;

    @NonNull
    public final SmartRefreshLayout srlRoomList;

    @NonNull
    public final SwipeRecyclerView srvRoom;

    @NonNull
    public final TextView tvMoveNewRoom;

    /**
     * Private, so only bind creates instances, and only after every lookup has returned non-null.
     */
    private QuecFamilyFragmentMoveDeviceRoomListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAddNewRoom, @NonNull ImageView ivMoveNewRoom,
            @NonNull QuecErrorView moveDeviceRoomErrorView,
            @NonNull QuecFamilyMoveDeviceRoomListEmptyBinding roomListEmpty,
            @NonNull SmartRefreshLayout srlRoomList, @NonNull SwipeRecyclerView srvRoom,
            @NonNull TextView tvMoveNewRoom) {
        this.rootView = rootView;
        this.clAddNewRoom = clAddNewRoom;
        this.ivMoveNewRoom = ivMoveNewRoom;
        this.moveDeviceRoomErrorView = moveDeviceRoomErrorView;
        this.roomListEmpty = roomListEmpty;
        this.srlRoomList = srlRoomList;
        this.srvRoom = srvRoom;
        this.tvMoveNewRoom = tvMoveNewRoom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload here. attachToRoot is always false, and the root is added to
     * parent by hand only when attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static QuecFamilyFragmentMoveDeviceRoomListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quec_family_fragment_move_device_room_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run after any addView, so a failure leaves the root already attached.
        return bind(root);
    }

    /**
     * Searches below rootView in the order written. Each null lookup breaks out of the block with
     * id naming the failing view.
     */
    @NonNull
    public static QuecFamilyFragmentMoveDeviceRoomListBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        missingId: {
            id = R.id.cl_add_new_room;
            ConstraintLayout clAddNewRoom = ViewBindings.findChildViewById(rootView, id);
            if (clAddNewRoom == null) {
                break missingId;
            }

            id = R.id.ivMoveNewRoom;
            ImageView ivMoveNewRoom = ViewBindings.findChildViewById(rootView, id);
            if (ivMoveNewRoom == null) {
                break missingId;
            }

            id = R.id.move_device_room_error_view;
            QuecErrorView moveDeviceRoomErrorView = ViewBindings.findChildViewById(rootView, id);
            if (moveDeviceRoomErrorView == null) {
                break missingId;
            }

            id = R.id.room_list_empty;
            // Found first as a plain View, so a missing include is reported here under its own ID
            // before any nested binding is attempted.
            View roomListEmpty = ViewBindings.findChildViewById(rootView, id);
            if (roomListEmpty == null) {
                break missingId;
            }
            // Runs before the last three lookups. Anything the nested bind throws therefore
            // surfaces before srl_room_list, srv_room or tv_move_new_room are checked.
            QuecFamilyMoveDeviceRoomListEmptyBinding binding_roomListEmpty = QuecFamilyMoveDeviceRoomListEmptyBinding.bind(roomListEmpty);

            id = R.id.srl_room_list;
            SmartRefreshLayout srlRoomList = ViewBindings.findChildViewById(rootView, id);
            if (srlRoomList == null) {
                break missingId;
            }

            id = R.id.srv_room;
            SwipeRecyclerView srvRoom = ViewBindings.findChildViewById(rootView, id);
            if (srvRoom == null) {
                break missingId;
            }

            id = R.id.tv_move_new_room;
            TextView tvMoveNewRoom = ViewBindings.findChildViewById(rootView, id);
            if (tvMoveNewRoom == null) {
                break missingId;
            }

            // Reached only once all seven lookups succeed. The nested binding stands in place of
            // the raw included view.
            return new QuecFamilyFragmentMoveDeviceRoomListBinding((ConstraintLayout) rootView, clAddNewRoom,
                    ivMoveNewRoom, moveDeviceRoomErrorView, binding_roomListEmpty, srlRoomList, srvRoom, tvMoveNewRoom);
        }
        // Resolves the failing numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
