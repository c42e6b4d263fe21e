/*
 * Binds a ConstraintLayout with a camera PreviewView, a vertical Guideline, a title view, two
 * TextViews, and close and album icons to typed fields. Both inflate overloads inflate
 * R.layout.quec_scan_code_view_activity and hand the root to bind. bind tries seven lookups in a
 * fixed order and stops at the first absent one. Otherwise it builds the binding through the
 * private constructor, so no field of a returned instance is null.
 */
package com.galrenex.business.scan.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scan.code.R;

public final class QuecScanCodeViewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final PreviewView finderView;

  @NonNull
  public final View titleBarView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order: the two TextViews come before the Guideline, and
   * bind passes its arguments in this order. Because tipText and titleText share a type, swapping
   * them still compiles but binds tvTip to titleText.
   */
  private QuecScanCodeViewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumImage, @NonNull ImageView closeImage, @NonNull TextView tipText,
      @NonNull TextView titleText, @NonNull Guideline centerGuideline,
      @NonNull PreviewView finderView, @NonNull View titleBarView) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.closeImage = closeImage;
    this.tipText = tipText;
    this.titleText = titleText;
    this.centerGuideline = centerGuideline;
    this.finderView = finderView;
    this.titleBarView = titleBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecScanCodeViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecScanCodeViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The root is attached below only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.quec_scan_code_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecScanCodeViewActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_album;
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vertical_centerline;
      // The Guideline is looked up like any other child. It must carry the vertical_centerline id
      // in the layout and actually be a Guideline, or the assignment throws ClassCastException.
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView finderView = ViewBindings.findChildViewById(rootView, id);
      if (finderView == null) {
        break missingId;
      }

      id = R.id.view_title;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      return new QuecScanCodeViewActivityBinding((ConstraintLayout) rootView, albumImage,
          closeImage, tipText, titleText, centerGuideline, finderView, titleBarView);
    }
    // For a missing viewFinder, id holds R.id.viewFinder, the five earlier lookups have already
    // passed, and view_title is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
