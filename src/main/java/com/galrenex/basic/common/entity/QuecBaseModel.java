package com.galrenex.basic.common.entity;

/**
 * Marks the app's data models.
 */
public interface QuecBaseModel {
}
