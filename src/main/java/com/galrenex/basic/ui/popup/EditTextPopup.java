/*
 * Shows a centred popup with a title, an edit field and confirm and cancel texts, built on
 * BasePopupWindow. The constructor sets the content layout; onViewCreated then binds its views and
 * wires the click handlers. binding stays null until that callback runs, so every setter depends
 * on it having run first. Confirm passes the field's current text to the registered
 * OnConfirmListener without dismissing, while cancel dismisses.
 */
package com.galrenex.basic.ui.popup;

import AppStateCallbacks.ClickListener;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.basic.ui.R;
import com.galrenex.basic.ui.databinding.QuecBasicUiEditTextPopBinding;

import razerdp.basepopup.BasePopupWindow;

public class EditTextPopup extends BasePopupWindow{
    private QuecBasicUiEditTextPopBinding binding;
    /**
     * May be null; a confirm click does nothing while no listener is set.
     */
    private OnConfirmListener listener;

    public EditTextPopup(Context context) {
        super(context);
        setContentView(R.layout.quec_basic_ui_edit_text_pop);
        setPopupGravity(Gravity.CENTER);
    }

    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    private void bindListeners() {
        binding.sureText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(@Nullable View clickInterval) {
                if (listener != null) {
                    // The text is read at click time, so it includes the user's edits. The popup
                    // stays open, leaving the listener to call dismiss.
                    listener.onConfirm(binding.editContent.getText().toString());
                }
            }
        });

        binding.cancelText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each setter returns this so that calls can be chained after the popup is created.
     */
    public EditTextPopup setEditHint(String hint) {
        binding.editContent.setHint(hint);
        return this;
    }

    public EditTextPopup setCancelText(String text) {
        binding.cancelText.setText(text);
        return this;
    }

    public EditTextPopup setEditText(String text) {
        binding.editContent.setText(text);
        return this;
    }

    public EditTextPopup setSureText(String text) {
        binding.sureText.setText(text);
        return this;
    }

    public EditTextPopup setTitleText(String text){
        binding.titleText.setText(text);
        return this;
    }

    /**
     * 设置最多输入字符
     * @param maxLength
     */
    public EditTextPopup setMaxLength(int maxLength){
        // Replaces any existing filters with a single length limit; with maxLength 10, input
        // beyond the tenth character is cut off.
        binding.editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // binding is assigned only here, and bind throws if any of the four view IDs is missing
        // from the content layout.
        binding = QuecBasicUiEditTextPopBinding.bind(contentView);
        bindListeners();
    }

    /**
     * Passing null turns confirm clicks into no-ops; a later call replaces the earlier listener.
     */
    public void setEditTextListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
