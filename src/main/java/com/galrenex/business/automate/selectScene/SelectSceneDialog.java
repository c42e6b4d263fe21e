/*
 * Bottom popup that loads the current family's scenes into a grid and lets the user toggle any
 * number of them before confirming. The constructor finds the views, starts the asynchronous load
 * and then wires the clicks. The load callback fills sceneItems, the list handed to the adapter,
 * and pre-marks scenes whose ids were passed in. Grid taps flip selection flags on the adapter's
 * items, and getSelectedScenes collects the flagged ones once the caller is notified. initViews
 * must run before loadScenes, because the callbacks use sceneGrid, infoLayout and adapter.
 */
package com.galrenex.business.automate.selectScene;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.editauto.widget.AutoBottomPopup;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import com.galrenex.sdk.scene.bean.QuecSceneInfoModel;
import com.galrenex.sdk.scene.bean.QuecSceneModel;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import KeyValueStore.PreferenceHelper;
import popup.PopupCallback;
import scene.api.ScenePageApi;



public class SelectSceneDialog extends AutoBottomPopup<List<SceneItem>> {

    private ImageView backButton;
    private TextView sureText;
    private GridView sceneGrid;
    private View infoLayout;

    private Context context;
    /**
     * Scene ids that should start out selected; null means nothing is preselected.
     */
    private List<String> selectedIds;

    private PopupCallback listener;

    /**
     * Filled only by the load callback and cleared when the server returns an empty list.
     */
    private List<SceneItem> sceneItems = new ArrayList<>();
    private SceneSelectAdapter adapter;

    public SelectSceneDialog(@NonNull Context context, List<String> selectIndexes, PopupCallback listener) {
        super(context, R.layout.quec_auto_select_scene_dialog, listener);
        this.context = context;
        this.listener = listener;
        this.selectedIds = selectIndexes;
        // Views and adapter must exist before the request is sent, since a callback may touch
        // them.
        initViews();
        loadScenes();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(SelectSceneDialog.this);
                }
            }
        });

        // The popup is dismissed before onConfirm runs, so the listener sees a closed dialog whose
        // selection state is still readable.
        sureText.setOnClickListener(v -> {
            if (listener != null) {
                SelectSceneDialog.this.dismiss();
                listener.onConfirm(SelectSceneDialog.this);
            }
        });

        // Selection changes only the item's flag and redraws; the listener is not told, and
        // callers read the result through getSelectedScenes.
        sceneGrid.setOnItemClickListener((parent, view, position, id) -> {
            SceneItem item = (SceneItem) adapter.getItem(position);
            item.setSelected(!item.isSelected()); // 切换选中状态
            adapter.notifyDataSetChanged();       // 更新视图
        });
    }

    private void initViews() {
        backButton = findViewById(R.id.ivBack);
        sureText = findViewById(R.id.tv_sure);
        sceneGrid = findViewById(R.id.gridView);
        infoLayout = findViewById(R.id.layoutInfo);

        adapter = new SceneSelectAdapter(context, sceneItems);
        sceneGrid.setAdapter(adapter);

        ImageView noImageView = findViewById(R.id.ivNoData);
        // Picks the empty-state image that matches the app's current dark-mode setting.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            noImageView.setImageResource(R.mipmap.quec_scene_no_scene_dark);
        } else {
            noImageView.setImageResource(R.mipmap.quec_scene_no_scene);
        }
    }

    private void loadScenes() {
        ((QuecBaseVMActivity) context).showEmptyState(true);
        String familyId = PreferenceHelper.getInstance().getString("familyId", "");
        // Requests page 1 with a page size of 10000, so in practice the whole list comes back in
        // one call.
        new ScenePageApi().fetchScenePage(familyId, 1, 10000, new ResultCallback<QuecResult<QuecPageResponse<QuecSceneModel>>>() {
            @Override
            public void onFail(@NonNull QuecResult<QuecPageResponse<QuecSceneModel>> error) {
                ((QuecBaseVMActivity) context).showEmptyState(false);
                sceneGrid.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(@NonNull QuecResult<QuecPageResponse<QuecSceneModel>> response) {
                ((QuecBaseVMActivity) context).showEmptyState(false);
                // Three outcomes: missing data or list shows the empty layout; an empty list
                // clears the items and shows it too; a non-empty list shows the grid.
                if (response != null && response.getData() != null && response.getData().getList() != null) {
                    if (response.getData().getList().size() > 0) {
                        sceneGrid.setVisibility(View.VISIBLE);
                        infoLayout.setVisibility(View.GONE);
                        // Models without scene info are skipped; with selectedIds ["a"], only the
                        // scene whose id is "a" starts selected.
                        for (QuecSceneModel model : response.getData().getList()) {
                            QuecSceneInfoModel infoModel = model.getSceneInfo();
                            if (infoModel != null) {
                                SceneItem item = new SceneItem(infoModel.getIcon(), infoModel.getName(), infoModel.getSceneId());
                                if (selectedIds != null && selectedIds.contains(item.getSceneId())) {
                                    item.setSelected(true);
                                } else {
                                    item.setSelected(false);
                                }
                                sceneItems.add(item);
                            }
                        }
                    } else {
                        sceneItems.clear();
                        sceneGrid.setVisibility(View.GONE);
                        infoLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
                sceneGrid.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Walks the adapter's items in display order and returns a new list of those flagged selected.
     */
    public List<SceneItem> getSelectedScenes() {
        List<SceneItem> selected = new ArrayList<>();
        for (SceneItem item : adapter.getItems()) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }
}
