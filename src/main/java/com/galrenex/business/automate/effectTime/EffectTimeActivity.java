/*
 * Lets the user edit an automation's effective-time precondition: a date rule (effectDateType 0 to
 * 3 with effectDate) and a time type (effectTimeType 0 to 3, where types 0 and 1 need a location
 * and type 3 needs a start and end time). initView reads the model and an optional task-time list
 * from the intent, fills in missing coordinates, the city name and the device time zone, then
 * builds the screen. Every row and dialog listener writes straight into the shared
 * preconditionModel. The confirm button validates that model and returns it as the result.
 * createIntent builds the matching launch intent.
 */
package com.galrenex.business.automate.effectTime;

import AppStateCallbacks.ClickListener;

import timeutils.EffectTimeUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;

import app.automate.DateSelectDialog;
import app.automate.LocationPickerDialog;
import app.automate.TimeSelectDialog;

import com.galrenex.basic.common.utils.TimeZoneUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.databinding.QuecAutomateEffectTimeBinding;
import com.galrenex.sdk.automate.api.model.QuecAutomationPreconditionModel;
import com.galrenex.sdk.automate.api.model.QuecAutomationTimeModel;
import com.galrenex.sdk.mvvm.WindowInsetsHelper;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.io.Serializable;
import java.util.List;

public class EffectTimeActivity extends QuecBaseVMActivity<QuecAutomateEffectTimeBinding, EffectTimeViewModel> {
    /**
     * The single mutable model behind the screen. Each listener edits it, the show* methods read
     * it, and the confirm handler returns this same instance.
     */
    QuecAutomationPreconditionModel preconditionModel;
    //选择位置的弹窗
    private LocationPickerDialog locationPicker;
    //任务列表
    private List<QuecAutomationTimeModel> taskTimes = new java.util.ArrayList<>();

    @Override
    public void initView() {
        // Without the extra, a blank model is used. That is also what happens when createIntent
        // was given a null model.
        if(null != getIntent() && getIntent().hasExtra("QUEC_KEY_INTENT_EXTRA_EFFECT_TIME")){
            preconditionModel = (QuecAutomationPreconditionModel) getIntent().getSerializableExtra("QUEC_KEY_INTENT_EXTRA_EFFECT_TIME");
        }else{
            preconditionModel = new QuecAutomationPreconditionModel();
        }
        if(null != getIntent() && getIntent().hasExtra("QUEC_KEY_INTENT_EXTRA_TASK_TIME")){
            // taskTimes stays empty when the extra is absent. createIntent omits it for a null or
            // empty list, and also whenever the precondition model is null.
            taskTimes = (List<QuecAutomationTimeModel>) getIntent().getSerializableExtra("QUEC_KEY_INTENT_EXTRA_TASK_TIME");
        }
        // 位置为空时加载家庭坐标
        if (TextUtils.isEmpty(preconditionModel.getLocation()) && EffectTimeLocationHelper.loadFamilyCoordinates() != null) {
            preconditionModel.setLocation(EffectTimeLocationHelper.loadFamilyCoordinates());
        }
        // 根据坐标解析城市名，然后初始化 UI
        EffectTimeLocationHelper.resolveCityFromCoordinates(this, preconditionModel.getLocation(), cityName -> {
            // Stores the resolved city name and rebuilds the views so the city label can show it.
            // Because setupViews also runs at the end of initView, views may be bound twice. Each
            // later setOnClickListener call replaces the earlier listener rather than adding
            // another.
            preconditionModel.setRegionName(cityName);
            setupViews();
        });
        // The incoming model's time zone is always overwritten with the device's current GMT
        // offset string and zone ID, each time the screen opens.
        String timeZoneStr = TimeZoneUtils.getGmtOffsetString();
        preconditionModel.setTimeZone(timeZoneStr);
        String timeZoneId = TimeZoneUtils.getTimeZoneId();
        preconditionModel.setTimeZoneId(timeZoneId);
        setupViews();
    }

    /**
     * Binds the title-bar and city-label listeners first, then renders the date and time-type
     * state and binds the row listeners. Repeated calls only re-render and replace listeners.
     */
    private void setupViews() {
        bindClickListeners();
        bindEffectSettings();
    }

    private void bindClickListeners() {
        // The left title button closes the screen without setting a result, so edits made here are
        // dropped.
        binding.leftText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        binding.rightText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Checks run in a fixed order, and each failure shows a toast and keeps the screen
                // open. First, types 0 and 1 need a location. Then type 3 needs both times and a
                // range that passes isTimeRangeValid. Last, date type 1 must pass isDateValid.
                if (((preconditionModel.getEffectTimeType() == 0 ||
                        preconditionModel.getEffectTimeType() == 1) &&
                        TextUtils.isEmpty(preconditionModel.getLocation()))) {
                    ToastUtils2.showShort(getString(R.string.quec_location_tip));
                    return;
                }
                if(preconditionModel.getEffectTimeType() == 3){
                    if(TextUtils.isEmpty(preconditionModel.getStartTime()) || TextUtils.isEmpty(preconditionModel.getEndTime())){
                        ToastUtils2.showShort(getString(R.string.quec_time_tip));
                        return ;
                    }
                    // Compares the chosen range with taskTimes, which is an empty list when the
                    // launch intent carried no task times.
                    if(!EffectTimeUtils.isTimeRangeValid(taskTimes, preconditionModel)) {
                        ToastUtils2.showShort(getString(R.string.quec_automate_delay_tip));
                        return;
                    }
                }
                // Only date type 1 gets this check, using the same taskTimes list and the same
                // toast text as the range check.
                if(preconditionModel.getEffectDateType() == 1 && !EffectTimeUtils.isDateValid(taskTimes, preconditionModel)){
                    ToastUtils2.showShort(getString(R.string.quec_automate_delay_tip));
                    return;
                }
                // 仅在时间类型为时间范围时保存起始/结束时间，其他类型清空
                if (preconditionModel.getEffectTimeType() != 3) {
                    preconditionModel.setStartTime(null);
                    preconditionModel.setEndTime(null);
                }
                // The result uses the same extra key as the input, so the caller reads the edited
                // model back under the key it passed in.
                Intent intent = new Intent();
                intent.putExtra("QUEC_KEY_INTENT_EXTRA_EFFECT_TIME", preconditionModel);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Tapping the city text on either location row opens the same picker dialog.
        binding.tip1EffectTimeTypeDay.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                showLocationPicker();
            }
        });
        binding.tip1EffectTimeTypeNight.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                showLocationPicker();
            }
        });
    }

    private void bindEffectSettings() {
        // Date types other than 0 to 3 leave tvDate showing its current text.
        switch (preconditionModel.getEffectDateType()) {
            case 0:
                binding.tvDate.setText(R.string.quec_automate_every_day);
                break;
            case 1:
                // For weekly type 1, effectDate must be an integer string. For example, "3" is
                // passed as 3 to getWeekName. A non-numeric or null value makes parseInt throw.
                int week = Integer.parseInt(preconditionModel.getEffectDate());
                binding.tvDate.setText(getString(R.string.quec_automate_every_week) + EffectTimeUtils.getWeekName(week));
                break;
            case 2:
                // Monthly label: effectDate sits between the every-month prefix and the number
                // suffix. For example, "15" gives prefix + "15" + suffix.
                String monthStr = getString(R.string.quec_automate_every_month) + preconditionModel.getEffectDate() + getString(R.string.quec_automate_num);
                binding.tvDate.setText(monthStr);
                break;
            case 3:
                binding.tvDate.setText(preconditionModel.getEffectDate());
                break;
        }
        // Highlights the stored time type. A value outside 0 to 3 leaves every row unhighlighted.
        switch (preconditionModel.getEffectTimeType()) {
            case 0:
                showTimeSelection();
                break;
            case 1:
                showLocationMode();
                break;
            case 2:
                showIntervalMode();
                break;
            case 3:
                showTimeRangeMode();
                break;
        }
        // Each row sets the type before re-rendering, so the show method and the confirm checks
        // see the new value. Leaving type 3 does not clear the start and end times here; the
        // confirm handler does that.
        binding.layEffectTimeTypeDay.setOnClickListener(v -> {
            preconditionModel.setEffectTimeType(0);
            showTimeSelection();
        });
        binding.layEffectTimeTypeNight.setOnClickListener(v -> {
            preconditionModel.setEffectTimeType(1);
            showLocationMode();
        });
        binding.layEffectTimeTypeAll.setOnClickListener(v -> {
            preconditionModel.setEffectTimeType(2);
            showIntervalMode();
        });
        binding.layEffectTimeTypeSpecial.setOnClickListener(v -> {
            preconditionModel.setEffectTimeType(3);
            showTimeRangeMode();
        });
        binding.layStartTime.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog opens on the saved start time when one exists. A pick updates both
                // the label and the model, with no check against the end time until confirm.
                TimeSelectDialog dialog = new TimeSelectDialog(EffectTimeActivity.this);
                if(!TextUtils.isEmpty(preconditionModel.getStartTime())){
                    dialog.setTime(preconditionModel.getStartTime());
                }
                dialog.setTitle(getString(R.string.quec_automate_start_time));
                dialog.setOnTimeSelectListener(timeValue -> {
                    binding.tvStartTime.setText(timeValue);
                    preconditionModel.setStartTime(timeValue);
                }).show();
            }
        });
        binding.layEndTime.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // Mirrors the start-time row for the end time.
                TimeSelectDialog dialog = new TimeSelectDialog(EffectTimeActivity.this);
                if(!TextUtils.isEmpty(preconditionModel.getEndTime())){
                    dialog.setTime(preconditionModel.getEndTime());
                }
                dialog.setTitle(getString(R.string.quec_automate_end_time));
                dialog.setOnTimeSelectListener(timeValue -> {
                    binding.tvEndTime.setText(timeValue);
                    preconditionModel.setEndTime(timeValue);
                }).show();
            }
        });
        binding.laySelectDate.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // The dialog opens on the current date type and value. Its listener stores both
                // values, then redraws tvDate with a switch that must stay in step with the one in
                // bindEffectSettings.
                DateSelectDialog dateDialog = new DateSelectDialog(EffectTimeActivity.this);
                dateDialog.setSelectedType(preconditionModel.getEffectDateType());
                dateDialog.setSelectedValue(preconditionModel.getEffectDate());
                dateDialog.setListener((dateType, radioValue) -> {
                    preconditionModel.setEffectDateType(dateType);
                    preconditionModel.setEffectDate(radioValue);
                    switch (preconditionModel.getEffectDateType()) {
                        case 0:
                            binding.tvDate.setText(R.string.quec_automate_every_day);
                            break;
                        case 1:
                            // As above, a weekly value from the dialog must parse as an integer,
                            // or this throws.
                            int week = Integer.parseInt(preconditionModel.getEffectDate());
                            binding.tvDate.setText(getString(R.string.quec_automate_every_week) + EffectTimeUtils.getWeekName(week));
                            break;
                        case 2:
                            String monthStr = getString(R.string.quec_automate_every_month) + preconditionModel.getEffectDate() + getString(R.string.quec_automate_num);
                            binding.tvDate.setText(monthStr);
                            break;
                        case 3:
                            binding.tvDate.setText(preconditionModel.getEffectDate());
                            break;
                    }
                }).show();
            }
        });
    }

    // 勾选对应项，其余项取消勾选并隐藏其设置
    private void showTimeSelection() {
        binding.ivEffectTimeTypeDay.setImageResource(R.mipmap.quec_auto_selected_time);
        binding.tip1EffectTimeTypeDay.setVisibility(View.VISIBLE);
        binding.ivArrowEffectTimeTypeDay.setVisibility(View.VISIBLE);
        binding.tip2EffectTimeTypeDay.setVisibility(View.VISIBLE);
        // 如果已有城市名，则显示城市名，否则显示“未设置”
        if (!TextUtils.isEmpty(preconditionModel.getLocation()) && !TextUtils.isEmpty(preconditionModel.getRegionName())) {
            // The city name shows only when both coordinates and a region name are set.
            // Coordinates without a resolved name still show the not-set text.
            binding.tip1EffectTimeTypeDay.setText(preconditionModel.getRegionName());
        } else {
            binding.tip1EffectTimeTypeDay.setText(R.string.quec_scene_not_set_action);
        }
        binding.ivEffectTimeTypeNight.setImageResource(R.mipmap.quec_auto_select_time);
        binding.tip1EffectTimeTypeNight.setVisibility(View.GONE);
        binding.ivArrowEffectTimeTypeNight.setVisibility(View.GONE);
        binding.tip2EffectTimeTypeNight.setVisibility(View.GONE);
        binding.ivEffectTimeTypeAll.setImageResource(R.mipmap.quec_auto_select_time);
        binding.ivEffectTimeTypeSpecial.setImageResource(R.mipmap.quec_auto_select_time);
        // Hiding the range rows does not clear the stored start and end times.
        binding.layStartTime.setVisibility(View.GONE);
        binding.layEndTime.setVisibility(View.GONE);
    }

    // 勾选对应项，其余项取消勾选并隐藏其设置
    private void showLocationMode() {
        // Same layout as type 0, with the night row's city label shown instead of the day row's.
        binding.ivEffectTimeTypeNight.setImageResource(R.mipmap.quec_auto_selected_time);
        binding.tip1EffectTimeTypeNight.setVisibility(View.VISIBLE);
        binding.ivArrowEffectTimeTypeNight.setVisibility(View.VISIBLE);
        binding.tip2EffectTimeTypeNight.setVisibility(View.VISIBLE);
        // 如果已有城市名，则显示城市名，否则显示“未设置”
        if (!TextUtils.isEmpty(preconditionModel.getLocation()) && !TextUtils.isEmpty(preconditionModel.getRegionName())) {
            binding.tip1EffectTimeTypeNight.setText(preconditionModel.getRegionName());
        } else {
            binding.tip1EffectTimeTypeNight.setText(R.string.quec_scene_not_set_action);
        }
        binding.ivEffectTimeTypeDay.setImageResource(R.mipmap.quec_auto_select_time);
        binding.tip1EffectTimeTypeDay.setVisibility(View.GONE);
        binding.ivArrowEffectTimeTypeDay.setVisibility(View.GONE);
        binding.tip2EffectTimeTypeDay.setVisibility(View.GONE);
        binding.ivEffectTimeTypeAll.setImageResource(R.mipmap.quec_auto_select_time);
        binding.ivEffectTimeTypeSpecial.setImageResource(R.mipmap.quec_auto_select_time);
        binding.layStartTime.setVisibility(View.GONE);
        binding.layEndTime.setVisibility(View.GONE);
    }

    // 勾选对应项，其余项取消勾选并隐藏其设置
    private void showIntervalMode() {
        // Type 2 shows no extra settings row. It only highlights its own icon and hides the city
        // and range rows.
        binding.ivEffectTimeTypeAll.setImageResource(R.mipmap.quec_auto_selected_time);
        binding.ivEffectTimeTypeNight.setImageResource(R.mipmap.quec_auto_select_time);
        binding.tip1EffectTimeTypeNight.setVisibility(View.GONE);
        binding.ivArrowEffectTimeTypeNight.setVisibility(View.GONE);
        binding.tip2EffectTimeTypeNight.setVisibility(View.GONE);
        binding.ivEffectTimeTypeDay.setImageResource(R.mipmap.quec_auto_select_time);
        binding.tip1EffectTimeTypeDay.setVisibility(View.GONE);
        binding.ivArrowEffectTimeTypeDay.setVisibility(View.GONE);
        binding.tip2EffectTimeTypeDay.setVisibility(View.GONE);
        binding.ivEffectTimeTypeSpecial.setImageResource(R.mipmap.quec_auto_select_time);
        binding.layStartTime.setVisibility(View.GONE);
        binding.layEndTime.setVisibility(View.GONE);
    }

    // 勾选对应项，其余项取消勾选并隐藏其设置
    private void showTimeRangeMode() {
        binding.ivEffectTimeTypeSpecial.setImageResource(R.mipmap.quec_auto_selected_time);
        binding.layStartTime.setVisibility(View.VISIBLE);
        binding.layEndTime.setVisibility(View.VISIBLE);
        // Labels are only overwritten when a value exists. Otherwise they keep their current text,
        // such as the layout default or an earlier pick.
        if (!TextUtils.isEmpty(preconditionModel.getStartTime())) {
            binding.tvStartTime.setText(preconditionModel.getStartTime());
        }
        if (!TextUtils.isEmpty(preconditionModel.getEndTime())) {
            binding.tvEndTime.setText(preconditionModel.getEndTime());
        }
        binding.ivEffectTimeTypeAll.setImageResource(R.mipmap.quec_auto_select_time);
        binding.ivEffectTimeTypeNight.setImageResource(R.mipmap.quec_auto_select_time);
        binding.tip1EffectTimeTypeNight.setVisibility(View.GONE);
        binding.ivArrowEffectTimeTypeNight.setVisibility(View.GONE);
        binding.tip2EffectTimeTypeNight.setVisibility(View.GONE);
        binding.ivEffectTimeTypeDay.setImageResource(R.mipmap.quec_auto_select_time);
        binding.tip1EffectTimeTypeDay.setVisibility(View.GONE);
        binding.ivArrowEffectTimeTypeDay.setVisibility(View.GONE);
        binding.tip2EffectTimeTypeDay.setVisibility(View.GONE);
    }

    private void showLocationPicker() {
        // The picker is created once and reused, so onResume and onDestroy can reach the same
        // instance.
        if (locationPicker == null) {
            locationPicker = new LocationPickerDialog(this);
        }
        if (!TextUtils.isEmpty(preconditionModel.getLocation())) {
            // The picker is only seeded when a location exists. With none set, it keeps whatever
            // initial location it already holds.
            locationPicker.setInitialLocation(preconditionModel.getLocation());
        }
        // The listener is re-set on every open and replaces the earlier one. Both city labels are
        // updated because either location row may be shown later.
        locationPicker.setOnLocationSelectedListener((cityName, coordinates) -> {
            preconditionModel.setRegionName(cityName);
            preconditionModel.setLocation(coordinates);
            binding.tip1EffectTimeTypeDay.setText(cityName);
            binding.tip1EffectTimeTypeNight.setText(cityName);
        });
        // Stops a second show call when the picker is already on screen.
        if (!locationPicker.isShowing()) {
            locationPicker.show();
        }
    }

    /**
     * A null model adds no extras at all, so initView falls back to a blank model. The task list
     * is only added when it is non-empty, and the cast means its runtime type must implement
     * Serializable, or the cast throws ClassCastException.
     */
    public static Intent createIntent(Context context, QuecAutomationPreconditionModel preconditionModel, List<QuecAutomationTimeModel> taskTimes) {
        Intent intent = new Intent(context, EffectTimeActivity.class);
        if (preconditionModel != null) {
            intent.putExtra("QUEC_KEY_INTENT_EXTRA_EFFECT_TIME", preconditionModel);
            if (taskTimes != null && taskTimes.size() > 0) {
                intent.putExtra("QUEC_KEY_INTENT_EXTRA_TASK_TIME", (Serializable) taskTimes);
            }
        }
        return intent;
    }

    @NonNull
    @Override
    protected Class<EffectTimeViewModel> getViewModelClass() {
        return EffectTimeViewModel.class;
    }

    @NonNull
    @Override
    public QuecAutomateEffectTimeBinding createBinding() {
        return QuecAutomateEffectTimeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onInsetsChanged(@NonNull Insets ins) {
        super.onInsetsChanged(ins);
        // Sizes the title bar using the top system inset, which keeps the title clear of the
        // status bar when drawing edge to edge.
        WindowInsetsHelper.INSTANCE.adjustViewHeight(this, binding.clTitle, ins.top, true, false);
    }

    /**
     * No LiveData is observed. All state lives in preconditionModel and the binding.
     */
    @Override
    public void observeData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the picker so no dialog window outlives the destroyed activity. It then drops
        // the reference.
        if (locationPicker != null) {
            locationPicker.dismiss();
            locationPicker = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks location permission each time the screen resumes, for example after returning
        // from system settings. This only happens once the picker has been opened.
        if (locationPicker != null) {
            locationPicker.checkLocationPermission();
        }
    }
}
