/*
 * Wraps an already inflated layout whose root is a LinearLayout holding one required TextView, and
 * checks that the child exists before handing back typed references. The constructor is private,
 * so bind is the only way in: it casts the root, finds tvTip, and either builds the binding or
 * throws an exception naming the missing id.
 */
package com.galrenex.business.automate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.automate.R;

public final class QuecAutoLayoutNoLogDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvTip;

  private QuecAutoLayoutNoLogDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.container = container;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutoLayoutNoLogDataBinding bind(@NonNull View rootView) {
    // The root itself serves as container, so getRoot() and container return the same object. A
    // root that is not a LinearLayout fails here with a ClassCastException.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // A missing child view breaks out to the exception below.
    missingId: {
      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new QuecAutoLayoutNoLogDataBinding((LinearLayout) rootView, container, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
