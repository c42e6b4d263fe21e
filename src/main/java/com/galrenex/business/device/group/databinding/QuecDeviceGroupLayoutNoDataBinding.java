/*
 * Gives typed references to the device group no-data placeholder, built from the
 * quec_device_group_layout_no_data layout. These are four LinearLayout containers, three images,
 * two texts and an add button. It is used directly through inflate, and also nested by the group
 * list and group fragment bindings, which call bind on the included view. bind checks the ten ids
 * in declaration order and stops at the first missing one, throwing a NullPointerException with
 * its resource name. When it succeeds, every field is set once and never reassigned.
 */
package com.galrenex.business.device.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.business.device.group.R;

/**
 * A view binding class for the layout {@code quec_device_group_layout_no_data.xml}.
 */
public final class QuecDeviceGroupLayoutNoDataBinding implements ViewBinding {
  /**
   * Root of the placeholder. It must be a LinearLayout, because bind casts to that type. An
   * include that puts a different root here fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field {@code R.id.emptyView}.
   */
  @NonNull
  public final LinearLayout emptyView;

  /**
   * The field {@code R.id.noDataView}.
   */
  @NonNull
  public final LinearLayout noDataView;

  /**
   * The field {@code R.id.layoutInfo}.
   */
  @NonNull
  public final LinearLayout layoutInfo;

  /**
   * The field {@code R.id.container}.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * The field {@code R.id.noDataIcon}.
   */
  @NonNull
  public final ImageView noDataIcon;

  /**
   * The field {@code R.id.noDataImage}.
   */
  @NonNull
  public final ImageView noDataImage;

  /**
   * The field {@code R.id.imageView}.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * The field {@code R.id.noDataText}.
   */
  @NonNull
  public final TextView noDataText;

  /**
   * The field {@code R.id.tvDesc}.
   */
  @NonNull
  public final TextView tvDesc;

  /**
   * The field {@code R.id.btnAdd}.
   */
  @NonNull
  public final TextView btnAdd;

  private QuecDeviceGroupLayoutNoDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView, @NonNull LinearLayout noDataView, @NonNull LinearLayout layoutInfo, @NonNull LinearLayout container, @NonNull ImageView noDataIcon, @NonNull ImageView noDataImage, @NonNull ImageView imageView, @NonNull TextView noDataText, @NonNull TextView tvDesc, @NonNull TextView btnAdd) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.noDataView = noDataView;
    this.layoutInfo = layoutInfo;
    this.container = container;
    this.noDataIcon = noDataIcon;
    this.noDataImage = noDataImage;
    this.imageView = imageView;
    this.noDataText = noDataText;
    this.tvDesc = tvDesc;
    this.btnAdd = btnAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceGroupLayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceGroupLayoutNoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The view joins parent only
    // through the addView below, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.quec_device_group_layout_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceGroupLayoutNoDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run emptyView, noDataView, layoutInfo, container, noDataIcon, noDataImage,
    // imageView, noDataText, tvDesc, btnAdd. If noDataImage and tvDesc are both absent, the
    // message names noDataImage.
    missingId: {
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.noDataView;
      LinearLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.noDataIcon;
      ImageView noDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (noDataIcon == null) {
        break missingId;
      }

      id = R.id.noDataImage;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.noDataText;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // Reached only when all ten lookups were non-null, so every public field of the binding is
      // set.
      return new QuecDeviceGroupLayoutNoDataBinding((LinearLayout) rootView, emptyView, noDataView, layoutInfo, container, noDataIcon, noDataImage, imageView, noDataText, tvDesc, btnAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
