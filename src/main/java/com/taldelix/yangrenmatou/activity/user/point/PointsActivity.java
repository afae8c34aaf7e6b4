/*
 * A points-mall product grid that loads goods from a search endpoint page by page and shows them
 * two per row, switching between the grid, a no-data view and a network-failure view after each
 * response. The sort key, price bounds, first-level category and isPoint filter live in fields,
 * and both initData and loadMore build every request from them. The four top tabs set position and
 * sort and call setSelect, which updates the sales arrow and reloads from page 0. Tab four instead
 * opens a filter popup, fetching categories first if none are cached. The popup's commit button
 * reads its inputs through readFilterParams and reloads. Pull-to-refresh also calls initData,
 * which resets paging and replaces the list, while load-more asks for the next page and appends.
 */
package com.taldelix.yangrenmatou.activity.user.point;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manggeek.android.geek.GeekPopupWindow;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.GeekHttp;
import com.manggeek.android.geek.http.HttpParams;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.adapter.PointAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.CategoryNavigationBean;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;
import com.taldelix.yangrenmatou.view.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 积分商城
 */
public class PointsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Two-column product grid; its adapter displays mList directly, so changes to mList appear
     * after notifyDataSetChanged.
     */
    @FindViewById(id = R.id.point_gridview)
    private RecyclerView gv_goods;
    @FindViewById(id = R.id.points_top_one)
    private LinearLayout ll_one;
    @FindViewById(id = R.id.points_top_two)
    private LinearLayout ll_two;
    @FindViewById(id = R.id.points_top_three)
    private LinearLayout ll_three;
    @FindViewById(id = R.id.points_top_four)
    private LinearLayout ll_four;
    @FindViewById(id = R.id.points_detail)
    private TextView tv_detail;
    @FindViewById(id = R.id.points_top_three_iv)
    private ImageView iv_three;
    @FindViewById(id = R.id.points_title)
    private TextView tv_title;
    /**
     * Shown after a successful request that leaves the list empty; ll_nonet is shown after a
     * failed one, and each response leaves exactly one of these two or the grid visible.
     */
    @FindViewById(id = R.id.points_nodata)
    private LinearLayout ll_nodata;
    @FindViewById(id = R.id.point_netfail_ll)
    private LinearLayout ll_nonet;
    /**
     * Backing list shared with mAdapter; initData replaces its contents on success, loadMore
     * appends to it.
     */
    private List<GoodsDetailBean> mList;
    /**
     * First-level categories for the filter popup; empty until getFirstCategory succeeds, then
     * reused for every later popup.
     */
    private List<CategoryNavigationBean> mNavigationList;
    /**
     * Selected top tab, 1 to 4; -1 means none, so the first setSelect takes its default branch and
     * loads with no sort unless initView preselected tab three.
     */
    private int position = -1;
    /**
     * Server sort key, sent only when non-empty; tabs one to three each set a value, tab four
     * leaves the previous one in place.
     */
    private String sort;
    private boolean is_two_up = false;
    private boolean is_three_up = false;
    private boolean is_four_show = false;
    private GeekPopupWindow mGeekPopupWindow;
    private EditText et_least;
    private EditText et_most;
    private TextView tv_commit;
    private RadioButton rb_give;
    private RadioButton rb_nogive;
    /**
     * "y" or "n" from the popup's radio buttons, sent as a filter when non-empty.
     */
    private String isPoint;
    /**
     * Price bounds kept as the text typed in the popup; null means no bound is sent.
     */
    private String beginPrice;
    private String endPrice;
    private FlowLayout fl_category;
    /**
     * Selected first-level category id; -1 means no category filter is sent.
     */
    private int firstCategoryId = -1;
    /**
     * The "from" extra; when it equals "MarketFragment" every request also carries type=normal.
     */
    private String mFrom;
    /**
     * Page index of the last request: initData sets it to 0, loadMore increments it before
     * sending.
     */
    private int pageNum = 0;
    PointAdapter mAdapter;
    @FindViewById(id = R.id.point_srf_refresh)
    private SmartRefreshLayout srf_refresh;
    private WaitDialog mWaitDialog;
    @FindViewById(id = R.id.activity_back_iv)
    private ImageView ivBack;
    /**
     * Category labels currently in the popup, kept so selecting one can deselect the others.
     */
    private List<TextView> mTextViewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        // initView must run before setListener because it creates mAdapter; setSelect then issues
        // the first load with whatever position and sort initView chose.
        initView();
        setListener();
        setSelect(position);
    }

    private void initView() {
        Intent intent = getIntent();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        gv_goods.setLayoutManager(layoutManager);
        mFrom = intent.getStringExtra("from");
        // Only when opened from "MarketFragment": type 0 keeps the default unsorted load, any
        // other type preselects tab three with sales descending and a different title; the
        // points-detail link is shown in both cases.
        if (!TextUtils.isEmpty(mFrom) && TextUtils.equals("MarketFragment", mFrom)) {
            //判断跳转来源
            int type = getIntent().getIntExtra("type", 0);
            if (type == 0) {
                tv_title.setText("积分专区");
            } else {
                tv_title.setText("热销榜单");
                position = 3;
                sort = "sortSaleViewDesc";
            }
            tv_detail.setVisibility(View.VISIBLE);
        }
        mWaitDialog = new WaitDialog(mActivity);
        mList = new ArrayList<>();
        mNavigationList = new ArrayList<>();
        //初始化Adapter
        mAdapter = new PointAdapter(R.layout.item_home_products, mList);
        gv_goods.setAdapter(mAdapter);
        tv_detail.setOnClickListener(this);
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_three.setOnClickListener(this);
        ll_four.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position here is the adapter's item index, not the tab field, and indexes
                // mList because the adapter shows that same list.
                GoodsDetailBean bean = mList.get(position);
                Intent intent = new Intent(PointsActivity.this, GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID", bean.getId());
                intent.putExtra("GOODS_NAME", bean.getName());
                startActivity(intent);
            }
        });
        srf_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMore(refreshlayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData(refreshlayout);
            }
        });
    }

    private void loadMore(final RefreshLayout refreshlayout) {
        // Incremented before the request, so after a refresh at page 0 the first load-more asks
        // for page 1 and the next for page 2.
        pageNum += 1;
        HttpParams params = new HttpParams();
        params.put("pageNum", pageNum);
        // Same parameters as initData, so appended pages follow the current filters and sort.
        if (!TextUtils.isEmpty(mFrom) && TextUtils.equals("MarketFragment", mFrom)) {
            params.put("type", "normal");
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        if (!TextUtils.isEmpty(beginPrice)) {
            params.put("beginPrice", beginPrice);
        }
        if (!TextUtils.isEmpty(endPrice)) {
            params.put("endPrice", endPrice);
        }
        if (firstCategoryId != -1) {
            params.put("firstCategoryId", firstCategoryId);
        }
        if (!TextUtils.isEmpty(isPoint)) {
            params.put("isPoint", isPoint);
        }
        mWaitDialog.show();
        GeekHttp.getHttp().post(0, "https://api.mall.example/goods/search_list.htm", params, new NewResultCallBack() {

            @Override
            public void onResultSuccess(int tag, Result result) {
                if (mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                if (refreshlayout != null) {
                    refreshlayout.finishLoadmore();
                }
                if (result.isSuccess()) {
                    List<GoodsDetailBean> listObj = result.getListObj(GoodsDetailBean.class);
                    // An empty page marks the end: load-more is switched off until initData turns
                    // it back on.
                    if (listObj == null || listObj.size() == 0) {
                        srf_refresh.setLoadmoreFinished(true);
                        PrintUtil.toastMakeText("已加载所有商品");
                    } else {
                        mList.addAll(listObj);
                    }


                    //判断数据集合size是否为0
                    if (mList == null || mList.size() == 0) {
                        gv_goods.setVisibility(View.GONE);
                        ll_nonet.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    } else {
                        gv_goods.setVisibility(View.VISIBLE);
                        ll_nonet.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    //请求失败
                    result.printErrorMsg();
                    gv_goods.setVisibility(View.GONE);
                    ll_nonet.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData(final RefreshLayout refreshlayout) {
        // Restarts paging, so the next loadMore continues from page 1.
        pageNum = 0;
        HttpParams params = new HttpParams();
        params.put("pageNum", pageNum);
        if (!TextUtils.isEmpty(mFrom) && TextUtils.equals("MarketFragment", mFrom)) {
            params.put("type", "normal");
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        if (!TextUtils.isEmpty(beginPrice)) {
            params.put("beginPrice", beginPrice);
        }
        if (!TextUtils.isEmpty(endPrice)) {
            params.put("endPrice", endPrice);
        }
        if (firstCategoryId != -1) {
            params.put("firstCategoryId", firstCategoryId);
        }
        if (!TextUtils.isEmpty(isPoint)) {
            params.put("isPoint", isPoint);
        }
        mWaitDialog.show();
        GeekHttp.getHttp().post(0, "https://api.mall.example/goods/search_list.htm", params, new NewResultCallBack() {

            @Override
            public void onResultSuccess(int tag, Result result) {
                if (mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                if (refreshlayout != null) {
                    refreshlayout.finishRefresh();
                }
                // Re-enables load-more that loadMore may have switched off after reaching the last
                // page.
                srf_refresh.setLoadmoreFinished(false);
                if (result.isSuccess()) {
                    // Cleared only on success, so a failed refresh keeps the old items in mList
                    // while the failure view hides the grid.
                    mList.clear();
                    List<GoodsDetailBean> listObj = result.getListObj(GoodsDetailBean.class);
                    mList.addAll(listObj);
                    //判断数据集合size是否为0
                    if (mList == null || mList.size() == 0) {
                        gv_goods.setVisibility(View.GONE);
                        ll_nonet.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    } else {
                        gv_goods.setVisibility(View.VISIBLE);
                        ll_nonet.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    //请求失败
                    result.printErrorMsg();
                    gv_goods.setVisibility(View.GONE);
                    ll_nonet.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_iv:
                finish();
                break;
            case R.id.points_top_one:
                // Tabs one and two reload only when newly selected; tapping the active tab again
                // does nothing.
                if (position != 1) {
                    position = 1;
                    sort = "sortPointDesc";
                    setSelect(position);
                }
                break;
            case R.id.points_top_two:
                if (position != 2) {
                    position = 2;
                    sort = "sortsynthesize";
                    setSelect(position);
                }
                break;
            case R.id.points_top_three:
                // Tab three always starts descending when switched to and flips direction on each
                // repeat tap: first tap descending, second ascending, third descending.
                if (position == 3) {
                    is_three_up = !is_three_up;
                } else {
                    position = 3;
                    is_three_up = false;
                }
                if (is_three_up) {
                    sort = "sortSaleViewAsc";
                } else {
                    sort = "sortSaleViewDesc";
                }
                setSelect(position);
                break;
            case R.id.points_top_four:
                // Tab four leaves sort unchanged; setSelect opens the filter popup for it rather
                // than reloading.
                if (position != 4) {
                    position = 4;
                    is_four_show = true;
                } else {
                    is_four_show = !is_four_show;
                }
                setSelect(position);
                break;
            case R.id.points_detail:
                Intent intent = new Intent(PointsActivity.this, PointsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.pop_point_commit:
                //判断查询数据
                readFilterParams();
                initData(null);
                if (mGeekPopupWindow.isShowing()) {
                    mGeekPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * An empty price box clears that bound, so deleting the minimum stops beginPrice being sent;
     * isPoint changes only when a radio is checked and otherwise keeps its previous value.
     */
    private void readFilterParams() {
        String least = et_least.getText().toString();
        if (!TextUtils.isEmpty(least)) {
            beginPrice = least;
        } else {
            beginPrice = null;
        }
        String most = et_most.getText().toString();
        if (!TextUtils.isEmpty(most)) {
            endPrice = most;
        } else {
            endPrice = null;
        }
        if (rb_give.isChecked()) {
            isPoint = "y";
        }
        if (rb_nogive.isChecked()) {
            isPoint = "n";
        }
    }


    /**
     * Tabs one to three and the default branch set the sales arrow icon and reload from page 0;
     * tab four reloads nothing and opens the popup, fetching categories first while none are
     * cached.
     */
    public void setSelect(int position) {
        if (position == 1) {
            iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);
            initData(null);
        } else if (position == 2) {
            iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);
            initData(null);
        } else if (position == 3) {
            if (is_three_up) {
                iv_three.setBackgroundResource(R.mipmap.img_jiantou_four);
            } else {
                iv_three.setBackgroundResource(R.mipmap.img_jiantou_three);
            }
            initData(null);
        } else if (position == 4) {
            iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);
            if (mNavigationList == null || mNavigationList.size() == 0) {
                getFirstCategory();
            } else {
                showDialog();
            }
        } else {
            initData(null);
        }
    }


    /**
     * On a failed request the popup is not shown and mNavigationList stays empty, so the next
     * tab-four tap tries again.
     */
    private void getFirstCategory() {
        mWaitDialog.show();
        MarketBo.categoryNavigation(0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int tag, Result result) {
                if (mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                if (result.isSuccess()) {
                    mNavigationList = result.getListObj(CategoryNavigationBean.class);
                    showDialog();
                }
            }
        });
    }

    private void showDialog() {
        // A new popup is built on each call, so its inputs are refilled from the current filter
        // fields to show earlier choices.
        mGeekPopupWindow = new GeekPopupWindow(this);
        mGeekPopupWindow.setContentView(R.layout.pop_point_select, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        et_least = (EditText) mGeekPopupWindow.findViewById(R.id.pop_point_price_least);
        et_most = (EditText) mGeekPopupWindow.findViewById(R.id.pop_point_price_most);

        if (!TextUtils.isEmpty(beginPrice)) {
            et_least.setText(beginPrice);
        }
        if (!TextUtils.isEmpty(endPrice)) {
            et_most.setText(endPrice);
        }

        fl_category = (FlowLayout) mGeekPopupWindow.findViewById(R.id.pop_point_fl);
        setCategory();

        tv_commit = (TextView) mGeekPopupWindow.findViewById(R.id.pop_point_commit);
        rb_give = (RadioButton) mGeekPopupWindow.findViewById(R.id.pop_point_give);
        rb_nogive = (RadioButton) mGeekPopupWindow.findViewById(R.id.pop_point_no_give);

        if (!TextUtils.isEmpty(isPoint)) {
            if (TextUtils.equals("y", isPoint)) {
                rb_give.setChecked(true);
            }
            if (TextUtils.equals("n", isPoint)) {
                rb_nogive.setChecked(true);
            }
        }


        // Commit is routed to onClick, which applies the filters and reloads.
        tv_commit.setOnClickListener(this);

        if (mGeekPopupWindow.isShowing()) {
            mGeekPopupWindow.dismiss();
        } else {
            mGeekPopupWindow.showAsDropDown(ll_four);
        }


    }

    /**
     * 填充一级分类标签，并恢复已选中的分类
     */
    private void setCategory() {
        // Removes labels from any earlier build before adding one label per category.
        fl_category.removeAllViews();
        mTextViewList.clear();
        for (int i = 0; i < mNavigationList.size(); i++) {
            final CategoryNavigationBean navigationBean = mNavigationList.get(i);
            final TextView tv_name = (TextView) mInflater.inflate(R.layout.point_tv, fl_category, false);
            String name = navigationBean.getName();
            // The label whose id equals firstCategoryId starts selected.
            if (firstCategoryId != -1) {
                if (navigationBean.getId() == firstCategoryId) {
                    setFormatSelected(tv_name, navigationBean);
                }
            }
            tv_name.setText(name);
            // Tapping only records the category; it reaches a request when commit is pressed.
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFormatSelected(tv_name, navigationBean);
                }
            });
            fl_category.addView(tv_name);
            mTextViewList.add(tv_name);
        }

    }

    /**
     * Single selection: clears every label, then selects this one and stores its id; tapping the
     * selected label again keeps it selected.
     */
    private void setFormatSelected(TextView view, CategoryNavigationBean bean) {
        for (int i = 0; i < mTextViewList.size(); i++) {
            TextView textView = mTextViewList.get(i);
            textView.setSelected(false);
        }
        view.setSelected(true);
        firstCategoryId = bean.getId();


    }
}
