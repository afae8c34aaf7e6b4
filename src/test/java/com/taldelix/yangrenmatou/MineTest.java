package com.taldelix.yangrenmatou;

import static com.taldelix.yangrenmatou.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.activity.market.CarActivity;
import com.taldelix.yangrenmatou.activity.user.HelpWebViewActivity;
import com.taldelix.yangrenmatou.activity.user.ShareActivity;
import com.taldelix.yangrenmatou.activity.user.SuggestionsActivity;
import com.taldelix.yangrenmatou.activity.user.collect.CollectingActivity;
import com.taldelix.yangrenmatou.activity.user.contact.AboutUsActivity;
import com.taldelix.yangrenmatou.activity.user.evaluate.EvaluateActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.activity.user.message.MessageDetailActivity;
import com.taldelix.yangrenmatou.activity.user.message.MessageListActivity;
import com.taldelix.yangrenmatou.activity.user.order.MyOrderActivity;
import com.taldelix.yangrenmatou.activity.user.setting.SettingsActivity;
import com.taldelix.yangrenmatou.activity.user.wallet.MyWalletActivity;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.MessageBo;
import com.taldelix.yangrenmatou.entity.MarketMessage;
import com.taldelix.yangrenmatou.entity.OrderStateBean;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.fragment.HomeFrament;
import com.taldelix.yangrenmatou.service.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** Issue 14: the Mine tab, messages, invite and share, feedback, app update; through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one begins from what fresh() sets up and not from what
        // an earlier test left.
        fresh();
    }

    @Test
    public void loggedOutMinePromptsLogin() {
        // No login here, so Mine shows the logged-out name and hides the level row.
        MainActivity main = mine().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_nologinname).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lin_level).getVisibility());
        // Menu entries and order shortcuts both send a logged-out user to the login screen rather
        // than to their own screens.
        menu(main, 0);
        assertEquals("LOGIN", started(main, LoginTwoActivity.class).getStringExtra("LOGIN"));
        order(main, 0);
        started(main, LoginTwoActivity.class);
    }

    @Test
    public void loggedInMineShowsProfileOrderCountsAndOpensItsEntries() {
        login();
        // The counts come from the backend before the screen opens, so the badge check below
        // compares against the server, not the screen.
        OrderStateBean counts = call(cb -> MeBo.orderCount(token(), cb)).getObj(OrderStateBean.class);
        Personal me = personal();
        MainActivity main = mine().get();
        TextView name = main.findViewById(R.id.tv_name_me);
        // The profile loads asynchronously; the name only matches once the reply has been shown.
        waitFor(() -> me.getNickName().equals(name.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_level).getVisibility());
        // The icon name drops the level's first character, e.g. level "V1" gives "img_leve1".
        int icon = main.getResources().getIdentifier("img_leve" + me.getMembershipLevel().substring(1), "mipmap", main.getPackageName());
        assertEquals(icon, shadowOf(((ImageView) main.findViewById(R.id.iv_levelicon)).getDrawable()).getCreatedFromResId());
        TextView unpaid = main.findViewById(R.id.mine_tip_one);
        // No unpaid orders hides the badge; otherwise the badge shows the count as text.
        waitFor(() -> counts.getUnpaid() == 0 ? unpaid.getVisibility() == View.GONE : String.valueOf(counts.getUnpaid()).equals(unpaid.getText().toString()));

        // The array order must match the menu positions 0 to 8; the index checks at 3 and 8 depend
        // on it.
        Class<?>[] entries = {MyWalletActivity.class, CollectingActivity.class, EvaluateActivity.class, ShareActivity.class,
                AboutUsActivity.class, SuggestionsActivity.class, CarActivity.class, SettingsActivity.class, HelpWebViewActivity.class};
        for (int i = 0; i < entries.length; i++) {
            menu(main, i);
            Intent opened = started(main, entries[i]);
            // Position 3 is the share entry, which carries the user's invite code.
            if (i == 3) assertEquals("YR10001", opened.getStringExtra("minvitecode"));
            if (i == 8) assertEquals("帮助", opened.getStringExtra("titleName"));
        }
        // Order shortcut i opens MyOrderActivity on tab i + 1, e.g. shortcut 0 opens tab 1, the
        // unpaid tab.
        for (int i : new int[]{0, 3, 5}) {
            order(main, i);
            assertEquals(i + 1, started(main, MyOrderActivity.class).getIntExtra("ORDER_CURRINDEX", 0));
        }
        main.findViewById(R.id.rlmsg).performClick();
        started(main, MessageListActivity.class);
    }

    @Test
    public void systemMessagesShowUnreadMarksAndOpeningOneReadsIt() {
        // A new user with no invite code has read no system messages, so the list length equals
        // the unread count.
        register("pass01", "");
        ActivityController<MainActivity> controller = mine();
        TextView badge = controller.get().findViewById(R.id.mine_tip_image);
        MessageListActivity list = Robolectric.setupActivity(MessageListActivity.class);
        ListView lv = list.findViewById(R.id.lv_message);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        int unread = lv.getAdapter().getCount();            // a new user has read none
        TextView tip = list.findViewById(R.id.tip_msg_system);
        waitFor(() -> String.valueOf(unread).equals(tip.getText().toString()));
        waitFor(() -> String.valueOf(unread).equals(badge.getText().toString()));
        // The same unread count appears on the market tab and on the home fragment, not only on
        // Mine.
        assertEquals(String.valueOf(unread), text(controller.get(), R.id.market_tip_image));   // the market and channel tabs too
        assertEquals(String.valueOf(unread), text(fragment(controller.get(), HomeFrament.class).getView(), R.id.home_tip_image));

        lv.getAdapter().getView(0, null, lv).performClick();
        Intent detail = started(list, MessageDetailActivity.class);
        assertTrue(detail.getBooleanExtra("state", false));
        // Loading the detail is what marks the message read; the server count drops by one only
        // after its title shows.
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        TextView title = d.findViewById(R.id.tv_message_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals(unread - 1, count(true));
        // Mine picks up the new count on resume; without the pause and resume the badge keeps the
        // old number.
        controller.pause().resume();
        waitFor(() -> String.valueOf(unread - 1).equals(badge.getText().toString()));

        // Read-all hides the tab's tip and brings the server's unread count to 0.
        list.findViewById(R.id.tv_msg_read).performClick();
        waitFor(() -> tip.getVisibility() == View.GONE);
        assertEquals(0, count(true));
    }

    @Test
    public void myMessagesReadAllAndDeleteInEditMode() {
        login();
        MessageListActivity list = Robolectric.setupActivity(MessageListActivity.class);
        list.findViewById(R.id.tv_msg_user).performClick();
        ListView lv = list.findViewById(R.id.lv_message);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        // Both numbers are taken before read-all; the delete check below needs the total before
        // anything is removed.
        int mine = lv.getAdapter().getCount(), unread = count(false);
        TextView tip = list.findViewById(R.id.tip_msg_user);
        waitFor(() -> String.valueOf(unread).equals(tip.getText().toString()));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_msg_edit).getVisibility());
        list.findViewById(R.id.tv_msg_read).performClick();
        waitFor(() -> tip.getVisibility() == View.GONE);
        assertEquals(0, count(false));

        list.findViewById(R.id.tv_msg_edit).performClick();
        // Deleting with nothing ticked only shows the prompt and removes nothing.
        click(list, R.id.tv_msg_delete, "请选择要删除的消息");
        View row = lv.getAdapter().getView(0, null, lv);
        row.performClick();                                   // in edit mode a click ticks the row
        list.findViewById(R.id.tv_msg_delete).performClick();
        // Exactly one row goes, and the delete bar closes after the delete.
        waitFor(() -> lv.getAdapter().getCount() == mine - 1);
        assertEquals(View.GONE, list.findViewById(R.id.ll_msg_delete).getVisibility());
    }

    @Test
    public void myMessagesPulledForMoreBeforeTheSystemListCameShowNoSystemMessage() {
        login();
        MessageListActivity list;
        // All three steps run while the backend handler's state is locked, so the switch to my
        // messages and the pull for more both happen before the system list's reply arrives.
        synchronized (Steps.<Object>field(System.getProperties().get("backend.handler"), "state")) {   // a slow network
            list = Robolectric.setupActivity(MessageListActivity.class);             // the system list asked for
            list.findViewById(R.id.tv_msg_user).performClick();
            Steps.pull(list.findViewById(R.id.srl_message), -1);
        }
        // noMoreData set means the pull for more has finished paging.
        waitFor(() -> Steps.<Boolean>field(list.findViewById(R.id.srl_message), "noMoreData"));
        ListView lv = list.findViewById(R.id.lv_message);
        assertTrue(lv.getAdapter().getCount() > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Every row must be stored with userId 1, the logged-in user; a system message landing
            // in this list would fail here.
            assertEquals(1, num(find("messages", ((MarketMessage) lv.getAdapter().getItem(i)).getId()), "userId"), 0);
        }
    }

    @Test
    public void inviteStatsCountRegistrationsWithTheCodeAndSharingWithoutAClientFails() {
        login();
        MainActivity main = mine().get();
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_name_me)).getText().length() > 0);
        menu(main, 3);
        Intent invite = started(main, ShareActivity.class);
        // The invite count arrives as a string extra; it is read before the new registration.
        int before = Integer.parseInt(invite.getStringExtra("mregisternum"));
        register("pass01", invite.getStringExtra("minvitecode"));
        // Logs back in so personal() reads the inviting user rather than the one just registered.
        login();
        assertEquals(before + 1, personal().getRegisternum());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, invite).setup().get();
        // The screen shows the count from the intent it was started with, so it still shows the
        // old number.
        assertEquals(String.valueOf(before), text(share, R.id.tv_invite_register));
        for (int button : new int[]{R.id.tv_share_invite, R.id.tv_share_download}) {
            share.findViewById(button).performClick();
            // Clears earlier toasts so the assertion sees only this click's result.
            ShadowToast.reset();
            ShadowDialog.getLatestDialog().findViewById(R.id.ib_goodfriend).performClick();
            // With no share client installed, both share buttons end in the failure toast.
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareShowsTheInviteMoneyAndWhatTheInviteesOrdersComeTo() {
        login();
        Personal me = personal();
        // The invitee registers with the user's code and places an order, which is counted toward
        // the inviter.
        register("pass01", me.getRandomcode());
        assertTrue(call(cb -> MeBo.newaddress(token(), "钱七", "13911112222", "浙江省", "杭州市", "西湖区", "中山路9号", "y",
                330000, 330100, 330106, cb)).isSuccess());
        // The address just created is the last one stored; its id is needed for the order.
        int address = (int) num(last("addresses"), "id");
        assertTrue(call(cb -> MarketBo.directCreateOrder(token(), 8, 801, 1, address, "n", "onlinePay", cb)).isSuccess());
        // Logs back in as the inviting user before opening Mine.
        login();
        MainActivity main = mine().get();
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_name_me)).getText().length() > 0);
        menu(main, 3);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started(main, ShareActivity.class)).setup().get();
        assertEquals("36.5", text(share, R.id.tv_invite_money));
        assertEquals(String.valueOf(me.getInvitemonetary() + 57.0), text(share, R.id.tv_invite_monetary));   // 49 + 8 freight
    }

    @Test
    public void feedbackRefusesEmptyTextThenIsSent() {
        login();
        SuggestionsActivity a = Robolectric.setupActivity(SuggestionsActivity.class);
        click(a, R.id.tv_suggest_commit, "请输入您的意见");
        // The nanoTime suffix makes the content unique, so the match below finds this submission
        // and not an earlier one.
        String text = "希望增加夜间模式 " + System.nanoTime();
        ((EditText) a.findViewById(R.id.et_suggest)).setText(text);
        a.findViewById(R.id.tv_suggest_commit).performClick();
        waitFor(a::isFinishing);
        assertTrue(list("feedback").stream().anyMatch(f -> text.equals(f.get("content"))));
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressThenOfferedForInstall() {
        // The download needs external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        @SuppressWarnings("unchecked")
        Map<String, Object> version = (Map<String, Object>) data().get("version");
        version.put("versionCode", 1);                      // not newer than the app's versionCode 1
        // The finally restores versionCode 2 even if an assertion fails, because the second half
        // of this test needs the newer version.
        try {
            Robolectric.setupActivity(MainActivity.class);
            // An update that never starts cannot be waited for, so the check is given half a
            // second to answer first.
            long later = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > later);
            assertNull(shadowOf(app).getNextStartedService());
        } finally {
            version.put("versionCode", 2);
        }
        Robolectric.setupActivity(MainActivity.class);
        Intent[] start = new Intent[1];
        // A one-element array lets the lambda hand the started intent back out.
        waitFor(() -> (start[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(UpdateService.class.getName(), start[0].getComponent().getClassName());
        assertEquals("1.1.0", start[0].getStringExtra("versionName"));

        // The service is built by hand; onStartCommand with start id 1 runs the download.
        UpdateService service = Robolectric.buildService(UpdateService.class, start[0]).create().get();
        service.onStartCommand(start[0], 0, 1);
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme());
        assertEquals("com.taldelix.yunzhe.fileprovider", install[0].getData().getAuthority());
        // The file name is the app's name followed by versionName and ".apk".
        assertTrue(new File(com.taldelix.yangrenmatou.bo.KEY.APP_PATH_ROOT, "洋人码头1.1.0.apk").length() > 0);
        // The finished download is shown on notification id 1001, with its text and progress in a
        // custom content view.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
        View shown = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("下载完成,点击安装。", text(shown, R.id.text));
        assertEquals(100, ((android.widget.ProgressBar) shown.findViewById(R.id.pb)).getProgress());
    }

    @Test
    public void shareDownloadToQqFriendsAsksForStorageOnAFreshInstallThenShares() {
        // Opened without a login, on a fresh install where storage permission is not yet granted.
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        share.findViewById(R.id.tv_share_download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ib_qqfriend).performClick();
        // The share waits for the permission answer; no toast may appear before it.
        assertNull(ShadowToast.getTextOfLatestToast());               // nothing shared before the answer
        grant(share, Manifest.permission.WRITE_EXTERNAL_STORAGE);     // its second .permission() replaces the first
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());  // the QQ share went on: no QQ client here
        // The share dialog closes once the share has been tried.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contactUsShowsTheAppsNameAndVersion() {
        login();
        MainActivity main = mine().get();
        menu(main, 4);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, started(main, AboutUsActivity.class)).setup().get();
        assertEquals("洋人码头", text(about, R.id.tv_about_us_name));
        // This is the app's own version, below the one the update test offers.
        assertEquals("版本 1.0.0", text(about, R.id.tv_about_us_version));
        about.findViewById(R.id.ib_back_about_us).performClick();
        assertTrue(about.isFinishing());
    }

    // ---- helpers ----

    /** MainActivity on the Mine tab. */
    private static ActivityController<MainActivity> mine() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Index 4 selects the Mine tab.
        c.get().select(4);
        return c;
    }

    private static void menu(Activity main, int position) {
        // Lays the activity out first, so the menu list has item views to click.
        layout(main);
        item(main.findViewById(R.id.mRecycleView), position).performClick();
    }

    private static void order(Activity main, int index) {
        ((android.view.ViewGroup) main.findViewById(R.id.ll_me_indent)).getChildAt(index).performClick();
    }

    private static int count(boolean system) {
        // Reads the server's unread count for the system or the user list; the response data is
        // the count as a string.
        String token = token();
        return Integer.parseInt(call(cb -> {
            if (system) MessageBo.systemMsgUnread(token, cb);
            else MessageBo.userMsgUnread(token, cb);
        }).getData());
    }
}
