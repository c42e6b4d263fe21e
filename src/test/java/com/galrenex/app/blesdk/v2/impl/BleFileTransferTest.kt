/*
 * Runs the BLE OTA file transfer against a scripted device in three cases: the device takes every
 * packet, refuses packets, or never answers them. connect grants the Bluetooth permissions and
 * starts QuecBleClient.connect on a worker thread. Once Robolectric has created the GATT, it adds
 * a service with the data characteristic and puts a FileDevice between the shadow GATT and the
 * client's callback. FileDevice forwards every callback to the client, decodes each write as TTLV
 * commands and answers by calling the client's onCharacteristicChanged directly. Each test hands a
 * file to a BleScanManager client, starts the transfer, runs finishTransfer on another thread and
 * pumps the main looper until a callback sets a result.
 */
package com.galrenex.app.blesdk.v2.impl

import TtlvListeners.PacketListener
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.os.Looper
import app.ble.info.QuecBleFileInfo
import ble.transfer.TransferError
import bleconfig.BleUuids
import com.galrenex.basic.common.utils.ttlv.DecodeTools
import com.galrenex.basic.common.utils.ttlv.TtlvEncoder
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvTransparentModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import com.galrenex.ioe.AppWithCloud
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import java.util.UUID
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A file goes to a BLE device as the OTA client sends it: the app's BLE client connects (Robolectric's Bluetooth
 * shadows are the radio), turns the heartbeat on, and its file client announces the file and sends it in packets;
 * the device stand-in below keeps what it gets and ends the transfer with its result code.
 */
class BleFileTransferTest : AppWithCloud() {

    /** The device's side of the transfer: answers the app's commands through the notifications of its data point. */
    private class FileDevice(private val app: BluetoothGattCallback, private val packets: String) : BluetoothGattCallback() {
        /**
         * Accumulates the file bytes of each accepted packet; its size is compared with the
         * announced size to decide when the file is complete.
         */
        val received = ByteArrayOutputStream()
        /**
         * Set when command 28738 arrives; its payload 4 gives the size to reach, and the first
         * test reads the name and digest from it.
         */
        var announced: QuecTtlvCommandModel? = null
        private val decoder = DecodeTools()
        private val encoder = TtlvEncoder()

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(gatt, mtu, status)

        override fun onDescriptorWrite(gatt: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorWrite(gatt, d, status)

        /**
         * The value is read before the client's callback runs, so the bytes decoded are the ones
         * of this write; the client also hears that its write completed before any answer is
         * delivered.
         */
        override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            val bytes = c.value
            app.onCharacteristicWrite(gatt, c, status)
            decoder.receive(bytes, object : PacketListener {
                override fun onCommand(model: QuecTtlvCommandModel) = answer(gatt, c, model)
                override fun onTransparent(model: QuecTtlvTransparentModel) {}
                override fun onTransparentAck(model: QuecTtlvTransparentModel) {}
                // A frame the decoder can't parse fails the test at once.
                override fun onError(message: String) = throw AssertionError(message)
            })
        }

        /**
         * First payload with that id; a command without it throws NoSuchElementException.
         */
        private fun value(model: QuecTtlvCommandModel, id: Int) = model.payloads.first { it.id == id }.data

        private fun answer(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, model: QuecTtlvCommandModel) {
            when (model.cmd) {
                // Command 0x7039 is answered on its own packet id with payload 3 set to 0.
                0x7039 -> send(gatt, c, model.packetID, 0x7039, listOf(TTLVData(3, 2, 0L)))
                // a file announced: ready for it
                28738 -> {
                    announced = model
                    send(gatt, c, model.packetID, 28739, listOf(TTLVData(5, 2, 1L)))
                }
                // The packets mode picks the reply: refuse answers with payload 10 false, take
                // stores payload 7 and acknowledges with no payload, and any other mode sends
                // nothing, which is what the timeout test relies on.
                28741 -> if (packets == "refuse") send(gatt, c, model.packetID, 28741, listOf(TTLVData(10, 0, false))) else if (packets == "take") {
                    received.write(value(model, 7) as ByteArray)
                    send(gatt, c, model.packetID, 28741, emptyList())
                    // the whole file is here: this file is done
                    if (received.size().toLong() == value(announced!!, 4)) {
                        // With the first test's 1000-byte file this fires after the packet that
                        // brings the total to 1000; it goes out under the fixed packet id 0x6001,
                        // not the id of the packet that triggered it, with payload 5 set to 3.
                        send(gatt, c, 0x6001, 28739, listOf(TTLVData(5, 2, 3L)))
                    }
                }
                // all files sent: the device checks them and answers its result code
                28739 -> if (value(model, 5) == 5L) {
                    send(gatt, c, model.packetID, 28739, listOf(TTLVData(5, 2, 7L), TTLVData(9, 2, 0L)))
                }
            }
        }

        private fun send(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, packetId: Int, cmd: Int,
                         payloads: List<TTLVData<*>>) {
            val model = QuecTtlvCommandModel()
            model.packetID = packetId
            model.cmd = cmd
            model.payloads = payloads
            // Frames the answer with the TTLV encoder and hands it straight to the client's
            // callback on the calling thread, in place of a notification of the data
            // characteristic.
            val bytes = encoder.encodeFrameTtlv(model, true).cmdData
            c.value = bytes
            app.onCharacteristicChanged(gatt, c, bytes)
        }
    }

    /**
     * Each poll first moves the main looper's clock on by 10 ms, so delayed work the client posts
     * can run before the condition is checked.
     */
    private fun awaitLater(done: () -> Boolean) = await {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        done()
    }

    @Test
    fun aFileIsSentInPacketsAndTheTransferEndsWithTheDevicesCode() {
        val app = RuntimeEnvironment.getApplication()
        val (client, device) = connect(MAC, "pFile1", "dkFile1", "take")

        // 1000 bytes of index times 7 cut to a byte, e.g. index 40 gives 280, stored as 24, so the
        // packets differ from one another.
        val firmware = ByteArray(1000) { (it * 7).toByte() }
        val file = File(app.filesDir, "fw.bin").apply { writeBytes(firmware) }
        val sender = BleScanManager.createClient(client)
        sender.sendFiles(listOf(QuecBleFileInfo("MCU", "fw.bin", file.path, 0, "1.1")))
        var result: Any? = null
        sender.startTransfer({ result = it }, { error: TransferError -> result = error })
        // finishTransfer is run with runBlocking on a worker thread so this thread stays free to
        // pump the main looper.
        thread { runBlocking { sender.finishTransfer() } }
        awaitLater { result != null }

        // The device's final answer carries 0 in payload 9, and the success callback is expected
        // to deliver 0L.
        assertEquals(0L, result)
        assertArrayEquals(firmware, device.received.toByteArray())
        val announced = device.announced!!
        // Payload 2 of the announce holds the file name's bytes and payload 3 the SHA-256 digest
        // of the whole file.
        assertEquals("fw.bin", String(announced.payloads.first { it.id == 2 }.data as ByteArray))
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(firmware),
            announced.payloads.first { it.id == 3 }.data as ByteArray)
        // Each test stops the heartbeat for its own product and device key once done.
        QuecBleHearthBeatManager.stop("pFile1", "dkFile1")
    }

    @Test
    fun aTransferWhosePacketsTheDeviceRefusesFails() {
        val sender = BleScanManager.createClient(connect("00:11:22:33:44:67", "pFile2", "dkFile2", "refuse").first)
        val file = File(RuntimeEnvironment.getApplication().filesDir, "fw2.bin").apply { writeBytes(ByteArray(1000)) }
        sender.sendFiles(listOf(QuecBleFileInfo("MCU", "fw2.bin", file.path, 0, "1.1")))
        var result: Any? = null
        sender.startTransfer({ result = it }, { error: TransferError -> result = error })
        thread { runBlocking { sender.finishTransfer() } }
        awaitLater { result != null }

        // A refused packet ends the transfer through the error callback with COMMON.
        assertEquals(TransferError.COMMON, result)
        QuecBleHearthBeatManager.stop("pFile2", "dkFile2")
    }

    @Test
    fun aTransferWhosePacketTheDeviceNeverAnswersTimesOut() {
        val sender = BleScanManager.createClient(connect("00:11:22:33:44:68", "pFile3", "dkFile3", "ignore").first)
        val file = File(RuntimeEnvironment.getApplication().filesDir, "fw3.bin").apply { writeBytes(ByteArray(1000)) }
        sender.sendFiles(listOf(QuecBleFileInfo("MCU", "fw3.bin", file.path, 0, "1.1")))
        var result: Any? = null
        sender.startTransfer({ result = it }, { error: TransferError -> result = error })
        thread { runBlocking { sender.finishTransfer() } }
        await {
            // Steps of one second rather than 10 ms let the client's wait for an answer run out in
            // few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            result != null
        }

        assertEquals(TransferError.TIMEOUT, result)
        QuecBleHearthBeatManager.stop("pFile3", "dkFile3")
    }

    /** A client connected, with its heartbeat on, to a device that takes, refuses or ignores the packets of a file; and that device. */
    private fun connect(mac: String, pk: String, dk: String, packets: String): Pair<QuecBleClient, FileDevice> {
        // Grants and an enabled adapter come first, before the client starts connecting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val radio = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac))
        val client = QuecBleClient(mac, BleUuids.dataCharacterUuid, pk, dk)
        var connected: Any? = null
        // connect suspends, so it runs blocking on a worker thread; runCatching stores its success
        // or failure for the assertion below.
        thread { connected = runCatching { runBlocking { client.connect() } } }
        // The GATT object exists only after the client started connecting; the service and the
        // callback wrapper can be set up only then.
        awaitLater { radio.bluetoothGatts.isNotEmpty() }
        val gatt = shadowOf(radio.bluetoothGatts[0])
        val data = BluetoothGattCharacteristic(UUID.fromString(BleUuids.dataCharacterUuid),
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        // The data characteristic gets a descriptor with UUID CCC and sits in service SERVICE,
        // which the shadow makes discoverable; allowCharacteristicNotification lets notifications
        // on it be enabled.
        data.addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(data)
        gatt.addDiscoverableService(service)
        gatt.allowCharacteristicNotification(data)
        val device = FileDevice(gatt.gattCallback, packets)
        // Installed before the connection change below, so every later callback passes through
        // FileDevice, which forwards it to the client's callback taken just above.
        gatt.setGattCallback(device)
        // The simulated connection lets the client's connect go on; the wait below ends when it
        // has returned or thrown.
        radio.simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        awaitLater { connected != null }
        assertEquals(Result.success(Unit), connected)
        client.setHearthBeatStatus(true, null)
        // Waits until the client reports its heartbeat running, so each test starts with it on.
        awaitLater { client.isHeartbeatRunning() }
        return Pair(client, device)
    }

    private companion object {
        const val MAC = "00:11:22:33:44:66"
        val SERVICE: UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb")
        val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
