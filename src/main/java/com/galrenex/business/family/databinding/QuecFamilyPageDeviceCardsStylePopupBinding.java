/*
 * Binds the card-style popup layout, whose root is a RelativeLayout. inflate builds the tree from
 * its layout resource and passes the root to bind. bind finds ten child views by id (four images,
 * three row layouts and three texts), keeps the root both as rootView and as container, and builds
 * the object through the private constructor. If any lookup comes back null, bind stops at once
 * and throws a NullPointerException naming that id, so every public field is set once bind
 * returns.
 */
package com.galrenex.business.family.databinding;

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

import com.galrenex.business.family.R;

public final class QuecFamilyPageDeviceCardsStylePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bigChooseIcon;

  @NonNull
  public final RelativeLayout bigChooseLayout;

  @NonNull
  public final TextView bigChooseText;

  @NonNull
  public final RelativeLayout centreChooseLayout;

  @NonNull
  public final TextView centreChooseText;

  @NonNull
  public final ImageView centreChooseImg;

  @NonNull
  public final RelativeLayout smallChooseLayout;

  @NonNull
  public final TextView smallChooseText;

  /**
   * Same object as rootView, held in a public field; rootView itself is reachable only through
   * getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView smallChooseImg;

  /**
   * Holds the view with id iv_card_small_close, not iv_card_small_choose; the latter goes to
   * smallChooseImg.
   */
  @NonNull
  public final ImageView smallChooseImg2;

  /**
   * Parameter order differs from the lookup order in bind, so a new view must take the same
   * position here and in the constructor call at the end of bind.
   */
  private QuecFamilyPageDeviceCardsStylePopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bigChooseIcon, @NonNull RelativeLayout bigChooseLayout,
      @NonNull TextView bigChooseText, @NonNull RelativeLayout centreChooseLayout,
      @NonNull TextView centreChooseText, @NonNull ImageView centreChooseImg,
      @NonNull RelativeLayout smallChooseLayout, @NonNull TextView smallChooseText,
      @NonNull RelativeLayout container, @NonNull ImageView smallChooseImg,
      @NonNull ImageView smallChooseImg2) {
    this.rootView = rootView;
    this.bigChooseIcon = bigChooseIcon;
    this.bigChooseLayout = bigChooseLayout;
    this.bigChooseText = bigChooseText;
    this.centreChooseLayout = centreChooseLayout;
    this.centreChooseText = centreChooseText;
    this.centreChooseImg = centreChooseImg;
    this.smallChooseLayout = smallChooseLayout;
    this.smallChooseText = smallChooseText;
    this.container = container;
    this.smallChooseImg = smallChooseImg;
    this.smallChooseImg2 = smallChooseImg2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyPageDeviceCardsStylePopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyPageDeviceCardsStylePopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching is done separately, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.quec_family_page_device_cards_style_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyPageDeviceCardsStylePopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Images are looked up first, then the three row layouts, then the three texts. The first
      // null ends the block with id naming it, e.g. iv_card_small_close when only that image is
      // absent.
      id = R.id.iv_card_big_choose;
      ImageView bigChooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigChooseIcon == null) {
        break missingId;
      }

      id = R.id.iv_card_centre_choose;
      ImageView centreChooseImg = ViewBindings.findChildViewById(rootView, id);
      if (centreChooseImg == null) {
        break missingId;
      }

      id = R.id.iv_card_small_choose;
      ImageView smallChooseImg = ViewBindings.findChildViewById(rootView, id);
      if (smallChooseImg == null) {
        break missingId;
      }

      id = R.id.iv_card_small_close;
      ImageView smallChooseImg2 = ViewBindings.findChildViewById(rootView, id);
      if (smallChooseImg2 == null) {
        break missingId;
      }

      // This cast sits between the image and layout lookups, so a root that is not a
      // RelativeLayout throws ClassCastException only after all four images are found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.ll_card_big_choose;
      // findChildViewById returns a generic type that is cast on assignment. A view of another
      // type at this id therefore throws ClassCastException instead of breaking out.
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

      return new QuecFamilyPageDeviceCardsStylePopupBinding((RelativeLayout) rootView,
          bigChooseIcon, bigChooseLayout, bigChooseText, centreChooseLayout, centreChooseText,
          centreChooseImg, smallChooseLayout, smallChooseText, container, smallChooseImg,
          smallChooseImg2);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
