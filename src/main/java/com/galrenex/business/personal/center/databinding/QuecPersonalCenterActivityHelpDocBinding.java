/*
 * View binding for the help document screen. inflate builds the layout and hands its root to bind.
 * bind looks up the title bar and three help entry rows by id and keeps them in final public
 * fields. bind returns only a binding with every field found; otherwise it throws.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterActivityHelpDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * Comes from cl_app_function_introduction. familyHelpItem and automationHelpItem below come from
   * cl_home_mode_introduction and cl_create_automation_introduction.
   */
  @NonNull
  public final ConstraintLayout appHelpItem;

  @NonNull
  public final ConstraintLayout familyHelpItem;

  @NonNull
  public final ConstraintLayout automationHelpItem;

  private QuecPersonalCenterActivityHelpDocBinding(@NonNull LinearLayout rootView, @NonNull QuecTitleBar titleBar, @NonNull ConstraintLayout appHelpItem, @NonNull ConstraintLayout familyHelpItem, @NonNull ConstraintLayout automationHelpItem) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.appHelpItem = appHelpItem;
    this.familyHelpItem = familyHelpItem;
    this.automationHelpItem = automationHelpItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterActivityHelpDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterActivityHelpDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than the parent, while
    // parent still supplies layout params. Attaching is then done by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.quec_personal_center_activity_help_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterActivityHelpDocBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first. A failed lookup breaks out of the labelled block with
    // id still naming the missing view.
    int id;
    missingId: {
      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.cl_app_function_introduction;
      ConstraintLayout appHelpItem = ViewBindings.findChildViewById(rootView, id);
      if (appHelpItem == null) {
        break missingId;
      }

      id = R.id.cl_home_mode_introduction;
      ConstraintLayout familyHelpItem = ViewBindings.findChildViewById(rootView, id);
      if (familyHelpItem == null) {
        break missingId;
      }

      id = R.id.cl_create_automation_introduction;
      ConstraintLayout automationHelpItem = ViewBindings.findChildViewById(rootView, id);
      if (automationHelpItem == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new QuecPersonalCenterActivityHelpDocBinding((LinearLayout) rootView, titleBar, appHelpItem, familyHelpItem, automationHelpItem);
    }
    // getResourceName turns the numeric id into a name such as the one for R.id.titleBar, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
