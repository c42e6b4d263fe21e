/*
 * Binds the views of a pop-up menu with three entries, for creating a scene, an automation and a
 * group, each with an image and a row layout. bind looks up the three images and then the three
 * row layouts by id under the given root. It builds the instance only when all six are present.
 * When one is missing, bind breaks to the error path and throws a NullPointerException carrying
 * that view's resource name; a root that is not a LinearLayout fails at the final cast instead.
 */
package com.galrenex.business.scene.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.R;

public final class QuecScenePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView createAutoImage;

  @NonNull
  public final ImageView createGroupImage;

  @NonNull
  public final ImageView createSceneImage;

  @NonNull
  public final LinearLayout createAutomateLayout;

  @NonNull
  public final LinearLayout createGroupLayout;

  @NonNull
  public final LinearLayout createSceneLayout;

  private QuecScenePopupBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView createAutoImage, @NonNull ImageView createGroupImage,
      @NonNull ImageView createSceneImage, @NonNull LinearLayout createAutomateLayout,
      @NonNull LinearLayout createGroupLayout, @NonNull LinearLayout createSceneLayout) {
    this.rootLayout = rootLayout;
    this.createAutoImage = createAutoImage;
    this.createGroupImage = createGroupImage;
    this.createSceneImage = createSceneImage;
    this.createAutomateLayout = createAutomateLayout;
    this.createGroupLayout = createGroupLayout;
    this.createSceneLayout = createSceneLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecScenePopupBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in 'id' so a missing view can be reported by name.
    int id;
    // All six lookups share one exit: a null result breaks here to the exception, with id set to
    // the view that failed. Images are checked before rows, so that order decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.ivCreateAuto;
      ImageView createAutoImage = ViewBindings.findChildViewById(rootView, id);
      if (createAutoImage == null) {
        break missingId;
      }

      id = R.id.ivCreateGroup;
      ImageView createGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (createGroupImage == null) {
        break missingId;
      }

      id = R.id.ivCreateScene;
      ImageView createSceneImage = ViewBindings.findChildViewById(rootView, id);
      if (createSceneImage == null) {
        break missingId;
      }

      id = R.id.llCreateAutomate;
      LinearLayout createAutomateLayout = ViewBindings.findChildViewById(rootView, id);
      if (createAutomateLayout == null) {
        break missingId;
      }

      id = R.id.llCreateGroup;
      LinearLayout createGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (createGroupLayout == null) {
        break missingId;
      }

      id = R.id.llCreateScene;
      LinearLayout createSceneLayout = ViewBindings.findChildViewById(rootView, id);
      if (createSceneLayout == null) {
        break missingId;
      }

      return new QuecScenePopupBinding((LinearLayout) rootView, createAutoImage, createGroupImage,
          createSceneImage, createAutomateLayout, createGroupLayout, createSceneLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
