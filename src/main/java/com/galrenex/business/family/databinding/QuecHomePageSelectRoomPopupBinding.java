/*
 * Binds the quec_home_page_select_room_popup layout, a LinearLayout root, to typed fields for two
 * manager rows with their icons and labels, a family-manager row and a room list. inflate builds
 * the tree and passes it to bind, which resolves seven ids in a fixed order and calls the
 * constructor only after all of them succeed. The root is cast once and passed as both rootView
 * and contentLayout, so those two fields hold the same view. The first missing id raises a
 * NullPointerException naming it.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.R;

public final class QuecHomePageSelectRoomPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView allSettingIcon;

  @NonNull
  public final ConstraintLayout allManagerLayout;

  @NonNull
  public final TextView allManageText;

  /**
   * Alias of rootView: bind passes the same cast root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout familyManagerLayout;

  @NonNull
  public final RecyclerView roomRecycler;

  @NonNull
  public final ImageView roomSettingIcon;

  @NonNull
  public final TextView roomManageText;

  /**
   * Arguments arrive grouped by widget type (icons, layouts, recycler, texts) rather than in field
   * order; the body assigns each one to its field by name.
   */
  private QuecHomePageSelectRoomPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView allSettingIcon, @NonNull ImageView roomSettingIcon,
      @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout allManagerLayout,
      @NonNull ConstraintLayout familyManagerLayout, @NonNull RecyclerView roomRecycler,
      @NonNull TextView allManageText, @NonNull TextView roomManageText) {
    this.rootView = rootView;
    this.allSettingIcon = allSettingIcon;
    this.allManagerLayout = allManagerLayout;
    this.allManageText = allManageText;
    this.contentLayout = contentLayout;
    this.familyManagerLayout = familyManagerLayout;
    this.roomRecycler = roomRecycler;
    this.roomSettingIcon = roomSettingIcon;
    this.roomManageText = roomManageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecHomePageSelectRoomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecHomePageSelectRoomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout params; attachment happens separately and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.quec_home_page_select_room_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecHomePageSelectRoomPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAllSetting;
      ImageView allSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (allSettingIcon == null) {
        break missingId;
      }

      id = R.id.ivRoomSetting;
      ImageView roomSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingIcon == null) {
        break missingId;
      }

      // The root is cast here, between the icon lookups and the layout lookups; a root that is not
      // a LinearLayout fails with ClassCastException after both icons were found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // rl_all_manager and rl_family_manager are separate ConstraintLayout rows, and both must
      // exist for bind to succeed.
      id = R.id.rl_all_manager;
      ConstraintLayout allManagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (allManagerLayout == null) {
        break missingId;
      }

      id = R.id.rl_family_manager;
      ConstraintLayout familyManagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyManagerLayout == null) {
        break missingId;
      }

      id = R.id.ry_room;
      RecyclerView roomRecycler = ViewBindings.findChildViewById(rootView, id);
      if (roomRecycler == null) {
        break missingId;
      }

      id = R.id.tv_all_manage;
      TextView allManageText = ViewBindings.findChildViewById(rootView, id);
      if (allManageText == null) {
        break missingId;
      }

      id = R.id.tv_room_manage;
      TextView roomManageText = ViewBindings.findChildViewById(rootView, id);
      if (roomManageText == null) {
        break missingId;
      }

      // contentLayout fills both the rootView and the contentLayout parameters, which is why
      // getRoot and contentLayout return one object.
      return new QuecHomePageSelectRoomPopupBinding(contentLayout, allSettingIcon,
          roomSettingIcon, contentLayout, allManagerLayout, familyManagerLayout, roomRecycler,
          allManageText, roomManageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
