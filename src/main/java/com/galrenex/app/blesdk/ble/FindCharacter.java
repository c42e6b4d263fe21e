package com.galrenex.app.blesdk.ble;

/**
 * A characteristic found on a device: what it allows ("Read Write Notify") and its UUID.
 */
public class FindCharacter {
    private final String properties;
    private final String uuid;

    public FindCharacter(String properties, String uuid) {
        this.properties = properties;
        this.uuid = uuid;
    }

    public String getProperties() {
        return properties;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return "FindCharacter{" + uuid + " " + properties + "}";
    }
}
