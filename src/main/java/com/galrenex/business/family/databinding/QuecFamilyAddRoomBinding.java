/*
 * Binds the add-room layout to typed view references. inflate builds the view tree from the layout
 * resource and passes it to bind. bind looks up the confirm text, the room-name field and the
 * title bar, then stores them with the LinearLayout root. A binding is returned only when all
 * three views are found; otherwise bind throws.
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

public final class QuecFamilyAddRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btSureAddRoom;

  @NonNull
  public final EditText editRoomName;

  @NonNull
  public final QuecTitleBar titleBar;

  private QuecFamilyAddRoomBinding(@NonNull LinearLayout rootView, @NonNull TextView btSureAddRoom,
      @NonNull EditText editRoomName, @NonNull QuecTitleBar titleBar) {
    this.rootView = rootView;
    this.btSureAddRoom = btSureAddRoom;
    this.editRoomName = editRoomName;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyAddRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyAddRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is fixed to false, so parent only supplies layout params and does not
    // receive the view here. The view is added just below, so when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.quec_family_add_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyAddRoomBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When a view is missing, the break leaves the block with
    // that view's id still set, and the exception names the first view not found. For example, a
    // layout without edit_room_name reports that id's resource name.
    missingId: {
      id = R.id.btSureAddRoom;
      TextView btSureAddRoom = ViewBindings.findChildViewById(rootView, id);
      if (btSureAddRoom == null) {
        break missingId;
      }

      id = R.id.edit_room_name;
      EditText editRoomName = ViewBindings.findChildViewById(rootView, id);
      if (editRoomName == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new QuecFamilyAddRoomBinding((LinearLayout) rootView, btSureAddRoom, editRoomName,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
