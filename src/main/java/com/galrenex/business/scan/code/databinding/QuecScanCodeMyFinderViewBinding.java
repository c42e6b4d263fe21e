/*
 * Binds a view that holds a scan line image and a top view, keeping the root as a plain View. bind
 * looks up both children beneath the given root and throws, naming the first missing id.
 */
package com.galrenex.business.scan.code.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scan.code.R;

public final class QuecScanCodeMyFinderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView scanLineImage;

  @NonNull
  public final View topView;

  private QuecScanCodeMyFinderViewBinding(@NonNull View rootView, @NonNull ImageView scanLineImage,
      @NonNull View topView) {
    this.rootView = rootView;
    this.scanLineImage = scanLineImage;
    this.topView = topView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecScanCodeMyFinderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_scan_line;
      ImageView scanLineImage = ViewBindings.findChildViewById(rootView, id);
      if (scanLineImage == null) {
        break missingId;
      }

      id = R.id.view_top;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // No cast is applied, so the root can be any View. However, ViewBindings.findChildViewById
      // only searches inside a ViewGroup, so a root that is not a group ends in the exception
      // below.
      return new QuecScanCodeMyFinderViewBinding(rootView, scanLineImage, topView);
    }
    // If img_scan_line is absent, view_top is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
