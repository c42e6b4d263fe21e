/*
 * Shows the detail of one automation log entry: its name, time, result and the list of detail
 * rows. initView sets up the list adapter and asks AutoLogViewModel to load the entry named in the
 * intent extras; observeData switches between content, the no-data view and an error view from
 * detailResult and errorCode. The error view's retry loads again with the same extras.
 */
package com.galrenex.business.automate.log;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.databinding.QuecAutoLogDetailBinding;
import com.galrenex.business.automate.editauto.widget.WarnDialog;
import com.galrenex.business.automate.log.bean.AutoLogData;
import com.galrenex.business.automate.utils.DialogContentUtils;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.Map;

public class AutoLogDetailActivity extends QuecBaseVMActivity<QuecAutoLogDetailBinding, AutoLogViewModel> {
    /**
     * Built once and reused by showWarnDialog.
     */
    WarnDialog warnDialog;
    private AutoLogListAdapter logAdapter;

    @Override
    public void initView() {
        initRecyclerView();//添加适配器
        Bundle saved = getIntent().getExtras();
        viewModel.loadDetailFromArgs(saved);
        binding.titleBar.setBackClickListener(view -> {//点击后finish
            finish();
        }).apply();
        binding.errorView.setOnErrorViewListener(new QuecErrorView.OnErrorViewListener() {
            @Override
            public void onErrorClick() {
                // Retry reloads with the same extras bundle captured in initView.
                viewModel.loadDetailFromArgs(saved);
            }
        });
    }

    private void initRecyclerView() {
        logAdapter = new AutoLogListAdapter();
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        binding.recycler.setAdapter(logAdapter);
    }

    @Override
    public void observeData() {

        viewModel.detailResult.observe(this, result -> {//detialsResult的值改变了
            // Null or failure shows the no-data view with the message that the log was deleted.
            if (result == null || !result.isSuccess()) {
                binding.layoutNoData.getRoot().setVisibility(View.VISIBLE);
                binding.layoutNoData.tvMessage.setText(getString(R.string.quec_scene_smart_log_detail_delete));
                binding.scrollView.setVisibility(View.GONE);
                // Only code 100008 goes on to the warning dialog; other failures stop here.
                if (result == null || result.getCode() != 100008) {
                    return;
                }
                if (result.getCode() == -4) {
                    ToastUtils2.showShort(getString(R.string.quec_automate_effective_time_select_fail_tip));
                    return;
                }
                Map<String, String> tip = DialogContentUtils.Companion.buildResultDialog(context, result.getCode());
                // Confirming the dialog is handled by a DialogDismissListener given this activity.
                showWarnDialog(tip.get("message"), tip.get("title"), tip.get("confirm"), new DialogDismissListener(AutoLogDetailActivity.this));
            } else {
                binding.scrollView.setVisibility(View.VISIBLE);
                binding.layoutNoData.getRoot().setVisibility(View.GONE);
                binding.errorView.setVisibility(View.GONE);
                // A success also hides any error view left from an earlier code 7.
                binding.constraintLayout.setVisibility(View.VISIBLE);
                AutoLogData data = result.getData();
                binding.tvSceneName.setText(data.getName());
                binding.tvTime.setText(data.getTime());
                // Result types map as in AutoLogAdapter: 0 success and 2 partial success in W3, 1
                // failure in M4.
                if (data.getResultType() == 0) {//成功
                    binding.tvResult.setText(getString(R.string.quec_scene_execute_success));
                    binding.tvResult.setTextColor(context.getResources().getColor(com.galrenex.ui.config.R.color.W3));
                } else if (data.getResultType() == 2) {//部分成功
                    binding.tvResult.setText(getString(R.string.quec_scene_execute_part_success));
                    binding.tvResult.setTextColor(context.getResources().getColor(com.galrenex.ui.config.R.color.W3));
                } else if (data.getResultType() == 1) { //失败
                    binding.tvResult.setText(getString(R.string.quec_scene_execute_fail));
                    binding.tvResult.setTextColor(context.getResources().getColor(com.galrenex.ui.config.R.color.M4));
                }
                logAdapter.setList(data.getList());//更新RecyclerView 刷新界面  添加设备日志
            }
        });

        viewModel.errorCode.observe(this, code -> {
            // Code 7 shows the error view with its retry and hides both the content and the
            // no-data view.
            if (code != null && code == 7) {
                binding.errorView.setVisibility(View.VISIBLE);
                binding.constraintLayout.setVisibility(View.GONE);
                binding.layoutNoData.getRoot().setVisibility(View.GONE);
            }
        });

    }

    @Override
    public @NonNull QuecAutoLogDetailBinding createBinding() {
        return QuecAutoLogDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected @NonNull Class<AutoLogViewModel> getViewModelClass() {
        return AutoLogViewModel.class;
    }

    private void showWarnDialog(String message, String title, String confirm, View.OnClickListener onClickListener) {
        // An existing dialog is reused, so its texts stay those of the first call.
        if (warnDialog == null) {
            warnDialog = new WarnDialog(context).setSureText(confirm).
                    setTitle(title).setContent(message).setOnSureClickListener(onClickListener);
        }
        if (!warnDialog.isShowing()) {
            warnDialog.showPopupWindow();
        }
    }
}
