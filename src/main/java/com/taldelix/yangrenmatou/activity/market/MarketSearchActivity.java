/*
 * Runs a goods search screen with a keyword box, hot-search and local history chips, a paged
 * result grid inside a SmartRefreshLayout, and sort tabs plus a filter popup. Keyword searches go
 * through findGoods into findGoodsTwo, which fetches page 0 through MarketBo and clears
 * filterParams. Sort and filter changes go through initDataTwo, which posts the keyword, sort,
 * price range, category and isPoint, and keeps those params in filterParams. loadMore checks
 * filterParams to decide which of the two requests to repeat for the next pageNum, and appends the
 * results to mList. Search history is a SQLite table reached through SearchSQLHelper, trimmed to
 * the five newest rows and redrawn as chips by queryData.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.manggeek.android.geek.GeekPopupWindow;
import com.manggeek.android.geek.http.GeekHttp;
import com.manggeek.android.geek.http.HttpParams;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.manager.ActivityManager;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.VipAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.CategoryNavigationBean;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.taldelix.yangrenmatou.utils.SearchSQLHelper;
import com.taldelix.yangrenmatou.utils.StringUtil;
import com.taldelix.yangrenmatou.view.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MarketSearchActivity extends BaseActivity implements OnClickListener {

    @FindViewById(id = R.id.market_search_et)
    private EditText et_search;
    @FindViewById(id = R.id.search_srf_refresh)
    private SmartRefreshLayout srl_refresh;
    @FindViewById(id = R.id.point_netfail_ll)
    private LinearLayout ll_nonet;
    @FindViewById(id = R.id.points_nodata)
    private LinearLayout ll_nodata;
    @FindViewById(id = R.id.search_goods_ll)
    private LinearLayout ll_goods;
    @FindViewById(id = R.id.market_search_history_ll)
    private LinearLayout ll_history;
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
    @FindViewById(id = R.id.market_search_back)
    private ImageView iv_back;
    @FindViewById(id = R.id.iv_delete)
    private ImageView iv_delete;
    @FindViewById(id = R.id.market_search_find_tv)
    private TextView tv_find;

    @FindViewById(id = R.id.search_gridview)
    private GridView gv_goods;

    @FindViewById(id = R.id.market_search_fl2)
    private FlowLayout mFlhistory;
    @FindViewById(id = R.id.market_search_fl)
    private FlowLayout mFlowLayout;
    @FindViewById(id = R.id.rl_history)
    private RelativeLayout mRlhistory;

    private List<String> hotList = new ArrayList<String>();
    /**
     * Zero-based page index. Both fresh searches reset it to 0, and each loadMore call raises it
     * by one before sending the request.
     */
    private int pageNum = 0;
    private VipAdapter mVipAdapter;
    private List<GoodsDetailBean> mList;
    /**
     * Selected sort tab, 1 to 4, with -1 meaning none yet. onClick compares against it so that
     * tapping tab 1 or 2 again does not re-query.
     */
    private int position = -1;
    private boolean is_two_up = false;
    /**
     * Direction of the sales sort on tab 3. The first tap on that tab sets it to false, so the
     * first request is "sortSaleViewDesc", and each later tap flips it.
     */
    private boolean is_three_up = true;
    private boolean is_four_show = false;
    private int firstCtegoryId = -1;
    private String hotSearch;
    private GeekPopupWindow mGeekPopupWindow;
    /**
     * Category chips for the filter popup. The list is fetched once by getFirstCategory and then
     * reused, so later taps on tab 4 open the popup without a network call.
     */
    private List<CategoryNavigationBean> mNavigationList = new ArrayList<CategoryNavigationBean>();
    /**
     * Chip views currently in the popup, kept so setFormatSelected can clear every chip's
     * selection before marking the tapped one.
     */
    private List<TextView> mTextViewList = new ArrayList<TextView>();
    private EditText et_least;
    private EditText et_most;
    private FlowLayout fl_category;
    private RadioButton rb_give; //赠送
    private RadioButton rb_nogive; //不赠送

    /**
     * Chosen category id, with -1 meaning no category filter. Once a chip is tapped it keeps that
     * id until another chip is tapped, and initDataTwo sends it only when it is not -1.
     */
    private int firstCategoryId = -1;
    private TextView tv_commit;
    private SimpleCursorAdapter mAdapter;
    private List<String> mHistory;

    /**
     * Price bounds as typed in the popup, or null when a field was left empty. They are kept so a
     * reopened popup shows them again.
     */
    private String beginPrice;
    private String endPrice;
    /**
     * "y" or "n" from the popup's radio buttons. It stays null until one of them is checked at
     * commit.
     */
    private String isPoint;
    private String sort; //排序
    private String goodsName; //搜索词
    private HttpParams filterParams; //排序、筛选的参数，加载更多时沿用；普通搜索时为 null
    private SearchSQLHelper mHelper;
    private SQLiteDatabase db;

    /**
     * Seven chip backgrounds. initData picks one with nextInt(7), which returns 0 to 6, so every
     * index is inside this array.
     */
    private int[] bg = new int[]{R.drawable.tv_fl_bg1, R.drawable.tv_fl_bg2, R.drawable.tv_fl_bg3, R.drawable.tv_fl_bg4,
            R.drawable.tv_fl_bg5, R.drawable.tv_fl_bg6, R.drawable.tv_fl_bg7};
    /**
     * Keyword passed in by the launching screen under the extra "searchtxt". When it is present,
     * onCreate runs a search for it straight away.
     */
    String searchtxt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_search);
        // initView has to run before the check below because it is what reads searchtxt from the
        // intent.
        initView();
        // The helper is created before findGoods can run, because findGoods reads and writes the
        // history table.
        mHelper = new SearchSQLHelper(this);

        if (StringUtil.isNotEmpty(searchtxt)) {
            et_search.setText(searchtxt);
            findGoods();
        }
        setListener();
        initData();
        initDB();

    }

    private void initView() {
        // The hot-search extra becomes the hint text, and findGoods, findGoodsTwo and loadMore use
        // it as the keyword when the box is empty.
        Intent intent = getIntent();
        searchtxt = getIntent().getStringExtra("searchtxt");
        hotSearch = intent.getStringExtra("hotSearch");
        if (hotSearch != null) {
            et_search.setHint(hotSearch);
        }
        // The adapter starts on an empty list. Later results reach it through setData, both when
        // mList is replaced and when it is appended to.
        mList = new ArrayList<>();
        mVipAdapter = new VipAdapter(this, mList);
        gv_goods.setAdapter(mVipAdapter);
    }

    private void setListener() {
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_three.setOnClickListener(this);
        ll_four.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_find.setOnClickListener(this);
        iv_delete.setOnClickListener(this);

        // Pull-to-refresh reruns a plain keyword search, which resets paging and drops any sort or
        // filter. Pull-up runs loadMore.
        srl_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadMore(refreshLayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                findGoodsTwo(refreshLayout);

            }
        });
        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions index mList directly, so the adapter and mList must hold the same
                // items in the same order.
                GoodsDetailBean bean = mList.get(position);
                Intent intent = new Intent(MarketSearchActivity.this, GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID", bean.getId());
                intent.putExtra("GOODS_NAME", bean.getName());
                startActivity(intent);
            }
        });
    }

    private void loadMore(final RefreshLayout refreshLayout) {
        goodsName = et_search.getText().toString();

        // With an empty box, the hot-search hint stands in as the keyword. If there is no hint
        // either, the load-more spinner is stopped and no request is sent.
        if (TextUtils.isEmpty(goodsName)) {
            if (hotSearch == null) {
                refreshLayout.finishLoadmore();
                return;
            } else {
                goodsName = hotSearch;
            }
        }

        pageNum++;

        // The callback appends the page to mList. An empty or null page shows "no more goods" and
        // sets load-more as finished, which blocks further pull-ups until a refresh clears that
        // flag.
        NewResultCallBack callBack = new NewResultCallBack() {

            @Override
            public void onResultSuccess(int tag, Result result) {
                ProgressHud.dismissLoading();
                if (refreshLayout != null)
                    refreshLayout.finishLoadmore();
                if (result.isSuccess()) {
                    List<GoodsDetailBean> list = result.getListObj(GoodsDetailBean.class);
                    if (list == null || list.size() == 0) {
                        PrintUtil.toastMakeText("无更多商品");
                        srl_refresh.setLoadmoreFinished(true);
                        return;
                    }
                    mList.addAll(list);
                    // The list has just been appended to, so this check is false only if both
                    // mList and the page were empty, and an empty page has already returned above.
                    if (mList.size() != 0) {
                        ll_goods.setVisibility(View.VISIBLE);
                        ll_history.setVisibility(View.GONE);
                        mVipAdapter.setData(mList);
                    } else {
                        ll_goods.setVisibility(View.GONE);
                        ll_history.setVisibility(View.VISIBLE);
                        srl_refresh.setLoadmoreFinished(true);
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        };
        // When the last fresh search came from a sort or filter, the stored params are reused with
        // only pageNum overwritten. Example: after initDataTwo sent page 0, the first pull-up
        // sends the same sort and price with pageNum 1.
        if (filterParams != null) {
            filterParams.put("pageNum", pageNum);
            GeekHttp.getHttp().post(0, "https://api.shop.example/goods/search_list.htm", filterParams, callBack);
        } else {
            MarketBo.searchGoods(goodsName, pageNum, callBack);
        }
    }

    /**
     * Loads hot-search terms and adds one chip per entry under the "lab" key. Tapping a chip
     * copies its text into the box and runs findGoods, which also records it in history.
     */
    private void initData() {
        //        热门搜索
        MarketBo.hotSearch(new NewResultCallBack() {

            @Override
            public void onResultSuccess(int tag, Result result) {
                if (result.isSuccess()) {
                    List<Map<String, String>> listMapStr = JSONUtil
                            .getListMapStr(result.getData());
                    // A failed, null or empty response adds no chips, and the hot-search area is
                    // left as the layout defines it.
                    if (listMapStr == null || listMapStr.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < listMapStr.size(); i++) {
                        Map<String, String> map = listMapStr.get(i);
                        TextView tv_name = (TextView) mInflater.inflate(R.layout.hot_search,
                                mFlowLayout, false);
                        final String lab = map.get("lab");
                        tv_name.setText(lab);
                        Random random = new Random();
                        int ran = random.nextInt(7);
                        tv_name.setBackgroundResource(bg[ran]);

                        tv_name.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                et_search.setText(lab);
                                findGoods();
                            }
                        });
                        mFlowLayout.addView(tv_name);
                    }
                }
            }
        });
    }

    //历史搜索内容
    private void initDB() {
        queryData();
    }

    /**
     * Reads every history row newest first and rebuilds the history chips. The pattern '%%'
     * matches every non-null name, and ordering by id desc puts the latest insert first.
     */
    private void queryData() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        String sql = "select id as _id,name from search_history where name like '%" + "" + "%' order by id desc ";
        Cursor cursor = db.rawQuery(sql, null);
        mHistory = new ArrayList<String>();
        while (cursor.moveToNext()) {
            mHistory.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        // With no rows the whole history section is hidden. This is how the screen updates after
        // the delete button clears the table.
        if (mHistory.size() != 0) {
            mRlhistory.setVisibility(View.VISIBLE);
            // Old chips are removed before rebuilding, because this method runs again after each
            // new keyword and after each clear.
            mFlhistory.removeAllViews();
            for (int i = 0; i < mHistory.size(); i++) {
                TextView tv_name = (TextView) mInflater.inflate(R.layout.hot_search, mFlhistory,
                        false);
                final String lab = mHistory.get(i);
                tv_name.setText(lab);
                tv_name.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        et_search.setText(lab);
                        findGoods();

                    }
                });
                mFlhistory.addView(tv_name);
            }
        } else {
            mRlhistory.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tabs 1 and 2 set a fixed sort and re-query only when the tab changes. Tab 3
            // re-queries on every tap, flipping the direction each time it is tapped again.
            case R.id.points_top_one:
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
            // Tab 4 does not change sort. It only opens the filter popup, so any filter applied
            // from it keeps the sort chosen earlier.
            case R.id.points_top_four:

                if (position != 4) {
                    position = 4;
                    is_four_show = true;
                } else {
                    is_four_show = !is_four_show;
                }
                setSelect(position);
                break;
            // The popup's confirm button copies its fields into the saved filter values, then runs
            // a fresh sort/filter search from page 0.
            case R.id.pop_point_commit:
                readFilterParams();
                initDataTwo(null);
                if (mGeekPopupWindow.isShowing())
                    mGeekPopupWindow.dismiss();
                break;
            case R.id.market_search_back:
                ActivityManager.getActivity().finish();
                break;
            case R.id.market_search_find_tv:
                findGoods();
                break;
            // Clears the history table, then redraws it. With zero rows, queryData hides the
            // history section.
            case R.id.iv_delete://删除
                deleteData();
                queryData();
                break;
            default:
                break;
        }
    }

    /**
     * For tabs 1 to 3 it sets the tab-3 arrow image and starts a sort/filter search. For tab 4 it
     * loads the categories first if they are not cached yet, and either way ends in showDialog.
     */
    public void setSelect(int type) {
        if (type == 1) {
            iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);
            initDataTwo(null);
        } else if (type == 2) {
            if (is_two_up) {
                iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);
            } else {
                iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);
            }
            initDataTwo(null);
        } else if (type == 3) {
            if (is_three_up) {
                iv_three.setBackgroundResource(R.mipmap.img_jiantou_four);
            } else {
                iv_three.setBackgroundResource(R.mipmap.img_jiantou_three);
            }
            initDataTwo(null);
        } else if (type == 4) {
            iv_three.setBackgroundResource(R.mipmap.img_jiantou_five);
            //筛选弹框
            if (mNavigationList == null || mNavigationList.size() == 0) {
                getFirstCategory();
            } else {
                showDialog();
            }
        }
    }

    /**
     * Empty price fields are stored as null so initDataTwo leaves them out of the request. If
     * neither radio button is checked, isPoint keeps its previous value.
     */
    private void readFilterParams() {
        //商品信息
        String leastText = et_least.getText().toString();
        if (!TextUtils.isEmpty(leastText)) {
            beginPrice = leastText;
        } else {
            beginPrice = null;
        }
        String mostText = et_most.getText().toString();
        if (!TextUtils.isEmpty(mostText)) {
            endPrice = mostText;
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

    //显示弹框
    private void showDialog() {
        // A new popup is built on each open, and its fields are filled in again from the saved
        // price, category and isPoint values. The popup's own state therefore does not carry over.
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
        //        商品一级分类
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
        // Confirm is handled by the activity's onClick under pop_point_commit. Without this line,
        // the popup fields would never be read back.
        tv_commit.setOnClickListener(this);

        if (mGeekPopupWindow.isShowing())
            mGeekPopupWindow.dismiss();
        else
            mGeekPopupWindow.showAsDropDown(ll_four);

    }

    //设置商品分类
    private void setCategory() {
        // The chips are rebuilt from mNavigationList on each open, and the chip whose id equals
        // firstCategoryId starts out selected.
        fl_category.removeAllViews();
        mTextViewList.clear();
        for (int i = 0; i < mNavigationList.size(); i++) {
            final CategoryNavigationBean navigationResponse = mNavigationList.get(i);
            final TextView tv_name = (TextView) mInflater.inflate(R.layout.point_tv, fl_category,
                    false);
            final String name = navigationResponse.getName();
            if (firstCategoryId != -1) {
                if (navigationResponse.getId() == firstCategoryId) {
                    // This runs before the chip is added to mTextViewList, so only chips built
                    // earlier are cleared. Those start unselected anyway, which leaves exactly one
                    // chip marked.
                    setFormatSelected(tv_name, navigationResponse);
                }
            }
            tv_name.setText(name);
            tv_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFormatSelected(tv_name, navigationResponse);
                }
            });

            fl_category.addView(tv_name);
            mTextViewList.add(tv_name);
        }
    }

    /**
     * Only one category can be selected at a time: every chip is deselected before the tapped one
     * is marked, and its id becomes firstCategoryId.
     */
    private void setFormatSelected(TextView tv, CategoryNavigationBean data) {
        for (int i = 0; i < mTextViewList.size(); i++) {
            TextView textView = mTextViewList.get(i);
            textView.setSelected(false);
        }
        tv.setSelected(true);
        firstCategoryId = data.getId();
    }

    //    获取商品分类
    private void getFirstCategory() {
        ProgressHud.showLoading(mActivity);
        // On success the categories replace mNavigationList and the popup opens. On failure the
        // loading indicator is dismissed and nothing opens.
        MarketBo.categoryNavigation(0, new NewResultCallBack() {

            @Override
            public void onResultSuccess(int tag, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    mNavigationList = result.getListObj(CategoryNavigationBean.class);
                    showDialog();
                }
            }
        });
    }

    /**
     * Starts a sort/filter search from page 0 and adds only the non-empty values. Example: sort
     * "sortSaleViewDesc" with only a minimum price of 10 sends pageNum 0, sort and beginPrice 10.
     * The refreshLayout argument is null for every call made in this class.
     */
    private void initDataTwo(final RefreshLayout refreshlayout) {
        pageNum = 0;
        goodsName = et_search.getText().toString();
        // Unlike findGoods, an empty keyword does not stop the request. The history panel is
        // shown, and the query goes out without goodsName.
        if (TextUtils.isEmpty(goodsName)) {
            ll_history.setVisibility(View.VISIBLE);
            ll_goods.setVisibility(View.GONE);
        }
        HttpParams params = new HttpParams();
        params.put("pageNum", pageNum);
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        if (!TextUtils.isEmpty(beginPrice)) {
            params.put("beginPrice", beginPrice);
        }
        if (!TextUtils.isEmpty(goodsName)) {
            params.put("goodsName", goodsName);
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
        // Storing the params makes later loadMore calls reuse this request.
        filterParams = params;
        ProgressHud.showLoading(mActivity);
        GeekHttp.getHttp().post(0, "https://api.shop.example/goods/search_list.htm",
                params, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int tag, Result result) {
                        ProgressHud.dismissLoading();
                        if (refreshlayout != null)
                            refreshlayout.finishRefresh();
                        // A fresh result re-enables load-more, which an earlier empty page may
                        // have disabled.
                        srl_refresh.setLoadmoreFinished(false);
                        if (result.isSuccess()) {
                            mList = result.getListObj(GoodsDetailBean.class);
                            // Results here switch the grid between the grid itself, the no-data
                            // view and the network-failure view. A server failure shows the
                            // failure view.
                            if (mList == null || mList.size() == 0) {
                                gv_goods.setVisibility(View.GONE);
                                ll_nonet.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.VISIBLE);
                            } else {
                                gv_goods.setVisibility(View.VISIBLE);
                                ll_nonet.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.GONE);
                                mVipAdapter.setData(mList);
                            }
                        } else {
                            result.printErrorMsg();
                            gv_goods.setVisibility(View.GONE);
                            ll_nonet.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Entry point for keyword searches. It trims the text and uses the hot-search hint when the
     * box is empty. A new keyword is saved to history and the chips are redrawn before
     * findGoodsTwo runs the request.
     */
    private void findGoods() {
        String keyword = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            if (hotSearch == null) {
                ll_history.setVisibility(View.VISIBLE);
                ll_goods.setVisibility(View.GONE);
                return;
            }
            keyword = hotSearch;
            et_search.setText(keyword);
        }
        // Exact-match lookup, so a term already in history is not inserted again. This avoids
        // duplicate chips.
        if (!hasData(keyword)) {
            insertData(keyword);
            queryData();
        }
        ProgressHud.showLoading(mActivity);
        findGoodsTwo(null);
    }

    /**
     * Plain keyword search for page 0. Setting filterParams to null makes later loadMore calls use
     * MarketBo.searchGoods instead of the sort/filter request.
     */
    private void findGoodsTwo(final RefreshLayout refreshLayout) {
        goodsName = et_search.getText().toString();

        if (TextUtils.isEmpty(goodsName)) {
            if (hotSearch == null) {
                ll_history.setVisibility(View.VISIBLE);
                ll_goods.setVisibility(View.GONE);
                return;
            } else {
                goodsName = hotSearch;
            }
        }

        pageNum = 0;
        filterParams = null;
        ProgressHud.dismissLoading();
        MarketBo.searchGoods(goodsName, pageNum, new NewResultCallBack() {

            @Override
            public void onResultSuccess(int tag, Result result) {
                ProgressHud.dismissLoading();
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                srl_refresh.setLoadmoreFinished(false);
                if (result.isSuccess()) {
                    mList = result.getListObj(GoodsDetailBean.class);
                    // A match shows the goods panel and grid. No match brings back the history
                    // panel and shows a "not found" toast.
                    if (mList.size() != 0) {
                        ll_goods.setVisibility(View.VISIBLE);
                        ll_history.setVisibility(View.GONE);
                        gv_goods.setVisibility(View.VISIBLE);
                        ll_nonet.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.GONE);
                        mVipAdapter.setData(mList);
                    } else {
                        ll_goods.setVisibility(View.GONE);
                        ll_history.setVisibility(View.VISIBLE);
                        PrintUtil.toastMakeText("没有搜索到该商品");
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Inserts the term, then trims the table to the five newest ids. Example: with ids 1 to 6
     * present, the count is 6, which is more than 5, so the row with id 1 is deleted.
     */
    private void insertData(String tempName) {
        db = mHelper.getWritableDatabase();
        db.execSQL("insert into search_history(name) values(?)", new Object[]{tempName});
        if (allCaseNum() > 5) {
            // allCaseNum closes the shared db field before it returns, so a writable database is
            // opened again before the delete.
            db = mHelper.getWritableDatabase();
            db.execSQL("DELETE FROM search_history where id NOT IN (SELECT id from search_history ORDER BY id DESC LIMIT 5)");
        }
        db.close();
    }

    private void deleteData() {
        db = mHelper.getWritableDatabase();
        db.execSQL("delete from search_history");
        db.close();
    }

    /**
     * Returns the number of history rows. It opens its own database handle through the db field
     * and closes it before returning.
     */
    public long allCaseNum() {
        db = mHelper.getWritableDatabase();
        String sql = "select count(*) from search_history";
        Cursor c_count = db.rawQuery(sql, null);
        c_count.moveToFirst();
        long count = c_count.getLong(0);
        c_count.close();
        db.close();
        return count;
    }

    /**
     * Reports whether the exact term is already stored: moveToNext is true when at least one row
     * matched.
     */
    private boolean hasData(String tempName) {
        Cursor cursor = mHelper.getReadableDatabase().rawQuery(
                "select id as _id,name from search_history where name =?",
                new String[]{tempName});
        // 判断是否有下一个
        return cursor.moveToNext();
    }
}
