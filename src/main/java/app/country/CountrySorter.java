/*
 * Sorts a country list in place, either by the pinyin reading of each country's Chinese name or by
 * its English name ignoring case. Chinese characters are turned into lowercase, toneless pinyin
 * with the pinyin4j library, and the comparison is then a plain string comparison.
 */
package app.country;

import com.galrenex.business.login.model.Country;

import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class CountrySorter {
    /**
     * Sorts the caller's list itself and returns that same list. isChinese is unboxed, so it must
     * not be null.
     */
    public static List<Country> sortCountries(List<Country> countries, Boolean isChinese) {
        if (isChinese) {
            // Each comparison converts both names again, so the pinyin work is repeated for every
            // pair the sort compares.
            Collections.sort(countries, (c1, c2) -> toPinyin(c1.getVal()).compareTo(toPinyin(c2.getVal())));
        } else {
            Collections.sort(countries, (c1, c2) -> c1.getEn().compareToIgnoreCase(c2.getEn()));
        }
        return countries;
    }

    private static String toPinyin(String input) {
        // Null or empty names become the empty string, which sorts before any non-empty name.
        if (input == null || input.length() == 0) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        for (char c : input.toCharArray()) {
            try {
                // Only characters in the range U+4E00 to U+9FA5 are converted. Latin letters,
                // digits and punctuation are appended unchanged.
                if (String.valueOf(c).matches("[\\u4E00-\\u9FA5]")) {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    // For a character with several readings, only the first reading returned is
                    // used. A character with no reading adds nothing.
                    if (pinyins != null && pinyins.length > 0) {
                        pinyin.append(pinyins[0]);
                    }
                } else {
                    pinyin.append(c);
                }
            } catch (Exception e) {
                pinyin.append(c);
            }
        }
        return pinyin.toString();
    }
}
