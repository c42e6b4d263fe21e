/*
 * Binds device properties into four row layouts chosen by item type: editable numbers, boolean
 * switches, enum pickers and read-only text. Every number row's EditText goes into a shared list,
 * so clearAllFocus can drop focus from all of them. Pressing Done on a number row parses the typed
 * number and clamps it to the property's min/max spec. It then passes the result to the registered
 * OnValueChangeListener and redraws the field from the property's current value through
 * formatValue. Boolean, enum and read-only rows only render the stored value, while taps on their
 * controls and on the number plus/minus buttons go through the base adapter's child-click
 * mechanism.
 */
package com.galrenex.business.device.list.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.app.device.bean.EnumSpecs;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.app.device.utils.TslPropertyConverter;
import com.galrenex.basic.common.entity.QuickOperationSettingsBean;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.device.list.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.device2.NoDotInputFilter;
import app.device2.NoOpInputFilter;

import logger.Logger2;

import devicelist.DeviceListItem2;

public class DeviceListQuickAdapter extends BaseMultiItemQuickAdapter<DeviceListItem2, BaseViewHolder> {
    /**
     * Log tag used when a Done press is handled on a number row.
     */
    private String tag=getClass().getSimpleName();
    private Context context;
    /**
     * Number-row fields bound so far. A field is added only once even though recycled holders bind
     * it again, and clearAllFocus walks this list.
     */
    private List<EditText> editTexts = new ArrayList<>();
    /**
     * When null, a Done press on a number row only logs and does nothing else.
     */
    private OnValueChangeListener valueChangeListener;
    /**
     * Used only to show the soft keyboard when a number row's container is tapped, and
     * null-checked there.
     */
    private InputMethodManager inputMethodManager;

    public DeviceListQuickAdapter(Context context, List<DeviceListItem2> data) {
        super(data);
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Item types: 1 number, 2 boolean, 3 enum, 4 read-only
        addItemType(1, R.layout.quec_device_list_quick_number_item);
        addItemType(2, R.layout.quec_device_list_quick_bool_item);
        addItemType(3, R.layout.quec_device_list_quick_enum_item);
        addItemType(4, R.layout.quec_device_list_quick_r_item);

        // Clicks on these child views are delivered to the adapter's child-click listener rather
        // than handled in this class.
        addChildClickViewIds(R.id.v_enum_commonly,R.id.ll_bool_switch,R.id.ib_number_minus,R.id.ib_number_plus);

    }

    /**
     * Goes through Double.toString so BigDecimal sees the short decimal form instead of the exact
     * binary expansion. For example, 1.2345 becomes "1.2345", and HALF_UP at scale 3 gives 1.235.
     */
    public static double roundToThree(double value) {
        BigDecimal bd = new BigDecimal(Double.toString(value));
        BigDecimal rounded = bd.setScale(3, RoundingMode.HALF_UP);
        return rounded.doubleValue();
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, DeviceListItem2 item) {
        // The item type selects one of the layouts registered in the constructor, so the view ids
        // used in each case exist only in that layout.
        switch (item.getItemType()) {
            case 1:
                final EditText editText = helper.getView(R.id.et_number_size);
                String title = item.getProperty().getName();
                // Only the first spec entry is read, for its unit here and for min/max in the Done
                // handler. A non-empty unit is appended to the name in brackets.
                List<NumSpecs> specs = TslPropertyConverter.parseSpecList(NumSpecs.class, item.getProperty().getSpecs());
                String unitDesc = specs.get(0).getUnit();
                if (!TextUtils.isEmpty(unitDesc)) {
                    title += String.format("\uff08%s\uff09", unitDesc);
                }
                helper.setText(R.id.tv_number_title, title);
                // Holders are recycled, so the same EditText can reach this point many times, and
                // the check keeps the list free of duplicates.
                if (!editTexts.contains(editText))
                    editTexts.add(editText);
                LinearLayout ll_number_size = helper.getView(R.id.ll_number_size);
                // Tapping anywhere in the container focuses the field, puts the cursor after the
                // last character and asks for the keyboard.
                ll_number_size.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.requestFocus();
                        editText.setSelection(editText.getText().length());
                        if (inputMethodManager != null) {
                            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });
                // Filters are replaced on every bind, so a recycled field takes the filter for its
                // current property instead of keeping the previous one.
                if (item.getProperty().getDataType().equalsIgnoreCase("INT")) {
                    editText.setFilters(new InputFilter[]{new NoDotInputFilter()});
                } else {
                    editText.setFilters(new InputFilter[]{new NoOpInputFilter()});
                }

                // The listener is set again on each bind and captures the current item, so a
                // recycled field always submits for the property it now shows.
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            Logger2.info(tag,"success edit done");
                            if (valueChangeListener != null) {
                                // Finds the first signed decimal anywhere in the text. For
                                // "abc12.5x" the match is "12.5", while "--" matches nothing and
                                // falls through to the range toast.
                                Pattern reg_all = Pattern.compile(
                                        "-?\\d+(\\.\\d+)?");
                                Matcher matcher = reg_all.matcher(v.getText().toString());
                                if (matcher.find()) {
                                    String text ;
                                    // Clamp the entered number to the spec's min/max range
                                    if (item.getProperty().getDataType().equalsIgnoreCase("INT")) {
                                        List<NumSpecs> specsList = TslPropertyConverter.parseSpecList(NumSpecs.class, item.getProperty().getSpecs());
                                        int min = Integer.parseInt(specsList.get(0).getMin());
                                        int max = Integer.parseInt(specsList.get(0).getMax());
                                        // Parsed as a double and then truncated toward zero, so
                                        // typed "7.9" becomes 7. With min 0 and max 100, an input
                                        // of 150 gives "100", -3 gives "0" and 42 gives "42".
                                        int userIntNumber = (int) Double.parseDouble(matcher.group());
                                        if (userIntNumber >= max) {
                                            text = String.valueOf(max);
                                        } else if (userIntNumber <= min) {
                                            text = String.valueOf(min);
                                        } else {
                                            text = String.valueOf(userIntNumber);
                                        }

                                    }else if (item.getProperty().getDataType().equalsIgnoreCase("FLOAT")) {
                                        List<NumSpecs> specsList = TslPropertyConverter.parseSpecList(NumSpecs.class, item.getProperty().getSpecs());
                                        float min = Float.parseFloat(specsList.get(0).getMin());
                                        float max = Float.parseFloat(specsList.get(0).getMax());
                                        // Out-of-range input is replaced by the bound's float
                                        // text, so a max of 100 is sent as "100.0". In-range input
                                        // is sent exactly as typed.
                                        if (Float.parseFloat(matcher.group()) >= max) {
                                            text = String.valueOf(max);
                                        } else if (Float.parseFloat(matcher.group()) <= min) {
                                            text = String.valueOf(min);
                                        } else {
                                            text = matcher.group();
                                        }
                                    }else if (item.getProperty().getDataType().equalsIgnoreCase("DOUBLE")) {
                                        List<NumSpecs> specsList = TslPropertyConverter.parseSpecList(NumSpecs.class, item.getProperty().getSpecs());
                                        double min = Double.parseDouble(specsList.get(0).getMin());
                                        double max = Double.parseDouble(specsList.get(0).getMax());
                                        if (Double.parseDouble(matcher.group()) >= max) {
                                            text = String.valueOf(max);
                                        } else if (Double.parseDouble(matcher.group()) <= min) {
                                            text = String.valueOf(min);
                                        } else {
                                            text = matcher.group();
                                        }
                                    }else{
                                        // Data types other than INT, FLOAT and DOUBLE send an
                                        // empty string to the listener.
                                        text="";
                                    }
                                    v.clearFocus();
                                    valueChangeListener.onValueChanged(text, item.getProperty());
                                    // The field is redrawn from the property's value as it stands
                                    // after the listener call, not from the clamped text sent to
                                    // it.
                                    if (item.getProperty().getValue() != null) {
                                        v.setText(formatValue(item.getProperty()));
                                        v.postInvalidate();
                                    } else {
                                        v.setText("--");
                                        v.postInvalidate();
                                    }
                                } else {
                                    List<NumSpecs> specsList = TslPropertyConverter.parseSpecList(NumSpecs.class, item.getProperty().getSpecs());
                                    // The spec's raw min and max strings are inserted into the
                                    // format resource for the toast.
                                    ToastUtils2.showShort(String.format(getContext().getString(R.string.quec_device_quick_enter_number_between), specsList.get(0).getMin(), specsList.get(0).getMax()));
                                }
                            }
                        }
                        // Returning false leaves the action unconsumed, so the editor's default
                        // Done handling still runs.
                        return false;
                    }
                });

                // A null value shows the "--" placeholder, and anything else is shown through
                // formatValue.
                if (item.getProperty().getValue() != null) {
                    editText.setText(formatValue(item.getProperty()));
                    editText.postInvalidate();
                } else {
                    editText.setText("--");
                    editText.postInvalidate();
                }

                break;
            case 2:
                final SwitchButton sb_bool_switch = helper.getView(R.id.sb_bool_switch);
                helper.setText(R.id.tv_bool_title, item.getProperty().getName());

                // A null value counts as false, and the check uses the value's string form, so
                // only text equal to "true" (any case) turns the switch on. A value of 1 leaves it
                // off.
                if (Boolean.parseBoolean(String.valueOf(item.getProperty().getValue() == null ? Boolean.FALSE : item.getProperty().getValue()))) {
                    sb_bool_switch.setChecked(true);
                } else {
                    sb_bool_switch.setChecked(false);
                }

                break;
            case 3:
                helper.setText(R.id.tv_enum_title, item.getProperty().getName());
                List<EnumSpecs> enumSpecsList = TslPropertyConverter.parseSpecList(EnumSpecs.class, item.getProperty().getSpecs());
                String enumValueDesc = "";
                for (EnumSpecs enumSpecs : enumSpecsList) {
                    // A null value falls back to the first spec's value. The value is parsed as a
                    // double and truncated, so "2.0" matches spec 2. The first matching spec
                    // supplies the name, and no match leaves the text empty.
                    int value = (int) Double.parseDouble(String.valueOf(item.getProperty().getValue() == null ? enumSpecsList.get(0).getValue() : item.getProperty().getValue()));
                    if (enumSpecs.getValue().intValue() == value) {
                        enumValueDesc = enumSpecs.name;
                        break;
                    }
                }
                helper.setText(R.id.tv_enum_commonly, enumValueDesc);
                break;
            case 4:
                helper.setText(R.id.tv_r_title, item.getProperty().getName());
                // Numeric read-only rows show the raw value, not formatValue output, with the unit
                // appended and no separator. A value of 25 with unit "kg" shows "25kg", and a null
                // value shows "--kg".
                if (item.getProperty().getDataType().equalsIgnoreCase("INT") || item.getProperty().getDataType().equalsIgnoreCase("FLOAT") || item.getProperty().getDataType().equalsIgnoreCase("DOUBLE")) {
                    List<NumSpecs> numSpecs = TslPropertyConverter.parseSpecList(NumSpecs.class, item.getProperty().getSpecs());
                    String unit = numSpecs.get(0).getUnit();
                    helper.setText(R.id.tv_r_commonly, (item.getProperty().getValue() != null ? item.getProperty().getValue() : "--") + (unit != null ? unit : ""));
                }else if (item.getProperty().getDataType().equalsIgnoreCase("ENUM")) {
                    List<EnumSpecs> enumSpecs = TslPropertyConverter.parseSpecList(EnumSpecs.class, item.getProperty().getSpecs());
                    String enumValue = "";
                    for (EnumSpecs temp : enumSpecs) {
                        int value = (int) Double.parseDouble(String.valueOf(item.getProperty().getValue() == null ? enumSpecs.get(0).getValue() : item.getProperty().getValue()));
                        if (temp.getValue().intValue() == value) {
                            enumValue = temp.name;
                            break;
                        }
                    }
                    helper.setText(R.id.tv_r_commonly, enumValue);
                }else{
                    List<BooleanSpecs> booleanSpecs = TslPropertyConverter.parseSpecList(BooleanSpecs.class, item.getProperty().getSpecs());
                    String booleanValue = "";
                    for (BooleanSpecs temp : booleanSpecs) {
                        boolean bo = Boolean.parseBoolean(String.valueOf(item.getProperty().getValue() == null ? Boolean.FALSE : item.getProperty().getValue()));

                        if (Boolean.parseBoolean(temp.getValue()) == bo) {
                            booleanValue = temp.name;
                            break;
                        }
                    }
                    helper.setText(R.id.tv_r_commonly, booleanValue);
                }
                break;
        }
    }

    /**
     * INT values are returned as their string form. Other types take the first number with up to
     * four decimals and round it to three. "3.14159" matches "3.1415" and gives "3.142", "5" gives
     * "5.0", and text with no digits gives "--".
     */
    public String formatValue(QuickOperationSettingsBean.CommonFunctionsBean property) {
        if (property.getDataType().equalsIgnoreCase("INT")) {
            return String.valueOf(property.getValue());
        }

        Pattern pt = Pattern.compile("-?(\\d+\\.\\d{1,4}|\\d+)");
        Matcher matcher = pt.matcher(String.valueOf(property.getValue()));
        if (matcher.find()) {
            return String.valueOf(roundToThree(Double.parseDouble(matcher.group())));
        }
        return "--";
    }

    /**
     * Clears focus on every number field bound so far, including fields no longer on screen.
     */
    public void clearAllFocus() {
        for (EditText editText : editTexts) {
            editText.clearFocus();
        }
    }

    /**
     * Receives the clamped text, or an empty string for unhandled types, together with the
     * property being edited.
     */
    public interface OnValueChangeListener {
        void onValueChanged(String value, QuickOperationSettingsBean.CommonFunctionsBean property);
    }

    /**
     * Holds a single listener, and each call replaces the previous one.
     */
    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

}
