/* Backend stand-in: accounts. Sign-in (the token model: accessToken → user id; a changed or reset password ends the
 * user's sessions), third-party sign-in through a bound phone, registration (an invite code names the inviter), SMS
 * codes (no phone here: the code issued to a mobile is kept in the system property "backend.sms.<mobile>", where tests
 * read it; the call it serves uses it up), the profile (user_info: the Personal bean) and its update (the avatar's OSS
 * object key becomes the object's URL), the start page and the update check. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static backend.Backend.obj;

class Account {
    /** Where the object store serves the objects of the app's bucket. */
    static final String OSS = "https://example-bucket.oss-cn-hangzhou.aliyuncs.com/";
    private static final Random RANDOM = new Random();

    static void routes(Map<String, Backend.Api> r) {
        r.put("/user/login.htm", (p, s) -> {
            JSONObject u = byMobile(s, mobile(p));
            if (u == null) throw new Backend.Fail("30001", "账号不存在");
            if (!u.getString("password").equals(p.get("password"))) throw new Backend.Fail("30003", "密码错误");
            return session(s, u);
        });
        r.put("/user/other_login.htm", (p, s) -> session(s, s.list("users").stream()
                .filter(u -> unions(u).contains(p.getOrDefault("openId", ""))).findFirst()
                .orElseThrow(() -> new Backend.Fail("40009", "请先绑定手机号"))));
        r.put("/user/gain_code.htm", (p, s) -> {
            String mobile = mobile(p), type = p.getOrDefault("type", "");
            if (type.equals("userregister") && byMobile(s, mobile) != null) throw new Backend.Fail("30002", "该手机号已注册");
            if (type.equals("userupdatepassword") && byMobile(s, mobile) == null) throw new Backend.Fail("30001", "账号不存在");
            System.setProperty("backend.sms." + mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        r.put("/user/check_code.htm", (p, s) -> {
            code(p, false);
            return null;
        });
        r.put("/user/register.htm", (p, s) -> {
            String mobile = p.getOrDefault("mobile", ""), invite = p.getOrDefault("inviteCode", "");
            if (byMobile(s, mobile) != null) throw new Backend.Fail("30002", "该手机号已注册");
            if (p.getOrDefault("password", "").isEmpty()) throw new Backend.Fail("20001", "请输入密码");
            JSONObject parent = invite.isEmpty() ? null : s.list("users").stream().filter(u -> invite.equals(randomcode(u)))
                    .findFirst().orElseThrow(() -> new Backend.Fail("20001", "邀请码不存在"));
            code(p, true);
            JSONObject u = newUser(s, mobile, p.get("password"));
            if (parent != null) u.put("parentId", parent.getIntValue("id"));
            return session(s, u);
        });
        r.put("/user/bind_phone.htm", (p, s) -> {
            code(p, true);
            JSONObject u = byMobile(s, p.get("mobile"));
            unions(u == null ? newUser(s, p.get("mobile"), "") : u).add(p.getOrDefault("unionAccount", ""));
            return null;
        });
        r.put("/user/forget_password.htm", (p, s) -> {
            JSONObject u = byMobile(s, p.get("mobile"));
            if (u == null) throw new Backend.Fail("30001", "账号不存在");
            if (p.getOrDefault("password", "").isEmpty()) throw new Backend.Fail("20001", "请输入新密码");
            code(p, true);
            u.put("password", p.get("password"));
            s.tokens.values().removeIf(id -> id == u.getIntValue("id"));
            return null;
        });
        r.put("/user/reset_password.htm", (p, s) -> {
            JSONObject u = s.user(p);
            String pass = p.getOrDefault("newPassword", "");
            if (!u.getString("password").equals(p.get("oldPassword"))) throw new Backend.Fail("30003", "原密码错误");
            if (pass.isEmpty() || !pass.equals(p.get("checkPassword"))) throw new Backend.Fail("20001", "两次输入的密码不一致");
            u.put("password", pass);
            s.tokens.values().removeIf(id -> id == u.getIntValue("id"));
            return session(s, u).getString("accessToken");
        });
        r.put("/user/update_mobile.htm", (p, s) -> {
            JSONObject u = s.user(p);
            if (byMobile(s, p.get("mobile")) != null) throw new Backend.Fail("30002", "该手机号已注册");
            code(p, true);
            u.put("mobile", p.get("mobile"));
            return null;
        });
        r.put("/user/user_info.htm", (p, s) -> personal(s, s.user(p)));
        r.put("/user/update_info.htm", (p, s) -> {
            JSONObject u = s.user(p);
            for (String k : new String[]{"avatarUrl", "nickName", "sex", "birthday", "address"}) {
                String v = p.getOrDefault(k, "");
                if (!v.isEmpty()) u.put(k, k.equals("avatarUrl") && !v.startsWith("http") ? OSS + v : v);
            }
            return null;
        });
        r.put("/banner/start_page.htm", (p, s) -> {
            List<JSONObject> start = s.pictures("start");
            return start.isEmpty() ? null : start.get(0);
        });
        r.put("/androidone.json", (p, s) -> {
            JSONObject v = (JSONObject) s.data.getJSONObject("version").clone();
            v.put("url", "http://api.shop.example/download/yangrenmatou-" + v.getString("versionName") + ".apk");
            return v;
        });
    }

    /** The call's mobile; retCode 20001 when it is no mainland mobile number. */
    static String mobile(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1[3-9]\\d{9}")) throw new Backend.Fail("20001", "手机号码格式错误");
        return mobile;
    }

    static JSONObject byMobile(State s, String mobile) {
        return s.list("users").stream().filter(u -> u.getString("mobile").equals(mobile)).findFirst().orElse(null);
    }

    /** A new accessToken for the user and the User the app keeps (id as a string of digits). */
    static JSONObject session(State s, JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.getIntValue("id"));
        return obj("accessToken", token, "id", u.getString("id"), "nickName", u.getString("nickName"), "mobile", u.getString("mobile"));
    }

    /** The SMS code check against the code last issued to the mobile; use spends it. */
    static void code(Map<String, String> p, boolean use) {
        String key = "backend.sms." + p.get("mobile"), code = System.getProperty(key);
        if (code == null || !code.equals(p.get("checkCode"))) throw new Backend.Fail("30004", "验证码错误");
        if (use) System.clearProperty(key);
    }

    static JSONObject newUser(State s, String mobile, String password) {
        JSONObject u = obj("id", Wallet.next(s.list("users")), "mobile", mobile, "password", password, "nickName", "用户" + mobile.substring(7));
        s.list("users").add(u);
        return u;
    }

    /** The third-party accounts (openIds) bound to the user. */
    static JSONArray unions(JSONObject u) {
        if (!u.containsKey("unions")) u.put("unions", new JSONArray());
        return u.getJSONArray("unions");
    }

    static String randomcode(JSONObject u) {
        return "YR" + (10000 + u.getIntValue("id"));
    }

    /** The profile the app reads: the user without its secrets, the flags the screens test and the invite stats
     * (users registered with the user's code, their orders and what those come to; the invite money earned is kept
     * on the user as inviteMoney). A real-name ID on file means authenticated. */
    static JSONObject personal(State s, JSONObject u) {
        JSONObject o = (JSONObject) u.clone();
        for (String k : new String[]{"password", "payPassword", "unions", "readSystem", "idNo"}) o.remove(k);
        int id = u.getIntValue("id");
        List<Integer> invited = s.list("users", i -> i.getIntValue("parentId") == id).stream().map(i -> i.getIntValue("id")).toList();
        o.put("isPayPassword", u.getString("payPassword") == null || u.getString("payPassword").isEmpty() ? "n" : "y");
        o.put("isAuthentication", u.containsKey("idNo") ? "y" : "n");
        o.put("randomcode", randomcode(u));
        o.put("registernum", invited.size());
        List<JSONObject> orders = s.list("orders", x -> invited.contains(x.getIntValue("userId")));
        o.put("ordernum", orders.size());
        o.put("invitemonetary", Wallet.round(orders.stream().mapToDouble(x -> x.getDoubleValue("orderPrice")).sum()));
        for (String k : new String[]{"isFree", "isTeam", "isReferee"}) o.putIfAbsent(k, "n");
        for (String k : new String[]{"nickName", "sex", "birthday", "address", "membershipLevel", "privilege"}) o.putIfAbsent(k, "");
        return o;
    }
}
