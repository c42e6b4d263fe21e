package apphelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The day an account deleted today is gone for good: seven days on, as yyyy-MM-dd. */
public class AutoUiState {

    public static String getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
