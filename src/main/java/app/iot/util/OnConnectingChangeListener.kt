/*
 * Callback through which ConnectingState hands each listener a changed-state snapshot.
 */
package app.iot.util

interface OnConnectingChangeListener {

    /** 当设备连接状态改变时调用 */
    fun onConnectingChanged(state: ConnectingState)
}
