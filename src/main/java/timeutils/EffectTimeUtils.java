package timeutils;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.utils.SceneDescriber;
import com.galrenex.sdk.automate.api.model.QuecAutomationPreconditionModel;
import com.galrenex.sdk.automate.api.model.QuecAutomationTimeModel;

import java.util.List;

/**
 * Checks of an automation's timers against its effective time, and weekday names (1 Monday to 7 Sunday).
 */
public class EffectTimeUtils {
    private static final int[] WEEK_NAMES = {R.string.quec_monday, R.string.quec_tuesday, R.string.quec_wednesday,
            R.string.quec_thursday, R.string.quec_friday, R.string.quec_saturday, R.string.quec_sunday};

    public static String getWeekName(int week) {
        return week >= 1 && week <= 7 ? QuecBaseApp.getInstance().getString(WEEK_NAMES[week - 1]) : "";
    }

    /** Whether every timer can run within the effective time range and days. */
    public static boolean isTimeRangeValid(List<QuecAutomationTimeModel> taskTimes, QuecAutomationPreconditionModel precondition) {
        for (QuecAutomationTimeModel t : taskTimes) {
            if (!SceneDescriber.Companion.isTimeAllowed(t, precondition)) return false;
        }
        return true;
    }

    public static boolean isDateValid(List<QuecAutomationTimeModel> taskTimes, QuecAutomationPreconditionModel precondition) {
        return isTimeRangeValid(taskTimes, precondition);
    }
}
