/*
 * Implements ViewBinding by handing back one stored LinearLayout from getRoot; it holds no child
 * view references and no factory methods.
 */
package com.galrenex.business.home.page.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 蓝牙权限弹窗的视图绑定
 */
public final class QuecHomePageBluetoothPermissionDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
