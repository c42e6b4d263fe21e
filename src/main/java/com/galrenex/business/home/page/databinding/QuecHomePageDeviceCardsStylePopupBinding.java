/*
 * Gives typed access to the views of the card style popup layout. The two inflate methods create
 * the view tree and pass its root to bind. bind looks up each required child by ID in a fixed
 * order and fails on the first ID it cannot find. On success the private constructor stores every
 * view in final fields, which are set once; the binding holds no other state.
 */
package com.galrenex.business.home.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.home.page.R;

/**
 * 卡片样式弹窗的视图绑定
 */
public final class QuecHomePageDeviceCardsStylePopupBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind gets it by casting the view it was given, not by an ID
   * lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bigChooseIcon;

  @NonNull
  public final ImageView centreChooseIcon;

  @NonNull
  public final ImageView smallChooseIcon;

  @NonNull
  public final ImageView smallCloseIcon;

  /**
   * Not looked up by ID: bind assigns the root itself here, so cardLayout and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final RelativeLayout bigChooseLayout;

  @NonNull
  public final RelativeLayout centreChooseLayout;

  @NonNull
  public final RelativeLayout smallChooseLayout;

  @NonNull
  public final TextView bigChooseText;

  @NonNull
  public final TextView centreChooseText;

  @NonNull
  public final TextView smallChooseText;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked are
   * non-null.
   */
  private QuecHomePageDeviceCardsStylePopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bigChooseIcon, @NonNull ImageView centreChooseIcon,
      @NonNull ImageView smallChooseIcon, @NonNull ImageView smallCloseIcon,
      @NonNull RelativeLayout cardLayout, @NonNull RelativeLayout bigChooseLayout,
      @NonNull RelativeLayout centreChooseLayout, @NonNull RelativeLayout smallChooseLayout,
      @NonNull TextView bigChooseText, @NonNull TextView centreChooseText,
      @NonNull TextView smallChooseText) {
    this.rootView = rootView;
    this.bigChooseIcon = bigChooseIcon;
    this.centreChooseIcon = centreChooseIcon;
    this.smallChooseIcon = smallChooseIcon;
    this.smallCloseIcon = smallCloseIcon;
    this.cardLayout = cardLayout;
    this.bigChooseLayout = bigChooseLayout;
    this.centreChooseLayout = centreChooseLayout;
    this.smallChooseLayout = smallChooseLayout;
    this.bigChooseText = bigChooseText;
    this.centreChooseText = centreChooseText;
    this.smallChooseText = smallChooseText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecHomePageDeviceCardsStylePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and adds the root afterwards only when asked, so the
   * parent's layout params are used in both cases. parent must be non-null when attachToParent is
   * true, because addView is then called on it.
   */
  @NonNull
  public static QuecHomePageDeviceCardsStylePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quec_home_page_device_cards_style_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets any failed lookup jump past the return to the error path. id always
   * holds the ID of the last lookup tried, so the exception names the view that was missing. A
   * root that is not a RelativeLayout fails with ClassCastException at the casts.
   */
  @NonNull
  public static QuecHomePageDeviceCardsStylePopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_card_big_choose;
      ImageView bigChooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigChooseIcon == null) {
        break missingId;
      }

      id = R.id.iv_card_centre_choose;
      ImageView centreChooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (centreChooseIcon == null) {
        break missingId;
      }

      id = R.id.iv_card_small_choose;
      ImageView smallChooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallChooseIcon == null) {
        break missingId;
      }

      id = R.id.iv_card_small_close;
      ImageView smallCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallCloseIcon == null) {
        break missingId;
      }

      // findChildViewById searches only inside the root's children, so the root is taken by cast
      // instead, and this step has no null check to fail.
      RelativeLayout cardLayout = (RelativeLayout) rootView;

      id = R.id.ll_card_big_choose;
      RelativeLayout bigChooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigChooseLayout == null) {
        break missingId;
      }

      id = R.id.ll_card_centre_choose;
      RelativeLayout centreChooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (centreChooseLayout == null) {
        break missingId;
      }

      id = R.id.ll_card_small_choose;
      RelativeLayout smallChooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallChooseLayout == null) {
        break missingId;
      }

      id = R.id.tv_card_big_choose;
      TextView bigChooseText = ViewBindings.findChildViewById(rootView, id);
      if (bigChooseText == null) {
        break missingId;
      }

      id = R.id.tv_card_centre_choose;
      TextView centreChooseText = ViewBindings.findChildViewById(rootView, id);
      if (centreChooseText == null) {
        break missingId;
      }

      id = R.id.tv_card_small_choose;
      TextView smallChooseText = ViewBindings.findChildViewById(rootView, id);
      if (smallChooseText == null) {
        break missingId;
      }

      return new QuecHomePageDeviceCardsStylePopupBinding((RelativeLayout) rootView, bigChooseIcon,
          centreChooseIcon, smallChooseIcon, smallCloseIcon, cardLayout, bigChooseLayout,
          centreChooseLayout, smallChooseLayout, bigChooseText, centreChooseText, smallChooseText);
    }
    // getResourceName returns the full name in package:type/entry form. For example, a missing
    // tv_card_small_choose gives "Missing required view with ID:
    // <package>:id/tv_card_small_choose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
