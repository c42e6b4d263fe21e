/*
 * Holds a command frame's packet id, command code and TTLV entries. packetID and packetId are two
 * accessor pairs over one field, so either bean name reads and writes the same value.
 */
package com.galrenex.basic.common.utils.ttlv.model;

import java.io.Serializable;
import java.util.List;

/**
 * A TTLV command frame: packet id, command and its entries.
 */
public class QuecTtlvCommandModel implements Serializable {
    /**
     * Held as an int, where EncodeResult keeps the packet id as a short.
     */
    private int packetID;
    private int cmd;
    private List<TTLVData> payloads;

    public int getPacketID() {
        return packetID;
    }

    public void setPacketID(int packetID) {
        this.packetID = packetID;
    }

    public int getPacketId() {
        return packetID;
    }

    public void setPacketId(int packetId) {
        this.packetID = packetId;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public List<TTLVData> getPayloads() {
        return payloads;
    }

    public void setPayloads(List<TTLVData> payloads) {
        this.payloads = payloads;
    }
}
