/*
 * Drives the family home screen by loading the current family, its rooms, the family list and the
 * home configuration, and publishing each result through LiveData fields that the UI observes.
 * loadFamily checks the network first. Online, it fetches family details and hands the result to
 * FamilyLoadCallback, which stores the family, loads rooms from the server and then loads the
 * configuration. Offline, it rebuilds the family and rooms from JSON cached in the key-value
 * store. loadFamilyConfig may go on to a weather fetch or a weather-card rebuild event, chosen by
 * RefreshType. The forceWeatherRefresh flag and loadState carry decisions across these
 * asynchronous callbacks.
 */
package com.galrenex.business.family.home.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import notifier.MemberEventNotifier;

import com.google.gson.Gson;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.NetworkUtils;
import com.galrenex.business.family.api.event.SwitchCurrentFamilyEvent;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.family.model.home.HomeConfig;
import com.galrenex.business.family.weather.api.event.QuecWeatherCardRebuildEvent;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import home.config.FamilyManager;
import home.config.FamilyRoomManager;
import home.config.HomeConfigRepository;

import logger.Logger;

import family.weather.FamilyWeatherService;

import panel.refresh.RefreshType;

import java.util.ArrayList;
import java.util.List;

import event.EventDispatcher;

public class FamilyHomeViewModel extends QuecBaseViewModel {

    private static final String TAG = "FamilyHomeViewModel";
    /**
     * Family id of the most recent online load, kept so refreshCurrentFamily can retry that same
     * load after the detail request fails.
     */
    private String pendingFamilyId;
    public final MutableLiveData<String> toastMessage = new MutableLiveData<>();

    /**
     * Last family loaded, from the server or from the cache. It is package-visible so
     * FamilyLoadCallback can set it, and it stays null until a load succeeds.
     */
    FamilyModel currentFamily;
    public MutableLiveData<FamilyModel> currentFamilyData = new MutableLiveData<>();

    public MutableLiveData<List<FamilyModel>> familyListData = new MutableLiveData<>();
    public MutableLiveData<List<RoomModel>> roomListData = new MutableLiveData<>();

    public MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public MutableLiveData<Boolean> refreshingData = new MutableLiveData<>();
    /**
     * Set to -1 by FamilyLoadCallback when the family detail request fails, and to -2 by loadRooms
     * when the server room request fails; refreshCurrentFamily checks for -1 to choose what to
     * retry.
     */
    int loadState;
    public MutableLiveData<HomeConfig> homeConfigData = new MutableLiveData<>();
    /**
     * Set by refreshWeatherIfCurrent and cleared by whichever load branch consumes it, so one
     * request causes one weather refresh rather than one on every later load.
     */
    boolean forceWeatherRefresh = false;

    /**
     * Returns true when exactly one side is null or the two strings differ; null against null
     * counts as unchanged.
     */
    final boolean isCoordinatesChanged(String newCoordinates, String oldCoordinates) {
        if (newCoordinates == null && oldCoordinates == null) {
            return false;
        }
        if (newCoordinates == null || oldCoordinates == null) {
            return true; // one is null and the other is not
        }
        return !newCoordinates.equals(oldCoordinates);
    }

    /**
     * The id, name and role are read from currentFamily rather than the argument, so currentFamily
     * must be non-null here. The full model is stored as JSON under "family_model" plus its id,
     * which is the key the offline branch of loadFamily reads back, and a SwitchCurrentFamilyEvent
     * is posted last.
     */
    final void saveCurrentFamily(FamilyModel familyModel) {
        KeyValueStore.PreferenceHelper.getInstance().put("familyId", currentFamily.getFid());
        KeyValueStore.PreferenceHelper.getInstance().put("familyName", currentFamily.getFamilyName());
        KeyValueStore.PreferenceHelper.getInstance().put("familyRole", currentFamily.getMemberRole());

        Gson gson = new Gson();
        String json = gson.toJson(familyModel);
        KeyValueStore.PreferenceHelper.getInstance().put("family_model" + familyModel.getFid(), json);
        EventDispatcher.getDefault().post(new SwitchCurrentFamilyEvent(familyModel.getFid(), familyModel.getMemberRole()));
    }

    /**
     * Copies the ids at call time and shares them with MemberEventNotifier; when weather is
     * supported, the weather service also keeps only these families. A null list yields an empty
     * id list.
     */
    private void notifyFamilyIds(List<FamilyModel> familyList) {
        List<String> fids = new ArrayList<>();
        if (familyList != null) {
            for (FamilyModel family : familyList) {
                fids.add(family.getFid());
            }
        }
        MemberEventNotifier.getInstance().setFamilyIds(fids);
        if (QuecOemAppConfig.INSTANCE.getBusiness().isSupportWeather()) {
            FamilyWeatherService.getInstance().retainValidFamilies(fids);
        }
    }


    /**
     * CONFIG_ONLY stops after posting the config. Otherwise weather needs both the config flag and
     * app support, plus coordinates on currentFamily that contain a comma. FORCE_REFRESH posts a
     * rebuild event instead of fetching. Every exit path clears the loading flag, including a
     * failed config request.
     */
    public void loadFamilyConfig(String fid, RefreshType refreshType) {
        setLoading(true);
        HomeConfigRepository.getInstance().fetchHomeConfig(fid, result -> {
            if (!result.isSuccess()) {
                setLoading(false);
                return;
            }
            homeConfigData.postValue(result.getData());
            if (refreshType == RefreshType.CONFIG_ONLY){
                setLoading(false);
                return;
            }
            if (result.getData().getWeatherEnabled() && QuecOemAppConfig.INSTANCE.getBusiness().isSupportWeather()) {
                String coordinates = currentFamily!=null? currentFamily.getFamilyCoordinates():null;
                //check coordinates validity
                if (coordinates==null || !coordinates.contains(",")){
                    setLoading(false);
                    return;
                }
                // Example: "12.5," contains a comma, but split drops trailing empty strings and
                // returns one element, so the length check below stops here.
                String[] split = coordinates.split(",");
                if (split.length < 2) {
                    setLoading(false);
                    return;
                }
                if (refreshType == RefreshType.FORCE_REFRESH){
                    setLoading(false);
                    EventDispatcher.getDefault().post(new QuecWeatherCardRebuildEvent(fid, coordinates, currentFamily.getMemberRole()));
                    return;
                }

                // The part after the comma is passed before the part before it; for "12.5, 30.1"
                // the call receives "30.1" then "12.5". Loading is cleared whatever the weather
                // result is.
                FamilyWeatherService.getInstance().fetchWeatherNow(fid, split[1].trim(), split[0].trim(), false,
                        weatherResult -> {
                            setLoading(false);
                        });

            }else{
                setLoading(false);
            }
        });
    }
    /**
     * Clears loading in the callback, then posts a toast key on success or shows an error for the
     * result code.
     */
    public void setFamilyManager(String fid, int status) {
        setLoading(true);
        FamilyManager.getInstance().changeFamilyStatus(fid, status, (result) -> {
            setLoading(false);
            if (result.isSuccess()) {
                toastMessage.postValue("family_manager_success");
            } else {
                showError(result.getCode(), "");
            }
        });
    }

    /**
     * A failed detail request (state -1) retries the whole family load with the last requested id.
     * Any other state reloads only the rooms of currentFamily, which does nothing while it is
     * null.
     */
    public void refreshCurrentFamily(){
        if (loadState == -1){
            loadFamily(pendingFamilyId);
        }else {
            fetchRooms(currentFamily);
        }
    }
    public int getLoadState(){
        return loadState;
    }

    /**
     * Loads from the server when the network is available, otherwise from the per-family room
     * cache.
     */
    public void fetchRooms(FamilyModel familyModel) {
        if (familyModel == null){
            return;
        }
        NetworkUtils.checkNetwork(isAvailable -> {
            loadRooms(familyModel,isAvailable);
        }, QuecBaseApp.getInstance());
    }

    /**
     * Offline with a fid, the cached model for that fid is used and the id is saved as current;
     * with a null fid, the stored current id is used instead. Nothing is posted when no cached
     * model exists. Online, the coordinates from before the request go to the callback so it can
     * tell whether they changed.
     */
    public void loadFamily(String fid) {
        NetworkUtils.checkNetwork(isAvailable -> {
            if (!isAvailable){
                String cacheFamily = "";
                if (fid!=null){
                    cacheFamily = KeyValueStore.PreferenceHelper.getInstance().getString("family_model" + fid, "");
                    KeyValueStore.PreferenceHelper.getInstance().put("familyId", fid);
                }else{
                    String cacheFamilyId= KeyValueStore.PreferenceHelper.getInstance().getString("familyId", "");
                    cacheFamily = KeyValueStore.PreferenceHelper.getInstance().getString("family_model" + cacheFamilyId, "");
                }
                if (!TextUtils.isEmpty(cacheFamily)) {
                    FamilyModel familyModel = new Gson().fromJson(cacheFamily, FamilyModel.class);
                    currentFamily = familyModel;
                    currentFamilyData.postValue(familyModel);
                    loadRooms(familyModel,false);

                    // Offline there is no fresh family to compare coordinates against, so a
                    // pending weather refresh runs as a normal refresh.
                    if (forceWeatherRefresh){
                        forceWeatherRefresh = false;
                        loadFamilyConfig(currentFamily.getFid(), RefreshType.NORMAL_REFRESH);
                    }else{
                        loadFamilyConfigOnly(currentFamily.getFid());
                    }
                    hideErrorView();
                }
                return;
            }
            pendingFamilyId = fid;
            String cacheLocation = getCacheLocation();
            FamilyModel current = currentFamily;
            String originalCoordinates = current!=null? current.getFamilyCoordinates():null;
            setLoading(true);
            FamilyManager.getInstance().getFamilyDetail(fid, cacheLocation, new FamilyLoadCallback(this, originalCoordinates));
        }, QuecBaseApp.getInstance());
    }

    /**
     * The stored location is passed to getFamilyDetail by the next online loadFamily.
     */
    public void cacheLocation(String location) {
        Logger.debug(TAG,"cacheLocation: " + location);
        KeyValueStore.PreferenceHelper.getInstance().put("family_cache_l", location);
    }

    public FamilyModel getCurrentFamily() {
        return currentFamily;
    }
    /**
     * Returns null when no location has been cached.
     */
    public String getCacheLocation() {
        String cacheLocation = KeyValueStore.PreferenceHelper.getInstance().getString("family_cache_l", null);
        Logger.log("getCacheLocation: " + cacheLocation);
        return cacheLocation;
    }

    /**
     * The parameter shadows the field. From the cache, a missing entry posts an empty list. From
     * the server, a non-empty list is cached as JSON, an empty or null list clears the cache
     * entry, and the list as received (possibly null) is posted.
     */
    public void loadRooms(FamilyModel currentFamily,boolean fromServer) {
        if (currentFamily == null){
            return;
        }
        if (!fromServer){
            String cacheRooms= KeyValueStore.PreferenceHelper.getInstance().getString("cache_room_list_"+currentFamily.getFid(), "");
            if (TextUtils.isEmpty(cacheRooms)) {
                roomListData.postValue(new ArrayList<>());
            }else{
                List<RoomModel> roomList = GsonUtils.INSTANCE.listFromJson(cacheRooms, RoomModel.class);
                roomListData.postValue(roomList);
                hideErrorView();
            }
            return;
        }
        FamilyRoomManager.getInstance().getRoomPage(currentFamily.getFid(), 1,
                100000, result -> {
                    if (result.isSuccess()) {
                        List<RoomModel> roomList = result.getData().getList();
                        if (roomList != null && !roomList.isEmpty()) {
                            // Cache with a family-specific key
                            String roomJson = GsonUtils.INSTANCE.toJson2(roomList);
                            KeyValueStore.PreferenceHelper.getInstance().put("cache_room_list_"+currentFamily.getFid(), roomJson);
                        }else {
                            KeyValueStore.PreferenceHelper.getInstance().put("cache_room_list_"+currentFamily.getFid(), "");
                        }
                        roomListData.postValue(result.getData().getList());
                        hideErrorView();
                        return;
                    }
                    // Only room failures set -2, which refreshCurrentFamily treats like any state
                    // other than -1 and answers with a room reload.
                    loadState = -2;
                    handleError(result.getCode(), "", true);
                });
    }

    /**
     * Acts only for the family currently shown, when weather is supported and enabled for it. The
     * flag makes the next family load end in a weather refresh instead of a config-only load.
     */
    public void refreshWeatherIfCurrent(String familyId) {
        if (currentFamily != null && familyId.equals(currentFamily.getFid()) && QuecOemAppConfig.INSTANCE.getBusiness().isSupportWeather() && FamilyWeatherService.getInstance().isWeatherEnabled(familyId)) {
            forceWeatherRefresh = true;
            loadFamily(familyId);
        }
    }

    /**
     * Returns 0 for a null or empty list, a null currentFamily or no matching id, so a caller
     * cannot tell the first entry from "not found".
     */
    public int indexOfCurrentFamily(List<FamilyModel> familyList) {
        if (familyList==null || familyList.size() == 0 || currentFamily == null) {
            return 0;
        }
        for (int i = 0; i < familyList.size(); i++) {
            if (familyList.get(i).getFid().equals(currentFamily.getFid())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Invited families are fetched after the main page and appended with waitingJoin set. The
     * combined list is cached under a uid-specific key and posted even when the invited request
     * fails. notifyFamilyIds runs before the append, so only the main page ids are shared. A
     * failed main page shows an error and posts nothing.
     */
    public void loadFamilyList(String roleValues,int pageNum, int pageSize) {

        FamilyManager.getInstance().getFamilyPage(roleValues,pageNum, pageSize, result -> {
            if (result.isSuccess()) {
                List<FamilyModel> list = result.getData().getList() != null ? result.getData().getList() : new ArrayList<>();
                notifyFamilyIds(list);
                FamilyManager.getInstance().getInvitedFamilies(invitedResult -> {
                    if (invitedResult.isSuccess() && invitedResult.getData() != null) {
                        List<FamilyModel> invitedList = invitedResult.getData().getList();
                        if (invitedList != null && invitedList.size() > 0) {
                            for (FamilyModel familyModel : invitedList) {
                                familyModel.setWaitingJoin(true);
                            }
                            list.addAll(invitedList);
                        }
                    }
                    Gson gson = new Gson();
                    String familyStr = gson.toJson(list);
                    // Cache with user-specific key
                    String cacheKey = "cache_family_list_" + KeyValueStore.PreferenceHelper.getInstance().getString("uid", "");
                    KeyValueStore.PreferenceHelper.getInstance().put(cacheKey, familyStr);
                    familyListData.postValue(list);
                });
                return;
            }
            showError(result.getCode(), "");
        });
    }

    public void loadFamilyConfigOnly(String fid) {
        loadFamilyConfig(fid, RefreshType.CONFIG_ONLY);
    }

    /**
     * Reloads only when the id differs from currentFamily, which must be non-null here.
     */
    public void switchFamily(@NonNull FamilyModel family) {
        if (family.getFid().equals(currentFamily.getFid())) {
            return;
        }
        loadFamily(family.getFid());
    }
}
