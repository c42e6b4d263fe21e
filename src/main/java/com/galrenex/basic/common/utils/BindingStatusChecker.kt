package com.galrenex.basic.common.utils

/**
 * Checks device binding state from the capability mask, the bind verification result,
 * the online status and the binding / last offline times.
 */
object BindingStatusChecker {

    /**
     * @param capabilityMask Device capability mask (bitmask)
     * @param verify Binding verification result
     * @return true if bit 2 of the mask is set and [verify] is "0", or if the mask is exactly 4
     */
    @JvmStatic
    fun isBindingBypassed(
        capabilityMask: Int,
        verify: String?,
    ): Boolean {
        // Bit 2 set and verification result "0"
        if ((capabilityMask and 0x00000004) == 4 && verify == "0") {
            // For example mask 5 with verify "0" is bypassed, while mask 5 with verify "1" is not.
            return true
        }

        // Mask with only bit 2 set
        if (capabilityMask == 4) {
            // Mask exactly 4 is bypassed whatever verify holds.
            return true
        }

        return false
    }

    /**
     * @param capabilityMask Device capability mask (bitmask)
     * @param verify Binding verification result
     * @param onlineStatus Device online status (> 0 means online)
     * @param lastOfflineTime Last offline time
     * @param bindingTime Binding time
     * @param isNative 1 for native devices
     * @return true if the binding is considered valid
     */
    @JvmStatic
    fun isOnlineBindingValid(
        capabilityMask: Int,
        verify: String?,
        onlineStatus: Int,
        lastOfflineTime: Long?,
        bindingTime: Long?,
        isNative: Int,
    ): Boolean {
        // Non-native devices are always treated as valid
        if (isNative != 1) return true

        // Both rejections come before the bit 2 test, so they apply even when bit 2 is clear.
        if (capabilityMask == 4) {
            return false
        }
        if (verify == "0") {
            return false
        }

        // Bit 2 not set: no further check
        if ((capabilityMask and 0x00000004) != 4) {
            return true
        }

        // Valid when times are unknown, the device is online, or it went offline after binding
        val isDeviceBound = (lastOfflineTime == null || bindingTime == null)
                || (onlineStatus > 0)
                || (lastOfflineTime - bindingTime >= 0)
        return isDeviceBound
    }

    /**
     * @param capabilityMask Device capability mask (bitmask)
     * @param verify Binding verification result
     * @param onlineStatus Device online status (> 0 means online)
     * @param lastOfflineTime Last offline time
     * @param bindingTime Binding time
     * @param networkConfigurationAfterBinding 0 means no re-binding check is needed
     * @param isNative 1 for native devices
     * @return true if re-binding is needed, false otherwise
     */
    @JvmStatic
    fun isRebindRequired(
        capabilityMask: Int,
        verify: String?,
        onlineStatus: Int,
        lastOfflineTime: Long?,
        bindingTime: Long?,
        networkConfigurationAfterBinding: Int?,
        isNative: Int
    ): Boolean {
        if (isNative != 1) return false
        // Only an explicit 0 skips the check; null continues.
        if (networkConfigurationAfterBinding == 0) return false

        // Bit 0 not set: no re-binding needed
        if ((capabilityMask and 0x00000001) != 0x00000001) return false

        // Checked before bit 2, so verify "0" forces re-binding whenever bit 0 is set.
        if (verify == "0") return true

        if ((capabilityMask and 0x00000004) == 0x00000004) {
            // Offline, with the last offline time before the binding time
            return (onlineStatus <= 0)
                    && !(lastOfflineTime == null || bindingTime == null) && (lastOfflineTime - bindingTime < 0)
        }

        return false
    }
}
