/*
 * Binds a dialog layout with a LinearLayout root and no bound children, and can inflate that
 * layout itself.
 */
package com.galrenex.business.automate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galrenex.business.automate.R;

public final class QuecSceneDeviceProperyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private QuecSceneDeviceProperyDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSceneDeviceProperyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false returns a detached view, and the root's
    // layout_ attributes are not applied, so the caller must add the view to a parent.
    return bind(inflater.inflate(R.layout.quec_scene_device_propery_dialog, null, false));
  }

  @NonNull
  public static QuecSceneDeviceProperyDialogBinding bind(@NonNull View rootView) {
    return new QuecSceneDeviceProperyDialogBinding((LinearLayout) rootView);
  }
}
