/*
 * Shows the current family's scenes in a two-column pull-to-refresh grid backed by SceneViewModel,
 * switching between the list, an empty-state panel and an error view. initView wires the adapter's
 * edit and execute callbacks and the refresh, load-more and retry actions, each of which sets the
 * view model's page state before calling loadScenes. observeData turns the view model's LiveData
 * into UI: the scene list, result codes shown as an error view or toasts, and single-row redraws
 * after a scene runs. Sticky EventBus events from other screens reset paging and reload the first
 * page on the main thread.
 */
package com.galrenex.business.scene.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.ui.smartrefresh.SmartItemDecoration;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.family.api.event.SwitchCurrentFamilyEvent;
import com.galrenex.business.personal.center.api.FamilyModeChangeEvent;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.adapter.SceneAdapter;
import com.galrenex.business.scene.bean.QuecSceneRefreshEvent;
import com.galrenex.business.scene.databinding.QuecSceneFragmentSceneBinding;
import com.galrenex.business.scene.ui.CreateSceneActivity;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment;
import com.galrenex.sdk.scene.bean.QuecSceneModel;

import util.ArrayValueFormatter;

import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.ThreadMode;

import AppStateCallbacks.ClickListener;

import org.greenrobot.eventbus.Subscribe;

import ui.refresh.RefreshUtils;


public class SceneFragment extends QuecBaseVMFragment<QuecSceneFragmentSceneBinding, SceneViewModel> {

    /**
     * Created in initView and read by the list and executed-scene observers in observeData.
     */
    private SceneAdapter adapter;

    /**
     * A null bundle is replaced by an empty one, so the fragment's arguments are never null.
     */
    public static SceneFragment newInstance(Bundle args) {
        SceneFragment fragment = new SceneFragment();
        if (args == null) {
            args = new Bundle();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The empty-state image is chosen once, here, from the dark-mode setting at the time the
        // view is set up.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.noDataLayout.noDataImage.setImageResource(R.mipmap.quec_scene_no_scene_dark);
        } else {
            binding.noDataLayout.noDataImage.setImageResource(R.mipmap.quec_scene_no_scene);
        }

        // The role is read synchronously before the asynchronous first load, so the empty-state
        // check on familyRole 3 sees the stored value when the first list arrives.
        viewModel.loadFamilyRole();
        // Passing 20 selects replace mode in loadScenes, so the first page (pageNum starts at 1)
        // replaces any list already shown.
        viewModel.loadScenes(20);

        // The add entry in the empty-state panel opens CreateSceneActivity with no extras, unlike
        // the edit path below; the panel hides this entry for role 3.
        binding.noDataLayout.contentLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (getActivity() != null) {
                    startActivity(new Intent().setClass(getActivity(), CreateSceneActivity.class));
                }
            }
        });

        adapter = new SceneAdapter();
        // 设置布局管理器
        binding.swipeRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        SmartItemDecoration smartItemDecoration = new SmartItemDecoration(requireContext(), 10, getContext().getResources().getColor(com.galrenex.ui.config.R.color.B1));
        binding.swipeRecyclerView.addItemDecoration(smartItemDecoration);
        // 设置适配器
        binding.swipeRecyclerView.setAdapter(adapter);

        // Editing reuses CreateSceneActivity, passing the scene id and the current familyRole as
        // the "type" extra.
        adapter.setListener(new SceneAdapter.OnSceneEditListener() {
            @Override
            public void onSceneEdit(String id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putInt("type", viewModel.familyRole);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), CreateSceneActivity.class);
                startActivity(intent);
            }
        });

        // Execution goes through the view model; its outcome comes back through resultCodeLiveData
        // and executedSceneIdLiveData in observeData.
        adapter.setExecuteListener(new SceneAdapter.OnSceneExecuteListener() {
            @Override
            public void onSceneExecute(String id) {
                viewModel.executeScene(id);
            }
        });

        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets to page 1 and replaces the whole list.
                viewModel.pageNum = 1;
                viewModel.loadScenes(20);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is advanced before the check; e.g. with pageCount 3 and pageNum 3 it
                // becomes 4, no request is made and only the load-more spinner is ended.
                viewModel.pageNum++;
                // 已到最后一页，只结束加载状态
                if (viewModel.pageNum > viewModel.pageCount) {
                    RefreshUtils.finishRefreshOrLoad(binding.smartRefreshLayout);
                    return;
                }
                // Any size other than 20 puts loadScenes in append mode; the request itself still
                // uses pageSize 20, so this value only selects appending.
                viewModel.loadScenes(10);
            }
        });

        // Retry from the error view restarts at page 1 in replace mode.
        binding.deviceErrorView.setOnErrorViewListener(new QuecErrorView.OnErrorViewListener() {
            @Override
            public void onErrorClick() {
                viewModel.pageNum = 1;
                viewModel.loadScenes(20);
            }
        });
    }

    /**
     * Sticky, so an event posted before this subscriber was registered is still delivered; every
     * such event reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(QuecSceneRefreshEvent event) {
        viewModel.pageNum = 1;
        viewModel.loadScenes(20);
    }

    /**
     * 处理家庭模式发生变化的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFamilyModeChangeEvent(FamilyModeChangeEvent event) {
        // Only a switch to family mode disabled is handled: the role is re-read from preferences
        // before reloading, since this event carries no role.
        if (!event.isFamilyModeEnabled()) {
            viewModel.loadFamilyRole();
            viewModel.pageNum = 1;
            viewModel.loadScenes(20);
        }
    }

    /**
     * 处理当前家庭发生切换的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFamilyModeChangeEvent(SwitchCurrentFamilyEvent event) {
        // Unlike the handler above, the role comes from the event rather than preferences, and it
        // is set before the reload so the empty-state check uses it.
        viewModel.familyRole = event.getMemberRole();
        viewModel.pageNum = 1;
        viewModel.loadScenes(20);
    }


    @Override
    @NonNull
    protected Class<SceneViewModel> getViewModelClass() {
        return SceneViewModel.class;
    }

    @NonNull
    @Override
    public QuecSceneFragmentSceneBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return QuecSceneFragmentSceneBinding.inflate(inflater);
    }

    @Override
    public void observeData() {
        viewModel.sceneListLiveData.observe(this, new Observer<List<QuecSceneModel>>() {
            @Override
            public void onChanged(List<QuecSceneModel> quecSceneModelList) {
                // Null and empty lists, including the empty list posted when a load fails, show
                // the empty-state panel instead of updating the grid; the adapter keeps its
                // previous items.
                if (quecSceneModelList == null || quecSceneModelList.size() == 0) {
                    RefreshUtils.finishRefreshOrLoad(binding.smartRefreshLayout);
                    binding.deviceErrorView.setVisibility(View.GONE);
                    binding.mainLayout.setVisibility(View.VISIBLE);
                    binding.noDataLayout.getRoot().setVisibility(View.VISIBLE);
                    // 角色为 3 时无权添加场景
                    if (viewModel.familyRole == 3) {
                        binding.noDataLayout.tipText.setText(getString(R.string.quec_scene_role_unable_add));
                        binding.noDataLayout.contentLayout.setVisibility(View.GONE);
                    } else {
                        binding.noDataLayout.tipText.setText(getString(R.string.quec_scene_add_nodata_tip));
                        binding.noDataLayout.contentLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Both branches end the refresh or load-more spinner, so either outcome clears the
                // loading indicator.
                RefreshUtils.finishRefreshOrLoad(binding.smartRefreshLayout);
                binding.deviceErrorView.setVisibility(View.GONE);
                binding.mainLayout.setVisibility(View.VISIBLE);
                binding.noDataLayout.getRoot().setVisibility(View.GONE);
                // The full list is replaced each time, including after load-more, because the view
                // model posts the old and new items together.
                adapter.setList(quecSceneModelList);
                adapter.notifyDataSetChanged();
            }
        });

        // 7：列表加载失败；1：执行成功；3：部分成功；2：执行失败
        viewModel.resultCodeLiveData.observe(this, resultCode -> {
            if (resultCode == null) {
                return;
            }
            // Code 7 is posted only when a list load fails with code -1; it hides the whole main
            // layout behind the error view, whose retry reloads page 1.
            if (resultCode == 7) {
                binding.deviceErrorView.setVisibility(View.VISIBLE);
                binding.mainLayout.setVisibility(View.GONE);
            } else {
                // Execution codes 1, 3 and 2 map to success, partial-success and failure toasts
                // styled for the current theme; any other code shows nothing.
                boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
                if (resultCode == 1) {
                    ui.toast.ToastUtils2.showSuccessRes(R.string.quec_scene_execute_success, isDarkMode);
                } else if (resultCode == 3) {
                    ui.toast.ToastUtils2.showPartialSuccessRes(R.string.quec_scene_execute_part_success, isDarkMode);
                } else if (resultCode == 2) {
                    ui.toast.ToastUtils2.showErrorRes(R.string.quec_scene_execute_fail, isDarkMode);
                }
            }
        });

        viewModel.executedSceneIdLiveData.observe(this, sceneId -> {
            // The adapter's own list is passed with the stored result map to
            // ArrayValueFormatter.format, then the row with the matching scene id is found by a
            // linear scan.
            List<QuecSceneModel> models = adapter.getData();
            ArrayValueFormatter.format(models, viewModel.executeResults);
            int position = -1;
            for (int i = 0; i < models.size(); i++) {
                String id = models.get(i).getSceneInfo().getSceneId();
                if (sceneId.equals(id)) {
                    position = i;
                    break;
                }
            }
            // If the scene is no longer in the list, for example after a reload, nothing is
            // redrawn.
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
        });

    }
}
