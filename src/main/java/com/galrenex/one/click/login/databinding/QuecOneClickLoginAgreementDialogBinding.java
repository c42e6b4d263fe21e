/*
 * View binding for a layout rooted in a LinearLayout; getRoot hands back the stored rootView, the
 * only view kept.
 */
package com.galrenex.one.click.login.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecOneClickLoginAgreementDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;
  
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
