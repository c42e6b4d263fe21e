/*
 * Binds one editable row per array element, choosing for each row an input filter from the
 * element's data type and the min and max held in the array specs. A text watcher added once per
 * view holder writes what is typed back into the element at the holder's current position, so
 * getData() holds the edited values. The edit field of the row bound last is kept so hideKeyboard
 * can close the soft keyboard through its window.
 */
package com.galrenex.business.scene.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.app.device.bean.ArraySpecs;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.EditTextInputUtils;
import com.galrenex.business.scene.R;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.scene.bean.QuecSceneActionModel;

import java.util.List;

import logger.Logger2;
import utils.SimpleTextWatcher;

public class SceneActionArrayAdapter extends BaseQuickAdapter<QuecSceneActionModel, BaseViewHolder> {

    /**
     * Bounds are kept as strings and parsed again on every bind; when this is null the filters get
     * null bounds.
     */
    private ArraySpecs arraySpecs;
    /**
     * Overwritten on each bind, so it refers to the row bound most recently, not to the row that
     * has focus.
     */
    private EditText editText;

    public SceneActionArrayAdapter(@Nullable List<QuecSceneActionModel> list, ArraySpecs arraySpecs) {
        this(R.layout.quec_scene_item_array_pop, list);
        this.arraySpecs = arraySpecs;
        Logger2.debug("SceneActionArrayAdapter", "arraySpecs: " + arraySpecs);
    }

    public SceneActionArrayAdapter(int layoutResId, @Nullable List<QuecSceneActionModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, QuecSceneActionModel actionModel) {
        editText = baseViewHolder.getView(R.id.editContent);
        // The background is picked again on every bind, so a reused view follows the current dark
        // mode setting.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            editText.setBackground(getContext().getResources().getDrawable(R.drawable.quec_scene_shape_input_array_dark));
        } else {
            editText.setBackground(getContext().getResources().getDrawable(R.drawable.quec_scene_shape_input_array));
        }
        if (actionModel != null) {
            // If min or max is not a number, parsing throws and is logged here, so no filter is
            // applied in this bind and the view keeps whatever filter it had before.
            try {
                if ("INT".equals(actionModel.getDataType())) {
                    // Example: specs with min "0" and max "100" give an integer filter with bounds
                    // 0 and 100; with no specs both bounds are null.
                    EditTextInputUtils.setIntegerInputFilter(editText,
                            arraySpecs != null ? Integer.parseInt(arraySpecs.min) : null,
                            arraySpecs != null ? Integer.parseInt(arraySpecs.max) : null);
                } else if ("FLOAT".equals(actionModel.getDataType()) || "DOUBLE".equals(actionModel.getDataType())) {
                    EditTextInputUtils.setDecimalInputFilter(editText,
                            arraySpecs != null ? Double.parseDouble(arraySpecs.min) : null,
                            arraySpecs != null ? Double.parseDouble(arraySpecs.max) : null);
                } else {
                    // 其他类型重置为普通文本输入
                    EditTextInputUtils.resetToTextInput(editText);
                }
            } catch (Exception e) {
                Logger2.error("SceneActionArrayAdapter", e);
            }
            // A null value clears whatever text the reused view already holds.
            if (actionModel.getValue() != null) {
                // The value is shown through toString, so a number is shown in its plain string
                // form.
                baseViewHolder.setText(R.id.editContent, actionModel.getValue().toString());
            } else {
                baseViewHolder.setText(R.id.editContent, "");
            }
        }
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        // What is typed goes to the row's element too, so it outlasts the view when the row
        // scrolls off and the view is bound to another row.
        EditText rowEdit = viewHolder.getView(R.id.editContent);
        rowEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The position is looked up when the text changes, not captured when the holder is
                // created, because one holder is bound to different rows over time.
                int position = viewHolder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // Empty text is stored as null, which convert shows as an empty field. The
                    // watcher also fires when convert sets the text, so binding a row writes the
                    // shown string back into its element.
                    getData().get(position).setValue(s.length() > 0 ? s.toString() : null);
                }
            }
        });
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Before the first bind there is no field, and the call does nothing.
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
