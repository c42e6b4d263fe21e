/*
 * Downloads one URL into a local file by fetching byte ranges in parallel. download fills in a
 * default directory and file name, then downloadInternal runs as a background task: it reads the
 * content length, creates and sizes the file, starts one DownloadThread per range, joins them all
 * and reports success or the first error. Each worker writes its own region of the same file and
 * adds to one shared AtomicLong, from which progress is computed.
 */
package com.galrenex.basic.common.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

public class MultiThreadDownloader {

    private static MultiThreadDownloader instance;

    public static MultiThreadDownloader getInstance() {
        if (instance == null) {
            instance = new MultiThreadDownloader();
        }
        return instance;
    }

    private void downloadInternal(final String urlPath, final String filePath,
                              final Integer threadCount, final Long partSize,
                              final DownloadListener listener) {
        ThreadUtils.runOnBackground(() -> {
            try {
                URL url = new URL(urlPath);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // This first connection only learns the total size, from which all ranges are
                // computed.
                int totalLength = connection.getContentLength();
                connection.disconnect();

                File file = FileUtils.toFile(filePath);
                if (!FileUtils.fileExists(file)) {
                    if (!FileUtils.createFile(filePath)) {
                        throw new Exception("create file failed!");
                    }
                }

                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                try {
                    // Pre-sizing the file lets each worker seek to its own offset and write
                    // independently.
                    randomAccessFile.setLength(totalLength);
                } finally {
                    randomAccessFile.close();
                }

                // An explicit thread count wins, else the count comes from the part size, else 4;
                // through download partSize is null, so blockSize is the length divided by
                // threads, rounded up.
                int threads = threadCount != null ? threadCount :
                        (partSize != null && partSize > 0 ? (int) Math.ceil((double) totalLength / partSize) : 4);
                int blockSize = partSize != null && partSize > 0 ? partSize.intValue() :
                        (int) Math.ceil((double) totalLength / threads);

                DownloadThread[] downloadThreads = new DownloadThread[threads];
                AtomicLong downloadedBytes = new AtomicLong(0);

                for (int i = 0; i < threads; i++) {
                    // Ranges are inclusive at both ends, as in an HTTP Range header: 10 bytes over
                    // 4 threads gives blockSize 3 and ranges 0-2, 3-5, 6-8 and 9-9.
                    int startPos = i * blockSize;
                    int endPos = Math.min(totalLength, startPos + blockSize) - 1;
                    downloadThreads[i] = new DownloadThread(url, file, startPos, endPos, downloadedBytes, totalLength, listener);
                    downloadThreads[i].start();
                }

                for (DownloadThread thread : downloadThreads) {
                    // Every worker must finish before errors are checked or success reported, so
                    // no thread is still writing the file.
                    thread.join();
                }

                for (DownloadThread thread : downloadThreads) {
                    // Only the first failed worker's error, in start order, reaches onFailure.
                    if (thread.getError() != null) throw thread.getError();
                }

                if (listener != null) listener.onSuccess(file);
            } catch (Exception e) {
                if (listener != null) listener.onFailure(e);
            }
        });
    }

    public void download(String url, String filePath, String fileName, int threadCount, DownloadListener listener) {
        // An empty directory falls back to the app's panel path, and an empty name is taken from
        // the URL.
        if (TextUtils.isEmpty(filePath)) {
            filePath = app.paths.AppPaths.instance.getPanelPath();
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = FileUtils.getFileName(url);
        }
        downloadInternal(url, FileUtils.joinPath(filePath, fileName), threadCount, null, listener);
    }

    private class DownloadThread extends Thread {
        private final URL url;
        private final File file;
        private final int startOffset;
        private final int endOffset;
        private final AtomicLong downloadedBytes;
        private final int totalLength;
        private final DownloadListener listener;
        /**
         * Set by run on failure and read by the caller after join, which makes the write visible
         * to it.
         */
        private IOException error;

        public DownloadThread(URL url, File file, int startOffset, int endOffset, AtomicLong downloadedBytes, int totalLength, DownloadListener listener) {
            this.url = url;
            this.file = file;
            this.startOffset = startOffset;
            this.endOffset = endOffset;
            this.downloadedBytes = downloadedBytes;
            this.totalLength = totalLength;
            this.listener = listener;
        }

        public IOException getError() {
            return error;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            BufferedInputStream bis = null;
            RandomAccessFile raf = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Range", "bytes=" + startOffset + "-" + endOffset);
                int code = connection.getResponseCode();
                // A 206 is required, except that a plain 200 is accepted when this range is the
                // whole file, since the full body then matches it.
                if (code != HttpURLConnection.HTTP_PARTIAL
                        && !(code == HttpURLConnection.HTTP_OK && startOffset == 0 && endOffset == totalLength - 1)) {
                    throw new IOException("unexpected response code for range request: " + code);
                }

                bis = new BufferedInputStream(connection.getInputStream());
                raf = new RandomAccessFile(file, "rw");
                raf.seek(startOffset);
                byte[] buffer = new byte[4096];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    raf.write(buffer, 0, len);
                    downloadedBytes.addAndGet(len);
                    if (listener != null) {
                        // Fraction of all bytes written by every thread, from 0 to 1, reported
                        // from worker threads, possibly at the same time.
                        float progress = (float) downloadedBytes.get() / (float) totalLength;
                        listener.onProgress(progress);
                    }
                }
                raf.close();
                bis.close();

                connection.disconnect();
            } catch (IOException e) {
                error = e;
            } finally {
                closeQuietly(raf);
                closeQuietly(bis);
                if (connection != null) connection.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        // Null is skipped and close failures are swallowed, so cleanup never replaces the error
        // already recorded.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * onProgress runs on worker threads and onSuccess and onFailure on the background task, not on
     * any particular thread.
     */
    public interface DownloadListener {
        void onSuccess(File file);
        void onFailure(Exception e);
        void onProgress(float progress);
    }
}
