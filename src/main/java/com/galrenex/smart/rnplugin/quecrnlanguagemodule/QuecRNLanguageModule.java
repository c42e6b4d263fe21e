/*
 * Exposes the device panel's language settings to JavaScript as module constants. getConstants
 * fetches language info from DeviceSession and, when it is present, publishes the show-code flag,
 * the i18n time, the current locale code and the translation table. Each value goes under a key
 * name supplied by PanelLanguageInfo. When no info is available, only the fixed "test" entry is
 * returned.
 */
package com.galrenex.smart.rnplugin.quecrnlanguagemodule;

import reactnative.json.ReactJsonConverter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.LocaleUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import panel.language.PanelLanguageInfo;
import session.DeviceSession;
import logger.Logger2;

@ReactModule(name = QuecRNLanguageModule.NAME)
public class QuecRNLanguageModule extends ReactContextBaseJavaModule {
    public static final String NAME = "QuecRNLanguageModule";

    public QuecRNLanguageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("test", "test");
        PanelLanguageInfo panelLanguageInfo = DeviceSession.getInstance().getLanguageInfo(QuecBaseApp.getInstance().getApplicationContext());
        if (null != panelLanguageInfo) {
            constants.put(PanelLanguageInfo.Companion.getShowLangCodeKey(), panelLanguageInfo.isShowLangCode());
            constants.put(PanelLanguageInfo.Companion.getI18nTimeKey(), panelLanguageInfo.getI18nTime());
            // The language code comes from the app's current locale through LocaleUtils, not from
            // panelLanguageInfo.
            constants.put(PanelLanguageInfo.Companion.getLanguageCodeKey(), LocaleUtils.INSTANCE.getLocaleCode());
            String languageContent = panelLanguageInfo.getLanguageContent();
            // Starts as an empty object, so an empty or unparsable language string still yields an
            // empty map rather than no entry, and parse failures are only printed.
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(languageContent)) {
                try {
                    jsonObject = new JSONObject(languageContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // If conversion to a WritableMap fails, the content key is left out entirely and the
            // error is logged at debug level under the module name.
            try {
                WritableMap map = ReactJsonConverter.toWritableMap(jsonObject);
                constants.put(PanelLanguageInfo.Companion.getLanguageContentKey(), map);
            } catch (JSONException e) {
                Logger2.debug(getName(), e.getMessage());
            }
        }

        return constants;
    }
}
