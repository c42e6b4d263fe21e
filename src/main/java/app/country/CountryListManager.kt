/*
 * Resolves the country list and the user's selected country for the login flow. The list getters
 * read two bundled JSON files once, choose one by RegionUtils.isFlavorEnabled(), and index it by
 * international code and ISO. getCurrentCountry reads the stored choice back from PreferenceHelper
 * and, when nothing matches, walks a chain of fallbacks. It then saves whatever it picked through
 * setCurrentCountry, which also refreshes the base URL. getCountryName turns an international code
 * into a localized string resource and falls back to the names in the JSON. All state lives in the
 * object's mutable fields and persists for the life of the process.
 */
package app.country

import app.common.AppConfigHelper
import logger.Logger2
import KeyValueStore.PreferenceHelper
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.login.R
import com.galrenex.business.login.model.Country
import com.galrenex.business.login.model.CountryBean
import com.galrenex.oem.config.QuecOemAppConfig
import java.io.IOException

/**
 * This object caches country lists read from bundled JSON assets. It picks the China or foreign
 * list by flavor and keeps the current country in PreferenceHelper.
 */
object CountryListManager {
    /**
     * Holds the flavor value the cached maps were built for. ensureLoaded compares it with the
     * current flavor to decide whether the maps must be rebuilt.
     */
    private var chinaMode = false
    // country list
    private var activeCountries = listOf<Country>()
    /**
     * These hold each asset's parsed and sorted list, and an empty list means not loaded. A file
     * that failed to load, or holds no countries, is read again on later calls for as long as
     * activeCountries stays empty.
     */
    private var foreignCountries  = listOf<Country>()
    private var chinaCountries = listOf<Country>()

    /**
     * The map is keyed by internationalCode. associateBy keeps the last element for a repeated
     * key, so if two countries share a code such as "+1", only the later one in the sorted list
     * remains here.
     */
    private var countriesByCode :Map<String, Country> = mapOf()
    /**
     * The map is keyed by iso and follows the same last-wins rule. It is always rebuilt together
     * with countriesByCode.
     */
    private var countriesByIso :Map<String, Country> = mapOf()

    /**
     * Returns the sorted list for the current flavor. It is empty if the chosen asset could not be
     * loaded.
     */
    fun getCountries(): List<Country> {
        ensureLoaded()
        return activeCountries
    }

    /**
     * Returns the same active list indexed by international code. Callers looking up a shared code
     * get only one of the countries that use it.
     */
    fun getCountriesByCode(): Map<String, Country> {
        ensureLoaded()
        return countriesByCode
    }

    /**
     * Does work only while activeCountries is empty. Once it holds entries the method returns at
     * once, so a later change in isFlavorEnabled() is not picked up here.
     */
    private fun ensureLoaded() {
        if (activeCountries.isEmpty()) {
            if (foreignCountries.isEmpty()) {
                foreignCountries = loadCountries("country/ForeignList.json")
            }
            if (chinaCountries.isEmpty()) {
                chinaCountries = loadCountries("country/ChinaList.json")
            }
            // Rebuilds the maps when the flavor differs from the one they were built for, or when
            // the code map is still empty, as on the first call or after a failed load.
            if (chinaMode != RegionUtils.isFlavorEnabled() || countriesByCode.isEmpty()) {
                chinaMode = RegionUtils.isFlavorEnabled()
                activeCountries = if (chinaMode) chinaCountries else foreignCountries
                countriesByCode = buildCodeMap()
                countriesByIso = buildIsoMap()
            }
            // Reassigns the active list even when the maps were not rebuilt. This covers the case
            // where the maps are current but activeCountries was still empty.
            activeCountries = if (chinaMode) chinaCountries else foreignCountries
        }
    }

    /**
     * url is a path inside the app's assets. The file is parsed into a CountryBean with Gson and
     * its country list is sorted by RegionUtils.getAscCountryList.
     */
    private fun loadCountries(url: String): List<Country> {
        val context = QuecBaseApp.getInstance().applicationContext
        try {
            val raw = ResponseParser.readStream(context.assets.open(url))
            val bean = GsonUtils.instance.fromJson2(raw, CountryBean::class.java)
            // Only IOException is caught. If Gson returns null, the !! throws a
            // NullPointerException that escapes to the caller of ensureLoaded.
            return RegionUtils.getAscCountryList(bean!!.country)
        } catch (e: IOException) {
            Logger2.logError(e.message)
        }
        // Reached only after an IOException. The empty result leaves the field unloaded, so a
        // later call tries the read again.
        return listOf<Country>()
    }

    /**
     * Both index builders read activeCountries, so they must run after it has been assigned for
     * the current flavor.
     */
    private fun buildIsoMap() = activeCountries.associateBy { it.iso }
    private fun buildCodeMap() = activeCountries.associateBy { it.internationalCode }

    /**
     * Writes four preference keys. getCurrentCountry later reads "internationalCode" and
     * "QUEC_C_ID" back to restore this choice, so the key names must stay in step between the two
     * methods.
     */
    fun setCurrentCountry(country: Country) {
        Logger2.logDebug("CountryListManager", "setCurrentCountry: " + country)
        PreferenceHelper.getInstance().put("QUEC_LOGIN_COUNTRY_MCC", country.mcc)
        PreferenceHelper.getInstance().put("countryName", country.`val`)
        PreferenceHelper.getInstance().put("internationalCode", country.internationalCode)
        PreferenceHelper.getInstance().put("QUEC_C_ID", country.id)
        // Picks the base URL index: 0 when the flavor is enabled, otherwise 2 for a country whose
        // config is "northAmerica" and 1 for any other. For example, with the flavor off, a
        // country with config "europe" gives 1.
        if (!RegionUtils.isFlavorEnabled()) {
            if ("northAmerica" == country.config) {
                RegionUtils.refreshBasicUrl(2)
            } else {
                RegionUtils.refreshBasicUrl(1)
            }
        } else {
            RegionUtils.refreshBasicUrl(0)
        }
    }

    /**
     * Returns the localized display name for the country's internationalCode, or the JSON name
     * when the code has no string resource.
     */
    fun getCountryName(country: Country): String {
        val context = QuecBaseApp.getInstance()
        // Codes not listed in the table map to quec_login_welcome_register, which serves as a "not
        // found" marker. "+1" and "+262" are split by MCC: "+1" with mcc "302" gives
        // quec_country_1_2 and any other mcc gives quec_country_1_1. Keys must match the stored
        // text exactly, including forms like "+1-876/658".
        val nameResId = when (country.internationalCode) {
            "+00" -> R.string.quec_country_00
            "+20" -> R.string.quec_country_20
            "+27" -> R.string.quec_country_27
            "+30" -> R.string.quec_country_30
            "+31" -> R.string.quec_country_31
            "+32" -> R.string.quec_country_32
            "+33" -> R.string.quec_country_33
            "+34" -> R.string.quec_country_34
            "+36" -> R.string.quec_country_36
            "+39" -> R.string.quec_country_39
            "+40" -> R.string.quec_country_40
            "+41" -> R.string.quec_country_41
            "+43" -> R.string.quec_country_43
            "+44" -> R.string.quec_country_44
            "+45" -> R.string.quec_country_45
            "+46" -> R.string.quec_country_46
            "+48" -> R.string.quec_country_48
            "+49" -> R.string.quec_country_49
            "+51" -> R.string.quec_country_51
            "+52" -> R.string.quec_country_52
            // "+1" is shared; the MCC picks the entry
            "+1" -> when (country.mcc) {
                "302" -> R.string.quec_country_1_2
                else -> R.string.quec_country_1_1
            }
            "+54" -> R.string.quec_country_54
            "+55" -> R.string.quec_country_55
            "+56" -> R.string.quec_country_56
            "+57" -> R.string.quec_country_57
            "+58" -> R.string.quec_country_58
            "+60" -> R.string.quec_country_60
            "+61" -> R.string.quec_country_61
            "+62" -> R.string.quec_country_62
            "+63" -> R.string.quec_country_63
            "+64" -> R.string.quec_country_64
            "+65" -> R.string.quec_country_65
            "+66" -> R.string.quec_country_66
            "+81" -> R.string.quec_country_81
            "+82" -> R.string.quec_country_82
            "+84" -> R.string.quec_country_84
            "+86" -> R.string.quec_country_86
            "+90" -> R.string.quec_country_90
            "+91" -> R.string.quec_country_91
            "+92" -> R.string.quec_country_92
            "+94" -> R.string.quec_country_94
            "+95" -> R.string.quec_country_95
            "+212" -> R.string.quec_country_212
            "+213" -> R.string.quec_country_213
            "+216" -> R.string.quec_country_216
            "+218" -> R.string.quec_country_218
            "+220" -> R.string.quec_country_220
            "+221" -> R.string.quec_country_221
            "+222" -> R.string.quec_country_222
            "+223" -> R.string.quec_country_223
            "+224" -> R.string.quec_country_224
            "+225" -> R.string.quec_country_225
            "+226" -> R.string.quec_country_226
            "+227" -> R.string.quec_country_227
            "+228" -> R.string.quec_country_228
            "+229" -> R.string.quec_country_229
            "+230" -> R.string.quec_country_230
            "+231" -> R.string.quec_country_231
            "+232" -> R.string.quec_country_232
            "+233" -> R.string.quec_country_233
            "+234" -> R.string.quec_country_234
            "+235" -> R.string.quec_country_235
            "+236" -> R.string.quec_country_236
            "+237" -> R.string.quec_country_237
            "+238" -> R.string.quec_country_238
            "+240" -> R.string.quec_country_240
            "+241" -> R.string.quec_country_241
            "+242" -> R.string.quec_country_242
            "+243" -> R.string.quec_country_243
            "+244" -> R.string.quec_country_244
            "+248" -> R.string.quec_country_248
            "+250" -> R.string.quec_country_250
            "+251" -> R.string.quec_country_251
            "+252" -> R.string.quec_country_252
            "+253" -> R.string.quec_country_253
            "+254" -> R.string.quec_country_254
            "+255" -> R.string.quec_country_255
            "+256" -> R.string.quec_country_256
            "+257" -> R.string.quec_country_257
            "+258" -> R.string.quec_country_258
            "+260" -> R.string.quec_country_260
            "+261" -> R.string.quec_country_261
            // "+262" is shared; the MCC picks the entry
            "+262" -> when (country.mcc) {
                "647" -> R.string.quec_country_262_1
                else -> R.string.quec_country_262_2
            }
            "+263" -> R.string.quec_country_263
            "+264" -> R.string.quec_country_264
            "+265" -> R.string.quec_country_265
            "+266" -> R.string.quec_country_266
            "+267" -> R.string.quec_country_267
            "+268" -> R.string.quec_country_268
            "+291" -> R.string.quec_country_291
            "+297" -> R.string.quec_country_297
            "+298" -> R.string.quec_country_298
            "+299" -> R.string.quec_country_299
            "+350" -> R.string.quec_country_350
            "+351" -> R.string.quec_country_351
            "+352" -> R.string.quec_country_352
            "+353" -> R.string.quec_country_353
            "+354" -> R.string.quec_country_354
            "+355" -> R.string.quec_country_355
            "+356" -> R.string.quec_country_356
            "+357" -> R.string.quec_country_357
            "+358" -> R.string.quec_country_358
            "+359" -> R.string.quec_country_359
            "+370" -> R.string.quec_country_370
            "+371" -> R.string.quec_country_371
            "+372" -> R.string.quec_country_372
            "+373" -> R.string.quec_country_373
            "+374" -> R.string.quec_country_374
            "+375" -> R.string.quec_country_375
            "+376" -> R.string.quec_country_376
            "+377" -> R.string.quec_country_377
            "+378" -> R.string.quec_country_378
            "+379" -> R.string.quec_country_379
            "+380" -> R.string.quec_country_380
            "+381" -> R.string.quec_country_381
            "+382" -> R.string.quec_country_382
            "+385" -> R.string.quec_country_385
            "+386" -> R.string.quec_country_386
            "+387" -> R.string.quec_country_387
            "+389" -> R.string.quec_country_389
            "+420" -> R.string.quec_country_420
            "+421" -> R.string.quec_country_421
            "+423" -> R.string.quec_country_423
            "+501" -> R.string.quec_country_501
            "+502" -> R.string.quec_country_502
            "+503" -> R.string.quec_country_503
            "+504" -> R.string.quec_country_504
            "+505" -> R.string.quec_country_505
            "+506" -> R.string.quec_country_506
            "+507" -> R.string.quec_country_507
            "+508" -> R.string.quec_country_508
            "+509" -> R.string.quec_country_509
            "+590" -> R.string.quec_country_590
            "+591" -> R.string.quec_country_591
            "+592" -> R.string.quec_country_592
            "+593" -> R.string.quec_country_593
            "+595" -> R.string.quec_country_595
            "+596" -> R.string.quec_country_596
            "+597" -> R.string.quec_country_597
            "+598" -> R.string.quec_country_598
            "+673" -> R.string.quec_country_673
            "+676" -> R.string.quec_country_676
            "+679" -> R.string.quec_country_679
            "+680" -> R.string.quec_country_680
            "+681" -> R.string.quec_country_681
            "+685" -> R.string.quec_country_685
            "+687" -> R.string.quec_country_687
            "+688" -> R.string.quec_country_688
            "+689" -> R.string.quec_country_689
            "+691" -> R.string.quec_country_691
            "+692" -> R.string.quec_country_692
            "+852" -> R.string.quec_country_852
            "+853" -> R.string.quec_country_853
            "+855" -> R.string.quec_country_855
            "+856" -> R.string.quec_country_856
            "+880" -> R.string.quec_country_880
            "+886" -> R.string.quec_country_886
            "+960" -> R.string.quec_country_960
            "+961" -> R.string.quec_country_961
            "+962" -> R.string.quec_country_962
            "+965" -> R.string.quec_country_965
            "+966" -> R.string.quec_country_966
            "+967" -> R.string.quec_country_967
            "+968" -> R.string.quec_country_968
            "+971" -> R.string.quec_country_971
            "+972" -> R.string.quec_country_972
            "+973" -> R.string.quec_country_973
            "+974" -> R.string.quec_country_974
            "+975" -> R.string.quec_country_975
            "+976" -> R.string.quec_country_976
            "+977" -> R.string.quec_country_977
            "+992" -> R.string.quec_country_992
            "+993" -> R.string.quec_country_993
            "+994" -> R.string.quec_country_994
            "+995" -> R.string.quec_country_995
            "+996" -> R.string.quec_country_996
            "+998" -> R.string.quec_country_998
            "+1-242" -> R.string.quec_country_1_242
            "+1-246" -> R.string.quec_country_1_246
            "+1-264" -> R.string.quec_country_1_264
            "+1-268" -> R.string.quec_country_1_268
            "+1-284" -> R.string.quec_country_1_284
            "+1-340" -> R.string.quec_country_1_340
            "+1-345" -> R.string.quec_country_1_345
            "+1-441" -> R.string.quec_country_1_441
            "+1-473" -> R.string.quec_country_1_473
            "+1-649" -> R.string.quec_country_1_649
            "+1-670" -> R.string.quec_country_1_670
            "+1-671" -> R.string.quec_country_1_671
            "+1-684" -> R.string.quec_country_1_684
            "+1-758" -> R.string.quec_country_1_758
            "+1-767" -> R.string.quec_country_1_767
            "+1-784" -> R.string.quec_country_1_784
            "+1-868" -> R.string.quec_country_1_868
            "+1-869" -> R.string.quec_country_1_869
             "+1-876/658" -> R.string.quec_country_1_876_658
             "+1-809/829/849" -> R.string.quec_country_1_809_829_849
             "+1-787/939" -> R.string.quec_country_1_787_939
            else -> R.string.quec_login_welcome_register
        }
        val ret = context.getString(nameResId)
        // The miss is found by comparing resolved text, not resource ids. A real country name
        // whose translation equals the marker text would therefore also fall back.
        if (ret == context.getString(R.string.quec_login_welcome_register)) {
            Logger2.logWarn("not found country name: " + country.internationalCode)
            // When the language is "zh" the method returns the JSON's val field, otherwise its en
            // field. Either may be whatever the asset holds for that country.
            return if (RegionUtils.getLanguage(context) == "zh") {
                country.`val`
            } else {
                country.en
            }
        }
        return ret
    }

    /**
     * Returns the saved country if it can be found, otherwise picks a default and saves it.
     * Because of that save, calling this method can change preferences and the base URL.
     */
    fun getCurrentCountry(): Country {
        // These fall back to "" and 0 when nothing has been saved yet. Neither default is expected
        // to match a real entry.
        val internationalCode = PreferenceHelper.getInstance().get("internationalCode", "")
        val countryId = PreferenceHelper.getInstance().get("QUEC_C_ID", 0)
        val countryMap =RegionUtils.getCountryMap()
        // Normalizes the stored code to the "+"-prefixed form used as keys in
        // RegionUtils.getCountryMap().
        val code = RegionUtils.addPlusPrefix(internationalCode)
        Logger2.logDebug("CountryListManager", "getCurrentCountry: " + code)
        val flavorEnabled = RegionUtils.isFlavorEnabled()
        // With the flavor off, the lookup first tries the saved id. This finds the exact country
        // even when several share a code such as "+1". Otherwise, or when no id matches, the code
        // map decides. This reads foreignCountries directly without ensureLoaded, so before any
        // list getter has run, the id lookup finds nothing.
        var ret = if (!flavorEnabled) {
            foreignCountries.firstOrNull { it.id == countryId }
        } else {
            null
        } ?: countryMap[code]

        // Nothing matched the stored values, as on first launch or when the saved code is absent
        // from the map.
        if (ret == null) {
            // init region and its default region
            ret = if (flavorEnabled) {
                 // With the flavor enabled, the default is always the "+86" entry of the map.
                 countryMap["+86"]
            } else {
                val context = QuecBaseApp.getInstance().applicationContext
                // The device's telephone code is used directly as a map key, so it only matches if
                // it has the same "+"-prefixed form as the keys.
                val telephoneCode =  RegionUtils.getTelephoneCode(context)
                Logger2.logDebug("CountryListManager", "getCurrentCountry telephoneCode: " + telephoneCode)
                if (!telephoneCode.isNullOrEmpty()) {
                    countryMap[telephoneCode]
                } else {
                    null
                }
            }
            if (ret != null) {
                Logger2.logDebug("CountryListManager", "getCurrentCountry set country")
            } else {
                // Applies per-bundle default ids for these two bundle ids only, and only under
                // AppConfigHelper.isQuecApp2. The ids are looked up in foreignCountries, so they
                // also need that list to be loaded.
                if (AppConfigHelper.isQuecApp2) {
                    if (QuecOemAppConfig.basic.bundleId == "com.galrenex.commonappeu") {
                        ret = foreignCountries.firstOrNull { it.id == 261 }
                    } else if (QuecOemAppConfig.basic.bundleId == "com.landecia.landbook") {
                        ret = foreignCountries.firstOrNull { it.id == 322 }
                    }
                }
                if (ret== null) {
                    // Takes the first entry in the map's iteration order. If the map is empty,
                    // next() throws NoSuchElementException.
                    ret = countryMap.entries.iterator().next().value
                    Logger2.logDebug("CountryListManager", "getCurrentCountry set country from first country")
                }
            }
            // Throws IllegalStateException if no step produced a country. Otherwise the choice is
            // saved, so the next call finds it through the stored id or code.
            checkNotNull(ret)
            setCurrentCountry(ret)
        }
        // ret is non-null here, either from the first lookup or after checkNotNull in the fallback
        // branch.
        Logger2.logDebug("CountryListManager", "getCurrentCountry ret: " + ret.en)
        return ret
    }

}
