package com.galrenex.business.scan.code.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scan.code.R;

public final class QuecScanCodeCameraPhotoPermissionPopBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView tipsText;

  private QuecScanCodeCameraPhotoPermissionPopBinding(@NonNull View rootView,
      @NonNull ImageView closeImage, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecScanCodeCameraPhotoPermissionPopBinding bind(@NonNull View rootView) {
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

      return new QuecScanCodeCameraPhotoPermissionPopBinding(rootView, closeImage, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
