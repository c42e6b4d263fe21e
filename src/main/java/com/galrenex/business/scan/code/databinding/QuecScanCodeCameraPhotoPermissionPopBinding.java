/*
 * Wraps a popup view that is already inflated and whose root is a ShapeRelativeLayout, exposing
 * its close icon and tips text. There is no inflate method, so the caller builds the view and
 * passes it to bind. bind checks both children before it casts the root.
 */
package com.galrenex.business.scan.code.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.galrenex.business.scan.code.R;

public final class QuecScanCodeCameraPhotoPermissionPopBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView tipsText;

  private QuecScanCodeCameraPhotoPermissionPopBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ImageView closeImage, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecScanCodeCameraPhotoPermissionPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The cast needs the root to be a ShapeRelativeLayout; any other root type throws
      // ClassCastException even though both children were found.
      return new QuecScanCodeCameraPhotoPermissionPopBinding((ShapeRelativeLayout) rootView,
          closeImage, tipsText);
    }
    // If img_close is missing, tvTips is never looked up and the message names img_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
