/*
 * Shows a bottom popup that lists ModelBasic entries, lets the user pick a value for each, and
 * returns the picked actions. The constructor sets the size, content and animations. Once the
 * content view exists, onViewCreated binds it, builds the list adapter, fills the device header
 * and wires the buttons. setModelList turns each ModelBasic into a list item and pre-fills any
 * item whose code matches an action in the metadata. A pick from the value picker gives the item a
 * new action and a cancel clears it; the sure button hands every item that has an action to the
 * listener, together with the stored position.
 */
package com.galrenex.business.scene.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.basic.common.utils.BarUtils;
import com.galrenex.basic.common.utils.ImageLoader;
import ui.screen.ScreenSizeUtil;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.adapter.SceneDeviceActionAdapter;
import com.galrenex.business.scene.bean.SceneActionModel;
import com.galrenex.business.scene.databinding.QuecSceneSetActionDialogBinding;
import com.galrenex.sdk.scene.bean.QuecMetaDataModel;
import com.galrenex.sdk.scene.bean.QuecSceneActionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import datasource.SceneActionDataSource;

public class SetActionDialog extends BasePopupWindow {

    /**
     * Refilled in place by setModelList rather than replaced, after which the adapter is told the
     * data changed.
     */
    private final List<SceneActionModel> actionItems = new ArrayList<>();
    private final List<ModelBasic> basicModels = new ArrayList<>();
    private final Map<String, ModelBasic> basicModelMap = new HashMap<>();
    /**
     * Keyed by action code. setMetaData fills it and setModelList reads it to pre-fill items; when
     * two actions share a code, the later one in the action list wins.
     */
    private final Map<String, QuecSceneActionModel> actionModelMap = new HashMap<>();

    private QuecSceneSetActionDialogBinding binding;

    /**
     * Returned unchanged to ActionSelectListener along with the selected actions.
     */
    private int position;
    private QuecMetaDataModel metaData;
    private ActionSelectListener actionListener;
    private SceneActionDataSource valuePicker;
    /**
     * Package-private so that ActionCancelListener can redraw the row whose action it clears.
     */
    SceneDeviceActionAdapter actionAdapter;

    public SetActionDialog(Context context, QuecMetaDataModel metaData, int position) {
        super(context);
        this.metaData = metaData;
        this.position = position;
        this.valuePicker = new SceneActionDataSource();
        // Caps the popup at the screen height minus the status and navigation bars, e.g. 2400 − 80
        // − 120 = 2200 px.
        int maxHeight = getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getNavigationBarHeight();
        setMaxHeight(maxHeight);
        // setModelList and the sure button rely on actionAdapter, which is created in
        // onViewCreated. setModelList must therefore be called only after the content view has
        // been created.
        setContentView(R.layout.quec_scene_set_action_dialog);
        setShowAnimation(razerdp.util.animation.AnimationHelper.asAnimation()
                .withAlpha(razerdp.util.animation.AlphaConfig.IN)
                .toShow());
        setDismissAnimation(razerdp.util.animation.AnimationHelper.asAnimation()
                .withAlpha(razerdp.util.animation.AlphaConfig.OUT)
                .toShow());
        setupPopup();
    }

    /**
     * Keeps item order and skips items without an action, e.g. items [A set, B none, C set] give
     * [A's action, C's action]. If nothing was picked the result is an empty list, not null.
     */
    private List<QuecSceneActionModel> collectActionModels(List<SceneActionModel> actionModels) {
        List<QuecSceneActionModel> selectedActions = new ArrayList<>();
        for (int i = 0; i < actionModels.size(); i++) {
            if (actionModels.get(i).getQuecSceneActionModel() != null) {
                selectedActions.add(actionModels.get(i).getQuecSceneActionModel());
            }
        }
        return selectedActions;
    }

    private void initActionAdapter() {
        SetActionDialog dialog = SetActionDialog.this;
        actionAdapter = new SceneDeviceActionAdapter(actionItems);
        // The lambda's position parameter shadows the dialog's position field. The row index is
        // what gets redrawn here; the field is what the sure button later passes to
        // ActionSelectListener.
        actionAdapter.setActionListener((position, model) -> dialog.valuePicker.showPicker(dialog.getContext(), model, dialog.valuePicker, (v, subName, unit) -> {
            ModelBasic modelBasic = model.getModelBasic();
            // An item that came from the metadata action list holds the same object as that list.
            // The metadata's entry is therefore left as it is, and the item gets its own action.
            {
                // Every pick for an item builds a new action from its ModelBasic fields plus
                // the picked value, sub-name and unit.
                QuecSceneActionModel actionModel = new QuecSceneActionModel();
                actionModel.setCode(modelBasic.getCode());
                actionModel.setValue(v);
                actionModel.setId(modelBasic.getId());
                actionModel.setSubType(modelBasic.getSubType());
                actionModel.setName(modelBasic.getName());
                actionModel.setSubName(subName);
                actionModel.setUnit(unit);
                actionModel.setType(modelBasic.getType());
                actionModel.setDataType(modelBasic.getDataType());
                model.setQuecSceneActionModel(actionModel);
            }
            // Redraws only the tapped row so that its new value shows.
            dialog.actionAdapter.notifyItemChanged(position);
        }, new ActionCancelListener(dialog, model, position)));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(actionAdapter);
    }

    private int getScreenHeight(){
        return ScreenSizeUtil.INSTANCE.getScreenHeight(getContext());
    }

    private void showDeviceInfo() {
        if (metaData != null) {
            binding.nameText.setText(metaData.getDeviceName());
            // A device type of 2 uses quec_device_group_icon as the fallback image, and any other
            // type uses quec_device_icon.
            int defaultImage = metaData.getDeviceType() == 2 ? R.mipmap.quec_device_group_icon : R.mipmap.quec_device_icon;
            ImageLoader.loadWithPlaceholder(getContext(), binding.headImage, metaData.getLogoImage(), defaultImage);
            // Runs setMetaData on the constructor's metadata so that actionModelMap is built
            // before setModelList needs it to pre-fill items.
            setMetaData(metaData);
        }
    }

    private void setupPopup() {
        setPopupGravity(Gravity.BOTTOM);
        setOverlayNavigationBar(true);
        // Touches outside the popup dismiss it and are not passed on to the views beneath.
        setOutSideTouchable(false);
        setOutSideDismiss(true);
    }

    private void setListeners() {

        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The popup stays open after sure. The listener gets the position and the
                    // picked actions and decides what to do next.
                    actionListener.onActionSelected(position, collectActionModels(actionAdapter.getData()));
                }
            }
        });
    }

    public SetActionDialog setOnActionSelectListener(ActionSelectListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public SetActionDialog setMetaData(QuecMetaDataModel metaData) {
        if (metaData != null) {
            this.metaData = metaData;
            List<QuecSceneActionModel> actionList = metaData.getActionList();
            // An empty or missing action list keeps the previous map entries, because clear runs
            // only when there is something to add.
            if (actionList != null && actionList.size() > 0) {
                actionModelMap.clear();
                for (int i = 0; i < actionList.size(); i++) {
                    actionModelMap.put(actionList.get(i).getCode(), actionList.get(i));
                }
            }
        }
        return this;
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        return razerdp.util.animation.AnimationHelper.asAnimation().withTranslation(razerdp.util.animation.TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        return razerdp.util.animation.AnimationHelper.asAnimation().withTranslation(razerdp.util.animation.TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // binding has to be set first, because every later step reads its views from it.
        binding = QuecSceneSetActionDialogBinding.bind(contentView);
        initActionAdapter();
        showDeviceInfo();
        setListeners();
    }

    public void setModelList(List<ModelBasic> datas) {
        // Each call rebuilds the list from scratch, so earlier items and their picked values are
        // dropped. Example: models with codes power and mode, plus metadata that holds only power,
        // give two items where only the power item starts with an action.
        actionItems.clear();
        basicModelMap.clear();
        for (int i = 0; i < datas.size(); i++) {
            basicModelMap.put(datas.get(i).getCode(), datas.get(i));
            SceneActionModel actionModel = new SceneActionModel();
            actionModel.setModelBasic(datas.get(i));
            QuecSceneActionModel quecSceneActionModel = actionModelMap.get(datas.get(i).getCode());
            if (quecSceneActionModel != null) {
                actionModel.setQuecSceneActionModel(quecSceneActionModel);
            }
            actionItems.add(actionModel);
        }
        // Throws a NullPointerException if onViewCreated has not yet created actionAdapter.
        actionAdapter.notifyDataSetChanged();
    }

    public interface ActionSelectListener {
        void onActionSelected(int position, List<QuecSceneActionModel> models);
    }
}
