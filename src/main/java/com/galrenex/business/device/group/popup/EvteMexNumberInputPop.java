/*
 * Shows a bottom popup where the user types one number for a model property and checks it against
 * the bounds in the model's first NumSpecs. The caller's callback gets the value only when it is
 * accepted. The constructor sets the layout, and onViewCreated binds the views, sets up keyboard
 * handling and then runs setupContent. setupContent prefills the field and picks the INT, FLOAT or
 * double binding from the model's data type. Each binding sets the range hint, a submit check and
 * an input filter that share the same min and max.
 */
package com.galrenex.business.device.group.popup;

import numeric.NumberStringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ScaleXSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.EditTextInputUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.device.group.R;
import com.galrenex.business.device.group.databinding.QuecDeviceGroupPopEvteMexNumberInputBinding;

import razerdp.basepopup.BasePopupWindow;

public class EvteMexNumberInputPop extends BasePopupWindow {

    private final Context context;
    private QuecDeviceGroupPopEvteMexNumberInputBinding binding;
    private final ModelBasic model;
    private String initialValue;
    /**
     * May be null; when set, it receives a success result holding the trimmed text, and only after
     * that text passes the range check.
     */
    private final QuecCallback<String> callback;

    public EvteMexNumberInputPop(Context context, ModelBasic model, String initialValue,
                                      QuecCallback<String> callback) {
        super(context);
        this.model = model;
        this.initialValue = initialValue;
        this.callback = callback;
        setOutSideDismiss(false);
        // Gravity 80 is Gravity.BOTTOM. Outside touches neither dismiss the popup nor reach the
        // views behind it, so it closes only through the close image or an accepted submit.
        setPopupGravity(80);
        setOutSideTouchable(false);
        setAutoShowKeyboard(true);
        setKeyboardAdaptive(true);
        this.context = context;
        // model, initialValue and callback are assigned before the layout is set, because
        // setupContent reads them once the view is created.
        setContentView(R.layout.quec_device_group_pop_batch_control_number_input);
    }

    /**
     * When the spec's max or min does not parse as a double, the bound falls back to
     * Double.MAX_VALUE or -Double.MAX_VALUE. The same range text serves as both the hint and the
     * rejection message.
     */
    private void bindDoubleInput(@NonNull NumSpecs numSpecs) {
        final double max = NumberStringUtils.isDouble(numSpecs.getMax()) ? Double.parseDouble(numSpecs.getMax()) : Double.MAX_VALUE;
        final double min = NumberStringUtils.isDouble(numSpecs.getMin()) ? Double.parseDouble(numSpecs.getMin()) : -Double.MAX_VALUE;
        String enterOverflow = getContext().getString(R.string.quec_control_enter_number_overflow, String.valueOf(min), String.valueOf(max));
        binding.numberEdit.setHint(enterOverflow);
        binding.submitText.setOnClickListener(v -> {
            String value = binding.numberEdit.getText().toString().trim();
            if (NumberStringUtils.isDouble(value)) {
                // Both bounds are inclusive. With min 0 and max 100, "100" is accepted, while
                // "100.5" and "abc" fall through to the toast.
                if (Double.parseDouble(value) <= max && Double.parseDouble(value) >= min) {
                    if (callback != null) {
                        callback.onResult(new QuecResult<>(true, value));
                    }
                    hideKeyboard(binding.submitText);
                    dismiss();
                    return;
                }
            }
            ToastUtils2.showShort(enterOverflow);
        });
        // The same min and max feed both this filter and the submit check.
        EditTextInputUtils.INSTANCE.setDecimalInputFilter(binding.numberEdit, min, max);
    }

    /**
     * Unparseable bounds fall back to Integer.MAX_VALUE and Integer.MIN_VALUE. For example, with
     * min 1 and max 10, "10" is accepted, while "0", "11" and "2.5" show the range text as a
     * toast.
     */
    private void bindIntInput(@NonNull NumSpecs numSpecs) {
        final int max = NumberStringUtils.isInteger(numSpecs.getMax()) ? Integer.parseInt(numSpecs.getMax()) : Integer.MAX_VALUE;
        final int min = NumberStringUtils.isInteger(numSpecs.getMin()) ? Integer.parseInt(numSpecs.getMin()) : Integer.MIN_VALUE;
        String enterOverflow = getContext().getString(R.string.quec_control_enter_number_overflow, String.valueOf(min), String.valueOf(max));
        binding.numberEdit.setHint(enterOverflow);
        binding.submitText.setOnClickListener(v -> {
            String value = binding.numberEdit.getText().toString().trim();
            if (NumberStringUtils.isInteger(value)) {
                if (Integer.parseInt(value) <= max && Integer.parseInt(value) >= min) {
                    if (callback != null) {
                        callback.onResult(new QuecResult<>(true, value));
                    }
                    hideKeyboard(binding.submitText);
                    dismiss();
                    return;
                }
            }
            ToastUtils2.showShort(enterOverflow);
        });
        EditTextInputUtils.INSTANCE.setIntegerInputFilter(binding.numberEdit, min, max);
    }

    private void bindFloatInput(@NonNull NumSpecs numSpecs) {
        // The lower fallback is -Float.MAX_VALUE, the most negative finite float, not
        // Float.MIN_VALUE, which is the smallest positive float.
        final float max = NumberStringUtils.isFloat(numSpecs.getMax()) ? Float.parseFloat(numSpecs.getMax()) : Float.MAX_VALUE;
        final float min = NumberStringUtils.isFloat(numSpecs.getMin()) ? Float.parseFloat(numSpecs.getMin()) : -Float.MAX_VALUE;
        String hint = getContext().getString(R.string.quec_control_enter_number_overflow, String.valueOf(min), String.valueOf(max));
        SpannableString span = new SpannableString(hint);
        // A ScaleXSpan of 1 keeps the hint at its normal width across its whole length.
        span.setSpan(new ScaleXSpan(1f), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.numberEdit.setHint(span);
        binding.submitText.setOnClickListener(v -> {
            String value = binding.numberEdit.getText().toString().trim();
            if (NumberStringUtils.isFloat(value)) {
                if (Float.parseFloat(value) <= max && Float.parseFloat(value) >= min) {
                    if (callback != null) {
                        callback.onResult(new QuecResult<>(true, value));
                    }
                    dismiss();
                    hideKeyboard(binding.submitText);
                    return;
                }
            }
            ToastUtils2.showShort(hint);
        });
        // The float bounds are widened to double so the same decimal filter as the double path can
        // be used.
        EditTextInputUtils.INSTANCE.setDecimalInputFilter(binding.numberEdit, (double) min, (double) max);
    }

    @SuppressLint("StringFormatInvalid")
    private void setupContent() {
        binding.closeImage.setOnClickListener(v -> {
            dismiss();
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
            }
        });
        // With a null model, only the close handler exists; there is no prefill, hint or submit
        // handler.
        if (model == null) return;
        // Only the first spec is read, and it is cast to NumSpecs.
        NumSpecs numSpecs = (NumSpecs) model.getSpecs().get(0);
        if (TextUtils.equals("INT", model.getDataType())) {
            binding.numberEdit.setText(initialValue);
            bindIntInput(numSpecs);
        } else if (TextUtils.equals("FLOAT", model.getDataType())) {
            binding.numberEdit.setText(initialValue);
            bindFloatInput(numSpecs);
        } else {
            binding.numberEdit.setText(initialValue);
            bindDoubleInput(numSpecs);
        }
        binding.numberEdit.requestFocus();
        binding.submitText.setText(getContext().getString(R.string.quec_group_confirm));
        // The watcher is added after the prefill, so the initial text does not trigger it. The
        // submit button keeps its layout state until the first edit.
        binding.numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submitting is only possible once something has been entered
                if (s.toString().length() > 0) {
                    binding.submitText.setEnabled(true);
                    binding.submitText.setAlpha(1.0f);
                } else {
                    binding.submitText.setEnabled(false);
                    // The lower alpha dims the disabled submit button.
                    binding.submitText.setAlpha(0.45f);
                }
            }
        });
    }

    /**
     * Returns quietly for a null view and hides the keyboard for that view's window.
     */
    private void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecDeviceGroupPopEvteMexNumberInputBinding.bind(contentView);
        setKeyboardGravity(80);
        setKeyboardOffsetY(-20);
        setKeyboardAdaptionMode(binding.submitText, 65536);
        setupContent();
    }
}
