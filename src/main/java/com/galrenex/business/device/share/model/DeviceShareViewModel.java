/*
 * Holds the state of a device-sharing screen and turns its actions into asynchronous
 * ShareRepository calls whose results reach the UI through LiveData. parseIntent must run first:
 * it copies the keys, group ID, name, Matter flag and online flag from the launching Intent into
 * public fields. For a Matter device it also builds matterInfo and starts loadMatterInfo.
 * fetchQrCode reads the shared matterInfo and loadMatterInfo fills it, while createShare and
 * createGroupShare publish a share code or send the failure to the base class's error handling.
 * Results go out through postValue, so the callbacks may run on any thread.
 */
package com.galrenex.business.device.share.model;


import service.MatterEventListener;

import registry.ServiceRegistry;
import repository.ShareRepository;

import app.matter.OnlineStatus;
import app.matter.MatterCategory;
import app.matter.DeviceInfo2;
import app.matter.ExtraData;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.business.device.share.bean.CreateGroupShare;
import com.galrenex.business.device.share.bean.CreateShare;
import com.galrenex.sdk.matter.api.MatterInfo;
import com.galrenex.sdk.matter.manager.MatterManager;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceShareViewModel extends QuecBaseViewModel {

    private final ShareRepository repository = ShareRepository.getInstance();
    /**
     * Starts as an empty string and receives the code from either createShare or createGroupShare;
     * a failed request leaves it unchanged.
     */
    public final MutableLiveData<String> shareCode = new MutableLiveData<>("");
    /**
     * Null until fetchQrCode succeeds; a failed fetch sets it back to null, which clears any code
     * from an earlier fetch.
     */
    public final MutableLiveData<String> qrCode = new MutableLiveData<>();
    /**
     * Stays false unless parseIntent runs while Matter support is reported; for a Matter device it
     * may then receive several values in turn.
     */
    public final MutableLiveData<Boolean> matterLoaded = new MutableLiveData<>(false);

    /**
     * These defaults are overwritten in parseIntent by getStringExtra, which yields null for a
     * missing extra, so the fields may end up null.
     */
    public String productKey = "", deviceKey = "";
    public String deviceName = "";
    public int isMatter = 0;
    public boolean online = false;
    public boolean needsRefresh = false;
    /**
     * Created by parseIntent only for Matter devices and later filled in place by loadMatterInfo;
     * otherwise it stays null.
     */
    public MatterInfo matterInfo;
    public String groupId;

    /**
     * Builds a new MatterInfo from the one carried in the Intent. catList, onlineStatus and
     * extraData get fresh objects, while extra is assigned by reference. A null argument yields an
     * object whose only set field is an empty catList, so the caller still gets a non-null result
     * with a usable list.
     */
    private MatterInfo convertMatterInfo(MatterInfo quecInfo) {
        MatterInfo out = new MatterInfo();
        List<MatterCategory> cats = new ArrayList<>();
        if (quecInfo != null) {
            for (MatterCategory q : quecInfo.catList) {
                MatterCategory c = new MatterCategory();
                c.cat = q.cat;
                c.privilege = q.privilege;
                cats.add(c);
            }
            out.fabricId = quecInfo.fabricId;
            out.nodeId = quecInfo.nodeId;
            out.matterVendorId = quecInfo.matterVendorId;
            out.matterProductId = quecInfo.matterProductId;
            out.matterVersion = quecInfo.matterVersion;
            out.discriminator = quecInfo.discriminator;
            out.isNative = quecInfo.isNative;
            out.isMatter = quecInfo.isMatter;
            out.deviceKey = quecInfo.deviceKey;
            out.productKey = quecInfo.productKey;
            out.nodeIdStr = quecInfo.nodeIdStr;
            if (quecInfo.onlineStatus != null) {
                OnlineStatus os = new OnlineStatus();
                os.isOnline = quecInfo.onlineStatus.isOnline;
                os.onlineTime = quecInfo.onlineStatus.onlineTime;
                os.checkTime = quecInfo.onlineStatus.checkTime;
                out.onlineStatus = os;
            }
            out.extra = quecInfo.extra;
            out.deviceType = quecInfo.deviceType;
            if (quecInfo.extraData != null) {
                ExtraData ed = new ExtraData();
                ed.version = quecInfo.extraData.version;
                ed.deviceType = quecInfo.extraData.deviceType;
                ed.endPointCount = quecInfo.extraData.endPointCount;
                out.extraData = ed;
            }
        }
        out.catList = cats;
        return out;
    }

    /**
     * Overwrites the target in place with the fetched DeviceInfo2 values and leaves catList
     * untouched. When the source lacks onlineStatus or extraData, the target keeps its previous
     * objects rather than having them cleared.
     */
    private void fillMatterInfo(MatterInfo out, DeviceInfo2 from) {
        out.fabricId = from.fabricId;
        out.nodeId = from.nodeId;
        out.matterVendorId = from.matterVendorId;
        out.matterProductId = from.matterProductId;
        out.matterVersion = from.matterVersion;
        out.discriminator = from.discriminator;
        out.isNative = from.isNative;
        out.isMatter = from.isMatter;
        out.deviceKey = from.deviceKey;
        out.productKey = from.productKey;
        out.nodeIdStr = from.nodeIdStr;
        if (from.onlineStatus != null) {
            OnlineStatus os = new OnlineStatus();
            os.isOnline = from.onlineStatus.isOnline;
            os.onlineTime = from.onlineStatus.onlineTime;
            os.checkTime = from.onlineStatus.checkTime;
            out.onlineStatus = os;
        }
        out.extra = from.extra;
        out.deviceType = from.deviceType;
        if (from.extraData != null) {
            ExtraData ed = new ExtraData();
            ed.version = from.extraData.version;
            ed.deviceType = from.extraData.deviceType;
            ed.endPointCount = from.extraData.endPointCount;
            out.extraData = ed;
        }
    }

    public void parseIntent(Intent intent) {
        productKey = intent.getStringExtra("pk");
        deviceKey = intent.getStringExtra("dk");
        groupId = intent.getStringExtra("gdid");
        deviceName = intent.getStringExtra("deviceName");
        isMatter = intent.getIntExtra("isMatter", 0);
        online = intent.getBooleanExtra("isOnline", false);

        // Matter handling runs only when the MatterEventListener service reports support;
        // otherwise matterLoaded keeps its current value.
        if (ServiceRegistry.getService(MatterEventListener.class).isSupported()) {
            if (isMatter == 1) {
                matterInfo = convertMatterInfo((MatterInfo) intent.getSerializableExtra("matterInfo"));
                // Pushes the categories to the session before the refresh, using the converted
                // list, which is empty when the Intent carried no matterInfo.
                MatterManager.getInstance().updateNocOnSession(matterInfo.catList);

                loadMatterInfo(productKey, deviceKey, true);
                // Posted right after the fetch starts, so observers may first see true and then
                // the fetch result, which is false on failure.
                matterLoaded.postValue(true);

            } else {
                matterLoaded.postValue(false);
            }
        }
    }

    /**
     * The callback fills matterInfo only when it exists; with a null matterInfo even a successful
     * fetch posts false. fromServer is passed to the repository unchanged.
     */
    public void loadMatterInfo(String pk, String dk, boolean fromServer) {
        repository.fetchMatterInfo(pk, dk, result -> {
            if (result.isSuccess() && matterInfo != null) {
                fillMatterInfo(matterInfo, result.getData());
                matterLoaded.postValue(true);
            } else {
                matterLoaded.postValue(false);
            }
        }, fromServer);
    }

    public void fetchQrCode(Context context) {
        // Sends the current matterInfo, so the result depends on parseIntent and loadMatterInfo
        // having run first.
        repository.fetchQrCode(context, matterInfo, result -> {
            if (result.isSuccess()) {
                qrCode.postValue(result.getData());
            } else {
                qrCode.postValue(null);
            }
        });
    }

    public void createShare(CreateShare form) {
        // Loading is switched off before the result is inspected, so it ends on both success and
        // failure.
        setLoading(true);
        repository.createShare(form, (result) -> {
            setLoading(false);
            if (result.isSuccess()) {
                shareCode.postValue(result.getData());
                hideErrorView();
            } else {
                handleError(result.getCode(), result.getMsg(), true);
            }
        });
    }

    public void createGroupShare() {
        // The accepting window is 30*60*1000 = 1,800,000 ms (30 minutes) from now, and sharing
        // lasts 7*24*60*60*1000 = 604,800,000 ms (7 days), computed in long because of the cast.
        // Each value reads the clock separately, so the two base times can differ slightly.
        long acceptingExpireAt = new Date().getTime() + 30 * 60 * 1000;
        long sharingExpireAt = new Date().getTime() + (long) 7 * 24 * 60 * 60 * 1000;
        CreateGroupShare req = new CreateGroupShare();
        req.setGroupId(groupId);
        req.setCoverMark(1);
        req.setAcceptingExpireAt(acceptingExpireAt);
        req.setSharingExpireAt(sharingExpireAt);
        setLoading(true);
        repository.createGroupShare(req, result -> {
            // Same flow as createShare: loading ends first, then either the code is published and
            // the error view hidden, or the failure code and message go to handleError.
            setLoading(false);
            if (result.isSuccess()) {
                shareCode.postValue(result.getData());
                hideErrorView();
            } else {
                handleError(result.getCode(), result.getMsg(), true);
            }
        });
    }
}
