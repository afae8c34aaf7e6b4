/*
 * Shows the products of one parent category in a two-column grid, under a header that holds a
 * banner, a row of second-level category entries and a four-tab sort bar; a copy of that sort bar
 * (ll_top1) appears above the list once the header has scrolled away. onCreateView binds the
 * views, builds the adapter and header in initView, starts the three requests in initData, then
 * wires the listeners in addListener, and each network callback fills its own part of the screen.
 * The sort state lives in the sort, price, createTime and synthesis fields, set by select and
 * reused by pull-to-refresh, while pagNum holds the next page for load-more.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class AnotherFragment extends GeekFragment {

    @BindView(R.id.rv_refresh)
    SmartRefreshLayout mRvRefresh;
    @BindView(R.id.rv_home_newproduct)
    RecyclerView mRvHomeNewproduct;
    @BindView(R.id.tab11)
    TextView mTab11;
    @BindView(R.id.iv_one)
    ImageView mIvOne;
    @BindView(R.id.tab22)
    LinearLayout mTab22;
    @BindView(R.id.iv_two)
    ImageView mIvTwo;
    @BindView(R.id.tab33)
    LinearLayout mTab33;
    @BindView(R.id.iv_three)
    ImageView mIvThree;
    @BindView(R.id.tab44)
    LinearLayout mTab44;
    @BindView(R.id.ll_top1)
    LinearLayout mLlTop1;
    @BindView(R.id.view_line)
    View mViewLine;
    /**
     * Header height in pixels, set in getHeadView from 307 dp; it is the scroll offset at which
     * the pinned tab bar appears and the target that the header tabs scroll to.
     */
    private int mHight;
    /**
     * Latest vertical scroll offset, written by the scroll listener; the header tab clicks read it
     * to work out how far to scroll.
     */
    private int mOffset;
    private View mView;
    private View mHeadView;
    /**
     * Next page index for load-more: the first load and each refresh fetch page 0 and set this to
     * 1, so the first load-more asks for page 1 and, on success, moves it to 2.
     */
    private int pagNum = 0;
    private Banner mBanner;
    private List<String> images;
    private HomeProductAdapter myAdapter;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Read from the arguments in onCreateView and passed to every MarketBo request, so all banner,
     * category and product data is scoped to this parent category.
     */
    private int parentId;
    private LinearLayout mLlContain;
    /**
     * Given to the adapter's constructor, then reassigned in each callback to the page just
     * fetched, so it holds only the latest response and not the whole list.
     */
    private List<BrandFactoryBean> mBrandFactoryList = new ArrayList<>();
    private CategorySecondBean mCategorySecondBean;
    private ImageView mIv_head_pic1;
    private ImageView mIv_head_pic2;
    private ImageView mIv_head_pic3;
    Unbinder unbinder;
    private RecyclerView mRecyclerView;

    public AnotherFragment() {
    }

    /**
     * Stores parentId in the arguments bundle, which onCreateView reads back; the no-argument
     * constructor sets no arguments, and onCreateView calls getArguments() without a null check.
     */
    public AnotherFragment(int parentId) {
        Bundle args = new Bundle();
        args.putInt("parentId", parentId);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentId = getArguments().getInt("parentId");
        mView = inflater.inflate(R.layout.fragment_newproduct, null);
        // Binding must come first because initView uses the bound RecyclerView, and initView must
        // come before initData and addListener because their code uses myAdapter, mBanner and
        // mLlContain, which initView creates.
        unbinder = ButterKnife.bind(this, mView);
        initView();
        initData();
        addListener();
        return mView;

    }

    private void addListener() {
        //rv滑动监听
        mRvHomeNewproduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows the pinned tab bar and its divider only while the offset is past the
                // header height; for example, with mHight at 614 px, an offset of 700 shows them
                // and an offset of 300 hides them again.
                mOffset = mRvHomeNewproduct.computeVerticalScrollOffset();
                if (mOffset > mHight) {
                    mLlTop1.setVisibility(View.VISIBLE);
                    mViewLine.setVisibility(View.VISIBLE);
                } else {
                    mLlTop1.setVisibility(View.GONE);
                    mViewLine.setVisibility(View.GONE);
                }
            }
        });
        // initView runs first, so this handler, which opens product details, is registered after
        // the toast handler set there.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID", myAdapter.getData().get(position).id);
                intent.putExtra("GOODS_NAME", myAdapter.getData().get(position).name);
                startActivity(intent);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner position indexes mHomeBannerList, because setHomeBanner built the image
                // list in the same order; linkType picks between an external link page, a product
                // page and a category list.
                if (TextUtils.equals("outer", mHomeBannerList.get(position).linkType)) {
                    Intent intent = new Intent(getActivity(), AdvertisementActivity.class);
                    intent.putExtra("linkType", mHomeBannerList.get(position).link);
                    getActivity().startActivity(intent);
                } else if (TextUtils.equals("inner", mHomeBannerList.get(position).linkType)) {
                    Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                    // For "inner" banners the link must be a numeric goods id, because
                    // Integer.parseInt throws on any other text.
                    intent.putExtra("GOODS_ID", Integer.parseInt(mHomeBannerList.get(position).link));
                    startActivity(intent);
                } else if (TextUtils.equals("other", mHomeBannerList.get(position).linkType) && mCategorySecondBean != null) {
                    mIntent = new Intent(getActivity(), CategoryProductListActivity.class);
                    //二级分类id
                    mIntent.putExtra("secondCategoryId", Integer.parseInt(mHomeBannerList.get(position).link));
                    mIntent.putExtra("data", (Serializable) mCategorySecondBean.categoryList);
                    startActivity(mIntent);
                }
            }
        });
        //监听刷新
        mRvRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passes the current sort fields, so pull-to-refresh reloads page 0 with whichever
                // sort is active.
                refreshData(refreshLayout, sort, price, createTime);
            }
        });
        //监听加载
        mRvRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Requests page pagNum with the active sort and appends the result, so the list
                // grows in page order.
                MarketBo.searchAllList(parentId, sort, price, createTime, pagNum, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int msgCode, Result rst) {

                        if (rst.isSuccess()) {
                            mBrandFactoryList = rst.getListObj(BrandFactoryBean.class);
                            // An empty page marks the end of data, but the empty list is still
                            // added and the load finished, so the footer stops.
                            if (mBrandFactoryList.size() == 0) {
                                //显示没有更多数据
                                refreshlayout.finishLoadmoreWithNoMoreData();
                            }
                            myAdapter.addData(mBrandFactoryList);
                            myAdapter.notifyDataSetChanged();
                            refreshlayout.finishLoadmore(); //加载完成
                            // pagNum advances only after a successful page.
                            pagNum++;
                        } else {
                            rst.printErrorMsg();
                            refreshlayout.finishLoadmore(); //加载完成
                            // A failed page also marks no-more-data, so load-more stays off until
                            // a refresh calls resetNoMoreData.
                            refreshlayout.finishLoadmoreWithNoMoreData();
                        }
                    }
                });
            }
        });
    }

    /**
     * Gate for tab 1: select(1) reloads only while this is "1" and then sets it to "2", so
     * repeated taps on tab 1 reload once until another tab resets it to "1".
     */
    private String synthesis = "1";
    /**
     * Each of these three is null or "ascending"/"descending", and select keeps at most one of
     * them non-null, so each request sorts by a single key.
     */
    private String sort = null;
    private String price = null;
    private String createTime = null;

    //刷新数据
    private void refreshData(final RefreshLayout refreshlayout, String sort, String price, String createTime) {
        MarketBo.searchAllList(parentId, sort, price, createTime, 0,
                new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int msgCode, Result rst) {
                        if (rst.isSuccess()) {
                            mBrandFactoryList = rst.getListObj(BrandFactoryBean.class);
                            myAdapter.setNewData(mBrandFactoryList);
                            myAdapter.notifyDataSetChanged();
                            // Guarded because callers pass a RefreshLayout that could be null;
                            // when it is not null, the spinner is stopped on both success and
                            // failure.
                            if (refreshlayout != null) {
                                refreshlayout.finishRefresh();
                                // Turns load-more back on after an earlier empty or failed page.
                                refreshlayout.resetNoMoreData(); //恢复无更多数据状态
                            }
                            // Page 0 is now shown, so the next load-more asks for page 1.
                            pagNum = 1;
                        } else {
                            rst.printErrorMsg();
                            if (refreshlayout != null) {
                                refreshlayout.finishRefresh();//刷新完成
                            }
                        }
                    }
                });
    }

    //初始化数据
    private void initData() {
        // Each of the three requests fills a separate part of the screen: the category row, the
        // banner and the product grid.
        requestHeadList();
        requestBanner();
        requestContainList();
    }

    /**
     * First product load: page 0 with no sort keys, appended to the adapter, which is still empty
     * at this point.
     */
    private void requestContainList() {
        MarketBo.searchAllList(parentId, null, null, null, 0,
                new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int msgCode, Result rst) {
                        // The callback can arrive after the view is destroyed; with no view there
                        // is nothing to update, so the result is dropped.
                        if (getView() == null) return;
                        if (rst.isSuccess()) {
                            mBrandFactoryList = rst.getListObj(BrandFactoryBean.class);
                            myAdapter.addData(mBrandFactoryList);
                            myAdapter.notifyDataSetChanged();
                            pagNum = 1;
                            if (mBrandFactoryList.size() < 12) {
                                mRvRefresh.isEnableLoadmore();
                            }
                        } else {
                            rst.printErrorMsg();
                        }
                    }
                });
    }

    private void requestHeadList() {
        MarketBo.secondCategoryList(parentId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int msgCode, Result rst) {
                if (getView() == null) return;
                if (rst.isSuccess()) {
                    mCategorySecondBean = rst.getObj(CategorySecondBean.class);
                    // Inflates one head_list row per second-level category and appends it, so
                    // child i of mLlContain matches categoryList entry i as long as the container
                    // starts empty.
                    for (int i = 0; i < mCategorySecondBean.categoryList.size(); i++) {
                        View viewHead = View.inflate(getActivity(), R.layout.head_list, null);
                        ImageView imageView = viewHead.findViewById(R.id.iv_head_pic1);
                        TextView textView = viewHead.findViewById(R.id.tv_head_name1);
                        Glide.with(getActivity()).load(mCategorySecondBean.categoryList.get(i).pic).into(imageView);
                        textView.setText(mCategorySecondBean.categoryList.get(i).name);
                        mLlContain.addView(viewHead);
                        // Every row shares onClickLinstener, which finds the category again from
                        // the row's child index.
                        mLlContain.getChildAt(i).setOnClickListener(onClickLinstener);
                    }
                } else {
                    rst.printErrorMsg();
                }
            }
        });
    }

    private Intent mIntent;
    private View.OnClickListener onClickLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The child index is the index into categoryList; for example, a tap on the third row
            // opens the category at index 2 and also sends the whole list.
            int indexOfChild = mLlContain.indexOfChild(v);
            mIntent = new Intent(getActivity(), CategoryProductListActivity.class);
            //二级分类id
            mIntent.putExtra("secondCategoryId", mCategorySecondBean.categoryList.get(indexOfChild).id);
            mIntent.putExtra("data", (Serializable) mCategorySecondBean.categoryList);
            startActivity(mIntent);
        }
    };

    /**
     * Set by requestBanner and indexed by banner position in the banner click handler; it stays
     * null until the banner request succeeds.
     */
    private List<HomeBannerBean> mHomeBannerList;

    private void requestBanner() {
        MarketBo.bannerHomeList(parentId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int msgCode, Result rst) {
                if (rst.isSuccess()) {
                    mHomeBannerList = rst.getListObj(HomeBannerBean.class);
                    setHomeBanner(mHomeBannerList);
                }
            }
        });
    }

    /**
     * Collects each banner's pic in list order, so banner position i matches mHomeBannerList entry
     * i, then sets the Glide loader and starts the banner.
     */
    private void setHomeBanner(List<HomeBannerBean> banners) {
        images = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            images.add(banners.get(i).pic);
        }
        mBanner.setImageLoader(new GlideImageLoaderBanner());
        mBanner.setImages(images);
        mBanner.start();
    }

    private void initView() {
        // Two columns, laid out vertically; the header added below spans the top of the grid.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mGridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRvHomeNewproduct.setLayoutManager(mGridLayoutManager);
        myAdapter = new HomeProductAdapter(R.layout.item_home_product, mBrandFactoryList);
        // getHeadView also sets mBanner, mLlContain, the header sort icons and mHight, so it must
        // run here, before addListener and before any callback touches them.
        myAdapter.addHeaderView(getHeadView());
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PrintUtil.toastMakeText("点击了" + position);
            }
        });
        mRvHomeNewproduct.setAdapter(myAdapter);
    }

    private int temp;

    /**
     * Inflates the header, keeps the views the callbacks and select need, and points the four
     * header tabs at one listener that scrolls and then applies the sort.
     */
    private View getHeadView() {
        mHeadView = View.inflate(getActivity(), R.layout.view_head_homeotherproduct, null);
        mBanner = mHeadView.findViewById(R.id.banner_head);
        mLlContain = mHeadView.findViewById(R.id.ll_head_contain);
        TextView tab1 = mHeadView.findViewById(R.id.tab1);
        mIv_head_pic1 = mHeadView.findViewById(R.id.iv_head_pic1);
        mIv_head_pic2 = mHeadView.findViewById(R.id.iv_head_pic2);
        mIv_head_pic3 = mHeadView.findViewById(R.id.iv_head_pic3);
        LinearLayout tab2 = mHeadView.findViewById(R.id.tab2);
        LinearLayout tab3 = mHeadView.findViewById(R.id.tab3);
        LinearLayout tab4 = mHeadView.findViewById(R.id.tab4);
        //head头的高度
        mHight = DpUtils.dip2px(getActivity(), 307);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private Intent mIntent;

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tab1:
                        // Scrolls by the gap between the header height and the current offset, so
                        // the header ends just off screen; with mHight 614 and mOffset 200 it
                        // moves down 414 px, and when already past, the negative delta scrolls
                        // back up.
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
        tab1.setOnClickListener(onClickListener);
        tab2.setOnClickListener(onClickListener);
        tab3.setOnClickListener(onClickListener);
        tab4.setOnClickListener(onClickListener);
        return mHeadView;
    }

    //选中效果
    private void select(int i) {
        if (i == 1) {
            sort = null;
            price = null;
            createTime = null;
            // Only the first tap after another tab reloads; see the synthesis field.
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
        } else if (i == 2) {
            synthesis = "1";
            price = null;
            createTime = null;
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
            // Sends only the key this tab changed, which matches the fields, since the other two
            // were just cleared.
            refreshData(mRvRefresh, sort, null, null);
            mIvTwo.setImageResource(R.drawable.img_select_one);
            mIvThree.setImageResource(R.drawable.img_select_one);

            mIv_head_pic2.setImageResource(R.drawable.img_select_one);
            mIv_head_pic3.setImageResource(R.drawable.img_select_one);
        } else if (i == 3) {
            synthesis = "1";
            sort = null;
            createTime = null;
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
        } else if (i == 4) {
            synthesis = "1";
            sort = null;
            price = null;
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
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the category rows and clears drawable callbacks across the view tree before
        // ButterKnife unbinds the bound fields.
        mLlContain.removeAllViews();
        unbindDrawables(mView);
        unbinder.unbind();
    }

    /**
     * Walks the view tree depth-first, detaching each background drawable's callback and then
     * emptying each ViewGroup after its children are done.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * The pinned tab bar maps onto the same select indices as the header tabs, but unlike them it
     * applies the sort without scrolling.
     */
    @OnClick({R.id.tab11, R.id.tab22, R.id.tab33, R.id.tab44})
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
        }
    }
}
