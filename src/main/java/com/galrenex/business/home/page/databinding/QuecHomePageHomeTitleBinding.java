/*
 * Binds the home title layout from an already inflated root and exposes its four icons and two
 * text views. bind checks each required ID in turn. It returns a binding that holds them with the
 * cast root, or throws naming the first missing one.
 */
package com.galrenex.business.home.page.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.home.page.R;

/**
 * 首页标题
 */
public final class QuecHomePageHomeTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  // 更多
  @NonNull
  public final ImageView moreIcon;

  /**
   * Separate from newsRemindIcon; both are required, so a layout lacking either one cannot be
   * bound.
   */
  @NonNull
  public final ImageView newsIcon;

  @NonNull
  public final ImageView newsRemindIcon;

  @NonNull
  public final ImageView polygonIcon;

  @NonNull
  public final TextView deviceListNameText;

  @NonNull
  public final TextView familyNameText;

  /**
   * Private constructor; its only caller is bind, after every lookup returned a non-null view.
   */
  private QuecHomePageHomeTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView moreIcon, @NonNull ImageView newsIcon, @NonNull ImageView newsRemindIcon,
      @NonNull ImageView polygonIcon, @NonNull TextView deviceListNameText,
      @NonNull TextView familyNameText) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.newsIcon = newsIcon;
    this.newsRemindIcon = newsRemindIcon;
    this.polygonIcon = polygonIcon;
    this.deviceListNameText = deviceListNameText;
    this.familyNameText = familyNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a view that is already inflated, as there is no inflate method. findChildViewById
   * searches only inside the root's children, so the root itself is obtained by cast and must be a
   * LinearLayout.
   */
  @NonNull
  public static QuecHomePageHomeTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgMore;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.imgNews;
      ImageView newsIcon = ViewBindings.findChildViewById(rootView, id);
      if (newsIcon == null) {
        break missingId;
      }

      id = R.id.img_news_remind;
      ImageView newsRemindIcon = ViewBindings.findChildViewById(rootView, id);
      if (newsRemindIcon == null) {
        break missingId;
      }

      id = R.id.img_polygon;
      ImageView polygonIcon = ViewBindings.findChildViewById(rootView, id);
      if (polygonIcon == null) {
        break missingId;
      }

      id = R.id.txt_device_list_name;
      TextView deviceListNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceListNameText == null) {
        break missingId;
      }

      id = R.id.txt_family_name;
      TextView familyNameText = ViewBindings.findChildViewById(rootView, id);
      if (familyNameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after all six
      // children were found.
      return new QuecHomePageHomeTitleBinding((LinearLayout) rootView, moreIcon, newsIcon,
          newsRemindIcon, polygonIcon, deviceListNameText, familyNameText);
    }
    // For example, if txt_family_name is absent, id still holds it here and the message ends with
    // ":id/txt_family_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
