/*
 * Holds typed references to the views of the add-group layout: a name field, a content container,
 * the title bar and a confirm text. inflate creates the view tree from the layout resource and
 * hands its root to bind. bind looks up each child by id in turn and builds the instance through
 * the private constructor. bind can also be called directly on a tree inflated elsewhere. All
 * fields are final and set once, so a binding refers to the views that were found at bind time.
 */
package com.galrenex.business.device.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.device.group.R;

/**
 * A view binding class for the layout {@code quec_device_group_activity_add_group.xml}.
 */
public final class QuecDeviceGroupActivityAddGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The field {@code R.id.etName}.
   */
  @NonNull
  public final EditText etName;

  /**
   * The field {@code R.id.layContent}.
   */
  @NonNull
  public final LinearLayout layContent;

  /**
   * The field {@code R.id.titleBar}.
   */
  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * The field {@code R.id.tvSure}.
   */
  @NonNull
  public final TextView tvSure;

  private QuecDeviceGroupActivityAddGroupBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EditText etName, @NonNull LinearLayout layContent, @NonNull QuecTitleBar titleBar,
      @NonNull TextView tvSure) {
    this.rootLayout = rootLayout;
    this.etName = etName;
    this.layContent = layContent;
    this.titleBar = titleBar;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecDeviceGroupActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root has no parent and no layout params
    // derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceGroupActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root instead of
    // the parent, which is the view bind needs; the parent still supplies layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.quec_device_group_activity_add_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceGroupActivityAddGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order etName, layContent, titleBar, tvSure, and that order decides
      // which id is reported when several are absent.
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.layContent;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A different root type throws
      // ClassCastException here, but only after all four lookups have succeeded.
      return new QuecDeviceGroupActivityAddGroupBinding((ConstraintLayout) rootView, etName,
          layContent, titleBar, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
