/*
 * Holds typed references to the views of the batch-control number popup. These are the close,
 * minus and add icons, the seek bar with its number text, the input and title texts, and the
 * submit text, so popup code can use them without looking them up again. An instance comes only
 * from bind, which wraps a view that has already been inflated. The private constructor then
 * fetches each child once by id and keeps it in a final field, so the references stay fixed for
 * the binding's lifetime.
 */
package com.galrenex.business.device.group.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrenex.business.device.group.R;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * A view binding class for the layout {@code quec_device_group_pop_batch_control_number.xml}.
 */
public final class QuecDeviceGroupPopEvteMexNumberBinding implements ViewBinding {
  /**
   * The view passed to bind, kept so getRoot can hand it back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView inputNumText;

  @NonNull
  public final ImageView minusImage;

  @NonNull
  public final TickSeekBar seekBar;

  @NonNull
  public final TextView seekBarNumText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView titleText;

  /**
   * Each lookup searches beneath rootView with findViewById; the fields are assigned once here and
   * never reassigned.
   */
  private QuecDeviceGroupPopEvteMexNumberBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.addImage = rootView.findViewById(R.id.add_image);
    this.closeImage = rootView.findViewById(R.id.close_image);
    this.containerLayout = rootView.findViewById(R.id.container_layout);
    this.inputNumText = rootView.findViewById(R.id.input_num_text);
    this.minusImage = rootView.findViewById(R.id.minus_image);
    this.seekBar = rootView.findViewById(R.id.seek_bar);
    this.seekBarNumText = rootView.findViewById(R.id.seek_bar_num_text);
    this.submitText = rootView.findViewById(R.id.submit_text);
    this.titleText = rootView.findViewById(R.id.title_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceGroupPopEvteMexNumberBinding bind(@NonNull View rootView) {
    // The cast needs the root to be a LinearLayout; any other root type throws ClassCastException
    // before any lookup runs.
    return new QuecDeviceGroupPopEvteMexNumberBinding((LinearLayout) rootView);
  }
}
