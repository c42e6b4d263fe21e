/*
 * Builds TTLV command models for device network setup by setting a command code and an ordered
 * list of TTLVData payloads. The first TTLVData argument is a field id, and the second is 2 for
 * Long values and 3 for UTF-8 or raw byte arrays throughout. Optional fields are appended only
 * when their argument is present, so absent values are left out rather than sent empty. The reset
 * and certificate commands share 0x7017 and differ in the value of field 1 (1 versus 3). Both WiFi
 * builders use 0x7055 and differ in sending the password as UTF-8 under id 5 or as given bytes
 * under id 13. The timed variant uses 0x7010 with its own id layout and an extra true argument.
 */
package com.galrenex.sdk.smart.config.utils

import android.text.TextUtils
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import java.nio.charset.StandardCharsets

/**
 * TTLV命令构建工具
 * 封装各种TTLV命令的构建方法，提供统一的命令构建接口
 */
class TtlvCommandBuilder{

    companion object {
        /**
         * 构建配网复位命令
         */
        fun buildResetCommand(resetCode: String?): QuecTtlvCommandModel {
            return QuecTtlvCommandModel().apply {
                cmd = 0x7017
                payloads = ArrayList<TTLVData<*>>().apply {
                    add(TTLVData(1, 2, 1L))
                    resetCode?.let {
                        // With a null resetCode the command carries only the field-1 payload.
                        add(TTLVData(7, 3, it.toByteArray(StandardCharsets.UTF_8)))
                    }
                }
            }
        }

        /**
         * 构建WiFi配网命令
         */
        fun buildWifiConfigCommand(ssid: String, pwd: String?, url: String?, mcc: Int, resetCertificate: String?): QuecTtlvCommandModel {
            return QuecTtlvCommandModel().apply {
                cmd = 0x7055
                payloads = ArrayList<TTLVData<*>>().apply {
                    // Payload order is ssid, password, mcc, url, certificate;
                    // buildWifiConfigCommand("home", null, null, 460, null) yields two payloads,
                    // ids 1 and 6.
                    add(TTLVData(1, 3, ssid.toByteArray(StandardCharsets.UTF_8)))
                    pwd?.let {
                        add(TTLVData(5, 3, it.toByteArray(StandardCharsets.UTF_8)))
                    }
                    // The country code is always sent, even when it is zero.
                    add(TTLVData(6, 2, mcc.toLong()))
                    url?.let {
                        add(TTLVData(7, 3, it.toByteArray(StandardCharsets.UTF_8)))
                    }
                    resetCertificate?.let {
                        add(TTLVData(11, 3, it.toByteArray(StandardCharsets.UTF_8)))
                    }
                }
            }
        }

        /**
         * 构建证书配置命令
         */
        fun buildCertificateCommand(resetCertificate: String): QuecTtlvCommandModel {
            return QuecTtlvCommandModel().apply {
                cmd = 0x7017
                payloads = ArrayList<TTLVData<*>>().apply {
                    add(TTLVData(1, 2, 3L))
                    // Unlike buildResetCommand, the string here is required, so the payload always
                    // has exactly two entries.
                    add(TTLVData(7, 3, resetCertificate.toByteArray(StandardCharsets.UTF_8)))
                }
            }
        }

        /**
         * 构建加密WiFi配网命令
         */
        fun buildEncryptedWifiConfigCommand(ssid: String, encryptPwd: ByteArray?, url: String?, mcc: Int, resetCertificate: String?): QuecTtlvCommandModel {
            return QuecTtlvCommandModel().apply {
                cmd = 0x7055
                payloads = ArrayList<TTLVData<*>>().apply {
                    add(TTLVData(1, 3, ssid.toByteArray(StandardCharsets.UTF_8)))
                    encryptPwd?.let {
                        // The bytes are passed through unchanged, with no charset conversion.
                        add(TTLVData(13, 3, it))
                    }
                    add(TTLVData(6, 2, mcc.toLong()))
                    url?.let {
                        add(TTLVData(7, 3, it.toByteArray(StandardCharsets.UTF_8)))
                    }
                    resetCertificate?.let {
                        add(TTLVData(11, 3, it.toByteArray(StandardCharsets.UTF_8)))
                    }
                }
            }

        }

        /**
         * 构建带时间的WiFi配网命令
         */
        fun buildWifiConfigWithTimeCommand(ssid: String,pwd: String?,time: Long,url: String?,mcc: String?): QuecTtlvCommandModel {
            val ttlvList = ArrayList<TTLVData<*>>()
            ttlvList.add(TTLVData(0x01, 3, ssid.toByteArray(StandardCharsets.UTF_8), true))
            // isEmpty drops both null and "" passwords, whereas the other builders skip only null.
            if (!TextUtils.isEmpty(pwd)) {
                ttlvList.add(TTLVData(0x02, 3, pwd?.toByteArray(StandardCharsets.UTF_8), true))
            }
            // Zero or negative times are omitted.
            if (time > 0L) {
                ttlvList.add(TTLVData(0x0B, 2, time, true))
            }

            // The country code is only sent together with a URL; a non-empty mcc with a null url
            // is dropped.
            url?.let {
                ttlvList.add(TTLVData(0x0D, 3, it.toByteArray(StandardCharsets.UTF_8), true))
                if (!TextUtils.isEmpty(mcc)) {
                    // toInt throws NumberFormatException for a non-numeric mcc such as "46a".
                    val mccLong = mcc?.toInt()?.toLong()
                    ttlvList.add(TTLVData(0x0C, 2, mccLong, true))
                }
            }
            return QuecTtlvCommandModel().apply {
                cmd = 0x7010
                payloads = ttlvList
            }
        }

    }

}
