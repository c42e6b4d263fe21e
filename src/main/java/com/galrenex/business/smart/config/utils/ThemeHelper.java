/*
 * Final class with no members; it declares no fields or methods and cannot be subclassed.
 */
package com.galrenex.business.smart.config.utils;

public final class ThemeHelper {
}
