/*
 * Drives the automation create/edit screen from a view model. observeData maps each slice of
 * EditAutoViewState to a render method. Each render method updates views, and it opens a popup or
 * dialog only when its slice says it is visible and no instance is already held in the matching
 * field. User actions and popup results go back to the view model through sendUiIntent. Many
 * intents carry small nested callback objects; when invoked, these finish the page with a
 * QuecAutoChangedEvent, open the device list or effect time page, or open the help page. The two
 * result launchers must be registered in initView. currentState caches the latest full state for
 * the helpers that read it outside a renderer.
 */
package com.galrenex.business.automate.editauto

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import app.common.GradientUtils
import app.route.RouteManager
import automation.model.AutoListItemModel
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.DisplayUtils
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.basic.ui.popup.EditTextPopup
import com.galrenex.business.automate.R
import com.galrenex.business.automate.common.FullLinearLayoutManager
import com.galrenex.business.automate.databinding.QuecAutomateEditAutomateBinding
import com.galrenex.business.automate.editauto.action.AddAutoActionPop
import com.galrenex.business.automate.editauto.action.AutoActionAdapter
import com.galrenex.business.automate.editauto.action.AutoActionDiff
import com.galrenex.business.automate.editauto.condition.AddAutoConditionPop
import com.galrenex.business.automate.editauto.condition.AutoConditionAdapter
import com.galrenex.business.automate.editauto.condition.AutoConditionDiff
import com.galrenex.business.automate.editauto.navigate.EffectTimeContract
import com.galrenex.business.automate.editauto.navigate.SceneResultExceptContract
import com.galrenex.business.automate.editauto.property.DevicePropertyDialog
import com.galrenex.business.automate.editauto.timer.DelayPop
import com.galrenex.business.automate.editauto.timer.TimerPop
import com.galrenex.business.automate.editauto.widget.SelectMeetPopup
import com.galrenex.business.automate.editauto.widget.WarnDialog
import com.galrenex.business.automate.main.QuecAutoChangedEvent
import com.galrenex.business.automate.selectScene.SelectSceneDialog
import com.galrenex.business.automate.utils.AutomateTextUtils
import com.galrenex.business.automate.utils.DialogContentUtils
import com.galrenex.business.automate.utils.RecyclerViewUtils
import com.galrenex.business.automate.utils.SceneDescriber
import com.galrenex.business.base.BaseActivity
import com.galrenex.business.base.launchAndRepeatWithViewLifecycle
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.automate.api.model.QuecAutomationPreconditionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationTimeModel
import dialog.ConfirmDialog
import family.UiFeedback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import popup.PopupCallback
import razerdp.basepopup.BasePopupWindow
import com.galrenex.basic.ui.R as BasicUiR
import com.galrenex.ui.config.R as UiR
import ui.toast.ToastUtils2 as StatusToast

/**
 * Create / edit automation screen. Every block is rendered from a slice of the view model's [EditAutoViewState]; a
 * dialog is open while its slice says so, and closing it sends the result back as an intent.
 */
class EditAutoActivity :
    BaseActivity<QuecAutomateEditAutomateBinding, EditAutoViewState, EditAutoIntent, AutoEditViewModel>() {

    /**
     * Selects the save/test slice; observeData pairs it with renderBottom, which receives the
     * slice picked from each emitted state.
     */
    object StateItemGetter : Function1<EditAutoViewState, SaveAndTestState> {
        override fun invoke(state: EditAutoViewState): SaveAndTestState = state.saveTestState
    }

    /**
     * Selects the loading flag that observeData hands to showLoading.
     */
    object StateFlagGetter : Function1<EditAutoViewState, Boolean> {
        override fun invoke(state: EditAutoViewState): Boolean {
            return state.showLoading
        }
    }


    /**
     * Selects the mode/role slice rendered by renderHeader, which decides titles, visibility and
     * whether rows react to taps.
     */
    object StateSettingsGetter : Function1<EditAutoViewState, ModeAndRoleState> {
        override fun invoke(state: EditAutoViewState): ModeAndRoleState {
            return state.modeAndRoleStat
        }
    }


    /**
     * Selects the whole state, so observeData can cache it in currentState for timeListProvider,
     * editable, renderHeader and the delete dialog.
     */
    object IdentityStateGetter : Function1<EditAutoViewState, EditAutoViewState> {
        override fun invoke(state: EditAutoViewState): EditAutoViewState {
            return state;
        }
    }

    /**
     * Selects the meet slice that renderConditionMeet uses for the any/all label, its popup and
     * the timing tip.
     */
    object StateHolderGetter : Function1<EditAutoViewState, MeetPopState> {
        override fun invoke(state: EditAutoViewState): MeetPopState {
            return state.meetState
        }
    }
    /**
     * Sent with AutoCancelIntent from the toolbar back button; if invoked, it posts the change
     * event with the given type and id and closes the page through finishWithResult.
     */
    class ParamChangeCallbackA(private val activity: EditAutoActivity) : Function2<Int, Long, Unit> {
        override fun invoke(type: Int, autoId: Long) {
            finishWithResult(activity, type, autoId)
        }
    }


    /**
     * Selects the condition slice, which drives the condition list, the condition type popup, the
     * timer popup and the device property dialog.
     */
    object StateListGetter : Function1<EditAutoViewState, ConditionState> {
        override fun invoke(state: EditAutoViewState): ConditionState {
            return state.conditionState
        }
    }


    /**
     * Handed to the view model with ConditionTypeChosenIntent after a condition type is confirmed.
     * When invoked, it opens the device list with the group-device filter flag set to true. The
     * picked devices come back as a type 0 condition result with no condition being edited. The
     * result is confirmed only when the list is non-empty; for example, zero devices gives a
     * confirm flag of false and an empty list.
     */
    class FilterLoadCallback(private val activity: EditAutoActivity) : Function1<List<Int>, Unit> {
        override fun invoke(filters: List<Int>): kotlin.Unit {
            openDeviceList(activity, true, onResult = { devices: List<QuecSelecteDeviceModel> ->
                activity.getViewModel().sendUiIntent(
                    ConditionEditResultIntent(
                        0,
                        null,
                        devices.isNotEmpty(),
                        devices
                    )
                )
            })
            return kotlin.Unit
        }


    }

    /**
     * Sent with AutoSaveIntent from the save button; invoking it posts the change event and
     * finishes the page.
     */
    class ParamChangeCallbackB(private val activity: EditAutoActivity) : Function2<Int, Long, Unit> {
        override fun invoke(type: Int, autoId: Long): kotlin.Unit {
            finishWithResult(activity, type, autoId)

            return kotlin.Unit
        }

    }

    /**
     * Sent with AutoDelIntent from the delete button; invoking it posts the change event and
     * finishes the page.
     */
    class ParamChangeCallbackC(private val activity: EditAutoActivity) : Function2<Int, Long, Unit> {
        override fun invoke(type: Int, autoId: Long): kotlin.Unit {
            finishWithResult(activity, type, autoId)
            return kotlin.Unit
        }

    }

    /**
     * Selects the name slice, which renderName uses for the title row and the rename popup.
     */
    object StateDevicesGetter : Function1<EditAutoViewState, NameState> {
        override fun invoke(state: EditAutoViewState): NameState = state.nameState
    }

    /**
     * Selects the nullable feedback value; observeData shows a long toast only when both it and
     * its msg are non-null.
     */
    object StateErrorGetter : Function1<EditAutoViewState, UiFeedback.AutoSceneInfo?> {
        override fun invoke(state: EditAutoViewState): UiFeedback.AutoSceneInfo? = state.toast
    }


    /**
     * Captures the effect date slice at the moment it is built. When invoked, it opens the effect
     * time page with that slice's precondition, which may be null.
     */
    class UiStateApplyAction(private val activity: EditAutoActivity, uiState: EffectDateState) : () -> Unit {
        private val uiState = uiState
        override fun invoke() {
            return onEffectTimeResult(activity, uiState.preconditions)
        }
    }

    /**
     * Selects the action slice, which drives the action list and the type, delay, device property
     * and scene popups.
     */
    object StateOptionsGetter : Function1<EditAutoViewState, ActionState> {
        override fun invoke(state: EditAutoViewState): ActionState {
            return state.actionState
        }
    }

    /**
     * Sent with the confirmed rename in NameEditResultIntent; invoking it posts the change event
     * and finishes the page.
     */
    class ParamChangeCallbackD(private val activity: EditAutoActivity) :
        Function2<Int, Long, Unit> {
        override fun invoke(resultCode: kotlin.Int, autoId: kotlin.Long): kotlin.Unit {
            finishWithResult(activity, resultCode, autoId)
            return kotlin.Unit
        }


    }

    /**
     * Selects the effect date slice whose precondition renderEffectTime turns into text for both
     * validity rows.
     */
    object UiStateGetter : Function1<EditAutoViewState, EffectDateState> {
        override fun invoke(state: EditAutoViewState): EffectDateState = state.effectDateStat
    }

    /**
     * Action counterpart of FilterLoadCallback. It opens the device list with the group-device
     * filter flag set to false. The picked devices come back as a type 2 action result, confirmed
     * only when at least one device was chosen.
     */
    class FilterReloadCallback(private val activity: EditAutoActivity) : Function1<List<Int>, Unit> {

        override fun invoke(filters: List<Int>): kotlin.Unit {
            openDeviceList(activity, false, onResult = { devices: List<QuecSelecteDeviceModel> ->
                activity.getViewModel().sendUiIntent(
                    ActionEditResultIntent(
                        2,
                        null,
                        devices.isNotEmpty(),
                        devices
                    )
                )
            })
            return kotlin.Unit
        }

    }

    /**
     * Same behaviour as UiStateApplyAction: it keeps the effect date slice passed in and opens the
     * effect time page with its precondition.
     */
    class UiStateApplyActionB(private val activity: EditAutoActivity, uiState: EffectDateState) :
        () -> Unit {
        private val uiState = uiState
        override fun invoke() {
            return onEffectTimeResult(activity, uiState.preconditions)
        }
    }

    /**
     * Selects the flag that renderHelpTip uses to show or hide the help banner.
     */
    object StateEnabledGetter : Function1<EditAutoViewState, Boolean> {
        override fun invoke(state: EditAutoViewState): Boolean = state.showTips

    }

    /**
     * Passed with the exit dialog's confirm result; invoking it posts the change event and
     * finishes the page.
     */
    class ParamChangeCallbackE(private val activity: EditAutoActivity) :
        Function2<Int, Long, Unit> {
        override fun invoke(resultCode: kotlin.Int, autoId: kotlin.Long): kotlin.Unit {
            finishWithResult(activity, resultCode, autoId)
            return kotlin.Unit
        }


    }

    /**
     * Passed with the delete dialog's confirm result; invoking it posts the change event and
     * finishes the page.
     */
    class ParamChangeCallbackF(private val activity: EditAutoActivity) :
        Function2<Int, Long, Unit> {
        override fun invoke(resultCode: kotlin.Int, autoId: kotlin.Long): kotlin.Unit {
            finishWithResult(activity, resultCode, autoId)
            return kotlin.Unit
        }


    }

    /**
     * Sent with TipsNaviIntent when the help text is tapped; invoking it opens the help web page
     * through openHelpPage.
     */
    class RetryAction(activity: EditAutoActivity) : () -> Unit {
        private val activity = activity
        override fun invoke() {
            return openHelpFromModel(activity)
        }

    }

    /** Holds the last emitted state (null until first emission). */
    private var currentState: EditAutoViewState? = null

    /**
     * Each popup field is non-null only while its popup is open. A render method opens a popup
     * only when the field is null, and closed() or a dismiss listener clears it, so repeated
     * emissions with the visible flag still set do not stack popups.
     */
    private var addConditionPop: AddAutoConditionPop? = null
    private var addActionPop: AddAutoActionPop? = null
    private var timerPop: TimerPop? = null
    private var delayPop: DelayPop? = null
    private var selectMeetPopup: SelectMeetPopup? = null
    /**
     * Shared by conditions and actions. Whichever slice first has a deviceParam opens it, and
     * while it is open the other slice's deviceParam does not open a second one.
     */
    private var devicePropertyDialog: DevicePropertyDialog? = null
    private var selectSceneDialog: SelectSceneDialog? = null
    private var namePopup: EditTextPopup? = null
    private var warnDialog: WarnDialog? = null
    private var exitDialog: ConfirmDialog? = null
    private var deleteDialog: ConfirmDialog? = null
    /**
     * Both adapters stay null until renderHeader builds them after the automation has loaded;
     * until then the list renderers' setDiffNewData calls are skipped by the safe calls.
     */
    private var conditionAdapter: AutoConditionAdapter? = null
    private var actionAdapter: AutoActionAdapter? = null
    /**
     * Takes the current precondition, which may be null, as input; it is assigned in initView
     * before use.
     */
    private lateinit var effectTimeLauncher: ActivityResultLauncher<QuecAutomationPreconditionModel?>
    /**
     * Takes the group-device filter flag and a preselected device list; navigateDeviceList always
     * passes an empty list.
     */
    private lateinit var deviceListLauncher: ActivityResultLauncher<Pair<Boolean, List<QuecSelecteDeviceModel>>>
    /**
     * Replaced on every navigateDeviceList call and left set after a result arrives, so each
     * result goes to the most recently stored callback.
     */
    private var deviceListCallback: ((List<QuecSelecteDeviceModel>) -> Unit)? = null

    /** Timers of all timing conditions (type 1), handed to the effect time page. */
    private val timeListProvider: () -> List<QuecAutomationTimeModel> = {
        currentState?.conditionState?.conditions?.mapNotNull { if (it.type == 1) it.timer else null } ?: emptyList()
    }

    /**
     * False until the first state is cached, and also whenever canEdit is not true.
     */
    private val editable get() = currentState?.modeAndRoleStat?.canEdit == true

    override fun getViewModelClass(): Class<AutoEditViewModel> = AutoEditViewModel::class.java

    override fun createBinding(): QuecAutomateEditAutomateBinding = QuecAutomateEditAutomateBinding.inflate(layoutInflater)

    override fun initView() {
        // In dark mode both add-condition icons use the shared basic UI drawable; in light mode
        // they use this module's own drawable.
        if (QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())) {
            binding.ivAddCond.setImageResource(BasicUiR.drawable.quec_basic_ui_ic_add)
            binding.ivAddCond2.setImageResource(BasicUiR.drawable.quec_basic_ui_ic_add)
        } else {
            binding.ivAddCond.setImageResource(R.drawable.quec_automate_add_item)
            binding.ivAddCond2.setImageResource(R.drawable.quec_automate_add_item)
        }
        // With the extras missing, the page opens in create mode; startCreate never sets auto_id.
        viewModel.sendUiIntent(
            InitIntent(intent.getBooleanExtra("create_auto", true), intent.getLongExtra("auto_id", -1))
        )
        // registerForActivityResult throws once the activity is STARTED, so these stay in setup.
        effectTimeLauncher = registerForActivityResult(EffectTimeContract(1000, timeListProvider)) { model ->
            // A null model means the page returned nothing, so the view model does not apply it.
            viewModel.sendUiIntent(EffectDateEditResultIntent(model, model != null))
        }
        // One launcher serves every device pick; the result goes to the callback stored last.
        deviceListLauncher = registerForActivityResult(SceneResultExceptContract()) { list ->
            deviceListCallback?.invoke(list)
        }
        // Back in the toolbar does not finish the page directly; it goes to the view model, and
        // the page closes only if the callback is invoked.
        binding.toolbar.setNavigationOnClickListener { viewModel.sendUiIntent(AutoCancelIntent(ParamChangeCallbackA(this))) }
        binding.tvTest.setOnClickListener { viewModel.sendUiIntent(AutoTestIntent()) }
        binding.tvSave.setOnClickListener { viewModel.sendUiIntent(AutoSaveIntent(null, ParamChangeCallbackB(this))) }
        binding.tvDelete.setOnClickListener { viewModel.sendUiIntent(AutoDelIntent(null, ParamChangeCallbackC(this))) }
        binding.tvNameTop.setOnClickListener { viewModel.sendUiIntent(NameEditIntent()) }
        // Both validity rows open the effect time page with the precondition shown now.
        val openEffectTime = View.OnClickListener {
            // Reads viewModel.uiState.value at tap time rather than currentState, so the effect
            // time page gets the precondition as it stands at that moment.
            viewModel.sendUiIntent(TipsNaviIntent(null, UiStateApplyAction(this, viewModel.uiState.value.effectDateStat)))
        }
        binding.llValidTime.setOnClickListener(openEffectTime)
        binding.llValidTimeTop.setOnClickListener(openEffectTime)
        binding.tvHelpTitle.setOnClickListener { viewModel.sendUiIntent(TipsNaviIntent(null, RetryAction(this))) }
        // Hiding the banner is local only; the next emission of the showTips flag can make it
        // visible again.
        binding.ivCloseHelp.setOnClickListener { binding.rlHelp.visibility = View.GONE }
        // The meet popup request carries the condition type from the latest state, so the popup
        // can preselect it.
        val openMeet = View.OnClickListener { viewModel.sendUiIntent(MeetPopOpenIntent(viewModel.uiState.value.meetState.conditionType)) }
        binding.tvConditionTitle.setOnClickListener(openMeet)
        binding.tvSelectedCon.setOnClickListener(openMeet)
        binding.ivTip.setOnClickListener(openMeet)
        // The small icon and the large empty-state area send the same intent; renderConditions
        // shows one or the other depending on whether the list is empty.
        binding.ivAddCondition.setOnClickListener { viewModel.sendUiIntent(ConditionTypeOpenIntent()) }
        binding.rlBigAddCond.setOnClickListener { viewModel.sendUiIntent(ConditionTypeOpenIntent()) }
        // Action counterpart: both add controls request the action type popup, and renderActions
        // chooses which one is visible.
        binding.ivAddAction.setOnClickListener { viewModel.sendUiIntent(ActionTypeOpenIntent()) }
        binding.rlAddAction.setOnClickListener { viewModel.sendUiIntent(ActionTypeOpenIntent()) }
        // Grows the tap area of the three small icons by 20 so they are easier to hit.
        RecyclerViewUtils.expandTouchArea(binding.ivAddCondition, 20)
        RecyclerViewUtils.expandTouchArea(binding.ivAddAction, 20)
        RecyclerViewUtils.expandTouchArea(binding.ivCloseHelp, 20)
    }

    override fun observeData() {
        // The whole-state collector is registered first, so the renderers below read the same emission.
        launchAndRepeatWithViewLifecycle(IdentityStateGetter) { currentState = it }
        launchAndRepeatWithViewLifecycle(StateFlagGetter) { showLoading(it) }
        launchAndRepeatWithViewLifecycle(StateSettingsGetter) { renderHeader(it) }
        launchAndRepeatWithViewLifecycle(StateEnabledGetter) { renderHelpTip(it) }
        launchAndRepeatWithViewLifecycle(StateHolderGetter) { renderConditionMeet(it) }
        launchAndRepeatWithViewLifecycle(StateListGetter) { renderConditions(it) }
        launchAndRepeatWithViewLifecycle(StateOptionsGetter) { renderActions(it) }
        launchAndRepeatWithViewLifecycle(StateDevicesGetter) { renderName(it) }
        launchAndRepeatWithViewLifecycle(UiStateGetter) { renderEffectTime(it) }
        launchAndRepeatWithViewLifecycle(StateItemGetter) { renderBottom(it) }
        // The toast text comes from the feedback value's msg; a null value or null msg shows
        // nothing.
        launchAndRepeatWithViewLifecycle(StateErrorGetter) { toast -> toast?.msg?.let { ToastUtils2.showLong(it) } }
    }

    /**
     * Picks the title by mode. Create mode gives the create title. Edit mode with canEdit gives
     * the edit title, and edit mode without it gives the detail title.
     */
    private fun renderHeader(state: ModeAndRoleState) {
        binding.toolbar.title = getString(
            if (state.createOrEdit) R.string.quec_automate_create
            else if (state.canEdit) R.string.quec_automate_edit else R.string.quec_automate_detail
        )
        // Delete shows only for an existing automation that the user may edit.
        binding.tvDelete.visibility = if (!state.createOrEdit && state.canEdit) View.VISIBLE else View.GONE
        // The lower validity row exists only in create mode.
        binding.llValidTime.visibility = if (state.createOrEdit) View.VISIBLE else View.GONE
        // The top validity row is the opposite of the lower one, so exactly one of the two shows.
        binding.llValidTimeTop.visibility = if (state.createOrEdit) View.GONE else View.VISIBLE
        // Disabling these rows in read-only mode stops their click listeners, so no edit intents
        // are sent.
        for (v in listOf(binding.tvNameTop, binding.llValidTime, binding.llValidTimeTop, binding.tvConditionTitle,
            binding.tvSelectedCon, binding.ivAddCondition, binding.rlBigAddCond, binding.ivAddAction, binding.rlAddAction)) {
            v.isEnabled = state.canEdit
        }
        // The chevrons and the tip icon are hidden, not just disabled, when editing is not
        // allowed.
        val arrow = if (state.canEdit) View.VISIBLE else View.GONE
        binding.ivNameRight.visibility = arrow
        binding.ivEffectTimeRight.visibility = arrow
        binding.ivEffectTimeRight2.visibility = arrow
        binding.ivTip.visibility = arrow
        // The adapters take the editable flag when first made, so they are made once it is known.
        if (conditionAdapter == null && currentState?.automate != null) {
            conditionAdapter = AutoConditionAdapter(state.canEdit)
            // Sets up the condition list with swipe actions sized from 64 dp converted to pixels.
            // Delete, edit and sort changes each become their own intent, and the editable flag is
            // passed to this setup as well.
            RecyclerViewUtils.setupSwipeList(this, binding.conditionRecyclerView, conditionAdapter!!, AutoConditionDiff(),
                RecyclerViewUtils.dpToPx(this, 64.0f), { viewModel.sendUiIntent(ConditionDelIntent(it)) },
                { viewModel.sendUiIntent(ConditionEditIntent(it)) }, { viewModel.sendUiIntent(ConditionSortChangedIntent(it)) },
                state.canEdit)
            // Each list gets a FullLinearLayoutManager once its swipe setup is done.
            binding.conditionRecyclerView.layoutManager = FullLinearLayoutManager(this)
            actionAdapter = AutoActionAdapter(state.canEdit)
            RecyclerViewUtils.setupSwipeList(this, binding.actionRecyclerView, actionAdapter!!, AutoActionDiff(),
                RecyclerViewUtils.dpToPx(this, 64.0f), { viewModel.sendUiIntent(ActionDelIntent(it)) },
                { viewModel.sendUiIntent(ActionEditIntent(it)) }, { viewModel.sendUiIntent(ActionSortChangedIntent(it)) },
                state.canEdit)
            binding.actionRecyclerView.layoutManager = FullLinearLayoutManager(this)
            // Fills both lists from the cached state at once, because the list renderers may have
            // run while the adapters were still null and skipped their updates.
            currentState?.let {
                conditionAdapter?.setDiffNewData(it.conditionState.conditions.toMutableList())
                actionAdapter?.setDiffNewData(it.actionState.actions.toMutableList())
            }
        }
    }

    /**
     * Builds the help line from two strings and colours only the second one with M1. For example,
     * a 10-char help text and a 4-char action text give a span from 10 to 14.
     */
    private fun renderHelpTip(showTip: Boolean) {
        // The help banner shows on the create screen only.
        binding.rlHelp.visibility = if (showTip) View.VISIBLE else View.GONE
        val helpText = getString(R.string.quec_automate_create_help_1)
        val actionText = getString(R.string.quec_automate_create_help_action)
        val spannable = SpannableString(helpText + actionText)
        spannable.setSpan(ForegroundColorSpan(getColor(UiR.color.M1)), helpText.length, helpText.length + actionText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvHelpTitle.text = spannable
    }

    /**
     * The default name is described from the latest conditions and actions. It is shown whenever
     * the stored name is null or empty, and it is also the hint in the rename popup.
     */
    private fun renderName(state: NameState) {
        val auto = viewModel.uiState.value
        val defaultName = SceneDescriber.describeScene(this, auto.conditionState.conditions.toMutableList(),
            auto.actionState.actions.toMutableList())
        binding.tvNameTop.text = if (!state.name.isNullOrEmpty()) state.name else defaultName
        if (state.dialogVisible && namePopup == null) {
            val popup = EditTextPopup(this).setTitleText(getString(R.string.quec_auto_name))
            namePopup = popup
            popup.setEditHint(defaultName)
            // Prefills the stored name, or an empty field so the hint shows.
            popup.setEditText(state.name ?: "")
            popup.setEditTextListener { text ->
                viewModel.sendUiIntent(NameEditResultIntent(text, defaultName, true, false, ParamChangeCallbackD(this)))
                popup.dismiss()
            }
            // Closing without confirming (cancel, back, outside) reports a cancel.
            popup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // Clears the field first so a later visible emission can open a new popup.
                    namePopup = null
                    // A cancel is sent only while the state still marks the dialog visible.
                    if (viewModel.uiState.value.nameState.dialogVisible) {
                        viewModel.sendUiIntent(NameEditResultIntent(null, null, false, false, null))
                    }
                }
            })
            popup.showPopupWindow()
        }
    }

    private fun renderEffectTime(state: EffectDateState) {
        val text = SceneDescriber.describePrecondition(this, state.preconditions)
        binding.tvValidTime.text = text
        binding.tvValidTimeTop.text = text
    }

    /**
     * Sets the rule label, then handles the meet popup and the timing tip from the same slice.
     */
    private fun renderConditionMeet(state: MeetPopState) {
        // conditionType 1 means "any condition", every other value "all conditions".
        binding.tvSelectedCon.text = getString(
            if (state.conditionType == 1) R.string.quec_automate_condition_rule_any else R.string.quec_automate_condition_rule_all
        )
        if (state.popVisible && selectMeetPopup == null) {
            val popup = SelectMeetPopup(this)
            selectMeetPopup = popup
            // Preselects the current rule type in the popup.
            popup.setSelectedType(state.conditionType)
            // Picking an option confirms at once; closing without a pick is a cancel.
            popup.setOnSelectListener { type ->
                viewModel.sendUiIntent(MeetChangedIntent(type, true))
                popup.dismiss()
            }
            // Anchors the popup to the selected-rule text, aligned top-left and shifted 4 dp down.
            popup.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.TOP or Gravity.LEFT)
            popup.setOffsetY(DisplayUtils.dp2px(4.0f))
            popup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    selectMeetPopup = null
                    // Dismissing without a user pick reports the popup's current type with a false
                    // confirm flag.
                    if (!popup.isUserSelected) viewModel.sendUiIntent(MeetChangedIntent(popup.selectedType, false))
                }
            })
            popup.showPopupWindow(binding.tvSelectedCon)
        }
        // A timing tip shows while tipType is set: "meet all" allows one timer only.
        if (state.tipType != 0) {
            ToastUtils2.showLong(getString(R.string.quec_auto_only_one_timing))
            // Sent right after the toast so the tip is reported as handled.
            viewModel.sendUiIntent(TipsCloseIntent())
        }
    }

    /**
     * With an empty list, only the large add area shows. With items, only the small icon shows,
     * and only when editable; for example, three conditions in read-only mode show neither.
     */
    private fun renderConditions(state: ConditionState) {
        val empty = state.conditions.isEmpty()
        binding.ivAddCondition.visibility = if (!empty && editable) View.VISIBLE else View.GONE
        binding.rlBigAddCond.visibility = if (empty) View.VISIBLE else View.GONE
        conditionAdapter?.setDiffNewData(state.conditions.toMutableList())
        if (state.typePopVisible && addConditionPop == null) {
            // timerEnable is passed to the condition type popup when it is built.
            addConditionPop = AddAutoConditionPop(this, state.timerEnable, object : PopupCallback<AddAutoConditionPop> {
                override fun onCancel(popup: AddAutoConditionPop) {
                    closed(popup) { addConditionPop = null }
                    // Cancelling the type choice sends type 0, not confirmed, with no callback.
                    viewModel.sendUiIntent(ConditionTypeChosenIntent(0, false, null))
                }

                override fun onConfirm(popup: AddAutoConditionPop) {
                    closed(popup) { addConditionPop = null }
                    // The confirm carries the chosen type and FilterLoadCallback, through which
                    // the device list can be opened for a device condition.
                    viewModel.sendUiIntent(ConditionTypeChosenIntent(popup.selectedType, true, FilterLoadCallback(this@EditAutoActivity)))
                }
            }).also { it.showPopupWindow() }
        }
        // Prefills the timer from the condition being edited, or empty time and day strings for a
        // new one.
        if (state.timerPopVisible && timerPop == null) {
            val timer = state.editCondition?.timer
            timerPop = TimerPop(this, timer?.time ?: "", timer?.dayOfWeek ?: "", object : PopupCallback<TimerPop> {
                override fun onCancel(popup: TimerPop) {
                    closed(popup) { timerPop = null }
                    // Type 1 marks a timer result; the condition being edited is passed back even
                    // when cancelling.
                    viewModel.sendUiIntent(ConditionEditResultIntent<Any>(1, state.editCondition, false, null))
                }

                override fun onConfirm(popup: TimerPop) {
                    closed(popup) { timerPop = null }
                    // An edited timer keeps its time zone; a new one takes the phone's.
                    val model = AutomateTextUtils.createTimeModel(popup.getSelectedTime(), popup.getDate(), timer?.timeZone, timer?.timeZoneId)
                    viewModel.sendUiIntent(ConditionEditResultIntent(1, state.editCondition, true, model))
                }
            }).also { it.showPopupWindow() }
        }
        // A non-null deviceParam on the condition slice opens the property dialog; its results use
        // type 0.
        val param = state.deviceParam
        if (param != null && devicePropertyDialog == null) {
            devicePropertyDialog = DevicePropertyDialog(this, param, object : PopupCallback<DevicePropertyDialog> {
                override fun onCancel(popup: DevicePropertyDialog) {
                    closed(popup) { devicePropertyDialog = null }
                    viewModel.sendUiIntent(ConditionEditResultIntent<Any>(0, state.editCondition, false, null))
                }

                override fun onConfirm(popup: DevicePropertyDialog) {
                    closed(popup) { devicePropertyDialog = null }
                    // Confirm returns the models selected in the dialog together with the
                    // condition being edited.
                    viewModel.sendUiIntent(ConditionEditResultIntent(0, state.editCondition, true, popup.selectedModels))
                }
            }).also { it.showPopupWindow() }
        }
    }

    private fun renderActions(state: ActionState) {
        val empty = state.actions.isEmpty()
        // INVISIBLE keeps the icon's space in the header row.
        binding.ivAddAction.visibility = if (!empty && editable) View.VISIBLE else View.INVISIBLE
        binding.rlAddAction.visibility = if (empty) View.VISIBLE else View.GONE
        actionAdapter?.setDiffNewData(state.actions.toMutableList())
        if (state.typePopVisible && addActionPop == null) {
            addActionPop = AddAutoActionPop(this, object : PopupCallback<AddAutoActionPop> {
                override fun onCancel(popup: AddAutoActionPop) {
                    closed(popup) { addActionPop = null }
                    viewModel.sendUiIntent(ActionTypeCancelIntent())
                }

                override fun onConfirm(popup: AddAutoActionPop) {
                    closed(popup) { addActionPop = null }
                    viewModel.sendUiIntent(ActionTypeChosenIntent(popup.actionType, true, FilterReloadCallback(this@EditAutoActivity)))
                }
            }).also { it.showPopupWindow() }
        }
        if (state.delayPopVisible && delayPop == null) {
            // The initial delay is the edited action's delayTime, or the slice's delaySecond when
            // no action is being edited.
            delayPop = DelayPop(this, state.editAction?.delayTime ?: state.delaySecond, object : PopupCallback<DelayPop> {
                override fun onCancel(popup: DelayPop) {
                    closed(popup) { delayPop = null }
                    viewModel.sendUiIntent(ActionEditResultIntent<Any>(1, state.editAction, false, null))
                }

                override fun onConfirm(popup: DelayPop) {
                    closed(popup) { delayPop = null }
                    // Type 1 marks a delay result carrying the chosen number of seconds.
                    viewModel.sendUiIntent(ActionEditResultIntent(1, state.editAction, true, popup.getDelaySeconds()))
                }
            }).also { it.showPopupWindow() }
        }
        val param = state.deviceParam
        if (param != null && devicePropertyDialog == null) {
            // The result type follows the action being edited, or 2 for a new one; for example, an
            // edited action of type 3 reports type 3 on both cancel and confirm.
            val type = state.editAction?.type ?: 2
            devicePropertyDialog = DevicePropertyDialog(this, param, object : PopupCallback<DevicePropertyDialog> {
                override fun onCancel(popup: DevicePropertyDialog) {
                    closed(popup) { devicePropertyDialog = null }
                    viewModel.sendUiIntent(ActionEditResultIntent<Any>(type, state.editAction, false, null))
                }

                override fun onConfirm(popup: DevicePropertyDialog) {
                    closed(popup) { devicePropertyDialog = null }
                    viewModel.sendUiIntent(ActionEditResultIntent(type, state.editAction, true, popup.selectedModels))
                }
            }).also { it.showPopupWindow() }
        }
        if (state.scenePopVisible && selectSceneDialog == null) {
            // Opens the scene picker with the scene ids already chosen; its results use type 4.
            selectSceneDialog = SelectSceneDialog(this, state.selectedSceneIds, object : PopupCallback<SelectSceneDialog> {
                override fun onCancel(popup: SelectSceneDialog) {
                    closed(popup) { selectSceneDialog = null }
                    viewModel.sendUiIntent(ActionEditResultIntent<Any>(4, state.editAction, false, null))
                }

                override fun onConfirm(popup: SelectSceneDialog) {
                    closed(popup) { selectSceneDialog = null }
                    viewModel.sendUiIntent(ActionEditResultIntent(4, state.editAction, true, popup.selectedScenes))
                }
            }).also { it.showPopupWindow() }
        }
    }

    /** Closes a popup of this screen and forgets it, so the next request builds a new one. */
    private fun closed(popup: BasePopupWindow, forget: () -> Unit) {
        forget()
        popup.dismiss()
    }

    /**
     * The whole test/save bar is hidden without permission.
     */
    private fun renderBottom(state: SaveAndTestState) {
        binding.llTestAndSave.visibility = if (state.hasPermission) View.VISIBLE else View.GONE
        // The test button is the theme colour at 45% in dark mode and 8% in light mode.
        val alpha = if (QuecDarkModeUtil.isDarkMode(this)) 0.45f else 0.08f
        binding.tvTest.backgroundTintList = ColorStateList.valueOf(GradientUtils.withAlpha(alpha, getColor(UiR.color.M1)))
        binding.tvTest.isEnabled = state.saveEnabled
        binding.tvSave.isEnabled = state.saveEnabled
        // The whole bottom bar dims to 30% while saving and testing are off.
        binding.llTestAndSave.alpha = if (state.saveEnabled) 1.0f else 0.3f
        // The exit confirmation opens when the view model sets cancelDialogVisible, and only once
        // per visible period.
        if (state.cancelDialogVisible && exitDialog == null) {
            exitDialog = ConfirmDialog(this, BasicUiR.style.quec_basic_ui_MyDialog).apply {
                setTitle(getString(R.string.quec_exit_tip_title))
                setMessage(getString(R.string.quec_exit_tip_msg), 14, getColor(UiR.color.W2), true)
                setConfirmButton(getString(UiR.string.quec_exit), getColor(UiR.color.M4)) {
                    dismiss()
                    exitDialog = null
                    // Confirming exit sends true with ParamChangeCallbackE, which can post the
                    // event and close the page.
                    viewModel.sendUiIntent(AutoCancelResultIntent(true, ParamChangeCallbackE(this@EditAutoActivity)))
                }
                setCancelButton(null) {
                    dismiss()
                    exitDialog = null
                    // Cancelling clears the field and reports false with no callback, so the page
                    // stays open.
                    viewModel.sendUiIntent(AutoCancelResultIntent(false, null))
                }
                show()
            }
        }
        if (state.deleteDialogVisible && deleteDialog == null) {
            // The automation name fills the delete message.
            val name = currentState?.nameState?.name ?: ""
            deleteDialog = ConfirmDialog(this, BasicUiR.style.quec_basic_ui_MyDialog).apply {
                setTitle(getString(R.string.quec_delete_tip_title))
                // String.format inserts the name into the message; an unnamed automation inserts
                // an empty string.
                setMessage(String.format(getString(R.string.quec_delete_tip_msg), name), 14, getColor(UiR.color.W2), false)
                setConfirmButton(getString(UiR.string.quec_delete), getColor(UiR.color.M4)) {
                    dismiss()
                    deleteDialog = null
                    // Confirming delete sends true with ParamChangeCallbackF, which can post the
                    // event and close the page.
                    viewModel.sendUiIntent(AutoDelResultIntent(true, ParamChangeCallbackF(this@EditAutoActivity)))
                }
                setCancelButton(null) {
                    dismiss()
                    deleteDialog = null
                    // Cancelling reports false with no callback, so the page stays open.
                    viewModel.sendUiIntent(AutoDelResultIntent(false, null))
                }
                show()
            }
        }
        // A warnCode of -4 only shows a toast; any other code shows the warning dialog.
        if (state.warnCode == -4) {
            ToastUtils2.showLong(getString(R.string.quec_automate_effective_time_select_fail_tip))
            // The -4 code is reported as handled immediately after the toast, with no dialog.
            viewModel.sendUiIntent(AutoWarnResultIntent(true, state.warnCode))
        } else if (state.warnCode != 0 && warnDialog == null) {
            // The built dialog text is a map read by its title, message and confirm keys.
            val text = DialogContentUtils.buildResultDialog(this, state.warnCode)
            warnDialog = WarnDialog(this).setSureText(text["confirm"]).setContent(text["message"]).setTitle(text["title"])
                .setOnSureClickListener {
                    warnDialog?.dismiss()
                    warnDialog = null
                    // Confirming reports the warn code captured when the dialog was built.
                    viewModel.sendUiIntent(AutoWarnResultIntent(true, state.warnCode))
                    // 100008 also closes the page after confirming.
                    if (state.warnCode == 100008) finishWithResult(this, 100008, 0L)
                }
            warnDialog?.showPopupWindow()
        }
        // 100015: the automation is gone; the server's message shows, and the page closes a second later.
        if (state.errorCode == 100015) {
            ToastUtils2.showLong(state.errorMsg ?: "")
            // Runs in lifecycleScope, so the delayed finish is cancelled if the activity is
            // destroyed before the second passes.
            lifecycleScope.launch {
                delay(1000L)
                // Finishes with type 4 and the loaded automation's id, or 0 if none is loaded.
                finishWithResult(this@EditAutoActivity, 4, currentState?.automate?.automationId ?: 0L)
            }
        }
        // 0, 1 and 2 are success, partial success and failure.
        if (state.testResultVisible) {
            val dark = QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())
            // Other testResult values show no toast.
            when (state.testResult) {
                0 -> StatusToast.showSuccessRes(R.string.quec_exe_succ, dark)
                1 -> StatusToast.showPartialSuccessRes(R.string.quec_exe_partial_succ, dark)
                2 -> StatusToast.showErrorRes(R.string.quec_exe_fail, dark)
            }
        }
    }

    /**
     * Reached from RetryAction through openHelpFromModel; opens the help page through the router
     * with a bundle.
     */
    internal fun openHelpPage() {
        // These keys are what the web page route reads.
        val bundle = Bundle()
        bundle.putString("url", getString(R.string.quec_business_automation_helper))
        bundle.putString("webView_title", getString(R.string.quec_automate_create_help_action))
        bundle.putString("TermType", "TYPE_AUTOMATE_HELP")
        RouteManager.getInstance().navigate(this, "quec_privacy_policyweb_view_activity", bundle)
    }

    /**
     * Reached from FilterLoadCallback and FilterReloadCallback through openDeviceList.
     */
    internal fun navigateDeviceList(isFilterGroupDevice: Boolean, result: (List<QuecSelecteDeviceModel>) -> Unit) {
        // The callback is stored before launching so the result handler always finds it.
        deviceListCallback = result
        // The device list always starts with nothing preselected.
        deviceListLauncher.launch(Pair(isFilterGroupDevice, ArrayList()))
    }

    /**
     * Reached from UiStateApplyAction and UiStateApplyActionB; the page result returns through the
     * handler registered in initView.
     */
    internal fun navigateEffectTime(model: QuecAutomationPreconditionModel?) {
        effectTimeLauncher.launch(model)
    }

    /**
     * Both starters launch this activity with an explicit class; initView reads create_auto and
     * auto_id from the intent.
     */
    companion object Navigator {
        /**
         * Sets only create_auto, so initView gets the -1 default for the id.
         */
        fun startCreate(context: Context) {
            val intent = Intent()
            intent.putExtra("create_auto", true)
            intent.setClass(context, EditAutoActivity::class.java)
            context.startActivity(intent)
        }

        /** Only the id is passed; the automation is read from the cache its detail filled. */
        fun startEdit(context: Context, automate: AutoListItemModel) {
            // Passes create_auto as false together with the automation's id.
            val intent = Intent()
            intent.putExtra("create_auto", false)
            intent.putExtra("auto_id", automate.automationId)
            intent.setClass(context, EditAutoActivity::class.java)
            context.startActivity(intent)
        }
    }
}

/**
 * Posts a QuecAutoChangedEvent with the type and id on the default EventBus, then finishes. For
 * example, confirming warning 100008 posts type 100008 with id 0.
 */
private fun finishWithResult(activity: EditAutoActivity, type: Int, autoId: Long) {
    EventBus.getDefault().post(QuecAutoChangedEvent(type, autoId))
    activity.finish()
}

/**
 * Top-level bridge that lets the nested callbacks reach the activity's internal device list
 * navigation.
 */
private fun openDeviceList(activity: EditAutoActivity, isFilterGroupDevice: Boolean, onResult: (List<QuecSelecteDeviceModel>) -> Unit) =
    activity.navigateDeviceList(isFilterGroupDevice, onResult)

/**
 * Bridge from the effect time callbacks to navigateEffectTime; the precondition may be null.
 */
private fun onEffectTimeResult(activity: EditAutoActivity, preconditions: QuecAutomationPreconditionModel?) =
    activity.navigateEffectTime(preconditions)

/**
 * Bridge from RetryAction to the activity's help page navigation.
 */
private fun openHelpFromModel(activity: EditAutoActivity) = activity.openHelpPage()
