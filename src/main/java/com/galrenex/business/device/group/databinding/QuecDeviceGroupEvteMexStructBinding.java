/*
 * Gives typed references to the batch-control screen's views in the
 * quec_device_group_batch_control_struct layout. These are a title bar, a list, a switch,
 * select-all controls and a submit button. It differs from the other bindings: there is no bind
 * method, and the only way to get one is inflate, which inflates and casts the root. The private
 * constructor fills each field with the root's findViewById, with no check after the lookup.
 */
package com.galrenex.business.device.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.device.group.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * A view binding class for the layout {@code quec_device_group_batch_control_struct.xml}.
 */
public final class QuecDeviceGroupEvteMexStructBinding implements ViewBinding {
  /**
   * The inflated root, which inflate casts to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final LinearLayout layoutSelectAll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchButton switchBtn;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectAllDark;

  @NonNull
  public final View viewSelectAll;

  /**
   * Each field is assigned once here from findViewById on the root. findViewById returns null when
   * no view in that tree has the id.
   */
  private QuecDeviceGroupEvteMexStructBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.btnSubmit = rootView.findViewById(R.id.btn_submit);
    this.layoutSelectAll = rootView.findViewById(R.id.layout_select_all);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.switchBtn = rootView.findViewById(R.id.switch_btn);
    this.titleBar = rootView.findViewById(R.id.titleBar);
    this.tvSelectAll = rootView.findViewById(R.id.tv_select_all);
    this.tvSelectAllDark = rootView.findViewById(R.id.tv_select_all_dark);
    this.viewSelectAll = rootView.findViewById(R.id.view_select_all);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceGroupEvteMexStructBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the inflater applies no parent layout params to the root. It
    // is never attached here, so the caller must add getRoot to a container itself.
    return new QuecDeviceGroupEvteMexStructBinding(
        (LinearLayout) inflater.inflate(R.layout.quec_device_group_batch_control_struct, null, false));
  }
}
