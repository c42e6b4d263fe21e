/*
 * Implements ViewBinding by exposing only a RelativeLayout root through getRoot, with no child
 * view fields for callers.
 */
package com.galrenex.business.ota.upgrade.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecOtaUpgradeItemAutoUpgradeDeviceBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
