/*
 * Holds typed references to the views of the about-us layout and can be built in two ways: inflate
 * creates the layout and hands its root to bind, while bind alone attaches to a view tree that
 * already exists. bind looks up each required child by id in a fixed order and either returns a
 * binding with every field filled or throws an exception naming the first id it could not find.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLink;

  @NonNull
  public final RelativeLayout rlAboutCompany;

  @NonNull
  public final RelativeLayout rlLicense;

  @NonNull
  public final RelativeLayout rlScore;

  @NonNull
  public final RelativeLayout rlUpload;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvAboutCompany;

  @NonNull
  public final TextView tvAppFilingNumber;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvTelPhone;

  @NonNull
  public final TextView tvTelPhonePrefix;

  /**
   * Private, so the only way to get an instance is through bind, which passes in views it has
   * already checked for null.
   */
  private QuecPersonalCenterAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLink, @NonNull RelativeLayout rlAboutCompany,
      @NonNull RelativeLayout rlLicense, @NonNull RelativeLayout rlScore,
      @NonNull RelativeLayout rlUpload, @NonNull QuecTitleBar titleBar,
      @NonNull TextView tvAboutCompany, @NonNull TextView tvAppFilingNumber,
      @NonNull TextView tvAppName, @NonNull TextView tvTelPhone, @NonNull TextView tvTelPhonePrefix) {
    this.rootView = rootView;
    this.llLink = llLink;
    this.rlAboutCompany = rlAboutCompany;
    this.rlLicense = rlLicense;
    this.rlScore = rlScore;
    this.rlUpload = rlUpload;
    this.titleBar = titleBar;
    this.tvAboutCompany = tvAboutCompany;
    this.tvAppFilingNumber = tvAppFilingNumber;
    this.tvAppName = tvAppName;
    this.tvTelPhone = tvTelPhone;
    this.tvTelPhonePrefix = tvTelPhonePrefix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the layout params from the XML root, and the new
    // view is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params; attaching is done
    // by addView instead, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.quec_personal_center_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before the lookup, so when a break leaves the block, id still holds
    // the view that was missing; for example, if rl_license is absent, rlScore and every later id
    // are never checked, and the message names rl_license.
    missingId: {
      id = R.id.ll_link;
      LinearLayout llLink = ViewBindings.findChildViewById(rootView, id);
      if (llLink == null) {
        break missingId;
      }

      id = R.id.rl_about_company;
      RelativeLayout rlAboutCompany = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutCompany == null) {
        break missingId;
      }

      id = R.id.rl_license;
      RelativeLayout rlLicense = ViewBindings.findChildViewById(rootView, id);
      if (rlLicense == null) {
        break missingId;
      }

      id = R.id.rlScore;
      RelativeLayout rlScore = ViewBindings.findChildViewById(rootView, id);
      if (rlScore == null) {
        break missingId;
      }

      id = R.id.rlUpload;
      RelativeLayout rlUpload = ViewBindings.findChildViewById(rootView, id);
      if (rlUpload == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The generic lookup result is cast to QuecTitleBar on assignment, so a view of another
      // class under this id fails with a ClassCastException here instead of the missing-id error.
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_about_company;
      TextView tvAboutCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutCompany == null) {
        break missingId;
      }

      id = R.id.tv_appFilingNumber;
      TextView tvAppFilingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAppFilingNumber == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvTelPhone;
      TextView tvTelPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTelPhone == null) {
        break missingId;
      }

      id = R.id.tvTelPhonePrefix;
      TextView tvTelPhonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvTelPhonePrefix == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class fails at this cast with a
      // ClassCastException rather than the missing-id error.
      return new QuecPersonalCenterAboutUsBinding((LinearLayout) rootView, llLink, rlAboutCompany,
          rlLicense, rlScore, rlUpload, titleBar, tvAboutCompany, tvAppFilingNumber, tvAppName,
          tvTelPhone, tvTelPhonePrefix);
    }
    // Turns the numeric id into its full resource name so the exception text identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
