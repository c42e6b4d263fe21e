/*
 * Bottom popup that lets the user pick days of the week and returns the choice as a
 * comma-separated string of day numbers. The constructor takes the starting string. setupDayViews
 * then adds seven round, tappable labels to the llDays container, marks each one checked or
 * unchecked from that string, and chains them evenly across the row. Each label stores its day
 * number and its checked flag as view tags. onClick flips the flag and the colours, and
 * getSelectedDays rebuilds the string from the tags. The confirm button saves the result and
 * passes the popup to the callback.
 */
package com.galrenex.business.automate.editauto.timer;

import popup.PopupCallback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.databinding.QuecAutoDayOfWeekDialogBinding;
import com.galrenex.business.automate.editauto.widget.AutoBottomPopup;
import com.galrenex.business.automate.utils.RecyclerViewUtils;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

/**
 * 选择星期
 */
public class AutoDayOfWeekPop extends AutoBottomPopup<String> implements View.OnClickListener{
    /**
     * View binding for the popup layout; every other method uses it.
     */
    private QuecAutoDayOfWeekDialogBinding binding;
    private final PopupCallback listener;
    /**
     * Comma-separated day numbers such as "1,3,5". setupDayViews turns null or empty into "", and
     * confirm overwrites it with the current selection.
     */
    private String selectedDays;
    /**
     * setTag(int, Object) needs a resource id as its key, so existing ids serve as keys. This one
     * holds a Boolean checked flag, dayTagKey holds the day string, and daysLayoutId tags the
     * confirm button with the result.
     */
    private static final int checkedTagKey = R.id.actionRecyclerView;
    private static final int dayTagKey = R.id.ivEffectTimeTypeDay;
    public static final int daysLayoutId = R.id.llDays;

    public AutoDayOfWeekPop(Context context, String dayWeek, PopupCallback<AutoDayOfWeekPop> listener) {
        super(context, R.layout.quec_auto_day_of_week_dialog, listener);
        setBackPressEnable(true);
        this.listener = listener;
        this.selectedDays = dayWeek;
        // binding is assigned only in onViewCreated, so this relies on that having run during the
        // super constructor. The field has no initializer, so adding one would reset it after that
        // call.
        setupDayViews();
    }

    /**
     * 动态生成7天的按钮
     */
    @SuppressLint("NewApi")
    private void setupDayViews() {
        if(QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())){
            binding.llDays.setBackgroundResource(R.drawable.quec_automate_shape_list_bg_dark);
        }else {
            binding.llDays.setBackgroundResource(R.drawable.quec_automate_shape_list_bg);
        }
        // Normalising to "" lets the contains checks below run without a null check; each day then
        // starts unchecked.
        if (TextUtils.isEmpty(selectedDays)) {
            selectedDays = "";
        }
        // Each label is a square of 40dp, converted to pixels by the helper.
        int size = RecyclerViewUtils.dpToPx(getContext(), 40.0F);
        String days = "1,2,3,4,5,6,7";
        String[] dayNumber = days.split(",");
        final int[] ids = new int[dayNumber.length];
        int curIndex = 0;
        for (String day : dayNumber) {
            String weekTitle = timeutils.EffectTimeUtils.getWeekName(Integer.parseInt(day));
            TextView textView = new TextView(getContext());
            // ConstraintSet.clone below needs every child of the ConstraintLayout to have an id,
            // and the chain needs the ids in order, so each generated id is stored in ids at the
            // label's position.
            int textId = View.generateViewId();
            ids[curIndex] = textId;
            curIndex++;
            textView.setId(textId);
            textView.setText(weekTitle);
            textView.setGravity(Gravity.CENTER);
            // This is a substring match on the stored string: with "1,3", days 1 and 3 start
            // checked, with white text on the filled circle.
            if (selectedDays.contains(day)) {
                //选中状态
                textView.setTag(checkedTagKey, true);
                textView.setBackgroundResource(R.drawable.quec_automate_shape_circle);
                textView.setTextColor(getContext().getColor(android.R.color.white));
            } else {
                //未选中状态
                textView.setTag(checkedTagKey, false);
                if(QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())){
                    textView.setBackgroundResource(R.drawable.quec_automate_shape_circle_dark);
                    textView.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.W1));
                }else {
                    textView.setBackgroundResource(R.drawable.quec_automate_shape_circle_white);
                    textView.setTextColor(getContext().getColor(R.color.quec_automate_tip));
                }
            }
            // Only vertical constraints are set here; the chain built after the loop handles
            // horizontal placement.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(size, size);
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            textView.setLayoutParams(params);
            textView.setTag(dayTagKey,day);
            textView.setOnClickListener(this);
            binding.llDays.addView(textView);
        }
        // The set is cloned after the loop so that it captures all seven labels.
        // CHAIN_SPREAD_INSIDE pins the first and last label to the parent's edges and spaces the
        // other five evenly between them.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.llDays);
        set.createHorizontalChain(
                ConstraintLayout.LayoutParams.PARENT_ID,
                ConstraintLayout.LayoutParams.LEFT,
                ConstraintLayout.LayoutParams.PARENT_ID,
                ConstraintLayout.LayoutParams.RIGHT,
                ids, null,
                ConstraintSet.CHAIN_SPREAD_INSIDE);
        set.applyTo(binding.llDays);

        AutoDayOfWeekPop pop = this;
        // Confirm reads the selection again from the tags, so it includes toggles made since the
        // popup opened; the popup is not dismissed here.
        binding.btnConfirm.setOnClickListener(v->{
            //绑定有效期天数
            v.setTag(daysLayoutId, pop.getSelectedDays());
            pop.selectedDays = pop.getSelectedDays();
            if (pop.listener != null) pop.listener.onConfirm(pop);
        });
    }

    /**
     获取选中的天
     */
    public String getSelectedDays(){
        // Appends ",day" for each checked child in child order, then drops the first comma. Days 2
        // and 5 checked gives ",2,5", then "2,5"; nothing checked leaves "". Every child of llDays
        // is expected to carry a Boolean under checkedTagKey.
        String dates = "";
        for (int i = 0; i < binding.llDays.getChildCount(); i++) {
            if((Boolean)binding.llDays.getChildAt(i).getTag(checkedTagKey)){
                dates = dates + "," + binding.llDays.getChildAt(i).getTag(dayTagKey);
            }
        }
        return dates.replaceFirst(",", "");
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Toggles one label: the checked flag in its tag picks the branch. The colours match the
        // ones setupDayViews uses for the same state, so the visuals and getSelectedDays stay in
        // step.
        if((Boolean)v.getTag(checkedTagKey)){
            //由选中状态变成未选中状态
            if(QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())){
                ((TextView) v).setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.W1));
                v.setBackgroundResource(R.drawable.quec_automate_shape_circle_dark);
            }else {
                ((TextView) v).setTextColor(getContext().getColor(R.color.quec_automate_tip));
                v.setBackgroundResource(R.drawable.quec_automate_shape_circle_white);
            }
            v.setTag(checkedTagKey,false);
        }else {
            //由未选中状态变成选中状态
            v.setBackgroundResource(R.drawable.quec_automate_shape_circle);
            ((TextView) v).setTextColor(getContext().getColor(android.R.color.white));
            v.setTag(checkedTagKey,true);
        }
    }



    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecAutoDayOfWeekDialogBinding.bind(contentView);
    }
}
