/*
 * Shows one top-level category's storefront: a strip of second-level category shortcuts, a banner
 * carousel, and a two-column product grid with pull-to-refresh, paging and four sort tabs, all
 * scoped to the parentId from the arguments. onCreateView binds the views, builds the grid and
 * adapter, starts three MarketBo requests and then attaches the listeners; each request's callback
 * fills the header strip, the banner or the grid. The ordering fields sort, price and createTime
 * are shared by select, refreshData and the load-more listener, so paging continues in whichever
 * order was last chosen. pagNum holds the next page to fetch and is set to 1 by every first-page
 * load.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.category.CategoryProductListActivity;
import com.taldelix.yangrenmatou.activity.market.AdvertisementActivity;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.adapter.HomeProductAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.BrandFactoryBean;
import com.taldelix.yangrenmatou.entity.CategorySecondBean;
import com.taldelix.yangrenmatou.entity.HomeBannerBean;
import com.taldelix.yangrenmatou.utils.DpUtils;
import com.taldelix.yangrenmatou.utils.FullyGridLayoutManager;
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

/**
 * The lint suppression is needed because the class declares a constructor with arguments; the
 * system recreates fragments through the no-argument constructor, which is why parentId travels in
 * the arguments Bundle rather than in a constructor-set field.
 */
@SuppressLint("ValidFragment")
public class AnotherNewFragment extends GeekFragment {
    @BindView(R.id.banner_head)
    Banner mBannerHead;
    @BindView(R.id.rv_home_newproduct)
    RecyclerView mRvHomeNewproduct;
    @BindView(R.id.rv_refresh)
    SmartRefreshLayout mRvRefresh;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.parent)
    LinearLayout mParent;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.iv_head_pic1)
    ImageView mIvHeadPic1;
    @BindView(R.id.iv_head_pic2)
    ImageView mIvHeadPic2;
    @BindView(R.id.iv_head_pic3)
    ImageView mIvHeadPic3;

    private HomeProductAdapter myAdapter;
    private List<BrandFactoryBean> mBrandFactoryList = new ArrayList<>();
    /**
     * Index of the next page the load-more listener requests. First-page loads fetch page 0 and
     * then set this to 1, and each successful load-more increments it, so pages 0, 1, 2 and so on
     * are fetched in order.
     */
    private int pagNum = 0;
    private FullyGridLayoutManager mFullyGridLayoutManager;
    /**
     * "1" means the next tap on tab 1 refetches. select sets it to "2" after that refetch so
     * repeated taps reload nothing, and tabs 2 to 4 set it back to "1".
     */
    private String synthesis = "1";
    @BindView(R.id.iv_one)
    ImageView mIvOne;
    @BindView(R.id.iv_two)
    ImageView mIvTwo;
    @BindView(R.id.iv_three)
    ImageView mIvThree;
    /**
     * Latest vertical scroll offset in pixels, recorded by the scroll listener and used by the tab
     * clicks to compute how far to scroll to reach mHight.
     */
    private int scroll;
    /**
     * Each of these three is null, "ascending" or "descending". select leaves at most one of them
     * non-null and passes it to MarketBo.searchAllList as the ordering.
     */
    private String sort = null;
    private String price = null;
    private String createTime = null;
    @BindView(R.id.ll_head_contain)
    LinearLayout mLlHeadContain;
    private int parentId;
    private List<HomeBannerBean> mHomeBannerList;
    /**
     * Scroll offset in pixels, converted from 307dp in initView, past which the pinned bar mLlTop1
     * and the divider are shown.
     */
    private int mHight = 0;
    @BindView(R.id.top)
    ConstraintLayout mTop;
    @BindView(R.id.tab1)
    TextView mTab1;
    @BindView(R.id.tab11)
    TextView mTab11;
    @BindView(R.id.tab3)
    LinearLayout mTab3;
    @BindView(R.id.tab33)
    LinearLayout mTab33;
    @BindView(R.id.tab2)
    LinearLayout mTab2;
    @BindView(R.id.tab22)
    LinearLayout mTab22;
    @BindView(R.id.tab4)
    LinearLayout mTab4;
    @BindView(R.id.tab44)
    LinearLayout mTab44;
    @BindView(R.id.ll_top1)
    LinearLayout mLlTop1;
    @BindView(R.id.ry_head_list)
    HorizontalScrollView mRyHeadList;
    /**
     * Second-level categories of parentId. It stays null until requestHeadList succeeds, which is
     * why the banner's "other" branch checks it.
     */
    private CategorySecondBean mCategorySecondBean;
    /**
     * Root of the inflated layout, kept so onDestroyView can walk it in unbindDrawables.
     */
    private View mView;
    Unbinder unbinder;

    public AnotherNewFragment() {

    }

    /**
     * Stores parentId under the key "parentId", the same key onCreateView reads back.
     */
    public AnotherNewFragment(int parentId) {
        Bundle args = new Bundle();
        args.putInt("parentId", parentId);
        setArguments(args);
    }

    private Intent mIntent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Requires an arguments Bundle, as set by the one-argument constructor; a Bundle without
        // the key yields 0.
        parentId = getArguments().getInt("parentId");
        mView = inflater.inflate(R.layout.fragment_newnewproduct, null);
        unbinder = ButterKnife.bind(this, mView);
        // initView must run before initData and addListener, because the list callback and the
        // item-click registration both use myAdapter, which initView creates.
        initView();
        initData();
        addListener();
        return mView;
    }

    /**
     * 设置监听
     */
    private void addListener() {
        //顶部栏跟随滚动
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Shows the pinned bar and divider only while the offset is strictly greater than
            // mHight, so scrolling back to exactly mHight hides them again. The offset is also
            // saved for the tab clicks.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                    int oldScrollY) {
                PrintUtil.log("scrollY" + scrollY + "oldScrollY" + oldScrollY);
                scroll = scrollY;
                if (scrollY > mHight) {
                    mLlTop1.setVisibility(View.VISIBLE);
                    mViewLine.setVisibility(View.VISIBLE);
                } else {
                    mLlTop1.setVisibility(View.GONE);
                    mViewLine.setVisibility(View.GONE);
                }
            }
        });

        //Item点击
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                // position indexes the adapter's current data, so the id and name come from the
                // same list the grid is showing.
                intent.putExtra("GOODS_ID", myAdapter.getData().get(position).id);
                intent.putExtra("GOODS_NAME", myAdapter.getData().get(position).name);
                startActivity(intent);
            }
        });

        //首页轮播图点击
        mBannerHead.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Dispatches on the banner's linkType. "outer" opens AdvertisementActivity with
                // link under the extra key "linkType", "inner" treats link as a numeric goods id,
                // and "other" treats it as a numeric second-level category id; any other type does
                // nothing. position indexes mHomeBannerList in the same order setHomeBanner added
                // the images.
                if (TextUtils.equals("outer", mHomeBannerList.get(position).linkType)) {
                    Intent intent = new Intent(getActivity(), AdvertisementActivity.class);
                    intent.putExtra("linkType", mHomeBannerList.get(position).link);
                    getActivity().startActivity(intent);
                } else if (TextUtils.equals("inner", mHomeBannerList.get(position).linkType)) {

                    Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                    // Integer.parseInt throws NumberFormatException if link is not a decimal
                    // integer.
                    intent.putExtra("GOODS_ID", Integer.parseInt(mHomeBannerList.get(position).link));
                    startActivity(intent);

                } else if (TextUtils.equals("other", mHomeBannerList.get(position).linkType) && mCategorySecondBean != null) {
                    // Reached only once requestHeadList has loaded mCategorySecondBean; before
                    // that, tapping such a banner does nothing. The whole category list is passed
                    // along with the chosen id.
                    mIntent = new Intent(getActivity(), CategoryProductListActivity.class);
                    mIntent.putExtra("secondCategoryId", Integer.parseInt(mHomeBannerList.get(position).link));
                    //传递全部二级分类
                    mIntent.putExtra("data", (Serializable) mCategorySecondBean.categoryList);
                    startActivity(mIntent);
                }
            }
        });

        //刷新
        mRvRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reloads page 0 with the current ordering fields, so a pull-to-refresh keeps the
                // order chosen by the tabs.
                refreshData(refreshlayout, sort, price, createTime);
            }
        });

        //加载更多
        mRvRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {

                // Requests page pagNum with the same ordering as the last first-page load, so the
                // appended items continue that order.
                MarketBo.searchAllList(parentId, sort, price, createTime, pagNum,
                        new NewResultCallBack() {
                            @Override
                            public void onResultSuccess(int code, Result result) {
                                if (result.isSuccess()) {
                                    mBrandFactoryList = result.getListObj(BrandFactoryBean.class);
                                    // An empty page marks the end of the data, but the empty list
                                    // is still appended and pagNum still advances. For example,
                                    // after a refresh pagNum is 1; load-more then fetches page 1
                                    // and sets pagNum to 2.
                                    if (mBrandFactoryList.size() == 0) {
                                        refreshlayout.finishLoadmoreWithNoMoreData();
                                    }
                                    myAdapter.addData(mBrandFactoryList);
                                    myAdapter.notifyDataSetChanged();
                                    refreshlayout.finishLoadmore();
                                    pagNum++;
                                } else {
                                    // On failure, loading is finished and further load-more is
                                    // blocked until refreshData calls resetNoMoreData.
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
     * Replaces the grid with page 0 for the given ordering and re-enables load-more. refreshlayout
     * may be null, in which case only the data changes. It is called by the pull-to-refresh
     * listener and by select, which passes mRvRefresh.
     */
    private void refreshData(final RefreshLayout refreshlayout, String sort, String price, String createTime) {
        MarketBo.searchAllList(parentId, sort, price, createTime, 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    mBrandFactoryList = result.getListObj(BrandFactoryBean.class);
                    myAdapter.setNewData(mBrandFactoryList);
                    myAdapter.notifyDataSetChanged();
                    if (refreshlayout != null) {
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();
                    }
                    // Page 0 is now showing, so the next load-more asks for page 1.
                    pagNum = 1;
                } else {
                    result.printErrorMsg();
                    if (refreshlayout != null) {
                        refreshlayout.finishRefresh();
                    }
                }
            }
        });
    }


    private void initData() {
        //头部栏分类
        requestHeadList();

        //轮播条
        requestBanner();

        //列表
        requestContainList();

    }

    private void requestContainList() {
        // Initial load of page 0 with no ordering. Unlike refreshData, it touches no refresh
        // layout.
        MarketBo.searchAllList(parentId, null, null, null, 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    mBrandFactoryList = result.getListObj(BrandFactoryBean.class);
                    myAdapter.setNewData(mBrandFactoryList);
                    myAdapter.notifyDataSetChanged();
                    pagNum = 1;
                } else {
                    result.printErrorMsg();
                }
            }
        });

    }

    private void requestBanner() {

        // Only a successful result is used; on failure mHomeBannerList stays unset and the banner
        // gets no images.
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

    private List<String> images;

    /**
     * Collects each banner's pic in list order, so image i corresponds to mHomeBannerList entry i
     * when it is clicked.
     */
    private void setHomeBanner(List<HomeBannerBean> list) {
        images = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            images.add(list.get(i).pic);
        }
        // ButterKnife's unbind sets bound fields to null, so a result that arrives after
        // onDestroyView is skipped here.
        if (mBannerHead != null) {
            mBannerHead.setImageLoader(new GlideImageLoaderBanner());
            mBannerHead.setImages(images);
            mBannerHead.start();
        }
    }

    /**
     * For each second-level category, inflates one head_list item, loads its pic with Glide, sets
     * its name, and appends the item to mLlHeadContain.
     */
    private void requestHeadList() {
        MarketBo.secondCategoryList(parentId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    mCategorySecondBean = result.getObj(CategorySecondBean.class);
                    for (int i = 0; i < mCategorySecondBean.categoryList.size(); i++) {
                        try {
                            View view = View
                                    .inflate(getActivity(), R.layout.head_list, null);
                            ImageView imageView = view.findViewById(R.id.iv_head_pic1);

                            TextView text = view.findViewById(R.id.tv_head_name1);
                            Glide.with(getActivity()).load(mCategorySecondBean.categoryList.get(i).pic)
                                    .into(imageView);
                            text.setText(mCategorySecondBean.categoryList.get(i).name);
                            mLlHeadContain.addView(view);
                            // Child i is the view just added only while the container started
                            // empty. That match is what lets onClickLinstener map a child index
                            // back to categoryList index i.
                            mLlHeadContain.getChildAt(i).setOnClickListener(onClickLinstener);

                        } catch (NullPointerException e) {
                            // A NullPointerException while building one item is printed, and the
                            // loop goes on with the next category.
                            e.printStackTrace();
                        }
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }


    /**
     * Shared click handler for the header items. The clicked child's index in mLlHeadContain
     * selects the category: the third item (index 2) opens categoryList.get(2).id. The full list
     * is sent along as "data".
     */
    private View.OnClickListener onClickLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = mLlHeadContain.indexOfChild(v);
            mIntent = new Intent(getActivity(), CategoryProductListActivity.class);
            mIntent.putExtra("secondCategoryId", mCategorySecondBean.categoryList.get(index).id);

            //传递全部二级分类
            mIntent.putExtra("data", (Serializable) mCategorySecondBean.categoryList);
            startActivity(mIntent);
        }
    };

    /**
     * 初始化控件
     */
    private void initView() {

        mViewLine.setVisibility(View.GONE);
        mLlTop1.setVisibility(View.GONE);
        // This value is both the threshold for the pinned bar and the target offset for the tab
        // scrolls.
        mHight = DpUtils.dip2px(getActivity(), 307);

        mBannerHead.setFocusableInTouchMode(true);
        mBannerHead.requestFocus();

        //不让RecyclerView抢焦点
        mRvHomeNewproduct.setFocusableInTouchMode(false);
        // Two-column vertical grid for the product list.
        mFullyGridLayoutManager = new FullyGridLayoutManager(getActivity(), 2);
        mFullyGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHomeNewproduct.setLayoutManager(mFullyGridLayoutManager);
        // The adapter starts on the same list instance as mBrandFactoryList. Later loads assign
        // new lists to that field and hand them to the adapter with setNewData or addData.
        myAdapter = new HomeProductAdapter(R.layout.item_home_product, mBrandFactoryList);

        mRvHomeNewproduct.setAdapter(myAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears drawables and detaches child views before unbind sets the bound fields to null.
        unbindDrawables(mView);
        unbinder.unbind();
    }

    /**
     * Walks the view tree depth first. It detaches each background drawable's callback so the
     * drawable no longer calls back into its view, then, for a ViewGroup, processes every child
     * and removes them all. AdapterView is skipped because it does not support removeAllViews.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * There are two sets of four tabs. tab1 to tab4 first scroll by mHight - scroll, which brings
     * the offset to mHight (scroll 200 with mHight 900 scrolls 700 down); tab11 to tab44 only call
     * select. Both sets choose the same orderings, 1 to 4.
     */
    @OnClick({R.id.tab1, R.id.tab11, R.id.tab2, R.id.tab22, R.id.tab3, R.id.tab33, R.id.tab4, R.id.tab44})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                mScrollView.smoothScrollBy(0, mHight - scroll);
                select(1);
                break;
            case R.id.tab11:
                select(1);
                break;
            case R.id.tab2:
                mScrollView.smoothScrollBy(0, mHight - scroll);
                select(2);
                break;
            case R.id.tab22:
                select(2);
                break;
            case R.id.tab3:
                mScrollView.smoothScrollBy(0, mHight - scroll);
                select(3);
                break;
            case R.id.tab33:
                select(3);
                break;
            case R.id.tab4:
                mScrollView.smoothScrollBy(0, mHight - scroll);

                select(4);

                break;
            case R.id.tab44:
                select(4);
                break;
            default:
                break;
        }
    }

    /**
     * Applies tab i: it resets the list to its first item, scrolls the page to mHight, updates the
     * ordering fields and both mirrored indicator rows (mIvOne… and mIvHeadPic1…), and reloads.
     * Tabs 2 to 4 cycle their own field null → "ascending" → "descending" → "ascending" and clear
     * the other two. The _two drawable marks ascending, _three marks descending, and _one marks
     * unselected.
     */
    private void select(int i) {
        mRvHomeNewproduct.scrollToPosition(0);
        mScrollView.smoothScrollTo(0, mHight);
        if (i == 1) {
            sort = null;
            price = null;
            createTime = null;
            // synthesis starts as "1", so the first tap on tab 1 refetches even though the initial
            // load was already unordered; later taps do not, until another tab has been used.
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
        } else if (i == 2) {
            // Leaving tab 1 lets the next tab-1 tap refetch.
            synthesis = "1";
            price = null;
            createTime = null;
            if (sort == null) {
                sort = "ascending";
                mIvOne.setImageResource(R.drawable.img_select_two);
                mIvHeadPic1.setImageResource(R.drawable.img_select_two);
            } else if (sort.equals("ascending")) {
                sort = "descending";
                mIvOne.setImageResource(R.drawable.img_select_three);
                mIvHeadPic1.setImageResource(R.drawable.img_select_three);
            } else {
                sort = "ascending";
                mIvOne.setImageResource(R.drawable.img_select_two);
                mIvHeadPic1.setImageResource(R.drawable.img_select_two);
            }
            // Only sort is passed, matching the fields cleared above; tabs 3 and 4 likewise pass
            // only price or only createTime.
            refreshData(mRvRefresh, sort, null, null);
            mIvTwo.setImageResource(R.drawable.img_select_one);
            mIvThree.setImageResource(R.drawable.img_select_one);
            mIvHeadPic2.setImageResource(R.drawable.img_select_one);
            mIvHeadPic3.setImageResource(R.drawable.img_select_one);
        } else if (i == 3) {
            synthesis = "1";
            sort = null;
            createTime = null;
            //价格
            if (price == null) {
                price = "ascending";
                mIvTwo.setImageResource(R.drawable.img_select_two);
                mIvHeadPic2.setImageResource(R.drawable.img_select_two);
            } else if (price.equals("ascending")) {
                price = "descending";
                mIvTwo.setImageResource(R.drawable.img_select_three);
                mIvHeadPic2.setImageResource(R.drawable.img_select_three);

            } else {
                price = "ascending";
                mIvTwo.setImageResource(R.drawable.img_select_two);
                mIvHeadPic2.setImageResource(R.drawable.img_select_two);
            }
            refreshData(mRvRefresh, null, price, null);
            mIvOne.setImageResource(R.drawable.img_select_one);

            mIvThree.setImageResource(R.drawable.img_select_one);
            mIvHeadPic1.setImageResource(R.drawable.img_select_one);

            mIvHeadPic3.setImageResource(R.drawable.img_select_one);
        } else if (i == 4) {
            synthesis = "1";
            sort = null;
            price = null;
            //最新
            if (createTime == null) {
                createTime = "ascending";
                mIvThree.setImageResource(R.drawable.img_select_two);
                mIvHeadPic3.setImageResource(R.drawable.img_select_two);
            } else if (createTime.equals("ascending")) {
                createTime = "descending";
                mIvThree.setImageResource(R.drawable.img_select_three);
                mIvHeadPic3.setImageResource(R.drawable.img_select_three);
            } else {
                createTime = "ascending";
                mIvThree.setImageResource(R.drawable.img_select_two);
                mIvHeadPic3.setImageResource(R.drawable.img_select_two);
            }
            refreshData(mRvRefresh, null, null, createTime);
            mIvOne.setImageResource(R.drawable.img_select_one);
            mIvTwo.setImageResource(R.drawable.img_select_one);
            mIvHeadPic1.setImageResource(R.drawable.img_select_one);
            mIvHeadPic2.setImageResource(R.drawable.img_select_one);
        }
    }
}
