/*
 * Region and language helpers for the login flow. They cover country lookups delegated to
 * CountryListManager, SIM-based country detection, punctuation that depends on the language,
 * plus-sign handling for dial codes, and choosing the network configuration by service type. Every
 * language-dependent choice compares AppConfigHelper's language with "zh". The Chinese case uses
 * full-width punctuation and pinyin sorting.
 */
package app.country;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.login.model.Country;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.common.QuecOemNetworkConfigModel;

import java.util.List;
import java.util.Map;

import app.common.AppConfigHelper;
import logger.Logger2;
import KeyValueStore.PreferenceHelper;
import session.UserSession;

public class RegionUtils {
    public static String getConfigString(Context context) {
        return AppConfigHelper.INSTANCE.getUserPrivacyText(context);
    }

    public static boolean isFlavorEnabled() {
        return AppConfigHelper.INSTANCE.isChinaArea();
    }

    /** The stored-format key of the country of the SIM ("+49"), or null without a ready SIM. */
    public static String getTelephoneCode(Context context) {
        // The SIM's ISO country code is compared with each country's ISO ignoring case, so "de"
        // matches a country stored as "DE".
        String iso = getSimCountry(context);
        if (iso == null) {
            return null;
        }
        for (Country country : getCountryList()) {
            if (iso.equalsIgnoreCase(country.getIso())) {
                return country.getInternationalCode();
            }
        }
        return null;
    }

    /** A country as shown in the country rows of the forms: name and code, "Germany +49". */
    public static String formatCountry(Country country) {
        return getCountryName(country) + " " + country.getInternationalCode();
    }

    /** A parsed country list, sorted by name in the app's language. */
    public static List<Country> getAscCountryList(List<Country> countries) {
        return sortCountriesByLocale(countries);
    }

    public static String getSimCountry(Context context) {
        // Only a SIM in the READY state with a non-empty country ISO is reported; any other state
        // gives null.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            String simCountryIso = telephonyManager.getSimCountryIso();
            if (!TextUtils.isEmpty(simCountryIso)) {
                return simCountryIso;
            }
        }
        return null;
    }

    public static Map<String, Country> getCountryMap() {
        return CountryListManager.INSTANCE.getCountriesByCode();
    }

    public static String getLanguage(Context context) {
        return AppConfigHelper.INSTANCE.getLanguage(context);
    }

    public static String getColon(Context context) {
        // Chinese uses the full-width colon U+FF1A, and other languages use the ASCII colon.
        return TextUtils.equals(getLanguage(context), "zh") ? "\uFF1A" : ":";
    }

    public static String addPlusPrefix(String phoneNumber) {
        // Adds a plus only when there isn't one: "49" becomes "+49", while "+49" is returned as it
        // is.
        return phoneNumber.startsWith("+") ? phoneNumber : "+" + phoneNumber;
    }

    public static String getListSeparator(Context context) {
        // Chinese lists use the ideographic enumeration comma with no space, and other languages
        // use a comma followed by a space.
        return TextUtils.equals(getLanguage(context), "zh") ? "、" : ", ";
    }

    public static String getLocaleRegion(Context context) {
        return AppConfigHelper.INSTANCE.getAppPrivacyText(context);
    }

    public static String getCountryName(Country country) {
        return CountryListManager.INSTANCE.getCountryName(country);
    }

    public static List<Country> sortCountriesByLocale(List<Country> countries) {
        // The language is read through the application context, so no caller context is needed.
        if ("zh".equals(getLanguage(QuecBaseApp.getInstance().getApplicationContext()))) {
            return CountrySorter.sortCountries(countries, true);
        } else {
            return CountrySorter.sortCountries(countries, false);
        }
    }

    public static List<Country> getCountryList() {
        return CountryListManager.INSTANCE.getCountries();
    }

    public static String stripPlusPrefix(String phoneNumber) {
        // Removes a single leading plus: "+49" becomes "49", and "++49" becomes "+49".
        return phoneNumber.startsWith("+") ? phoneNumber.substring(1) : phoneNumber;
    }

    public static void refreshBasicUrl(int serviceType) {
        Logger2.debug("ConstantUtil", "refreshBasicUrl: " + serviceType);
        // When the preference "dokit_env_switch" is true, the method returns early, and neither
        // the session's service type nor the network config changes.
        if (PreferenceHelper.getInstance().getBoolean("dokit_env_switch", Boolean.FALSE).booleanValue()) {
            return;
        }
        // The session stores the exact number passed in, even when it falls to the default branch
        // below.
        UserSession.getInstance().setServiceType(serviceType);
        QuecOemNetworkConfigModel model;
        // 0 selects China and 1 selects Europe. Any other value, such as 2 or -1, selects North
        // America.
        switch (serviceType) {
            case 0:
                model = QuecOemAppConfig.INSTANCE.getNetwork().getChina();
                break;
            case 1:
                model = QuecOemAppConfig.INSTANCE.getNetwork().getEurope();
                break;
            default:
                model = QuecOemAppConfig.INSTANCE.getNetwork().getNorthAmerica();
                break;
        }
        AppConfigHelper.INSTANCE.applyNetworkConfig(model);
    }
}
