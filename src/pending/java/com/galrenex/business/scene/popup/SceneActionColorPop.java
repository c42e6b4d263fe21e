package com.galrenex.business.scene.popup;

import BlfLFAIdVZ.jQHDAdZvTR_2;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import logger.Logger2;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.bean.SceneActionModel;
import com.galrenex.business.scene.databinding.QuecSceneItemColorActionBinding;
import com.galrenex.business.scene.view.QuecBubbleFlag;
import com.skydoves.colorpickerview.flag.FlagView;

import java.util.Arrays;

import xMec4PfXCj.sb9LTGzz5l_2;

/**
 * Popup for picking a color. Submit saves the picked color's int value, with the model's data type
 * as the second argument.
 */
public class SceneActionColorPop extends SceneActionBasePopup {

    private QuecSceneItemColorActionBinding binding;
    private final SceneActionModel model;
    private sb9LTGzz5l_2 selectedColor;

    public SceneActionColorPop(Context context, SceneActionModel model) {
        super(context);
        this.model = model;
        bwa2hfzW7F(R.layout.quec_scene_item_color_action);
    }

    @Override
    public void p7mcpZAyBV(@NonNull View view) {
        super.p7mcpZAyBV(view);
        binding = QuecSceneItemColorActionBinding.bind(view);
        initView();
    }

    private void initView() {
        binding.submitCancelLayout.cancelButton.setOnClickListener(v -> I0idjndRDn());
        if (model == null) {
            return;
        }
        binding.tvTitle.setText(model.getModelBasic().getName());

        FlagView flagView = new QuecBubbleFlag(qfoX6cWSIk());
        flagView.setFlagMode(jQHDAdZvTR_2.ALWAYS);
        binding.colorPanel.setFlagView(flagView);


        // Restore the saved color once the picker has been laid out
        if (model.getQuecSceneActionModel() != null &&
                !model.getQuecSceneActionModel().getValue().toString().equals("")) {
            binding.colorPanel.post(new Runnable() {
                @Override public void run() {
                    // The saved value is read through its string form, so a stored -65536 and
                    // "-65536" give the same int.
                    binding.colorPanel.setCurrentColor(Integer.parseInt(""+model.getQuecSceneActionModel().getValue()));
                }
            });
        }

        binding.colorPanel.setColorListener((ySLGYalvQ2.jQHDAdZvTR_2) (colorEnvelope, fromUser) -> {
            Logger2.log(colorEnvelope.bSlsLU1KBV());
            Logger2.log(""+colorEnvelope.sb9LTGzz5l());
            Logger2.log(Arrays.toString(colorEnvelope.jQHDAdZvTR()));
            // This listener is the only place selectedColor is set. Submit reads the last envelope
            // reported here.
            selectedColor = colorEnvelope;
        });

        binding.submitCancelLayout.submitButton.setOnClickListener(v -> {
            int value = selectedColor.sb9LTGzz5l();

            GsonUtils.instance.toJson2(selectedColor);
            if (saveListener != null) {
                saveListener.onSave(value, model.getModelBasic().getDataType(), "");
            }
            I0idjndRDn();
        });

        // The close button notifies cancelListener; the cancel button does not.
        binding.closeButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            I0idjndRDn();
        });
    }
}
