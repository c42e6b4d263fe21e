/*
 * Turns system Bluetooth adapter state broadcasts into a boolean callback: true once the adapter
 * is fully on and false once it is fully off. The turning-on and turning-off states are only
 * logged, so the listener sees only settled states.
 */
package com.galrenex.sdk.smart.config.broadcast

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * 蓝牙状态变化广播接收者
 * 监听蓝牙开启如果关闭状态改变。
 */
class QuecBluetoothReceiver(private val listener: (Boolean) -> Unit) : BroadcastReceiver() {
    companion object {
        private const val TAG = "QuecBluetoothReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent) {
        val action = intent.action
        // Any other action is ignored.
        if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
            // If EXTRA_STATE is missing, the value is 0, which matches none of the four adapter
            // states, so nothing is reported.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
            when (state) {
                BluetoothAdapter.STATE_OFF -> {
                    Log.i(TAG, "Bluetooth is off.")
                    listener(false)
                }

                BluetoothAdapter.STATE_ON -> {
                    Log.i(TAG, "Bluetooth is on.")
                    listener(true)
                }

                BluetoothAdapter.STATE_TURNING_OFF -> {
                    Log.i(TAG, "Bluetooth is being turned off.")
                }

                BluetoothAdapter.STATE_TURNING_ON -> {
                    Log.i(TAG, "Bluetooth is being turned on.")
                }
            }
        }
    }
}
