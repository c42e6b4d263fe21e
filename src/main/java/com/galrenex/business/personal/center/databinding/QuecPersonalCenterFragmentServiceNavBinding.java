/*
 * View binding for the service navigation fragment: a LinearLayout root holding one RecyclerView,
 * found under rv_service and kept in the field binding. inflate builds the layout and passes its
 * root to bind. If rv_service is missing, bind throws with that id's resource name instead of
 * returning.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterFragmentServiceNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView binding;

  private QuecPersonalCenterFragmentServiceNavBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView binding) {
    this.rootView = rootView;
    this.binding = binding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterFragmentServiceNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterFragmentServiceNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the layout root is returned. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.quec_personal_center_fragment_service_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterFragmentServiceNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_service;
      RecyclerView binding = ViewBindings.findChildViewById(rootView, id);
      if (binding == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws.
      return new QuecPersonalCenterFragmentServiceNavBinding((LinearLayout) rootView, binding);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
