package message

/**
 * Posted when a device of the automation being edited has been unbound.
 */
class DeviceUnbindMessage
