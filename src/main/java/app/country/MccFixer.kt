/*
 * Keeps the stored login-country MCC in step with the stored international dialing code. It looks
 * the country up by the code with a plus prefix and writes the MCC only when it differs.
 */
package app.country

import logger.Logger2
import KeyValueStore.PreferenceHelper

object MccFixer {
    fun fixMcc() {
        // "460" is used when nothing is stored, but a stored empty string ends the sync here.
        val internationalCode = PreferenceHelper.getInstance().getString("internationalCode", "460")
        Logger2.info("FixUtils", "fixMcc: $internationalCode")
        if (internationalCode!!.isEmpty()) return
        val code = RegionUtils.addPlusPrefix(internationalCode)
        val countryMap = RegionUtils.getCountryMap()
        val country = countryMap[code]
        // An unknown code leaves the stored MCC untouched.
        if (country == null) {
            Logger2.info("FixUtils", "fixMcc: country is null")
            return
        }
        val mcc = PreferenceHelper.getInstance().getString("QUEC_LOGIN_COUNTRY_MCC", "")
        if (country.getMcc() != mcc) {
            Logger2.debug("fixMcc: old: $mcc ,new: ${country.getMcc()}")
            PreferenceHelper.getInstance().put("QUEC_LOGIN_COUNTRY_MCC", country.getMcc())
        }
    }
}
