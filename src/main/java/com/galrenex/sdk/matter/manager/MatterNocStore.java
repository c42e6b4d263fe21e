/*
 * Stores noc byte arrays as Base64 text in the default preference store, one entry per fabric
 * index and node id. Access goes through a lazily created singleton.
 */
package com.galrenex.sdk.matter.manager;

import android.util.Base64;

import KeyValueStore.PreferenceHelper;

public class MatterNocStore {
    private String buildKey(String fabricIndex, long nodeId) {
        // For example, fabric "1" and node 5 give the key "matter_noc_1_5".
        return "matter_noc_" + fabricIndex + "_" + nodeId;
    }

    public byte[] load(String fabricIndex, long nodeId) {
        String key = buildKey(fabricIndex, nodeId);
        String nocB64 = PreferenceHelper.getDefault().getString(key, null);
        // Returns null when nothing has been saved under the key.
        return nocB64 != null ? Base64.decode(nocB64, Base64.DEFAULT) : null;
    }

    public void save(String fabricIndex, long nodeId, byte[] noc) {
        String key = buildKey(fabricIndex, nodeId);
        String nocB64 = Base64.encodeToString(noc, Base64.DEFAULT);
        PreferenceHelper.getDefault().putString(key, nocB64);
    }

    private MatterNocStore() {

    }

    private static class MatterNocStoreHolder {
        static MatterNocStore INSTANCE = new MatterNocStore();
    }

    public static MatterNocStore getInstance() {
        return MatterNocStore.MatterNocStoreHolder.INSTANCE;
    }
}
