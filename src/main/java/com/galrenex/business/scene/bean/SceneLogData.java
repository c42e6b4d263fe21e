/*
 * Model for one row of the scene log list: a date header when itemType is 1, which uses only date,
 * or an execution entry when itemType is 2. An entry carries an icon, scene name, time, result
 * code, execution id and its list of action details. SceneLogAdapter reads itemType to choose the
 * layout. isOpen is view state kept on the model, toggled by setOpen and read on each bind.
 */
package com.galrenex.business.scene.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import scenelog.SceneLogDetail;

public class SceneLogData implements Serializable, MultiItemEntity, QuecBaseModel {
    /**
     * 日期
     */
    private String date;
    /**
     * 日志类型  大类
     * 1 时间
     * 2 日志
     */
    private int itemType;

    /**
     * These are the only two values SceneLogAdapter registers layouts for, so every itemType
     * stored must be one of them.
     */
    public static final int ITEM_TYPE_TIME = 1;
    public static final int ITEM_TYPE_DATA = 2;

    /**
     * 场景图标
     */
    private String heading;
    /**
     * 场景名称
     */
    private String sceneName;
    /**
     * 1 执行成功
     * 2 执行失败
     * 3 部分成功
     */
    private int resultType;
    /**
     * 时间
     */
    private String time;
    /**
     * 下拉执行日志 是否展开
     */
    private boolean isOpen = false;
    /**
     * 日志实体
     */
    private List<SceneLogDetail> list = new ArrayList<>();

    /**
     * 执行id
     */
    private long executionId;

    public String getDate() {
        return date;
    }

    public long getExecutionId() {
        return executionId;
    }

    public String getHeading() {
        return heading;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns the stored list itself; it starts as an empty ArrayList, but setList can replace it
     * with null, which SceneLogAdapter treats like an empty list.
     */
    public List<SceneLogDetail> getList() {
        return list;
    }

    public int getResultType() {
        return resultType;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getTime() {
        return time;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExecutionId(long executionId) {
        this.executionId = executionId;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setList(List<SceneLogDetail> list) {
        this.list = list;
    }

    /**
     * Only changes the flag; the arrow and nested list update when the row is bound again.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
