/*
 * Stands up a fake LAN device on the loopback address and checks that the channel controller finds
 * it, logs in and reads a data point from it. The device's daemon thread accepts one TCP
 * connection, buffers what arrives, cuts whole frames out and answers each by its command. After a
 * correct login, the device's encoder and its frame parser both switch to AES, keyed with the auth
 * key and the random. The test reports Wi-Fi, starts the controller and re-announces the device
 * until the Wi-Fi channel is online. It then sends a read of id 5 and expects the value 42 back.
 */
package app.iot.channel

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.ttlv.TtlvEncoder
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import com.galrenex.ioe.AppWithCloud
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel
import family.theme.callback.RequestCallback
import iotdevice.TtlvDevice
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.time.Duration
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * A device on the phone's Wi-Fi: the channel controller finds it by the LAN discovery, connects over TCP, logs in
 * with the device's auth key and the random it sends, and a read of a data point comes back over the encrypted link.
 */
class LanChannelTest : AppWithCloud() {

    /**
     * The device on 127.0.0.1: it announces itself (pk, dk, its TCP port) to the app's discovery port, then speaks
     * the LAN protocol; from the login on, both ways are encrypted with its auth key and the random.
     */
    private class LanDevice(val pk: String, val dk: String, val authKey: String, val points: Map<Int, Long>) {
        /**
         * Port 0 lets the system pick a free port, which the announcement then carries; with a
         * backlog of 1 and a single accept, the device serves one connection.
         */
        private val server = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        private val encoder = TtlvEncoder()
        /**
         * Sent to the app as the random; its 16 ASCII bytes also serve as the AES-CBC IV once the
         * link is encrypted.
         */
        private val random = "a1b2c3d4e5f6a7b8"
        private val key = Base64.getDecoder().decode(authKey)
        @Volatile private var encrypted = false
        /** The data point ids of each read received. */
        val reads = CopyOnWriteArrayList<List<Int>>()

        init {
            // A daemon thread, so a device still blocked in accept or read does not keep the test
            // JVM running.
            thread(isDaemon = true) {
                val socket = server.accept()
                var raw = ByteArray(0)
                val buffer = ByteArray(2048)
                while (true) {
                    val n = socket.getInputStream().read(buffer)
                    if (n < 0) break
                    // Bytes pile up in raw until at least one whole frame is there; the inner loop
                    // then takes every whole frame out in order and keeps any partial tail for the
                    // next read.
                    raw += buffer.copyOf(n)
                    while (true) {
                        val (used, frame) = cut(raw) ?: break
                        raw = raw.copyOfRange(used, raw.size)
                        answer(socket, frame)
                    }
                }
            }
        }

        /** The first whole frame of the stream (AA AA, length, checksum, packet id, cmd, payload; an AA followed by
         * a stuffed 55) as the raw bytes it takes and the frame with its payload decrypted, or null before it is whole. */
        private fun cut(raw: ByteArray): Pair<Int, TtlvDevice.Frame>? {
            if (raw.size < 4) return null
            // Bytes 2 and 3 are a big-endian length counted from the checksum on: length 7 means
            // 11 unstuffed bytes, 9 of header and a 2-byte payload.
            val length = (raw[2].toInt() and 0xFF shl 8) or (raw[3].toInt() and 0xFF)
            val out = java.io.ByteArrayOutputStream()
            var i = 0
            while (out.size() < length + 4) {
                if (i >= raw.size) return null
                out.write(raw[i].toInt())
                // From byte 2 on, an AA followed by 55 counts as stuffed: the AA is kept and the
                // 55 skipped, so i counts raw bytes while out counts frame bytes.
                if (i >= 2 && raw[i] == 0xAA.toByte() && i + 1 < raw.size && raw[i + 1] == 0x55.toByte()) i++
                i++
            }
            val f = out.toByteArray()
            var payload = f.copyOfRange(9, f.size)
            if (encrypted && payload.isNotEmpty()) {
                val aes = Cipher.getInstance("AES/CBC/PKCS5Padding")
                aes.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(random.toByteArray()))
                payload = aes.doFinal(payload)
            }
            val id = (f[5].toInt() and 0xFF shl 8) or (f[6].toInt() and 0xFF)
            // Returns i, the raw bytes consumed including skipped 55s, so the caller drops exactly
            // this frame from the buffer.
            return i to TtlvDevice.Frame(id, (f[7].toInt() and 0xFF shl 8) or (f[8].toInt() and 0xFF), payload)
        }

        /** The device's answer to the discovery broadcast, sent from another loopback address than the app's. */
        fun announce() {
            val answer = frame(0, 0x7031, listOf(TTLVData(1, 3, pk.toByteArray()), TTLVData(2, 3, dk.toByteArray()),
                TTLVData(3, 3, "127.0.0.1".toByteArray()), TTLVData(4, 2, server.localPort.toLong())))
            DatagramSocket(0, InetAddress.getByName("127.0.0.2")).use {
                it.send(DatagramPacket(answer, answer.size, InetAddress.getByName("127.0.0.1"), Integer.getInteger("lan.port")))
            }
        }

        private fun frame(packetId: Int, cmd: Int, payloads: List<TTLVData<*>>): ByteArray {
            val model = QuecTtlvCommandModel()
            model.packetID = packetId
            model.cmd = cmd
            model.payloads = payloads
            return encoder.encodeFrameTtlv(model, true).cmdData
        }

        private fun answer(socket: Socket, f: TtlvDevice.Frame) {
            val out = socket.getOutputStream()
            when (f.cmd) {
                0x7032 -> out.write(frame(f.packetId, 0x7033, listOf(TTLVData(1, 3, random.toByteArray()))))
                0x7034 -> {
                    // The expected value is the lowercase hex SHA-256 of the hex auth key, a
                    // semicolon and the random; item 2 of the login payload, after its first 4
                    // bytes, must match it in either letter case.
                    val license = key.joinToString("") { "%02x".format(it) }
                    val expected = MessageDigest.getInstance("SHA-256").digest("$license;$random".toByteArray())
                        .joinToString("") { "%02x".format(it) }
                    val item = TtlvDevice.items(f.payload)[2]!!
                    val ok = String(item, 4, item.size - 4).equals(expected, ignoreCase = true)
                    // The result, 0 on a match and 1 otherwise, is built while the encoder is
                    // still unkeyed, so only frames after this reply are encrypted.
                    out.write(frame(f.packetId, 0x7035, listOf(TTLVData(1, 2, if (ok) 0L else 1L))))
                    if (ok) {
                        encrypted = true
                        encoder.setKey(key)
                        encoder.setIv(random)
                        encoder.enableEncryption()
                    }
                }
                // a read: the ids of the data points, two bytes each
                0x0011 -> {
                    // A payload 00 05 00 07 gives ids [5, 7]; an odd trailing byte is dropped by
                    // the division.
                    val ids = (0 until f.payload.size / 2).map {
                        (f.payload[2 * it].toInt() and 0xFF shl 8) or (f.payload[2 * it + 1].toInt() and 0xFF)
                    }
                    reads.add(ids)
                    // Each id is answered as a numeric item from points; getValue throws for an id
                    // missing from the map, which ends the device thread.
                    out.write(frame(f.packetId, 0x0012, ids.map { TTLVData(it, 2, points.getValue(it)) }))
                }
                // Answered with an empty frame of the next command number and the same packet id.
                28727 -> out.write(frame(f.packetId, 28728, emptyList()))
            }
        }
    }

    @Test
    fun aDeviceFoundOnTheLanAnswersARead() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val authKey = Base64.getEncoder().encodeToString(ByteArray(16) { (it * 11).toByte() })
        val device = LanDevice("pLan01", "dkLan01", authKey, mapOf(5 to 42L))
        val listener = ChannelRecorder(ChannelType.QuecIotChannelTypeWifi)
        val model = GsonUtils.fromJson2("{\"productKey\":\"pLan01\",\"deviceKey\":\"dkLan01\",\"capabilitiesBitmask\":2," +
            "\"onlineStatus\":1,\"allowCloudControl\":true,\"authKey\":\"$authKey\"}", QuecDeviceModel::class.java)
        val controller = IotChannelController.getInstance()
        controller.initChannelManager()
        controller.init(app, listOf(model), listener)
        var ticks = 0
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // One tick is one 10 ms looper step, so the device announces on the first poll and on
            // every 50th after it, every 500 ms of looper time, until the channel is online.
            if (ticks++ % 50 == 0) device.announce()
            listener.online.contains("pLan01_dkLan01/" + ChannelType.QuecIotChannelTypeWifi)
        }

        val power = QuecIotDataPointsModel.DataModel()
        power.id = 5
        power.dataType = "2"
        // The point has an id but no value, and the device's only record below is a single read
        // for [5]; its answer of 42 is what the listener must report.
        controller.sendControlDataNoAck("pLan01_dkLan01", listOf(power), SendMode.QuecIotDataSendModeWifi, null,
            object : RequestCallback<Any> {
                override fun onResult(result: QuecResult<Unit>) {}
                override fun onSuccess(value: Any?) {}
            })
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            listener.data.any { m -> m.dps.orEmpty().any { it.id == 5 } }
        }
        assertEquals(listOf(listOf(5)), device.reads)
        assertEquals("42", listener.data.first().dps.first { it.id == 5 }.value.toString())
        controller.removeChannelListener(listener)
        controller.closeAllChannels()
    }
}
