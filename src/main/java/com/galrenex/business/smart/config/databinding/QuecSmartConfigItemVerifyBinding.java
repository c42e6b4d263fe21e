/*
 * Binds the views of one verify-grid cell to typed fields so callers reach them without lookups.
 * inflate builds the layout and hands its root to bind. bind finds each child by id and either
 * returns a binding holding all six or throws, naming the first id it could not find. The fields
 * are final and hold nothing but the view references.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.smart.config.R;

/**
 * Typed handles to the views of quec_smart_config_item_verify: one device of the verify grid with
 * its add/remove handle, its result mark and its progress.
 */
public final class QuecSmartConfigItemVerifyBinding implements ViewBinding {
  /**
   * The layout's outermost view, which getRoot returns. bind casts the root it is given to
   * FrameLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final ImageView imgVerifyState;

  @NonNull
  public final ImageView imgState;

  @NonNull
  public final ProgressBar pbVerify;

  @NonNull
  public final TextView tvName;

  private QuecSmartConfigItemVerifyBinding(@NonNull FrameLayout rootView, @NonNull View bg,
      @NonNull ImageView imgDevice, @NonNull ImageView imgVerifyState, @NonNull ImageView imgState,
      @NonNull ProgressBar pbVerify, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bg = bg;
    this.imgDevice = imgDevice;
    this.imgVerifyState = imgVerifyState;
    this.imgState = imgState;
    this.pbVerify = pbVerify;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigItemVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params while
    // the returned view stays the item itself. Attaching is done separately below. When
    // attachToParent is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.quec_smart_config_item_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigItemVerifyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still holds the id that failed. For example,
    // if imgVerifyState is missing, bg and imgDevice were already found, id equals
    // R.id.imgVerifyState, and the exception names that resource.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) break missingId;
      id = R.id.imgDevice;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) break missingId;
      id = R.id.imgVerifyState;
      ImageView imgVerifyState = ViewBindings.findChildViewById(rootView, id);
      if (imgVerifyState == null) break missingId;
      id = R.id.imgState;
      ImageView imgState = ViewBindings.findChildViewById(rootView, id);
      if (imgState == null) break missingId;
      id = R.id.pbVerify;
      ProgressBar pbVerify = ViewBindings.findChildViewById(rootView, id);
      if (pbVerify == null) break missingId;
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) break missingId;
      return new QuecSmartConfigItemVerifyBinding((FrameLayout) rootView, bg, imgDevice,
          imgVerifyState, imgState, pbVerify, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
