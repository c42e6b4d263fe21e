/*
 * Exposes smart-home family, member, room, family-mode, common-device and device operations to
 * React Native JavaScript as one native module, and each call settles the Promise that the bridge
 * passes in. Every bridged method first calls processNoNetWork, which rejects with code -1 and
 * ends the call when there is no connection. Methods that take a ReadableMap convert it to
 * org.json, turn that into a string and parse the string with JsonUtils and a Gson TypeToken into
 * a request bean or list; a JSONException there rejects with -2. The request then goes to the
 * ISmartHomeService from the SmartHomeServiceFactory singleton. Its IHttpCallBack passes the raw
 * response string to ResponseUtils on success, or rejects with -3 on failure.
 */
package com.galrenex.sdk.smart_home;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.reflect.TypeToken;
import com.galrenex.app.quecnetwork.httpservice.IHttpCallBack;
import com.galrenex.app.smart_home_sdk.bean.CommonUsedDeviceParam;
import com.galrenex.app.smart_home_sdk.bean.CreateFamily;
import com.galrenex.app.smart_home_sdk.bean.FamilyDevice;
import com.galrenex.app.smart_home_sdk.bean.InviteFamily;
import com.galrenex.app.smart_home_sdk.bean.MoveDeviceToRoom;
import com.galrenex.app.smart_home_sdk.bean.RoomSort;
import com.galrenex.app.smart_home_sdk.devicebean.BindWifi;
import com.galrenex.app.smart_home_sdk.devicebean.DeviceGroup;
import com.galrenex.app.smart_home_sdk.service.ISmartHomeService;
import com.galrenex.app.smart_home_sdk.utils.JsonUtils;
import com.galrenex.app.smart_home_sdk.utils.SmartHomeServiceFactory;
import com.galrenex.basic.common.utils.NetworkUtils;
import com.talrotro.cardview.utils.ReactNativeJson;
import com.talrotro.cardview.utils.ResponseUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls share no mutable state. The only field read after construction is reactContext, for the
 * connectivity check, so each bridged method stands alone and the native side enforces no order
 * between calls.
 */
public class RNQuecAppSdkBridgeSmartHomeModule extends ReactContextBaseJavaModule {
  /**
   * Held for processNoNetWork, which passes it to NetworkUtils.isNetworkConnected as the Android
   * Context for the connectivity check.
   */
  private final ReactApplicationContext reactContext;
  /**
   * getName returns this name, and JavaScript finds the module under it through NativeModules.
   * Renaming it breaks every JS caller of these methods.
   */
  private static final String MODULE_NAME = "QuecSmartHomeApiManager";
  /**
   * Message attached to the -1 rejection that processNoNetWork issues when no connection is
   * reported.
   */
  private static final String NO_NETWORK_MSG = "";

  /**
   * The bridge builds the module with the application context. The base class receives it, and the
   * same reference is kept in a field for the network check.
   */
  public RNQuecAppSdkBridgeSmartHomeModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  // region 家庭管理

  /**
   * 创建家庭，生成一个家庭id，并绑定对应的家庭设备
   * @param params CreateFamily
   * @param promise
   */
  @ReactMethod
  public void addFamily(ReadableMap params, final Promise promise){
    // Guard shared by every bridged method. When offline, the promise is already rejected with -1,
    // so returning here stops a request from starting and keeps the callbacks below from settling
    // the promise a second time.
    if (processNoNetWork(promise)) return;
    try {
      // A ReadableMap cannot be handed to the JSON parser directly, so it is first turned into a
      // JSONObject. Its string form is what JsonUtils parses into the bean.
      JSONObject jsonObject = ReactNativeJson.convertMapToJson(params);
      // Logs the converted request body at error level under the tag params. The other map-based
      // methods follow the same pattern, except bindDeviceByAuthCode.
      Log.e("params", jsonObject.toString());
      // The anonymous TypeToken subclass carries the target type to JsonUtils at runtime. The JS
      // object's keys have to match CreateFamily's JSON field mapping for their values to reach
      // the bean.
      final CreateFamily createFamily = JsonUtils.fromJsonString(jsonObject.toString(),
              new TypeToken<CreateFamily>(){}.getType());

      // Logs the parsed bean through its toString, so the mapped fields can be compared with the
      // raw params logged just above.
      Log.e("createFamily",createFamily.toString());

      // The promise is settled inside the callback, not here, so this method returns to the bridge
      // without a value of its own. The factory looks up the service for each call, and no
      // instance is cached in this module.
      SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).addFamily(createFamily,
              new IHttpCallBack() {
                @Override
                public void onSuccess(String data) {
                  // Uses the data-carrying handlerResponse variant. Methods that only change
                  // state, such as setFamily and deleteFamily, use handlerResponseWithoutData
                  // instead.
                  ResponseUtils.handlerResponse(promise, data);
                }

                @Override
                public void onFail(Throwable e) {
                  e.printStackTrace();
                  // Code -3 marks a failed request, separate from -1 (offline, nothing sent) and
                  // -2 (parameters could not be converted). JS can therefore tell at which stage
                  // the call stopped.
                  promise.reject("-3", e);
                }
              });
    } catch (JSONException e) {
      e.printStackTrace();
      // Only a JSONException thrown while converting the ReadableMap lands here. The promise is
      // rejected with -2 before any request is made.
      promise.reject("-2", e);
    }
  }

  /**
   * 编辑指定的家庭信息，可以编辑家庭名称和家庭所在地
   * @param fid 家庭id
   * @param family_name 家庭名称
   * @param family_location 家庭所在地
   * @param family_coordinates 家庭所在地坐标
   * @param promise
   */
  @ReactMethod
  public void setFamily(String fid, String family_name, String family_location, String family_coordinates,
      final Promise promise) {
    // Primitive arguments need no JSON conversion, so the only rejection codes this method can
    // produce are -1 and -3.
    if (processNoNetWork(promise)) return;
    // All four strings go to the service unchanged and in declaration order. No format check on
    // fid or the coordinates happens on this side.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).setFamily(fid,
        family_name, family_location,
        family_coordinates, new IHttpCallBack() {
      @Override
      public void onSuccess(String data) {
        // Only success or failure matters to the caller here, so handlerResponseWithoutData is
        // used and no payload is expected.
        ResponseUtils.handlerResponseWithoutData(promise, data);
      }

      @Override
      public void onFail(Throwable e) {
        e.printStackTrace();
        promise.reject("-3", e);
      }
    });
  }

  /**
   * 删除一个家庭
   * @param fid 家庭id
   * @param promise
   */
  @ReactMethod
  public void deleteFamily(String fid, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // The single family id is passed straight through. Deletion resolves without data, like the
    // other state-changing family calls.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).deleteFamily(fid,
        new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponseWithoutData(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }

  /**
   * 获取用户当前的家庭信息
   * @param fid 家庭id
   * @param current_coordinates 当前所在地坐标
   * @param promise
   */
  @ReactMethod
  public void getCurrentFamily(String fid, String current_coordinates, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // current_coordinates travels with fid, and the body of the response goes back through
    // handlerResponse so the caller receives the family details.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).getCurrentFamily(fid,
        current_coordinates, new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponse(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }

  /**
   * 根据角色获取家庭列表信息
   * @param role 角色 admin:管理员;guest:访客;member:成员
   * @param page
   * @param count
   * @param promise
   */
  @ReactMethod
  public void getFamilyList(String role, int page, int count, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // page and count arrive as ints from the bridge and are forwarded as is. No default or lower
    // bound is applied here, so a count of 0 reaches the service as 0.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).getFamilyList(role, page,
        count, new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponse(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }


  /**
   * 退出指定的家庭信息
   * @param fid 家庭id
   * @param promise
   */
  @ReactMethod
  public void leaveFamily(String fid, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // Leaving a family only changes membership, so the response is handled without data.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).leaveFamily(fid, new IHttpCallBack() {
      @Override
      public void onSuccess(String data) {
        ResponseUtils.handlerResponseWithoutData(promise, data);
      }

      @Override
      public void onFail(Throwable e) {
        e.printStackTrace();
        promise.reject("-3", e);
      }
    });
  }

  // endregion

  // region 家庭成员管理

  /**
   * 邀请家庭成员
   * @param params InviteFamily
   * @param promise
   */
  @ReactMethod
  public void inviteFamilyMember(ReadableMap params, final Promise promise) {
    if (processNoNetWork(promise)) return;
    try {
      // Same map-to-bean round trip as addFamily, this time targeting InviteFamily. Unlike
      // addFamily, the parsed bean is not logged afterwards.
      JSONObject jsonObject = ReactNativeJson.convertMapToJson(params);
      Log.e("params", jsonObject.toString());
      final InviteFamily inviteFamily = JsonUtils.fromJsonString(jsonObject.toString(),
              new TypeToken<InviteFamily>(){}.getType());

      SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).inviteFamilyMember(inviteFamily,
              new IHttpCallBack() {
                @Override
                public void onSuccess(String data) {
                  // An invitation resolves without data, so JS learns only whether the request
                  // succeeded.
                  ResponseUtils.handlerResponseWithoutData(promise, data);
                }

                @Override
                public void onFail(Throwable e) {
                  e.printStackTrace();
                  promise.reject("-3", e);
                }
              });
    } catch (JSONException e) {
      e.printStackTrace();
      promise.reject("-2", e);
    }
  }

  /**
   * 处理家庭邀请，拒绝或同意
   * @param fid 家庭id
   * @param decide 0：拒绝家庭邀请；1：同意家庭邀请
   * @param promise
   */
  @ReactMethod
  public void familyMemberInviteHandle(String fid, int decide, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // decide is forwarded exactly as received. Values other than the two documented ones are not
    // filtered before the request.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).familyMemberInviteHandle(fid,
            decide, new IHttpCallBack() {
              @Override
              public void onSuccess(String data) {
                ResponseUtils.handlerResponseWithoutData(promise, data);
              }

              @Override
              public void onFail(Throwable e) {
                e.printStackTrace();
                promise.reject("-3", e);
              }
            });
  }

  /**
   * 获取指定家庭的成员列表信息
   * @param fid 家庭id
   * @param page
   * @param count
   * @param promise
   */
  @ReactMethod
  public void getFamilyMemberList(String fid, int page, int count, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // Paged like getFamilyList, but scoped by fid instead of role. page and count go through
    // unchanged.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).getFamilyMemberList(fid,
        page, count, new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponse(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }

  /**
   * 设置指定家庭成员的昵称
   * @param fid 家庭id
   * @param member_uid 家庭成员id
   * @param member_name 家庭成员名称
   * @param promise
   */
  @ReactMethod
  public void setFamilyMemberName(String fid, String member_uid, String member_name, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // fid, member_uid and member_name are passed in the same order as the JS arguments, so callers
    // must keep that order when calling from JS.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).setFamilyMemberName(fid,
        member_uid, member_name, new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponseWithoutData(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }

  /**
   * 删除指定家庭的一个家庭成员
   * @param fid 家庭id
   * @param member_uid 删除的家庭成员id
   * @param promise
   */
  @ReactMethod
  public void deleteFamilyMember(String fid, String member_uid, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // Removes one member by member_uid within fid. The result is handled without data.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).deleteFamilyMember(fid,
        member_uid, new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponseWithoutData(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }

  /**
   * 设置指定家庭成员的角色
   * @param fid 家庭id
   * @param member_uid 家庭成员id
   * @param role 角色 admin:管理员;guest:访客;member:成员
   * @param promise
   */
  @ReactMethod
  public void setFamilyMemberRole(String fid, String member_uid, String role, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // The role string is forwarded verbatim. This method does not check it against the admin,
    // guest and member values listed above.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).setFamilyMemberRole(fid,
        member_uid, role, new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponseWithoutData(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }

  /**
   * 获取用户家庭邀请列表信息
   * @param page
   * @param count
   * @param promise
   */
  @ReactMethod
  public void getFamilyInviteList(int page, int count, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // Lists invitations for the current user, so unlike the other paged queries it takes no family
    // or room id.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).getFamilyInviteList(page,
        count, new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponse(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }
  // endregion

  // region 家庭房间管理

  /**
   * 给指定家庭添加一个家庭房间
   * @param fid 家庭id
   * @param room_name 房间名称
   * @param promise
   */
  @ReactMethod
  public void addFamilyRoom(String fid, String room_name, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // Adding a room resolves through the data variant. Renaming a room in setFamilyRoom resolves
    // without data.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).addFamilyRoom(fid,
        room_name, new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponse(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }

  /**
   * 获取指定家庭的分页形式房间列表信息
   * @param fid 家庭id
   * @param page
   * @param count
   * @param promise
   */
  @ReactMethod
  public void getFamilyRoomList(String fid, int page, int count, final Promise promise) {
    if (processNoNetWork(promise)) return;
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).getFamilyRoomList(fid,
        page, count, new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponse(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }

  /**
   * 删除家庭中的房间
   * @param params fridList 房间id数组
   * @param promise
   */
  @ReactMethod
  public void deleteFamilyRoom(ReadableMap params, final Promise promise) {
    if (processNoNetWork(promise)) return;
    try {
      // JS must pass an object whose fridList key holds an array of room ids. Only that array is
      // converted, not the whole map.
      JSONArray jsonArray =  ReactNativeJson.convertArrayToJson(params.getArray("fridList"));

      Log.e("params", jsonArray.toString());
      // TypeToken<List<String>> keeps the element type that erasure would otherwise drop, so the
      // result is a list of strings. For example, an array of three ids becomes a three-element
      // list sent in a single request.
      List<String> frid_list = JsonUtils.fromJsonString(jsonArray.toString(),
              new TypeToken<List<String>>(){}.getType());

      SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).deleteFamilyRoom(frid_list,
              new IHttpCallBack() {
                        @Override
                        public void onSuccess(String data) {
                          // Deletion here uses handlerResponse, the data variant, unlike
                          // deleteFamily, which resolves without data.
                          ResponseUtils.handlerResponse(promise, data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                          e.printStackTrace();
                          promise.reject("-3", e);
                        }
                      });
    } catch (JSONException e) {
      e.printStackTrace();
      promise.reject("-2", e);
    }

  }

  /**
   * 编辑指定家庭房间信息
   * @param frid 家庭房间id
   * @param room_name 房间名称
   * @param promise
   */
  @ReactMethod
  public void setFamilyRoom(String frid, String room_name, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // frid identifies the room directly, so no family id is needed to rename it.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).setFamilyRoom(frid,
        room_name, new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponseWithoutData(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }

  /**
   * 获取指定家庭房间中的分页形式设备列表信息
   * @param frid 家庭房间id
   * @param page
   * @param count
   * @param promise
   */
  @ReactMethod
  public void getFamilyRoomDeviceList(String frid, int page, int count, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // Scoped by room id frid, not family id. Pagination is forwarded unchanged, as in the other
    // list queries.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).getFamilyRoomDeviceList(frid,
        page, count, new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponse(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }

  /**
   * 修改房间排序，可以同时对多个房间进行修改
   * @param params List<RoomSort>
   * @param promise
   */
  @ReactMethod
  public void setFamilyRoomSort(ReadableMap params, final Promise promise) {
    if (processNoNetWork(promise)) return;
    try {
      // Reads the roomSortList key. The surrounding object is only a wrapper, and the array inside
      // it is what gets converted.
      JSONArray jsonArray =  ReactNativeJson.convertArrayToJson(params.getArray("roomSortList"));

      Log.e("params", jsonArray.toString());

      // Each element of the array becomes one RoomSort. Two sort objects, for example, give a
      // two-element list that updates both rooms in one request.
      List<RoomSort> roomSortList = JsonUtils.fromJsonString(jsonArray.toString(),
              new TypeToken<List<RoomSort>>(){}.getType());

      SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).setFamilyRoomSort(roomSortList,
              new IHttpCallBack() {
                @Override
                public void onSuccess(String data) {
                  ResponseUtils.handlerResponse(promise, data);
                }

                @Override
                public void onFail(Throwable e) {
                  e.printStackTrace();
                  promise.reject("-3", e);
                }
              });
    } catch (JSONException e) {
      e.printStackTrace();
      promise.reject("-2", e);
    }
  }

  /**
   * 批量把用户的设备添加到家庭的某个房间中
   * @param params List<MoveDeviceToRoom>
   * @param promise
   */
  @ReactMethod
  public void addDeviceInFamilyRoom(ReadableMap params, final Promise promise) {
    if (processNoNetWork(promise)) return;
    try {
      // Reads the deviceList key and converts only that array, just as deleteFamilyRoom reads
      // fridList.
      JSONArray jsonArray =  ReactNativeJson.convertArrayToJson(params.getArray("deviceList"));

      Log.e("params", jsonArray.toString());

      // Each array element is parsed into one MoveDeviceToRoom, so a whole batch of device moves
      // goes to the service as one list.
      List<MoveDeviceToRoom> deviceToRoomList = JsonUtils.fromJsonString(jsonArray.toString(),
              new TypeToken<List<MoveDeviceToRoom>>(){}.getType());

      SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).addDeviceInFamilyRoom(deviceToRoomList,
              new IHttpCallBack() {
                @Override
                public void onSuccess(String data) {
                  ResponseUtils.handlerResponse(promise, data);
                }

                @Override
                public void onFail(Throwable e) {
                  e.printStackTrace();
                  promise.reject("-3", e);
                }
              });
    } catch (JSONException e) {
      e.printStackTrace();
      promise.reject("-2", e);
    }


  }

  // endregion

  // region 家庭模式管理

  /**
   * 启用家庭模式，可以通过该接口开启或关闭服务
   * @param enabled
   * @param promise
   */
  @ReactMethod
  public void enabledFamilyMode(Boolean enabled, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // The boxed Boolean from the bridge is forwarded as is. Enabling and disabling share this
    // single call, and only the flag differs between them.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).enabledFamilyMode(enabled,
            new IHttpCallBack() {
              @Override
              public void onSuccess(String data) {
                ResponseUtils.handlerResponseWithoutData(promise, data);
              }

              @Override
              public void onFail(Throwable e) {
                e.printStackTrace();
                promise.reject("-3", e);
              }
            });
  }

  /**
   * 获取家庭服务配置信息
   * @param promise
   */
  @ReactMethod
  public void getFamilyModeConfig(final Promise promise) {
    if (processNoNetWork(promise)) return;
    // Takes no arguments besides the promise. The configuration comes back through
    // handlerResponse.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).getFamilyModeConfig(
            new IHttpCallBack() {
              @Override
              public void onSuccess(String data) {
                ResponseUtils.handlerResponse(promise, data);
              }

              @Override
              public void onFail(Throwable e) {
                e.printStackTrace();
                promise.reject("-3", e);
              }
            });
  }

  /**
   * 开启或者关闭自动切换家庭功能
   * @param enabled
   * @param promise
   */
  @ReactMethod
  public void enabledAutoSwitch(Boolean enabled,final Promise promise) {
    if (processNoNetWork(promise)) return;
    // Same shape as enabledFamilyMode but for automatic family switching. It resolves without
    // data.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).enabledAutoSwitch(enabled,
            new IHttpCallBack() {
              @Override
              public void onSuccess(String data) {
                ResponseUtils.handlerResponseWithoutData(promise, data);
              }

              @Override
              public void onFail(Throwable e) {
                e.printStackTrace();
                promise.reject("-3", e);
              }
            });
  }
  // endregion

  // region 常用设备管理

  /**
   * 获取指定家庭中的所有常用设备列表信息
   * @param fid 家庭id
   * @param page
   * @param count
   * @param promise
   */
  @ReactMethod
  public void getCommonUsedDeviceList(String fid, int page,
                                         int count,final Promise promise) {
    if (processNoNetWork(promise)) return;
    // Paged query for the common-used devices in one family, with fid, page and count forwarded in
    // that order.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).
            getCommonUsedDeviceList(fid, page, count, new IHttpCallBack() {
              @Override
              public void onSuccess(String data) {
                ResponseUtils.handlerResponse(promise, data);
              }

              @Override
              public void onFail(Throwable e) {
                e.printStackTrace();
                promise.reject("-3", e);
              }
            });
  }

  /**
   * 常用设备添加
   * @param params CommonUsedDeviceParam
   * @param promise
   */
  @ReactMethod
  public void addCommonUsedDevice(ReadableMap params, final Promise promise) {
    if (processNoNetWork(promise)) return;
    try {
      JSONObject jsonObject =  ReactNativeJson.convertMapToJson(params);

      Log.e("params", jsonObject.toString());
      // Add and delete both parse into CommonUsedDeviceParam, so the same JS object shape serves
      // both. They differ only in the service method called.
      final CommonUsedDeviceParam commonUsedDeviceParam = JsonUtils.fromJsonString(jsonObject.toString(),
              new TypeToken<CommonUsedDeviceParam>(){}.getType());
      SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).addCommonUsedDevice(commonUsedDeviceParam,
              new IHttpCallBack() {
                @Override
                public void onSuccess(String data) {
                  // Both common-used device mutations resolve through the data variant, unlike
                  // most other state-changing calls in this module.
                  ResponseUtils.handlerResponse(promise, data);
                }

                @Override
                public void onFail(Throwable e) {
                  e.printStackTrace();
                  promise.reject("-3", e);
                }
              });
    } catch (JSONException e) {
      e.printStackTrace();
      promise.reject("-2", e);
    }


  }

  /**
   * 常用设备删除
   * @param params CommonUsedDeviceParam
   * @param promise
   */
  @ReactMethod
  public void deleteCommonUsedDevice(ReadableMap params,final Promise promise) {
    if (processNoNetWork(promise)) return;
    try {
      JSONObject jsonObject =  ReactNativeJson.convertMapToJson(params);

      Log.e("params", jsonObject.toString());
      // Same conversion as addCommonUsedDevice. A conversion failure rejects with -2 before
      // deleteCommonUsedDevice is reached.
      final CommonUsedDeviceParam commonUsedDeviceParam = JsonUtils.fromJsonString(jsonObject.toString(),
              new TypeToken<CommonUsedDeviceParam>(){}.getType());
      SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).deleteCommonUsedDevice(commonUsedDeviceParam,
              new IHttpCallBack() {
                @Override
                public void onSuccess(String data) {
                  ResponseUtils.handlerResponse(promise, data);
                }

                @Override
                public void onFail(Throwable e) {
                  e.printStackTrace();
                  promise.reject("-3", e);
                }
              });
    } catch (JSONException e) {
      e.printStackTrace();
      promise.reject("-2", e);
    }


  }

  // endregion

  // region 设备管理


  /**
   * 获取指定家庭的分页形式所有设备列表信息
   * @param params FamilyDevice
   * @param promise
   */
  @ReactMethod
  public void getFamilyDeviceList(ReadableMap params, final Promise promise) {
    if (processNoNetWork(promise)) return;
    try {
      JSONObject jsonObject =  ReactNativeJson.convertMapToJson(params);

      Log.e("params", jsonObject.toString());
      // This paged device query takes its family id and paging as fields of a FamilyDevice bean,
      // instead of the separate page and count arguments used by getFamilyGroupList.
      final FamilyDevice familyDevice = JsonUtils.fromJsonString(jsonObject.toString(),
              new TypeToken<FamilyDevice>(){}.getType());

      // Logs the parsed bean, as addFamily does, so the mapped filters can be checked against the
      // raw params.
      Log.e("familyDevice",familyDevice.toString());

      SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).getFamilyDeviceList(familyDevice,
              new IHttpCallBack() {
                @Override
                public void onSuccess(String data) {
                  ResponseUtils.handlerResponse(promise, data);
                }

                @Override
                public void onFail(Throwable e) {
                  e.printStackTrace();
                  promise.reject("-3", e);
                }
              });
    } catch (JSONException e) {
      e.printStackTrace();
      promise.reject("-2", e);
    }
  }

  /**
   * 查询指定家庭的设备组列表分页信息
   * @param fid 家庭id
   * @param page
   * @param count
   * @param promise
   */
  @ReactMethod
  public void getFamilyGroupList(String fid, int page, int count, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // Plain paged query with primitive arguments, so the only rejection codes it can produce are
    // -1 and -3.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).getFamilyGroupList(fid, page,
            count, new IHttpCallBack() {
              @Override
              public void onSuccess(String data) {
                ResponseUtils.handlerResponse(promise, data);
              }

              @Override
              public void onFail(Throwable e) {
                e.printStackTrace();
                promise.reject("-3", e);
              }
            });
  }

  /**
   * 通过SN码绑定设备并设置设备名称
   * @param sn 扫描设备吗获取到的SN码
   * @param product_key product_key
   * @param device_name 设备名称
   * @param family_id 家庭id
   * @param promise
   */
  @ReactMethod
  public void bindDeviceBySerialNumber(String sn, String product_key, String device_name,
      String family_id, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // bindDeviceSn takes product_key first and sn second, the reverse of this method's JS
    // parameter order. Keep the swap in step if either signature changes.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).bindDeviceSn(product_key, sn,
            device_name, family_id, new IHttpCallBack() {
          @Override
          public void onSuccess(String data) {
            ResponseUtils.handlerResponseWithoutData(promise, data);
          }

          @Override
          public void onFail(Throwable e) {
            e.printStackTrace();
            promise.reject("-3", e);
          }
        });
  }

  /**
   * 创建设备组并添加对应的设备
   * @param params DeviceGroup
   * @param promise
   */
  @ReactMethod
  public void addDeviceGroupWithInfo(ReadableMap params, final Promise promise) {
    if (processNoNetWork(promise)) return;
    try {
      JSONObject jsonObject =  ReactNativeJson.convertMapToJson(params);

      Log.e("params", jsonObject.toString());
      // The JS object is parsed into a DeviceGroup, which holds both the group's details and the
      // devices to add to it.
      final DeviceGroup deviceGroup = JsonUtils.fromJsonString(jsonObject.toString(),
              new TypeToken<DeviceGroup>(){}.getType());
      // The bridged name addDeviceGroupWithInfo maps to the service's addDeviceGroup. Trace calls
      // by the service name.
      SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).addDeviceGroup(deviceGroup,
              new IHttpCallBack() {
                @Override
                public void onSuccess(String data) {
                  ResponseUtils.handlerResponseWithoutData(promise, data);
                }

                @Override
                public void onFail(Throwable e) {
                  e.printStackTrace();
                  promise.reject("-3", e);
                }
              });

    } catch (JSONException e) {
      e.printStackTrace();
      promise.reject("-2", e);
    }

  }

  /**
   * 通过AuthCode绑定设备
   * @param params BindWifi
   * @param promise
   */
  @ReactMethod
  public void bindDeviceByAuthCode(ReadableMap params, final Promise promise) {
    if (processNoNetWork(promise)) return;
    try {
      JSONObject jsonObject =  ReactNativeJson.convertMapToJson(params);

      // Unlike the other map-based methods, the params are neither logged before parsing nor after
      // it.
      final BindWifi bindWifi = JsonUtils.fromJsonString(jsonObject.toString(),
              new TypeToken<BindWifi>(){}.getType());
      // The BindWifi bean goes to bindDeviceByWifi. The bridged name and the service name differ,
      // so search for the service method when tracing.
      SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).bindDeviceByWifi(bindWifi,
              new IHttpCallBack() {
                @Override
                public void onSuccess(String data) {
                  ResponseUtils.handlerResponseWithoutData(promise, data);
                }

                @Override
                public void onFail(Throwable e) {
                  e.printStackTrace();
                  promise.reject("-3", e);
                }
              });
    } catch (JSONException e) {
      e.printStackTrace();
      promise.reject("-2", e);
    }


  }

  /**
   * 分页查询没有被设备组绑定的设备列表分页信息
   * @param page
   * @param count
   * @param device_group_id 设备组id
   * @param family_id 家庭id
   * @param promise
   */
  @ReactMethod
  public void getDeviceListByNotInDeviceGroupWithPageNumber(int page, int count,
      String device_group_id, String family_id, final Promise promise) {
    if (processNoNetWork(promise)) return;
    // page and count come first here, then the group and family ids, in the same order as the JS
    // arguments.
    SmartHomeServiceFactory.getInstance().getService(ISmartHomeService.class).getDeviceListByNotInDeviceGroup(
            page, count, device_group_id, family_id, new IHttpCallBack() {
              @Override
              public void onSuccess(String data) {
                ResponseUtils.handlerResponse(promise, data);
              }

              @Override
              public void onFail(Throwable e) {
                e.printStackTrace();
                promise.reject("-3", e);
              }
            });
  }

  // endregion

  private boolean processNoNetWork(Promise promise) {
    // Checks connectivity with the stored application context. This check is the only gate before
    // a request is attempted.
    if (!NetworkUtils.isNetworkConnected(reactContext)) {
      // The offline rejection uses code -1. Callers return at once when this method returns true,
      // so no request callback settles the already rejected promise.
      promise.reject("-1", NO_NETWORK_MSG);
      // true tells the caller the promise is already settled and it must stop.
      return true;
    }
    // false means the promise is still pending, and the caller goes on to convert parameters and
    // send the request.
    return false;
  }

}
