/*
 * Shows the signed-in user's shopping cart and lets them tick lines, change quantities, delete
 * ticked lines or send them to checkout. Below the cart is a two-column grid of recommended goods
 * that grows by pull-up paging. mList feeds the cart adapter, the select-all checkbox and the
 * totals. After any change to selection or quantity, calculate recomputes totalPrice and
 * totalCount. totalCount gates both checkout and delete, and isEdit picks which of the two the
 * bottom button does. Pull-down reloads the cart and the first recommendation page together.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.manggeek.android.geek.view.listener.LoadMoreListener;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.BaseRecyclerAdapter;
import com.taldelix.yangrenmatou.adapter.RecyclerViewHolder;
import com.taldelix.yangrenmatou.adapter.ShopCartAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.DeleteDialog;
import com.taldelix.yangrenmatou.entity.RecommendEntry;
import com.taldelix.yangrenmatou.entity.ShopCartBean;
import com.taldelix.yangrenmatou.utils.StringUtil;
import com.taldelix.yangrenmatou.view.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CarActivity extends BaseActivity implements View.OnClickListener, ShopCartAdapter.OnCartClickListener {

    @BindView(R.id.ll_error)
    LinearLayout mLlError;
    private ShopCartAdapter mAdapter;
    Unbinder unbinder;

    private View view;
    /**
     * Cart lines from the latest successful cart request. The tag values in the adapter callbacks
     * are indexes into this list.
     */
    private List<ShopCartBean> mList;

    @FindViewById(id = R.id.shop_cart_lv)
    private NoScrollListView lv_shopCart;
    @FindViewById(id = R.id.shop_cart_cb)
    private CheckBox cb_all;
    @FindViewById(id = R.id.shop_cart_total_money_text)
    private TextView tv_moneyText;
    @FindViewById(id = R.id.shop_cart_total_money)
    private TextView tv_totalMoney;
    @FindViewById(id = R.id.shop_cart_buy)
    private TextView tv_buy;
    @FindViewById(id = R.id.shop_cart_option)
    private TextView tv_option;

    @FindViewById(id = R.id.category_container_nodata)
    private LinearLayout ll_nodata;


    @FindViewById(id = R.id.category_container_login)
    private LinearLayout ll_login;
    @FindViewById(id = R.id.category_container_login_two)
    private LinearLayout ll_login_two;

    @BindView(R.id.retry_button)
    TextView mRetryButton;
    @FindViewById(id = R.id.shop_cart_refresh)
    private SmartRefreshLayout srl_refresh;
    @FindViewById(id = R.id.lin_tuijian)
    LinearLayout lin_tuijian;
    @FindViewById(id = R.id.nestscroll)
    private NestedScrollView nestscroll;

    private WaitDialog mWaitDialog;

    /**
     * Written only by calculate. totalPrice is the rounded sum of price times quantity over ticked
     * lines. totalCount is the number of ticked lines, not the number of units.
     */
    private double totalPrice;

    private int totalCount;

    /**
     * Shared paging counter: initData resets it to 0, and loadMore increments it before each
     * recommendation request.
     */
    private int page = 0;

    private DeleteDialog mDeleteDialog;

    private LoadMoreListener loadMoreListener;

    /**
     * True while the cart is in edit mode, where the bottom button deletes instead of checking
     * out.
     */
    private boolean isEdit = false;

    private List<RecommendEntry> mRecommendEntryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        // Binding and initView must run before setListener and initData, because the callbacks use
        // the adapters, wait dialog and views created there. srl_refresh is passed so the first
        // response ends its refresh state.
        ButterKnife.bind(this);
        initView();
        setListener();
        // 加载数据
        initData(srl_refresh);
        requestRecommend();
    }


    @FindViewById(id = R.id.rv_like)
    RecyclerView mRecycleShop;
   BaseRecyclerAdapter<RecommendEntry> mAdapterShop;
   List<RecommendEntry> mListShop = new ArrayList<>();//猜你喜欢（商品列表）
    boolean isdays;//购物车中是否有少于30天的合作周期
    private void initView() {

        // Created before the adapter, so the adapter starts on an empty list rather than null.
        mList = new ArrayList<ShopCartBean>();
        tv_option.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        mWaitDialog = new WaitDialog(mActivity);

        //猜你喜欢
        mRecycleShop.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecycleShop.setNestedScrollingEnabled(false);
        lv_shopCart.setNestedScrollingEnabled(false);
        srl_refresh.setEnableLoadmore(true);
        mAdapter = new ShopCartAdapter(mActivity, mList);
        mAdapter.setOnCartClickListener(this);
        lv_shopCart.setAdapter(mAdapter);
        cb_all.setOnClickListener(this);   //结算全选
        // Each grid cell shows the logo, name and price of a RecommendEntry. The click handler
        // below reads mListShop at the same position to fill GOODS_ID and GOODS_NAME.
        mAdapterShop = new BaseRecyclerAdapter<RecommendEntry>(mContext, mListShop) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, RecommendEntry item) {
                holder.setImagenetwork(CarActivity.this.mContext, R.id.igv_icon, item.getLogo());// 图片
                holder.setText(R.id.tv_title, "" + item.getName());// 商品 标题
                holder.setText(R.id.tv_CouponFinalPrice, "" + item.getPrice());// 商品价格
            }

            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_home_products;
            }
        };
        mAdapterShop.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerViewHolder holder, int position) {
                Intent intent = new Intent(mContext, GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID", mListShop.get(position).getId());//商品id
                intent.putExtra("GOODS_NAME", mListShop.get(position).getName());//商品名字
                startActivity(intent);
            }
        });
        mRecycleShop.setAdapter(mAdapterShop);

    }

    //商品猜你喜欢列表
    private void requestRecommend() {
        // Always asks for page 0 and replaces mListShop, so a refresh discards pages that loadMore
        // appended. When isListNotEmpty is false, the recommendation section is hidden.
        MarketBo.recommend_cart(0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    mRecommendEntryList = result.getListObj(RecommendEntry.class);
                    if (StringUtil.isListNotEmpty(mRecommendEntryList)) {
                        mListShop.clear();
                        mListShop.addAll(mRecommendEntryList);
                        mAdapterShop.notifyDataSetChanged();
                        lin_tuijian.setVisibility(View.VISIBLE);
                    } else {
                        lin_tuijian.setVisibility(View.GONE);
                    }
                }
                // Checked regardless of isSuccess, so a response with code E0 shows the error
                // layout even when its list was applied.
                if (result.getRetCode().equals("E0")) {
                    mLlError.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void setListener() {

        srl_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadMore(refreshLayout);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Both lists reload. The buy button stays unclickable until the cart response
                // re-enables it, and select-all stays cleared until the new list decides its
                // state.
                initData(refreshLayout);
                requestRecommend();
                tv_buy.setClickable(false);
                cb_all.setChecked(false);
            }
        });

    }

    private void initData(final RefreshLayout refreshLayout) {
        // A logged-out user sees none of the cart, its panels or the empty-state view, and no
        // request is sent.
        if (UserCache.isLoggedOut()) {
            srl_refresh.setVisibility(View.GONE);
            tv_option.setVisibility(View.GONE);
            ll_login.setVisibility(View.GONE);
            ll_login_two.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            srl_refresh.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            // The cart always loads from page 0; loadMore requests only recommendation pages.
            page = 0;
            MarketBo.shopCartList(UserCache.getUser().getAccessToken(), page, new NewResultCallBack() {
                @Override
                public void onResultSuccess(int what, Result result) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    if (result.isSuccess()) {
                        srl_refresh.setLoadmoreFinished(false);
                        tv_buy.setClickable(true);
                        // Replaces mList with a new list object. The non-empty branch below hands
                        // it to the adapter with setData; the empty branch hides the list view
                        // instead.
                        mList = result.getListObj(ShopCartBean.class);   //json字符串转成实体
                        // isAllCheck returns true on an empty list, which would tick select-all;
                        // the empty branch below unticks it again.
                        if (isAllCheck()) {
                            cb_all.setChecked(true);
                        } else {
                            cb_all.setChecked(false);
                        }
                        // Runs before the empty check, so an empty cart resets the total to ￥0.0
                        // and the count to 0. A count of 0 keeps checkout and delete blocked.
                        calculate();
                        if (mList == null || mList.size() == 0) {
                            cb_all.setChecked(false);
                            ll_login.setVisibility(View.VISIBLE);
                            ll_login_two.setVisibility(View.GONE);
                            mLlError.setVisibility(View.GONE);
                            lv_shopCart.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            // With no cart lines, pull-up is marked finished and the edit toggle
                            // is hidden.
                            srl_refresh.setLoadmoreFinished(true);
                            tv_option.setVisibility(View.INVISIBLE);
                        } else {
                            mAdapter.setData(mList);
                            ll_login.setVisibility(View.VISIBLE);
                            ll_login_two.setVisibility(View.VISIBLE);
                            mLlError.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.GONE);
                            lv_shopCart.setVisibility(View.VISIBLE);
                            tv_option.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A failed request hides the cart and its panels and shows the error
                        // layout. That layout's retry button calls initData again.
                        cb_all.setChecked(false);
                        ll_login.setVisibility(View.INVISIBLE);
                        ll_login_two.setVisibility(View.INVISIBLE);
                        mLlError.setVisibility(View.VISIBLE);
                        ll_nodata.setVisibility(View.GONE);
                        lv_shopCart.setVisibility(View.GONE);
                        tv_option.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void loadMore(final RefreshLayout refreshLayout) {

        // The counter moves before the request, so the first pull-up after initData asks for page
        // 1. The buy button stays blocked until the response arrives.
        page++;
        tv_buy.setClickable(false);
        String accessToken = UserCache.getUser().getAccessToken();
        MarketBo.recommend_cart( page, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
                tv_buy.setClickable(true);
                if (result.isSuccess()) {
                    List<RecommendEntry> loadMore = result.getListObj(RecommendEntry.class);
                    srl_refresh.setLoadmoreFinished(false);
                    // An empty page ends paging: the footer shows there is no more data, pull-up
                    // is switched off and a toast says all goods are loaded.
                    if (loadMore == null || loadMore.size() == 0) {
                        srl_refresh.finishLoadmoreWithNoMoreData();
                        srl_refresh.setEnableLoadmore(false);
                        PrintUtil.toastMakeText("已加载所有商品");
                    } else {
                        srl_refresh.setEnableLoadmore(true );
                        // Appends instead of replacing, so earlier recommendation pages stay
                        // visible.
                        mListShop.addAll(loadMore);
                        mAdapterShop.notifyDataSetChanged();
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_about:
                finish();
                break;
            case R.id.shop_cart_cb:
                doCheckedAll(cb_all.isChecked()); //结算全选
                break;
            case R.id.shop_cart_option: //编辑函数
                editCart();
                break;
            case R.id.shop_cart_buy:  //结算函数
                // The same button checks out normally and deletes in edit mode. Only editCart
                // toggles isEdit.
                if (isEdit) {
                    deleteCart();
                } else {
                    goToBuy();
                }
                break;
            default:
                break;
        }
    }

    private void deleteCart() {
        // With nothing ticked, no dialog is shown. This guard also keeps doDelete from calling
        // deleteCharAt on an empty buffer, which would throw.
        if (totalCount == 0) {
            return;
        }
        mDeleteDialog = new DeleteDialog(mActivity);
        mDeleteDialog.setContent("确认删除勾选商品吗?");
        mDeleteDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDelete();
            }
        });
        mDeleteDialog.show();
    }

    private void doDelete() {
        // Builds a semicolon list of ticked cart ids. For example, ticked ids 5 and 9 give "5;9;",
        // and removing the trailing separator leaves "5;9".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mList.size(); i++) {
            ShopCartBean bean = mList.get(i);
            if (bean.isSelected()) {
                sb.append(bean.getId() + ";");
            }
        }
        String cartIds = sb.deleteCharAt(sb.length() - 1).toString();
        String accessToken = UserCache.getUser().getAccessToken();
        mWaitDialog.show();
        MarketBo.deleteCart(accessToken, cartIds, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                mWaitDialog.dismiss();
                if (mDeleteDialog.isShowing()) {
                    mDeleteDialog.dismiss();
                }
                if (result.isSuccess()) {
                    // A successful delete reloads the whole cart from page 0. null is passed
                    // because no refresh gesture needs finishing.
                    initData(null);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Toggles edit mode. It swaps the option label, shows the ticked count under either the delete
     * or the checkout label, and hides the total while deleting.
     */
    private void editCart() {
        if (isEdit) {
            tv_option.setText("编辑");
            tv_buy.setText("结算" + "(" + totalCount + ")");
            tv_moneyText.setVisibility(View.VISIBLE);
            tv_totalMoney.setVisibility(View.VISIBLE);
            isEdit = false;
        } else {
            tv_option.setText("完成");
            tv_buy.setText("删除" + "(" + totalCount + ")");
            tv_moneyText.setVisibility(View.INVISIBLE);
            tv_totalMoney.setVisibility(View.INVISIBLE);
            isEdit = true;
        }
    }

    private void goToBuy() {
        // Reset on each attempt. It becomes true when any ticked line has freeDayNum of 29 or
        // less: a line with 29 sets it, and a line with 30 does not.
        isdays = false;
        StringBuffer sb = new StringBuffer();
        StringBuffer sbgoods = new StringBuffer();
        // The early return runs before the loop, so the deleteCharAt calls below always find at
        // least one id. totalCount matches the ticked lines because calculate runs after every
        // selection change.
        if (totalCount == 0) {
            PrintUtil.toastMakeText("请至少选择一件商品");
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            ShopCartBean bean = mList.get(i);
            int goodsId = bean.getGoodsId();//获取商品id
            if (bean.isSelected()) { //记录勾选的购物车商品
                if (bean.getFreeDayNum() <= 29) {
                    isdays = true;
                }
                sb.append(bean.getId() + ";");
                sbgoods.append(goodsId + ";");//记录勾选的商品id
            }
        }
        // For example, ticked lines with cart ids 3 and 8 and goods ids 101 and 102 give cartIds
        // "3;8" and goodsIds "101;102".
        String cartIds = sb.deleteCharAt(sb.length() - 1).toString();  //去掉最后一个;
        String goodsIds = sbgoods.deleteCharAt(sbgoods.length() - 1).toString();
        shopCartBuy(cartIds,goodsIds);
    }

    private void shopCartBuy(String cartIds,String goodsIds) {
        String accessToken = UserCache.getUser().getAccessToken();
        mWaitDialog.show();
        // Only cartIds go to the server. The response data, both id lists and type "0" are passed
        // on to MakeSureOrderActivity.
        MarketBo.buyFromCart(accessToken, cartIds, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                mWaitDialog.dismiss();
                if (result.isSuccess()) {
                    String data = result.getData();
                    System.out.println(data);
                    Intent intent = new Intent(mActivity, MakeSureOrderActivity.class);
                    intent.putExtra("data", data);
                    intent.putExtra("cartIds", cartIds);
                    intent.putExtra("goodsIds", goodsIds);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    public void onCartClick(int tag, boolean isChecked) {
        // tag is the line's index in mList. Select-all follows whether every line is now ticked,
        // and then the totals are recomputed.
        mList.get(tag).setSelected(isChecked);
        mAdapter.notifyDataSetChanged();
        if (isAllCheck()) {
            cb_all.setChecked(true);
        } else {
            cb_all.setChecked(false);
        }
        calculate();
    }

    @Override
    public void onAddClick(int tag, TextView textview, int num) {
        // Quantity is capped at 9999: at 9999 the tap does nothing, and below it addCart asks for
        // one more unit.
        if (num >= 9999) {
            return;
        }
        addCart(tag, num + 1);
    }

    private void addCart(final int tag, final int num) {
        String accessToken = UserCache.getUser().getAccessToken();
        ShopCartBean bean = mList.get(tag);
        mWaitDialog.show();
        // Passes a change of 1 to addShopCart, where removeCart passes -1. The local quantity
        // becomes num only after the server accepts, so a failure leaves the shown count
        // unchanged.
        MarketBo.addShopCart(accessToken, bean.getGoodsId(), bean.getGoodsSkuValueId(), 1, bean.freeDaysId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                mWaitDialog.dismiss();
                if (result.isSuccess()) {
                    mList.get(tag).setNum(num);
                    mAdapter.notifyDataSetChanged();
                    calculate();
                } else {
                    result.printErrorMsg();
                }

            }
        });
    }

    @Override
    public void onRemoveClick(int tag, TextView textview, int num) {
        // This button never takes the quantity below 1; removing a line entirely goes through edit
        // mode and delete.
        if (num <= 1) {
            return;
        }
        removeCart(tag, num - 1);
    }

    private void removeCart(final int tag, final int num) {
        String accessToken = UserCache.getUser().getAccessToken();
        ShopCartBean bean = mList.get(tag);
        mWaitDialog.show();
        // Uses the same endpoint with a change of -1 and updates the local quantity only on
        // success.
        MarketBo.addShopCart(accessToken, bean.getGoodsId(), bean.getGoodsSkuValueId(), -1, bean.freeDaysId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                mWaitDialog.dismiss();
                if (result.isSuccess()) {
                    mList.get(tag).setNum(num);
                    mAdapter.notifyDataSetChanged();
                    calculate();
                } else {
                    result.printErrorMsg();
                }

            }
        });

    }

    /**
     * 判断是否全部选中
     */
    public boolean isAllCheck() {
        // Returns true for an empty list, since no line is unticked.
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            if (!mList.get(i).isSelected())
                return false;
        }
        return true;
    }

    /**
     * Applies the select-all checkbox state to every line, then refreshes the list and the totals.
     */
    public void doCheckedAll(boolean ischecked) { //全选
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            mList.get(i).setSelected(ischecked);
        }
        mAdapter.notifyDataSetChanged();
        calculate();
    }

    private void calculate() {
        totalPrice = 0;
        totalCount = 0;
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            ShopCartBean bean = mList.get(i);
            if (bean.isSelected()) {
                // Sums price times quantity for each ticked line while counting lines. For
                // example, 12.5 x 3 and 0.333 x 1 give 37.833 and a count of 2.
                totalPrice += (bean.getGoodsPrice() * bean.getNum());
                totalCount++;
            }
        }
        BigDecimal b = new BigDecimal(totalPrice);
        // Rounds half-up to two decimals, so 37.833 becomes 37.83 and shows as ￥37.83. A round sum
        // such as 37.5 shows as ￥37.5, because the double drops trailing zeros.
        totalPrice = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_totalMoney.setText("￥" + totalPrice);
        // The button keeps its edit-mode wording while only the count changes.
        if (isEdit) {
            tv_buy.setText("删除" + "(" + totalCount + ")");
        } else {
            tv_buy.setText("结算" + "(" + totalCount + ")");
        }
    }

    /**
     * Retry from the error layout reloads only the cart, not the recommendations, and has no
     * refresh gesture to finish.
     */
    @OnClick(R.id.retry_button)
    public void onClick() {
        initData(null);
    }
}
