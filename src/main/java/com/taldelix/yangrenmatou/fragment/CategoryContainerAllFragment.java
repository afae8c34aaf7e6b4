/*
 * Shows a paged grid of goods with four header tabs: point sort, overall sort, a sales sort that
 * flips direction, and a filter popup. Every request goes through MarketBo.categoryAllGoodsList
 * using the shared filter fields pageNum, sort, beginPrice, endPrice, isPoint and firstCategoryId.
 * getGoodsList resets to page 0 and replaces the list, while loadMore moves to the next page and
 * appends. Tab clicks update sort and reload through setSelect. The filter tab fetches the
 * first-level categories once, caches them in mNavigationList and builds the popup, and the
 * popup's commit button copies its inputs into the filter fields before reloading.
 */
package com.taldelix.yangrenmatou.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.GeekPopupWindow;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.CategoryAllGoodsAdapter;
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

public class CategoryContainerAllFragment extends GeekFragment implements View.OnClickListener {

    public static final String TAG = "CategoryContainerAllFragment";
    private View view;
    private GeekPopupWindow mGeekPopupWindow;

    @FindViewById(id = R.id.points_top_one)
    private LinearLayout ll_one;
    @FindViewById(id = R.id.points_top_two)
    private LinearLayout ll_two;
    @FindViewById(id = R.id.points_top_three)
    private LinearLayout ll_three;
    @FindViewById(id = R.id.points_top_four)
    private LinearLayout ll_four;
    @FindViewById(id = R.id.points_top_three_iv)
    private ImageView iv_three;

    @FindViewById(id = R.id.category_container_lv)
    private GridView lv_goodsList;

    @FindViewById(id = R.id.category_all_goods_refresh)
    private SmartRefreshLayout srl_refresh;

    private CategoryAllGoodsAdapter mAdapter;
    private List<GoodsDetailBean> mGoodsList = new ArrayList<>();
    /**
     * Page index of the last request: getGoodsList resets it to 0 and loadMore increments it
     * before each request.
     */
    private int pageNum = 0;
    /**
     * Selected header tab, 1 to 4. The value -1 means none is selected yet, so the first tap on
     * any tab counts as a change.
     */
    private int position = -1;
    /**
     * Sort key sent with every request. It stays empty until a sort tab is chosen.
     */
    private String sort = "";
    /**
     * An empty price bound is sent when no limit was typed. getParams sets both bounds from the
     * popup fields.
     */
    private String beginPrice = "";
    private String endPrice = "";
    /**
     * The value -1 means no category is selected. Tapping a category chip changes it right away,
     * but it only reaches the server on the next reload.
     */
    private int firstCategoryId = -1;
    /**
     * Empty, "y" or "n", taken from the popup's radio buttons.
     */
    private String isPoint = "";
    /**
     * Direction of the sales sort: true gives the ascending key and false the descending one.
     */
    private boolean is_three_up = true;
    //是否显示popWindow
    private boolean is_four_show = false;

    /** 没有网络显示的布局 */
    @FindViewById(id = R.id.category_container_netfail_ll)
    private LinearLayout ll_netFailed;
    /** 重新加载 */
    @FindViewById(id = R.id.category_container_reload)
    private TextView tv_reLoad;
    /** 数据为空的提示 */
    @FindViewById(id = R.id.category_container_nodata)
    private LinearLayout ll_nodata;

    private WaitDialog mWaitDialog;
    //获取一级分类
    private List<TextView> mTextViewList = new ArrayList<>();
    /**
     * Holds one chip per entry of mNavigationList, in the same order, so that setFormatSelected
     * can clear every chip before selecting one.
     */
    private List<CategoryNavigationBean> mNavigationList = new ArrayList<>();
    //分类的流式布局
    private FlowLayout fl_category;
    private EditText et_least;
    private EditText et_most;
    private TextView tv_commit;
    private RadioButton rb_give;
    private RadioButton rb_nogive;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = setContentView(inflater, R.layout.fragment_category_all_container, container, false);
        initView();
        initData();
        return view;
    }

    private void initView() {
        mWaitDialog = new WaitDialog(mActivity);
        mAdapter = new CategoryAllGoodsAdapter(getActivity(), mGoodsList);
        lv_goodsList.setAdapter(mAdapter);
        tv_reLoad.setOnClickListener(this);
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_three.setOnClickListener(this);
        ll_four.setOnClickListener(this);
        // Pull-to-refresh starts over from page 0; pulling past the end fetches and appends the
        // next page.
        srl_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadMore(refreshLayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGoodsList(refreshLayout);
            }
        });
    }

    /**
     * 加载更多的显示
     */
    private void loadMore(final RefreshLayout refreshLayout) {
        // The page number is raised before the request. Example: after the first load pageNum is
        // 0, so the first load-more asks for page 1 and the next for page 2.
        pageNum++;
        MarketBo.categoryAllGoodsList(pageNum, beginPrice, endPrice, isPoint, sort, firstCategoryId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }

                if (result.isSuccess()) {
                    List<GoodsDetailBean> moreList = result.getListObj(GoodsDetailBean.class);
                    // An empty page means there is nothing further, so load-more stays off until
                    // getGoodsList turns it back on.
                    if (moreList == null || moreList.size() == 0) {
                        srl_refresh.setEnableLoadmore(false);
                    } else {
                        mGoodsList.addAll(moreList);
                        setData();
                    }
                } else {
                    // On failure the grid is hidden behind the network-failed layout, even if
                    // earlier pages were already shown.
                    ll_netFailed.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                    lv_goodsList.setVisibility(View.GONE);
                }
                if (mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            }
        });
    }

    private void initData() {
        getGoodsList(null);
    }
    /**
     * 商品数据请求
     */
    public void getGoodsList(final RefreshLayout refreshLayout) {
        // A new query always starts at the first page.
        pageNum = 0 ;
        mWaitDialog.show();
        MarketBo.categoryAllGoodsList(pageNum, beginPrice, endPrice, isPoint, sort, firstCategoryId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // Load-more is turned back on because the new query may have further pages, even
                // if the last one ran out.
                srl_refresh.setEnableLoadmore(true);
                if (result.isSuccess()) {
                    // The list reference is replaced instead of cleared, so setData must hand the
                    // new list to the adapter, and later load-more calls append to this new list.
                    mGoodsList = result.getListObj(GoodsDetailBean.class);
                    // Three outcomes, each showing exactly one of the three views: the no-data
                    // layout, the grid, or the network-failed layout.
                    if (mGoodsList == null || mGoodsList.size() == 0) {
                        ll_netFailed.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                        lv_goodsList.setVisibility(View.GONE);
                    } else {
                        ll_netFailed.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.GONE);
                        lv_goodsList.setVisibility(View.VISIBLE);
                        setData();
                    }
                }else {
                    ll_netFailed.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                    lv_goodsList.setVisibility(View.GONE);
                }
                if (mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            }
        });
    }

    private void setData() {
        mAdapter.setData(mGoodsList);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Closes an open filter popup when the fragment is hidden, so it does not stay on screen
        // over other content.
        if (hidden && mGeekPopupWindow != null) {
            PrintUtil.log("11111", "hidden"+ hidden + "popupwindow" + mGeekPopupWindow.isShowing());
            if (mGeekPopupWindow.isShowing()) {
                mGeekPopupWindow.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //积分排序
            case R.id.points_top_one:
                // Tapping the current tab again does nothing, so repeated taps do not reload.
                if (position != 1) {
                    position = 1;
                    sort = "sortPointDesc";
                    setSelect(position);
                }
                break;
            //综合排序
            case R.id.points_top_two:
                if (position != 2) {
                    position = 2;
                    sort = "sortsynthesize";
                    setSelect(position);
                }
                break;
            //销量排序
            case R.id.points_top_three:
                // The first tap on this tab sorts by sales descending, and each later tap flips
                // the direction and reloads. Example: tap gives "sortSaleViewDesc", tap again
                // gives "sortSaleViewAsc".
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
            //筛选
            case R.id.points_top_four:
                // The filter tab changes neither sort nor the list; setSelect opens the popup
                // instead.
                if (position != 4) {
                    position = 4;
                    is_four_show = true;
                } else {
                    is_four_show = !is_four_show;
                }
                setSelect(position);
                break;
            // This is the popup's commit button, whose listener showDialog points at this method.
            // Its inputs are copied into the filter fields before reloading from page 0.
            case R.id.pop_point_commit:
                getParams();
                getGoodsList(null);
                if (mGeekPopupWindow.isShowing()) {
                    mGeekPopupWindow.dismiss();
                }
                break;
            //重新加载
            case R.id.category_container_reload:
                getGoodsList(null);
                break;
            default:
                break;
        }
    }

    /**
     * 设置参数的值
     */
    private void getParams() {
        String least = et_least.getText().toString();
        // An empty field clears that price bound instead of keeping the old value. The text is
        // passed on as typed.
        if (!TextUtils.isEmpty(least)){
            beginPrice = least;
        }else {
            beginPrice = "";
        }
        String most = et_most.getText().toString();
        if (!TextUtils.isEmpty(most)){
            endPrice = most;
        }else {
            endPrice = "";
        }
        // If neither radio button is checked, isPoint keeps its earlier value.
        if (rb_give.isChecked()){
            isPoint = "y";
        }
        if (rb_nogive.isChecked()){
            isPoint = "n";
        }
    }

    /**
     * 设置选择的条目
     */
    public void setSelect(int index) {
        // Tabs 1 to 3 reload the list, while tab 4 only opens the filter popup. The arrow image
        // reflects the sales direction only when tab 3 is active.
        if (index == 1) {
            iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);

            getGoodsList(null);
        } else if (index == 2) {
            iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);
            getGoodsList(null);
        } else if (index == 3) {
            if (is_three_up) {
                iv_three.setBackgroundResource(R.mipmap.img_jiantou_four);
            } else {
                iv_three.setBackgroundResource(R.mipmap.img_jiantou_three);
            }
            getGoodsList(null);
        } else if (index == 4) {
            iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);

            // The categories are fetched only while the cache is null or empty. After a failed
            // fetch, a later tap on the filter tab tries again.
            if (mNavigationList == null || mNavigationList.size() == 0){
                getFirstCategory();
            }else {
                showDialog();
            }
        }
        // Scrolls the grid back to the top after every tab change.
        lv_goodsList.setSelection(0);
    }

    /**
     * 获取一级分类
     */
    private void getFirstCategory() {
        mWaitDialog.show();
        // On success the list is cached and the popup shown. On failure only the wait dialog
        // closes.
        MarketBo.categoryNavigation(0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
                if (result.isSuccess()){
                    mNavigationList = result.getListObj(CategoryNavigationBean.class);
                    showDialog();
                }
            }
        });
    }

    /**
     * 筛选显示的Dialog
     */
    private void showDialog() {
        // A new popup is built on every call, so et_least, et_most and the radio buttons always
        // point at the popup that is currently open when getParams reads them.
        mGeekPopupWindow = new GeekPopupWindow(mActivity);
        mGeekPopupWindow.setContentView(R.layout.pop_point_select,-1, -1, true);
        //得到最大价格最小价格输入框
        et_least = (EditText) mGeekPopupWindow.findViewById(R.id.pop_point_price_least);
        et_most = (EditText) mGeekPopupWindow.findViewById(R.id.pop_point_price_most);
        //设置初始值
        if (!TextUtils.isEmpty(beginPrice)){
            et_least.setText(beginPrice);
        }
        if (!TextUtils.isEmpty(endPrice)){
            et_most.setText(endPrice);
        }

        //分类的流动布局
        fl_category = (FlowLayout) mGeekPopupWindow.findViewById(R.id.pop_point_fl);
        setCategory();

        //提交
        tv_commit = (TextView) mGeekPopupWindow.findViewById(R.id.pop_point_commit);

        //是否能赠送积分
        rb_give = (RadioButton) mGeekPopupWindow.findViewById(R.id.pop_point_give);
        rb_nogive = (RadioButton) mGeekPopupWindow.findViewById(R.id.pop_point_no_give);
        // Restores the radio choice from isPoint. An empty value leaves both buttons unchecked.
        if (!TextUtils.isEmpty(isPoint)){
            if (TextUtils.equals("y",isPoint)){
                rb_give.setChecked(true);
            }
            if (TextUtils.equals("n",isPoint)){
                rb_nogive.setChecked(true);
            }
        }

        // Routes commit clicks to onClick, which reads the inputs and reloads.
        tv_commit.setOnClickListener(this);
        if (mGeekPopupWindow.isShowing()) {
            mGeekPopupWindow.dismiss();
        } else {
            // Anchors the popup below the filter tab.
            mGeekPopupWindow.showAsDropDown(ll_four);
        }
    }

    /**
     * 设置分类的流式布局
     */
    private void setCategory() {
        // Old chips and their list entries are removed first, so mTextViewList matches the rebuilt
        // chips one to one.
        fl_category.removeAllViews();
        mTextViewList.clear();
        for (int i = 0; i < mNavigationList.size(); i++) {
            final CategoryNavigationBean navigationBean = mNavigationList.get(i);
            TextView tv_name = (TextView) mInflater.inflate(R.layout.point_tv, fl_category, false);
            String name = navigationBean.getName();
            // Marks the chip of the category that is already active, so reopening the popup shows
            // the current choice.
            if (firstCategoryId != -1){
                if (navigationBean.getId() == (firstCategoryId)){
                    setFormatSelected(tv_name,navigationBean);
                }
            }
            tv_name.setText(name);
            // Tapping a chip selects it and sets firstCategoryId at once. Tapping the selected
            // chip again keeps it selected.
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFormatSelected(tv_name,navigationBean);
                }
            });
            fl_category.addView(tv_name);
            mTextViewList.add(tv_name);
        }
    }

    /**
     * Selection is single-choice: every known chip is cleared, then only this one is selected and
     * its id stored.
     */
    private void setFormatSelected(TextView textView, CategoryNavigationBean bean) {
        for (int i = 0; i < mTextViewList.size(); i++) {
            mTextViewList.get(i).setSelected(false);
        }
        textView.setSelected(true);
        firstCategoryId = bean.getId();
    }
}
