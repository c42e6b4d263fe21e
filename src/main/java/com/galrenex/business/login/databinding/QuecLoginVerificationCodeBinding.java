/*
 * Implements ViewBinding over a RelativeLayout root that getRoot returns; it declares no child
 * views and no inflate or bind methods.
 */
package com.galrenex.business.login.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecLoginVerificationCodeBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
