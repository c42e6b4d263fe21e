/*
 * Caches home-screen strings under keys made of "home_" plus joined name parts, in a process-wide
 * concurrent map backed by one file per key. saveData skips unchanged values and stores the new
 * value in memory at once. On a background thread it then deletes the key's previous file, writes
 * a new file under quec_stl_data_cache in the app files dir, and records that file's path in
 * KeyValueStore preferences under the same key. getData checks memory first, then follows the
 * stored path to the file. Each save helper builds the same key as its matching getter.
 */
package com.galrenex.basic.common.utils;

import logger.Logger2;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

public class CacheDataUtils {
    /**
     * Only saveData writes this map and nothing here removes entries, not even clearCache, so
     * values saved in this process stay readable after their files are deleted.
     */
    private static final Map<String,String> memoryCache = new ConcurrentHashMap<>();
    public static String getHomeCacheTriple(String panelName,String tabName, String dataSource) {
        // With panel "p", tab "t" and source "s" the key is "home_p_t_s", the same key
        // saveHomeCacheTriple writes and saveHomeCacheDetailed writes when either group part is
        // empty.
        String key = "home_"+panelName+"_"+tabName+"_"+dataSource;
        return getData(key);
    }

    public static void saveHomeCacheDetailed(Context context, String panelName,String tabName, String dataSource,String groupName,String groupType,String data) {
        String key;
        // If either group part is empty, the key falls back to the three-part form and shares its
        // entry with saveHomeCacheTriple; getHomeCacheDetailed applies the same rule.
        if(TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupType)){
            key = "home_"+panelName+"_"+tabName+"_"+dataSource;
        }else {
            key = "home_"+panelName+"_"+tabName+"_"+dataSource+"_"+groupName+"_"+groupType;
        }
        saveData(context,key,data);
    }

    public static String getHomeCache(String prefix) {
        String key = "home_"+prefix;
        return getData(key);
    }

    public static void saveHomeCache(Context context, String prefix, String data) {
        saveData(context,"home_"+prefix,data);
    }

    public static void saveAllHomeCache(Context context, String panelName,String componentName ,String data) {
        // The "_all" suffix keeps this entry apart from saveHomeCachePair's "home_panel_component"
        // key for the same names.
        saveData(context,"home_"+panelName+"_"+componentName+"_all",data);
    }

    public static String getAllHomeCache(String panelName,String componentName) {
        String key = "home_"+panelName+"_"+componentName+"_all";
        return getData(key);
    }

    public static void saveHomeCacheValue(Context context, String tabTitle, String data) {
        // Builds the same "home_"+text key as saveHomeCache, so the two methods read and write one
        // entry.
        saveData(context,"home_"+tabTitle,data);
    }

    public static String getHomeCacheValue(String tabTitle) {
        return getData("home_"+tabTitle);
    }

    public static String getHomeCacheDetailed(String panelName,String tabName,String dataSource,String groupName,String groupType) {
        String key;
        if(TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupType)){
            key = "home_"+panelName+"_"+tabName+"_"+dataSource;
        }else {
            key = "home_"+panelName+"_"+tabName+"_"+dataSource+"_"+groupName+"_"+groupType;
        }

        return getData(key);
    }

    public static void saveHomeCacheTriple(Context context, String panelName,String tabName, String dataSource,String data) {
        String key = "home_"+panelName+"_"+tabName+"_"+dataSource;
        saveData(context,key,data);
    }

    public static void saveHomeCachePair(Context context, String panelName,String componentName,String data) {
        saveData(context,"home_"+panelName+"_"+componentName,data);
    }

    public static String getHomeCachePair(String panelName,String componentName) {
        String key = "home_"+panelName+"_"+componentName;
        return getData(key);
    }

    /**
     * Depth-first: children go before their directory because File.delete fails on a non-empty
     * directory. A null listing skips straight to deleting the entry itself.
     */
    private static void deleteRecursively(File file) {
        if(file.isDirectory()){
            File[] files = file.listFiles();
            if(files != null){
                for (File child:files){
                    deleteRecursively(child);
                }
            }
        }

        file.delete();
    }

    private static void logDebug(String message){
        Logger2.debug("QuecCacheDataUtils",message);
    }

    public static void saveData(Context context, String key, String data) {
        // Compares with the current value from memory or file, so saving an unchanged value writes
        // no new file.
        String cache = getData(key);
        if(cache != null && cache.equals(data)) return;

        // Memory is updated before the background write, so an immediate getData returns the new
        // value even before its file exists.
        memoryCache.put(key,data);
        logDebug("save data: "+key +" ,size: "+data.length());
        ThreadUtils.runOnBackground(()->{
            // Every save creates a freshly named file, so the previous file for the key is deleted
            // first to keep one file per key.
            final String old_path = KeyValueStore.PreferenceHelper.getPreferences().getString(key, "");
            if(!TextUtils.isEmpty(old_path)){
                logDebug("delete old cache");
                File old_file = new File(old_path);
                if(old_file.exists()){
                    boolean delete_ret = old_file.delete();
                    logDebug("delete file ret: "+delete_ret);
                }
            }

            File dir = new File(context.getFilesDir(),"quec_stl_data_cache");
            if(!dir.exists()){
                boolean mkdir_ret = dir.mkdir();
                logDebug("mkdir ret: "+mkdir_ret);
            }

            // The name is the MD5 hex of the key, an underscore and the current time in
            // milliseconds, so saves made at different milliseconds get different files.
            File file = new File(dir, EncryptUtils.md5HexString(key) +"_"+ System.currentTimeMillis()+".txt");
            String path = file.getAbsolutePath();
            // The path is recorded before the file is written, so a getData on another thread in
            // between may find a missing or partly written file.
            KeyValueStore.PreferenceHelper.getPreferences().putString(key,path);
            writeFile(file,data);
            logDebug("save data file success");
        });
    }

    public static void writeFile(File file,String content) {
        try (FileOutputStream outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file)) {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
            // String.getBytes uses the platform default charset, which on Android is UTF-8 and
            // matches readFile's decoding.
            bufferedOutputStream.write(content.getBytes());
            bufferedOutputStream.flush();
            bufferedOutputStream.close();

        } catch (IOException e) {
            // Write errors are only logged, and the preference keeps pointing at the failed file.
            Logger2.log(e.getMessage());
        }
    }

    public static String readFile(File file) {
        try (FileInputStream inputStream = SentryFileInputStream.Factory.create(new FileInputStream(file), file)) {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // Copies one byte at a time through the buffer into memory, then decodes the whole
            // array as UTF-8.
            int len = bufferedInputStream.read();
            while (len != -1) {
                byteArrayOutputStream.write(len);
                len = bufferedInputStream.read();
            }
            bufferedInputStream.close();
            byte[] result = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();

            return new String(result,StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }

        // Any read error gives null, which getData passes on as a cache miss.
        return null;
    }

    public static String getData(String key) {
        String memory_cache = memoryCache.get(key);
        logDebug("get data: "+key+" , have memory cache: "+TextUtils.isEmpty(memory_cache));
        // An empty string in memory counts as absent and falls through to the file lookup.
        if(!TextUtils.isEmpty(memory_cache)) return memory_cache;

        String cache_path = KeyValueStore.PreferenceHelper.getPreferences().getString(key, "");
        if(TextUtils.isEmpty(cache_path)) return null;

        File file = new File(cache_path);
        if(!file.exists()) return null;

        final String data = readFile(file);
        // An empty file also gives null, so a saved empty string always reads back as null.
        if(TextUtils.isEmpty(data)) return null;

        return data;
    }

    public static void clearCache(Context context) {
        // Deletes only the files. Preference paths remain, and getData returns null for them
        // because the files no longer exist.
        File dir = new File(context.getFilesDir(),"quec_stl_data_cache");
        if(dir.exists()){
            deleteRecursively(dir);
        }
    }

    /** The cached device list of a family room (uid, family, room), as getHomeCacheTriple keys it. */
    public static String getHomeCacheWithRoom(String uid, String fid, String frid) {
        return getHomeCacheTriple(uid, fid, frid);
    }
}
