/*
 * Holds typed references to the views of the quec_guest_mode_home_fragment layout, so callers
 * reach them without repeated findViewById calls. inflate builds the view tree and hands its root
 * to bind. bind looks up every required child by id, wraps the included guide section in its own
 * QuecGuestModeNewGuideBinding, and only then constructs the immutable instance. If any child is
 * absent, bind throws instead of returning a partly filled object, so every public field is
 * non-null once an instance exists.
 */
package com.galrenex.business.guest.mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.guest.mode.R;

public final class QuecGuestModeHomeFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts it to ConstraintLayout, so the layout's top-level
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ConstraintLayout emptyItem;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final TextView guestTip;

  /**
   * Not a view but a nested binding over the included guide section, so its children are reached
   * as newGuide.introTitle and the like.
   */
  @NonNull
  public final QuecGuestModeNewGuideBinding newGuide;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView newsButton;

  @NonNull
  public final ConstraintLayout toolbar;

  private QuecGuestModeHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull ImageView avatar, @NonNull ImageView background,
      @NonNull ConstraintLayout emptyItem, @NonNull TextView emptyTip, @NonNull TextView guestTip,
      @NonNull QuecGuestModeNewGuideBinding newGuide, @NonNull ImageView moreButton,
      @NonNull ImageView newsButton, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.avatar = avatar;
    this.background = background;
    this.emptyItem = emptyItem;
    this.emptyTip = emptyTip;
    this.guestTip = guestTip;
    this.newGuide = newGuide;
    this.moreButton = moreButton;
    this.newsButton = newsButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecGuestModeHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params be applied to the root. Passing false makes the
    // inflater return the layout's own root rather than the parent, which bind needs; attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.quec_guest_mode_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecGuestModeHomeFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    // Lookup order here, not field order, decides which id is named: if both cl_item_empty and
    // iv_add are absent, the message names cl_item_empty.
    missingId: {
      id = R.id.cl_guest_toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cl_item_empty;
      ConstraintLayout emptyItem = ViewBindings.findChildViewById(rootView, id);
      if (emptyItem == null) {
        break missingId;
      }

      id = R.id.cl_new_guide;
      View newGuide = ViewBindings.findChildViewById(rootView, id);
      if (newGuide == null) {
        break missingId;
      }
      // Binding the guide section runs that class's own checks. A child missing from the guide
      // therefore surfaces as an exception thrown from there, naming the guide's id, before the
      // remaining home ids are checked.
      QuecGuestModeNewGuideBinding binding_newGuide = QuecGuestModeNewGuideBinding.bind(newGuide);

      id = R.id.iv_add;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.iv_guest_more;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.iv_guest_news;
      ImageView newsButton = ViewBindings.findChildViewById(rootView, id);
      if (newsButton == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.tv_guest_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.txt_guest_tip;
      TextView guestTip = ViewBindings.findChildViewById(rootView, id);
      if (guestTip == null) {
        break missingId;
      }

      id = R.id.viewbg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The cast comes only after every lookup succeeds, so a root of another type fails with
      // ClassCastException rather than a missing-id message.
      return new QuecGuestModeHomeFragmentBinding((ConstraintLayout) rootView, addButton, avatar,
          background, emptyItem, emptyTip, guestTip, binding_newGuide, moreButton, newsButton,
          toolbar);
    }
    // Reached only via break, with id still holding the id that failed; getResourceName turns it
    // into the package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
