package util;

import com.galrenex.oem.config.QuecOemAppConfig;

/** Whether feedback may carry an image: with the feedback feature of the OEM config. */
public class FeatureFlags {

    public static boolean isUploadEnabled() {
        return QuecOemAppConfig.business.isShowFeedback();
    }
}
