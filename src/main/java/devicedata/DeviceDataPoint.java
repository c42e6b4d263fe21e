/*
 * Mutable bean for one data point of a device. It holds display fields (logo, name, sub-name), an
 * action name with its outcome, and a value with its data type and unit, and has only plain
 * getters and setters.
 */
package devicedata;

import java.io.Serializable;

public class DeviceDataPoint implements Serializable {

    /**
     * An int that stays 0 until setType is called.
     */
    private int type;
    private String deviceLogo;
    private String deviceName;
    private String subName;
    private String actionName;
    private String dataType;
    /**
     * Stays false until set, so a point whose result was never recorded reads as failed.
     */
    private boolean actionResult;
    private String unit;
    /**
     * Held as a plain Object with no check against dataType or unit, so callers must cast it
     * themselves.
     */
    private Object value;

    public String getActionName() {
        return actionName;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDeviceLogo() {
        return deviceLogo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSubName() {
        return subName;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public Object getValue() {
        return value;
    }

    public boolean isActionResult() {
        return actionResult;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionResult(boolean actionResult) {
        this.actionResult = actionResult;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDeviceLogo(String deviceLogo) {
        this.deviceLogo = deviceLogo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
