package converter;

import com.galrenex.business.automate.log.bean.AutoLogData;
import com.galrenex.sdk.automate.api.model.QuecAutoLogDataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of the automation log: one per run, and a date row before the first run of each day.
 */
public class AutoLogDataConverter {

    public static AutoLogData toAutoLogData(QuecAutoLogDataModel model) {
        AutoLogData data = new AutoLogData();
        data.setItemType(AutoLogData.ITEM_TYPE_DATA);
        data.setExecutionId(model.getId());
        data.setHeading(model.getIcon());
        data.setName(model.getName());
        data.setResultType(model.getResult());
        data.setDate(text("yyyy-MM-dd", model.getTime()));
        data.setTime(text("HH:mm:ss", model.getTime()));
        if (model.getActionsList() != null) data.setList(model.getActionsList());
        return data;
    }

    /** The rows of a page of runs; lastDate is the day already shown above them. */
    public static List<AutoLogData> toAutoLogDataList(List<QuecAutoLogDataModel> models, String lastDate) {
        List<AutoLogData> rows = new ArrayList<>();
        String date = lastDate;
        for (QuecAutoLogDataModel model : models) {
            AutoLogData data = toAutoLogData(model);
            if (!data.getDate().equals(date)) {
                date = data.getDate();
                AutoLogData day = new AutoLogData();
                day.setItemType(AutoLogData.ITEM_TYPE_TIME);
                day.setDate(date);
                rows.add(day);
            }
            rows.add(data);
        }
        return rows;
    }

    private static String text(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
