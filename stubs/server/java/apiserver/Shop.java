// Part of the API server stand-in (see ApiServer): points, money and purchases — the goods of data.json's
// "goods" (recruiting tools, advertisement, new media; some exchanged for points, the rest bought with the
// account's balance), the services they give (table "service"), recharges (table "charge") and course
// checkouts (table "order"). No payment service answers here, so a recharge or an order waits unpaid and
// the balance ("amount") only changes by what the account pays from it.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Shop {

    /** goods_buy of goods exchanged for points; the others are bought with the balance. */
    static final int BY_POINTS = 2;
    /** buy_type of a checkout for a course (data.json "courses"). */
    static final String COURSE = "2";

    private Shop() {
    }

    static void register(ApiServer server) {
        server.route("customer/customerexchangelist", r -> {
            r.user();
            JSONArray list = page(r, goods(server, g -> g.getIntValue("goods_buy") == BY_POINTS));
            return list.isEmpty() ? "" : list;
        });
        server.route("customer/customergoodslist", r -> {
            r.user();
            return page(r, goods(server, g -> !g.getString("service_code").isEmpty()));
        });
        server.route("customer/customergoodscollect", r -> {
            r.user();
            return goods(server, g -> g.getString("goods_type").equals(r.get("goods_type")) && g.getIntValue("goods_buy") != BY_POINTS);
        });
        server.route("customer/customerexchangedetail", r -> {
            r.user();
            return goods(server, r.get("goods_id"));
        });
        server.route("customer/customergoodspay", r -> pay(server, r.user(), goods(server, r.get("goods_id"))));
        server.route("customer/customerservicelist", r -> {
            String userId = r.user().getString("user_id");
            List<JSONObject> services = server.table("service").stream()
                    .filter(s -> s.getString("user_id").equals(userId) && s.getIntValue("service_number") > 0)
                    .collect(Collectors.toList());
            return services.isEmpty() ? "" : ApiServer.array(services);
        });
        server.route("account/charge", r -> charge(server, r));
        server.route("flow/checkout", r -> checkout(server, r));
        server.route("flow/orderdone", r -> orderDone(server, r));
    }

    /** The goods that pass the test, in data.json's order. */
    private static JSONArray goods(ApiServer server, Predicate<JSONObject> test) {
        JSONArray list = new JSONArray();
        for (Object goods : server.data.getJSONArray("goods")) {
            if (test.test((JSONObject) goods)) {
                list.add(goods);
            }
        }
        return list;
    }

    /** The goods with this id; refused when there is none. */
    static JSONObject goods(ApiServer server, String goodsId) {
        JSONArray found = goods(server, g -> g.getString("goods_id").equals(goodsId));
        if (found.isEmpty()) {
            throw new ApiServer.Fail("13001", "商品不存在");
        }
        return found.getJSONObject(0);
    }

    /** The asked page (10 a page) of the list. */
    private static JSONArray page(Req r, JSONArray list) {
        int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
        int from = Math.min(Math.max(0, (page - 1) * Common.PAGE_SIZE), list.size());
        return new JSONArray(list.subList(from, Math.min(from + Common.PAGE_SIZE, list.size())));
    }

    private static BigDecimal amount(JSONObject user) {
        return new BigDecimal(user.getString("amount") == null ? "0" : user.getString("amount"));
    }

    /**
     * Pays for goods: points for those exchanged for points, else the balance; refused when the account
     * has too little. What is bought is added to the account's services.
     */
    private static Object pay(ApiServer server, JSONObject user, JSONObject goods) {
        if (goods.getIntValue("goods_buy") == BY_POINTS) {
            int point = user.getIntValue("point");
            if (point < goods.getIntValue("goods_point")) {
                throw new ApiServer.Fail("13002", "积分不足,无法兑换");
            }
            user.put("point", String.valueOf(point - goods.getIntValue("goods_point")));
        } else {
            BigDecimal price = new BigDecimal(goods.getIntValue("goods_price"));
            if (amount(user).compareTo(price) < 0) {
                throw new ApiServer.Fail("13003", "云币余额不足,请先充值");
            }
            user.put("amount", amount(user).subtract(price).setScale(2).toPlainString());
        }
        addService(server, user.getString("user_id"), goods.getString("service_code"), goods.getIntValue("service_number"));
        return ApiServer.ok(goods.getIntValue("goods_buy") == BY_POINTS ? "兑换成功" : "购买成功", "");
    }

    /** Adds uses of a service (a code of data.json's "services") to the account's. */
    private static void addService(ApiServer server, String userId, String code, int number) {
        if (code == null || code.isEmpty()) {
            return;
        }
        for (JSONObject service : server.table("service")) {
            if (service.getString("user_id").equals(userId) && service.getString("service_code").equals(code)) {
                service.put("service_number", String.valueOf(service.getIntValue("service_number") + number));
                return;
            }
        }
        JSONObject service = new JSONObject(true);
        service.put("service_id", server.newId());
        service.put("user_id", userId);
        service.put("service_code", code);
        for (Object known : server.data.getJSONArray("services")) {
            if (code.equals(((JSONObject) known).getString("code"))) {
                service.put("service_name", ((JSONObject) known).getString("service_name"));
            }
        }
        service.put("service_number", String.valueOf(number));
        server.table("service").add(service);
    }

    /**
     * A recharge of the balance: kept unpaid in table "charge", answered with what the payment service
     * (code wxpayapp or alipay) is handed. No payment service answers here, so it stays unpaid.
     */
    private static Object charge(ApiServer server, Req r) {
        JSONObject user = r.user();
        String code = r.get("code");
        if (!code.equals("wxpayapp") && !code.equals("alipay")) {
            throw new ApiServer.Fail("13005", "请选择支付方式");
        }
        if (!r.get("amount").matches("[1-9]\\d{0,6}")) {
            throw new ApiServer.Fail("13004", "充值金额必须是整数");
        }
        JSONObject charge = new JSONObject(true);
        charge.put("charge_id", server.newId());
        charge.put("user_id", user.getString("user_id"));
        charge.put("code", code);
        charge.put("amount", r.get("amount"));
        charge.put("pay_status", "0");
        charge.put("create_time", now());
        server.table("charge").add(charge);
        String tradeNo = "CZ" + charge.getString("charge_id");
        long timestamp = System.currentTimeMillis() / 1000;
        if (code.equals("alipay")) {
            String order = "app_id=ALIPAY_APP_ID&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + timestamp
                    + "&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + r.get("amount")
                    + ".00\",\"subject\":\"云币充值\"}";
            return order + "&sign=" + ApiServer.sha256(order);
        }
        JSONObject pay = new JSONObject(true);
        pay.put("appid", "WX_APP_ID");
        pay.put("partnerid", "WX_PARTNER_ID");
        pay.put("prepayid", "wx" + tradeNo);
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", server.newId() + timestamp);
        pay.put("timestamp", timestamp);
        pay.put("sign", ApiServer.sha256(pay.toJSONString()).toUpperCase());
        return pay;
    }

    /** What a checkout sells: the course (buy_type 2) or the goods with this id; refused when there is none. */
    private static JSONObject item(ApiServer server, String buyType, String goodsId) {
        if (!buyType.equals(COURSE)) {
            return goods(server, goodsId);
        }
        for (Object course : server.data.getJSONArray("courses")) {
            if (((JSONObject) course).getString("course_id").equals(goodsId)) {
                JSONObject item = new JSONObject(true);
                item.put("goods_name", ((JSONObject) course).getString("course_name"));
                item.put("goods_thumb", ((JSONObject) course).getString("cover"));
                item.put("goods_desc", ((JSONObject) course).getString("teacher") + " " + ((JSONObject) course).getString("teacher_title"));
                item.put("goods_price", new BigDecimal(((JSONObject) course).getString("course_price")).intValue());
                item.put("buy_desc", server.data.getJSONArray("course_buy_desc"));
                return item;
            }
        }
        throw new ApiServer.Fail("13001", "课程不存在");
    }

    /** The account's order for the item, made unpaid at its first checkout. */
    private static JSONObject order(ApiServer server, JSONObject user, String buyType, String goodsId, JSONObject item) {
        for (JSONObject order : server.table("order")) {
            if (order.getString("user_id").equals(user.getString("user_id")) && order.getString("buy_type").equals(buyType)
                    && order.getString("goods_id").equals(goodsId)) {
                return order;
            }
        }
        JSONObject order = new JSONObject(true);
        order.put("order_id", server.newId());
        order.put("user_id", user.getString("user_id"));
        order.put("buy_type", buyType);
        order.put("goods_id", goodsId);
        order.put("goods_name", item.getString("goods_name"));
        order.put("order_amount", item.getIntValue("goods_price"));
        order.put("pay_code", "");
        order.put("pay_status", "0");
        order.put("create_time", now());
        server.table("order").add(order);
        return order;
    }

    /** The settlement of a purchase: what is bought, its price and whether the balance covers it. */
    private static Object checkout(ApiServer server, Req r) {
        JSONObject user = r.user();
        String buyType = r.get("buy_type");
        JSONObject item = item(server, buyType, r.get("goods_id"));
        if ("1".equals(order(server, user, buyType, r.get("goods_id"), item).getString("pay_status"))) {
            throw new ApiServer.Fail("13006", "您已购买,无需重复购买");
        }
        JSONObject content = new JSONObject(true);
        content.put("goods_name", item.getString("goods_name"));
        content.put("goods_thumb", item.getString("goods_thumb"));
        content.put("goods_desc", item.getString("goods_desc"));
        content.put("goods_price", item.getIntValue("goods_price"));
        content.put("user_amount", amount(user).intValue());
        content.put("has_balance", amount(user).compareTo(new BigDecimal(item.getIntValue("goods_price"))) >= 0);
        content.put("buy_desc", item.getJSONArray("buy_desc"));
        return content;
    }

    /** Pays the order from the balance (pay_code balance); refused while the balance falls short. */
    private static Object orderDone(ApiServer server, Req r) {
        JSONObject user = r.user();
        String buyType = r.get("buy_type");
        JSONObject order = order(server, user, buyType, r.get("goods_id"), item(server, buyType, r.get("goods_id")));
        if ("1".equals(order.getString("pay_status"))) {
            throw new ApiServer.Fail("13006", "您已购买,无需重复购买");
        }
        if (!r.get("pay_code").equals("balance")) {
            throw new ApiServer.Fail("13005", "请选择支付方式");
        }
        BigDecimal price = new BigDecimal(order.getIntValue("order_amount"));
        if (amount(user).compareTo(price) < 0) {
            throw new ApiServer.Fail("13003", "云币余额不足,请先充值");
        }
        user.put("amount", amount(user).subtract(price).setScale(2).toPlainString());
        order.put("pay_code", "balance");
        order.put("pay_status", "1");
        return ApiServer.ok("购买成功", "");
    }

    /** goods.php?id=: the goods' name and description as a page. */
    static JSONObject page(ApiServer server, String goodsId) {
        try {
            JSONObject goods = goods(server, goodsId);
            JSONObject page = new JSONObject();
            page.put("title", goods.getString("goods_name"));
            page.put("content", goods.getString("content"));
            return page;
        } catch (ApiServer.Fail fail) {
            return null;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
