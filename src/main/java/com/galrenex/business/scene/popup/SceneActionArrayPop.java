/*
 * Edits an array-valued scene action in a popup, one row per element. It seeds the rows with
 * copies of the saved elements, or with empty elements when nothing is saved yet, and hands them
 * to a RecyclerView adapter. On submit it reads each row back, converts the text by the first
 * spec's data type and passes the list to saveListener. A list with no value in it is reported to
 * cancelListener instead. The binding and all click handlers are set up in onViewCreated, after
 * the constructor has set the layout.
 */
package com.galrenex.business.scene.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.app.device.bean.ArraySpecs;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.adapter.SceneActionArrayAdapter;
import com.galrenex.business.scene.bean.SceneActionModel;
import com.galrenex.business.scene.databinding.QuecScenePopArrayBinding;
import com.galrenex.business.scene.utils.SpacesItemDecoration;
import com.galrenex.sdk.scene.bean.QuecSceneActionModel;

import com.galrenex.basic.common.utils.DisplayUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SceneActionArrayPop extends SceneActionBasePopup {

    private QuecScenePopArrayBinding binding;
    private final SceneActionModel model;
    private SceneActionArrayAdapter adapter;

    public SceneActionArrayPop(Context context, SceneActionModel model) {
        super(context);
        this.model = model;
        // The layout is only set here; the binding and the handlers are attached once
        // onViewCreated receives the inflated view.
        setContentView(R.layout.quec_scene_pop_array);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        binding = QuecScenePopArrayBinding.bind(view);
        initView();
    }

    private void initView() {
        // Close reports a cancel, then hides the keyboard and dismisses. The adapter check is
        // needed because a null model returns before the adapter is built.
        binding.closeText.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            if (adapter != null) {
                adapter.hideKeyboard();
            }
            dismiss();
        });

        // With no model only the close handler exists, so submit and cancel do nothing.
        if (model == null) {
            return;
        }

        binding.titleText.setText(model.getModelBasic().getName());
        List<ArraySpecs> specs = model.getModelBasic().getSpecs();
        // Only the first spec describes the elements; its size string must parse as an int, or
        // Integer.parseInt throws here.
        ArraySpecs arraySpecs = specs.get(0);
        List<QuecSceneActionModel> sceneActionModels = new ArrayList<>();
        // The size decides the row count only when nothing is saved; otherwise the saved list's
        // length does, e.g. three saved elements give three rows whatever the size says.
        int size = Integer.parseInt(arraySpecs.getSize());
        if (model.getQuecSceneActionModel() != null) {
            // Copies, as the rows keep what is typed in them: the saved action changes only on submit
            for (QuecSceneActionModel saved : (List<QuecSceneActionModel>) model.getQuecSceneActionModel().getValue()) {
                QuecSceneActionModel actionModel = new QuecSceneActionModel();
                actionModel.setDataType(saved.getDataType());
                actionModel.setValue(saved.getValue());
                sceneActionModels.add(actionModel);
            }
        } else {
            // No saved action yet: one empty element per array slot
            for (int i = 0; i < size; i++) {
                QuecSceneActionModel actionModel = new QuecSceneActionModel();
                actionModel.setDataType(arraySpecs.getDataType());
                sceneActionModels.add(actionModel);
            }
        }
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spacing of 8 dp, converted to pixels for the current display.
        binding.recycler.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dpToPx(getContext(), 8.0F)));
        adapter = new SceneActionArrayAdapter(sceneActionModels, arraySpecs);
        binding.recycler.setAdapter(adapter);

        binding.submitCancel.submitText.setOnClickListener(v -> {
            String dataType = arraySpecs.getDataType();
            // The data type comes from the spec rather than from each row, so every element is
            // converted the same way.
            List<QuecSceneActionModel> models = collectValues(adapter, dataType);
            adapter.hideKeyboard();
            // The list is empty only when the adapter has no rows; the popup then stays open.
            if (!models.isEmpty()) {
                // An array with no filled element counts as cancelled
                if (hasAnyValue(models)) {
                    if (saveListener != null) {
                        saveListener.onSave(models, "ARRAY","");
                    }
                } else {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
                dismiss();
            }
        });

        // Cancel hides the keyboard and dismisses without notifying cancelListener, unlike close.
        binding.submitCancel.cancelText.setOnClickListener(v -> {
            adapter.hideKeyboard();
            dismiss();
        });
    }

    /**
     * A row scrolled off, with no bound view, reads the text its element keeps. Blank text still
     * yields an element, with a null value, so positions stay aligned with the array. INT text
     * goes through Integer.parseInt. FLOAT and DOUBLE go through BigDecimal, e.g. "1.5" becomes
     * 1.5f or 1.5d. Any other type keeps the raw string.
     */
    private List<QuecSceneActionModel> collectValues(SceneActionArrayAdapter adapter, String dataType) {
        List<QuecSceneActionModel> models = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Returns null for rows that are not currently bound to a view, which triggers the
            // fallback on the next line.
            EditText editText = (EditText) adapter.getViewByPosition(i, R.id.editContent);
            Object kept = adapter.getData().get(i).getValue();
            CharSequence text = editText != null ? editText.getText() : kept != null ? kept.toString() : null;
            if (!TextUtils.isEmpty(text)) {
                String value = text.toString();
                QuecSceneActionModel actionModel = new QuecSceneActionModel();
                try {
                    if ("INT".equals(dataType)) {
                        actionModel.setValue(Integer.parseInt(value));
                    } else if ("FLOAT".equals(dataType)) {
                        actionModel.setValue(new BigDecimal(value).floatValue());
                    } else if ("DOUBLE".equals(dataType)) {
                        actionModel.setValue(new BigDecimal(value).doubleValue());
                    } else {
                        actionModel.setValue(value);
                    }
                } catch (NumberFormatException e) {
                    actionModel.setValue(null);
                }
                actionModel.setDataType(dataType);
                models.add(actionModel);
            } else {
                QuecSceneActionModel actionModel = new QuecSceneActionModel();
                actionModel.setDataType(dataType);
                actionModel.setValue(null);
                models.add(actionModel);
            }
        }
        return models;
    }

    /**
     * Returns true at the first element with a non-null value. It returns false when every element
     * is null, which includes all blank or unparsable rows.
     */
    private boolean hasAnyValue(List<QuecSceneActionModel> models) {
        for (QuecSceneActionModel model : models) {
            if (model.getValue() != null) {
                return true;
            }
        }
        return false;
    }
}
