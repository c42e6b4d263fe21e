/*
 * Wraps a LinearLayout root as a ViewBinding; getRoot hands back the rootView field, and no
 * children are exposed.
 */
package com.galrenex.business.smart.config.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecSmartConfigWifiPermissionDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
