/*
 * Manages Bluetooth LE scanning and several simultaneous device connections keyed by MAC address,
 * built on RxAndroidBle and shared as one app-wide instance. scanWithDelay postpones a scan that
 * follows a stop too closely, and startScan turns each scan result into a ScanDevice for the
 * caller. connectDevice builds one shared connection observable per MAC, and discoverServices,
 * setNotify, writeData, getRssi and setMtu reuse it through withConnection, which adds each
 * subscription to that MAC's CompositeDisposable. When the device reports DISCONNECTED, a per-MAC
 * subject ends the shared connection and those subscriptions are cleared. Incoming notifications
 * are matched against pendingResponses by an id read from the payload, and the main-thread handler
 * delivers timeouts for that map, so connectDevice has to succeed before any other operation does
 * anything.
 */
package app.ble.multi;

import bleerror.BleException;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import logger.Logger2;
import app.brirovex.AppModuleLoader;

import bleconfig.BleUuids;
import com.polidea.rxandroidble2.scan.ScanRecord;
import blestate.ConnectionStateListener;

import com.jakewharton.rx.ReplayingShare;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.galrenex.app.blesdk.ble.FindCharacter;
import com.galrenex.app.blesdk.ble.ScanDevice;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.ThreadUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

public class MultiConnectionBleServiceImpl {

    private static final String TAG = "MultiConnectionBleServiceImpl";
    /**
     * Standard Bluetooth base UUID; startScan uses it as the key for the service data it copies
     * into each ScanDevice.
     */
    private final ParcelUuid BASE_UUID = ParcelUuid.fromString("00000000-0000-1000-8000-00805f9b34fb");
    /**
     * Time of the most recent writeData call per MAC, in epoch milliseconds, read back through
     * getLastSendTime.
     */
    private final Map<String, Long> lastSendTimes = new HashMap<>();
    /**
     * One subject per MAC; emitting on it completes the shared connection through takeUntil in
     * createConnection.
     */
    private final HashMap<String, PublishSubject<Boolean>> disconnectSubjects = new HashMap<>();
    /**
     * Shared, replaying connection observable per MAC; an entry is only added when absent and is
     * removed by handleDisconnect.
     */
    private final HashMap<String, Observable<RxBleConnection>> connections = new HashMap<>();
    /**
     * Requests waiting for a reply, keyed by MAC plus the numeric response id, e.g.
     * "AA:BB:CC:DD:EE:FF258".
     */
    private final Map<String, PendingResponse> pendingResponses = new HashMap<>();
    /**
     * Every subscription tied to a MAC lives here so a disconnect can dispose them together.
     */
    private final HashMap<String, CompositeDisposable> disposables = new HashMap<>();
    private final HashMap<String, ConnectionStateListener> connectionStateListeners = new HashMap<>();
    private final HashMap<String, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    /**
     * Main-looper handler whose messages carry a pendingResponses key to expire.
     */
    private final ConnectionHandler handler;
    private final RxBleClient bleClient;
    /**
     * Current scan subscription; isScanning treats null or disposed as not scanning.
     */
    private Disposable scanDisposable;
    /**
     * Delayed start or retry posted to the main thread, kept so a later scan or stopScan can
     * cancel it.
     */
    private Runnable pendingScanTask;
    /**
     * Set by stopScan and by a postponed scan; scanWithDelay compares against it to decide whether
     * to wait.
     */
    private long lastStopScanTime = 0;

    public MultiConnectionBleServiceImpl() {
        handler = new ConnectionHandler(this);
        bleClient = AppModuleLoader.getInstance().getBleClient();
    }

    /**
     * Returns the single instance, created once when SingletonHolder is first loaded.
     */
    public static MultiConnectionBleServiceImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The context argument is not read; the shared instance is returned as is.
     */
    public MultiConnectionBleServiceImpl withContext(Context context) {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Scans with callback type 1 through the same debounce as scanWithDelay.
     */
    public void scan(String name, String mac, ScanResultCallback callback) {
        scanWithDelay(name, mac, 1, callback);
    }

    /**
     * Stamping the stop time here is what makes a scan requested within the next 800 ms get
     * postponed.
     */
    public void stopScan() {
        logInfo("stopScan");
        lastStopScanTime = System.currentTimeMillis();
        if (isScanning()) {
            logInfo("stopScan dispose");
            scanDisposable.dispose();
        }
        // A postponed start or a scan retry is cancelled too, so nothing restarts scanning after
        // this call.
        if (pendingScanTask != null) {
            ThreadUtils.cancelMainTask(pendingScanTask);
            pendingScanTask = null;
        }
    }

    /**
     * When already connected, the callback fires synchronously and no new subscriptions are made.
     */
    public void connectDevice(String channelId, String mac, ConnectCallback callback) {
        logInfo("connectDevice, channelId: " + channelId + " ,mac: " + mac);
        RxBleDevice device = bleClient.getBleDevice(mac);
        if (isConnected(mac)) {
            callback.onConnected(channelId, mac);
            return;
        }
        // State changes go to onConnectionStateChange on the main thread, where a DISCONNECTED
        // state tears everything down.
        Disposable connectionDisposable = device.observeConnectionStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> onConnectionStateChange(state, mac));
        // The composite has to exist before the subscriptions below are added to it.
        putDisposableIfAbsent(mac, new CompositeDisposable());
        Observable<RxBleConnection> connection = createConnection(mac);
        // The subscription below uses the newly built observable, while the map keeps whichever
        // entry for this MAC was stored first.
        putConnectionIfAbsent(mac, connection);
        // Subscribing starts the connection; the shared observable keeps the link open while this
        // subscription lives.
        Disposable disposable = connection
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bleConnection -> callback.onConnected(channelId, mac),
                        throwable -> callback.onConnectError(channelId, mac, throwable)
                );
        getDisposable(mac).add(disposable);
        getDisposable(mac).add(connectionDisposable);
    }

    private void logInfo(String msg) {
        Logger2.info(TAG, msg);
    }

    private void logError(Throwable throwable) {
        Logger2.error(TAG, throwable);
    }

    /**
     * Listeners are looked up by the MAC here, so a listener registered under a channelId receives
     * states only when that id matches the device address.
     */
    private void onConnectionStateChange(RxBleConnection.RxBleConnectionState state, String mac) {
        logInfo("onConnectionStateChange, mac: " + mac + " ,newState: " + state);
        ConnectionStateListener listener = connectionStateListeners.get(mac);
        if (listener != null) {
            listener.onStateChanged(state.name());
        }
        if (state == RxBleConnection.RxBleConnectionState.DISCONNECTED) {
            logInfo("连接断开");
            // Completing the connection through the subject comes before clearing the composite;
            // clear disposes the subscriptions but leaves the container in the map for reuse.
            handleDisconnect(mac);
            disposeConnectionDisposable(mac);
        }
    }

    /**
     * Runs from ConnectionHandler: removes the pending entry and fails its callback with a
     * TimeoutException; a reply that already arrived leaves no entry, so nothing happens.
     */
    private void handleTimeout(String recvChannelId) {
        PendingResponse pending = pendingResponses.get(recvChannelId);
        if (pending == null) return;
        pendingResponses.remove(recvChannelId);
        pending.getCallback().onError(new TimeoutException("Timeout"));
    }

    private Observable<RxBleConnection> createConnection(String mac) {
        RxBleDevice device = bleClient.getBleDevice(mac);
        ensureDisconnectSubject(mac);

        // The false argument asks for a direct connection rather than auto-connect.
        return device.establishConnection(false)
                // 连接断开的时候，统一取消这里的订阅，业务无需理会
                .takeUntil(disconnectSubjects.get(mac))
                .subscribeOn(Schedulers.single())
                // shared, so every operation on this mac uses the one connection
                .compose(ReplayingShare.instance());
    }

    /**
     * Example: bytes 5 and 6 of 0x01 and 0x02 give (1 << 8) | 2 = 258; payloads shorter than 7
     * bytes yield 0.
     */
    private int parseResponseId(byte[] data) {
        // Response id is stored big-endian in bytes 5 and 6
        if (data.length >= 7) {
            return ((data[5] & 0xFF) << 8) | (data[6] & 0xFF);
        }
        return 0;
    }

    /**
     * Emitting true completes every chain built on this MAC's connection; removing both entries
     * means the next connectDevice builds a fresh subject and observable.
     */
    private void handleDisconnect(String mac) {
        // 从订阅列表中移除，自动取消订阅
        PublishSubject<Boolean> subject = disconnectSubjects.get(mac);
        if (subject != null) {
            subject.onNext(true);
            Logger2.info(TAG, "Disconnected triggered for " + mac);
            disconnectSubjects.remove(mac);
            connections.remove(mac);
        } else {
            Logger2.info(TAG, "Disconnected triggered for " + mac + " fail, not found PublishSubject");
        }

    }

    /**
     * If the device is unknown, not connected, or has no stored connection, it only logs and
     * returns, and the caller's callback is never called.
     */
    private void withConnection(String mac, ConnectionFactory factory) {

        if (bleClient.getBleDevice(mac) == null) {
            Logger2.warn(TAG, "get connect: device " + mac + " not found");
            return;
        }

        if (!isConnected(mac)) {
            Logger2.warn(TAG, "get connect: device " + mac + " not connected");
            return;
        }
        Observable<RxBleConnection> connection = connections.get(mac);
        if (connection == null) {
            Logger2.warn(TAG, "get connect: device " + mac + " connection not found");
            return;
        }
        // The subscription is registered under the MAC so a disconnect disposes it.
        Disposable disposable = factory.create(connection);
        getDisposable(mac).add(disposable);
    }

    /**
     * Returns true only when the payload's id matches a waiting request; that entry is removed,
     * its timeout message is asked to be dropped, and its callback gets the raw bytes.
     */
    private boolean handleResponse(String mac, byte[] data) {
        int responseId = parseResponseId(data);
        PendingResponse pending = pendingResponses.get(mac + responseId);
        if (pending == null) return false;
        pendingResponses.remove(mac + responseId);
        handler.removeMessages(0, mac + responseId);
        pending.getCallback().onSuccess(data);
        return true;
    }

    public void discoverServices(String channelId, ServiceDiscoveryCallback callback) {

        // Runs one discovery, then reports each characteristic of each service separately with its
        // service UUID.
        withConnection(channelId, connection -> {
            return connection
                    .flatMapSingle(RxBleConnection::discoverServices)
                    .take(1L)
                    .subscribe(services -> {
                        for (BluetoothGattService service : services.getBluetoothGattServices()) {
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                FindCharacter findCharacter = new FindCharacter(
                                        describeProperties(characteristic),
                                        characteristic.getUuid().toString()
                                );
                                callback.onCharacteristic(service.getUuid().toString(), findCharacter);
                            }
                        }

                    }, throwable -> {
                        logError(throwable);
                        callback.onError(throwable);
                    });

        });


    }

    private boolean canRead(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0;
    }

    /**
     * Either write property counts, so a characteristic with only write-without-response is still
     * reported as "Write".
     */
    private boolean canWrite(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() &
                (BluetoothGattCharacteristic.PROPERTY_WRITE |
                        BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;
    }

    private boolean canNotify(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    /**
     * Joins the matching labels with spaces, e.g. "Read Notify"; a characteristic with none of the
     * three yields an empty string.
     */
    private String describeProperties(BluetoothGattCharacteristic characteristic) {
        List<String> props = new ArrayList<>();
        if (canRead(characteristic)) props.add("Read");
        if (canWrite(characteristic)) props.add("Write");
        if (canNotify(characteristic)) props.add("Notify");
        return TextUtils.join(" ", props);
    }

    /**
     * When not connected and listener is null, the call does nothing at all.
     */
    public void setNotify(String channelId, String mac, String char2Uuid, NotifyListener listener, NotifyErrorListener errorListener) {
        logInfo("setNotify, channelId: " + channelId + " ,mac: " + mac);
        if (isConnected(mac)) {
            withConnection(mac, connection -> {
                return connection.flatMap(bleConnection ->
                                bleConnection.setupNotification(UUID.fromString(char2Uuid))
                        )
                        .flatMap(notificationObservable -> {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            return notificationObservable;
                        })
                        .subscribe(
                                bytes -> {
                                    // Notifications that answer a pending request go to its
                                    // callback; all others are passed to errorListener.onNotify.
                                    if (!handleResponse(mac, bytes)) {
                                        errorListener.onNotify(channelId, bytes);
                                    }
                                },
                                throwable -> {
                                    logError(throwable);
                                    errorListener.onError(throwable);
                                }
                        );

            });
        } else if (listener != null) {
            listener.onError(new BleException("not connect device"));
        }
    }

    /**
     * clear disposes the subscriptions but keeps the composite in the map, so later connections
     * for this MAC reuse it.
     */
    private void disposeConnectionDisposable(String mac) {
        CompositeDisposable sub = disposables.get(mac);
        if (sub != null) {
            sub.clear();
        }
    }

    /**
     * Returns 0 when nothing has been written to this MAC yet.
     */
    public long getLastSendTime(String mac) {
        Long sendTime = lastSendTimes.get(mac);
        if (sendTime != null) {
            return sendTime;
        }
        return 0L;
    }

    public void writeData(String mac, String char2Uuid, byte[] data, BatchCallback callback) {
        // Payload per write is the configured length minus the 3-byte ATT header
        int charMaxSize = BleUuids.BLE_OP_RECV_MAX_BYTE_LENGTH - 3;
        // The timestamp is recorded before the write is attempted, even if withConnection later
        // drops it.
        try {
            lastSendTimes.put(mac, System.currentTimeMillis());
        } catch (Exception e) {
            Logger2.warn(TAG, "set last send time fail: " + e);
        }
        // Results of both paths are delivered on whatever thread the library emits on, since there
        // is no observeOn here.
        if (data.length <= charMaxSize) {
            withConnection(mac, connection -> {
                return connection.take(1L)
                        .flatMapSingle((flowable) -> flowable.writeCharacteristic(UUID.fromString(char2Uuid), data))
                        .subscribe(callback::onSuccess, throwable -> {
                            callback.onError(throwable);
                        });
            });
        } else {
            // Shared across repetitions so each write picks up where the previous chunk ended.
            AtomicReference<Integer> offset = new AtomicReference<>(0);
            withConnection(mac, connection -> {
                return connection.take(1L).flatMap(flowable -> {
                    // Write the data chunk by chunk until everything is sent, then report only the last write
                    return Observable.just(0).flatMapSingle(integer -> {
                        int len2 = Math.min(offset.get() + charMaxSize, data.length);
                        byte[] send = Arrays.copyOfRange(data, offset.get(), len2);
                        offset.set(len2);
                        Logger2.debug("package length: " + send.length);
                        return flowable.writeCharacteristic(UUID.fromString(char2Uuid), send);
                    }).repeatUntil(() -> {
                        return offset.get() >= data.length;
                    }).filter(bytes -> {
                        return offset.get() >= data.length;
                    });
                }).subscribe(bytes -> {
                    callback.onSuccess(data);
                }, callback::onError);
            });


        }
    }

    /**
     * The channelId is used as the MAC key, and a disconnected device gets an error result
     * immediately instead of the silent return inside withConnection.
     */
    public void getRssi(String channelId, QuecCallback<Integer> cb) {
        if (!isConnected(channelId)) {
            Logger2.warn(TAG, "getRssi, get connect: device " + channelId + " not connected");
            cb.onResult(new QuecResult<>(new IllegalStateException("device " + channelId + " not connected")));
            return;
        }
        withConnection(channelId, connection -> {
            return connection.take(1L)
                    .flatMapSingle(RxBleConnection::readRssi)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rssi -> {
                        cb.onResult(new QuecResult<>(true, rssi));
                    }, throwable -> {
                        logError(throwable);
                        cb.onResult(new QuecResult<>(throwable));
                    });
        });
    }

    public void setMtu(String channelId, int mtu, MtuCallback callback) {
        logInfo("setMtu, mac: " + channelId + " ,mtu: " + mtu);
        // Without a callback no MTU request is sent.
        if (callback == null) {
            return;
        }
        // The negotiated MTU is delivered on the main thread.
        withConnection(channelId, connection -> {
            return connection.take(1L)
                    .flatMapSingle(observable -> observable.requestMtu(mtu))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback::onSuccess, throwable -> {
                        callback.onError(throwable);
                    });
        });
    }

    public void setConnectionStateListener(String channelId, ConnectionStateListener connectionStateListener) {
        // Replaces any listener already registered under the same key.
        connectionStateListeners.put(channelId, connectionStateListener);
    }

    /**
     * Cancels any queued start and stops a running scan before deciding whether to start now or
     * later.
     */
    public void scanWithDelay(String name, String mac, int scanType, ScanResultCallback callback) {
        logInfo("scan, name: " + name + " ,mac: " + mac + " ,type: " + scanType + " ,bltAdapter enabled-:" + BluetoothAdapter.getDefaultAdapter().isEnabled());
        if (pendingScanTask != null) {
            ThreadUtils.cancelMainTask(pendingScanTask);
            pendingScanTask = null;
        }
        if (isScanning()) {
            stopScan();
        }
        long currentScanTime = System.currentTimeMillis();
        // A scan started shortly after stopping is postponed
        if (currentScanTime - lastStopScanTime > 0 && currentScanTime - lastStopScanTime < 800) {
            logInfo("delay start scan");
            lastStopScanTime = currentScanTime;
            pendingScanTask = ThreadUtils.postMainDelayed(800, () -> {
                startScan(name, mac, callback, scanType);
            });
        } else {
            startScan(name, mac, callback, scanType);
        }
    }

    private void startScan(String name, String mac, ScanResultCallback callback, int scanType) {
        logInfo("start scan");
        // On API 30 and below, missing scan permission makes it return silently without any
        // callback.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && !bleClient.isScanRuntimePermissionGranted()) {
            Logger2.warn(TAG, "isScanRuntimePermissionGranted false");
            return;
        }

        ScanFilter.Builder builder = new ScanFilter.Builder();
        if (!TextUtils.isEmpty(name)) {
            builder.setDeviceName(name);
        }
        if (!TextUtils.isEmpty(mac)) {
            builder.setDeviceAddress(mac);
        }
        ScanFilter filter = builder.build();
        // A single filter is always passed; with name and mac both empty it places no restriction.
        ScanFilter[] scanFilters = new ScanFilter[]{filter};

        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(BleUuids.BLE_MATCH_MODE)
                .setCallbackType(scanType)
                .build();
        scanDisposable = bleClient.scanBleDevices(settings, scanFilters)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    RxBleDevice device = result.getBleDevice();
                    ScanRecord scanRecord = result.getScanRecord();

                    byte[] customData = null;

                    if (scanRecord.getManufacturerSpecificData() != null && scanRecord.getManufacturerSpecificData().size() >= 1) {
                        // Data of manufacturer id 0x5551 gets the id prepended in little-endian order
                        byte[] thirdPartyData = scanRecord.getManufacturerSpecificData().get(21841);
                        if (null != thirdPartyData) {
                            // The copy is two bytes longer so the id fits in front of the original
                            // data.
                            byte[] thirdPartyData2 = new byte[thirdPartyData.length + 2];
                            thirdPartyData2[0] = 81;
                            thirdPartyData2[1] = 85;
                            System.arraycopy(thirdPartyData, 0, thirdPartyData2, 2, thirdPartyData.length);
                            customData = thirdPartyData2;
                        }
                    }
                    // Devices without that manufacturer entry get an empty array rather than null.
                    customData = customData == null ? new byte[0] : customData;


                    ScanDevice scanDevice = new ScanDevice(device.getName(), device.getMacAddress(), customData);
                    // Service data under BASE_UUID is cut to its first two bytes; when absent,
                    // setCustomData receives null.
                    byte[] customDataNew = scanRecord.getServiceData(BASE_UUID);
                    if (customDataNew != null && customDataNew.length > 2)
                        customDataNew = Arrays.copyOfRange(customDataNew, 0, 2);
                    scanDevice.setCustomData(customDataNew);


                    callback.onScanResult(scanDevice);
                }, throwable -> {
                    callback.onScanError(throwable);
                    // After an error the subscription is disposed, so a retry is queued for 3 s
                    // later: an unfiltered scan with type 1 that reuses the same callback and can
                    // be cancelled by stopScan.
                    if (!isScanning()) {
                        logInfo("扫描失败，又重启了扫描");
                        pendingScanTask = ThreadUtils.postMainDelayed(3000, () -> {
                            logInfo("retry scan");
                            if (!isScanning()) scan("", "", callback);
                        });
                    }
                });
    }

    /**
     * Only CONNECTED counts; connecting or disconnecting states return false.
     */
    public boolean isConnected(String mac) {
        return bleClient.getBleDevice(mac).getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    public boolean isScanning() {
        return scanDisposable != null && !scanDisposable.isDisposed();
    }

    /**
     * Completes the shared connection through its subject; subscriptions stay in the composite
     * until a DISCONNECTED state change clears them.
     */
    public void disconnect(String mac) {
        logInfo("disConnect, mac: " + mac);
        handleDisconnect(mac);

    }

    /**
     * Creates and stores an empty composite on first use, so callers never get null.
     */
    private CompositeDisposable getDisposable(String mac) {
        CompositeDisposable disposable = disposables.get(mac);
        if (disposable == null) {
            disposable = new CompositeDisposable();
            disposables.put(mac, disposable);
        }
        return disposable;
    }

    private void putDisposableIfAbsent(String mac, CompositeDisposable disposable) {
        if (!disposables.containsKey(mac)) {
            disposables.put(mac, disposable);
        }
    }

    private void putConnectionIfAbsent(String mac, Observable<RxBleConnection> connection) {
        if (!connections.containsKey(mac)) {
            connections.put(mac, connection);
        }
    }

    private void ensureDisconnectSubject(String mac) {
        if (!disconnectSubjects.containsKey(mac)) {
            disconnectSubjects.put(mac, PublishSubject.create());
        }
    }

    /**
     * Builds one subscription from a MAC's shared connection; withConnection owns the returned
     * Disposable.
     */
    private interface ConnectionFactory {
        Disposable create(Observable<RxBleConnection> connection);
    }

    /**
     * Callback waiting for either a matching notification in handleResponse or a timeout in
     * handleTimeout.
     */
    private static class PendingResponse {
        private BatchCallback callback;

        public BatchCallback getCallback() {
            return callback;
        }
    }

    /**
     * Holds the service weakly so queued messages do not keep it reachable; messages run on the
     * main looper.
     */
    private static class ConnectionHandler extends Handler {
        private final WeakReference<MultiConnectionBleServiceImpl> owner;

        public ConnectionHandler(MultiConnectionBleServiceImpl owner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (owner.get() != null) {
                // msg.obj is taken to be a pendingResponses key.
                owner.get().handleTimeout((String) msg.obj);
            }
        }
    }

    private static final class SingletonHolder {
        static final MultiConnectionBleServiceImpl INSTANCE = new MultiConnectionBleServiceImpl();
    }
}
