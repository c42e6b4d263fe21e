/*
 * Holds the fields of an event query with plain getters and setters and no checks. Unset fields
 * stay null or 0. The class neither checks nor orders the values, so callers must fill the keys,
 * times and page values the query needs.
 */
package eventrequest;

import com.galrenex.basic.common.entity.QuecBaseModel;
import java.util.List;

/**
 * Query of a device's events: the event codes, the time span (epoch millis) and the page.
 */
public class EventListRequest implements QuecBaseModel {
    /**
     * Null until set; an empty list is kept as it is.
     */
    private List<String> codeList;
    private String productKey;
    private String deviceKey;
    /**
     * Start and end are not compared here, so a span given in reverse order is stored as it is.
     */
    private long startTime;
    private long endTime;
    /**
     * Page and page size both default to 0 when not set.
     */
    private int page;
    private int pageSize;

    public List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
