/*
 * Wraps an inflated layout whose root is a FrameLayout, exposing that frame both as the root and
 * as the container field. inflate calls inflateAndAttach with no parent, which inflates the view
 * and passes it to bind.
 */
package com.galrenex.business.device.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrenex.business.device.panel.R;

public final class ActivityQuecRnBinding implements ViewBinding {
   @NonNull
   public static ActivityQuecRnBinding inflate(@NonNull LayoutInflater inflater) {
      return inflateAndAttach(inflater, null, false);
   }

   @NonNull
   public static ActivityQuecRnBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attached) {
      // Inflating against root without attaching still applies root's layout params; the next line
      // attaches the view only when asked, so root must be non-null whenever attached is true.
      View view = inflater.inflate(R.layout.activity_quec_rn, root, false);
      if ((attached)) root.addView(view);
      return bind(view);
   }

   @NonNull
   public static ActivityQuecRnBinding bind(@NonNull View rootView) {
      if ((rootView) == (null)) throw new NullPointerException("rootView");
      // The root is the container itself, so a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;
      return new ActivityQuecRnBinding((FrameLayout) rootView, container);
   }

   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final FrameLayout container;

   private ActivityQuecRnBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
      this.rootView = rootView;
      this.container = container;
   }

   @NonNull
   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
