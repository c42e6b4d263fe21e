/*
 * Offers a single choice among boolean or enum spec values and preselects the one matching the
 * saved action. The adapter tracks the selected position, and row clicks update it. On submit the
 * selected spec's value is converted by the first spec's data type and passed to saveListener with
 * the spec's name. specs must be assigned in initView before findSelectedIndex runs.
 */
package com.galrenex.business.scene.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.adapter.SceneActionBoolEnumAdapter;
import com.galrenex.business.scene.bean.SceneActionModel;
import com.galrenex.business.scene.databinding.QuecScenePopBoolBinding;

import java.util.List;

public class SceneActionBoolEnumPop extends SceneActionBasePopup {

    private QuecScenePopBoolBinding binding;
    private final SceneActionModel model;
    List<BooleanSpecs> specs;

    public SceneActionBoolEnumPop(Context context, SceneActionModel model) {
        super(context);
        this.model = model;
        setContentView(R.layout.quec_scene_pop_bool);
    }

    // Position of the spec matching the saved value, or the first one
    private int findSelectedIndex() {
        // Compares the saved value's string form with each spec value, e.g. a saved Boolean true
        // matches "true" and a saved Integer 2 matches "2".
        if (model.getQuecSceneActionModel() != null && model.getQuecSceneActionModel().getValue() != null) {
            for (int i = 0; i < specs.size(); i++) {
                if (model.getQuecSceneActionModel().getValue().toString().equals(specs.get(i).getValue())) {
                    return i;
                }
            }
        }
        // A missing saved value, or one that matches no spec, selects the first row.
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        binding = QuecScenePopBoolBinding.bind(view);
        initView();
    }

    private void initView() {
        // Cancel only dismisses; the close handler below is the one that notifies cancelListener.
        binding.submitCancel.cancelText.setOnClickListener(v -> dismiss());

        if (model == null) {
            return;
        }
        binding.titleText.setText(model.getModelBasic().getName());

        specs = model.getModelBasic().getSpecs();

        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        SceneActionBoolEnumAdapter adapter = new SceneActionBoolEnumAdapter(specs);
        // Must run after specs is assigned above, since findSelectedIndex reads it.
        adapter.setSelectedPosition(findSelectedIndex());
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setSelectedPosition(position);
            // Redraws every row so the previous selection's highlight is cleared.
            adapter.notifyDataSetChanged();
        });

        binding.submitCancel.submitText.setOnClickListener(v -> {
            String specsName = specs.get(adapter.getSelectedPosition()).getName();
            if (saveListener != null) {
                // The first spec's data type is taken as the type of the whole list.
                if ("BOOL".equals(specs.get(0).getDataType())) {
                    // Only the exact string "true" gives true; any other value gives false.
                    if ("true".equals(specs.get(adapter.getSelectedPosition()).getValue())) {
                        saveListener.onSave(true, specsName, "");
                    } else {
                        saveListener.onSave(false, specsName, "");
                    }
                } else if ("ENUM".equals(specs.get(0).getDataType())) {
                    // Enum values are sent as ints, e.g. "3" becomes 3.
                    saveListener.onSave(Integer.parseInt(specs.get(adapter.getSelectedPosition()).getValue()), specsName, "");
                } else {
                    saveListener.onSave(specs.get(adapter.getSelectedPosition()).getValue(), specsName, "");
                }
            }
            dismiss();
        });

        binding.closeText.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
    }
}
