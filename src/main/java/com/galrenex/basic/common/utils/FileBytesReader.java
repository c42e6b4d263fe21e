/*
 * Reads whole files or streams into memory and writes byte arrays, text or streams to files,
 * turning IOExceptions into a logged null or false instead of throwing. Every read goes through
 * readAll, which copies in 8 KB chunks until the end of the stream. Only readString falls back to
 * the app's assets, and only for a relative path with no file behind it. Text read or written
 * without a charset is UTF-8.
 */
package com.galrenex.basic.common.utils;

import com.galrenex.basic.common.base.QuecBaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import logger.Logger2;

/**
 * Whole-file reads and writes. A read gives null and a write false when it fails (logged). A
 * relative path that is no file is read from the app's assets.
 */
public final class FileBytesReader {
    private static final String TAG = "FileBytesReader";

    private FileBytesReader() {
    }

    public static byte[] read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            Logger2.e(TAG, e);
            return null;
        }
    }

    public static byte[] readBytes(File file) {
        return read(file);
    }

    public static String readString(String path, String charsetName) {
        File file = new File(path);
        // An existing file or any absolute path is opened from disk; any other path, such as
        // "config/app.json" with no such file under the working folder, is opened as the asset of
        // that name. An absolute path that doesn't exist fails here and never tries the assets.
        try (InputStream in = file.isFile() || file.isAbsolute() ? new FileInputStream(file)
                : QuecBaseApp.getApplication().getAssets().open(path)) {
            // An unknown charsetName throws UnsupportedEncodingException, which is an IOException,
            // so it also yields null.
            return new String(readAll(in), charsetName);
        } catch (IOException e) {
            Logger2.e(TAG, e);
            return null;
        }
    }

    public static String readText(String path) {
        byte[] bytes = read(new File(path));
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * With append true the bytes go after the existing contents; with false they replace them.
     */
    public static boolean write(File file, byte[] data, boolean append) {
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger2.e(TAG, e);
            return false;
        }
    }

    public static boolean writeText(String path, String text) {
        return write(new File(path), text.getBytes(StandardCharsets.UTF_8), false);
    }

    /**
     * The finally block closes in whether or not the copy succeeds, so the caller gives up the
     * stream by passing it here.
     */
    public static boolean writeStream(File file, InputStream in) {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger2.e(TAG, e);
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
