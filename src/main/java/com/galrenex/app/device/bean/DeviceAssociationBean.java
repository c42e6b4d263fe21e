/*
 * Plain mutable holder whose fields are read and written only through matching getters and
 * setters, with no checks. A null fid, a null master, or a null or empty slave list is stored as
 * given. setSlave keeps the list reference it is handed, so later changes to that list show
 * through getSlave.
 */
package com.galrenex.app.device.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Body of an association: the master device and the slave devices bound to it, in a family.
 */
public class DeviceAssociationBean implements QuecBaseModel, Serializable {
    private String fid;
    private MasterDTO master;
    /**
     * One master pairs with any number of slaves; no upper limit is enforced here.
     */
    private List<SlaveDTO> slave;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public MasterDTO getMaster() {
        return master;
    }

    public void setMaster(MasterDTO master) {
        this.master = master;
    }

    public List<SlaveDTO> getSlave() {
        return slave;
    }

    public void setSlave(List<SlaveDTO> slave) {
        this.slave = slave;
    }

    /** The master device. */
    public static class MasterDTO implements Serializable {
        /**
         * MasterDTO and SlaveDTO have the same two keys but are separate types, so a SlaveDTO
         * cannot be passed where a MasterDTO is expected.
         */
        private String productKey;
        private String deviceKey;

        public String getProductKey() {
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public String getDeviceKey() {
            return deviceKey;
        }

        public void setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
        }
    }

    /** A slave device. */
    public static class SlaveDTO implements Serializable {
        private String productKey;
        private String deviceKey;

        public String getProductKey() {
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public String getDeviceKey() {
            return deviceKey;
        }

        public void setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
        }
    }
}
