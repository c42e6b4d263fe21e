/*
 * Screen that shows one scene execution log. initView prepares the list, hands the launching
 * intent's extras to SceneLogViewModel to start the load, and wires the back and retry actions.
 * observeData then renders the result. Two LiveData streams drive the layout: a detail value shows
 * either the content or a no-data panel, while state 7 swaps in the error view, whose click
 * reloads from the same extras.
 */
package com.galrenex.business.scene.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.adapter.SceneLogListAdapter;
import com.galrenex.business.scene.databinding.QuecSceneLogDetailBinding;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

public class SceneLogDetailActivity extends QuecBaseVMActivity<QuecSceneLogDetailBinding, SceneLogViewModel> {
    private SceneLogListAdapter logAdapter;

    @NonNull
    @Override
    public QuecSceneLogDetailBinding createBinding() {
        return QuecSceneLogDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Runs before the load starts because the detail observer passes rows to logAdapter, which
        // is created here.
        setupRecyclerView();
        Bundle bundle = getIntent().getExtras();
        // A null extras bundle makes the view model return without loading, so the layout stays as
        // inflated.
        viewModel.loadDetailFromBundle(bundle);
        binding.titleBar.setBackListener(view -> {
            finish();
        }).apply();
        binding.deviceErrorView.setOnErrorViewListener(new QuecErrorView.OnErrorViewListener() {
            @Override
            public void onErrorClick() {
                // The retry reuses the bundle captured above, so it requests the same execution id
                // again.
                viewModel.loadDetailFromBundle(bundle);
            }
        });
    }

    @Override
    public void observeData() {
        // Any posted value, null included, hides the error view, so a successful reload after
        // state 7 brings the content area back.
        viewModel.detailLiveData.observe(this, data -> {
            binding.deviceErrorView.setVisibility(View.GONE);
            binding.constraintLayout.setVisibility(View.VISIBLE);
            // no data means the log entry no longer exists
            if (data == null) {
                binding.layoutNoData.getRoot().setVisibility(View.VISIBLE);
                binding.layoutNoData.tipText.setText(getString(R.string.quec_scene_smart_log_detail_delete));
                binding.scrollView.setVisibility(View.GONE);
            } else {
                binding.scrollView.setVisibility(View.VISIBLE);
                binding.layoutNoData.getRoot().setVisibility(View.GONE);
                // Placeholder and error share the home image, so a slow or failed heading load
                // shows the same icon.
                Glide.with(context)
                        .load(data.getHeading())
                        .placeholder(R.mipmap.quec_scene_home)
                        .error(R.mipmap.quec_scene_home)
                        .centerCrop()
                        .dontAnimate()
                        .into(binding.headImage);
                binding.sceneNameText.setText(data.getSceneName());
                binding.timeText.setText(data.getTime());
                // result type: 1 success, 3 partial success, 2 failure
                if (data.getResultType() == 1) {
                    binding.resultText.setText(getString(R.string.quec_scene_execute_success));
                    binding.resultText.setTextColor(context.getResources().getColor(com.galrenex.ui.config.R.color.W3));
                } else if (data.getResultType() == 3) {
                    binding.resultText.setText(getString(R.string.quec_scene_execute_part_success));
                    binding.resultText.setTextColor(context.getResources().getColor(com.galrenex.ui.config.R.color.W3));
                } else if (data.getResultType() == 2) {
                    binding.resultText.setText(getString(R.string.quec_scene_execute_fail));
                    binding.resultText.setTextColor(context.getResources().getColor(com.galrenex.ui.config.R.color.M4));
                }
                // The entry's rows fill the RecyclerView set up in setupRecyclerView.
                logAdapter.setList(data.getList());
            }
        });

        // Other state values, and null, are ignored here; the next detail value hides the error
        // view again.
        viewModel.stateLiveData.observe(this,integer -> {
            // state 7 shows the error view in place of the content
            if (null != integer && integer == 7){
                binding.deviceErrorView.setVisibility(View.VISIBLE);
                binding.constraintLayout.setVisibility(View.GONE);
                // The no-data panel is hidden too, so the error view does not overlap an earlier
                // deleted-entry message.
                binding.layoutNoData.getRoot().setVisibility(View.GONE);
            }
        });
    }

    private void setupRecyclerView() {
        logAdapter = new SceneLogListAdapter();
        // LinearLayoutManager defaults to a vertical list.
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        binding.recycler.setAdapter(logAdapter);
    }

    @NonNull
    @Override
    protected Class<SceneLogViewModel> getViewModelClass() {
        return SceneLogViewModel.class;
    }
}
