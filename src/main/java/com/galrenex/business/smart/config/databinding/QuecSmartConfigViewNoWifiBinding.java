/*
 * Implements ViewBinding by returning from getRoot the RelativeLayout held in its private,
 * non-final root field.
 */
package com.galrenex.business.smart.config.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecSmartConfigViewNoWifiBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
