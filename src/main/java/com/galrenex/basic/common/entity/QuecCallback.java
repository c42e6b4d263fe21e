package com.galrenex.basic.common.entity;

/**
 * Receives the outcome of an asynchronous call.
 */
public interface QuecCallback<T> {
    void onResult(QuecResult<T> result);
}
