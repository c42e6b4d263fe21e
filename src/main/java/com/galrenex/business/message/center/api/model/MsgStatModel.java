package com.galrenex.business.message.center.api.model;

import com.galrenex.basic.common.entity.QuecBaseModel;

/**
 * The message center's counts, one entry per first label: device (3), smart (2) and system (1).
 */
public class MsgStatModel implements QuecBaseModel {
    private Stat device = new Stat();
    private Stat smart = new Stat();
    private Stat system = new Stat();

    public Stat getDevice() {
        return device;
    }

    public Stat getSmart() {
        return smart;
    }

    public Stat getSystem() {
        return system;
    }

    /** Unread messages of all three labels. */
    public int getTotalUnRead() {
        return device.getUnRead() + smart.getUnRead() + system.getUnRead();
    }

    public static class Stat implements QuecBaseModel {
        private int unRead;

        public int getUnRead() {
            return unRead;
        }
    }
}
