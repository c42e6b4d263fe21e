/*
 * Binds the account-share activity layout to typed view references. inflate turns the layout
 * resource into a view tree, and bind looks up each required child by id, throwing as soon as one
 * is absent. The resulting object keeps the root LinearLayout plus a commit button, an account
 * input field, the title bar and a title text view. All of these are final, so callers read them
 * as fields after one bind call.
 */
package com.galrenex.business.device.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.device.share.R;

public final class QuecDeviceShareActivityAccountShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final EditText edtAccount;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvManagerTitle;

  private QuecDeviceShareActivityAccountShareBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCommit, @NonNull EditText edtAccount, @NonNull LinearLayout rootLayout,
      @NonNull QuecTitleBar titleBar, @NonNull TextView tvManagerTitle) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.edtAccount = edtAccount;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.tvManagerTitle = tvManagerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceShareActivityAccountShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceShareActivityAccountShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout parameters.
    // Attaching happens below when requested, which means attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.quec_device_share_activity_account_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceShareActivityAccountShareBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // set to the first required view not found. For example, a layout without edt_account reports
    // that name even though btn_commit was found.
    missingId: {
      id = R.id.btn_commit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.edt_account;
      EditText edtAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtAccount == null) {
        break missingId;
      }

      // rootLayout is the root view itself rather than a child, so it needs no lookup. A root that
      // is not a LinearLayout fails here with a ClassCastException instead of the missing-view
      // error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_manager_title;
      TextView tvManagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerTitle == null) {
        break missingId;
      }

      return new QuecDeviceShareActivityAccountShareBinding((LinearLayout) rootView, btnCommit,
          edtAccount, rootLayout, titleBar, tvManagerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
