/* Backend stand-in: the home tabs, the market home and the rush-buy (MarketBo calls of HomeFraments, HomeFrament,
 * RecommendFragment, NewProductFragment, AnotherFragment, RushBuyFragment, MarketFragment, ProductFactoryActivity, …). */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static backend.Backend.num;
import static backend.Backend.obj;
import static backend.Backend.page;

class Home {

    static void routes(Map<String, Backend.Api> r) {
        r.put("/category/list.htm", (p, s) -> s.list("categories", c -> c.getIntValue("parentId") == num(p, "parentId", 0)));
        r.put("/category/secondCategoryList.htm", Home::secondCategories);
        r.put("/home_logo/top_pic.htm", (p, s) -> s.pictures("top").stream()
                .filter(b -> b.getIntValue("categoryId") == num(p, "categoryId", 0)).collect(Collectors.toList()));
        r.put("/banner/list.htm", (p, s) -> s.pictures(p.getOrDefault("type", "home")));
        r.put("/top_banner/list.htm", (p, s) -> s.pictures("top_banner"));
        r.put("/top_banner/limitTime_pic.htm", (p, s) -> s.pictures("limitTime"));
        r.put("/home_logo/detail.htm", (p, s) -> s.pictures("detail"));
        r.put("/home_logo/middle_pic.htm", (p, s) -> s.pictures("middle"));
        r.put("/home_logo/bottom_pic.htm", (p, s) -> s.pictures("bottom"));
        r.put("/home_logo/brand.htm", (p, s) -> s.list("brands"));
        r.put("/brand/list.htm", (p, s) -> page(s.goods(p, g -> g.getIntValue("brandId") == num(p, "id", 0)), p, 12));
        r.put("/data_dict/detail.htm", (p, s) -> obj("comments", s.data.getString("searchHint")));
        r.put("/goods/recommend_list.htm", (p, s) -> page(s.goods(p, g -> "y".equals(g.getString("recommend"))), p, 6));
        r.put("/goods/cartrecommend_list.htm", r.get("/goods/recommend_list.htm"));
        r.put("/goods/search.htm", (p, s) -> {
            int cat = num(p, "firstCategoryId", -1);
            return page(s.goods(p, g -> cat == -1 || g.getIntValue("firstCategory") == cat || g.getIntValue("secondCategory") == cat), p, 12);
        });
        // new this week: goods created in the last 7 days
        r.put("/week/list.htm", (p, s) -> page(s.goods(p, g -> g.getLongValue("createTime") >= System.currentTimeMillis() - 7 * State.DAY), p, 24));
        r.put("/indexbanner/list.htm", Home::indexBanner);
        r.put("/indexbanner/log_statistics.htm", (p, s) -> {
            JSONObject log = new JSONObject();
            log.putAll(p);
            log.put("createTime", System.currentTimeMillis());
            s.data.getJSONArray("logs").add(log);
            return null;
        });
        r.put("/goods/rushBuyGoods_timeList.htm", Home::rushBuyTimes);
        r.put("/goods/rushBuy_goodsList.htm", Home::rushBuyGoods);
    }

    /** A category with its children; 20003 for an unknown id. */
    static Object secondCategories(Map<String, String> p, State s) {
        JSONObject c = s.find("categories", num(p, "parentId", 0));
        if (c == null) throw new Backend.Fail("20003", "没有该分类");
        JSONObject o = (JSONObject) c.clone();
        o.put("categoryList", s.list("categories", k -> k.getIntValue("parentId") == c.getIntValue("id")));
        return o;
    }

    /** Four groups; the home reads [1] (three hot goods) and [3] (the new-zone tiles). */
    static Object indexBanner(Map<String, String> p, State s) {
        List<JSONObject> hot = new ArrayList<>();
        List<JSONObject> best = s.goods(Map.of("sort", "descending"), g -> "y".equals(g.getString("recommend")));
        for (int i = 0; i < 3 && i < best.size(); i++) {
            hot.add(obj("sort", i + 1, "pic", best.get(i).getString("logo"), "goodsId", best.get(i).getIntValue("id")));
        }
        return List.of(obj(), obj("hotrefereedata", hot), obj(), obj("newzonedata", s.pictures("newzone")));
    }

    /** A session's rush-buy state now: 0 not started, 1 on, 2 over. */
    static int state(JSONObject r, long now) {
        return now < r.getLongValue("start") ? 0 : now < r.getLongValue("end") ? 1 : 2;
    }

    /** The sessions; none is not a success (the screen shows its "no activity" view). */
    static Object rushBuyTimes(Map<String, String> p, State s) {
        List<JSONObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JSONObject r : s.list("rushBuy")) {
            out.add(obj("startTime", State.time(r.getLongValue("start")), "rushBuyStartTime", r.getLongValue("start"),
                    "rushBuyState", state(r, now)));
        }
        if (out.isEmpty()) throw new Backend.Fail("20003", "暂无抢购活动");
        return out;
    }

    /** The goods of the session starting at beginTime, with the activity price and the stock left. */
    static Object rushBuyGoods(Map<String, String> p, State s) {
        List<JSONObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JSONObject r : s.list("rushBuy")) {
            if (!State.time(r.getLongValue("start")).equals(p.get("beginTime"))) continue;
            for (JSONObject i : State.all(r.getJSONArray("goods"))) {
                JSONObject g = s.card(s.find("goods", i.getIntValue("goodsId")));
                g.put("activityPrice", i.get("activityPrice"));
                g.put("remnantStock", i.getIntValue("stock"));
                g.put("rushBuyStartTime", State.time(r.getLongValue("start")));
                g.put("rushBuyEndTime", State.time(r.getLongValue("end")));
                g.put("rushBuyState", state(r, now));
                g.put("isRushBuy", "y");
                out.add(g);
            }
        }
        return page(out, p, 10);
    }
}
