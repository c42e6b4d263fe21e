/*
 * Wraps an inflated layout whose FrameLayout root doubles as the container field; inflateAndAttach
 * and bind are its only entry points.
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

public final class FragmentQuecRnBinding implements ViewBinding {
   @NonNull
   public static FragmentQuecRnBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attached) {
      // Inflating against root without attaching keeps root's layout params; the next line
      // attaches the view only when attached is true, which then needs a non-null root.
      View view = inflater.inflate(R.layout.fragment_quec_rn, root, false);
      if ((attached)) root.addView(view);
      return bind(view);
   }

   @NonNull
   public static FragmentQuecRnBinding bind(@NonNull View rootView) {
      if ((rootView) == (null)) throw new NullPointerException("rootView");
      // A root that is not a FrameLayout throws ClassCastException at this cast.
      FrameLayout container = (FrameLayout) rootView;
      return new FragmentQuecRnBinding((FrameLayout) rootView, container);
   }

   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final FrameLayout container;

   private FragmentQuecRnBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
      this.rootView = rootView;
      this.container = container;
   }

   @NonNull
   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
