package app.automate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.galrenex.business.automate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with a wheel of the days of a month, "1" to "31", for an automation that runs on one day each month.
 */
public class MonthPickerDialog extends Dialog {
    private OnMonthSelectedListener monthListener;
    private String selectedMonth;

    public interface OnMonthSelectedListener {
        void onMonthSelected(String month);
    }

    public MonthPickerDialog(@NonNull Context context) {
        super(context, R.style.quec_scene_BottomDialog);
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        this.monthListener = listener;
    }

    public void setSelectedMonth(String selectedMonth) {
        this.selectedMonth = selectedMonth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.quec_auto_select_day_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            days.add(String.valueOf(i));
        }
        if (TextUtils.isEmpty(selectedMonth)) {
            selectedMonth = "1";
        }
        WheelView wheelView = findViewById(R.id.wheelViewDay);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter<>(days));
        wheelView.setCurrentItem(Math.max(0, days.indexOf(selectedMonth)));
        wheelView.setOnItemSelectedListener(index -> selectedMonth = days.get(index));
        findViewById(R.id.ivBack).setOnClickListener(v -> cancel());
        // Confirm closes the dialog and then reports the day; back only closes.
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            cancel();
            if (monthListener != null) {
                monthListener.onMonthSelected(selectedMonth);
            }
        });
    }
}
