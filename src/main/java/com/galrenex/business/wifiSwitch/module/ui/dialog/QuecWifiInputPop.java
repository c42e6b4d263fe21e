/*
 * Bottom popup with a title built from the given text and a single input field. tvConnect stores
 * the field's text in input and calls onConfirm, so the listener can read getInput inside the
 * callback. ivClose, or a tap outside, calls onCancel.
 */
package com.galrenex.business.wifiSwitch.module.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.business.wifiSwitch.module.R;
import com.galrenex.business.wifiSwitch.module.databinding.QuecWifiInputPopBinding;

import popup.PopupCallback;

public class QuecWifiInputPop extends BottomPopup<String> {
  PopupCallback<QuecWifiInputPop> listener;
  private QuecWifiInputPopBinding binding;
  private final View.OnClickListener clickListener;
  private String title;
  /**
   * null until the first connect tap; after that it holds the text captured on the latest tap.
   */
  private String input;

  public QuecWifiInputPop(Context context, String title, PopupCallback<QuecWifiInputPop> listener) {
    super(context, R.layout.quec_wifi_input_pop, listener);
    // Assigned before bindViews runs below, because bindViews formats this value into the title.
    this.title = title;
    this.listener = listener;
    this.clickListener = view -> {
      int id = view.getId();
      if (id == R.id.tvConnect) {
        // Empty field text gives "" here, not null, and onConfirm is still called.
        input = binding.etInput.getText().toString();
        listener.onConfirm(this);
      }else if(id == R.id.ivClose){
        listener.onCancel(this);
      }
    };
    // binding must have been set by onViewCreated before this call.
    bindViews();
  }

  private void bindViews() {
    // title is the format argument of the quec_wifi_input_title string resource.
    binding.tvTitle.setText(getContext().getString(R.string.quec_wifi_input_title,title));
    binding.ivClose.setOnClickListener(clickListener);
    binding.tvConnect.setOnClickListener(clickListener);
  }

  public String getInput() {
    return input;
  }

  @Override
  public void onViewCreated(@NonNull View view) {
    super.onViewCreated(view);
    binding = QuecWifiInputPopBinding.bind(view);
  }
}
