/*
 * Gives typed references to the add-condition popup's views, built from the
 * quec_auto_condition_pop layout. Both inflate overloads inflate the layout and hand its root to
 * bind. bind looks up each required child by id in a fixed order. It either returns a binding
 * holding all of them or throws, naming the first id it could not find.
 */
package com.galrenex.business.automate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.business.automate.R;

/**
 * Typed references for the add-condition popup: device and timer rows and a cancel button.
 */
public final class QuecAutoConditionPopBinding implements ViewBinding {
  /**
   * The inflated layout's root. bind casts whatever view it is given to LinearLayout, so a root of
   * any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clDevice;

  @NonNull
  public final LinearLayout clTimer;

  @NonNull
  public final TextView tvCancel;

  private QuecAutoConditionPopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clDevice, @NonNull LinearLayout clTimer, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.clDevice = clDevice;
    this.clTimer = clTimer;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutoConditionPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecAutoConditionPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The view is attached by hand
    // below, which means attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.quec_auto_condition_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecAutoConditionPopBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the first missing view:
    // clDevice, then clTimer, then tvCancel.
    missingId: {
      id = R.id.clDevice;
      LinearLayout clDevice = ViewBindings.findChildViewById(rootView, id);
      if (clDevice == null) {
        break missingId;
      }

      id = R.id.clTimer;
      LinearLayout clTimer = ViewBindings.findChildViewById(rootView, id);
      if (clTimer == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new QuecAutoConditionPopBinding((LinearLayout) rootView, clDevice, clTimer, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
