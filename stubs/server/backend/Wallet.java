/* Backend stand-in: wallet, money records, bank cards, withdraw and the finance tab (rates, marquee, the draw).
 * Money is the user's: balance and availableBalance move together (as Orders takes them), member money availableAmount,
 * experience money experienceMoney. Money records are data "balanceDetails" (other areas may add theirs with record()),
 * withdrawals "withdraws" (state "apply" until paid out, which nothing here does), cards "bankCards"; the finance settings
 * (rates, single-withdrawal limit, fee, the draw's prizes) and the card BINs are data "finance" and "bankBins". */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Backend.num;
import static backend.Backend.obj;
import static backend.Backend.page;

class Wallet {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void routes(Map<String, Backend.Api> r) {
        r.put("/account/userwallet.htm", Wallet::wallet);
        r.put("/experience/list.htm", (p, s) -> s.data.getJSONObject("finance"));
        r.put("/broadcast/list.htm", (p, s) -> s.list("broadcasts", b -> b.getString("type").equals(p.getOrDefault("type", "1"))));
        r.put("/userexperience/getmoney.htm", Wallet::draw);
        r.put("/balance_detail/list.htm", (p, s) -> records(s, p, "balanceDetails", o -> true));
        r.put("/recharge_detail/list.htm", (p, s) -> records(s, p, "balanceDetails", o -> "recharge".equals(o.getString("type"))));
        r.put("/withdraw_detail/list.htm", (p, s) -> records(s, p, "withdraws", o -> true));
        r.put("/withdraw_detail/details.htm", (p, s) -> mine(s, p, "withdraws"));
        r.put("/withdraw_detail/apply_amount.htm", (p, s) -> {
            JSONObject u = s.user(p);
            double apply = s.list("withdraws", w -> w.getIntValue("userId") == u.getIntValue("id") && "apply".equals(w.getString("state")))
                    .stream().mapToDouble(w -> w.getDoubleValue("amount")).sum();
            return obj("applyAmount", round(apply), "fee", s.data.getJSONObject("finance").getDoubleValue("withdrawFee"), "freeCard", u.getIntValue("freeCard"));
        });
        r.put("/withdraw_detail/save.htm", Wallet::withdraw);
        r.put("/user_bank/list.htm", (p, s) -> {
            int uid = s.user(p).getIntValue("id");
            return s.list("bankCards", c -> c.getIntValue("userId") == uid);
        });
        r.put("/user_bank/detail.htm", (p, s) -> mine(s, p, "bankCards"));
        r.put("/user_bank/save.htm", Wallet::saveCard);
        r.put("/user_bank/delete.htm", (p, s) -> {
            s.list("bankCards").remove(mine(s, p, "bankCards"));
            return null;
        });
    }

    /** The wallet: balance, member money and the guarantee of each membership card bought (a year from its payment). */
    static Object wallet(Map<String, String> p, State s) {
        JSONObject u = s.user(p);
        long now = System.currentTimeMillis();
        List<JSONObject> detail = s.list("orders", o -> o.getIntValue("userId") == u.getIntValue("id") && o.getLongValue("payTime") > 0
                && o.getJSONArray("items").stream().anyMatch(i -> "vip".equals(((JSONObject) i).getString("goodsType")))).stream()
                .map(o -> obj("amount", o.getDoubleValue("orderPrice"), "expreTime", o.getLongValue("payTime") + 365 * State.DAY))
                .filter(d -> d.getLongValue("expreTime") > now).collect(Collectors.toList());
        double guarantee = round(detail.stream().mapToDouble(d -> d.getDoubleValue("amount")).sum());
        double balance = u.getDoubleValue("balance"), amount = u.getDoubleValue("availableAmount");
        return obj("totalAmount", round(balance + amount + guarantee), "balance", balance, "availableAmount", amount,
                "guaranteeAmount", guarantee, "detailList", detail);
    }

    /** The draw: a prize of experience money, recorded and told on the marquee. */
    static Object draw(Map<String, String> p, State s) {
        JSONObject u = s.user(p);
        JSONArray prizes = s.data.getJSONObject("finance").getJSONArray("prizes");
        int prize = prizes.getIntValue(RANDOM.nextInt(prizes.size()));
        double old = u.getDoubleValue("experienceMoney");
        u.put("experienceMoney", round(old + prize));
        record(s, u, "activity", "add", prize, old, "抢到体验金");
        String m = u.getString("mobile");
        s.list("broadcasts").add(0, obj("type", "1", "content", m.substring(0, 3) + "****" + m.substring(7) + " 抢到" + prize + "元体验金"));
        return obj("experienceMoney", prize);
    }

    /** A withdrawal to one of the user's cards: within the single limit, the amount and its fee (none with a free card)
     * taken from the balance at once; it waits in state "apply". */
    static Object withdraw(Map<String, String> p, State s) {
        JSONObject u = s.user(p), f = s.data.getJSONObject("finance");
        int uid = u.getIntValue("id");
        JSONObject card = s.list("bankCards", c -> c.getIntValue("userId") == uid && c.getString("accountNo").equals(p.get("accountNo")))
                .stream().findFirst().orElseThrow(() -> new Backend.Fail("20003", "请选择已绑定的银行卡"));
        double amount = new BigDecimal(p.getOrDefault("amount", "0")).doubleValue(), limit = f.getDoubleValue("limitWithdrawal");
        if (amount <= 0) throw new Backend.Fail("20001", "请输入正确的提现金额");
        if (amount > limit) throw new Backend.Fail("20001", "单笔提现不能超过" + limit + "元");
        boolean free = "y".equals(p.get("useFreeCard"));
        if (free && u.getIntValue("freeCard") <= 0) throw new Backend.Fail("20001", "您没有免费提现卡");
        double fee = free ? 0 : f.getDoubleValue("withdrawFee"), old = u.getDoubleValue("balance"), total = round(amount + fee);
        if (total > u.getDoubleValue("availableBalance") + 1e-9) throw new Backend.Fail("20001", "余额不足");
        if (free) u.put("freeCard", u.getIntValue("freeCard") - 1);
        u.put("balance", round(old - total));
        u.put("availableBalance", round(u.getDoubleValue("availableBalance") - total));
        List<JSONObject> all = s.list("withdraws");
        int id = next(all);
        String no = "TX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id, acc = card.getString("accountNo");
        all.add(obj("id", id, "userId", uid, "orderNo", no, "amount", amount, "fee", fee, "name", card.getString("name"), "accountNo", acc,
                "bankName", card.getString("bankName"), "withdrawType", num(p, "withdrawType", 1), "state", "apply", "oldBalance", old,
                "createTime", System.currentTimeMillis()));
        record(s, u, "withdraw", "less", total, old, "提现到" + card.getString("bankName") + "(尾号" + acc.substring(acc.length() - 4) + ")，手续费" + fee + "元")
                .put("orderNo", no);
        return null;
    }

    /** A card bound (or, with id, changed): 16, 18 or 19 digits, of a bank the BIN table knows. */
    static Object saveCard(Map<String, String> p, State s) {
        JSONObject u = s.user(p);
        String no = p.getOrDefault("accountNo", "").replace(" ", "");
        if (!no.matches("\\d{16}|\\d{18}|\\d{19}")) throw new Backend.Fail("20001", "银行卡号必须是16位、18位或是19位");
        String bank = s.data.getJSONObject("bankBins").entrySet().stream().filter(e -> no.startsWith(e.getKey()))
                .map(e -> (String) e.getValue()).findFirst().orElseThrow(() -> new Backend.Fail("20001", "暂不支持该银行的卡"));
        JSONObject card = p.containsKey("id") ? mine(s, p, "bankCards") : null;
        if (card == null) {
            card = obj("id", next(s.list("bankCards")), "userId", u.getIntValue("id"), "isDefault", p.getOrDefault("isDefault", "n"));
            s.list("bankCards").add(card);
        }
        card.put("accountNo", no);
        card.put("bankName", bank);
        card.put("name", p.getOrDefault("name", ""));
        card.put("bankPhone", p.getOrDefault("bankPhone", ""));
        card.put("idCard", p.getOrDefault("idCard", ""));
        return null;
    }

    /** A money record of the user, as the wallet's detail list shows it. */
    static JSONObject record(State s, JSONObject u, String type, String balanceType, double amount, double old, String detail) {
        List<JSONObject> all = s.list("balanceDetails");
        int id = next(all);
        JSONObject o = obj("id", id, "userId", u.getIntValue("id"), "type", type, "balanceType", balanceType, "balance", amount,
                "oldBalance", old, "detail", detail, "orderNo", String.format("YE%04d", id), "createTime", System.currentTimeMillis());
        all.add(o);
        return o;
    }

    /** The caller's records of a list that pass the filter, newest first, ten a page. */
    static List<JSONObject> records(State s, Map<String, String> p, String list, Predicate<JSONObject> filter) {
        int uid = s.user(p).getIntValue("id");
        List<JSONObject> l = s.list(list, o -> o.getIntValue("userId") == uid && filter.test(o));
        l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).thenComparingInt(o -> o.getIntValue("id")).reversed());
        return page(l, p, 10);
    }

    /** The caller's record of the list with the id sent. */
    private static JSONObject mine(State s, Map<String, String> p, String list) {
        int uid = s.user(p).getIntValue("id");
        JSONObject o = s.find(list, num(p, "id", 0));
        if (o == null || o.getIntValue("userId") != uid) throw new Backend.Fail("20003", "记录不存在");
        return o;
    }

    static int next(List<JSONObject> all) {
        return all.stream().mapToInt(o -> o.getIntValue("id")).max().orElse(0) + 1;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
