package device.control

import family.theme.callback.KeyPairCallback

/** Holds the listener told which device (product key, device key) a control event concerned. */
object DeviceControlManager {
    private var listener: KeyPairCallback? = null

    fun setListener(listener: KeyPairCallback?) {
        this.listener = listener
    }

    fun getListener(): KeyPairCallback? = listener
}
