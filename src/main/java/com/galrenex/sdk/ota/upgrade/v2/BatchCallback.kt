/*
 * Declares an empty interface with no members for implementers to provide.
 */
package com.galrenex.sdk.ota.upgrade.v2

interface BatchCallback
