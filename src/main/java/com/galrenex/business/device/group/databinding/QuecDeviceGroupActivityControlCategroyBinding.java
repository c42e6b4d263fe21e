/*
 * Gives typed access to the two views of a layout whose root is a LinearLayout: a list and a title
 * bar. inflate builds the tree from the layout resource and passes its root to bind. bind finds
 * the list first and the title bar second, and throws on the first one that is missing, so an
 * instance exists only when both were found.
 */
package com.galrenex.business.device.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.device.group.R;

/**
 * A view binding class for the layout {@code quec_device_group_activity_control_categroy.xml}.
 */
public final class QuecDeviceGroupActivityControlCategroyBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; this is the same object that bind received, cast to
   * that type.
   */
  @NonNull
  private final LinearLayout rootLayout;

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

  private QuecDeviceGroupActivityControlCategroyBinding(@NonNull LinearLayout rootLayout,
      @NonNull RecyclerView recycler, @NonNull QuecTitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.recycler = recycler;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecDeviceGroupActivityControlCategroyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and the caller is responsible
    // for placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceGroupActivityControlCategroyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is done separately in
    // the next step, so the returned view is the layout's root. If attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.quec_device_group_activity_control_categroy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceGroupActivityControlCategroyBinding bind(@NonNull View rootView) {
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

      return new QuecDeviceGroupActivityControlCategroyBinding((LinearLayout) rootView, recycler,
          titleBar);
    }
    // id here is the recycler id if that lookup failed, and the titleBar id otherwise;
    // getResourceName turns it into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
