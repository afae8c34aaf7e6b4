/*
 * Exercises VIP cards, privileges, growth values, points and daily sign-in by driving the app's
 * activities and fragments and checking both the screens and the backend's user record, lists and
 * calls. Each test starts from fresh() and Steps.login(), so counts such as a 5000 balance, 500
 * VIP money, level V1 and one retroactive card hold at the start of every test. The helpers open
 * screens by the same taps a user makes: the VIP tab's WebView, pages off the wallet, the sign-in
 * screen from the market tab's calendar and the points page from the sign-in screen. The shared
 * main field keeps the last MainActivity built, so next(main, ...) and fragment(main, ...) refer
 * to it.
 */
package com.taldelix.yangrenmatou;

import static com.taldelix.yangrenmatou.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.activity.market.VipConfirmOrderActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.activity.user.point.IntegralActivity2;
import com.taldelix.yangrenmatou.activity.user.point.IntegralDetailActivity;
import com.taldelix.yangrenmatou.activity.user.point.PointsActivity;
import com.taldelix.yangrenmatou.activity.user.point.PointsDetailActivity;
import com.taldelix.yangrenmatou.activity.user.point.SignActivity;
import com.taldelix.yangrenmatou.activity.user.vip.MinePrivilegeActivity;
import com.taldelix.yangrenmatou.activity.user.vip.PrivilegeDetailsActivity;
import com.taldelix.yangrenmatou.activity.user.vip.VipBaoZhanActivity;
import com.taldelix.yangrenmatou.activity.user.vip.VipRuleActivity;
import com.taldelix.yangrenmatou.activity.user.vip.VipUpActivity;
import com.taldelix.yangrenmatou.activity.user.vip.VipUseMoneyActivity;
import com.taldelix.yangrenmatou.activity.user.wallet.MyWalletActivity;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.SignBo;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.PayTypeDialog;
import com.taldelix.yangrenmatou.fragment.MarketFragment;
import com.taldelix.yangrenmatou.fragment.VipFragment;
import com.taldelix.yangrenmatou.fragment.user.SignFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

/** Issue 12: VIP cards, privileges, points and sign-in, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Before
    public void login() {
        fresh();
        Steps.login();
    }

    // ---- the jobs ----

    @Test
    public void nonMemberBuysACardFromTheVipTabByBalance() {
        // An empty level makes the user a non-member, which the card 820112 link requires before
        // the confirm page opens.
        user().put("membershipLevel", "");
        WebView web = vipTab();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zoom://share?name=820112"));
        Intent i = next(main, VipConfirmOrderActivity.class);
        assertEquals("820112", i.getStringExtra("vipid"));
        assertEquals(1, i.getIntExtra("icon", -1));
        VipConfirmOrderActivity a = Robolectric.buildActivity(VipConfirmOrderActivity.class, i).setup().get();
        // Prices are read only after both the card data and the user record have loaded into the
        // activity's fields.
        waitFor(() -> field(a, "dataBean") != null && field(a, "mPersonal") != null);
        assertEquals("￥199.0", text(a, R.id.make_sure_order_total_price));
        assertEquals("￥199.0", text(a, R.id.tv_baozhanmoney));
        click(a.findViewById(R.id.make_sure_order_commit));
        PayTypeDialog d = field(a, "payTypeDialog");
        click(d.findViewById(R.id.tv_choseblance));
        // Declining the fingerprint dialog falls back to the password field; typing six digits is
        // enough to submit the payment, with no confirm tap.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_cancel));  // no fingerprint: the password
        ((EditText) d.findViewById(R.id.input_password)).setText("123456");
        waitFor(a::isFinishing);
        // Paying 199.0 from the 5000 balance makes the member V2 and leaves 4801.0 available.
        assertEquals("V2", user().get("membershipLevel"));
        assertEquals(5000 - 199.0, num(user(), "availableBalance"), 0.001);
        assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradePageLeadsToTheRulesAndPrivilegesWhoseDetailGivesTheMonthlyRetroCard() {
        VipUpActivity up = walletPage(R.id.tv_vipup, VipUpActivity.class);
        // The level text is checked only after the user record has loaded and the text is
        // non-empty.
        waitFor(() -> field(up, "mPersonal") != null && text(up, R.id.tv_level).length() > 0);
        assertEquals("当前等级 V1", text(up, R.id.tv_level));
        assertTrue(text(up, R.id.tv_need).startsWith("升级到下一等级需支付 ￥100.0"));
        click(up.findViewById(R.id.tv_up));                                  // upgrading is the VIP tab's
        // The upgrade button starts MainActivity with car 3, the same index that vipTab() selects
        // for the VIP tab.
        assertEquals(3, next(up, MainActivity.class).getIntExtra("car", 0));
        click(up.findViewById(R.id.tv_rule));
        VipRuleActivity r = follow(up, VipRuleActivity.class);
        assertEquals(View.VISIBLE, r.findViewById(R.id.rl_icon1).getVisibility());
        assertTrue(text(r, R.id.tv_growth).contains("880点成长值升级成为黄金会员"));
        click(up.findViewById(R.id.tv_privilege));
        MinePrivilegeActivity m = follow(up, MinePrivilegeActivity.class);
        // A growth value of 120 and a hint of 880 are read from the user's record, and 880 matches
        // the growth needed in the rules page text.
        assertEquals("我的成长值: 120", text(m, R.id.tv_growthvalue));
        assertEquals("880", text(m, R.id.tv_hint2));
        click(m.findViewById(R.id.iv_vip2));
        PrivilegeDetailsActivity p = follow(m, PrivilegeDetailsActivity.class);
        assertEquals("每月签到补卡", text(p, R.id.tv_title));
        // Claiming the monthly card raises retroactiveCard from 1 to 2; a second claim in the same
        // month is refused and the count stays 2.
        Steps.click(p.findViewById(R.id.tv_get), "领取成功");
        assertEquals(2, num(user(), "retroactiveCard"), 0);
        Steps.click(p.findViewById(R.id.tv_get), "本月已领取");
        assertEquals(2, num(user(), "retroactiveCard"), 0);
    }

    @Test
    public void signsTodayAndTheCalendarMarksTheSignedDays() {
        String today = LocalDate.now().toString();
        // Today's sign record is removed first, so tapping today's cell signs today instead of
        // being refused, and the point count starts from a known value.
        list("signs").removeIf(o -> today.equals(o.get("signTime")));
        int points = (int) num(user(), "point");
        SignActivity a = signScreen();
        click(cell(a, LocalDate.now().getDayOfMonth()));
        // One sign-in adds 5 points to the count shown on the screen.
        waitFor(() -> text(a, R.id.tv_point).equals("我的积分 " + (points + 5)));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        waitFor(() -> cell(a, LocalDate.now().getDayOfMonth()).getText().toString().endsWith("已签到"));
        for (Map<String, Object> s : list("signs")) {
            String day = (String) s.get("signTime");
            // Only records in the shown month are checked: a signTime whose first eight characters
            // equal today's yyyy-MM- prefix, with its day parsed from the rest, so -07 gives cell
            // 7.
            if (day != null && day.startsWith(today.substring(0, 8))) {
                assertTrue(day, cell(a, Integer.parseInt(day.substring(8))).getText().toString().endsWith("已签到"));
            }
        }
    }

    @Test
    public void retroSignsAMissedDayWithACard() {
        LocalDate day = missedDay();
        // A missed day in an earlier month has no cell on the shown calendar, so it is
        // retro-signed through SignBo.signRe directly and must answer "true".
        if (day.getMonthValue() == LocalDate.now().getMonthValue()) {    // the calendar offers this month's days only
            SignActivity a = signScreen();
            assertTrue(cell(a, day.getDayOfMonth()).getText().toString().endsWith("补签"));
            click(cell(a, day.getDayOfMonth()));
            waitFor(() -> "补签成功".equals(ShadowToast.getTextOfLatestToast()));
            waitFor(() -> cell(a, day.getDayOfMonth()).getText().toString().endsWith("已签到"));
        } else {
            assertEquals("true", retro(day));
        }
        // Either way the single retroactive card the user starts with is spent, leaving 0.
        assertEquals(0, num(user(), "retroactiveCard"), 0);
    }

    @Test
    public void leavingTheSignScreenBeforeItsCalendarComesCrashesNothing() {
        // The sign screen is opened the same way as in signScreen() but built by hand, so its
        // lifecycle can run to destroy under slowBackend before its calendar data arrives; the
        // test passes if nothing throws.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(5).performClick();          // 市场
        fragment(main, MarketFragment.class).getView().findViewById(R.id.market_calendar).performClick();
        Intent sign = next(main, SignActivity.class);
        slowBackend(() -> Robolectric.buildActivity(SignActivity.class, sign).setup().pause().stop().destroy());
    }

    @Test
    public void rankingListsTheUsersBySignDays() {
        // The top row must show user 1's sign days, counted from the backend's sign records.
        long days = list("signs").stream().filter(o -> num(o, "userId") == 1).count();
        SignActivity a = signScreen();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The RecyclerView is laid out before item(rv, 0) so the first row has a view to read.
        layout(a);
        View row = item(rv, 0);
        assertEquals("码**户", text(row, R.id.tv_name));
        assertEquals(days + "天", text(row, R.id.tv_days));
    }

    @Test
    public void pointsBalanceAndDetailList() {
        IntegralActivity2 a = pointsScreen();
        // The screen's points must equal the user record's point value as a whole number.
        waitFor(() -> text(a, R.id.tv_integral).equals(String.valueOf((int) num(user(), "point"))));
        click(a.findViewById(R.id.ib_integral_detail));
        IntegralDetailActivity d = follow(a, IntegralDetailActivity.class);
        ListView lv = d.findViewById(R.id.integral_detail_lv);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        int mine = (int) list("pointDetails").stream().filter(o -> num(o, "userId") == 1).count();
        // The detail list holds at most 10 rows on its first page, so it shows min(10, user 1's
        // record count).
        assertEquals(Math.min(10, mine), lv.getAdapter().getCount());
    }

    @Test
    public void pointsGoodsListAndPointsPage() {
        IntegralActivity2 a = pointsScreen();
        click(a.findViewById(R.id.integral_rl_one));
        PointsActivity p = follow(a, PointsActivity.class);
        RecyclerView goods = p.findViewById(R.id.point_gridview);
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        int all = goods.getAdapter().getItemCount();
        // A lowest price of 1000 must hide some goods, and an empty lowest price must show every
        // one again.
        assertTrue(filter(p, "1000") < all);
        assertEquals(all, filter(p, ""));                           // a cleared price shows every good again
        click(a.findViewById(R.id.integral_rl_two));
        PointsDetailActivity d = follow(a, PointsDetailActivity.class);
        assertEquals("http://h5.shop.example/test/jifen/index.html", shadowOf((WebView) d.findViewById(R.id.wev_view)).getLastLoadedUrl());
        // The points page loads its fixed H5 URL with mixed content never allowed.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) d.findViewById(R.id.wev_view)).getSettings().getMixedContentMode());
        fragment(main, MarketFragment.class).getView().findViewById(R.id.market_head_image_two).performClick();
        // The market tab's second head image opens PointsActivity too, with a different title than
        // the sign-in path.
        assertEquals("热销榜单", text(follow(main, PointsActivity.class), R.id.points_title));  // the market's points picture
    }

    @Test
    public void vipMoneyGoesToTheBalanceFromTheWallet() {
        VipUseMoneyActivity v = walletPage(R.id.lin_vipmoney, VipUseMoneyActivity.class);
        // The VIP money shown is the user's 500.0 available amount.
        assertEquals("￥500.0", text(v, R.id.tv_money));
        ((EditText) v.findViewById(R.id.et_money)).setText("120");
        double balance = num(user(), "balance");
        click(v.findViewById(R.id.tv_commit));
        waitFor(v::isFinishing);
        // Moving 120 leaves 500 - 120 = 380 VIP money and adds 120 to the balance.
        assertEquals(380, num(user(), "availableAmount"), 0.001);
        assertEquals(balance + 120, num(user(), "balance"), 0.001);
    }

    @Test
    public void guaranteeListsTheCardsBought() {
        // Buys card 820111 by balance through MarketBo first, so the guarantee list has a card
        // whose last row shows its 99.0 price and an expiry 365 days from today.
        call(cb -> MarketBo.membershipcard(token(), "820111", "balance", cb));
        ListView lv = walletPage(R.id.lin_vipbaozhang, VipBaoZhanActivity.class).findViewById(R.id.lv_baozhang);
        String last = (String) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1);
        assertEquals("￥99.0  到期时间 " + LocalDate.now().plusDays(365), last);
    }


    @Test
    public void onlyTheCardTheCodeAllowsCanBeBought() {
        // At level V1 the link for card 820111 is refused with a toast and no activity starts.
        WebView web = vipTab();                                              // a V1 member: the code's level is "" for every card
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zoom://share?name=820111");
        assertEquals("不能开通此服务哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // After UserCache.clean() there is no logged-in user, so the same link sends the user to
        // LoginTwoActivity instead.
        UserCache.clean();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zoom://share?name=820111");
        next(main, LoginTwoActivity.class);
    }

    @Test
    public void aCardPaidByAlipayIsReportedAndGrantsItsLevel() {
        user().put("membershipLevel", "");
        // Sets the Alipay PayTask result status to "9000" before paying, and the test then expects
        // the success toast.
        PayTask.setResultStatus("9000");
        WebView web = vipTab();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zoom://share?name=820112");
        VipConfirmOrderActivity a = Robolectric.buildActivity(VipConfirmOrderActivity.class, next(main, VipConfirmOrderActivity.class)).setup().get();
        waitFor(() -> field(a, "dataBean") != null && field(a, "mPersonal") != null);
        click(a.findViewById(R.id.make_sure_order_commit));
        click(Steps.<PayTypeDialog>field(a, "payTypeDialog").findViewById(R.id.tv_chosezfb));
        waitFor(() -> "付款成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("V2", user().get("membershipLevel"));
        // The paid price 199.0 is added to the user's available amount of 500, giving 699.0, and
        // the level becomes V2.
        assertEquals(500 + 199.0, num(user(), "availableAmount"), 0.001);
    }

    // ---- helpers ----

    private MainActivity main;

    private WebView vipTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 selects the VIP tab, whose WebView URL carries the user's membership level.
        main.select(3);
        WebView web = fragment(main, VipFragment.class).getView().findViewById(R.id.home_vp_wv_adv);
        // The URL check wraps the level in & on both sides, so an empty level matches
        // "&membershipLevel=&" and not a longer value.
        String level = "&membershipLevel=" + user().get("membershipLevel") + "&";
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains(level));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The loop before this line drains every activity already started, so a later next(main,
        // ...) sees only the one the test triggers.
        return web;
    }

    private <T extends Activity> T walletPage(int id, Class<T> page) {
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The wallet's dataBean must be loaded before the tap, and the helper returns the page
        // that tap opened.
        waitFor(() -> field(w, "dataBean") != null);
        click(w.findViewById(id));
        return follow(w, page);
    }

    /** The sign-in screen, from the market tab's calendar. */
    private SignActivity signScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(5).performClick();          // 市场
        fragment(main, MarketFragment.class).getView().findViewById(R.id.market_calendar).performClick();
        SignActivity a = follow(main, SignActivity.class);
        // The sign fragment sits in the fl_sign container; the screen counts as ready once the
        // fragment has its mRoot and the point text is non-empty.
        SignFragment f = (SignFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_sign);
        waitFor(() -> field(f, "mRoot") != null && text(a, R.id.tv_point).length() > 0);
        return a;
    }

    /** The points page, from the sign-in screen's points. */
    private IntegralActivity2 pointsScreen() {
        SignActivity s = signScreen();
        s.findViewById(R.id.tv_point).performClick();
        return follow(s, IntegralActivity2.class);
    }

    /** The points goods filter (筛选) submitted with that lowest price: the number of goods shown then. */
    private static int filter(PointsActivity p, String least) {
        click(p.findViewById(R.id.points_top_four));
        // The filter popup lives on the activity's mGeekPopupWindow field, which is null until the
        // filter is first opened.
        waitFor(() -> field(p, "mGeekPopupWindow") != null && Steps.<PopupWindow>field(p, "mGeekPopupWindow").isShowing());
        View pop = Steps.<PopupWindow>field(p, "mGeekPopupWindow").getContentView();
        ((EditText) pop.findViewById(R.id.pop_point_price_least)).setText(least);
        click(pop.findViewById(R.id.pop_point_commit));
        // The count is read only after the wait dialog of the filter request has closed.
        waitFor(() -> !Steps.<Dialog>field(p, "mWaitDialog").isShowing());
        return ((RecyclerView) p.findViewById(R.id.point_gridview)).getAdapter().getItemCount();
    }

    /** The calendar's cell of a day of the shown month. */
    private static TextView cell(Activity a, int day) {
        ViewGroup cal = a.findViewById(R.id.calendarView);
        // Rows are searched from child index 2; each cell's first text line is its day number, so
        // "7" followed by a status line matches day 7.
        for (int r = 2; r < cal.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) cal.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView t = (TextView) row.getChildAt(c);
                if (t.getText().toString().split("\n")[0].equals(String.valueOf(day))) return t;
            }
        }
        // A day with no cell fails the test with the day in the message.
        throw new AssertionError("no day " + day);
    }

    /** The latest day before today the user has not signed. */
    private static LocalDate missedDay() {
        // Walks back one day at a time from yesterday with no lower bound and returns the first
        // day with no sign record of user 1.
        for (LocalDate d = LocalDate.now().minusDays(1); ; d = d.minusDays(1)) {
            String day = d.toString();
            if (list("signs").stream().noneMatch(o -> num(o, "userId") == 1 && day.equals(o.get("signTime")))) return d;
        }
    }

    private static String retro(LocalDate day) {
        // Returns the response data of the retro-sign call, which retroSignsAMissedDayWithACard
        // expects to be "true".
        return call(cb -> SignBo.signRe(token(), day.toString(), cb)).getData();
    }

    /** A tap, then the main looper run (ButterKnife takes one tap a frame). */
    private static void click(View v) {
        // This method shadows the statically imported click(View), so each tap is followed by
        // idle(); Steps.click with a message is called by its full name.
        v.performClick();
        idle();
    }
}
