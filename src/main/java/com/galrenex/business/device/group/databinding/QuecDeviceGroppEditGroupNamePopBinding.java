/*
 * Wraps an already inflated view tree for an edit-name popup, giving typed access to its name
 * field and its cancel, confirm and title text views. The only way to create an instance is bind,
 * which looks up each required child by id in a fixed order, stops at the first one that is
 * absent, and otherwise passes all found views to the private constructor. getRoot then returns
 * the same root view that was given to bind. There is no inflate method here, so callers inflate
 * the layout themselves before binding.
 */
package com.galrenex.business.device.group.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.device.group.R;

/**
 * A view binding class for the layout {@code quec_device_gropp_edit_group_name_pop.xml}.
 */
public final class QuecDeviceGroppEditGroupNamePopBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * ConstraintLayout instead of plain View.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The field {@code R.id.edit_name}.
   */
  @NonNull
  public final EditText editName;

  /**
   * The field {@code R.id.tv_cancel}.
   */
  @NonNull
  public final TextView tvCancel;

  /**
   * The field {@code R.id.tv_sure}.
   */
  @NonNull
  public final TextView tvSure;

  /**
   * The field {@code R.id.tv_title}.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has been found; all fields are
   * final after this.
   */
  private QuecDeviceGroppEditGroupNamePopBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EditText editName, @NonNull TextView tvCancel, @NonNull TextView tvSure,
      @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.editName = editName;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecDeviceGroppEditGroupNamePopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new QuecDeviceGroppEditGroupNamePopBinding((ConstraintLayout) rootView, editName,
          tvCancel, tvSure, tvTitle);
    }
    // The labelled block is left only by a break, so reaching this line means id holds the first
    // missing id. For example, if edit_name is found but tv_cancel is not, the message ends in
    // ":id/tv_cancel" and tv_sure and tv_title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
