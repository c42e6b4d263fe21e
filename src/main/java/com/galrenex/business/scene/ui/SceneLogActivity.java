/*
 * Shows a scene's log list with pull-to-refresh, load-more and a confirm-to-clear action, driven
 * by SceneLogViewModel. The view model's logList and logsLiveData hold the data. Refreshing or a
 * successful delete clears logList and calls loadMore again, load-more just calls loadMore, and
 * each posted list replaces the adapter contents. Tapping a row flips its open state in place.
 */
package com.galrenex.business.scene.ui;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import AppStateCallbacks.ClickListener;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrenex.basic.ui.smartrefresh.SmartItemDecoration;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.adapter.SceneLogAdapter;
import com.galrenex.business.scene.bean.SceneLogData;
import com.galrenex.business.scene.databinding.QuecSceneLogBinding;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import dialog.ConfirmDialog;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import ui.refresh.RefreshUtils;

public class SceneLogActivity extends QuecBaseVMActivity<QuecSceneLogBinding, SceneLogViewModel> {

    private SceneLogAdapter adapter;
    /**
     * Kept so the deleteSuccess observer can close the dialog that started the delete.
     */
    private ConfirmDialog clearDialog = null;

    @NonNull
    @Override
    protected Class<SceneLogViewModel> getViewModelClass() {
        return SceneLogViewModel.class;
    }

    @Override
    public @NonNull
    QuecSceneLogBinding createBinding() {
        return QuecSceneLogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The adapter is created before the first load so that arriving data has a target.
        initRecyclerView();
        Bundle bundle = getIntent().getExtras();
        // The log type is read from the launch extras before the first page is requested.
        viewModel.readType(bundle);
        viewModel.loadMore();
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.tvDelete.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                showClearLogDialog();
            }
        });

    }

    @Override
    public void observeData() {

        viewModel.logsLiveData.observe(this, data -> {
            // Refresh and load-more indicators are stopped on every emission, even null.
            RefreshUtils.finishRefreshOrLoad(binding.refreshLayout);
            if (data == null) {
                return;
            }
            // An empty list swaps the list for the no-data view and hides the clear button.
            if (data.size() == 0) {
                binding.layoutNoData.getRoot().setVisibility(View.VISIBLE);
                binding.refreshLayout.setVisibility(View.GONE);
                binding.tvDelete.setVisibility(View.GONE);
            } else {
                binding.layoutNoData.getRoot().setVisibility(View.GONE);
                binding.refreshLayout.setVisibility(View.VISIBLE);
                // 类型为3的日志不显示清除按钮
                if (viewModel.logType != 3) {
                    binding.tvDelete.setVisibility(View.VISIBLE);
                } else {
                    binding.tvDelete.setVisibility(View.GONE);
                }
                binding.refreshLayout.setVisibility(View.VISIBLE);
                // setList replaces all rows with the posted list.
                adapter.setList(data);
            }
        });
        viewModel.deleteSuccess.observe(this, deleteSuccess -> {
            // The dialog is cancelled whether or not the delete succeeded.
            if (clearDialog != null && clearDialog.isShowing()) {
                clearDialog.cancel();
            }
            if (deleteSuccess != null && deleteSuccess) {
                // After a successful clear the cached list is emptied and loading starts again
                // from scratch.
                viewModel.logList.clear();
                viewModel.loadMore();
            }
        });
    }

    private void showClearLogDialog() {
        // A new dialog is created on every tap, so the field holds the latest one.
        clearDialog = new ConfirmDialog(context);
        clearDialog.setTitle(getString(R.string.quec_scene_clean_log_title) + "?",
                16,
                context.getResources().getColor(R.color.W1),
                true);
        clearDialog.setConfirmButton(getString(R.string.quec_scene_clear_action),
                context.getResources().getColor(R.color.M1),
                () -> viewModel.deleteLog());
        clearDialog.setCancelButton(null, () -> clearDialog.dismiss());
        clearDialog.show();
        clearDialog.setButtonMode(1);
    }

    private void initRecyclerView() {
        adapter = new SceneLogAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads from the activity's adapter field, because the parameter shadows it.
                SceneLogData data = SceneLogActivity.this.adapter.getData().get(position);
                data.setOpen(!data.isOpen());
                // Only the tapped row is redrawn after its open flag flips.
                SceneLogActivity.this.adapter.notifyItemChanged(position);
            }
        });
        binding.swipeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.swipeRecyclerView.addItemDecoration(new SmartItemDecoration(context, 12,
                context.getResources().getColor(R.color.B1)));
        binding.swipeRecyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing logList first makes the next load start from an empty list instead of
                // appending.
                viewModel.logList.clear();
                viewModel.loadMore();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMore();
            }
        });
    }

}
