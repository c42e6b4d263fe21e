/*
 * Binds a popup layout under a ConstraintLayout root that holds a close icon, a title and a
 * RecyclerView list. bind looks up iv_close, rv_quick_list and tv_title in that order and builds
 * the binding only if all three exist. If one is absent, bind throws a NullPointerException naming
 * the first such id.
 */
package com.galrenex.business.device.list.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.device.list.R;

public final class QuecDeviceListQuickDevicePopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * A plain AndroidX RecyclerView; nothing here sets an adapter or layout manager, so callers must
   * do that before it shows rows.
   */
  @NonNull
  public final RecyclerView rvQuickList;

  @NonNull
  public final TextView tvTitle;

  private QuecDeviceListQuickDevicePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvQuickList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvQuickList = rvQuickList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The passed view must be this popup's root; children are searched for beneath it, and it is
   * cast to ConstraintLayout last.
   */
  @NonNull
  public static QuecDeviceListQuickDevicePopBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_quick_list;
      RecyclerView rvQuickList = ViewBindings.findChildViewById(rootView, id);
      if (rvQuickList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass, so a root of the wrong type throws
      // ClassCastException here.
      return new QuecDeviceListQuickDevicePopBinding((ConstraintLayout) rootView, ivClose,
          rvQuickList, tvTitle);
    }
    // id still names the failed lookup; if tv_title is absent, iv_close and rv_quick_list were
    // found and the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
