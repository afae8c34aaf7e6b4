/*
 * Exercises product search, the category tab and the category lists under Robolectric. It compares
 * what the lists show with goods and hot-search records that the tests read and change through
 * Steps helpers such as list and seed. Screens load asynchronously, so checks wait with waitFor on
 * adapter contents, visibility or toasts instead of asserting at once. Tests that add goods remove
 * them in a finally block. The helpers at the end run a search, open the filter popup through the
 * holder's mGeekPopupWindow field, set price bounds and turn adapters into lists of names.
 */
package com.taldelix.yangrenmatou;

import static com.taldelix.yangrenmatou.Steps.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.manggeek.android.geek.GeekPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.activity.category.CategoryProductListActivity;
import com.taldelix.yangrenmatou.activity.market.CategoryMoreActivity;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.activity.market.MarketSearchActivity;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;
import com.taldelix.yangrenmatou.fragment.CategoryContainerAllFragment;
import com.taldelix.yangrenmatou.fragment.CategoryFragment;
import com.taldelix.yangrenmatou.fragment.category.CategoryContainFragment;
import com.taldelix.yangrenmatou.fragment.category.CategroyProductFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Issue 7: search, the category tab and the category lists, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    /**
     * Runs before every test so each one starts from whatever state fresh() resets.
     */
    @Before
    public void setUp() {
        fresh();
    }

    // ---- search ----

    @Test
    public void hotTagSearchesKeepsHistoryAndClimbs() {
        MarketSearchActivity a = Robolectric.buildActivity(MarketSearchActivity.class).setup().get();
        ViewGroup hot = a.findViewById(R.id.market_search_fl);
        // The hot-word row shows at most eight words, so the wait uses the smaller of eight and
        // the record count.
        waitFor(() -> hot.getChildCount() == Math.min(8, list("hotSearch").size()));
        assertEquals("车厘子", text(hot.getChildAt(0)));               // the most searched first
        // The count before the tap, so the tap can be shown to add exactly one search.
        int searched = hot("耳机");
        child(hot, "耳机").performClick();
        AdapterView<?> grid = a.findViewById(R.id.search_gridview);
        waitFor(() -> names(grid).equals(List.of("无线耳机 Pro")));
        // The tapped word becomes the first history entry, and its hot count rises by one.
        assertEquals("耳机", text(((ViewGroup) a.findViewById(R.id.market_search_fl2)).getChildAt(0)));
        assertEquals(searched + 1, hot("耳机"));
        // Tapping the first result opens GoodDetailsActivity with that good's id, here 2.
        grid.performItemClick(null, 0, 0);
        Intent detail = next(a, GoodDetailsActivity.class);
        assertEquals(2, detail.getIntExtra("GOODS_ID", 0));
    }

    @Test
    public void historyKeepsTheLastFiveOnceEachAndClears() {
        MarketSearchActivity a = Robolectric.buildActivity(MarketSearchActivity.class).setup().get();
        ViewGroup history = a.findViewById(R.id.market_search_fl2);
        search(a, "");                                              // nothing typed, no hint: the history stays
        assertEquals(View.VISIBLE, a.findViewById(R.id.market_search_history_ll).getVisibility());
        // Trace: after a1 to a6, the last five are kept as a6, a5, a4, a3, a2, with a1 dropped.
        // Searching a4 again neither adds a copy nor moves it to the front, so the order is
        // unchanged.
        for (String word : new String[]{"a1", "a2", "a3", "a4", "a5", "a6", "a4"}) search(a, word);
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) kept.add(text(history.getChildAt(i)));
        assertEquals(List.of("a6", "a5", "a4", "a3", "a2"), kept);
        // These words match no goods, so the no-result toast shows.
        waitFor(() -> "没有搜索到该商品".equals(ShadowToast.getTextOfLatestToast()));
        // The delete icon clears the history and hides its whole block.
        a.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.rl_history).getVisibility());

        Intent hinted = new Intent().putExtra("hotSearch", "车厘子");  // nothing typed: the hint is searched
        MarketSearchActivity b = Robolectric.buildActivity(MarketSearchActivity.class, hinted).setup().get();
        search(b, "");
        waitFor(() -> names(b.findViewById(R.id.search_gridview)).equals(List.of("智利车厘子 1kg")));
    }

    @Test
    public void searchSortsFiltersAndPagesToTheEnd() {
        MarketSearchActivity a = Robolectric.buildActivity(MarketSearchActivity.class).setup().get();
        AdapterView<?> grid = a.findViewById(R.id.search_gridview);
        search(a, "新");
        // '新' matches three goods, fewer than a page. So load-more reports the end and the count
        // stays three.
        waitFor(() -> names(grid).equals(List.of("新西兰奇异果", "新人专享保温杯", "新人专享抽纸 3 提")));
        pull(a.findViewById(R.id.search_srf_refresh), -1);
        waitFor(() -> "无更多商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, grid.getAdapter().getCount());

        a.findViewById(R.id.points_top_three).performClick();          // sales, most first
        waitFor(() -> names(grid).equals(List.of("新人专享抽纸 3 提", "新人专享保温杯", "新西兰奇异果")));
        a.findViewById(R.id.points_top_three).performClick();          // then fewest first
        waitFor(() -> names(grid).equals(List.of("新西兰奇异果", "新人专享保温杯", "新人专享抽纸 3 提")));

        // A price bound of 5 to 60 together with the 食品生鲜 chip narrows the three goods to one.
        GeekPopupWindow pop = filter(a.findViewById(R.id.points_top_four), a);
        price(pop, "5", "60");
        child((ViewGroup) pop.findViewById(R.id.pop_point_fl), "食品生鲜").performClick();
        pop.findViewById(R.id.pop_point_commit).performClick();
        waitFor(() -> names(grid).equals(List.of("新西兰奇异果")));

        pop = filter(a.findViewById(R.id.points_top_four), a);          // the choices stay; only goods that give points
        assertEquals("60", ((EditText) pop.findViewById(R.id.pop_point_price_most)).getText().toString());
        pop.findViewById(R.id.pop_point_give).performClick();
        pop.findViewById(R.id.pop_point_commit).performClick();
        // None of the filtered goods gives points, so the empty view shows.
        waitFor(() -> a.findViewById(R.id.points_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void filteredResultsPageOnTheirOwnClearAndGiveWayToTheNextSearch() {
        List<Map<String, Object>> more = seed("goods");                // 12 more goods of the word, dearer than the filter
        for (int i = 0; i < more.size(); i++) {
            // Ids from 100 keep clear of the seeded ids. Every name contains 新, and a price of
            // 1000 puts each one outside the 5 to 60 filter.
            more.get(i).put("id", 100 + i);
            more.get(i).put("name", "新款 " + i);
            more.get(i).put("price", 1000);
        }
        list("goods").addAll(more);
        try {
            MarketSearchActivity a = Robolectric.buildActivity(MarketSearchActivity.class).setup().get();
            AdapterView<?> grid = a.findViewById(R.id.search_gridview);
            search(a, "新");
            // The first page stops at twelve rows although more goods match.
            waitFor(() -> grid.getAdapter().getCount() == 12);
            GeekPopupWindow pop = filter(a.findViewById(R.id.points_top_four), a);
            price(pop, "5", "60");
            pop.findViewById(R.id.pop_point_commit).performClick();
            // Filtered results page on their own. 5 to 60 keeps two, and load-more reports the end
            // instead of pulling in unfiltered rows.
            waitFor(() -> names(grid).equals(List.of("新西兰奇异果", "新人专享保温杯")));
            pull(a.findViewById(R.id.search_srf_refresh), -1);
            waitFor(() -> "无更多商品".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(List.of("新西兰奇异果", "新人专享保温杯"), names(grid));

            pop = filter(a.findViewById(R.id.points_top_four), a);      // the price fields emptied: no price filter
            price(pop, "", "");
            pop.findViewById(R.id.pop_point_commit).performClick();
            waitFor(() -> grid.getAdapter().getCount() == 12);
            pop = filter(a.findViewById(R.id.points_top_four), a);
            // 5 to 6 matches nothing, so the empty view shows. The next search must hide it and
            // show the grid again.
            price(pop, "5", "6");
            pop.findViewById(R.id.pop_point_commit).performClick();
            waitFor(() -> a.findViewById(R.id.points_nodata).getVisibility() == View.VISIBLE);
            search(a, "耳机");
            waitFor(() -> names(grid).equals(List.of("无线耳机 Pro")));
            assertEquals(View.VISIBLE, grid.getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.points_nodata).getVisibility());
        } finally {
            // Removed in finally so the extra goods do not stay behind when an assertion fails.
            list("goods").removeAll(more);
        }
    }

    // ---- categories ----

    @Test
    public void categoryTabListsAllGoodsSortsFiltersAndSwitches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        CategoryFragment tab = fragment(main, CategoryFragment.class);
        AdapterView<?> left = tab.getView().findViewById(R.id.category_left_lv);
        waitFor(() -> left.getAdapter().getCount() == 5 && content(tab) instanceof CategoryContainerAllFragment);   // 全部 and the four categories
        View all = content(tab).getView();
        AdapterView<?> grid = all.findViewById(R.id.category_container_lv);
        waitFor(() -> grid.getAdapter().getCount() == 12);
        pull(all.findViewById(R.id.category_all_goods_refresh), -1);    // a page of 12 was all
        waitFor(() -> !((SmartRefreshLayout) all.findViewById(R.id.category_all_goods_refresh)).isEnableLoadmore());

        all.findViewById(R.id.points_top_one).performClick();          // points, most first
        waitFor(() -> names(grid).get(0).equals("坚果礼盒"));
        all.findViewById(R.id.points_top_three).performClick();        // sales, most first
        waitFor(() -> names(grid).get(0).equals("新人专享抽纸 3 提"));
        // On this tab the filter popup belongs to the content fragment, so the fragment is passed
        // as its holder.
        GeekPopupWindow pop = filter(all.findViewById(R.id.points_top_four), content(tab));
        price(pop, "100", "500");
        pop.findViewById(R.id.pop_point_commit).performClick();
        // 100 to 500 leaves these five goods.
        waitFor(() -> names(grid).equals(List.of("无线耳机 Pro", "坚果礼盒", "羊毛围巾", "蓝牙音箱", "真丝连衣裙")));
        pop = filter(all.findViewById(R.id.points_top_four), content(tab));   // the bounds emptied: no bound
        price(pop, "", "");
        pop.findViewById(R.id.pop_point_commit).performClick();
        waitFor(() -> names(grid).size() == 12);

        left.performItemClick(null, 1, 1);                             // 数码家电, after 全部
        waitFor(() -> content(tab) instanceof CategoryContainFragment
                && ((RecyclerView) content(tab).getView().findViewById(R.id.rv_catefory_two)).getAdapter().getItemCount() == 3);
        // The second-level view lists three rows and takes its title from the category.
        assertEquals("数码家电分类", Steps.text(content(tab).getView(), R.id.tv_title));
    }

    @Test
    public void loadMoreAfterAFailedFirstPageAddsItsGoods() throws Exception {
        // The record map's own public clone method is called by reflection, giving a separate map
        // that can take a new id.
        Map<String, Object> first = list("goods").get(0);
        @SuppressWarnings("unchecked")
        Map<String, Object> more = (Map<String, Object>) first.getClass().getMethod("clone").invoke(first);
        more.put("id", 13);                                             // a thirteenth: a second page of one
        list("goods").add(more);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.select(1);
            CategoryFragment tab = fragment(main, CategoryFragment.class);
            AdapterView<?> left = tab.getView().findViewById(R.id.category_left_lv);
            waitFor(() -> left.getAdapter().getCount() == 5);
            left.performItemClick(null, 1, 1);                          // 数码家电, then back to 全部 while offline
            waitFor(() -> content(tab) instanceof CategoryContainFragment);
            // With the backend stopped, switching to 全部 makes its first page request fail.
            Backend.stop();
            left.performItemClick(null, 0, 0);
            // Running the pending child transactions makes content(tab) return the new 全部
            // fragment.
            tab.getChildFragmentManager().executePendingTransactions();
            layout(main);                                               // shown empty before the failure comes
            View all = content(tab).getView();
            AdapterView<?> grid = all.findViewById(R.id.category_container_lv);
            // After the failure the grid is GONE.
            waitFor(() -> grid.getVisibility() == View.GONE);
            Backend.start();
            // With the backend back, load-more fetches the second page. That page holds only the
            // thirteenth good, so the empty adapter ends with one row.
            pull(all.findViewById(R.id.category_all_goods_refresh), -1);
            waitFor(() -> grid.getAdapter().getCount() == 1);
        } finally {
            // Started again in finally so a failed assertion does not leave the backend down.
            Backend.start();
            list("goods").remove(more);
        }
    }

    @Test
    public void secondLevelOpensItsTabsAndThirdLevelGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryFragment tab = fragment(main, CategoryFragment.class);
        main.select(1);
        // showCategory(3) opens a second-level view directly, without a tap on the left list.
        tab.showCategory(3);
        waitFor(() -> content(tab) instanceof CategoryContainFragment
                && ((RecyclerView) content(tab).getView().findViewById(R.id.rv_catefory_two)).getAdapter().getItemCount() == 3);
        layout(main);
        item(content(tab).getView().findViewById(R.id.rv_catefory_two), 2).performClick();   // 耳机音箱 (after the header)
        Intent open = next(main, CategoryProductListActivity.class);
        // The tapped row carries second-level id 32.
        assertEquals(32, open.getIntExtra("secondCategoryId", 0));

        CategoryProductListActivity list = Robolectric.buildActivity(CategoryProductListActivity.class, open).setup().get();
        ViewPager pager = list.findViewById(R.id.category_product_vp);
        // The pager opens on the tapped category at page 1, with 手机 as page 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("手机", pager.getAdapter().getPageTitle(0));
        layout(list);
        Fragment page = null;
        // The pager can hold several product fragments, so the one whose id field is 32 is picked.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategroyProductFragment && (int) field(f, "id") == 32) page = f;
        }
        RecyclerView goods = page.getView().findViewById(R.id.ry_product);
        waitFor(() -> goods.getAdapter().getItemCount() == 2);         // 无线耳机 Pro, 蓝牙音箱
        layout(list);
        // Tapping the second good opens its details with id 3.
        item(goods, 1).performClick();
        assertEquals(3, next(list).getIntExtra("GOODS_ID", 0));
    }

    @Test
    public void categoryMoreFiltersItsListByAnotherCategory() {
        Intent in = new Intent().putExtra("secondCategoryId", 51).putExtra("firstCategoryId", 5).putExtra("name", "水果");
        // Opens the more list for second-level 51 under first-level 5, titled 水果.
        CategoryMoreActivity a = Robolectric.buildActivity(CategoryMoreActivity.class, in).setup().get();
        AdapterView<?> grid = a.findViewById(R.id.point_gridview);
        waitFor(() -> names(grid).equals(List.of("智利车厘子 1kg", "新西兰奇异果")));
        GeekPopupWindow pop = filter(a.findViewById(R.id.points_top_four), a);
        price(pop, "60", "100");
        pop.findViewById(R.id.pop_point_commit).performClick();
        // 60 to 100 keeps one of the two goods. Emptying both fields afterwards restores both.
        waitFor(() -> names(grid).equals(List.of("智利车厘子 1kg")));
        pop = filter(a.findViewById(R.id.points_top_four), a);
        price(pop, "", "");                                             // cleared fields clear the price bounds
        pop.findViewById(R.id.pop_point_commit).performClick();
        waitFor(() -> names(grid).equals(List.of("智利车厘子 1kg", "新西兰奇异果")));
        a.findViewById(R.id.points_top_three).performClick();
        waitFor(() -> !Steps.<Dialog>field(a, "mWaitDialog").isShowing()); // answered, as the list already stood
        assertEquals(List.of("智利车厘子 1kg", "新西兰奇异果"), names(grid));
        a.findViewById(R.id.points_top_three).performClick();          // sales, fewest first
        waitFor(() -> names(grid).equals(List.of("新西兰奇异果", "智利车厘子 1kg")));
        pop = filter(a.findViewById(R.id.points_top_four), a);
        child((ViewGroup) pop.findViewById(R.id.pop_point_fl), "零食").performClick();                               // the other second-level categories of 5
        pop.findViewById(R.id.pop_point_commit).performClick();
        waitFor(() -> names(grid).equals(List.of("手工巧克力", "坚果礼盒")));
        // Picking 零食 switches both the list and the screen title to that category.
        assertEquals("零食", Steps.text(a, R.id.category_more_title));
        grid.performItemClick(null, 1, 1);
        // The second row opens details for good 9.
        assertEquals(9, next(a).getIntExtra("GOODS_ID", 0));
    }

    // ---- helpers ----

    private static void search(MarketSearchActivity a, String word) {
        ((EditText) a.findViewById(R.id.market_search_et)).setText(word);
        // An empty word is passed as it is, so the screen decides whether its hint is searched or
        // the history stays.
        a.findViewById(R.id.market_search_find_tv).performClick();
    }

    /** The count of searches of a hot word in the stand-in. */
    private static int hot(String word) {
        // Returns the count of the hot-search record whose lab equals the word, or 0 when none
        // does.
        for (Map<String, Object> h : list("hotSearch")) {
            if (word.equals(h.get("lab"))) return (int) num(h, "count");
        }
        return 0;
    }

    /** Opens the filter popup of the screen (or fragment) that holds it. */
    private static GeekPopupWindow filter(View four, Object holder) {
        // The popup field may still be null or hidden right after the click. So the wait checks
        // both, and the field is read again once it is showing.
        four.performClick();
        waitFor(() -> {
            GeekPopupWindow pop = field(holder, "mGeekPopupWindow");
            return pop != null && pop.isShowing();
        });
        return field(holder, "mGeekPopupWindow");
    }

    /**
     * Empty strings clear a bound, as several tests rely on.
     */
    private static void price(GeekPopupWindow pop, String least, String most) {
        ((EditText) pop.findViewById(R.id.pop_point_price_least)).setText(least);
        ((EditText) pop.findViewById(R.id.pop_point_price_most)).setText(most);
    }

    private static View child(ViewGroup chips, String name) {
        // Returns the first chip whose text equals name. A missing chip fails the test with an
        // AssertionError carrying the name.
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (name.equals(text(chips.getChildAt(i)))) return chips.getChildAt(i);
        }
        throw new AssertionError(name);
    }

    private static Fragment content(CategoryFragment tab) {
        // The tab's first child fragment is taken as the shown content. It is null before any has
        // been added.
        List<Fragment> shown = tab.getChildFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(0);
    }

    private static List<String> names(AdapterView<?> grid) {
        // A null adapter gives an empty list. Each item is cast to GoodsDetailBean, so an adapter
        // of another item type throws ClassCastException.
        Adapter adapter = grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) names.add(((GoodsDetailBean) adapter.getItem(i)).getName());
        return names;
    }

    private static String text(View v) {
        // Casts to TextView. The chips and history entries read here are expected to be text
        // views.
        return ((TextView) v).getText().toString();
    }
}
