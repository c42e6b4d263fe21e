/*
 * Holds the views of the popup for typing a number: the close icon, the number field and the
 * submit text. bind wraps a view that is already inflated. The private constructor looks up the
 * three children by id once and keeps them in final fields.
 */
package com.galrenex.business.device.group.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrenex.business.device.group.R;

/**
 * A view binding class for the layout {@code quec_device_group_pop_batch_control_number_input.xml}.
 */
public final class QuecDeviceGroupPopEvteMexNumberInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final EditText numberEdit;

  @NonNull
  public final TextView submitText;

  private QuecDeviceGroupPopEvteMexNumberInputBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.closeImage = rootView.findViewById(R.id.close_image);
    this.numberEdit = rootView.findViewById(R.id.number_edit);
    this.submitText = rootView.findViewById(R.id.submit_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceGroupPopEvteMexNumberInputBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
    return new QuecDeviceGroupPopEvteMexNumberInputBinding((LinearLayout) rootView);
  }
}
