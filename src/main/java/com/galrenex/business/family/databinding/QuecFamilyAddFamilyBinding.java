/*
 * Binds the seven required children of the quec_family_add_family layout, whose root is a
 * LinearLayout, to typed final fields. Callers inflate through either overload or call bind on an
 * existing root. bind resolves the children by id in order and returns only when all seven were
 * found, otherwise it throws NullPointerException naming the first absent id.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.family.R;

public final class QuecFamilyAddFamilyBinding implements ViewBinding {
  /**
   * Declared as a LinearLayout to match the cast in bind, so getRoot returns this narrower type
   * instead of View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final EditText familyNameEdit;

  @NonNull
  public final RelativeLayout addRoomLayout;

  @NonNull
  public final LinearLayout goLocationLayout;

  @NonNull
  public final RecyclerView roomList;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView locationText;

  private QuecFamilyAddFamilyBinding(@NonNull LinearLayout rootView, @NonNull TextView addButton,
      @NonNull EditText familyNameEdit, @NonNull RelativeLayout addRoomLayout,
      @NonNull LinearLayout goLocationLayout, @NonNull RecyclerView roomList,
      @NonNull QuecTitleBar titleBar, @NonNull TextView locationText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.familyNameEdit = familyNameEdit;
    this.addRoomLayout = addRoomLayout;
    this.goLocationLayout = goLocationLayout;
    this.roomList = roomList;
    this.titleBar = titleBar;
    this.locationText = locationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyAddFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent layout parameters
    // and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyAddFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it below.
    View root = inflater.inflate(R.layout.quec_family_add_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyAddFamilyBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // Each lookup result is typed by the variable it is assigned to, so the view under
      // bt_sure_add_family must be a TextView, rl_add_room a RelativeLayout and rl_go_location a
      // LinearLayout. A view of another class throws ClassCastException instead of the
      // missing-view error.
      id = R.id.bt_sure_add_family;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.edit_family_name;
      EditText familyNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (familyNameEdit == null) {
        break missingId;
      }

      id = R.id.rl_add_room;
      RelativeLayout addRoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRoomLayout == null) {
        break missingId;
      }

      id = R.id.rl_go_location;
      LinearLayout goLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (goLocationLayout == null) {
        break missingId;
      }

      id = R.id.room_list;
      RecyclerView roomList = ViewBindings.findChildViewById(rootView, id);
      if (roomList == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new QuecFamilyAddFamilyBinding((LinearLayout) rootView, addButton, familyNameEdit,
          addRoomLayout, goLocationLayout, roomList, titleBar, locationText);
    }
    // id still holds the id of the failed lookup, turned here into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
