/*
 * Exposes only a LinearLayout root through getRoot; no child view fields or bind method are
 * declared here.
 */
package com.galrenex.business.family.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecFamilyMemberListItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
