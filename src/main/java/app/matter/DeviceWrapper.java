/*
 * Serializable device wrapper with a `QuecInfo` slot and a `MatterDetail` slot, both null until
 * assigned. The constructor sets `isQuec`, and nothing else here sets or checks which slot is
 * filled.
 */
package app.matter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceWrapper implements Serializable {
    public boolean isQuec;

    public QuecInfo quecInfo;

    public MatterDetail matterInfo;

    public DeviceWrapper(boolean isQuec) {
        this.isQuec = isQuec;
    }

    public static class QuecInfo implements Serializable {
        public String pk;
        public String dk;
        public String bindingCode;
        public String discriminator;

        /**
         * The no-argument form leaves all four strings null, to be assigned field by field.
         */
        public QuecInfo() {
        }

        public QuecInfo(String pk, String dk, String bindingCode, String discriminator) {
            this.pk = pk;
            this.dk = dk;
            this.bindingCode = bindingCode;
            this.discriminator = discriminator;
        }
    }

    /**
     * `extra` and both lists start non-null and empty, so device types and categories can be added
     * without null checks.
     */
    public static class MatterDetail implements Serializable {
        public ExtraData extra = new ExtraData();
        public long fabricId;
        public long nodeId;
        public int vendorId;
        public int productId;
        public int version;
        public int discriminator;
        public List<Long> deviceTypes = new ArrayList<>();
        public List<MatterCategory> catList = new ArrayList<>();
    }
}
