/*
 * Builds the home screen of a shopping app: a top image banner, a five-column category grid,
 * promotional image tiles, a flash-sale countdown card and a two-column paged product grid.
 * onViewCreated and each pull-to-refresh fire the same batch of MarketBo requests. Each callback
 * fills its own list and adapter, shows the error panel when the return code is E0, and returns
 * early once the view is gone. Load-more pages the product grid through pagenum, which refresh
 * resets to zero. The countdown chain runs getHeadList, then getRushBuyList, which seeds counttime
 * and starts MyThread; its ticks reach tvTime through tickHandler, and a tick of 00:00:00 calls
 * getHeadList again.
 */
package com.taldelix.yangrenmatou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.RushBuyActivity;
import com.taldelix.yangrenmatou.activity.market.AdvertisementActivity;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.activity.market.MarketSearchActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.activity.user.message.MessageListActivity;
import com.taldelix.yangrenmatou.adapter.BaseRecyclerAdapter;
import com.taldelix.yangrenmatou.adapter.RecyclerViewHolder;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.CategoryNavigationBean;
import com.taldelix.yangrenmatou.entity.HomeBannerBean;
import com.taldelix.yangrenmatou.entity.HomeMidBean;
import com.taldelix.yangrenmatou.entity.HotSearchEntry;
import com.taldelix.yangrenmatou.entity.IndexbannerBean;
import com.taldelix.yangrenmatou.entity.RecommendEntry;
import com.taldelix.yangrenmatou.entity.RushBuyGoodBean;
import com.taldelix.yangrenmatou.entity.RushBuyHeadBean;
import com.taldelix.yangrenmatou.utils.DateUtil;
import com.taldelix.yangrenmatou.utils.GlideImageLoaderBanner;
import com.taldelix.yangrenmatou.utils.StringUtil;
import com.taldelix.yangrenmatou.view.CircleTextView;
import com.taldelix.yangrenmatou.view.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeFraments extends Fragment implements View.OnClickListener, ObservableScrollView.OnObservableScrollViewListener {
    @BindView(R.id.sv_main_content)
    ObservableScrollView mObservableScrollView;
    @BindView(R.id.mRecycleCategory)
    RecyclerView mRecycleCategory;
    @BindView(R.id.mRecycleShop)
    RecyclerView mRecycleShop;
    Unbinder unbinder;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    //banner顶部图片
    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.home_tip_image)
    CircleTextView mHomeTipImage;
    @BindView(R.id.iv_home_msg)
    ImageView ivHomeMsg;
    @BindView(R.id.img_super)
    GifImageView img_super;
    //秒杀
    @BindView(R.id.ig_miaosha)
    ImageView igMiaosha;
    @BindView(R.id.ig_newpic)
    ImageView igNewpic;
    @BindView(R.id.ig_hotpic)
    ImageView igHotpic;
    //热推品牌
    @BindView(R.id.ig_home1)
    ImageView ig_home1;
    @BindView(R.id.ig_home2)
    ImageView ig_home2;
    @BindView(R.id.ig_home3)
    ImageView ig_home3;
    @BindView(R.id.ll_error)
    LinearLayout mLlError;
    @BindView(R.id.retry_button)
    TextView retryButton;
    @BindView(R.id.error_image)
    ImageView errorImage;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.card_time)
    CardView cardTime;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Static, so it outlives this instance; after categoryNavigation succeeds it holds the id of
     * the category named 新人专区, and it stays -1 when no such category arrives.
     */
    public static int parentId = -1;
    /**
     * Filled from the banner-index response; the click listeners set in indexbanner read this
     * field by index at click time, so a later refresh changes which goods id a tap opens.
     */
    List<IndexbannerBean.DataBean.HotrefereedataBean> listhot;
    List<IndexbannerBean.DataBean.RushbuydataBean> listmiao;
    List<IndexbannerBean.DataBean.NewzonedataBean> listnew;

    BaseRecyclerAdapter<CategoryNavigationBean> mAdapterCategory;
    BaseRecyclerAdapter<RecommendEntry> mAdapterShop;
    /**
     * Page index for goodsRecommend: the first load and each refresh ask for page 0, and load-more
     * increments it before each request, so later pages go 1, 2, 3.
     */
    int pagenum;

    /**
     * Banner picture URLs, kept in the same order as mHomeBannerBeen so one banner click position
     * indexes both lists.
     */
    private List<String> images = new ArrayList<>();
    private List<HomeBannerBean> mHomeBannerBeen = new ArrayList<>();
    /**
     * Backing list of mAdapterCategory; callbacks clear and refill it in place rather than
     * replacing it, and the category click listener reads it by position.
     */
    List<CategoryNavigationBean> mListCategory = new ArrayList<>();
    /**
     * Products shown by mAdapterShop: refilled by requestRecommend, appended to by load-more, and
     * read by position in the product click listener.
     */
    List<RecommendEntry> mListShop = new ArrayList<>();
    int mHeight = 0;
    private WaitDialog mWaitDialog;
    /**
     * Holds only the most recent goodsRecommend page; its items are copied into mListShop.
     */
    private List<RecommendEntry> mRecommendEntryList = new ArrayList<>();
    private List<HomeMidBean> mHomeBottomList = new ArrayList<>();
    private List<CategoryNavigationBean> mNavigationList = new ArrayList<>();
    List<RushBuyHeadBean> mHeadList = new ArrayList<>();
    List<RushBuyGoodBean> mRushBuyGoodBeen = new ArrayList<>();
    /**
     * Sent as the name and type by log_statistics; both start empty.
     */
    String logName = "";
    String logType = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params of the root of fragment_homes are
        // not resolved against the container.
        View view = inflater.inflate(R.layout.fragment_homes, null);
        //初始化控件对象
        unbinder = ButterKnife.bind(this, view);
        //初始化数据
        initView();

        return view;
    }

    /**
     * Must run after ButterKnife.bind because every step touches bound views; it sets up both
     * grids, their adapters and click handlers, the banner click rule and the refresh and
     * load-more listeners, but fetches no data itself.
     */
    public void initView() {
        mObservableScrollView.smoothScrollTo(0, 0);
        mObservableScrollView.setOnObservableScrollViewListener(this);
        mSmartRefreshLayout.setEnableLoadmore(true);
        mSmartRefreshLayout.setEnableRefresh(true);
        // Fresh lists are created here, before the adapters that are built around them further
        // down.
        mListCategory = new ArrayList<>();
        mListShop = new ArrayList<>();
        homeBanner.setIndicatorGravity(6);
        // Nested scrolling is turned off on both grids so the outer ObservableScrollView handles
        // the drag and the grids move with the page.
        mRecycleShop.setNestedScrollingEnabled(false);
        mRecycleCategory.setNestedScrollingEnabled(false);
        mRecycleShop.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Five columns: nine categories plus the added 更多 entry fill exactly two rows.
        mRecycleCategory.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        //导航适配
        mAdapterCategory = new BaseRecyclerAdapter<CategoryNavigationBean>(getActivity(), mListCategory) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, CategoryNavigationBean item) {
                // Prefixing with an empty string turns a null logo or name into the text null
                // rather than passing null on.
                holder.setImagenetwork(getActivity(), R.id.iv_icon, "" + item.getLogourl());
                holder.setText(R.id.tv_title, "" + item.getName());
            }

            @Override
            protected int getItemLayoutId(int position) {
                return R.layout.item_home_contain;
            }
        };
        mRecycleCategory.setAdapter(mAdapterCategory);
        mAdapterCategory.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder viewHolder, int position) {
                // The category id travels in a broadcast with flag cate rather than an activity
                // start, so the receiver registered for this action decides what to show; the 更多
                // entry sends id -1.
                Intent intent = new Intent("com.taldelix.yunzhe.MainUI");
                intent.putExtra("flag", "cate");
                intent.putExtra("cateid", mListCategory.get(position).getId());
                getActivity().sendBroadcast(intent);
            }
        });
        //商品适配
        mAdapterShop = new BaseRecyclerAdapter<RecommendEntry>(getActivity(), mListShop) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, RecommendEntry item) {
                holder.setImagenetwork(getActivity(), R.id.igv_icon, item.getLogo());
                holder.setText(R.id.tv_title, "" + item.getName());
                holder.setText(R.id.tv_CouponFinalPrice, "" + item.getPrice());
            }

            @Override
            protected int getItemLayoutId(int position) {
                return R.layout.item_home_products;
            }
        };
        mAdapterShop.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder viewHolder, int position) {
                // Opens product details for the tapped item, passing both its id and name.
                Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID", mListShop.get(position).getId());
                intent.putExtra("GOODS_NAME", mListShop.get(position).getName());
                startActivity(intent);
            }
        });
        mRecycleShop.setAdapter(mAdapterShop);
        homeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // linkType picks the target: outer opens link in AdvertisementActivity, inner
                // treats link as a numeric goods id, and other, like any unmatched type, does
                // nothing.
                if (TextUtils.equals("outer", mHomeBannerBeen.get(position).linkType)) {
                    Intent intent = new Intent(getActivity(), AdvertisementActivity.class);
                    intent.putExtra("linkType", mHomeBannerBeen.get(position).link);
                    PrintUtil.log("11111", mHomeBannerBeen.get(position).link);
                    getActivity().startActivity(intent);
                } else if (TextUtils.equals("inner", mHomeBannerBeen.get(position).linkType)) {
                    Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                    // Integer.parseInt throws NumberFormatException unless an inner link is a
                    // plain integer; for example 123 parses and 12a does not.
                    intent.putExtra("GOODS_ID", Integer.parseInt(mHomeBannerBeen.get(position).link));
                    startActivity(intent);
                } else if ((TextUtils.equals("other", mHomeBannerBeen.get(position).linkType))) {

                }

            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts paging at 0 and clears the no-more-data state so load-more
                // works again after the last page was reached.
                pagenum = 0;
                refreshLayout.resetNoMoreData();
                // Re-runs the same request batch as onViewCreated; each callback updates its own
                // section, in whatever order the callbacks run.
                getDefaultSearch();
                initData();
                requestRecommend();
                requestBottomList();
                getHeadList();
                indexbanner();
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is incremented before the request, so it names the page being asked
                // for.
                pagenum++;
                MarketBo.goodsRecommend(pagenum, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int customerTag, final Result result) {
                        // Returns when the fragment's view is gone, since the bound views would no
                        // longer be usable.
                        if (getView() == null) return;
                        if (result.isSuccess()) {
                            mSmartRefreshLayout.finishLoadmore();
                            mRecommendEntryList = result.getListObj(RecommendEntry.class);
                            // An empty page marks the end: SmartRefreshLayout stops offering
                            // load-more until a refresh calls resetNoMoreData.
                            if (mRecommendEntryList != null && mRecommendEntryList.size() == 0) {
                                mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                            }
                            if (mRecommendEntryList != null) {
                                mListShop.addAll(mRecommendEntryList);
                                mAdapterShop.notifyDataSetChanged();
                            }
                        } else {
                            // A failed page is handled the same way as the end of the list.
                            result.printErrorMsg();
                            mSmartRefreshLayout.finishLoadmore();
                            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host activity to be a GeekActivity; any other host throws
        // ClassCastException here.
        mWaitDialog = new WaitDialog((GeekActivity) getActivity());
        // The first load fires the same requests as pull-to-refresh, with pagenum still at its
        // default of 0.
        getDefaultSearch();
        initData();
        requestRecommend();
        requestBottomList();
        getHeadList();
        indexbanner();
    }

    /**
     * 浏览记录
     */
    public void log_statistics() {
        // A logged-out user reports an empty id and nickname; otherwise both come from the cached
        // user.
        String userid = "";
        String nickname = "";
        if (UserCache.getUser() != null) {
            userid = UserCache.getUser().getId();
            nickname = UserCache.getUser().getNickName();
        }
        MarketBo.log_statistics(logType, logName, userid, nickname, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int customerTag, final Result result) {
                result.isSuccess();
            }
        });
    }

    /**
     * 首页广告图片
     */
    private void indexbanner() {
        // Reads the response's data list by position: element 3 carries the new-zone pictures and
        // element 1 the hot-recommendation pictures, so at least four elements are needed. Each
        // picture's sort field, not its list position, decides which ImageView it fills.
        MarketBo.indexbanner(new NewResultCallBack() {
            @Override
            public void onResultSuccess(int customerTag, Result result) {
                if (getView() == null) return;
                if (result.isSuccess()) {
                    List<IndexbannerBean.DataBean> listbean = result.getListObj(IndexbannerBean.DataBean.class);
                    listhot = new ArrayList<>();
                    listnew = new ArrayList<>();
                    listmiao = new ArrayList<>();
                    listnew = listbean.get(3).getNewzonedata();

                    for (int i = 0; i < listnew.size(); i++) {
                        int sort = listnew.get(i).getSort();
                        // Sort 1 fills igNewpic and sort 2 fills igHotpic; other sort values are
                        // ignored, and a later entry with the same sort overwrites an earlier one.
                        switch (sort) {
                            case 1:
                                Glide.with(getActivity()).load("" + listnew.get(i).getPic()).into(igNewpic);
                                // These two tiles take only their picture from the response; a tap
                                // opens a fixed page in AdvertisementActivity with a title and
                                // istongji set to true.
                                igNewpic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), AdvertisementActivity.class);
                                        intent.putExtra("title", "品牌聚惠");
                                        intent.putExtra("linkType", "http://share.mallhome.example/youxuan.html");
                                        intent.putExtra("istongji", true);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 2:
                                Glide.with(getActivity()).load("" + listnew.get(i).getPic()).into(igHotpic);
                                igHotpic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), AdvertisementActivity.class);
                                        intent.putExtra("title", "超值专区");
                                        intent.putExtra("linkType", "http://share.mallhome.example/today.html");
                                        intent.putExtra("istongji", true);
                                        startActivity(intent);
                                    }
                                });
                                break;
                        }
                    }
                    // Hot recommendations map sort 1, 2 and 3 onto ig_home1, ig_home2 and
                    // ig_home3; for example an entry at index 0 with sort 3 fills ig_home3, and a
                    // tap on it opens the goods id of listhot.get(0).
                    listhot = listbean.get(1).getHotrefereedata();
                    for (int i = 0; i < listhot.size(); i++) {
                        int sort = listhot.get(i).getSort();
                        switch (sort) {
                            case 1:
                                Glide.with(getActivity()).load("" + listhot.get(i).getPic()).into(ig_home1);
                                // The loop index is copied into a final local so the anonymous
                                // listener can capture it.
                                final int finalI = i;
                                ig_home1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                                        intent.putExtra("GOODS_ID", listhot.get(finalI).getGoodsId());
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 2:
                                Glide.with(getActivity()).load("" + listhot.get(i).getPic()).into(ig_home2);
                                final int finalI1 = i;
                                ig_home2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                                        intent.putExtra("GOODS_ID", listhot.get(finalI1).getGoodsId());
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 3:
                                Glide.with(getActivity()).load("" + listhot.get(i).getPic()).into(ig_home3);
                                final int finalI2 = i;
                                ig_home3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                                        intent.putExtra("GOODS_ID", listhot.get(finalI2).getGoodsId());
                                        startActivity(intent);
                                    }
                                });
                                break;
                        }
                    }

                    listmiao = null;
                    // listmiao has just been set to null, so this check takes the else branch and
                    // hides the countdown card.
                    if (StringUtil.isListNotEmpty(listmiao)) {
                        Glide.with(getActivity()).load("" + listmiao.get(0).getPic()).into(igMiaosha);
                    } else {
                        cardTime.setVisibility(View.GONE);
                    }
                }
                // The E0 check runs after the success branch, whatever the success flag was.
                if (result.getRetCode().equals("E0")) {
                    mLlError.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * 获取限时抢购商品
     */
    private void getRushBuyList(String startTime, final int flag) {
        // startTime and flag come from the head entry that getHeadList chose; the third argument
        // is fixed at 0.
        MarketBo.getRushBuyList(startTime, flag, 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int customerTag, final Result result) {
                if (getView() == null) return;
                if (result.isSuccess()) {
                    // This callback also ends the pull-to-refresh spinner, as initData's banner
                    // callback does.
                    mSmartRefreshLayout.finishRefresh();
                    mRushBuyGoodBeen.clear();
                    // The cleared list is replaced by the parsed one; only the first item's start
                    // and end times drive the countdown.
                    mRushBuyGoodBeen = result.getListObj(RushBuyGoodBean.class);
                    if (StringUtil.isListNotEmpty(mRushBuyGoodBeen)) {
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String startime = "" + mRushBuyGoodBeen.get(0).rushBuyStartTime;
                        // The first item's start time and the current time both go through
                        // DateUtil.date2TimeStamp with the same pattern, so the difference is
                        // taken between values of the same form.
                        startime = DateUtil.date2TimeStamp(startime, "yyyy-MM-dd HH:mm:ss");
                        String now = DateUtil.date2TimeStamp(format.format(date), "yyyy-MM-dd HH:mm:ss");
                        //倒计时
                        long timeDifferenceguoqi = DateUtil.TimeDifferenceguoqi(now, startime);
                        // A positive difference shows the sale's start time as HH:mm:ss on the
                        // card; otherwise counttime becomes the span from now to the first item's
                        // rushBuyEndTime, as DateUtil.timeDifference computes it, and MyThread
                        // counts that down.
                        if (timeDifferenceguoqi > 0) {
                            String s = DateUtil.timeStamp2Date(startime, "HH:mm:ss");
                            tvTime.setText("" + s);
                        } else {
                            String start = format.format(date);
                            String end = "" + mRushBuyGoodBeen.get(0).rushBuyEndTime;
                            counttime = DateUtil.timeDifference(start, end);
                            // istime lets only one MyThread start per view; later calls only clear
                            // endThread on the existing instance.
                            if (!istime) {
                                istime = true;
                                myThread = new MyThread();
                                new Thread(myThread).start();
                            } else {
                                myThread.endThread = false;
                            }
                        }
                    }
                } else {
                    result.printErrorMsg();
                    if (result.getRetCode().equals("E0")) {
                        mLlError.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }


    /**
     * 首页热点
     */
    private void initData() {
        // Loads the top banner and the category grid, the two sections that the retry button
        // reloads.
        MarketBo.bannerHomeList(1, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int customerTag, final Result result) {
                if (getView() == null) return;
                if (result.isSuccess()) {
                    mLlError.setVisibility(View.GONE);
                    // Both lists are cleared and rebuilt together so images and mHomeBannerBeen
                    // stay index-aligned for the banner click handler.
                    mHomeBannerBeen.clear();
                    images.clear();
                    mHomeBannerBeen = result.getListObj(HomeBannerBean.class);
                    for (int i = 0; i < mHomeBannerBeen.size(); i++) {
                        images.add(mHomeBannerBeen.get(i).pic);
                    }
                    // The banner gets its loader and images again and is restarted after each
                    // successful load.
                    homeBanner.setImageLoader(new GlideImageLoaderBanner());
                    homeBanner.setImages(images);
                    homeBanner.start();
                } else {
                    if (result.getRetCode().equals("E0")) {
                        mLlError.setVisibility(View.VISIBLE);
                    }
                }
                // Runs on success and failure alike, so the spinner of either gesture stops once
                // this response arrives.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadmore();
                }

            }
        });

        MarketBo.categoryNavigation(0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int customerTag, Result result) {
                if (getView() == null) return;
                // The wait dialog is dismissed before the result is checked, so it also closes on
                // failure.
                mWaitDialog.dismiss();
                if (result.isSuccess()) {
                    mNavigationList.clear();
                    mListCategory.clear();
                    List<CategoryNavigationBean> navgationList = result.getListObj(CategoryNavigationBean.class);
                    // The first two entries are dropped only when more than two arrive; for
                    // example 12 entries become 10, while 2 entries are kept as they are.
                    if (navgationList != null && navgationList.size() > 2) {
                        navgationList.remove(0);
                        navgationList.remove(0);
                    }
                    for (int i = 0; i < navgationList.size(); i++) {
                        // If several entries carry this name, the id of the last one wins.
                        if (navgationList.get(i).getName().equals("新人专区")) {
                            parentId = navgationList.get(i).getId();
                        }
                    }


                    // At most nine entries are kept; for example the first 9 of 10 remaining stay,
                    // and with 5 all 5 stay.
                    if (navgationList.size() >= 9) {
                        for (int i = 0; i < navgationList.size(); i++) {
                            if (i < 9) {
                                mNavigationList.add(navgationList.get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < navgationList.size(); i++) {
                            mNavigationList.add(navgationList.get(i));
                        }
                    }
                    // A local 更多 entry with id -1 is appended after them, so a successful load
                    // shows at most ten cells.
                    CategoryNavigationBean more = new CategoryNavigationBean();
                    more.setId(-1);
                    more.setName("更多");
                    more.setLogourl("http://share.mallhome.example/image/mores.png");
                    mListCategory.addAll(mNavigationList);
                    mListCategory.add(more);
                    mAdapterCategory.notifyDataSetChanged();
                    mLlError.setVisibility(View.GONE);
                } else {
                    if (result.getRetCode().equals("E0")) {
                        mLlError.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 获取热搜词
     */
    private void getDefaultSearch() {
        // A logged-out user sends an empty token; otherwise the cached user's access token is
        // sent.
        MarketBo.defaultSearch(UserCache.isLoggedOut() ? "" : UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int customerTag, Result result) {
                // Unlike the other callbacks this one does not check getView, and it changes no
                // views.
                if (result.isSuccess()) {
                    HotSearchEntry hotSearch = result.getObj(HotSearchEntry.class);
                    if (hotSearch != null) {
                        hotSearch.getComments();
                    }
                }

            }
        });
    }

    /**
     * 产品
     */
    private void requestRecommend() {
        // Loads page 0 of products and replaces the grid's contents; load-more appends later pages
        // to the same list.
        MarketBo.goodsRecommend(0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int customerTag, final Result result) {
                if (getView() == null) return;
                if (result.isSuccess()) {
                    mRecommendEntryList = result.getListObj(RecommendEntry.class);
                    if (mRecommendEntryList != null) {
                        mListShop.clear();
                        mListShop.addAll(mRecommendEntryList);
                        mAdapterShop.notifyDataSetChanged();
                    }
                }
                // The E0 check runs after the success branch, whatever the success flag was.
                if (result.getRetCode().equals("E0")) {
                    mLlError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void requestBottomList() {

    }

    /**
     * ButterKnife routes the listed ids here. Retry reloads only the banner and the categories,
     * and the message icon and the vip GIF both send logged-out users to login first.
     */
    @Override
    @OnClick({R.id.retry_button, R.id.iv_home_msg, R.id.et_search, R.id.ig_miaosha, R.id.card_time, R.id.img_super})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry_button:
                initData();
                break;
            case R.id.iv_home_msg:
                if (UserCache.isLoggedOut()) {
                    Intent loginIntent = new Intent(getActivity(), LoginTwoActivity.class);
                    startActivity(loginIntent);
                } else {
                    Intent msgIntent = new Intent(getActivity(), MessageListActivity.class);
                    startActivity(msgIntent);
                }
                break;
            case R.id.tv_search_bg:
            case R.id.et_search:
                Intent intent = new Intent(getActivity(), MarketSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ig_miaosha:
                Intent rushBuyIntent = new Intent(getActivity(), RushBuyActivity.class);
                startActivity(rushBuyIntent);
                break;
            case R.id.img_super:
                if (UserCache.isLoggedOut()) {
                    Intent vipLoginIntent = new Intent(getActivity(), LoginTwoActivity.class);
                    startActivity(vipLoginIntent);
                } else {
                    // As with the category grid, vip is signalled to the host by a broadcast with
                    // flag vip rather than by starting an activity.
                    Intent vipIntent = new Intent("com.taldelix.yunzhe.MainUI");
                    vipIntent.putExtra("flag", "vip");
                    getActivity().sendBroadcast(vipIntent);
                }
                break;
            // The countdown card and the flash-sale image both open RushBuyActivity.
            case R.id.card_time:
                Intent countdownIntent = new Intent(getActivity(), RushBuyActivity.class);
                startActivity(countdownIntent);
                break;
        }
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting endThread makes MyThread's loop exit after its current sleep, and tickHandler
        // drops any tick that arrives after that.
        myThread.endThread = true;
        istime = false;   // the next view's countdown starts a thread of its own
        // Unbinding comes last, after the countdown has been told to stop.
        unbinder.unbind();
    }

    /**
     * Shows the unread count on the badge only for a logged-in user with a non-zero count; the
     * null check covers calls made while the view is not bound.
     */
    public void setMessageNum(int messageNum) {
        if (mHomeTipImage != null) {
            if (UserCache.isLoggedOut()) {
                mHomeTipImage.setVisibility(View.GONE);
            } else {
                if (messageNum == 0) {
                    mHomeTipImage.setVisibility(View.GONE);
                } else {
                    mHomeTipImage.setVisibility(View.VISIBLE);
                    mHomeTipImage.setText(messageNum + "");
                }
            }
        }
    }

    boolean istime;//是否开启线程
    /**
     * Receives MyThread's ticks, where what is 1 and obj is the HH:mm:ss text, so tvTime is
     * updated on the handler's thread and not on the worker.
     */
    Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (myThread.endThread) {
                        break;   // a tick the thread sent before it ended
                    }
                    String remaining = msg.obj.toString();
                    // At zero it asks for the head list again, which picks the current sale and
                    // can restart the countdown through getRushBuyList.
                    if (remaining.equals("00:00:00")) {
                        getHeadList();
                    } else {
                        // Any other value is split and rejoined unchanged; for example 25:01:01 is
                        // shown as it arrived.
                        String[] parts = remaining.split(":");
                        tvTime.setText(parts[0] + ":" + parts[1] + ":" + parts[2]);
                        Log.e("time", parts[0] + ":" + parts[1] + ":" + parts[2]);
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };


    /**
     * Worker that, once a second, splits counttime into hours, minutes and seconds, decrements it
     * and posts the text to tickHandler; endThread is volatile so a flag set on another thread is
     * seen by this loop.
     */
    class MyThread implements Runnable {
        volatile boolean endThread;

        @Override
        public void run() {
            while (!endThread) {
                try {
                    Thread.sleep(1000);
                    String str;
                    // Days are folded back into hours: counttime 90061000 ms gives days 1, hours
                    // 1, minutes 1, seconds 1, and the text carries hours 25, minutes 1, seconds
                    // 1.
                    long days = counttime / (1000 * 60 * 60 * 24);
                    long hours = (counttime - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (counttime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                    long second = (counttime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
                    str = StringUtil.TwoLenth("" + (hours + days * 24)) + ":" + StringUtil.TwoLenth("" + (minutes)) + ":" + StringUtil.TwoLenth("" + (second));
                    // Once fewer than 1000 ms remain, the text is forced to 00:00:00 and counttime
                    // stops changing, so each later tick sends zero again until the loop ends.
                    if (counttime >= 1000) {
                        counttime = counttime - 1000;
                    } else {
                        str = "00:00:00";
                        Log.e("time", "结束");
                    }
                    Message message = new Message();
                    message.what = 1;
                    message.obj = str;
                    tickHandler.sendMessage(message);
                } catch (Exception e) {

                }
            }

        }
    }

    Handler handler = new Handler();
    /**
     * Remaining time in milliseconds; getRushBuyList writes it, and MyThread or runnable
     * decrements it by 1000 on each tick.
     */
    long counttime;
    /**
     * Main-thread counterpart of MyThread built on handler: each run formats and decrements
     * counttime the same way, updates tvTime or calls getHeadList at zero, and reposts itself 1000
     * ms later.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String str;
            long days = counttime / (1000 * 60 * 60 * 24);
            long hours = (counttime - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (counttime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            long second = (counttime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
            str = StringUtil.TwoLenth("" + (hours + days * 24)) + ":" + StringUtil.TwoLenth("" + (minutes)) + ":" + StringUtil.TwoLenth("" + (second));
            if (counttime >= 1000) {
                counttime = counttime - 1000;
            } else {
                str = "00:00:00";
                Log.e("time", "结束");
            }
            if (str.equals("00:00:00")) {
                getHeadList();
            } else {
                String[] parts = str.split(":");
                tvTime.setText(parts[0] + ":" + parts[1] + ":" + parts[2]);
                Log.e("time", parts[0] + ":" + parts[1] + ":" + parts[2]);
            }
            handler.postDelayed(runnable, 1000);
        }
    };

    @BindView(R.id.ll_header_content)
    LinearLayout llHeaderContent;

    /**
     * Created along with the fragment, so onDestroyView and tickHandler can read endThread before
     * any countdown has started.
     */
    MyThread myThread = new MyThread();

    /**
     * Picks the last head entry whose rushBuyState is 1, or the first entry when none is, and
     * loads that sale's goods; for example states [0, 1, 2] choose index 1.
     */
    private void getHeadList() {
        MarketBo.getRushBuyHeadList(new NewResultCallBack() {
            @Override
            public void onResultSuccess(int customerTag, Result result) {
                if (result.isSuccess()) {
                    mHeadList = result.getListObj(RushBuyHeadBean.class);
                    int index = 0;
                    for (int i = 0; i < mHeadList.size(); i++) {
                        if (mHeadList.get(i).rushBuyState == 1) {
                            index = i;
                        }
                    }
                    // An empty head list loads nothing and leaves the countdown as it is.
                    if (!mHeadList.isEmpty()) {
                        getRushBuyList(mHeadList.get(index).startTime, mHeadList.get(index).rushBuyState);
                    }
                }
            }
        });
    }

}
