/* Backend stand-in: the order list and what follows an order (MeBo's order and comment calls of OrderFrg,
 * OrderDetailActivty, CheckLogisticsActivity, CommentActivty and EvaluateActivity, MarketBo.checkStatus, MineFragment's
 * order counts). Orders live in data "orders" (OrderBean's keys plus userId); each action is taken only in the states
 * whose screens offer it. Comments live in data "comments" (EvaluateBean's keys plus userId and goodsId). */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Backend.num;
import static backend.Backend.obj;
import static backend.Backend.page;

class OrderAdmin {

    /** How long a limited-time order stays payable. */
    static final long LIMIT = 30 * 60_000L;
    static final List<String> SALE = List.of("applysale", "saleing", "finishsale");

    static void routes(Map<String, Backend.Api> r) {
        r.put("/order/order_count.htm", OrderAdmin::count);
        r.put("/order/list.htm", (p, s) -> list(p, s, o -> p.getOrDefault("state", "").isEmpty() || o.getString("state").equals(p.get("state"))));
        r.put("/order/free_list.htm", (p, s) -> list(p, s, o -> o.get("freeState") != null));
        r.put("/order/after_sale_list.htm", (p, s) -> list(p, s, o -> SALE.contains(o.getString("state"))));
        r.put("/order/detail.htm", (p, s) -> view(s, mine(p, s).stream().filter(o -> o.getString("orderNo").equals(p.get("orderNo")))
                .findFirst().orElseThrow(() -> new Backend.Fail("20003", "订单不存在"))));
        r.put("/order/cancel_order.htm", (p, s) -> set(order(p, s, "unpaid"), "state", "cancel"));
        r.put("/order/cancel_order_after_pay.htm", (p, s) -> set(order(p, s, "haspaid"), "state", "cancel"));
        r.put("/order/delete.htm", (p, s) -> {
            s.data.getJSONArray("orders").remove(order(p, s, "finish", "cancel", "finishsale"));
            return null;
        });
        r.put("/order/remind_oder.htm", (p, s) -> set(order(p, s, "haspaid"), "remindTime", System.currentTimeMillis()));
        r.put("/order/confirm_order.htm", (p, s) -> {
            JSONObject o = order(p, s, "unsend");
            o.put("getTime", System.currentTimeMillis());
            return set(o, "state", "hassend");
        });
        r.put("/order/reason_list.htm", (p, s) -> s.list("saleReasons"));
        r.put("/order/apply_after_sale.htm", OrderAdmin::afterSale);
        r.put("/order/get_logistics.htm", OrderAdmin::logistics);
        r.put("/order/return_goods.htm", (p, s) -> {
            JSONObject o = order(p, s, "saleing");
            String name = p.getOrDefault("logisticName", "").trim(), no = p.getOrDefault("logisticNo", "").trim();
            if (name.isEmpty() || no.isEmpty()) throw new Backend.Fail("20001", "请填写物流信息");
            o.put("saleLogisticsName", name);
            return set(o, "saleLogisticsCoding", no);
        });
        r.put("/order/check_free.htm", (p, s) -> {
            JSONObject o = order(p, s);
            if (!"freeing".equals(o.getString("freeState")) || o.getIntValue("freeDays") > o.getIntValue("signDays")) {
                throw new Backend.Fail("20001", "免单天数未满");
            }
            return set(o, "freeState", "finishfree");
        });
        r.put("/comment/to_comment.htm", OrderAdmin::toComment);
        r.put("/comment/comment_order.htm", OrderAdmin::comment);
        r.put("/comment/user_list.htm", OrderAdmin::myComments);
    }

    /** The caller's orders (live records), newest first. */
    static List<JSONObject> mine(Map<String, String> p, State s) {
        int user = s.user(p).getIntValue("id");
        List<JSONObject> l = s.list("orders", o -> o.getIntValue("userId") == user);
        l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
        return l;
    }

    static Object list(Map<String, String> p, State s, Predicate<JSONObject> filter) {
        return page(mine(p, s).stream().filter(filter).collect(Collectors.toList()), p, 10).stream().map(o -> view(s, o))
                .collect(Collectors.toList());
    }

    /** The order as the screens read it: items dated with the order, the seconds a
     * limited-time order has left, and the days signed in since its free-order days began. */
    static JSONObject view(State s, JSONObject o) {
        for (JSONObject i : State.all(o.getJSONArray("items"))) {
            i.putIfAbsent("createTime", o.getLongValue("createTime"));
        }
        if ("y".equals(o.getString("isLimitTime"))) {
            o.put("remainSeconds", Math.max(0, o.getLongValue("createTime") + LIMIT - System.currentTimeMillis()) / 1000);
        }
        if (o.containsKey("freeStart")) {
            o.put("signDays", s.list("signs", g -> g.getIntValue("userId") == o.getIntValue("userId")
                    && g.getLongValue("createTime") >= o.getLongValue("freeStart")).size());
        }
        return o;
    }

    /** The caller's order orderId when its state is one of states (any, when none is named); 20003 / 20001 otherwise. */
    static JSONObject order(Map<String, String> p, State s, String... states) {
        int id = num(p, "orderId", 0);
        JSONObject o = mine(p, s).stream().filter(x -> x.getIntValue("id") == id).findFirst()
                .orElseThrow(() -> new Backend.Fail("20003", "订单不存在"));
        if (states.length > 0 && !Arrays.asList(states).contains(o.getString("state"))) {
            throw new Backend.Fail("20001", "订单当前状态不能进行此操作");
        }
        return o;
    }

    static Object set(JSONObject o, String key, Object value) {
        o.put(key, value);
        return null;
    }

    /** The badges of the mine tab: orders per state, after-sales under way, free orders running. */
    static Object count(Map<String, String> p, State s) {
        JSONObject c = obj("unpaid", 0, "haspaid", 0, "unsend", 0, "hassend", 0, "sale", 0, "free", 0);
        for (JSONObject o : mine(p, s)) {
            String state = o.getString("state"), key = "applysale".equals(state) || "saleing".equals(state) ? "sale" : state;
            if (c.containsKey(key)) c.put(key, c.getIntValue(key) + 1);
            if ("freeing".equals(o.getString("freeState"))) c.put("free", c.getIntValue("free") + 1);
        }
        return c;
    }

    /** After-sale for a paid order not yet in one: not for VIP cards nor for an order already made free. */
    static Object afterSale(Map<String, String> p, State s) {
        JSONObject o = order(p, s, "haspaid", "unsend", "hassend");
        JSONObject reason = s.find("saleReasons", num(p, "reasonId", 0));
        if (reason == null) throw new Backend.Fail("20001", "请选择理由");
        if ("y".equals(o.getString("isSale")) || "finishfree".equals(o.getString("freeState"))
                || "vip".equals(o.getJSONArray("items").getJSONObject(0).getString("goodsType"))) {
            throw new Backend.Fail("20001", "该订单不能申请售后");
        }
        String more = p.getOrDefault("userReason", "").trim();
        o.put("saleConent", reason.getString("reason") + (more.isEmpty() ? "" : "：" + more));
        o.put("applySaleTime", System.currentTimeMillis());
        o.put("isSale", "y");
        return set(o, "state", "applysale");
    }

    /** The tracking read off the order's own record, newest first: paid, shipped (carrier and waybill), received. */
    static Object logistics(Map<String, String> p, State s) {
        JSONObject o = order(p, s);
        String name = o.getString("logisticsName");
        if (o.getString("logisticsNo") == null) throw new Backend.Fail("20003", "暂无物流信息");
        List<JSONObject> l = new ArrayList<>();
        track(l, o, "payTime", "订单已付款，等待商家发货");
        track(l, o, "sendTime", "商家已发货，" + name + " 运单号：" + o.getString("logisticsNo"));
        track(l, o, "getTime", "已签收，感谢使用" + name);
        Collections.reverse(l);
        return l;
    }

    static void track(List<JSONObject> l, JSONObject o, String key, String text) {
        if (o.getLongValue(key) > 0) l.add(obj("time", State.time(o.getLongValue(key)), "context", text));
    }

    /** The items of a received order still without a comment (CommentEntity's keys). */
    static Object toComment(Map<String, String> p, State s) {
        JSONObject o = order(p, s, "hassend");
        List<JSONObject> items = State.all(o.getJSONArray("items")), out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.get(i);
            it.putIfAbsent("id", o.getIntValue("id") * 100 + i);
            if (!"y".equals(it.getString("commented"))) {
                out.add(obj("orderItemId", it.get("id"), "goodsName", it.get("goodsName"), "goodsLogo", it.get("goodsLogo"),
                        "skuPrice", it.get("skuPrice")));
            }
        }
        return out;
    }

    /** Saves each comment of commentJson [{orderItemId, star, content, pic ";"-joined upload keys}]; an order whose
     * items all have one is finished, and a free order's days begin. */
    static Object comment(Map<String, String> p, State s) {
        JSONObject user = s.user(p);
        JSONArray in = JSON.parseArray(p.getOrDefault("commentJson", ""));
        if (in == null || in.isEmpty()) throw new Backend.Fail("20001", "请填写评价");
        for (JSONObject c : State.all(in)) {
            JSONObject order = null, item = null;
            for (JSONObject o : mine(p, s)) {
                for (JSONObject i : State.all(o.getJSONArray("items"))) {
                    if (i.getIntValue("id") == c.getIntValue("orderItemId")) {
                        order = o;
                        item = i;
                    }
                }
            }
            if (item == null || !"hassend".equals(order.getString("state")) || "y".equals(item.getString("commented"))) {
                throw new Backend.Fail("20001", "该商品不能评价");
            }
            List<String> pics = new ArrayList<>();
            for (String key : c.getString("pic") == null ? new String[0] : c.getString("pic").split(";")) {
                if (!key.isEmpty()) pics.add(key.startsWith("http") ? key : Account.OSS + key);
            }
            item.put("commented", "y");
            s.data.getJSONArray("comments").add(obj("id", s.list("comments").size() + 1, "userId", user.get("id"),
                    "goodsId", item.get("goodsId"), "orderItemId", item.get("id"), "skuName", item.getString("goodsSkuName").replaceFirst("^[^:]*:", ""),
                    "star", c.getIntValue("star"), "content", c.getString("content"), "pic", String.join(";", pics),
                    "createTime", System.currentTimeMillis()));
            if (State.all(order.getJSONArray("items")).stream().allMatch(i -> "y".equals(i.getString("commented")))) {
                order.put("state", "finish");
                if ("y".equals(order.getString("isFree")) && order.getIntValue("freeDays") > 0) {
                    long now = System.currentTimeMillis();
                    order.put("freeState", "freeing");
                    order.put("freeStart", now);
                    order.put("expectDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now + order.getIntValue("freeDays") * State.DAY)));
                }
            }
        }
        return null;
    }

    /** The caller's comments, newest first, with the name and picture they show under. */
    static Object myComments(Map<String, String> p, State s) {
        JSONObject user = s.user(p);
        return page(Goods.comments(s, c -> c.getIntValue("userId") == user.getIntValue("id")), p, 10);
    }
}
