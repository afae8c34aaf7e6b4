/*
 * Shows one parent category's product screen: a banner carousel, a row of subcategory shortcuts
 * and a two-column paged product grid. All of it is fetched through MarketBo with the parentId
 * taken from the launching Intent. onCreate binds views, builds the grid and head in initView,
 * starts the first requests in initData, then wires the scroll, click, banner, refresh and
 * load-more listeners in addListener. Four tabs appear twice, in the head and in a sticky bar
 * shown after scrolling past mHight, and both sets go through select. select keeps at most one of
 * sort, price and createTime set and reloads page 0 with it, while pagNum holds the paging state
 * shared by the first load, pull-to-refresh and load-more.
 */
package com.taldelix.yangrenmatou.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manggeek.android.geek.cache.BooleanCache;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.category.CategoryProductListActivity;
import com.taldelix.yangrenmatou.activity.market.AdvertisementActivity;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.adapter.HomeProductAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.BrandFactoryBean;
import com.taldelix.yangrenmatou.entity.CategorySecondBean;
import com.taldelix.yangrenmatou.entity.HomeBannerBean;
import com.taldelix.yangrenmatou.utils.DpUtils;
import com.taldelix.yangrenmatou.utils.GlideImageLoaderBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExperienceGoldActivity extends BaseActivity {

    private Banner mBanner;
    /**
     * Banner picture URLs built from mHomeBannerList in the same order, so a banner click position
     * indexes both lists alike.
     */
    private List<String> images;
    private List<HomeBannerBean> mHomeBannerList;
    private LinearLayout mLlContain;
    private ImageView mIv_head_pic1;
    private ImageView mIv_head_pic2;
    private ImageView mIv_head_pic3;
    private Intent mIntent;
    private GridLayoutManager mGridLayoutManager;
    private HomeProductAdapter myAdapter;
    /**
     * Null until the subcategory request succeeds; the banner 'other' branch checks for this, and
     * the shortcut clicks read its list by child index.
     */
    private CategorySecondBean mCategorySecondBean;
    /**
     * Read from the launching Intent, -1 when absent, and sent with every MarketBo request on this
     * screen.
     */
    private int parentId;
    /**
     * When the launching Intent sets it, initData sends one statistics record.
     */
    boolean istongji;
    private RecyclerView mRecyclerView;
    private int temp;
    /**
     * Next page index for load-more: the first load and every successful refresh fetch page 0 and
     * set it to 1, and each successful load-more sends it and then adds one.
     */
    private int pagNum = 0;
    /**
     * Starts as the adapter's backing list; every response then reassigns it to the latest page
     * only, not to the full list on screen.
     */
    private List<BrandFactoryBean> mBrandFactoryList = new ArrayList<>();
    Context mContext;

    private View.OnClickListener onClickLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = mLlContain.indexOfChild(v); //获取当前item的position
            mIntent = new Intent(mContext, CategoryProductListActivity.class);
            // The index maps straight to the list because requestHeadList clears the container and
            // adds exactly one child per category in list order, e.g. the third child maps to
            // categoryList.get(2).
            mIntent.putExtra("secondCategoryId", mCategorySecondBean.categoryList.get(position).id);
            mIntent.putExtra("data", (Serializable) mCategorySecondBean.categoryList);
            startActivity(mIntent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_gold);
        ButterKnife.bind(this);
        // Views must be bound before initView, which uses the bound grid and scroll view;
        // addListener runs last because it needs the adapter and banner created in initView.
        initView();
        initData();
        addListener();
    }

    private void addListener() {
        mRvHomeNewproduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored in mOffset so the head tab clicks can scroll by the remaining distance to
                // mHight.
                mOffset = mRvHomeNewproduct.computeVerticalScrollOffset();
                // The sticky tab bar and its divider show only while the grid has scrolled
                // strictly past mHight; at exactly mHight they stay hidden.
                if (mOffset > mHight) {
                    mLlTop1.setVisibility(View.VISIBLE);
                    mViewLine.setVisibility(View.VISIBLE);
                } else {
                    mLlTop1.setVisibility(View.GONE);
                    mViewLine.setVisibility(View.GONE);
                }
            }
        });
        // Reads id and name from the adapter's current data, so the position matches whatever
        // pages have been appended or replaced.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID", myAdapter.getData().get(position).id);
                intent.putExtra("GOODS_NAME", myAdapter.getData().get(position).name);
                startActivity(intent);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // linkType picks the target: 'outer' passes link on to the advertisement screen,
                // 'inner' treats link as a goods id, 'other' treats it as a subcategory id; any
                // other value does nothing.
                if (TextUtils.equals("outer", mHomeBannerList.get(position).linkType)) {
                    Intent intent = new Intent(mContext, AdvertisementActivity.class);
                    intent.putExtra("linkType", mHomeBannerList.get(position).link);
                    mContext.startActivity(intent);
                } else if (TextUtils.equals("inner", mHomeBannerList.get(position).linkType)) {
                    Intent intent = new Intent(mContext, GoodDetailsActivity.class);
                    // Integer.parseInt throws NumberFormatException unless link is a decimal
                    // integer, so inner banners need a numeric link.
                    intent.putExtra("GOODS_ID", Integer.parseInt(mHomeBannerList.get(position).link));
                    startActivity(intent);
                } else if (TextUtils.equals("other", mHomeBannerList.get(position).linkType) && mCategorySecondBean != null) {
                    mIntent = new Intent(mContext, CategoryProductListActivity.class);
                    mIntent.putExtra("secondCategoryId", Integer.parseInt(mHomeBannerList.get(position).link));
                    mIntent.putExtra("data", (Serializable) mCategorySecondBean.categoryList);
                    startActivity(mIntent);
                }
            }
        });
        mRvRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the banner and page 0 with whichever sort key select
                // last set, but not the subcategory row.
                requestBanner();
                refreshData(refreshlayout, sort, price, createTime);
            }
        });
        mRvRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Keeps the current sort key and asks for page pagNum; pagNum only advances on
                // success, and a failed page ends load-more until a refresh calls resetNoMoreData.
                MarketBo.searchAllList(parentId, sort, price, createTime, pagNum, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int id, Result result) {
                        if (result.isSuccess()) {
                            mBrandFactoryList = result.getListObj(BrandFactoryBean.class);
                            // An empty page marks the end of data; the empty list is still
                            // appended, which adds nothing.
                            if (mBrandFactoryList.size() == 0) {
                                refreshlayout.finishLoadmoreWithNoMoreData();
                            }
                            myAdapter.addData(mBrandFactoryList);
                            myAdapter.notifyDataSetChanged();
                            refreshlayout.finishLoadmore();
                            // e.g. after the first load pagNum is 1, so this request fetches page
                            // 1 and leaves pagNum at 2.
                            pagNum++;
                        } else {
                            result.printErrorMsg();
                            refreshlayout.finishLoadmore();
                            refreshlayout.finishLoadmoreWithNoMoreData();
                        }
                    }
                });
            }
        });

    }

    //下拉刷新
    private void refreshData(final RefreshLayout refreshlayout, String sort, String price, String createTime) {
        // Replaces the grid with page 0 for the given key; the parameters shadow the fields, so
        // select passes the values it has just set. A null refreshlayout is allowed, and then only
        // the data is replaced.
        MarketBo.searchAllList(parentId, sort, price, createTime, 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int id, Result result) {
                if (result.isSuccess()) {
                    mBrandFactoryList = result.getListObj(BrandFactoryBean.class);
                    // setNewData replaces rather than appends, so the pages loaded earlier are
                    // dropped.
                    myAdapter.setNewData(mBrandFactoryList);
                    myAdapter.notifyDataSetChanged();
                    if (refreshlayout != null) {
                        refreshlayout.finishRefresh();
                        // resetNoMoreData reopens load-more after an earlier end-of-data or failed
                        // page, and pagNum 1 makes the next load-more fetch page 1.
                        refreshlayout.resetNoMoreData();
                    }
                    pagNum = 1;
                } else {
                    result.printErrorMsg();
                    if (refreshlayout != null) {
                        // On failure the old list stays on screen and pagNum is left as it was.
                        refreshlayout.finishRefresh();
                    }
                }
            }
        });

    }

    private void initData() {
        // Starts the banner, subcategory and first product page requests with no sort key; the
        // statistics call goes out only when the Intent asked for it.
        requestBanner();
        requestHeadList();
        requestContainList();
        if (istongji) {
            log_statistics();
        }
    }

    //统计
    public void log_statistics() {
        // Empty strings are sent for both fields when no user is cached.
        String user_id = "";
        String user_name = "";
        if (UserCache.getUser() != null) {
            user_id = UserCache.getUser().getId();
            user_name = UserCache.getUser().getNickName();
        }
        MarketBo.log_statistics("1", "新人专享", user_id, user_name, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int id, Result result) {
                // The outcome is not acted on, so a failed statistics call leaves the screen
                // unchanged.
                result.isSuccess();
            }
        });
    }

    private void requestContainList() {
        // First product load with no sort key; unlike refreshData it appends, and at this point
        // the adapter holds only the empty starting list.
        MarketBo.searchAllList(parentId, null, null, null, 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int id, Result result) {
                if (result.isSuccess()) {
                    mBrandFactoryList = result.getListObj(BrandFactoryBean.class);
                    myAdapter.addData(mBrandFactoryList);
                    myAdapter.notifyDataSetChanged();
                    pagNum = 1;
                    // Fewer than 12 items on the first page ends load-more at once; e.g. 8 items
                    // means no load-more request is sent, while exactly 12 leaves it open.
                    if (mBrandFactoryList.size() < 12) {
                        mRvRefresh.finishLoadmoreWithNoMoreData();
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });

    }

    private void requestHeadList() {
        MarketBo.secondCategoryList(parentId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int id, Result result) {
                if (result.isSuccess()) {
                    // Old shortcut views are cleared first so each child index stays equal to the
                    // list index that onClickLinstener reads.
                    mLlContain.removeAllViews();
                    mCategorySecondBean = result.getObj(CategorySecondBean.class);
                    // An empty subcategory list hides the whole row.
                    if (mCategorySecondBean.categoryList.size() <= 0) {
                        mLlContain.setVisibility(View.GONE);
                    } else {
                        mLlContain.setVisibility(View.VISIBLE);
                        for (int i = 0; i < mCategorySecondBean.categoryList.size(); i++) {
                            // Each subcategory gets its own inflated head_list view showing its
                            // picture and name.
                            View view = View.inflate(mContext, R.layout.head_list, null);
                            ImageView pic = (ImageView) view.findViewById(R.id.iv_head_pic1);
                            TextView txt = (TextView) view.findViewById(R.id.tv_head_name1);
                            Glide.with(mContext).load(mCategorySecondBean.categoryList.get(i).pic).into(pic);
                            txt.setText(mCategorySecondBean.categoryList.get(i).name);
                            mLlContain.addView(view);
                            // getChildAt(i) is the view just added, since the container was
                            // emptied before the loop.
                            mLlContain.getChildAt(i).setOnClickListener(onClickLinstener);
                        }
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    private void requestBanner() {
        MarketBo.bannerHomeList(parentId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int id, Result result) {
                // On failure the banner keeps its previous pictures and mHomeBannerList is not
                // replaced.
                if (result.isSuccess()) {
                    mHomeBannerList = result.getListObj(HomeBannerBean.class);
                    setHomeBanner(mHomeBannerList);
                }
            }
        });
    }

    private void setHomeBanner(List<HomeBannerBean> list) {
        // A fresh list on each call keeps a refresh from stacking new pictures onto the old ones.
        images = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            images.add(list.get(i).pic);
        }
        mBanner.setImageLoader(new GlideImageLoaderBanner());
        mBanner.setImages(images);
        mBanner.start();
    }

    private void initView() {
        mContext = this;
        // Sets IS_FIRSTAct to false every time this screen opens; nothing here reads it back.
        BooleanCache.put("IS_FIRSTAct",false);
        istongji = getIntent().getBooleanExtra("istongji", false);
        // -1 is used when the caller gives no parentId, and it is sent to the server unchanged.
        parentId = getIntent().getIntExtra("parentId", -1);
        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRvHomeNewproduct.setLayoutManager(mGridLayoutManager);
        // The adapter starts on mBrandFactoryList, which at this point is still the empty list
        // from the field initialiser.
        myAdapter = new HomeProductAdapter(R.layout.item_home_products, mBrandFactoryList);
        scroll.setNestedScrollingEnabled(true);
        getHeadView();
        // addListener runs after this and sets its own item click listener on the same adapter,
        // which opens the product detail.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PrintUtil.toastMakeText("点击了" + position);
            }
        });
        mRvHomeNewproduct.setAdapter(myAdapter);
        mRvHomeNewproduct.setNestedScrollingEnabled(false);
    }

    /**
     * Set in getHeadView from DpUtils.dip2px of 307; once the grid's offset passes it, the sticky
     * tab bar appears.
     */
    private int mHight;
    /**
     * Last vertical scroll offset of the grid, updated by the scroll listener.
     */
    private int mOffset;

    /**
     * Finds the head views by id rather than through ButterKnife and wires the four in-head tabs
     * to the same listener.
     */
    private void getHeadView() {
        mBanner = (Banner) findViewById(R.id.banner_head);
        mLlContain = (LinearLayout) findViewById(R.id.ll_head_contain);
        TextView tab1 = (TextView) findViewById(R.id.tab1);
        mIv_head_pic1 = (ImageView) findViewById(R.id.iv_head_pic1);
        mIv_head_pic2 = (ImageView) findViewById(R.id.iv_head_pic2);
        mIv_head_pic3 = (ImageView) findViewById(R.id.iv_head_pic3);
        LinearLayout tab2 = (LinearLayout) findViewById(R.id.tab2);
        LinearLayout tab3 = (LinearLayout) findViewById(R.id.tab3);
        LinearLayout tab4 = (LinearLayout) findViewById(R.id.tab4);
        mHight = DpUtils.dip2px(mContext, 307);
        View.OnClickListener clickListener = new View.OnClickListener() {
            private Intent mIntent;

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tab1:
                        // Scrolls by the remaining distance to mHight before applying the tab,
                        // e.g. mHight 614 and mOffset 200 give a 414 pixel scroll; past mHight the
                        // value is negative and it scrolls back up to that point.
                        mRvHomeNewproduct.smoothScrollBy(0, mHight - mOffset);
                        select(1);
                        break;
                    case R.id.tab2:
                        mRvHomeNewproduct.smoothScrollBy(0, mHight - mOffset);
                        select(2);
                        break;
                    case R.id.tab3:
                        mRvHomeNewproduct.smoothScrollBy(0, mHight - mOffset);
                        select(3);
                        break;
                    case R.id.tab4:
                        mRvHomeNewproduct.smoothScrollBy(0, mHight - mOffset);
                        select(4);
                        break;
                }
            }
        };
        tab1.setOnClickListener(clickListener);
        tab2.setOnClickListener(clickListener);
        tab3.setOnClickListener(clickListener);
        tab4.setOnClickListener(clickListener);

    }

    /**
     * '1' lets the next tab-1 tap reload; select sets it to '2' after a tab-1 reload and back to
     * '1' on any other tab, so repeated tab-1 taps send no request.
     */
    private String synthesis = "1";
    /**
     * At most one of sort, price and createTime is non-null at a time; null means the key is not
     * applied, otherwise it holds 'ascending' or 'descending'.
     */
    private String sort = null;
    private String price = null;
    private String createTime = null;

    /**
     * Each tab exists in the head and in the sticky bar, so every icon change is made on both the
     * mIv* and the mIv_head_pic* views: img_select_one for idle, img_select_two for ascending,
     * img_select_three for descending.
     */
    private void select(int selection) {
        if (selection == 1) {
            sort = null;
            price = null;
            createTime = null;
            // synthesis starts as '1', so the first tab-1 tap reloads with no key and later taps
            // skip the request until another tab is used; the icons are reset either way.
            if (synthesis.equals("1")) {
                synthesis = "2";
                refreshData(mRvRefresh, null, null, null);
            }
            mIvOne.setImageResource(R.drawable.img_select_one);
            mIvTwo.setImageResource(R.drawable.img_select_one);
            mIvThree.setImageResource(R.drawable.img_select_one);
            mIv_head_pic1.setImageResource(R.drawable.img_select_one);
            mIv_head_pic2.setImageResource(R.drawable.img_select_one);
            mIv_head_pic3.setImageResource(R.drawable.img_select_one);
        } else if (selection == 2) {
            synthesis = "1";
            price = null;
            createTime = null;
            // Cycles null to ascending to descending to ascending, e.g. three taps send ascending,
            // descending, ascending; switching tabs clears sort, so coming back starts at
            // ascending again.
            if (sort == null) {
                sort = "ascending";
                mIvOne.setImageResource(R.drawable.img_select_two);
                mIv_head_pic1.setImageResource(R.drawable.img_select_two);
            } else if (sort.equals("ascending")) {
                sort = "descending";
                mIvOne.setImageResource(R.drawable.img_select_three);
                mIv_head_pic1.setImageResource(R.drawable.img_select_three);
            } else {
                sort = "ascending";
                mIvOne.setImageResource(R.drawable.img_select_two);
                mIv_head_pic1.setImageResource(R.drawable.img_select_two);
            }
            // Only the sort key is sent; the other two go as null, matching the fields just
            // cleared.
            refreshData(mRvRefresh, sort, null, null);
            mIvTwo.setImageResource(R.drawable.img_select_one);
            mIvThree.setImageResource(R.drawable.img_select_one);
            mIv_head_pic2.setImageResource(R.drawable.img_select_one);
            mIv_head_pic3.setImageResource(R.drawable.img_select_one);
        } else if (selection == 3) {
            synthesis = "1";
            sort = null;
            createTime = null;
            // Same three-state cycle as tab 2, applied to price.
            if (price == null) {
                price = "ascending";
                mIvTwo.setImageResource(R.drawable.img_select_two);
                mIv_head_pic2.setImageResource(R.drawable.img_select_two);
            } else if (price.equals("ascending")) {
                price = "descending";
                mIvTwo.setImageResource(R.drawable.img_select_three);
                mIv_head_pic2.setImageResource(R.drawable.img_select_three);
            } else {
                price = "ascending";
                mIvTwo.setImageResource(R.drawable.img_select_two);
                mIv_head_pic2.setImageResource(R.drawable.img_select_two);
            }
            refreshData(mRvRefresh, null, price, null);
            mIvOne.setImageResource(R.drawable.img_select_one);
            mIvThree.setImageResource(R.drawable.img_select_one);
            mIv_head_pic1.setImageResource(R.drawable.img_select_one);
            mIv_head_pic3.setImageResource(R.drawable.img_select_one);
        } else if (selection == 4) {
            synthesis = "1";
            sort = null;
            price = null;
            // Same three-state cycle, applied to createTime.
            if (createTime == null) {
                createTime = "ascending";
                mIvThree.setImageResource(R.drawable.img_select_two);
                mIv_head_pic3.setImageResource(R.drawable.img_select_two);
            } else if (createTime.equals("ascending")) {
                createTime = "descending";
                mIvThree.setImageResource(R.drawable.img_select_three);
                mIv_head_pic3.setImageResource(R.drawable.img_select_three);
            } else {
                createTime = "ascending";
                mIvThree.setImageResource(R.drawable.img_select_two);
                mIv_head_pic3.setImageResource(R.drawable.img_select_two);

            }
            refreshData(mRvRefresh, null, null, createTime);
            mIvOne.setImageResource(R.drawable.img_select_one);
            mIvTwo.setImageResource(R.drawable.img_select_one);
            mIv_head_pic1.setImageResource(R.drawable.img_select_one);
            mIv_head_pic2.setImageResource(R.drawable.img_select_one);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subcategory views, whose click listener is an inner object holding this
        // activity.
        mLlContain.removeAllViews();
    }

    /**
     * Handles the sticky tab bar, the back view and the gold image; sticky tabs call select
     * directly, without the scroll the head tabs do.
     */
    @OnClick({R.id.img_gold, R.id.tab11, R.id.tab22, R.id.tab33, R.id.tab44, R.id.home_vp_backview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab11:
                select(1);
                break;
            case R.id.tab22:
                select(2);
                break;
            case R.id.tab33:
                select(3);
                break;
            case R.id.tab44:
                select(4);
                break;
            case R.id.home_vp_backview:
                finish();
                break;
            case R.id.img_gold:
                if(UserCache.getUser()!=null) {
                    // Only a logged-in user reaches this; the IS_FIRSTMoney flag is read with
                    // default true and turned off on the first claim, and the toast is the only
                    // effect shown here.
                    if (BooleanCache.get("IS_FIRSTMoney",true)) {
                        BooleanCache.put("IS_FIRSTMoney",false);
                        PrintUtil.toastMakeText("领取2000元抵扣券成功");
                    } else {
                        PrintUtil.toastMakeText("已领取");
                    }
                }else{
                    // Guests are sent to login with the money extra set instead of claiming.
                    Intent intent=new Intent(mContext, LoginTwoActivity.class);
                    intent.putExtra("money",true);
                    startActivity(intent);
                }

                break;
        }
    }
    /**
     * Bound by ButterKnife in onCreate and used by pull-to-refresh, load-more and select.
     */
    @BindView(R.id.rv_refresh)
    SmartRefreshLayout mRvRefresh;
    @BindView(R.id.tab11)
    TextView mTab11;
    @BindView(R.id.tab22)
    LinearLayout mTab22;
    @BindView(R.id.tab33)
    LinearLayout mTab33;
    @BindView(R.id.tab44)
    LinearLayout mTab44;
    @BindView(R.id.iv_one)
    ImageView mIvOne;
    @BindView(R.id.iv_two)
    ImageView mIvTwo;
    @BindView(R.id.iv_three)
    ImageView mIvThree;
    /**
     * Sticky tab bar, shown by the scroll listener once the grid passes mHight.
     */
    @BindView(R.id.ll_top1)
    LinearLayout mLlTop1;
    /**
     * Product grid; its scroll offset drives both the sticky bar and the head tab scrolling.
     */
    @BindView(R.id.rv_home_newproduct)
    RecyclerView mRvHomeNewproduct;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.img_gold)
    ImageView img_gold;
    @BindView(R.id.ll_getgold)
    LinearLayout ll_getgold;
}
