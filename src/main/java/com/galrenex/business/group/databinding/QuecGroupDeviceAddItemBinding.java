/*
 * Binds one row of the device add list: an icon, a name, a status text and an operate icon under a
 * LinearLayout root. inflate builds the row detached, optionally adds it to a parent, and hands it
 * to bind. bind finds the four children in order and throws a NullPointerException naming the
 * first missing id, so a returned binding never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.business.group.R;

/**
 * A view binding class for the layout {@code quec_group_device_add_item.xml}.
 */
public final class QuecGroupDeviceAddItemBinding implements ViewBinding {
  /**
   * Root of the row, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field {@code R.id.ivIcon}.
   */
  @NonNull
  public final ImageView ivIcon;

  /**
   * The field {@code R.id.tvName}.
   */
  @NonNull
  public final TextView tvName;

  /**
   * The field {@code R.id.tvStatus}.
   */
  @NonNull
  public final TextView tvStatus;

  /**
   * The field {@code R.id.ivOperate}.
   */
  @NonNull
  public final ImageView ivOperate;

  /**
   * Private; bind is the only caller, after all four views were found.
   */
  private QuecGroupDeviceAddItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull TextView tvStatus, @NonNull ImageView ivOperate) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.ivOperate = ivOperate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecGroupDeviceAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecGroupDeviceAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the row root is returned, then attaches by hand only if
    // requested, which needs a non-null parent. Inside a RecyclerView adapter the usual call
    // passes the parent with attach false, leaving attaching to the list.
    View root = inflater.inflate(R.layout.quec_group_device_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecGroupDeviceAddItemBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps out of this block with id set to the view that is absent.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Last lookup; if ivIcon, tvName and tvStatus exist but ivOperate does not, the exception
      // names ivOperate.
      id = R.id.ivOperate;
      ImageView ivOperate = ViewBindings.findChildViewById(rootView, id);
      if (ivOperate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new QuecGroupDeviceAddItemBinding((LinearLayout) rootView, ivIcon, tvName, tvStatus, ivOperate);
    }
    // The message uses the id's resource name rather than the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
