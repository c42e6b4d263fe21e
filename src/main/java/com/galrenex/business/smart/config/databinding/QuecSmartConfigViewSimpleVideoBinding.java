/*
 * Binds a video player view that is inflated straight into a caller's container, and keeps that
 * container as the root. inflate attaches R.layout.quec_smart_config_view_simple_video to parent
 * and calls bind on parent. bind finds the PlayerView by id or throws NullPointerException naming
 * the id.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.galrenex.business.smart.config.R;

public final class QuecSmartConfigViewSimpleVideoBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final PlayerView playerView;

  private QuecSmartConfigViewSimpleVideoBinding(@NonNull View root,
      @NonNull PlayerView playerView) {
    this.root = root;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static QuecSmartConfigViewSimpleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the @NonNull parameter at run time, so a null container fails before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.quec_smart_config_view_simple_video, parent);
    return bind(parent);
  }

  @NonNull
  public static QuecSmartConfigViewSimpleVideoBinding bind(@NonNull View rootView) {
    // With only one required child, no labelled block is needed; the id is kept in a variable only
    // to build the error message.
    int id = R.id.playerView;
    PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
    if (playerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new QuecSmartConfigViewSimpleVideoBinding(rootView, playerView);
  }
}
