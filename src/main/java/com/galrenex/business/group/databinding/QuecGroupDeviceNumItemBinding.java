/*
 * Binds a one-field row whose only child is the tvNum text, under a LinearLayout root. inflate
 * builds it, attaches it if asked and calls bind. bind throws a NullPointerException naming tvNum
 * when that child is absent.
 */
package com.galrenex.business.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.business.group.R;

/**
 * A view binding class for the layout {@code quec_group_device_num_item.xml}.
 */
public final class QuecGroupDeviceNumItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field {@code R.id.tvNum}.
   */
  @NonNull
  public final TextView tvNum;

  /**
   * Called only by bind once tvNum was found.
   */
  private QuecGroupDeviceNumItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecGroupDeviceNumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecGroupDeviceNumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the inflated row root because attach is false; a requested attach needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.quec_group_device_num_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecGroupDeviceNumItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The block form is kept even for one child, so the throw below still reads the missing id.
      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // The cast requires the row's top element to be a LinearLayout.
      return new QuecGroupDeviceNumItemBinding((LinearLayout) rootView, tvNum);
    }
    // Reports the id by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
