/*
 * Drives the checkout, address and payment screens under Robolectric against the backend, each
 * test starting from fresh() and Steps.login(). A test usually opens the order page through
 * checkout, then gets the pay-type dialog from submit and taps a pay choice with click(Dialog,
 * int). After that it types the pay password and checks the user, order and address records the
 * backend holds. The controller and order fields always hold the page that checkout built last, so
 * submit, onlineOrder and text act on that page. Pages that the code starts are only recorded as
 * intents, so tests build them by hand from those intents and hand back results where needed.
 */
package com.taldelix.yangrenmatou;

import static com.taldelix.yangrenmatou.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.manggeek.android.geek.cache.BooleanCache;
import com.pro100svitlo.fingerprintAuthHelper.FingerprintAuthHelper;
import com.taldelix.yangrenmatou.activity.market.*;
import com.taldelix.yangrenmatou.activity.user.order.MyOrderActivity;
import com.taldelix.yangrenmatou.activity.user.setting.*;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.dialog.AddressDialog;
import com.taldelix.yangrenmatou.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenbevio.secure.ui.UiResources.ViewIds;
import com.zenbevio.secure.util.PayInfoCache;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Gateway;

/** Issue 9: checkout, addresses and payment, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Kept so that a test can cycle the order page's lifecycle after it hands back an activity
     * result. Each checkout call replaces it, together with order.
     */
    private ActivityController<MakeSureOrderActivity> controller;
    /**
     * The page checkout built last. submit, onlineOrder and text all read or tap it.
     */
    private MakeSureOrderActivity order;

    /**
     * Steps.login is written out because an unqualified login() here would call this method
     * itself: the class's own method hides the statically imported one of the same name.
     */
    @Before
    public void login() {
        fresh();
        Steps.login();
    }

    @Test
    public void orderPageShowsDiscountAndFreightThenPaysByBalance() {
        checkout(7, 701, 2);
        assertEquals("95折", text(order, "tv_discount"));
        assertEquals("￥8.0", text(order, "tv_freight"));
        assertEquals("￥177.1", text(order, "tv_totalPrice"));    // 2 × 89 at 95% + 8 freight
        assertTrue(text(order, "tv_defaultAddress").endsWith("体育西路1号"));
        // Ticking ck_online drops the discount: 2 × 89 = 178, plus 8 freight, is 186.0. With it
        // unticked, 178 × 0.95 = 169.1, plus 8, gave the 177.1 above.
        Steps.<TextView>field(order, "ck_online").performClick();
        assertEquals("￥186.0", text(order, "tv_totalPrice"));    // full price + freight
        // The stock is read before submitting so that the drop of exactly two units can be
        // checked. It falls when the order is created, before any payment.
        int stock = stock(7);
        Dialog d = submit();
        assertEquals(stock - 2, stock(7));
        // 123456 is the pay password this test expects the logged-in user to have.
        click(d, R.id.tv_choseblance);
        password(d, "123456");
        started(order, PayFinishActivity.class);
        // The full-price 186.0 comes out of a balance of 5000, and the order records the balance
        // mode and the paid state.
        assertEquals(5000 - 186.0, num(user(), "availableBalance"), 0.001);
        assertEquals("balance", last("orders").get("payMode"));
        assertEquals("haspaid", last("orders").get("state"));
        // A separate finish page is built because the one the order page started exists only as a
        // recorded intent. After 4 seconds of main-looper time, it moves on to the order list.
        Activity done = Robolectric.buildActivity(PayFinishActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        started(done, MyOrderActivity.class);
    }

    @Test
    public void memberMoneyAndCombinedPay() {
        // The same order as in the first test, but ck_online stays unticked, so the discounted
        // 177.1 applies.
        checkout(7, 701, 2);
        Dialog d = submit();
        // With enough member money, the commit button of the dialog carries the member-money label
        // and pays from that money directly.
        assertEquals("确认付款", Steps.text(d, R.id.make_sure_order_commit));
        click(d, R.id.make_sure_order_commit);
        password(d, "123456");
        started(order, PayFinishActivity.class);
        // 177.1 comes out of 500 member money, and the balance is not touched.
        assertEquals(500 - 177.1, num(user(), "availableAmount"), 0.001);
        assertEquals("usemoney", last("orders").get("payMode"));

        // Goods 2, SKU 201 costs 399 × 0.95 = 379.05. That is more than either the 100 member
        // money or the 300 balance covers alone.
        user().put("availableAmount", 100.0);
        user().put("availableBalance", 300.0);                                // short of the price, not of the rest
        checkout(2, 201, 1);
        d = submit();
        // The button now reads the combined-pay label. The balance choice stays clickable because
        // 300 covers the remaining 279.05.
        assertEquals("组合支付", Steps.text(d, R.id.make_sure_order_commit));
        click(d, R.id.make_sure_order_commit);
        assertTrue(d.findViewById(R.id.tv_choseblance).isClickable());
        click(d, R.id.tv_choseblance);
        password(d, "123456");
        started(order, PayFinishActivity.class);
        // Member money is used up first, going from 100 to 0. The balance pays the other 279.05
        // and is left with 20.95.
        assertEquals(0, num(user(), "availableAmount"), 0.001);
        assertEquals(300 - 279.05, num(user(), "availableBalance"), 0.001);   // 399 at 95%, less the 100 member money
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() {
        Dialog d = onlineOrder();
        assertEquals(View.GONE, d.findViewById(R.id.tv_chosewx).getVisibility());    // no WeChat on this device
        // The Alipay choice ends in failure: the order list opens, a failure toast shows and the
        // order stays unpaid.
        click(d, R.id.tv_chosezfb);
        started(order, MyOrderActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("unpaid", last("orders").get("state"));

        // A WeChat pay response with errCode 0 is fed straight to the entry activity. That
        // activity then sets the WECHAT_PAY flag and broadcasts the order-list action.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        assertTrue(BooleanCache.get("WECHAT_PAY", false));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.taldelix.yunzhe.Orderactivity".equals(i.getAction())));
    }

    @Test
    public void fingerprintPayWhenSwitchedOn() {
        // Turning the switch on in settings is what sets the fingerprint flag that the pay dialog
        // reads.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.cb_fingerprint).performClick();
        assertTrue(BooleanCache.get("fingerprint", false));
        Dialog d = onlineOrder();
        // Before the device is set up, the balance tap only shows the not-supported toast.
        click(d, R.id.tv_choseblance);
        assertEquals("该设备不支持", ShadowToast.getTextOfLatestToast());
        // setDevice(true, true) lets the second tap go on to the fingerprint check. touch(true)
        // then completes it, and the order is paid without the password field.
        FingerprintAuthHelper.setDevice(true, true);
        click(d, R.id.tv_choseblance);
        FingerprintAuthHelper.touch(true);
        started(order, PayFinishActivity.class);
        assertEquals("haspaid", last("orders").get("state"));
    }

    @Test
    public void noPayPasswordLeadsToSettingOneBySmsThenChangingIt() {
        // With no payPassword on the user, the balance choice opens the set-password page instead
        // of showing the password field.
        user().remove("payPassword");
        click(onlineOrder(), R.id.tv_choseblance);
        started(order, SetPayPasswordActivity.class);

        Activity s = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().get();
        // Cleared before the code request so that no earlier code is left under this key when the
        // request is sent.
        System.clearProperty("backend.sms.13800138000");
        // Steps.click is qualified because this class's own click(Dialog, int) hides the
        // statically imported name.
        Steps.click(s, R.id.tv_setpay_getcode, "验证码已发送");
        type(s, R.id.et_setpay_code, sms("13800138000"));
        type(s, R.id.et_setpay_pass, "654321");
        // The repeat differs in its last digit, so saving is refused with the mismatch toast and
        // nothing is stored.
        type(s, R.id.et_setpay_again, "654320");
        Steps.click(s, R.id.tv_setpay_sure, "密码不一致，请重新输入");
        type(s, R.id.et_setpay_again, "654321");
        s.findViewById(R.id.tv_setpay_sure).performClick();
        waitFor(s::isFinishing);
        assertEquals("654321", user().get("payPassword"));

        Activity c = Robolectric.buildActivity(ChangePayPasswordActivity.class).setup().get();
        // 111111 is not the current password, so the first change is refused. With 654321 as the
        // old password, the change goes through and 222222 is stored.
        type(c, R.id.et_changepay_old, "111111");
        type(c, R.id.et_changepay_new, "222222");
        type(c, R.id.et_changepay_again, "222222");
        Steps.click(c, R.id.tv_changepay_sure, "原支付密码错误");
        type(c, R.id.et_changepay_old, "654321");
        c.findViewById(R.id.tv_changepay_sure).performClick();
        waitFor(c::isFinishing);
        assertEquals("222222", user().get("payPassword"));
    }

    @Test
    public void addAddressRefusesEmptyFieldsAndBadPhone() {
        // The save button checks the fields in a fixed order: name, then phone, then region. Each
        // refusal shows its own toast.
        Activity a = Robolectric.buildActivity(NewAddressTwoActivity.class).setup().get();
        View save = a.findViewById(R.id.ban_save_layout);
        Steps.click(save, "请输入收货人姓名");
        type(a, R.id.compile_name, "李四");
        // Seven digits fail the phone format, while the eleven-digit number below passes.
        type(a, R.id.compile_phone, "1390000");
        Steps.click(save, "手机号码格式错误");
        type(a, R.id.compile_phone, "13900001111");
        Steps.click(save, "请选择所在地区");
        AddressDialog area = field(a, "addressDialog");
        // The region data fills in after the page starts, so confirm is tapped only once the city
        // map has entries. Confirming with the wheels untouched takes the first entry of each
        // wheel, as the final assertion spells out.
        waitFor(() -> !area.mCitisDatasMap.isEmpty());
        idle();
        area.findViewById(R.id.confirm).performClick();
        type(a, R.id.compile_address, "文三路8号");
        save.performClick();
        waitFor(a::isFinishing);
        // The page finishes with RESULT_OK. The stored record joins the picked province, city and
        // district with the street typed here.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Map<String, Object> added = last("addresses");
        assertEquals("北京市市辖区东城区文三路8号", "" + added.get("province") + added.get("city") + added.get("area") + added.get("address"));
    }

    @Test
    public void chooseAnAddressForACartOrder() {
        // Goods 3 is put into the cart through the backend. The new row for user 1 is then found,
        // so that its id can be passed as cartIds.
        assertTrue(call(cb -> MarketBo.addShopCart(token(), 3, 301, 1, 0, cb)).isSuccess());
        Object cartId = list("carts").stream().filter(c -> c.get("goodsId").equals(3) && c.get("userId").equals(1))
                .findFirst().get().get("id");
        // num is never read in the cart branch of checkout, so the 0 here has no effect.
        checkout(3, 301, 0, "" + cartId);
        // The address header starts the address manager for a result. Its intent is taken so it
        // can be replayed into a real manager page, and so the result can be matched to it.
        order.findViewById(R.id.order_sure_head_hasaddress).performClick();
        Intent pick = shadowOf(order).getNextStartedActivity();
        // Added before the manager page is built, so that the new address is the last row that
        // clickLastItem picks.
        addAddress("王五", "湖滨路2号");
        AddressManagerActivity m = Robolectric.buildActivity(AddressManagerActivity.class, pick).setup().get();
        clickLastItem(m.findViewById(R.id.lv_address));
        // Robolectric only records started activities, so the manager's result intent is handed
        // back to the order page by hand.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        // Pausing and resuming lets any code the order page runs on resume take up the new address
        // before the header is checked.
        controller.pause().resume();
        waitFor(() -> text(order, "tv_defaultAddress").endsWith("湖滨路2号"));
        // Submitting the cart order stores the picked address's name on the order and removes the
        // cart row whose id was passed.
        submit();
        assertEquals("王五", last("orders").get("userName"));
        assertTrue(list("carts").stream().noneMatch(c -> c.get("id").equals(cartId)));
    }

    @Test
    public void addressListEditAndDelete() {
        // Added through the backend so that it is the last row of the shipping list.
        addAddress("赵六", "科技园3号");
        ShippingAddressActivity a = Robolectric.buildActivity(ShippingAddressActivity.class).setup().get();
        clickLastItem(a.findViewById(R.id.lv_address));
        // Tapping a row starts the details page, with the address's name and id as extras.
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals("赵六", edit.getStringExtra("name"));
        int id = edit.getIntExtra("id", 0);
        Activity e = Robolectric.buildActivity(AddressDetailsActivity.class, edit).setup().get();
        // Three digits fail the phone check on the details page, just as on the new-address page.
        type(e, R.id.compile_phone, "139");
        Steps.click(e, R.id.ban_save_layout, "手机号码格式错误");
        type(e, R.id.compile_phone, "13933334444");
        e.findViewById(R.id.ban_save_layout).performClick();
        waitFor(e::isFinishing);
        // The lookup uses the id from the edit intent. After the delete below, the same lookup
        // returns null.
        assertEquals("13933334444", find("addresses", id).get("phone"));

        // A second details page is built from the same intent to reach its delete button and
        // confirm dialog.
        Activity del = Robolectric.buildActivity(AddressDetailsActivity.class, edit).setup().get();
        del.findViewById(R.id.ib_delete_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_sure).performClick();
        waitFor(del::isFinishing);
        assertNull(find("addresses", id));
    }

    @Test
    public void freeOrderPlanBuysWithTheChosenPlan() {
        // The extras name SKU 401 of goods 4, one unit and type "1".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FreeActivity.class).putExtra("goodName", "真丝连衣裙")
                .putExtra("num", 1).putExtra("goodsSkuId", 401).putExtra("goodsId", 4).putExtra("type", "1");
        FreeActivity a = Robolectric.buildActivity(FreeActivity.class, i).setup().get();
        AdapterView<?> plans = a.findViewById(R.id.gv_free);
        // The plan grid fills in after its data arrives. Three plans are expected, and the last
        // one is picked.
        waitFor(() -> plans.getAdapter().getCount() == 3);
        clickLastItem(plans);
        assertEquals("￥1377", Steps.text(a, R.id.tv_free_price));  // 30 days: 3 × 459
        a.findViewById(R.id.tv_free_sure).performClick();
        started(a, MakeSureOrderActivity.class);
    }

    @Test
    public void bankCardPayNeedsTheAgreementThenRunsThePaymentFlow() {
        // Goods 8 bought online costs 49 plus 8 freight, the 57.00 that the bank payment later
        // asks for.
        click(onlineOrder(), R.id.tv_chosebank);
        BankPayActivity a = Robolectric.buildActivity(BankPayActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        // Without the agreement ticked, the confirm tap is refused with a toast.
        Steps.click(a, R.id.tv_sure, "请先同意支付协议");
        idle();
        // idle() runs between taps so that work posted by one tap has run before the next tap.
        a.findViewById(R.id.iv_xieyi).performClick();
        idle();
        a.findViewById(R.id.tv_sure).performClick();
        Intent[] started = {null};
        waitFor(() -> {    // startActivity is recorded as for result too, with request code -1
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            if (r != null && r.requestCode != -1) started[0] = r.intent;
            return started[0] != null;
        });
        Intent sdk = started[0];
        // The started intent goes to the payment proxy. Its pay_id extra keys the PayInfoCache
        // entry that holds the request.
        assertEquals("PayMain", sdk.getStringExtra("activity_proxy"));
        assertEquals("57.00", PayInfoCache.getPayInfo(sdk.getIntExtra("pay_id", 0)).getPayRequest().money_order);  // 49 + 8 freight
        // The result handed back carries ret_code 2008 in its pay_result JSON. With it, the page
        // opens the order list and the order stays unpaid.
        shadowOf(a).receiveResult(sdk, Activity.RESULT_OK, new Intent().putExtra("pay_result", "{\"ret_code\":\"2008\"}"));
        started(a, MyOrderActivity.class);
        assertEquals("unpaid", last("orders").get("state"));
    }

    @Test
    public void wrongPayPasswordAndShortBalanceAreRefused() {
        // A wrong six-digit password brings the wrong-password toast and leaves the order unpaid.
        Dialog d = onlineOrder();
        click(d, R.id.tv_choseblance);
        password(d, "000000");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpaid", last("orders").get("state"));

        // With 10 in the balance, below the 57 the order costs, the balance choice is not
        // clickable at all.
        user().put("availableBalance", 10.0);
        assertFalse(onlineOrder().findViewById(R.id.tv_choseblance).isClickable());
    }

    @Test
    public void aNewUserWithoutALevelOrdersAtFullPriceOnline() {
        // A freshly registered user has no membership level. The discount label then shows none,
        // and online pay comes ticked.
        register("pass01", "");
        addAddress("钱七", "中山路9号");
        checkout(8, 801, 1);
        assertEquals("无折扣", text(order, "tv_discount"));
        assertTrue(Steps.<CheckBox>field(order, "ck_online").isChecked());
        submit();
        // The order records the online option that was ticked by default.
        assertEquals("onlinePay", last("orders").get("paymentOption"));
    }

    @Test
    public void aPaidBankCardPaymentIsReportedAndPaysTheOrder() {
        // With setPaid(true), the same bank flow as in the other bank test ends in a paid order
        // here.
        Gateway.setPaid(true);
        click(onlineOrder(), R.id.tv_chosebank);
        BankPayActivity a = Robolectric.buildActivity(BankPayActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.iv_xieyi).performClick();
        idle();
        a.findViewById(R.id.tv_sure).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult[] sdk = {null};
        waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            if (r != null && r.requestCode != -1) sdk[0] = r;
            return sdk[0] != null;
        });
        // The payment intent is built into a real page. Its request code is the key under which
        // PayInfoCache holds the request.
        Activity main = Robolectric.buildActivity(com.zenbevio.secure.activity.BaseActivity.class, sdk[0].intent).setup().get();
        waitFor(() -> PayInfoCache.getPayInfo(sdk[0].requestCode).getBasicInfo() != null);
        // The card page's fields are reached through the title bar's parent: child 1 takes the
        // card number and child 2 is the next button.
        ViewGroup page = (ViewGroup) main.findViewById(ViewIds.titleBar).getParent();
        while (shadowOf(main).getNextStartedActivity() != null) ;          // the pages started for a result stay queued
        ((EditText) page.getChildAt(1)).setText("6222021234567890");       // a 工商银行 debit card, new: signed by SMS
        page.getChildAt(2).performClick();
        // The next button starts the signing page, which is built from the recorded intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity sign = Robolectric.buildActivity(com.zenbevio.secure.activity.BaseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) sign.findViewById(ViewIds.phoneInput)).setText("13800138000");
        idle();
        sign.findViewById(ViewIds.sendSmsButton).performClick();
        // The SMS code is read from Gateway once it exists and typed into the captcha field.
        waitFor(() -> Gateway.smsCode("13800138000") != null);
        ((EditText) sign.findViewById(ViewIds.captchaInput)).setText(Gateway.smsCode("13800138000"));
        idle();
        sign.findViewById(ViewIds.payButton).performClick();
        waitFor(sign::isFinishing);
        // The signing page's result goes to the bank page under the original request code, and the
        // bank page then opens the finish page.
        shadowOf(a).callOnActivityResult(sdk[0].requestCode, Activity.RESULT_OK, shadowOf(sign).getResultIntent());   // forwarded to it
        started(a, PayFinishActivity.class);
        assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("haspaid", last("orders").get("state"));
        assertEquals("bankpay", last("orders").get("payMode"));
    }

    @Test
    public void newAddressPicksTheRegionOfAnyProvinceWithItsCodes() {
        // Name, phone and street are typed first, so only the region is left for the dialog to
        // supply.
        Activity a = Robolectric.buildActivity(NewAddressTwoActivity.class).setup().get();
        type(a, R.id.compile_name, "赵六");
        type(a, R.id.compile_phone, "13900002222");
        type(a, R.id.compile_address, "园林路3号");
        AddressDialog area = field(a, "addressDialog");
        WheelView province = area.findViewById(R.id.province), city = area.findViewById(R.id.city);
        // The province wheel gets its adapter once the region data has loaded, and the wheels are
        // turned only after that.
        waitFor(() -> field(province, "adapter") != null);
        a.findViewById(R.id.compile_eare).performClick();
        String[] provinces = field(area, "mProvinceDatas");
        assertEquals(31, provinces.length);
        province.setCurrentItem(Arrays.asList(provinces).indexOf("湖北省"));
        city.setCurrentItem(Arrays.asList(area.mCitisDatasMap.get("湖北省")).indexOf("省直辖县级行政区划"));   // Henan and Hainan have one too
        ((WheelView) area.findViewById(R.id.district)).setCurrentItem(1);
        // District index 1 under that city is the one the assertions name, together with its three
        // codes.
        area.findViewById(R.id.confirm).performClick();
        a.findViewById(R.id.ban_save_layout).performClick();
        waitFor(a::isFinishing);
        Map<String, Object> added = last("addresses");
        assertEquals("湖北省省直辖县级行政区划潜江市", "" + added.get("province") + added.get("city") + added.get("area"));
        // The ids are stored as numbers, so they are cast to int before joining, which keeps any
        // decimal part out of the text.
        assertEquals("420000 429000 429005", (int) num(added, "provinceId") + " " + (int) num(added, "cityId") + " " + (int) num(added, "areaId"));
    }

    // ---- helpers ----

    /** Buy-now as the goods screen does it: the order check, then the order page once its address and freight are in. */
    private void checkout(int goodsId, int skuId, int num) {
        checkout(goodsId, skuId, num, null);
    }

    /** The same from the cart (CarActivity's way) when cartIds are given. */
    private void checkout(int goodsId, int skuId, int num, String cartIds) {
        // buyNow or buyFromCart runs through call. Its data string goes to the order page
        // unparsed, in the data extra.
        String data = call(cb -> {
            if (cartIds == null) MarketBo.buyNow(token(), goodsId, skuId, num, 0, "n", cb);
            else MarketBo.buyFromCart(token(), cartIds, cb);
        }).getData();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MakeSureOrderActivity.class).putExtra("data", data);
        // Buy-now sends goodsSkuId and goodsIds as ints with type "1". The cart path sends cartIds
        // and goodsIds as strings with type "0". These are the same extras GoodsTest sees the
        // goods and cart screens send.
        if (cartIds == null) i.putExtra("goodsSkuId", skuId).putExtra("goodsIds", goodsId).putExtra("type", "1");
        else i.putExtra("cartIds", cartIds).putExtra("goodsIds", "" + goodsId).putExtra("type", "0");
        controller = Robolectric.buildActivity(MakeSureOrderActivity.class, i).setup();
        order = controller.get();
        // Tests read the discount, freight and address right after this, so it waits for the
        // profile field and a non-empty freight text.
        waitFor(() -> field(order, "mPersonal") != null && !text(order, "tv_freight").isEmpty());
    }

    private Dialog submit() {
        // The commit tap creates payTypeDialog, and its reference is read from the page's field.
        order.findViewById(R.id.make_sure_order_commit).performClick();
        waitFor(() -> field(order, "payTypeDialog") != null);
        return field(order, "payTypeDialog");
    }

    private Dialog onlineOrder() {
        checkout(8, 801, 1);
        Steps.<TextView>field(order, "ck_online").performClick();
        return submit();
    }

    /** Taps a pay choice; with the fingerprint switch off the code asks first, and "use the password" is taken. */
    private static void click(Dialog d, int id) {
        // Comparing the latest dialog before and after the tap tells whether the tap raised a new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        if (ask != before && ask.findViewById(R.id.dialog_delete_cancel) != null) ask.findViewById(R.id.dialog_delete_cancel).performClick();
        idle();
    }

    private static void clickLastItem(AdapterView<?> list) {
        // Waits for rows, then taps the last one, where a just-added address or the last plan
        // sits.
        waitFor(() -> list.getAdapter().getCount() > 0);
        // performItemClick with a null view is enough here, since the listeners are driven by the
        // position.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
    }

    private static void password(Dialog d, String pass) {
        // No confirm tap follows in the tests, so entering the digits is what is expected to start
        // the payment.
        assertTrue("the password field is shown", d.findViewById(R.id.input_password).isShown());
        ((EditText) d.findViewById(R.id.input_password)).setText(pass);
    }

    private static String text(Object o, String field) {
        // Reads a TextView held in a named field of the page or dialog, rather than one looked up
        // by view id.
        return Steps.<TextView>field(o, field).getText().toString();
    }

    private static void addAddress(String name, String address) {
        // Every address added this way shares the phone number and the region names and codes;
        // only the name and street vary.
        assertTrue(call(cb -> MeBo.newaddress(token(), name, "13911112222", "浙江省", "杭州市", "西湖区", address, "n",
                330000, 330100, 330106, cb)).isSuccess());
    }

    @SuppressWarnings("unchecked")
    private static int stock(int goodsId) {
        // Reads the stockNum of the first SKU listed for the goods.
        return (int) num(((List<Map<String, Object>>) find("goods", goodsId).get("skus")).get(0), "stockNum");
    }
}
