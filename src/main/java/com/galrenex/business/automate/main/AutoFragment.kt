/*
 * Shows the automation list in a pull-to-refresh RecyclerView, driven in a one-way loop: taps,
 * refresh gestures and EventBus events become intents sent to AutoViewModel, and slices of the
 * resulting AutoViewState come back through observeData. Each observer hands its slice to a
 * companion-object handler, which calls a private instance method on the fragment passed in. The
 * whole-state observer records the current and previous states, and the load-more handler and
 * updateEmptyView read those copies. Opening the create or edit screen also goes through the view
 * model, as a NavigateToAutomationIntent carrying a callback that starts EditAutoActivity.
 */
package com.galrenex.business.automate.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.basic.common.utils.ViewClickUtils
import com.galrenex.basic.ui.smartrefresh.SmartItemDecoration
import com.galrenex.business.automate.R
import com.galrenex.business.automate.databinding.QuecAutomateFragmentBinding
import com.galrenex.business.automate.editauto.EditAutoActivity
import com.galrenex.business.automate.editauto.widget.WarnDialog
import com.galrenex.business.automate.utils.DialogContentUtils
import com.galrenex.business.base.BaseFragment
import com.galrenex.business.base.observeState
import com.galrenex.business.family.api.event.SwitchCurrentFamilyEvent
import com.galrenex.business.personal.center.api.FamilyModeChangeEvent
import com.galrenex.business.scene.api.event.SceneCommonRefreshEvent
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.ui.config.R.color
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import automation.model.AutoListItemModel
import family.UiFeedback.Toast2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.refresh.RefreshUtils

class AutoFragment : BaseFragment<QuecAutomateFragmentBinding, AutoViewState, AutoAction, AutoViewModel>() {
    /**
     * One dialog is reused. It is set back to null after a confirm, so the next warning builds a
     * new dialog with new texts.
     */
    private var warnDialog: WarnDialog? = null
    /**
     * Written only by setCurrentState; updateEmptyView compares it with the new loadState to
     * detect a loading-to-done transition.
     */
    private var previousState: AutoViewState? = null
    /**
     * Latest full state; the load-more handler reads hasMorePage from it and showWarnDialog reads
     * warnCode.
     */
    private var currentState: AutoViewState? = null

    private var adapter: AutomateAdapter? = null

    override fun getViewModelClass(): Class<AutoViewModel> = AutoViewModel::class.java

    override fun useEventBus(): Boolean {
        return true
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): QuecAutomateFragmentBinding {
        return QuecAutomateFragmentBinding.inflate(layoutInflater)
    }

    /**
     * The first load sends code 21, the same code retryLoad sends, while pull-to-refresh sends 20
     * and load-more sends 10.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached (observeData, from the base) before the first load so its results reach the UI.
        viewModel.sendUiIntent(LoadingAction(21))
    }


    fun onDestroyView2() {

    }

    /**
     * Sticky subscriptions also receive the last matching event posted before registration,
     * delivered on the main thread; every handler just wraps the event in EventIntent and leaves
     * its meaning to the view model.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(msg: QuecAutoRefreshEvent) {
        viewModel.sendUiIntent(EventIntent(msg))
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun autoChanged(msg: QuecAutoChangedEvent) {
        viewModel.sendUiIntent(EventIntent(msg))
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFamilyModeChangeEvent(event: FamilyModeChangeEvent) {
        viewModel.sendUiIntent(EventIntent(event))
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: SceneCommonRefreshEvent) {
        viewModel.sendUiIntent(EventIntent(event))
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFamilySwitchChangeEvent(event: SwitchCurrentFamilyEvent) {
        viewModel.sendUiIntent(EventIntent(event))
    }

    /**
     * Sets up the empty-view image for the current dark-mode setting, the list, the refresh
     * callbacks and the click routes into the view model.
     */
    override fun initView(savedInstanceState: Bundle?) {

        if (QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())) {
            binding.layoutNoData.ivNoData.setImageResource(R.mipmap.quec_scene_empty_list_dark)
        } else {
            binding.layoutNoData.ivNoData.setImageResource(R.mipmap.quec_automate_no_data)
        }

        adapter = AutomateAdapter()
        binding.swipeRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        val itemDecoration = SmartItemDecoration(
            requireContext(), 10, resources.getColor(color.B1)
        )
        // With the item animator removed, diff updates redraw changed rows without change
        // animations.
        binding.swipeRecyclerView.itemAnimator = null
        binding.swipeRecyclerView.addItemDecoration(itemDecoration)
        binding.swipeRecyclerView.adapter = adapter

        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.sendUiIntent(LoadingAction(20))
            }

            // hasMorePage is a nullable Boolean. A null state or null flag counts as false, so the
            // footer is finished with no more data instead of asking for another page.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                val hasMorePage = currentState?.dataState?.hasMorePage


                if (true == hasMorePage) {
                    viewModel.sendUiIntent(LoadingAction(10))
                } else {
                    binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        })

        // The diff callback is set before any data arrives so that setDiffNewData in
        // renderAutoList can compute row changes.
        adapter?.setDiffCallback(AutoListDiff())

        adapter!!.setListener {
            onAutoEdit(this,it)
        }

        // Switch callbacks from a row send AutomationIntent for that item through onAutoDelete.
        adapter!!.setSwitchListener {
            onAutoDelete(this,it)
        }
        // A null automation in the intent means the callback opens the create screen rather than
        // the edit screen.
        ViewClickUtils.setDebouncedClickListener(binding.layoutNoData.goCreate){
            viewModel.sendUiIntent(NavigateToAutomationIntent(null){
                onNavigateRequested(this,null)
            })
        }

        // Retry from the error view repeats the initial load request.
        binding.deviceErrorView.setOnErrorViewListener {
            retryLoad(this)
        }
    }

    private fun retryLoad(
        autoFragment: AutoFragment
    ) {
        viewModel.sendUiIntent(LoadingAction(21))
    }

    /**
     * Each observeState pairs a selector on AutoViewState with a handler for the selected value.
     */
    override fun observeData() {
        observeState({ it }, { uiState ->
            onUiStateChanged(this, uiState)
        })
        observeState({ it.loadingDialog }, { isLoading ->
            onLoadingChanged(this, isLoading)
        })
        observeState({ it.loadState }, { loadState ->
            onErrorChanged(this, loadState)
        })
        observeState({ it.dataState }, { dataState ->
            onAutoListChanged(this, dataState)
        })
        observeState({ it.toast }, { toast ->
            onToastChanged(this, toast)
        })
        observeState({ it.showWarnDialog }, { showWarnDialog ->
            onWarnDialogRequested(this, showWarnDialog)
        })
        // The error view and the main content are kept mutually exclusive: exactly one of them is
        // visible.
        observeState({ it.showErrorView }, { showErrorView ->
            binding.deviceErrorView.visibility = if (showErrorView) View.VISIBLE else View.GONE
            binding.llMain.visibility = if (showErrorView) View.GONE else View.VISIBLE
        })
    }

    /**
     * Every handler here takes the fragment explicitly and forwards to one of its private methods,
     * so none of them keeps state of its own.
     */
    companion object {

        private fun onAutoEdit(autoFragment: AutoFragment,automation: AutoListItemModel?) {
            autoFragment.viewModel.sendUiIntent(NavigateToAutomationIntent(automation) {
                onNavigateRequested(autoFragment, automation)
            })
        }

        private fun onAutoDelete(autoFragment: AutoFragment,automation: AutoListItemModel) {
            autoFragment.viewModel.sendUiIntent(AutomationIntent(automation))
        }

        private fun onUiStateChanged(
            autoFragment: AutoFragment,
            cur: AutoViewState
        ) {
            autoFragment.setCurrentState(cur)
        }

        private fun onLoadingChanged(
            autoFragment: AutoFragment,
            isLoading: Boolean
        ) {
            autoFragment.updateLoading(isLoading)
        }

        private fun onErrorChanged(
            autoFragment: AutoFragment,
            loadState: LoadUiState?
        ) {
            autoFragment.updateEmptyView(loadState)
        }

        private fun onAutoListChanged(
            autoFragment: AutoFragment,
            dataState: DataUiState
        ) {
            autoFragment.renderAutoList(dataState)
        }

        private fun onToastChanged(
            autoFragment: AutoFragment,
            toast: Toast2?
        ) {
            autoFragment.showToast(toast)
        }

        private fun onNavigateRequested(
            autoFragment: AutoFragment,
            automation: AutoListItemModel?
        ) {
            autoFragment.navigateCreateOrEditAuto(automation)
        }

        private fun onWarnDialogRequested(
            autoFragment: AutoFragment,
            show: Boolean
        ) {
            autoFragment.showWarnDialog(show)
        }
    }

    /**
     * Launched on lifecycleScope with the Main dispatcher, so the Activity start runs on the main
     * thread and is dropped if the scope is cancelled first; null opens create and an item opens
     * edit.
     */
    private fun navigateCreateOrEditAuto(it: AutoListItemModel?) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (it == null) {
                EditAutoActivity.Navigator.startCreate(requireActivity())
            } else {
                EditAutoActivity.Navigator.startEdit(requireActivity(), it)
            }
        }
    }

    /**
     * Shifts the old current state into previousState before storing the new one, keeping exactly
     * one step of history.
     */
    private fun setCurrentState(newUiState: AutoViewState) {
        previousState = currentState
        currentState = newUiState
    }

    /**
     * On the first emission there is no previous state, so nothing is finished. A null new
     * loadState is ignored as well.
     */
    private fun updateEmptyView(it: LoadUiState?) {
        previousState?.let { old ->
            // Finish the refresh/load-more indicator once the previous state was loading
            // and the new one no longer is.
            if (old.loadState?.processLoading == true && it != null && !it.processLoading) {
                RefreshUtils.finishRefreshOrLoad(binding.smartRefreshLayout)
            }
        }
    }

    private fun updateLoading(loading: Boolean) {
        showLoading(loading)
    }

    /**
     * The empty layout shows only when hasData is false. isOrdinary then picks the "cannot add"
     * tip with the create button hidden, or the "none created" tip with the button shown.
     */
    private fun renderAutoList(it: DataUiState) {
        binding.layoutNoData.rootLayout.visibility = if (!it.hasData) View.VISIBLE else View.GONE
        if (!it.hasData) {
            if(it.isOrdinary){
                binding.layoutNoData.tvTip.text = getString(R.string.quec_automate_role_unable_add)
                binding.layoutNoData.goCreate.visibility = View.GONE
            }else{
                binding.layoutNoData.tvTip.text = getString(R.string.quec_automate_non_create)
                binding.layoutNoData.goCreate.visibility = View.VISIBLE
            }
        }

        // The list is pushed only when it differs from the adapter's data by equality.
        // toMutableList gives the adapter a list of its own to diff against and change.
        if (it.hasData && it.autoList != adapter?.data) {
            adapter?.setDiffNewData(it.autoList.toMutableList())
        }
    }

    /**
     * A null toast means there is nothing to show.
     */
    private fun showToast(it: Toast2?) {
        it?.let {
            ToastUtils2.showShort(it.msg)
        }
    }


    /**
     * Ignores false. A warnCode of -4 becomes a short toast instead of a dialog, and any other
     * code, or 0 when no state is recorded, is passed to buildResultDialog.
     */
    private fun showWarnDialog(isShow: Boolean) {
        if (!isShow) return
        if (currentState?.warnCode == -4) {
            ToastUtils2.showShort(getString(R.string.quec_automate_effective_time_select_fail_tip))
            return
        }
        DialogContentUtils.buildResultDialog(requireActivity(), currentState?.warnCode ?: 0).run {
            // buildResultDialog returns a map keyed by "title", "message" and "confirm", and each
            // lookup throws if its key is missing.
            val title = get("title")!!
            val message = get("message")!!
            val confirm = get("confirm")!!
            // Confirming reports the handled warning back to the view model, then dismisses the
            // dialog and releases it.
            showConfirmDialog(title, message, confirm) {
                viewModel.sendUiIntent(AutoWarnResultIntent(true, currentState?.warnCode ?: 0))
                it.dismiss()
                warnDialog = null
            }
        }
    }

    private fun showConfirmDialog(
        title: String, msg: String, confirm: String, function: (WarnDialog) -> Unit
    ) {
        // The dialog is built only when none exists. An existing instance keeps its earlier texts
        // and callback, and these arguments are ignored.
        if (warnDialog == null) {
            warnDialog = WarnDialog(requireContext()).setSureText(confirm).setContent(msg)
                .setTitle(title).setOnSureClickListener {
                    function(warnDialog!!)
                }
        }
        // showPopupWindow is called only when the dialog is not already showing, so repeated
        // requests do not stack windows.
        warnDialog?.run {
            if (!isShowing) showPopupWindow()
        }
    }

}
