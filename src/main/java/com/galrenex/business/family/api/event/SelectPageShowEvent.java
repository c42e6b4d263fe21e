/*
 * A bus event that reports whether the select page is showing. The Boolean is boxed, so readers
 * may get null.
 */
package com.galrenex.business.family.api.event;

import bus.BusEvent;

public class SelectPageShowEvent implements BusEvent {

    private Boolean isSelectPageShow;

    public SelectPageShowEvent(Boolean isShow){
        this.isSelectPageShow=isShow;
    }

    public Boolean getSelectPageShow() {
        return isSelectPageShow;
    }

    public void setSelectPageShow(Boolean selectPageShow) {
        isSelectPageShow = selectPageShow;
    }
}
