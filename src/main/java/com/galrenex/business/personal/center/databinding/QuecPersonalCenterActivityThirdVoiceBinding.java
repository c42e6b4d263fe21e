/*
 * View binding for the third-party voice assistant screen. inflate builds the layout and bind
 * fills five public fields: the title bar, plus a row and a text view for each of two assistants.
 * The title bar found under titleBar is held in the field passwordVisible. Lookups run in field
 * order, and the first one that fails stops bind with an exception naming that view.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterActivityThirdVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuecTitleBar passwordVisible;

  /**
   * The Alexa row and text come from cl_alexa and tv_alexa. The Google Assistant pair below comes
   * from cl_google_assistant and tv_google_assistant.
   */
  @NonNull
  public final ConstraintLayout clAlexa;

  @NonNull
  public final TextView tvAlexa;

  @NonNull
  public final ConstraintLayout clGoogleAssistant;

  @NonNull
  public final TextView tvGoogleAssistant;

  private QuecPersonalCenterActivityThirdVoiceBinding(@NonNull LinearLayout rootView, @NonNull QuecTitleBar passwordVisible, @NonNull ConstraintLayout clAlexa, @NonNull TextView tvAlexa, @NonNull ConstraintLayout clGoogleAssistant, @NonNull TextView tvGoogleAssistant) {
    this.rootView = rootView;
    this.passwordVisible = passwordVisible;
    this.clAlexa = clAlexa;
    this.tvAlexa = tvAlexa;
    this.clGoogleAssistant = clGoogleAssistant;
    this.tvGoogleAssistant = tvGoogleAssistant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterActivityThirdVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterActivityThirdVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the layout root is returned. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.quec_personal_center_activity_third_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterActivityThirdVoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the missing view.
    missingId: {
      id = R.id.titleBar;
      QuecTitleBar passwordVisible = ViewBindings.findChildViewById(rootView, id);
      if (passwordVisible == null) {
        break missingId;
      }

      id = R.id.cl_alexa;
      ConstraintLayout clAlexa = ViewBindings.findChildViewById(rootView, id);
      if (clAlexa == null) {
        break missingId;
      }

      id = R.id.tv_alexa;
      TextView tvAlexa = ViewBindings.findChildViewById(rootView, id);
      if (tvAlexa == null) {
        break missingId;
      }

      id = R.id.cl_google_assistant;
      ConstraintLayout clGoogleAssistant = ViewBindings.findChildViewById(rootView, id);
      if (clGoogleAssistant == null) {
        break missingId;
      }

      id = R.id.tv_google_assistant;
      TextView tvGoogleAssistant = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleAssistant == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new QuecPersonalCenterActivityThirdVoiceBinding((LinearLayout) rootView, passwordVisible, clAlexa, tvAlexa, clGoogleAssistant, tvGoogleAssistant);
    }
    // Reports the resource name of the missing view rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
