/*
 * Reads the current familyId from shared preferences and turns that family's cached JSON into
 * models. The room list is posted to the roomList LiveData, while the family is returned directly.
 * Both readers look up keys that embed the same familyId, so they only find data stored under
 * those exact key patterns.
 */
package com.galrenex.business.family.home.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.family.api.model.FamilyModel
import com.galrenex.business.family.api.model.RoomModel
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import KeyValueStore.PreferenceHelper

class QuecFamilySceneTabViewModel : QuecBaseViewModel() {
    val roomList = MutableLiveData<List<RoomModel>>()

    fun loadCachedRooms() {
        val familyId = PreferenceHelper.getPreferences().getString("familyId", "")
        // With no stored family there is no room key to read, so the LiveData keeps its previous
        // value and is not posted.
        if (familyId!!.isEmpty()) return
        val roomListStr =
            PreferenceHelper.getPreferences().getString("cache_room_list_$familyId", "")
        val rooms = if (!TextUtils.isEmpty(roomListStr))
            GsonUtils.fromJsonList(roomListStr, RoomModel::class.java)
        else
            ArrayList<RoomModel>()
        // postValue can be called off the main thread; if several posts land before dispatch,
        // observers get only the last one.
        roomList.postValue(rooms.toMutableList())
    }

    fun loadCachedFamily(): FamilyModel? {
        val familyId = PreferenceHelper.getPreferences().getString("familyId", "")
        // Here an empty familyId is not rejected, so the lookup key is then just "family_model".
        val familyJson = PreferenceHelper.getPreferences()
            .getString("family_model" + familyId, "")
        if (familyJson!!.isNotEmpty()) {
            return GsonUtils.fromJson(familyJson, FamilyModel::class.java)
        }
        return null
    }
}
