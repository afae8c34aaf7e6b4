/*
 * Shows a vertical list of products under a fixed title, loaded page by page through
 * MarketBo.weekRefresh, with pull-to-refresh and pull-up loading. onCreate binds the views, then
 * initView builds the adapter, intData fetches page 0, and addLinstener wires item taps, refresh
 * and load-more. The order matters because the listeners and callbacks use the adapter made in
 * initView. pageNum holds the next page to request and is shared by all three requests. A first
 * load or a refresh sets it to 1, and each successful load-more advances it by one.
 */
package com.taldelix.yangrenmatou.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manggeek.android.geek.http.Result;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.adapter.ProductListAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;
import com.taldelix.yangrenmatou.utils.DecorViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页产品列表二级
 */

public class ProductActivity extends BaseActivity {

  @BindView(R.id.ib_back)
  ImageButton mIbBack;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.rv_product_home)
  RecyclerView mRvProductHome;
  @BindView(R.id.rv_refresh)
  SmartRefreshLayout mRvRefresh;
  private List<GoodsDetailBean> mList;
  private ProductListAdapter mProductListAdapter;

  /**
   * Next page for load-more. It stays 0 until the first load succeeds, so a load-more before that
   * would request page 0 again.
   */
  private int pageNum = 0;//获取当前的页码

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_product);

    DecorViewUtil.setWindowStatusBarColor(ProductActivity.this, R.color.title_bar, false);//设置状态栏颜色
    // Binding must come before initView, which uses mTvTitle and mRvProductHome.
    ButterKnife.bind(this);
    initView();
    intData();
    addLinstener();
  }

  private void addLinstener() {
    //点击监听
    mProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(ProductActivity.this, GoodDetailsActivity.class);
        // position indexes the adapter's current data, which after refreshes and load-mores can
        // differ from mList.
        intent.putExtra("GOODS_ID", mProductListAdapter.getData().get(position).getId());
        intent.putExtra("GOODS_NAME", mProductListAdapter.getData().get(position).getName());
        startActivity(intent);
      }
    });
    //下拉刷新
    mRvRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(final RefreshLayout refreshlayout) {
        // Refresh always asks for page 0 and replaces the whole list with setNewData.
        // resetNoMoreData then re-enables load-more if an earlier empty page had switched it off.
        MarketBo.weekRefresh(null, null, null, 0, new NewResultCallBack() {
          @Override
          public void onResultSuccess(int code, Result result) {
            if (result.isSuccess()) {
              mList = result.getListObj(GoodsDetailBean.class);
              mProductListAdapter.setNewData(mList);
              mProductListAdapter.notifyDataSetChanged();
              refreshlayout.finishRefresh();
              refreshlayout.resetNoMoreData();
              // Page 0 is now on screen, so the next load-more asks for page 1.
              pageNum = 1;
            } else {
              // On failure the old data stays and pageNum is unchanged; only the refresh indicator
              // is stopped.
              result.printErrorMsg();
              refreshlayout.finishRefresh();
            }
          }
        });
      }
    });
    //上拉加载更多
    mRvRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override
      public void onLoadmore(final RefreshLayout refreshlayout) {
        // Requests page pageNum and appends the result. mList now holds only this page, not the
        // full list.
        MarketBo.weekRefresh(null, null, null, pageNum, new NewResultCallBack() {
          @Override
          public void onResultSuccess(int code, Result result) {
            if (result.isSuccess()) {
              mList = result.getListObj(GoodsDetailBean.class);
              // An empty page marks the end, so the layout stops offering load-more. For example,
              // if pages 0 and 1 are full and page 2 is empty, pageNum goes 1, 2, then 3 after the
              // empty page is appended.
              if (mList.size() == 0) {
                refreshlayout.finishLoadmoreWithNoMoreData();//没有更多
              }
              mProductListAdapter.addData(mList);
              mProductListAdapter.notifyDataSetChanged();
              refreshlayout.finishLoadmore();
              pageNum++;
            } else {
              // A failed request also turns off load-more until the next successful refresh resets
              // it.
              result.printErrorMsg();
              refreshlayout.finishLoadmore();//失败
              refreshlayout.finishLoadmoreWithNoMoreData();//没有更多
            }
          }
        });

      }
    });

  }

  private void intData() {
    // The initial load appends page 0 to the empty adapter rather than replacing its data.
    MarketBo.weekRefresh(null, null, null, 0, new NewResultCallBack() {
      @Override
      public void onResultSuccess(int code, Result result) {
        if (result.isSuccess()) {
          mList = result.getListObj(GoodsDetailBean.class);
          mProductListAdapter.addData(mList);
          mProductListAdapter.notifyDataSetChanged();
          pageNum = 1;
        } else {
          result.printErrorMsg();
        }
      }
    });
  }

  private void initView() {
    mTvTitle.setText("好品上新");
    // The adapter starts with this empty list. Later responses assign new lists to mList and pass
    // them to the adapter through addData or setNewData.
    mList = new ArrayList<>();
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRvProductHome.setLayoutManager(layoutManager);
    mProductListAdapter = new ProductListAdapter(R.layout.item_home_product_next, mList);
    mRvProductHome.setAdapter(mProductListAdapter);
  }

  /**
   * The back button closes this screen.
   */
  @OnClick(R.id.ib_back)
  public void onClick() {
    finish();
  }
}
