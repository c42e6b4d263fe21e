package util;

import com.galrenex.business.scene.bean.SceneLogData;
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel;
import com.galrenex.sdk.scene.bean.QuecMetaDataModel;
import com.galrenex.sdk.scene.bean.QuecSceneActionModel;
import com.galrenex.sdk.scene.bean.QuecSceneLogItemModel;
import com.galrenex.sdk.scene.bean.QuecSceneModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Texts and lists of the scene screens: the values of an ARRAY property, a device's actions, the scene list with the
 * last run results, the device list after a pick, and the scene log rows.
 */
public class ArrayValueFormatter {

    /** The elements of an ARRAY value, comma separated; an element that is an action gives its value. */
    public static String format(List<?> values) {
        StringBuilder text = new StringBuilder();
        for (Object v : values) {
            if (text.length() > 0) text.append(",");
            text.append(v instanceof QuecSceneActionModel ? ((QuecSceneActionModel) v).getValue() : v);
        }
        return text.toString();
    }

    public static String format(Object value) {
        return value instanceof List ? format((List<?>) value) : String.valueOf(value);
    }

    /** Gives each scene the result of its last run on this page (scenes not run keep theirs); returns the list. */
    public static List<QuecSceneModel> format(List<QuecSceneModel> scenes, Map<String, Integer> results) {
        for (QuecSceneModel scene : scenes) {
            Integer result = results.get(scene.getSceneInfo().getSceneId());
            if (result != null) scene.getSceneInfo().setExecuteResult(result);
        }
        return scenes;
    }

    /** "name: value" of each action, e.g. "Power: On, Brightness: 80%". */
    public static String formatActionList(List<QuecSceneActionModel> actions) {
        StringBuilder text = new StringBuilder();
        for (QuecSceneActionModel a : actions) {
            if (text.length() > 0) text.append(", ");
            String value;
            if ("BOOL".equals(a.getDataType()) || "ENUM".equals(a.getDataType())) {
                value = a.getSubName();
            } else if ("ARRAY".equals(a.getDataType())) {
                value = format(a.getValue());
            } else {
                value = a.getValue() + (a.getUnit() == null ? "" : a.getUnit());
            }
            text.append(a.getName()).append(": ").append(value);
        }
        return text.toString();
    }

    /** Whether every device of the scene has at least one action. */
    public static boolean isAllConfigured(List<QuecMetaDataModel> devices) {
        for (QuecMetaDataModel d : devices) {
            if (d.getActionList() == null || d.getActionList().isEmpty()) return false;
        }
        return true;
    }

    /** The scene's devices after a pick: the picked ones, each keeping the actions it already had. */
    public static List<QuecMetaDataModel> mergeDevices(List<? extends QuecSelecteDeviceModel> picked, List<QuecMetaDataModel> current) {
        List<QuecMetaDataModel> out = new ArrayList<>();
        for (QuecSelecteDeviceModel p : picked) {
            QuecMetaDataModel meta = null;
            for (QuecMetaDataModel m : current) {
                if (p.getPk().equals(m.getProductKey()) && p.getDk().equals(m.getDeviceKey())) meta = m;
            }
            if (meta == null) {
                meta = new QuecMetaDataModel();
                meta.setProductKey(p.getPk());
                meta.setDeviceKey(p.getDk());
                meta.setDeviceName(p.getName());
                meta.setLogoImage(p.getImageLogo());
                meta.setDeviceType(p.getDeviceType());
            }
            out.add(meta);
        }
        return out;
    }

    public static SceneLogData toSceneLogData(QuecSceneLogItemModel item) {
        SceneLogData data = new SceneLogData();
        data.setItemType(SceneLogData.ITEM_TYPE_DATA);
        data.setExecutionId(item.getExecutionId());
        data.setHeading(item.getSceneIcon());
        data.setSceneName(item.getSceneName());
        data.setResultType(item.getExecutionResult());
        data.setDate(text("yyyy-MM-dd", item.getExecutionTime()));
        data.setTime(text("HH:mm:ss", item.getExecutionTime()));
        data.setList(item.getActionsList());
        return data;
    }

    /** The rows of a page of runs: a date row before the first run of each day not shown yet (lastDate is shown). */
    public static List<SceneLogData> toSceneLogList(List<QuecSceneLogItemModel> items, String lastDate) {
        List<SceneLogData> rows = new ArrayList<>();
        String date = lastDate;
        for (QuecSceneLogItemModel item : items) {
            SceneLogData data = toSceneLogData(item);
            if (!data.getDate().equals(date)) {
                date = data.getDate();
                SceneLogData day = new SceneLogData();
                day.setItemType(SceneLogData.ITEM_TYPE_TIME);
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
