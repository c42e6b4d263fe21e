/*
 * Gives typed access to the sixteen child views of the group create screen plus its LinearLayout
 * root. Both inflate overloads build the layout and hand it to bind. bind looks up the children by
 * id in a fixed order and stops at the first one that is missing. Only when every child is found
 * does it call the private constructor, which stores them in final fields, so a binding never
 * holds a partial set of views.
 */
package com.galrenex.business.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.business.group.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * A view binding class for the layout {@code quec_group_activity_group_create.xml}.
 */
public final class QuecGroupActivityGroupCreateBinding implements ViewBinding {
  /**
   * The root passed to bind; it is not among the sixteen looked-up children and is only returned
   * by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field {@code R.id.toolbar}.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The field {@code R.id.clEditName}.
   */
  @NonNull
  public final ConstraintLayout clEditName;

  /**
   * The field {@code R.id.tvGroupName}.
   */
  @NonNull
  public final TextView tvGroupName;

  /**
   * The field {@code R.id.ivNameArrow}.
   */
  @NonNull
  public final ImageView ivNameArrow;

  /**
   * The field {@code R.id.clRoomName}.
   */
  @NonNull
  public final ConstraintLayout clRoomName;

  /**
   * The field {@code R.id.tvRoomName}.
   */
  @NonNull
  public final TextView tvRoomName;

  /**
   * The field {@code R.id.ivRoomArrow}.
   */
  @NonNull
  public final ImageView ivRoomArrow;

  /**
   * The field {@code R.id.clGroupDeviceCreate}.
   */
  @NonNull
  public final ConstraintLayout clGroupDeviceCreate;

  /**
   * The field {@code R.id.tvDeviceNum}.
   */
  @NonNull
  public final TextView tvDeviceNum;

  /**
   * The field {@code R.id.ivDeviceArrow}.
   */
  @NonNull
  public final ImageView ivDeviceArrow;

  /**
   * The field {@code R.id.ivAddDevice}.
   */
  @NonNull
  public final ImageView ivAddDevice;

  /**
   * The field {@code R.id.rvDeviceList}.
   */
  @NonNull
  public final RecyclerView rvDeviceList;

  /**
   * The field {@code R.id.switchCommonUsed}.
   */
  @NonNull
  public final SwitchButton switchCommonUsed;

  /**
   * The field {@code R.id.clShareManager}.
   */
  @NonNull
  public final ConstraintLayout clShareManager;

  /**
   * The field {@code R.id.tvSave}.
   */
  @NonNull
  public final TextView tvSave;

  /**
   * The field {@code R.id.tvDismissGroup}.
   */
  @NonNull
  public final TextView tvDismissGroup;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; the
   * constructor does no checks of its own.
   */
  private QuecGroupActivityGroupCreateBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ConstraintLayout clEditName, @NonNull TextView tvGroupName, @NonNull ImageView ivNameArrow, @NonNull ConstraintLayout clRoomName, @NonNull TextView tvRoomName, @NonNull ImageView ivRoomArrow, @NonNull ConstraintLayout clGroupDeviceCreate, @NonNull TextView tvDeviceNum, @NonNull ImageView ivDeviceArrow, @NonNull ImageView ivAddDevice, @NonNull RecyclerView rvDeviceList, @NonNull SwitchButton switchCommonUsed, @NonNull ConstraintLayout clShareManager, @NonNull TextView tvSave, @NonNull TextView tvDismissGroup) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.clEditName = clEditName;
    this.tvGroupName = tvGroupName;
    this.ivNameArrow = ivNameArrow;
    this.clRoomName = clRoomName;
    this.tvRoomName = tvRoomName;
    this.ivRoomArrow = ivRoomArrow;
    this.clGroupDeviceCreate = clGroupDeviceCreate;
    this.tvDeviceNum = tvDeviceNum;
    this.ivDeviceArrow = ivDeviceArrow;
    this.ivAddDevice = ivAddDevice;
    this.rvDeviceList = rvDeviceList;
    this.switchCommonUsed = switchCommonUsed;
    this.clShareManager = clShareManager;
    this.tvSave = tvSave;
    this.tvDismissGroup = tvDismissGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecGroupActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container
    // itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecGroupActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which bind needs; a non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.quec_group_activity_group_create, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecGroupActivityGroupCreateBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the id of the lookup that
    // failed.
    int id;
    // Labeled block: each break jumps past the return to the error code below. The local String
    // named missingId further down does not clash with this label, because labels have their own
    // namespace.
    missingId: {
      // id is set before each lookup. For example, if tvRoomName is the first view not found, the
      // break leaves id equal to R.id.tvRoomName and the message names it; the lookups after it
      // are never tried.
      id = R.id.toolbar;
      // findChildViewById searches beneath rootView for the id and returns null when nothing
      // matches.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.clEditName;
      ConstraintLayout clEditName = ViewBindings.findChildViewById(rootView, id);
      if (clEditName == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.ivNameArrow;
      ImageView ivNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNameArrow == null) {
        break missingId;
      }

      id = R.id.clRoomName;
      ConstraintLayout clRoomName = ViewBindings.findChildViewById(rootView, id);
      if (clRoomName == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.ivRoomArrow;
      ImageView ivRoomArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomArrow == null) {
        break missingId;
      }

      id = R.id.clGroupDeviceCreate;
      ConstraintLayout clGroupDeviceCreate = ViewBindings.findChildViewById(rootView, id);
      if (clGroupDeviceCreate == null) {
        break missingId;
      }

      id = R.id.tvDeviceNum;
      TextView tvDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNum == null) {
        break missingId;
      }

      id = R.id.ivDeviceArrow;
      ImageView ivDeviceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceArrow == null) {
        break missingId;
      }

      id = R.id.ivAddDevice;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.rvDeviceList;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.switchCommonUsed;
      SwitchButton switchCommonUsed = ViewBindings.findChildViewById(rootView, id);
      if (switchCommonUsed == null) {
        break missingId;
      }

      id = R.id.clShareManager;
      ConstraintLayout clShareManager = ViewBindings.findChildViewById(rootView, id);
      if (clShareManager == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The last check; getting past it means all sixteen views were found.
      id = R.id.tvDismissGroup;
      TextView tvDismissGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvDismissGroup == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching the return type of getRoot; any other root
      // type throws ClassCastException.
      return new QuecGroupActivityGroupCreateBinding((LinearLayout) rootView, toolbar, clEditName, tvGroupName, ivNameArrow, clRoomName, tvRoomName, ivRoomArrow, clGroupDeviceCreate, tvDeviceNum, ivDeviceArrow, ivAddDevice, rvDeviceList, switchCommonUsed, clShareManager, tvSave, tvDismissGroup);
    }
    // Reached only through a break. getResourceName turns the int id into its full package, type
    // and entry name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
