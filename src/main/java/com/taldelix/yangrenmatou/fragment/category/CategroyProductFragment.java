/*
 * Shows the products of one category in a two-column grid, loaded page by page from
 * MarketBo.thirdCategoryList. The first page is loaded when the view is first created.
 * Pull-to-refresh reloads page 0 and replaces the list, and load-more asks for the page held in
 * pagNum and appends it. pagNum is the shared cursor: the initial load and every successful
 * refresh set it to 1, and each successful load-more moves it on by one. The inflated view is kept
 * in mView and reused, so the adapter, its data and the listeners outlive a recreated view.
 * Tapping a product opens its detail screen.
 */
package com.taldelix.yangrenmatou.fragment.category;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.http.Result;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.adapter.CategroyProductAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.BrandFactoryBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CategroyProductFragment extends GeekFragment {
    Unbinder unbinder;
    @BindView(R.id.ry_product)
    RecyclerView mRyProduct;
    @BindView(R.id.rv_refresh)
    SmartRefreshLayout mRvRefresh;
    private View mView;
    private CategroyProductAdapter mCategroyProductAdapter;
    /**
     * Holds only the page returned by the latest response, not every row on screen, because each
     * callback reassigns it to the fresh page.
     */
    private List<BrandFactoryBean> mList = new ArrayList<>();
    /**
     * Category sent with every page request. The no-argument constructor leaves it at 0.
     */
    private int id;//三级分类id
    /**
     * Index of the next page for load-more, 0 until the first page arrives. For example, after the
     * initial load it is 1, so the first load-more requests page 1 and leaves it at 2.
     */
    private int pagNum = 0;//当前页数


    public CategroyProductFragment() {
    }

    /**
     * The id is passed through a constructor rather than arguments, so a fragment re-created by
     * the system through the empty constructor has id 0.
     */
    @SuppressLint("ValidFragment")
    public CategroyProductFragment(int id) {
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, data loading and listener setup run only once. Later calls return the cached
        // mView, so data is not fetched again and listeners are not added twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_category_product, null);
            unbinder = ButterKnife.bind(this, mView);
            initView();
            initData();
            addListener();
        } else {
            // Binding again is required because onDestroyView unbinds, which nulls mRyProduct and
            // mRvRefresh.
            unbinder = ButterKnife.bind(this, mView);
        }
        return mView;
    }

    private void addListener() {
        mCategroyProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                // The position indexes the adapter's own data, which holds all pages shown, not
                // mList.
                intent.putExtra("GOODS_ID", mCategroyProductAdapter.getData().get(position).id);
                intent.putExtra("GOODS_NAME", mCategroyProductAdapter.getData().get(position).name);
                startActivity(intent);
            }
        });
        //refresh,加载最新数据
        mRvRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Refresh always asks for page 0 and replaces the adapter data, so previously
                // appended pages are dropped.
                MarketBo.thirdCategoryList(id, 0, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int code, Result result) {
                        if (result.isSuccess()) {
                            mList = result.getListObj(BrandFactoryBean.class);
                            mCategroyProductAdapter.setNewData(mList);
                            mCategroyProductAdapter.notifyDataSetChanged();
                            refreshlayout.finishRefresh();
                            // Clears an earlier end-of-list state so load-more works again. pagNum
                            // is set to 1 so the next load-more continues after page 0.
                            refreshlayout.resetNoMoreData();

                            pagNum = 1;
                        } else {
                            result.printErrorMsg();
                            refreshlayout.finishRefresh();
                        }
                    }
                });

            }
        });
        mRvRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // pagNum advances only on success. A failure also switches load-more off, so the
                // same page is requested again only after a refresh.
                MarketBo.thirdCategoryList(id, pagNum, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int code, Result result) {
                        if (result.isSuccess()) {
                            mList = result.getListObj(BrandFactoryBean.class);
                            // An empty page marks the end of the list. pagNum still increases, and
                            // adding the empty list changes nothing.
                            if (mList.size() == 0) {
                                refreshlayout.finishLoadmoreWithNoMoreData();
                            }
                            mCategroyProductAdapter.addData(mList);
                            mCategroyProductAdapter.notifyDataSetChanged();
                            refreshlayout.finishLoadmore();
                            pagNum++;
                        } else {
                            result.printErrorMsg();
                            refreshlayout.finishLoadmore();
                            // After a failed page, load-more stays off until a refresh calls
                            // resetNoMoreData.
                            refreshlayout.finishLoadmoreWithNoMoreData();

                        }
                    }
                });
            }
        });
    }

    private void initView() {
        // Rows use the home product item layout in a vertical grid of two columns.
        mCategroyProductAdapter = new CategroyProductAdapter(R.layout.item_home_products, mList);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRyProduct.setLayoutManager(manager);
        mRyProduct.setAdapter(mCategroyProductAdapter);
    }

    private void initData() {
        // The initial load fetches page 0 and sets pagNum to 1 on success. A failed response only
        // prints its error and leaves the grid empty.
        MarketBo.thirdCategoryList(id, 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    mList = result.getListObj(BrandFactoryBean.class);
                    mCategroyProductAdapter.addData(mList);
                    mCategroyProductAdapter.notifyDataSetChanged();
                    pagNum = 1;

                    if (mList.size() < 12) {
                        if (mRvRefresh != null ) {
                            mRvRefresh.isEnableLoadmore();
                        }
                    }

                    // The empty placeholder is set only here, so a later refresh that returns
                    // nothing does not add it.
                    if (mList.size() == 0) {
                        mCategroyProductAdapter.setEmptyView(getEmptyView());
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Builds the placeholder shown when the category has no products by reusing an existing
     * empty-state layout with its own title text.
     */
    private View getEmptyView() {
        View view = View.inflate(getActivity(), R.layout.view_rushbuy_empty, null);
        TextView textView = view.findViewById(R.id.tv_title_name);
        textView.setText("更多商品正在赶来的路上");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. onCreateView binds again before a new view is used.
        unbinder.unbind();
    }
}
