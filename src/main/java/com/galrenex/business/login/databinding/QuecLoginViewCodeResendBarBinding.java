/*
 * Gives typed access to the ConstraintLayout root and the tvCodeHelp and tvSend text views of the
 * quec_login_view_code_resend_bar layout. inflate builds the tree from that layout and hands it to
 * bind, which looks up both views and passes them to the private constructor. There is no
 * one-argument inflate, so callers always supply the parent and the attach flag.
 */
package com.galrenex.business.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.login.R;

public final class QuecLoginViewCodeResendBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCodeHelp;

  @NonNull
  public final TextView tvSend;

  private QuecLoginViewCodeResendBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCodeHelp, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.tvCodeHelp = tvCodeHelp;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecLoginViewCodeResendBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. Attachment happens only through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.quec_login_view_code_resend_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecLoginViewCodeResendBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvCodeHelp is checked before tvSend, so if both are absent the exception names tvCodeHelp.
      id = R.id.tvCodeHelp;
      TextView tvCodeHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeHelp == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new QuecLoginViewCodeResendBarBinding((ConstraintLayout) rootView, tvCodeHelp,
          tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
