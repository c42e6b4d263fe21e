package scenelog;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

/**
 * One action of a scene run as the log holds it: the device (title), the property, the value set (valueText for BOOL
 * and ENUM), its unit and whether the device took it.
 */
public class SceneLogDetail implements QuecBaseModel, Serializable {
    private String title;
    private String name;
    private String dataType;
    private Object value;
    private String valueText;
    private String unit;
    private boolean success;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDataType() {
        return dataType;
    }

    public Object getValue() {
        return value;
    }

    public String getValueText() {
        return valueText;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isSuccess() {
        return success;
    }
}
