/*
 * Shows a dialog for choosing a numeric action value with a tick seek bar and minus and plus
 * buttons, then passes the chosen value to the save listener. onViewCreated binds the layout and
 * calls setupViews. setupViews reads the first spec of the action model into numSpecs and only
 * then calls initSeekBar, so the bar's range, ticks and starting value all come from that spec.
 * INT actions keep their value in intValue and every other data type keeps it in doubleValue. The
 * seek bar, the buttons and the submit handler all read and write whichever field isIntType
 * selects, and formatValue turns that field into the text that is shown and submitted.
 */
package com.galrenex.business.scene.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.bean.SceneActionModel;
import com.galrenex.business.scene.databinding.QuecScenePopNumberBinding;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.warkiz.tickseekbar.TickSeekBar;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;

import java.math.BigDecimal;
import java.math.RoundingMode;

import logger.Logger2;
import com.galrenex.business.automate.utils.DecimalStringMath;

/**
 * @description [数字类型输入框]
 */
public class SceneActionNumberPop extends SceneActionBasePopup {
    /**
     * Bound in onViewCreated; every method below reads it, so none may run before that call.
     */
    private QuecScenePopNumberBinding binding;
    private int intValue;                       //只有int类型的时候才使用
    private double doubleValue;                 //只有doubleValue类型的时候才使用
    /**
     * First spec of the action model, assigned in setupViews before initSeekBar runs; increase and
     * decrease parse its max, min and step again on every click.
     */
    private NumSpecs numSpecs;
    /**
     * Set only on the non-INT path: 2 when the step is finer than 0.1, otherwise 1. Only
     * formatValue reads it, to round the displayed and submitted text.
     */
    private int decimalScale;                   //精度的个数


    private final SceneActionModel actionModel;

    /**
     * setContentView leads to onViewCreated, where the binding is created and the views are set up
     * from the action model kept here.
     */
    public SceneActionNumberPop(Context context, SceneActionModel action) {
        super(context);
        actionModel = action;
        setContentView(R.layout.quec_scene_pop_number);
    }

    /**
     * Only the exact data type "INT" counts, so FLOAT, DOUBLE and any other type all take the
     * floating-point paths below.
     */
    private boolean isIntType() {
        return TextUtils.equals(actionModel.getModelBasic().getDataType(), "INT");
    }

    /**
     * Sets the bar's range and ticks from numSpecs, loads the starting value, then wires the bar
     * and both buttons. Must run after numSpecs is assigned; missing max, min or step strings
     * count as 0.
     */
    private void initSeekBar() {
        if (!isIntType())  //浮点类型或doubleValue
        {
            float max = TextUtils.isEmpty(numSpecs.getMax()) ? 0 : Float.parseFloat(numSpecs.getMax());         //获取最大值
            float min = TextUtils.isEmpty(numSpecs.getMin()) ? 0 : Float.parseFloat(numSpecs.getMin());          //获取最小值
            float step = TextUtils.isEmpty(numSpecs.getStep()) ? 0 : Float.parseFloat(numSpecs.getStep());       //获取步长
            // Example: min 0, max 10 and step 0.5 give 20 + 1 = 21 tick marks, one on each
            // reachable value including both ends.
            int tickCount = (int) ((max - min) / step) + 1;                                                 //刻度数量
            float scale = 1 / step;
            // Example: step 0.01 gives scale 100, so decimalScale is 2; step 0.5 gives scale 2, so
            // decimalScale is 1.
            decimalScale = scale > 10 ? 2 : 1;
            binding.seekBar.setDecimalScale(2);
            binding.seekBar.setMin(min);
            binding.seekBar.setMax(max);
            setSeekBarTicks(tickCount);
            // An existing action starts from its saved value. An empty saved value leaves
            // doubleValue unchanged and the bar unpositioned. A new action starts at min.
            if (actionModel.getQuecSceneActionModel() != null) {
                String value = actionModel.getQuecSceneActionModel().getValue().toString();
                if (!TextUtils.isEmpty(value)) {
                    doubleValue = Double.parseDouble(value);
                    binding.seekBar.setProgress(Float.parseFloat(value));
                }
            } else {
                doubleValue = min;
                binding.seekBar.setProgress(min);
            }
        } else if (isIntType()) {
            int max = TextUtils.isEmpty(numSpecs.getMax()) ? 0 : Integer.parseInt(numSpecs.getMax());     //获取最大值
            int min = TextUtils.isEmpty(numSpecs.getMin()) ? 0 : Integer.parseInt(numSpecs.getMin());  //获取最小值
            int step = TextUtils.isEmpty(numSpecs.getStep()) ? 0 : Integer.parseInt(numSpecs.getStep());  //获取步长
            // Example: min 0, max 100 and step 5 give 21 ticks; step 0 gives -1, which
            // setSeekBarTicks ignores so the bar is left without ticks.
            int tickCount = step == 0 ? -1 : (max - min) / step + 1;                                         //刻度数量
            binding.seekBar.setMin(min);
            binding.seekBar.setMax(max);
            setSeekBarTicks(tickCount);
            if (actionModel.getQuecSceneActionModel() != null) {
                String value = actionModel.getQuecSceneActionModel().getValue().toString();
                if (!TextUtils.isEmpty(value)) {
                    intValue = Integer.parseInt(value);
                    binding.seekBar.setProgress(Float.parseFloat(value));
                }
            } else {
                intValue = min;
                binding.seekBar.setProgress(min);
            }
        }
        // Shows the starting value before any listener is attached.
        updateValueText();
        binding.seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Ignores seek callbacks for 500 ms after a plus or minus click, so the bar's own
                // callbacks after those clicks cannot overwrite the value the click has just set.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                if (isIntType()) {
                    intValue = seekParams.progress;
                } else {
                    doubleValue = seekParams.progressFloat;
                }
                updateValueText();
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar tickSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar tickSeekBar) {
                updateValueText();
            }
        });
        binding.reduceImage.setOnClickListener(v -> decrease(numSpecs));
        binding.addImage.setOnClickListener(v -> increase(numSpecs));
    }


    /**
     * Time of the last plus or minus click, read by onSeeking to skip callbacks that arrive
     * shortly after a click.
     */
    private long lastClickTime = 0L;
    /**
     * Adds one step to the current value, clamps it at max, moves the bar to the result and
     * refreshes the text. A value already at or above max is only clamped.
     */
    private void increase(NumSpecs numSpecs){
        lastClickTime = System.currentTimeMillis();
        if (isIntType()){             //如果是int类型,step/max/min都是整数
            int curValue = intValue;
            int max = TextUtils.isEmpty(numSpecs.getMax()) ? 0 : Integer.parseInt(numSpecs.getMax());
            int step = TextUtils.isEmpty(numSpecs.getStep())? 0 : Integer.parseInt(numSpecs.getStep());
            if (curValue < max) {
               curValue+=step;
            }
            // Example: value 98, step 5 and max 100 give 103, which is clamped to 100.
            curValue = curValue > max ? max : curValue;
            intValue = curValue;
            binding.seekBar.setProgress(intValue);
        }else {
            double curValue = this.doubleValue;
            double max = TextUtils.isEmpty(numSpecs.getMax()) ? 0 : Double.parseDouble(numSpecs.getMax());
            double step = TextUtils.isEmpty(numSpecs.getStep())? 0 : Double.parseDouble(numSpecs.getStep());
            if (curValue < max) {
                // The sum is computed on the decimal strings with DecimalStringMath instead of by
                // adding the two doubles.
                String sum = DecimalStringMath.add2(String.valueOf(curValue), String.valueOf(step));
                this.doubleValue = Double.parseDouble(sum);
            }
            if (this.doubleValue > max) {
                this.doubleValue = max;
            }
            binding.seekBar.setProgress((float) this.doubleValue);
        }
        updateValueText();
    }

    /**
     * Mirror of increase: subtracts one step, clamps at min, moves the bar and refreshes the text.
     * A value already at or below min is only clamped.
     */
    private void decrease(NumSpecs numSpecs){
        lastClickTime = System.currentTimeMillis();
        if (isIntType()){             //如果是int类型,step/max/min都是整数
            int curValue = intValue;
            int min = TextUtils.isEmpty(numSpecs.getMin()) ? 0 : Integer.parseInt(numSpecs.getMin());
            int step = TextUtils.isEmpty(numSpecs.getStep())? 0 : Integer.parseInt(numSpecs.getStep());
            if (curValue > min) {
                curValue-=step;
            }
            // Example: value 3, step 5 and min 0 give -2, which is clamped to 0.
            curValue = curValue < min ? min : curValue;
            intValue = curValue;
            binding.seekBar.setProgress(intValue);
        }else {
            double curValue = this.doubleValue;
            double min = TextUtils.isEmpty(numSpecs.getMin()) ? 0 : Double.parseDouble(numSpecs.getMin());
            double step = TextUtils.isEmpty(numSpecs.getStep())? 0 : Double.parseDouble(numSpecs.getStep());
            if (curValue > min) {
                String difference = DecimalStringMath.subtract2(String.valueOf(curValue), String.valueOf(step));
                this.doubleValue = Double.parseDouble(difference);
            }
            if (this.doubleValue < min) {
                this.doubleValue = min;
            }
            binding.seekBar.setProgress((float) this.doubleValue);
        }
        updateValueText();
    }

    /**
     * 设置刻度
     */
    private void setSeekBarTicks(int maxCount) {
        // Only counts from 0 to 50 are applied. Larger ranges, such as 0 to 100 with step 1 giving
        // 101, and the -1 used for a zero step keep the bar's default ticks.
        if (maxCount <= 50 && maxCount >= 0) {
            binding.seekBar.setTickCount(maxCount);
        }
    }

    private void updateValueText() {
        binding.seekBarNumText.setText(formatValue());
    }

    private void setupViews() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.reduceImage.setImageResource(R.mipmap.quec_scene_ic_reduce_dark);
            binding.addImage.setImageResource(R.mipmap.quec_scene_add_dark);
        } else {
            binding.reduceImage.setImageResource(R.mipmap.quec_scene_ic_reduce);
            binding.addImage.setImageResource(R.mipmap.quec_scene_add);
        }
        // Close notifies the cancel listener, if one is set, before dismissing. The bottom cancel
        // button further down only dismisses.
        binding.closeText.setOnClickListener(view -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
        // Without an action model only the icons and the close button are set up; the title, the
        // bar and submit stay unwired.
        if (actionModel == null) {
            return;
        }


        binding.titleText.setText(actionModel.getModelBasic().getName());
        // Only the first spec is used, and it is cast to NumSpecs.
        numSpecs = (NumSpecs) (actionModel.getModelBasic().getSpecs().get(0));
        initSeekBar();


        binding.submitCancel.submitText.setOnClickListener(v -> {
            String value = formatValue();
            Logger2.log("value ==" + value);

            // The same formatted text is converted per data type. FLOAT and DOUBLE are passed as a
            // double, for example "1.5" becomes 1.5; INT is passed as an int; any other type is
            // passed as the raw string. An empty text falls back to zero.
            if (saveListener != null) {
                if ("FLOAT".equals(actionModel.getModelBasic().getDataType())) {
                    String numberText = TextUtils.isEmpty(value) ? "0.0" : value;
                    BigDecimal bigDecimal = new BigDecimal(numberText);
                    saveListener.onSave(bigDecimal.doubleValue(), actionModel.getModelBasic().getDataType(), numSpecs.getUnit());
                } else if ("INT".equals(actionModel.getModelBasic().getDataType())){
                    String numberText = TextUtils.isEmpty(value) ? "0" : value;
                    saveListener.onSave(Integer.parseInt(numberText), actionModel.getModelBasic().getDataType(), numSpecs.getUnit());
                } else if ("DOUBLE".equals(actionModel.getModelBasic().getDataType())){
                    String numberText = TextUtils.isEmpty(value) ? "0.0" : value;
                    BigDecimal bigDecimal = new BigDecimal(numberText);
                    saveListener.onSave(bigDecimal.doubleValue(), actionModel.getModelBasic().getDataType(), numSpecs.getUnit());
                } else {
                    saveListener.onSave(value, actionModel.getModelBasic().getDataType(), numSpecs.getUnit());
                }
            }
            dismiss();
        });
        binding.submitCancel.cancelText.setOnClickListener(v -> dismiss());
    }

    /**
     * INT gives the plain integer. Other types round with HALF_UP to decimalScale places and print
     * through the double, so the text always has a decimal point: 3.0 at scale 1 gives "3.0" and
     * 1.26 gives "1.3".
     */
    private String formatValue() {
        if (isIntType()) {
            return new BigDecimal(intValue).toString();
        } else {
            return "" + new BigDecimal(doubleValue).setScale(decimalScale, RoundingMode.HALF_UP).doubleValue();
        }
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // The binding must exist before setupViews, because every view access below goes through
        // it.
        binding = QuecScenePopNumberBinding.bind(contentView);
        setupViews();
    }

}
