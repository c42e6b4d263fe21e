/*
 * Binds the device fragment layout. inflate creates the view tree without attaching it, adds it to
 * the parent only on request, and hands the root to bind. bind looks up ten child views by ID in
 * order, stops at the first one that is absent and throws with its resource name. Otherwise every
 * reference is kept in a final field for the caller, and the root must be a ConstraintLayout.
 */
package com.galrenex.business.home.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.home.page.R;
import com.galrenex.business.home.page.view.HomeTitleBar;

/**
 * Holds the root and its ten required child views; only bind can create an instance.
 */
public final class QuecHomePageDeviceFragmentBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind obtains it by casting the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  // 手机推送卡片
  @NonNull
  public final ConstraintLayout phoneSmsPushLayout;

  @NonNull
  public final FrameLayout phoneSmsPushFrame;

  /**
   * Found through R.id.frame, the same ID name that QuecHomePageFragmentBinding binds. Each lookup
   * is limited to the root passed to that bind.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView phoneSmsPushCloseIcon;

  @NonNull
  public final ImageView roomStyleIcon;

  @NonNull
  public final LinearLayout roomManageLayout;

  @NonNull
  public final LinearLayout titleBarLayout;

  /**
   * Typed as the custom HomeTitleBar, and findChildViewById infers its return type from this
   * variable. A view with this ID but of another class therefore throws ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public final HomeTitleBar titleBar;

  @NonNull
  public final TextView commonText;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Private constructor; bind passes only views that passed its null checks.
   */
  private QuecHomePageDeviceFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout phoneSmsPushLayout, @NonNull FrameLayout phoneSmsPushFrame,
      @NonNull FrameLayout frame, @NonNull ImageView phoneSmsPushCloseIcon,
      @NonNull ImageView roomStyleIcon, @NonNull LinearLayout roomManageLayout,
      @NonNull LinearLayout titleBarLayout, @NonNull HomeTitleBar titleBar,
      @NonNull TextView commonText, @NonNull ImageView backgroundImage) {
    this.rootView = rootView;
    this.phoneSmsPushLayout = phoneSmsPushLayout;
    this.phoneSmsPushFrame = phoneSmsPushFrame;
    this.frame = frame;
    this.phoneSmsPushCloseIcon = phoneSmsPushCloseIcon;
    this.roomStyleIcon = roomStyleIcon;
    this.roomManageLayout = roomManageLayout;
    this.titleBarLayout = titleBarLayout;
    this.titleBar = titleBar;
    this.commonText = commonText;
    this.backgroundImage = backgroundImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with attachToParent false so it takes its layout params from parent, then
   * added by hand when requested. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static QuecHomePageDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quec_home_page_device_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. The first absent ID breaks out of the labeled block with id still
   * set to it, so later views are never searched.
   */
  @NonNull
  public static QuecHomePageDeviceFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_phone_sms_push;
      ConstraintLayout phoneSmsPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneSmsPushLayout == null) {
        break missingId;
      }

      id = R.id.fl_phone_sms_push;
      FrameLayout phoneSmsPushFrame = ViewBindings.findChildViewById(rootView, id);
      if (phoneSmsPushFrame == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.iv_phone_sms_push_close;
      ImageView phoneSmsPushCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneSmsPushCloseIcon == null) {
        break missingId;
      }

      id = R.id.ivRoomStyle;
      ImageView roomStyleIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomStyleIcon == null) {
        break missingId;
      }

      id = R.id.llRoomManage;
      LinearLayout roomManageLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomManageLayout == null) {
        break missingId;
      }

      id = R.id.ll_titleBar;
      LinearLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.titlebar;
      HomeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_common;
      TextView commonText = ViewBindings.findChildViewById(rootView, id);
      if (commonText == null) {
        break missingId;
      }

      id = R.id.viewbg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById only searches the root's
      // descendants.
      return new QuecHomePageDeviceFragmentBinding((ConstraintLayout) rootView, phoneSmsPushLayout,
          phoneSmsPushFrame, frame, phoneSmsPushCloseIcon, roomStyleIcon, roomManageLayout,
          titleBarLayout, titleBar, commonText, backgroundImage);
    }
    // Turns the int ID into its package:id/entry name. For example, a missing titlebar yields
    // "Missing required view with ID: <package>:id/titlebar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
