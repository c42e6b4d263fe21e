/*
 * Wraps the view tree of R.layout.quec_smart_config_upload_log_dialog and gives typed, non-null
 * access to seven of its child views. Callers can use inflate, which builds the layout and then
 * passes its root to bind, or call bind directly on a view that already exists. bind looks up each
 * child by id and creates the binding only when all of them are found. Because of that check, code
 * that holds an instance can use every public field without testing for null, and the fields
 * cannot be reassigned.
 */
package com.galrenex.business.smart.config.databinding;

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

import com.galrenex.business.smart.config.R;

public final class QuecSmartConfigUploadLogDialogBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts the view it is given to LinearLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final TextView allowView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView denyView;

  @NonNull
  public final TextView privacyView;

  @NonNull
  public final TextView titleView;

  private QuecSmartConfigUploadLogDialogBinding(@NonNull LinearLayout root,
      @NonNull ImageView iconView, @NonNull LinearLayout privacyLayout,
      @NonNull TextView allowView, @NonNull TextView contentView, @NonNull TextView denyView,
      @NonNull TextView privacyView, @NonNull TextView titleView) {
    this.root = root;
    this.iconView = iconView;
    this.privacyLayout = privacyLayout;
    this.allowView = allowView;
    this.contentView = contentView;
    this.denyView = denyView;
    this.privacyView = privacyView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuecSmartConfigUploadLogDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigUploadLogDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that it can generate layout parameters for the root. Attaching
    // is done in the next step, so bind receives the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.quec_smart_config_upload_log_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigUploadLogDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Each lookup stores its id in id before searching, so after a break the variable names the
    // view that was not found. For example, if iv_upload_log_icon is present but
    // ll_upload_log_privacy is absent, the error names ll_upload_log_privacy.
    missingId: {
      id = R.id.iv_upload_log_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.ll_upload_log_privacy;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.tv_upload_log_allow;
      TextView allowView = ViewBindings.findChildViewById(rootView, id);
      if (allowView == null) {
        break missingId;
      }

      id = R.id.tv_upload_log_content;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.tv_upload_log_deny;
      TextView denyView = ViewBindings.findChildViewById(rootView, id);
      if (denyView == null) {
        break missingId;
      }

      id = R.id.tv_upload_log_privacy;
      TextView privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.tv_upload_log_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root cast happens here, after the child
      // checks.
      return new QuecSmartConfigUploadLogDialogBinding((LinearLayout) rootView, iconView,
          privacyLayout, allowView, contentView, denyView, privacyView, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
