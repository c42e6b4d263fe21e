/*
 * Declares an empty final class with no fields or methods.
 */
package com.galrenex.business.smart.config.utils;

public final class PlaceholderHolder {
}
