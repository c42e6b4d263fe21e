/*
 * Lists a device's properties for a scene action, each row showing the property name and either
 * the chosen value or a placeholder saying no action is set. How the value is shown depends on its
 * data type: array values are joined by a formatter, bool and enum values are mapped to their spec
 * names, and other types show their string form. A property with code "colour_data" shows a color
 * circle instead of text. A tap reports the row's position and model to one listener.
 */
package com.galrenex.business.scene.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.bean.SceneActionModel;
import com.galrenex.business.scene.view.CircleTextView;

import AppStateCallbacks.ClickListener;
import util.ArrayValueFormatter;

import java.util.List;

public class SceneDeviceActionAdapter extends BaseQuickAdapter<SceneActionModel, BaseViewHolder> {

    public interface OnActionClickListener {
        void onActionClick(int pos, SceneActionModel model);
    }

    private OnActionClickListener listener;

    public SceneDeviceActionAdapter(@Nullable List<SceneActionModel> data) {
        super(R.layout.quec_scene_item_scene_action, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, SceneActionModel sceneActionModel) {
        // The position is taken at bind time and captured by the click handler, so a click reports
        // the position the row had when it was last bound.
        int position = getItemPosition(sceneActionModel);

        baseViewHolder.getView(R.id.llAction).setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (listener != null) {
                    listener.onActionClick(position, sceneActionModel);
                }
            }
        });

        baseViewHolder.setText(R.id.tvTitle, sceneActionModel.getModelBasic().getName());
        // A null action model means the property has no value chosen yet, which leads to the
        // placeholder branch.
        if (sceneActionModel.getQuecSceneActionModel() != null) {
            baseViewHolder.setTextColor(R.id.tvContent, getContext().getResources().getColor(com.galrenex.ui.config.R.color.M1));
            baseViewHolder.setImageResource(R.id.ivRight, R.drawable.quec_scene_right);
            if ("ARRAY".equals(sceneActionModel.getQuecSceneActionModel().getDataType())) {
                // An ARRAY value is read as a list of strings; a null or empty list shows empty
                // text.
                List<String> valueList = (List<String>) sceneActionModel.getQuecSceneActionModel().getValue();
                if (valueList != null && valueList.size() > 0) {
                    baseViewHolder.setText(R.id.tvContent, ArrayValueFormatter.format(valueList));
                } else {
                    baseViewHolder.setText(R.id.tvContent, "");
                }
            } else if ("BOOL".equals(sceneActionModel.getQuecSceneActionModel().getDataType())
                    || "ENUM".equals(sceneActionModel.getQuecSceneActionModel().getDataType())) {
                // The sub name is the fallback text when no spec matches the value.
                String name = sceneActionModel.getQuecSceneActionModel().getSubName();
                if (sceneActionModel.getQuecSceneActionModel().getValue() != null
                        && sceneActionModel.getModelBasic() != null && sceneActionModel.getModelBasic().getSpecs() != null) {
                    // Compares the value's string form with each boolean spec's value and takes
                    // the first match's name. Example: a value true gives "true", which matches a
                    // spec whose value is "true", and that spec's name is shown.
                    for (Object spec :
                            sceneActionModel.getModelBasic().getSpecs()) {
                        if (spec instanceof BooleanSpecs) {
                            BooleanSpecs booleanSpecs = (BooleanSpecs) spec;
                            if (sceneActionModel.getQuecSceneActionModel().getValue().toString().equals(booleanSpecs.getValue())) {
                                name = booleanSpecs.name;
                                break;
                            }
                        }
                    }
                }
                baseViewHolder.setText(R.id.tvContent, name);
            } else {
                // String concatenation turns a null value into the text "null".
                baseViewHolder.setText(R.id.tvContent, "" + sceneActionModel.getQuecSceneActionModel().getValue());
            }

            // For the color property, the value's string form must parse as an int, since parseInt
            // throws on a null value or non-integer text; the text is hidden and the circle shown.
            if ("colour_data".equals(sceneActionModel.getModelBasic().getCode())) {
                baseViewHolder.setGone(R.id.tvContent, true);
                baseViewHolder.setGone(R.id.circleView, false);
                ((CircleTextView) baseViewHolder.getView(R.id.circleView)).setDrawColor(Integer.parseInt("" + sceneActionModel.getQuecSceneActionModel().getValue()));
            } else {
                // Both views are set on every bind because holders are reused between color and
                // non-color rows.
                baseViewHolder.setGone(R.id.circleView, true);
                baseViewHolder.setGone(R.id.tvContent, false);
            }
        } else {
            // A row with no action gets the placeholder in W3 and its own arrow resource, so the
            // set and unset branches style the row differently.
            baseViewHolder.setText(R.id.tvContent, getContext().getText(R.string.quec_scene_not_set_action));
            baseViewHolder.setGone(R.id.circleView, true);
            baseViewHolder.setGone(R.id.tvContent, false);
            baseViewHolder.setTextColor(R.id.tvContent, getContext().getResources().getColor(com.galrenex.ui.config.R.color.W3));
            baseViewHolder.setImageResource(R.id.ivRight, com.galrenex.business.scene.R.mipmap.quec_scene_right);
        }
    }

    public void setActionListener(OnActionClickListener listener) {
        // A null argument is ignored, so a listener once set cannot be cleared.
        if (listener != null) {
            this.listener = listener;
        }
    }
}
