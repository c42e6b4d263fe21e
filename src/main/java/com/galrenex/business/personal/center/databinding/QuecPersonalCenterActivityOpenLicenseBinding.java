/*
 * View binding for the open-source licence screen. inflate builds the layout and passes its root
 * to bind, which finds two views by id. The title bar found under titleBar goes in the field
 * confirmListener, and the list found under recycler goes in the field binding. A missing view
 * stops bind with an exception that names it.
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
import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterActivityOpenLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuecTitleBar confirmListener;

  @NonNull
  public final RecyclerView binding;

  private QuecPersonalCenterActivityOpenLicenseBinding(@NonNull LinearLayout rootView, @NonNull QuecTitleBar confirmListener, @NonNull RecyclerView binding) {
    this.rootView = rootView;
    this.confirmListener = confirmListener;
    this.binding = binding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterActivityOpenLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterActivityOpenLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the layout root itself. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.quec_personal_center_activity_open_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterActivityOpenLicenseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so leaving this block by break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.titleBar;
      QuecTitleBar confirmListener = ViewBindings.findChildViewById(rootView, id);
      if (confirmListener == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView binding = ViewBindings.findChildViewById(rootView, id);
      if (binding == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new QuecPersonalCenterActivityOpenLicenseBinding((LinearLayout) rootView, confirmListener, binding);
    }
    // The resource name, not the raw number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
