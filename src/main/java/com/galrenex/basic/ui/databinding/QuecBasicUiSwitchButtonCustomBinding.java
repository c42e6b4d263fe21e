/*
 * Implements ViewBinding for a custom switch layout whose root is itself a SwitchButton, returned
 * directly by getRoot.
 */
package com.galrenex.basic.ui.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * 基础UI自定义 switch btn
 * <p>
 */
public final class QuecBasicUiSwitchButtonCustomBinding implements ViewBinding {

  @NonNull
  private SwitchButton root;

  @Override
  @NonNull
  public SwitchButton getRoot() {
    return this.root;
  }
}
