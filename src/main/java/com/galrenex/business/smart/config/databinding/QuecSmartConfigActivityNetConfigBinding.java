/*
 * Gives typed access to the views of the net-config layout, so callers use fields instead of
 * repeated id lookups. Both inflate overloads end in bind, which looks up twelve child views by id
 * in a fixed order. Only when every lookup succeeds does bind call the private constructor, with
 * the root cast to LinearLayout. A missing view stops construction with a NullPointerException
 * that names its resource id, so every public field of a returned binding is non-null and final.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.smart.config.R;

public final class QuecSmartConfigActivityNetConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView currentWifiLoadingIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final ImageView wifiStrengthIcon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final ShapeRecyclerView recycler;

  @NonNull
  public final ShapeRelativeLayout currentNetworkLayout;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView currentNetworkText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final LottieAnimationView wifiListLoadingIcon;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already been
   * checked for null there.
   */
  private QuecSmartConfigActivityNetConfigBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView currentWifiLoadingIcon, @NonNull ImageView ivIcon,
      @NonNull ImageView refreshIcon, @NonNull ImageView wifiStrengthIcon,
      @NonNull FrameLayout iconLayout, @NonNull ShapeRecyclerView recycler,
      @NonNull ShapeRelativeLayout currentNetworkLayout, @NonNull QuecTitleBar titleBar,
      @NonNull TextView currentNetworkText, @NonNull TextView nameText, @NonNull TextView refreshText,
      @NonNull LottieAnimationView wifiListLoadingIcon) {
    this.rootView = rootView;
    this.currentWifiLoadingIcon = currentWifiLoadingIcon;
    this.ivIcon = ivIcon;
    this.refreshIcon = refreshIcon;
    this.wifiStrengthIcon = wifiStrengthIcon;
    this.iconLayout = iconLayout;
    this.recycler = recycler;
    this.currentNetworkLayout = currentNetworkLayout;
    this.titleBar = titleBar;
    this.currentNetworkText = currentNetworkText;
    this.nameText = nameText;
    this.refreshText = refreshText;
    this.wifiListLoadingIcon = wifiListLoadingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigActivityNetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout params from a container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigActivityNetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because with true the inflater would
    // return the parent rather than the layout root. The parent is used only for layout params,
    // and attaching is done by the addView below so that bind always gets the layout root.
    View root = inflater.inflate(R.layout.quec_smart_config_activity_net_config, parent, false);
    // Calling with attachToParent true and a null parent fails here with a NullPointerException,
    // so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigActivityNetConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup and the order is fixed, so when several views are missing
      // only the first in this order is named.
      id = R.id.currentWifiLoadingIcon;
      LottieAnimationView currentWifiLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentWifiLoadingIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The field and id names differ here: iv_refresh feeds refreshIcon, layIcon feeds iconLayout
      // and rl_current_network feeds currentNetworkLayout. Renaming an id in the layout means
      // changing the lookup, not the field.
      id = R.id.iv_refresh;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.ivWifiStrength;
      ImageView wifiStrengthIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiStrengthIcon == null) {
        break missingId;
      }

      id = R.id.layIcon;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      ShapeRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rl_current_network;
      ShapeRelativeLayout currentNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentNetworkLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_current_network;
      TextView currentNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (currentNetworkText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.wifiListLoadingIcon;
      LottieAnimationView wifiListLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiListLoadingIcon == null) {
        break missingId;
      }

      // This line is reached only after all twelve lookups succeed. The cast assumes the layout
      // root is a LinearLayout and throws ClassCastException if it is not.
      return new QuecSmartConfigActivityNetConfigBinding((LinearLayout) rootView,
          currentWifiLoadingIcon, ivIcon, refreshIcon, wifiStrengthIcon, iconLayout, recycler,
          currentNetworkLayout, titleBar, currentNetworkText, nameText, refreshText,
          wifiListLoadingIcon);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, a
    // layout without tv_refresh gives a message ending in id/tv_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
