/*
 * Binds a popup with a LinearLayout root that offers two option rows, each paired with an
 * indicator image, plus a text view. bind looks up all five children by id, in the order the
 * constructor takes them. It returns an instance only if each one is found, and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package com.galrenex.business.automate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.automate.R;

public final class QuecAutomatePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allSelected;

  @NonNull
  public final ImageView ivAllSelected;

  @NonNull
  public final ImageView ivOneSelected;

  @NonNull
  public final LinearLayout llMeetAll;

  @NonNull
  public final LinearLayout llMeetOne;

  private QuecAutomatePopupBinding(@NonNull LinearLayout rootView, @NonNull TextView allSelected,
      @NonNull ImageView ivAllSelected, @NonNull ImageView ivOneSelected,
      @NonNull LinearLayout llMeetAll, @NonNull LinearLayout llMeetOne) {
    this.rootView = rootView;
    this.allSelected = allSelected;
    this.ivAllSelected = ivAllSelected;
    this.ivOneSelected = ivOneSelected;
    this.llMeetAll = llMeetAll;
    this.llMeetOne = llMeetOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutomatePopupBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of the block with id left at the lookup that failed. For example,
    // if ivOneSelected is missing, allSelected and ivAllSelected are found first and the message
    // names R.id.ivOneSelected.
    missingId: {
      id = R.id.allSelected;
      TextView allSelected = ViewBindings.findChildViewById(rootView, id);
      if (allSelected == null) {
        break missingId;
      }

      id = R.id.ivAllSelected;
      ImageView ivAllSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivAllSelected == null) {
        break missingId;
      }

      id = R.id.ivOneSelected;
      ImageView ivOneSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivOneSelected == null) {
        break missingId;
      }

      id = R.id.llMeetAll;
      LinearLayout llMeetAll = ViewBindings.findChildViewById(rootView, id);
      if (llMeetAll == null) {
        break missingId;
      }

      id = R.id.llMeetOne;
      LinearLayout llMeetOne = ViewBindings.findChildViewById(rootView, id);
      if (llMeetOne == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, only after all five lookups succeed.
      return new QuecAutomatePopupBinding((LinearLayout) rootView, allSelected, ivAllSelected,
          ivOneSelected, llMeetAll, llMeetOne);
    }
    // Reached only through a break, so this resolves the failed id to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
