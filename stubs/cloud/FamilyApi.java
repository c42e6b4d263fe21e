// Stand-in for the cloud's family service (families, rooms, members, invitations, family devices, home settings) and its weather service.
package cloud;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Families with their members (role 1 owner, 2 manager, 3 member), pending invitations and rooms. A device of table
 * "devices" belongs to a family through its row's "fid", to a room through "frid", and is common-used through
 * "isCommonUsed" (addCommonUsedDevice, deleteCommonUsedDevice); the family device lists name each device's room
 * (roomName). The weather is worked out from the coordinates and the date (a plain climate sum, no real forecast).
 */
public final class FamilyApi implements CloudStub.Area {
    static final String FAMILY = "/v2/family/enduserapi/", WEATHER = "/v2/weather/enduserapi/";

    final List<Map<String, Object>> families = new ArrayList<>(), members = new ArrayList<>(), invites = new ArrayList<>(),
            rooms = new ArrayList<>(), settings = new ArrayList<>();
    private CloudStub cloud;

    @Override
    public void register(CloudStub cloud) {
        this.cloud = cloud;
        cloud.on("GET", FAMILY + "getFamilyModeConfig", c -> {
            Map<String, Object> s = settings(c.user());
            return CloudStub.row("enabledFamilyMode", s.get("enabledFamilyMode"), "enabledAutoSwitch", s.get("enabledAutoSwitch"));
        });
        cloud.on("PUT", FAMILY + "enabledFamilyMode", c -> {
            settings(c.user()).put("enabledFamilyMode", Boolean.parseBoolean(c.need("enabled")));
            return null;
        });
        cloud.on("PUT", FAMILY + "enabledAutoSwitch", c -> {
            settings(c.user()).put("enabledAutoSwitch", Boolean.parseBoolean(c.need("enabled")));
            return null;
        });
        cloud.on("POST", FAMILY + "addFamily", c -> {
            CloudStub.Account a = c.user();
            Map<String, Object> f = newFamily(a, c.need("familyName"));
            f.put("familyLocation", c.param("familyLocation"));
            f.put("familyCoordinates", c.param("familyCoordinates"));
            JsonElement names = c.json == null ? null : c.json.getAsJsonObject().get("familyRoomList");
            if (names != null && names.isJsonArray()) for (JsonElement n : names.getAsJsonArray()) addRoom(f, n.getAsString());
            return null;
        });
        cloud.on("PUT", FAMILY + "setFamily", c -> {
            Map<String, Object> f = family(c.need("fid"));
            role(c.user(), f, 1, 2);
            for (String k : new String[]{"familyName", "familyLocation", "familyCoordinates"}) {
                if (c.param(k) != null && !c.param(k).isEmpty()) f.put(k, c.param(k));
            }
            return null;
        });
        cloud.on("DELETE", FAMILY + "deleteFamily", c -> {
            Map<String, Object> f = family(c.need("fid"));
            role(c.user(), f, 1);
            Object fid = f.get("fid");
            families.remove(f);
            members.removeIf(m -> fid.equals(m.get("fid")));
            invites.removeIf(m -> fid.equals(m.get("fid")));
            rooms.removeIf(m -> fid.equals(m.get("fid")));
            for (Map<String, Object> d : cloud.table("devices")) if (fid.equals(d.get("fid"))) d.remove("fid");
            return null;
        });
        cloud.on("DELETE", FAMILY + "leaveFamily", c -> {
            Map<String, Object> f = family(c.need("fid"));
            Map<String, Object> m = member(c.user(), f);
            if (Integer.valueOf(1).equals(m.get("memberRole"))) throw new CloudStub.Fail(5624, "the owner cannot leave the family");
            members.remove(m);
            return null;
        });
        cloud.on("GET", FAMILY + "getFamilyList", c -> {
            CloudStub.Account a = c.user();
            homeOf(a);
            String role = c.param("role");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : members) {
                if (!uid(a).equals(m.get("uid")) || (role != null && !role.isEmpty()
                        && !("," + role + ",").contains("," + m.get("memberRole") + ","))) continue;
                out.add(familyItem(family(String.valueOf(m.get("fid"))), m));
            }
            return page(out, c);
        });
        cloud.on("GET", FAMILY + "getCurrentFamily", c -> {
            CloudStub.Account a = c.user();
            String fid = c.param("fid");
            Map<String, Object> m = null;
            for (Map<String, Object> x : members) {
                if (uid(a).equals(x.get("uid")) && (fid == null || fid.isEmpty() || fid.equals(x.get("fid")))) {
                    m = x;
                    break;
                }
            }
            if (m == null && fid != null && !fid.isEmpty()) throw new CloudStub.Fail(5632, "not a member of this family");
            if (m == null) m = homeOf(a);
            return familyItem(family(String.valueOf(m.get("fid"))), m);
        });

        // invitations
        cloud.on("POST", FAMILY + "inviteFamilyMember", c -> {
            CloudStub.Account a = c.user();
            Map<String, Object> f = family(c.need("fid"));
            role(a, f, 1, 2);
            String phone = c.param("phone"), email = c.param("email");
            String account = phone != null && !phone.isEmpty() ? phone : email;
            CloudStub.Account invitee = account == null ? null : cloud.findAccount(a.userDomain, account);
            if (invitee == null) throw new CloudStub.Fail(5011, "account not registered");
            for (Map<String, Object> m : members) {
                if (uid(invitee).equals(m.get("uid")) && f.get("fid").equals(m.get("fid"))) throw new CloudStub.Fail(5625, "already a member");
            }
            invites.removeIf(i -> uid(invitee).equals(i.get("uid")) && f.get("fid").equals(i.get("fid")));
            invites.add(CloudStub.row("fid", f.get("fid"), "uid", uid(invitee), "memberRole", Integer.parseInt(c.need("memberRole")),
                    "memberName", c.param("memberName"), "invalidTime", c.param("invalidTime"), "addTimeTs", System.currentTimeMillis()));
            return null;
        });
        cloud.on("GET", FAMILY + "getFamilyInviteList", c -> {
            CloudStub.Account a = c.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> i : invites) {
                if (!uid(a).equals(i.get("uid"))) continue;
                Map<String, Object> item = familyItem(family(String.valueOf(i.get("fid"))), i);
                item.put("invalidTime", i.get("invalidTime"));
                out.add(item);
            }
            return page(out, c);
        });
        cloud.on("POST", FAMILY + "familyMemberInviteHandle", c -> {
            CloudStub.Account a = c.user();
            String fid = c.need("fid");
            Map<String, Object> invite = null;
            for (Map<String, Object> i : invites) if (uid(a).equals(i.get("uid")) && fid.equals(i.get("fid"))) invite = i;
            if (invite == null) throw new CloudStub.Fail(5626, "no invitation to this family");
            invites.remove(invite);
            if ("1".equals(c.need("decide"))) {
                String name = invite.get("memberName") == null ? displayName(a) : String.valueOf(invite.get("memberName"));
                members.add(memberRow(fid, a, (Integer) invite.get("memberRole"), name));
            }
            return null;
        });

        // members
        cloud.on("GET", FAMILY + "getFamilyMemberList", c -> {
            Map<String, Object> f = family(c.need("fid"));
            member(c.user(), f);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : members) if (f.get("fid").equals(m.get("fid"))) out.add(m);
            return page(out, c);
        });
        cloud.on("PUT", FAMILY + "setFamilyMemberRole", c -> {
            Map<String, Object> f = family(c.need("fid"));
            role(c.user(), f, 1, 2);
            int role = Integer.parseInt(c.need("memberRole"));
            if (role == 1) throw new CloudStub.Fail(5627, "a family has one owner");
            other(f, c.need("memberUid")).put("memberRole", role);
            return null;
        });
        cloud.on("PUT", FAMILY + "setFamilyMemberName", c -> {
            Map<String, Object> f = family(c.need("fid"));
            role(c.user(), f, 1, 2);
            other(f, c.need("memberUid")).put("memberName", c.need("memberName"));
            return null;
        });
        cloud.on("DELETE", FAMILY + "deleteFamilyMember", c -> {
            Map<String, Object> f = family(c.need("fid"));
            role(c.user(), f, 1, 2);
            Map<String, Object> m = other(f, c.need("memberUid"));
            if (Integer.valueOf(1).equals(m.get("memberRole"))) throw new CloudStub.Fail(5627, "the owner cannot be removed");
            members.remove(m);
            return null;
        });

        // rooms
        cloud.on("GET", FAMILY + "getFamilyRoomList", c -> {
            Map<String, Object> f = family(c.need("fid"));
            member(c.user(), f);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rooms) if (f.get("fid").equals(r.get("fid"))) out.add(r);
            out.sort((x, y) -> Integer.compare((Integer) x.get("roomSort"), (Integer) y.get("roomSort")));
            return page(new ArrayList<>(out), c);
        });
        cloud.on("POST", FAMILY + "addFamilyRoom", c -> {
            Map<String, Object> f = family(c.need("fid"));
            role(c.user(), f, 1, 2);
            addRoom(f, c.need("roomName"));
            return null;
        });
        cloud.on("PUT", FAMILY + "setFamilyRoom", c -> {
            Map<String, Object> r = room(c.need("frid"));
            role(c.user(), family(String.valueOf(r.get("fid"))), 1, 2);
            r.put("roomName", c.need("roomName"));
            return null;
        });
        cloud.on("DELETE", FAMILY + "deleteFamilyRoom", c -> {
            CloudStub.Account a = c.user();
            for (JsonElement e : c.json.getAsJsonArray()) {
                Map<String, Object> r = room(e.getAsString());
                role(a, family(String.valueOf(r.get("fid"))), 1, 2);
                rooms.remove(r);
                for (Map<String, Object> d : cloud.table("devices")) if (r.get("frid").equals(d.get("frid"))) d.remove("frid");
            }
            return null;
        });
        cloud.on("PUT", FAMILY + "setFamilyRoomSort", c -> {
            CloudStub.Account a = c.user();
            for (JsonElement e : c.json.getAsJsonArray()) {
                Map<String, Object> r = room(e.getAsJsonObject().get("frid").getAsString());
                role(a, family(String.valueOf(r.get("fid"))), 1, 2);
                r.put("roomSort", e.getAsJsonObject().get("roomSort").getAsInt());
            }
            return null;
        });

        // devices of a family
        cloud.on("GET", FAMILY + "getFamilyDeviceList", c -> {
            Map<String, Object> f = family(c.need("fid"));
            member(c.user(), f);
            String name = c.param("deviceName");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : devices(f.get("fid"))) {
                if (name == null || name.isEmpty() || String.valueOf(d.get("deviceName")).contains(name)) out.add(listed(d));
            }
            return page(out, c);
        });
        cloud.on("GET", FAMILY + "getFamilyRoomDeviceList", c -> {
            Map<String, Object> r = room(c.need("frid"));
            member(c.user(), family(String.valueOf(r.get("fid"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : devices(r.get("fid"))) if (r.get("frid").equals(d.get("frid"))) out.add(listed(d));
            return page(out, c);
        });
        cloud.on("GET", FAMILY + "getCommonUsedDeviceList", c -> {
            Map<String, Object> f = family(c.need("fid"));
            member(c.user(), f);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : devices(f.get("fid"))) if (Boolean.TRUE.equals(d.get("isCommonUsed"))) out.add(listed(d));
            return page(out, c);
        });
        cloud.on("POST", FAMILY + "addCommonUsedDevice", c -> commonUsed(c, true));
        cloud.on("DELETE", FAMILY + "deleteCommonUsedDevice", c -> commonUsed(c, false));
        cloud.on("POST", FAMILY + "addDeviceInFamilyRoom", c -> {
            CloudStub.Account a = c.user();
            List<Object> done = new ArrayList<>(), refused = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonArray()) {
                String pk = e.getAsJsonObject().get("pk").getAsString(), dk = e.getAsJsonObject().get("dk").getAsString();
                String frid = e.getAsJsonObject().get("newFrid").getAsString();
                Map<String, Object> r = findRoom(frid);
                List<Map<String, Object>> rows = r == null ? List.of() : rows(r.get("fid"), pk, dk);
                if (r == null || rows.isEmpty()) {
                    refused.add(CloudStub.row("pk", pk, "dk", dk, "newFrid", frid, "code", 5041, "msg", "device or room not found"));
                    continue;
                }
                role(a, family(String.valueOf(r.get("fid"))), 1, 2);
                for (Map<String, Object> d : rows) d.put("frid", frid);
                done.add(CloudStub.row("pk", pk, "dk", dk, "newFrid", frid, "code", 200));
            }
            return CloudStub.row("successList", done, "failureList", refused);
        });
        cloud.on("PUT", FAMILY + "setDeviceInfo", c -> {
            c.user();
            List<Object> failed = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonArray()) {
                Map<String, Object> in = CloudStub.GSON.fromJson(e, Map.class);
                List<Map<String, Object>> rows = rows(in.get("fid"), String.valueOf(in.get("pk")), String.valueOf(in.get("dk")));
                if (rows.isEmpty()) {
                    in.put("msg", "device not found");
                    failed.add(in);
                    continue;
                }
                for (Map<String, Object> d : rows) {
                    if (in.get("deviceName") != null) d.put("deviceName", in.get("deviceName"));
                    if (in.get("isCommonUsed") != null) d.put("isCommonUsed", in.get("isCommonUsed"));
                    if (in.get("newFrid") != null) d.put("frid", in.get("newFrid"));
                }
            }
            return CloudStub.row("failList", failed);
        });

        // home page settings and weather
        cloud.on("GET", FAMILY + "weather/config/info", c -> {
            Map<String, Object> f = family(c.need("fid"));
            member(c.user(), f);
            List<Object> out = new ArrayList<>();
            for (String type : new String[]{"switch", "theme", "unit"}) {
                Object v = f.get("config." + type);
                if (v != null && (c.param("configType") == null || type.equals(c.param("configType")))) {
                    out.add(CloudStub.row("configType", type, "configValue", v));
                }
            }
            return out;
        });
        cloud.on("POST", FAMILY + "weather/components/switch", c -> {
            Map<String, Object> f = family(c.need("fid"));
            role(c.user(), f, 1, 2);
            f.put("config.switch", String.valueOf(Boolean.parseBoolean(c.need("enabled"))));
            if (c.param("theme") != null) f.put("config.theme", c.param("theme"));
            return null;
        });
        cloud.on("POST", FAMILY + "weather/components/theme", c -> {
            Map<String, Object> f = family(c.need("fid"));
            role(c.user(), f, 1, 2);
            f.put("config.theme", c.need("theme"));
            return null;
        });
        cloud.on("POST", FAMILY + "weather/temperature_unit", c -> {
            Map<String, Object> f = family(c.need("fid"));
            role(c.user(), f, 1, 2);
            String unit = c.need("unit");
            if (!unit.equals("metric") && !unit.equals("imperial")) throw new CloudStub.Fail(4000, "unit is metric or imperial");
            f.put("config.unit", unit);
            return null;
        });
        cloud.on("GET", WEATHER + "weather/family/now", c -> {
            member(c.user(), family(c.need("fid")));
            double lat, lon;
            try {
                lat = Double.parseDouble(c.need("lat"));
                lon = Double.parseDouble(c.need("lon"));
            } catch (NumberFormatException e) {
                throw new CloudStub.Fail(4000, "lat and lon are numbers");
            }
            // The result depends only on lat, lon and today's date, so repeated calls on one day
            // give the same weather, where a live weather service would follow actual conditions.
            return weather(lat, lon, LocalDate.now());
        });
    }

    /** Metric weather for a place and day: warmer near the equator and in the local summer. */
    public static Map<String, Object> weather(double lat, double lon, LocalDate day) {
        double season = Math.cos(2 * Math.PI * (day.getDayOfYear() - 200) / 365.0) * Math.signum(lat);
        long temp = Math.round(28 - 0.45 * Math.abs(lat) + 9 * season * Math.min(1, Math.abs(lat) / 30));
        int seed = Math.floorMod((int) Math.floor(lat) * 31 + (int) Math.floor(lon) * 17 + day.getDayOfYear(), 97);
        String[] skies = {"SUNNY", "CLOUDY", "OVERCAST", "RAINY", "WINDY"};
        String sky = skies[seed % skies.length];
        if (sky.equals("RAINY") && temp <= 0) sky = "SNOWY";
        String[] air = {"LEVEL_EXCELLENT", "LEVEL_GOOD", "LEVEL_LIGHT_POLLUTION", "LEVEL_MEDIUM_POLLUTION"};
        return CloudStub.row("weather", sky, "temperature", String.valueOf(temp), "unit", "metric",
                "humidity", String.valueOf(35 + seed % 55), "airQuality", air[seed % air.length], "pm2p5", air[(seed / 4) % air.length],
                "uviLevel", String.valueOf(1 + seed % 10), "windLevel", String.valueOf(1 + seed % 6));
    }

    /** Marks the listed devices {pk, dk} of the family common-used or not; those not in it come back in failureList. */
    private Map<String, Object> commonUsed(CloudStub.Call c, boolean common) throws CloudStub.Fail {
        Map<String, Object> f = family(c.need("fid"));
        member(c.user(), f);
        List<Object> done = new ArrayList<>(), refused = new ArrayList<>();
        for (JsonElement e : c.json.getAsJsonObject().getAsJsonArray("deviceList")) {
            String pk = e.getAsJsonObject().get("pk").getAsString(), dk = e.getAsJsonObject().get("dk").getAsString();
            List<Map<String, Object>> rows = rows(f.get("fid"), pk, dk);
            for (Map<String, Object> d : rows) d.put("isCommonUsed", common);
            (rows.isEmpty() ? refused : done).add(CloudStub.row("pk", pk, "dk", dk, "msg", rows.isEmpty() ? "device not in this family" : null));
        }
        return CloudStub.row("successList", done, "failureList", refused);
    }

    /** A device as the family lists give it: with its quick controls and the name of its room. */
    private Map<String, Object> listed(Map<String, Object> d) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(DeviceApi.listed(cloud, d));
        out.put("roomName", roomName(d.get("frid")));
        return out;
    }

    private Map<String, Object> settings(CloudStub.Account a) {
        for (Map<String, Object> s : settings) if (uid(a).equals(s.get("uid"))) return s;
        Map<String, Object> s = CloudStub.row("uid", uid(a), "enabledFamilyMode", false, "enabledAutoSwitch", false);
        settings.add(s);
        return s;
    }

    /** Every user has a family of their own: the first membership, else a new "My Home". */
    private Map<String, Object> homeOf(CloudStub.Account a) throws CloudStub.Fail {
        for (Map<String, Object> m : members) if (uid(a).equals(m.get("uid"))) return m;
        return member(a, newFamily(a, "My Home"));
    }

    private Map<String, Object> newFamily(CloudStub.Account a, String name) {
        long now = System.currentTimeMillis();
        Map<String, Object> f = CloudStub.row("fid", "f" + cloud.newId(), "familyName", name, "addTimeTs", now,
                "addTime", java.time.Instant.ofEpochMilli(now).toString());
        families.add(f);
        members.add(memberRow(String.valueOf(f.get("fid")), a, 1, displayName(a)));
        return f;
    }

    private void addRoom(Map<String, Object> f, String name) {
        int sort = 0;
        for (Map<String, Object> r : rooms) if (f.get("fid").equals(r.get("fid"))) sort = Math.max(sort, (Integer) r.get("roomSort") + 1);
        rooms.add(CloudStub.row("frid", "r" + cloud.newId(), "fid", f.get("fid"), "roomName", name, "roomSort", sort));
    }

    private static Map<String, Object> memberRow(String fid, CloudStub.Account a, int role, String name) {
        return CloudStub.row("fid", fid, "uid", uid(a), "memberRole", role, "memberName", name, "phone", a.phone,
                "email", a.email, "headimg", a.headimg);
    }

    private static Map<String, Object> familyItem(Map<String, Object> f, Map<String, Object> m) {
        return CloudStub.row("fid", f.get("fid"), "familyName", f.get("familyName"), "familyLocation", f.get("familyLocation"),
                "familyCoordinates", f.get("familyCoordinates"), "addTime", f.get("addTime"), "addTimeTs", f.get("addTimeTs"),
                "memberRole", m.get("memberRole"));
    }

    private Map<String, Object> family(String fid) throws CloudStub.Fail {
        for (Map<String, Object> f : families) if (fid.equals(f.get("fid"))) return f;
        throw new CloudStub.Fail(5622, "family not found");
    }

    private Map<String, Object> member(CloudStub.Account a, Map<String, Object> f) throws CloudStub.Fail {
        for (Map<String, Object> m : members) if (uid(a).equals(m.get("uid")) && f.get("fid").equals(m.get("fid"))) return m;
        throw new CloudStub.Fail(5632, "not a member of this family");
    }

    private void role(CloudStub.Account a, Map<String, Object> f, Integer... allowed) throws CloudStub.Fail {
        if (!List.of(allowed).contains(member(a, f).get("memberRole"))) throw new CloudStub.Fail(5638, "no permission in this family");
    }

    private Map<String, Object> other(Map<String, Object> f, String memberUid) throws CloudStub.Fail {
        for (Map<String, Object> m : members) if (memberUid.equals(m.get("uid")) && f.get("fid").equals(m.get("fid"))) return m;
        throw new CloudStub.Fail(5632, "not a member of this family");
    }

    /** The name of the room frid, or null. */
    String roomName(Object frid) {
        Map<String, Object> r = frid == null ? null : findRoom(String.valueOf(frid));
        return r == null ? null : (String) r.get("roomName");
    }

    private Map<String, Object> findRoom(String frid) {
        for (Map<String, Object> r : rooms) if (frid.equals(r.get("frid"))) return r;
        return null;
    }

    private Map<String, Object> room(String frid) throws CloudStub.Fail {
        Map<String, Object> r = findRoom(frid);
        if (r == null) throw new CloudStub.Fail(5623, "room not found");
        return r;
    }

    /** One row per device of the family (table "devices" holds one per user who sees it). */
    private List<Map<String, Object>> devices(Object fid) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> d : cloud.table("devices")) {
            String key = d.get("productKey") + "/" + d.get("deviceKey");
            if (fid.equals(d.get("fid")) && !seen.contains(key)) {
                seen.add(key);
                out.add(d);
            }
        }
        return out;
    }

    private List<Map<String, Object>> rows(Object fid, String pk, String dk) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : cloud.table("devices")) {
            if (fid != null && fid.equals(d.get("fid")) && pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey"))) out.add(d);
        }
        return out;
    }

    static Map<String, Object> page(List<Object> all, CloudStub.Call c) {
        int page = Math.max(1, parse(c.param("page"), 1)), size = Math.max(1, parse(c.param("pageSize"), 10));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return CloudStub.row("list", new ArrayList<>(all.subList(from, to)), "total", all.size(), "pageNum", page,
                "pageSize", size, "pages", (all.size() + size - 1) / size);
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String uid(CloudStub.Account a) {
        return String.valueOf(a.uid);
    }

    private static String displayName(CloudStub.Account a) {
        if (a.nikeName != null) return a.nikeName;
        return a.phone != null ? a.phone : String.valueOf(a.email);
    }
}
