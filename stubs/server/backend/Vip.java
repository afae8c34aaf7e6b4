/* Backend stand-in: VIP cards and levels, privileges, points and sign-in. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static backend.Backend.num;
import static backend.Backend.obj;
import static backend.Backend.page;

class Vip {

    /** Growth levels 1-4: the growth value each starts at and the privileges it gives. */
    private static final int[] GROWTH = {0, 1000, 3000, 6000};
    private static final String[] PRIVILEGE = {"无理由7天退换、每月签到补卡1次",
            "无理由7天退换、每月签到补卡2次、极速售后、生日权益",
            "无理由7天退换、每月签到补卡3次、极速售后、生日权益、超级客服",
            "无理由7天退换、每月签到补卡3次、极速售后、生日权益、超级客服、极速提现、每月提现免费卡一张"};
    /** Points for a day signed; a run of 15 / 30 days adds a gift. */
    private static final int SIGN_POINT = 5;

    static void routes(Map<String, Backend.Api> r) {
        r.put("/membershipcard/card_detail.htm", (p, s) -> {
            s.user(p);
            JSONObject c = s.find("vipCards", num(p, "id", 0));
            if (c == null) throw new Backend.Fail("20003", "会员卡不存在");
            JSONObject o = (JSONObject) c.clone();
            o.put("availableAmount", c.getDoubleValue("price"));
            o.put("guaranteeAmount", c.getDoubleValue("price"));
            return o;
        });
        r.put("/member/level.htm", Vip::level);
        r.put("/sign/save.htm", Vip::sign);
        r.put("/sign/list.htm", (p, s) -> {
            Set<String> days = days(s, s.user(p));
            String from = p.getOrDefault("beginTime", ""), to = p.getOrDefault("endTime", "9999");
            return obj("isSign", days.contains(LocalDate.now().toString()) ? "y" : "n", "list", days.stream()
                    .filter(d -> d.compareTo(from) >= 0 && d.compareTo(to) <= 0).sorted().map(d -> obj("signTime", d)).collect(Collectors.toList()));
        });
        r.put("/sign/retroactive.htm", Vip::retroactive);
        r.put("/sign/ranking.htm", (p, s) -> {
            s.user(p);
            Map<Integer, Long> signs = s.list("signs").stream().collect(Collectors.groupingBy(o -> o.getIntValue("userId"), Collectors.counting()));
            return s.list("users", u -> signs.containsKey(u.getIntValue("id"))).stream()
                    .map(u -> obj("id", u.getIntValue("id"), "nickName", u.getString("nickName"), "avatarUrl", u.getString("avatarUrl"), "sign", signs.get(u.getIntValue("id"))))
                    .sorted(Comparator.comparingLong((JSONObject o) -> o.getLongValue("sign")).reversed()).collect(Collectors.toList());
        });
        r.put("/point_detail/list.htm", (p, s) -> {
            String type = p.getOrDefault("pointType", "");
            return Wallet.records(s, p, "pointDetails", o -> type.isEmpty() || type.equals(o.getString("pointType")));
        });
        r.put("/user/get_retroactiveCard.htm", (p, s) -> {
            JSONObject u = s.user(p);
            Matcher m = Pattern.compile("每月签到补卡(\\d+)次").matcher(String.valueOf(u.getString("privilege")));
            if (!m.find()) throw new Backend.Fail("20001", "您还没有该特权");
            once(u, "retroactiveCardMonth", YearMonth.now().toString(), "本月已领取");
            u.put("retroactiveCard", u.getIntValue("retroactiveCard") + Integer.parseInt(m.group(1)));
            return null;
        });
        r.put("/user/get_freeCard.htm", (p, s) -> {
            JSONObject u = privileged(s, p, "每月提现免费卡一张");
            once(u, "freeCardMonth", YearMonth.now().toString(), "本月已领取");
            u.put("freeCard", u.getIntValue("freeCard") + 1);
            return null;
        });
        r.put("/user/brithday_get_freeCard.htm", (p, s) -> {
            JSONObject u = privileged(s, p, "生日权益");
            String birthday = String.valueOf(u.getString("birthday"));
            if (birthday.length() < 7 || !birthday.substring(5, 7).equals(YearMonth.now().toString().substring(5))) {
                throw new Backend.Fail("20001", "生日当月才能领取");
            }
            once(u, "birthdayYear", String.valueOf(LocalDate.now().getYear()), "今年已领取");
            JSONObject gift = obj("ewaiPoint", 100, "ewaiGrowValue", 50, "freeCard", 1);
            point(s, u, "activity", 100);
            grow(u, 50);
            u.put("freeCard", u.getIntValue("freeCard") + 1);
            return gift;
        });
        r.put("/account/transfertobalance.htm", (p, s) -> {
            JSONObject u = s.user(p);
            double money = Double.parseDouble(p.getOrDefault("money", "0"));
            if (money <= 0) throw new Backend.Fail("20001", "请输入正确的金额");
            if (money > u.getDoubleValue("availableAmount")) throw new Backend.Fail("20001", "超出VIP可用金额");
            Wallet.record(s, u, "recharge", "add", money, u.getDoubleValue("balance"), "VIP可用金额转入");
            u.put("availableAmount", Wallet.round(u.getDoubleValue("availableAmount") - money));
            u.put("balance", Wallet.round(u.getDoubleValue("balance") + money));
            u.put("availableBalance", Wallet.round(u.getDoubleValue("availableBalance") + money));
            return null;
        });
    }

    /** The membership level (the card bought), what the next and the top card cost on top of it. */
    static Object level(Map<String, String> p, State s) {
        JSONObject u = s.user(p);
        List<JSONObject> cards = s.list("vipCards");
        cards.sort(Comparator.comparingInt(c -> c.getIntValue("id")));
        String level = u.getString("membershipLevel") == null ? "" : u.getString("membershipLevel");
        int i = 0;
        while (i < cards.size() && !cards.get(i).getString("nickname").equals(level)) i++;
        double paid = i < cards.size() ? cards.get(i).getDoubleValue("price") : 0;
        int next = i < cards.size() ? i + 1 : 0;
        boolean up = next < cards.size();
        return obj("userLevel", level, "userMoney", u.getDoubleValue("balance"), "isupgrade", up ? "Y" : "N",
                "needMoney", up ? cards.get(next).getDoubleValue("price") - paid : 0,
                "needMoneyTotal", up ? cards.get(cards.size() - 1).getDoubleValue("price") - paid : 0);
    }

    /** Today's sign: once a day; the base points, and a gift on day 15 and 30 of a run. */
    static Object sign(Map<String, String> p, State s) {
        JSONObject u = s.user(p);
        Set<String> days = days(s, u);
        LocalDate today = LocalDate.now();
        if (days.contains(today.toString())) throw new Backend.Fail("20001", "今天已经签到过了");
        s.list("signs").add(obj("userId", u.getIntValue("id"), "signTime", today.toString()));
        int run = 1;
        while (days.contains(today.minusDays(run).toString())) run++;
        int ewai = run % 30 == 0 ? 100 : run % 15 == 0 ? 50 : 0, card = run % 30 == 0 ? 1 : 0;
        point(s, u, "sign", SIGN_POINT);
        if (ewai > 0) point(s, u, run % 30 == 0 ? "thirtyDaySign" : "fifteenDaySign", ewai);
        grow(u, ewai / 5);
        u.put("freeCard", u.getIntValue("freeCard") + card);
        return obj("jibenPoint", SIGN_POINT, "ewaiPoint", ewai, "ewaiGrowValue", ewai / 5, "freeCard", card);
    }

    /** A missed day before today signed with a retro card; the answer is "true" or the reason as text. */
    static Object retroactive(Map<String, String> p, State s) {
        JSONObject u = s.user(p);
        LocalDate day;
        try {
            day = LocalDate.parse(p.getOrDefault("signDate", ""));
        } catch (DateTimeParseException e) {
            throw new Backend.Fail("20001", "日期格式错误");
        }
        if (!day.isBefore(LocalDate.now())) return "只能补签今天以前的日期";
        if (days(s, u).contains(day.toString())) return "该日已签到";
        if (u.getIntValue("retroactiveCard") <= 0) return "您没有补签卡了";
        u.put("retroactiveCard", u.getIntValue("retroactiveCard") - 1);
        s.list("signs").add(obj("userId", u.getIntValue("id"), "signTime", day.toString()));
        point(s, u, "sign", SIGN_POINT);
        return "true";
    }

    /** The user's signed days "yyyy-MM-dd" (seeded signs carry their time as days ago). */
    private static Set<String> days(State s, JSONObject u) {
        return s.list("signs", o -> o.getIntValue("userId") == u.getIntValue("id")).stream()
                .peek(o -> o.putIfAbsent("signTime", State.time(o.getLongValue("createTime")).substring(0, 10)))
                .map(o -> o.getString("signTime")).collect(Collectors.toSet());
    }

    private static JSONObject privileged(State s, Map<String, String> p, String privilege) {
        JSONObject u = s.user(p);
        if (!String.valueOf(u.getString("privilege")).contains(privilege)) throw new Backend.Fail("20001", "您还没有该特权");
        return u;
    }

    /** A claim once a period (month or year). */
    private static void once(JSONObject u, String key, String period, String msg) {
        if (period.equals(u.getString(key))) throw new Backend.Fail("20001", msg);
        u.put(key, period);
    }

    private static void point(State s, JSONObject u, String type, int point) {
        s.list("pointDetails").add(obj("userId", u.getIntValue("id"), "type", type, "pointType", "add", "point", point,
                "oldPoint", u.getIntValue("point"), "createTime", System.currentTimeMillis()));
        u.put("point", u.getIntValue("point") + point);
    }

    /** Growth added; the level, the growth still missing to the next one and the privileges follow. */
    private static void grow(JSONObject u, int value) {
        int g = u.getIntValue("growValue") + value, i = GROWTH.length - 1;
        while (GROWTH[i] > g) i--;
        u.put("growValue", g);
        u.put("userLevel", i + 1);
        u.put("growValueLess", i + 1 < GROWTH.length ? GROWTH[i + 1] - g : 0);
        u.put("privilege", PRIVILEGE[i]);
    }
}
