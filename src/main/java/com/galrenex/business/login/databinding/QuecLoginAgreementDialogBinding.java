/*
 * Implements ViewBinding over a LinearLayout root that getRoot returns; it declares no child views
 * and no inflate or bind methods.
 */
package com.galrenex.business.login.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecLoginAgreementDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
