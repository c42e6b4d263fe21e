/*
 * Shows a popup for picking a numeric model value with a tick seek bar, minus and plus buttons,
 * and a link that opens EvteMexNumberInputPop for exact typing. The label seekBarNumText holds the
 * value that is submitted. Stepping and dragging move the seek bar and then rewrite the label
 * through refreshValueText, which formats it from the seek bar for INT, FLOAT and DOUBLE.
 * currentValue tracks the last value set and is shown only for other data types. On confirm, the
 * label text goes to saveListener if one is set, otherwise to controller.sendControl.
 */
package com.galrenex.business.device.group.popup;

import com.galrenex.business.automate.utils.DecimalStringMath;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.basic.common.utils.ContextHolder;
import com.galrenex.basic.common.utils.QuecSpanUtil;
import com.galrenex.business.device.group.R;
import com.galrenex.business.device.group.databinding.QuecDeviceGroupPopEvteMexNumberBinding;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

public class EvteMexNumberPop extends EvteMexBasePopup {

    private QuecDeviceGroupPopEvteMexNumberBinding binding;
    private final ModelBasic model;
    /**
     * Starts empty and is set to the spec's min in setupSeekBar. formatValue shows it only for
     * types other than INT, FLOAT and DOUBLE.
     */
    private String currentValue = "";

    public EvteMexNumberPop(Context context, ModelBasic model) {
        super(context);
        this.model = model;
        // model is assigned before the layout is set, because setupContent reads it when the view
        // is created.
        setContentView(R.layout.quec_device_group_pop_batch_control_number);
    }

    private void openManualInput() {
        // INVISIBLE hides the picker but keeps its space while the input popup is showing. The
        // current label text becomes the input popup's initial value.
        binding.containerLayout.setVisibility(View.INVISIBLE);
        new EvteMexNumberInputPop(getContext(), model, binding.seekBarNumText.getText().toString(), result -> {
            // The input popup calls back only after it accepts a value, so the data is already
            // range-checked. Here it is parsed as int for INT and as float for every other type.
            binding.containerLayout.setVisibility(View.VISIBLE);
            if (TextUtils.equals("INT", model.getDataType())) {
                int progress = Integer.parseInt(result.getData());
                binding.seekBar.setProgress(progress);
                currentValue = String.valueOf(progress);
            } else {
                float progress = Float.parseFloat(result.getData());
                binding.seekBar.setProgress(progress);
                currentValue = String.valueOf(progress);
            }
            // The label shows the text exactly as typed rather than the seek bar's formatted
            // value.
            binding.seekBarNumText.setText(result.getData());
        }).showPopupWindow();
    }

    /**
     * The INT path reads the current value from the label, not from the seek bar. It steps only
     * while above min and then clamps. For example, with min 0, step 5 and value 3, the result is
     * -2, clamped to 0. The float path does the subtraction on decimal strings through
     * DecimalStringMath.
     */
    private void stepDown(NumSpecs numSpecs) {
        if (TextUtils.equals("INT", model.getDataType())) {
            int progress = Integer.parseInt(binding.seekBarNumText.getText().toString());
            int min = Integer.parseInt(numSpecs.getMin());
            int step = Integer.parseInt(numSpecs.getStep());
            progress = (progress > min ? progress - step : progress);
            progress = (progress < min ? min : progress);
            binding.seekBar.setProgress(progress);
            currentValue = String.valueOf(progress);
        } else {
            float progress = binding.seekBar.getProgressFloat();
            float min = Float.parseFloat(numSpecs.getMin());
            float step = Float.parseFloat(numSpecs.getStep());
            // Both checks use the value read before stepping. A value already below min snaps to
            // min, while a value at min stays unchanged.
            if (progress > min) {
                String s = DecimalStringMath.subtract2(String.valueOf(progress), String.valueOf(step));
                binding.seekBar.setProgress(Float.parseFloat(s));
                currentValue = s;
            }
            if (progress < min) {
                binding.seekBar.setProgress(min);
                currentValue = String.valueOf(min);
            }
        }
        refreshValueText();
    }

    private void refreshValueText() {
        // Every stepping and seek path ends here so the label matches the seek bar.
        binding.seekBarNumText.setText(formatValue());
    }

    private String formatValue() {
        if (TextUtils.equals(model.getDataType(), "INT")) {
            return String.valueOf(binding.seekBar.getProgress());
        } else if (TextUtils.equals(model.getDataType(), "FLOAT") || TextUtils.equals(model.getDataType(), "DOUBLE")) {
            return String.valueOf(binding.seekBar.getProgressFloat());
        } else {
            return currentValue;
        }
    }

    /**
     * Reads only the first spec. For FLOAT with min 0, max 10 and step 0.5, the tick count is 10 /
     * 0.5 + 1 = 21. The integer path uses integer division, so min 0, max 10 and step 3 gives 10 /
     * 3 + 1 = 4. An integer step of 0 throws ArithmeticException. A float step of 0 gives
     * Infinity, which casts to Integer.MAX_VALUE and is then skipped by setTickCount.
     */
    private void setupSeekBar() {
        NumSpecs numSpecs = (NumSpecs) model.getSpecs().get(0);
        int tickCount;
        if (TextUtils.equals(model.getDataType(), "FLOAT") || TextUtils.equals(model.getDataType(), "DOUBLE")) {
            float max = Float.parseFloat(numSpecs.getMax());
            float min = Float.parseFloat(numSpecs.getMin());
            float step = Float.parseFloat(numSpecs.getStep());
            tickCount = (int) ((max - min) / step) + 1;
            // Two decimal places for FLOAT and DOUBLE progress.
            binding.seekBar.setDecimalScale(2);
            binding.seekBar.setMin(min);
            binding.seekBar.setMax(max);
            setTickCount(tickCount);
            // The bar starts at min, so the first label shown is the minimum.
            binding.seekBar.setProgress(min);
            currentValue = String.valueOf(min);
        } else {
            int max = Integer.parseInt(numSpecs.getMax());
            int min = Integer.parseInt(numSpecs.getMin());
            int step = Integer.parseInt(numSpecs.getStep());
            tickCount = (max - min) / step + 1;
            binding.seekBar.setMin(min);
            binding.seekBar.setMax(max);
            setTickCount(tickCount);
            binding.seekBar.setProgress(min);
            currentValue = String.valueOf(min);
        }
        refreshValueText();
        binding.seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                refreshValueText();
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                refreshValueText();
            }
        });

        binding.minusImage.setOnClickListener(v -> stepDown(numSpecs));
        binding.addImage.setOnClickListener(v -> stepUp(numSpecs));
    }

    /**
     * A negative count, as from max below min, is also ignored, and the bar keeps its existing
     * tick setting.
     */
    private void setTickCount(int tickCount) {
        // Ticks are only shown for at most 50 steps
        if (tickCount > 50 || tickCount < 0) {
            return;
        }
        binding.seekBar.setTickCount(tickCount);
    }

    /**
     * Mirrors stepDown. For INT, it reads the label, adds step only while below max, then clamps.
     * For example, with max 100, step 5 and value 98, the result is 103, clamped to 100. The float
     * path adds on decimal strings through DecimalStringMath, and a value already above max snaps
     * to max.
     */
    private void stepUp(NumSpecs numSpecs) {
        if (TextUtils.equals("INT", model.getDataType())) {
            int progress = Integer.parseInt(binding.seekBarNumText.getText().toString());
            int max = Integer.parseInt(numSpecs.getMax());
            int step = Integer.parseInt(numSpecs.getStep());
            progress = (progress < max ? progress + step : progress);
            progress = (progress > max ? max : progress);
            binding.seekBar.setProgress(progress);
            currentValue = String.valueOf(progress);
        } else {
            float progress = binding.seekBar.getProgressFloat();
            float max = Float.parseFloat(numSpecs.getMax());
            float step = Float.parseFloat(numSpecs.getStep());
            if (progress < max) {
                String s = DecimalStringMath.add2(String.valueOf(progress), String.valueOf(step));
                binding.seekBar.setProgress(Float.parseFloat(s));
                currentValue = s;
            }
            if (progress > max) {
                binding.seekBar.setProgress(max);
                currentValue = String.valueOf(max);
            }
        }
        refreshValueText();
    }

    private void setupContent() {
        // The close handler is set before the null check, so the popup can still close when the
        // model is null.
        binding.closeImage.setOnClickListener(v -> dismiss());
        if (model == null) return;
        binding.titleText.setText(model.getName());
        setupSeekBar();
        // The hint has two parts: a grey note, followed by a clickable manual-entry link that
        // opens openManualInput.
        QuecSpanUtil.with(binding.inputNumText)
                .append(getContext().getString(R.string.quec_control_not_precise))
                .setFontSize(14, true).setForegroundColor(ContextHolder.getColor(com.galrenex.ui.config.R.color.W2))
                .append(getContext().getString(R.string.quec_control_manual_entry))
                .setFontSize(14, true).setClickSpan(ContextHolder.getColor(R.color.color_edit), true, v -> openManualInput())
                .create();
        binding.submitText.setOnClickListener(v -> {
            // The label text is submitted as-is and passed as both arguments to onSave. controller
            // is used only when no saveListener is set.
            String text = binding.seekBarNumText.getText().toString();
            if (saveListener != null) {
                saveListener.onSave(text, text);
            } else {
                controller.sendControl(getContext(), model, text);
            }
            dismiss();
        });
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        // binding is assigned before setupContent, which reads every view through it.
        super.onViewCreated(contentView);
        binding = QuecDeviceGroupPopEvteMexNumberBinding.bind(contentView);
        setupContent();
    }
}
