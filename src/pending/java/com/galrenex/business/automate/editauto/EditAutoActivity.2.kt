/*
 * Renders the create/edit automation screen from one view model state and turns every tap, popup
 * choice and page result into an intent for the view model. initView reads the launch extras into
 * an InitIntent and registers the effect-time and device-list result launchers, and observeState
 * then ties each state slice to a render method. The render methods show cached popups and dialogs
 * while a show flag is set, and their listeners clear the cached instance and report the choice
 * back. Callbacks such as finish, finishWithResult and navigateDeviceList travel inside intents,
 * so the view model decides when to navigate or close. The previous state is kept so one-shot
 * feedback (toasts, test results, list diffs) fires only when its value changes.
 */
package com.galrenex.business.automate.editauto

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import automation.AutomationItem
import color.ColorAlphaUtil
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.DisplayUtils
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.basic.common.utils.debouncedClick
import com.galrenex.basic.ui.R as BasicUiR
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
import com.galrenex.business.automate.utils.AutoNameUtils
import com.galrenex.business.automate.utils.AutomateTextUtils
import com.galrenex.business.automate.utils.AutomateViewUtils
import com.galrenex.business.automate.utils.EffectTimeTextUtils
import com.galrenex.business.automate.utils.createTimeModel
import com.galrenex.business.base.BaseActivity
import com.galrenex.business.base.launchAndRepeatWithViewLifecycle
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.automate.api.model.QuecAutomationPreconditionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationTimeModel
import com.galrenex.ui.config.R as UiR
import deviceproperty.DevicePropertyParam
import dialog.CommonDialog
import event.FinishEditEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.CancelOrConfirmListener
import message.ToastMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow
import router.WebRouter
import toast.StatusToast

/**
 * Create / edit automation screen. Every block is rendered from the view model's [AutoEditUiState].
 */
class EditAutoActivity :
    BaseActivity<QuecAutomateEditAutomateBinding, AutoEditUiState, AutoEditUiIntent, AutoEditViewModel>() {

    /** Holds the last emitted state (null until first emission). */
    private var currentState: AutoEditUiState? = null
    /**
     * State seen before currentState, shifted in by updateState; renderers compare slices against
     * it so toasts, test-result toasts and adapter diffs fire only when a value actually changes
     * between emissions.
     */
    private var previousState: AutoEditUiState? = null

    /**
     * Each popup or dialog field caches at most one window: the matching show method builds it
     * only while the field is null, and the listeners set it back to null, so a show flag that
     * stays set across emissions reuses the open window instead of stacking new ones.
     */
    private var addConditionPop: AddAutoConditionPop? = null
    private var namePopup: EditTextPopup? = null
    /**
     * Assigned in initView; navigateEffectTime launches it, so that path must not run before
     * initView.
     */
    private lateinit var effectTimeLauncher: ActivityResultLauncher<QuecAutomationPreconditionModel?>
    private var addActionPop: AddAutoActionPop? = null
    private var timerPop: TimerPop? = null
    private var deleteDialog: CommonDialog? = null
    /**
     * Launcher input is a pair of the group-device filter flag and a preselected device list,
     * which navigateDeviceList always passes empty.
     */
    private lateinit var deviceListLauncher: ActivityResultLauncher<Pair<Boolean, List<QuecSelecteDeviceModel>>>
    private var delayPop: DelayPop? = null
    private var selectMeetPopup: SelectMeetPopup? = null
    /**
     * Result handler for the most recent navigateDeviceList call; the launcher callback invokes
     * it, and a later navigation replaces an earlier handler.
     */
    private var deviceListCallback: ((List<QuecSelecteDeviceModel>) -> Unit)? = null
    private var actionAdapter: AutoActionAdapter? = null
    private var warnDialog: WarnDialog? = null
    private var exitDialog: CommonDialog? = null
    private var devicePropertyDialog: DevicePropertyDialog? = null
    private var conditionAdapter: AutoConditionAdapter? = null
    private var selectSceneDialog: SelectSceneDialog? = null

    /** Timers of all timing conditions (type 1), handed to the effect time page. */
    private val timeListProvider: () -> List<QuecAutomationTimeModel> = {
        currentState?.conditionState?.conditions
            ?.filter { it.type == 1 && it.timer != null }
            ?.map { it.timer!! }
            ?: emptyList()
    }

    /** Hides the soft keyboard after a short delay, unless the page is finishing. */
    private fun hideKeyboard() {
        // The 200 ms delay lets a dismissing popup settle first; the isFinishing check runs inside
        // the delayed block because the activity can start finishing during the wait, and with no
        // focused view nothing is hidden.
        ThreadUtils.postDelayed(200L) {
            if (!this.isFinishing) {
                // The window token of whichever view holds focus is what hideSoftInputFromWindow
                // needs to close the keyboard.
                val view: View? = this.currentFocus
                if (view != null) {
                    val inputMethodManager =
                        this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        }
    }

    override fun createBinding(): QuecAutomateEditAutomateBinding {
        return QuecAutomateEditAutomateBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Dark mode gets the basic UI add icon on both add-condition views; light mode gets the
        // automate module's own icon.
        if (QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())) {
            binding.addCondIcon.setImageResource(BasicUiR.drawable.quec_basic_ui_ic_add)
            binding.addCond2Icon.setImageResource(BasicUiR.drawable.quec_basic_ui_ic_add)
        } else {
            binding.addCondIcon.setImageResource(R.drawable.quec_automate_add_item)
            binding.addCond2Icon.setImageResource(R.drawable.quec_automate_add_item)
        }
        intent?.let {
            // The extras default to create mode with id -1, so startCreate, which only sets
            // create_auto, still yields isCreate true and autoId -1, while startEdit sends false
            // and the item's automationId.
            val createAuto = it.getBooleanExtra("create_auto", true)
            val autoId = it.getLongExtra("auto_id", -1)
            viewModel.sendUiIntent(
                InitIntent(
                    isCreate = createAuto,
                    autoId = autoId
                )
            )
        }
        // Launchers must be registered before the activity reaches STARTED, as the Activity Result
        // API requires; timeListProvider is passed as a lambda so it reads currentState when the
        // contract calls it rather than at registration, when currentState is still null.
        effectTimeLauncher = registerForActivityResult(
            EffectTimeContract(
                effectTimeIndex = 1000,
                timeListProvider = timeListProvider
            ),
            ::onEffectTimeResult
        )
        // The selected device list goes to whatever callback navigateDeviceList stored last.
        deviceListLauncher = registerForActivityResult(
            SceneResultExceptContract(),
        ) { list ->
            deviceListCallback?.invoke(list!!)
        }
    }

    private fun onEffectTimeResult(model: QuecAutomationPreconditionModel?) {
        // A null model (the page returned no precondition) is still reported, with the second flag
        // false so the view model can tell it apart from a real selection.
        viewModel.sendUiIntent(EffectTimeResultIntent(model, model != null))
    }

    override fun registerEventBus(): Boolean {
        // Returning true registers this activity on EventBus so onEvent receives FinishEditEvent.
        return true
    }

    override fun observeState() {
        // The identity selector feeds the whole state into updateState; every other line maps one
        // slice to its renderer, so a change in one slice redraws only that block.
        launchAndRepeatWithViewLifecycle({ it }) { updateState(it) }
        launchAndRepeatWithViewLifecycle(AutoEditUiState::loading) { showLoading(it) }
        launchAndRepeatWithViewLifecycle(AutoEditUiState::showHelpTip) { renderHelpTip(it) }
        launchAndRepeatWithViewLifecycle(AutoEditUiState::headerState) { renderHeader(it) }
        launchAndRepeatWithViewLifecycle(AutoEditUiState::conditionMeetState) { renderConditionMeet(it) }
        launchAndRepeatWithViewLifecycle(AutoEditUiState::conditionState) { renderConditions(it) }
        launchAndRepeatWithViewLifecycle(AutoEditUiState::actionState) { renderActions(it) }
        launchAndRepeatWithViewLifecycle(AutoEditUiState::nameState) { renderName(it) }
        launchAndRepeatWithViewLifecycle(AutoEditUiState::effectTimeState) { renderEffectTime(it) }
        launchAndRepeatWithViewLifecycle(AutoEditUiState::saveAndTestState) { updateBottomButton(it) }
        launchAndRepeatWithViewLifecycle(AutoEditUiState::toast) { showToast(it) }
    }

    override fun getViewModelClass(): Class<AutoEditViewModel> {
        return AutoEditViewModel::class.java
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: FinishEditEvent) {
        try {
            finish()
        } catch (e: Exception) {
        }
    }

    private fun updateState(uiState: AutoEditUiState) {
        // Order matters: previousState must take the old value before currentState is overwritten.
        previousState = currentState
        currentState = uiState
    }

    private fun showToast(toast: ToastMessage?) {
        // A null toast slice means there is no message to show.
        if (toast != null) {
            ToastUtils2.showLong(toast.message)
        }
    }

    private fun renderHeader(state: HeaderState) {
        // Create mode always titles the page as create and hides delete; existing automations get
        // the edit title and the delete button only when editable, and the detail title otherwise.
        if (state.isCreate) {
            binding.toolbar.setTitle(getString(R.string.quec_automate_create))
            binding.tvDelete.visibility = View.GONE
            return
        }
        binding.toolbar.setTitle(
            getString(if (state.isEditable) R.string.quec_automate_edit else R.string.quec_automate_detail)
        )
        binding.tvDelete.visibility = if (state.isEditable) View.VISIBLE else View.GONE
    }

    @SuppressLint("NewApi")
    private fun renderHelpTip(showTip: Boolean) {
        val isCreate = currentState?.headerState?.isCreate ?: false
        // The help bar is visible only when the tip is enabled and the page is in create mode; in
        // edit mode it stays hidden even if showTip is true.
        binding.llHelp.visibility = if (!showTip || !isCreate) View.GONE else View.VISIBLE
        val helpText = getString(R.string.quec_automate_create_help_1)
        val actionText = getString(R.string.quec_automate_create_help_action)
        val content = helpText + actionText
        // The action text is appended after the help text and colored with M1; for example, a
        // 10-char help text plus a 4-char action gives start 10 and end 14.
        val start = content.indexOf(actionText)
        val end = actionText.length + start
        val spannable = SpannableString(content)
        spannable.setSpan(ForegroundColorSpan(getColor(UiR.color.M1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvHelpTitle.text = spannable
        binding.tvHelpTitle.debouncedClick {
            // The click sends OpenHelpIntent with openHelpPage as the callback, so the view model
            // decides whether to open the web page.
            viewModel.sendUiIntent(OpenHelpIntent { openHelpPage() })
        }
        binding.ivCloseHelp.debouncedClick { viewModel.sendUiIntent(CloseHelpIntent()) }
        // Enlarges the close icon's tap area by 20 so the small icon is easier to hit.
        AutomateViewUtils.expandTouchArea(binding.ivCloseHelp, 20)
    }

    private fun renderName(state: NameState) {
        // Header, condition and action data are read from uiStateFlow.value rather than from the
        // slice passed in, so the default name is built from the latest conditions and actions.
        val isNameRequired = viewModel.uiStateFlow.value.headerState.isNameRequired
        // The hint with the default name is offered only when a name is not required.
        val showHint = !isNameRequired
        val editable = viewModel.uiStateFlow.value.headerState.isEditable
        binding.viewNameLine.visibility = if (isNameRequired) View.VISIBLE else View.GONE
        val defaultName = AutoNameUtils.getDefaultName(
            activity,
            viewModel.uiStateFlow.value.conditionState.conditions,
            viewModel.uiStateFlow.value.actionState.actions
        )
        val name: CharSequence? = state.name
        // A null or empty name falls back to the default name derived from the current conditions
        // and actions.
        binding.tvNameTop.text = if (!name.isNullOrEmpty()) state.name else defaultName
        binding.tvNameTop.isEnabled = editable
        binding.tvNameTop.debouncedClick { viewModel.sendUiIntent(EditNameIntent()) }
        binding.ivNameArrow.visibility = if (editable) View.VISIBLE else View.GONE
        // The popup is shown while showNamePopup stays set; both outcomes send UpdateNameIntent so
        // the view model can clear that flag.
        if (state.showNamePopup) {
            showNamePopup(showHint, state.name ?: "", defaultName, object : CancelOrConfirmListener<EditTextPopup> {
                override fun onCancel(dialog: EditTextPopup) {
                    dialog.dismiss()
                    namePopup = null
                    // Cancel sends no text, no default name and false, keeping the edit source so
                    // the view model knows which flow was aborted.
                    viewModel.sendUiIntent(UpdateNameIntent(null, null, false, state.editSource, null))
                }

                override fun onConfirm(dialog: EditTextPopup) {
                    dialog.dismiss()
                    namePopup = null
                    // The entered text is read from the popup's edit_content view at confirm time.
                    val text = (dialog.contentView.findViewById<View>(BasicUiR.id.edit_content) as TextView).text
                    viewModel.sendUiIntent(
                        UpdateNameIntent(text?.toString(), defaultName, true, state.editSource) { hideKeyboard() }
                    )
                    // The intent is sent first in every case; afterwards a required name that is
                    // null or blank only adds the empty-name toast, while a non-blank one returns
                    // quietly.
                    if (isNameRequired) {
                        if (text != null && !text.isBlank()) {
                            return
                        }
                        ToastUtils2.showLong(getString(R.string.quec_name_connot_be_empty))
                    }
                }
            })
        }
    }

    private fun renderEffectTime(state: EffectTimeState) {
        val editable = viewModel.uiStateFlow.value.headerState.isEditable
        val isNameRequired = viewModel.uiStateFlow.value.headerState.isNameRequired
        val isCreate = viewModel.uiStateFlow.value.headerState.isCreate
        // Same name-line rule as renderName, applied again here so the line is correct whichever
        // slice renders last.
        binding.viewNameLine.visibility = if (isNameRequired) View.VISIBLE else View.GONE
        // The lower effective-time row appears only in create mode; the top row is always present,
        // and both show the same text and open the same page.
        binding.llValidTime.visibility = if (isCreate) View.VISIBLE else View.GONE
        binding.llValidTime.isEnabled = editable
        binding.llValidTime.debouncedClick {
            // Clicks send EditEffectTimeIntent with a navigation callback that captures this
            // emission's precondition, which the effect-time launcher receives as input.
            viewModel.sendUiIntent(EditEffectTimeIntent { navigateEffectTime(state.precondition) })
        }
        binding.llValidTimeTop.isEnabled = editable
        binding.llValidTimeTop.debouncedClick {
            viewModel.sendUiIntent(EditEffectTimeIntent { navigateEffectTime(state.precondition) })
        }
        binding.tvValidTime.text = EffectTimeTextUtils.getEffectTimeText(activity, state.precondition)
        binding.tvValidTimeTop.text = EffectTimeTextUtils.getEffectTimeText(activity, state.precondition)
        binding.ivValidTimeArrow.visibility = if (editable) View.VISIBLE else View.GONE
        binding.ivValidTimeTopArrow.visibility = if (editable) View.VISIBLE else View.GONE
    }

    private fun renderConditionMeet(state: ConditionMeetState) {
        val editable = viewModel.uiStateFlow.value.headerState.isEditable
        // meetType 1 shows the any-condition label; every other value, including 0, shows the
        // all-conditions label.
        binding.tvSelectedCon.text = if (state.meetType == 1) {
            getString(R.string.quec_automate_condition_rule_any)
        } else {
            getString(R.string.quec_automate_condition_rule_all)
        }
        binding.tvConditionTitle.isEnabled = editable
        // The title, the selected label and the tip icon all open the same selector with the
        // current meet type.
        binding.tvConditionTitle.debouncedClick { viewModel.sendUiIntent(ShowSelectMeetIntent(state.meetType)) }
        binding.tvSelectedCon.isEnabled = editable
        binding.tvSelectedCon.debouncedClick { viewModel.sendUiIntent(ShowSelectMeetIntent(state.meetType)) }
        binding.ivTip.isEnabled = editable
        binding.ivTip.debouncedClick { viewModel.sendUiIntent(ShowSelectMeetIntent(state.meetType)) }
        binding.ivTip.visibility = if (editable) View.VISIBLE else View.GONE
        if (state.showSelectMeet) {
            showSelectMeetPopup(state.meetType, object : CancelOrConfirmListener<SelectMeetPopup> {
                override fun onCancel(dialog: SelectMeetPopup) {
                    // Cancel still reports the popup's selected type with false, so the view model
                    // can close the popup without applying it.
                    viewModel.sendUiIntent(SelectMeetIntent(dialog.selectedType, false))
                    selectMeetPopup = null
                }

                override fun onConfirm(dialog: SelectMeetPopup) {
                    viewModel.sendUiIntent(SelectMeetIntent(dialog.selectedType, true))
                    dialog.dismiss()
                    selectMeetPopup = null
                }
            })
        }
        // A nonzero timingTip shows the only-one-timing toast once: moving from 0 to 1 shows it,
        // and a later emission still carrying 1 returns without toasting again.
        if (state.timingTip != 0) {
            if (previousState?.conditionMeetState?.timingTip == state.timingTip) {
                return
            }
            ToastUtils2.showLong(getString(R.string.quec_auto_only_one_timing))
        }
    }

    private fun renderConditions(state: ConditionState) {
        val empty = state.conditions.isEmpty()
        val editable = viewModel.uiStateFlow.value.headerState.isEditable
        // With conditions present the small add icon shows (only when editable); with none, the
        // large add block shows instead.
        binding.ivAddCondition.visibility = if (!empty && editable) View.VISIBLE else View.GONE
        binding.ivAddCondition.isEnabled = editable
        binding.ivAddCondition.debouncedClick { viewModel.sendUiIntent(ShowAddConditionIntent()) }
        AutomateViewUtils.expandTouchArea(binding.ivAddCondition, 20)
        binding.rlBigAddCond.visibility = if (empty) View.VISIBLE else View.GONE
        binding.rlBigAddCond.isEnabled = editable
        binding.rlBigAddCond.debouncedClick { viewModel.sendUiIntent(ShowAddConditionIntent()) }
        // The adapter and swipe setup run only once, when the list has no adapter, so the editable
        // flag captured then stays in the adapter and swipe callbacks even if isEditable changes
        // later.
        if (binding.conditionRecyclerView.adapter == null) {
            conditionAdapter = AutoConditionAdapter(editable)
            AutomateViewUtils.setupSwipeRecyclerView(
                activity,
                binding.conditionRecyclerView,
                conditionAdapter!!,
                AutoConditionDiff(),
                AutomateViewUtils.dp2px(activity, 64.0f),
                { model -> viewModel.sendUiIntent(DeleteConditionIntent(model!!)) },
                { model -> viewModel.sendUiIntent(EditConditionIntent(model!!)) },
                { viewModel.sendUiIntent(SortConditionIntent(it)) },
                editable
            )
        }
        binding.conditionRecyclerView.isNestedScrollingEnabled = false
        // A new FullLinearLayoutManager is set on every render of this slice.
        binding.conditionRecyclerView.layoutManager = FullLinearLayoutManager(this)
        // The diff runs only when the list differs from the previous state's list, and
        // toMutableList hands the adapter its own copy.
        if (state.conditions != previousState?.conditionState?.conditions) {
            conditionAdapter?.setDiffNewData(state.conditions.toMutableList())
        }
        if (state.showAddConditionPop) {
            showAddConditionPop(state.isTimerEnable, object : CancelOrConfirmListener<AddAutoConditionPop> {
                override fun onCancel(dialog: AddAutoConditionPop) {
                    dialog.dismiss()
                    viewModel.sendUiIntent(SelectConditionTypeIntent(dialog.data, false, null))
                    addConditionPop = null
                }

                override fun onConfirm(dialog: AddAutoConditionPop) {
                    dialog.dismiss()
                    // Confirm passes navigateDeviceList so the view model can open the device
                    // picker when the chosen condition type needs devices.
                    viewModel.sendUiIntent(SelectConditionTypeIntent(dialog.data, true, ::navigateDeviceList))
                    addConditionPop = null
                }
            })
        }
        if (state.showTimerPop) {
            showTimerPop(state.timeModel, object : CancelOrConfirmListener<TimerPop> {
                override fun onCancel(dialog: TimerPop) {
                    dialog.dismiss()
                    // Condition type 1 is the timer condition, the same type timeListProvider
                    // collects.
                    viewModel.sendUiIntent(UpdateConditionIntent<Any>(1, state.editingCondition, false, null))
                    timerPop = null
                }

                override fun onConfirm(dialog: TimerPop) {
                    dialog.dismiss()
                    viewModel.sendUiIntent(
                        UpdateConditionIntent(
                            1,
                            state.editingCondition,
                            true,
                            createTimeModel(
                                dialog.selectedTime,
                                dialog.selectedDays,
                                state.timeModel?.timeZone,
                                state.timeModel?.timeZoneId
                            )
                        )
                    )
                    timerPop = null
                }
            })
        }
        if (state.showDevicePropertyDialog) {
            // devicePropertyParam must be non-null whenever showDevicePropertyDialog is set; type
            // 0 is used for device-property conditions.
            showDevicePropertyDialog(state.devicePropertyParam!!, object : CancelOrConfirmListener<DevicePropertyDialog> {
                override fun onCancel(dialog: DevicePropertyDialog) {
                    dialog.dismiss()
                    viewModel.sendUiIntent(UpdateConditionIntent<Any>(0, state.editingCondition, false, null))
                    devicePropertyDialog = null
                }

                override fun onConfirm(dialog: DevicePropertyDialog) {
                    dialog.dismiss()
                    viewModel.sendUiIntent(UpdateConditionIntent(0, state.editingCondition, true, dialog.result))
                    devicePropertyDialog = null
                }
            })
        }
    }

    private fun renderActions(state: ActionState) {
        val empty = state.actions.isEmpty()
        val editable = viewModel.uiStateFlow.value.headerState.isEditable
        // INVISIBLE, unlike the GONE used for conditions, keeps the add icon's space in the layout
        // when it is hidden.
        binding.ivAddAction.visibility = if (!empty && editable) View.VISIBLE else View.INVISIBLE
        binding.rlAddAction.visibility = if (empty) View.VISIBLE else View.GONE
        AutomateViewUtils.expandTouchArea(binding.ivAddAction, 20)
        binding.ivAddAction.isEnabled = editable
        binding.ivAddAction.debouncedClick { viewModel.sendUiIntent(ShowAddActionIntent()) }
        binding.rlAddAction.isEnabled = editable
        binding.rlAddAction.debouncedClick { viewModel.sendUiIntent(ShowAddActionIntent()) }
        if (binding.actionRecyclerView.adapter == null) {
            actionAdapter = AutoActionAdapter(editable)
            AutomateViewUtils.setupSwipeRecyclerView(
                activity,
                binding.actionRecyclerView,
                actionAdapter!!,
                AutoActionDiff(),
                AutomateViewUtils.dp2px(activity, 64.0f),
                { model -> viewModel.sendUiIntent(DeleteActionIntent(model!!)) },
                { model -> viewModel.sendUiIntent(EditActionIntent(model!!)) },
                { viewModel.sendUiIntent(SortActionIntent(it)) },
                editable
            )
        }
        binding.actionRecyclerView.isNestedScrollingEnabled = false
        binding.actionRecyclerView.layoutManager = FullLinearLayoutManager(this)
        // Same change check and copy as the condition list.
        if (state.actions != previousState?.actionState?.actions) {
            actionAdapter?.setDiffNewData(state.actions.toMutableList())
        }
        if (state.showAddActionPop) {
            showAddActionPop(object : CancelOrConfirmListener<AddAutoActionPop> {
                override fun onCancel(dialog: AddAutoActionPop) {
                    dialog.dismiss()
                    addActionPop = null
                    // Cancelling the add-action popup has its own intent rather than an update
                    // with a false flag.
                    viewModel.sendUiIntent(CancelAddActionIntent())
                }

                override fun onConfirm(dialog: AddAutoActionPop) {
                    dialog.dismiss()
                    addActionPop = null
                    viewModel.sendUiIntent(SelectActionTypeIntent(dialog.data, true, ::navigateDeviceList))
                }
            })
        }
        if (state.showDevicePropertyDialog) {
            // The action type comes from the action being edited, falling back to 2 when none is
            // being edited.
            val actionType = state.editingAction?.type ?: 2
            // This shares the devicePropertyDialog field with renderConditions, so while one
            // dialog is open a second request reuses it with its original listener.
            showDevicePropertyDialog(state.devicePropertyParam!!, object : CancelOrConfirmListener<DevicePropertyDialog> {
                override fun onCancel(dialog: DevicePropertyDialog) {
                    dialog.dismiss()
                    viewModel.sendUiIntent(UpdateActionIntent<Any>(actionType, state.editingAction, false, null))
                    devicePropertyDialog = null
                }

                override fun onConfirm(dialog: DevicePropertyDialog) {
                    dialog.dismiss()
                    viewModel.sendUiIntent(UpdateActionIntent(actionType, state.editingAction, true, dialog.result))
                    devicePropertyDialog = null
                }
            })
        }
        if (state.showSelectScene) {
            showSelectSceneDialog(state.sceneIds, object : CancelOrConfirmListener<SelectSceneDialog> {
                override fun onCancel(dialog: SelectSceneDialog) {
                    dialog.dismiss()
                    // Type 4 carries the chosen scenes; the scene ids passed in preselect the
                    // dialog.
                    viewModel.sendUiIntent(UpdateActionIntent<Any>(4, state.editingAction, false, null))
                    selectSceneDialog = null
                }

                override fun onConfirm(dialog: SelectSceneDialog) {
                    dialog.dismiss()
                    viewModel.sendUiIntent(UpdateActionIntent(4, state.editingAction, true, dialog.selectedScenes))
                    selectSceneDialog = null
                }
            })
        }
        if (state.showDelayPop) {
            showDelayPop(state.delaySecond, object : CancelOrConfirmListener<DelayPop> {
                override fun onCancel(dialog: DelayPop) {
                    dialog.dismiss()
                    // Type 1 carries the delay in seconds picked in the popup.
                    viewModel.sendUiIntent(UpdateActionIntent<Any>(1, state.editingAction, false, null))
                    delayPop = null
                }

                override fun onConfirm(dialog: DelayPop) {
                    dialog.dismiss()
                    viewModel.sendUiIntent(UpdateActionIntent(1, state.editingAction, true, dialog.delaySecond))
                    delayPop = null
                }
            })
        }
    }

    @SuppressLint("NewApi")
    private fun updateBottomButton(state: SaveAndTestState) {
        binding.llBottom.visibility = if (state.showBottom) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val themeColor = getColor(UiR.color.M1)
        // The test button tint is M1 at 45% alpha in dark mode and 8% in light mode.
        val normalBackgroundTint = if (QuecDarkModeUtil.isDarkMode(this)) {
            ColorAlphaUtil.applyAlpha(0.45f, themeColor)
        } else {
            ColorAlphaUtil.applyAlpha(0.08f, themeColor)
        }
        binding.tvTest.backgroundTintList = ColorStateList.valueOf(normalBackgroundTint)
        binding.tvTest.isEnabled = state.isEnable
        binding.tvSave.isEnabled = state.isEnable
        // When disabled, both buttons stop responding and the whole bar fades to 30% opacity.
        binding.llBottom.alpha = if (state.isEnable) {
            1.0f
        } else {
            0.3f
        }
        binding.tvTest.debouncedClick { viewModel.sendUiIntent(TestIntent()) }
        binding.tvSave.debouncedClick {
            // Save passes finishWithResult so the view model can post the change and close the
            // page once saving succeeds.
            viewModel.sendUiIntent(SaveIntent { type, autoId ->
                finishWithResult(type, autoId)
            })
        }
        binding.toolbar.setNavigationOnClickListener {
            // Back sends BackPressedIntent with finish as the callback, letting the view model
            // show the exit dialog instead of closing right away.
            viewModel.sendUiIntent(BackPressedIntent { finish() })
        }
        binding.tvDelete.debouncedClick {
            viewModel.sendUiIntent(DeleteIntent { type, autoId ->
                finishWithResult(type, autoId)
            })
        }
        if (state.showExitDialog) {
            showExitDialog()
        }
        if (state.showDeleteDialog) {
            // The delete message inserts the automation name, or an empty string when there is
            // none.
            showDeleteDialog(String.format(getString(R.string.quec_delete_tip_msg), currentState?.nameState?.name ?: ""))
        }
        if (state.showWarnDialog) {
            // Warn code -4 shows a toast instead of the dialog, and the return also skips the save
            // and test result handling for this emission.
            if (state.warnCode == -4) {
                ToastUtils2.showLong(getString(R.string.quec_automate_effective_time_select_fail_tip))
                return
            }
            // The text map must hold title, message and confirm entries for the given code.
            val textMap = AutomateTextUtils.getRepeatText(activity, state.warnCode)
            showWarnDialog(textMap["title"]!!, textMap["message"]!!, textMap["confirm"]!!) {
                it.dismiss()
                warnDialog = null
                viewModel.sendUiIntent(WarnConfirmIntent(true, state.warnCode))
                // After the confirm intent, code 100008 also closes the page, posting type 100008
                // with id 0.
                if (state.warnCode == 100008) {
                    finishWithResult(100008, 0L)
                }
            }
        }

        if (state.saveResult != 0) {
            // A save result is announced only when it differs from the previous one, or when there
            // was no previous save state.
            if (previousState?.saveAndTestState == null ||
                state.saveResult != previousState?.saveAndTestState?.saveResult
            ) {
                val saveString = when (state.saveResult) {
                    1 -> activity.getString(R.string.quec_auto_create_succ)
                    2 -> activity.getString(R.string.quec_auto_edit_succ)
                    // Code 100015 shows the view model's saveMessage now and, after 1000 ms,
                    // closes with type 4 and the current automation id (0 when there is none);
                    // lifecycleScope drops that delay if the activity is destroyed first.
                    100015 -> {
                        lifecycleScope.launch {
                            delay(1000L)
                            val automationId = currentState?.automation?.automationId ?: 0L
                            finishWithResult(4, automationId)
                        }
                        state.saveMessage ?: ""
                    }
                    else -> ""
                }
                ToastUtils2.showLong(saveString)
            }
        }

        // -1 means no test has run; a result equal to the previous one returns, so each outcome is
        // shown once, and codes other than 0, 1 and 2 show nothing.
        if (state.testResult != -1) {
            if (previousState?.saveAndTestState?.testResult == state.testResult) {
                return
            }
            when (state.testResult) {
                0 -> StatusToast.showSuccess(
                    R.string.quec_exe_succ,
                    QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())
                )
                1 -> StatusToast.showPartialSuccess(
                    R.string.quec_exe_partial_succ,
                    QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())
                )
                2 -> StatusToast.showError(
                    R.string.quec_exe_fail,
                    QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())
                )
            }
        }
    }

    private fun showAddConditionPop(isTimerEnable: Boolean, cancel: CancelOrConfirmListener<AddAutoConditionPop>) {
        // Like every show method here, the arguments are used only when the popup is created;
        // while it stays cached, later calls ignore a changed isTimerEnable until a listener
        // clears the field.
        if (addConditionPop == null) {
            addConditionPop = AddAutoConditionPop(activity, isTimerEnable, cancel)
        }
        if (addConditionPop?.isShowing == false) {
            addConditionPop?.showPopupWindow()
        }
    }

    private fun showAddActionPop(cancel: CancelOrConfirmListener<AddAutoActionPop>) {
        if (addActionPop == null) {
            addActionPop = AddAutoActionPop(activity, cancel)
        }
        if (addActionPop?.isShowing == false) {
            addActionPop?.showPopupWindow()
        }
    }

    private fun showTimerPop(timeModel: QuecAutomationTimeModel?, listener: CancelOrConfirmListener<TimerPop>) {
        if (timerPop == null) {
            // The timer popup starts from the edited model's time and days, both null for a new
            // timer.
            timerPop = TimerPop(activity, timeModel?.time, timeModel?.dayOfWeek, listener)
        }
        if (timerPop?.isShowing == false) {
            timerPop?.showPopupWindow()
        }
    }

    private fun showDelayPop(delaySecond: Int, listener: CancelOrConfirmListener<DelayPop>) {
        if (delayPop == null) {
            // The delay popup is seeded with the current delay in seconds.
            delayPop = DelayPop(activity, delaySecond, listener)
        }
        if (delayPop?.isShowing == false) {
            delayPop?.showPopupWindow()
        }
    }

    private fun showDevicePropertyDialog(
        param: DevicePropertyParam,
        listener: CancelOrConfirmListener<DevicePropertyDialog>
    ) {
        if (devicePropertyDialog == null) {
            // Param and listener are fixed at creation, so the first caller's listener receives
            // the result.
            devicePropertyDialog = DevicePropertyDialog(activity, param, listener)
        }
        if (devicePropertyDialog?.isShowing == false) {
            devicePropertyDialog?.showPopupWindow()
        }
    }

    private fun showSelectSceneDialog(
        sceneIds: List<String>,
        cancelOrConfirmListener: CancelOrConfirmListener<SelectSceneDialog>
    ) {
        if (selectSceneDialog == null) {
            // The scene id list preselects scenes in the dialog on creation.
            selectSceneDialog = SelectSceneDialog(activity, sceneIds, cancelOrConfirmListener)
        }
        if (selectSceneDialog?.isShowing == false) {
            selectSceneDialog?.showPopupWindow()
        }
    }

    private fun showSelectMeetPopup(meetType: Int, listener: CancelOrConfirmListener<SelectMeetPopup>) {
        if (selectMeetPopup == null) {
            // Picking an option reports a confirm at once, and the popup is anchored to
            // tvSelectedCon, aligned to its top-left side.
            selectMeetPopup = SelectMeetPopup(activity).apply { setMeetType(meetType) }
            selectMeetPopup?.setOnSelectListener { _ ->
                listener.onConfirm(selectMeetPopup!!)
            }
            selectMeetPopup?.setPopupGravity(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                Gravity.TOP or Gravity.LEFT
            )
            selectMeetPopup?.VMGIzi0OHH(DisplayUtils.dp2px(4.0f))
            // Confirm dismisses the popup, so this listener runs for confirm as well; the
            // isConfirmed check keeps that dismissal from also being reported as a cancel.
            selectMeetPopup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    val popup = selectMeetPopup
                    // Dismissed without choosing: treat as cancel
                    if (popup != null && !popup.isConfirmed) {
                        listener.onCancel(selectMeetPopup!!)
                    }
                }
            })
        }
        if (selectMeetPopup?.isShowing == false) {
            selectMeetPopup?.showPopupWindow(binding.tvSelectedCon)
        }
    }

    private fun showNamePopup(
        showHint: Boolean,
        name: String,
        defaultName: String,
        listener: CancelOrConfirmListener<EditTextPopup>
    ) {
        if (namePopup == null) {
            namePopup = EditTextPopup(activity).setTitleText(getString(R.string.quec_auto_name))
            // The name field is a single line, cut off with an ellipsis at the end.
            val editText = namePopup!!.contentView.findViewById<EditText>(BasicUiR.id.edit_content)
            editText.setSingleLine()
            editText.ellipsize = TextUtils.TruncateAt.END
            // The default name appears as a hint only when the name is optional.
            if (showHint) {
                namePopup!!.setHintText(defaultName)
            }
            namePopup?.setContentText(name)
            namePopup?.setEditTextListener { _ ->
                // The tag marks the popup as handled so that onDismiss does not report a cancel
                namePopup!!.contentView.setTag(BasicUiR.id.edit_content, true)
                listener.onConfirm(namePopup!!)
            }
            val cancelView = namePopup?.contentView?.findViewById<View>(BasicUiR.id.tv_cancel) as View
            // The cancel button marks the popup as handled too, so the dismiss that follows does
            // not report a second cancel.
            cancelView.debouncedClick {
                namePopup!!.contentView.setTag(BasicUiR.id.edit_content, true)
                listener.onCancel(namePopup!!)
            }
            namePopup!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // The keyboard is hidden on every dismissal, whichever way the popup was
                    // closed.
                    hideKeyboard()
                    // With no handled tag (for example after a tap outside), the dismissal is
                    // treated as a cancel.
                    if (namePopup?.contentView?.getTag(BasicUiR.id.edit_content) == null) {
                        listener.onCancel(namePopup!!)
                    }
                }
            })
        }
        if (namePopup?.isShowing == false) {
            namePopup!!.showPopupWindow()
        }
    }

    private fun showWarnDialog(title: String, msg: String, confirm: String, function: (WarnDialog) -> Unit) {
        if (warnDialog == null) {
            // The confirm handler reads warnDialog at click time, so it gets the instance built
            // here.
            warnDialog = WarnDialog(activity).setConfirmText(confirm).setMessage(msg).setTitleText(title)
                .setOnConfirmClickListener { function(warnDialog!!) }
        }
        // The callback passed in must dismiss the dialog and clear warnDialog, as
        // updateBottomButton does, or the next warning reuses this dialog.
        if (warnDialog?.isShowing == false) {
            warnDialog!!.showPopupWindow()
        }
    }

    @SuppressLint("NewApi")
    private fun showExitDialog() {
        if (exitDialog == null) {
            val dialog = CommonDialog(activity, BasicUiR.style.quec_basic_ui_MyDialog)
            exitDialog = dialog
            // The exit message is 14-size text in the W2 color; the last argument differs from the
            // delete dialog's, which passes false.
            dialog.setContent(getString(R.string.quec_exit_tip_msg), 14, activity.getColor(UiR.color.W2), true)
            exitDialog?.setTitleText(getString(R.string.quec_exit_tip_title))
            // Confirm clears the field before sending ExitConfirmIntent with finish, so the view
            // model closes the page.
            exitDialog?.setPositiveButton(getString(UiR.string.quec_exit), activity.getColor(UiR.color.M4)) {
                exitDialog?.dismiss()
                exitDialog = null
                viewModel.sendUiIntent(ExitConfirmIntent(true) { finish() })
            }
            // The negative button gets no label here and only reports that the user stayed.
            exitDialog?.setNegativeButton(null) {
                exitDialog?.dismiss()
                exitDialog = null
                viewModel.sendUiIntent(ExitConfirmIntent(false, null))
            }
        }
        if (exitDialog?.isShowing == false) {
            exitDialog?.show()
        }
    }

    @SuppressLint("NewApi")
    private fun showDeleteDialog(name: String) {
        if (deleteDialog == null) {
            val dialog = CommonDialog(activity, BasicUiR.style.quec_basic_ui_MyDialog)
            deleteDialog = dialog
            // The delete message built in updateBottomButton becomes the dialog body.
            dialog.setContent(name, 14, activity.getColor(UiR.color.W2), false)
            deleteDialog?.setTitleText(getString(R.string.quec_delete_tip_title))
            deleteDialog?.setPositiveButton(getString(UiR.string.quec_delete), activity.getColor(UiR.color.M4)) {
                deleteDialog?.dismiss()
                deleteDialog = null
                // Confirm passes finishWithResult so the page closes with the delete result posted
                // once the view model finishes deleting.
                viewModel.sendUiIntent(DeleteConfirmIntent(true) { type, autoId ->
                    finishWithResult(type, autoId)
                })
            }
            deleteDialog?.setNegativeButton(null) {
                deleteDialog?.dismiss()
                deleteDialog = null
                viewModel.sendUiIntent(DeleteConfirmIntent(false, null))
            }
        }
        if (deleteDialog?.isShowing == false) {
            deleteDialog?.show()
        }
    }

    private fun finishWithResult(type: Int, autoId: Long) {
        // The change type and automation id are posted on the default EventBus before the page
        // finishes, so subscribers get them even as the page closes.
        EventBus.getDefault().post(QuecAutoChangedEvent(type, autoId))
        finish()
    }

    private fun openHelpPage() {
        val bundle = Bundle()
        // The help page URL and title come from string resources, and TermType tags the page for
        // the web router.
        bundle.putString("url", getString(R.string.quec_business_automation_helper))
        bundle.putString("webView_title", getString(R.string.quec_automate_create_help_action))
        bundle.putString("TermType", "TYPE_AUTOMATE_HELP")
        WebRouter.openWebView(this, bundle)
    }

    private fun navigateDeviceList(
        isFilterGroupDevice: Boolean,
        result: (List<QuecSelecteDeviceModel>) -> Unit
    ) {
        // Runs on the main thread because launching an activity result must happen there; the
        // callback is stored first so the result reaches the caller of this navigation.
        lifecycleScope.launch(Dispatchers.Main) {
            deviceListCallback = result
            deviceListLauncher.launch(Pair(isFilterGroupDevice, emptyList()))
        }
    }

    private fun navigateEffectTime(mode: QuecAutomationPreconditionModel?) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Posted to the main thread like navigateDeviceList, with the precondition being
            // edited (possibly null) as input.
            effectTimeLauncher.launch(mode)
        }
    }

    companion object {
        /**
         * Only create_auto is set, so initView reads auto_id as -1.
         */
        fun startCreate(context: Context) {
            val intent = Intent()
            intent.putExtra("create_auto", true)
            intent.setClass(context, EditAutoActivity::class.java)
            context.startActivity(intent)
        }

        fun startEdit(context: Context, automate: AutomationItem) {
            val intent = Intent()
            intent.putExtra("create_auto", false)
            // The item's automationId travels as auto_id, and initView turns it into InitIntent.
            intent.putExtra("auto_id", automate.automationId)
            intent.setClass(context, EditAutoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
