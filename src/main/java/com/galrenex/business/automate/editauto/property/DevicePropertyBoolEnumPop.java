/*
 * Lets the user pick one value of a boolean or enum property and returns it as a TSL model. The
 * constructor only sets the layout. All wiring waits for onViewCreated, because setupViews needs
 * the binding. The list preselects the value of the model passed in, or the first spec if there is
 * none. Taps move the adapter's selected index. Submit builds a fresh model from the chosen spec
 * and hands it to the save listener. Clear hands over null instead.
 */
package com.galrenex.business.automate.editauto.property;

import AppStateCallbacks.ClickListener;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.databinding.QuecAutomatePopBoolBinding;
import com.galrenex.business.automate.utils.TslDisplayUtils;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.automate.api.model.QuecAutoProductTSLModel;

import java.util.List;

public class DevicePropertyBoolEnumPop extends DevicePropertyBasePopup {

    public DevicePropertyBoolEnumPop(Activity context, boolean readOnly, ModelBasic basic, QuecAutoProductTSLModel selectedModel) {
        super(context);
        // The readOnly flag only decides whether built models carry the "==" operator. When it is
        // false, the operator is null.
        this.useEqualOperator = readOnly;
        this.basic = basic;
        this.selectedModel = selectedModel;

        int layoutId = R.layout.quec_automate_pop_bool;
        setContentView(layoutId);
    }

    private QuecAutomatePopBoolBinding binding;
    private final boolean useEqualOperator;
    private final ModelBasic basic;
    private QuecAutoProductTSLModel selectedModel;

    private void setupViews() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())){
            binding.submitCancel.tvSubmit.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.M0));
        } else{
            binding.submitCancel.tvSubmit.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W1));
        }
        binding.submitCancel.tvCancel.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        // Without a property there is nothing to list. Only the first cancel handler is wired, and
        // the popup stays empty.
        if (basic == null) return;
        binding.tvTitle.setText(basic.getName());
        /* 设备的属性 */
        specsList = basic.getSpecs();
        // With no earlier choice, a default model is built from the first spec, so the spec list
        // must not be empty. buildModel also stores the result in selectedModel, so
        // findSelectedIndex then returns 0.
        if (selectedModel == null) {
            selectedModel = buildModel(specsList.get(0));
        }
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        DevicePropertyBoolEnumAdapter adapter = new DevicePropertyBoolEnumAdapter(specsList);
        adapter.setSelectedPosition(findSelectedIndex());
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        });

        binding.submitCancel.tvSubmit.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                int position = adapter.getSelectedPosition();
                BooleanSpecs booleanSpecs = specsList.get(position);
                if (saveListener != null) {
                    saveListener.onSave(basic, buildModel(booleanSpecs));
                }
                dismiss();
            }
        });

        // This assignment replaces the cancel handler set above. A cancel click now tells the
        // cancel listener before dismissing.
        binding.submitCancel.tvCancel.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        binding.tvClear.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (cancelListener != null) {
                    saveListener.onSave(basic, null);
                }
                dismiss();
            }
        });
    }

    List<BooleanSpecs> specsList;

    /**
     * Copies id, code, name, data type and sub type from the property, and takes the value and
     * display name from the chosen spec. As a side effect it overwrites selectedModel with the new
     * model.
     */
    private QuecAutoProductTSLModel buildModel(BooleanSpecs booleanSpecs) {
        return selectedModel = new QuecAutoProductTSLModel(
                basic.id, basic.code, basic.name,
                useEqualOperator ? "==" : null, null,
                basic.dataType, booleanSpecs.value,
                TslDisplayUtils.getSpecName(basic, booleanSpecs),
                basic.subType
        );
    }

    /**
     * Searches in order for the spec whose value equals the current model's value. If nothing
     * matches it falls back to 0, so an out-of-date saved value shows the first choice as
     * selected. Example: with two specs where the second one matches, the result is index 1.
     */
    private int findSelectedIndex() {
        int index = 0;
        if (selectedModel != null) {
            for (int i = 0; i < specsList.size(); i++) {
                final BooleanSpecs item = specsList.get(i);
                if (item.getValue().equals(selectedModel.getValue())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        binding = QuecAutomatePopBoolBinding.bind(view);
        setupViews();
    }
}
