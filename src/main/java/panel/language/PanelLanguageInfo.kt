/*
 * Holds one panel's language data: whether to show the language code, an i18n time, the code and
 * the content. The companion getters expose the fixed key strings these fields are stored under.
 * equals and hashCode compare all four fields, including the private languageCode, so equal values
 * behave alike in sets and map keys. Every parameter defaults to false or an empty string.
 */
package panel.language

/**
 * 多语言信息
 */
class PanelLanguageInfo constructor(
    val isShowLangCode: Boolean = false,
    val i18nTime: String = "",
    private val languageCode: String = "",
    val languageContent: String = ""
    ) {

    companion object {
        private const val KEY_SHOW_LANG_CODE = "isShowLangCode"
        /**
         * The stored key is all lowercase, unlike the property name i18nTime.
         */
        private const val KEY_I18N_TIME = "i18ntime"
        private const val KEY_LANGUAGE_CODE = "languageCode"
        private const val KEY_LANGUAGE_CONTENT = "languageContent"

        fun getShowLangCodeKey(): String {
            return KEY_SHOW_LANG_CODE
        }

        fun getI18nTimeKey(): String {
            return KEY_I18N_TIME
        }

        fun getLanguageCodeKey(): String {
            return KEY_LANGUAGE_CODE
        }

        fun getLanguageContentKey(): String {
            return KEY_LANGUAGE_CONTENT
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects subclasses, so equality only holds between exact instances
        // of this class.
        if (other == null || javaClass != other.javaClass) return false
        other as PanelLanguageInfo
        if (isShowLangCode != other.isShowLangCode) return false
        if (i18nTime != other.i18nTime) return false
        if (languageCode != other.languageCode) return false
        return languageContent == other.languageContent
    }

    override fun hashCode(): Int {
        var result = isShowLangCode.hashCode()
        // Each field is folded in with multiplier 31, following the same field order as equals.
        result = 31 * result + i18nTime.hashCode()
        result = 31 * result + languageCode.hashCode()
        result = 31 * result + languageContent.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuecPanelLanguageInfo(" +
                "isShowLangCode=$isShowLangCode, " +
                "i18ntime=$i18nTime, " +
                "languageCode=$languageCode, " +
                "languageContent=$languageContent" +
                ")"
    }
}
