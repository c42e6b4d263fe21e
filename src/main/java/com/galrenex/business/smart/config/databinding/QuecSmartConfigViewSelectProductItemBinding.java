package com.galrenex.business.smart.config.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Implements the ViewBinding contract by returning from getRoot the ConstraintLayout held in its
 * private, non-final root field.
 */
public final class QuecSmartConfigViewSelectProductItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
