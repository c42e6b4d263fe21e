/*
 * Gives a typed reference to the no-log placeholder's message text, built from the
 * quec_auto_layout_no_log layout. inflate hands the inflated root to bind, which returns the
 * binding or throws if tvMessage is absent.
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
 * Typed references for the "no log" placeholder: its message.
 */
public final class QuecAutoLayoutNoLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMessage;

  private QuecAutoLayoutNoLogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutoLayoutNoLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecAutoLayoutNoLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, then added only if attachToParent is true. That step needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.quec_auto_layout_no_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecAutoLayoutNoLogBinding bind(@NonNull View rootView) {
    int id;
    // One lookup only; if tvMessage is null, the exception names R.id.tvMessage via
    // getResourceName.
    missingId: {
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new QuecAutoLayoutNoLogBinding((LinearLayout) rootView, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
