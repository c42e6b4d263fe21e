package com.galrenex.business.automate.editauto

import callback.Action
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel

class EditAutoActivity : BaseActivityBus<EditAutoViewState, EditAutoViewModel>(
    modelClass = EditAutoViewModel::class
) {

    /**
     * Each getter projects one field of EditAutoViewState and has no side effects.
     */
    object StateItemGetter : Function1<EditAutoViewState, SaveTestDelState> {
        override fun invoke(p1: EditAutoViewState): SaveTestDelState = p1.saveAndTestState
    }

    object StateFlagGetter : Function1<EditAutoViewState, Boolean> {
        override fun invoke(p1: EditAutoViewState): Boolean {
            return p1.showLoading
        }
    }


    object StateSettingsGetter : Function1<EditAutoViewState, ModeAndRoleState> {
        override fun invoke(p1: EditAutoViewState): ModeAndRoleState {
            return p1.modeAndRoleStat
        }
    }


    /**
     * Returns the whole view state unchanged, for consumers that need every field.
     */
    object IdentityStateGetter : Function1<EditAutoViewState, EditAutoViewState> {
        override fun invoke(p1: EditAutoViewState): EditAutoViewState {
            return p1;
        }
    }

    object StateHolderGetter : Function1<EditAutoViewState, MeetPopState> {
        override fun invoke(p1: EditAutoViewState): MeetPopState {
            return p1.meetPopState
        }
    }
    /**
     * The ParamChangeCallback classes A to F all forward both arguments unchanged to
     * finishWithResult, so they behave the same.
     */
    class ParamChangeCallbackA(private val activity: EditAutoActivity) : Function2<Int, Long, Unit> {
        override fun invoke(p1: Int, p2: Long) {
            finishWithResult(activity, p1, p2)
        }
    }


    object StateListGetter : Function1<EditAutoViewState, AutoEditDetailState> {
        override fun invoke(p1: EditAutoViewState): AutoEditDetailState {
            return p1.conditionState
        }
    }


    /**
     * The filters argument is ignored. The second argument to openDeviceList is true here and
     * false in FilterReloadCallback.
     */
    class FilterLoadCallback(private val activity: EditAutoActivity) : kotlin.jvm.functions.Function1<List<Int>, kotlin.Unit> {
        override fun invoke(filters: List<Int>): kotlin.Unit {
            // An empty selection still reaches warnDialog, with the flag set to false and the
            // empty list passed through.
            openDeviceList(activity, true, onResult = { devices: List<QuecSelecteDeviceModel> ->
                activity.getViewModel().warnDialog(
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

    class ParamChangeCallbackB(private val activity: EditAutoActivity) : kotlin.jvm.functions.Function2<Int, Long, kotlin.Unit> {
        override fun invoke(p1: Int, p2: Long): kotlin.Unit {
            finishWithResult(activity, p1, p2)

            return kotlin.Unit
        }

    }

    class ParamChangeCallbackC(private val activity: EditAutoActivity) : kotlin.jvm.functions.Function2<Int, Long, kotlin.Unit> {
        override fun invoke(p1: Int, p2: Long): kotlin.Unit {
            finishWithResult(activity, p1, p2)
            return kotlin.Unit
        }

    }

    object StateDevicesGetter : Function1<EditAutoViewState, NameState> {
        override fun invoke(p1: EditAutoViewState): NameState = p1.nameStat
    }

    object StateErrorGetter : Function1<EditAutoViewState, UiFeedback.AutoSceneInfo> {
        override fun invoke(p1: EditAutoViewState): UiFeedback.AutoSceneInfo = p1.toast
    }


    /**
     * Keeps the state given at construction, so invoke uses those preconditions rather than
     * reading newer state.
     */
    class UiStateApplyAction(private val activity: EditAutoActivity, uiState: EffectDateState) : Action {
        private val uiState = uiState
        override fun invoke() {
            return onEffectTimeResult(activity, uiState.preconditions)
        }
    }

    object StateOptionsGetter : Function1<EditAutoViewState, ActionsState> {
        override fun invoke(p1: EditAutoViewState): ActionsState {
            return p1.actionState
        }
    }

    class ParamChangeCallbackD(private val activity: EditAutoActivity) :
        kotlin.jvm.functions.Function2<kotlin.Int, kotlin.Long, kotlin.Unit> {
        override fun invoke(resultCode: kotlin.Int, stageemaId: kotlin.Long): kotlin.Unit {
            finishWithResult(activity, resultCode, stageemaId)
            return kotlin.Unit
        }


    }

    object UiStateGetter : Function1<EditAutoViewState, EffectDateState> {
        override fun invoke(p1: EditAutoViewState): EffectDateState = p1.effectDateStat
    }

    /**
     * Like FilterLoadCallback, but it sends DeviceListUpdate with code 2 instead of
     * ConditionEditResultIntent with code 0.
     */
    class FilterReloadCallback(private val activity: EditAutoActivity) : kotlin.jvm.functions.Function1<List<Int>, kotlin.Unit> {

        override fun invoke(filters: List<Int>): kotlin.Unit {
            // With no devices selected, the third argument is false.
            openDeviceList(activity, false, onResult = { devices: List<QuecSelecteDeviceModel> ->
                activity.getViewModel().warnDialog(
                    DeviceListUpdate(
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
     * Behaves the same as UiStateApplyAction and is bound to the state passed when it is created.
     */
    class UiStateApplyActionB(private val activity: EditAutoActivity, uiState: EffectDateState) :
        Action {
        private val uiState = uiState
        override fun invoke() {
            return onEffectTimeResult(activity, uiState.preconditions)
        }
    }

    object StateEnabledGetter : Function1<EditAutoViewState, Boolean> {
        override fun invoke(p1: EditAutoViewState): Boolean = p1.showTips

    }

    class ParamChangeCallbackE(private val activity: EditAutoActivity) :
        kotlin.jvm.functions.Function2<kotlin.Int, kotlin.Long, kotlin.Unit> {
        override fun invoke(resultCode: kotlin.Int, stageemaId: kotlin.Long): kotlin.Unit {
            finishWithResult(activity, resultCode, stageemaId)
            return kotlin.Unit
        }


    }

    class ParamChangeCallbackF(private val activity: EditAutoActivity) :
        kotlin.jvm.functions.Function2<kotlin.Int, kotlin.Long, kotlin.Unit> {
        override fun invoke(resultCode: kotlin.Int, stageemaId: kotlin.Long): kotlin.Unit {
            finishWithResult(activity, resultCode, stageemaId)
            return kotlin.Unit
        }


    }

    /**
     * Ignores any state and always calls openHelpFromModel with the held activity.
     */
    class RetryAction(activity: EditAutoActivity) : Action {
        private val activity = activity
        override fun invoke() {
            return openHelpFromModel(activity)
        }

    }
}
