/*
 * Drives the goods detail, SKU picker, cart and favourites screens under Robolectric against the
 * backend. Each test starts from fresh(), Steps.login(), and the carts and favourites collections
 * removed. Tests seed rows through MarketBo calls, then open screens through the detail helper or
 * CarActivity and tap views. They check labels, toasts, started intents, and the backend records
 * read through list and data. detail and format wait for the fields the screens fill from the
 * backend, so that taps come after a page has its data.
 */
package com.taldelix.yangrenmatou;

import static com.taldelix.yangrenmatou.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldelix.yangrenmatou.activity.market.CarActivity;
import com.taldelix.yangrenmatou.activity.market.FreeActivity;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.activity.market.MakeSureOrderActivity;
import com.taldelix.yangrenmatou.activity.user.collect.CollectingActivity;
import com.taldelix.yangrenmatou.activity.user.evaluate.ImageBrowseActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.LevelExplainDialog;
import com.taldelix.yangrenmatou.entity.CollectionBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

/** Issue 8: goods detail, cart, favourites and sharing, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    @Before
    public void login() {
        // Steps.login is written out because an unqualified call would resolve to this method
        // itself.
        fresh();
        Steps.login();
        // Removing both collections makes the first cart row the one a test added, and lets
        // several tests assert that carts is still null.
        data().remove("carts");
        data().remove("favourites");
    }

    // ---- the jobs ----

    @Test
    public void detailShowsTheGoodsWithItsComments() {
        GoodDetailsActivity a = detail(5);
        assertEquals("羊毛围巾", text(a, R.id.tv_title));
        assertEquals("￥129.0", text(a, R.id.goods_detail_price));
        assertEquals("会员价 ￥119.0", text(a, R.id.goods_detail_member_price));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.goods_detail_rv)).getAdapter().getItemCount());
        ListView comments = a.findViewById(R.id.goods_detail_comment_lv);
        // Comments arrive after the details, so the wait comes before the taps.
        waitFor(() -> comments.getAdapter().getCount() > 0);
        a.findViewById(R.id.goods_detail_member_price).performClick();
        RecyclerView grades = ShadowDialog.getLatestDialog().findViewById(R.id.mRecycleView);
        // Tapping the member price shows the grade table dialog.
        assertEquals(8, grades.getAdapter().getItemCount());    // the header row, then V1..V7
        a.findViewById(R.id.goods_detail_level).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LevelExplainDialog);
        // The explanation starts with the logged-in user's membershipLevel as the backend stores
        // it.
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.level_content).startsWith(user().get("membershipLevel") + " 会员购物享"));
    }

    @Test
    public void picturesOpenFullScreenAtTheTappedOne() {
        GoodDetailsActivity a = detail(1);
        ViewPager vp = a.findViewById(R.id.goods_detail_vp);
        ((View) vp.getAdapter().instantiateItem(vp, 4)).performClick();    // the pager loops: the 2nd picture again
        // With three pictures, position 4 wraps to index 1, the page the full-screen viewer opens
        // at.
        ImageBrowseActivity b = follow(a, ImageBrowseActivity.class);
        ViewPager big = b.findViewById(R.id.image_browse_vp);
        assertEquals(3, big.getAdapter().getCount());
        assertEquals(1, big.getCurrentItem());
    }

    @Test
    public void addToCartLoggedOutAsksToLogIn() {
        // Clearing the user cache makes the screen act logged out, so adding to cart sends the
        // user to the login page.
        UserCache.clean();
        GoodDetailsActivity a = detail(1);
        a.findViewById(R.id.goods_detail_add_car).performClick();
        next(a, LoginTwoActivity.class);
    }

    @Test
    public void pickSkuAndQuantityThenAddToCart() {
        Dialog d = format(detail(1), R.id.goods_detail_add_car);
        // The picker opens on the first SKU, with 8 in stock.
        assertEquals("库存 8件", text(d, R.id.goods_dialog_stockNum));
        chip(d, "白色");
        // The white SKU is out of stock, so the commit button's label changes and a tap on it is
        // refused.
        waitFor(() -> text(d, R.id.goods_dialog_commit).equals("已售罄"));
        click(d.findViewById(R.id.goods_dialog_commit), "库存不足");
        chip(d, "黑色");
        waitFor(() -> text(d, R.id.goods_dialog_commit).equals("确定"));
        d.findViewById(R.id.goods_dialog_add).performClick();
        d.findViewById(R.id.goods_dialog_add).performClick();
        // Two taps on plus from one make three units, and 3 × 1999 = 5997.0 for the black SKU.
        assertEquals("￥ 5997.0", text(d, R.id.goods_dialog_summoney));
        click(d.findViewById(R.id.goods_dialog_commit), "已添加到购物车");
        // The cart row keeps the black SKU's value id 101 and the quantity 3.
        assertEquals(101, num(list("carts").get(0), "goodsSkuValueId"), 0);
        assertEquals(3, num(list("carts").get(0), "num"), 0);
    }

    @Test
    public void buyNowOpensTheOrderPage() {
        GoodDetailsActivity a = detail(6);
        Dialog over = format(a, R.id.goods_detail_buy);
        chip(over, "24寸");
        waitFor(() -> text(over, R.id.goods_dialog_price).equals("￥ 699.0"));
        for (int i = 0; i < 4; i++) over.findViewById(R.id.goods_dialog_add).performClick();    // 5, one more than in stock
        click(over.findViewById(R.id.goods_dialog_commit), "库存不足");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());                                // no spinner left behind
        // A second picker is opened and left at one unit, which the stock covers.
        Dialog d = format(a, R.id.goods_detail_buy);
        chip(d, "24寸");
        waitFor(() -> text(d, R.id.goods_dialog_price).equals("￥ 699.0"));
        d.findViewById(R.id.goods_dialog_commit).performClick();
        // Buy now passes type "1", the SKU and goods ids as ints and the order data, and it
        // finishes the detail screen.
        Intent i = started(a, MakeSureOrderActivity.class);
        assertEquals("1", i.getStringExtra("type"));
        assertEquals(602, i.getIntExtra("goodsSkuId", 0));
        assertEquals(6, i.getIntExtra("goodsIds", 0));
        assertTrue(i.getStringExtra("data").contains("\"skuPrice\":699"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPickerOpenedWhileTheServerWasDownConfirmsWithoutCrashing() {
        GoodDetailsActivity a = detail(1);
        // The SKU list must already be in before the backend stops, so that only the picker's own
        // requests fail.
        waitFor(() -> !((List<?>) field(a, "mFormatList")).isEmpty());
        Backend.stop();
        Dialog d;
        try {
            a.findViewById(R.id.goods_detail_add_car).performClick();
            d = ShadowDialog.getLatestDialog();
            waitFor(() -> text(d, R.id.goods_dialog_stockNum).equals("暂时无货"));    // the profile did not come either
        } finally {
            Backend.start();
        }
        // With the backend back, picking a SKU loads its stock again.
        chip(d, "黑色");
        waitFor(() -> text(d, R.id.goods_dialog_stockNum).equals("库存 8件"));
        d.findViewById(R.id.goods_dialog_commit).performClick();
        // Confirming closes the picker but adds no cart row.
        assertFalse(d.isShowing());
        assertEquals(null, data().get("carts"));
    }

    @Test
    public void freeOrderGoodsGoToTheFreePlan() {
        // Setting isFree to y on the user turns on the free-order entry for goods 4.
        user().put("isFree", "y");
        GoodDetailsActivity a = detail(4);
        assertEquals(View.VISIBLE, a.findViewById(R.id.goods_detail_free).getVisibility());
        Dialog d = format(a, R.id.goods_detail_add_car);
        // For this user, the add-to-cart commit opens the free plan screen with type "0" instead
        // of adding to the cart.
        d.findViewById(R.id.goods_dialog_commit).performClick();
        Intent i = started(a, FreeActivity.class);
        assertEquals(401, i.getIntExtra("goodsSkuId", 0));
        assertEquals("0", i.getStringExtra("type"));
        assertEquals(null, data().get("carts"));
    }

    @Test
    public void favouriteAndUnfavourite() {
        GoodDetailsActivity a = detail(2);
        a.findViewById(R.id.goods_detail_collect).performClick();
        // The button text switches once the backend stores the favourite. A second screen for the
        // same goods then reads that state back.
        waitFor(() -> "已收藏".equals(text(a, R.id.goods_detail_collect)));
        GoodDetailsActivity again = detail(2);
        assertEquals("已收藏", text(again, R.id.goods_detail_collect));
        click(again, R.id.goods_detail_collect, "已取消收藏");
        assertTrue(list("favourites").isEmpty());
    }

    @Test
    public void shareFindsNoShareAppInstalled() {
        GoodDetailsActivity a = detail(1);
        // Each share opens a fresh dialog. Both the WeChat and the QQ targets end in a toast
        // rather than a share.
        a.findViewById(R.id.goods_detail_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_goodfriend).performClick();
        assertEquals("未安装微信客户端，请安装后重试。", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.goods_detail_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_qqfriend).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartQuantitySelectionDeleteAndCheckout() {
        // Row 0 is goods 1 with 2 units, and row 1 is goods 3 with 1 unit.
        cart(1, 101, 2);
        cart(3, 301, 1);
        CarActivity c = Robolectric.buildActivity(CarActivity.class).setup().get();
        ListView lv = c.findViewById(R.id.shop_cart_lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // row builds a fresh row view from the adapter on each call. Clicks reach the listeners
        // the adapter binds, and reads see the current data.
        row(lv, 0).findViewById(R.id.shop_cart_item_detail).performClick();
        assertEquals(1, started(c, GoodDetailsActivity.class).getIntExtra("GOODS_ID", 0));
        // Plus on row 0 raises the stored quantity from 2 to 3.
        row(lv, 0).findViewById(R.id.shop_cart_item_add).performClick();
        waitFor(() -> num(list("carts").get(0), "num") == 3);
        row(lv, 1).findViewById(R.id.shop_cart_item_cb).performClick();
        // The option button switches to delete mode, where the buy button shows the delete label
        // with the number of ticked rows.
        c.findViewById(R.id.shop_cart_option).performClick();
        TextView buy = c.findViewById(R.id.shop_cart_buy);
        assertEquals("删除(1)", buy.getText().toString());
        buy.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_sure).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // Leaving delete mode, the remaining row is ticked, and buy checks it out as a cart order
        // carrying its id.
        c.findViewById(R.id.shop_cart_option).performClick();
        row(lv, 0).findViewById(R.id.shop_cart_item_cb).performClick();
        buy.performClick();
        Intent i = started(c, MakeSureOrderActivity.class);
        assertEquals("0", i.getStringExtra("type"));
        assertEquals(String.valueOf((int) num(list("carts").get(0), "id")), i.getStringExtra("cartIds"));
        assertEquals("1", i.getStringExtra("goodsIds"));
    }

    @Test
    public void cartRecommendedGoodsPageToTheEndAndCheckoutStillAnswers() {
        cart(1, 101, 1);
        CarActivity c = Robolectric.buildActivity(CarActivity.class).setup().get();
        SmartRefreshLayout refresh = c.findViewById(R.id.shop_cart_refresh);
        RecyclerView liked = c.findViewById(R.id.rv_like);
        // The liked list loads 6 goods and the first pull adds 3 more. The next pull finds no more
        // and shows the end toast.
        waitFor(() -> liked.getAdapter().getItemCount() == 6);
        pull(refresh, -1);
        waitFor(() -> liked.getAdapter().getItemCount() == 9);
        pull(refresh, -1);
        waitFor(() -> "已加载所有商品".equals(ShadowToast.getTextOfLatestToast()));
        View buy = c.findViewById(R.id.shop_cart_buy);                 // a tap, as a finger gives it
        buy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        buy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Nothing is ticked in the cart, so checking out is refused.
        waitFor(() -> "请至少选择一件商品".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouritesListShareAndDelete() {
        for (int id : new int[]{2, 5}) {
            // The favourites are made through the backend rather than through the detail screen.
            assertTrue(call(cb -> MarketBo.goodsCollection(token(), id, cb)).isSuccess());
        }
        CollectingActivity c = Robolectric.buildActivity(CollectingActivity.class).setup().get();
        ListView lv = c.findViewById(R.id.collecting_lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        row(lv, 0).findViewById(R.id.collection_item_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_weibo).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // Edit mode shows checkboxes. The first row's id is kept so the test can check it is the
        // one removed.
        c.findViewById(R.id.collecting_edit).performClick();
        int gone = ((CollectionBean) lv.getAdapter().getItem(0)).getId();
        row(lv, 0).findViewById(R.id.collection_item_cb).performClick();
        c.findViewById(R.id.collecting_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_sure).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        int kept = ((CollectionBean) lv.getAdapter().getItem(0)).getId();
        assertNotEquals(gone, kept);
        // Tapping the remaining row opens its goods, using the favourite's id as GOODS_ID.
        lv.performItemClick(null, 0, 0);
        assertEquals(kept, shadowOf(c).getNextStartedActivity().getIntExtra("GOODS_ID", 0));
    }

    // ---- the rules ----

    @Test
    public void cartTotalIsThatOfTheSelectedRows() {
        cart(1, 101, 2);
        cart(3, 301, 3);
        CarActivity c = Robolectric.buildActivity(CarActivity.class).setup().get();
        ListView lv = c.findViewById(R.id.shop_cart_lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        TextView total = c.findViewById(R.id.shop_cart_total_money);
        row(lv, 1).findViewById(R.id.shop_cart_item_cb).performClick();
        // Row 1 alone, 3 units at 199, makes 597.0. The select-all box adds row 0's 2 × 1999 =
        // 3998 for 4595.0, and unticking it brings the total back to 0.0.
        assertEquals("￥597.0", total.getText().toString());
        c.findViewById(R.id.shop_cart_cb).performClick();
        assertEquals("￥4595.0", total.getText().toString());
        assertEquals("结算(2)", text(c, R.id.shop_cart_buy));
        c.findViewById(R.id.shop_cart_cb).performClick();
        assertEquals("￥0.0", total.getText().toString());
        click(c, R.id.shop_cart_buy, "请至少选择一件商品");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cartQuantityStaysWithinStock() {
        // The stock comes from the sixth goods entry's second SKU. The cart row for SKU 602 of
        // goods 6 is then filled to exactly that count.
        int stock = (int) num(((List<Map<String, Object>>) list("goods").get(5).get("skus")).get(1), "stockNum");
        cart(6, 602, stock);
        CarActivity c = Robolectric.buildActivity(CarActivity.class).setup().get();
        ListView lv = c.findViewById(R.id.shop_cart_lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // One unit over the stock is refused with a toast, and neither the shown nor the stored
        // quantity changes.
        row(lv, 0).findViewById(R.id.shop_cart_item_add).performClick();
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(stock), text(row(lv, 0), R.id.shop_cart_item_num));
        assertEquals(stock, num(list("carts").get(0), "num"), 0);
    }

    // ---- helpers ----

    /** The goods screen as the lists open it. */
    private static GoodDetailsActivity detail(int goodsId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodDetailsActivity.class).putExtra("GOODS_ID", goodsId)
                .putExtra("GOODS_NAME", "goods");
        GoodDetailsActivity a = Robolectric.buildActivity(GoodDetailsActivity.class, i).setup().get();
        // The screen fills mDetail from the backend after setup, and the tests read labels right
        // after this returns.
        waitFor(() -> field(a, "mDetail") != null);
        return a;
    }

    /** The SKU picker of the add-to-cart or buy-now button, with the user's profile and the first SKU's stock in. */
    private static Dialog format(GoodDetailsActivity a, int button) {
        // The picker needs the SKU list, so the tap waits until that list is filled.
        waitFor(() -> !((List<?>) field(a, "mFormatList")).isEmpty());
        a.findViewById(button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor(() -> field(d, "mPersonal") != null && field(d, "mStockBean") != null);
        return d;
    }

    private static void chip(Dialog d, String name) {
        // Every chip whose text matches is tapped, and a name with no chip taps nothing.
        ViewGroup chips = d.findViewById(R.id.goods_dialog_format_f2);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i)).getText().toString().equals(name)) chips.getChildAt(i).performClick();
        }
    }

    private static void cart(int goodsId, int skuId, int num) {
        assertTrue(call(cb -> MarketBo.addShopCart(token(), goodsId, skuId, num, 0, cb)).isSuccess());
    }

    private static View row(ListView lv, int position) {
        // A null convertView makes the adapter inflate a new row on each call, detached from the
        // list.
        return lv.getAdapter().getView(position, null, lv);
    }
}
