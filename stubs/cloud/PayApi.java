// Stand-in for the cloud's value-added service (mobilepush: packages, prices, orders, cash desk, push receivers) and its pay gateway (createOrder); nobody pays here, so no order is ever paid.
package cloud;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Packages are the merchant's catalogue (tests add them with addPackage). An order starts "init";
 * the gateway's createOrder makes it "paying"; a PayPal capture of an order nobody approved fails
 * and marks it "fail"; cancelOrder closes it ("close"). Prices are packagePrice x size.
 * Notification rules are each product's alerts (tests add them with addRule); a user picks, per receiver type and
 * device, which of them reach the receivers (user rule relations).
 */
public final class PayApi implements CloudStub.Area {
    static final String P = "/v2/mobilepush/enduserapi/";
    final List<Map<String, Object>> packages = new ArrayList<>();
    public final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> receivers = new ArrayList<>();
    final List<Map<String, Object>> rules = new ArrayList<>();
    final List<Map<String, Object>> relations = new ArrayList<>();
    private CloudStub cloud;

    public Map<String, Object> addPackage(String merchantNo, String packageType, String name, double price, int quantity) {
        synchronized (cloud) {
            Map<String, Object> p = CloudStub.row("packageVersionId", cloud.newId(), "packageCode", "PKG" + cloud.newId(),
                    "packageName", name, "packageDesc", name, "packagePrice", price, "packageCurrencyCode", "USD",
                    "quantity", quantity, "channelList", new ArrayList<>(), "packagePeriodTxt", "", "terminalCode", "",
                    "packageType", packageType, "merchantNo", merchantNo);
            packages.add(p);
            return p;
        }
    }

    public void addRule(String productKey, String actionId, String title) {
        synchronized (cloud) {
            rules.add(CloudStub.row("productKey", productKey, "actionId", actionId, "title", title));
        }
    }

    public Map<String, Object> order(String orderNo) {
        synchronized (cloud) {
            for (Map<String, Object> o : orders) if (orderNo.equals(o.get("orderNo"))) return o;
            return null;
        }
    }

    private Map<String, Object> pkg(String merchantNo, String versionId) throws CloudStub.Fail {
        for (Map<String, Object> p : packages) {
            if (String.valueOf(p.get("packageVersionId")).equals(versionId) && merchantNo.equals(p.get("merchantNo"))) return p;
        }
        throw new CloudStub.Fail(4004, "no such package");
    }

    private Map<String, Object> own(CloudStub.Call call, String orderNo) throws CloudStub.Fail {
        long uid = call.user().uid;
        for (Map<String, Object> o : orders) {
            if (o.get("orderNo").equals(orderNo) && ((Long) o.get("uid")) == uid) return o;
        }
        throw new CloudStub.Fail(4004, "no such order");
    }

    private Map<String, Object> byToken(String token) throws CloudStub.Fail {
        for (Map<String, Object> o : orders) if (token != null && token.equals(o.get("cashierToken"))) return o;
        throw new CloudStub.Fail(4010, "cashier token invalid");
    }

    @Override
    public void register(CloudStub cloud) {
        this.cloud = cloud;
        cloud.on("GET", P + "package/queryByMerchantNo", call -> {
            call.user();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : packages) {
                if (p.get("merchantNo").equals(call.need("merchantNo")) && p.get("packageType").equals(call.need("type"))) found.add(p);
            }
            return found;
        });
        cloud.on("POST", P + "package/calculatePrice", call -> {
            call.user();
            Map<String, Object> p = pkg(call.need("merchantNo"), call.need("packageVersionId"));
            return CloudStub.row("packageVersionId", p.get("packageVersionId"),
                    "price", (Double) p.get("packagePrice") * Integer.parseInt(call.need("size")), "packageCurrencyCode", p.get("packageCurrencyCode"));
        });
        cloud.on("POST", P + "order/createBizOrder", call -> {
            long uid = call.user().uid;
            Map<String, Object> p = pkg(call.need("merchantNo"), call.need("packageVersionId"));
            double price = (Double) p.get("packagePrice") * Integer.parseInt(call.need("size"));
            Map<String, Object> o = CloudStub.row("orderNo", "ORD" + cloud.newId(), "uid", uid, "merchantNo", call.need("merchantNo"),
                    "bizTimeExpire", CloudStub.now() + 1800, "orderStatus", "init", "payStatus", "init", "orderPrice", price,
                    "duePayPrice", price, "payPrice", 0.0, "orderingTime", CloudStub.now(), "payTime", 0L, "refundFlag", false,
                    "refundPrice", 0.0, "refundReason", "", "channelCode", "", "salePackage", p);
            orders.add(o);
            return CloudStub.row("orderNo", o.get("orderNo"));
        });
        cloud.on("POST", P + "queryCashDesk", call -> {
            Map<String, Object> o = own(call, call.need("outTradeNo"));
            o.put("cashierToken", cloud.randomHex(16));
            o.put("cashType", call.need("cashType"));
            return CloudStub.row("token", o.get("cashierToken"), "wechatUserName", "", "wechatAppId", "", "tokenExpire", CloudStub.now() + 900);
        });
        cloud.on("POST", "/paygate/cash/api/v2/createOrder", call -> {
            Map<String, Object> o = byToken(call.header("X-Q-CASHIER-TOKEN"));
            String channel = call.need("payChannel");
            o.put("payStatus", "paying");
            o.put("channelCode", channel);
            o.put("tradeNo", "T" + cloud.newId());
            o.put("transactionId", "X" + cloud.newId());
            // The QR link is built on a reserved example domain from the new trade number, and
            // environment and clientID are fixed values whatever payChannel is sent. A real pay
            // gateway hands back a link that can actually be paid, along with its own client
            // credentials, so nothing answered here can be scanned or paid.
            return CloudStub.row("codeUrl", "https://qr.pay.example/" + o.get("tradeNo"), "transactionId", o.get("transactionId"),
                    "environment", "sandbox", "clientID", "stand-in-client", "tradeNo", o.get("tradeNo"));
        });
        cloud.on("POST", P + "paypalCaptureOrder", call -> {
            call.user();
            for (Map<String, Object> o : orders) {
                if (call.need("transactionId").equals(o.get("transactionId"))) {
                    o.put("payStatus", "fail");
                    throw new CloudStub.Fail(5001, "the payer has not approved the order");
                }
            }
            throw new CloudStub.Fail(4004, "no such transaction");
        });
        cloud.on("GET", P + "order/queryBizOrderDetail", call -> own(call, call.need("orderNo")));
        cloud.on("GET", P + "order/queryBizOrderPage", call -> {
            long uid = call.user().uid;
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : orders) if (((Long) o.get("uid")) == uid && o.get("merchantNo").equals(call.need("merchantNo"))) mine.add(o);
            int page = Integer.parseInt(call.need("pageNum")), size = Integer.parseInt(call.need("pageSize"));
            int from = Math.min(mine.size(), (page - 1) * size);
            return CloudStub.row("total", mine.size(), "list", mine.subList(from, Math.min(mine.size(), from + size)));
        });
        cloud.on("POST", P + "order/cancelOrder", call -> {
            Map<String, Object> o = own(call, call.need("orderNo"));
            o.put("orderStatus", "cancel");
            o.put("payStatus", "close");
            return null;
        });
        cloud.on("POST", P + "order/fakeDeleteOrder", call -> {
            orders.remove(own(call, call.need("orderNo")));
            return null;
        });
        cloud.on("GET", P + "resource/validateEndUserResource", call -> {
            long uid = call.user().uid;
            boolean paid = false;
            for (Map<String, Object> o : orders) {
                Map<?, ?> p = (Map<?, ?>) o.get("salePackage");
                if (((Long) o.get("uid")) == uid && "payed".equals(o.get("payStatus")) && call.need("resourceType").equals(p.get("packageType"))) paid = true;
            }
            return CloudStub.row("validateEndUserResource", paid);
        });
        cloud.on("GET", P + "getPushReceiverList", call -> {
            long uid = call.user().uid;
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> r : receivers) if (((Long) r.get("uid")) == uid && r.get("type").equals(call.need("type"))) mine.add(r);
            return mine;
        });
        cloud.on("POST", P + "addPushReceiver", call -> {
            receivers.add(CloudStub.row("uid", call.user().uid, "type", call.need("type"), "receiver", call.need("receiver"),
                    "name", call.param("name"), "isOneself", false));
            return null;
        });
        cloud.on("POST", "/v2/cep/enduserapi/rules/notifications", call -> {
            call.user();
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonElement d : call.json.getAsJsonArray()) {
                String pk = d.getAsJsonObject().get("productKey").getAsString();
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> r : rules) if (pk.equals(r.get("productKey"))) mine.add(CloudStub.row("actionId", r.get("actionId"), "title", r.get("title")));
                found.add(CloudStub.row("productKey", pk, "rules", mine));
            }
            return found;
        });
        cloud.on("POST", P + "addUserRuleRelation", call -> {
            long uid = call.user().uid;
            if (!cloud.sees(call.user(), call.need("pk"), call.need("dk"))) throw new CloudStub.Fail(4004, "no such device");
            List<String> ids = new ArrayList<>();
            for (JsonElement id : call.json.getAsJsonObject().getAsJsonArray("actionIdList")) {
                boolean known = false;
                for (Map<String, Object> r : rules) known |= r.get("productKey").equals(call.need("pk")) && r.get("actionId").equals(id.getAsString());
                if (!known) throw new CloudStub.Fail(4004, "no such rule: " + id.getAsString());
                ids.add(id.getAsString());
            }
            relations.removeIf(r -> ((Long) r.get("uid")) == uid && r.get("type").equals(call.param("type")) && r.get("pk").equals(call.param("pk")) && r.get("dk").equals(call.param("dk")));
            relations.add(CloudStub.row("uid", uid, "type", call.need("type"), "pk", call.need("pk"), "dk", call.need("dk"), "actionIdList", ids));
            return null;
        });
        cloud.on("POST", P + "getUserRuleRelation", call -> {
            long uid = call.user().uid;
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonElement d : call.json.getAsJsonObject().getAsJsonArray("deviceList")) {
                for (Map<String, Object> r : relations) {
                    if (((Long) r.get("uid")) == uid && r.get("type").equals(call.param("type")) && r.get("pk").equals(d.getAsJsonObject().get("pk").getAsString())
                            && r.get("dk").equals(d.getAsJsonObject().get("dk").getAsString())) found.add(CloudStub.row("pk", r.get("pk"), "dk", r.get("dk"), "actionIdList", r.get("actionIdList")));
                }
            }
            return found;
        });
        cloud.on("DELETE", P + "deletePushReceiver", call -> {
            long uid = call.user().uid;
            receivers.removeIf(r -> ((Long) r.get("uid")) == uid && r.get("type").equals(call.param("type")) && r.get("receiver").equals(call.param("receiver")));
            return null;
        });
    }
}
