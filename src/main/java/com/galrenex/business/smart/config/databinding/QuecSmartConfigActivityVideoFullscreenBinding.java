/*
 * Binds the fullscreen video layout. inflate creates quec_smart_config_activity_video_fullscreen
 * and passes its root to bind, which finds videoView and then closeButton below that root. If
 * either is absent, bind throws NullPointerException with that id's resource name instead of
 * returning a holder.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.handConfig.view.SimpleVideoView;

/**
 * Typed handles to the views of quec_smart_config_activity_video_fullscreen: the player and its
 * close button.
 */
public final class QuecSmartConfigActivityVideoFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleVideoView videoView;

  @NonNull
  public final ImageView closeButton;

  private QuecSmartConfigActivityVideoFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleVideoView videoView, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigActivityVideoFullscreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from its layout_ attributes
    // until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigActivityVideoFullscreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when a parent is given; the
    // parent only supplies layout params, and the add happens by hand.
    View root = inflater.inflate(R.layout.quec_smart_config_activity_video_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigActivityVideoFullscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order here fixes which id is reported: with both views missing, only videoView is
      // named.
      id = R.id.videoView;
      SimpleVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new QuecSmartConfigActivityVideoFullscreenBinding((FrameLayout) rootView, videoView,
          closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
