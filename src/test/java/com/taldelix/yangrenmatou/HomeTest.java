/*
 * Robolectric tests that drive the app's home tab, rush-buy screen, curated product lists, market
 * weekly-new page, channel tabs and advertisement page against a backend whose data lists the
 * tests read and edit through the Steps helpers. The before-method resets that data and pins the
 * three rush-buy sessions to the current time, so countdowns and session states come out the same
 * on every run. Each test builds an activity, waits for asynchronous answers with waitFor, taps
 * views, then checks the Intent that the activity started next. Tests that change shared seeded
 * data (pictures, rushBuy, the running server) put it back in finally blocks, so later tests see
 * the seed. The private helpers at the end find tabs, channel pages, banner pictures and list
 * rows.
 */
package com.taldelix.yangrenmatou;

import static com.taldelix.yangrenmatou.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.activity.RushBuyActivity;
import com.taldelix.yangrenmatou.activity.category.CategoryProductListActivity;
import com.taldelix.yangrenmatou.activity.home.ExperienceGoldActivity;
import com.taldelix.yangrenmatou.activity.home.ProductActivity;
import com.taldelix.yangrenmatou.activity.home.ProductFactoryActivity;
import com.taldelix.yangrenmatou.activity.market.AdvertisementActivity;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.activity.market.MarketSearchActivity;
import com.taldelix.yangrenmatou.activity.market.WeekRefreshActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.activity.user.message.MessageListActivity;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.dialog.ActivityDialog;
import com.taldelix.yangrenmatou.fragment.CategoryFragment;
import com.taldelix.yangrenmatou.fragment.HomeFrament;
import com.taldelix.yangrenmatou.fragment.HomeFraments;
import com.taldelix.yangrenmatou.fragment.MarketFragment;
import com.taldelix.yangrenmatou.fragment.Home.NewProductFragment;
import com.taldelix.yangrenmatou.fragment.Home.RecommendFragment;
import com.taldelix.yangrenmatou.fragment.Home.RushBuyFragment;
import com.taldelix.yangrenmatou.fragment.category.CategoryContainFragment;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Issue 6: the home tab, rush-buy, the curated lists and the advert page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * One hour in milliseconds: 3600 seconds times 1000 gives 3,600,000.
     */
    private static final long H = 3600_000L;

    /** Sessions round now, as seeded: one over, one on (an hour left), one to come. */
    @Before
    public void sessions() {
        // Reset comes first, so the times below are written into fresh seed data rather than into
        // another test's leftovers.
        fresh();
        // Read once so all three windows share one reference point: session 0 ends an hour before
        // now, session 1 runs from an hour ago to an hour ahead, and session 2 starts two hours
        // ahead.
        long now = System.currentTimeMillis();
        long[][] times = {{now - 3 * H, now - H}, {now - H, now + H}, {now + 2 * H, now + 4 * H}};
        // Needs at least three seeded rushBuy entries, and their order decides which one is over,
        // on or to come.
        for (int i = 0; i < 3; i++) {
            // The puts replace the seeded start and end in place, so later backend answers read
            // these values.
            list("rushBuy").get(i).put("start", times[i][0]);
            list("rushBuy").get(i).put("end", times[i][1]);
        }
    }

    // ---- the jobs ----

    @Test
    public void homeShowsBannersIconsCountdownHotBrandsAndGoods() {
        MainActivity main = main();
        View home = home(main);
        // The Banner's first child is its ViewPager, and an adapter count of 3 means three
        // pictures were loaded.
        assertEquals(3, ((ViewPager) ((Banner) home.findViewById(R.id.home_banner)).getChildAt(0)).getAdapter().getCount());
        RecyclerView icons = home.findViewById(R.id.mRecycleCategory);
        assertEquals(5, icons.getAdapter().getItemCount());       // 数码家电 … 新人专区 + 更多
        assertEquals(6, HomeFraments.parentId);                    // 新人专区 for the new-user dialog
        TextView time = home.findViewById(R.id.tv_time);
        // Counts down to the end of session 1, which is an hour away; the pattern also accepts
        // 01:00:00 because the first display may come before a full second has passed.
        waitFor(() -> time.getText().toString().matches("00:59:\\d\\d|01:00:00"));
        home.findViewById(R.id.ig_home1).performClick();           // best seller among the recommended
        // next(main) gives the Intent that main started; 11 is the goods this picture leads to in
        // the seed.
        assertEquals(11, next(main).getIntExtra("GOODS_ID", 0));
    }

    @Test
    public void pullRefreshesAndLoadMorePagesToTheEnd() {
        // The home helper has already waited for the first page of 6 goods.
        View home = home(main());
        SmartRefreshLayout refresh = home.findViewById(R.id.mSmartRefreshLayout);
        RecyclerView goods = home.findViewById(R.id.mRecycleShop);
        // A pull of -1 loads more: one more page of 3 makes 9.
        pull(refresh, -1);
        waitFor(() -> goods.getAdapter().getItemCount() == 9);
        pull(refresh, -1);
        // The second load-more finds nothing, and the layout's private noMoreData flag is read by
        // reflection through field.
        waitFor(() -> Boolean.TRUE.equals(field(refresh, "noMoreData")));
        // A pull of 1 refreshes, back to the first page of 6.
        pull(refresh, 1);
        waitFor(() -> goods.getAdapter().getItemCount() == 6);
        pull(refresh, -1);                                          // paging starts over after a refresh
        waitFor(() -> goods.getAdapter().getItemCount() == 9);
    }

    @Test
    public void goodsAndBannersOpenTheirPages() {
        MainActivity main = main();
        View home = home(main);
        RecyclerView goods = home.findViewById(R.id.mRecycleShop);
        // Rows must be laid out before item can find their views.
        layout(main);
        // Row 1 is the second goods in the list, id 2.
        item(goods, 1).performClick();
        Intent detail = next(main, GoodDetailsActivity.class);
        assertEquals(2, detail.getIntExtra("GOODS_ID", 0));
        assertEquals("无线耳机 Pro", detail.getStringExtra("GOODS_NAME"));
        banner(home, 0);                                            // inner: the goods of its link
        assertEquals(1, next(main).getIntExtra("GOODS_ID", 0));
        banner(home, 1);                                            // outer: the web page of its link
        Intent ad = next(main, AdvertisementActivity.class);
        assertEquals("http://h5.market.example/promo/activity.html", ad.getStringExtra("linkType"));
        banner(home, 2);                                            // other: nothing
        // A banner with an "other" link starts no activity, so next returns null.
        assertNull(next(main));

        // The home helper waited until this picture had a click listener, so the tap is not lost.
        home.findViewById(R.id.ig_newpic).performClick();
        Intent zone = next(main);
        // Log count taken before the page is built, so exactly one new entry can be matched
        // afterwards.
        int logs = list("logs").size();
        // The page is built from the Intent the home tab started, so it receives that Intent's
        // extras.
        AdvertisementActivity page = Robolectric.buildActivity(AdvertisementActivity.class, zone).setup().get();
        assertEquals("品牌聚惠", Steps.text(page, R.id.tv_title));
        assertEquals("http://share.mallhome.example/youxuan.html",
                shadowOf((WebView) page.findViewById(R.id.advertisement_webview)).getLastLoadedUrl());
        waitFor(() -> list("logs").size() == logs + 1);            // istongji: one visit logged
        assertEquals("品牌聚惠", list("logs").get(logs).get("logName"));
    }

    @Test
    public void categoryIconsAndVipPictureSwitchTheTabs() {
        MainActivity main = main();
        View home = home(main);
        layout(main);
        // The first category icon; the assertion below shows it leads to category 3.
        item(home.findViewById(R.id.mRecycleCategory), 0).performClick();
        CategoryFragment category = fragment(main, CategoryFragment.class);
        // Switching tabs and adding the child fragment both happen later, so the wait needs tab 1
        // selected and the container fragment in place.
        waitFor(() -> selected(main) == 1 && !category.getChildFragmentManager().getFragments().isEmpty()
                && category.getChildFragmentManager().getFragments().get(0) instanceof CategoryContainFragment);
        Fragment shown = category.getChildFragmentManager().getFragments().get(0);
        // The container fragment receives its category id in its arguments under
        // CategoryContainFragment.TAG.
        assertEquals(3, shown.getArguments().getInt(CategoryContainFragment.TAG));   // 数码家电

        home.findViewById(R.id.img_super).performClick();           // guest: login first
        next(main, LoginTwoActivity.class);
        // After login, the same tap switches to tab 3 instead of opening the login screen.
        Steps.login();
        home.findViewById(R.id.img_super).performClick();
        waitFor(() -> selected(main) == 3);
    }

    @Test
    public void iconsOpenMessagesOrLoginSearchAndRushBuy() {
        MainActivity main = main();
        View home = home(main);
        // Before login, the message icon leads to login; after login, it leads to the message
        // list.
        home.findViewById(R.id.iv_home_msg).performClick();
        next(main, LoginTwoActivity.class);
        Steps.login();
        home.findViewById(R.id.iv_home_msg).performClick();
        next(main, MessageListActivity.class);
        // Search and rush-buy open without any login check here.
        home.findViewById(R.id.tv_search_bg).performClick();
        next(main, MarketSearchActivity.class);
        home.findViewById(R.id.ig_miaosha).performClick();
        next(main, RushBuyActivity.class);
    }

    @Test
    public void rushBuySessionsSwitchAndOnlyTheirBuyableGoodsOpen() {
        // The activity's first fragment is taken to be the rush-buy list.
        RushBuyActivity a = Robolectric.buildActivity(RushBuyActivity.class).setup().get();
        RushBuyFragment f = (RushBuyFragment) a.getSupportFragmentManager().getFragments().get(0);
        // The adapter is private and is read by reflection; the explicit type argument lets
        // getItemCount compile.
        waitFor(() -> Steps.<RecyclerView.Adapter<?>>field(f, "mRushBuyAdapter").getItemCount() == 4);   // header + 3
        RecyclerView top = a.findViewById(R.id.ry_top), goods = a.findViewById(R.id.ry_rushbuy);
        // Binds the rows, so the views of the top strip and of the goods can be looked up.
        layout(a);
        // Top row 1 is the session that is on, given the times set in the before-method.
        assertEquals("抢购中", text(top, 1, R.id.tv_title));
        assertEquals(1, (int) field(f, "index"));                      // the session on is chosen
        item(goods, 1).performClick();                              // on, but a row alone does not open
        assertNull(next(a));
        // Only the row's buy button opens the goods, here id 1.
        item(goods, 1).findViewById(R.id.tv_go_rushbuy).performClick();
        assertEquals(1, next(a).getIntExtra("GOODS_ID", 0));

        item(top, 2).performClick();                                // to come: a reminder, nothing opens
        // layout returns a boolean so it can be chained in the condition; it lays the list out
        // again on each poll until session 2's goods show.
        waitFor(() -> layout(a) && "新西兰奇异果".equals(text(goods, 2, R.id.tv_title)));
        // The buy button is hidden for a session that has not started.
        assertEquals(View.GONE, item(goods, 1).findViewById(R.id.tv_go_rushbuy).getVisibility());
        item(goods, 1).performClick();
        assertNull(next(a));
        // The reminder control on a coming session shows a toast instead of opening anything.
        item(goods, 1).findViewById(R.id.rushbuymsg).performClick();
        assertEquals("抢购提醒", ShadowToast.getTextOfLatestToast());

        item(top, 0).performClick();                                // over: its goods open as goods
        waitFor(() -> layout(a) && "智利车厘子 1kg".equals(text(goods, 2, R.id.tv_title)));
        item(goods, 2).performClick();
        Intent detail = next(a);
        // For a session that is over, row 2 opens goods 7 and passes along its name.
        assertEquals(7, detail.getIntExtra("GOODS_ID", 0));
        assertEquals("智利车厘子 1kg", detail.getStringExtra("GOODS_NAME"));
    }

    @Test
    public void rushBuyKeepsItsListOnResumeAndRefreshesWithFewerSessions() {
        // The controller is kept so the test can drive the activity's lifecycle.
        ActivityController<RushBuyActivity> c = Robolectric.buildActivity(RushBuyActivity.class).setup();
        RecyclerView goods = c.get().findViewById(R.id.ry_rushbuy);
        // 4 is the header plus the three goods of the session that is on.
        waitFor(() -> goods.getAdapter().getItemCount() == 4);
        // The adapter object is kept so assertSame can show that resuming did not replace it.
        RecyclerView.Adapter<?> shown = goods.getAdapter();
        c.pause().stop().restart().resume();                       // back from a goods page: the same list
        assertSame(shown, goods.getAdapter());
        // Copied before the edit, so the finally block can restore the seed.
        List<Map<String, Object>> sessions = list("rushBuy"), seeded = new ArrayList<>(sessions);
        // Clearing the subList removes entries 1 and 2 from the backing list, which leaves only
        // the session that is over.
        sessions.subList(1, 3).clear();                             // the one on and the one to come are gone
        try {
            // After this refresh only the session that is over remains, so its goods show.
            pull(c.get().findViewById(R.id.rv_refresh), 1);
            waitFor(() -> layout(c.get()) && "智利车厘子 1kg".equals(text(goods, 2, R.id.tv_title)));
            sessions.clear();                                       // none left: the empty view, one divider still
            pull(c.get().findViewById(R.id.rv_refresh), 1);
            // One item is the empty view; the wait also lays the list out so row 0 can be read.
            waitFor(() -> goods.getAdapter().getItemCount() == 1 && layout(c.get()));
            assertEquals("更多商品正在赶来的路上", text(goods, 0, R.id.tv_title_name));
            // Refreshing does not stack another divider on the list.
            assertEquals(1, goods.getItemDecorationCount());
        } finally {
            // Restored in place rather than replaced, so list("rushBuy") keeps returning the same
            // list object.
            sessions.clear();
            sessions.addAll(seeded);
        }
    }

    @Test
    public void curatedListsPageAndOpenGoods() {
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class).setup().get();
        RecyclerView list = product.findViewById(R.id.rv_product_home);
        // All 7 curated goods come on the first page.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        pull(product.findViewById(R.id.rv_refresh), -1);
        // Load-more finds nothing, and the count stays at 7.
        waitFor(() -> Boolean.TRUE.equals(field(product.findViewById(R.id.rv_refresh), "noMoreData")));
        assertEquals(7, list.getAdapter().getItemCount());
        layout(product);
        // Row 6, the last one, opens goods 11.
        item(list, 6).performClick();
        assertEquals(11, next(product).getIntExtra("GOODS_ID", 0));

        MainActivity main = main();
        home(main);
        // Only dialogs of type ActivityDialog get their image tapped; any others are left alone.
        for (Dialog d : ShadowDialog.getShownDialogs()) {                  // the new-user dialog of the first start
            if (d instanceof ActivityDialog) d.findViewById(R.id.img_content).performClick();
        }
        Intent newcomer = next(main);
        assertEquals(6, newcomer.getIntExtra("parentId", 0));              // 新人专区
        ExperienceGoldActivity gold = Robolectric.buildActivity(ExperienceGoldActivity.class, newcomer).setup().get();
        RecyclerView gifts = gold.findViewById(R.id.rv_home_newproduct);
        // The newcomer zone lists two goods.
        waitFor(() -> gifts.getAdapter().getItemCount() == 2);
        layout(gold);
        item(gifts, 0).performClick();
        assertEquals(11, next(gold).getIntExtra("GOODS_ID", 0));
        ViewGroup heads = gold.findViewById(R.id.ll_head_contain);       // 新人专区's second categories
        // One second-level category head is expected for this zone.
        waitFor(() -> heads.getChildCount() == 1);
        heads.getChildAt(0).performClick();
        // The head passes its second-level category id, 61, to the category product list.
        assertEquals(61, next(gold, CategoryProductListActivity.class).getIntExtra("secondCategoryId", 0));
    }

    @Test
    public void marketTabsWeeklyNewListsGoodsThatOpen() {
        MainActivity main = main();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(5).performClick();          // 市场
        // The third head image on the market tab leads to the weekly-new page.
        fragment(main, MarketFragment.class).getView().findViewById(R.id.market_head_image_three).performClick();
        // follow gives the WeekRefreshActivity reached from main.
        WeekRefreshActivity week = follow(main, WeekRefreshActivity.class);
        GridView grid = week.findViewById(R.id.week_refresh_gridview);
        waitFor(() -> grid.getAdapter().getCount() == 7);           // created in the last 7 days
        // With a null view and id 0, performItemClick calls the item click listener for position 0
        // directly.
        grid.performItemClick(null, 0, 0);
        assertEquals(1, next(week).getIntExtra("GOODS_ID", 0));
    }

    @Test
    public void channelTabsPagesSwitchAndABrandOpensItsGoods() {
        MainActivity main = main();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(6).performClick();          // 主页
        View channels = fragment(main, HomeFrament.class).getView();
        ViewPager pages = channels.findViewById(R.id.vp_kinds);
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(7, pages.getAdapter().getCount());             // 推荐, 每周上新, 限时购 and the four categories
        channels.findViewById(R.id.iv_arrows).performClick();       // all the channels
        // The channel list opens in a popup, found as the newest one through the application's
        // shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) popup.getContentView().findViewById(R.id.gv_home_channel)).performItemClick(null, 1, 1);
        // Item 1 in the channel grid selects page 1 of the pager.
        assertEquals(1, pages.getCurrentItem());
        layout(main);
        // page searches HomeFrament's child fragments for the page of that class.
        RecyclerView week = page(main, NewProductFragment.class).getView().findViewById(R.id.rv_home_newproduct);
        waitFor(() -> week.getAdapter().getItemCount() == 8);       // the header and this week's 7 goods
        ((ViewGroup) ((ViewGroup) channels.findViewById(R.id.tb_home_kind)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, pages.getCurrentItem());                    // 推荐
        GridView brands = page(main, RecommendFragment.class).getView().findViewById(R.id.gd1);
        // Six brands in the recommended grid.
        waitFor(() -> brands.getAdapter().getCount() == 6);
        brands.performItemClick(null, 2, 2);                        // 云裳
        ProductFactoryActivity factory = follow(main, ProductFactoryActivity.class);
        RecyclerView made = factory.findViewById(R.id.ry_product);
        waitFor(() -> made.getAdapter().getItemCount() == 2);       // 真丝连衣裙, 羊毛围巾
        // The factory page shows the brand's maker name in its title.
        assertEquals("云裳制造商", Steps.text(factory, R.id.tv_brand));
        layout(factory);
        item(made, 1).performClick();
        // Row 1 of the maker's goods opens goods 5.
        assertEquals(5, next(factory).getIntExtra("GOODS_ID", 0));
    }

    @Test
    public void channelPagesComeBackWithTheirCategoriesWhenTheScreenIsRecreated() {
        // A controller is needed here so the activity can be recreated.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pages = channels(c.get());
        call(MarketBo::homeBrand);                                  // the other tabs' answers have come: asked first
        // A refresh on the recommend page sends its requests again before the tabs switch.
        pull(page(c.get(), RecommendFragment.class).getView().findViewById(R.id.rv_refresh), 1);
        channel(pages, 3);                                          // 数码家电 and back to 推荐 at once, then recreated:
        channel(pages, 0);                                          // the pages' answers come to unbound views
        // Recreating rebuilds the fragments; answers still on the way must then reach the new
        // recommend page's views.
        c.recreate();
        RecommendFragment again = page(c.get(), RecommendFragment.class);
        waitFor(() -> banners(again.getView().findViewById(R.id.home_banner)) == 3);   // 推荐's own, not category 0's
    }

    @Test
    public void channelPagesKeepTheirSortOnRefreshAndAnOtherBannerOpensItsCategory() {
        MainActivity main = main();
        ViewPager pages = channels(main);
        Map<String, Object> banner = find("pictures", 5);           // 数码家电's banner, to 耳机音箱 (category 32)
        // Changed before the page first loads, so its banner carries the "other" link to category
        // 32.
        banner.put("linkType", "other");
        banner.put("link", "32");
        View page = channel(pages, 3).getView();
        // The seeded link is put back in finally even if the wait fails, so other tests see the
        // seed.
        try {
            // One banner picture and two second-level category heads mean the page has fully
            // loaded.
            waitFor(() -> layout(main) && banners(page.findViewById(R.id.banner_head)) == 1
                    && ((ViewGroup) page.findViewById(R.id.ll_head_contain)).getChildCount() == 2);
        } finally {
            banner.put("linkType", "inner");
            banner.put("link", "2");
        }
        // The banner's first child is its ViewPager; instantiateItem below gives the picture view
        // without scrolling.
        ViewPager shown = (ViewPager) ((Banner) page.findViewById(R.id.banner_head)).getChildAt(0);
        ((View) shown.getAdapter().instantiateItem(shown, 0)).performClick();
        // An "other" banner opens the category product list with the link as its second-level
        // category id.
        assertEquals(32, next(main, CategoryProductListActivity.class).getIntExtra("secondCategoryId", 0));
        sortByPriceThenRefresh(main, page, "蓝牙音箱");
        // Page 1 of the channel pager is checked the same way as the category page.
        sortByPriceThenRefresh(main, channel(pages, 1).getView(), "新人专享保温杯");   // 每周上新
    }

    @Test
    public void retryViewShowsWhileTheServerIsDownAndReloads() {
        View home = home(main());
        View error = home.findViewById(R.id.ll_error);
        // The retry view starts hidden while the server answers.
        assertEquals(View.GONE, error.getVisibility());
        // The server is started again in finally, so later tests are not left without it.
        Backend.stop();
        try {
            // A refresh while the server is down is what shows the retry view.
            pull(home.findViewById(R.id.mSmartRefreshLayout), 1);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
        } finally {
            Backend.start();
        }
        // The server is back up, so the retry button reloads and hides the view.
        home.findViewById(R.id.retry_button).performClick();
        waitFor(() -> error.getVisibility() == View.GONE);
    }

    @Test
    public void theRushBuyCountdownEndsWithTheScreen() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TextView time = home(c.get()).findViewById(R.id.tv_time);
        waitFor(() -> time.getText().toString().matches("00:59:\\d\\d"));   // ticking
        // Destroying the screen must also end its countdown.
        c.pause().stop().destroy();
        // The wait runs 2.5 seconds past destroy; the test passes only if nothing throws during
        // that time.
        long later = System.currentTimeMillis() + 2500;
        waitFor(() -> System.currentTimeMillis() > later);              // its ticks would reach the unbound view
    }

    @Test
    public void leavingBeforeTheTabsAnswersComeCrashesNothing() {
        Steps.login();                                              // the mine, VIP and finance tabs ask too
        // slowBackend holds the answers back, so the activity is destroyed before any of them
        // arrive.
        slowBackend(() -> Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy());
    }

    // ---- helpers ----

    private static MainActivity main() {
        // setup runs create, start and resume, and then the activity is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The home tab, once its goods have come. */
    private static View home(MainActivity main) {
        // Waits for four things: 6 goods, 5 icons, a banner adapter and the listener on the
        // new-product picture, so a test can tap any of them.
        View home = fragment(main, HomeFraments.class).getView();
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.mRecycleShop)).getAdapter().getItemCount() == 6
                && ((RecyclerView) home.findViewById(R.id.mRecycleCategory)).getAdapter().getItemCount() == 5
                && ((ViewPager) ((Banner) home.findViewById(R.id.home_banner)).getChildAt(0)).getAdapter() != null
                && home.findViewById(R.id.ig_newpic).hasOnClickListeners());
        return home;
    }

    /** The channels tab (主页), once its pages have come. */
    private static ViewPager channels(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(6).performClick();
        // Tab 6 is the channels tab; its pager gets an adapter only once the channels have come.
        ViewPager pages = fragment(main, HomeFrament.class).getView().findViewById(R.id.vp_kinds);
        waitFor(() -> pages.getAdapter() != null);
        return pages;
    }

    /** Taps the channel's tab: its page. */
    private static Fragment channel(ViewPager pages, int position) {
        // The tab strip's first child holds one view per tab, in page order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pages.getRootView().findViewById(R.id.tb_home_kind)).getChildAt(0);
        tabs.getChildAt(position).performClick();
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(position);
    }

    /** On a page of goods: to their end, then 价格 (which starts the list over, cheapest first), then a refresh. */
    private static void sortByPriceThenRefresh(MainActivity main, View page, String cheapest) {
        // Both the sort and the refresh act on the page's own layout and goods list.
        SmartRefreshLayout refresh = page.findViewById(R.id.rv_refresh);
        RecyclerView goods = page.findViewById(R.id.rv_home_newproduct);
        // Loads more up to the end first, so the check below shows that sorting clears noMoreData.
        pull(refresh, -1);
        waitFor(() -> Boolean.TRUE.equals(field(refresh, "noMoreData")));
        layout(main);
        // tab3 is the price sort, per this helper's doc comment.
        page.findViewById(R.id.tab3).performClick();
        waitFor(() -> layout(main) && cheapest.equals(text(goods, 1, R.id.tv_title)));
        assertEquals(false, field(refresh, "noMoreData"));           // the new order can be paged again
        pull(refresh, 1);
        // Waits until the refresh has finished and the rows are bound before the first row after
        // the header is compared.
        waitFor(() -> Boolean.FALSE.equals(field(refresh, "refreshing")) && layout(main));
        assertEquals(cheapest, text(goods, 1, R.id.tv_title));       // a refresh keeps the order chosen
    }

    /** The pictures a banner shows, -1 before it has any. */
    private static int banners(View banner) {
        PagerAdapter shown = ((ViewPager) ((Banner) banner).getChildAt(0)).getAdapter();
        // -1 lets a wait tell "no adapter yet" apart from an empty banner.
        return shown == null ? -1 : shown.getCount();
    }

    /** The channels tab's page of that class. */
    private static <T extends Fragment> T page(MainActivity main, Class<T> c) {
        // Only the first matching fragment is returned, and an AssertionError naming the class is
        // thrown when none is found.
        for (Fragment f : fragment(main, HomeFrament.class).getChildFragmentManager().getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
        }
        throw new AssertionError(c);
    }

    /**
     * Gives the index of the first selected main tab, or -1 when none is selected.
     */
    private static int selected(MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).isSelected()) return i;
        }
        return -1;
    }

    private static void banner(View home, int position) {
        // instantiateItem gives the picture view at that position without scrolling the banner.
        ViewPager pager = (ViewPager) ((Banner) home.findViewById(R.id.home_banner)).getChildAt(0);
        ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
    }

    private static String text(RecyclerView list, int position, int id) {
        // Null when the row is not laid out yet, so waits keep polling instead of failing.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : Steps.text(holder.itemView, id);
    }
}
