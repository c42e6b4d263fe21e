/*
 * Turns the location-permission dialog layout into an object with one field per child view. Either
 * inflate overload inflates the layout and passes its root to bind, and the one-argument form uses
 * no parent and never attaches. bind looks up seven children in a fixed order and builds the
 * binding only when all are present. Otherwise it throws with the missing view's resource name.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.smart.config.R;

/**
 * Holds the views of quec_smart_config_location_permission_dialog. Only bind creates it, and only
 * after every child view is found, so no field is ever null.
 */
public final class QuecSmartConfigLocationPermissionDialogBinding implements ViewBinding {
  /**
   * Root of the dialog, which getRoot returns. bind casts its argument to LinearLayout, so another
   * root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the view with id tv_go_open, not one named after the field. The same holds for the
   * other fields here, so searching the layout by field name will not find them.
   */
  @NonNull
  public final TextView appLocationStatus;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RelativeLayout goAppLocationButton;

  @NonNull
  public final RelativeLayout goSystemLocationButton;

  @NonNull
  public final ImageView quitButton;

  @NonNull
  public final TextView settingStatus;

  @NonNull
  public final ImageView systemLocationImage;

  private QuecSmartConfigLocationPermissionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appLocationStatus, @NonNull ImageView backgroundImage,
      @NonNull RelativeLayout goAppLocationButton, @NonNull RelativeLayout goSystemLocationButton,
      @NonNull ImageView quitButton, @NonNull TextView settingStatus,
      @NonNull ImageView systemLocationImage) {
    this.rootView = rootView;
    this.appLocationStatus = appLocationStatus;
    this.backgroundImage = backgroundImage;
    this.goAppLocationButton = goAppLocationButton;
    this.goSystemLocationButton = goSystemLocationButton;
    this.quitButton = quitButton;
    this.settingStatus = settingStatus;
    this.systemLocationImage = systemLocationImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigLocationPermissionDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout params from. Passing false
    // for attachToParent keeps addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigLocationPermissionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The inflated view is attached below when
    // attachToParent is true, so the result is always this layout's root and not the parent.
    View root = inflater.inflate(R.layout.quec_smart_config_location_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigLocationPermissionDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The order of lookups matters only for the message. If both rl_go_app_location and iv_quit
    // are missing, the exception names rl_go_app_location, since the lookups stop at the first
    // null.
    missingId: {
      id = R.id.tv_go_open;
      TextView appLocationStatus = ViewBindings.findChildViewById(rootView, id);
      if (appLocationStatus == null) {
        break missingId;
      }

      id = R.id.iv_location_permission_hint;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.rl_go_app_location;
      RelativeLayout goAppLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (goAppLocationButton == null) {
        break missingId;
      }

      id = R.id.rl_go_system_location;
      RelativeLayout goSystemLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (goSystemLocationButton == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      ImageView quitButton = ViewBindings.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.tv_go_setting;
      TextView settingStatus = ViewBindings.findChildViewById(rootView, id);
      if (settingStatus == null) {
        break missingId;
      }

      id = R.id.iv_location_open_hint;
      ImageView systemLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (systemLocationImage == null) {
        break missingId;
      }

      return new QuecSmartConfigLocationPermissionDialogBinding((LinearLayout) rootView,
          appLocationStatus, backgroundImage, goAppLocationButton, goSystemLocationButton,
          quitButton, settingStatus, systemLocationImage);
    }
    // Reached only through a break, when id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
