/*
 * Serializable holder that keeps the given `DeviceRecord` list reference exactly as passed.
 */
package app.matter;

import java.io.Serializable;
import java.util.List;

public class DeviceList implements Serializable{
    public List<DeviceRecord> data;

    public DeviceList(List<DeviceRecord> data) {
        this.data = data;
    }
}
