/*
 * Shows the automation execution log as a pull-to-refresh, paged list, backed by AutoLogViewModel.
 * initView builds the list, lets the view model read the log type from the intent extras and
 * requests the first page; observeData reacts to the view model's logsResult and clearResult.
 * Refresh and a completed clear both empty the view model's logs and load again, while load-more
 * only requests the next page. The delete button asks for confirmation through a ConfirmDialog and
 * is hidden for family role 3.
 */
package com.galrenex.business.automate.log;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.basic.ui.smartrefresh.SmartItemDecoration;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.databinding.QuecAutoLogBinding;
import com.galrenex.business.automate.editauto.widget.WarnDialog;
import com.galrenex.business.automate.log.bean.AutoLogData;
import com.galrenex.business.automate.utils.DialogContentUtils;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.Map;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ui.refresh.RefreshUtils;

import TalvoVel.FamilyManager;

import dialog.ConfirmDialog;

import click.DebouncedClickListener;

import AppStateCallbacks.ClickListener;

import KeyValueStore.PreferenceHelper;

public class AutoLogActivity extends QuecBaseVMActivity<QuecAutoLogBinding, AutoLogViewModel> {

    private AutoLogAdapter logAdapter;
    /**
     * Read once in initView; role 3 hides the delete button whenever logs are shown.
     */
    private int familyRole;
    /**
     * Built once and reused by showWarnDialog until it is set back to null.
     */
    private WarnDialog warnDialog;
    // 清空日志提示框
    private ConfirmDialog clearLogDialog = null;

    @Override
    public void initView() {
        // The adapter must exist before the first load, since results are pushed into it.
        initLogList();//列表数据显示

        Bundle saved = getIntent().getExtras();
        // The log type is read before the first load so that request uses it.
        viewModel.readLogTypeFromArgs(saved);

        viewModel.loadMoreLogs();//请求列表日志数据

        binding.toolbar.setNavigationOnClickListener(view -> AutoLogActivity.this.onBackPressed());
        // 取家庭角色
        familyRole = PreferenceHelper.getInstance().get("familyRole", 0);
        binding.tvDelete.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                showClearLogDialog();
            }
        });
    }

    private void initLogList() {
        logAdapter = new AutoLogAdapter();
        // Tapping a row flips its open flag and rebinds only that row, which shows or hides its
        // nested device list.
        logAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AutoLogData autoLogData = logAdapter.getData().get(position);
                autoLogData.setOpen(!autoLogData.isOpen());
                logAdapter.notifyItemChanged(position);
            }
        });
        binding.swipeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        SmartItemDecoration itemDecoration = new SmartItemDecoration(context, 12,
                context.getResources().getColor(com.galrenex.ui.config.R.color.B1));
        binding.swipeRecyclerView.addItemDecoration(itemDecoration);
        binding.swipeRecyclerView.setAdapter(logAdapter);

        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over: the stored logs are cleared before the next page is
                // requested.
                viewModel.logs.clear();//清空所有日志
                viewModel.loadMoreLogs();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMoreLogs();//加载更多日志
            }
        });
    }



    @Override
    public void observeData() {
        viewModel.logsResult.observe(this, result -> {//自动化日志结果
            // The refresh or load-more animation is ended for every result, including null and
            // failures.
            RefreshUtils.finishRefreshOrLoad(binding.smartRefreshLayout);
            if (result != null) {
                if (result.isSuccess()) {
                    // An empty successful result shows the no-data view and hides both the list
                    // and the delete button.
                    if (result.getData().size() == 0) {
                        binding.layoutNoData.getRoot().setVisibility(View.VISIBLE);
                        binding.smartRefreshLayout.setVisibility(View.GONE);
                        binding.tvDelete.setVisibility(View.GONE);
                        return;
                    } else {
                        binding.layoutNoData.getRoot().setVisibility(View.GONE);
                    }
                    binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                    if (familyRole != 3) {
                        binding.tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvDelete.setVisibility(View.GONE);
                    }
                    binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                    // The adapter takes the whole result list, not just the new page.
                    logAdapter.setList(result.getData());
                } else {
                    // Any failure shows the no-data view; only code 100008 also raises a warning
                    // dialog.
                    binding.layoutNoData.getRoot().setVisibility(View.VISIBLE);
                    binding.smartRefreshLayout.setVisibility(View.GONE);
                    binding.tvDelete.setVisibility(View.GONE);
                    if (result.getCode() == 100008) {
                        if (result.getCode() == -4) {
                            ToastUtils2.showShort(getString(R.string.quec_automate_effective_time_select_fail_tip));
                            return;
                        }
                        // The dialog's title, message and confirm text come from a map built for
                        // this result code.
                        Map<String, String> tip = DialogContentUtils.Companion.buildResultDialog(context, result.getCode());
                        showWarnDialog(tip.get("message"), tip.get("title"), tip.get("confirm"), new DebouncedClickListener() {
                            @Override
                            protected void onDebouncedClick(View v) {
                                warnDialog.dismiss();
                                // Clearing the field makes the next showWarnDialog build a fresh
                                // dialog with new text.
                                warnDialog = null;
                                FamilyManager.getInstance().openFamilyManager(AutoLogActivity.this);
                            }
                        });
                    }
                }
            }
        });

        viewModel.clearResult.observe(this, aBoolean -> {
            // The confirm dialog stays open after the clear request and is closed here when the
            // answer arrives.
            if (clearLogDialog != null && clearLogDialog.isShowing()) {
                clearLogDialog.cancel();
            }
            // Only a true result reloads; after a clear the list is emptied and fetched again from
            // the start.
            if (aBoolean != null && aBoolean) {
                viewModel.logs.clear();//清空所有日志
                viewModel.loadMoreLogs();
            }
        });

    }

    @Override
    protected @NonNull Class<AutoLogViewModel> getViewModelClass() {
        return AutoLogViewModel.class;
    }

    @Override
    public @NonNull QuecAutoLogBinding createBinding() {
        return QuecAutoLogBinding.inflate(getLayoutInflater());
    }

    /**
     * 显示清空日志提示框
     */
    private void showClearLogDialog() {
        // A new dialog is made on each tap; the field is kept so clearResult can close it.
        clearLogDialog = new ConfirmDialog(context);
        clearLogDialog.setTitle(getString(R.string.quec_scene_clean_log_title) + "?", 16, context.getResources().getColor(com.galrenex.ui.config.R.color.W1), true);
        // Confirming only sends the clear request; the list changes when clearResult reports
        // success.
        clearLogDialog.setConfirmAction(getString(R.string.quec_scene_clear_action), context.getResources().getColor(com.galrenex.ui.config.R.color.M1), () -> viewModel.requestClear());
        clearLogDialog.setCancelAction(null, () -> {
            clearLogDialog.dismiss();
        });
        clearLogDialog.show();
        clearLogDialog.setType(1);
    }

    private void showWarnDialog(String message, String title, String confirm, View.OnClickListener onClickListener) {
        // An existing dialog is reused as is, so its texts stay those of the first call until the
        // field is reset.
        if (warnDialog == null) {
            warnDialog = new WarnDialog(context).setSureText(confirm).
                    setTitle(title).
                    setContent(message).setOnSureClickListener(onClickListener);
        }
        // Guards against showing the same popup twice when results arrive repeatedly.
        if (!warnDialog.isShowing()) {
            warnDialog.showPopupWindow();
        }
    }
}
