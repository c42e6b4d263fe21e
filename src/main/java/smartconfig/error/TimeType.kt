/*
 * Serializable enum with two constants, WIFITIME at ordinal 0 and BTTIME at ordinal 1.
 */
package smartconfig.error

import java.io.Serializable

enum class TimeType: Serializable {
    WIFITIME,
    BTTIME
}
