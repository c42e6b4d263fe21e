/*
 * Gives typed access to the views of the batch control layout resource that inflate uses: a list,
 * the title bar, a control text, a device-count text and a plain top view. inflate creates the
 * tree from that resource and passes its root to bind. bind resolves the five children by id in
 * declared order and constructs the binding only when every one of them is present. viewTop is
 * held as a plain View, so no narrower type is expected of it.
 */
package com.galrenex.business.device.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.device.group.R;

/**
 * A view binding class for the layout {@code quec_device_group_activity_batch_control.xml}.
 */
public final class QuecDeviceGroupActivityEvteMexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The field {@code R.id.recycler}.
   */
  @NonNull
  public final RecyclerView recycler;

  /**
   * The field {@code R.id.titleBar}.
   */
  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * The field {@code R.id.tv_control}.
   */
  @NonNull
  public final TextView tvControl;

  /**
   * The field {@code R.id.tv_device_num}.
   */
  @NonNull
  public final TextView tvDeviceNum;

  /**
   * The field {@code R.id.view_top}.
   */
  @NonNull
  public final View viewTop;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each argument
   * exists; the fields never change after this.
   */
  private QuecDeviceGroupActivityEvteMexBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView recycler, @NonNull QuecTitleBar titleBar, @NonNull TextView tvControl,
      @NonNull TextView tvDeviceNum, @NonNull View viewTop) {
    this.rootLayout = rootLayout;
    this.recycler = recycler;
    this.titleBar = titleBar;
    this.tvControl = tvControl;
    this.tvDeviceNum = tvDeviceNum;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecDeviceGroupActivityEvteMexBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the resulting root is not attached to
    // any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceGroupActivityEvteMexBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind expects. Attaching
    // happens afterwards through addView, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.quec_device_group_activity_batch_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceGroupActivityEvteMexBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_control;
      TextView tvControl = ViewBindings.findChildViewById(rootView, id);
      if (tvControl == null) {
        break missingId;
      }

      id = R.id.tv_device_num;
      TextView tvDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNum == null) {
        break missingId;
      }

      // view_top is looked up last, so a layout missing both tv_control and view_top reports only
      // tv_control.
      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails with
      // ClassCastException after all lookups have succeeded.
      return new QuecDeviceGroupActivityEvteMexBinding((ConstraintLayout) rootView, recycler,
          titleBar, tvControl, tvDeviceNum, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
