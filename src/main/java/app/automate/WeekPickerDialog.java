/*
 * Bottom dialog with a single wheel of the seven weekdays, Monday first, that reports the picked
 * day as a number string from "1" to "7". onCreate builds the whole view in one pass, so
 * setSelectedWeek must be called before the first show() to preselect a day. The wheel's selection
 * callback keeps selectedWeek current, and the confirm button cancels the dialog and passes that
 * value to the OnWeekSelectedListener.
 */
package app.automate;

import timeutils.EffectTimeUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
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

import java.util.ArrayList;
import java.util.List;

public class WeekPickerDialog extends Dialog {
    private OnWeekSelectedListener weekListener;

    /**
     * Returns this so it can be chained.
     */
    public WeekPickerDialog setOnWeekSelectedListener(OnWeekSelectedListener listener){
        this.weekListener = listener;
        return this;
    }

    public interface OnWeekSelectedListener{
        void onWeekSelected(String  week );
    }

    private Context context;
    private ImageView backButton;
    private TextView sureButton;
    /**
     * Day number as a string, "1" for Monday through "7" for Sunday, which is the wheel position
     * plus one.
     */
    private String  selectedWeek;


    /**
     * Both constructors store context, which initWheelView uses to load the weekday strings.
     */
    public WeekPickerDialog(@NonNull Context context) {
        this(context,  R.style.quec_scene_BottomDialog);
        this.context = context;
    }



    public WeekPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    /**
     * Stretches the dialog to the full width of the default display.
     */
    private void setWindowWidth() {
        //设置dialog宽度
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
    }


    /**
     * Builds the seven weekday labels from resources, picks the start index and sets up a
     * non-cyclic wheel showing five rows.
     */
    private void initWheelView() {

        List<String> itemList = new ArrayList<>();
        itemList.add(context.getString(R.string.quec_monday));
        itemList.add(context.getString(R.string.quec_tuesday));
        itemList.add(context.getString(R.string.quec_wednesday));
        itemList.add(context.getString(R.string.quec_thursday));
        itemList.add(context.getString(R.string.quec_friday));
        itemList.add(context.getString(R.string.quec_saturday));
        itemList.add(context.getString(R.string.quec_sunday));

        int index = 0;   // Default: 周一
        // An empty value becomes "1", so confirming without scrolling reports Monday. Otherwise
        // the stored number is turned into a day name and looked up in the list, which gives -1 if
        // that name is not among the labels.
        if (TextUtils.isEmpty(selectedWeek)) {
            selectedWeek = "1";
        } else {
            index = itemList.indexOf(EffectTimeUtils.getWeekName(Integer.parseInt(selectedWeek)));
        }
        WheelView wheelView = this.findViewById(R.id.wheelViewWeek);
        wheelView.setTextSize(16);
        wheelView.setLineSpacingMultiplier(2.4f);
        wheelView.setItemsVisibleCount(5);
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(index);
        wheelView.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(itemList));
        // Wheel index 0 is Monday, so index 4 stores "5".
        wheelView.setOnItemSelectedListener(index1 -> {
            // 选中回调
            selectedWeek = String.valueOf(index1+1);
        });

    }

    private void setupExtras() {

    }

    private void initViews() {
        backButton = this.findViewById(R.id.ivBack);
        sureButton = this.findViewById(R.id.tv_sure);
        initWheelView();

        // The divider line is shown only in light mode.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())){
            findViewById(R.id.viewLine).setVisibility(View.GONE);
        }else {
            findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
        }


    }

    private void bindListeners() {
        backButton.setOnClickListener(v -> cancel());
        // The dialog is cancelled before the listener runs; with no listener set, the choice is
        // dropped.
        sureButton.setOnClickListener(v -> {
            cancel();
            if (weekListener != null) {
                weekListener.onWeekSelected(selectedWeek);
            }
        });

    }

    /**
     * Expects a number string from "1" to "7"; a value that is not a number makes Integer.parseInt
     * throw in initWheelView.
     */
    public void setSelectedWeek(String selectedWeek) {
        this.selectedWeek = selectedWeek;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must come before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.quec_auto_select_week_dialog);

        setWindowWidth();
        initViews();
        setupExtras();
        bindListeners();

    }
}
