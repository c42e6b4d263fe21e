/*
 * Puts one lazily created, shared manager in front of the family service singleton, so screens can
 * page families, read one family, handle invitations and change family settings. Methods that
 * return family data give the service a lambda that checks isSuccess, converts the service beans
 * to FamilyModel objects and wraps them in a successful QuecResult. Failures become the caller's
 * error result through newErrorInstance. The remaining methods hand the caller's callback to the
 * service unchanged, so their results arrive exactly as the service delivers them.
 */
package home.config;

import app.family.support.FamilyModelMapper;

import app.smarthome.family.QuecFamilyService;

import com.galrenex.app.smart_home_sdk.bean.QuecFamilyModeConfigModel;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyParamModel;
import com.galrenex.app.smart_home_sdk.bean.QuecInviteItemModel;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.family.api.model.FamilyModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 家庭管理
 */
public class FamilyManager {

    /**
     * Volatile, so the double-checked locking in getInstance cannot publish a reference to a
     * partly constructed manager.
     */
    private static volatile FamilyManager instance;

    private FamilyManager() {}

    /**
     * The outer null check skips locking once the instance exists. The inner one, under the class
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static FamilyManager getInstance() {
        if (null == instance) {
            synchronized (FamilyManager.class) {
                if (null == instance) {
                    instance = new FamilyManager();
                }
            }
        }

        return instance;

    }

    public void getFamilyPage(String userId, int pageNumber, int pageSize, QuecCallback<QuecPageResponse<FamilyModel>> callback) {
        QuecFamilyService.INSTANCE.getFamilyList(userId, pageNumber, pageSize, result -> {
            if (result.isSuccess()) {
                // FamilyModelMapper maps the entries, and the page metadata is rebuilt from the
                // original response data around the mapped list. A successful result is assumed to
                // carry non-null data and a non-null list, otherwise this lambda throws
                // NullPointerException.
                List<FamilyModel> listBeen = FamilyModelMapper.toFamilyModels(result.getData().getList());
                callback.onResult(new QuecResult<>(true, FamilyModelMapper.toPageResponse(result.getData(), listBeen)));
            } else {
                // The failed result is re-typed for this callback, so each branch calls onResult
                // exactly once.
                callback.onResult(result.newErrorInstance());
            }
        });
    }

    public void quitFamily(String fmid, QuecCallback<Unit> callback) {
        QuecFamilyService.INSTANCE.leaveFamily(fmid, callback);
    }

    public void getInvitedFamilies(QuecCallback<QuecPageResponse<FamilyModel>> callback) {
        // Asks only for page 1, with page size 100000; invites beyond that page are never fetched.
        QuecFamilyService.INSTANCE.getFamilyInviteList(1, 100000, result -> {
            if (result.isSuccess()) {
                // The list is presized to the source length. Each invite item becomes a new
                // FamilyModel, with only the fid, name, location and coordinates copied here, plus
                // the add and invalid times below.
                List<FamilyModel> listBeen = new ArrayList<>(result.getData().getList().size());
                for (QuecInviteItemModel bean : result.getData().getList()) {
                    FamilyModel item = new FamilyModel();
                    item.setFid(bean.getFid());
                    item.setFamilyName(bean.getFamilyName());
                    item.setFamilyLocation(bean.getFamilyLocation());
                    item.setFamilyCoordinates(bean.getFamilyCoordinates());

                    item.setAddTime(bean.getAddTime());
                    item.setAddTimeTs(bean.getAddTimeTs());
                    item.setInvalidTime(bean.getInvalidTime());
                    listBeen.add(item);
                }

                callback.onResult(new QuecResult<>(true, FamilyModelMapper.toPageResponse(result.getData(), listBeen)));
            } else {
                callback.onResult(result.newErrorInstance());
            }
        });
    }

    /**
     * The status integer is forwarded unchanged, and handleFamilyMemberInvite decides which values
     * it accepts.
     */
    public void changeFamilyStatus(String fid, int status, QuecCallback<Unit> callback) {
        QuecFamilyService.INSTANCE.handleFamilyMemberInvite(fid, status, callback);
    }

    public void getFamilyModeConfig(QuecCallback<QuecFamilyModeConfigModel> callback) {
        QuecFamilyService.INSTANCE.getFamilyModeConfig(callback);
    }

    public void getFamilyDetail(String userId, String fmid, QuecCallback<FamilyModel> callback) {
        QuecFamilyService.INSTANCE.getCurrentFamily(userId, fmid, result -> {
            if (result.isSuccess()) {
                // The single family bean goes through FamilyModelMapper.toFamilyModel and is
                // delivered as a successful result.
                callback.onResult(new QuecResult<>(true, FamilyModelMapper.toFamilyModel(result.getData())));
            } else {
                callback.onResult(result.newErrorInstance());
            }
        });
    }

    public void createFamily(QuecFamilyParamModel paramModel, QuecCallback<Unit> callback) {
        QuecFamilyService.INSTANCE.addFamily(paramModel, callback);
    }

    public void setAutoAccept(boolean status, QuecCallback<Unit> callback) {
        QuecFamilyService.INSTANCE.setAutoSwitch(status, callback);
    }

    public void acceptInvitation(String fid, QuecCallback<Unit> callback) {
        QuecFamilyService.INSTANCE.deleteFamily(fid, callback);
    }

    public void createFamilyWithAddress(String familyName,String longitude, String latitude, String address, QuecCallback<Unit> callback) {
        // The parameter model is built from the name, longitude, latitude and address, and its
        // fifth argument is left null.
        QuecFamilyService.INSTANCE.setFamily(new QuecFamilyParamModel(familyName,longitude,latitude, address,null), callback);
    }
}
