/*
 * Binds a simple device row made of an icon and a name under a LinearLayout root. inflate creates
 * the row, attaches it only on request and passes it to bind. bind checks ivIcon first, then
 * tvName, and throws a NullPointerException naming the first one that is absent.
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
 * A view binding class for the layout {@code quec_group_device_item.xml}.
 */
public final class QuecGroupDeviceItemBinding implements ViewBinding {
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
   * Private, so instances come only from bind with both views verified.
   */
  private QuecGroupDeviceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecGroupDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecGroupDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false keeps the row root as the result; the optional addView needs a non-null parent.
    View root = inflater.inflate(R.layout.quec_group_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecGroupDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the missing view, and the throw below reports it.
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

      // Only reached when both children exist; the root must be a LinearLayout for the cast.
      return new QuecGroupDeviceItemBinding((LinearLayout) rootView, ivIcon, tvName);
    }
    // If ivIcon is missing, the message names ivIcon and tvName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
