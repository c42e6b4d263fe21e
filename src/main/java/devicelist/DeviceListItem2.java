package devicelist;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galrenex.basic.common.entity.QuickOperationSettingsBean;

/**
 * One row of a device's quick operations: its type (1 number, 2 boolean, 3 enum, 4 read-only) and the function
 * it shows and controls.
 */
public class DeviceListItem2 implements MultiItemEntity {
    private final int itemType;
    private QuickOperationSettingsBean.CommonFunctionsBean function;

    public DeviceListItem2(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setFunction(QuickOperationSettingsBean.CommonFunctionsBean function) {
        this.function = function;
    }

    public QuickOperationSettingsBean.CommonFunctionsBean getProperty() {
        return function;
    }

    public QuickOperationSettingsBean.CommonFunctionsBean getFunctionBean() {
        return function;
    }
}
