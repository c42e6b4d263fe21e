/*
 * Binds the empty-result layout of the scene device list: the root view itself serves as the
 * ConstraintLayout, and the icon and tip are looked up among its children by id. bind either
 * returns a binding that holds all three views or throws when a required child is absent.
 */
package com.galrenex.business.scene.device.list.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.device.list.R;

public final class QuecSceneDeviceListEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyViewLayout;

  @NonNull
  public final ImageView searchEmptyIcon;

  @NonNull
  public final TextView searchEmptyTip;

  private QuecSceneDeviceListEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyViewLayout, @NonNull ImageView searchEmptyIcon,
      @NonNull TextView searchEmptyTip) {
    this.rootView = rootView;
    this.emptyViewLayout = emptyViewLayout;
    this.searchEmptyIcon = searchEmptyIcon;
    this.searchEmptyTip = searchEmptyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSceneDeviceListEmptyBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the labelled block it names the exact
    // resource that was not found.
    int id;
    missingId: {
      // The root is cast rather than looked up, so emptyViewLayout and rootView are the same
      // object; a root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout emptyViewLayout = (ConstraintLayout) rootView;

      id = R.id.iv_search_empty_icon;
      ImageView searchEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyIcon == null) {
        break missingId;
      }

      id = R.id.tv_search_empty_tip;
      TextView searchEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyTip == null) {
        break missingId;
      }

      return new QuecSceneDeviceListEmptyBinding((ConstraintLayout) rootView, emptyViewLayout,
          searchEmptyIcon, searchEmptyTip);
    }
    // Reached only through a break, and turns the failing id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
