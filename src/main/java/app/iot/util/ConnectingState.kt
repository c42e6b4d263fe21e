/*
 * Holds one device's connecting state as an integer of bit flags and tells registered listeners
 * when it changes. setState, toggleState and clearState each copy the old value into lastState
 * before writing the new one, then call notifyStateChanged, which compares the two. Listeners get
 * a new ConnectingState carrying only currentState, not this object.
 */
package app.iot.util

import com.galrenex.basic.common.entity.QuecDeviceModel
import logger.Logger2
import java.util.concurrent.CopyOnWriteArrayList

class ConnectingState(private var quecDeviceModel: QuecDeviceModel) {

    private var lastState = 0
    private var currentState = 0
    private val listeners: MutableList<OnConnectingChangeListener?> = CopyOnWriteArrayList()

    private fun notifyStateChanged() {
        Logger2.d("ConnectingState", "currentState $currentState last $lastState")
        // No callback fires when the new value equals the old one, for example setState(0x2) while
        // already 0x2.
        if (currentState != lastState && listeners.isNotEmpty()) {
            // Listeners get a snapshot holding only the new state
            val connectingState = ConnectingState(quecDeviceModel)
            connectingState.currentState = currentState
            Logger2.d("ConnectingState", "currentState${connectingState.currentState}")
            listeners.forEach { listener ->
                listener?.onConnectingChanged(connectingState)
            }
        }
    }

    fun addListener(onConnectingChange: OnConnectingChangeListener) {
        if (!listeners.contains(onConnectingChange)) {
            listeners.add(onConnectingChange)
        }
    }

    fun getState(): Int = currentState

    fun clearState() {
        lastState = currentState
        currentState = 0
        notifyStateChanged()
    }

    /**
     * Drops every listener and zeroes the state without notifying, unlike clearState.
     */
    fun clear() {
        listeners.clear()
        currentState = 0
    }

    /**
     * XOR flips the given bits: state 0x3 toggled with STATE_FLAG_2 becomes 0x1, and toggling
     * again gives 0x3.
     */
    fun toggleState(value: Int) {
        lastState = currentState
        currentState = lastState xor value
        notifyStateChanged()
    }

    fun setState(value: Int) {
        lastState = currentState
        currentState = value
        notifyStateChanged()
    }

    companion object {
        /** Bit flags that are combined into a connecting state. */
        @JvmStatic
        val STATE_FLAG_1 = 0x1

        @JvmStatic
        val STATE_FLAG_2 = 0x2

        @JvmStatic
        val STATE_FLAG_4 = 0x4
    }
}
