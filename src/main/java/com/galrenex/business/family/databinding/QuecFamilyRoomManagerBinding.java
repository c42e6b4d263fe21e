/*
 * Binds the quec_family_room_manager layout, a ConstraintLayout root, to typed fields for its
 * title bar, room list, error view, add-room text and an included empty-state layout. inflate
 * builds the tree and delegates to bind, which resolves five ids in a fixed order and constructs
 * the binding only if all of them are found. The empty-state child is itself wrapped by
 * QuecFamilyNoDataBinding.bind, so this binding holds a nested binding for it instead of a raw
 * View.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.family.R;

public final class QuecFamilyRoomManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QuecFamilyNoDataBinding layoutRoomEmpty;

  @NonNull
  public final TextView addRoomText;

  @NonNull
  public final QuecErrorView roomManagerErrorView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * Parameter order differs from field order: recyclerList comes third and addRoomText comes last,
   * so a call must follow this signature and not the field list.
   */
  private QuecFamilyRoomManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuecFamilyNoDataBinding layoutRoomEmpty, @NonNull RecyclerView recyclerList,
      @NonNull QuecErrorView roomManagerErrorView, @NonNull QuecTitleBar titleBar,
      @NonNull TextView addRoomText) {
    this.rootView = rootView;
    this.layoutRoomEmpty = layoutRoomEmpty;
    this.addRoomText = addRoomText;
    this.roomManagerErrorView = roomManagerErrorView;
    this.recyclerList = recyclerList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyRoomManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyRoomManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.quec_family_room_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyRoomManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_room_empty;
      View layoutRoomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomEmpty == null) {
        break missingId;
      }
      // Wrapped right after its null check and before recycler_list is looked up, so the nested
      // binding is built even if a later id then turns out to be missing.
      QuecFamilyNoDataBinding binding_layoutRoomEmpty = QuecFamilyNoDataBinding.bind(layoutRoomEmpty);

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.room_manager_error_view;
      QuecErrorView roomManagerErrorView = ViewBindings.findChildViewById(rootView, id);
      if (roomManagerErrorView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_room;
      TextView addRoomText = ViewBindings.findChildViewById(rootView, id);
      if (addRoomText == null) {
        break missingId;
      }

      return new QuecFamilyRoomManagerBinding((ConstraintLayout) rootView, binding_layoutRoomEmpty,
          recyclerList, roomManagerErrorView, titleBar, addRoomText);
    }
    // id still holds the id that failed; getResourceName turns it into the package:type/name
    // string that goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
