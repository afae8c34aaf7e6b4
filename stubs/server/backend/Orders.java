/* Backend stand-in: checkout, addresses, pay passwords and payment. Orders live in data "orders" as OrderBean JSON plus
 * "userId"; money in the user (availableBalance/balance, member money availableAmount). Alipay, WeChat and bank-card
 * payments only get their order strings: billing is not rebuilt. The Alipay and bank-card ones carry this backend's
 * notify address (NOTIFY), where their stand-ins report a paid payment; WeChat orders stay unpaid. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

import static backend.Backend.num;
import static backend.Backend.obj;

class Orders {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Where Alipay and the bank-card gateway report a paid payment. */
    static final String NOTIFY = "http://api.shop.example/order/pay_notify.htm";

    static void routes(Map<String, Backend.Api> r) {
        r.put("/user_address/list.htm", (p, s) -> s.list("addresses", a -> a.getIntValue("userId") == uid(s, p)));
        r.put("/user_address/detail.htm", (p, s) -> address(s, p, num(p, "id", 0)));
        r.put("/user_address/user_default.htm", (p, s) -> s.list("addresses", a -> a.getIntValue("userId") == uid(s, p)
                && "y".equals(a.getString("isDefault"))).stream().findFirst().orElse(null));
        r.put("/user_address/save.htm", Orders::saveAddress);
        r.put("/user_address/delete.htm", (p, s) -> {
            JSONObject a = address(s, p, num(p, "id", 0));
            s.list("addresses").remove(a);
            List<JSONObject> rest = s.list("addresses", o -> o.getIntValue("userId") == a.getIntValue("userId"));
            if ("y".equals(a.getString("isDefault")) && !rest.isEmpty()) rest.get(0).put("isDefault", "y");
            return null;
        });
        r.put("/order/freight_price.htm", (p, s) -> freight(s, goodsIds(p.getOrDefault("goodsIds", ""))));
        r.put("/order/check_order_by_goods.htm", (p, s) -> check(s, s.user(p), List.of(line(s, num(p, "goodsId", 0),
                num(p, "skuId", 0), num(p, "num", 1), 0))));
        r.put("/order/check_order_by_cart.htm", (p, s) -> check(s, s.user(p), cart(s, p)));
        r.put("/order/direct_create_order.htm", (p, s) -> create(s, p, List.of(line(s, num(p, "goodsId", 0),
                num(p, "goodsSkuId", 0), num(p, "number", 1), 0))));
        r.put("/order/cart_create_order.htm", (p, s) -> {
            List<JSONObject> lines = cart(s, p);
            Object made = create(s, p, lines);
            s.list(CART).removeIf(c -> lines.stream().anyMatch(l -> l.getIntValue("cartId") == c.getIntValue("id")));
            return made;
        });
        r.put("/order/pay_order.htm", (p, s) -> pay(p, s, s.user(p), false));
        r.put("/order/pay_notify.htm", Orders::notified);
        r.put("/account/check_pay_password.htm", (p, s) -> {
            String pass = s.user(p).getString("payPassword");
            if (pass == null || pass.isEmpty()) throw new Backend.Fail("20001", "请先设置支付密码");
            if (!pass.equals(p.get("password"))) throw new Backend.Fail("30003", "支付密码错误");
            return null;
        });
        r.put("/account/update_pay_password.htm", (p, s) -> {
            JSONObject u = s.user(p);
            String code = System.getProperty("backend.sms." + u.getString("mobile"));
            if (code == null || !code.equals(p.get("checkCode"))) throw new Backend.Fail("30004", "验证码错误");
            u.put("payPassword", newPayPassword(p));
            System.clearProperty("backend.sms." + u.getString("mobile"));
            return null;
        });
        r.put("/user/reset_pay_password.htm", (p, s) -> {
            JSONObject u = s.user(p);
            if (!p.getOrDefault("oldPassword", "").equals(u.getString("payPassword"))) throw new Backend.Fail("30003", "原支付密码错误");
            u.put("payPassword", newPayPassword(p));
            return null;
        });
        r.put("/freeMultiple/list.htm", (p, s) -> {
            JSONObject g = s.find("goods", num(p, "goodsId", 0)), k = sku(g, num(p, "goodsSkuId", 0));
            List<JSONObject> plans = new ArrayList<>();
            for (JSONObject f : s.list("freeMultiples", f -> f.getIntValue("goodsId") == g.getIntValue("id"))) {
                plans.add(obj("id", f.getIntValue("id"), "freeDays", f.getIntValue("freeDays"),
                        "payPrice", k.getIntValue("price") * f.getIntValue("freeMultiple")));
            }
            return obj("freeMultipleList", plans);
        });
        r.put("/membershipcard/save.htm", Orders::membershipCard);
    }

    /** The data list of the cart lines (another area's: Goods keeps it). */
    static final String CART = "carts";

    private static int uid(State s, Map<String, String> p) {
        return s.user(p).getIntValue("id");
    }

    private static JSONObject address(State s, Map<String, String> p, int id) {
        int user = uid(s, p);
        return s.list("addresses", a -> a.getIntValue("id") == id && a.getIntValue("userId") == user).stream().findFirst()
                .orElseThrow(() -> new Backend.Fail("20003", "地址不存在"));
    }

    private static Object saveAddress(Map<String, String> p, State s) {
        int user = uid(s, p);
        for (String[] k : new String[][]{{"nickName", "请输入收货人"}, {"province", "请选择所在地区"}, {"address", "请输入详细地址"}}) {
            if (p.getOrDefault(k[0], "").trim().isEmpty()) throw new Backend.Fail("20001", k[1]);
        }
        if (!p.getOrDefault("phone", "").trim().matches("1\\d{10}")) throw new Backend.Fail("20001", "手机号码格式错误");
        JSONObject a = num(p, "id", 0) > 0 ? address(s, p, num(p, "id", 0)) : null;
        List<JSONObject> mine = s.list("addresses", o -> o.getIntValue("userId") == user);
        if (a == null) {
            a = obj("id", Wallet.next(s.list("addresses")), "userId", user);
            s.list("addresses").add(a);
        }
        for (String k : new String[]{"nickName", "phone", "province", "city", "area", "address"}) a.put(k, p.getOrDefault(k, "").trim());
        for (String k : new String[]{"provinceId", "cityId", "areaId"}) a.put(k, num(p, k, 0));
        boolean isDefault = "y".equals(p.get("isDefault")) || mine.isEmpty() || mine.size() == 1 && mine.get(0) == a;
        if (isDefault) mine.forEach(o -> o.put("isDefault", "n"));
        a.put("isDefault", isDefault ? "y" : "n");
        return null;
    }

    private static List<Integer> goodsIds(String ids) {
        List<Integer> l = new ArrayList<>();
        for (String id : ids.split("[;,]")) if (!id.trim().isEmpty()) l.add(Integer.parseInt(id.trim()));
        return l;
    }

    /** Free when the goods' prices reach freeOver, else the set price. */
    private static double freight(State s, List<Integer> goodsIds) {
        JSONObject f = s.data.getJSONObject("freight");
        double sum = new LinkedHashSet<>(goodsIds).stream().mapToDouble(id -> s.find("goods", id).getDoubleValue("price")).sum();
        return sum >= f.getDoubleValue("freeOver") ? 0 : f.getDoubleValue("price");
    }

    private static JSONObject sku(JSONObject g, int skuId) {
        if (g == null) throw new Backend.Fail("20003", "商品不存在");
        return Goods.sku(g, skuId);
    }

    /** One order line: the goods, its SKU and the count (and the free-order plan id of a cart line). */
    private static JSONObject line(State s, int goodsId, int skuId, int num, int freeDaysId) {
        JSONObject g = s.find("goods", goodsId), k = sku(g, skuId);
        if (num < 1 || num > k.getIntValue("stockNum")) throw new Backend.Fail("20001", "库存不足");
        JSONObject plan = freeDaysId > 0 ? s.find("freeMultiples", freeDaysId) : null;
        return obj("goods", g, "sku", k, "num", num, "freeDaysId", freeDaysId,
                "price", k.getDoubleValue("price") * (plan == null ? 1 : plan.getIntValue("freeMultiple")));
    }

    /** The cart lines of the cartIds, as order lines. */
    private static List<JSONObject> cart(State s, Map<String, String> p) {
        int user = uid(s, p);
        List<JSONObject> lines = new ArrayList<>();
        for (Integer id : goodsIds(p.getOrDefault("cartIds", ""))) {
            JSONObject c = s.find(CART, id);
            if (c == null || c.getIntValue("userId") != user) throw new Backend.Fail("20003", "购物车商品不存在");
            JSONObject l = line(s, c.getIntValue("goodsId"), c.getIntValue("goodsSkuValueId"), c.getIntValue("num"), c.getIntValue("freeDaysId"));
            l.put("cartId", id);
            lines.add(l);
        }
        if (lines.isEmpty()) throw new Backend.Fail("20001", "请至少选择一件商品");
        return lines;
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The level's discount {percent, label}, or null when the user has no level. */
    private static int[] discount(JSONObject user) {
        String level = user.getString("membershipLevel");
        return level == null ? null : Goods.DISCOUNT.get(level);
    }

    /** OrderGoodsRoot: the goods with their member prices (truePrice), the discount and the member money to use. */
    private static JSONObject check(State s, JSONObject user, List<JSONObject> lines) {
        int[] d = discount(user);
        List<JSONObject> goods = new ArrayList<>();
        double price = 0, truePrice = 0;
        for (JSONObject l : lines) {
            JSONObject g = l.getJSONObject("goods"), k = l.getJSONObject("sku");
            int n = l.getIntValue("num");
            double full = n * l.getDoubleValue("price"), paid = round(d == null ? full : full * d[0] / 100);
            price += full;
            truePrice += paid;
            String skuName = k.getString("colour") == null || k.getString("colour").isEmpty() ? "" : k.getString("name") + ":" + k.getString("colour");
            goods.add(obj("id", g.getIntValue("id"), "name", g.getString("name"), "logo", g.getString("logo"), "skuName", skuName,
                    "skuPrice", l.getDoubleValue("price"), "num", n, "truePrice", paid, "firstCategory", g.getString("firstCategory")));
        }
        return obj("price", round(price), "truePrice", round(truePrice),
                "disCount", d == null ? 0 : d[1], "useAmount", user.getDoubleValue("availableAmount"), "goodsList", goods);
    }

    /** One unpaid order of the lines (stock taken): member pay gets the level's prices. → DirectOrderBean. */
    private static Object create(State s, Map<String, String> p, List<JSONObject> lines) {
        JSONObject user = s.user(p), a = address(s, p, num(p, "addressId", 0)), root = check(s, user, lines);
        boolean member = "member".equals(p.get("paymentOption"));
        if (member && root.getIntValue("disCount") == 0) throw new Backend.Fail("20001", "您还不是会员，请选择线上支付");
        List<Integer> ids = new ArrayList<>();
        for (JSONObject l : lines) ids.add(l.getJSONObject("goods").getIntValue("id"));
        double freight = freight(s, ids), goods = root.getDoubleValue(member ? "truePrice" : "price");
        long now = System.currentTimeMillis();
        List<JSONObject> items = new ArrayList<>();
        int freeDays = 0;
        for (int i = 0; i < lines.size(); i++) {
            JSONObject l = lines.get(i), g = root.getJSONArray("goodsList").getJSONObject(i), k = l.getJSONObject("sku");
            k.put("stockNum", k.getIntValue("stockNum") - l.getIntValue("num"));
            JSONObject plan = s.find("freeMultiples", l.getIntValue("freeDaysId"));
            if (plan != null) freeDays = Math.max(freeDays, plan.getIntValue("freeDays"));
            items.add(obj("goodsId", g.getIntValue("id"), "goodsName", g.getString("name"), "goodsLogo", g.getString("logo"),
                    "goodsSkuName", g.getString("skuName"), "num", g.getIntValue("num"), "skuPrice", g.getDoubleValue("skuPrice"),
                    "createTime", now, "goodsType", "goods"));
        }
        JSONObject o = order(s, user, items, round(goods + freight), member ? "member" : "onlinePay");
        o.putAll(obj("totalPrice", round(root.getDoubleValue("price") + freight), "freightPrice", freight,
                "grade", member ? user.getString("membershipLevel") : "", "isFree", freeDays > 0 ? "y" : "n", "freeDays", freeDays,
                "userName", a.getString("nickName"), "userPhone", a.getString("phone"),
                "userAddress", a.getString("province") + a.getString("city") + a.getString("area") + a.getString("address")));
        return obj("orderIds", o.getString("id"), "payAmount", o.getDoubleValue("orderPrice"));
    }

    private static JSONObject order(State s, JSONObject user, List<JSONObject> items, double price, String option) {
        List<JSONObject> all = s.list("orders");
        int id = Wallet.next(all);
        long now = System.currentTimeMillis();
        JSONObject o = obj("id", id, "userId", user.getIntValue("id"), "orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id,
                "state", "unpaid", "items", items, "orderPrice", price, "totalPrice", price, "freightPrice", 0.0, "paymentOption", option,
                "grade", "", "iscoupon", "n", "couponprice", 0, "combinepayment", 0, "isSale", "n", "isFree", "n", "isLimitTime", "n",
                "freeDays", 0, "signDays", 0, "createTime", now, "payTime", 0, "sendTime", 0, "getTime", 0, "applySaleTime", 0, "refuseTime", 0);
        all.add(o);
        return o;
    }

    private static void take(JSONObject user, String key, double amount, String msg) {
        if (user.getDoubleValue(key) + 1e-9 < amount) throw new Backend.Fail("20001", msg);
        user.put(key, round(user.getDoubleValue(key) - amount));
        if (key.equals("availableBalance") && user.containsKey("balance")) user.put("balance", round(user.getDoubleValue("balance") - amount));
    }

    private static void paid(JSONObject o, String payMode) {
        o.put("state", "haspaid");
        o.put("payMode", payMode);
        o.put("payTime", System.currentTimeMillis());
    }

    /** Pays unpaid orders: member money (usemoney), balance (also the rest of a combined member payment), or hands out
     * the Alipay / WeChat / bank-card order of the amount still due; once Alipay or the gateway has reported that amount
     * paid (reported), the orders are paid as by balance. */
    private static Object pay(Map<String, String> p, State s, JSONObject user, boolean reported) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : p.getOrDefault("orderIds", "").split(",")) {
            JSONObject o = s.list("orders").stream().filter(x -> x.getString("id").equals(id.trim()) && x.getIntValue("userId") == user.getIntValue("id"))
                    .findFirst().orElseThrow(() -> new Backend.Fail("20003", "订单不存在"));
            if (!"unpaid".equals(o.getString("state"))) throw new Backend.Fail("20001", "订单已支付");
            list.add(o);
        }
        double total = round(list.stream().mapToDouble(o -> o.getDoubleValue("orderPrice")).sum());
        boolean combined = "y".equals(p.get("iscombinedpay"));
        double rest = combined ? Double.parseDouble(p.get("combinepayment")) : total;
        String type = p.getOrDefault("payType", "");
        String no = list.get(0).getString("orderNo");
        switch (type) {
            case "usemoney":
                take(user, "availableAmount", total, "会员使用金不足");
                break;
            case "balance":
                if (user.getDoubleValue("availableBalance") + 1e-9 < rest) throw new Backend.Fail("20001", "余额不足");
                if (combined) take(user, "availableAmount", round(total - rest), "会员使用金不足");
                take(user, "availableBalance", rest, "余额不足");
                break;
            case "alipay":
            case "bankpay":
                if (reported) {
                    if (combined) take(user, "availableAmount", round(total - rest), "会员使用金不足");
                    break;
                }
                trades(s).put(no, obj("userId", user.getIntValue("id"), "params", p, "amount", String.format("%.2f", rest)));
                if (type.equals("alipay")) return gatewayOrder(no, rest);
                return obj("oid_partner", "201808000001", "oid_userno", user.getString("id"), "no_order", no,
                        "money_order", String.format("%.2f", rest), "acct_name", user.getString("realName"), "id_no", user.getString("idNo"),
                        "notify_url", NOTIFY);
            case "wechat":
                return wechatOrder(no);
            default:
                throw new Backend.Fail("20001", "不支持的支付方式");
        }
        for (JSONObject o : list) {
            paid(o, type);
            if (combined) o.put("combinepayment", rest);
        }
        return null;
    }

    /**
     * Unlike a real Alipay app-pay order string, this one has no sign or sign_type. It also puts
     * out_trade_no and total_amount as plain top-level parameters, where Alipay expects them
     * inside a biz_content JSON.
     */
    private static String gatewayOrder(String no, double amount) {
        return "app_id=2018000000000000&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + String.format("%.2f", amount)
                + "&notify_url=" + URLEncoder.encode(NOTIFY, UTF_8);
    }

    /** The Alipay and bank-card payments handed out and not yet reported paid, by order number: the user, then the
     * pay_order parameters or the card and its order, and the amount due. */
    private static JSONObject trades(State s) {
        return (JSONObject) s.data.computeIfAbsent("trades", k -> new JSONObject());
    }

    /** A paid payment's report from Alipay (out_trade_no, total_amount) or the bank-card gateway (no_order, money_order):
     * its orders are paid, a card's level and member money granted. */
    @SuppressWarnings("unchecked")
    private static Object notified(Map<String, String> p, State s) {
        String no = p.getOrDefault("out_trade_no", p.getOrDefault("no_order", ""));
        JSONObject t = trades(s).getJSONObject(no), user = t == null ? null : s.find("users", t.getIntValue("userId"));
        if (user == null || !t.getString("amount").equals(p.getOrDefault("total_amount", p.get("money_order")))) {
            throw new Backend.Fail("20003", "交易不存在");
        }
        if (t.containsKey("card")) grant(user, t.getJSONObject("order"), t.getJSONObject("card"), "alipay");
        else pay((Map<String, String>) t.get("params"), s, user, true);
        trades(s).remove(no);
        return null;
    }

    /**
     * WeChat Pay's app payment takes its prepay id from WeChat's unified order call and needs a
     * signature over these fields. Here prepayid is just "wx" plus the order number, and sign is
     * always empty.
     */
    private static JSONObject wechatOrder(String no) {
        return obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1500000001", "prepayid", "wx" + no, "packageStr", "Sign=WXPay",
                "noncestr", Long.toHexString(RANDOM.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "");
    }

    private static String newPayPassword(Map<String, String> p) {
        String pass = p.getOrDefault("newPassword", "");
        if (!pass.matches("\\d{6}")) throw new Backend.Fail("20001", "支付密码为6位数字");
        if (!pass.equals(p.get("checkPassword"))) throw new Backend.Fail("20001", "两次输入的密码不一致");
        return pass;
    }

    /** A membership card order: by balance the card is paid at once (level and member money granted), else its
     * Alipay / WeChat order is handed out and the order stays unpaid, till Alipay reports it paid. */
    private static Object membershipCard(Map<String, String> p, State s) {
        JSONObject user = s.user(p), card = s.find("vipCards", num(p, "membercardId", 0));
        if (card == null) throw new Backend.Fail("20003", "会员卡不存在");
        String type = p.getOrDefault("type", "");
        if (!Arrays.asList("balance", "alipay", "wechat").contains(type)) throw new Backend.Fail("20001", "不支持的支付方式");
        double price = card.getDoubleValue("price");
        if (type.equals("balance")) take(user, "availableBalance", price, "余额不足");
        JSONObject o = order(s, user, List.of(obj("goodsId", card.getIntValue("id"), "goodsName", card.getString("nickname") + "会员卡",
                "goodsLogo", Backend.IMG + "vip.png", "goodsSkuName", card.getString("describe"), "num", 1, "skuPrice", price,
                "createTime", System.currentTimeMillis(), "goodsType", "vip")), price, "onlinePay");
        String no = o.getString("orderNo");
        if (type.equals("wechat")) return wechatOrder(no);
        if (type.equals("alipay")) {
            trades(s).put(no, obj("userId", user.getIntValue("id"), "card", card, "order", o, "amount", String.format("%.2f", price)));
            return gatewayOrder(no, price);
        }
        grant(user, o, card, "balance");
        return null;
    }

    /** A paid card order: the card's level and its price as member money. */
    private static void grant(JSONObject user, JSONObject o, JSONObject card, String payMode) {
        paid(o, payMode);
        user.put("membershipLevel", card.getString("nickname"));
        user.put("availableAmount", round(user.getDoubleValue("availableAmount") + card.getDoubleValue("price")));
    }
}
