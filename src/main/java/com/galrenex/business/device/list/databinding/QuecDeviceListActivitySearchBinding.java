/*
 * Wraps the quec_device_list_activity_search layout in typed fields. Both inflate overloads load
 * that layout and pass its root to bind, and bind can also be called directly on a root the caller
 * already has. bind looks up five required child views by id and, only if all are present, passes
 * them with the root to the private constructor. Because every field is final and set once there,
 * an instance holds every view or is never created. A missing view makes bind throw a
 * NullPointerException that names the first absent id.
 */
package com.galrenex.business.device.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.device.list.R;

public final class QuecDeviceListActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvCancel;

  private QuecDeviceListActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull FrameLayout frame, @NonNull ImageView ivClear,
      @NonNull LinearLayout llSearch, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.frame = frame;
    this.ivClear = ivClear;
    this.llSearch = llSearch;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceListActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent inflates the root detached, so its layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceListActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.quec_device_list_activity_search, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return QuecDeviceListActivitySearchBinding.bind(root);
  }

  /**
   * Checks ids in a fixed order: etSearch, frame, ivClear, ll_search, tvCancel. If both ivClear
   * and tvCancel were absent, the exception names ivClear, because the search stops at the first
   * miss.
   */
  @NonNull
  public static QuecDeviceListActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that was not found.
    int id;
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, and it runs only after all five lookups
      // succeed. A root of the wrong type that also lacks a child therefore reports the missing id
      // first.
      return new QuecDeviceListActivitySearchBinding((LinearLayout) rootView, etSearch, frame,
          ivClear, llSearch, tvCancel);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
