/*
 * Drives the order screens as a user would against the backend, checking both what the screens
 * show and what the backend's order records become. Each test opens MyOrderActivity on a tab index
 * and takes that tab's OrderFrg once its list has an adapter. It then finds an order's row by id,
 * pulling up for further pages until the row appears, and clicks one of the row's actions. Finally
 * it waits for a toast, a dialog or a started activity, and reads private fields such as
 * orderList, mAllDialog and payTypeDialog through reflection.
 */
package com.taldelix.yangrenmatou;

import static com.taldelix.yangrenmatou.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.activity.market.PayFinishActivity;
import com.taldelix.yangrenmatou.activity.user.CheckLogisticsActivity;
import com.taldelix.yangrenmatou.activity.user.evaluate.EvaluateActivity;
import com.taldelix.yangrenmatou.activity.user.login.RegisterAcitivty;
import com.taldelix.yangrenmatou.activity.user.order.CallActivity;
import com.taldelix.yangrenmatou.activity.user.order.CommentActivty;
import com.taldelix.yangrenmatou.activity.user.order.MyOrderActivity;
import com.taldelix.yangrenmatou.activity.user.order.OrderDetailActivty;
import com.taldelix.yangrenmatou.activity.user.order.OrderFrg;
import com.taldelix.yangrenmatou.entity.OrderBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Issue 10: orders after the sale (list, detail, logistics, comments, customer service) through the app's screens
 * against the backend stand-in, on the orders seeded in stubs/server/data.json. */
@RunWith(RobolectricTestRunner.class)
public class OrdersAfterSaleTest {

    @Before
    public void login() {
        // fresh starts the backend and puts user 1 back as seeded; the login and reseed both go
        // through that backend, so they must follow it.
        fresh();
        Steps.login();
        reseed();
    }

    // ---- the jobs ----

    @Test
    public void listsOrdersByStateAndPages() {
        MyOrderActivity a = open(1);                                  // MineFragment's 待付款 sends ORDER_CURRINDEX 1
        assertEquals(1, Steps.<ViewPager>field(a, "pager").getCurrentItem());
        // Tab 1 holds only unpaid orders and tab 6 only the three after-sale states; an empty tab
        // would pass these loops without checking anything.
        for (OrderBean o : orders(tab(a, 1))) assertEquals("unpaid", o.getState());
        for (OrderBean o : orders(tab(a, 6))) assertTrue(List.of("applysale", "saleing", "finishsale").contains(o.getState()));
        OrderFrg all = tab(a, 0);
        // The all-states tab loads 10 orders on its first page, so order 1 is reached only after
        // row pulls further pages; the loop below then keeps pulling until the no-more-data toast
        // shows.
        assertEquals(10, orders(all).size());
        row(all, 1);                                                  // the oldest: on a later page
        while (!"暂无更多数据".equals(ShadowToast.getTextOfLatestToast())) pull(all);
    }

    @Test
    public void rowOpensTheDetail() {
        OrderFrg f = tab(open(0), 0);
        row(f, 5).performClick();
        // The detail screen receives the order number as a string extra, not the numeric row id.
        Intent i = started(f.getActivity(), OrderDetailActivty.class);
        assertEquals("YR202503010005", i.getStringExtra("ORDER_ID"));
        // Robolectric records a started activity's intent without creating the activity, so the
        // detail screen is built from the captured intent here.
        Activity d = Robolectric.buildActivity(OrderDetailActivty.class, i).setup().get();
        // The header fills in only after the detail request answers, so the status text is awaited
        // before the other fields are read.
        waitFor(() -> text(d, R.id.order_detail_head_status).equals("待收货"));
        assertEquals("订单编号:YR202503010005", text(d, R.id.tv_ordernumber));
        assertEquals("广东省广州市天河区体育西路1号", text(d, R.id.order_detail_head_address));
        assertEquals("确认收货", text(d, R.id.tv_payfor));
    }

    @Test
    public void cancelsAnUnpaidOrder() {
        // Order 1 is unpaid, and on an unpaid row the clean button is the cancel action.
        row(tab(open(1), 1), 1).findViewById(R.id.tv_order_clean).performClick();
        sure("确认取消此订单吗?");
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend's record, not the list, shows that the cancel reached the server.
        assertEquals("cancel", order(1).get("state"));
    }

    @Test
    public void remindsShipment() {
        // Order 4 awaits shipment, so operate is the remind button; the backend stamps remindTime,
        // and the screen shows a dialog once it answers.
        row(tab(open(2), 2), 4).findViewById(R.id.operate).performClick();
        waitFor(() -> order(4).get("remindTime") != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void confirmsReceiptWithThePayPasswordThenComments() {
        OrderFrg f = tab(open(3), 3);
        row(f, 5).findViewById(R.id.operate).performClick();
        // The fingerprint dialog appears only after a request, so its field is polled until it is
        // set; cancelling it falls back to the pay-password dialog.
        waitFor(() -> field(f, "mChangeFingerPrintDialog") != null);
        Steps.<Dialog>field(f, "mChangeFingerPrintDialog").findViewById(R.id.dialog_delete_cancel).performClick();   // no fingerprint
        Dialog pay = field(f, "mAllDialog");
        ((EditText) pay.findViewById(R.id.dialog_pay_et)).setText("123456");
        pay.findViewById(R.id.dialog_all_sure).performClick();
        // A successful receipt opens the comment screen, and the backend moves the order to
        // hassend.
        started(f.getActivity(), CommentActivty.class);
        assertEquals("hassend", order(5).get("state"));
    }

    @Test
    public void afterSaleNeedsAReason() {
        row(tab(open(2), 2), 4).findViewById(R.id.tv_order_sale).performClick();
        // The reasons list in the after-sale dialog loads asynchronously, so the dialog is read
        // only once the list view exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_customer) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // Submitting before any reason is picked is refused with a toast.
        click(d.findViewById(R.id.tv_suer), "请选择理由");
        ((ListView) d.findViewById(R.id.lv_customer)).performItemClick(null, 1, 1);
        ((EditText) d.findViewById(R.id.sale_reason)).setText("外壳裂了");
        d.findViewById(R.id.tv_suer).performClick();
        waitFor(() -> "售后申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("applysale", order(4).get("state"));
        // The saved saleConent joins the reason at list position 1 and the typed note with a
        // full-width colon.
        assertEquals("商品质量问题：外壳裂了", order(4).get("saleConent"));
    }

    @Test
    public void returnWaybillIsRequiredThenSaved() {
        OrderFrg f = tab(open(6), 6);
        row(f, 11).findViewById(R.id.operate).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // An approved after-sale order's operate button opens the waybill dialog, which refuses an
        // empty waybill with a toast.
        click(d.findViewById(R.id.tv_suer), "物流信息");
        ((EditText) d.findViewById(R.id.logisticname)).setText("中通快递");
        ((EditText) d.findViewById(R.id.logisticno)).setText("ZT123");
        d.findViewById(R.id.tv_suer).performClick();
        // After saving, the row's button text changes, so the list has reloaded; row rebuilds the
        // view from the refreshed orderList each time it is polled.
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()) && "修改退货单号".equals(text(row(f, 11), R.id.operate)));
        assertEquals("ZT123", order(11).get("saleLogisticsCoding"));
    }

    @Test
    public void deletesACancelledOrder() {
        // Order 9 is cancelled, and on a cancelled row operate deletes the order.
        row(tab(open(0), 0), 9).findViewById(R.id.operate).performClick();
        sure("确认删除此订单吗?");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deletion removes the record from the backend, so find returns null.
        assertNull(order(9));
    }

    @Test
    public void paysAnUnpaidOrderButNotAMemberOrderOfAnotherLevel() {
        OrderFrg f = tab(open(1), 1);
        // The level check needs the personal field, so the test waits for it to load before
        // clicking.
        waitFor(() -> field(f, "personal") != null);
        row(f, 3).findViewById(R.id.operate).performClick();          // ordered as V2, the user is V1
        // The refusal is checked straight after the click, without waiting on the backend.
        assertEquals("该笔订单不能支付", ShadowToast.getTextOfLatestToast());
        row(f, 1).findViewById(R.id.operate).performClick();
        Dialog pay = field(f, "payTypeDialog");
        pay.findViewById(R.id.tv_choseblance).performClick();
        // Choosing balance offers the fingerprint dialog first; cancelling it shows the password
        // field, and no confirm click follows, since entering the password alone leads to the
        // pay-finish screen.
        Steps.<Dialog>field(pay, "mChangeFingerPrintDialog").findViewById(R.id.dialog_delete_cancel).performClick();
        ((EditText) pay.findViewById(R.id.input_password)).setText("123456");
        started(f.getActivity(), PayFinishActivity.class);
        assertEquals("haspaid", order(1).get("state"));
    }

    @Test
    public void checksLogistics() {
        OrderFrg f = tab(open(3), 3);
        // On an order awaiting receipt, the clean button is the logistics check.
        row(f, 5).findViewById(R.id.tv_order_clean).performClick();
        Intent i = started(f.getActivity(), CheckLogisticsActivity.class);
        // Unlike the detail screen, the logistics screen gets the numeric id as an int extra.
        assertEquals(5, i.getIntExtra("ORDER_ID", 0));
        Activity l = Robolectric.buildActivity(CheckLogisticsActivity.class, i).setup().get();
        assertEquals("运单编号：SF1000000005", text(l, R.id.tv_logistics_no));
        ListView track = l.findViewById(R.id.lv_logistics);
        // The track list arrives after a request, so its adapter is awaited before the rows are
        // counted.
        waitFor(() -> track.getAdapter() != null);
        assertEquals(2, track.getAdapter().getCount());              // paid, shipped: newest first
        assertTrue(text(track.getAdapter().getView(0, null, track), R.id.show_title).contains("SF1000000005"));
    }

    @Test
    public void commentsWithStarsAndText() {
        OrderFrg f = tab(open(4), 4);
        row(f, 6).findViewById(R.id.operate).performClick();
        // Order 6 awaits a comment; operate starts CommentActivty, which is built here from the
        // captured intent.
        CommentActivty c = Robolectric.buildActivity(CommentActivty.class, started(f.getActivity(), CommentActivty.class)).setup().get();
        ListView goods = c.findViewById(R.id.lv_comment);
        // Order 6 has two goods, one list row each.
        assertEquals(2, goods.getAdapter().getCount());
        View item = null;
        for (int i = 0; i < 2; i++) {
            item = goods.getAdapter().getView(i, item, goods);          // the second goods in the first one's row, as the list reuses rows
            ((RatingBar) item.findViewById(R.id.good_ratingbar)).setRating(4 - i);
            ((EditText) item.findViewById(R.id.item_content)).setText("好吃" + i);
        }
        // The commit sends both ratings and both texts, and then the screen finishes itself.
        c.findViewById(R.id.tv_comment_commit).performClick();
        waitFor(c::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("finish", order(6).get("state"));
        // star is compared with Integer 3, so the backend stores it as an integer; the second
        // goods got 4 - 1 = 3 stars and the text 好吃1.
        assertTrue(list("comments").stream().anyMatch(m -> "好吃1".equals(m.get("content")) && m.get("star").equals(3)));
        assertTrue(list("comments").stream().anyMatch(m -> "好吃0".equals(m.get("content")) && m.get("star").equals(4) && "12个".equals(m.get("skuName"))));   // EvaluateAdapter adds the label
    }

    @Test
    public void listsMyEvaluations() {
        // EvaluateActivity lists the logged-in user's comments, with the newest first.
        Activity e = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        ListView l = e.findViewById(R.id.lv_evaluate);
        waitFor(() -> l.getAdapter() != null);
        // Taking the last row keeps the seeded comment in reach even after other tests have added
        // comments.
        View last = l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);   // newest first: the seeded one last
        assertEquals("围巾很暖和，颜色正", text(last, R.id.content));
        assertEquals("码头用户", text(last, R.id.nick_name));
        assertEquals("颜色:驼色/型号:0", text(last, R.id.tv_type));
    }

    @Test
    public void limitedTimeOrderCountdownClosesTheDetail() {
        Intent i = new Intent().putExtra("ORDER_ID", "YR202503010002");
        Activity d = Robolectric.buildActivity(OrderDetailActivty.class, i).setup().get();
        // Timer text starting with 00: means under an hour remains; idling the main looper for 31
        // minutes then runs the countdown out, and the screen finishes itself.
        waitFor(() -> text(d, R.id.tv_timer).startsWith("00:"));
        assertFalse(d.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertTrue(d.isFinishing());
    }

    @Test
    public void aRowReusedForAnotherOrderDropsTheCountdownItShowed() {
        OrderFrg f = tab(open(0), 0);
        View reused = row(f, 2);                                      // unpaid within its time limit: a countdown
        TextView timer = reused.findViewById(R.id.tv_timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        // Loading order 4 first makes sure it is in orderList before the reused row is rebound to
        // it.
        row(f, 4);
        List<OrderBean> l = orders(f);
        // The index of order 4 in orderList is the adapter position to bind.
        int paid = l.indexOf(l.stream().filter(o -> o.getId() == 4).findFirst().get());
        f.adapter.getView(paid, reused, f.getView().findViewById(R.id.lv_indent));   // scrolled: the row shows order 4
        assertEquals(View.GONE, timer.getVisibility());
        String shown = timer.getText().toString();
        // Idling two seconds and comparing the text shows that the old countdown no longer writes
        // into the reused TextView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, timer.getText().toString());
    }

    @Test
    public void freeOrderDaysAndConfirmFree() {
        OrderFrg f = tab(open(5), 5);
        // Tab index 5 is the free-order list; both lines are read from order 7's row.
        assertEquals("剩余18天", text(row(f, 7), R.id.days_free));
        assertEquals("免单到期日：2025-04-20", text(row(f, 7), R.id.date_free));
        row(f, 8).findViewById(R.id.finish_free).performClick();      // 30 of 30 days signed in: 确认免单
        // The test closes the result dialog, then waits for the row to show the success text in
        // place of the days.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.free_close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.free_close).performClick();
        waitFor(() -> "免单成功".equals(text(row(f, 8), R.id.days_free)));
        assertEquals("finishfree", order(8).get("freeState"));
    }

    @Test
    public void customerServiceOpensTheHelpdesk() {
        OrderFrg f = tab(open(0), 0);
        // The pull-down button opens a popup window rather than a dialog, so the window is read
        // through the application's shadow.
        f.getView().findViewById(R.id.ib_pulldown_indent).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_service).performClick();
        Activity c = Robolectric.buildActivity(CallActivity.class, started(f.getActivity(), CallActivity.class)).setup().get();
        assertEquals("客服暂时无法接入：用户名或密码错误", text(c, R.id.tv_call_state));   // user 1 never registered with it
    }

    @Test
    public void customerServiceLogsInWithTheAccountRegistrationOpened() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);   // for its CLIENTID
        RegisterAcitivty r = Robolectric.setupActivity(RegisterAcitivty.class);
        // A random new mobile keeps the registration from colliding with accounts that earlier
        // tests left in the shared backend.
        String mobile = newMobile();
        type(r, R.id.register_mobile, mobile);
        click(r, R.id.register_send_code, "验证码已发送");
        type(r, R.id.register_pass, "pass01");
        // sms reads the code that the backend published as a system property for that mobile.
        type(r, R.id.register_code1, sms(mobile));
        r.findViewById(R.id.register_register).performClick();
        // Registration logs the new account in, so the orders screen opened next, and its helpdesk
        // login, use the new account.
        started(r, MainActivity.class);
        OrderFrg f = tab(open(0), 0);
        f.getView().findViewById(R.id.ib_pulldown_indent).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_service).performClick();
        Activity c = Robolectric.buildActivity(CallActivity.class, started(f.getActivity(), CallActivity.class)).setup().get();
        assertEquals("客服已接入", text(c, R.id.tv_call_state));
    }

    @Test
    public void aPaidAlipayPaymentIsReportedAndTheOrderLeavesTheUnpaidTab() {
        // 9000 is Alipay's success status; fresh sets another status before each test.
        PayTask.setResultStatus("9000");
        OrderFrg f = tab(open(1), 1);
        waitFor(() -> field(f, "personal") != null);
        row(f, 1).findViewById(R.id.operate).performClick();
        Steps.<Dialog>field(f, "payTypeDialog").findViewById(R.id.tv_chosezfb).performClick();
        started(f.getActivity(), PayFinishActivity.class);
        assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
        // Reopening the unpaid tab reloads from the backend, which no longer lists order 1 there.
        assertTrue(orders(tab(open(1), 1)).stream().noneMatch(o -> o.getId() == 1));
        assertEquals("alipay", order(1).get("payMode"));
    }

    // ---- the rules the jobs rest on ----

    /** The actions each state offers in the list (OrderFrg's adapter): order, state label, operate, clean, sale. */
    @Test
    public void actionsEachStateOffers() {
        OrderFrg f = tab(open(0), 0);
        // Each rule gives the order id, the state label, then the operate, clean and sale button
        // texts, with - for a hidden button.
        String[][] rules = {{"1", "待付款", "立即付款", "取消订单", "-"}, {"4", "待发货", "提醒发货", "-", "申请售后"},
                {"5", "待收货", "确认收货", "查看物流", "申请售后"}, {"6", "待评价", "填写评价", "申请售后", "-"},
                {"7", "免单中", "-", "-", "-"}, {"9", "已取消", "删除订单", "-", "-"}, {"10", "申请售后中", "-", "-", "-"},
                {"11", "已同意售后，请退货", "填写退货单号", "-", "-"}, {"12", "退款成功", "删除订单", "-", "-"}};
        int[] ids = {R.id.operate, R.id.tv_order_clean, R.id.tv_order_sale};
        for (String[] r : rules) {
            View row = row(f, Integer.parseInt(r[0]));
            assertEquals(r[1], text(row, R.id.order_state));
            for (int k = 0; k < 3; k++) {
                TextView v = row.findViewById(ids[k]);
                // A button counts as shown only when VISIBLE; the message names the order so that
                // a failing rule can be found.
                assertEquals("order " + r[0], r[k + 2], v.getVisibility() == View.VISIBLE ? v.getText().toString() : "-");
            }
        }
        // Marking order 4's after-sale as used in the backend record, then reloading, must leave
        // its sale button disabled.
        order(4).put("isSale", "y");                                  // one after-sale per order
        ListView list = f.getView().findViewById(R.id.lv_indent);
        // Clearing the adapter lets the wait below detect the reload, since it returns only once
        // the refresh sets a new adapter.
        list.setAdapter(null);
        Steps.pull(f.getView().findViewById(R.id.myident_refresh), 1);   // pull down: reload
        waitFor(() -> list.getAdapter() != null);
        assertFalse(row(f, 4).findViewById(R.id.tv_order_sale).isEnabled());
    }

    // ---- helpers ----

    private static MyOrderActivity open(int index) {
        // The index both selects the pager's starting page and names the tab that tab() looks up.
        return Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("ORDER_CURRINDEX", index)).setup().get();
    }

    /** The tab's list, once it has loaded. */
    private static OrderFrg tab(MyOrderActivity a, int index) {
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so this
        // finds the fragment at that position.
        OrderFrg f = (OrderFrg) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_my_order + ":" + index);
        // A tab counts as ready only when its list has an adapter; later pages are loaded only
        // when a test pulls for them.
        waitFor(() -> ((ListView) f.getView().findViewById(R.id.lv_indent)).getAdapter() != null);
        return f;
    }

    private static List<OrderBean> orders(OrderFrg f) {
        return field(f, "orderList");
    }

    /** The order's row in the list, loading more pages until it is there. */
    private static View row(OrderFrg f, int id) {
        // Up to 10 pulls are tried, and then it fails naming the id; each row is built fresh with
        // a null convertView, so it is not the view the ListView itself shows.
        for (int tries = 0; tries < 10; tries++) {
            List<OrderBean> l = orders(f);
            for (int i = 0; i < l.size(); i++) {
                if (l.get(i).getId() == id) return f.adapter.getView(i, null, f.getView().findViewById(R.id.lv_indent));
            }
            pull(f);
        }
        throw new AssertionError("no order " + id);
    }

    /** Pulls the list up at its end: the next page. */
    private static void pull(OrderFrg f) {
        // The size before the pull is the baseline. The wait ends when a page adds orders or the
        // no-more-data toast is latest, and once that toast has shown, further pulls return at
        // once.
        int size = orders(f).size();
        Steps.pull(f.getView().findViewById(R.id.myident_refresh), -1);
        waitFor(() -> orders(f).size() > size || "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void sure(String title) {
        // The latest dialog must be the confirm dialog: its title is compared before tv_suer is
        // clicked, so a different dialog fails rather than being confirmed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, text(d, R.id.title));
        d.findViewById(R.id.tv_suer).performClick();
    }

    /** Puts the seeded orders back as data.json has them. */
    private static void reseed() {
        // The live list is edited in place, so the backend sees the change without restarting.
        List<Map<String, Object>> live = list("orders");
        for (Map<String, Object> o : seed("orders")) {
            // Orders with a days key get createTime set to now, so time-based counts run from the
            // test's start.
            if (o.containsKey("days")) o.put("createTime", System.currentTimeMillis());
            // ids are JSON numbers, read as a double through num and cast to int.
            Map<String, Object> old = order((int) num(o, "id"));
            // A seeded order deleted by an earlier test is put back at the front, while an
            // existing one is replaced at its own index, keeping the list order.
            if (old == null) live.add(0, o);
            else live.set(live.indexOf(old), o);
        }
    }

    private static Map<String, Object> order(int id) {
        // Returns null when no order has the id, as after a deletion.
        return find("orders", id);
    }
}
