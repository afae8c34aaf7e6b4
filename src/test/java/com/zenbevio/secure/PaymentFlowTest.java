/*
 * Drives the card payment flow under Robolectric. Each page is a BaseActivity opened from an
 * Intent that carries an activity_proxy name and pay_id PAY. The test types into views, clicks,
 * then idles until the page starts the next Intent, shows a toast or finishes with a result. reset
 * clears shared state and caches a fresh order under PAY before any page opens, and SMS codes are
 * read back from Gateway by MOBILE. The last test skips the UI: it seals and signs requests itself
 * and posts them straight to the gateway.
 */
package com.zenbevio.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zenbevio.secure.ui.UiResources.Ids.*;
import static com.zenbevio.secure.ui.UiResources.ViewIds.*;
import static com.taldelix.yangrenmatou.Steps.fresh;
import static com.taldelix.yangrenmatou.Steps.idle;
import static com.taldelix.yangrenmatou.Steps.text;
import static com.taldelix.yangrenmatou.Steps.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.task.BaseTask;
import com.zenbevio.secure.util.CryptoUtils;
import com.zenbevio.secure.util.PayInfoCache;
import com.zenbevio.secure.util.SignUtils;
import com.zenbevio.secure.util.Validator;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import backend.Gateway;

/** Issue 15: the bank-card payment flow, page by page through BaseActivity, against the payment gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {

    /**
     * Every page intent and the order cache use this id, so the pages find the order that newOrder
     * put there.
     */
    private static final int PAY = 15;
    /**
     * MOBILE must be the number typed into phoneInput, because code() looks the SMS code up by it;
     * DEBIT is the label the pay method dialog shows for the card that bindCard signs.
     */
    private static final String USER = "u15", MOBILE = "13800138000", DEBIT = "工商银行借记卡 | 尾号7890";

    @Before
    public void reset() throws Exception {
        // The countdowns are ended and the gateway is reset before newOrder, so each test's first
        // page sees a cached order and no countdown carried over from an earlier test.
        fresh();
        SendSmsTimeCount.getTimeCount(2).finish();
        SendSmsTimeCount.getTimeCount(4).finish();
        Gateway.reset();
        newOrder();
    }

    /** What BankPayActivity hands over for each payment. */
    private static void newOrder() throws Exception {
        // The id_no ends in 1234, which is why the ID-card check later accepts "1234" and refuses
        // "5678".
        PayInfoCache.putPayInfo(PAY, new PayInfo(new PayRequest(new JSONObject().put("oid_partner", "201808000001").put("oid_userno", USER)
                .put("no_order", "NO15").put("money_order", "9.90").put("acct_name", "张三").put("id_no", "440106199001011234"))));
    }

    @Test
    public void cardSignChecksEachFieldThenSignsAndAnswersUnpaid() throws Exception {
        // The page loads its basic info asynchronously, so the card number is typed only after the
        // wait on the next line.
        BaseActivity main = open(page("PayMain"));
        waitFor(() -> PayInfoCache.getPayInfo(PAY).getBasicInfo() != null);
        type(find(main, "请输入银行卡号"), "6228361234567890"); // 农业银行 credit cards are suspended
        click(find(main, "下一步"));
        // The refused card leaves PayMain open, so the same field is simply retyped with the next
        // number.
        toast("该卡暂不支持");
        type(find(main, "请输入银行卡号"), "6253301234567890"); // 工商银行 credit
        click(find(main, "下一步"));
        // next waits until PayMain starts the sign page, and PayMain finishing shows it hands over
        // rather than staying in the back stack.
        BaseActivity sign = open(next(main));
        assertTrue(main.isFinishing());
        Button send = v(sign, sendSmsButton), confirm = v(sign, payButton);
        // Ten digits, one short of a mainland mobile, so send stays disabled even with a
        // three-digit CVV.
        type(v(sign, phoneInput), "1380013800");
        type(v(sign, cvvInput), "123");
        assertFalse(send.isEnabled()); // phone too short
        type(v(sign, phoneInput), MOBILE);
        type(v(sign, cvvInput), "12");
        assertFalse(send.isEnabled()); // CVV too short
        type(v(sign, cvvInput), "123");
        assertTrue(send.isEnabled());
        // Month 1 lies before the current month unless it is January, so the label expects the
        // current month zero-padded; for example month index 2 gives "03" followed by the current
        // year.
        Calendar now = Calendar.getInstance();
        pickDate(sign, now.get(Calendar.YEAR), 1); // an earlier month is taken as this one
        assertEquals(String.format("%02d月/%d年", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)), text(sign, validTimeInput));
        click(send);
        waitFor(() -> code() != null);
        // A running countdown disables the button and relabels it with the digits of the seconds
        // left.
        assertTrue(!send.isEnabled() && text(sign, sendSmsButton).matches("\\d+秒"));
        assertFalse(confirm.isEnabled()); // no SMS code yet
        // wrong(code()) is always six digits and always differs from the issued code, so only the
        // check itself can fail.
        type(v(sign, captchaInput), wrong(code()));
        click(confirm);
        toast("短信验证码错误");
        assertEquals(View.VISIBLE, v(sign, helpText).getVisibility()); // the help hint
        type(v(sign, captchaInput), code());
        click(confirm);
        JSONObject result = result(sign);
        // ret_code 2008 together with result_sign SUCCESS is the unpaid answer this test expects.
        assertEquals("2008", result.optString("ret_code"));
        assertEquals("SUCCESS", result.optString("result_sign"));
    }

    @Test
    public void payMethodFollowsTheCardsAndPasswordMode() throws Exception {
        // After a first payment signs a debit card, PayMain forwards new orders to the pay method
        // page.
        bindCard();
        // With a card but no pattern on file, the dialog's set button starts PaySignCode with
        // action SET.
        Intent set = choose("设置"); // a card but no pattern yet: set one first
        assertEquals("PaySignCode", set.getStringExtra("activity_proxy"));
        assertEquals("SET", set.getStringExtra("SIGNCODE_EXTRA_ACTION"));

        // After the password mode changes and the gateway reports orders paid, picking the card
        // asks for an SMS code in a dialog instead of a pattern, and the result becomes 0000.
        Gateway.setPasswordMode(USER, "4");
        Gateway.setPaid(true);
        // The controller is kept, rather than using open, so the page can be paused and resumed
        // later.
        ActivityController<BaseActivity> flow = Robolectric.buildActivity(BaseActivity.class, payMethod()).setup();
        BaseActivity method = flow.get();
        View dialog = dialog();
        click(find(dialog, DEBIT));
        waitFor(() -> code() != null);
        flow.pause().resume(); // away to read the SMS and back: the dialog shows again
        // The dialog is fetched again so the views searched belong to the one now showing.
        dialog = dialog();
        type(find(dialog, "请输入6位短信验证码"), code());
        click(find(dialog, "确认支付"));
        assertEquals("0000", result(method).optString("ret_code"));
    }

    @Test
    public void patternIsDrawnTwiceAlikeThenVerifiedToPay() throws Exception {
        bindCard();
        BaseActivity set = open(choose("设置"));
        // Three cells are under the four-cell minimum, so the toast appears and the first drawing
        // starts over.
        draw(set, "123");
        assertEquals("密码太短,最少四位，请重新输入", ShadowToast.getTextOfLatestToast());
        draw(set, "1235");
        assertEquals("请再次绘制解锁图案", text(set, patternTip));
        // A second drawing that differs from the first is refused, and the next two drawings must
        // start over with a first draw.
        draw(set, "1236");
        assertEquals("与上次输入不一致,请重新输入!", ShadowToast.getTextOfLatestToast());
        draw(set, "1235");
        draw(set, "1235");
        ok(set);
        assertEquals("设置手势码成功！", ShadowToast.getTextOfLatestToast());

        // Now that a pattern exists, the card button in the dialog opens the pattern check instead
        // of the set page.
        BaseActivity verify = open(choose(DEBIT));
        draw(verify, "1236");
        toast("手势密码错误");
        // A wrong pattern keeps the page open for another try.
        assertFalse(verify.isFinishing());
        draw(verify, "1235");
        assertEquals("2008", result(verify).optString("ret_code"));
    }

    @Test
    public void forgottenPatternIsSetAgainAfterIdCardCheckAndSmsVerify() throws Exception {
        bindCard();
        BaseActivity set = open(choose("设置"));
        draw(set, "1235");
        draw(set, "1235");
        ok(set);
        BaseActivity verify = open(choose(DEBIT));
        // The forgotten-pattern link starts the ID-card page for a result.
        click(v(verify, forgotPattern));
        Intent idPage = shadowOf(verify).getNextStartedActivityForResult().intent;
        BaseActivity id = open(idPage);
        // The tip names the card as DEBIT shows it and asks for the last four ID digits on file.
        assertEquals("请输入工商银行借记卡尾号7890所登记的身份证后4位。", text(id, idCardTip));
        // Two digits keep confirm disabled; "5678" then differs from the 1234 ending of the
        // order's id_no.
        type(v(id, idCardInput), "12");
        assertFalse(v(id, confirmButton).isEnabled());
        type(v(id, idCardInput), "5678");
        click(v(id, confirmButton));
        toast("身份证号码不正确");
        type(v(id, idCardInput), "1234");
        click(v(id, confirmButton));
        ok(id);
        // Robolectric does not deliver results between activities, so the ID page's result is fed
        // back by hand; the verify page answers by starting the SMS page.
        shadowOf(verify).receiveResult(idPage, Activity.RESULT_OK, shadowOf(id).getResultIntent());

        Intent smsPage = shadowOf(verify).getNextStartedActivityForResult().intent;
        BaseActivity sms = open(smsPage);
        waitFor(() -> code() != null); // sent on opening
        // The masked number keeps the first three and last four digits of MOBILE.
        assertEquals("验证码已发送至您手机138****8000", text(sms, smsTip));
        Button resend = v(sms, resendButton);
        assertTrue(!resend.isEnabled() && resend.getText().toString().matches("\\d+秒"));
        // Advancing the main looper clock by 61 seconds lets the countdown run out, so resend can
        // be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The first code is kept so the wait can tell when resend has issued a new one.
        String first = code();
        click(resend);
        waitFor(() -> !first.equals(code()));
        assertFalse(resend.isEnabled());
        type(v(sms, smsInput), wrong(code()));
        click(v(sms, confirmButton));
        toast("短信验证码错误");
        type(v(sms, smsInput), code());
        click(v(sms, confirmButton));
        ok(sms);
        shadowOf(verify).receiveResult(smsPage, Activity.RESULT_OK, shadowOf(sms).getResultIntent());

        // After both checks pass, the verify page switches to drawing a new pattern, again twice
        // alike.
        assertEquals("绘制解锁图案", text(verify, patternTip));
        draw(verify, "7415");
        draw(verify, "7415");
        ok(verify); // the gateway took it after both checks
        // A new order proves the replaced pattern "7415" now pays.
        BaseActivity again = open(choose(DEBIT));
        draw(again, "7415");
        assertEquals("2008", result(again).optString("ret_code"));
    }

    @Test
    public void validatorRules() {
        assertTrue(Validator.isChineseName("欧阳·娜娜"));
        assertFalse(Validator.isChineseName("张"));
        assertFalse(Validator.isChineseName("Zhang San"));
        // Surrounding spaces are tolerated, while a leading 2 is refused.
        assertTrue(Validator.isPhoneNumber(" 13800138000 "));
        assertFalse(Validator.isPhoneNumber("23800138000"));
        assertTrue(Validator.isValidAmount("0.01"));
        // More than two decimals is refused, and so is zero.
        assertFalse(Validator.isValidAmount("0.009"));
        assertFalse(Validator.isValidAmount("0"));
        assertFalse(Validator.isValidNumber("1.2.3"));
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        // d is one day in milliseconds; dates from today to 29 days on pass, while yesterday, 31
        // days on and a day that doesn't exist fail.
        long now = System.currentTimeMillis(), d = 86400000L;
        assertTrue(Validator.isValidDate("长期"));
        assertTrue(Validator.isValidDate(day.format(now)));
        assertTrue(Validator.isValidDate(day.format(now + 29 * d)));
        assertFalse(Validator.isValidDate(day.format(now - d)));
        assertFalse(Validator.isValidDate(day.format(now + 31 * d)));
        assertFalse(Validator.isValidDate("20230230"));
    }

    @Test
    public void gatewayOpensWhatCryptoUtilsSealsAndChecksTheSignUtilsSignature() throws Exception {
        assertNotEquals(seal("1234"), seal("1234")); // fresh keys each time
        // init stores the opened ID number, so idverify then matches its last four digits: 1234
        // passes and 1235 gets 1003.
        assertEquals("0000", post("init", idNo(seal("440106199001011234")))); // the gateway keeps the opened number on file
        assertEquals("0000", post("idverify", idNo(seal("1234"))));
        assertEquals("1003", post("idverify", idNo(seal("1235"))));
        // The sealed text has at least four $-separated parts; the first character of part 3 is
        // switched between A and B, so it always changes.
        String[] parts = seal("1234").split("\\$");
        parts[3] = (parts[3].startsWith("A") ? "B" : "A") + parts[3].substring(1);
        assertEquals("9000", post("idverify", idNo(String.join("$", parts)))); // the HMAC refuses a changed cipher text
        // Changing oid_userno after signing, or replacing the signature, makes the check fail with
        // 9001.
        assertEquals("9001", post("idverify", idNo(seal("1234")).put("oid_userno", "u16")));
        assertEquals("9001", post("idverify", idNo(seal("1234")).put("signature", "0123456789abcdef0123456789abcdef")));
        assertEquals(SignUtils.sign(new JSONObject().put("a", "1"), "k").getString("signature"),
                SignUtils.sign(new JSONObject().put("a", "1").put("b", ""), "k").getString("signature")); // empty values aren't signed
    }

    /** A first payment with a 工商银行 debit card signs the card. */
    private static void bindCard() throws Exception {
        BaseActivity main = open(page("PayMain"));
        waitFor(() -> PayInfoCache.getPayInfo(PAY).getBasicInfo() != null);
        // Only the phone is filled in for this card before sending, with no CVV or validity date.
        type(find(main, "请输入银行卡号"), "6222021234567890");
        click(find(main, "下一步"));
        BaseActivity sign = open(next(main));
        type(v(sign, phoneInput), MOBILE);
        click(v(sign, sendSmsButton));
        waitFor(() -> code() != null);
        type(v(sign, captchaInput), code());
        click(v(sign, payButton));
        result(sign);
        // Countdown 4 is ended so pages opened later don't start with a disabled send button.
        SendSmsTimeCount.getTimeCount(4).finish();
    }

    /** A new order starts at PayMain, which finds the signed card and hands on to the pay method page. */
    private static Intent payMethod() throws Exception {
        // Each call caches a new order under PAY before PayMain opens again.
        newOrder();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // pages started for a result stay queued
        Intent method = next(open(page("PayMain")));
        assertEquals("PayMethod", method.getStringExtra("activity_proxy"));
        return method;
    }

    /** The page the pay method dialog's button starts. */
    private static Intent choose(String button) throws Exception {
        // The dialog belongs to the pay method page, so the Intent is taken from that page once
        // its button starts one.
        BaseActivity method = open(payMethod());
        click(find(dialog(), button));
        return next(method);
    }

    private static Intent page(String proxy) {
        return new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class).putExtra("activity_proxy", proxy).putExtra("pay_id", PAY);
    }

    private static BaseActivity open(Intent intent) {
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    private static Intent next(Activity a) throws Exception {
        // peek waits without consuming, so the Intent is taken only once it exists.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static View dialog() {
        // Reading a dismissed dialog would search views that no longer respond, so it must still
        // be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void ok(Activity a) throws Exception {
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    private static JSONObject result(Activity a) throws Exception {
        ok(a);
        // The page's result carries its payment answer as a JSON string in pay_result.
        return new JSONObject(shadowOf(a).getResultIntent().getStringExtra("pay_result"));
    }

    private static void pickDate(Activity a, int year, int month) throws Exception {
        click(v(a, validTimeInput));
        // The confirm button's parent holds the year picker at child 1 and the month picker at
        // child 2.
        View ok = find(dialog(), "确认");
        ((NumberPicker) ((ViewGroup) ok.getParent()).getChildAt(1)).setValue(year);
        ((NumberPicker) ((ViewGroup) ok.getParent()).getChildAt(2)).setValue(month);
        click(ok);
    }

    /** Drags a finger over the cells ("1"–"9", row by row) of the pattern view. */
    private static void draw(Activity a, String cells) throws Exception {
        View v = v(a, patternView);
        // w is one third of the width and is used for both axes; for example cell "7" gives c = 6,
        // column 0 and row 2, so the touch lands at (0.5w, 2.5w).
        float w = v.getWidth() / 3f;
        for (int i = 0; i < cells.length(); i++) {
            int c = cells.charAt(i) - '1';
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, (c % 3 + .5f) * w, (c / 3 + .5f) * w, 0));
        }
        // Lifting the finger ends the gesture; only the earlier points choose cells.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** The first view showing this text or hint. */
    private static View find(Object root, String text) {
        // The search runs depth first, and the loop stops at the first match, so a hint or text
        // repeated later in the tree is never returned.
        View v = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root, found = null;
        // "" + getHint() turns a missing hint into "null", so it matches no text the tests pass.
        if (v instanceof TextView && (text.equals(((TextView) v).getText().toString()) || text.equals("" + ((TextView) v).getHint()))) return v;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = find(((ViewGroup) v).getChildAt(i), text);
        return found;
    }

    private static <T extends View> T v(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String code() {
        return Gateway.smsCode(MOBILE);
    }

    private static void type(View field, String text) {
        ((TextView) field).setText(text);
        idle();
    }

    private static void click(View v) {
        // performClick returns false when no click listener is set, so a view without one fails
        // the test here.
        assertTrue(v.performClick());
        idle();
    }

    private static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** BaseTask's keys. */
    private static String key(String name) throws Exception {
        // The key fields are private statics, so they are read through reflection with a null
        // receiver.
        Field f = BaseTask.class.getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(null);
    }

    private static String seal(String text) throws Exception {
        return CryptoUtils.encrypt(text, key("RSA_PUBLIC_KEY"));
    }

    private static JSONObject idNo(String sealed) throws Exception {
        return SignUtils.sign(new JSONObject().put("oid_userno", USER).put("id_no", sealed), key("SIGN_KEY"));
    }

    /** The gateway's ret_code for a signed request. */
    private static String post(String action, JSONObject signed) throws Exception {
        // The signed JSON is sent as the request body, and only ret_code is read from the JSON
        // reply.
        HttpURLConnection c = (HttpURLConnection) new URL(BaseTask.SERVER + action).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(signed.toString().getBytes("UTF-8"));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString("ret_code");
    }
}
