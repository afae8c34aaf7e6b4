/* Backend stand-in: search, categories and their goods lists (goods/search_list.htm, which the market, shop and mall
 * hosts all answer, goods/all_list.htm and the hot search words, which climb with every new search). */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static backend.Backend.num;
import static backend.Backend.obj;
import static backend.Backend.page;

class Catalog {

    static void routes(Map<String, Backend.Api> r) {
        r.put("/hot_search/list.htm", (p, s) -> s.list("hotSearch").stream()
                .sorted(Comparator.comparingInt((JSONObject h) -> h.getIntValue("count")).reversed()).limit(8)
                .map(h -> obj("lab", h.getString("lab"))).collect(Collectors.toList()));
        r.put("/goods/search_list.htm", (p, s) -> {
            String name = p.getOrDefault("goodsName", "").trim();
            if (!name.isEmpty() && num(p, "pageNum", 0) == 0) searched(s, name);
            return page(goods(p, s), p, 12);
        });
        r.put("/goods/all_list.htm", (p, s) -> page(goods(p, s), p, 12));
    }

    /** One more search for the word: it joins the hot words or climbs among them. */
    static void searched(State s, String word) {
        JSONObject h = s.list("hotSearch").stream().filter(o -> word.equals(o.getString("lab"))).findFirst().orElse(null);
        if (h == null) s.data.getJSONArray("hotSearch").add(h = obj("lab", word, "count", 0));
        h.put("count", h.getIntValue("count") + 1);
    }

    /** The goods cards that pass every filter the call sends (word in the name, first/second category, price range,
     * points y/n, type), in the order of its sort (sortPointDesc, sortSaleViewAsc/Desc; sortsynthesize or none: by id). */
    static List<JSONObject> goods(Map<String, String> p, State s) {
        String word = p.getOrDefault("goodsName", "").trim().toLowerCase();
        String point = p.getOrDefault("isPoint", ""), type = p.getOrDefault("type", ""), sort = p.getOrDefault("sort", "");
        int first = num(p, "firstCategoryId", -1), second = num(p, "secondCategoryId", -1);
        double from = price(p, "beginPrice", 0), to = price(p, "endPrice", Double.MAX_VALUE);
        List<JSONObject> l = s.goods(Map.of(), g -> g.getString("name").toLowerCase().contains(word)
                && (first == -1 || g.getIntValue("firstCategory") == first)
                && (second == -1 || g.getIntValue("secondCategory") == second)
                && g.getDoubleValue("price") >= from && g.getDoubleValue("price") <= to
                && (point.isEmpty() || point.equals(g.getString("isPoint")))
                && (type.isEmpty() || type.equals(g.getOrDefault("type", "normal"))));
        String key = sort.startsWith("sortPoint") ? "point" : sort.startsWith("sortSaleView") ? "saleView" : null;
        if (key != null) {
            Comparator<JSONObject> c = Comparator.comparingDouble(g -> g.getDoubleValue(key));
            l.sort(sort.endsWith("Desc") ? c.reversed() : c);
        }
        return l;
    }

    private static double price(Map<String, String> p, String key, double def) {
        String v = p.get(key);
        return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
    }
}
