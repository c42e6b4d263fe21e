package cloud

/**
 * The cloud region the app talks to; value is what UserSession.serviceType stores.
 */
enum class CloudServiceType(val value: Int) {
    QuecCloudServiceTypeChina(0),
    QuecCloudServiceTypeEurope(1),
    QuecCloudServiceTypeNorthAmerica(2),
}
