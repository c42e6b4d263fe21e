// Stand-in for the map SDKs' place server (place suggestion, place detail, geocode, reverse geocode) and the Aliyun push server (register, bind account, pull), served by the cloud stand-in.
package cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Places are rows {uid, name, address, city, district, lat, lng}, kept in the map SDK's own
 * coordinates; tests add them with addPlace. A search (ten a page, in a city or within a radius of a
 * point) and a suggestion match a place whose name or address
 * contains the query (and whose city contains the region, when one is given); a reverse geocode
 * answers the places within 2 km of the point, nearest first. Pushes sent with push(...) wait in
 * the device's queue until the device pulls them.
 */
public final class MapPushApi implements CloudStub.Area {
    final List<Map<String, Object>> places = new ArrayList<>();
    /** deviceId to the pushes not pulled yet. */
    final Map<String, List<Map<String, Object>>> queues = new LinkedHashMap<>();
    /** deviceId to the account bound to it. */
    public final Map<String, String> accounts = new LinkedHashMap<>();
    private CloudStub cloud;

    public Map<String, Object> addPlace(String name, String address, String city, double lat, double lng) {
        synchronized (cloud) {
            Map<String, Object> place = CloudStub.row("uid", "p" + cloud.newId(), "name", name, "address", address,
                    "city", city, "district", "", "lat", lat, "lng", lng);
            places.add(place);
            return place;
        }
    }

    /** Sends a push to a registered device; type "NOTICE" (a notification) or "MESSAGE". */
    public void push(String deviceId, String type, String title, String body, Map<String, String> ext, String popupActivity) {
        synchronized (cloud) {
            queues.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(CloudStub.row("id", String.valueOf(cloud.newId()),
                    "type", type, "title", title, "body", body, "ext", ext, "popupActivity", popupActivity));
        }
    }

    /** The devices that registered, in order. */
    public List<String> devices() {
        synchronized (cloud) {
            return new ArrayList<>(queues.keySet());
        }
    }

    @Override
    public void register(CloudStub cloud) {
        this.cloud = cloud;
        cloud.on("GET", "/place/v2/suggestion", call -> {
            String query = call.need("query"), region = call.param("region");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : places) {
                boolean text = String.valueOf(p.get("name")).contains(query) || String.valueOf(p.get("address")).contains(query);
                boolean inRegion = region == null || region.isEmpty() || String.valueOf(p.get("city")).contains(region)
                        || region.contains(String.valueOf(p.get("city")));
                if (text && inRegion) found.add(p);
            }
            return found;
        });
        cloud.on("GET", "/place/v2/search", call -> {
            String query = call.need("query"), region = call.param("region"), location = call.param("location");
            int page = call.param("page_num") == null ? 0 : Integer.parseInt(call.param("page_num"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : places) {
                boolean text = String.valueOf(p.get("name")).contains(query) || String.valueOf(p.get("address")).contains(query);
                boolean where = location == null ? region == null || String.valueOf(p.get("city")).contains(region)
                        : metres(Double.parseDouble(location.split(",")[0]), Double.parseDouble(location.split(",")[1]), p)
                        <= Integer.parseInt(call.param("radius") == null ? "1000" : call.param("radius"));
                if (text && where) found.add(p);
            }
            return found.subList(Math.min(found.size(), page * 10), Math.min(found.size(), page * 10 + 10));
        });
        cloud.on("GET", "/place/v2/detail", call -> {
            String uid = call.need("uid");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : places) if (uid.equals(p.get("uid"))) found.add(p);
            return found;
        });
        cloud.on("GET", "/geocoding/v3", call -> {
            String address = call.need("address");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : places) {
                if (String.valueOf(p.get("address")).contains(address) || String.valueOf(p.get("name")).contains(address)) found.add(p);
            }
            return found;
        });
        cloud.on("GET", "/reverse_geocoding/v3", call -> {
            String[] ll = call.need("location").split(",");
            double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> p : places) if (metres(lat, lng, p) <= 2000) near.add(p);
            near.sort((a, b) -> Double.compare(metres(lat, lng, a), metres(lat, lng, b)));
            return near;
        });
        cloud.on("GET", "/aliyun/push/v1/register", call -> {
            queues.computeIfAbsent(call.need("deviceId"), k -> new ArrayList<>());
            return null;
        });
        cloud.on("GET", "/aliyun/push/v1/bindAccount", call -> {
            accounts.put(call.need("deviceId"), call.need("account"));
            return null;
        });
        cloud.on("GET", "/aliyun/push/v1/unbindAccount", call -> {
            accounts.remove(call.need("deviceId"));
            return null;
        });
        cloud.on("GET", "/aliyun/push/v1/pull", call -> {
            String deviceId = call.need("deviceId");
            if (!queues.containsKey(deviceId)) throw new CloudStub.Fail(4004, "device not registered");
            List<Map<String, Object>> pending = new ArrayList<>(queues.get(deviceId));
            queues.get(deviceId).clear();
            return pending;
        });
    }

    private static double metres(double lat, double lng, Map<String, Object> p) {
        double dLat = Math.toRadians(((Number) p.get("lat")).doubleValue() - lat);
        double dLng = Math.toRadians(((Number) p.get("lng")).doubleValue() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(((Number) p.get("lat")).doubleValue())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
