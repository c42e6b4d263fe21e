/*
 * Binds the family detail layout to typed references to its eleven child views, with a
 * RelativeLayout root. These cover the name row, location row and room-management row, the
 * add-member area, a RecyclerView, the title bar, and the name, location, room-count and
 * leave-family texts. Callers either inflate, which builds the tree and then binds it, or call
 * bind on an existing view. bind checks every id in a fixed order and either returns a complete
 * binding, where every field is non-null, or throws at the first id it cannot find.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.family.R;

public final class QuecFamilyFamilyDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHomeNameArrow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlAddMember;

  @NonNull
  public final LinearLayout rlChangeName;

  @NonNull
  public final LinearLayout rlGoLocation;

  @NonNull
  public final LinearLayout rlRoomManage;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final TextView tvLeaveFamily;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRoomCount;

  private QuecFamilyFamilyDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivHomeNameArrow, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlAddMember, @NonNull LinearLayout rlChangeName,
      @NonNull LinearLayout rlGoLocation, @NonNull LinearLayout rlRoomManage,
      @NonNull QuecTitleBar titleBar, @NonNull TextView tvFamilyName,
      @NonNull TextView tvLeaveFamily, @NonNull TextView tvLocation,
      @NonNull TextView tvRoomCount) {
    this.rootView = rootView;
    this.ivHomeNameArrow = ivHomeNameArrow;
    this.recyclerView = recyclerView;
    this.rlAddMember = rlAddMember;
    this.rlChangeName = rlChangeName;
    this.rlGoLocation = rlGoLocation;
    this.rlRoomManage = rlRoomManage;
    this.titleBar = titleBar;
    this.tvFamilyName = tvFamilyName;
    this.tvLeaveFamily = tvLeaveFamily;
    this.tvLocation = tvLocation;
    this.tvRoomCount = tvRoomCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyFamilyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyFamilyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag means parent is used only for layout params at this point. The view is
    // attached by the explicit addView below when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.quec_family_family_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyFamilyDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. A break therefore leaves it pointing at
    // the first missing view, and the code after the block turns that into the error message.
    missingId: {
      id = R.id.iv_home_name_arrow;
      ImageView ivHomeNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeNameArrow == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_add_member;
      // The local variable's declared type sets what findChildViewById returns. If the view under
      // rl_add_member is not a RelativeLayout, the assignment fails with ClassCastException rather
      // than returning null.
      RelativeLayout rlAddMember = ViewBindings.findChildViewById(rootView, id);
      if (rlAddMember == null) {
        break missingId;
      }

      // Although its name starts with rl, this view is looked up and stored as a LinearLayout, as
      // are rl_go_location and rl_room_manage. The layout must declare them with that class.
      id = R.id.rl_change_name;
      LinearLayout rlChangeName = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeName == null) {
        break missingId;
      }

      id = R.id.rl_go_location;
      LinearLayout rlGoLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlGoLocation == null) {
        break missingId;
      }

      id = R.id.rl_room_manage;
      LinearLayout rlRoomManage = ViewBindings.findChildViewById(rootView, id);
      if (rlRoomManage == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      TextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_leave_family;
      TextView tvLeaveFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveFamily == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_room_count;
      TextView tvRoomCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomCount == null) {
        break missingId;
      }

      // All eleven lookups have succeeded by this point. The root is cast to RelativeLayout, so a
      // different root type throws here.
      return new QuecFamilyFamilyDetailBinding((RelativeLayout) rootView, ivHomeNameArrow,
          recyclerView, rlAddMember, rlChangeName, rlGoLocation, rlRoomManage, titleBar,
          tvFamilyName, tvLeaveFamily, tvLocation, tvRoomCount);
    }
    // Control reaches here only through a break. For example, if tv_location is absent but
    // everything before it is present, id is tv_location and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
