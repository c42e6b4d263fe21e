package com.galrenex.sdk.matter.api;

import app.matter.MatterCategory;
import mattermodel.MatterDeviceInfo;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.util.List;

/**
 * Device info plus its category list; KEY holds the string "matter".
 */
public class MatterInfo extends MatterDeviceInfo implements QuecBaseModel {
    public static final String KEY = "matter";
    public List<MatterCategory> catList;
}
