/*
 * Shows a full-width dialog pinned to the bottom of the screen, with hour and minute wheels, and
 * reports the picked time as "HH:mm" text. Callers set the starting time, title and listener
 * through the setters before the dialog is first shown, because onCreate reads them once to fill
 * the title and position the wheels. Wheel selections overwrite the hour and minute strings, and
 * the confirm button formats those two into the value passed to the listener.
 */
package app.automate;

import timeutil.TimeProvider;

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
import com.galrenex.business.automate.R;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import com.contrarywind.listener.OnItemSelectedListener;

public class TimeSelectDialog extends Dialog {

    private TextView confirmButton;
    private ImageView backButton;
    private Context context;
    private OnTimeSelectListener listener;
    /**
     * Hour and minute hold the current wheel values as decimal text: they start from the parsed
     * time and are replaced with zero-padded text on each wheel change.
     */
    private String hour;
    private String minute;
    /**
     * Starting time as text with a colon between hour and minute; after confirm it also holds the
     * last reported value.
     */
    private String time;
    private String title;
    /**
     * Both constructors store the context that the wheel unit labels are read from.
     */
    public TimeSelectDialog(@NonNull Context c) {
        this(c, R.style.quec_scene_BottomDialog);
        this.context = c;
    }

    public TimeSelectDialog(@NonNull Context c, int themeId) {
        super(c, themeId);
        this.context = c;
    }

    public static interface OnTimeSelectListener {
        public void onTimeSelected(String value);
    }

    public TimeSelectDialog setTime(String type) {
        this.time = type;
        return this;
    }

    public TimeSelectDialog setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only takes effect if called before onCreate, since initViews copies it into the title view
     * once.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.quec_auto_select_time_dialog);
        setDialogWidth();
        // initViews assigns the buttons that bindClickListeners uses, so calling them in the other
        // order would leave the button fields null.
        initViews();
        setupExtras();
        bindClickListeners();
    }

    private void setDialogWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width comes from the default display, so the dialog spans the whole screen.
        params.width = wm.getDefaultDisplay().getWidth();
        getWindow().setAttributes(params);
    }

    private void initViews() {
        backButton = findViewById(R.id.ivBack);
        confirmButton = findViewById(R.id.tv_sure);
        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(title);
        initWheelViews();
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())) {
            findViewById(R.id.viewLine).setVisibility(View.GONE);
        }else {
            findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(v -> {cancel();});
        confirmButton.setOnClickListener(v ->  {
            // The dialog is dismissed first, then the result is reported. Hour and minute are
            // parsed back to numbers, so unpadded starting values and padded wheel values both
            // give two-digit output, e.g. hour "7" and minute "5" become "07:05".
            cancel();
            if (listener != null) {
                listener.onTimeSelected(time = String.format("%02d:%02d", Integer.valueOf(hour), Integer.valueOf(minute)));
            }
        });
    }

    private void setupExtras() {
    }

    /**
     * Initializes hour and minute wheels with the specified time.
     */
    private void initWheelViews() {
        // An empty or null time falls back to the provider's default, so the split below always
        // has text to work on.
        if (TextUtils.isEmpty(time)){
            time = TimeProvider.getDefaultTime();
        }
        String[] timeSplit = time.split(":");
        // Time must contain a colon between two numeric parts, or split indexing or
        // Integer.valueOf throws. The parsed numbers double as wheel indices because item i shows
        // value i, e.g. "08:30" selects hour item 8 and minute item 30.
        int hourPosition = Integer.valueOf(hour = timeSplit[0]);
        // Strips leading zeros from hour, e.g. "08" becomes "8"; minute keeps its original text.
        hour = hourPosition + "";
        int minutePosition = Integer.valueOf(minute = timeSplit[1]);

        // Initialize hour wheel (0-23)
        WheelView hourWheel = findViewById(R.id.wheelViewHour);
        hourWheel.setTextSize(18);
        hourWheel.setLineSpacingMultiplier(2.8f);
        hourWheel.setItemsVisibleCount(5);
        hourWheel.setCyclic(false); // Disable cyclic scrolling for hours
        hourWheel.setCurrentItem(hourPosition);

        List<String> hourData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Each label is the number followed by the localized hour unit, read through the
            // stored context.
            hourData.add(i + context.getString(R.string.quec_hour));
        }
        hourWheel.setAdapter(new ArrayWheelAdapter<>(hourData));
        hourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Position equals the hour because the list starts at 0.
                hour = String.format("%02d", position);
            }
        });

        // Initialize minute wheel (0-59)
        WheelView minuteWheel = findViewById(R.id.wheelViewMinute);
        minuteWheel.setTextSize(18);
        minuteWheel.setLineSpacingMultiplier(2.8f);
        minuteWheel.setItemsVisibleCount(5);
        minuteWheel.setCurrentItem(minutePosition);
        minuteWheel.setCyclic(false); // Disable cyclic scrolling for minutes

        List<String> minuteData = new ArrayList<>();
        // Builds 60 entries, index 0 to 59, so each index matches its minute value.
        for (int i = 0; i <= 59; i++) {
            minuteData.add(i + context.getString(R.string.quec_minute));
        }
        minuteWheel.setAdapter(new ArrayWheelAdapter<>(minuteData));
        minuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                minute = String.format("%02d", position);
            }
        });
    }
}
