package com.galrenex.business.device.group.api.bean

/** Posted when a device group was added or renamed: the group list reloads. */
class DeviceGroupUpdateEvent
