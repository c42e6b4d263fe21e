/*
 * Binds the guest-mode empty-state layout, whose LinearLayout root holds an image and two text
 * views. inflate builds the tree and passes it to bind, which checks ivNoData, tvFunc and tvTip in
 * that order and throws on the first one missing.
 */
package com.galrenex.business.guest.mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.guest.mode.R;

public final class QuecGuestModeSmartNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself here instead of looking up a child, so
   * container and getRoot() always return one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView funcText;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final TextView tipText;

  private QuecGuestModeSmartNoDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView funcText, @NonNull ImageView noDataImage,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.container = container;
    this.funcText = funcText;
    this.noDataImage = noDataImage;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecGuestModeSmartNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root; a true attachToParent then adds
    // it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.quec_guest_mode_smart_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecGuestModeSmartNoDataBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block with id still set to its ID, skipping
    // construction.
    missingId: {
      id = R.id.ivNoData;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      // This cast runs only after ivNoData is found, so a missing image is reported before a wrong
      // root type could throw ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvFunc;
      TextView funcText = ViewBindings.findChildViewById(rootView, id);
      if (funcText == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new QuecGuestModeSmartNoDataBinding((LinearLayout) rootView, container, funcText,
          noDataImage, tipText);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
