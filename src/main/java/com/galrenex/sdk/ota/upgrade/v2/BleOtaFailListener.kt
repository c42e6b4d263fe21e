package com.galrenex.sdk.ota.upgrade.v2

/** Told of a failed Bluetooth upgrade; the manager keeps none now, so it declares nothing yet. */
interface BleOtaFailListener
