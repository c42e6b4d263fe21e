/*
 * Typed view binding for the quec_auto_action_pop layout. inflate builds the layout and passes it
 * to bind. bind looks up the delay, device and scene rows and the cancel text by id, and fails at
 * once with the name of the first view missing. The layout's root must itself be a LinearLayout.
 */
package com.galrenex.business.automate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.business.automate.R;

/**
 * Typed references for the add-task popup: delay, device and scene rows and a cancel button.
 */
public final class QuecAutoActionPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clDelay;

  @NonNull
  public final LinearLayout clDevice;

  @NonNull
  public final LinearLayout clScene;

  @NonNull
  public final TextView tvCancel;

  private QuecAutoActionPopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clDelay, @NonNull LinearLayout clDevice, @NonNull LinearLayout clScene, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.clDelay = clDelay;
    this.clDevice = clDevice;
    this.clScene = clScene;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutoActionPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecAutoActionPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root the parent's layout params;
    // the view is added to parent separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.quec_auto_action_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecAutoActionPopBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this labelled block leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.clDelay;
      LinearLayout clDelay = ViewBindings.findChildViewById(rootView, id);
      if (clDelay == null) {
        break missingId;
      }

      id = R.id.clDevice;
      LinearLayout clDevice = ViewBindings.findChildViewById(rootView, id);
      if (clDevice == null) {
        break missingId;
      }

      id = R.id.clScene;
      LinearLayout clScene = ViewBindings.findChildViewById(rootView, id);
      if (clScene == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new QuecAutoActionPopBinding((LinearLayout) rootView, clDelay, clDevice, clScene, tvCancel);
    }
    // For example, a layout without tvCancel ends with "Missing required view with ID:
    // <package>:id/tvCancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
