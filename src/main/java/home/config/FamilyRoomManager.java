/*
 * Provides one shared room manager, created with double-checked locking, in front of the family
 * service's room and device calls. Room paging is the only method that reshapes data. It maps each
 * room item to a RoomModel and wraps the page in a successful result, or passes the failure on.
 * The other methods hand the caller's callback directly to the service.
 */
package home.config;

import app.family.support.FamilyModelMapper;

import app.smarthome.family.QuecFamilyService;

import com.galrenex.app.smart_home_sdk.bean.QuecAddDeviceEnterModel;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyAddDeviceModel;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyRoomItemModel;
import com.galrenex.app.smart_home_sdk.bean.QuecSortDeviceEnterModel;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.family.api.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 房间管理
 */
public class FamilyRoomManager {

    /**
     * Volatile, so getInstance's double-checked locking never returns a partly built manager.
     */
    private static volatile FamilyRoomManager instance;

    private FamilyRoomManager() {}

    public static FamilyRoomManager getInstance() {
        if (null == instance) {
            synchronized (FamilyRoomManager.class) {
                if (null == instance) {
                    instance = new FamilyRoomManager();
                }
            }
        }

        return instance;

    }

    public void getRoomPage(String familyId, int pageNumber, int pageSize, QuecCallback<QuecPageResponse<RoomModel>> callback) {
        QuecFamilyService.INSTANCE.getFamilyRoomList(familyId, pageNumber, pageSize, result -> {
            if (result.isSuccess()) {
                // Presized to the source list; each room item becomes a fresh RoomModel carrying
                // only the id, name, sort value and selection flag.
                List<RoomModel> listBeen = new ArrayList<>(result.getData().getList().size());
                for (QuecFamilyRoomItemModel bean : result.getData().getList()) {
                    RoomModel item = new RoomModel();
                    item.setFrid(bean.getFrid());
                    item.setRoomName(bean.getRoomName());
                    // A missing sort value becomes 0, so a room with roomSort null maps to 0,
                    // while one with 3 keeps 3.
                    item.setRoomSort(bean.getRoomSort() != null ? bean.getRoomSort() : 0);
                    // Every mapped room starts unselected, whatever the server returned.
                    item.setSelected(false);
                    listBeen.add(item);
                }


                // The page metadata comes from the original response data, rebuilt around the
                // mapped room list.
                callback.onResult(new QuecResult<>(true, FamilyModelMapper.toPageResponse(result.getData(), listBeen)));
            } else {
                callback.onResult(result.newErrorInstance());
            }
        });
    }

    public void renameRoom(String frid, String roomName, QuecCallback<Unit> callback){
        QuecFamilyService.INSTANCE.addFamilyRoom(frid,roomName,callback);
    }

    public void sortDevices(List<QuecSortDeviceEnterModel> enterModelList, QuecCallback<Unit> callback){
        QuecFamilyService.INSTANCE.setFamilyRoomSort(enterModelList,callback);
    }

    public void setRoom(String fmid,String frid,QuecCallback<Unit> callback){
        QuecFamilyService.INSTANCE.setFamilyRoom(fmid,frid,callback);
    }

    public void addDevices(List<QuecAddDeviceEnterModel> deviceList,QuecCallback<QuecFamilyAddDeviceModel> callback){
        QuecFamilyService.INSTANCE.addDevicesToFamily(deviceList,callback);
    }

    public void removeDevices(List<String> fmids,QuecCallback<Unit> callback){
        QuecFamilyService.INSTANCE.deleteFamilyRoom(fmids, callback);
    }
}
