/*
 * Bottom popup that asks for a network password, under a title built from a given name. A click
 * from the tvConnect view stores the field text for getPassword and calls onShow when that text is
 * non-empty. For an empty password, mode 1 shows a toast and stops, while any other mode asks
 * through the no-password dialog first. Any edit hides the error view that setErrorVisible may
 * have shown, and the eye toggle switches between hidden and visible text.
 */
package com.galrenex.business.smart.config.device.netConfig.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.luck.picture.lib.utils.ToastUtils;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigInputPopBinding;

import ui.dialog.DialogListener;

public class QuecWifiInputPop extends BottomPopup<String> {

  DialogListener<QuecWifiInputPop> callback;
  /**
   * Holds the text captured on the last connect click, not the live field text. It is null before
   * that click and empty if the user confirmed with no password.
   */
  private String password;
  private QuecSmartConfigInputPopBinding binding;
  private boolean passwordVisible = false;
  /**
   * Defaults to 0. Only the value 1 is checked, and it makes an empty password a hard error
   * instead of a confirmable choice.
   */
  private int mode;

  public QuecWifiInputPop(@NonNull Context context, DialogListener<QuecWifiInputPop> callback) {
    super(context, R.layout.quec_smart_config_input_pop, callback);
    this.callback = callback;
    bindListeners();
  }

  private void bindListeners() {
    binding.closeButton.setOnClickListener(clickListener);
    binding.connectButton.setOnClickListener(clickListener);
  }


  public void setErrorVisible(Boolean flag) {
    if (flag) {
      binding.errorView.setVisibility(View.VISIBLE);
    } else {
      binding.errorView.setVisibility(View.GONE);
    }
  }

  public void setPassword(String password) {
    // Fills the input field only; the password field and getPassword change only on the next
    // connect click.
    binding.passwordInput.setText(password);
  }

  public void setTitle(String title) {
    // The title string resource takes the given text as its format argument.
    binding.titleView.setText(getContext().getString(R.string.quec_wifi_input_title, title));
  }

  private final View.OnClickListener clickListener = view -> {
    final int viewId = view.getId();
    if (viewId == R.id.tvConnect) {

      password = binding.passwordInput.getText().toString();
      if (!TextUtils.isEmpty(password)) {
        callback.onShow(this);
      } else {
        if(mode == 1){
          ToastUtils.showToast(getContext(), getContext().getString(R.string.quec_user_new_pwd_placeholder));
          return;
        }
        showNoPasswordDialog(result ->{
          callback.onShow(this);
        });
      }

    } else if (viewId == R.id.ivClose) {
      callback.onDismiss(this);
    }
  };

  @Override
  public void onViewCreated(@NonNull View contentView) {
    super.onViewCreated(contentView);
    binding = QuecSmartConfigInputPopBinding.bind(contentView);
    binding.passwordInput.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Fires on any edit, including setText from setPassword, so the error message stays
        // visible only until the text changes.
        binding.errorView.setVisibility(View.GONE);
      }
    });

    binding.passwordToggle.setOnClickListener(view -> {
      passwordVisible = !passwordVisible;
      if (passwordVisible) {
        binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        binding.passwordToggle.setImageResource(com.galrenex.ui.config.R.drawable.password_toggle_show);
      } else {
        binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.passwordToggle.setImageResource(com.galrenex.ui.config.R.drawable.password_toggle_hide);
      }
      binding.passwordInput.setTypeface(Typeface.SANS_SERIF);
      // Posted so the cursor lands at the end of the text after the input type change has been
      // applied.
      binding.passwordInput.post(() -> binding.passwordInput.setSelection(binding.passwordInput.getText().toString().length()));
    });
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public String getPassword(){
    return password;
  }
}
