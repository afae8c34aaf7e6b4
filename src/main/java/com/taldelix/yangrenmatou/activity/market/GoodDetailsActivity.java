/*
 * Shows one product's details and drives the actions on it. onCreate wires nine buttons to one
 * click handler and sets up the comment list and detail-image list. initData then fires three
 * independent requests: product detail, available formats and the first page of comments. The
 * detail reply fills the labels, image pager and detail images, and is kept in mDetail. Most
 * actions wait for it, while back, cart and more-comments work at once. Login is checked only for
 * collecting and for choosing a format; viewing uses an empty token when logged out.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.adapter.EvaluateAdapter;
import com.taldelix.yangrenmatou.adapter.GoodsDetailAdapter;
import com.taldelix.yangrenmatou.adapter.ShopDetailAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.GoodsFormatDialog;
import com.taldelix.yangrenmatou.dialog.GoodsShareTwoDialog;
import com.taldelix.yangrenmatou.dialog.LevelExplainDialog;
import com.taldelix.yangrenmatou.dialog.VipDiscountDialog;
import com.taldelix.yangrenmatou.entity.EvaluateBean;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;
import com.taldelix.yangrenmatou.entity.GoodsFormat;
import com.taldelix.yangrenmatou.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详情：图片、价格、会员价、规格、评价、收藏、分享、加入购物车、立即购买
 */
public class GoodDetailsActivity extends BaseActivity implements View.OnClickListener {

    @FindViewById(id = R.id.tv_title)
    private TextView tv_title;
    @FindViewById(id = R.id.goods_detail_vp)
    private ViewPager vp_pic;
    @FindViewById(id = R.id.goods_detail_name)
    private TextView tv_name;
    @FindViewById(id = R.id.goods_detail_price)
    private TextView tv_price;
    @FindViewById(id = R.id.goods_detail_member_price)
    private TextView tv_memberPrice;
    @FindViewById(id = R.id.goods_detail_sale)
    private TextView tv_sale;
    @FindViewById(id = R.id.goods_detail_free)
    private TextView tv_free;
    @FindViewById(id = R.id.goods_detail_comment_lv)
    private NoScrollListView lv_comment;
    @FindViewById(id = R.id.goods_detail_rv)
    private RecyclerView rv_detail;
    @FindViewById(id = R.id.goods_detail_collect)
    private TextView tv_collect;

    /**
     * Read from the "GOODS_ID" extra, with 0 as the default.
     */
    private int mGoodsId;
    private GoodsDetailBean mDetail;
    /**
     * Replaced wholesale when the format request succeeds. Until then it is the empty list, and
     * that is what the format dialog receives if opened earlier.
     */
    private List<GoodsFormat> mFormatList = new ArrayList<>();
    private List<EvaluateBean> mCommentList = new ArrayList<>();
    private EvaluateAdapter mCommentAdapter;
    private GoodsDetailAdapter mDetailAdapter;
    /**
     * Zero-based page of comments last requested; "more" raises it before loading, and a failed
     * load lowers it back.
     */
    private int page = 0;//评价的页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_details);
        mGoodsId = getIntent().getIntExtra("GOODS_ID", 0);
        // The name from the extra is shown until the detail reply arrives and showDetail
        // overwrites it.
        tv_title.setText(getIntent().getStringExtra("GOODS_NAME"));
        for (int id : new int[]{R.id.ib_back, R.id.goods_detail_share, R.id.goods_detail_car, R.id.goods_detail_member_price,
                R.id.goods_detail_level, R.id.goods_detail_comment_more, R.id.goods_detail_collect,
                R.id.goods_detail_add_car, R.id.goods_detail_buy}) {
            findViewById(id).setOnClickListener(this);
        }
        mCommentAdapter = new EvaluateAdapter(mContext, mCommentList);
        lv_comment.setAdapter(mCommentAdapter);
        rv_detail.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off so this list scrolls with its parent rather than on its
        // own.
        rv_detail.setNestedScrollingEnabled(false);
        mDetailAdapter = new GoodsDetailAdapter(R.layout.item_goods_detail, new ArrayList<String>());
        rv_detail.setAdapter(mDetailAdapter);
        initData();
    }

    private String token() {
        // An empty token lets logged-out users still load the detail; collect also uses this, but
        // only after needLogin has passed.
        return UserCache.isLoggedOut() ? "" : UserCache.getUser().getAccessToken();
    }

    private void initData() {
        MarketBo.goodsDetail(token(), mGoodsId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    mDetail = result.getObj(GoodsDetailBean.class);
                    showDetail();
                } else {
                    result.printErrorMsg();
                }
            }
        });
        // The three requests are not ordered, so detail, formats and comments can arrive in any
        // order; a failed format request is silent and keeps the old list.
        MarketBo.goodsFormat(mGoodsId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    mFormatList = result.getListObj(GoodsFormat.class);
                }
            }
        });
        loadComments();
    }

    private void showDetail() {
        tv_title.setText(mDetail.getName());
        tv_name.setText(mDetail.getName());
        tv_price.setText("￥" + mDetail.getPrice());
        tv_memberPrice.setText("会员价 ￥" + mDetail.getMemberPrice());
        tv_sale.setText("已售" + mDetail.getSaleView() + "件  库存" + mDetail.getStock() + "件");
        // Only "y" counts as true for these flags, so a null or other value hides the free tag.
        tv_free.setVisibility("y".equals(mDetail.getIsFree()) ? View.VISIBLE : View.GONE);
        // Picture fields hold several URLs joined by ";", so "a.jpg;b.jpg" gives two pages; the
        // full string is also passed to the adapter.
        vp_pic.setAdapter(new ShopDetailAdapter(mContext, Arrays.asList(mDetail.getPic().split(";")), mDetail.getPic()));
        // Wrapped in an ArrayList because Arrays.asList returns a fixed-size list.
        mDetailAdapter.setNewData(new ArrayList<>(Arrays.asList(mDetail.getDetailPic().split(";"))));
        tv_collect.setText("y".equals(mDetail.getIsCollect()) ? "已收藏" : "收藏");
    }

    private void loadComments() {
        MarketBo.goodsComments(mGoodsId, page, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    List<EvaluateBean> list = result.getListObj(EvaluateBean.class);
                    // An empty page after the first marks the end, so a toast appears and the
                    // "more" button is hidden; an empty first page simply leaves the list empty.
                    if (list.isEmpty() && page > 0) {
                        PrintUtil.toastMakeText("没有更多评价了");
                        findViewById(R.id.goods_detail_comment_more).setVisibility(View.GONE);
                    }
                    // Pages are appended, so the list grows in request order.
                    mCommentList.addAll(list);
                    mCommentAdapter.notifyDataSetChanged();
                } else {
                    // For example, if page 2 fails, page goes back to 1 and the next tap requests
                    // page 2 again.
                    page--;//这一页没有取到，下次再取
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The actions in this first switch need no product data and return here; every other tap
        // falls through to the null check.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                return;
            case R.id.goods_detail_car:
                startActivity(new Intent(mContext, CarActivity.class));
                return;
            case R.id.goods_detail_comment_more:
                page++;
                loadComments();
                return;
        }
        // Until the detail request succeeds, taps on share, member price, level, collect,
        // add-to-cart and buy do nothing.
        if (mDetail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.goods_detail_share:
                // The whole detail bean is serialized to JSON text for the share dialog.
                new GoodsShareTwoDialog(mActivity, JSONUtil.toString(mDetail)).show();
                break;
            case R.id.goods_detail_member_price:
                List<GoodsDetailBean.memberGrade> grades = new ArrayList<>();
                grades.add(new GoodsDetailBean.memberGrade());//第一行是表头
                grades.addAll(mDetail.getMemberGrade());
                VipDiscountDialog discountDialog = new VipDiscountDialog(mActivity);
                discountDialog.initData(grades);
                discountDialog.show();
                break;
            case R.id.goods_detail_level:
                levelExplain();
                break;
            case R.id.goods_detail_collect:
                collect();
                break;
            case R.id.goods_detail_add_car:
                showFormat("0");
                break;
            case R.id.goods_detail_buy:
                showFormat("1");
                break;
        }
    }

    private boolean needLogin() {
        // Opens login with the "LOGIN" extra without closing this screen; returning true tells the
        // caller to stop.
        if (UserCache.isLoggedOut()) {
            Intent intent = new Intent(mContext, LoginTwoActivity.class);
            intent.putExtra("LOGIN", "LOGIN");
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 选择规格后加入购物车("0")或立即购买("1")
     */
    private void showFormat(String type) {
        if (needLogin()) {
            return;
        }
        // The dialog gets the product's logo, id, name, free and rush-buy flags, the type and the
        // current format list; what happens on selection is left to the dialog.
        GoodsFormatDialog dialog = new GoodsFormatDialog(mActivity);
        dialog.setLogo(mDetail.getLogo(), mGoodsId, mDetail.getName());
        dialog.setIsFreeGood(mDetail.getIsFree());
        dialog.setIsRushBuy(mDetail.getIsRushBuy());
        dialog.setType(type);
        dialog.setFormat(mFormatList);
        dialog.show();
    }

    /**
     * 收藏或取消收藏
     */
    private void collect() {
        if (needLogin()) {
            return;
        }
        // The state is captured at tap time, and the callback flips both mDetail and the label
        // from this captured value.
        final boolean collected = "y".equals(mDetail.getIsCollect());
        NewResultCallBack callBack = new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    mDetail.setIsCollect(collected ? "n" : "y");
                    tv_collect.setText(collected ? "收藏" : "已收藏");
                    PrintUtil.toastMakeText(collected ? "已取消收藏" : "收藏成功");
                } else {
                    result.printErrorMsg();
                }
            }
        };
        // Removing uses the delete-collection call with the id as text, while adding uses the
        // goods-collection call with the int id; both share one callback.
        if (collected) {
            MeBo.deleteCollection(token(), String.valueOf(mGoodsId), callBack);
        } else {
            MarketBo.goodsCollection(token(), mGoodsId, callBack);
        }
    }

    /**
     * 会员等级说明
     */
    private void levelExplain() {
        // The grade is sent as it is; an empty grade still sends the request and only switches the
        // dialog title to the generic heading.
        final String grade = mDetail.getGrade();
        MarketBo.levelExplain(grade, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    LevelExplainDialog dialog = new LevelExplainDialog(mActivity);
                    dialog.setTitle(TextUtils.isEmpty(grade) ? "会员等级说明" : grade + " 会员");
                    // The dialog body is the raw data string from the reply.
                    dialog.setContent(result.getData());
                    dialog.show();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }
}
