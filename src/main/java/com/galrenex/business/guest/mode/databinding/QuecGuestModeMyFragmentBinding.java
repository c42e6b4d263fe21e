/*
 * Gives typed access to the quec_guest_mode_my_fragment layout: a header with avatar and name
 * above a RecyclerView of entries. inflate creates the tree and passes its root to bind. bind
 * resolves each required child and constructs the instance only when all are present; otherwise it
 * throws with the missing resource name.
 */
package com.galrenex.business.guest.mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.guest.mode.R;

public final class QuecGuestModeMyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView name;

  private QuecGuestModeMyFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull RelativeLayout header, @NonNull RecyclerView itemList,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.header = header;
    this.itemList = itemList;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecGuestModeMyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root, which bind casts to LinearLayout; the
    // parent only supplies layout params until the view is attached explicitly.
    View root = inflater.inflate(R.layout.quec_guest_mode_my_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecGuestModeMyFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      // Lookups run header, list, avatar, then name, so with both rv_my_items and tv_name absent
      // the error names rv_my_items.
      id = R.id.cl_guest_header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rv_my_items;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The avatar is an ImageView found under the id tv_guest_avatar, the same id the home
      // binding uses for its avatar.
      id = R.id.tv_guest_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all children
      // were found.
      return new QuecGuestModeMyFragmentBinding((LinearLayout) rootView, avatar, header, itemList,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
