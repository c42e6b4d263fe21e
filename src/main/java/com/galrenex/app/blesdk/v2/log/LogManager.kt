/*
 * Manages stored device log files kept two levels under logDir: a layer of directories, then the
 * files inside them. Every lookup goes through filterLogFiles. It replaces any file named in
 * renamedFiles with a fresh "[C]"-prefixed copy beside it, so callers get the copy. getLogFileList
 * matches pk and dk against the second and third underscore-separated fields of each name.
 * checkLogFileList uses that list to trim the oldest originals, and init schedules a one-time
 * purge of week-old files.
 */
package com.galrenex.app.blesdk.v2.log

import logger.Logger2
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.scope.QuecScope
import kotlinx.coroutines.delay
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds

internal object LogManager {

    private var maxFileCount = 10
    internal val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH)
    /**
     * File names in this set are returned as "[C]" copies instead of the originals, and the set is
     * wrapped as synchronized.
     */
    internal val renamedFiles: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * Lazy, so the application must be available on first use; the path is filesDir/log/v2/device.
     */
    val logDir by lazy { "${QuecBaseApp.getApplication().filesDir.absolutePath}${File.separator}log${File.separator}v2${File.separator}device" }

    private var initialized = false

    fun init() {
        // Only the first call schedules the purge.
        if (initialized) return
        initialized = true

        // 延迟删除过期文件
        QuecScope.launch {
            delay(5000.milliseconds)
            // 7 days in milliseconds: 7*24*60*60*1000 = 604,800,000.
            deleteOutTimeFiles(7 * 24 * 60 * 60 * 1000)
        }
    }

    private fun filterLogFiles(block: (File) -> Boolean): List<File> {
        val fileList = mutableListOf<File>()
        File(logDir).listFiles()?.forEach { file ->
            file.listFiles()?.forEach childFile@{ childFile ->
                if (!block(childFile)) return@childFile
                val toAddFile = if (renamedFiles.contains(childFile.name)) {
                    File(childFile.parent, "[C]${childFile.name}").apply {
                        // Overwrites any earlier copy, so it matches the file's current contents.
                        childFile.copyTo(this, true)
                    }
                } else {
                    childFile
                }
                fileList.add(toAddFile)
            }
        }
        return fileList
    }

    fun getAllLogFiles(): List<File> {
        Logger2.debug("QuecBleLogManager", "getAllLogFile")
        return filterLogFiles {
            !it.name.endsWith("_end")
        }
    }

    fun getLogFileList(pk: String, dk: String, isContainEndFile: Boolean = false): List<File> {
        Logger2.debug("QuecBleLogManager", "getLogFileList pk: $pk, dk: $dk")

        return filterLogFiles { file ->
            val splitFileNameList = file.name.split("_")
            // For example, "x_P1_D1_end" is skipped unless isContainEndFile is set; otherwise it
            // matches pk P1 and dk D1.
            if (!isContainEndFile && file.name.endsWith("_end")) false
            else splitFileNameList.getOrNull(1) == pk && splitFileNameList.getOrNull(2) == dk
        }
    }

    fun checkLogFileList(pk: String, dk: String) {
        val fileList = getLogFileList(pk, dk, true)
        Logger2.debug("QuecBleLogManager", "checkLogFileList pk: $pk, fileList size: ${fileList.size}")
        // The count includes "[C]" copies and _end files, but copies are never deleted below.
        if (fileList.size < maxFileCount) return

        // 删除最旧的文件
        val deletedList = fileList.filter { !it.name.startsWith("[C]") }
            .sortedBy { it.lastModified() }
        // The range is inclusive, so size-9 files are deleted: with 12 originals, indices 0..2 go
        // and 9 remain.
        for (i in 0..(deletedList.size - maxFileCount)) {
            deletedList[i].delete()
            Logger2.debug("QuecBleLogManager", "checkLogFileList delete file: ${deletedList[i].absolutePath}")
        }
    }

    fun deleteOutTimeFiles(timeout: Long) {
        var deletedCount = 0
        File(logDir).listFiles()?.let {
            it.forEach { fileDir ->
                fileDir.listFiles()?.forEach childFile@{ file ->
                    if (System.currentTimeMillis() - file.lastModified() <= timeout) return@childFile
                    file.delete()
                    deletedCount++
                }
            }
        }
        Logger2.debug("QuecBleLogManager", "deleteOutTimeFile deleted count: $deletedCount")
    }

    fun getLogFiles(pk: String, dk: String): List<File> = getLogFileList(pk, dk)
}
