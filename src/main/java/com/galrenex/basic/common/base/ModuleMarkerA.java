/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.galrenex.basic.common.base;

public final class ModuleMarkerA {}
