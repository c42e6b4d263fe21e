/*
 * Shows a dialog with a single text field for a text action, prefilled with the saved value and
 * limited in length by the action's first spec. The keyboard opens with the dialog. A non-empty
 * entry is passed to the save listener with empty type and unit, and then the keyboard is hidden
 * and the dialog closed. Cancel and close also hide the keyboard before dismissing, and close
 * additionally calls the cancel listener.
 */
package com.galrenex.business.scene.popup;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.galrenex.app.device.bean.TextSpecs;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.bean.SceneActionModel;
import com.galrenex.business.scene.databinding.QuecScenePopImputTextBinding;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

/**
 * Desc               文本类型输入框
 */
public class SceneActionTextPop extends SceneActionBasePopup {
    private QuecScenePopImputTextBinding binding;

    private final SceneActionModel actionModel;

    public SceneActionTextPop(Context context, SceneActionModel action) {
        super(context);
        this.actionModel = action;
        setContentView(R.layout.quec_scene_pop_imput_text);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecScenePopImputTextBinding.bind(contentView);
        // Focuses the field and turns on keyboard auto-show and adaptation, so the keyboard opens
        // on the text field as soon as the dialog appears.
        binding.contentEdit.requestFocus();
        setAutoShowKeyboard(true);
        setKeyboardAdaptive(true);
        setKeyboardAdaptionMode(131072);
        setupViews();
    }

    private void setupViews() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.contentEdit.setBackground(getContext()
                    .getResources().getDrawable(R.drawable.quec_scene_shape_action_input_bg_dark));
        } else {
            binding.contentEdit.setBackground(getContext()
                    .getResources().getDrawable(R.drawable.quec_scene_shape_action_input_bg));
        }
        binding.submitCancel.cancelText.setOnClickListener(v -> {
            hideKeyboard();
            dismiss();
        });
        if (actionModel == null) {
            return;
        }
        binding.titleText.setText(actionModel.getModelBasic().getName());
        try {
            TextSpecs textModel = (TextSpecs) (actionModel.getModelBasic().getSpecs().get(0));
            // The maximum length comes from the spec's length string. If that spec is missing, of
            // another type or not a number, the exception is caught and the field has no length
            // limit.
            binding.contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(textModel.getLength()))});//设置字符串长度
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Prefills the saved value and puts the cursor after its last character.
        if (actionModel.getQuecSceneActionModel() != null && actionModel.getQuecSceneActionModel().getValue() != null) {
            binding.contentEdit.setText(actionModel.getQuecSceneActionModel().getValue().toString());
            binding.contentEdit.setSelection(actionModel.getQuecSceneActionModel().getValue().toString().length());
        }


        binding.submitCancel.submitText.setOnClickListener(v -> {
            String content = binding.contentEdit.getText().toString();
            // An empty field makes submit do nothing: the dialog stays open and the listener is
            // not called.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (saveListener != null) {
                saveListener.onSave(content, "", "");
            }
            hideKeyboard();
            dismiss();
        });
        // Close calls the cancel listener, whereas the cancel button at the bottom only hides the
        // keyboard and dismisses.
        binding.closeText.setOnClickListener(view -> {
            cancelListener.onCancel();
            hideKeyboard();
            dismiss();
        });
    }

    //隐藏软键盘
    private void hideKeyboard() {
        // Uses the text field's window token, which is why every caller hides the keyboard before
        // dismiss.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.contentEdit.getWindowToken(), 0);
    }
}
