/*
 * Gives typed access to eight child views of an existing view tree whose root must be a
 * ConstraintLayout. There is no inflate method, so the caller inflates or obtains the root and
 * passes it to bind. bind looks up each required id in turn and, once all are found, casts the
 * root and hands everything to the private constructor. Otherwise it throws a NullPointerException
 * naming the first missing id. The fields are final, so a binding never switches to a different
 * view after creation.
 */
package com.galrenex.business.device.list.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.device.list.R;

public final class QuecDeviceListAddDevicePopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Public fields are handed out directly, so callers set text, images and click handlers on these
   * views themselves.
   */
  @NonNull
  public final LinearLayout rlScan;

  @NonNull
  public final LinearLayout rlSearch;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  private QuecDeviceListAddDevicePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivQuit, @NonNull ImageView ivScan, @NonNull ImageView ivSearch,
      @NonNull LinearLayout rlScan, @NonNull LinearLayout rlSearch, @NonNull TextView tvScan,
      @NonNull TextView tvSearch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivQuit = ivQuit;
    this.ivScan = ivScan;
    this.ivSearch = ivSearch;
    this.rlScan = rlScan;
    this.rlSearch = rlSearch;
    this.tvScan = tvScan;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Order of checks: iv_quit, iv_scan, iv_search, rl_scan, rl_search, tv_scan, tv_search,
   * tv_title. For example, if tv_scan and tv_title are both missing, id holds tv_scan when the
   * block is left.
   */
  @NonNull
  public static QuecDeviceListAddDevicePopBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that was not found.
    int id;
    missingId: {
      // id is assigned before each lookup, so the value left in it at a break is exactly the id
      // that failed.
      id = R.id.iv_quit;
      ImageView ivQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rl_scan;
      // Looked up as LinearLayout; the generic result is cast to the variable's type, so the view
      // with this id must be a LinearLayout or a subclass.
      LinearLayout rlScan = ViewBindings.findChildViewById(rootView, id);
      if (rlScan == null) {
        break missingId;
      }

      id = R.id.rl_search;
      LinearLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new QuecDeviceListAddDevicePopBinding((ConstraintLayout) rootView, ivQuit, ivScan,
          ivSearch, rlScan, rlSearch, tvScan, tvSearch, tvTitle);
    }
    // A null root or one without resources is not handled here; the message is built only for the
    // missing-child case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
