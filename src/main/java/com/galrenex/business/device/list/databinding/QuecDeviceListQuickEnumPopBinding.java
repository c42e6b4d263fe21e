/*
 * Binds an enum-choice popup whose root is a LinearLayout, holding a send button, a close icon, a
 * content list, a title and a dismiss view. bind looks up the five children in a fixed order and
 * returns the binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first id it could not find.
 */
package com.galrenex.business.device.list.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.device.list.R;

public final class QuecDeviceListQuickEnumPopBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, so getRoot returns that type and bind casts the passed view to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEnumSend;

  @NonNull
  public final ImageView ivEnumClose;

  @NonNull
  public final RecyclerView rvEnumContent;

  @NonNull
  public final TextView tvEnumTitle;

  /**
   * Held as a plain View, so any view type under v_enum_dismiss satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View vEnumDismiss;

  /**
   * Private, so instances come only from bind, after all five children have been found.
   */
  private QuecDeviceListQuickEnumPopBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEnumSend, @NonNull ImageView ivEnumClose,
      @NonNull RecyclerView rvEnumContent, @NonNull TextView tvEnumTitle,
      @NonNull View vEnumDismiss) {
    this.rootView = rootView;
    this.btnEnumSend = btnEnumSend;
    this.ivEnumClose = ivEnumClose;
    this.rvEnumContent = rvEnumContent;
    this.tvEnumTitle = tvEnumTitle;
    this.vEnumDismiss = vEnumDismiss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the popup's root and a LinearLayout; child lookups run first, and the cast
   * comes last.
   */
  @NonNull
  public static QuecDeviceListQuickEnumPopBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_enum_send;
      Button btnEnumSend = ViewBindings.findChildViewById(rootView, id);
      if (btnEnumSend == null) {
        break missingId;
      }

      id = R.id.iv_enum_close;
      ImageView ivEnumClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEnumClose == null) {
        break missingId;
      }

      id = R.id.rv_enum_content;
      RecyclerView rvEnumContent = ViewBindings.findChildViewById(rootView, id);
      if (rvEnumContent == null) {
        break missingId;
      }

      id = R.id.tv_enum_title;
      TextView tvEnumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEnumTitle == null) {
        break missingId;
      }

      id = R.id.v_enum_dismiss;
      View vEnumDismiss = ViewBindings.findChildViewById(rootView, id);
      if (vEnumDismiss == null) {
        // This lookup is the last one, so reaching the constructor means all five ids were found.
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup and then fails here with
      // ClassCastException.
      return new QuecDeviceListQuickEnumPopBinding((LinearLayout) rootView, btnEnumSend, ivEnumClose,
          rvEnumContent, tvEnumTitle, vEnumDismiss);
    }
    // id keeps the value of the failed lookup; for example, if rv_enum_content is absent, the
    // message names that resource, and the title and dismiss lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
