/* The backend stand-in's state: data.json as JSON objects, changed in place by the endpoints, plus the sessions. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class State {
    public static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    /** The seed time: "days" ago and rush-buy session offsets in the data count from it. */
    public final long seeded = System.currentTimeMillis();
    public final JSONObject data;
    /** accessToken → user id. */
    public final Map<String, Integer> tokens = new HashMap<>();

    State(Path file) {
        try {
            data = JSON.parseObject(Files.readString(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Object list : data.values()) {
            if (!(list instanceof JSONArray)) continue;
            for (JSONObject o : all((JSONArray) list)) {
                if (o.containsKey("days")) o.put("createTime", seeded - o.getLongValue("days") * DAY);
            }
        }
        pictures("categories", "c", "logourl", "pic");
        pictures("brands", "b", "pic");
        pictures("goods", "g", "logo", "pic");
        pictures("pictures", "p", "pic");
        for (JSONObject g : list("goods")) {
            g.putIfAbsent("isPoint", "n");
            g.putIfAbsent("isFree", "n");
        }
        long hour = seeded - seeded % HOUR;
        for (JSONObject r : list("rushBuy")) {
            r.put("start", hour + r.getLongValue("offset") * HOUR);
            r.put("end", r.getLongValue("start") + r.getLongValue("hours") * HOUR);
        }
        data.put("logs", new JSONArray());
    }

    private void pictures(String list, String prefix, String... keys) {
        for (JSONObject o : list(list)) {
            for (String k : keys) o.put(k, Backend.IMG + prefix + o.getIntValue("id") + ".png");
        }
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> all(JSONArray a) {
        return (List<JSONObject>) (List<?>) a;
    }

    /** A list of the data, live (changes stay). */
    public List<JSONObject> list(String name) {
        return all(data.getJSONArray(name));
    }

    public List<JSONObject> list(String name, Predicate<JSONObject> filter) {
        return list(name).stream().filter(filter).collect(Collectors.toList());
    }

    public JSONObject find(String name, int id) {
        return list(name).stream().filter(o -> o.getIntValue("id") == id).findFirst().orElse(null);
    }

    /** The pictures of one place (banners, home logos, start page …). */
    public List<JSONObject> pictures(String place) {
        return list("pictures", o -> place.equals(o.getString("place")));
    }

    /** The user of the call's accessToken; retCode 10002 when there is none or it is unknown. */
    public JSONObject user(Map<String, String> p) {
        Integer id = tokens.get(p.getOrDefault("accessToken", ""));
        if (id == null) throw new Backend.Fail("10002", "请先登录");
        return find("users", id);
    }

    /** Goods as a list card (a copy without the SKUs, with total stock and sold share). */
    public JSONObject card(JSONObject g) {
        JSONObject c = (JSONObject) g.clone();
        c.remove("skus");
        int stock = all(g.getJSONArray("skus")).stream().mapToInt(k -> k.getIntValue("stockNum")).sum();
        int sold = g.getIntValue("saleView");
        c.put("stock", stock);
        c.put("saleRate", sold + stock == 0 ? 0 : sold * 100 / (sold + stock));
        return c;
    }

    /** Cards of the goods that pass the filter, sorted as the call asks: sort (sales), price or createTime, each
     * "ascending"/"descending"; in id order when none is sent. */
    public List<JSONObject> goods(Map<String, String> p, Predicate<JSONObject> filter) {
        List<JSONObject> l = list("goods", filter);
        for (String[] k : new String[][]{{"sort", "saleView"}, {"price", "price"}, {"createTime", "createTime"}}) {
            String v = p.get(k[0]);
            if (v == null || v.isEmpty()) continue;
            Comparator<JSONObject> c = Comparator.comparingDouble(g -> g.getDoubleValue(k[1]));
            l.sort("descending".equals(v) ? c.reversed() : c);
        }
        return l.stream().map(this::card).collect(Collectors.toList());
    }

    public static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
