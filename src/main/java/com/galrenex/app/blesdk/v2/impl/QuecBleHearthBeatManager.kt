/*
 * Runs one heartbeat coroutine per device on a shared IO scope, keyed by the two identifiers
 * joined with an underscore. start launches a loop that compares the connection service's last
 * send time for the client's device with the clock, and stores its Job in the map. stop cancels
 * and removes that Job, and isRunning checks the map for the key.
 */
package com.galrenex.app.blesdk.v2.impl

import app.ble.multi.MultiConnectionBleServiceImpl
import logger.Logger2
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object QuecBleHearthBeatManager {
    /**
     * An entry exists for a key only between start and stop.
     */
    private val tasks = mutableMapOf<String, Job>()
    private val scope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

    private fun makeKey(pk: String, dk: String) = pk + "_" + dk

    private fun log(key: String, info: String) {
        Logger2.info("QuecBleHearthBeatManager", "[$key] $info")
    }

    // Sends a heartbeat command whenever nothing was sent to the device for more than 2.5 s
    fun start(pk: String, dk: String, client: QuecBleClient) {
        val key = makeKey(pk, dk)
        log(key, "start")
        // Calling start for a key that already has a task stops it and launches nothing, so a
        // second start acts as a toggle rather than a restart.
        if (tasks.containsKey(key)) {
            log(key, "task existed, remove")
            stop(pk, dk)
            return
        }
        tasks[key] = scope.launch {
            log(key, "send ble heart start")
            while (isActive) {
                val lastTime = MultiConnectionBleServiceImpl.getInstance().getLastSendTime(client.getDeviceId())
                val now = System.currentTimeMillis()
                val time = now - lastTime
                log(key, "send ble heart beat, time: ${time}ms")
                // The gap is checked once per 14 s delay: a send 3 s ago triggers a heartbeat,
                // while one 2 s ago skips it until the next pass.
                if (time > 2500L) {
                    try {
                        val cmd = QuecTtlvCommandModel()
                        cmd.cmd = 28727
                        // A failed send is only logged, and the loop keeps running.
                        client.sendCommandSuspend(cmd)
                    } catch (e: Exception) {
                        log(key, "send ble heart beat error: ${e.message}")
                    }
                } else {
                    log(key, "skip ble heart beat")
                }
                delay(14000.milliseconds)
            }
            log(key, "send ble heart end")
        }
    }

    fun isRunning(pk: String, dk: String) = tasks.containsKey(makeKey(pk, dk))

    fun stop(pk: String, dk: String) {
        val key = makeKey(pk, dk)
        log(key, "stop")
        // Cancelling ends the loop at its next suspension point or isActive check.
        tasks[key]?.cancel()
        tasks.remove(key)
    }

}
