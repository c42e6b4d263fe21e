/*
 * Holds one OTA upgrade snapshot for a device. The state, fail code and progress can change, while
 * the channel, identifiers, statuses and plan id stay fixed.
 */
package ota

import otaerror.OtaError.FailCode

data class OtaState(
  var state: UpgradeState,
  val channelMode: ChannelMode,
  var failCode: FailCode?,
  var progress: Double,
  val pk: String,
  val dk: String,
  val deviceStatus: Int,
  val userConfirmStatus: Int,
  val planId: Long
) {
    /**
     * OTA upgrade state.
     */
    enum class UpgradeState {
        QuecOTAUpgradeEmpty,
        QuecOTAUpgradeWait,
        QuecOTAUpgrading,
        QuecOTAUpgradeSuccess,
        QuecOTAUpgradeFailure,
        QuecOTAUpgradeExpired
    }

    /**
     * Channel mode.
     */
    enum class ChannelMode {
        QuecOTAChannelUnknown, QuecOTAChannelCloud, QuecOTAChannelBle
    }

    /**
     * Overrides the data-class default so the printed type name is QuecOTAStateModel.
     */
    override fun toString(): String {
        return "QuecOTAStateModel(state=$state, channelMode=$channelMode, failCode=$failCode, progress=$progress, pk=$pk, dk=$dk, deviceStatus=$deviceStatus, userConfirmStatus=$userConfirmStatus, planId=$planId)"
    }
}
