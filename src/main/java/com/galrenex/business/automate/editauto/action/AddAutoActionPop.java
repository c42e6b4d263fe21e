/*
 * Bottom popup for choosing which kind of action to add. Tapping the delay, scene or device row
 * records a type code and passes this popup to the callback's onSelect, while cancel calls
 * onCancel instead. The callback then reads the choice through getActionType. Row listeners are
 * attached from the constructor through setClickListeners, which reads the view binding created in
 * onViewCreated, so that binding must exist by then.
 */
package com.galrenex.business.automate.editauto.action;

import popup.PopupCallback;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.databinding.QuecAutoActionPopBinding;
import com.galrenex.business.automate.editauto.condition.AddAutoConditionPop;
import com.galrenex.business.automate.editauto.widget.AutoBottomPopup;

public class AddAutoActionPop extends AutoBottomPopup<Integer> {
    /**
     * Stays 0 until a row is tapped. The codes match the cases AutoActionAdapter switches on: 1
     * for delay, 2 for device and 4 for scene.
     */
    int actionType = 0;
    PopupCallback<AddAutoConditionPop> listener;
    private QuecAutoActionPopBinding binding;

    public AddAutoActionPop(Context context, final PopupCallback callback) {
        super(context, R.layout.quec_auto_action_pop, callback);
        listener = callback;
        // One listener serves all four views and tells them apart by view id; any other id does
        // nothing.
        this.clickListener = v -> {
            // ignore repeated taps in quick succession
            if (FastClickFilter.instance.isFastClick()) return;
            int vId = v.getId();
            if (vId == R.id.clDelay) {
                actionType = 1;
                callback.onSelect(this);
            } else if (vId == R.id.clScene) {
                actionType = 4;
                callback.onSelect(this);
            } else if (vId == R.id.clDevice) {
                actionType = 2;
                callback.onSelect(this);
            } else if (vId == R.id.tvCancel) {
                callback.onCancel(this);
            }
        };
        setClickListeners();
    }

    private final View.OnClickListener clickListener;

    private void setClickListeners() {
        binding.clDelay.setOnClickListener(clickListener);
        binding.clScene.setOnClickListener(clickListener);
        binding.clDevice.setOnClickListener(clickListener);
        binding.tvCancel.setOnClickListener(clickListener);
    }

    public Integer getActionType() {
        return actionType;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecAutoActionPopBinding.bind(contentView);
    }
}
