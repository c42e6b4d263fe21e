// Stand-in for the cloud's device data storage: a device's reported values (their list, chart and statistics), its locations and its events.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import iotdevice.TtlvDevice;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Computed from what a device the user sees (table "devices") reported: the entries of its BLE data uploads
 * (DataReportApi.reports, whose data are the TTLV items of its data points, named by its product's TSL in table "products")
 * and the device messages the cloud sent out (CloudSocket.messages): MATTR {kv: {code: value}} its data points, MEVENT
 * {kv: {code: value}} its events, LOCATION {kv: {wgsLat, wgsLng, locateType, ...}} its positions. Times are epoch milliseconds.
 * A chart's or a statistic's period (timeGranularity) is 1 an hour, 2 a day, 3 a week, 4 a month, 5 a year (UTC); its value
 * (countType) is 1 the maximum, 2 the minimum, 4 the sum, else the average of the numbers reported in it (a BOOL counts 1 or 0).
 */
public final class DeviceDataApi implements CloudStub.Area {
    static final String P = "/v2/datastorage/enduserapi/";
    private static final ChronoUnit[] PERIODS = {ChronoUnit.HOURS, ChronoUnit.DAYS, ChronoUnit.WEEKS, ChronoUnit.MONTHS, ChronoUnit.YEARS};

    @Override
    public void register(CloudStub cloud) {
        cloud.on("GET", P + "getPropertyDataList", c -> {
            long from = Long.parseLong(c.need("startTimestamp")), to = Long.parseLong(c.need("endTimestamp"));
            List<Object> out = new ArrayList<>();
            for (Object[] r : reported(cloud, c)) {
                if (r[1].equals(c.need("attributeCode")) && (long) r[0] >= from && (long) r[0] <= to) {
                    out.add(CloudStub.row("value", valueText(r[2]),
                            "createTime", r[0]));
                }
            }
            return FamilyApi.page(out, c);
        });
        cloud.on("GET", P + "getPropertyChartList", c -> {
            long from = Long.parseLong(c.need("startTimestamp")), to = Long.parseLong(c.need("endTimestamp"));
            int period = number(c.param("timeGranularity"), 2);
            List<Object[]> reported = reported(cloud, c);
            List<Object> out = new ArrayList<>();
            for (String code : c.need("attributeCode").split(",")) {
                TreeMap<Long, List<Double>> periods = new TreeMap<>();
                for (Object[] r : reported) {
                    if (r[1].equals(code) && (long) r[0] >= from && (long) r[0] <= to && number(r[2]) != null) {
                        periods.computeIfAbsent(start((long) r[0], period), k -> new ArrayList<>()).add(number(r[2]));
                    }
                }
                List<String> x = new ArrayList<>();
                List<Double> y = new ArrayList<>();
                for (Map.Entry<Long, List<Double>> e : periods.entrySet()) {
                    x.add(String.valueOf(e.getKey()));
                    y.add(count(e.getValue(), c.param("countType")));
                }
                out.add(CloudStub.row("propertyCode", code, "xaxisData", x, "yaxisData", y));
            }
            return out;
        });
        cloud.on("GET", P + "getPropertyStatistics", c -> {
            long now = Long.parseLong(c.need("currentTimestamp"));
            List<Object[]> reported = reported(cloud, c);
            List<Object> out = new ArrayList<>();
            String granularities = c.param("timeGranularities");
            for (String g : (granularities == null ? "2" : granularities).split(",")) {
                int period = Integer.parseInt(g.trim());
                long start = start(now, period), end = shift(start, period, 1), before = shift(start, period, -1);
                List<Double> current = new ArrayList<>(), previous = new ArrayList<>();
                for (Object[] r : reported) {
                    long t = (long) r[0];
                    if (!r[1].equals(c.need("attributeCode")) || number(r[2]) == null) continue;
                    if (t >= start && t < end) current.add(number(r[2]));
                    if (t >= before && t < start) previous.add(number(r[2]));
                }
                out.add(CloudStub.row("timeGranularity", String.valueOf(period), "currentValue", text(current, c.param("countType")),
                        "previousValue", text(previous, c.param("countType"))));
            }
            return out;
        });
        cloud.on("GET", P + "getLocationHistory", c -> {
            String pk = device(cloud, c), dk = c.need("dk"), types = c.param("locateTypes");
            long from = Long.parseLong(c.need("startTimestamp")), to = Long.parseLong(c.need("endTimestamp"));
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> messages = cloud.socket.messages;
            for (int i = 0; i < messages.size(); i++) {
                Map<String, Object> m = messages.get(i), kv = kv(m, pk, dk, "LOCATION");
                long t = (long) m.get("createdAt");
                if (kv == null || t < from || t > to || types != null && !Arrays.asList(types.split(",")).contains(String.valueOf(kv.get("locateType")))) continue;
                Map<String, Object> fix = new LinkedHashMap<>(kv);
                fix.putAll(CloudStub.row("productKey", pk, "deviceKey", dk, "locateId", String.valueOf(i), "tsLocateTime", t,
                        "locationTime", Instant.ofEpochMilli(t).toString()));
                out.add(fix);
            }
            return out;
        });
        cloud.on("POST", P + "v2/deviceEventList", c -> {
            String pk = c.need("productKey"), dk = c.need("deviceKey");
            if (!cloud.sees(c.user(), pk, dk)) throw new CloudStub.Fail(5003, "device not found");
            long from = Long.parseLong(c.need("startTime")), to = Long.parseLong(c.need("endTime"));
            List<String> codes = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonObject().getAsJsonArray("codeList")) codes.add(e.getAsString());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : cloud.socket.messages) {
                Map<String, Object> kv = kv(m, pk, dk, "MEVENT");
                long t = (long) m.get("createdAt");
                if (kv == null || t < from || t > to) continue;
                for (Map.Entry<String, Object> e : kv.entrySet()) {
                    if (codes.isEmpty() || codes.contains(e.getKey())) {
                        out.add(CloudStub.row("code", e.getKey(), "value", e.getValue(), "subtype", m.get("subtype"), "createTime", t));
                    }
                }
            }
            return FamilyApi.page(out, c);
        });
    }

    /** The product key of the device of the call (pk, dk), which the user sees. */
    private static String device(CloudStub cloud, CloudStub.Call c) throws CloudStub.Fail {
        if (!cloud.sees(c.user(), c.need("pk"), c.need("dk"))) throw new CloudStub.Fail(5003, "device not found");
        return c.need("pk");
    }

    /** What the device of the call reported, oldest first: {time, code, value}. */
    static List<Object[]> reported(CloudStub cloud, CloudStub.Call c) throws CloudStub.Fail {
        String pk = device(cloud, c), dk = c.need("dk");
        List<Object[]> out = new ArrayList<>();
        for (JsonElement e : cloud.area(DataReportApi.class).reports) {
            JsonObject entry = e.getAsJsonObject();
            if (!pk.equals(entry.get("pk").getAsString()) || !dk.equals(entry.get("dk").getAsString())) continue;
            for (Map.Entry<Integer, byte[]> item : TtlvDevice.items(Base64.getDecoder().decode(entry.get("data").getAsString())).entrySet()) {
                JsonObject property = DeviceBroker.property(pk, null, item.getKey());
                Object value = TtlvDevice.value(item.getValue());
                if (property != null && value != null) out.add(new Object[]{entry.get("ts").getAsLong(), property.get("code").getAsString(),
                        value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : value});
            }
        }
        for (Map<String, Object> m : cloud.socket.messages) {
            Map<String, Object> kv = kv(m, pk, dk, "MATTR");
            if (kv != null) for (Map.Entry<String, Object> p : kv.entrySet()) out.add(new Object[]{m.get("createdAt"), p.getKey(), p.getValue()});
        }
        out.sort((a, b) -> Long.compare((long) a[0], (long) b[0]));
        return out;
    }

    /** The kv of a device message of that type of the device, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> kv(Map<String, Object> m, String pk, String dk, String type) {
        Object data = m.get("data");
        return type.equals(m.get("type")) && pk.equals(m.get("productKey")) && dk.equals(m.get("deviceKey")) && data instanceof Map
                && ((Map<String, Object>) data).get("kv") instanceof Map ? (Map<String, Object>) ((Map<String, Object>) data).get("kv") : null;
    }

    /** A reported value as the cloud answers it: a number in plain digits, a boolean as true or false. */
    static String valueText(Object value) {
        return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value);
    }

    private static Double number(Object value) {
        return value instanceof Boolean ? ((Boolean) value ? 1.0 : 0.0) : value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    private static int number(String s, int fallback) {
        return s == null || s.isEmpty() ? fallback : Integer.parseInt(s);
    }

    private static Double count(List<Double> values, String countType) {
        switch (number(countType, 3)) {
            case 1: return values.stream().mapToDouble(Double::doubleValue).max().getAsDouble();
            case 2: return values.stream().mapToDouble(Double::doubleValue).min().getAsDouble();
            case 4: return values.stream().mapToDouble(Double::doubleValue).sum();
            default: return values.stream().mapToDouble(Double::doubleValue).average().getAsDouble();
        }
    }

    /** A period's value as text, null when nothing was reported in it. */
    private static String text(List<Double> values, String countType) {
        return values.isEmpty() ? null : BigDecimal.valueOf(count(values, countType)).stripTrailingZeros().toPlainString();
    }

    /** The start of the period of that granularity that holds the time. */
    private static long start(long time, int period) {
        ZonedDateTime t = Instant.ofEpochMilli(time).atZone(ZoneOffset.UTC);
        t = period == 1 ? t.truncatedTo(ChronoUnit.HOURS) : t.truncatedTo(ChronoUnit.DAYS);
        if (period == 3) t = t.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        if (period == 4) t = t.withDayOfMonth(1);
        if (period == 5) t = t.withDayOfYear(1);
        return t.toInstant().toEpochMilli();
    }

    private static long shift(long start, int period, int by) {
        return Instant.ofEpochMilli(start).atZone(ZoneOffset.UTC).plus(by, PERIODS[period - 1]).toInstant().toEpochMilli();
    }
}
