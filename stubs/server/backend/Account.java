/* Backend stand-in: sign-in (the token model), the start page and the update check. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.obj;

class Account {

    static void routes(Map<String, Backend.Api> r) {
        r.put("/user/login.htm", Account::login);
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

    /** mobile + password → a new accessToken and the User the app keeps (id as a string of digits). */
    static Object login(Map<String, String> p, State s) {
        JSONObject u = s.list("users").stream().filter(o -> o.getString("mobile").equals(p.get("mobile"))).findFirst()
                .orElseThrow(() -> new Backend.Fail("30001", "账号不存在"));
        if (!u.getString("password").equals(p.get("password"))) throw new Backend.Fail("30003", "密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.getIntValue("id"));
        return obj("accessToken", token, "id", u.getString("id"), "nickName", u.getString("nickName"), "mobile", u.getString("mobile"));
    }
}
