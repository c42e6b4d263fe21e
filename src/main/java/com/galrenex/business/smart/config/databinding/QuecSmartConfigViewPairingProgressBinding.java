/*
 * Binds a progress view whose content is inflated directly into a container supplied by the
 * caller, and uses that container as the binding's root. inflate adds
 * R.layout.quec_smart_config_view_pairing_progress to parent and then calls bind on parent. bind
 * searches below the container for the two images, two linear layouts, the Lottie animation, the
 * step progress bar and the title. root is typed View and is never cast, so bind accepts any root;
 * only the children must match by id and type.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.customView.SmartConfigStepProgressBar;

public final class QuecSmartConfigViewPairingProgressBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final ImageView routerImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout stepsLayout;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final SmartConfigStepProgressBar progressBar;

  @NonNull
  public final TextView titleView;

  private QuecSmartConfigViewPairingProgressBinding(@NonNull View root,
      @NonNull ImageView deviceImage, @NonNull ImageView routerImage,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout stepsLayout,
      @NonNull LottieAnimationView loadingAnimation, @NonNull SmartConfigStepProgressBar progressBar,
      @NonNull TextView titleView) {
    this.root = root;
    this.deviceImage = deviceImage;
    this.routerImage = routerImage;
    this.headerLayout = headerLayout;
    this.stepsLayout = stepsLayout;
    this.loadingAnimation = loadingAnimation;
    this.progressBar = progressBar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static QuecSmartConfigViewPairingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not checked at run time. This explicit check makes a
    // null parent fail here, with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the inflated content to
    // parent. The return value is ignored because the binding is built around parent, not around
    // the new view.
    inflater.inflate(R.layout.quec_smart_config_view_pairing_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static QuecSmartConfigViewPairingProgressBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // The lookup order decides which id is reported when several are missing: ivDevice is checked
    // first and tvTitle last.
    missingId: {
      id = R.id.ivDevice;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.ivRouter;
      ImageView routerImage = ViewBindings.findChildViewById(rootView, id);
      if (routerImage == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layoutSteps;
      LinearLayout stepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepsLayout == null) {
        break missingId;
      }

      id = R.id.lottieLoading;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SmartConfigStepProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView is stored as given, so after inflate, getRoot returns the caller's parent
      // container.
      return new QuecSmartConfigViewPairingProgressBinding(rootView, deviceImage, routerImage,
          headerLayout, stepsLayout, loadingAnimation, progressBar, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
