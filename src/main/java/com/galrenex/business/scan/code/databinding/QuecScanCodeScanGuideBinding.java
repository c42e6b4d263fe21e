/*
 * Binds a LinearLayout holding a tip icon, a QuecTitleBar and a TextView to typed fields. The
 * inflate overloads create the tree from R.layout.quec_scan_code_scan_guide and delegate to bind.
 * bind resolves the three children in order and casts the root only after all of them are found.
 */
package com.galrenex.business.scan.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.scan.code.R;

public final class QuecScanCodeScanGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tipIconImage;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView startScanText;

  private QuecScanCodeScanGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tipIconImage, @NonNull QuecTitleBar titleBar,
      @NonNull TextView startScanText) {
    this.rootView = rootView;
    this.tipIconImage = tipIconImage;
    this.titleBar = titleBar;
    this.startScanText = startScanText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecScanCodeScanGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecScanCodeScanGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for its layout parameters. Attachment happens on the next lines, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.quec_scan_code_scan_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecScanCodeScanGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivScanTipIcon;
      ImageView tipIconImage = ViewBindings.findChildViewById(rootView, id);
      if (tipIconImage == null) {
        break missingId;
      }

      id = R.id.titleView;
      // The view under R.id.titleView must be a QuecTitleBar; a view of another type fails this
      // assignment with ClassCastException.
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvStartScan;
      TextView startScanText = ViewBindings.findChildViewById(rootView, id);
      if (startScanText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new QuecScanCodeScanGuideBinding((LinearLayout) rootView, tipIconImage, titleBar,
          startScanText);
    }
    // A missing titleView, for example, is reported by its resource name, and tvStartScan is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
