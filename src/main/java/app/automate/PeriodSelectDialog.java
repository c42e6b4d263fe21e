/*
 * Shows a bottom dialog with four wheels for picking a start month and day and an end month and
 * day. The range is returned as "MM-dd/MM-dd". setupWheels fills the four string fields, either
 * from the preset range or from today's date. Each month wheel rebuilds its day wheel for the
 * chosen month's length and keeps the chosen day when it still fits. The day wheels update only
 * the day strings. On confirm, a range that ends before it starts is rejected with a toast.
 * Otherwise the dialog closes and the zero-padded range goes to the listener.
 */
package app.automate;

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

import com.contrarywind.view.WheelView;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.automate.R;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.contrarywind.listener.OnItemSelectedListener;

public class PeriodSelectDialog extends Dialog {

    /**
     * Label arrays for months of each length; the label at index i is day i+1, so a wheel index
     * maps to a day by adding one.
     */
    private static final String[] days31 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
            "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
    private static final String[] days30 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
            "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};
    private static final String[] days29 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
            "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29"};
    private static final String[] days28 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
            "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28"};

    /**
     * Built once, when the class loads, from the application instance, so the app instance must
     * exist by then and the month names keep the language that was active at that moment.
     */
    private static final String[] monthNames = new String[]{
            QuecBaseApp.getInstance().getString(R.string.quec_january),
            QuecBaseApp.getInstance().getString(R.string.quec_february),
            QuecBaseApp.getInstance().getString(R.string.quec_march),
            QuecBaseApp.getInstance().getString(R.string.quec_april),
            QuecBaseApp.getInstance().getString(R.string.quec_may),
            QuecBaseApp.getInstance().getString(R.string.quec_june),
            QuecBaseApp.getInstance().getString(R.string.quec_july),
            QuecBaseApp.getInstance().getString(R.string.quec_august),
            QuecBaseApp.getInstance().getString(R.string.quec_september),
            QuecBaseApp.getInstance().getString(R.string.quec_october),
            QuecBaseApp.getInstance().getString(R.string.quec_november),
            QuecBaseApp.getInstance().getString(R.string.quec_december)
    };

    private Context context;
    private PeriodSelectListener listener;
    private String initialRange; // 用于初始化显示

    private ImageView backButton;
    private TextView sureButton;

    /**
     * These fields hold numbers as strings, sometimes zero-padded ("04") and sometimes not ("4");
     * every reader converts them with Integer.valueOf, so both forms compare and format the same
     * way.
     */
    private String startMonth, startDay, endMonth, endDay;
    /**
     * Used by the wheel listeners to decide whether February has 28 or 29 days.
     */
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Must be set before show(), in "MM-dd/MM-dd" form; setupWheels parses it during onCreate.
     */
    public void setInitialRange(String range) {
        this.initialRange = range;
    }

    public interface PeriodSelectListener {
        void onPeriodSelected(String range);
    }

    public PeriodSelectDialog(@NonNull Context context) {
        this(context, R.style.quec_scene_BottomDialog);
        this.context = context;
    }

    public PeriodSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PeriodSelectDialog setListener(PeriodSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.quec_auto_select_period_dialog);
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

        backButton = findViewById(R.id.ivBack);
        sureButton = findViewById(R.id.tv_sure);
        // setupWheels must run before bindListeners can be used, because it is the step that first
        // fills the month and day strings that confirm reads.
        setupWheels();
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())) {
            findViewById(R.id.viewLine).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
    }

    private void bindListeners() {
        backButton.setOnClickListener(v -> cancel());

        sureButton.setOnClickListener(v -> {
            // 校验结束日期是否不早于开始日期
            // 逻辑：如果开始月份小于结束月份，则校验通过，月份一致且开始日期不大于结束日期，则校验通过
            if (Integer.valueOf(endMonth) < Integer.valueOf(startMonth) || Integer.parseInt(endMonth) == Integer.parseInt(startMonth) && Integer.valueOf(endDay) < Integer.valueOf(startDay)) {
                 ToastUtils2.showShort(R.string.quec_start_end_date_tip);
                 return;
            }
            cancel();
            if (listener != null) {
                // 格式化结果为 "MM-dd/MM-dd"
                String result = String.format("%02d-%02d/%02d-%02d",
                        Integer.valueOf(startMonth), Integer.valueOf(startDay), Integer.valueOf(endMonth), Integer.valueOf(endDay));
                listener.onPeriodSelected(result);
            }
        });
    }

    /**
     * Works out the starting indexes and day lists, sets up both month wheels, and then builds
     * each day wheel for its month's length.
     */
    private void setupWheels() {
        // 准备数据
        List<String> months = new ArrayList<>();
        months.addAll(Arrays.asList(monthNames));
        List<String> endMonths = new ArrayList<>();
        endMonths.addAll(Arrays.asList(monthNames));

        List<String> days1 = new ArrayList<>();
        List<String> days2 = new ArrayList<>();

        // 选择索引
        int monthIndex1;
        int monthIndex2;
        int dayIndex1;
        int dayIndex2;

        // 如果有初始范围值则解析，否则使用当前日期
        if (!TextUtils.isEmpty(initialRange)) {
            // 假设格式为 "MM-dd/MM-dd"
            String[] parts = initialRange.split("/");
            String firstDate = parts[0]; // 例如 "03-15"
            String secondDate = parts[1]; // 例如 "06-18"

            // 解析第一个月和日
            String[] firstParts = firstDate.split("-");
            startMonth = firstParts[0];
            startDay = firstParts[1];

            // 解析第二个月和日
            String[] secondParts = secondDate.split("-");
            endMonth = secondParts[0];
            endDay = secondParts[1];

            // 解析月份和日期索引
            monthIndex1 = Integer.valueOf(startMonth) - 1;
            dayIndex1 = Integer.valueOf(startDay) - 1;
            monthIndex2 = Integer.valueOf(endMonth) - 1;
            dayIndex2 = Integer.valueOf(endDay) - 1;

            // 构建对应月份的日期数据
            fillDaysForMonth(Integer.valueOf(startMonth), currentYear, days1);
            fillDaysForMonth(Integer.valueOf(endMonth), currentYear, days2);
        } else {
            // 获取当前日期
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH already counts from zero, so it can be used directly as the month
            // wheel index; both ends start on today.
            monthIndex1 = calendar.get(Calendar.MONTH);
            monthIndex2 = monthIndex1;
            dayIndex1 = calendar.get(Calendar.DAY_OF_MONTH) - 1; // 索引从0开始
            dayIndex2 = dayIndex1;

            // 构建当前月份的日期数据
            fillDaysForMonth(monthIndex1 + 1, year, days1); // 月份从0开始，需要+1
            fillDaysForMonth(monthIndex1 + 1, year, days2);

            // 初始化开始和结束日期
            startMonth = String.valueOf(monthIndex1 + 1);
            endMonth = String.valueOf(monthIndex2 + 1);
            startDay = String.valueOf(dayIndex1 + 1);
            endDay = String.valueOf(dayIndex2 + 1);
        }

        // 设置开始月份选择器
        final WheelView wheelViewStartMonth = findViewById(R.id.wheelViewMonthStart);
        wheelViewStartMonth.setTextSize(16.0f);
        wheelViewStartMonth.setLineSpacingMultiplier(2.4f);
        wheelViewStartMonth.setItemsVisibleCount(5);
        wheelViewStartMonth.setCyclic(false);
        wheelViewStartMonth.setCurrentItem(monthIndex1);

        ArrayWheelAdapter startMonthAdapter = new ArrayWheelAdapter<>(months);
        wheelViewStartMonth.setAdapter(startMonthAdapter);
        wheelViewStartMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Selecting a month stores it padded, refills days1 for that month's length, and
                // keeps the chosen start day when it still exists.
                int monthValue = index + 1;
                startMonth = String.format("%02d", monthValue);
                days1.clear();
                fillDaysForMonth(monthValue, currentYear, days1);
                int currentDayIndex = Integer.valueOf(startDay);
                // 新月份天数不足时重置为1日
                if (currentDayIndex > days1.size()) {
                    startDay = "1";
                    currentDayIndex = 0;
                } else {
                    currentDayIndex--;
                }
                // The day wheel is set up again with a new adapter over the refilled list, so it
                // shows the new month's length.
                setupStartDayWheel(currentDayIndex, days1);
            }
        });

        // 设置开始日期选择器
        setupStartDayWheel(dayIndex1, days1);

        // 设置结束月份选择器
        final WheelView wheelViewEndMonth = findViewById(R.id.wheelViewMonthEnd);
        wheelViewEndMonth.setTextSize(16.0f);
        wheelViewEndMonth.setLineSpacingMultiplier(2.4f);
        wheelViewEndMonth.setItemsVisibleCount(5);
        wheelViewEndMonth.setCyclic(false);
        wheelViewEndMonth.setCurrentItem(monthIndex2);

        ArrayWheelAdapter endMonthAdapter = new ArrayWheelAdapter<>(endMonths);
        wheelViewEndMonth.setAdapter(endMonthAdapter);
        wheelViewEndMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Mirrors the start month listener for the end side, using days2 and endDay.
                int monthValue = index + 1;
                endMonth = String.format("%02d", monthValue);
                days2.clear();
                fillDaysForMonth(monthValue, currentYear, days2);
                int currentDayIndex = Integer.valueOf(endDay);
                // 新月份天数不足时重置为1日
                if (currentDayIndex > days2.size()) {
                    endDay = "1";
                    currentDayIndex = 0;
                } else {
                    currentDayIndex--;
                }
                setupEndDayWheel(currentDayIndex, days2);
            }
        });

        // 设置结束日期选择器
        setupEndDayWheel(dayIndex2, days2);
    }

    // 为特定月份填充日期数据
    private void fillDaysForMonth(int month, int year, List<String> daysList) {
        if (month == 1 || month == 3 || month == 5 || month == 7 ||
                month == 8 || month == 10 || month == 12) {
            // 大月 31天
            daysList.addAll(Arrays.asList(days31));
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            // 小月 30天
            daysList.addAll(Arrays.asList(days30));
        } else {
            // 2月 (考虑闰年)
            boolean isLeapYear = ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
            if (isLeapYear) {
                daysList.addAll(Arrays.asList(days29));
            } else {
                daysList.addAll(Arrays.asList(days28));
            }
        }
    }

    /**
     * Called again on each start month change; the same view gets a new adapter and a new listener
     * that replace the earlier ones.
     */
    private void setupStartDayWheel(int dayIndex, List<String> days) {
        final WheelView wheelViewStartDay = findViewById(R.id.wheelViewDayStart);
        wheelViewStartDay.setTextSize(16.0f);
        wheelViewStartDay.setLineSpacingMultiplier(2.4f);
        wheelViewStartDay.setItemsVisibleCount(5);
        wheelViewStartDay.setCurrentItem(dayIndex);
        wheelViewStartDay.setCyclic(false);

        ArrayWheelAdapter startDayAdapter = new ArrayWheelAdapter<>(days);
        wheelViewStartDay.setAdapter(startDayAdapter);
        wheelViewStartDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Stores the day zero-padded from the wheel index; for example, index 8 becomes
                // "09".
                startDay = String.format("%02d", index + 1);
            }
        });
    }

    /**
     * Works like setupStartDayWheel, but for the end wheel and endDay.
     */
    private void setupEndDayWheel(int dayIndex, List<String> days) {
        final WheelView wheelViewEndDay = findViewById(R.id.wheelViewDayEnd);
        wheelViewEndDay.setTextSize(16.0f);
        wheelViewEndDay.setLineSpacingMultiplier(2.4f);
        wheelViewEndDay.setItemsVisibleCount(5);
        wheelViewEndDay.setCurrentItem(dayIndex);
        wheelViewEndDay.setCyclic(false);

        ArrayWheelAdapter endDayAdapter = new ArrayWheelAdapter<>(days);
        wheelViewEndDay.setAdapter(endDayAdapter);
        wheelViewEndDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endDay = String.format("%02d", index + 1);
            }
        });
    }
}
