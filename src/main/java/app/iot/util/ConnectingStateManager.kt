/*
 * Keeps one ConnectingState per device, keyed by the model's channelId in insertion order, and
 * passes flag queries and updates to it. hasState and setState go through getOrCreateState, which
 * first calls register with no listener so a state exists before it is read. getState, clearState
 * and clearSingleState only look up the map and create nothing. register ignores a null model.
 */
package app.iot.util

import com.galrenex.basic.common.entity.QuecDeviceModel
import logger.Logger2

class ConnectingStateManager {

    private var states: MutableMap<String, ConnectingState> = LinkedHashMap()

    private fun key(deviceModel: QuecDeviceModel?): String {
        return deviceModel?.channelId ?: run {
            Logger2.e("QuecIotChannelConnetingState", "key is null")
            ""
        }
    }

    private fun getOrCreateState(deviceModel: QuecDeviceModel?): ConnectingState? {
        register(deviceModel, null)
        return states[key(deviceModel)]
    }

    fun hasState(deviceModel: QuecDeviceModel?, singleState: Int): Boolean {
        val target = getOrCreateState(deviceModel)
        // The infix and binds tighter than !=, so this tests one bit: state 0x5 with 0x4 gives
        // true, with 0x2 gives false.
        return (target?.getState() ?: 0) and singleState != 0
    }

    fun register(deviceModel: QuecDeviceModel?, onConnectingChange: OnConnectingChangeListener?) {
        deviceModel ?: return
        // Reuses an existing state so earlier listeners stay attached, and adds the new listener
        // to it.
        var connectingState = states[key(deviceModel)]
        if (connectingState == null) {
            connectingState = ConnectingState(deviceModel)
        }
        onConnectingChange?.let {
            connectingState.addListener(it)
        }
        states[key(deviceModel)] = connectingState
    }

    fun getState(deviceModel: QuecDeviceModel?): Int {
        val target = states[key(deviceModel)]
        Logger2.d("ConnectingState", "  " + (target == null))
        return target?.getState() ?: 0
    }

    fun clearState(deviceModel: QuecDeviceModel?) {
        states[key(deviceModel)]?.let {
            it.clearState()
        }
    }

    fun clear() {
        states.clear()
    }

    /**
     * Replaces the whole value rather than adding a flag: state 0x1 after setState(0x4) is 0x4,
     * not 0x5.
     */
    fun setState(deviceModel: QuecDeviceModel?, singleState: Int) {
        val connectingState = getOrCreateState(deviceModel)
        if (connectingState != null) {
            connectingState.setState(singleState)
        } else {
            Logger2.e("not find state: ${deviceModel?.channelId}")
        }
    }

    fun clearSingleState(deviceModel: QuecDeviceModel?, singleState: Int) {
        deviceModel?.let {
            val connectingState = states[key(it)]
            connectingState?.let { state ->
                Logger2.d("clearSingleConnectingState  111111")
                val currentState = state.getState()
                val value = currentState and singleState
                Logger2.d("clearSingleConnectingState  $value ----- $currentState")
                // The bit is checked first because toggleState on a clear bit would set it: 0x5
                // minus 0x4 gives 0x1, while 0x5 minus 0x2 stays 0x5.
                if (value != 0) {
                    Logger2.d("clearSingleConnectingState")
                    state.toggleState(singleState)
                }
            }
        }
    }

    fun removeState(channelId: String) {
        states[channelId]?.let {
            // Listeners are dropped before removal, so a caller still holding this state gets no
            // further callbacks from it.
            it.clear()
        }
        states.remove(channelId)
    }
}
