package com.galrenex.business.device.list.viewmodel

/** The device list's cache is kept by the list loader. */
typealias DeviceListCache = DeviceListManager
