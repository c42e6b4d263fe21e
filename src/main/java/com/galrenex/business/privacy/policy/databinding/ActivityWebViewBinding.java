/*
 * View binding for the web page screen. It holds typed references to the title bar's back and
 * right controls, title text, loading container, error view and bridge web view. inflate builds
 * the layout from R.layout.activity_web_view and passes the root to bind. bind looks up each
 * required child by ID and fails fast if any is absent. The fields are final, so a binding always
 * refers to one inflated view tree.
 */
package com.galrenex.business.privacy.policy.databinding;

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

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.privacy.policy.R;

/**
 * Instances come only from bind, which guarantees every field is non-null.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final QuecErrorView errorView;

  @NonNull
  public final TextView rightTextView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final BridgeWebView webView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout loadingContainer,
      @NonNull ImageView backButton, @NonNull ImageView rightButton, @NonNull LinearLayout titleLayout,
      @NonNull QuecErrorView errorView, @NonNull TextView rightTextView, @NonNull TextView titleView,
      @NonNull BridgeWebView webView) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.backButton = backButton;
    this.rightButton = rightButton;
    this.titleLayout = titleLayout;
    this.errorView = errorView;
    this.rightTextView = rightTextView;
    this.titleView = titleView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. Inflating with attach set to true would return
    // the parent instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching. When a view is missing, the break leaves id holding
    // that view's resource ID, and the code after the block reports it. Views are checked in a
    // fixed order, so only the first missing one is named.
    missingId: {
      id = R.id.fl_loading;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.quecEv;
      QuecErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView rightTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightTextView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.webView;
      BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Any other root type
      // throws ClassCastException here.
      return new ActivityWebViewBinding((LinearLayout) rootView, loadingContainer, backButton,
          rightButton, titleLayout, errorView, rightTextView, titleView, webView);
    }
    // getResourceName returns the full "package:type/entry" name, which makes the exception
    // message identify the exact layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
