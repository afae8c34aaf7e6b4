/*
 * Builds the market home screen: a list of recommended goods under a header that holds an
 * auto-scrolling banner carousel, three navigation images and up to two content images, with a top
 * bar whose background fades in as the header scrolls away. onCreateView binds views and
 * listeners, then initData starts four independent requests whose callbacks fill separate parts of
 * the header and list. Pull-to-refresh runs initData again, while load-more fetches the next page
 * and appends it. The navigation pictures and the default search hint are shown from StringCache
 * first and replaced when the network answers. Taps lead to goods detail, search, sign-in,
 * messages, points and advertisement screens, and logged-out users are sent to login for sign-in
 * and messages.
 */
package com.taldelix.yangrenmatou.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.manggeek.android.geek.cache.StringCache;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.http.ResultCallBack;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.utils.Window;
import com.manggeek.android.geek.view.FindViewById;
import com.manggeek.android.geek.viewpager.CircleIndicator;
import com.manggeek.android.geek.viewpager.CircleViewPager;
import com.manggeek.android.geek.viewpager.SimpleCirclePageAdapter;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.AdvertisementActivity;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.activity.market.MarketSearchActivity;
import com.taldelix.yangrenmatou.activity.market.WeekRefreshActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.activity.user.point.SignActivity;
import com.taldelix.yangrenmatou.activity.user.message.MessageListActivity;
import com.taldelix.yangrenmatou.activity.user.point.PointsActivity;
import com.taldelix.yangrenmatou.adapter.MarketRecommendAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.BannerEntity;
import com.taldelix.yangrenmatou.entity.HotSearchEntry;
import com.taldelix.yangrenmatou.entity.MarketPicture;
import com.taldelix.yangrenmatou.entity.RecommendEntry;
import com.taldelix.yangrenmatou.entity.TopBanner;
import com.taldelix.yangrenmatou.utils.DecorViewUtil;
import com.taldelix.yangrenmatou.utils.DpUtils;
import com.taldelix.yangrenmatou.view.CircleTextView;
import com.taldelix.yangrenmatou.view.MarketHeadView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MarketFragment extends GeekFragment implements View.OnClickListener, AbsListView.OnScrollListener {

    public final static String TAG = "MarketFragment";
    @FindViewById(id = R.id.market_listview)
    private ListView lv_market;
    @FindViewById(id = R.id.market_refresh)
    private SmartRefreshLayout srl_refresh;
    @FindViewById(id = R.id.market_calendar)
    private ImageView iv_calendar;
    @FindViewById(id = R.id.market_message)
    private ImageView iv_message;
    @FindViewById(id = R.id.market_tip_image)
    private CircleTextView iv_tip;
    @FindViewById(id = R.id.market_top_ll)
    private LinearLayout ll_top;
    @FindViewById(id = R.id.market_top_ll_zero)
    private LinearLayout ll_top_zero;
    @FindViewById(id = R.id.market_default_search)
    private TextView tv_defaultSearch;
    @FindViewById(id = R.id.market_search_ll)
    private LinearLayout ll_search;
    private MarketRecommendAdapter mAdapter;
    /**
     * Backing list for the adapter. requestRecommend replaces the reference with page 0, and
     * loadMore appends later pages to it, so item clicks index into whatever list the last
     * response left here.
     */
    private List<RecommendEntry> mRecommendEntryList = new ArrayList<>();
    private CircleViewPager mCircleViewPager;
    private CircleIndicator mCircleIndicator;
    private ImageView iv_score, iv_everyweek, iv_h5, iv_vip, iv_contentOne;
    private WaitDialog mWaitDialog;
    /**
     * Zero-based page index for goodsRecommend; a refresh resets it to 0, and each load-more
     * increments it before sending its request.
     */
    private int pageNum = 0;
    private ImageView iv_contentTwo;
    private MarketHeadView mMarketHeadView;
    private int mCurrentfirstVisibleItem = 0;
    private SparseArray recordSp = new SparseArray(0);
    /**
     * Carousel height in dp. onScroll converts it to pixels and uses it as the scroll distance
     * over which the top bar goes from transparent to fully opaque.
     */
    private int mViewPageHeight = 200;
    /**
     * Top offset of the header view, as read in the most recent onScroll call.
     */
    private int mTop;
    private List<TopBanner> mTopBanner;
    private List<MarketPicture> mMarketPictures = new ArrayList<>();
    /**
     * Navigation image URLs chosen by picture type "1", "2" and "3"; each keeps its previous value
     * when a response has no entry of that type.
     */
    private String leftPicture;
    private String topPicture;
    private String bottomPicture;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before initData because addHeadView creates the wait dialog, carousel and
        // adapter that the request callbacks use. initData receives null here, so the first
        // recommend callback does not try to finish a refresh animation.
        view = setContentView(inflater, R.layout.fragment_market, container, false);
        initView();
        setListener();
        initData(null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the search hint is fetched again each time the fragment returns
        // to the front, not only when it is created.
        setDafaultSearch();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        // The header is added before setMargin and before any data request, so the header views
        // exist when the callbacks fill them.
        addHeadView();
        setMargin();
    }

    /**
     * 设置默认搜索
     */
    private void setDafaultSearch() {
        // The cached hint is shown right away so the search bar is not blank while the request
        // runs; a missing or empty cache leaves the current text.
        String cachedSearch = StringCache.get("DEFAULT_SEARCH");
        if (!TextUtils.isEmpty(cachedSearch)) {
            tv_defaultSearch.setText(cachedSearch);
        }
        getDefaultSearch();
    }

    /**
     * 获取默认搜索
     */
    private void getDefaultSearch() {
        // Logged-out users send an empty token, and logged-in users send the access token of the
        // cached user.
        String accessToken = "";
        if (!UserCache.isLoggedOut()) {
            accessToken = UserCache.getUser().getAccessToken();
        }

        MarketBo.defaultSearch(accessToken, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int subCode, Result result) {
                if (result.isSuccess()) {
                    HotSearchEntry obj = result.getObj(HotSearchEntry.class);
                    // Only a non-null entry updates both the cache and the visible text, so an
                    // unsuccessful or empty response keeps the previous hint.
                    if (obj != null) {
                        String comments = obj.getComments();
                        StringCache.put("DEFAULT_SEARCH", comments);
                        tv_defaultSearch.setText(comments);
                    }
                }
            }
        });
    }

    /**
     * Shows the unread-message badge. It returns early while iv_tip is still unbound, so callers
     * can invoke it before the view exists. The badge is hidden when the user is logged out or the
     * count is zero; for example, num 3 shows "3".
     */
    public void setMessageNum(int num) {
        PrintUtil.log("bbb", ".." + UserCache.isLoggedOut());
        if (iv_tip == null)
            return;
        if (UserCache.isLoggedOut()) {
            iv_tip.setVisibility(View.GONE);
        } else if (num == 0) {
            iv_tip.setVisibility(View.GONE);
        } else {
            iv_tip.setVisibility(View.VISIBLE);
            iv_tip.setText(String.valueOf(num));
        }
    }

    private void addHeadView() {
        mWaitDialog = new WaitDialog(mActivity);
        mMarketHeadView = new MarketHeadView(mActivity);
        mCircleViewPager = mMarketHeadView.findViewById(R.id.fragment_main_viewpager);
        mCircleIndicator = mMarketHeadView.findViewById(R.id.fragment_main_indicator);
        iv_score = mMarketHeadView.findViewById(R.id.market_head_image_two);
        iv_everyweek = mMarketHeadView.findViewById(R.id.market_head_image_three);
        iv_h5 = mMarketHeadView.findViewById(R.id.market_head_image_one);
        iv_contentOne = mMarketHeadView.findViewById(R.id.market_head_content_one);
        iv_contentTwo = mMarketHeadView.findViewById(R.id.market_head_content_two);

        iv_score.setOnClickListener(this);
        iv_everyweek.setOnClickListener(this);
        iv_h5.setOnClickListener(this);

        // The header is added as non-selectable and occupies list position 0, so product rows
        // start at position 1.
        lv_market.addHeaderView(mMarketHeadView, null, false);
        // The adapter starts with the empty initial list; later responses reach it through
        // setData.
        mAdapter = new MarketRecommendAdapter(mActivity, mRecommendEntryList);
        lv_market.setAdapter(mAdapter);
    }

    private void setMargin() {
        // Moves the 50dp top bar below the status bar and sizes the strip above it to exactly the
        // status-bar height, so onScroll can tint both as one band.
        int statusBarHeight = DecorViewUtil.getStatusBarHeight(getActivity());
        int dimens = DpUtils.dip2px(getActivity(), 50);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dimens);
        rp.setMargins(0, statusBarHeight, 0, 0);
        ll_top.setLayoutParams(rp);

        RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ll_top_zero.setLayoutParams(rp2);
    }

    private void setListener() {
        iv_calendar.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        lv_market.setOnScrollListener(this);
        lv_market.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so position p maps to entry p - 1. For example,
                // tapping the first product (position 1) opens entry 0 and passes its id and name.
                RecommendEntry recommendEntry = mRecommendEntryList.get(position - 1);

                Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID", recommendEntry.getId());
                intent.putExtra("GOODS_NAME", recommendEntry.getName());
                startActivity(intent);
            }
        });

        srl_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadMore(refreshLayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh reloads all four sections, not just the goods list.
                initData(refreshLayout);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(RefreshLayout refreshLayout) {
        // The four requests do not depend on each other and may finish in any order; each callback
        // updates only its own part of the screen.
        requestBannerList();
        requestRecommend(refreshLayout);
        requestContent();
        requestPicture();
    }

    /**
     * 头部导航图片
     */
    private void requestPicture() {
        String cachedPictures = StringCache.get("MARKET_PICTURE");
        // Cached JSON is parsed and displayed before the request returns; when nothing is cached,
        // the screen waits for the network.
        if (cachedPictures != null) {
            PrintUtil.log("aaa", cachedPictures);
            mMarketPictures = JSONUtil.getListObj(cachedPictures, MarketPicture.class);
            setPicUrl();
        }
        MarketBo.marketNavigation(new ResultCallBack() {
            @Override
            public void onSuccess(int subCode, Result result) {
                // Returns when the fragment's view is gone, so a late response does not touch
                // detached views.
                if (getView() == null) return;
                if (result.isSuccess()) {
                    PrintUtil.log("aaa", "sdsds");
                    mMarketPictures = result.getListObj(MarketPicture.class);
                    // The raw data string is cached, so the next call can parse it with JSONUtil
                    // and show it before its own request completes.
                    StringCache.put("MARKET_PICTURE", result.getData());
                    setPicUrl();
                }

            }
        });

    }

    private void setPicUrl() {
        // If several entries share a type, the later one overwrites the earlier; types other than
        // "1", "2" and "3" are ignored.
        for (int i = 0; i < mMarketPictures.size(); i++) {
            MarketPicture marketPicture = mMarketPictures.get(i);
            switch (marketPicture.getType()) {
                case "1":
                    leftPicture = marketPicture.getPic();
                    break;
                case "2":
                    topPicture = marketPicture.getPic();
                    break;
                case "3":
                    bottomPicture = marketPicture.getPic();
                    break;
            }
        }
        // Type 1 fills the left image (market_head_image_one), type 2 the points image, and type 3
        // the weekly image.
        GeekBitmap.display(mActivity, iv_h5, leftPicture);
        GeekBitmap.display(mActivity, iv_score, topPicture);
        GeekBitmap.display(mActivity, iv_everyweek, bottomPicture);
    }

    /**
     * 首页轮播图
     */
    private void requestBannerList() {
        // The shared wait dialog is dismissed by this request's callback once the banner response
        // arrives, whether or not it succeeded.
        mWaitDialog.show();
        // Auto-scroll is stopped while new banner pages load; setBannerList restarts it after it
        // swaps in the new adapter.
        if (mCircleViewPager.isAutoScroll()) {
            mCircleViewPager.stopAutoScroll();
        }

        MarketBo.bannerList("home", new NewResultCallBack() {
            @Override
            public void onResultSuccess(int subCode, Result result) {
                if (getView() == null) return;
                if (result.isSuccess()) {
                    List<BannerEntity> listObj = result.getListObj(BannerEntity.class);
                    setBannerList(listObj);
                } else {
                    result.printErrorMsg();
                }
                // The isShowing check avoids dismissing a dialog that is already closed.
                if (mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            }
        });
    }

    /**
     * 推荐商品
     */
    private void requestRecommend(RefreshLayout refreshLayout) {
        mWaitDialog.show();
        // A refresh always restarts at page 0, so the next load-more asks for page 1.
        pageNum = 0;
        MarketBo.goodsRecommend(pageNum, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int subCode, Result result) {
                // refreshLayout is null on the first load and non-null for a pull refresh, whose
                // spinner must be stopped.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // Turns load-more back on after an earlier empty page turned it off.
                srl_refresh.setLoadmoreFinished(false);
                if (result.isSuccess()) {
                    // The field is replaced with the new page instead of being cleared and
                    // refilled; the adapter receives it only when it is non-null.
                    mRecommendEntryList = result.getListObj(RecommendEntry.class);
                    if (mRecommendEntryList != null) {
                        mAdapter.setData(mRecommendEntryList);
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * 两个按钮的图片地址
     */
    private void requestContent() {
        MarketBo.belowBanner(new NewResultCallBack() {
            @Override
            public void onResultSuccess(int subCode, Result result) {
                if (getView() == null) return;
                if (result.isSuccess()) {
                    setTopBanner(result);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }


    /**
     * 设置两个按钮的图片地址
     *
     * @param result
     */
    private void setTopBanner(Result result) {
        // Zero entries hide both images, one entry shows only the first image, and two entries
        // show both. A list longer than two matches no branch and leaves the images as they were.
        mTopBanner = result.getListObj(TopBanner.class);
        if (mTopBanner == null || mTopBanner.size() == 0) {
            iv_contentOne.setVisibility(View.GONE);
            iv_contentTwo.setVisibility(View.GONE);
        } else if (mTopBanner.size() == 1) {
            iv_contentOne.setVisibility(View.VISIBLE);
            iv_contentTwo.setVisibility(View.GONE);
            // Each click listener captures its own entry, so the link it opens belongs to the
            // image that was tapped; the link travels under the "linkType" extra.
            final TopBanner topBanner = mTopBanner.get(0);
            GeekBitmap.display(mActivity, iv_contentOne, topBanner.getPic());
            iv_contentOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, AdvertisementActivity.class);
                    intent.putExtra("linkType", topBanner.getLink());
                    startActivity(intent);
                }
            });
        } else if (mTopBanner.size() == 2) {
            iv_contentOne.setVisibility(View.VISIBLE);
            iv_contentTwo.setVisibility(View.VISIBLE);

            final TopBanner topBannerOne = mTopBanner.get(0);
            GeekBitmap.display(mActivity, iv_contentOne, topBannerOne.getPic());
            iv_contentOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, AdvertisementActivity.class);
                    intent.putExtra("linkType", topBannerOne.getLink());
                    startActivity(intent);
                }
            });
            // The second image gets its own entry and listener, like the first, so the two links
            // stay separate.
            final TopBanner topBannerTwo = mTopBanner.get(1);
            GeekBitmap.display(mActivity, iv_contentTwo, topBannerTwo.getPic());
            iv_contentTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, AdvertisementActivity.class);
                    intent.putExtra("linkType", topBannerTwo.getLink());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 设置轮播图
     */
    private void setBannerList(List<BannerEntity> listObj) {
        // Builds one FIT_XY ImageView per banner, in response order; a new adapter replaces the
        // old pages on every load.
        List<ImageView> imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < listObj.size(); i++) {
            final BannerEntity bannerEntity = listObj.get(i);
            ImageView view = new ImageView(mActivity);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            String pic = bannerEntity.getPic();
            GeekBitmap.display(mActivity, view, pic);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "outer" opens the link in AdvertisementActivity. "inner" reads the link as a
                    // numeric goods id; for example, "42" opens GoodDetailsActivity with GOODS_ID
                    // 42. Any other type does nothing when tapped.
                    String linkType = bannerEntity.getLinkType();
                    if (TextUtils.equals("outer", linkType)) {
                        Intent intent = new Intent(mActivity, AdvertisementActivity.class);
                        intent.putExtra("linkType", bannerEntity.getLink());
                        PrintUtil.log("11111", bannerEntity.getLink());
                        mActivity.startActivity(intent);
                    } else if (TextUtils.equals("inner", linkType)) {
                        Intent intent = new Intent(mActivity, GoodDetailsActivity.class);
                        intent.putExtra("GOODS_ID", Integer.parseInt(bannerEntity.getLink()));
                        startActivity(intent);
                    }
                }
            });
            imageViews.add(view);
        }
        SimpleCirclePageAdapter simpleCirclePageAdapter = new SimpleCirclePageAdapter(imageViews);
        mCircleViewPager.setAdapter(simpleCirclePageAdapter);
        // The indicator is drawn without a stroke and is bound to the pager after the pager has
        // its new adapter.
        mCircleIndicator.setStrokeWidth(0);
        mCircleIndicator.setCircleViewPager(mCircleViewPager);

        // Auto-scroll is restarted only if it is not already running.
        if (!mCircleViewPager.isAutoScroll()) {
            mCircleViewPager.startAutoScroll();
        }
    }

    /**
     * 上拉加载更多
     */
    private void loadMore(final RefreshLayout refreshLayout) {
        // The page number goes up before the request. For example, after a refresh the first
        // load-more asks for page 1 and the second for page 2.
        pageNum++;
        MarketBo.goodsRecommend(pageNum, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int subCode, Result result) {
                if (refreshLayout != null) {
                    // Stops the load-more spinner whether or not the response succeeded.
                    refreshLayout.finishLoadmore();
                }
                if (result.isSuccess()) {
                    List<RecommendEntry> recommendEntries = result.getListObj(RecommendEntry.class);
                    // A null or empty page marks load-more as finished and shows a toast; the next
                    // refresh turns load-more back on.
                    if (recommendEntries == null || recommendEntries.size() == 0) {
                        srl_refresh.setLoadmoreFinished(true);
                        PrintUtil.toastMakeText("已加载所有商品");
                    } else {
                        // New entries are appended to the current list, and the whole list is
                        // given to the adapter again.
                        mRecommendEntryList.addAll(recommendEntries);
                        mAdapter.setData(mRecommendEntryList);
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, because the header images and the top-bar icons share this
        // listener.
        switch (v.getId()) {
            case R.id.market_calendar:
                signIn();
                break;
            case R.id.market_message:
                marketMessage();
                break;
            case R.id.market_search_ll:
                search();
                break;
            case R.id.market_head_image_two:
                // The points screen is told it was opened from this fragment, with type 1.
                Intent goPoints = new Intent(getActivity(), PointsActivity.class);
                goPoints.putExtra("from", "MarketFragment");
                goPoints.putExtra("type", 1);
                startActivity(goPoints);
                break;
            case R.id.market_head_image_one:
                Intent intent = new Intent(mActivity, AdvertisementActivity.class);
                // The left navigation image always opens this fixed page in the advertisement
                // screen, whatever picture setPicUrl showed on it.
                intent.putExtra("linkType", "http://h5.market.example/promo/activity.html");
                startActivity(intent);
                break;
            case R.id.market_head_image_three:
                startActivity(new Intent(getActivity(), WeekRefreshActivity.class));
                break;

        }
    }

    /**
     * 搜索
     */
    private void search() {
        Intent intent = new Intent(getActivity(), MarketSearchActivity.class);
        // The current hint text is passed on so the search screen can use it; it is left out when
        // the text is empty.
        String hotSearch = tv_defaultSearch.getText().toString();
        if (!TextUtils.isEmpty(hotSearch)) {
            intent.putExtra("hotSearch", hotSearch);
        }
        startActivity(intent);
    }

    /**
     * 跳转到消息列表
     */
    private void marketMessage() {
        // A logged-out user is sent to login with the LOGIN extra instead of the message list.
        if (UserCache.isLoggedOut()) {
            Intent intent = new Intent(getActivity(), LoginTwoActivity.class);
            intent.putExtra("LOGIN", "LOGIN");
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), MessageListActivity.class));
        }
    }

    /**
     * 签到
     */
    private void signIn() {
        // Sign-in has the same login check as messages: a logged-out user goes to the login screen
        // first.
        if (UserCache.isLoggedOut()) {
            Intent intent = new Intent(getActivity(), LoginTwoActivity.class);
            intent.putExtra("LOGIN", "LOGIN");
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), SignActivity.class));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Runs on every scroll step and sets the alpha of the top bar and status strip from how far
     * the header has moved.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // 滚动的距离
        mTop = mMarketHeadView.getTop();
        // The header's top becomes negative as it scrolls up, so its absolute value is the
        // distance scrolled.
        int scrolled = Math.abs(mTop);
        int viewPagerHeight = Window.toPx(mViewPageHeight);
        // At zero distance both bars are fully transparent and show the carousel beneath them.
        if (scrolled <= 0) {
            ll_top.setBackgroundColor(Color.argb(0, 242, 48, 48));
            ll_top_zero.setBackgroundColor(Color.argb(0, 242, 48, 48));
        } else if (scrolled > 0 && scrolled <= viewPagerHeight) {
            // Alpha is scrolled / height * 255, truncated. For example, with a 600 px carousel and
            // 150 px scrolled, 0.25 * 255 = 63.75 gives alpha 63. Both views get the same red so
            // they read as one band.
            ll_top.setBackgroundColor(Color.argb((int) (((float) scrolled / viewPagerHeight) * (255)), 242, 48, 48));
            ll_top_zero.setBackgroundColor(Color.argb((int) (((float) scrolled / viewPagerHeight) * (255)), 242, 48, 48));
        } else {
            // Past the carousel height, both bars stay fully opaque.
            ll_top.setBackgroundColor(Color.argb(255, 242, 48, 48));
            ll_top_zero.setBackgroundColor(Color.argb(255, 242, 48, 48));
        }
    }
}
