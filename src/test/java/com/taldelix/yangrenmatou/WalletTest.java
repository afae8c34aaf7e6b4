/*
 * Covers the wallet: balances, paged money records, bank cards, transfer in, transfer out with its
 * limits and fees, the finance tab and the lucky draw, all driven through the app's activities
 * with the backend's user record and lists checked afterwards. Each test starts from fresh() and
 * Steps.login(), so the user begins with a 5000 balance, 500 VIP money, 1000 experience money and
 * a 2000 single-withdrawal limit. The helpers build the transfer-out screen with those amounts,
 * build BankActivity intents for direct withdrawals, and run the card pick, fingerprint refusal
 * and pay password that every withdrawal needs.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.taldelix.yangrenmatou.activity.LuckDrawActivity;
import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.activity.ZhuangChuActivity;
import com.taldelix.yangrenmatou.activity.user.setting.AddBankActivity;
import com.taldelix.yangrenmatou.activity.user.wallet.BankActivity;
import com.taldelix.yangrenmatou.activity.user.wallet.BudgetDetailActivity;
import com.taldelix.yangrenmatou.activity.user.wallet.MoneyDetailActivity;
import com.taldelix.yangrenmatou.activity.user.wallet.MyWalletActivity;
import com.taldelix.yangrenmatou.activity.user.wallet.WithdrawActivty;
import com.taldelix.yangrenmatou.dialog.BindCardDialog;
import com.taldelix.yangrenmatou.dialog.ChangeFingerPrintDialog;
import com.taldelix.yangrenmatou.entity.WalletBean;
import com.taldelix.yangrenmatou.fragment.ShopCartFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Issue 13: wallet, money records, bank cards, withdraw, transfer in and the finance tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void login() {
        fresh();
        Steps.login();
    }

    // ---- the jobs ----

    @Test
    public void walletBalanceThenMoneyDetailPagesToBudgetDetail() {
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The balance text is read as the user record's 5000.0, and the VIP money as 500.0.
        waitFor(() -> text(w, R.id.tv_balance).equals("5000.0"));
        assertEquals("500.0", text(w, R.id.tv_vipmoney));
        w.findViewById(R.id.righttitle).performClick();
        MoneyDetailActivity m = follow(w, MoneyDetailActivity.class);
        ListView lv = m.findViewById(R.id.money_detail_lv);
        long mine = list("balanceDetails").stream().filter(o -> num(o, "userId") == 1).count();
        // The first page holds 10 records; pulling up loads the next page, bringing the total to
        // min(user 1's records, 20).
        waitFor(() -> lv.getAdapter().getCount() == 10);
        pull(m.findViewById(R.id.money_detail_refresh), -1);          // scrolled to the end, the list pulls up to load more
        waitFor(() -> lv.getAdapter().getCount() == Math.min(mine, 20));
        String newest = ((WalletBean) lv.getAdapter().getItem(0)).getOrderNo();
        // Records are listed newest first, so row 0 is the last balanceDetails entry, and its
        // order number goes to the detail page.
        assertEquals(last("balanceDetails").get("orderNo"), newest);     // newest first
        lv.performItemClick(null, 0, 0);
        Activity d = follow(m, BudgetDetailActivity.class);
        assertEquals("流水号", text(d, R.id.budget_detail_orderno));
        assertEquals(newest, text(d, R.id.budget_detail_orderno_two));
    }

    @Test
    public void bankCardsListAddViewAndUnbindRefused() {
        ActivityController<BankActivity> c = Robolectric.buildActivity(BankActivity.class).setup();
        BankActivity b = c.get();
        ListView lv = b.findViewById(R.id.lv_bank);
        int cards = cards();
        waitFor(() -> lv.getAdapter().getCount() == cards);
        b.findViewById(R.id.add_bankcard_layout).performClick();
        AddBankActivity a = follow(b, AddBankActivity.class);
        // The phone number is 11 digits and the card number 19, so it passes every rule that
        // cardNeedsAn...KnownBank checks.
        fill(a, "李四", "13911112222", "6217000010002000300");
        a.findViewById(R.id.ll_commit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindCardDialog);
        Dialog ok = ShadowDialog.getLatestDialog();
        assertEquals("绑卡成功", text(ok, R.id.dialog_delete_content));
        ok.findViewById(R.id.dialog_delete_sure).performClick();
        assertTrue(a.isFinishing());
        // The new card record is stored with the bank name the test expects for this card number.
        assertEquals("中国建设银行", last("bankCards").get("bankName"));

        // Pausing and resuming the list reloads it, so the count rises from cards to cards + 1.
        c.pause().resume();                                        // back on the list: it reloads
        waitFor(() -> lv.getAdapter().getCount() == cards + 1);
        // Position cards is the new card's row, and opening it shows AddBankActivity filled in
        // with the commit button hidden.
        lv.performItemClick(null, cards, 0);
        Activity view = follow(b, AddBankActivity.class);
        waitFor(() -> text(view, R.id.et_name).equals("李四"));
        assertEquals(View.GONE, view.findViewById(R.id.ll_commit).getVisibility());

        // The row's unbind control is its second child's second child; tapping it only shows the
        // refusal toast, and user 1 still has cards + 1 cards.
        ViewGroup row = (ViewGroup) lv.getAdapter().getView(0, null, lv);
        ((ViewGroup) row.getChildAt(1)).getChildAt(1).performClick();
        assertEquals("不支持解绑功能，如需请联系客服！", ShadowToast.getTextOfLatestToast());
        assertEquals(cards + 1, cards());
    }

    @Test
    public void financeTabShowsEarningsRatesAndMarqueeAndOpensTransferOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("car", 2)).setup().get();
        View v = fragment(main, ShopCartFragment.class).getView();
        // The tab counts as loaded once the balance, the annual rate and the marquee text have all
        // arrived.
        waitFor(() -> text(v, R.id.tv_blance).equals("账户余额 5000.00元") && text(v, R.id.tv_nianhua).equals("3.65")
                && text(v, R.id.tv_broadcast).contains("理财收益每日到账"));
        // The figures are shown with two decimals.
        assertEquals("0.50", text(v, R.id.tv_shouyimongey));
        assertEquals("6.00", text(v, R.id.tv_sumshouyi));
        assertEquals("体验金 1000.00元", text(v, R.id.tv_tiyanblance));
        assertEquals("0.35%", text(v, R.id.tv_upnum));
        assertEquals("1.00", text(v, R.id.tv_wanhouyi));
        v.findViewById(R.id.tv_zhuanchu).performClick();
        Intent out = next(main, ZhuangChuActivity.class);
        // The transfer-out intent carries the balance as a double and the single-withdrawal limit
        // as a string.
        assertEquals(5000.0, out.getDoubleExtra("money", 0), 0.001);
        assertEquals("2000.0", out.getStringExtra("limitWithdrawal"));
    }

    @Test
    public void transferInMovesMemberMoneyToTheBalance() {
        ZhuangRuActivity z = Robolectric.buildActivity(ZhuangRuActivity.class).setup().get();
        waitFor(() -> text(z, R.id.tv_money).equals("VIP可用金额 500.0元"));
        ListView records = z.findViewById(R.id.lv_record);
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() > 0);
        type(z, R.id.et_money, "200");
        z.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "转入成功".equals(ShadowToast.getTextOfLatestToast()));
        // Moving 200 takes VIP money from 500 to 300 and the balance from 5000 to 5200.
        assertEquals(300.0, num(user(), "availableAmount"), 0.001);
        assertEquals(5200.0, num(user(), "balance"), 0.001);
    }

    @Test
    public void transferOutWithdrawsToACardWithThePayPasswordAndAFreeCard() {
        // One free card is set up so the withdrawal can use it and pay no fee.
        user().put("freeCard", 1);
        ZhuangChuActivity z = zhuangChu("1000");
        z.findViewById(R.id.tv_next).performClick();
        WithdrawActivty w = follow(z, WithdrawActivty.class);
        CheckBox free = w.findViewById(R.id.cb_free);
        // The free-card box is enabled only once the free-card count has loaded.
        waitFor(free::isEnabled);
        free.performClick();
        w.findViewById(R.id.tv_next).performClick();
        BankActivity b = pay(next(w, BankActivity.class), "123456");
        waitFor(b::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(w.isFinishing() && z.isFinishing());
        // Withdrawing 1000 with the free card takes the balance from 5000 to 4000, uses the card
        // (1 to 0), charges a fee of 0 and sends the money to the account of the first listed
        // card.
        assertEquals(4000.0, num(user(), "balance"), 0.001);
        assertEquals(0, num(user(), "freeCard"), 0);
        Map<String, Object> out = last("withdraws");
        assertEquals("6222020200112233445", out.get("accountNo"));
        assertEquals(0, num(out, "fee"), 0);
        assertEquals("withdraw", last("balanceDetails").get("type"));

        // The same activity, built with a money extra and no flow behind it, serves as the
        // withdrawal record list.
        WithdrawActivty records = Robolectric.buildActivity(WithdrawActivty.class, new Intent().putExtra("money", "1")).setup().get();
        ListView lv = records.findViewById(R.id.lv_record);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        lv.performItemClick(null, 0, 0);
        // The detail page starts after the item tap, so the test waits for it before reading its
        // intent.
        waitFor(() -> shadowOf(records).peekNextStartedActivity() != null);
        Intent detail = next(records, BudgetDetailActivity.class);
        assertEquals(out.get("orderNo"), detail.getStringExtra("orderNo"));
        // The new withdrawal's record carries its order number and a pending-review status.
        assertEquals("审核中", detail.getStringExtra("balanceType"));
    }

    @Test
    public void drawGivesExperienceMoneyAndTellsTheMarquee() {
        LuckDrawActivity l = Robolectric.buildActivity(LuckDrawActivity.class).setup().get();
        l.findViewById(R.id.tv_draw).performClick();
        waitFor(() -> !text(l, R.id.tv_result).isEmpty());
        // The prize is the experience money above the 1000 the user starts with.
        double prize = num(user(), "experienceMoney") - 1000;
        assertTrue(prize > 0);
        // The result shows the prize as a double (8.0 would appear as 8.0) while the marquee entry
        // uses its int value (8) after the masked phone number.
        assertEquals("恭喜抢到" + prize + "元体验金", text(l, R.id.tv_result));
        assertEquals("138****8000 抢到" + (int) prize + "元体验金", list("broadcasts").get(0).get("content"));
        assertEquals("activity", last("balanceDetails").get("type"));
    }

    // ---- the rules ----

    @Test
    public void withdrawIsRefusedOverTheLimitOrTheBalance() {
        ZhuangChuActivity z = zhuangChu("6000");
        // 6000 is over the 5000 balance and is refused first; 2500 is within the balance but over
        // the 2000 limit; neither starts the next screen.
        click(z, R.id.tv_next, "余额不足");
        type(z, R.id.et_money, "2500");
        click(z, R.id.tv_next, "超出单笔限额2000.0元");
        assertNull(shadowOf(z).getNextStartedActivity());

        int before = list("withdraws").size();
        // Going straight to BankActivity skips the screen's limit check, so the refusal of 2500
        // must come from the server.
        pay(withdraw("2500"), "123456");          // the wallet's path has no limit on screen: the server holds it
        waitFor(() -> "单笔提现不能超过2000.0元".equals(ShadowToast.getTextOfLatestToast()));
        user().put("balance", 1001.0);
        user().put("availableBalance", 1001.0);
        // With a balance of 1001, withdrawing 1000 costs 1000 + 2 = 1002, which is refused; no
        // withdrawal record is added and the balance stays 1001.
        pay(withdraw("1000"), "123456");          // 1000 and the 2 yuan fee
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, list("withdraws").size());
        assertEquals(1001.0, num(user(), "balance"), 0.001);
    }

    @Test
    public void cardNeedsAnElevenDigitPhoneA161819DigitNumberAndAKnownBank() {
        int cards = cards();
        AddBankActivity a = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        // A 7-digit phone is refused before the card number is checked.
        fill(a, "王五", "1391111", "6217000010002000300");
        click(a, R.id.ll_commit, "手机号码必须11位");
        // A 17-digit card number is refused, since only 16, 18 or 19 digits pass.
        fill(a, "王五", "13911112222", "62170000100020003");
        click(a, R.id.ll_commit, "银行卡号必须是16位、18位或是19位");
        // A 16-digit number of a valid length is refused because its bank is not supported; none
        // of the three attempts adds a card.
        fill(a, "王五", "13911112222", "9999000011112222");
        click(a, R.id.ll_commit, "暂不支持该银行的卡");
        assertEquals(cards, cards());
    }

    // ---- helpers ----

    private static ZhuangChuActivity zhuangChu(String amount) {
        // Uses the same balance (5000.0) and limit string (2000.0) that the finance tab passes,
        // then types the amount into the screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ZhuangChuActivity.class).putExtra("money", 5000.0).putExtra("limitWithdrawal", "2000.0");
        ZhuangChuActivity z = Robolectric.buildActivity(ZhuangChuActivity.class, i).setup().get();
        type(z, R.id.et_money, amount);
        return z;
    }

    private static Intent withdraw(String amount) {
        // useFreeCard "n" makes these withdrawals pay the normal fee, such as the 2 yuan in
        // withdrawIsRefusedOverTheLimitOrTheBalance.
        return new Intent(RuntimeEnvironment.getApplication(), BankActivity.class).putExtra("WITHDRAW_AMOUNT", amount).putExtra("useFreeCard", "n");
    }

    /** Picks the first card, declines the fingerprint offer and enters the pay password. */
    private static BankActivity pay(Intent bank, String password) {
        // The card list must load before the first card can be picked, and picking it opens the
        // fingerprint offer.
        BankActivity b = Robolectric.buildActivity(BankActivity.class, bank).setup().get();
        ListView lv = b.findViewById(R.id.lv_bank);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        lv.performItemClick(null, 0, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChangeFingerPrintDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_cancel).performClick();
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) pass.findViewById(R.id.dialog_pay_et)).setText(password);
        // The returned activity lets callers wait for it to finish or read the toast.
        pass.findViewById(R.id.dialog_all_sure).performClick();
        return b;
    }

    private static void fill(Activity a, String name, String phone, String card) {
        type(a, R.id.et_name, name);
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_bankcard_number, card);
    }

    private static int cards() {
        // Counts only user 1's cards in the backend list, the logged-in user's, so other users'
        // cards never change the counts.
        return (int) list("bankCards").stream().filter(o -> num(o, "userId") == 1).count();
    }
}
