/*
 * Shows a product page with a banner carousel on top and a two-column product grid below it,
 * filled from MarketBo requests, with pull-to-refresh, paged load-more and four sort tabs.
 * onCreateView inflates and binds the view once, then runs initView, initData and addListener in
 * that order, because the listeners and the request callbacks use the adapter that initView
 * creates. The sort fields sort, price and createTime and the page counter pageNum are shared by
 * the tab handler, the refresh and the load-more request. A page load sets pageNum to 1 and each
 * successful load-more increments it. A second tab bar, mLlTop1, is shown once the scroll position
 * passes mHight.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.AdvertisementActivity;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;
import com.taldelix.yangrenmatou.entity.HomeBannerBean;
import com.taldelix.yangrenmatou.utils.DpUtils;
import com.taldelix.yangrenmatou.utils.FullyGridLayoutManager;
import com.taldelix.yangrenmatou.utils.GlideImageLoaderBanner;
import com.taldelix.yangrenmatou.view.MyScrollview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class NewProduct2Fragment extends GeekFragment {


    Unbinder unbinder;
    @BindView(R.id.banner_head)
    Banner mBannerHead;
    @BindView(R.id.rv_home_newproduct)
    RecyclerView mRvHomeNewproduct;
    @BindView(R.id.rv_refresh)
    SmartRefreshLayout mRvRefresh;
    @BindView(R.id.scrollView)
    MyScrollview mScrollView;

    @BindView(R.id.view_line)
    View mViewLine;

    /**
     * Handed to the adapter when it is built, then reassigned to each response's list, so
     * afterwards it holds only the most recently received page.
     */
    private List<GoodsDetailBean> mNewGoodsList = new ArrayList<>();
    private List<HomeBannerBean> mHomeBannerList;
    private FullyGridLayoutManager mFullyGridLayoutManager;
    /**
     * Banner picture URLs, appended to by setHomeBanner in the same order as mHomeBannerList, so a
     * banner click position indexes both lists alike.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Page index that the next load-more will request; set to 1 after page 0 loads and incremented
     * after each successful load-more.
     */
    private int pageNum;
    private MyAdapter myAdapter;
    @BindView(R.id.iv_head_pic1)
    ImageView mIvHeadPic1;
    @BindView(R.id.iv_head_pic2)
    ImageView mIvHeadPic2;
    @BindView(R.id.iv_head_pic3)
    ImageView mIvHeadPic3;

    /**
     * "1" means the next tap on the first tab will reload the list; select sets it to "2" after
     * that reload, and the other tabs set it back to "1", so repeated taps on the first tab send
     * no request.
     */
    private String synthesis = "1";
    /**
     * Together with price and createTime, holds null, "ascending" or "descending"; select leaves
     * at most one of the three non-null, and refresh and load-more both send the current values.
     */
    private String sort = null;
    private String price = null;
    private String createTime = null;
    @BindView(R.id.parent)
    LinearLayout mParent;
    @BindView(R.id.tab1)
    TextView mTab1;
    @BindView(R.id.iv_one)
    ImageView mIvOne;
    @BindView(R.id.tab11)
    TextView mTab11;
    @BindView(R.id.tab2)
    LinearLayout mTab2;
    @BindView(R.id.iv_two)
    ImageView mIvTwo;
    @BindView(R.id.tab22)
    LinearLayout mTab22;
    @BindView(R.id.tab3)
    LinearLayout mTab3;
    @BindView(R.id.iv_three)
    ImageView mIvThree;
    @BindView(R.id.tab33)
    LinearLayout mTab33;
    @BindView(R.id.tab4)
    LinearLayout mTab4;
    @BindView(R.id.tab44)
    LinearLayout mTab44;
    @BindView(R.id.ll_top1)
    LinearLayout mLlTop1;
    @BindView(R.id.top)
    ConstraintLayout mTop;
    /**
     * Pixel height of 207dp: the scroll offset past which the second tab bar appears, and the
     * position the tabs scroll the page to.
     */
    private int mHight;
    private int parentId;
    /**
     * Last vertical scroll offset reported by the scroll listener, used to work out how far the
     * tabs must scroll.
     */
    private int scroll;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and the data requested
     * only once for this fragment instance.
     */
    private View mView;

    public NewProduct2Fragment() {

    }

    /**
     * Stores parentId in the argument bundle; onCreateView reads it back and requestBanner sends
     * it.
     */
    public NewProduct2Fragment(int parentId) {
        Bundle args = new Bundle();
        args.putInt("parentId", parentId);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view already exists: onDestroyView unbound it, so only the binding is redone, and
        // init, data loading and listeners are skipped so nothing is added twice.
        if (mView != null) {
            unbinder = ButterKnife.bind(this, mView);
            return mView;
        }
        parentId = getArguments().getInt("parentId");
        mView = inflater.inflate(R.layout.fragment_newproduct2, null);
        unbinder = ButterKnife.bind(this, mView);
        // initView must come first, because addListener and the request callbacks call into
        // myAdapter.
        initView();
        initData();
        addListener();
        return mView;
    }

    /**
     * Banner auto-play runs only between onStart and onStop.
     */
    @Override
    public void onStop() {
        super.onStop();
        mBannerHead.stopAutoPlay();

    }

    @Override
    public void onStart() {
        super.onStart();
        mBannerHead.startAutoPlay();

    }

    private void addListener() {

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Shows the second tab bar and its divider only while the page is scrolled past
                // the tab row; for example, with mHight at 600 a scrollY of 601 shows them and 600
                // hides them.
                if (scrollY > mHight) {
                    mLlTop1.setVisibility(View.VISIBLE);
                    mViewLine.setVisibility(View.VISIBLE);
                } else {
                    mLlTop1.setVisibility(View.GONE);
                    mViewLine.setVisibility(View.GONE);
                }
                scroll = scrollY;

                Glide.get(mActivity).clearMemory();//清理内存缓存(可以在UI主线程中进行)
            }
        });

        // Opens the product detail screen with the id and name of the tapped item, read from the
        // adapter's own data at that position.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID", myAdapter.getData().get(position).getId());
                intent.putExtra("GOODS_NAME", myAdapter.getData().get(position).getName());
                startActivity(intent);

            }
        });
        mBannerHead.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Dispatches on the banner's linkType: "outer" passes link to
                // AdvertisementActivity under the extra key "linkType", "inner" parses link as an
                // integer goods id, which throws NumberFormatException for non-numeric text, and
                // "other" does nothing.
                if (TextUtils.equals("outer", mHomeBannerList.get(position).linkType)) {
                    Intent intent = new Intent(getActivity(), AdvertisementActivity.class);
                    intent.putExtra("linkType", mHomeBannerList.get(position).link);
                    PrintUtil.log("11111", mHomeBannerList.get(position).link);
                    getActivity().startActivity(intent);
                } else if (TextUtils.equals("inner", mHomeBannerList.get(position).linkType)) {
                    Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                    intent.putExtra("GOODS_ID", Integer.parseInt(mHomeBannerList.get(position).link));
                    startActivity(intent);
                } else if (TextUtils.equals("other", mHomeBannerList.get(position).linkType)) {
                }
            }
        });
        // Pull-to-refresh reloads page 0 with whichever sort the tabs last chose.
        mRvRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(refreshlayout, sort, price, createTime);

            }
        });
        mRvRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Requests the page pageNum with the current sort; for example, right after a
                // refresh pageNum is 1, so page 1 is fetched and pageNum becomes 2.
                MarketBo.weekRefresh(sort, price, createTime, pageNum, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int code, Result result) {
                        if (result.isSuccess()) {
                            mNewGoodsList = result.getListObj(GoodsDetailBean.class);
                            // An empty page marks the end of the data, but the empty list is still
                            // added and pageNum still advances.
                            if (mNewGoodsList.size() == 0) {
                                refreshlayout.finishLoadmoreWithNoMoreData();
                            }
                            myAdapter.addData(mNewGoodsList);
                            myAdapter.notifyDataSetChanged();
                            refreshlayout.finishLoadmore();
                            pageNum++;

                        } else {
                            // On failure, further load-more is switched off until a refresh calls
                            // resetNoMoreData.
                            result.printErrorMsg();
                            refreshlayout.finishLoadmore();
                            refreshlayout.finishLoadmoreWithNoMoreData();
                        }
                    }
                });

            }
        });


    }

    /**
     * Fetches page 0 with the given sort and replaces the adapter's contents with setNewData
     * rather than appending. On success it re-enables load-more and sets pageNum to 1, so paging
     * restarts after the first page. On failure the old list stays and only the refresh indicator
     * is stopped. The null checks let callers pass no refresh layout.
     */
    private void refreshData(RefreshLayout refreshlayout, String sort, String price, String createTime) {
        MarketBo.weekRefresh(sort, price, createTime, 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    mNewGoodsList = result.getListObj(GoodsDetailBean.class);
                    myAdapter.setNewData(mNewGoodsList);
                    myAdapter.notifyDataSetChanged();
                    if (refreshlayout != null) {
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();
                    }
                    pageNum = 1;

                } else {
                    result.printErrorMsg();
                    if (refreshlayout != null) {
                        refreshlayout.finishRefresh();
                    }
                }
            }
        });
    }

    /**
     * Banner and list are requested independently; neither waits for the other.
     */
    private void initData() {
        requestBanner();
        requestList();

    }

    /**
     * Loads the first, unsorted page into the adapter, which is still empty here, by appending it;
     * no refresh indicator is involved, so none is finished.
     */
    private void requestList() {
        MarketBo.weekRefresh(null, null, null, 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    mNewGoodsList = result.getListObj(GoodsDetailBean.class);
                    myAdapter.addData(mNewGoodsList);
                    myAdapter.notifyDataSetChanged();
                    pageNum = 1;
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Fetches the banners for parentId; on failure nothing is logged and mHomeBannerList keeps its
     * previous value.
     */
    private void requestBanner() {
        MarketBo.bannerHomeList(parentId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    mHomeBannerList = result.getListObj(HomeBannerBean.class);
                    setHomeBanner(mHomeBannerList);
                }
            }
        });
    }


    /**
     * 首页轮播图
     */
    private void setHomeBanner(List<HomeBannerBean> list) {
        for (int i = 0; i < list.size(); i++) {
            images.add(list.get(i).pic);
        }
        // ButterKnife's unbind sets bound fields to null, so a response that arrives after
        // onDestroyView skips the banner setup.
        if (mBannerHead != null) {
            mBannerHead.setImageLoader(new GlideImageLoaderBanner());
            mBannerHead.setImages(images);
            mBannerHead.start();
        }
    }

    private void initView() {
        mViewLine.setVisibility(View.GONE);
        mLlTop1.setVisibility(View.GONE);
        // The same threshold drives both the visibility of the second tab bar and the scroll
        // targets in onViewClicked and select.
        mHight = DpUtils.dip2px(getActivity(), 207);
        mBannerHead.setFocusableInTouchMode(true);
        mBannerHead.requestFocus();

        mRvHomeNewproduct.setFocusableInTouchMode(false); //默认获取焦点，设置不可获取焦点

        // Two-column vertical grid; the adapter is built around mNewGoodsList, so it starts empty
        // until requestList answers.
        mFullyGridLayoutManager = new FullyGridLayoutManager(getActivity(), 2);
        mFullyGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHomeNewproduct.setLayoutManager(mFullyGridLayoutManager);
        myAdapter = new MyAdapter(R.layout.item_home_product, mNewGoodsList);
        mRvHomeNewproduct.setAdapter(myAdapter);

    }


    /**
     * The tabs without a second digit also scroll the page by mHight minus the current offset,
     * which lands exactly on the threshold; for example, at scroll 150 with mHight 600 they scroll
     * by 450. The tabs with a doubled digit only change the sort, and select scrolls in both
     * cases.
     */
    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab11, R.id.tab22, R.id.tab33, R.id.tab44})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab1: //综合
                mScrollView.smoothScrollBy(0, mHight - scroll);
                select(1);

                break;
            case R.id.tab11: //综合
                select(1);
                break;
            case R.id.tab2: //销量
                mScrollView.smoothScrollBy(0, mHight - scroll);
                select(2);

                break;
            case R.id.tab22: //销量
                select(2);

                break;
            case R.id.tab3: //价格
                mScrollView.smoothScrollBy(0, mHight - scroll);
                select(3);
                break;
            case R.id.tab33: //价格
                select(3);

                break;
            case R.id.tab4: //新品
                mScrollView.smoothScrollBy(0, mHight - scroll);
                select(4);

                break;
            case R.id.tab44: //新品
                select(4);
                break;
            default:
                break;
        }

    }

    /**
     * Applies sort tab 1 to 4 and updates the arrow images, where img_select_one is neutral,
     * img_select_two ascending and img_select_three descending. Tab 1 clears all three fields.
     * Tabs 2, 3 and 4 each toggle sort, price or createTime through null, then ascending, then
     * descending, then ascending again, and clear the other two. mIvOne and mIvHeadPic1 show sort,
     * the second pair price and the third pair createTime.
     */
    private void select(int tag) {

        // Resets both the grid and the outer scroll so the reloaded list starts at the top, just
        // below the tab row.
        mRvHomeNewproduct.scrollToPosition(0);
        mScrollView.smoothScrollTo(0, mHight);

        if (tag == 1) {
            sort = null;
            price = null;
            createTime = null;
            // Reloads only when coming from another tab or at the first tap; a second tap in a row
            // on tab 1 sends no request.
            if (synthesis.equals("1")) {
                synthesis = "2";
                refreshData(mRvRefresh, null, null, null);
            }
            mIvOne.setImageResource(R.drawable.img_select_one);
            mIvTwo.setImageResource(R.drawable.img_select_one);
            mIvThree.setImageResource(R.drawable.img_select_one);
            mIvHeadPic1.setImageResource(R.drawable.img_select_one);
            mIvHeadPic2.setImageResource(R.drawable.img_select_one);
            mIvHeadPic3.setImageResource(R.drawable.img_select_one);

        } else if (tag == 2) {
            synthesis = "1";
            price = null;
            createTime = null;
            // First tap gives "ascending", the next "descending", then "ascending" again;
            // switching to another tab clears sort, so coming back starts at "ascending".
            if (sort == null) {
                sort = "ascending";
                mIvOne.setImageResource(R.drawable.img_select_two);
                mIvHeadPic1.setImageResource(R.drawable.img_select_two);

            } else {
                if (sort.equals("ascending")) {
                    sort = "descending";
                    mIvOne.setImageResource(R.drawable.img_select_three);
                    mIvHeadPic1.setImageResource(R.drawable.img_select_three);

                } else {
                    sort = "ascending";
                    mIvOne.setImageResource(R.drawable.img_select_two);
                    mIvHeadPic1.setImageResource(R.drawable.img_select_two);

                }
            }
            // Tabs 2 to 4 always reload, even when the direction has just flipped.
            refreshData(mRvRefresh, sort, null, null);

            mIvTwo.setImageResource(R.drawable.img_select_one);
            mIvThree.setImageResource(R.drawable.img_select_one);
            mIvHeadPic2.setImageResource(R.drawable.img_select_one);
            mIvHeadPic3.setImageResource(R.drawable.img_select_one);
        } else if (tag == 3) {
            synthesis = "1";
            sort = null;
            createTime = null;
            if (price == null) {
                price = "ascending";
                mIvTwo.setImageResource(R.drawable.img_select_two);
                mIvHeadPic2.setImageResource(R.drawable.img_select_two);


            } else {
                if (price.equals("ascending")) {
                    price = "descending";
                    mIvTwo.setImageResource(R.drawable.img_select_three);
                    mIvHeadPic2.setImageResource(R.drawable.img_select_three);

                } else {
                    price = "ascending";
                    mIvTwo.setImageResource(R.drawable.img_select_two);
                    mIvHeadPic2.setImageResource(R.drawable.img_select_two);

                }
            }
            refreshData(mRvRefresh, null, price, null);
            mIvOne.setImageResource(R.drawable.img_select_one);
            mIvThree.setImageResource(R.drawable.img_select_one);
            mIvHeadPic1.setImageResource(R.drawable.img_select_one);
            mIvHeadPic3.setImageResource(R.drawable.img_select_one);

        } else if (tag == 4) {
            synthesis = "1";
            sort = null;
            price = null;
            if (createTime == null) {
                createTime = "ascending";
                mIvThree.setImageResource(R.drawable.img_select_two);
                mIvHeadPic3.setImageResource(R.drawable.img_select_two);

            } else {
                if (createTime.equals("ascending")) {
                    createTime = "descending";
                    mIvThree.setImageResource(R.drawable.img_select_three);
                    mIvHeadPic3.setImageResource(R.drawable.img_select_three);

                } else {
                    createTime = "ascending";
                    mIvThree.setImageResource(R.drawable.img_select_two);
                    mIvHeadPic3.setImageResource(R.drawable.img_select_two);

                }
            }
            refreshData(mRvRefresh, null, null, createTime);
            mIvOne.setImageResource(R.drawable.img_select_one);
            mIvTwo.setImageResource(R.drawable.img_select_one);
            mIvHeadPic1.setImageResource(R.drawable.img_select_one);
            mIvHeadPic2.setImageResource(R.drawable.img_select_one);

        }


    }

    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * Binds each product's name, its price prefixed with "¥ ", and its logo, loaded by Glide and
     * center-cropped into the item image.
     */
    private class MyAdapter extends BaseQuickAdapter<GoodsDetailBean, BaseViewHolder> {


        public MyAdapter(int layoutResId, @Nullable List<GoodsDetailBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsDetailBean item) {
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_price, "¥ " + item.getPrice());
            Glide.with(mContext).load(item.getLogo()).centerCrop().into(((ImageView) helper.getView(R.id.iv_product)));

        }
    }

    /**
     * Releases the view bindings while mView itself is kept; a later onCreateView binds again to
     * the same view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
