/*
 * Shows a two-column grid of goods under a header that holds an image banner and four ordering
 * tabs, with a second copy of those tabs pinned at the top once the list scrolls past the header.
 * onCreateView builds the grid and header, requests the banner and the first page, then attaches
 * scroll, click, refresh and load-more listeners. Tab taps go through select, which leaves at most
 * one of sort, price and createTime set and reloads page 0 with it. Pull-to-refresh and load-more
 * reuse those same fields, and pageNum tracks the next page to fetch.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.taldelix.yangrenmatou.utils.GlideImageLoaderBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class NewProductFragment extends GeekFragment {

    @BindView(R.id.rv_home_newproduct)
    RecyclerView mRvHomeNewproduct;
    @BindView(R.id.rv_refresh)
    SmartRefreshLayout mRvRefresh;
    @BindView(R.id.iv_one)
    ImageView mIvOne;
    @BindView(R.id.iv_two)
    ImageView mIvTwo;
    @BindView(R.id.iv_three)
    ImageView mIvThree;
    @BindView(R.id.ll_top1)
    LinearLayout mLlTop1;
    @BindView(R.id.tab44)
    LinearLayout mTab44;
    @BindView(R.id.tab33)
    LinearLayout mTab33;
    @BindView(R.id.tab22)
    LinearLayout mTab22;
    @BindView(R.id.tab11)
    TextView mTab11;

    /**
     * Reassigned to each response's list before that list is handed to the adapter, so after the
     * first response it holds only the latest page, not the whole grid.
     */
    private List<GoodsDetailBean> mNewGoodsList;
    private GridLayoutManager mGridLayoutManager;
    private View mHeadView;

    private MyAdapter myAdapter;
    private Banner mBanner;
    private LinearLayout mLinearLayout;
    private View mView;
    private List<HomeBannerBean> mHomeBannerList;
    /**
     * Last total vertical scroll offset in pixels. It is updated only in onScrolled, so it stays 0
     * until the list first scrolls.
     */
    private int mOffset;
    /**
     * Scroll offset in pixels past which the pinned tab row appears; set in getHeadView from
     * 207dp.
     */
    private int mHight;
    Unbinder unbinder;
    /**
     * Page number for the next load-more request: set to 1 after any page-0 load, then raised by
     * one on each successful load-more.
     */
    private int pageNum = 0; //加载更多的页数
    /**
     * select(1) reloads only while this is "1" and then sets it to "2"; tabs 2 to 4 set it back to
     * "1", so repeated taps on tab 1 reload once.
     */
    private String synthesis = "1";//综合标志位
    private ImageView mIv_head_pic1;
    private ImageView mIv_head_pic2;
    private ImageView mIv_head_pic3;
    /**
     * Current ordering keys passed to MarketBo.weekRefresh; null means no ordering on that key.
     * Only select changes them, setting one to "ascending" or "descending" and clearing the other
     * two.
     */
    private String sort = null;
    private String price = null;
    private String createTime = null;
    /**
     * Read from the arguments bundle in onCreateView and sent with the banner request.
     */
    private int parentId;
    private ConstraintLayout mConstraintLayout;

    public NewProductFragment() {
    }

    /**
     * Keeps parentId in the arguments bundle rather than a field, so the value survives when the
     * system recreates the fragment through the no-argument constructor and restores its
     * arguments.
     */
    public NewProductFragment(int parentId) {
        Bundle args = new Bundle();
        args.putInt("parentId", parentId);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the bundle set by the int constructor; with only the no-argument constructor
        // getArguments() returns null and this call throws NullPointerException.
        parentId = getArguments().getInt("parentId");
        mView = inflater.inflate(R.layout.fragment_newproduct, null);
        // Binding must come before initView, which uses the bound RecyclerView; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, mView);
        initView();
        initData();
        // Runs last because it attaches listeners to the adapter and banner that initView creates.
        addListener();
        return mView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The banner is started in setHomeBanner once its data arrives; auto play is halted here
        // while the fragment is stopped.
        mBanner.stopAutoPlay();
    }

    private void addListener() {
        // The pinned row shows only while the offset is strictly above mHight. For example, if
        // mHight were 600, an offset of 601 shows the row and 600 hides it.
        mRvHomeNewproduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滚动列表时的回调
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);//当RecyclerView滚动的时候回调这个方法
                //获取当前RecyclerView滑动的总像素(偏移量)
                mOffset = mRvHomeNewproduct.computeVerticalScrollOffset();
                //当偏移量超过头部阈值时,展示顶部一排按钮
                if (mOffset > mHight) {
                    mLlTop1.setVisibility(View.VISIBLE);
                } else {
                    mLlTop1.setVisibility(View.GONE);
                }
            }
        });
        //RecyclerView的点击事件
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID", myAdapter.getData().get(position).getId());
                intent.putExtra("GOODS_NAME", myAdapter.getData().get(position).getName());
                startActivity(intent);
            }
        });
        //banner的点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //类型 inner:内部链接 outer:外部链接 other:其他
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
        //刷新
        mRvRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(refreshlayout, sort, price, createTime);
            }
        });
        //加载更多
        mRvRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                MarketBo.weekRefresh(sort, price, createTime, pageNum, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int resultCode, Result result) {
                        if (result.isSuccess()) {
                            mNewGoodsList = result.getListObj(GoodsDetailBean.class);
                            // An empty page marks the end, so the footer stops offering more
                            // loads; the empty list is still appended and pageNum still advances.
                            if (mNewGoodsList.size() == 0) {
                                refreshlayout.finishLoadmoreWithNoMoreData();
                            }
                            myAdapter.addData(mNewGoodsList);
                            myAdapter.notifyDataSetChanged();
                            refreshlayout.finishLoadmore();
                            // Example: after the first load pageNum is 1, so this request fetched
                            // page 1, and pageNum becomes 2 for the next one.
                            pageNum++;
                        } else {
                            result.printErrorMsg();
                            refreshlayout.finishLoadmore();
                            // On failure, loading is switched off as if no more data existed; only
                            // refreshData's resetNoMoreData turns it back on.
                            refreshlayout.finishLoadmoreWithNoMoreData();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reloads from page 0 with the given ordering, replacing rather than appending the adapter
     * data. The parameters shadow the fields of the same names; callers pass either those fields
     * or explicit nulls. With a null refreshlayout, only the list and pageNum are updated.
     */
    private void refreshData(final RefreshLayout refreshlayout, String sort, String price, String createTime) {
        MarketBo.weekRefresh(sort, price, createTime, 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                if (result.isSuccess()) {
                    mNewGoodsList = result.getListObj(GoodsDetailBean.class);
                    myAdapter.setNewData(mNewGoodsList);
                    myAdapter.notifyDataSetChanged();
                    if (refreshlayout != null) {
                        refreshlayout.finishRefresh();
                        // Clears any no-more-data state left by load-more, so paging can start
                        // again.
                        refreshlayout.resetNoMoreData();
                    }
                    // Page 0 is now shown, so the next load-more asks for page 1.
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
     * Builds the vertical two-column grid and its adapter over an empty list, then adds the
     * header, which creates mBanner before addListener uses it.
     */
    private void initView() {
        mNewGoodsList = new ArrayList<>();
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRvHomeNewproduct.setLayoutManager(mGridLayoutManager);
        myAdapter = new MyAdapter(R.layout.item_home_product, mNewGoodsList);
        myAdapter.addHeaderView(getHeadView());
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PrintUtil.toastMakeText("点击了" + position);
            }
        });
        mRvHomeNewproduct.setAdapter(myAdapter);
    }

    private void initData() {
        //首页本周；
        requestBanner();
        requestList();
    }

    /**
     * Loads the first page with no ordering.
     */
    private void requestList() {
        MarketBo.weekRefresh(null, null, null, 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                // The response may arrive after the view is gone; returning here keeps it from
                // touching views that were unbound in onDestroyView.
                if (getView() == null) return;
                if (result.isSuccess()) {
                    mNewGoodsList = result.getListObj(GoodsDetailBean.class);
                    if (mNewGoodsList.size() < 24) {
                        mRvRefresh.isEnableLoadmore();
                    }
                    // Appends onto the empty list from initView rather than replacing it; pageNum
                    // 1 then points load-more at the next page.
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
     * Fetches banners for parentId. On failure nothing is shown and mHomeBannerList stays null.
     */
    private void requestBanner() {
        //首页banner：
        MarketBo.bannerHomeList(parentId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                if (result.isSuccess()) {
                    mHomeBannerList = result.getListObj(HomeBannerBean.class);
                    setHomeBanner(mHomeBannerList);
                }
            }
        });
    }

    /**
     * Images taken from each banner's pic field, in the same order as mHomeBannerList, so click
     * positions line up.
     */
    private List<String> images;

    /**
     * Rebuilds the image list on each call, then sets the loader and images and starts the banner.
     */
    private void setHomeBanner(List<HomeBannerBean> banners) {
        images = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            images.add(banners.get(i).pic);
        }
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoaderBanner());
        //设置图片集合
        mBanner.setImages(images);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    /**
     * Renders one grid cell per goods item: the name, the price prefixed with "¥ ", and the logo
     * loaded through Glide with center cropping.
     */
    private class MyAdapter extends BaseQuickAdapter<GoodsDetailBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<GoodsDetailBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsDetailBean goodsDetailBean) {
            helper.setText(R.id.tv_title, goodsDetailBean.getName())
                    .setText(R.id.tv_price, "¥ " + goodsDetailBean.getPrice());
            Glide.with(mContext).load(goodsDetailBean.getLogo()).centerCrop().into((ImageView) helper.getView(R.id.iv_product));
        }
    }

    /**
     * Inflates the list header and keeps its banner and three order icons in fields, so select and
     * the banner code can update them. Each header tab first scrolls the list to the threshold
     * offset, then applies the same select as the matching pinned tab.
     */
    public View getHeadView() {
        mHeadView = View.inflate(getActivity(), R.layout.view_head_homenewproduct, null);
        mConstraintLayout = mHeadView.findViewById(R.id.top);
        mLinearLayout = mHeadView.findViewById(R.id.parent);
        mIv_head_pic1 = mHeadView.findViewById(R.id.iv_head_pic1);
        mIv_head_pic2 = mHeadView.findViewById(R.id.iv_head_pic2);
        mIv_head_pic3 = mHeadView.findViewById(R.id.iv_head_pic3);
        mBanner = mHeadView.findViewById(R.id.banner_head);
        TextView tab1 = mHeadView.findViewById(R.id.tab1);
        LinearLayout tab2 = mHeadView.findViewById(R.id.tab2);
        LinearLayout tab3 = mHeadView.findViewById(R.id.tab3);
        LinearLayout tab4 = mHeadView.findViewById(R.id.tab4);
        //偏移量超过该值时,展示顶部一排按钮
        mHight = DpUtils.dip2px(getActivity(), 207);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tab1:
                        //滑动 : x轴滑动数量 y轴滑动数量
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
        tab1.setOnClickListener(listener);
        tab2.setOnClickListener(listener);
        tab3.setOnClickListener(listener);
        tab4.setOnClickListener(listener);
        return mHeadView;
    }

    /**
     * Applies a tab choice. Tab 1 clears all ordering. Tabs 2 to 4 cycle their own key from null
     * to ascending, then descending, then back to ascending, clear the other two keys, and reload
     * page 0. Header and pinned icons are set together so both rows match: img_select_one is off,
     * two is ascending, three is descending.
     */
    private void select(int num) {
        //整体选择
        if (num == 1) {
            sort = null;
            price = null;
            createTime = null;
            // Reloads only when the last choice was another tab or there was none yet; a second
            // tap in a row on tab 1 only resets the icons.
            if (synthesis.equals("1")) {
                // 1 代表上一次是综合
                synthesis = "2";
                refreshData(mRvRefresh, null, null, null);
            }
            mIvOne.setImageResource(R.drawable.img_select_one);
            mIvTwo.setImageResource(R.drawable.img_select_one);
            mIvThree.setImageResource(R.drawable.img_select_one);
            mIv_head_pic1.setImageResource(R.drawable.img_select_one);
            mIv_head_pic2.setImageResource(R.drawable.img_select_one);
            mIv_head_pic3.setImageResource(R.drawable.img_select_one);
            //选择升序降序
        } else if (num == 2) {
            //将标记为综合不排序
            synthesis = "1";
            //将另外排序清空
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
            //及时刷新
            refreshData(mRvRefresh, sort, null, null);
            mIvTwo.setImageResource(R.drawable.img_select_one);
            mIvThree.setImageResource(R.drawable.img_select_one);
            mIv_head_pic2.setImageResource(R.drawable.img_select_one);
            mIv_head_pic3.setImageResource(R.drawable.img_select_one);
            //选择按价格降序或升序
        } else if (num == 3) {
            //将标记为综合不排序
            synthesis = "1";
            //将另外排序清空
            sort = null;
            createTime = null;
            // Example: the first tap sets price to "ascending" and reloads with it, the second
            // makes it "descending", and the third goes back to "ascending".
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
            //及时刷新
            refreshData(mRvRefresh, null, price, null);
            mIvOne.setImageResource(R.drawable.img_select_one);
            mIvThree.setImageResource(R.drawable.img_select_one);
            mIv_head_pic1.setImageResource(R.drawable.img_select_one);
            mIv_head_pic3.setImageResource(R.drawable.img_select_one);
            //选择按创建时间降序或升序
        } else if (num == 4) {
            //将标记为综合不排序
            synthesis = "1";
            //将另外排序清空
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
            //及时刷新
            refreshData(mRvRefresh, null, null, createTime);
            mIvOne.setImageResource(R.drawable.img_select_one);
            mIvTwo.setImageResource(R.drawable.img_select_one);
            mIv_head_pic1.setImageResource(R.drawable.img_select_one);
            mIv_head_pic2.setImageResource(R.drawable.img_select_one);
        }
    }

    /**
     * Pinned-row taps go straight to select without scrolling, since that row is visible only once
     * the list is past the threshold.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the annotated fields, including the list and refresh layout. mView is
        // not one of them, so it is still available to unbindDrawables.
        unbinder.unbind();
        unbindDrawables(mView);
    }

    /**
     * Walks the tree depth first, detaching each background drawable's callback and then removing
     * all children of each ViewGroup. AdapterView is skipped because its removeAllViews throws
     * UnsupportedOperationException.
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

}
