/*
 * Binds a layout with a room-name field. inflate builds the tree from its layout resource and
 * hands the root to bind, which finds the room-name field, the title bar and the confirm text by
 * id. Only when all three are present does bind call the private constructor. Otherwise it throws
 * a NullPointerException naming the first id it could not find.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.family.R;

public final class QuecFamilyRoomChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText roomNameEdit;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView sureText;

  private QuecFamilyRoomChangeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText roomNameEdit, @NonNull QuecTitleBar titleBar,
      @NonNull TextView sureText) {
    this.rootView = rootView;
    this.roomNameEdit = roomNameEdit;
    this.titleBar = titleBar;
    this.sureText = sureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyRoomChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree, since no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyRoomChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.quec_family_room_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyRoomChangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // edit_room_name is checked first, then titleBar, then tv_sure. If the title bar and tv_sure
    // are both missing, the message names titleBar.
    missingId: {
      id = R.id.edit_room_name;
      EditText roomNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (roomNameEdit == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView sureText = ViewBindings.findChildViewById(rootView, id);
      if (sureText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new QuecFamilyRoomChangeBinding((LinearLayout) rootView, roomNameEdit, titleBar,
          sureText);
    }
    // id still holds the lookup that returned null, turned here into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
