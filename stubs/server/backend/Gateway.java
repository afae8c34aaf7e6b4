/* Stand-in for the zenbevio payment gateway (the bank-card billing service behind com.zenbevio.secure), which can't be had.
 * An HttpHandler for POST <prefix><action> with the signed JSON the SDK's tasks send: it checks the MD5 signature with
 * SignUtils' algorithm, opens the CryptoUtils-encrypted fields with its RSA private key and answers {"ret_code","ret_msg",...}
 * from its in-memory state (users with their signed cards, password mode, ID number on file and pattern; SMS codes issued).
 * A payment answers unpaid (ret_code 2008) unless a test called setPaid(true); a paid one posts its no_order and money_order
 * to the request's notify_url (the shop's server) before it answers. The state lives in the system properties as JDK types,
 * so that every Robolectric sandbox's copy of this class sees the same one. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zenbevio.secure.util.SignUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * handle reads the JSON body and has open undo the URL-encoding, check the MD5 signature and
 * decrypt the secret fields, then picks an action by the last path segment and runs it while
 * holding the shared state map. A wrong signature answers 9001 and any thrown exception answers
 * 9000. Each user's cards are kept as a JSON string, parsed again for every request and written
 * back only by sign. The first init stores the ID number that sign and idverify later compare
 * against. An SMS code works once; it is removed on its first correct use. Once a pattern is set,
 * patternset needs a prior smsverify and a matching ID number.
 */
public class Gateway implements HttpHandler {

    static final String SIGN_KEY = "zenbevio-md5-201808", TRADER = "洋人码头", TEL = "400-018-8888";
    private static final String RSA_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgPTXoKYDMZ7mWfgUcTH7tRD8Bh1A9DRZdiRcHeDBhX9mB/3NEDhKhr0Xp/JJCJ6OD86255TTTEm0Bph/LEY+RQ6kngMwqpzVj4ujaho01iKBsBaGESKYMS6EfMisAqnXnw2HV2rMw3vkbu0mJJE7yuh0ptvHOYPa5uNriR58iUr6Ut/agcZWmBRSYNJyRDJXu3GAGj6g86O6tNWYrlvpO8BZW/SzqsSagqGRcVfNs/Dm1rKrRy9X8SieCeaAOk8fjqmJd0Xet3DxQXpr7MRJb1sX6SuzbmE6cdXMwfWs3it6sS8Wo6XT2jRWMZiJoATeQeSucfHdEQ5EvSf399iAfSLjdVSXC1e3kaoqBsz1YVOMV+V89noy2h+q+ssgKNgSkjcgo4xjjLgwGU15VU/Ipr8uxc8s/CyNHr0s3DQJuXtheWc7ZIUcFezfhbNaYhOBUXHVYMdf9SQgCNFOFRW1Z4n7fG83LIs3MTRw78Uioj6XYQdSl2gYB+hxoeG19KIJp7KReKd3WpK/rDn/eHQLuiNOV5mThRFs00uZXKm5ZG3notN+mJUmO2BUjJK1H7qwevP9aTZ861NxdhV7FRHX1UMcU+Hkq82MD7pnvba4fFmvo6jxFVWhZKZIpfhxFhmCbT81t/3NMlsgLPeMVpZ8sn3r8YtI2vwdBmzX1SOzhRIJlcEgB0K+Owhrk74lBuKXQ899XDM9HwxpYEHJY2F0HzkaVmTpIuRwURGVNw7h+Aysf7WxAFhkRwQqqt54MIa4u/qfab8C5UL5uycv1jI05R9PgD+9eVEf3fKo5M=";
    /** Fields the SDK sends encrypted. */
    private static final String[] SECRETS = {"card_no", "cvv2", "vali_date", "id_no", "sign_code", "verify_code"};
    /** bankcode, bankname, debit card BIN, credit card BIN. */
    private static final String[][] BANKS = {
            {"01020000", "工商银行", "622202", "625330"}, {"01030000", "农业银行", "622848", "622836"},
            {"01050000", "建设银行", "621700", "436742"}, {"03080000", "招商银行", "621483", "439225"}};
    private static final String CREDIT_SUSPENDED = "01030000";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Makes every later payment answer paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean paid) {
        state().put("paid", paid);
    }

    /** The last SMS code issued to a mobile number (what the user would read on the phone), or null. */
    public static String smsCode(String mobile) {
        return (String) state().get("sms " + mobile);
    }

    /** Sets a user's password mode: "1" gesture pattern (the default), "4" SMS. */
    public static void setPasswordMode(String userNo, String mode) {
        synchronized (state()) {
            user(userNo).put("mode", mode);
        }
    }

    /** Forgets every user, code and the paid switch. */
    public static void reset() {
        state().clear();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> state() {
        return (Map<String, Object>) System.getProperties().computeIfAbsent("gateway.state", k -> new ConcurrentHashMap<String, Object>());
    }

    /** A user: "id" (ID number on file), "mode", "pattern", "smsOk", "cards" (JSON array). */
    @SuppressWarnings("unchecked")
    private static Map<String, String> user(String userNo) {
        return (Map<String, String>) state().computeIfAbsent("user " + userNo, k -> new HashMap<String, String>(Map.of("mode", "1", "id", "", "cards", "[]")));
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try (x) {
            String path = x.getRequestURI().getPath();
            JSONObject answer;
            try {
                JSONObject request = open(new JSONObject(new String(x.getRequestBody().readAllBytes(), UTF_8)));
                synchronized (state()) {
                    answer = request == null ? fail("9001", "签名验证失败") : answer(path.substring(path.lastIndexOf('/') + 1), request);
                }
            } catch (Exception e) {
                answer = fail("9000", "请求无效: " + e);
            }
            byte[] body = answer.toString().getBytes(UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
        }
    }

    /** The request with its values URL-decoded and its secrets decrypted, or null when the signature is wrong. */
    private static JSONObject open(JSONObject signed) throws Exception {
        JSONObject plain = new JSONObject();
        for (Iterator<String> keys = signed.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("signature")) plain.put(key, URLDecoder.decode(signed.getString(key), "UTF-8"));
        }
        String signature = SignUtils.sign(new JSONObject(plain.toString()), SIGN_KEY).getString("signature");
        if (!signature.equals(signed.optString("signature"))) return null;
        for (String key : SECRETS) {
            if (plain.has(key)) plain.put(key, decrypt(plain.getString(key)));
        }
        return plain;
    }

    /** Opens CryptoUtils.encrypt's rsa(hmacKey)$rsa(aesKey)$b64(nonce)$b64(AES-CTR)$b64(HMAC-SHA256). */
    private static String decrypt(String text) throws Exception {
        String[] p = text.split("\\$");
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE_KEY))));
        byte[] hmacKey = rsa.doFinal(Base64.getDecoder().decode(p[0])), aesKey = rsa.doFinal(Base64.getDecoder().decode(p[1]));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(hmacKey, "HmacSHA256"));
        if (!Base64.getEncoder().encodeToString(mac.doFinal((p[2] + "$" + p[3]).getBytes(UTF_8))).equals(p[4])) {
            throw new SecurityException("HMAC mismatch");
        }
        byte[] iv = Arrays.copyOf(Base64.getDecoder().decode(p[2]), 16);
        iv[15] = 1;
        Cipher aes = Cipher.getInstance("AES/CTR/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return new String(aes.doFinal(Base64.getDecoder().decode(p[3])), UTF_8);
    }

    private static JSONObject fail(String code, String msg) {
        return new JSONObject(Map.of("ret_code", code, "ret_msg", msg));
    }

    private static JSONObject ok(String msg) {
        return fail("0000", msg);
    }

    private static String thisMonth() {
        return new SimpleDateFormat("yyMM").format(new Date());
    }

    private static String lastFour(String s) {
        return s.length() > 4 ? s.substring(s.length() - 4) : s;
    }

    /** The bank of a card number by its BIN: {bankcode, bankname, cardtype}, or null. */
    private static String[] bank(String cardNo) {
        if (!cardNo.matches("\\d{16,19}")) return null;
        for (String[] b : BANKS) {
            if (cardNo.startsWith(b[2])) return new String[]{b[0], b[1], "0"};
            if (cardNo.startsWith(b[3])) return new String[]{b[0], b[1], "1"};
        }
        return null;
    }

    private JSONObject answer(String action, JSONObject r) throws Exception {
        Map<String, String> user = user(r.optString("oid_userno"));
        JSONArray cards = new JSONArray(user.get("cards"));
        switch (action) {
            case "init":
                if (user.get("id").isEmpty()) user.put("id", r.optString("id_no"));
                return init(user, cards, r);
            case "cardbin": {
                String[] bank = bank(r.optString("card_no"));
                if (bank == null) return fail("1004", "不支持该银行卡");
                return ok("").put("bankcode", bank[0]).put("bankname", bank[1]).put("cardtype", bank[2]);
            }
            case "agreement": {
                String name = "";
                for (String[] b : BANKS) if (b[0].equals(r.optString("bankcode"))) name = b[1];
                return ok("").put("agreements", new JSONArray()
                        .put(new JSONObject().put("name", "支付服务协议").put("content", "用户通过" + TRADER + "使用银行卡快捷支付服务，须遵守本协议。"))
                        .put(new JSONObject().put("name", name + "快捷支付业务协议").put("content", "持卡人授权" + name + "按支付指令从签约银行卡扣款。")));
            }
            case "sign":
                return sign(user, cards, r);
            case "sms":
            case "smsverify": {
                JSONObject card = null;
                for (int i = 0; i < cards.length(); i++) {
                    JSONObject c = cards.getJSONObject(i);
                    if (c.getString("bind_mob").equals(r.optString("bind_mob")) && c.getString("cardno").endsWith(r.optString("card_last4"))) card = c;
                }
                if (card == null) return fail("1002", "银行卡信息不符");
                if (action.equals("sms")) return sendSms(card.getString("bind_mob"));
                if (!r.optString("verify_code").equals(state().get("sms " + card.getString("bind_mob")))) return fail("1001", "短信验证码错误");
                state().remove("sms " + card.getString("bind_mob"));
                if (r.has("no_agree")) return pay(cards, r, false);
                user.put("smsOk", "true");
                return ok("验证成功");
            }
            case "idverify":
                return idMatches(user, r) ? ok("验证成功") : fail("1003", "身份证号码不正确");
            case "patternset": {
                String pattern = r.optString("sign_code");
                if (!pattern.matches("[1-9]{4,9}")) return fail("1010", "手势密码至少四位");
                if (user.containsKey("pattern") && !("true".equals(user.get("smsOk")) && idMatches(user, r))) {
                    return fail("1011", "请先验证身份证与短信");
                }
                user.put("pattern", pattern);
                user.remove("smsOk");
                return ok("设置成功");
            }
            case "patternverify":
                if (!user.containsKey("pattern")) return fail("1012", "尚未设置手势密码");
                if (!user.get("pattern").equals(r.optString("sign_code"))) return fail("1005", "手势密码错误");
                return r.has("no_agree") ? pay(cards, r, false) : ok("验证成功");
            default:
                return fail("9002", "未知请求: " + action);
        }
    }

    private static boolean idMatches(Map<String, String> user, JSONObject r) {
        String id = user.get("id"), sent = r.optString("id_no");
        return id.length() >= 4 && lastFour(id).equalsIgnoreCase(lastFour(sent)) && sent.length() >= 4;
    }

    private static JSONObject init(Map<String, String> user, JSONArray cards, JSONObject r) throws Exception {
        JSONObject a = ok("").put("oid_traderno", r.optString("oid_partner")).put("name_trader", TRADER).put("service_tel", TEL)
                .put("mod_passwd", user.get("mode"))
                .put("need_signcode", String.valueOf("1".equals(user.get("mode")) && !user.containsKey("pattern") && cards.length() > 0));
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.getJSONObject(i);
            c.put("flag_vdate", "1".equals(c.getString("cardtype")) && c.getString("vali_date").compareTo(thisMonth()) < 0 ? "2" : "0");
        }
        a.put("bindcards", cards);
        if (cards.length() > 0) a.put("firstcard_bind", cards.get(0));
        JSONArray credits = new JSONArray(), debits = new JSONArray();
        for (String[] b : BANKS) {
            debits.put(new JSONObject().put("bankcode", b[0]).put("bankname", b[1]).put("bank_para", "11111001"));
            credits.put(new JSONObject().put("bankcode", b[0]).put("bankname", b[1]).put("bank_para", "11111111"));
        }
        return a.put("bank_version", "1").put("bank_count", String.valueOf(BANKS.length)).put("debit_banklist", debits)
                .put("credit_banklist", credits).put("debit_suspend_banklist", new JSONArray())
                .put("credit_suspend_banklist", new JSONArray().put(CREDIT_SUSPENDED));
    }

    private static JSONObject sendSms(String mobile) {
        state().put("sms " + mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return ok("短信验证码已发送");
    }

    /** Signs a new card by SMS: without a code sends one to the phone, with the right code binds the card and pays. */
    private static JSONObject sign(Map<String, String> user, JSONArray cards, JSONObject r) throws Exception {
        String[] bank = bank(r.optString("card_no"));
        String mobile = r.optString("bind_mob"), date = r.optString("vali_date"), code = r.optString("verify_code");
        if (bank == null) return fail("1004", "不支持该银行卡");
        if (!mobile.matches("1\\d{10}")) return fail("1007", "手机号码不正确");
        if ("1".equals(bank[2]) && !r.optString("cvv2").matches("\\d{3}")) return fail("1008", "CVV2不正确");
        if ("1".equals(bank[2]) && (!date.matches("\\d{4}") || date.compareTo(thisMonth()) < 0)) return fail("1009", "有效期不正确");
        if (!user.get("id").equalsIgnoreCase(r.optString("id_no"))) return fail("1003", "身份证号码与登记的不一致");
        if (code.isEmpty()) return sendSms(mobile);
        if (!code.equals(state().get("sms " + mobile))) return fail("1001", "短信验证码错误").put("binary_help", "00001000");
        state().remove("sms " + mobile);
        String cardNo = r.getString("card_no"), masked = cardNo.substring(0, 6) + "******" + lastFour(cardNo);
        JSONObject card = null;
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("cardno").equals(masked)) card = cards.getJSONObject(i);
        }
        if (card == null) {
            card = new JSONObject().put("cardno", masked).put("agreementno", "AG" + System.nanoTime());
            cards.put(card);
        }
        card.put("bind_mob", mobile).put("bankcode", bank[0]).put("bankname", bank[1]).put("cardtype", bank[2]).put("vali_date", date);
        user.put("cards", cards.toString());
        return pay(cards, r.put("no_agree", card.getString("agreementno")), true);
    }

    /** Pays the order with a signed card: unpaid (2008) unless a test made payments answer paid. */
    private static JSONObject pay(JSONArray cards, JSONObject r, boolean signed) throws Exception {
        boolean found = false;
        for (int i = 0; i < cards.length(); i++) found |= cards.getJSONObject(i).getString("agreementno").equals(r.getString("no_agree"));
        if (!found) return fail("1006", "银行卡未绑定");
        boolean paid = Boolean.TRUE.equals(state().get("paid"));
        if (paid && !r.optString("notify_url").isEmpty()) notifyShop(r);
        JSONObject a = new JSONObject().put("ret_code", paid ? "0000" : "2008").put("ret_msg", paid ? "交易成功" : "交易处理中")
                .put("oid_partner", r.optString("oid_partner")).put("user_id", r.optString("oid_userno")).put("no_agree", r.getString("no_agree"));
        if (signed) a.put("result_sign", "SUCCESS");
        String sign = SignUtils.sign(new JSONObject(a.toString()), SIGN_KEY).getString("signature");
        return a.put("partner_sign_type", "MD5").put("partner_sign", sign);
    }

    /** Tells the shop's server that the order was paid; a shop that can't be reached learns nothing. */
    private static void notifyShop(JSONObject r) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(r.optString("notify_url")).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(("no_order=" + URLEncoder.encode(r.optString("no_order"), UTF_8) + "&money_order="
                    + URLEncoder.encode(r.optString("money_order"), UTF_8)).getBytes(UTF_8));
            c.getInputStream().close();
        } catch (IOException e) {
            // as a real notice that is lost: the order stays unpaid
        }
    }
}
