/*
 * Turns a layout holding a camera PreviewView, a title view and two ImageView icons into typed
 * fields. Both inflate overloads build the view tree and pass its root to bind. bind looks up the
 * four children in a fixed order and throws on the first one that is missing. bind is the only
 * caller of the private constructor, so every field of a returned instance is non-null.
 */
package com.galrenex.business.scan.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scan.code.R;

public final class QuecScanCodeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final View titleView;

  private QuecScanCodeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumImage, @NonNull ImageView closeImage,
      @NonNull PreviewView previewView, @NonNull View titleView) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.closeImage = closeImage;
    this.previewView = previewView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecScanCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecScanCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but never attaches the root, so the root takes the parent's layout
    // parameters. Attaching is done below only when asked, and then parent must not be null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.quec_scan_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecScanCodeActivityBinding bind(@NonNull View rootView) {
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

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.view_title;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This line is reached only when all four lookups succeed. The cast requires the layout root
      // to be a ConstraintLayout; any other root type throws ClassCastException here.
      return new QuecScanCodeActivityBinding((ConstraintLayout) rootView, albumImage, closeImage,
          previewView, titleView);
    }
    // Only a break reaches this line, so id still holds the lookup that failed. For example, if
    // img_close is missing, the message carries its resource name and view_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
