/*
 * Reads and writes single flag bits in a permission code stored as hex text, where bit 0 is
 * location and bit 1 is ride data. Each operation decodes the hex with HexUtils.hexStringToBytes
 * and folds the bytes big-endian into an Int via bytesToInt. It then sets, clears or tests one
 * bit, and encoding formats the result back as eight uppercase hex digits. An empty or null code
 * is read as FFFFFFFF when encoding but as not set when testing.
 */
package permission.codec

import android.text.TextUtils
import com.galrenex.basic.common.utils.HexUtils
import java.nio.ByteOrder

object PermissionCodec {

    /**
     * 字节数组转 int（默认大端序）
     *
     * @param bytes 字节数组
     * @param order 大端（默认）/ 小端
     * @return 对应的 int 值
     */
    private fun bytesToInt(bytes: ByteArray, order: ByteOrder = ByteOrder.BIG_ENDIAN): Int {
        // Each byte shifts the earlier result left by 8 bits, so with more than four bytes the
        // earlier ones are pushed out of the 32-bit Int and only the last four read count.
        var result = 0
        when (order) {
            ByteOrder.BIG_ENDIAN -> {
                for (b in bytes) {
                    // Masking with 0xFF keeps a negative byte from sign-extending; bytes 00 00 01
                    // 02 give 0x00000102 = 258.
                    result = result shl 8 or (b.toInt() and 0xFF)
                }
            }
            ByteOrder.LITTLE_ENDIAN -> {
                // Walking the indices backwards makes the last byte the most significant, so bytes
                // 01 02 give 0x0201.
                for (i in bytes.indices.reversed()) {
                    result = result shl 8 or (bytes[i].toInt() and 0xFF)
                }
            }
        }
        return result
    }

    private fun encodePermissionBits(permCode: String?, bitPosition: Int, enable: Boolean): String {
        // 1. 处理入参：为空 → 默认FFFFFFFF
        val originalStr = permCode.takeIf { !it.isNullOrEmpty() } ?: "FFFFFFFF"
        // 3. 十六进制转字节→ 字节转整数
        val originalBytes = HexUtils.hexStringToBytes(originalStr)!!
        // Callers always rely on the default big-endian order here, so the first hex pair is the
        // highest byte.
        val originalInt = bytesToInt(originalBytes)
        // 4. 位运算：指定位赋值 0/1
        val newInt = if (enable) {
            // 指定位置1：原有二进制数 | (1 << 位)
            originalInt or (1 shl bitPosition)
        } else {
            // 指定位置0：原有二进制数 & ~(1 << 位)
            originalInt and (1 shl bitPosition).inv()
        }
        // 5. 结果格式化为 8 位大写 16 进制
        return String.format("%08X", newInt)
    }

    /**
     * 开启、关闭定位功能：二进制第0位置1/置0
     *    权限码为空时以 FFFFFFFF 为原值
     */
    fun encodeLocationPermission(permCode: String?, isLocation: Boolean): String {
        return encodePermissionBits(permCode, 0, isLocation)
    }

    /**
     *     开启、关闭骑行数据：二进制第1位置1/置0
     *     权限码为空时以 FFFFFFFF 为原值
     */
    fun encodeRideDataPermission(permCode: String?, isRideData: Boolean): String {
        return encodePermissionBits(permCode, 1, isRideData)
    }

    /**
     * 判断权限码中指定位是否置1
     * @param permCode 16进制权限码
     * @param bitPosition 二进制位序（0=定位、1=骑行数据）
     * @return true=该位为1，false=该位为0
     */
    private fun isPermissionSet(permCode: String?, bitPosition: Int): Boolean {
        // 1. 入参判空
        if (TextUtils.isEmpty(permCode)) {
            // An empty code counts as not set, unlike encoding, which starts from all ones. So
            // hasLocationPermission("") is false while encodeLocationPermission("", true) returns
            // FFFFFFFF.
            return false
        }
        // 2. 16进制转字节 → 字节转整数（复用已有工具方法）
        val bytes = HexUtils.hexStringToBytes(permCode)!!
        val permInt = bytesToInt(bytes)

        // 3. 位运算：判断指定位是否为1
        return (permInt and (1 shl bitPosition)) != 0
    }

    /**
     * 快捷判断：是否开启定位（0=关闭，1=开启）
     */
    fun hasLocationPermission(permCode: String?): Boolean {
        return isPermissionSet(permCode, 0) // 第0位：定位
    }

    /**
     * 快捷判断：是否开启骑行数据（0=关闭，1=开启）
     */
    fun hasRideDataPermission(permCode: String?): Boolean {
        return isPermissionSet(permCode, 1) // 第1位：骑行数据
    }
}
