/*
 * Turns system Bluetooth adapter state broadcasts into numeric callbacks on one optional
 * BleStateListener: 0 when the adapter is on and 1 when it is off. The turning-on and turning-off
 * states are only logged and never reach the listener. The listener can be set or replaced through
 * the setter at any time, and with none set every broadcast is only logged.
 */
package com.galrenex.business.smart.config.broadcast;

import bluetooth.BleStateListener;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 蓝牙状态监听，监听蓝牙总开关状态
 */

public class BluetoothReceiver extends BroadcastReceiver {

    /**
     * Receives the on and off codes; while null, state changes are only logged.
     */
    private BleStateListener stateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ////####################蓝牙总开关 改变监听 START####################
        String action = intent.getAction();
        // Other actions are ignored, and the null check covers intents sent without an action.
        if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing extra reads as 0, which matches none of the adapter state constants, so
            // nothing happens.
            int blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueToothState) {
                case BluetoothAdapter.STATE_OFF:
                    Log.i("BluetoothReceiver", "蓝牙已经关闭");
                    if (stateListener != null) {
                        // 1: bluetooth turned off
                        stateListener.onStateChanged(1);
                    }
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i("BluetoothReceiver", "蓝牙正在打开");
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.i("BluetoothReceiver", "蓝牙正在关闭");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i("BluetoothReceiver", "蓝牙已经打开");
                    if (stateListener != null) {
                        // 0: bluetooth turned on
                        stateListener.onStateChanged(0);
                    }
                    break;
            }
        }
        ////####################蓝牙总开关 改变监听 END####################
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnBleChangeStateListener(BleStateListener stateListener) {
        this.stateListener = stateListener;
    }
}
