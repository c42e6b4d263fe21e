package com.galrenex.basic.common.entity;

/**
 * A callback whose result carries no payload beyond the status (an Integer, see
 * QuecResult.toSimpleResult).
 */
public interface QuecSimpleCallBack extends QuecCallback<Integer> {
}
