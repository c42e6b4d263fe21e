/*
 * Shows a bottom dialog for choosing when something repeats: every day, one weekday, one day of
 * the month, or a date range. selectedType and selectedValue hold the current choice. The weekly,
 * monthly and range choices are made in their own picker dialogs, and each one writes its result
 * back into these two fields. The setters must be called before the dialog is first shown, because
 * onCreate reads them once to draw the starting state. Tapping the confirm button closes the
 * dialog and passes the final type and value to the listener.
 */
package app.automate;

import timeutils.EffectTimeUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrenex.business.automate.R;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

public class DateSelectDialog extends Dialog {

    private Context context;
    private DateSelectListener listener;
    /**
     * Type codes: 0 every day, 1 a weekday, 2 a day of the month, 3 a date range; each code sets
     * the shape that selectedValue must have.
     */
    private int selectedType = 0; // 0:每天 1:周 2:月 3:特定日期

    private ImageView backButton;
    private TextView sureButton;
    private ImageView dateIcon;
    private TextView weekText, monthText, specialText;
    /**
     * Holds the every-day label string for type 0, a week number string for type 1, the
     * month-picker result for type 2, and an "MM-dd/MM-dd" range for type 3.
     */
    private String selectedValue; // 当前选择的值

    /**
     * Must be called before show(), since initViews reads the type only during onCreate.
     */
    public void setSelectedType(int type) {
        this.selectedType = type;
    }

    public void setSelectedValue(String value) {
        this.selectedValue = value;
    }

    public interface DateSelectListener {
        void onDateSelected(int type, String dateString);
    }

    /**
     * Stores the context used for string lookups and for creating the picker dialogs, and applies
     * the bottom-dialog theme.
     */
    public DateSelectDialog(@NonNull Context context) {
        this(context, R.style.quec_scene_BottomDialog);
        this.context = context;
    }

    public DateSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public DateSelectDialog setListener(DateSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, because Android rejects window features
        // once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.quec_auto_select_date_dialog);
        setFullWidth();
        initViews();
        initData();
        bindListeners();
    }

    /**
     * 设置对话框全宽，使用WindowManager获取屏幕宽度并应用到窗口属性。
     */
    private void setFullWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // 获取屏幕默认显示尺寸作为对话框宽度
        params.width = windowManager.getDefaultDisplay().getWidth();

        // 应用新的窗口参数
        getWindow().setAttributes(params);
    }

    private void initViews() {
        // The divider line is hidden in dark mode and shown otherwise.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())) {
            findViewById(R.id.viewLine).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
        }
        backButton = findViewById(R.id.ivBack);
        sureButton = findViewById(R.id.tv_sure);

        // 初始化各项日期显示
        dateIcon = findViewById(R.id.ivDateEveryDay);
        weekText = findViewById(R.id.tvDateWeek);
        monthText = findViewById(R.id.tvDateMonth);
        specialText = findViewById(R.id.tvDateSpecial);

        // 根据当前选择类型显示状态
        switch (selectedType) {
            case 0: // 每天
                dateIcon.setImageResource(R.mipmap.quec_auto_selected_time);
                break;
            case 1: // 每周
                // Requires selectedValue to be an integer string when the type is 1; a null or
                // non-numeric value makes parseInt throw here.
                int weekDay = Integer.parseInt(selectedValue);
                weekText.setText(EffectTimeUtils.getWeekName(weekDay));
                dateIcon.setImageResource(R.mipmap.quec_auto_select_time);
                break;
            case 2: // 每月
                String monthDisplay = selectedValue + context.getString(R.string.quec_automate_num);
                monthText.setText(monthDisplay);
                dateIcon.setImageResource(R.mipmap.quec_auto_select_time);
                break;
            case 3: // 特定日期
                specialText.setText(selectedValue);
                dateIcon.setImageResource(R.mipmap.quec_auto_select_time);
                break;
        }
    }

    private void initData() {
    }

    private void bindListeners() {
        backButton.setOnClickListener(v -> cancel());

        // The dialog closes before the listener runs, so the callback gets the type and value as
        // they stood when confirm was tapped.
        sureButton.setOnClickListener(v -> {
            cancel();
            if (listener != null) {
                listener.onDateSelected(selectedType, selectedValue);
            }
        });

        // 每天选项
        findViewById(R.id.layDateEveryDay).setOnClickListener(v -> {
            // Picking every day marks its icon, stores the localized every-day label as the value,
            // and blanks the other three labels so only one option shows a choice.
            dateIcon.setImageResource(R.mipmap.quec_auto_selected_time);
            selectedType = 0;
            selectedValue = context.getString(R.string.quec_automate_every_day);
            monthText.setText("");
            weekText.setText("");
            specialText.setText("");
        });

        // 每周选项
        findViewById(R.id.layDateEveryWeek).setOnClickListener(v -> {
            WeekPickerDialog weekDialog = new WeekPickerDialog(context);

            // 初始化当前已选择的周
            if (!TextUtils.isEmpty(selectedValue) && selectedType == 1) {
                weekDialog.setSelectedWeek(selectedValue);
            }

            // This callback runs only when the user confirms in the week picker, so backing out of
            // it keeps the previous type and value.
            weekDialog.setOnWeekSelectedListener(week -> {
                int w = Integer.parseInt(week);
                weekText.setText(EffectTimeUtils.getWeekName(w));
                dateIcon.setImageResource(R.mipmap.quec_auto_select_time);
                monthText.setText("");
                specialText.setText("");

                selectedType = 1;
                selectedValue = week;
            });

            weekDialog.show();
        });

        // 每月选项
        findViewById(R.id.layDateEveryMonth).setOnClickListener(v -> {
            MonthPickerDialog monthDialog = new MonthPickerDialog(context);

            // 初始化当前已选择的月
            if (!TextUtils.isEmpty(selectedValue) && selectedType == 2) {
                monthDialog.setSelectedMonth(selectedValue);
            }

            monthDialog.setOnMonthSelectedListener(month -> {
                String monthDisplay = month + context.getString(R.string.quec_automate_num);
                monthText.setText(monthDisplay);
                dateIcon.setImageResource(R.mipmap.quec_auto_select_time);
                weekText.setText("");
                specialText.setText("");

                selectedType = 2;
                selectedValue = month;
            });

            monthDialog.show();
        });

        // 特定日期选项
        findViewById(R.id.layDateSpecial).setOnClickListener(v -> {
            PeriodSelectDialog periodDialog = new PeriodSelectDialog(context);

            // 初始化当前已选择的日期范围
            if (!TextUtils.isEmpty(selectedValue) && selectedType == 3) {
                periodDialog.setInitialRange(selectedValue);
            }

            // The range arrives already formatted as "MM-dd/MM-dd" and is shown and stored as it
            // is.
            periodDialog.setListener(range -> {
                specialText.setText(range);
                dateIcon.setImageResource(R.mipmap.quec_auto_select_time);
                weekText.setText("");
                monthText.setText("");

                selectedType = 3;
                selectedValue = range;
            });

            periodDialog.show();
        });
    }
}
