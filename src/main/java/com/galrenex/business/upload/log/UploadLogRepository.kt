/*
 * Uploads log files in two steps: it asks the backend for an upload URL, then PUTs the file bytes
 * to that URL. Each of the three public upload methods checks that the file exists, builds a
 * target directory and file name, and calls requestUploadSignature. That method signs the
 * directory and name with SHA-256 and posts them as JSON. uploadToStorage then sends the file to
 * the returned URL. Both HTTP calls use OkHttp's blocking execute(), so callers must run these
 * methods off the Android main thread. Apart from the regex, the object keeps no shared state.
 */
package com.galrenex.business.upload.log

import android.content.Context
import app.family.callback2.HttpEngine
import com.galrenex.app.usersdk.service.UserService
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.upload.log.bean.UploadInfo
import com.galrenex.business.upload.log.bean.UploadRequest
import session.ServerUrls
import com.galrenex.basic.common.utils.EncryptUtils
import logger.Logger2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import registry.ServiceRegistry
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object UploadLogRepository {
    private const  val TAG = "UploadLogRepository"
    /**
     * Appended to ServerUrls.baseUrl to form the endpoint that returns the upload URL.
     */
    private const val UPLOAD_SIGNATURE_PATH = "/v2/enduser/enduserapi/generateFileUploadSignature"
    /**
     * 请求 App 日志上传授权
     */
    fun requestAppUploadInfo(context: Context, file: File): QuecResult<UploadInfo> {
        val client =
            ServiceRegistry.getInstance().getService(HttpEngine::class.java).client
        // The trailing slash matters because requestUploadSignature joins dir and fileName with no
        // separator.
        val targetpath = "appxLog/v2/app/${getCurrentDate()}/android/${context.packageName}/${getAppVersionName(context)}/"
        // If uid is null, the name starts with "_" followed by the timestamp.
        val userId = UserService.getUserModel().uid ?: ""
        val timestamp = formatFileTimestamp(file)
        val suffix = extractFileSuffix(file)
        // For uid "u1" and file "app.log_3", this gives "u1_<timestamp>_3.xlog". A file whose last
        // dot segment lacks a trailing "_digits" gets no suffix.
        val targetName = "$userId" + "_$timestamp" + "$suffix.xlog"
        return requestUploadSignature(client,targetpath,targetName)
    }
    /**
     * Matches an underscore followed by one to four digits at the end of the text searched.
     */
    private val suffixRegex = Regex("_(\\d{1,4})$")
    /**
     * Unlike uploadFile, the object name is the caller's uploadFileName, used unchanged.
     */
    fun uploadDeviceLogZip(context: Context, zipFile: File,pk:String,logDate:String,logVersion:String,uploadFileName:String): QuecResult<String> {
        Logger2.info(TAG, "===> 开始上传设备日志压缩包: path=${zipFile.absolutePath}, size=${zipFile.length()} bytes")

        // The check comes before any network call, so a missing file costs no signature request.
        if (!zipFile.exists()) {
            Logger2.error(TAG, "上传终止: 压缩包不存在!")
            return QuecResult(false, "文件不存在")
        }

        // 1. 获取授权凭证
        val response = requestDeviceLogUploadInfo(context,pk, logDate, logVersion,uploadFileName)
        // The PUT is attempted only when the signature step succeeded and returned data. Otherwise
        // the server's message is passed back to the caller.
        if (response.successCode() && response.data != null) {
            val uploadUrl = response.data.url
            Logger2.info(TAG, "步骤1成功: 获取授权URL成功，准备推送至存储服务器...")

            // 2. 推送实体压缩包
            val isUploaded = uploadToStorage(zipFile, uploadUrl)
            if (isUploaded) {
                Logger2.info(TAG, "===> 设备日志上传全流程成功!")
                // On success, the result carries the message from the signature response, not one
                // from storage.
                return QuecResult(true, response.msg)
            } else {
                Logger2.error(TAG, "===> 设备日志上传失败: OSS/S3 写入失败")
                return QuecResult(false, "上传至存储服务器失败")
            }
        } else {
            Logger2.error(TAG, "步骤1失败: 获取地址异常 code=${response.code}, msg=${response.msg}")
            return QuecResult(false, response.msg)
        }
    }
    /**
     * Uploads an app log under the per-app, per-version directory built in requestAppUploadInfo.
     */
    fun uploadFile(context: Context, file: File): QuecResult<String> {
        Logger2.info(TAG, "===> 开始上传日志任务: path=${file.absolutePath}, size=${file.length()} bytes")

        if (!file.exists()) {
            Logger2.error(TAG, "上传终止: 文件不存在!")
            return QuecResult(false, "文件不存在")
        }

        // 1. 获取授权凭证
        val response = requestAppUploadInfo(context, file)
        if (response.successCode() && response.data != null) {
            val uploadUrl = response.data.url
            Logger2.info(TAG, "步骤1成功: 获取授权URL成功，准备推送至存储服务器...")

            // 2. 推送实体文件
            val isUploaded = uploadToStorage(file, uploadUrl)
            if (isUploaded) {
                Logger2.info(TAG, "===> 日志上传全流程成功!")
                return QuecResult(true, response.msg)
            } else {
                Logger2.error(TAG, "===> 日志上传全流程失败: OSS/S3 写入失败")
                return QuecResult(false, "上传至存储服务器失败")
            }
        } else {
            Logger2.error(TAG, "步骤1失败: 获取地址异常 code=${response.code}, msg=${response.msg}")
            return QuecResult(false, response.msg)
        }
    }
    /**
     * 按自定义路径上传文件
     */
    fun uploadFileWithCustomDir(context: Context, file: File, customDir: String, pk: String?, dk: String?): QuecResult<String> {
        // customDir is signed and sent exactly as given, so it must end with "/" to be separated
        // from the file name.
        Logger2.info(TAG, "===> 开始自定义路径上传: path=${file.absolutePath}, size=${file.length()} bytes")

        if (!file.exists()) {
            Logger2.error(TAG, "上传终止: 文件不存在!")
            return QuecResult(false, "文件不存在")
        }

        // 1. 获取授权凭证
        val response = requestCustomDirUploadInfo(context, file, customDir, pk, dk)
        if (response.successCode() && response.data != null) {
            val uploadUrl = response.data.url
            Logger2.info(TAG, "步骤1成功: 获取授权URL成功，准备推送至存储服务器...")

            // 2. 推送实体文件
            val isUploaded = uploadToStorage(file, uploadUrl)
            if (isUploaded) {
                Logger2.info(TAG, "===> 自定义路径上传全流程成功!")
                return QuecResult(true, response.msg)
            } else {
                Logger2.error(TAG, "===> 自定义路径上传失败: OSS/S3 写入失败")
                return QuecResult(false, "上传至存储服务器失败")
            }
        } else {
            Logger2.error(TAG, "步骤1失败: 获取地址异常 code=${response.code}, msg=${response.msg}")
            return QuecResult(false, response.msg)
        }
    }
    /**
     * 格式化文件最后修改时间，格式：yyyy-MM-dd_HH-mm-ss
     */
    fun formatFileTimestamp(file: File): String {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // pattern produces no colons or spaces, so the result can go into object names.
        val sdf = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
        // File.lastModified() returns 0 for a missing file, which would format as the epoch in the
        // device time zone.
        return sdf.format(Date(file.lastModified()))
    }

    /**
     * 获取当前日期，格式：yyyy-MM-dd
     */
    fun getCurrentDate(): String {
        // Uses the device's default time zone, so the date folder follows local time, not UTC.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return sdf.format(Date())
    }

    /**
     * 步骤二核心：请求授权，算签名，组包
     */
    private fun requestUploadSignature(client: OkHttpClient, dir: String, fileName: String): QuecResult<UploadInfo> {
        // 1. 计算 SHA-256 签名
        val domainSecret = ServerUrls.getDomainSecret()
        // The secret, dir and fileName are concatenated with no delimiters. The same dir and
        // fileName then go into the body, so they must not change after hashing.
        val combinedString = "$domainSecret$dir$fileName"
        val sign: String = EncryptUtils.getSHA256StrJava(combinedString)

        // 2. 构建请求体
        val reqBody = UploadRequest(dir = dir, fileName = fileName, signature = sign)
        val jsonStr = GsonUtils.toJson2(reqBody)

        val baseUrl = ServerUrls.baseUrl
        val url = "$baseUrl$UPLOAD_SIGNATURE_PATH"
        Logger2.debug(TAG, "请求授权参数: url=$url, body=$jsonStr")
        val mediaType = "application/json".toMediaTypeOrNull()
        val request = Request.Builder()
            .url(url)
            .addHeader("Content-Type", "application/json")
            .post(RequestBody.create(mediaType, jsonStr))
            .build()

        try {
            // This call blocks. Any IO or parsing exception becomes QuecResult(e), so callers get
            // a failed result instead of an exception.
            val responseStr = client.newCall(request).execute().body?.string()
            // 通过 Gson 自动映射
            return GsonUtils.resultFromJson(responseStr,UploadInfo::class.java)
        } catch (e: Exception) {
            Logger2.error(TAG, "请求授权接口抛出异常: ${e.localizedMessage}")
            return QuecResult(e)
        }
    }
    private fun requestDeviceLogUploadInfo(context: Context, pk:String,logDate:String, logVersion:String,uploadFileName:String): QuecResult<UploadInfo> {
        val client =
            ServiceRegistry.getInstance().getService(HttpEngine::class.java).client
        // The version segment is the caller's logVersion, not the app version. The pk segment puts
        // each product's logs in its own folder.
        val targetpath = "appxLog/v2/device/${getCurrentDate()}/$pk/android/${context.packageName}/${logVersion}/"
        return requestUploadSignature(client,targetpath,uploadFileName)
    }
    /**
     * 步骤三核心：向 S3/OSS 存储返回的 URL 发送 PUT 请求
     */
    fun uploadToStorage(file: File, uploadUrl: String?): Boolean {
        // A null or empty URL fails at once, with no network request.
        if (uploadUrl.isNullOrEmpty()) {
            Logger2.error(TAG, "存储上传失败: 预签名URL为空")
            return false
        }
        try {
            // A fresh client is used, so the PUT gets none of the setup of the registry's
            // HttpEngine client.
            val client = OkHttpClient()
            // 用文件直接构建请求体（不指定 Content-Type），自动读取大小，挂载到 PUT 请求上
            val requestBody = file.asRequestBody(null)
            val putRequest = Request.Builder().url(uploadUrl).put(requestBody).build()
            Logger2.debug(TAG, "开始执行 PUT 上传到存储服务器...")
            // use() closes the response. The body is read before the status check so a failure
            // body can be logged.
            client.newCall(putRequest).execute().use { response ->
                val resStr = response.body?.string()
                // isSuccessful is true only for HTTP 2xx codes.
                if (response.isSuccessful) {
                    Logger2.info(TAG, "存储服务器响应成功: code=${response.code}")
                    return true
                } else {
                    Logger2.error(TAG, "存储服务器响应失败: code=${response.code}, body=$resStr")
                    return false
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "存储上传过程发生异常: ${e.localizedMessage}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * 获取 App 版本号
     */
    fun getAppVersionName(context: Context): String {
        try {
            // A null versionName gives "unknown" and an exception gives "". The result becomes a
            // segment of the app log path.
            return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "unknown"
        } catch (e: Exception) {
            Logger2.warn(TAG, "获取App版本号失败")
            return ""
        }
    }

    /**
     * 提取文件的数字后缀，返回带有前缀 _ 的结果 (例如 "_1", "_12")
     */
    fun extractFileSuffix(file: File): String {
        // 1. 拿到纯名字 (比如 crash.log.13)
        val fileName = file.name

        // 2. 取日志的最后一个小数点后面的部分 (比如拿到 13)
        val pureName = fileName.substringAfterLast('.')

        // 3. 使用正则提取末尾的 1-4 位数字，如果想判断的数字更大，可以把 {1,4} 改成 {1,6} 之类的
        val match = suffixRegex.find(pureName)

        // 4. 如果找到了，就在组号1的数字前面拼上下划线返回；如果没找到，就返回空字符串
        return if (match != null) {
            "_${match.groupValues[1]}"
        } else {
            ""
        }
    }

    /**
     * 自定义路径上传专用的请求授权链路
     */
    private fun requestCustomDirUploadInfo(
        context: Context,
        file: File,
        customDir: String, // 接收上游传进来的路径
        pk: String?,
        dk: String?
    ): QuecResult<UploadInfo> {
        // This path uses the shared client from the registry for the signature request, as the
        // other flows do.
        val client = ServiceRegistry.getInstance()
            .getService(HttpEngine::class.java).client

        // 1. 名字沿用“用户ID_pk_dk_时间戳”的格式
        val userId = UserService.getUserModel().uid ?: ""
        val timestamp = formatFileTimestamp(file)
        val suffix = extractFileSuffix(file)

        // 用 listOfNotNull 把 pk 和 dk 装起来，过滤掉空的，再用带有下划线的方式连起来
        val validParams = listOfNotNull(pk,dk).filter { it.isNotBlank() }.joinToString("") { "_$it" }

        // For uid "u1", pk "P1", dk "D1" and file "run_12", this gives
        // "u1_P1_D1_<timestamp>_12.xlog".
        val targetName = "${userId}${validParams}_${timestamp}${suffix}.xlog"

        // 2. 签名算法直接复用底层的真枪实弹引擎
        return requestUploadSignature(client, customDir, targetName)
    }

}
