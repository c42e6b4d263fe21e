package app.country;

import com.galrenex.business.login.model.Country;

import java.util.Collections;
import java.util.List;

import app.converter.PinyinConverter;
import app.pinyin.PinyinCaseType;
import app.pinyin.PinyinOutputFormat;
import app.pinyin.PinyinToneType;
import app.pinyin.PinyinVCharType;

public class CountrySorter {
    /**
     * Sorts the given list in place and returns the same instance. isChinese is unboxed, so null
     * throws NullPointerException.
     */
    public static List<Country> sortCountries(List<Country> countries, Boolean isChinese) {
        if (isChinese) {
            // Chinese names are compared by their lowercase, toneless pinyin spelling rather than
            // by char values.
            Collections.sort(countries, (c1, c2) -> toPinyin(c1.getVal()).compareTo(toPinyin(c2.getVal())));
        } else {
            Collections.sort(countries, (c1, c2) -> c1.getEn().compareToIgnoreCase(c2.getEn()));
        }
        return countries;
    }

    private static String toPinyin(String input) {
        if (input == null || input.length() == 0) {
            return "";
        }
        PinyinOutputFormat format = new PinyinOutputFormat();
        format.setCaseType(PinyinCaseType.LOWERCASE);
        format.setToneType(PinyinToneType.WITHOUT_TONE);
        format.setVCharType(PinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        for (char c : input.toCharArray()) {
            try {
                // Only characters in U+4E00..U+9FA5 are converted, using the first reading
                // returned. Any other character, or one whose conversion fails, is kept unchanged.
                if (String.valueOf(c).matches("[\\u4E00-\\u9FA5]")) {
                    String[] pinyins = PinyinConverter.toPinyinArray(c, format);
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
