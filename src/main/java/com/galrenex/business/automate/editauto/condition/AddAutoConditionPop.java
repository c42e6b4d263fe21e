/*
 * Bottom popup for choosing the kind of trigger to add. Tapping the timer row records type 1 and
 * tapping the device row records type 0; each then passes this popup to onSelect, while cancel
 * goes to onCancel. The caller reads the choice through getSelectedType, and the codes match the
 * cases AutoConditionAdapter renders. When confirmEnabled is false, the timer row is dimmed to 30%
 * opacity and disabled, so only device and cancel respond. Listeners are attached from the
 * constructor, which needs the binding created in onViewCreated to exist already.
 */
package com.galrenex.business.automate.editauto.condition;

import popup.PopupCallback;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.databinding.QuecAutoConditionPopBinding;
import com.galrenex.business.automate.editauto.widget.AutoBottomPopup;

public class AddAutoConditionPop extends AutoBottomPopup<Integer> {
    private final boolean confirmEnabled;
    PopupCallback<AddAutoConditionPop> listener;
    /**
     * Defaults to 0, the device code, if read before any row is tapped.
     */
    private int selectedType;
    private QuecAutoConditionPopBinding binding;

    public AddAutoConditionPop(Context context, boolean confirmEnabled, final PopupCallback<AddAutoConditionPop> listener) {
        super(context, R.layout.quec_auto_condition_pop, listener);
        this.confirmEnabled = confirmEnabled;
        this.listener = listener;
        this.clickListener = v -> {
            // ignore repeated taps in quick succession
            if (FastClickFilter.instance.isFastClick()) return;
            int vId = v.getId();
            if (vId == R.id.clTimer) {
                selectedType = 1;
                listener.onSelect(this);
            } else if (vId == R.id.clDevice) {
                selectedType = 0;
                listener.onSelect(this);
            } else if (vId == R.id.tvCancel) {
                listener.onCancel(this);
            }
        };
        setClickListeners();
    }

    private final View.OnClickListener clickListener;

    private void setClickListeners() {
        binding.clTimer.setAlpha(confirmEnabled ? 1.0F : 0.3F);
        binding.clTimer.setEnabled(confirmEnabled);
        binding.clTimer.setOnClickListener(clickListener);
        binding.clDevice.setOnClickListener(clickListener);
        binding.tvCancel.setOnClickListener(clickListener);
    }

    public Integer getSelectedType() {
        return selectedType;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecAutoConditionPopBinding.bind(contentView);
    }
}
