/* Backend stand-in: goods detail, formats, comments, favourites and the cart. The cart lives in data "carts"
 * ({id, userId, goodsId, goodsSkuValueId, num, freeDaysId}, read by Orders), favourites in "favourites" ({userId, goodsId,
 * createTime}); both are made on first use. Comments are OrderAdmin's data "comments". */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Backend.num;
import static backend.Backend.obj;
import static backend.Backend.page;

class Goods {

    /** Member level → {percent paid, the "N折" label}, as the app labels the levels (and Orders charges them). */
    static final Map<String, int[]> DISCOUNT = new TreeMap<>(Map.of("V1", new int[]{95, 95}, "V2", new int[]{92, 92},
            "V3", new int[]{85, 85}, "V4", new int[]{80, 8}, "V5", new int[]{75, 75}, "V6", new int[]{70, 7}, "V7", new int[]{60, 6}));

    static void routes(Map<String, Backend.Api> r) {
        r.put("/goods/detail.htm", Goods::detail);
        r.put("/goods_sku_stock/list.htm", (p, s) -> State.all(goods(s, p).getJSONArray("skus")).stream()
                .map(k -> obj("id", k.getIntValue("id"), "name", k.getString("name"), "colour", colour(k),
                        "price", k.getDoubleValue("price"), "stockNum", k.getIntValue("stockNum"))).collect(Collectors.toList()));
        r.put("/goods_sku_stock/goodsStock.htm", (p, s) -> {
            JSONObject g = goods(s, p);
            JSONObject k = State.all(g.getJSONArray("skus")).stream().filter(o -> o.getString("name").equals(p.getOrDefault("name", ""))
                    && colour(o).equals(p.getOrDefault("colour", ""))).findFirst().orElseThrow(() -> new Backend.Fail("20003", "暂时无货"));
            return obj("id", k.getIntValue("id"), "goodsId", g.getIntValue("id"), "name", k.getString("name"), "colour", colour(k),
                    "price", k.getDoubleValue("price"), "stockNum", k.getIntValue("stockNum"), "pic", g.getString("pic"));
        });
        r.put("/comment/list.htm", (p, s) -> page(comments(s, c -> c.getIntValue("goodsId") == num(p, "goodsId", 0)), p, 10));
        r.put("/favourite/save.htm", (p, s) -> {
            int user = s.user(p).getIntValue("id"), id = goods(s, p).getIntValue("id");
            List<JSONObject> fav = list(s, "favourites");
            if (fav.stream().noneMatch(f -> f.getIntValue("userId") == user && f.getIntValue("goodsId") == id)) {
                fav.add(obj("userId", user, "goodsId", id, "createTime", System.currentTimeMillis()));
            }
            return null;
        });
        r.put("/favourite/list.htm", (p, s) -> {
            int user = s.user(p).getIntValue("id");
            return page(list(s, "favourites").stream().filter(f -> f.getIntValue("userId") == user)
                    .sorted(Comparator.comparingLong((JSONObject f) -> f.getLongValue("createTime")).reversed()).map(f -> {
                        JSONObject g = s.find("goods", f.getIntValue("goodsId"));
                        return obj("id", g.getIntValue("id"), "shareUserId", user, "goodsName", g.getString("name"),
                                "goodsLogo", g.getString("logo"), "goodsPrice", g.getDoubleValue("price"), "description", g.getString("description"));
                    }).collect(Collectors.toList()), p, 10);
        });
        r.put("/favourite/delete.htm", (p, s) -> {
            int user = s.user(p).getIntValue("id");
            Set<Integer> ids = ids(p.get("id"));
            list(s, "favourites").removeIf(f -> f.getIntValue("userId") == user && ids.contains(f.getIntValue("goodsId")));
            return null;
        });
        r.put("/shop_cart/save.htm", Goods::saveCart);
        r.put("/shop_cart/list.htm", (p, s) -> {
            int user = s.user(p).getIntValue("id");
            return page(list(s, "carts").stream().filter(c -> c.getIntValue("userId") == user).map(c -> {
                JSONObject g = s.find("goods", c.getIntValue("goodsId")), k = sku(g, c.getIntValue("goodsSkuValueId"));
                JSONObject free = s.find("freeMultiples", c.getIntValue("freeDaysId"));
                return obj("id", c.getIntValue("id"), "goodsId", g.getIntValue("id"), "goodsSkuValueId", k.getIntValue("id"),
                        "freeDaysId", c.getIntValue("freeDaysId"), "freeDayNum", free == null ? 0 : free.getIntValue("freeDays"),
                        "goodsName", g.getString("name"), "goodsPicture", g.getString("logo"), "goodsPrice", k.getDoubleValue("price"),
                        "goodsSkuName", k.getString("colour").isEmpty() ? "" : k.getString("name") + ":" + k.getString("colour"),
                        "num", c.getIntValue("num"));
            }).collect(Collectors.toList()), p, 50);
        });
        r.put("/shop_cart/delete.htm", (p, s) -> {
            int user = s.user(p).getIntValue("id");
            Set<Integer> ids = ids(p.get("shopCartId"));
            list(s, "carts").removeIf(c -> c.getIntValue("userId") == user && ids.contains(c.getIntValue("id")));
            return null;
        });
        r.put("/rate/detail.htm", (p, s) -> {
            String level = p.getOrDefault("level", "");
            return DISCOUNT.entrySet().stream().filter(e -> level.isEmpty() || e.getKey().equals(level))
                    .map(e -> e.getKey() + " 会员购物享" + e.getValue()[1] + "折").collect(Collectors.joining("\n"));
        });
    }

    /** The goods with its pictures, member prices, stock, and for the caller's token its level and favourite. */
    static Object detail(Map<String, String> p, State s) {
        JSONObject g = goods(s, p), d = s.card(g);
        int id = g.getIntValue("id");
        Integer user = s.tokens.get(p.getOrDefault("accessToken", ""));
        String base = Backend.IMG + "g" + id;
        d.put("pic", base + ".png;" + base + "_2.png;" + base + "_3.png");
        d.put("detailPic", base + "_d1.png;" + base + "_d2.png");
        List<JSONObject> grades = new ArrayList<>();
        DISCOUNT.forEach((level, v) -> grades.add(obj("grade", level, "discount", v[1] + "折", "discountPrice",
                BigDecimal.valueOf(g.getDoubleValue("price") * v[0] / 100).setScale(2, RoundingMode.HALF_UP).doubleValue())));
        d.put("memberGrade", grades);
        d.put("grade", user == null ? "" : s.find("users", user).getString("membershipLevel"));
        d.put("isCollect", user != null && list(s, "favourites").stream().anyMatch(f -> f.getIntValue("userId") == user
                && f.getIntValue("goodsId") == id) ? "y" : "n");
        long now = System.currentTimeMillis();
        d.put("isRushBuy", s.list("rushBuy").stream().anyMatch(r -> Home.state(r, now) == 1 && State.all(r.getJSONArray("goods"))
                .stream().anyMatch(i -> i.getIntValue("goodsId") == id)) ? "y" : "n");
        return d;
    }

    /** Adds number (a delta, ±) to the caller's line of the goods, SKU and free plan; the line stays within 1..stock. */
    static Object saveCart(Map<String, String> p, State s) {
        int user = s.user(p).getIntValue("id"), free = num(p, "freeDaysId", 0);
        JSONObject g = goods(s, p), k = sku(g, num(p, "goodsSkuValueId", 0));
        List<JSONObject> carts = list(s, "carts");
        JSONObject line = carts.stream().filter(c -> c.getIntValue("userId") == user && c.getIntValue("goodsId") == g.getIntValue("id")
                && c.getIntValue("goodsSkuValueId") == k.getIntValue("id") && c.getIntValue("freeDaysId") == free).findFirst().orElse(null);
        int n = (line == null ? 0 : line.getIntValue("num")) + num(p, "number", 1);
        if (n < 1) throw new Backend.Fail("20001", "商品数量不能少于1件");
        if (n > k.getIntValue("stockNum")) throw new Backend.Fail("20001", "库存不足");
        if (line != null) {
            line.put("num", n);
        } else {
            carts.add(obj("id", Wallet.next(carts), "userId", user, "goodsId", g.getIntValue("id"), "goodsSkuValueId", k.getIntValue("id"),
                    "num", n, "freeDaysId", free));
        }
        return null;
    }

    private static JSONObject goods(State s, Map<String, String> p) {
        JSONObject g = s.find("goods", num(p, "goodsId", 0));
        if (g == null) throw new Backend.Fail("20003", "商品不存在");
        return g;
    }

    static JSONObject sku(JSONObject g, int id) {
        return State.all(g.getJSONArray("skus")).stream().filter(k -> k.getIntValue("id") == id).findFirst()
                .orElseThrow(() -> new Backend.Fail("20003", "该规格不存在"));
    }

    /** The spec value the format picker shows: a goods with no spec at all has the one "默认". */
    private static String colour(JSONObject k) {
        return k.getString("name").isEmpty() && k.getString("colour").isEmpty() ? "默认" : k.getString("colour");
    }

    /** A list of the data, made empty on first use. */
    private static List<JSONObject> list(State s, String name) {
        return State.all((JSONArray) s.data.computeIfAbsent(name, k -> new JSONArray()));
    }

    /** The comments that pass the filter, newest first, each with its writer's name and picture. */
    static List<JSONObject> comments(State s, Predicate<JSONObject> filter) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : s.list("comments")) {
            if (!filter.test(c)) continue;
            JSONObject o = (JSONObject) c.clone(), u = s.find("users", c.getIntValue("userId"));
            if (u != null) o.putAll(obj("nickName", u.getString("nickName"), "avatarUrl", u.getString("avatarUrl")));
            l.add(o);
        }
        l.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("createTime")).reversed());
        return l;
    }

    /** Ids joined with ';' or ','. */
    private static Set<Integer> ids(String joined) {
        return Arrays.stream((joined == null ? "" : joined).split("[;,]")).filter(x -> !x.trim().isEmpty())
                .map(x -> Integer.parseInt(x.trim())).collect(Collectors.toSet());
    }
}
