/*
 * Shows a centred menu with three entries: create scene, create automation and create group. A
 * click on an entry calls the matching listener only if one has been set. refreshView hides the
 * group entry when the stored "familyModeEnabled" flag is true and picks dark or light icons. It
 * is public so callers can run it again after the view has been created.
 */
package com.galrenex.business.scene.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.databinding.QuecScenePopupBinding;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import razerdp.basepopup.BasePopupWindow;

public class SelectedPopup extends BasePopupWindow {
    private QuecScenePopupBinding binding;

    /**
     * Each listener is optional and read when the click happens, so it can be set before or after
     * the popup is shown.
     */
    private CreateAutoListener createAutoListener;
    private CreateGroupListener createGroupListener;
    private CreateSceneListener createSceneListener;

    public SelectedPopup(Context context) {
        super(context);
        setContentView(R.layout.quec_scene_popup);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecScenePopupBinding.bind(contentView);
        // Visibility and icons are applied before the click listeners are attached; both need the
        // binding made just above.
        refreshView();
        setupListeners();
    }

    public void refreshView() {
        // Reads the flag each time refreshView runs, so a change takes effect on the next call.
        if (KeyValueStore.PreferenceHelper.getInstance().getBoolean("familyModeEnabled", false)) {                 //家庭模式
            binding.createGroupLayout.setVisibility(View.GONE);
        } else {
            binding.createGroupLayout.setVisibility(View.VISIBLE);
        }
        //暗黑模式
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.createSceneImage.setImageResource(R.mipmap.quec_scene_create_scene_dark);
            binding.createAutoImage.setImageResource(R.mipmap.quec_scene_create_automate_dark);
            binding.createGroupImage.setImageResource(R.mipmap.quec_scene_create_group_dark);
        } else {
            binding.createSceneImage.setImageResource(R.mipmap.quec_scene_create_scene);
            binding.createAutoImage.setImageResource(R.mipmap.quec_scene_create_automate);
            binding.createGroupImage.setImageResource(R.mipmap.quec_scene_create_group);
        }
    }

    private void setupListeners() {
        // createSceneLayout triggers the create-scene callback and createAutomateLayout triggers the create-auto
        // callback.
        binding.createSceneLayout.setOnClickListener(v -> {
            if (createSceneListener != null) {
                createSceneListener.onCreateScene();
            }
        });
        binding.createAutomateLayout.setOnClickListener(v -> {
            if (createAutoListener != null) {
                createAutoListener.onCreateAuto();
            }
        });
        // In family mode this entry is hidden, so the group callback can only fire when that mode
        // is off.
        binding.createGroupLayout.setOnClickListener(v -> {
            if (createGroupListener != null) {
                createGroupListener.onCreateGroup();
            }
        });

    }

    public void setOnCreateGroupListener(CreateGroupListener createGroupListener) {
        this.createGroupListener = createGroupListener;
    }

    public void setOnCreateAutoListener(CreateAutoListener createAutoListener) {
        this.createAutoListener = createAutoListener;
    }

    public void setOnCreateSceneListener(CreateSceneListener createSceneListener) {
        this.createSceneListener = createSceneListener;
    }

    public interface CreateSceneListener {
        void onCreateScene();
    }

    public interface CreateAutoListener {
        void onCreateAuto();
    }

    public interface CreateGroupListener {
        void onCreateGroup();
    }
}
