/*
 * Declares MviMarker, an empty interface with no members to implement.
 */
package com.galrenex.business.base

interface MviMarker
