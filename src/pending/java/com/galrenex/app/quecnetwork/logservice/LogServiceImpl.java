package com.galrenex.app.quecnetwork.logservice;

import android.content.Context;

import com.galrenex.queclog.QuecLog;
import com.galrenex.queclog.QuecLogConfig;

import java.io.File;

public class LogServiceImpl  implements ILogService {
    @Override
    public void startLog(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable. The internal
        // files directory is used then.
        File file = context.getExternalFilesDir("");
        if (file == null) {
            file = context.getFilesDir();
        }
        String absolutePath = file.getAbsolutePath();
        // Log files go to a "log" subfolder of the chosen files directory and use the
        // quec_log_output prefix.
        String logPath = absolutePath + "/log";

        QuecLogConfig config = new QuecLogConfig.Builder()
                .setMode(0) // set log mode
                .setLevel(2) // set log level
                .setCompressLevel(0) // set log compress level
                .setCompressMode(0) // set log compress type
                .setLogDir(logPath)
                .setNamePrefix("quec_log_output")
                .setCacheDir("") // set log cache dir
                .setCacheDays(0) // set log cache days
                .setConsoleLogOpen(false)
                .build();
        QuecLog.init(config);
    }

    @Override
    public void closeLog() {
        QuecLog.closeLog();
    }
}
