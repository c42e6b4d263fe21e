/*
 * Picks a color for a scene action. The popup shows a color panel with an always-visible bubble
 * flag and restores the saved color after layout. A listener keeps the latest color envelope, and
 * submit sends that color's int value with the model's data type to saveListener. Close reports a
 * cancel, while the cancel text only dismisses.
 */
package com.galrenex.business.scene.popup;

import com.skydoves.colorpickerview.flag.FlagMode;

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

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class SceneActionColorPop extends SceneActionBasePopup {

    private QuecSceneItemColorActionBinding binding;
    private final SceneActionModel model;
    private ColorEnvelope selectedColor;

    public SceneActionColorPop(Context context, SceneActionModel model) {
        super(context);
        this.model = model;
        setContentView(R.layout.quec_scene_item_color_action);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        binding = QuecSceneItemColorActionBinding.bind(view);
        initView();
    }

    private void initView() {
        binding.submitCancelLayout.cancelText.setOnClickListener(v -> dismiss());
        if (model == null) {
            return;
        }
        binding.tvTitle.setText(model.getModelBasic().getName());

        FlagView flagView = new QuecBubbleFlag(getContext());
        flagView.setFlagMode(FlagMode.ALWAYS);
        binding.colorPanel.setFlagView(flagView);


        // Restore the saved color once the picker has been laid out
        if (model.getQuecSceneActionModel() != null &&
                !model.getQuecSceneActionModel().getValue().toString().equals("")) {
            // Posting defers the restore until the panel has been laid out. The saved value is
            // parsed from its string form as an int, e.g. "-65536" gives -65536.
            binding.colorPanel.post(new Runnable() {
                @Override public void run() {
                    binding.colorPanel.setCurrentColor(Integer.parseInt(""+model.getQuecSceneActionModel().getValue()));
                }
            });
        }

        // Fires on each color change and keeps only the latest envelope, which submit reads.
        binding.colorPanel.setColorListener((ColorEnvelopeListener) (colorEnvelope, fromUser) -> {
            Logger2.log(colorEnvelope.getHexCode());
            Logger2.log(""+colorEnvelope.getColor());
            Logger2.log(Arrays.toString(colorEnvelope.getArgb()));
            selectedColor = colorEnvelope;
        });

        binding.submitCancelLayout.submitText.setOnClickListener(v -> {
            // getColor is the packed ARGB int of the last picked color.
            int value = selectedColor.getColor();

            GsonUtils.instance.toJson2(selectedColor);
            if (saveListener != null) {
                // The model's data type goes in the second argument, where the other popups pass a
                // display name or "ARRAY".
                saveListener.onSave(value, model.getModelBasic().getDataType(), "");
            }
            dismiss();
        });

        binding.tvClose.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
    }
}
