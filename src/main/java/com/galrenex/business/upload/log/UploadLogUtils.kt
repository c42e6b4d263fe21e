/*
 * Gathers, filters, packages and marks log files for upload. App logs are `.xlog` files in the
 * logger's log and cache directories; they are filtered by today's date or deleted after seven
 * days. Device logs come from the BLE SDK log manager, and names containing `_end` are skipped. A
 * chosen file is zipped as a single entry into `device_log_zip` under the app cache. After upload,
 * `markFileUploaded` either deletes a `[C]` copy or renames the original with `_end`, which is the
 * marker `getAllLogFiles` filters on.
 */
package com.galrenex.business.upload.log

import android.content.Context
import com.galrenex.app.blesdk.v2.log.LogManager as DeviceLogManager
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.FileUtils
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import app.logger.LogManager
import logger.Logger2
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

object UploadLogUtils {

    /**
     * Files from the log directory come first, then those from the cache directory. A missing
     * directory or a null listing adds nothing, and only the name suffix is checked, so a
     * directory named `*.xlog` would also be returned.
     */
    fun listXlogFiles(): List<File> {
        val files = mutableListOf<File>()
        var dir = File(LogManager.logDir)
        if (FileUtils.fileExists(dir)) {
            dir.listFiles()?.forEach { file ->
                if (file.name.endsWith(".xlog")) {
                    files.add(file)
                }
            }
        }
        dir = File(LogManager.cacheDir)
        if (FileUtils.fileExists(dir)) {
            dir.listFiles()?.forEach { file ->
                if (file.name.endsWith(".xlog")) {
                    files.add(file)
                }
            }
        }
        return files
    }

    /**
     * Returns the zip, or null when the source is not a regular file, the folder cannot be
     * created, or writing throws. An existing zip with the same name is deleted first, so reusing
     * a `zipName` overwrites the old archive.
     */
    fun zipLogFile(context: Context, file: File, zipName: String): File? {
        if (!file.exists() || !file.isFile) {
            Logger2.e("UploadLogUtils", "压缩失败: 日志文件不存在 ${file.absolutePath}")
            return null
        }

        val cacheDir = File(context.cacheDir, "device_log_zip")
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Logger2.e("UploadLogUtils", "压缩失败: 创建目录失败 ${cacheDir.absolutePath}")
            return null
        }

        val zipFile = File(cacheDir, zipName)
        if (zipFile.exists()) {
            zipFile.delete()
        }

        return try {
            ZipOutputStream(BufferedOutputStream(SentryFileOutputStream.Factory.create(FileOutputStream(zipFile), zipFile))).use { zipOut ->
                val uploadEntryName = file.name.removePrefix("[C]")
                zipOut.putNextEntry(ZipEntry(uploadEntryName))
                BufferedInputStream(SentryFileInputStream.Factory.create(FileInputStream(file), file)).use { input ->
                    input.copyTo(zipOut)
                }
                zipOut.closeEntry()
            }
            Logger2.i(
                "UploadLogUtils",
                "压缩成功: 源文件=${file.name}, 路径=${zipFile.absolutePath}, 大小=${zipFile.length()} bytes"
            )
            zipFile
        } catch (e: Exception) {
            Logger2.e("UploadLogUtils", "压缩过程发生异常: ${e.message}")
            // The partly written zip is removed before returning null, so no truncated archive
            // stays in the cache folder.
            zipFile.delete()
            null
        }
    }

    /**
     * A null or absent file is ignored, and the delete result is only logged, so the caller cannot
     * tell whether deletion succeeded.
     */
    fun deleteZipFile(zipFile: File?) {
        try {
            if (zipFile != null && zipFile.exists()) {
                val result = zipFile.delete()
                Logger2.i(
                    "UploadLogUtils",
                    "删除压缩包: ${zipFile.name}, 结果=$result"
                )
            }
        } catch (e: Exception) {
            Logger2.e("UploadLogUtils", "删除压缩包异常: ${e.message}")
        }
    }

    fun markFileUploaded(file: File) {
        try {
            if (!file.exists()) {
                return
            }
            // A `[C]` file is treated as a disposable copy and removed. Any other file is renamed
            // with `_end` so that `getAllLogFiles` leaves it out later. If the rename fails, the
            // file stays unmarked and will be listed again.
            if (file.name.startsWith("[C]")) {
                val result = file.delete()
                Logger2.i("UploadLogUtils", "删除副本文件: ${file.name}, 结果=$result")
            } else {
                val parentDir = file.parentFile
                val newFileName = addEndMarker(file.name)
                val newFile = File(parentDir, newFileName)
                val result = file.renameTo(newFile)
                Logger2.i(
                    "UploadLogUtils",
                    "标记已上传文件: ${file.name}, 结果=$result"
                )
            }
        } catch (e: Exception) {
            Logger2.e("UploadLogUtils", "标记已上传文件异常: ${file.name} - ${e.message}")
        }
    }

    // 为文件名添加 end 标记
    private fun addEndMarker(fileName: String): String {
        // This uses the first dot, not the last, so `a.log.1` becomes `a_end.log.1`. A name with
        // no dot, or one starting with a dot, gets `_end` appended at the very end.
        val lastDot = fileName.indexOf('.')
        return if (lastDot > 0) {
            val nameWithoutExt = fileName.substring(0, lastDot)
            val extension = fileName.substring(lastDot)
            "${nameWithoutExt}_end${extension}"
        } else {
            "${fileName}_end"
        }
    }

    data class DeviceLogInfo(
        val file: File,
        val pk: String,
        val dk: String,
        val version: String,
        val date: String,
        val uploadName: String
    )

    private val dateRegex = Regex("\\d{4}-\\d{2}-\\d{2}")

    fun parseDeviceLogInfo(file: File): DeviceLogInfo? {
        /**
         * After stripping `[C]`, the name is split on underscores. Index 0 is ignored, index 1 is
         * the product key, index 2 the device key, and index 3 must match the `dddd-dd-dd` pattern
         * to count as the date.
         */
        val parts = file.name.removePrefix("[C]").split("_")
        val productKey = parts.getOrNull(1)
        val deviceKey = parts.getOrNull(2)
        val date = parts.getOrNull(3)?.takeIf { it.matches(dateRegex) }
        /**
         * The version is taken from the name of the folder holding the file, not from the file
         * name.
         */
        val version = file.parentFile?.name

        if (productKey.isNullOrBlank() || deviceKey.isNullOrBlank() || date.isNullOrBlank() || version.isNullOrBlank()) {
            Logger2.w(
                "UploadLogUtils",
                "跳过无法解析的设备日志文件: ${file.absolutePath}"
            )
            // If any part is missing or blank, the whole file is skipped, so callers never receive
            // partly filled info.
            return null
        }

        /**
         * `uploadName` is the prefix-stripped name plus `.zip`, consistent with the entry name
         * `zipLogFile` writes.
         */
        return DeviceLogInfo(file, productKey, deviceKey, version, date, "${file.name.removePrefix("[C]")}.zip")
    }

    fun getAllLogFiles(): List<File> {
        val allLogFiles = try {
            DeviceLogManager.getAllLogFiles()
        } catch (e: Exception) {
            Logger2.e("UploadLogUtils", "获取所有设备日志文件异常: ${e.message}")
            // An SDK failure is logged and treated as no files, so callers cannot tell an error
            // from an empty list.
            emptyList()
        }
        // 过滤掉已标记为 _end 的文件（已上传）
        val filteredFiles = allLogFiles.filter { !it.name.contains("_end") }
        Logger2.i("UploadLogUtils", "获取所有设备日志文件: 数量=${filteredFiles.size}")
        return filteredFiles
    }

    fun checkLogFiles() {
        // The check runs in the background after a three-second delay, and the caller does not
        // wait for it.
        QuecScope.safeLaunch(Dispatchers.IO) {
            delay(3000)
            Logger2.i("UploadLogUtils", "开始检查日志文件")
            val todayLogFiles = listXlogFiles()
            Logger2.i("UploadLogUtils", "本地日志文件数量: ${todayLogFiles.size}")
            
            // 保留最近7天的日志
            val expireDays = 7
            val calendar = Calendar.getInstance().apply {
                add(Calendar.DATE, -expireDays)
            }
            // Formatting as `yyyyMMdd` and converting to Long makes numeric order match calendar
            // order, because the year digits lead, then the month, then the day.
            val cutoff = SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.time).toLong()
            Logger2.i("UploadLogUtils", "日志保留截止日期: $cutoff")
            
            val regex = Regex("\\d{8}")
            todayLogFiles.forEach { file ->
                try {
                    // The first run of eight digits in the name is taken as its date. Files
                    // without one are kept, and an unrelated eight-digit number appearing earlier
                    // in the name would be compared instead.
                    val dateMatch = regex.find(file.name)?.value?.toLong() ?: return@forEach
                    if (dateMatch < cutoff) {
                        val result = file.delete()
                        Logger2.i("UploadLogUtils", "删除过期日志文件: ${file.name}, 结果=$result")
                    }
                } catch (e: Exception) {
                    Logger2.e("UploadLogUtils", "解析日志文件日期异常: ${file.name} - ${e.message}")
                }
            }
        }
    }

    fun getTodayLogFiles(): List<File> {
        val all = listXlogFiles()
        val todayFiles = mutableListOf<File>()
        if (all.isNotEmpty()) {
            // Today's `yyyyMMdd` string is matched as a plain substring anywhere in the name.
            val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
            all.forEach { file ->
                if (file.name.contains(today)) {
                    todayFiles.add(file)
                }
            }
        }
        Logger2.i("UploadLogUtils", "获取当天日志文件: 数量=${todayFiles.size}")
        return todayFiles
    }

    fun getDeviceLogFiles(pk: String, dk: String): List<File> {
        // Like `getAllLogFiles`, an SDK exception becomes an empty list, but here no `_end`
        // filtering is applied.
        val result = try {
            DeviceLogManager.getLogFiles(pk, dk)
        } catch (e: Exception) {
            Logger2.e("UploadLogUtils", "获取设备日志文件异常: ${e.message}")
            emptyList()
        }
        Logger2.i("UploadLogUtils", "获取设备日志文件: pk=$pk, dk=$dk, 数量=${result.size}")
        return result
    }
}
