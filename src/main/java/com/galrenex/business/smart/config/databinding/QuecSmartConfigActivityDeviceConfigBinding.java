/*
 * Implements ViewBinding by returning the rootView field from getRoot; it holds no child view
 * references and declares no factories.
 */
package com.galrenex.business.smart.config.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecSmartConfigActivityDeviceConfigBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
