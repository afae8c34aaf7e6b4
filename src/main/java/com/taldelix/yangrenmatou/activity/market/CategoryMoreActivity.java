/*
 * Shows a paged grid of goods for one category, loaded from a search endpoint, with a bar of four
 * sort and filter tabs and a filter popup. The current query lives in fields: sort, beginPrice,
 * endPrice, secondCategoryId, isPoint and pageNum. Tab clicks and the popup's commit button change
 * those fields and call initData, which resets to page 0 and replaces the list; pull-up calls
 * loadMore, which advances pageNum and appends. The fourth tab builds the popup and, when no
 * category list is cached, fetches it first. Both request paths choose between the grid, the empty
 * view and the failure view from the result.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.manggeek.android.geek.GeekPopupWindow;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.GeekHttp;
import com.manggeek.android.geek.http.HttpParams;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.VipAdapter;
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
 * Receives clicks for the four tab bars and the back button, and also for the popup's commit
 * button once showDialog has attached it.
 */
public class CategoryMoreActivity extends BaseActivity implements View.OnClickListener {

    private WaitDialog mWaitDialog;
    private VipAdapter mAdapter;
    private List<GoodsDetailBean> mList;
    /**
     * Holds the chip views now in the popup's flow layout, in the same order as mNavigationList.
     * setCategory rebuilds it, and setFormatSelected walks it to clear the old selection.
     */
    private List<TextView> mTextViewList = new ArrayList<>();
    @FindViewById(id = R.id.category_more_title)
    private TextView tv_title;
    @FindViewById(id = R.id.point_gridview)
    private GridView gv_goods;
    @FindViewById(id = R.id.points_top_three_iv)
    private ImageView iv_three;
    @FindViewById(id = R.id.points_top_one)
    private LinearLayout ll_one;
    @FindViewById(id = R.id.points_top_two)
    private LinearLayout ll_two;
    @FindViewById(id = R.id.points_top_three)
    private LinearLayout ll_three;
    @FindViewById(id = R.id.points_top_four)
    private LinearLayout ll_four;
    @FindViewById(id = R.id.points_nodata)
    private LinearLayout ll_nodata;
    @FindViewById(id = R.id.point_netfail_ll)
    private LinearLayout ll_nonet;

    private GeekPopupWindow mGeekPopupWindow;
    private EditText et_least;
    private EditText et_most;
    private FlowLayout fl_category;
    private TextView tv_commit;
    private RadioButton rb_give, rb_nogive;
    private View lineView;
    private TextView hintCateTv;
    @FindViewById(id = R.id.ib_back_collection)
    private ImageView iv_back;
    /**
     * Stores the last chosen tab, from 1 to 4. It starts at -1, so the first tap on any tab counts
     * as a change.
     */
    private int position = -1;
    private boolean is_two_up = false;
    /**
     * Sets the direction of the sales sort on tab 3, where true maps to sortSaleViewAsc. Arriving
     * at tab 3 from another tab forces it to false.
     */
    private boolean is_three_up = true;
    private boolean is_four_show = false;
    private String sort;//排序  sortPointDesc / sortsynthesize / sortSaleViewAsc / sortSaleViewDesc
    private String beginPrice;//最低价
    private String endPrice;//最高价
    /**
     * The value -1 means no category filter, and the parameter is then left out of requests. The
     * value comes from the intent and is overwritten when a category chip is tapped.
     */
    private int secondCategoryId;
    private String isPoint ;//是否只看所了积分的商品。y / n
    private List<CategoryNavigationBean> mNavigationList;
    private String mName;
    private @FindViewById(id = R.id.point_srf_refresh)
    SmartRefreshLayout srf_refresh;
    /**
     * A zero-based page index. initData resets it to 0 and loadMore increments it before each
     * request, so successive pages are 0, 1, 2 and so on.
     */
    private int pageNum = 0;
    /**
     * Comes from the intent, with -1 as the default. The value -2 makes tab 4 open the popup with
     * its category section hidden; any other value is passed to the category navigation lookup.
     */
    private int firstCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_more);
        initView();
        setListener();
        // Passing null loads page 0 with no refresh layout to finish afterwards.
        initData(null);
    }

    /**
     * initData later reassigns mList, so the grid is updated through mAdapter.setData rather than
     * through the list handed to the adapter here.
     */
    private void initView() {
        Intent intent = getIntent();
        // Both ids fall back to -1 when the extras are absent.
        secondCategoryId = intent.getIntExtra("secondCategoryId",-1);
        firstCategoryId = intent.getIntExtra("firstCategoryId",-1);
        mName = intent.getStringExtra("name");
        if (!TextUtils.isEmpty(mName)){
            tv_title.setText(mName);
        }else {
            tv_title.setText("商品列表");
        }
        mWaitDialog = new WaitDialog(mActivity);
        mList = new ArrayList<>();
        mNavigationList = new ArrayList<>();
        mAdapter = new VipAdapter(this,mList);
        gv_goods.setAdapter(mAdapter);
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_three.setOnClickListener(this);
        ll_four.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }


    private void setListener(){
        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mList directly, which matches the grid as long as setData was
                // last given mList.
                GoodsDetailBean bean = mList.get(i);
                Intent intent = new Intent(CategoryMoreActivity.this, GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID", bean.getId());
                intent.putExtra("GOODS_NAME",bean.getName());
                startActivity(intent);
            }
        });
        // Pull-down reloads from page 0 and pull-up requests the next page, both with the current
        // filters.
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

    /**
     * Requests the next page with the same filters as initData and appends the result to mList.
     * For example, after initData loads page 0, two pull-ups request pages 1 and 2. An empty page
     * stops further pull-ups through setLoadmoreFinished(true), and the next initData clears that
     * flag.
     */
    private void loadMore(RefreshLayout refreshlayout){
        pageNum++;
        HttpParams params = new HttpParams();
        params.put("pageNum",pageNum);
        // Each filter is sent only when it is set, so empty strings and the -1 category add no
        // parameter.
        if (!TextUtils.isEmpty(sort)){
            params.put("sort",sort);
        }
        if (!TextUtils.isEmpty(beginPrice)){
            params.put("beginPrice",beginPrice);
        }
        if (!TextUtils.isEmpty(endPrice)){
            params.put("endPrice",endPrice);
        }
        if (secondCategoryId != -1){
            params.put("secondCategoryId",secondCategoryId);
        }
        if (!TextUtils.isEmpty(isPoint)){
            params.put("isPoint",isPoint);
        }

        mWaitDialog.show();
        GeekHttp.getHttp().post(0,
                "https://api.shop.example/goods/search_list.htm",
                params,
                new NewResultCallBack() {

                    @Override
                    public void onResultSuccess(int code, Result result) {
                        // The dialog is dismissed before branching, so it closes on success and on
                        // failure alike.
                        if (mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (refreshlayout != null){
                            refreshlayout.finishLoadmore();
                        }
                        if (result.isSuccess()) {
                            List<GoodsDetailBean> goodsDetailBeans = result.getListObj(GoodsDetailBean.class);
                            if ( goodsDetailBeans!= null && goodsDetailBeans.size() != 0){
                                mList.addAll(goodsDetailBeans);
                            }else {
                                srf_refresh.setLoadmoreFinished(true);
                                PrintUtil.toastMakeText("已加载所有商品");
                            }
                            // After appending, mList holds every page loaded so far. The empty
                            // view appears only when no page has returned any goods.
                            if (mList == null || mList.size() == 0){
                                gv_goods.setVisibility(View.GONE);
                                ll_nonet.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.VISIBLE);
                            }else {
                                gv_goods.setVisibility(View.VISIBLE);
                                ll_nonet.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.GONE);
                                mAdapter.setData(mList);
                            }

                        } else {
                            // A failed result hides the grid and shows the network-failure view,
                            // even when earlier pages are already in mList.
                            result.printErrorMsg();
                            gv_goods.setVisibility(View.GONE);
                            ll_nonet.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    /**
     * Starts a fresh query at page 0 with the current sort and filter fields and replaces mList
     * with the response instead of appending to it. It is called from onCreate, from pull-down
     * refresh, from tab selection and from the popup's commit. refreshlayout is non-null only for
     * pull-down.
     */
    private void initData(RefreshLayout refreshlayout){
        pageNum = 0;
        HttpParams params = new HttpParams();
        params.put("pageNum",pageNum);
        if (!TextUtils.isEmpty(sort)){
            params.put("sort",sort);
        }
        if (!TextUtils.isEmpty(beginPrice)){
            params.put("beginPrice",beginPrice);
        }
        if (!TextUtils.isEmpty(endPrice)){
            params.put("endPrice",endPrice);
        }
        if (secondCategoryId != -1){
            params.put("secondCategoryId",secondCategoryId);
        }
        if (!TextUtils.isEmpty(isPoint)){
            params.put("isPoint",isPoint);
        }

        mWaitDialog.show();
        GeekHttp.getHttp().post(0,
                "https://api.shop.example/goods/search_list.htm",
                params,
                new NewResultCallBack() {

                    @Override
                    public void onResultSuccess(int code, Result result) {
                        if (mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (refreshlayout != null){
                            refreshlayout.finishRefresh();
                        }
                        // Turns pull-up loading back on, since loadMore may have switched it off
                        // after reaching an empty page.
                        srf_refresh.setLoadmoreFinished(false);
                        if (result.isSuccess()) {
                            // mList is replaced by the parsed list, which may be null; the check
                            // below covers that case.
                            mList = result.getListObj(GoodsDetailBean.class);
                            if (mList == null || mList.size() == 0){
                                gv_goods.setVisibility(View.GONE);
                                ll_nonet.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.VISIBLE);
                            }else {
                                gv_goods.setVisibility(View.VISIBLE);
                                ll_nonet.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.GONE);
                                mAdapter.setData(mList);
                            }

                        } else {
                            result.printErrorMsg();
                            gv_goods.setVisibility(View.GONE);
                            ll_nonet.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.points_top_one:
                // Tabs 1 and 2 reload only when they are not already selected, so a repeated tap
                // does nothing.
                if (position != 1){
                    position = 1;
                    sort = "sortPointDesc";
                    setSelect(position);
                }

                break;
            case R.id.points_top_two:
                if (position != 2){

                    position = 2;
                    sort = "sortsynthesize";
                    setSelect(position);
                }
                break;
            case R.id.points_top_three:

                // A repeated tap on tab 3 flips the direction. For example, a tap coming from tab
                // 1 gives Desc, the next tap gives Asc, and the next gives Desc again.
                if (position == 3){
                    is_three_up = !is_three_up;
                }else {
                    position = 3;
                    is_three_up = false;
                }

                if (is_three_up){
                    sort = "sortSaleViewAsc";
                }else {
                    sort = "sortSaleViewDesc";
                }


                setSelect(position);
                break;
            case R.id.points_top_four:
                // Tab 4 leaves sort unchanged and only opens the filter popup through setSelect.
                if (position != 4){
                    position = 4;
                    is_four_show = true;
                }else {
                    is_four_show = !is_four_show;
                }

                setSelect(position);
                break;
            // Resets the title to mName, which a chip tap may have changed, then copies the popup
            // inputs into the filter fields and reloads from page 0. mGeekPopupWindow exists at
            // this point because this listener is attached only in showDialog.
            case R.id.pop_point_commit:
                tv_title.setText(mName);
                readFilterParams();
                initData(null);
                if (mGeekPopupWindow.isShowing()){
                    mGeekPopupWindow.dismiss();
                }
                break;
            case R.id.ib_back_collection:
                finish();
                break;
        }
    }


    /**
     * Clears a price filter when its field is left empty, and sends prices as the raw typed text.
     * isPoint changes only when a radio button is checked; with neither checked, the earlier value
     * is kept.
     */
    private void readFilterParams() {
        String leastText = et_least.getText().toString();
        if (!TextUtils.isEmpty(leastText)){
            beginPrice = leastText;
        }else {
            beginPrice = null;
        }
        String mostText = et_most.getText().toString();
        if (!TextUtils.isEmpty(mostText)){
            endPrice = mostText;
        }else {
            endPrice = null;
        }
        if (rb_give.isChecked()){
            isPoint = "y";
        }
        if (rb_nogive.isChecked()){
            isPoint = "n";
        }
    }

    /**
     * Sets the arrow image under tab 3 and runs the chosen tab's action: tabs 1 to 3 reload and
     * tab 4 opens the popup. Tab 4 reuses mNavigationList when it is non-empty and otherwise
     * fetches it before showing the popup.
     */
    public void setSelect(int pos){
        if (pos==1){
            iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);
            initData(null);
        }else if (pos==2){

            if (is_two_up){
                iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);
            }else {
                iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);
            }

            initData(null);
        }else if (pos == 3){

            // Arrow four is shown for ascending and arrow three for descending.
            if (is_three_up){
                iv_three.setBackgroundResource(R.mipmap.img_jiantou_four);
            }else {
                iv_three.setBackgroundResource(R.mipmap.img_jiantou_three);
            }
            initData(null);
        }else if (pos == 4){
            iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);
            // The value -2 opens the popup without the category section and skips the navigation
            // lookup.
            if (firstCategoryId == -2){
                showDialog(true);
            }else {
                if (mNavigationList != null && mNavigationList.size() !=0){
                    showDialog(false);
                }else {
                    getFirstCategory();
                }
            }

        }
    }

    /**
     * 获取一级分类
     */
    private void getFirstCategory() {
        // Fetches the category list for firstCategoryId, caches it in mNavigationList and then
        // opens the popup. A failed result only dismisses the wait dialog, so no popup appears.
        mWaitDialog.show();
        MarketBo.categoryNavigation(firstCategoryId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                if (result.isSuccess()) {
                    mNavigationList = result.getListObj(CategoryNavigationBean.class);
                    showDialog(false);
                }
            }
        });
    }

    /**
     * Builds a new popup on every call and fills it with the earlier price and point choices, so
     * reopening it shows the active filters. When isHint is true, the category heading, the
     * divider and the chip list are hidden.
     */
    private void showDialog(boolean isHint){
        mGeekPopupWindow = new GeekPopupWindow(this);
        mGeekPopupWindow.setContentView(R.layout.pop_point_select, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        et_least = (EditText) mGeekPopupWindow.findViewById(R.id.pop_point_price_least);
        et_most = (EditText) mGeekPopupWindow.findViewById(R.id.pop_point_price_most);

        if (!TextUtils.isEmpty(beginPrice)){
            et_least.setText(beginPrice);
        }
        if (!TextUtils.isEmpty(endPrice)){
            et_most.setText(endPrice);
        }
        fl_category = (FlowLayout) mGeekPopupWindow.findViewById(R.id.pop_point_fl);
        // This runs even when isHint will hide the chip list, and it reads mNavigationList.
        setCategory();

        tv_commit = (TextView) mGeekPopupWindow.findViewById(R.id.pop_point_commit);
        rb_give = (RadioButton) mGeekPopupWindow.findViewById(R.id.pop_point_give);
        rb_nogive = (RadioButton) mGeekPopupWindow.findViewById(R.id.pop_point_no_give);
        lineView = mGeekPopupWindow.findViewById(R.id.line);
        hintCateTv = (TextView) mGeekPopupWindow.findViewById(R.id.category_type_hint);
        if (!TextUtils.isEmpty(isPoint)){
            if (TextUtils.equals("y",isPoint)){
                rb_give.setChecked(true);
            }
            if (TextUtils.equals("n",isPoint)){
                rb_nogive.setChecked(true);
            }
        }
        // Routes the commit button to this activity's onClick, under the pop_point_commit case.
        tv_commit.setOnClickListener(this);
        if (isHint){
            hintCateTv.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            fl_category.setVisibility(View.GONE);
        }
        if (mGeekPopupWindow.isShowing()){
            mGeekPopupWindow.dismiss();
        }else {
            mGeekPopupWindow.showAsDropDown(ll_four);
        }
    }

    /**
     * Creates one chip per navigation entry and preselects the chip whose id equals
     * secondCategoryId. Clearing the layout and mTextViewList first ensures no views remain from
     * an earlier popup.
     */
    private void setCategory(){
        fl_category.removeAllViews();
        mTextViewList.clear();
        for (int i = 0; i < mNavigationList.size(); i++) {
            CategoryNavigationBean navigationBean = mNavigationList.get(i);
            final TextView tv_name = (TextView) mInflater.inflate(R.layout.point_tv, fl_category, false);
            final String name = navigationBean.getName();
            if (secondCategoryId != -1){
                if (navigationBean.getId() == secondCategoryId){
                    // Preselection goes through setFormatSelected, which also copies this entry's
                    // name into mName.
                    setFormatSelected(tv_name,navigationBean);
                }
            }
            tv_name.setText(name);
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setFormatSelected(tv_name,navigationBean);
                }
            });
            fl_category.addView(tv_name);
            mTextViewList.add(tv_name);
        }
    }

    /**
     * Keeps a single selection among the chips: it deselects all of them, selects this one and
     * stores its name and id. The stored values affect only the next request, which the commit
     * button starts.
     */
    private void setFormatSelected(TextView textView,CategoryNavigationBean bean) {
        for (int i = 0; i < mTextViewList.size(); i++) {
            mTextViewList.get(i).setSelected(false);
        }
        textView.setSelected(true);
        mName = bean.getName();
        secondCategoryId = bean.getId();
    }

}
