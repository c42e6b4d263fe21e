package otaerror

/** Why an OTA upgrade stopped: NO_FILE_PATH means the plan has no file any more (the upgrade expired). */
class OtaError {
    enum class FailCode {
        COMMON,
        NO_FILE_PATH,
        FILE_CHECK_FAIL,
        FILE_DOWNLOAD_FAIL,
        NOT_CONNECT,
    }
}
