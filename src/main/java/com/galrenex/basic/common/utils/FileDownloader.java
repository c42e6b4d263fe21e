/*
 * Downloads an http URL into a local file through one shared OkHttpClient and reports the result
 * to a download.DownloadCallback on the main thread. download checks the context and URL, picks
 * the folder and file name with defaults from AppPaths and the URL, and checks the storage
 * permission for targets outside the app files path. It then enqueues the request; the OkHttp
 * callback writes the body with FileBytesReader and posts success or failure. Every early exit and
 * error goes through notifyFailure, so a passed callback gets one result per call.
 */
package com.galrenex.basic.common.utils;

import logger.Logger2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private static FileDownloader instance;
    /**
     * Static, so each construction, including the singleton's, replaces the client that every
     * instance uses.
     */
    private static OkHttpClient httpClient;

    public FileDownloader() {
        httpClient = new OkHttpClient.Builder()
                .build();
    }

    public static FileDownloader getInstance() {
        // Locking on the class keeps concurrent first calls from creating two instances.
        synchronized (FileDownloader.class) {
            if (instance == null) {
                instance = new FileDownloader();
            }

            return instance;
        }
    }

    private void notifySuccess(download.DownloadCallback callback, File file){
        if(callback != null){
            // Posted to the main thread because OkHttp runs onResponse and onFailure on its own
            // worker threads.
            ThreadUtils.postMain(()->callback.onSuccess(file));
        }
    }

    /**
     * Downloads an http url into a local file.
     * @param context android context
     * @param url download file http path
     * @param saveFolder save in folder path (panel path when empty)
     * @param fileName save file name (name taken from the url when empty)
     * @param callback download call back
     */
    public void download(Context context, final String url, final String saveFolder, final String fileName,
                         final download.DownloadCallback callback) {
        if (context == null || TextUtils.isEmpty(url)) {
            notifyFailure(callback,new Exception("context or url is empty！"));
            return;
        }

        // Only the prefix is checked, so both http and https URLs pass.
        if (!url.startsWith("http")) {
            notifyFailure(callback,new Exception("it can not download,not http url"));
            return;
        }

        String savePath;
        if(TextUtils.isEmpty(saveFolder)){
            savePath = app.paths.AppPaths.instance.getPanelPath();
        }else {
            savePath = saveFolder;
        }
        String data;
        if(TextUtils.isEmpty(fileName)) {
            data = FileUtils.getFileName(url);
        }else {
            data = fileName;
        }
        String filePath = FileUtils.joinPath(savePath, data);
        String cachePath = app.paths.AppPaths.instance.getFilesPath();
        Logger2.log("filePath: "+filePath);
        Logger2.log("cachePath: "+cachePath);
        // A null from either path source stops the call before any network request.
        if(filePath == null || cachePath == null){
            Logger2.log("path is null!");
            notifyFailure(callback,new Exception("path is null!"));
            return;
        }

        // targets outside the app's own files path need the storage permission
        if(!filePath.startsWith(cachePath) && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
            Logger2.log("please request storage permission first!");
            notifyFailure(callback,new Exception("please check storage permission！"));
            return;
        }

        final Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                notifyFailure(callback,e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the response and its body on every exit, including the
                // early returns.
                try (Response ignored = response) {
                    if (!response.isSuccessful()) {
                        notifyFailure(callback,new Exception("download failed, http code: " + response.code()));
                        return;
                    }
                    final File file = FileUtils.toFile(filePath);
                    // The target file (and its folder) is created when missing; if that fails the
                    // download counts as a creation failure.
                    if(FileUtils.createFile(file)) {
                        // A false result from writeStream is reported as a write error and success
                        // is not posted.
                        if (!FileBytesReader.writeStream(file, response.body().byteStream())) {
                            notifyFailure(callback,new Exception("write file error"));
                            return;
                        }
                    }else {
                        notifyFailure(callback,new Exception("create file failed!"));
                        return;
                    }

                    notifySuccess(callback, file);
                }catch (Exception e) {
                    notifyFailure(callback,e);
                }
            }
        });
    }

    private void notifyFailure(download.DownloadCallback callback, Exception e){
        if(callback != null){
            ThreadUtils.postMain(()->callback.onFailure(e));
        }
    }
}
