/*
 * Device model that adds a list of Matter categories to DeviceInfo2, plus a constant string key.
 */
package com.galrenex.sdk.matter.api;

import app.matter.MatterCategory;
import app.matter.DeviceInfo2;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.util.List;

public class MatterInfo extends DeviceInfo2 implements QuecBaseModel {
    public static final String KEY = "matter";
    public List<MatterCategory> catList;
}
