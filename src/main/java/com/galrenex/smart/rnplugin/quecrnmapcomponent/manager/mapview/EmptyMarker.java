/*
 * Declares an empty final class with no members.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

public final class EmptyMarker {}
