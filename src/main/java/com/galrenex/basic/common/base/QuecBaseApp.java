/*
 * Exposes the Application through one process-wide Context object whose overrides mostly forward
 * to a stored Application. setContext builds that single instance on its first call, and the
 * private constructor then registers activity lifecycle callbacks. These keep a static list of
 * created activities and a static count of started ones. When the count goes from 0 to 1, each
 * registered AppStateListener gets onAppForeground; when it goes from 1 to 0, each gets
 * onAppBackground, and ContextHolder is updated alongside. getInstance, getApplication and
 * getContext read the stored instance, so setContext must run first.
 */
package com.galrenex.basic.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import logger.Logger2;

import com.galrenex.basic.common.entity.QuecBaseModel;
import com.galrenex.basic.common.utils.ContextHolder;
import com.galrenex.basic.common.utils.NetworkDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Context that delegates to the application and tracks the started activities
 * to report foreground/background changes.
 */
public class QuecBaseApp extends ContextWrapper implements QuecBaseModel {

    private static final String TAG = "QuecBaseApp";
    /**
     * Counts activities that are currently started: +1 in onActivityStarted, -1 in
     * onActivityStopped. It is static, so every reader sees one process-wide value. It is 0 both
     * before any activity starts and after the last one stops, which isBackground treats as
     * background.
     */
    private static int activityCount = 0;
    /**
     * Holds activities in creation order: each is added in onActivityCreated and removed in
     * onActivityDestroyed, so stopped but undestroyed activities stay in it. getContext reads its
     * last element, and getActivityList hands out this same list object.
     */
    private static final List<Activity> activityList = new ArrayList<>();
    /**
     * The single instance; it is null until the first setContext call, which is the only place it
     * is assigned.
     */
    private static QuecBaseApp mContext;

    /**
     * Listeners notified on the foreground and background transitions, in the order they were
     * added; addOnAppStateChangeListener keeps out equal duplicates.
     */
    private final List<AppStateCallbacks.AppStateListener> onAppStateChangeListenerList = new ArrayList<>();
    /**
     * Target of almost every Context override here. setContext overwrites it on every call, while
     * the superclass base context stays the application passed to the first call.
     */
    private Application application;
    /**
     * Single listener slot for setReactNativeHost; a later setReactNativeHostListener call
     * replaces the earlier listener.
     */
    private ReactNativeHostListener mReactNativeHostListener;

    /**
     * Private, so instances come only from setContext, which calls it once. The lifecycle
     * callbacks and network registration below are therefore bound to the first application passed
     * in.
     */
    private QuecBaseApp(Application application){
        super(application);
        // Anonymous callbacks that maintain activityList and activityCount; resumed, paused and
        // save-state events are ignored.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                // Added on creation rather than on start, so the list tracks live instances rather
                // than visible ones.
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                Logger2.i(TAG, "onActivityStarted: " + activity.getClass().getSimpleName());
                // Example trace: A starts (count 1, foreground fired), B starts on top (2, nothing
                // fired), A stops (1), B stops (0, background fired).
                activityCount++;

                Logger2.i(TAG, "activityCount = " + activityCount);
                // Runs on every start, not only the first, so ContextHolder ends up holding the
                // most recently started activity.
                ContextHolder.setAppContext(activity);
                // Only the 0 to 1 transition counts as entering the foreground; later starts while
                // another activity is started notify nobody.
                if (activityCount == 1) {
                    Logger2.i(TAG, "onAppForeground");
                    for (AppStateCallbacks.AppStateListener onAppStateChangeListener : onAppStateChangeListenerList) {
                        // Each listener is wrapped separately, so an exception is logged and the
                        // remaining listeners still run. Nothing escapes into the framework's
                        // lifecycle dispatch.
                        try {
                            onAppStateChangeListener.onAppForeground();
                        }catch (Exception exception){
                            Logger2.e(TAG, exception);
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                Logger2.i(TAG, "onActivityStop: " + activity.getClass().getSimpleName());
                // Mirrors the increment in onActivityStarted; together they keep the count equal
                // to started minus stopped activities.
                activityCount--;

                Logger2.i(TAG, "activityCount = " + activityCount);
                // Only the 1 to 0 transition counts as going to the background.
                if (activityCount == 0) {
                    Logger2.i(TAG, "onAppBackground");
                    // ContextHolder's app context is set to null before the listeners run, not
                    // after.
                    ContextHolder.setAppContext(null);
                    for (AppStateCallbacks.AppStateListener onAppStateChangeListener : onAppStateChangeListenerList) {
                        // Same per-listener isolation as the foreground loop: one failing listener
                        // does not stop the others.
                        try {
                            onAppStateChangeListener.onAppBackground();
                        }catch (Exception exception){
                            Logger2.e(TAG, exception);
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Removing the destroyed activity keeps getContext from returning it afterwards.
                activityList.remove(activity);
            }
        });
        // Registers network monitoring with the given application once, at construction; later
        // setContext calls do not repeat it.
        NetworkDetector.INSTANCE.registerNetworkCallback2(application);
    }

    /**
     * Returns the live static list itself, not a copy. Changes made by the caller or by later
     * lifecycle callbacks are visible on both sides.
     */
    public static List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * Reads through the stored instance, so it requires an earlier setContext call. It returns the
     * application stored by the latest such call.
     */
    public static Application getApplication() {
        return mContext.application;
    }

    /**
     * Returns null until setContext has run.
     */
    public static QuecBaseApp getInstance() {
        return mContext;
    }

    /**
     * Based only on activityCount; true before the first activity starts and whenever every
     * started activity has stopped.
     */
    public static boolean isBackground() {
        Logger2.d("isBackground count = " + activityCount);
        return activityCount == 0;
    }

    /**
     * The first call creates the instance with this application, and every call, including the
     * first, then stores the given application as the forwarding target. Example: setContext(a1)
     * then setContext(a2) leaves forwarding on a2, while the lifecycle callbacks stay registered
     * on a1.
     */
    public static void setContext(Application application) {
        if (mContext == null) {
            mContext = new QuecBaseApp(application);
        }
        QuecBaseApp.mContext.application = application;
    }

    /**
     * The duplicate check uses List.contains, so an equal listener is added only once and fires
     * once per transition.
     */
    public void addOnAppStateChangeListener(AppStateCallbacks.AppStateListener listener) {
        if (!onAppStateChangeListenerList.contains(listener)) {
            onAppStateChangeListenerList.add(listener);
        }
    }

    /**
     * This override and the other plain ones below forward to the stored application field rather
     * than to the superclass base context. They follow whichever application setContext stored
     * last.
     */
    @Override
    public boolean bindService(Intent intent, @NonNull ServiceConnection conn, int flags) {
        return application.bindService(intent, conn, flags);
    }

    @Override
    public int checkCallingOrSelfPermission(@NonNull String permission) {
        return application.checkCallingOrSelfPermission(permission);
    }

    @Override
    public int checkCallingOrSelfUriPermission(Uri uri, int modeFlags) {
        return application.checkCallingOrSelfUriPermission(uri, modeFlags);
    }

    @Override
    public int checkCallingPermission(@NonNull String permission) {
        return application.checkCallingPermission(permission);
    }

    @Override
    public int checkCallingUriPermission(Uri uri, int modeFlags) {
        return application.checkCallingUriPermission(uri, modeFlags);
    }

    @Override
    public int checkPermission(@NonNull String permission, int pid, int uid) {
        return application.checkPermission(permission, pid, uid);
    }

    @Override
    public int checkSelfPermission(@NonNull String permission) {
        return application.checkSelfPermission(permission);
    }

    @Override
    public int checkUriPermission(@Nullable Uri uri, @Nullable String readPermission, @Nullable String writePermission, int pid, int uid, int modeFlags) {
        return application.checkUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags);
    }

    @Override
    public int checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        return application.checkUriPermission(uri, pid, uid, modeFlags);
    }

    @Override
    public void clearWallpaper() throws IOException {
        application.clearWallpaper();
    }

    @Override
    public Context createConfigurationContext(@NonNull Configuration overrideConfiguration) {
        return application.createConfigurationContext(overrideConfiguration);
    }

    /**
     * Overrides marked RequiresApi call framework methods introduced at that API level, so callers
     * must guard them on older devices.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public Context createContextForSplit(String splitName) throws PackageManager.NameNotFoundException {
        return application.createContextForSplit(splitName);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public Context createDeviceProtectedStorageContext() {
        return application.createDeviceProtectedStorageContext();
    }

    /**
     * Returns null directly instead of forwarding to the application.
     */
    @Nullable
    @Override
    public Display getDisplay() {
        return null;
    }

    /**
     * Returns a fixed 0 instead of forwarding.
     */
    @Override
    public int getDisplayId() {
        return 0;
    }

    @Override
    public Context createDisplayContext(@NonNull Display display) {
        return application.createDisplayContext(display);
    }

    @Override
    public Context createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return application.createPackageContext(packageName, flags);
    }

    @Override
    public String[] databaseList() {
        return application.databaseList();
    }

    @Override
    public boolean deleteDatabase(String name) {
        return application.deleteDatabase(name);
    }

    @Override
    public boolean deleteFile(String name) {
        return application.deleteFile(name);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean deleteSharedPreferences(String name) {
        return application.deleteSharedPreferences(name);
    }

    @Override
    public void enforceCallingOrSelfPermission(@NonNull String permission, @Nullable String message) {
        application.enforceCallingOrSelfPermission(permission, message);
    }

    @Override
    public void enforceCallingOrSelfUriPermission(Uri uri, int modeFlags, String message) {
        application.enforceCallingOrSelfUriPermission(uri, modeFlags, message);
    }

    @Override
    public void enforceCallingPermission(@NonNull String permission, @Nullable String message) {
        application.enforceCallingPermission(permission, message);
    }

    @Override
    public void enforceCallingUriPermission(Uri uri, int modeFlags, String message) {
        application.enforceCallingUriPermission(uri, modeFlags, message);
    }

    @Override
    public void enforcePermission(@NonNull String permission, int pid, int uid, @Nullable String message) {
        application.enforcePermission(permission, pid, uid, message);
    }

    @Override
    public void enforceUriPermission(Uri uri, int pid, int uid, int modeFlags, String message) {
        application.enforceUriPermission(uri, pid, uid, modeFlags, message);
    }

    @Override
    public void enforceUriPermission(@Nullable Uri uri, @Nullable String readPermission, @Nullable String writePermission, int pid, int uid, int modeFlags, @Nullable String message) {
        application.enforceUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags, message);
    }

    @Override
    public String[] fileList() {
        return application.fileList();
    }

    /**
     * Forwarded, so callers receive the application's own context rather than this wrapper.
     */
    @Override
    public Context getApplicationContext() {
        return application.getApplicationContext();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return application.getApplicationInfo();
    }

    @Override
    public AssetManager getAssets() {
        return application.getAssets();
    }

    @Override
    public File getCacheDir() {
        return application.getCacheDir();
    }

    @Override
    public ClassLoader getClassLoader() {
        return application.getClassLoader();
    }

    @Override
    public File getCodeCacheDir() {
        return application.getCodeCacheDir();
    }

    @Override
    public ContentResolver getContentResolver() {
        return application.getContentResolver();
    }

    /** Returns the most recently created activity, or the application if there is none. */
    public Context getContext() {
        // When no created activity is still alive, falls back to the stored application.
        if (activityList.isEmpty()) {
            return getApplication();
        }
        // Picks the last entry, the newest activity not yet destroyed, even if it is stopped.
        // Example: list [A, B] with B stopped returns B; after B is destroyed it returns A.
        Context context = activityList.get(activityList.size() - 1);
        // Falls back to the application if the last entry is null.
        return context != null ? context : getApplication();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public File getDataDir() {
        return application.getDataDir();
    }

    @Override
    public File getDatabasePath(String name) {
        return application.getDatabasePath(name);
    }

    @Override
    public File getDir(String name, int mode) {
        return application.getDir(name, mode);
    }

    @Nullable
    @Override
    public File getExternalCacheDir() {
        return application.getExternalCacheDir();
    }

    @Override
    public File[] getExternalCacheDirs() {
        return application.getExternalCacheDirs();
    }

    @Nullable
    @Override
    public File getExternalFilesDir(@Nullable String type) {
        return application.getExternalFilesDir(type);
    }

    @Override
    public File[] getExternalFilesDirs(String type) {
        return application.getExternalFilesDirs(type);
    }

    @Override
    public File[] getExternalMediaDirs() {
        return application.getExternalMediaDirs();
    }

    @Override
    public File getFileStreamPath(String name) {
        return application.getFileStreamPath(name);
    }

    @Override
    public File getFilesDir() {
        return application.getFilesDir();
    }

    @Override
    public Looper getMainLooper() {
        return application.getMainLooper();
    }

    @Override
    public File getNoBackupFilesDir() {
        return application.getNoBackupFilesDir();
    }

    @Override
    public File getObbDir() {
        return application.getObbDir();
    }

    @Override
    public File[] getObbDirs() {
        return application.getObbDirs();
    }

    /**
     * Answers with the package name of the stored application.
     */
    @NonNull
    @Override
    public String getOpPackageName() {
        return application.getPackageName();
    }

    @Override
    public String getPackageCodePath() {
        return application.getPackageCodePath();
    }

    @Override
    public PackageManager getPackageManager() {
        return application.getPackageManager();
    }

    @Override
    public String getPackageName() {
        return application.getPackageName();
    }

    @Override
    public String getPackageResourcePath() {
        return application.getPackageResourcePath();
    }

    @Override
    public Resources getResources() {
        return application.getResources();
    }


    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return application.getSharedPreferences(name, mode);
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        return application.getSystemService(name);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public String getSystemServiceName(@NonNull Class<?> serviceClass) {
        return application.getSystemServiceName(serviceClass);
    }




    @Override
    public Resources.Theme getTheme() {
        return application.getTheme();
    }

    @Override
    public Drawable getWallpaper() {
        return application.getWallpaper();
    }

    @Override
    public int getWallpaperDesiredMinimumHeight() {
        return application.getWallpaperDesiredMinimumHeight();
    }

    @Override
    public int getWallpaperDesiredMinimumWidth() {
        return application.getWallpaperDesiredMinimumWidth();
    }

    @Override
    public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
        application.grantUriPermission(toPackage, uri, modeFlags);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean isDeviceProtectedStorage() {
        return application.isDeviceProtectedStorage();
    }

    /**
     * Fixed false, without forwarding.
     */
    @Override
    public boolean isConfigurationContext() {
        return false;
    }

    /**
     * Fixed false, without forwarding.
     */
    @Override
    public boolean isUiContext() {
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean moveDatabaseFrom(Context sourceContext, String name) {
        return application.moveDatabaseFrom(sourceContext, name);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean moveSharedPreferencesFrom(Context sourceContext, String name) {
        return application.moveSharedPreferencesFrom(sourceContext, name);
    }

    @Override
    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        return application.openFileInput(name);
    }

    @Override
    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        return application.openFileOutput(name, mode);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return application.openOrCreateDatabase(name, mode, factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, @Nullable DatabaseErrorHandler errorHandler) {
        return application.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    @Override
    public Drawable peekWallpaper() {
        return application.peekWallpaper();
    }

    /**
     * Adds callbacks to the currently stored application, alongside the ones the constructor
     * registered. They have no effect on activityCount or activityList.
     */
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        application.registerActivityLifecycleCallbacks(callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return application.registerReceiver(receiver, filter, flags);
    }

    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        return application.registerReceiver(receiver, filter);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler, int flags) {
        return application.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }

    @Nullable
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        return application.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    /**
     * Removes by equals; a listener that is not present leaves the list unchanged.
     */
    public void removeOnAppStateChangeListener(AppStateCallbacks.AppStateListener listener) {
        onAppStateChangeListenerList.remove(listener);
    }

    /**
     * Lint's missing-permission warning is suppressed here; the forwarded call still needs
     * whatever permission the framework requires for it.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void removeStickyBroadcast(Intent intent) {
        application.removeStickyBroadcast(intent);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeStickyBroadcastAsUser(Intent intent, UserHandle user) {
        application.removeStickyBroadcastAsUser(intent, user);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void revokeUriPermission(String toPackage, Uri uri, int modeFlags) {
        application.revokeUriPermission(toPackage, uri, modeFlags);
    }

    @Override
    public void revokeUriPermission(Uri uri, int modeFlags) {
        application.revokeUriPermission(uri, modeFlags);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        application.sendBroadcast(intent);
    }

    @Override
    public void sendBroadcast(Intent intent, @Nullable String receiverPermission) {
        application.sendBroadcast(intent, receiverPermission);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void sendBroadcastAsUser(Intent intent, UserHandle user) {
        application.sendBroadcastAsUser(intent, user);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void sendBroadcastAsUser(Intent intent, UserHandle user, @Nullable String receiverPermission) {
        application.sendBroadcastAsUser(intent, user, receiverPermission);
    }

    @Override
    public void sendOrderedBroadcast(Intent intent, @Nullable String receiverPermission) {
        application.sendOrderedBroadcast(intent, receiverPermission);
    }

    @Override
    public void sendOrderedBroadcast(@NonNull Intent intent, @Nullable String receiverPermission, @Nullable BroadcastReceiver resultReceiver, @Nullable Handler scheduler, int initialCode, @Nullable String initialData, @Nullable Bundle initialExtras) {
        application.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void sendOrderedBroadcastAsUser(Intent intent, UserHandle user, @Nullable String receiverPermission, BroadcastReceiver resultReceiver, @Nullable Handler scheduler, int initialCode, @Nullable String initialData, @Nullable Bundle initialExtras) {
        application.sendOrderedBroadcastAsUser(intent, user, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void sendStickyBroadcast(Intent intent) {
        application.sendStickyBroadcast(intent);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void sendStickyBroadcastAsUser(Intent intent, UserHandle user) {
        application.sendStickyBroadcastAsUser(intent, user);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, @Nullable Handler scheduler, int initialCode, @Nullable String initialData, @Nullable Bundle initialExtras) {
        application.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle user, BroadcastReceiver resultReceiver, @Nullable Handler scheduler, int initialCode, @Nullable String initialData, @Nullable Bundle initialExtras) {
        application.sendStickyOrderedBroadcastAsUser(intent, user, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }

    /**
     * The host is passed through but never stored. With no listener set it is dropped, and a
     * listener set afterwards never receives it.
     */
    public void setReactNativeHost(Object reactNativeHost) {
        if (this.mReactNativeHostListener != null) {
            this.mReactNativeHostListener.onReactNativeHostSet(reactNativeHost);
        }
    }

    /**
     * Replaces any previous listener; passing null turns setReactNativeHost into a no-op.
     */
    public void setReactNativeHostListener(ReactNativeHostListener listener) {
        this.mReactNativeHostListener = listener;
    }

    @Override
    public void setTheme(int resid) {
        application.setTheme(resid);
    }

    @Override
    public void setWallpaper(Bitmap bitmap) throws IOException {
        application.setWallpaper(bitmap);
    }

    @Override
    public void setWallpaper(InputStream data) throws IOException {
        application.setWallpaper(data);
    }

    @Override
    public void startActivities(Intent[] intents) {
        application.startActivities(intents);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        application.startActivities(intents, options);
    }

    @Override
    public void startActivity(Intent intent) {
        application.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        application.startActivity(intent, options);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Nullable
    @Override
    public ComponentName startForegroundService(Intent service) {
        return application.startForegroundService(service);
    }

    @Override
    public boolean startInstrumentation(@NonNull ComponentName className, @Nullable String profileFile, @Nullable Bundle arguments) {
        return application.startInstrumentation(className, profileFile, arguments);
    }

    @Override
    public void startIntentSender(IntentSender intent, @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        application.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    @Override
    public void startIntentSender(IntentSender intent, @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, @Nullable Bundle options) throws IntentSender.SendIntentException {
        application.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    @Nullable
    @Override
    public ComponentName startService(Intent service) {
        return application.startService(service);
    }

    @Override
    public boolean stopService(Intent name) {
        return application.stopService(name);
    }

    @Override
    public void unbindService(@NonNull ServiceConnection conn) {
        application.unbindService(conn);
    }

    /**
     * Removes from the currently stored application, so callbacks registered while a different
     * application was stored are not reached.
     */
    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        application.unregisterActivityLifecycleCallbacks(callback);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        application.unregisterReceiver(receiver);
    }

    /**
     * Receives the host as Object, leaving its concrete type to the implementer.
     */
    public interface ReactNativeHostListener {
        void onReactNativeHostSet(Object reactNativeHost);
    }
}
