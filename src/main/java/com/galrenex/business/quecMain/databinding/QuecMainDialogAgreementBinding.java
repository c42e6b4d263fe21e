/*
 * Binds the agreement dialog layout. inflate creates the view tree under an optional parent, then
 * bind resolves its three buttons and two text views by ID into final fields. The checks run in a
 * fixed order and stop at the first absent view, throwing a NullPointerException that names it, so
 * a returned binding has every field non-null.
 */
package com.galrenex.business.quecMain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.quecMain.R;

public final class QuecMainDialogAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button disagreeButton;

  @NonNull
  public final Button guestButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private QuecMainDialogAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button agreeButton, @NonNull Button disagreeButton, @NonNull Button guestButton,
      @NonNull TextView contentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.guestButton = guestButton;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecMainDialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the parent-derived layout params
    // while controlling attachment.
    View root = inflater.inflate(R.layout.quec_main_dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecMainDialogAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any missing view breaks to the code after it with id holding that view's ID,
    // while success returns from inside.
    missingId: {
      id = R.id.btn_agree;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      Button disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.btn_guest;
      Button guestButton = ViewBindings.findChildViewById(rootView, id);
      if (guestButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with a
      // ClassCastException.
      return new QuecMainDialogAgreementBinding((ConstraintLayout) rootView, agreeButton,
          disagreeButton, guestButton, contentText, titleText);
    }
    // getResourceName turns the numeric ID into its resource name for the message; for example, a
    // missing tv_title yields a name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
