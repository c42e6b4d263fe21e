/*
 * Binds the quec_family_activity_move_group layout, rooted at a ConstraintLayout, to typed fields
 * for its error view, title container, content container and two text buttons. Either inflate
 * overload inflates the layout and passes the root to bind. bind checks the five children in a
 * fixed order and returns a binding only when every one was found, otherwise it throws
 * NullPointerException naming the first absent id.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.family.R;

public final class QuecFamilyActivityMoveGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QuecErrorView errorView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final FrameLayout titleLayout;

  /**
   * Takes titleLayout before contentLayout, the reverse of the field order, and bind passes its
   * arguments in this parameter order.
   */
  private QuecFamilyActivityMoveGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuecErrorView errorView, @NonNull FrameLayout titleLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView cancelButton,
      @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.contentLayout = contentLayout;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyActivityMoveGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyActivityMoveGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quec_family_activity_move_group, parent, false);
    // attachToParent true needs a non-null parent, and the inflater was told not to attach, so the
    // view is added only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyActivityMoveGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.move_device_error_view;
      QuecErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.move_device_title;
      // The move_device ids are used here with other view classes: the title id must resolve to a
      // FrameLayout and the viewpager id to a LinearLayout. A view of another class throws
      // ClassCastException on assignment instead of the missing-view error.
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.move_device_viewpager;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new QuecFamilyActivityMoveGroupBinding((ConstraintLayout) rootView, errorView,
          titleLayout, contentLayout, cancelButton, saveButton);
    }
    // Reached only through a break; the resource name of the failed id goes into the message so
    // the absent view can be located in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
