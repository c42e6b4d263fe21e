/*
 * Binding that keeps a ConstraintLayout root and returns it from getRoot; it offers no child views
 * and no factory methods.
 */
package com.galrenex.business.device.panel.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PopQuecDevicePanelLayoutBinding implements ViewBinding {
   @NonNull
   private ConstraintLayout rootView;

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
