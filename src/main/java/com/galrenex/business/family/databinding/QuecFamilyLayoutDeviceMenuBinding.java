/*
 * Gives typed access to the views of a device action menu whose root is a ConstraintLayout. The
 * menu has six actions, and for each one the binding keeps an icon, a LinearLayoutCompat container
 * and a text label, eighteen child views in all. bind receives an inflated root and finds the
 * children by id in three passes: icons, then containers, then labels. Only after all eighteen are
 * found does it cast the root and call the private constructor. The field names differ from the
 * layout ids, and bind is the only place that maps one to the other.
 */
package com.galrenex.business.family.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.R;

public final class QuecFamilyLayoutDeviceMenuBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return the narrower type; bind fills it by casting
   * the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of six icon fields; each is filled from an id with a different spelling, here
   * R.id.ivAddCommonUsed.
   */
  @NonNull
  public final ImageView addCommonUsedIcon;

  @NonNull
  public final ImageView addGroupIcon;

  @NonNull
  public final ImageView deleteDeviceIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView moveDeviceIcon;

  @NonNull
  public final ImageView removeCommonUsedIcon;

  /**
   * Six containers, one per action, filled from the ll_ ids. Because findChildViewById returns a
   * generic type, a view of another class under one of these ids fails with a ClassCastException
   * on assignment rather than producing a null.
   */
  @NonNull
  public final LinearLayoutCompat addCommonUsedLayout;

  @NonNull
  public final LinearLayoutCompat addGroupLayout;

  @NonNull
  public final LinearLayoutCompat deleteDeviceLayout;

  @NonNull
  public final LinearLayoutCompat moreLayout;

  @NonNull
  public final LinearLayoutCompat moveDeviceLayout;

  @NonNull
  public final LinearLayoutCompat removeCommonUsedLayout;

  /**
   * Six text labels, filled from the tv_ ids in the same action order as the icons and containers.
   */
  @NonNull
  public final TextView addCommonUsedText;

  @NonNull
  public final TextView addGroupText;

  @NonNull
  public final TextView deleteDeviceText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView moveDeviceText;

  @NonNull
  public final TextView removeCommonUsedText;

  /**
   * Parameters arrive in the same order as the fields are declared. Several share a type, so bind
   * must pass them in exactly this order, because a swap would still compile.
   */
  private QuecFamilyLayoutDeviceMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addCommonUsedIcon, @NonNull ImageView addGroupIcon,
      @NonNull ImageView deleteDeviceIcon, @NonNull ImageView moreIcon,
      @NonNull ImageView moveDeviceIcon, @NonNull ImageView removeCommonUsedIcon,
      @NonNull LinearLayoutCompat addCommonUsedLayout,
      @NonNull LinearLayoutCompat addGroupLayout,
      @NonNull LinearLayoutCompat deleteDeviceLayout, @NonNull LinearLayoutCompat moreLayout,
      @NonNull LinearLayoutCompat moveDeviceLayout,
      @NonNull LinearLayoutCompat removeCommonUsedLayout, @NonNull TextView addCommonUsedText,
      @NonNull TextView addGroupText, @NonNull TextView deleteDeviceText, @NonNull TextView moreText,
      @NonNull TextView moveDeviceText, @NonNull TextView removeCommonUsedText) {
    this.rootView = rootView;
    this.addCommonUsedIcon = addCommonUsedIcon;
    this.addGroupIcon = addGroupIcon;
    this.deleteDeviceIcon = deleteDeviceIcon;
    this.moreIcon = moreIcon;
    this.moveDeviceIcon = moveDeviceIcon;
    this.removeCommonUsedIcon = removeCommonUsedIcon;
    this.addCommonUsedLayout = addCommonUsedLayout;
    this.addGroupLayout = addGroupLayout;
    this.deleteDeviceLayout = deleteDeviceLayout;
    this.moreLayout = moreLayout;
    this.moveDeviceLayout = moveDeviceLayout;
    this.removeCommonUsedLayout = removeCommonUsedLayout;
    this.addCommonUsedText = addCommonUsedText;
    this.addGroupText = addGroupText;
    this.deleteDeviceText = deleteDeviceText;
    this.moreText = moreText;
    this.moveDeviceText = moveDeviceText;
    this.removeCommonUsedText = removeCommonUsedText;
  }

  /**
   * Overrides ViewBinding.getRoot with the covariant ConstraintLayout return type, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the eighteen ids one at a time. The first null lookup stops the search, so a layout
   * missing several ids reports only the earliest one in this order.
   */
  @NonNull
  public static QuecFamilyLayoutDeviceMenuBinding bind(@NonNull View rootView) {
    // Holds the id being checked so it survives the break and can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivAddCommonUsed;
      ImageView addCommonUsedIcon = ViewBindings.findChildViewById(rootView, id);
      if (addCommonUsedIcon == null) {
        break missingId;
      }

      id = R.id.iv_add_group;
      ImageView addGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (addGroupIcon == null) {
        break missingId;
      }

      id = R.id.ivDeleteDevice;
      ImageView deleteDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.ivMoveDevice;
      ImageView moveDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (moveDeviceIcon == null) {
        break missingId;
      }

      id = R.id.ivRemoveCommonUsed;
      ImageView removeCommonUsedIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeCommonUsedIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_common_used;
      LinearLayoutCompat addCommonUsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCommonUsedLayout == null) {
        break missingId;
      }

      id = R.id.ll_add_group;
      LinearLayoutCompat addGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (addGroupLayout == null) {
        break missingId;
      }

      id = R.id.ll_delete_device;
      LinearLayoutCompat deleteDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteDeviceLayout == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayoutCompat moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.ll_move_device;
      LinearLayoutCompat moveDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (moveDeviceLayout == null) {
        break missingId;
      }

      id = R.id.ll_remove_common_used;
      LinearLayoutCompat removeCommonUsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeCommonUsedLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_common_used;
      TextView addCommonUsedText = ViewBindings.findChildViewById(rootView, id);
      if (addCommonUsedText == null) {
        break missingId;
      }

      id = R.id.tv_add_group;
      TextView addGroupText = ViewBindings.findChildViewById(rootView, id);
      if (addGroupText == null) {
        break missingId;
      }

      id = R.id.tv_delete_device;
      TextView deleteDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (deleteDeviceText == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.tv_move_device;
      TextView moveDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (moveDeviceText == null) {
        break missingId;
      }

      id = R.id.tv_remove_common_used;
      TextView removeCommonUsedText = ViewBindings.findChildViewById(rootView, id);
      if (removeCommonUsedText == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root that is not a ConstraintLayout fails
      // here with a ClassCastException, not with the missing-view error.
      return new QuecFamilyLayoutDeviceMenuBinding((ConstraintLayout) rootView, addCommonUsedIcon,
          addGroupIcon, deleteDeviceIcon, moreIcon, moveDeviceIcon, removeCommonUsedIcon,
          addCommonUsedLayout, addGroupLayout, deleteDeviceLayout, moreLayout, moveDeviceLayout,
          removeCommonUsedLayout, addCommonUsedText, addGroupText, deleteDeviceText, moreText,
          moveDeviceText, removeCommonUsedText);
    }
    // For example, if every icon is present but ll_more is absent, id still holds R.id.ll_more,
    // and getResourceName turns it into the package-qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
