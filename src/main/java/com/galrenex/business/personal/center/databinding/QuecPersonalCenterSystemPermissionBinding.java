/*
 * Wraps the system-permission layout in typed references. inflate builds it from
 * R.layout.quec_personal_center_system_permission and passes the root to bind. bind requires five
 * children by id and hands them, with the root cast to LinearLayout, to the private constructor.
 * Any missing child makes bind throw with that child's resource name.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterSystemPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CheckBox cbAutoUploadLog;

  @NonNull
  public final LinearLayout llAutoUploadLog;

  @NonNull
  public final LinearLayout llAutoUploadLogDetail;

  /**
   * Held as a bare RecyclerView; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvPermission;

  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * Private, so bind is the only way to build one. The two LinearLayout children must stay in the
   * order bind passes them, since swapping them would still compile.
   */
  private QuecPersonalCenterSystemPermissionBinding(@NonNull LinearLayout rootLayout,
      @NonNull CheckBox cbAutoUploadLog, @NonNull LinearLayout llAutoUploadLog,
      @NonNull LinearLayout llAutoUploadLogDetail, @NonNull RecyclerView rvPermission,
      @NonNull QuecTitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.cbAutoUploadLog = cbAutoUploadLog;
    this.llAutoUploadLog = llAutoUploadLog;
    this.llAutoUploadLogDetail = llAutoUploadLogDetail;
    this.rvPermission = rvPermission;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecPersonalCenterSystemPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterSystemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, so parent only supplies layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.quec_personal_center_system_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterSystemPermissionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves with its id.
    int id;
    missingId: {
      id = R.id.cb_auto_upload_log;
      CheckBox cbAutoUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoUploadLog == null) {
        break missingId;
      }

      id = R.id.ll_auto_upload_log;
      LinearLayout llAutoUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (llAutoUploadLog == null) {
        break missingId;
      }

      id = R.id.ll_auto_upload_log_detail;
      LinearLayout llAutoUploadLogDetail = ViewBindings.findChildViewById(rootView, id);
      if (llAutoUploadLogDetail == null) {
        break missingId;
      }

      id = R.id.rv_permission;
      // Like every lookup here, the assignment casts to the declared type. A view with this id but
      // a different class throws ClassCastException instead of breaking out.
      RecyclerView rvPermission = ViewBindings.findChildViewById(rootView, id);
      if (rvPermission == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new QuecPersonalCenterSystemPermissionBinding((LinearLayout) rootView, cbAutoUploadLog,
          llAutoUploadLog, llAutoUploadLogDetail, rvPermission, titleBar);
    }
    // Lookup order decides the message: if cb_auto_upload_log and rv_permission are both missing,
    // cb_auto_upload_log is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
