/*
 * Implements ViewBinding for a LinearLayout-rooted item by returning its stored rootView from
 * getRoot; it declares no inflate or bind methods.
 */
package com.galrenex.business.family.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecFamilyRoomEidtItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
