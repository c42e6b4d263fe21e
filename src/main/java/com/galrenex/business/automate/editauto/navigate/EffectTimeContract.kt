/*
 * Launches EffectTimeActivity to edit an automation precondition and returns the edited one.
 * createIntent passes the current precondition along with the time list fetched from timeProvider
 * at launch, and parseResult reads the edited precondition back from a serialized extra.
 */
package com.galrenex.business.automate.editauto.navigate

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.galrenex.business.automate.effectTime.EffectTimeActivity
import com.galrenex.sdk.automate.api.model.QuecAutomationPreconditionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationTimeModel


class EffectTimeContract(
        private var requestCode:Int,
        private var timeProvider: (() -> List<QuecAutomationTimeModel>)?
) :
    ActivityResultContract<QuecAutomationPreconditionModel?, QuecAutomationPreconditionModel?>() {
    override fun createIntent(
        context: Context,
        input: QuecAutomationPreconditionModel?
    ): Intent {
        // The provider is invoked on every launch, so the times reflect state at that moment, and
        // a null provider passes null.
        return EffectTimeActivity.createIntent(context, input,timeProvider?.invoke())
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): QuecAutomationPreconditionModel? {
        // Any cancelled result or missing intent yields null.
        if (resultCode==Activity.RESULT_OK && intent!=null){
            return intent.getSerializableExtra("QUEC_KEY_INTENT_EXTRA_EFFECT_TIME") as QuecAutomationPreconditionModel
        }
        return null
    }
}
