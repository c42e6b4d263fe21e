/*
 * Implements ViewBinding for a RelativeLayout-rooted room item by returning its stored rootView
 * from getRoot; it declares no inflate or bind methods.
 */
package com.galrenex.business.family.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecHomePageSelectRoomItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
