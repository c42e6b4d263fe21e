/*
 * Bridges JavaScript calls to a Bluetooth LE service fetched from BleServiceLocater, and sends
 * results back as React events through EventUtils. Scanning emits DiscoverPeripheral events, and
 * connecting emits PeripheralUpdateConnectState events. After a successful connection, notify and
 * indicate subscriptions on the given characteristic decode incoming TTLV packets into
 * ReceivePeripheralData events. sendCommand goes the other way: it encodes a JavaScript command
 * map into TTLV and writes it. The only shared state is the last connected MAC, read by
 * getBleConnectState, and the adapter-state receiver that initBleManager registers and that emits
 * CentralManagerState.
 */
package com.talvevan.ble.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.talvevan.ble.sdk.bean.WifiData;
import com.talvevan.ble.sdk.utils.EventUtils;
import com.talrotro.cardview.utils.ParamsValueUtils;
import com.galrenex.app.blesdk.ble.ScanDevice;
import com.galrenex.app.blesdk.bleservice.IBleCallBack;
import com.galrenex.app.blesdk.bleservice.IBleService;
import com.galrenex.app.blesdk.bleservice.IFeedbackCallBack;
import com.galrenex.app.blesdk.bleservice.INotifyCallBack;
import com.galrenex.app.blesdk.bleservice.IParseDataListener;
import com.galrenex.app.blesdk.bleservice.IScanCallBack;
import com.galrenex.app.blesdk.bleservice.IndicateCallBack;
import com.galrenex.app.blesdk.listener.IConnectChange;
import com.galrenex.app.blesdk.ttlv.EncodeResult;
import com.galrenex.app.blesdk.ttlv.ParseResultData;
import com.galrenex.app.blesdk.ttlv.ReceiveTTLVData;
import com.galrenex.app.blesdk.ttlv.TTLVData;
import com.galrenex.app.blesdk.utils.BleServiceLocater;
import com.galrenex.app.blesdk.utils.DecodeTools;
import com.galrenex.app.blesdk.utils.EncodeTools;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class RNSdkBleModule extends ReactContextBaseJavaModule {

  private static final String MODULE_NAME = "QuecBleManager";
  /**
   * Set only by connectPeripheralMacString and never cleared, so after a disconnect
   * getBleConnectState still asks the service about this address rather than answering false
   * outright.
   */
  private  String  deviceMac=null;
  private final ReactApplicationContext reactContext;
  private Promise  mainPromise=null;

  /**
   * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
   * constructed module.
   */
  private static volatile RNSdkBleModule instance;
  public RNSdkBleModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  /**
   * Lazily creates one shared module with double-checked locking; once it exists, the context
   * passed to later calls is ignored and the first instance is returned.
   */
  public static RNSdkBleModule getInstance(ReactApplicationContext reactContext) {
    if (instance == null) {
      synchronized (RNSdkBleModule.class) {
        if (instance == null) {
          instance = new RNSdkBleModule(reactContext);
        }
      }
    }
    return instance;
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  /**
   * Holds the receiver currently registered by this module, or null when none is registered.
   */
  BlueToothValueReceiver blueToothValueReceiver = null;
  /**
   * Can be called repeatedly: any earlier receiver is dropped first, so this module keeps at most
   * one registration for adapter on/off broadcasts.
   */
  @ReactMethod
  public void initBleManager(){
    // The receiver is registered on the React context, so it must be unregistered from that
    // same context.
    unregisterBroadcast();
    blueToothValueReceiver = new BlueToothValueReceiver();
    IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    reactContext.registerReceiver(blueToothValueReceiver, filter);
  }

  /**
   * 注销当前的广播接收者
   */
  protected void unregisterBroadcast() {
    // Clearing the field after unregistering turns a second call into a no-op instead of a second
    // unregister of the same receiver.
    if (blueToothValueReceiver!= null) {
          reactContext.unregisterReceiver(blueToothValueReceiver);
          blueToothValueReceiver=null;
    }
  }

  @ReactMethod
  public void removeBleManager(){
          unregisterBroadcast();
  }

  @ReactMethod
  public void getBleManagerState(Callback mCallBack){
     BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
     mCallBack.invoke(adapter.isEnabled());
  }

  /**
   * Both filters default to empty strings when the map is null or lacks the key, and are handed to
   * the service unchanged.
   */
  @ReactMethod
  public void startBleScanWithFilterParams(ReadableMap contact){
          String name = "",mac="";
        // 过滤参数
       if(contact != null){
                 name=ParamsValueUtils.getString(contact,"name","");
                 mac=ParamsValueUtils.getString(contact,"mac","");
       }
       // A fresh set per scan call suppresses repeat reports of a device within this scan only; a
       // later scan reports the same devices again.
       Set<ScanDevice>   useSet=new HashSet<>();
       BleServiceLocater.getService(IBleService.class).scan(name,mac, new IScanCallBack() {
         @Override
         public void onScan(ScanDevice device) {
          if(useSet.add(device)){
            WritableMap    dataMap=Arguments.createMap();
            dataMap.putString("name",device.getName());
            dataMap.putString("mac",device.getMac());
            // The uuid field is always sent as an empty string; the characteristic UUID is
            // supplied separately by JavaScript when connecting.
            dataMap.putString("uuid","");
            WritableMap    params=Arguments.createMap();
            params.putMap("data",dataMap);
            EventUtils.onSendEvent(reactContext,"DiscoverPeripheral",params);
          }
         }
          @Override
        public void onFail(Throwable throwable) {
          throwable.printStackTrace();
         }
      });
  }


  @ReactMethod
  public void setBleCommandResponseTimeout(int second){
          // 反馈等待的超时时间
  }


  @ReactMethod
  public void stopBleManagerScan(){
    BleServiceLocater.getService(IBleService.class).stopScan();
  }


  /**
   * Registers the connection listener before starting the connection so state changes during the
   * attempt are reported. On success it subscribes to notifications and indications on the given
   * characteristic, and each subscription decodes packets the same way.
   */
  @ReactMethod
  public void connectPeripheralMacString(String mac, final String uuid){
      deviceMac=mac;
      BleServiceLocater.getService(IBleService.class).setiConnectChange(new IConnectChange() {
       @Override
       public void onChange(String state) {
         WritableMap    dataMap=Arguments.createMap();
          // Any state string other than exactly "CONNECTED" is reported to JavaScript as false.
          if ("CONNECTED".equals(state)) {
            dataMap.putBoolean("data",true);
          } else {
            dataMap.putBoolean("data",false);
          }
         EventUtils.onSendEvent(reactContext,"PeripheralUpdateConnectState",dataMap);
       }
      });
      BleServiceLocater.getService(IBleService.class).connectDevice(mac, new IBleCallBack() {
        @Override
        public void onSuccess() {
          System.out.println("连接成功");
          // Blocks the success callback's thread for 300 ms before querying the characteristic's
          // properties.
          SystemClock.sleep(300);
          // Notification and indication are checked independently, so a characteristic that
          // supports both gets both subscriptions, each with its own decoding listener.
          BleServiceLocater.getService(IBleService.class).isNotifiable(uuid, new INotifyCallBack() {
            @Override
            public void isNotify(boolean b) {
              if(b){
                BleServiceLocater.getService(IBleService.class).setNotify(uuid, new IFeedbackCallBack() {

                  @Override
                  public void receiveData(byte[] data) {
                    // packetSlice receives raw chunks; onSuccess runs with a parsed packet, while
                    // onProcessing only receives a status string, which is logged.
                    DecodeTools.getInstance().packetSlice(data, new IParseDataListener() {
                      @Override
                      public void onSuccess(ParseResultData mParseResultData) {
                        // Each decoded packet gets a fresh WifiData, so values never carry over
                        // from one packet to the next.
                        Set<Map.Entry<Integer, ReceiveTTLVData>> entries = mParseResultData.getValueMap().entrySet();
                        WifiData  contentData = new WifiData();
                        for (Map.Entry<Integer, ReceiveTTLVData> childEntry : entries) {
                          int Id = childEntry.getKey();
                          ReceiveTTLVData  receiveTTLVData= childEntry.getValue();
                          // The Java class name of the decoded value picks the branch; a value of
                          // any other type falls through the switch untouched.
                          String  typeName= receiveTTLVData.getData().getClass().getSimpleName();

                          switch (typeName){
                            case "byte[]":
                              byte[]  mBytes = (byte[]) receiveTTLVData.getData();
                              String  mstr = new String(mBytes, StandardCharsets.UTF_8);
                              System.out.println("byte str --:"+mstr.length());
                              // Strings for Ids 7, 8 and 9 are stored only if an Id 6 entry with
                              // true was visited earlier in this iteration. For example, entries
                              // visited as 6→true then 7→"abc" give pk "abc", but if 7 is visited
                              // first its string is dropped.
                              if (contentData.isEffective() && Id == 7) {
                                contentData.setPk(mstr);
                              } else if (contentData.isEffective() && Id == 8) {
                                contentData.setDk(mstr);
                              } else if (contentData.isEffective() && Id == 9) {
                                contentData.setAuthCode(mstr);
                              }
                              break;
                            // Long and Double values are only logged and never reach the event
                            // payload.
                            case "Long":
                              long  lcontent=(long)receiveTTLVData.getData();
                              System.out.println("LONG content --:"+lcontent);
                              break;
                            case "Boolean":
                              boolean   boolcontent=(boolean)receiveTTLVData.getData();
                              // Only Id 6 affects the payload among booleans; other boolean Ids
                              // are logged and ignored.
                              if (Id == 6) {
                                contentData.setEffective(boolcontent);
                              }
                              System.out.println("BOOLEAN content --:"+boolcontent);
                              break;
                            case "Double":
                              double  ducontent=(double)receiveTTLVData.getData();
                              System.out.println("double content --:"+ducontent);
                              break;

                          }

                        }
                        // The event always carries exactly four payload entries, Ids 6 to 9, in
                        // that order, whatever the packet contained. Ids that were not stored keep
                        // WifiData's defaults.
                        WritableMap    dataMap=Arguments.createMap();
                        dataMap.putInt("cmd",mParseResultData.getCmd());
                        dataMap.putInt("packageId",mParseResultData.getPacketID());
                        WritableArray  lists=Arguments.createArray();
                        WritableMap    cCont1=Arguments.createMap();
                        // The payload reports Id 6 with the boolean decoded for it (dataType and
                        // value 1 for true, 0 for false).
                        cCont1.putInt("Id",6);
                        cCont1.putInt("dataType",contentData.isEffective()?1:0);
                        cCont1.putInt("value",contentData.isEffective()?1:0);
                        WritableMap    cCont2=Arguments.createMap();
                        cCont2.putInt("Id",7);
                        // dataType 3 marks a string value, the same code sendCommand uses when
                        // encoding strings.
                        cCont2.putInt("dataType",3);
                        cCont2.putString("value",contentData.getPk());
                        WritableMap    cCont3=Arguments.createMap();
                        cCont3.putInt("Id",8);
                        cCont3.putInt("dataType",3);
                        cCont3.putString("value",contentData.getDk());
                        WritableMap    cCont4=Arguments.createMap();
                        cCont4.putInt("Id",9);
                        cCont4.putInt("dataType",3);
                        cCont4.putString("value",contentData.getAuthCode());
                        lists.pushMap(cCont1);
                        lists.pushMap(cCont2);
                        lists.pushMap(cCont3);
                        lists.pushMap(cCont4);
                        dataMap.putArray("payload",lists);
                        EventUtils.onSendEvent(reactContext,"ReceivePeripheralData",dataMap);
                      }

                      @Override
                      public void onProcessing(String s) {
                        System.out.println("onFail--:"+s);
                      }
                    });
                  }

                  @Override
                  public void onFail(Throwable throwable) {
                     throwable.printStackTrace();
                  }
                });
              }
            }
          });
          // Mirrors the notify path above with identical decoding and the same event name, so
          // JavaScript cannot tell which subscription delivered a packet.
          BleServiceLocater.getService(IBleService.class).isIndicatable(uuid, new IndicateCallBack() {
            @Override
            public void isIndicate(boolean isSuccess) {
              if(isSuccess){
                BleServiceLocater.getService(IBleService.class).setIndicate(uuid, new IFeedbackCallBack() {
                  @Override
                  public void receiveData(byte[] data) {
                    DecodeTools.getInstance().packetSlice(data, new IParseDataListener() {
                      @Override
                      public void onSuccess(ParseResultData mParseResultData) {
                        // Same rules as the notify path: fresh WifiData per packet, and Ids 7 to 9
                        // are kept only after Id 6 has been seen as true.
                        Set<Map.Entry<Integer, ReceiveTTLVData>> entries = mParseResultData.getValueMap().entrySet();
                        WifiData  contentData = new WifiData();
                        for (Map.Entry<Integer, ReceiveTTLVData> childEntry : entries) {
                          int Id = childEntry.getKey();
                          ReceiveTTLVData  receiveTTLVData= childEntry.getValue();
                          String  typeName= receiveTTLVData.getData().getClass().getSimpleName();

                          switch (typeName){
                            case "byte[]":
                              byte[]  mBytes = (byte[]) receiveTTLVData.getData();
                              String  mstr = new String(mBytes, StandardCharsets.UTF_8);
                              System.out.println("byte str --:"+mstr.length());
                              if (contentData.isEffective() && Id == 7) {
                                contentData.setPk(mstr);
                              } else if (contentData.isEffective() && Id == 8) {
                                contentData.setDk(mstr);
                              } else if (contentData.isEffective() && Id == 9) {
                                contentData.setAuthCode(mstr);
                              }
                              break;
                            case "Long":
                              long  lcontent=(long)receiveTTLVData.getData();
                              System.out.println("LONG content --:"+lcontent);
                              break;
                            case "Boolean":
                              boolean   boolcontent=(boolean)receiveTTLVData.getData();
                              if (Id == 6) {
                                contentData.setEffective(boolcontent);
                              }
                              System.out.println("BOOLEAN content --:"+boolcontent);
                              break;
                            case "Double":
                              double  ducontent=(double)receiveTTLVData.getData();
                              System.out.println("double content --:"+ducontent);
                              break;

                          }

                        }
                        // Same fixed four-entry payload as the notify path, where Id 6's dataType
                        // and value are both 1 for true and 0 for false.
                        WritableMap    dataMap=Arguments.createMap();
                        dataMap.putInt("cmd",mParseResultData.getCmd());
                        dataMap.putInt("packageId",mParseResultData.getPacketID());
                        WritableArray  lists=Arguments.createArray();
                        WritableMap    cCont1=Arguments.createMap();
                        cCont1.putInt("Id",6);
                        cCont1.putInt("dataType",contentData.isEffective()?1:0);
                        cCont1.putInt("value",contentData.isEffective()?1:0);
                        WritableMap    cCont2=Arguments.createMap();
                        cCont2.putInt("Id",7);
                        cCont2.putInt("dataType",3);
                        cCont2.putString("value",contentData.getPk());
                        WritableMap    cCont3=Arguments.createMap();
                        cCont3.putInt("Id",8);
                        cCont3.putInt("dataType",3);
                        cCont3.putString("value",contentData.getDk());
                        WritableMap    cCont4=Arguments.createMap();
                        cCont4.putInt("Id",9);
                        cCont4.putInt("dataType",3);
                        cCont4.putString("value",contentData.getAuthCode());
                        lists.pushMap(cCont1);
                        lists.pushMap(cCont2);
                        lists.pushMap(cCont3);
                        lists.pushMap(cCont4);
                        dataMap.putArray("payload",lists);
                        EventUtils.onSendEvent(reactContext,"ReceivePeripheralData",dataMap);
                      }

                      @Override
                      public void onProcessing(String s) {
                        System.out.println("onFail--:"+s);
                      }
                    });
                  }

                  @Override
                  public void onFail(Throwable throwable) {
                      throwable.printStackTrace();
                  }
                });
              }
            }
          });


        }

        @Override
        public void onFail(Throwable throwable) {
          throwable.printStackTrace();
        }
      });

  }


  /**
   * The mac argument is not used; the service disconnects its current link and then releases its
   * resources, in that order.
   */
  @ReactMethod
  public void disconnectPeripheral(String mac){
          // 断开连接
      BleServiceLocater.getService(IBleService.class).disConnect();
      BleServiceLocater.getService(IBleService.class).release();
  }




  /**
   * Answers false without consulting the service until a MAC has been stored by
   * connectPeripheralMacString.
   */
  @ReactMethod
  public void getBleConnectState(Callback mCallBack){
        // 返回连接状态
    if(TextUtils.isEmpty(deviceMac)){
              mCallBack.invoke(false);
    }else{
      mCallBack.invoke(BleServiceLocater.getService(IBleService.class).isConnected(deviceMac));
    }
  }


  /**
   * Builds a TTLV list from the payload array and writes the encoded bytes to the given
   * characteristic. The promise resolves true on the first feedback, or rejects on a write failure
   * or an unparseable integer.
   */
  @ReactMethod
  public void sendCommand(String characteristicUUID ,ReadableMap contactFile,Promise  mpromise){
           // 解析命令，执行写数据
      List<TTLVData>  mtlvList = new ArrayList<>();
      // A missing cmd encodes as command 0.
      int cmd=ParamsValueUtils.getInt(contactFile, "cmd",0);
      if(contactFile.hasKey("payload")){
        ReadableArray  mRlist=contactFile.getArray("payload");
        for(int i=0;i<mRlist.size();i++){
                ReadableMap kfile=mRlist.getMap(i);
                // Missing dataType or Id default to -1. An entry with a dataType outside 0 to 3
                // matches no case and is skipped silently, and the Id is narrowed to short.
                int dataType = ParamsValueUtils.getInt(kfile, "dataType",-1);
                int Id = ParamsValueUtils.getInt(kfile, "Id",-1);

                // 0 false 1 true 2 数字 3 字符串
                String value=ParamsValueUtils.getString(kfile, "value","");
                switch (dataType){
                        case 2:
                          // A value counts as a double only if it passes isNumeric and contains a
                          // dot: "3.5" becomes Double 3.5, while "42" becomes Long 42. "1e3" fails
                          // isNumeric, then fails Long.parseLong, and the promise is rejected.
                          if(isNumeric(value)&&value.contains(".")){
                              mtlvList.add(new TTLVData((short) Id, (short) 2, Double.parseDouble(value), true));
                          }else{
                              try {
                                mtlvList.add(new TTLVData((short) Id, (short) 2, Long.parseLong(value), true));
                              } catch (NumberFormatException e) {
                                // Rejecting and returning here means nothing is written, even if
                                // other payload entries were valid.
                                mpromise.reject(e);
                                return;
                              }
                          }
                          break;
                        case 3:
                          byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                          mtlvList.add(new TTLVData((short)Id, (short)3,bytes, true));
                          break;
                        // Types 1 and 0 encode fixed true and false; the entry's value string is
                        // ignored.
                        case 1:
                          mtlvList.add(new TTLVData((short) Id, (short) 1, true, true));
                          break;
                        case 0:
                          mtlvList.add(new TTLVData((short) Id, (short) 0, false, true));
                          break;
                }
        }
      }
      // Entries are encoded in the order they appeared in the JavaScript payload array.
      EncodeResult encodeResult = EncodeTools.getInstance().startEncode((short) cmd, mtlvList);
      BleServiceLocater.getService(IBleService.class).write(characteristicUUID, encodeResult.getCmdData(), new IFeedbackCallBack() {
          @Override
          public void receiveData(byte[] data) {
                // Any feedback bytes count as success; their content is not inspected.
                System.out.println("write success bridge");
                mpromise.resolve(true);
          }
          @Override
          public void onFail(Throwable throwable) {
                mpromise.reject(throwable);
          }
      });
  }

  /**
   * Parses with BigDecimal, then requires the canonical string to be an optional minus, digits and
   * an optional fractional part. "-3.50" passes, "+5" normalizes to "5" and passes, and
   * "0.0000001" fails because BigDecimal renders it as "1E-7". Unparseable input returns false.
   */
  private  boolean isNumeric(String str){
          Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
          String bigStr;
          try {
            bigStr = new BigDecimal(str).toString();
          } catch (Exception e) {
            return false;
          }
          if (!pattern.matcher(bigStr).matches()) {
            return false;
          }
          return true;
  }



  /**
   * Converts adapter state broadcasts into CentralManagerState events carrying true or false.
   */
  private class BlueToothValueReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action=intent.getAction();
          // 仅当监听的是BluetoothAdapter.ACTION_STATE_CHANGED状态才进行逻辑处理
      if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)){
                int numValue = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // Only the final ON and OFF states emit events; the turning-on and turning-off
                // states, and the -1 default for a missing extra, emit nothing.
                switch(numValue){
                      case BluetoothAdapter.STATE_ON:
                          WritableMap    dataMap=Arguments.createMap();
                          dataMap.putBoolean("data",true);
                          EventUtils.onSendEvent(reactContext,"CentralManagerState",dataMap);
                        break;
                      case BluetoothAdapter.STATE_OFF:
                        WritableMap    dataMap1=Arguments.createMap();
                        dataMap1.putBoolean("data",false);
                        EventUtils.onSendEvent(reactContext,"CentralManagerState",dataMap1);
                        break;
                }
      }
    }
  }

}
