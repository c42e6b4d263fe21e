/*
 * Lets the user pick a numeric threshold and a comparison operator ("==", "<" or ">") for one
 * device property, then hands the result to saveListener as a QuecAutoProductTSLModel. Once the
 * content view exists, onViewCreated binds the layout and initViews reads the property's first
 * spec and wires the operator buttons, the clear and submit buttons, and the seek bar. The value
 * is held in currentIntValue or currentDoubleValue, chosen by whether the data type is "INT".
 * Seek-bar drags and the plus and minus buttons each end in refreshValueViews, so the title
 * sentence and the value label follow every change.
 */
package com.galrenex.business.automate.editauto.property;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.databinding.QuecAutomatePopNumberBinding;
import com.galrenex.business.automate.utils.TslDisplayUtils;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.automate.api.model.QuecAutoProductTSLModel;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 设备属性-数字类型
 */

public class DevicePropertyNumberPop extends DevicePropertyBasePopup {

    /**
     * When true, the clear button is shown and the constructor takes the operator from the
     * passed-in tslModel instead of keeping the "==" default.
     */
    private final boolean showDelete;
    private QuecAutomatePopNumberBinding binding;
    private final ModelBasic model;
    private QuecAutoProductTSLModel tslModel;
    /**
     * Set to "==", "<" or ">" by the buttons; when copied from tslModel it holds whatever
     * getCompare() returned, and updateCompareButtons skips the highlighting when it is null.
     */
    private String compareOperator = "==";
    private NumSpecs specs;
    /**
     * Fraction digits used to round a non-INT value for display and saving; setupDoubleSeekBar
     * sets it to 2 when the step is finer than 0.1, otherwise 1.
     */
    private int decimalScale;
    /**
     * Time in milliseconds of the last plus or minus press; onSeeking compares against it and
     * drops callbacks arriving within 500 ms.
     */
    private long lastSeekTime = 0;
    /**
     * Only one of these two values is read at a time: the int when the data type is "INT", the
     * double otherwise.
     */
    private int currentIntValue;
    private double currentDoubleValue;

    public DevicePropertyNumberPop(Activity activity, boolean showDelete, ModelBasic model, QuecAutoProductTSLModel tslModel) {
        super(activity);
        this.model = model;
        this.tslModel = tslModel;
        this.showDelete = showDelete;
        if (showDelete && tslModel != null) {
            // The operator is copied only together with showDelete; otherwise a passed tslModel
            // still supplies the initial value but not the operator.
            this.compareOperator = tslModel.getCompare();
        }
        setContentView(R.layout.quec_automate_pop_number);
    }

    /**
     * 是否为整型类型
     */
    private boolean isIntType() {
        // TextUtils.equals tolerates null, so a null or any other data type takes the decimal path
        // everywhere below.
        return TextUtils.equals("INT", model.getDataType());
    }

    /**
     * 根据类型获取当前值的显示文本
     */
    private String getValueText() {
        if (isIntType()) {
            return new BigDecimal(currentIntValue).toString();
        } else {
            // Rounds half-up to decimalScale digits and converts back to double, so trailing zeros
            // vanish: with scale 2, a value of 2.50 is shown as "2.5".
            return "" + new BigDecimal(currentDoubleValue)
                    .setScale(decimalScale, RoundingMode.HALF_UP)
                    .doubleValue();
        }
    }

    /**
     * Joins the "when" text, property name, localized operator label, value with unit and the
     * "now" text; it reads specs, so it must not run before initViews has assigned it.
     */
    private String buildTitleText() {
        return getContext().getString(R.string.quec_automate_when) + model.name +
                TslDisplayUtils.getCompareLabel(getContext(), compareOperator) +
                getValueText() + specs.getUnit() + getContext().getString(R.string.quec_automate_now);
    }

    private void initViews() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.submitCancel.tvSubmit.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.M0));
            binding.imgReduce.setImageResource(R.mipmap.quec_scene_ic_reduce_dark);
            binding.imgAdd.setImageResource(R.mipmap.quec_scene_add_dark);
        } else {
            binding.submitCancel.tvSubmit.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W1));
            binding.imgReduce.setImageResource(R.mipmap.quec_automate_ic_reduce);
            binding.imgAdd.setImageResource(R.mipmap.quec_automate_add);
        }
        if (model == null) {
            return;
        }
        // Only the first spec entry is used, and it is cast to NumSpecs; every later step reads
        // min, max, step and unit from it.
        specs = (NumSpecs) model.getSpecs().get(0);
        binding.tvClear.setVisibility(!showDelete ? View.GONE : View.VISIBLE);

        binding.tvEqual.setOnClickListener(view -> {
            compareOperator = "==";
            updateCompareButtons();
        });
        binding.tvLess.setOnClickListener(view -> {
            compareOperator = "<";
            updateCompareButtons();
        });
        binding.tvGreater.setOnClickListener(view -> {
            compareOperator = ">";
            updateCompareButtons();
        });
        // Highlights the operator set in the constructor; the title it writes shows the
        // still-unset value until setupSeekBar refreshes it.
        updateCompareButtons();
        binding.tvClear.setOnClickListener(view -> {
            if (saveListener != null) {
                // Passes null instead of a TSL model, so the listener receives the property with
                // no condition attached.
                saveListener.onSave(model, null);
            }
            dismiss();
        });

        // Must run after specs is assigned and before the submit handler is used, because it seeds
        // the current value and may create tslModel.
        setupSeekBar();
        binding.submitCancel.tvSubmit.setOnClickListener(view -> {
            logger.Logger2.log("DevicePropertyNumberPop", "value ==" + getValueText());
            if (saveListener != null) {
                // Saves the same text the title shows: the integer, or the decimal rounded to
                // decimalScale.
                saveListener.onSave(model, buildTslModel(getValueText()));
            }
            dismiss();
        });
        binding.submitCancel.tvCancel.setOnClickListener(view -> dismiss());
        binding.tvTitle.setText(buildTitleText());
    }

    /**
     * 构建 TSL 模型数据
     */
    private QuecAutoProductTSLModel buildTslModel(String value) {
        // Besides the raw value, the model stores a display string that TslDisplayUtils builds
        // from the current value text and the localized operator label.
        return new QuecAutoProductTSLModel(
                model.id,
                model.code,
                model.name,
                compareOperator,
                specs.getUnit(),
                model.dataType,
                value,
                TslDisplayUtils.formatNumValue(model, specs, getValueText(),
                        TslDisplayUtils.getCompareLabel(getContext(), compareOperator)),
                model.subType
        );
    }

    /**
     * Adds one step only while below max, then clamps to max: with max 10, step 3 and value 9 the
     * result is 12, clamped to 10. An empty max or step is read as 0.
     */
    private void increaseValue(NumSpecs specs) {
        lastSeekTime = System.currentTimeMillis();
        if (isIntType()) {
            int current = currentIntValue;
            int max = TextUtils.isEmpty(specs.getMax()) ? 0 : Integer.parseInt(specs.getMax());
            int step = TextUtils.isEmpty(specs.getStep()) ? 0 : Integer.parseInt(specs.getStep());
            if (current < max) {
                current += step;
            }
            if (current > max) {
                current = max;
            }
            currentIntValue = current;
            // Moves the thumb too; lastSeekTime, set at the start, makes onSeeking ignore the
            // callbacks this may cause.
            binding.seekbar.setProgress(current);
        } else {
            double current = currentDoubleValue;
            double max = TextUtils.isEmpty(specs.getMax()) ? 0 : Double.parseDouble(specs.getMax());
            double step = TextUtils.isEmpty(specs.getStep()) ? 0 : Double.parseDouble(specs.getStep());
            if (current < max) {
                // The decimal sum goes through DecimalStringMath.add2 on the string forms and is
                // parsed back to double.
                current = Double.parseDouble(com.galrenex.business.automate.utils.DecimalStringMath.add2(String.valueOf(current), String.valueOf(step)));
            }
            if (current > max) {
                current = max;
            }
            currentDoubleValue = current;
            binding.seekbar.setProgress((float) current);
        }
        refreshValueViews();
    }

    @SuppressLint("NewApi")
    private void updateCompareButtons() {
        if (compareOperator == null) return;
        switch (compareOperator) {
            case "==":
                if (QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())) {
                    binding.tvEqual.setBackgroundResource(R.drawable.quec_auto_compare_oval_sel_bg_dark);
                    binding.tvLess.setBackgroundResource(0);
                    binding.tvGreater.setBackgroundResource(0);
                } else {
                    binding.tvEqual.setBackgroundResource(R.drawable.quec_auto_compare_oval_sel_bg);
                    binding.tvEqual.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.quec_color_0091FF));
                    binding.tvLess.setBackgroundResource(0);
                    binding.tvLess.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.W1));
                    binding.tvGreater.setBackgroundResource(0);
                    binding.tvGreater.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.W1));
                }
                break;
            case "<":
                if (QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())) {
                    binding.tvLess.setBackgroundResource(R.drawable.quec_auto_compare_oval_sel_bg_dark);
                    binding.tvEqual.setBackgroundResource(0);
                    binding.tvGreater.setBackgroundResource(0);
                } else {
                    binding.tvLess.setBackgroundResource(R.drawable.quec_auto_compare_oval_sel_bg);
                    binding.tvLess.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.M1));
                    binding.tvEqual.setBackgroundResource(0);
                    binding.tvEqual.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.W1));
                    binding.tvGreater.setBackgroundResource(0);
                    binding.tvGreater.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.W1));
                }
                break;
            case ">":
                if (QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())) {
                    binding.tvGreater.setBackgroundResource(R.drawable.quec_auto_compare_oval_sel_bg_dark);
                    binding.tvLess.setBackgroundResource(0);
                    binding.tvEqual.setBackgroundResource(0);
                } else {
                    binding.tvGreater.setBackgroundResource(R.drawable.quec_auto_compare_oval_sel_bg);
                    binding.tvGreater.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.M1));
                    binding.tvLess.setBackgroundResource(0);
                    binding.tvLess.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.W1));
                    binding.tvEqual.setBackgroundResource(0);
                    binding.tvEqual.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.W1));
                    binding.tvGreater.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.M1));
                }
                break;
        }
        binding.tvTitle.setText(buildTitleText());
    }

    /**
     * Mirror of increaseValue against min: with min 0, step 3 and value 2 the result is -1,
     * clamped to 0. Nothing is subtracted once the value is already at min.
     */
    private void decreaseValue(NumSpecs specs) {
        lastSeekTime = System.currentTimeMillis();
        if (isIntType()) {
            int current = currentIntValue;
            int min = TextUtils.isEmpty(specs.getMin()) ? 0 : Integer.parseInt(specs.getMin());
            int step = TextUtils.isEmpty(specs.getStep()) ? 0 : Integer.parseInt(specs.getStep());
            if (current > min) {
                current -= step;
            }
            if (current < min) {
                current = min;
            }
            currentIntValue = current;
            binding.seekbar.setProgress(current);
        } else {
            double current = currentDoubleValue;
            double min = TextUtils.isEmpty(specs.getMin()) ? 0 : Double.parseDouble(specs.getMin());
            double step = TextUtils.isEmpty(specs.getStep()) ? 0 : Double.parseDouble(specs.getStep());
            if (current > min) {
                // The decimal difference is computed by DecimalStringMath.subtract2 on string
                // forms, then parsed back.
                current = Double.parseDouble(com.galrenex.business.automate.utils.DecimalStringMath.subtract2(String.valueOf(current), String.valueOf(step)));
            }
            if (current < min) {
                current = min;
            }
            currentDoubleValue = current;
            binding.seekbar.setProgress((float) current);
        }
        refreshValueViews();
    }

    /**
     * Both labels are rebuilt from the stored current value, not from the seek bar.
     */
    private void refreshValueViews() {
        binding.tvTitle.setText(buildTitleText());
        binding.tvSeekbarNum.setText(getValueText() + " " + specs.getUnit());
    }

    private void setupSeekBar() {
        // Min, max, tick count and starting value must be in place before refreshValueViews below
        // reads them.
        if (!isIntType()) {
            setupDoubleSeekBar();
        } else {
            setupIntSeekBar();
        }
        refreshValueViews();
        binding.seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(TickSeekBar tickSeekBar) {
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Ignore seek callbacks right after a +/- button changed the value
                if (System.currentTimeMillis() - lastSeekTime < 500) return;
                if (isIntType()) {
                    // The int path reads progress and the decimal path progressFloat, matching the
                    // field used for the data type.
                    currentIntValue = seekParams.progress;
                } else {
                    currentDoubleValue = seekParams.progressFloat;
                }
                refreshValueViews();
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar tickSeekBar) {
                // Re-renders from the stored value, even when the last onSeeking calls were
                // skipped by the 500 ms check.
                refreshValueViews();
            }
        });

        binding.imgReduce.setOnClickListener(view -> decreaseValue(specs));
        binding.imgAdd.setOnClickListener(view -> increaseValue(specs));
    }

    private void setupDoubleSeekBar() {
        float max = TextUtils.isEmpty(specs.getMax()) ? 0 : Float.parseFloat(specs.getMax());
        float min = TextUtils.isEmpty(specs.getMin()) ? 0 : Float.parseFloat(specs.getMin());
        float step = TextUtils.isEmpty(specs.getStep()) ? 0 : Float.parseFloat(specs.getStep());
        // Tick count is the number of steps plus one: min 0, max 10 and step 0.5 give 21 ticks,
        // which setSeekBarTickCount ignores if above 50.
        int tickCount = (int) ((max - min) / step) + 1;
        // For example a step of 0.5 gives 1/0.5 = 2, so one digit; a step of 0.05 gives 20, so two
        // digits.
        decimalScale = (1f / step > 10) ? 2 : 1;
        binding.seekbar.setDecimalScale(2);
        binding.seekbar.setMin(min);
        binding.seekbar.setMax(max);
        setSeekBarTickCount(tickCount);
        // A stored value seeds both the thumb and the current value; an empty one leaves the
        // current value at 0. Without a model, a default one is built at min and the value starts
        // there.
        if (tslModel != null) {
            String value = tslModel.getValue();
            if (!TextUtils.isEmpty(value)) {
                binding.seekbar.setProgress(Float.parseFloat(value));
                currentDoubleValue = Double.parseDouble(value);
            }
        } else {
            tslModel = buildTslModel(String.valueOf(min));
            currentDoubleValue = min;
            binding.seekbar.setProgress(min);
        }
    }

    private void setupIntSeekBar() {
        int max = TextUtils.isEmpty(specs.getMax()) ? 0 : Integer.parseInt(specs.getMax());
        int min = TextUtils.isEmpty(specs.getMin()) ? 0 : Integer.parseInt(specs.getMin());
        int step = TextUtils.isEmpty(specs.getStep()) ? 0 : Integer.parseInt(specs.getStep());
        // A step of 0 yields -1 so no tick count is applied; min 0, max 100 and step 10 give 11
        // ticks.
        int tickCount = step == 0 ? -1 : (max - min) / step + 1;
        binding.seekbar.setMin(min);
        binding.seekbar.setMax(max);
        setSeekBarTickCount(tickCount);
        if (tslModel != null) {
            String value = tslModel.getValue();
            if (!TextUtils.isEmpty(value)) {
                binding.seekbar.setProgress(Float.parseFloat(value));
                // The stored value must parse as an int here, since this is the INT path.
                currentIntValue = Integer.parseInt(value);
            }
        } else {
            tslModel = buildTslModel(String.valueOf(min));
            binding.seekbar.setProgress(min);
            currentIntValue = min;
        }
    }

    private void setSeekBarTickCount(int count) {
        // Counts above 50 or below zero leave the seek bar's existing tick setting unchanged.
        if (count > 50 || count < 0) {
            return;
        }
        binding.seekbar.setTickCount(count);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // The binding must be created before initViews, which reads every view through it.
        binding = QuecAutomatePopNumberBinding.bind(contentView);
        initViews();
    }
}
