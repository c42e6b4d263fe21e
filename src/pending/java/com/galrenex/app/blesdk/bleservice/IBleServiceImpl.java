/*
 * Wraps an RxAndroidBle client to scan for, connect to and talk with one BLE peripheral at a time,
 * reporting results through caller-supplied callbacks on the main thread. connectDevice must
 * succeed before the GATT calls (service discovery, notify and indicate checks and subscriptions,
 * read, write), because each of them chains onto the shared connectionObservable it builds. That
 * observable is shared through ReplayingShare and ended by emitting on disconnectTriggerSubject,
 * so every operation rides the same link and they all end together. A connection-state listener
 * forwards each state to the IConnectChange listener and, on DISCONNECTED, disposes the pending
 * work in servicesDisposable. Scanning is tracked separately through scanDisposable.
 */
package com.galrenex.app.blesdk.bleservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;
import android.widget.Toast;

import com.jakewharton.rx.ReplayingShare;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.galrenex.app.blesdk.R;
import com.galrenex.app.blesdk.ble.FindCharacter;
import com.galrenex.app.blesdk.ble.ScanDevice;
import com.galrenex.app.blesdk.listener.IConnectChange;
import com.galrenex.app.blesdk.utils.QuecBleServiceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class IBleServiceImpl implements IBleService {
    /**
     * Device picked by the last connectDevice or isConnected(String) call; every operation checks
     * it for null first, and isConnected() reads its state.
     */
    private RxBleDevice bleDevice;//连接的设备
    /**
     * Address of the last requested device, compared in connectDevice to decide whether an
     * existing link must be dropped first.
     */
    private String mac;
    /**
     * Characteristics keyed by UUID.toString(), which is lowercase hex, so lookups only hit when
     * the caller's uuid string uses the same form; rebuilt from scratch on every notify or
     * indicate check.
     */
    private HashMap<String, BluetoothGattCharacteristic> bluetoothGattCharacteristicMap = new HashMap<>();
    /**
     * Shared connection stream; null before the first connect and after a DISCONNECTED state.
     */
    private Observable<RxBleConnection> connectionObservable;
    /**
     * Emitting on this ends, via takeUntil, every connection stream built by
     * prepareConnectionObservable that is subscribed at that moment.
     */
    private PublishSubject<Boolean> disconnectTriggerSubject = PublishSubject.create();
    public static final int RQUEST_CONNECT = 1111;
    private RxBleClient rxBleClient;

    /**
     * Holds the connect subscription and every GATT subscription; clear() disposes them but leaves
     * the container usable for the next connection.
     */
    private final CompositeDisposable servicesDisposable = new CompositeDisposable();
    private IConnectChange iConnectChange = null;

    /**
     * Only one connection-state listener is kept; connectDevice disposes the old one before
     * subscribing to a new device.
     */
    private Disposable stateDisposable;

    @Override
    public void setiConnectChange(IConnectChange iConnectChange) {
        this.iConnectChange = iConnectChange;
    }

    /**
     * 判断设备是否支持notify
     */
    @Override
    public void isNotifiable(String uuid, INotifyCallBack iNotifyCallBack) {
        // Without a device there is nothing to query, so the user gets a toast and the callback is
        // never invoked.
        if (bleDevice == null) {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.please_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isConnected()) {
            // Reuses the shared connection; take(1) ends the chain after the first discovery
            // result so the subscription does not outlive the answer.
            Disposable directConnectionDisposable = connectionObservable
                    .flatMapSingle(RxBleConnection::discoverServices)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            services -> {
                                boolean isNotify;
                                // Clearing first keeps characteristics from an earlier device or
                                // discovery out of the lookup.
                                bluetoothGattCharacteristicMap.clear();
                                for (BluetoothGattService bluetoothGattService : services.getBluetoothGattServices()) {
                                    //设备有多少个characteristic
                                    List<BluetoothGattCharacteristic> bluetoothGattCharacteristics = bluetoothGattService.getCharacteristics();
                                    for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattCharacteristics) {
                                        bluetoothGattCharacteristicMap.put(bluetoothGattCharacteristic.getUuid().toString(), bluetoothGattCharacteristic);
                                    }
                                }
                                //发现这个特征是否支持Notification
                                BluetoothGattCharacteristic characteristic = bluetoothGattCharacteristicMap.get(uuid);
                                // Example: properties 0x12 (READ 0x02 | NOTIFY 0x10) masked with
                                // 0x10 gives 0x10, so true; an unknown uuid gives null and
                                // therefore false rather than an error.
                                if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
                                    isNotify = false;
                                } else {
                                    isNotify = true;
                                }
                                iNotifyCallBack.isNotify(isNotify);
                            },
                            throwable -> {
                                // On a discovery error only the stack trace is printed;
                                // iNotifyCallBack gets no call.
                                throwable.printStackTrace();
                            }
                    );
            servicesDisposable.add(directConnectionDisposable);
        } else {
            // Device known but not CONNECTED: toast only, the callback is not called.
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断设备是否支持indicate
     */
    @Override
    public void isIndicatable(String uuid, IndicateCallBack iIndicateCallBack) {
        if (bleDevice == null) {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.please_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isConnected()) {
            Disposable directConnectionDisposable = connectionObservable
                    .flatMapSingle(RxBleConnection::discoverServices)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            services -> {
                                boolean isIndicate;
                                bluetoothGattCharacteristicMap.clear();
                                for (BluetoothGattService bluetoothGattService : services.getBluetoothGattServices()) {
                                    //设备有多少个characteristic
                                    List<BluetoothGattCharacteristic> bluetoothGattCharacteristics = bluetoothGattService.getCharacteristics();
                                    for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattCharacteristics) {
                                        bluetoothGattCharacteristicMap.put(bluetoothGattCharacteristic.getUuid().toString(), bluetoothGattCharacteristic);
                                    }
                                }
                                //发现这个特征是否支持Indication

                                BluetoothGattCharacteristic characteristic = bluetoothGattCharacteristicMap.get(uuid);
                                // PROPERTY_INDICATE is 0x20: properties 0x22 pass, 0x12 (notify
                                // only) fail.
                                if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0) {
                                    isIndicate = false;
                                } else {
                                    isIndicate = true;
                                }
                                iIndicateCallBack.isIndicate(isIndicate);
                            },
                            throwable -> {
                                // Errors are only printed; iIndicateCallBack is not called.
                                throwable.printStackTrace();
                            }
                    );
            servicesDisposable.add(directConnectionDisposable);
        } else {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares the current state of bleDevice, so callers check bleDevice for null before using
     * this.
     */
    private boolean isConnected() {
        return bleDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    /**
     * Runs on the main thread for each state from observeConnectionStateChanges; the listener
     * receives the enum name, for example "CONNECTING" or "DISCONNECTED".
     */
    private void onConnectionStateChange(final RxBleConnection.RxBleConnectionState newState) {
        System.out.println("newState--:" + newState.toString());
        if (iConnectChange != null) {
            iConnectChange.onChange(newState.name());
        }
        if (newState == RxBleConnection.RxBleConnectionState.DISCONNECTED) {
            System.out.println("连接断开");
            // Ends the shared stream, then disposes all queued GATT subscriptions; nulling
            // connectionObservable stops connectDevice from treating a dead link as one to drop.
            triggerDisconnect();
            servicesDisposable.clear();
            connectionObservable = null;
        }
    }

    /**
     * 连接设备
     *
     * @param mac mac地址
     */
    @Override
    public void connectDevice(String mac, IBleCallBack iBleCallBack) {
        // Switching to another address ends the current link first; reconnecting to the same
        // address keeps it.
        if (connectionObservable != null && !mac.equals(this.mac)) {
            triggerDisconnect();
        }
        this.mac = mac;
        // Looked up on each call, so bleDevice always matches the address just given.
        bleDevice = rxBleClient.getBleDevice(mac);
        // An existing link is reported as success without building a new connection stream.
        if (isConnected()) {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.have_connect, Toast.LENGTH_SHORT).show();
            iBleCallBack.onSuccess();
        } else {
            if (stateDisposable != null) {
                stateDisposable.dispose();
            }
            // Subscribing to state changes before connecting lets the CONNECTING and CONNECTED
            // transitions reach onConnectionStateChange.
            stateDisposable = bleDevice.observeConnectionStateChanges()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onConnectionStateChange);
            connectionObservable = prepareConnectionObservable();

            // This subscription is what starts the connection; onSuccess fires when the
            // RxBleConnection is emitted, onFail on an error such as a failed or lost link, while
            // a triggerDisconnect completes the stream with neither callback.
            Disposable connectionDisposable = connectionObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            rxBleConnection -> iBleCallBack.onSuccess(),
                            throwable -> iBleCallBack.onFail(throwable)
                    );
            servicesDisposable.add(connectionDisposable);
        }
    }

    /**
     * 断开设备
     */
    @Override
    public void disConnect() {
        // Only signals the trigger subject; servicesDisposable is cleared later by the
        // DISCONNECTED state handler.
        triggerDisconnect();
    }

    public IBleServiceImpl() {
        System.out.println("IBleServiceImpl  construct");
        // The RxBleClient comes from the QuecBleServiceManager singleton, so that manager must be
        // set up before this class is built.
        rxBleClient = QuecBleServiceManager.getInstance().getRxBleClient();
    }

    @Override
    public void scan(String name, String macAddress, IScanCallBack iScanCallBack) {
        // The adapter state is only logged; the scan logic below runs whatever it is.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean enabled = bluetoothAdapter.isEnabled();
        System.out.println("enabled-:" + enabled);
        // Acts as a toggle: a second call while scanning stops the scan instead of starting
        // another.
        if (isScanning()) {
            //停止扫描
            System.out.println("stop scan");
            scanDisposable.dispose();
        } else {
            System.out.println("start scan");
            // 扫描
            if (rxBleClient
                    .isScanRuntimePermissionGranted()) {
                System.out.println("scanBleDevices");
                scanBleDevices(name, macAddress, iScanCallBack);
            }
        }
    }

    @Override
    public void stopScan() {
        // Disposing runs the doFinally in scanBleDevices, which nulls scanDisposable.
        if (isScanning()) {
            scanDisposable.dispose();
        }
    }

    private void scanBleDevices(String name, String macAddress, IScanCallBack iScanCallBack) {
        // Empty or null name and address leave the filter open, so every advertising device
        // matches.
        ScanFilter.Builder scanBuilder = new ScanFilter.Builder();
        if (!TextUtils.isEmpty(name)) {
            scanBuilder.setDeviceName(name);
        }
        if (!TextUtils.isEmpty(macAddress)) {
            scanBuilder.setDeviceAddress(macAddress);
        }
        ScanFilter scanFilter = scanBuilder.build();
        // LOW_LATENCY scans continuously and ALL_MATCHES reports every advertisement, so the same
        // device can reach onScan many times.
        scanDisposable = rxBleClient.scanBleDevices(
                new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).build(), scanFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::dispose)
                .subscribe(rxBleScanResult -> {

                    // getName() can be null for devices that advertise no name.
                    RxBleDevice scanBleDevice = rxBleScanResult.getBleDevice();
                    iScanCallBack.onScan(new ScanDevice(scanBleDevice.getName(), scanBleDevice.getMacAddress()));
                }, throwable -> {
                    // After a scan error doFinally resets scanDisposable, so the next scan call
                    // starts a fresh scan.
                    iScanCallBack.onFail(throwable);
                });
    }

    /**
     * Doubles as the scanning flag: set when a scan starts, nulled by doFinally when it ends.
     */
    private Disposable scanDisposable;

    /**
     * Called from doFinally; it only forgets the reference, since the stream has already
     * terminated or been disposed.
     */
    private void dispose() {
        scanDisposable = null;
    }

    private boolean isScanning() {
        return scanDisposable != null;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Stopping the state listener first means the disconnect below reaches neither the
        // IConnectChange listener nor the DISCONNECTED cleanup, so servicesDisposable is cleared
        // here directly.
        if (stateDisposable != null) {
            stateDisposable.dispose();
        }

        triggerDisconnect();
        servicesDisposable.clear();

        if (isScanning()) {
            scanDisposable.dispose();
        }
    }

    @Override
    public void findServiceCharacter(IFindServiceCallBack iFindServiceCallBack) {
        if (bleDevice == null) {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.please_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isConnected()) {
            // Each characteristic is reported in its own onScan call together with its service
            // UUID; no call marks the end of the list.
            Disposable directConnectionDisposable = connectionObservable
                    .flatMapSingle(RxBleConnection::discoverServices)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            services -> {
                                for (BluetoothGattService bluetoothGattService : services.getBluetoothGattServices()) {
                                    //设备有多少个characteristic
                                    List<BluetoothGattCharacteristic> bluetoothGattCharacteristics = bluetoothGattService.getCharacteristics();
                                    for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattCharacteristics) {
                                        // describeProperties turns the property bits into a label
                                        // such as "Read Notify".
                                        FindCharacter findCharacter = new FindCharacter(describeProperties(bluetoothGattCharacteristic), bluetoothGattCharacteristic.getUuid().toString());
                                        iFindServiceCallBack.onScan(bluetoothGattService.getUuid().toString(), findCharacter);
                                    }
                                }
                            },
                            throwable -> {
                                // Unlike the notify and indicate checks, discovery errors are
                                // passed to the caller.
                                iFindServiceCallBack.onFail(throwable);
                            }
                    );
            servicesDisposable.add(directConnectionDisposable);
        } else {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setNotify(String uuid, IFeedbackCallBack iFeedbackCallBack) {
        if (bleDevice == null) {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.please_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isConnected()) {
            // setupNotification emits an Observable of values once notifications are enabled; the
            // second flatMap flattens it so each incoming byte[] reaches receiveData.
            final Disposable notifyDisposable = connectionObservable
                    .flatMap(rxBleConnection -> rxBleConnection.setupNotification(UUID.fromString(uuid)))
                    .flatMap(notificationObservable -> notificationObservable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            bytes -> {
                                iFeedbackCallBack.receiveData(bytes);
                            },
                            throwable -> iFeedbackCallBack.onFail(throwable)
                    );
            // The subscription stays open until the link ends, release runs or a DISCONNECTED
            // state clears servicesDisposable.
            servicesDisposable.add(notifyDisposable);
        } else {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setIndicate(String uuid, IFeedbackCallBack iFeedbackCallBack) {
        if (bleDevice == null) {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.please_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isConnected()) {
            // Same flow as setNotify but through setupIndication, for characteristics whose values
            // are confirmed by the receiver.
            final Disposable indicateDisposable = connectionObservable
                    .flatMap(rxBleConnection -> rxBleConnection.setupIndication(UUID.fromString(uuid)))
                    .flatMap(notificationObservable -> notificationObservable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            bytes -> {
                                iFeedbackCallBack.receiveData(bytes);
                            },
                            throwable -> iFeedbackCallBack.onFail(throwable)
                    );
            servicesDisposable.add(indicateDisposable);
        } else {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void read(String uuid, IFeedbackCallBack iFeedbackCallBack) {
        if (bleDevice == null) {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.please_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isConnected()) {
            // One read per call; a malformed uuid makes UUID.fromString throw inside the lambda,
            // which RxJava routes to onFail.
            Disposable readDisposable = connectionObservable
                    .flatMapSingle(rxBleConnection -> rxBleConnection.readCharacteristic(UUID.fromString(uuid)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            bytes -> {
                                iFeedbackCallBack.receiveData(bytes);
                            },
                            throwable -> iFeedbackCallBack.onFail(throwable)
                    );
            servicesDisposable.add(readDisposable);
        } else {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void write(String uuid, byte[] data, IFeedbackCallBack iFeedbackCallBack) {
        if (bleDevice == null) {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.please_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isConnected()) {
            // writeCharacteristic emits the bytes it wrote, so receiveData gets back the sent
            // data, not a reply from the device.
            Disposable writeDisposable = connectionObservable
                    .flatMapSingle(rxBleConnection -> rxBleConnection.writeCharacteristic(UUID.fromString(uuid), data))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            bytes -> {
                                iFeedbackCallBack.receiveData(bytes);
                            },
                            throwable -> iFeedbackCallBack.onFail(throwable)
                    );
            servicesDisposable.add(writeDisposable);
        } else {
            Toast.makeText(QuecBleServiceManager.getInstance().getApplication(), R.string.no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isConnected(String macAddress) {
        // Replaces bleDevice as a side effect, so later reads, writes and subscriptions target
        // this address even without connectDevice.
        bleDevice = rxBleClient.getBleDevice(macAddress);
        return bleDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    /**
     * establishConnection(false) connects directly instead of waiting for the device to appear;
     * ReplayingShare lets every operation share one link and hands late subscribers the last
     * RxBleConnection without reconnecting.
     */
    private Observable<RxBleConnection> prepareConnectionObservable() {
        return bleDevice
                .establishConnection(false)
                .takeUntil(disconnectTriggerSubject)
                .compose(ReplayingShare.instance());
    }

    /**
     * The value true carries no meaning; any emission ends the subscribed connection streams, and
     * once none is left the library closes the link.
     */
    private void triggerDisconnect() {
        disconnectTriggerSubject.onNext(true);
    }

    /**
     * Example: properties 0x1A (READ 0x02 | WRITE 0x08 | NOTIFY 0x10) give "Read Write Notify";
     * none of the three gives an empty string, and indicate is not listed.
     */
    private String describeProperties(BluetoothGattCharacteristic characteristic) {
        List<String> properties = new ArrayList<>();
        if (isCharacteristicReadable(characteristic)) {
            properties.add("Read");
        }
        if (isCharacteristicWriteable(characteristic)) {
            properties.add("Write");
        }
        if (isCharacteristicNotifiable(characteristic)) {
            properties.add("Notify");
        }
        return TextUtils.join(" ", properties);
    }

    private boolean isCharacteristicNotifiable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    private boolean isCharacteristicReadable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0;
    }

    /**
     * Either write mode counts: 0x04 (no response) or 0x08 yields true.
     */
    private boolean isCharacteristicWriteable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE)) != 0;
    }

    /**
     * 0x20 is PROPERTY_INDICATE; unlike the other bit tests this one is public.
     */
    public boolean isIndicatable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
    }

}
