/*
 * Wraps cloud operations on families, rooms, members, commonly used devices, device groups and
 * device binding, one HTTP request per method. Most methods put values into a String-to-String
 * map, then fetch HttpServiceManager from the HttpServiceFactory singleton and call request with a
 * fixed HttpUrl endpoint and RequestMethod. Parameters arrive in three shapes: individual keys, a
 * whole bean or list serialized under the single key "json", or a bean turned into the parameter
 * map itself by JsonUtils.toMapString. Results reach the caller only through the supplied
 * IHttpCallBack: an anonymous AbstractHttpCallBack forwards the response string to onSuccess and
 * any Throwable to onFail, parsing neither. The class holds no fields, so methods share no state
 * and need no particular call order.
 */
package com.galrenex.app.smart_home_sdk.service;

import com.galrenex.app.quecnetwork.http.RequestMethod;
import com.galrenex.app.quecnetwork.httpservice.AbstractHttpCallBack;
import com.galrenex.app.quecnetwork.httpservice.HttpServiceManager;
import com.galrenex.app.quecnetwork.httpservice.IHttpCallBack;
import com.galrenex.app.quecnetwork.utils.HttpServiceFactory;
import com.galrenex.app.smart_home_sdk.bean.CommonUsedDeviceParam;
import com.galrenex.app.smart_home_sdk.bean.CreateFamily;
import com.galrenex.app.smart_home_sdk.bean.FamilyDevice;
import com.galrenex.app.smart_home_sdk.bean.InviteFamily;
import com.galrenex.app.smart_home_sdk.bean.MoveDeviceToRoom;
import com.galrenex.app.smart_home_sdk.bean.RoomSort;
import com.galrenex.app.smart_home_sdk.constant.HttpUrl;
import com.galrenex.app.smart_home_sdk.devicebean.BindWifi;
import com.galrenex.app.smart_home_sdk.devicebean.DeviceGroup;
import com.galrenex.app.smart_home_sdk.utils.JsonUtils;
import com.galrenex.app.smart_home_sdk.utils.MapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description:This interface is mainly for the cloud server {@link ISmartHomeService}
 */
public class ISmartHomeServiceImpl implements ISmartHomeService {

    /**
     * Create Family
     *
     * @param createFamily {@link CreateFamily}
     * @param mCallBack
     */
    @Override
    public void addFamily(CreateFamily createFamily, IHttpCallBack mCallBack) {
        // The bean is not sent field by field: JsonUtils.toJsonString serializes the whole
        // CreateFamily into one string, and the map carries it under the single key "json", so the
        // endpoint sees one parameter.
        Map<String, String> params = new HashMap<>();
        params.put("json", JsonUtils.toJsonString(createFamily));
        // The service is looked up again on every call rather than kept in a field; request gets
        // the endpoint, POST, the one-entry map and an anonymous adapter, which is the only way
        // the outcome comes back to the caller.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.addFamily, RequestMethod.POST, params,new  AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                // The response string is forwarded untouched, so turning it into beans is the
                // caller's job. The anonymous class can capture mCallBack because the parameter is
                // never reassigned, which makes it effectively final.
                mCallBack.onSuccess(result);
            }
            @Override
            public void onFail(Throwable ex) {
                // Whatever Throwable the HTTP layer reports is handed on as is, with no wrapping,
                // logging or retry here.
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * Set Family
     *
     * @param fid               Family id
     * @param familyName        Family Name
     * @param familyLocation    Family Location
     * @param familyCoordinates Family Coordinates
     * @param mCallBack
     */
    @Override
    public void setFamily(String fid, String familyName, String familyLocation, String familyCoordinates, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // fid is added with a plain put, so the key is present even for a null value, since
        // HashMap accepts null values; the three descriptive fields go through
        // MapUtils.setMapValue instead, and that helper decides what happens to each value.
        params.put("fid", fid);
        MapUtils.setMapValue(params, "familyName", familyName);
        MapUtils.setMapValue(params, "familyLocation", familyLocation);
        MapUtils.setMapValue(params, "familyCoordinates", familyCoordinates);
        // This update uses PUT; the response path is the same forwarding adapter as in addFamily.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.setFamily, RequestMethod.PUT, params, new  AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * delete Family
     *
     * @param fid       Family id
     * @param mCallBack
     */
    @Override
    public void deleteFamily(String fid, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("fid", fid);
        // fid is the only parameter of this DELETE; how a DELETE carries the map is decided inside
        // HttpServiceManager.request.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.deleteFamily, RequestMethod.DELETE, params, new  AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * Get Current Family
     *
     * @param fid                  Family id
     * @param currentCoordinates
     * @param mCallBack
     */
    @Override
    public void getCurrentFamily(String fid, String currentCoordinates, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // Both values go through MapUtils.setMapValue here, whereas setFamily puts fid directly.
        MapUtils.setMapValue(params, "fid", fid);
        MapUtils.setMapValue(params, "currentCoordinates", currentCoordinates);
        // The reply describing the current family is passed to onSuccess as the raw string, like
        // every other call in this class.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.getCurrentFamily, RequestMethod.GET, params, new  AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * Get Family List
     *
     * @param role      Family Role
     * @param page
     * @param pageSize
     * @param mCallBack
     */
    @Override
    public void getFamilyList(String role, int page, int pageSize, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        MapUtils.setMapValue(params, "role", role);
        // Paging numbers become text through String.valueOf: for example page 1 and pageSize 10
        // are sent as "1" and "10". Nothing checks their range, so 0 or negative values are sent
        // as written.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // GET with role and the two paging keys; each page is a separate call, and combining pages
        // is left to the caller.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.getFamilyList, RequestMethod.GET, params, new  AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * leaveFamily
     *
     * @param fid       Family id
     * @param mCallBack
     */
    @Override
    public void leaveFamily(String fid, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // Same DELETE shape as deleteFamily, but against the leaveFamily endpoint, and fid goes
        // through MapUtils.setMapValue rather than a direct put.
        MapUtils.setMapValue(params, "fid", fid);
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.leaveFamily, RequestMethod.DELETE, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * Family member invites
     *
     * @param inviteFamily {@link InviteFamily}
     * @param mCallBack
     */
    @Override
    public void inviteFamilyMember(InviteFamily inviteFamily, IHttpCallBack mCallBack) {
        // No map is built here: JsonUtils.toMapString turns the InviteFamily bean into the
        // parameter map, so its fields become separate request keys instead of one "json" entry as
        // in addFamily.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.inviteFamilyMember, RequestMethod.POST, JsonUtils.toMapString(inviteFamily), new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * Family member invite processing
     *
     * @param fid       Family id
     * @param decide    decision on the invite
     * @param mCallBack
     */
    @Override
    public void familyMemberInviteHandle(String fid, int decide, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        MapUtils.setMapValue(params, "fid", fid);
        // decide is sent as text, for example 1 becomes "1"; which values the server accepts is
        // not checked before sending.
        params.put("decide", String.valueOf(decide));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.familyMemberInviteHandle, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * get FamilyMember List
     *
     * @param fid       Family id
     * @param page
     * @param pageSize
     * @param mCallBack
     */
    @Override
    public void getFamilyMemberList(String fid, int page, int pageSize, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // fid plus paging is the same parameter pattern the room, common-device and group list
        // calls use below.
        MapUtils.setMapValue(params, "fid", fid);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.getFamilyMemberList, RequestMethod.GET, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * set Family MemberName
     *
     * @param fid           Family id
     * @param memberUid
     * @param memberName
     * @param mCallBack
     */
    @Override
    public void setFamilyMemberName(String fid, String memberUid, String memberName, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        MapUtils.setMapValue(params, "fid", fid);
        // memberUid and memberName are put directly, so a null for either still creates the key
        // with a null value, while fid goes through MapUtils.setMapValue.
        params.put("memberUid", memberUid);
        params.put("memberName", memberName);
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.setFamilyMemberName, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * delete Family Member
     *
     * @param fid       Family id
     * @param memberUid
     * @param mCallBack
     */
    @Override
    public void deleteFamilyMember(String fid, String memberUid, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        MapUtils.setMapValue(params, "fid", fid);
        // The member to remove is named by memberUid inside the family fid; both keys go into one
        // DELETE.
        params.put("memberUid", memberUid);
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.deleteFamilyMember, RequestMethod.DELETE, params, new  AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * addFamilyRoom
     *
     * @param fid
     * @param roomName
     * @param mCallBack
     */
    @Override
    public void addFamilyRoom(String fid, String roomName, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        MapUtils.setMapValue(params, "fid", fid);
        // roomName is put directly next to fid, so the new room is requested under that family in
        // a single POST.
        params.put("roomName", roomName);
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.addFamilyRoom, RequestMethod.POST, params, new  AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * get FamilyRoom List
     *
     * @param fid
     * @param page
     * @param pageSize
     * @param mCallBack
     */
    @Override
    public void getFamilyRoomList(String fid, int page, int pageSize, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // Paging here is per family: the same page and pageSize numbers fetch different rooms for
        // different fid values.
        MapUtils.setMapValue(params, "fid", fid);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.getFamilyRoomList, RequestMethod.GET, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * delete FamilyRoom
     *
     * @param roomIds  Room ids
     * @param mCallBack
     */
    @Override
    public void deleteFamilyRoom(List<String> roomIds, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // The whole id list becomes one JSON string under "json", and no family id is sent, only
        // room ids. An empty list still produces a request carrying whatever toJsonString gives
        // for it.
        params.put("json", JsonUtils.toJsonString(roomIds));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.deleteFamilyRoom, RequestMethod.DELETE, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * set FamilyRoom info
     *
     * @param frid
     * @param roomName
     * @param mCallBack
     */
    @Override
    public void setFamilyRoom(String frid, String roomName, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // Rooms are addressed by the key frid here, not fid; getFamilyRoomDeviceList uses the same
        // key for the room.
        MapUtils.setMapValue(params, "frid", frid);
        params.put("roomName", roomName);
        // PUT carries the room's new name; frid goes through setMapValue, roomName through a
        // direct put.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.setFamilyRoom, RequestMethod.PUT, params, new  AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * get Family Room DeviceList
     *
     * @param frid       Room id
     * @param page
     * @param pageSize
     * @param mCallBack
     */
    @Override
    public void getFamilyRoomDeviceList(String frid, int page, int pageSize, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        MapUtils.setMapValue(params, "frid", frid);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // One page of the room's devices is fetched per call, with page and pageSize converted to
        // text as in getFamilyList.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.getFamilyRoomDeviceList, RequestMethod.GET, params, new  AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }
            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * set FamilyRoom Sort
     *
     * @param roomSorts {@link RoomSort}
     * @param mCallBack
     */
    @Override
    public void setFamilyRoomSort(List<RoomSort> roomSorts, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // The RoomSort list is sent as one JSON string under "json" with PUT; entries go out in
        // the order the caller built them, as nothing here sorts them.
        params.put("json", JsonUtils.toJsonString(roomSorts));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.setFamilyRoomSort, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * Add Device In FamilyRoom
     *
     * @param declist
     * @param mCallBack
     */
    @Override
    public void addDeviceInFamilyRoom(List<MoveDeviceToRoom> declist, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // All MoveDeviceToRoom entries are serialized together under "json", so several devices
        // can be moved in a single POST.
        params.put("json", JsonUtils.toJsonString(declist));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.addDeviceInFamilyRoom, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * enabled Family Mode
     *
     * @param enabled
     * @param mCallBack
     */
    @Override
    public void enabledFamilyMode(Boolean enabled, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // enabled is a boxed Boolean, so String.valueOf resolves to its Object overload: true
        // becomes "true", false becomes "false", and a null argument is sent as the text "null"
        // instead of throwing.
        params.put("enabled", String.valueOf(enabled));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.enabledFamilyMode, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * get Family ModeConfig
     *
     * @param mCallBack
     */
    @Override
    public void getFamilyModeConfig(IHttpCallBack mCallBack) {
        // The map stays empty because this GET sends no parameters; an empty map is passed rather
        // than null.
        Map<String, String> params = new HashMap<>();
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.getFamilyModeConfig, RequestMethod.GET, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * enabled AutoSwitch
     *
     * @param enabled
     * @param mCallBack
     */
    @Override
    public void enabledAutoSwitch(Boolean enabled, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // Same conversion as enabledFamilyMode, including a null Boolean being sent as "null";
        // only the endpoint differs.
        params.put("enabled", String.valueOf(enabled));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.enabledAutoSwitch, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * get CommonUsed DeviceList
     *
     * @param fid      Family id
     * @param page
     * @param pageSize
     * @param mCallBack
     */
    @Override
    public void getCommonUsedDeviceList(String fid, int page, int pageSize, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // The common-device list is scoped by fid through setMapValue and paged like the other
        // list calls.
        MapUtils.setMapValue(params, "fid", fid);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.getCommonUsedDeviceList, RequestMethod.GET, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * add CommonUsed Device
     *
     * @param commonUsedDeviceParam {@link CommonUsedDeviceParam}
     * @param mCallBack
     */
    @Override
    public void addCommonUsedDevice(CommonUsedDeviceParam commonUsedDeviceParam, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // The same CommonUsedDeviceParam bean shape serves both adding here and removing in
        // deleteCommonUsedDevice; only the endpoint and HTTP method differ.
        params.put("json", JsonUtils.toJsonString(commonUsedDeviceParam));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.addCommonUsedDevice, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * delete CommonUsed Device
     *
     * @param commonUsedDeviceParam {@link CommonUsedDeviceParam}
     * @param mCallBack
     */
    @Override
    public void deleteCommonUsedDevice(CommonUsedDeviceParam commonUsedDeviceParam, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // Mirror of addCommonUsedDevice using DELETE; the bean is serialized under "json" exactly
        // as there.
        params.put("json", JsonUtils.toJsonString(commonUsedDeviceParam));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.deleteCommonUsedDevice, RequestMethod.DELETE, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * set Family Member Role
     *
     * @param fid       Family id
     * @param memberUid
     * @param memberRole
     * @param mCallBack
     */
    @Override
    public void setFamilyMemberRole(String fid, String memberUid, String memberRole, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // All three values, fid included, are put directly, so each key is present even when its
        // value is null; memberRole is passed through as the caller's string.
        params.put("fid", fid);
        params.put("memberUid", memberUid);
        params.put("memberRole", memberRole);
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.setFamilyMemberRole, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * get Family Invite List
     *
     * @param page
     * @param pageSize
     * @param mCallBack
     */
    @Override
    public void getFamilyInviteList(int page, int pageSize, IHttpCallBack mCallBack) {
        // Only paging is sent and no fid, so this request is not scoped to one family.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.getFamilyInviteList, RequestMethod.GET, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * get FamilyDevice List
     *
     * @param familyDevice {@link FamilyDevice}
     * @param mCallBack
     */
    @Override
    public void getFamilyDeviceList(FamilyDevice familyDevice, IHttpCallBack mCallBack) {
        // JsonUtils.toMapString turns FamilyDevice into the parameter map for this GET, so the
        // bean's fields become individual request keys.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.getFamilyDeviceList, RequestMethod.GET, JsonUtils.toMapString(familyDevice), new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * get FamilyGroup List
     *
     * @param fid       Family id
     * @param page
     * @param pageSize
     * @param mCallBack
     */
    @Override
    public void getFamilyGroupList(String fid, int page, int pageSize, IHttpCallBack mCallBack) {
        Map<String, String> params = new HashMap<>();
        // fid is put directly here, unlike the member, room and common-device list calls, which
        // use MapUtils.setMapValue.
        params.put("fid", fid);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.getFamilyGroupList, RequestMethod.GET, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                mCallBack.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                mCallBack.onFail(ex);
            }
        });
    }

    /**
     * Bind Device Sn
     *
     * @param pk            Product key
     * @param sn            Device SN
     * @param deviceName    Device Name
     * @param fid           Family id
     * @param callback
     */
    @Override
    public void bindDeviceSn(String pk, String sn, String deviceName, String fid, IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        // pk and sn are put directly and so always appear as keys, while deviceName and fid go
        // through MapUtils.setMapValue.
        params.put("pk", pk);
        params.put("sn", sn);
        MapUtils.setMapValue(params, "deviceName", deviceName);
        MapUtils.setMapValue(params, "fid", fid);
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.bindDeviceSn, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                // From this method on, the caller's callback parameter is named callback instead
                // of mCallBack; the forwarding is the same.
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                callback.onFail(ex);
            }
        });
    }

    /**
     * Add Device Group
     *
     * @param deviceGroup {@link DeviceGroup}
     * @param callback
     */
    @Override
    public void addDeviceGroup(DeviceGroup deviceGroup, IHttpCallBack callback) {
        // DeviceGroup is turned into the parameter map by JsonUtils.toMapString and sent with
        // POST, so its fields become separate keys.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.addDeviceGroup, RequestMethod.POST, JsonUtils.toMapString(deviceGroup), new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                callback.onFail(ex);
            }
        });
    }

    /**
     * Bind Device By Wifi
     *
     * @param bindWifi {@link BindWifi}
     * @param callback
     */
    @Override
    public void bindDeviceByWifi(BindWifi bindWifi, IHttpCallBack callback) {
        // BindWifi becomes the parameter map through JsonUtils.toMapString; the endpoint constant
        // used is HttpUrl.bindDeviceWifi.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.bindDeviceWifi, RequestMethod.POST, JsonUtils.toMapString(bindWifi), new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                callback.onFail(ex);
            }
        });
    }

    /**
     * get DeviceList By NotInDeviceGroup
     *
     * @param page
     * @param pageSize
     * @param dgid      Group ID
     * @param fid       Family id
     * @param callback
     */
    @Override
    public void getDeviceListByNotInDeviceGroup(int page, int pageSize, String dgid, String fid, IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        // dgid is put directly and fid goes through MapUtils.setMapValue; page and pageSize come
        // first in the signature but are added last, which does not matter because HashMap keeps
        // no insertion order.
        params.put("dgid", dgid);
        MapUtils.setMapValue(params, "fid", fid);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(HttpUrl.getDeviceListByNotInDeviceGroup, RequestMethod.GET, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                // The returned page lists devices for the given dgid and fid and is passed on
                // unparsed, like every other response here.
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                callback.onFail(ex);
            }
        });
    }
}
