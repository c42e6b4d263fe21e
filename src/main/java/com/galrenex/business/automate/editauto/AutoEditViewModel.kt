/*
 * Drives the screen that creates or edits one automation. handleIntent maps each UI intent onto a
 * working copy held in curAuto and publishes state changes as copies through sendUiState.
 * InitIntent must come first, because it loads the cached automation or builds an empty one and
 * sets the automateMissing flag that later chooses between create and update. Conditions and
 * actions change through pop-up results that append, merge, renumber or remove entries and then
 * recompute saveEnabled. Save, delete, test and property lookups all go through
 * requestWithLoading, which toggles loading, runs a success block or routes error codes to
 * warnings and toasts.
 */
package com.galrenex.business.automate.editauto

import androidx.lifecycle.viewModelScope
import com.galrenex.app.device.bean.ModelBasic
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.business.automate.R
import com.galrenex.business.automate.reposity.AutoRepository
import com.galrenex.business.automate.selectScene.SceneItem
import com.galrenex.business.automate.utils.SceneDescriber
import com.galrenex.business.automate.utils.DeviceTypeUtils
import com.galrenex.business.automate.utils.FamilyRoleUtils
import com.galrenex.business.base.BaseViewModel
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel
import com.galrenex.sdk.automate.api.model.QuecAutoProductTSLModel
import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationModel
import com.galrenex.sdk.automate.api.model.QuecAutomationPreconditionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationTimeModel
import com.galrenex.business.automate.editauto.DeviceProParams.DeviceProParam
import com.galrenex.business.automate.editauto.DeviceProParams
import app.model.ErrorCodeEvent
import family.FamilyMode
import family.UiFeedback.AutoSceneInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import message.DeviceUnbindMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import KeyValueStore.PreferenceHelper

/**
 * State lives in the private fields. In every path shown, curAuto is assigned before the
 * sendUiState call that copies it, so the published lists and flags match the working copy.
 */
class AutoEditViewModel : BaseViewModel<EditAutoViewState,EditAutoIntent> (){
    //是否编辑过
    private var isEdit = false
    /*当前的自动化*/
    private lateinit var curAuto : QuecAutomationModel
    //角色模式
    private var familyRole = 0
    //缓存中不存在该自动化，即新建
    private var automateMissing = false

    /**
     * Reads the stored role, then registers for EventBus only when not already registered;
     * onCleared removes the registration.
     */
    init {
        initRoleMode()
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    //----------------------------处理intent-------------------------------
    override fun handleIntent(intent: EditAutoIntent) {
        // Branches that read curAuto need InitIntent handled first, because curAuto is lateinit
        // and reading it earlier throws UninitializedPropertyAccessException.
        when(intent){
            //初始化数据
            is InitIntent -> initAutoData(intent)
            //取消编辑，有修改时弹出确认框
            is AutoCancelIntent -> {
                // With no unsaved edits the dialog stays hidden and the screen leaves at once
                // through navigate code 3. With edits only the confirmation dialog opens, and
                // leaving waits for AutoCancelResultIntent.
                val edited = isEdit
                updateCancelDialog(edited)
                if (!edited) {
                    intent.navigate?.invoke(3, curAuto.automationId)
                }
            }
            //脏数据确认弹窗结果
            is AutoCancelResultIntent -> {
                // The dialog closes on either answer; only a confirmed discard leaves, again with
                // code 3 and without saving.
                updateCancelDialog(false)
                if (intent.confirm) {
                    intent.navigate?.invoke(3, curAuto.automationId)
                }
            }
            //名称编辑
            is NameEditIntent -> sendUiState {
                // The dialog is seeded with the working copy's current name and nameType, not with
                // the last published name state.
                copy(nameState = nameState.copy(name = curAuto.name, nameType = curAuto.nameType, dialogVisible = true))
            }
            //名称编辑结果
            is NameEditResultIntent -> {
                sendUiState { copy(nameState = nameState.copy(dialogVisible = false)) }
                if (intent.confirm) {
                    // For an existing automation a blank entry keeps the old name and a non-blank
                    // one sets nameType 2. Only curAuto and the name state change here; no request
                    // is sent.
                    if (!automateMissing) {
                        //已有的自动化只修改名称
                        if (!intent.name.isNullOrBlank()) {
                            curAuto = curAuto.copy(name = intent.name, nameType = 2)
                            sendUiState { copy(nameState = nameState.copy(name = intent.name, nameType = 2)) }
                        }
                    } else {
                        //未输入名称时使用默认的
                        val name = if (!intent.name.isNullOrBlank()) intent.name else intent.defaultName
                        // For a new automation this dialog finishes the save flow started by
                        // AutoSaveIntent. A typed name gets nameType 2; a blank one falls back to
                        // defaultName with nameType 1. For example a blank entry with defaultName
                        // "Auto 1" is created as "Auto 1", nameType 1.
                        curAuto = curAuto.copy(name = name, nameType = if (!intent.name.isNullOrBlank()) 2 else 1)
                        //触发创建
                        autoSave(automateMissing, intent.navigate)
                    }
                }
            }
            is TipsNaviIntent -> {
                // Runs the action the intent carries; no state changes here.
                intent.action?.invoke()
            }
            //生效时间编辑结果
            is EffectDateEditResultIntent -> {
                // Only a confirmed result replaces the precondition and marks the automation
                // edited. Timer conditions added or edited later are checked against this
                // precondition.
                if (intent.confirm) {
                    isEdit = true
                    curAuto = curAuto.copy(precondition = intent.precondition)
                    sendUiState { copy(effectDateStat = EffectDateState(intent.precondition)) }
                }
            }
            is TipsCloseIntent -> sendUiState {
                // Setting tipType to 0 hides the tip early; the timed reset in changeMeetType
                // later writes the same value.
                copy(meetState = meetState.copy(tipType = 0))
            }
            is WarnNaviIntent -> {
                intent.action?.invoke()
            }
            //打开满足条件类型弹窗
            is MeetPopOpenIntent -> sendUiState {
                copy(meetState = meetState.copy(popVisible = true))
            }

            //---------------------------------------触发条件逻辑-------------------------------------
            is MeetChangedIntent -> changeMeetType(intent)
            is ConditionTypeOpenIntent -> sendUiState {
                // timerEnable is recomputed from curAuto each time the pop-up opens, so it
                // reflects the current conditions and meet type.
                copy(conditionState = conditionState.copy(typePopVisible = true, timerEnable = isTimerEnable(curAuto)))
            }
            is ConditionTypeChosenIntent -> conditionTypeChosen(intent)
            is ConditionDelIntent -> deleteCondition(intent.condition)
            is ConditionEditIntent -> editCondition(intent.condition)
            is ConditionSortChangedIntent -> {
                //按新顺序重新设置序号
                val list = ArrayList<QuecAutomationConditionModel>()
                // Sorts follow the new positions starting at 1; for example a drag that yields [C,
                // A, B] gives C sort 1, A sort 2, B sort 3. This path does not recompute
                // saveEnabled, since reordering changes no counts.
                intent.conditions.forEachIndexed { index, model ->
                    list.add(model.copy(sort = index + 1))
                }
                curAuto = curAuto.copy(conditions = list)
                sendUiState { copy(conditionState = conditionState.copy(conditions = curAuto.conditions)) }
                isEdit = true
                onAutoChanged()
            }
            is ConditionEditResultIntent<*> -> {
                // A null condition marks an entry coming from the add flow; a non-null one is the
                // original entry and is used to find it in the list by equals.
                if (intent.condition == null) {
                    //新增数据
                    addConditionResult(intent)
                } else {
                    //编辑已存在的数据
                    editConditionResult(intent)
                }
            }

            //-----------------------------------执行动作逻辑-----------------------------------------
            is ActionTypeOpenIntent -> sendUiState {
                copy(actionState = actionState.copy(typePopVisible = true))
            }
            is ActionTypeCancelIntent -> sendUiState {
                copy(actionState = actionState.copy(typePopVisible = false))
            }
            is ActionTypeChosenIntent -> actionTypeChosen(intent)
            is ActionDelIntent -> deleteAction(intent.action)
            is ActionEditIntent -> editAction(intent.action)
            is ActionSortChangedIntent -> {
                //按新顺序重新设置序号
                val list = ArrayList<QuecAutomationActionModel>()
                // Same renumbering as the condition branch, applied to actions.
                intent.actions.forEachIndexed { index, model ->
                    list.add(model.copy(sort = index + 1))
                }
                curAuto = curAuto.copy(actions = list)
                sendUiState { copy(actionState = actionState.copy(actions = curAuto.actions)) }
                isEdit = true
                onAutoChanged()
            }
            is ActionEditResultIntent<*> -> {
                // A null action means the add flow; otherwise the original action is located by
                // equals.
                if (intent.action == null) {
                    //新增数据
                    addActionResult(intent)
                } else {
                    //编辑已存在的数据
                    editActionResult(intent)
                }
            }
            //关闭触发条件类型选择
            is ConditionTypeCancelIntent -> sendUiState {
                copy(conditionState = conditionState.copy(typePopVisible = false))
            }

            //------------------------------------------------删除--------------------------------------------------
            is AutoDelResultIntent -> {
                // The delete dialog closes on either answer; only confirmation sends the delete
                // request.
                sendUiState { copy(saveTestState = saveTestState.copy(deleteDialogVisible = false)) }
                if (intent.confirm) {
                    autoDel(intent)
                }
            }

            is AutoDelIntent -> sendUiState { copy(saveTestState = saveTestState.copy(deleteDialogVisible = true)) }
            //保存
            is AutoSaveIntent -> save(intent)

            //警告弹窗结果
            is AutoWarnResultIntent -> {
                // Closing the warning clears warnCode; only the device-unbind code 100008 is
                // posted on EventBus as an ErrorCodeEvent.
                sendUiState { copy(saveTestState = saveTestState.copy(warnCode = 0)) }
                if (intent.code == 100008) {
                    EventBus.getDefault().post(ErrorCodeEvent(intent.code))
                }
            }

            is AutoTestIntent -> autoTest(intent)
        }
    }

    /**
     * Starts from a default state; the real content replaces it when InitIntent is handled.
     */
    override fun createInitialState(): EditAutoViewState {
        return  EditAutoViewState()
    }


    //----------------------------监听事件总线-------------------------------
    override fun onCleared() {
        // Unregistering stops EventBus from holding and calling this view model after it is
        // cleared.
        super.onCleared()
        //解除注册
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread; any DeviceUnbindMessage sets warnCode 100008, whichever device it
     * names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message : DeviceUnbindMessage){
        //收到设备解绑 显示对应警告
        showWarn(100008)
    }

    //---------------------------------------私有方法------------------------------------------------
    // 发送初始化页面
    private fun initAutoData(intent: InitIntent) {
        //获取已缓存的自动化
        val automation = AutoRepository.getCachedAutomation(intent.automationId)
        // A cache miss means a new automation. automateMissing then routes saving through the name
        // dialog and makes autoSave create instead of update.
        automateMissing = automation == null
        val auto = automation ?: createDefaultAutomation()
        curAuto = auto
        val isCreate = automateMissing
        //初始化触发条件和任务行为
        val state = EditAutoViewState(
            false,
            isCreate,
            auto,
            ModeAndRoleState(isCreate, FamilyRoleUtils.isNotFamilyManager()),
            MeetPopState(conditionType = auto.conditionType, popVisible = false),
            ConditionState(timerEnable = isTimerEnable(auto), conditions = auto.conditions),
            ActionState(actions = auto.actions),
            NameState(auto.name, auto.nameType),
            EffectDateState(auto.precondition),
            SaveAndTestState(hasPermission = FamilyRoleUtils.isNotFamilyManager(), saveEnabled = isSaveEnabled(auto)),
            null
        )
        // The whole state is replaced in one step rather than copied, so nothing from an earlier
        // state survives.
        sendUiState { state }
    }

    /**
     * 初始化家庭角色模式
     */
    private fun  initRoleMode(){
        // Falls back to 0 when no role is stored under the key.
        familyRole = PreferenceHelper.getInstance().get("familyRole", 0)
    }

    /**
     * 初始化数据
     */
    private fun createDefaultAutomation() : QuecAutomationModel {
        // The two empty lists keep isSaveEnabled false until at least one condition and one
        // non-delay action exist; 0L stays the id until a create returns the real one.
        return QuecAutomationModel(
            FamilyMode.getFamilyId(),
            0L,
            1,
            null,
            null,
            1,
            QuecAutomationPreconditionModel(),
            emptyList(),
            emptyList()
        )
    }

    //编辑已有的触发条件
    private fun editCondition(condition: QuecAutomationConditionModel){
        // Device conditions (type 0) first load the product's property list and publish the edit
        // state only when it arrives; timer conditions (type 1) open the timer pop-up at once.
        // Other types do nothing.
        when(condition.type){
            0->{
                //查询物模型参数
                val param = DeviceProParams(
                    name = condition.name,
                    icon = condition.icon,
                    productKey = condition.productKey,
                    deviceKey = condition.deviceKey)
                // The callback runs only after a successful lookup; on failure no edit state is
                // set and the error handling of requestWithLoading applies.
                queryDeviceModels(param,1){ models ->
                    sendUiState {
                        copy(conditionState = conditionState.copy(editCondition = condition,
                            deviceParam = buildConditionDevicePro(param,models,condition,curAuto)))
                    }
                }
            }
            1->{
                sendUiState {
                    copy(conditionState = conditionState.copy(editCondition = condition, timerPopVisible = true))
                }
            }
        }
    }

    /**
     * 修改满足条件类型（满足任一/满足所有）
     */
    private fun changeMeetType(intent: MeetChangedIntent) {
        // The pop-up closes before the answer is checked, so a cancel only hides it.
        sendUiState { copy(meetState = meetState.copy(popVisible = false)) }
        if (!intent.confirm) {
            return
        }
        when(intent.type){
            // Any-condition mode (1) is accepted with no check.
            1->{
                curAuto = curAuto.copy(conditionType = 1)
            }

            2->{
                val list = curAuto.conditions
                // All-condition mode (2) is refused while more than one timer condition exists;
                // curAuto and the shown conditionType then stay unchanged. For example two timers
                // block the switch, one timer allows it.
                val timeConditions = list.filter { it.type == 1 }
                if (timeConditions.size > 1) {
                    //多个定时条件时不能满足所有，提示6秒
                    viewModelScope.launch {
                        sendUiState { copy(meetState = meetState.copy(tipType = 1)) }
                        delay(6000)
                        sendUiState { copy(meetState = meetState.copy(tipType = 0)) }
                    }
                    return
                } else {
                    curAuto = curAuto.copy(conditionType = 2)
                }
            }
        }
        // Reached only when the chosen mode was accepted.
        sendUiState { copy(meetState = meetState.copy(conditionType = curAuto.conditionType)) }
    }

    /**
     * 执行动作的设备物模型参数
     */
    private fun buildActionDevicePro(
            param: DeviceProParams,
            propertyEnum: List<ModelBasic<*>>,
            action: QuecAutomationActionModel,
            auto: QuecAutomationModel
    ):DeviceProParam{
        // An action carries at most one property, so the checked list has zero or one entry; false
        // is passed where the condition builder passes true.
        val checkedProperty = ArrayList<QuecAutoProductTSLModel>()
        action.property?.let { checkedProperty.add(it) }
        return  DeviceProParam(false,param,propertyEnum,checkedProperty)
    }

    /**
     * 触发条件的设备物模型参数，带上该设备已选的属性
     */
    private fun buildConditionDevicePro(
            device: DeviceProParams,
            models: List<ModelBasic<*>>,
            condition: QuecAutomationConditionModel,
            auto: QuecAutomationModel
    ):DeviceProParam{
        // Collects the properties of every device condition with the same productKey and
        // deviceKey, not just the tapped one. For example conditions on device D with p1 and p2
        // give [p1, p2] whichever of them was tapped.
        val checkedProperty = auto.conditions
            .filter { it.type == 0 && device.productKey == it.productKey && device.deviceKey == it.deviceKey && it.property != null }
            .map { it.property!! }
        return DeviceProParam(true,device,models,checkedProperty)
    }

    /**
     * 添加或编辑结束后刷新保存状态
     */
    private fun updateSaveState() {
        // Recomputes saveEnabled from curAuto, so callers must assign curAuto first.
        sendUiState {
            copy(saveTestState = saveTestState.copy(saveEnabled = isSaveEnabled(curAuto)))
        }
        onAutoChanged()
    }

    /**
     * 是否可保存：存在非延时的动作且存在条件
     */
    private fun isSaveEnabled(auto: QuecAutomationModel): Boolean {
        // Delay actions (type 1) do not count: one condition plus only delays cannot be saved,
        // while one condition plus one device action can.
        val actions = auto.actions.filter { it.type != 1 }
        return actions.isNotEmpty() && auto.conditions.isNotEmpty()
    }

    /**
     * 是否可添加定时条件
     */
    private fun isTimerEnable(auto: QuecAutomationModel): Boolean {
        // Timers are always allowed in any-condition mode, and in all-condition mode only while
        // none exists. For example conditionType 2 with one timer gives false, keeping the
        // single-timer rule that changeMeetType checks.
        val timeConditions = auto.conditions.filter { it.type == 1 }
        return auto.conditionType == 1 || timeConditions.isEmpty()
    }

    /**
     * 新增执行动作
     */
    private fun addActionResult(intent: ActionEditResultIntent<*>) {
        // The matching pop-up closes whether or not the result is confirmed.
        when (intent.type) {
            1 -> sendUiState { copy(actionState = actionState.copy(delayPopVisible = false)) }
            2, 3 -> sendUiState { copy(actionState = actionState.copy(devicePopVisible = false)) }
            4 -> sendUiState { copy(actionState = actionState.copy(scenePopVisible = false)) }
        }

        if (intent.confirm) {
            // isEdit is set for any confirmed result, even one that adds nothing.
            isEdit = true
            var automationActions = curAuto.actions.toMutableList()
            var shouldUpdate = true
            when (intent.type) {
                1 -> {
                    //添加延时
                    val sort = automationActions.size + 1
                    val delayTime = intent.data as Int
                    automationActions.add(QuecAutomationActionModel(1, null, null, null, null, null, delayTime, sort))
                }
                2, 3 -> {
                    //添加选中的设备
                    var added = false
                    // Each selected device becomes its own action, type 3 for group devices and 2
                    // otherwise. An empty selection leaves shouldUpdate false, so curAuto and the
                    // state stay as they were.
                    for (device in intent.data as List<QuecSelecteDeviceModel>) {
                        val sort = automationActions.size + 1
                        val type = if (DeviceTypeUtils.isGroupDevice(device.deviceType)) 3 else 2
                        automationActions.add(
                            QuecAutomationActionModel(
                                type = type,
                                icon = device.imageLogo,
                                name = device.name,
                                productKey = device.pk,
                                deviceKey = device.dk,
                                sort = sort
                            )
                        )
                        added = true
                    }
                    shouldUpdate = added
                }
                4 -> {
                    //同步选中的场景
                    automationActions = mergeSceneActions(
                        intent.action,
                        automationActions,
                        intent.data as List<SceneItem>
                    )
                }
                else -> shouldUpdate = false
            }
            // Only when something changed is curAuto replaced, the list republished and
            // saveEnabled recomputed.
            if (shouldUpdate) {
                curAuto = curAuto.copy(actions = automationActions)
                sendUiState { copy(actionState = actionState.copy(actions = curAuto.actions)) }
                updateSaveState()
            }
        }
    }

    /**
     * 编辑执行动作
     */
    private fun editActionResult(intent: ActionEditResultIntent<*>) {
        when (intent.type) {
            // For device edits the close clears deviceParam and editAction, where the add path
            // instead sets devicePopVisible to false.
            1 -> sendUiState { copy(actionState = actionState.copy(editAction = null, delayPopVisible = false)) }
            2, 3 -> sendUiState { copy(actionState = actionState.copy(deviceParam = null, editAction = null)) }
            4 -> sendUiState { copy(actionState = actionState.copy(scenePopVisible = false)) }
        }

        if (intent.confirm) {
            isEdit = true
            var automationActions = curAuto.actions.toMutableList()
            var shouldUpdate = true
            when (intent.type) {
                1 -> {
                    //修改延时
                    val action = intent.action!!
                    // The seventh positional argument of copy is the delay, matching the
                    // constructor call used when adding a delay, so only the delay changes while
                    // sort and the other fields are kept.
                    val newAction = action.copy(
                        action.type,
                        action.icon,
                        action.name,
                        action.productKey,
                        action.deviceKey,
                        action.sceneId,
                        intent.data as Int
                    )
                    val size = automationActions.size
                    // indexOf uses equals to find the original action; if it is no longer in the
                    // list the edited copy is appended instead.
                    val indexOf = automationActions.indexOf(intent.action)
                    if (indexOf >= 0 && indexOf < size) {
                        automationActions[automationActions.indexOf(intent.action)] = newAction
                    } else {
                        automationActions.add(newAction)
                    }
                }
                2, 3 -> {
                    //修改设备属性
                    val action = intent.action!!
                    // Merging can turn one device action into several, one per extra picked
                    // property.
                    automationActions = mergeActionProperties(
                        action,
                        curAuto.actions,
                        intent.data as List<QuecAutoProductTSLModel>
                    )
                }
                4 -> {
                    // Same sync as adding scenes; the whole selection replaces the scene actions.
                    automationActions = mergeSceneActions(
                        intent.action,
                        automationActions,
                        intent.data as List<SceneItem>
                    )
                }
                else -> shouldUpdate = false
            }
            if (shouldUpdate) {
                curAuto = curAuto.copy(actions = automationActions)
                sendUiState { copy(actionState = actionState.copy(actions = curAuto.actions)) }
                updateSaveState()
            }
        }
    }

    /**
     * 同步选中的场景到执行动作，并重新排序
     */
    private fun mergeSceneActions(
        action: QuecAutomationActionModel?,
        oldList: List<QuecAutomationActionModel>,
        sceneItems: List<SceneItem>
    ): MutableList<QuecAutomationActionModel> {
        // Non-scene actions keep their order, deselected scenes are dropped, kept scenes stay in
        // place and new ones go to the end in selection order. For example [delay, scene A, scene
        // B] with selection [B, C] becomes [delay, B, C] with sorts 1, 2, 3.
        val list = ArrayList<QuecAutomationActionModel>()
        list.addAll(oldList)
        // Keyed by sceneId, so a scene listed twice in the selection yields one action.
        val sceneMap = LinkedHashMap<String, SceneItem>()
        for (item in sceneItems) {
            sceneMap[item.sceneId] = item
        }
        //移除未被选中的场景
        val removed = oldList.filter { it.type == 4 && (it.sceneId == null || !sceneMap.containsKey(it.sceneId)) }
        list.removeAll(removed)
        //已存在的场景不再添加
        list.filter { it.type == 4 }.forEach {
            // What remains in the map after this are the newly selected scenes only.
            sceneMap.remove(it.sceneId)
        }
        // New scenes are appended at the end, so their sort already matches their final position;
        // the pass below corrects sorts shifted by removals.
        for (item in sceneMap.values.toMutableList()) {
            list.add(
                QuecAutomationActionModel(
                    type = 4,
                    icon = item.icon,
                    name = item.name,
                    sceneId = item.sceneId,
                    sort = list.size + 1
                )
            )
        }
        // Setting elements by index does not change the list size, so the iteration stays valid.
        list.forEachIndexed { index, model ->
            if (list[index].sort != index + 1) {
                list[index] = model.copy(sort = index + 1)
            }
        }
        return list
    }


    /**
     * 编辑-同步属性、枚举 到条件
     */
    private fun mergeConditionProperties(
        condition: QuecAutomationConditionModel,
        oldConditions: List<QuecAutomationConditionModel>,
        pros : List<QuecAutoProductTSLModel>):List<QuecAutomationConditionModel>{
        // Edited picks are redistributed over all conditions of the same device. For example
        // conditions c1(p1) and c2(p2) with picks [p2, p3, p4]: pass one gives c1 null and c2 the
        // new p2, leaving p3 and p4; one empty slot for two leftovers adds one copy; pass two
        // gives c1 p3 and the copy p4.
        val newData = ArrayList<QuecAutomationConditionModel>(oldConditions)
        //当前选中的属性参数
        val checkedProperty = LinkedHashMap<String?, QuecAutoProductTSLModel>()
        // Keyed by property code; when two picks share a code the later value wins.
        pros.forEach {
            checkedProperty[it.code] = it
        }

        // Pass one: a device condition that already has a property keeps a property only if its
        // code is still picked, taking the new value, and otherwise drops to null. Matched codes
        // leave the map so they are not assigned again; conditions without a property are skipped
        // here.
        for (oldIndex in newData.indices) {
            val deviceConditions = newData[oldIndex]
            //同一个设备
            if (deviceConditions.deviceKey == condition.deviceKey
                    && deviceConditions.productKey == condition.productKey
                    && deviceConditions.property != null
            ) {
                val property = if (checkedProperty.containsKey(deviceConditions.property!!.code)) {
                    val model = checkedProperty[deviceConditions.property!!.code]
                    checkedProperty.remove(deviceConditions.property!!.code)
                    model
                } else {
                    null
                }
                //仍被选中的属性使用新数据 没有的赋值为null
                newData[oldIndex] = deviceConditions.copy(property = property)
            }
        }

        //1.获取该设备未设置属性的条件
        val chooseProInfo =
            newData.filter { it.deviceKey == condition.deviceKey && it.productKey == condition.productKey && it.property == null }.toMutableList()
        //2.获取剩余未分配的属性参数
        val chooseProArray = checkedProperty.values.toMutableList()

        //列表是否填充完整
        if (chooseProArray.size > chooseProInfo.size) {
            //3.比较属性参数和未设置属性的条件数量
            //添加多出来的
            for (i in 0 until chooseProArray.size - chooseProInfo.size) {
                // Each extra slot is a copy of the edited condition with no property and the next
                // sort, so every leftover pick gets a condition.
                newData.add(condition.copy(property = null, sort = newData.size + 1))
            }
        }

        //4.为未设置属性的条件依次分配属性
        for (index in newData.indices) {

            val data = newData[index]
            // Pass two: empty conditions of this device take leftover picks in picked order; once
            // the leftovers run out the rest stay null and later make checkSavable show -2.
            if (data.deviceKey == condition.deviceKey && data.productKey == condition.productKey && data.property == null) {
                newData[index] =
                    newData[index].copy(property = chooseProArray.removeFirstOrNull())
            }
        }

        return newData
    }

    private fun onAutoChanged() {
    }

    /**
     *  添加属性、枚举、群组
     */
    private fun mergeActionProperties(
        action: QuecAutomationActionModel,
        currentActions: List<QuecAutomationActionModel>,
        pros: List<QuecAutoProductTSLModel>
    ):MutableList<QuecAutomationActionModel>{

        // The edited action keeps its slot. If it had a property it takes the pick with the same
        // code, or null when that code was deselected; if it had none it takes the first pick.
        // Every remaining pick is appended as a copy of the action. For example a(p1) with picks
        // [p1', p5] becomes a(p1') plus a new action with p5.
        val allActions = ArrayList<QuecAutomationActionModel>(currentActions)
        //当前选中的属性参数
        val checkedProperty = LinkedHashMap<String?, QuecAutoProductTSLModel>()
        // Keyed by code, so two picks with the same code collapse to the later one.
        pros.forEach {
            checkedProperty[it.code] = it
        }

        // If the action is not found by equals nothing is replaced and every pick is appended as a
        // new action.
        val editIndex = allActions.indexOf(action)
        //需要编辑的数据
        if (editIndex >= 0 && editIndex < allActions.size) {
            if (action.property != null) {
                allActions[editIndex] = action.copy(property = checkedProperty[action.property!!.code])
                checkedProperty.remove(action.property!!.code)
            } else {
                // Its code is removed right after so the first pick is not appended again below.
                val property = if (pros.isNotEmpty()) pros[0] else null
                allActions[editIndex] = action.copy(property = property)
                if (property != null) {
                    checkedProperty.remove(property.code)
                }
            }
        }

        // Each appended copy keeps the edited action's type, device and name, taking the next sort
        // and one leftover property.
        val values = checkedProperty.values.toList()
        values.forEachIndexed { _, newData ->
            allActions.add(
                action.copy(
                    sort = allActions.size + 1,
                    property = newData/*使用新枚举或者属性*/
                )
            )
        }
        return allActions
    }

    /**
     * 添加触发条件数据
     */
    private fun addConditionResult(it: ConditionEditResultIntent<*>) {
        // The matching pop-up closes whether or not the result is confirmed.
        when (it.type) {
            0 -> {
                sendUiState { copy(conditionState = conditionState.copy(devicePopVisible = false)) }
            }
            1 -> {
                sendUiState {
                    copy(conditionState = conditionState.copy(timerPopVisible = false))
                }
            }
        }

        if (it.confirm) {
            isEdit = true
            val list = curAuto.conditions.toMutableList()
            var shouldUpdate = true
            when (it.type) {
                0 -> {
                    //添加选中的设备
                    var added = false
                    // Every selected device becomes a type 0 condition with no property; the
                    // property is chosen later through editing, and checkSavable rejects it until
                    // then.
                    val deviceConditions = it.data as List<QuecSelecteDeviceModel>
                    for (device in deviceConditions) {
                        list.add(
                            QuecAutomationConditionModel(
                                type = 0,
                                icon = device.imageLogo,
                                name = device.name,
                                productKey = device.pk,
                                deviceKey = device.dk,
                                sort = list.size + 1)
                        )
                        added = true
                    }
                    shouldUpdate = added
                }
                1 -> {
                    //添加计时器
                    val time = it.data as QuecAutomationTimeModel
                    //和生效时间冲突时提示
                    if (!SceneDescriber.isTimeAllowed(time,curAuto.precondition)) {
                        // The toast is posted to the main thread and the early return skips the
                        // update, so the rejected timer is not added.
                        ThreadUtils.postMain {
                            ToastUtils2.showShort(R.string.quec_automate_effective_time_select_fail_tip)
                        }
                        return
                    }
                    // Only timer and sort are set on a timer condition; device fields stay unset.
                    list.add(
                        QuecAutomationConditionModel(
                            type = 1/*1表示是计时器*/,
                            timer = it.data as QuecAutomationTimeModel,
                            sort = list.size + 1
                        )
                    )
                }
                else -> shouldUpdate = false
            }
            if (shouldUpdate) {
                curAuto = curAuto.copy(conditions = list)
                sendUiState { copy(conditionState = conditionState.copy(conditions = curAuto.conditions)) }
                updateSaveState()
            }
        }
    }

    /**
     * 编辑触发条件数据
     */
    private fun editConditionResult(it: ConditionEditResultIntent<*>) {
        when (it.type) {
            0 -> {
                // The close clears the edit target, and for device conditions deviceParam too.
                sendUiState { copy(conditionState = conditionState.copy(deviceParam = null, editCondition = null)) }
            }
            1 -> {
                sendUiState { copy(conditionState = conditionState.copy(editCondition = null)) }
            }
        }

        if (it.confirm) {
            //编辑数据
            isEdit = true
            var automationConditions = curAuto.conditions.toMutableList()
            var shouldUpdate = true
            when (it.type) {
                // Editing a device condition can grow the list, since extra picked properties
                // become new conditions.
                0 -> {
                    //编辑属性成功后
                    automationConditions = mergeConditionProperties(
                        it.condition!!,
                        automationConditions,
                        it.data as List<QuecAutoProductTSLModel>
                    ).toMutableList()
                }
                1 -> {
                    val time = it.data as QuecAutomationTimeModel
                    //和生效时间冲突时提示
                    if (!SceneDescriber.isTimeAllowed(time,curAuto.precondition)) {
                        // Same time check as when adding; a rejected edit keeps the old timer.
                        ThreadUtils.postMain {
                            ToastUtils2.showShort(R.string.quec_automate_effective_time_select_fail_tip)
                        }
                        return
                    }
                    // The condition keeps its sort and other fields and only the timer changes; it
                    // is found by equals and appended when no longer present.
                    val newAutomation = it.condition!!.copy(timer = it.data as QuecAutomationTimeModel)
                    //获取点击的index
                    val size    = automationConditions.size
                    val indexOf = automationConditions.indexOf(it.condition)
                    if (indexOf>=0 && indexOf<size) {
                        automationConditions[automationConditions.indexOf(it.condition)] = newAutomation
                    } else {
                        automationConditions.add(newAutomation)
                    }
                }
                else -> shouldUpdate = false
            }

            if (shouldUpdate) {
                curAuto = curAuto.copy(conditions = automationConditions)
                sendUiState { copy(conditionState = conditionState.copy(conditions = curAuto.conditions)) }
                updateSaveState()
            }
        }
    }

    /**
     * 删除触发条件
     */
    private fun deleteCondition(condition: QuecAutomationConditionModel) {
        // isEdit is set before the removal check. Removal takes the first entry equal to the
        // argument and the rest are renumbered; for example sorts 1, 2, 3 with the second removed
        // become 1, 2.
        isEdit = true
        val list = curAuto.conditions.toMutableList()
        if (list.remove(condition)) {
            //刷新删除后的索引
            list.forEachIndexed { index, model ->
                list[index] = model.copy(sort = index + 1)
            }
            curAuto = curAuto.copy(conditions = list)
            sendUiState { copy(conditionState = conditionState.copy(conditions = curAuto.conditions)) }
            updateSaveState()
        }
    }

    /**
     * 选择触发条件类型后
     */
    private fun conditionTypeChosen(it: ConditionTypeChosenIntent) {
        // The type pop-up closes on either answer; a type other than 0 or 1 opens nothing.
        sendUiState { copy(conditionState = conditionState.copy(typePopVisible = false)) }
        if (it.confirm) {
            if (it.type == 1) {
                //显示定时选择
                sendUiState { copy(conditionState = conditionState.copy(timerPopVisible = true)) }
            }

            // Device selection is handed to the caller's callback, which receives listOf(1).
            if (it.type == 0) {
                //选择设备
                it.callback?.invoke(listOf(1))
            }
        }
    }

    //--------------------------------执行动作------------------------------------
    private fun deleteAction(action: QuecAutomationActionModel){
        // Same rules as deleteCondition: edited flag first, first equal action removed, sorts
        // renumbered from 1.
        isEdit = true
        //当前执行动作
        val oldList = curAuto.actions.toMutableList()
        if (oldList.remove(action)){
            //刷新删除后的索引
            oldList.forEachIndexed { index, actionModel ->
                oldList[index] = actionModel.copy(sort = index + 1)
            }

            curAuto = curAuto.copy(actions = oldList)
            sendUiState { copy(actionState = actionState.copy(actions = curAuto.actions)) }
            //添加结束后或者编辑结束后
            updateSaveState()
        }
    }
    /**
     * 编辑执行行为
     */
    private fun editAction(action: QuecAutomationActionModel) {
        // Delay actions open the delay pop-up; device and group actions load the product's
        // property list before publishing the edit state; scene actions open the picker
        // preselected with every scene already in the list.
        when (action.type) {
            //延时
            1 -> {
                sendUiState { copy(actionState = actionState.copy(editAction = action, delayPopVisible = true)) }
            }
            //设备、群组
            2, 3 -> {
                val controlParams = DeviceProParams(
                    action.name,
                    action.icon,
                    action.productKey,
                    action.deviceKey,
                )
                // The property lookup gets type 2 here, where condition editing passes 1.
                queryDeviceModels(controlParams,2){ models ->
                    sendUiState {
                        copy(actionState = actionState.copy(editAction = action,
                            deviceParam = buildActionDevicePro(controlParams,models,action,curAuto)))
                    }
                }
            }
            //场景
            4 -> {
                val scenes = curAuto.actions.filter { it.type == 4 && it.sceneId != null }
                val selScenes = scenes.map { it.sceneId!! }
                sendUiState {
                    copy(actionState = actionState.copy(scenePopVisible = true, selectedSceneIds = selScenes))
                }
            }
        }
        // Runs at once on every path, before any property lookup has returned.
        updateSaveState()
    }

    /**
     * 选择完执行动作类型
     */
    private fun actionTypeChosen(intent: ActionTypeChosenIntent) {
        // Only the types handled below react; any other value leaves the type pop-up open.
        when (intent.type) {
            //延时
            1 -> {
                sendUiState { copy(actionState = actionState.copy(typePopVisible = false, delayPopVisible = true)) }
            }
            //设备选择
            2, 3 -> {
                sendUiState { copy(actionState = actionState.copy(typePopVisible = false)) }
                // Both device and group choices go to the same callback with listOf(1).
                intent.callback?.invoke(listOf(1))
            }
            //场景选择
            4 -> {
                // Scene actions lacking a sceneId are left out of the preselection.
                val scenes = curAuto.actions.filter { it.type == 4 && it.sceneId != null }
                val selScenes = scenes.map { it.sceneId!! }
                sendUiState {
                    copy(actionState = actionState.copy(
                        typePopVisible = false,
                        scenePopVisible = true,
                        selectedSceneIds = selScenes
                    ))
                }
            }
        }
    }

    //----------------------------保存-------------------------------
    private fun save(it: AutoSaveIntent) {
        // The checks run first, so warnings appear even for a new automation. A new one then only
        // opens the name dialog, and the create request is sent from NameEditResultIntent.
        if (!checkSavable()){
            return
        }
        if(automateMissing) {
            //新建的自动化先命名
            sendUiState { copy(nameState = nameState.copy(dialogVisible = true)) }
            return
        }
        //保存当前的数据
        autoSave(false,it.navigate)
    }

    private fun autoDel(intent: AutoDelResultIntent) {
        // Deletes by the current family and curAuto's id; on success navigate gets code 4 with
        // that id.
        requestWithLoading({
            AutoRepository.deleteAutomation(FamilyMode.getFamilyId(), curAuto.automationId)
        }) {
            intent.navigate?.invoke(4, curAuto.automationId)
        }
    }

    //处理共同错误信息
    private fun handleRequestError(errorCode:Int,errorMessage:String?):Boolean{
        // dispatchPendingEvent sees every error code first. 100015 also stores curAuto and the
        // message in the state, 100008 needs no state change here, and both return true so no
        // toast follows. Any other code returns false and requestWithLoading turns the message
        // into a toast.
        dispatchPendingEvent(errorCode)
        if (errorCode != 100008) {
            if (errorCode != 100015) {
                return false
            }
            sendUiState {
                copy(
                    automate = curAuto,
                    saveTestState = saveTestState.copy(errorCode = 100015, errorMsg = errorMessage)
                )
            }
        }
        return true
    }

    //保存自动化
    private fun autoSave(isCreate: Boolean, navigate: ((Int, Long) -> Unit)?) {
        // The family id is read again at save time, so the saved automation carries the current
        // family rather than the one captured at creation. On success the returned id replaces the
        // local one and the dirty flag clears. navigate gets 5 after a create and 6 after an
        // update (the list reloads on both); 3 is used for leaving without saving.
        requestWithLoading({
            val auto = curAuto.copy(fid = FamilyMode.getFamilyId())
            AutoRepository.saveAutomation(isCreate, auto)
        }) { automationId ->
            curAuto = curAuto.copy(automationId = automationId)
            isEdit = false
            navigate?.invoke(if (isCreate) 5 else 6, automationId)
        }
    }

    //查询设备物模型
    private fun queryDeviceModels(
        device: DeviceProParams,
        type: Int,
        block: (List<ModelBasic<*>>) -> Unit
    ) {
        // A missing productKey is sent as an empty string; type is passed through from the caller.
        requestWithLoading({
            AutoRepository.fetchPropertyList(device.productKey ?: "", type)
        }) {
            block(it)
        }
    }

    //带加载状态的请求，失败时处理错误码或提示
    private fun <T> requestWithLoading(
        request: suspend () -> QuecResult<T>,
        success: suspend (T) -> Unit
    ) {
        // toastEvent stays null unless the error went unhandled, in which case sendToast shows the
        // server message.
        var toastEvent: AutoSceneInfo? = null
        // Loading is shown before the coroutine starts and hidden once the request returns,
        // whether it succeeded or failed.
        showLoading(true)
        viewModelScope.launch {
            val result = request()
            showLoading(false)
            if (result.isSuccess) {
                // data is cast to T without a check; the request's result type fixes T. The
                // success block runs in the same coroutine and may suspend, as autoTest does.
                @Suppress("UNCHECKED_CAST")
                success(result.data as T)
            } else if (!handleRequestError(result.code, result.msg)) {
                toastEvent = AutoSceneInfo(result.msg)
            }
            sendToast(toastEvent)
        }
    }

    private fun showLoading(isLoading: Boolean) {
        sendUiState { copy(showLoading = isLoading) }
    }

    private fun updateCancelDialog(visible: Boolean) {
        sendUiState { copy(saveTestState = saveTestState.copy(cancelDialogVisible = visible)) }
    }

    //显示提示，1秒后清除
    private fun sendToast(event: AutoSceneInfo?) {
        // A null event means there is nothing to show.
        if (event == null) {
            return
        }
        // Each toast clears itself after 1000 ms in its own coroutine, so the caller does not
        // wait.
        viewModelScope.launch {
            sendUiState { copy(toast = event) }
            delay(1000)
            sendUiState { copy(toast = null) }
        }
    }

    /**
     * 根据warnCode显示警告
     */
    private fun showWarn(warnCodeValue: Int) {
        // Values set in this class: -1 trailing delay, -2 missing property, -3 more than 50
        // actions, 100008 unbound device; 0 means none.
        sendUiState { copy(saveTestState = saveTestState.copy(warnCode = warnCodeValue)) }
    }

    /**
     * 测试自动化任务
     */
    private fun autoTest(it: AutoTestIntent) {
        if (!checkTestable()) {
            return
        }
        requestWithLoading({
            AutoRepository.testAutomation(6000L, curAuto.actions)
        }) { result ->
            //0全部成功 2全部失败 1部分失败
            val state: Int = if (result != null && result.failCount == 0) 0 else if (result != null && result.successCount == 0) 2 else 1
            // For example 3 successes and 0 failures give 0, 0 successes and 2 failures give 2,
            // and a null result gives 1.
            sendUiState {
                copy(saveTestState = saveTestState.copy(testResult = state, testResultVisible = true))
            }
            // The banner stays for 1000 ms; the delay runs inside the success block, so the hide
            // always follows the show.
            delay(1000)
            sendUiState { copy(saveTestState = saveTestState.copy(testResultVisible = false)) }
        }
    }

    /**
     * Unlike checkSavable, conditions are not checked and there is no action limit; the first
     * failing rule sets its warning and stops.
     */
    private fun checkTestable() : Boolean{
        //最后一个是延迟时不可测试
        if (curAuto.actions.last().type == 1) {
            showWarn(-1)
            return false
        }

        //设备动作必须设置属性参数
        for (action in curAuto.actions) {
            // The loop stops at the first device or group action without a property.
            if ((action.type == 2 || action.type == 3) && action.property == null) {
                showWarn(-2)
                return false
            }
        }

        return true
    }

    /**
     * 检查是否存在属性未配置、动作是否过多
     */
    private fun checkSavable() : Boolean{

        //最后一个是延迟时不可保存
        if (curAuto.actions.last().type == 1) {
            // The trailing-delay rule is checked first, so its warning wins over any other
            // problem.
            showWarn(-1)
            return false
        }
        //设备条件必须设置属性参数
        val hasNullCondition = curAuto.conditions.any { it.type == 0 && it.property == null }
        //设备动作必须设置属性参数
        val hasNullAction = curAuto.actions.any { (it.type == 2 || it.type == 3) && it.property == null }
        // Device conditions and device or group actions all need a property; for example one
        // condition without a property gives -2 even when every action is set.
        val isConditionBools = !hasNullCondition
        val isActionBools = !hasNullAction
        if (isConditionBools && isActionBools) {
            // The 50-action limit is checked only after properties pass, so 51 actions with a
            // missing property show -2, not -3. Delay and scene actions count toward the limit.
            if (curAuto.actions.size > 50) {
                showWarn(-3)
                return false
            }
            return true
        }
        showWarn(-2)
        return false
    }

}
