/*
 * Screen for building a new scene or editing an existing one: a name, an icon chosen from
 * viewModel.sceneImages, and a list of devices that each carry a list of actions. initView reads
 * the intent extras into the view model and wires every click handler, then observeData maps the
 * view model's LiveData onto the views. viewModel.initialized selects the edit layout and calls,
 * and a sceneType value of 3 locks the screen (no renaming, icon change, adding, deleting or
 * swiping). The adapter's list and metaDataLiveData are kept in step: edits post the adapter data
 * back to the LiveData, and its observer pushes it into the adapter. Most edit actions set
 * viewModel.isCommonScene to true, and onBackPressed reads that flag to decide whether to ask
 * before leaving.
 */
package com.galrenex.business.scene.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.GradientUtils;
import dialog.ConfirmDialog;
import event.EventDispatcher;
import AppStateCallbacks.ClickListener;
import logger.Logger2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.basic.ui.popup.EditTextPopup;
import com.galrenex.business.family.api.event.FamilyNoPermissionEvent;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.adapter.SceneDeviceAdapter;
import com.galrenex.business.scene.api.event.SceneCommonRefreshEvent;
import com.galrenex.business.scene.bean.QuecSceneRefreshEvent;
import com.galrenex.business.scene.databinding.QuecSceneCreateSceneBinding;
import com.galrenex.business.scene.device.list.api.SceneResultContract;
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel;
import com.galrenex.business.scene.dialog.BottomGridDialog;
import com.galrenex.business.scene.dialog.SetActionDialog;
import com.galrenex.business.scene.dialog.WarnDialog;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import com.galrenex.sdk.scene.bean.QuecMetaDataModel;
import com.galrenex.sdk.scene.bean.QuecSceneActionModel;
import com.galrenex.sdk.scene.bean.QuecSceneInfoModel;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import util.ArrayValueFormatter;
import com.galrenex.basic.common.utils.ClickFilter;
import util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateSceneActivity extends QuecBaseVMActivity<QuecSceneCreateSceneBinding, CreateSceneViewModel> {

    /**
     * Rebuilt for each row tap; the propertyModels observer fills and shows whichever instance is
     * current, so it must be assigned before the property request is started.
     */
    private SetActionDialog setActionDialog;
    /**
     * Holds the rows shown on screen; save, test and the device picker all read its current data
     * rather than the LiveData value.
     */
    private SceneDeviceAdapter adapter;
    /**
     * Shared by the delete-scene and exit-confirmation dialogs; each call replaces the previous
     * instance, and the runSuccess observer closes whichever one is showing.
     */
    private ConfirmDialog cancelDialog = null;
    /**
     * Built once and reused; it is set back to null only when loginExpiredCode returns to 0 while
     * the dialog is showing.
     */
    private WarnDialog warnDialog = null;
    private EditTextPopup nameEditPopup;
    private BottomGridDialog logoPickerDialog;
    private ConfirmDialog deviceAttrDialog;
    /**
     * Adds exactly one item to the right-hand menu of each row, so that item always reports menu
     * position 0 in the click bridge.
     */
    private final SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> rightMenu.addMenuItem(new SwipeMenuItem(context)
            .setBackground(R.drawable.quec_scene_selector_delete)
            .setImage(R.mipmap.quec_scene_delete)
            .setText("")
            .setTextColor(Color.WHITE)
            .setWidth(240)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

    private final long durationMillis = 2000L;
    /**
     * Opens the device picker with the current rows preselected. An empty result leaves the list
     * as it is; otherwise the picked devices and the current list are passed to
     * ArrayValueFormatter.mergeDevices and its return value is posted, which the metaDataLiveData
     * observer then loads into the adapter.
     */
    public ActivityResultLauncher<List<? extends QuecSelecteDeviceModel>> deviceSelectLauncher = registerForActivityResult(
            new SceneResultContract(), it -> {
                int size = it.size();
                if (size > 0) {
                    List<QuecMetaDataModel> selectedPositions = ArrayValueFormatter.mergeDevices(it, viewModel.metaDataLiveData.getValue());
                    viewModel.metaDataLiveData.postValue(selectedPositions);
                }
                Logger2.log("ttttgahm", "result" + size);
            });

    /**
     * 删除菜单的点击事件
     */
    private final OnItemMenuClickListener swipeMenuClickListener = new OnItemMenuClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed first so it does not stay open over the shifted rows after
            // removal.
            menuBridge.closeMenu();

            int position = menuBridge.getPosition();
            int direction = menuBridge.getDirection();
            // The row is removed only when the bridge reports menu index 0 on the right side. Any
            // other combination leaves the list unchanged.
            if (position == 0 && direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                // Marks the scene as changed so leaving afterwards asks for confirmation.
                viewModel.isCommonScene = true;
                adapter.removeAt(adapterPosition);
                // Posts the adapter's trimmed list back so that metaDataLiveData matches the rows
                // on screen; if the list is now empty, the observer hides the test and save
                // buttons.
                viewModel.metaDataLiveData.postValue(adapter.getData());
            }
        }
    };

    @Override
    public void initView() {
        // The extras must be loaded before anything below reads initialized, sceneType or
        // isFamilyMode from the view model.
        Bundle arguments = getIntent().getExtras();
        viewModel.loadArguments(arguments);
        if(QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())){
            binding.addIcon.setImageResource(com.galrenex.basic.ui.R.drawable.quec_basic_ui_ic_add);
        }else{
            binding.addIcon.setImageResource(R.drawable.quec_scene_add_device);
        }
        //设置主色调透明
        float alpha = 0.08f;
        int withAlpha = GradientUtils.withAlpha(alpha, context.getResources().getColor(com.galrenex.ui.config.R.color.M1));
        binding.testText.setBackgroundTintList(ColorStateList.valueOf(withAlpha));
        adapter = new SceneDeviceAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Repeated taps are dropped so that several dialogs and property requests are not
                // started for the same row.
                if (FastClickFilter.INSTANCE.isFastClick()) {
                    return;
                }
                viewModel.isCommonScene = true;
                // When editing with sceneType 3, a row tap does nothing.
                if (viewModel.initialized && viewModel.sceneType.getValue() == 3) {

                } else {
                    List<QuecMetaDataModel> dataList = viewModel.metaDataLiveData.getValue();
                    // The dialog is created before loadProperties is called because the
                    // propertyModels observer only fills and shows an existing setActionDialog;
                    // the row index i is passed in and returned through onActionSelected.
                    showSetActionDialog(dataList.get(i), i);
                    viewModel.loadProperties(dataList.get(i).getProductKey(), i);
                }
            }
        });

        // Both branches use the same layout manager and swipe menu; they differ only in the
        // toolbar title and in whether the delete-scene button is shown, which appears only when
        // editing.
        if (viewModel.initialized) {
            binding.toolbar.setTitle(getString(R.string.quec_scene_edit_title_with_permission)); 
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerView.setSwipeMenuCreator(swipeMenuCreator);
            binding.recyclerView.setOnItemMenuClickListener(swipeMenuClickListener);
            binding.deleteText.setVisibility(View.VISIBLE);

        } else {
            binding.toolbar.setTitle(getString(R.string.quec_scene_pop_add_title));
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerView.setSwipeMenuCreator(swipeMenuCreator);
            binding.recyclerView.setOnItemMenuClickListener(swipeMenuClickListener);
            binding.deleteText.setVisibility(View.GONE);
        }

        binding.recyclerView.setAdapter(adapter);

        binding.sceneNameLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewModel.isCommonScene = true;
                // The popup starts from the name currently on screen, so cancelling it keeps that
                // text.
                showNameEditPopup(binding.setNameText.getText().toString());
            }
        });

        binding.sceneHeadLayout.setOnClickListener(new ClickListener() {

            @Override
            public void onSingleClick(View v) {

                viewModel.isCommonScene = true;
                showLogoPickerDialog();
            }
        });
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        binding.addLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Each current row is turned into a picker model that carries its type, device
                // key, name, logo and product key, so the picker opens with those devices already
                // selected.
                QuecSceneInfoModel sceneInfoModel = buildSceneInfo();
                List<QuecMetaDataModel> metaDataList = sceneInfoModel.getMetaDataList();
                List<QuecSelecteDeviceModel> selecteDevice = new ArrayList<>();
                for (QuecMetaDataModel quecMetaDataModel : metaDataList) {
                    QuecSelecteDeviceModel selecteDeviceModel = new QuecSelecteDeviceModel();
                    selecteDeviceModel.setDeviceType(quecMetaDataModel.getDeviceType());
                    selecteDeviceModel.setDk(quecMetaDataModel.getDeviceKey());
                    selecteDeviceModel.setName(quecMetaDataModel.getDeviceName());
                    selecteDeviceModel.setImageLogo(quecMetaDataModel.getLogoImage());
                    selecteDeviceModel.setPk(quecMetaDataModel.getProductKey());
                    selecteDevice.add(selecteDeviceModel);
                }
                viewModel.isCommonScene = true;

                deviceSelectLauncher.launch(selecteDevice);
            }
        });

        binding.saveText.setOnClickListener(v -> {
            // Repeat clicks are filtered by the button's view id.
            if (ClickFilter.isRepeatClick(binding.saveText.getId())) {
                return;
            }
            // Saving requires a non-empty name and every row reported as configured by
            // ArrayValueFormatter.isAllConfigured. If either check fails, a toast or the
            // device-attribute dialog is shown and nothing is sent.
            if (TextUtils.isEmpty(binding.setNameText.getText().toString())) {
                ToastUtils2.showShortRes(R.string.quec_scene_name_edit_placehold);
            } else {
                if (!ArrayValueFormatter.isAllConfigured(adapter.getData())) {
                    showDeviceAttrDialog();

                    return;
                }

                // When editing, the built scene goes to viewModel.createScene; for a new scene it
                // goes to viewModel.saveScene. The result arrives through saveState.
                if (viewModel.initialized) {
                    QuecSceneInfoModel sceneInfoModel = buildSceneInfo();

                    viewModel.createScene(sceneInfoModel);
                } else {
                    QuecSceneInfoModel sceneInfoModel = buildSceneInfo();
                    viewModel.saveScene(sceneInfoModel);

                }
            }
        });

        binding.deleteText.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                showDeleteSceneDialog();
            }
        });

        // Runs the same name and configuration checks as save, then passes the built scene to
        // viewModel.updateScene.
        binding.testText.setOnClickListener(v -> {
            if (ClickFilter.isRepeatClick(binding.testText.getId())) {
                return;
            }
            if (TextUtils.isEmpty(binding.setNameText.getText().toString())) {
                ToastUtils2.showShortRes(R.string.quec_scene_name_edit_placehold);
            } else {
                if (!ArrayValueFormatter.isAllConfigured(adapter.getData())) {
                    showDeviceAttrDialog();
                    return;
                }
                QuecSceneInfoModel sceneInfoModel = buildSceneInfo();

                viewModel.updateScene(sceneInfoModel);

            }
        });

        binding.addToCommonIcon.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the current switch state. When editing, the change is sent through the
                // view model using sceneId; otherwise the value is only flipped locally, and the
                // operationSuccess observer redraws the switch.
                boolean doAdd = viewModel.operationSuccess.getValue();
                if (viewModel.initialized) {
                    if (doAdd) {
                        viewModel.restoreMetaData(viewModel.sceneId);
                    } else {
                        viewModel.deleteMetaData(viewModel.sceneId);
                    }
                } else {
                    viewModel.operationSuccess.postValue(!doAdd);
                }
            }
        });
        if (viewModel.isFamilyMode) {
            binding.familyText.setText(getString(R.string.quec_scene_common_home));
        } else {
            binding.familyText.setText(getString(R.string.quec_scene_add_common_home));
        }
    }

    /**
     * The dialog is only created here; it is shown later by the propertyModels observer once
     * non-empty property models arrive.
     */
    private void showSetActionDialog(QuecMetaDataModel model, int i) {
        setActionDialog = new SetActionDialog(context, model, i);
        setActionDialog.setOnActionSelectListener(new SetActionDialog.ActionSelectListener() {
            @Override
            public void onActionSelected(int index, List<QuecSceneActionModel> actionList) {
                // The actions are written into the adapter's row object at the returned index, and
                // only that row is redrawn.
                QuecMetaDataModel model = adapter.getData().get(index);
                model.setActionList(actionList);
                adapter.notifyItemChanged(index);
                setActionDialog.dismiss();
            }
        });
    }

    private void showDeleteSceneDialog() {
        cancelDialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        // The message uses text size 14 and the W2 colour; the confirm button uses the M4 colour.
        cancelDialog.setMessage(getString(R.string.quec_scene_cancel_edit_message), 14, context.getResources().getColor(com.galrenex.ui.config.R.color.W2), true);
        cancelDialog.setTitle(getString(R.string.quec_scene_cancel_delete));
        cancelDialog.setConfirmButton(getString(R.string.quec_group_delete), context.getResources().getColor(com.galrenex.ui.config.R.color.M4), () -> {
            cancelDialog.dismiss();
            viewModel.executeScene(viewModel.sceneId);
        });

        cancelDialog.setCancelButton(null, () -> {
            cancelDialog.dismiss();
        });

        cancelDialog.show();
    }

    /**
     * Assembles the scene from what is on screen. sceneId is copied only when it is non-empty, so
     * a new scene carries none. The icon is sceneImages[max(pendingIndex, 0)]: with pendingIndex
     * -1, which is what indexOf returns when the loaded icon is not in the list, the first image
     * is used.
     */
    private QuecSceneInfoModel buildSceneInfo() {
        QuecSceneInfoModel sceneInfoModel = new QuecSceneInfoModel();
        if (!viewModel.sceneId.isEmpty()) {
            sceneInfoModel.setSceneId(viewModel.sceneId);
        }
        sceneInfoModel.setIcon(viewModel.sceneImages.get(Math.max(viewModel.pendingIndex, 0)));
        // The rows come straight from the adapter, so action edits made through the action dialog
        // are included.
        sceneInfoModel.setMetaDataList(adapter.getData());
        sceneInfoModel.setName(binding.setNameText.getText().toString());
        return sceneInfoModel;
    }

    /* ===================== 场景图标选择 ===================== */
    private void showLogoPickerDialog() {
        // A new dialog is built on every open, so its listeners always refer to the current view
        // model.
        logoPickerDialog = new BottomGridDialog(this);
        logoPickerDialog.setItems(viewModel.sceneImages);
        logoPickerDialog.setTitleRes(R.string.quec_scene_logo_pop_title);
        // 选中监听
        logoPickerDialog.setYesOnclickListener(new BottomGridDialog.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap only moves the highlight; the scene icon changes only when the selection
                // is confirmed.
                viewModel.selectedIndex = position;
                logoPickerDialog.updateSelection(position);
            }
        });
        logoPickerDialog.setOnConfirmOnclickListener(new BottomGridDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                int selectedlogIndex = viewModel.selectedIndex;
                // A negative index means nothing was selected, so the icon and pendingIndex stay
                // unchanged.
                if (selectedlogIndex >= 0) {
                    // The pending index is what buildSceneInfo reads when the scene is saved or
                    // tested.
                    viewModel.pendingIndex = selectedlogIndex;
                    String image = viewModel.sceneImages.get(selectedlogIndex);
                    // Shows the chosen image at once, with the home icon as placeholder.
                    ImageLoader.loadWithPlaceholder(context, binding.sceneHeadIcon, image, R.mipmap.quec_scene_home);
                }
                logoPickerDialog.cancel();
            }
        });
        logoPickerDialog.show();
        // Starting selectedIndex at pendingIndex means that confirming without a tap keeps the
        // current icon; if pendingIndex is -1, confirming changes nothing.
        viewModel.selectedIndex = viewModel.pendingIndex;
        logoPickerDialog.updateSelection(viewModel.pendingIndex);
    }

    private void showDeviceAttrDialog() {
        deviceAttrDialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        // Unlike the other dialogs, this message passes false as the last flag, and the only
        // button is a neutral one that closes the dialog.
        deviceAttrDialog.setMessage(getString(R.string.quec_scene_device_attr_message), 14, context.getResources().getColor(com.galrenex.ui.config.R.color.W2), false);
        deviceAttrDialog.setTitle(getString(R.string.quec_scene_device_attr_alert));
        deviceAttrDialog.setNeutralButton(getString(R.string.quec_scene_device_attr_alert_cancel), () -> deviceAttrDialog.dismiss());
        deviceAttrDialog.show();
        // Called after show(), which hides the dialog's content area.
        deviceAttrDialog.setContentVisibility(View.GONE);
    }

    private void showExitConfirmDialog() {
        cancelDialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        // The message differs between editing and creating; the title and the exit button, which
        // finishes the activity, are the same in both cases.
        if (viewModel.initialized) {
            cancelDialog.setMessage(getString(R.string.quec_scene_cancel_edit_save_message), 14, context.getResources().getColor(com.galrenex.ui.config.R.color.W2), true);
            cancelDialog.setTitle(getString(R.string.quec_scene_cancel_edit));
        }else{
            cancelDialog.setMessage(getString(R.string.quec_scene_cancel_edit_make_message), 14, context.getResources().getColor(com.galrenex.ui.config.R.color.W2), true);
            cancelDialog.setTitle(getString(R.string.quec_scene_cancel_edit));
        }
        cancelDialog.setConfirmButton(getString(R.string.quec_exit), context.getResources().getColor(com.galrenex.ui.config.R.color.M4), () -> finish());

        cancelDialog.setCancelButton(null, () -> {
            cancelDialog.dismiss();
        });

        cancelDialog.show();
    }

    private void showWarnDialog(String title, String message, String sureText, View.OnClickListener sureClick) {
        // Content, title and listener are set only when the dialog is first built; while it is
        // cached, later arguments are ignored.
        if (warnDialog == null) {
            warnDialog = new WarnDialog(this)
                    .setContent(message)
                    .setTitle(title)
                    .setSureText(sureText)
                    .setOnSureClickListener(sureClick);
        }
        // Avoids showing the same popup again when it is already on screen.
        if (!warnDialog.isShowing()) {
            warnDialog.showPopupWindow();
        }
    }

    /* ===================== 名称选择 ===================== */

    private void showNameEditPopup(String name) {
        nameEditPopup = new EditTextPopup(context)
                .setTitleText(getString(R.string.quec_scene_name_pop_title))
                .setEditText(name)
                .setEditHint(getString(R.string.quec_scene_name_edit_placehold))
                .setMaxLength(15);

        nameEditPopup.setEditTextListener(new EditTextPopup.OnConfirmListener() {
            @Override
            public void onConfirm(String content) {
                // The popup is closed before validation, so empty or invalid input is discarded
                // with a toast rather than kept for correction.
                nameEditPopup.dismiss();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils2.showShort(getString(R.string.quec_scene_name_edit_placehold));
                    return;
                }
                // DimenUtils.isValidName decides which names are accepted; rejected names leave
                // the current name unchanged.
                if (!DimenUtils.isValidName(content)) {
                    ToastUtils2.showShort(getString(R.string.quec_scene_nickname_tip));
                    return;
                }
                binding.setNameText.setText(content);
            }
        });
        if (!nameEditPopup.isShowing()) {
            nameEditPopup.showPopupWindow();
        }
    }

    @Override
    public void observeData() {
        viewModel.propertyModels.observe(this, models -> {
            // Null or empty results are ignored, so the action dialog stays hidden when a product
            // has no properties.
            if (models == null || models.size() == 0) {
                return;
            }
            if (setActionDialog != null) {
                setActionDialog.setModelList(models);
                setActionDialog.showPopupWindow();
           }

        });
        viewModel.metaDataLiveData.observe(this, dataList -> {
            // An empty or null list hides test and save and returns early without touching the
            // adapter, so the adapter keeps its last rows. For example, after swipe-deleting the
            // last row, adapter.removeAt has already emptied it.
            if (dataList == null || dataList.size() == 0) {
                binding.testAndSaveLayout.setVisibility(View.GONE);
                return;
            } else {
                // A non-empty list shows test and save, unless sceneType is 3.
                if (viewModel.sceneType.getValue() == 3) {
                    binding.testAndSaveLayout.setVisibility(View.GONE);
                } else {
                    binding.testAndSaveLayout.setVisibility(View.VISIBLE);
                }
            }
            adapter.setList(dataList);
        });

        viewModel.lastPropertyRequest.observe(this, position -> {
            // A negative position is ignored. Otherwise the row at that position is flagged with
            // setNoTSLData(true) and redrawn.
            if (position < 0) {
                return;
            }
            QuecMetaDataModel model = adapter.getData().get(position);
            model.setNoTSLData(true);
            adapter.setData(position, model);
            adapter.notifyItemChanged(position);

        });
        viewModel.saveState.observe(this, value -> {
            if (value == null) {
                return;
            }
            boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
            // Only values 3 to 6 are handled; any other value does nothing. Value 3 shows an edit
            // or add success toast depending on initialized, posts both refresh events so other
            // screens reload, and closes the screen; values 4, 5 and 6 only show the success,
            // partial-success or failure toast.
            switch (value) {
                case 3:
                    if (viewModel.initialized) {
                        ui.toast.ToastUtils2.showSuccessRes(R.string.quec_scene_editing_success,isDarkMode);
                    } else {
                        ui.toast.ToastUtils2.showSuccessRes(R.string.quec_scene_add_success,isDarkMode);
                    }
                    QuecSceneRefreshEvent sceneRefreshEvent = new QuecSceneRefreshEvent();
                    EventDispatcher.getDefault().post(sceneRefreshEvent);
                    SceneCommonRefreshEvent commonRefreshEvent = new SceneCommonRefreshEvent();
                    EventDispatcher.getDefault().post(commonRefreshEvent);
                    finish();
                    break;
                case 4:
                    ui.toast.ToastUtils2.showSuccessRes(R.string.quec_scene_execute_success,isDarkMode);
                    break;
                case 5:
                    ui.toast.ToastUtils2.showPartialSuccessRes(R.string.quec_scene_execute_part_success,isDarkMode);
                    break;
                case 6:
                    ui.toast.ToastUtils2.showErrorRes(R.string.quec_scene_execute_fail,isDarkMode);
                    break;
            }

        });

        // Each refresh event schedules a RefreshAndFinishTask on the root view 1000 ms later.
        viewModel.refreshEvent.observe(this, refreshEvent -> binding.getRoot().postDelayed(new RefreshAndFinishTask(this, refreshEvent), 1000));

        viewModel.sceneDetail.observe(this, sceneModel -> {
            // A loaded scene fills the name, the switch state, the icon and the rows. pendingIndex
            // is taken from the icon's position in sceneImages and is -1 when the icon is not in
            // that list.
            if (sceneModel == null) {
                return;
            }
            binding.setNameText.setText(sceneModel.getSceneInfo().getName());
            viewModel.operationSuccess.postValue(sceneModel.isIsCommon());
            // The home icon is used both while loading and on error; dontAnimate skips the
            // fade-in.
            Glide.with(context).load(sceneModel.getSceneInfo().getIcon()).placeholder(R.mipmap.quec_scene_home).error(R.mipmap.quec_scene_home).centerCrop().dontAnimate().into(binding.sceneHeadIcon);
            viewModel.pendingIndex = viewModel.sceneImages.indexOf(sceneModel.getSceneInfo().getIcon());
            viewModel.metaDataLiveData.postValue(sceneModel.getSceneInfo().getMetaDataList());
        });

        viewModel.runSuccess.observe(this, value -> {
            // Whatever the result, an open delete or exit dialog is closed first.
            if (cancelDialog != null && cancelDialog.isShowing()) {
                cancelDialog.cancel();
            }
            // On true, a delete-success toast is shown, scene lists are told to refresh, and the
            // screen closes; false only closes the dialog.
            if (value) {
                boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());

                ui.toast.ToastUtils2.showSuccessRes(R.string.quec_device_succeed_delete,isDarkMode);
                QuecSceneRefreshEvent sceneRefreshEvent = new QuecSceneRefreshEvent();
                EventDispatcher.getDefault().post(sceneRefreshEvent);
                finish();
            }
        });

        viewModel.sceneType.observe(this, value -> {
            // Value 3 switches the screen to view-only: no name or icon change, no test, save, add
            // or delete, swipe menus disabled, and row arrows shown. No other value undoes these
            // changes.
            if (value != null && value == 3) {
                binding.sceneNameLayout.setClickable(false);
                binding.sceneHeadLayout.setClickable(false);
                binding.testAndSaveLayout.setVisibility(View.GONE);
                binding.addLayout.setVisibility(View.GONE);
                binding.deleteText.setVisibility(View.GONE);
                binding.toolbar.setTitle(getString(R.string.quec_scene_edit_title));

                binding.recyclerView.setSwipeItemMenuEnabled(false);
                adapter.setArrowVisible(true);
            }

        });

        viewModel.operationSuccess.observe(this, value -> {
            if(value == null){
                return;
            }
            // true selects the switch-on drawable and false the switch-off drawable; null is
            // skipped.
            if (value) {
                binding.addToCommonIcon.setBackgroundResource(com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_on);
            } else {
                binding.addToCommonIcon.setBackgroundResource(com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_off);
            }
        });

        viewModel.loginExpiredCode.observe(this, value -> {
            // Any non-zero code shows the warning. Its button closes it and posts
            // FamilyNoPermissionEvent for other components to handle.
            if (value != 0) {
                showWarnDialog("", getString(R.string.quec_auto_family_delete_error), getString(R.string.quec_good), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warnDialog.dismiss();
                        EventDispatcher.getDefault().post(new FamilyNoPermissionEvent());
                    }
                });
            } else {
                // A code of 0 closes a showing warning and clears the cache, so the next non-zero
                // code builds a fresh dialog with the current strings.
                if (warnDialog != null && warnDialog.isShowing()) {
                    try {
                        warnDialog.dismiss();
                    } catch (Exception ignore) {
                    }
                    warnDialog = null;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Decides whether leaving needs confirmation. When editing, sceneType 3 or an unchanged
        // scene (isCommonScene false) leaves directly and any other case asks. For a new scene,
        // leaving is direct only when the device list is empty.
        if (viewModel.initialized) {
            if (viewModel.sceneType.getValue() == 3) {
                super.onBackPressed();

            } else {
                if (!viewModel.isCommonScene) {
                    super.onBackPressed();
                } else {
                    showExitConfirmDialog();
                }
            }
        } else {
            // For a new scene only the device count matters; a name or icon chosen without devices
            // does not trigger the dialog.
            if (viewModel.metaDataLiveData.getValue().size() == 0) {
                super.onBackPressed();
            } else {
                showExitConfirmDialog();
            }
        }
    }

    @NonNull
    @Override
    public QuecSceneCreateSceneBinding createBinding() {
        // Supplies the view binding that the base activity inflates; it is used as binding
        // throughout.
        return QuecSceneCreateSceneBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    protected Class<CreateSceneViewModel> getViewModelClass() {
        // Tells the base activity which view model class to create for the viewModel field.
        return CreateSceneViewModel.class;
    }
}
