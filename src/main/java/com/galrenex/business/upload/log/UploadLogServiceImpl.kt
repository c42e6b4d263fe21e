/*
 * Collects app log files and per-device log files and uploads them, either at once or after a
 * delay posted through ThreadUtils. The app-log path lists xlog files and also uploads every
 * device log. The custom-directory path lists today's log files and adds device logs only when
 * both pk and dk are non-blank. Both paths launch on Dispatchers.IO through QuecScope.safeLaunch,
 * flush LogManager, upload app files first and device files second while counting successes, then
 * report by toast or retry dialog. A single loadingDialog field, touched only from the main
 * thread, carries the progress UI between these steps.
 */
package com.galrenex.business.upload.log

import android.content.Context
import dialog.ConfirmDialog
import app.log.upload.LogUploadService
import app.logger.LogManager
import logger.Logger2
import app.upload.dialog.UploadProgressDialog
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.NavigationHolder
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ToastUtils2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.galrenex.ui.config.R as UiConfigR

class UploadLogServiceImpl : LogUploadService {
    /**
     * Holds the one progress dialog for every upload; each showLoadingDialog call overwrites it,
     * and it returns to null only through dismissLoadingDialog.
     */
    private var loadingDialog: UploadProgressDialog? = null

    private val scope by lazy { MainScope() }

    private val TAG = "UploadLogServiceImpl"

    /**
     * 上传单个设备日志文件：压缩后上传，结束后删除压缩文件
     */
    private fun uploadDeviceLogFile(context: Context, deviceFile: File): Boolean {
        // A file whose info cannot be parsed counts as a failure, and nothing is zipped for it.
        val logInfo = UploadLogUtils.parseDeviceLogInfo(deviceFile)
        if (logInfo == null) return false
        // The zip is built under logInfo.uploadName, the same name passed to the repository below.
        val zipFile = UploadLogUtils.zipLogFile(context, deviceFile, logInfo.uploadName)
        if (zipFile == null) {
            Logger2.w(TAG, "设备日志上传失败: 日志文件压缩失败 ${deviceFile.name}")
            return false
        }
        // The finally block deletes the temporary zip whether the upload succeeds, fails or
        // throws; a thrown exception still reaches the caller's coroutine and its onError handler.
        return try {
            val result = UploadLogRepository.uploadDeviceLogZip(
                context, zipFile,
                logInfo.pk, logInfo.date, logInfo.dk, logInfo.uploadName
            )
            if (result.successCode()) {
                // Only a successful upload marks the source file; a failed one is left unmarked.
                UploadLogUtils.markFileUploaded(deviceFile)
                true
            } else {
                Logger2.w(TAG, "设备日志上传失败: ${deviceFile.name} - ${result.msg}")
                false
            }
        } finally {
            UploadLogUtils.deleteZipFile(zipFile)
        }
    }

    private fun uploadAppLogs(context: Context, showDialog: Boolean) {
        // The file list is taken before the coroutine starts, so it comes before the flush inside
        // uploadFiles.
        val logFiles = UploadLogUtils.listXlogFiles()
        uploadFiles(context, logFiles, showDialog)
    }

    private fun uploadCustomPathLogs(context: Context, logPath: String, showDialog: Boolean, pk: String?, dk: String?) {
        val logFiles = UploadLogUtils.getTodayLogFiles()
        // uploadDeviceLog is always true here, so whether device logs go up depends only on pk and
        // dk being non-blank.
        uploadFilesWithCustomPath(context, logFiles, logPath, showDialog, pk, dk, true)
    }

    private fun updateProgress(context: Context, progress: Int) {
        // The field is read once into a local so that the null check and the calls use the same
        // instance.
        val dialog = loadingDialog
        // Progress is dropped silently when the dialog is gone or the context is no longer alive.
        if (dialog != null && dialog.isShowing && NavigationHolder.isAlive(context)) {
            dialog.setProgress(progress)
        }
    }

    private fun dismissLoadingDialog(context: Context) {
        // If the dialog exists but is not showing, or the context is not alive, the field keeps
        // its reference.
        if (loadingDialog != null && loadingDialog!!.isShowing && NavigationHolder.isAlive(context)) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    private fun showLoadingDialog(context: Context) {
        // A new dialog is created on every call, but it is shown only while the context is alive.
        loadingDialog = UploadProgressDialog(context)
        if (!loadingDialog!!.isShowing && NavigationHolder.isAlive(context)) {
            loadingDialog!!.show()
        }
    }

    private fun showRetryDialog(context: Context) {
        if (!NavigationHolder.isAlive(context)) return
        val dialog = ConfirmDialog(context)
        dialog.setTitle("").setMessage(context.getString(R.string.quec_upload_failure_tip))
            .setNegativeButton(context.getString(UiConfigR.string.quec_cancel)) {
                dialog.dismiss()
            }.setPositiveButton(context.getString(R.string.quec_login_sure)) {
                dialog.dismiss()
                // Retrying calls scheduleUpload with time 0, which restarts the full app-log
                // upload at once with the dialog on and lists the files again.
                scheduleUpload(context, 0, true)
            }.show()
    }

    /**
     * 自定义路径的日志上传方法，包含pk和dk参数
     */
    @Synchronized
    private fun uploadFilesWithCustomPath(
        context: Context,
        logFiles: List<File>,
        customLogPath: String,
        showDialog: Boolean,
        pk: String?,
        dk: String?,
        uploadDeviceLog: Boolean
    ) {
        // Any exception in the block ends the run; with showDialog set, onError closes the dialog
        // and shows the failure toast, posted to the main thread.
        QuecScope.instance.safeLaunch(
            Dispatchers.IO,
            onError = { exception ->
                Logger2.w(TAG, "自定义路径上传失败: $exception")
                if (showDialog) {
                    ThreadUtils.postMain {
                        dismissLoadingDialog(context)
                        ToastUtils2.showShort(context.getString(UiConfigR.string.quec_uplogs_failed))
                    }
                }
            }
        ) {
            val count = logFiles.size
            Logger2.i(TAG, "开始自定义路径上传: app日志文件数=$count, 目录=$customLogPath, pk=$pk, dk=$dk, 是否上传设备日志=$uploadDeviceLog")
            if (showDialog) {
                withContext(Dispatchers.Main) {
                    showLoadingDialog(context)
                }
            }
            val startTime = System.currentTimeMillis()

            Logger2.i(TAG, "开始刷新日志缓存")
            // 刷新日志缓存
            LogManager.instance.flush(true)
            val flushTime = System.currentTimeMillis() - startTime
            Logger2.i(TAG, "刷新日志缓存完成, 耗时: ${flushTime}ms")

            // 获取设备日志文件列表
            val deviceLogFiles = if (uploadDeviceLog && !pk.isNullOrBlank() && !dk.isNullOrBlank()) {
                UploadLogUtils.getDeviceLogFiles(pk, dk)
            } else {
                emptyList()
            }
            // Progress uses this combined total with integer division: with 3 app files and 1
            // device file, it reads 25, 50, 75 and 100.
            val totalCount = count + deviceLogFiles.size
            var successNum = 0
            var finishNum = 0

            // No files at all counts as success: after 200 ms the dialog closes and the success
            // toast shows.
            if (totalCount != 0) {
                // 上传app日志文件
                for (i in 0 until count) {
                    val item = logFiles[i]
                    // A failed result is logged and counted as finished but not as a success, so
                    // the loop goes on to the next file.
                    val result = UploadLogRepository.uploadFileWithCustomDir(context, item, customLogPath, pk, dk)
                    if (result.successCode()) successNum++
                    else {
                        Logger2.w(TAG, "app日志文件上传失败: ${result.msg}")
                    }
                    finishNum++
                    if (showDialog) {
                        withContext(Dispatchers.Main) {
                            updateProgress(context, finishNum * 100 / totalCount)
                        }
                    }
                }
                // 上传设备日志文件
                deviceLogFiles.forEach { item ->
                    if (uploadDeviceLogFile(context, item)) successNum++
                    finishNum++
                    if (showDialog) {
                        withContext(Dispatchers.Main) {
                            updateProgress(context, finishNum * 100 / totalCount)
                        }
                    }
                }
                // The 200 ms pause comes after the last progress update and before the dialog is
                // closed.
                delay(200)
            } else {
                delay(200)
                if (showDialog) {
                    withContext(Dispatchers.Main) {
                        dismissLoadingDialog(context)
                        ToastUtils2.showShort(context.getString(R.string.quec_uplogs_succeed))
                    }
                }
                return@safeLaunch
            }
            Logger2.i(TAG, "自定义路径上传结束: 成功数=$successNum, 总数=$totalCount")
            if (showDialog) {
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog(context)
                    // A partial failure shows the number of failed files, for example 4 total with
                    // 3 successes gives "1". This path offers no retry dialog.
                    if (successNum < totalCount) {
                        ToastUtils2.showShort(
                            String.format(
                                context.getString(R.string.quec_upload_log_fail_retry),
                                (totalCount - successNum).toString()
                            )
                        )
                    } else {
                        ToastUtils2.showShort(context.getString(R.string.quec_uplogs_succeed))
                    }
                }
            }
        }
    }

    @Synchronized
    private fun uploadFiles(context: Context, logFiles: List<File>, showDialog: Boolean) {
        QuecScope.instance.safeLaunch(
            Dispatchers.IO,
            onError = { exception ->
                Logger2.w(TAG, "日志上传失败: $exception")
                if (showDialog) {
                    ThreadUtils.postMain {
                        dismissLoadingDialog(context)
                        ToastUtils2.showShort(context.getString(UiConfigR.string.quec_uplogs_failed))
                    }
                }
            }
        ) {
            val count = logFiles.size
            Logger2.i(TAG, "开始上传日志: 文件数=$count, 是否显示弹窗=$showDialog")
            if (showDialog) {
                withContext(Dispatchers.Main) {
                    showLoadingDialog(context)
                }
            }
            val startTime = System.currentTimeMillis()

            Logger2.i(TAG, "开始刷新日志缓存")
            // 刷新日志缓存
            LogManager.instance.flush(true)
            val flushTime = System.currentTimeMillis() - startTime
            Logger2.i(TAG, "刷新日志缓存完成, 耗时: ${flushTime}ms")

            // Device logs here come from getAllLogFiles, with no pk or dk filter, unlike the
            // custom-directory path.
            val deviceLogFiles = UploadLogUtils.getAllLogFiles()
            val totalCount = count + deviceLogFiles.size
            var successNum = 0
            var finishNum = 0

            if (totalCount != 0) {
                for (i in 0 until count) {
                    val item = logFiles[i]
                    val result = UploadLogRepository.uploadFile(context, item)
                    // Each app file is counted as finished whatever its result; only successes
                    // raise successNum.
                    if (result.successCode()) successNum++
                    else {
                        Logger2.w(TAG, "日志文件上传失败: ${result.msg}")
                    }
                    finishNum++
                    if (showDialog) {
                        withContext(Dispatchers.Main) {
                            updateProgress(context, finishNum * 100 / totalCount)
                        }
                    }
                }
                // 上传设备日志文件
                deviceLogFiles.forEach { item ->
                    if (uploadDeviceLogFile(context, item)) successNum++
                    finishNum++
                    if (showDialog) {
                        withContext(Dispatchers.Main) {
                            updateProgress(context, finishNum * 100 / totalCount)
                        }
                    }
                }
                delay(200)
            } else {
                // With nothing to upload, the run still waits 200 ms and then reports success.
                delay(200)
                if (showDialog) {
                    withContext(Dispatchers.Main) {
                        dismissLoadingDialog(context)
                        ToastUtils2.showShort(context.getString(R.string.quec_uplogs_succeed))
                    }
                }
                return@safeLaunch
            }
            Logger2.i(TAG, "日志上传结束: 成功数=$successNum, 总数=$totalCount")
            if (showDialog) {
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog(context)
                    if (successNum < totalCount) {
                        // The retry dialog and the failure-count toast both appear; confirming the
                        // dialog reruns the upload through scheduleUpload.
                        showRetryDialog(context)
                        ToastUtils2.showShort(
                            String.format(
                                context.getString(R.string.quec_upload_log_fail_retry),
                                (totalCount - successNum).toString()
                            )
                        )
                    } else {
                        ToastUtils2.showShort(context.getString(R.string.quec_uplogs_succeed))
                    }
                }
            }
        }
    }

    override fun flushLogs(context: Context) {
        // 此实现不做任何处理
    }

    override fun uploadLog(context: Context, customDir: String, time: Long, showDialog: Boolean, pk: String, dk: String) {
        // A time of 0 or one not after the current wall-clock time uploads at once; otherwise the
        // time remaining until it is passed to postDelayed.
        if (time == 0L || time <= System.currentTimeMillis()) {
            uploadCustomPathLogs(context, customDir, showDialog, pk, dk)
        } else {
            // The delay is computed when it is posted: a time 5000 ms ahead gives
            // postDelayed(5000).
            ThreadUtils.postDelayed(time - System.currentTimeMillis()) { uploadCustomPathLogs(context, customDir, showDialog, pk, dk) }
        }
    }

    override fun scheduleUpload(context: Context, time: Long, showDialog: Boolean) {
        // Same timing rule as uploadLog: time 0 skips the clock check, and a past time, such as
        // 1500 when the clock reads 2000, uploads now.
        if (time == 0L || time <= System.currentTimeMillis()) {
            uploadAppLogs(context, showDialog)
        } else {
            ThreadUtils.postDelayed(time - System.currentTimeMillis()) { uploadAppLogs(context, showDialog) }
        }
    }

}
