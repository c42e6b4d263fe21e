package com.galrenex.basic.common.entity;

/**
 * Handle of a registration (listener, subscription); remove() ends it.
 */
public interface QuecDisposable {
    void remove();
}
