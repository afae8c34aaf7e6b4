/*
 * Lists one brand's products in a two-column grid. The brand id and name come from the launching
 * Intent, and pages are fetched through MarketBo.brandFactory. onCreate binds the views and reads
 * the extras, then runs initView, initData and addListener in that order, because the data
 * callback and listeners use the adapter built in initView. pageNum is the next page to fetch: it
 * is set to 1 after page 0 loads or refreshes and increases after each successful load-more. An
 * empty first page shows an empty-state view, and tapping a product opens GoodDetailsActivity with
 * its id and name.
 */
package com.taldelix.yangrenmatou.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manggeek.android.geek.http.Result;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.adapter.CategroyProductAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.BrandFactoryBean;
import com.taldelix.yangrenmatou.utils.DecorViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *首页品牌制造商
 */

public class ProductFactoryActivity extends BaseActivity {
  @BindView(R.id.ib_back)
  ImageButton mIbBack;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.ry_product)
  RecyclerView mRyProduct;
  @BindView(R.id.tv_brand)
  TextView mTvBrand;
  @BindView(R.id.rv_refresh)
  SmartRefreshLayout mRvRefresh;
  @BindView(R.id.tv_rule)
  TextView mTvRule;
  @BindView(R.id.rl_bar)
  RelativeLayout mRlBar;
  /**
   * Starts as an empty list so the adapter built in initView holds data before the first page
   * arrives. Each response replaces this reference.
   */
  private List<BrandFactoryBean> mList = new ArrayList<>();
  private CategroyProductAdapter mCategroyProductAdapter;
  /**
   * Brand id from the "id" extra, or -1 when the extra is missing. It is sent as-is in every
   * request.
   */
  private int id;
  /**
   * May be null if the extra is absent, in which case string concatenation makes the header read
   * "null" followed by the suffix.
   */
  private String name;
  private int pageNum = 0 ;//获取当前的页码

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_productfactory);
    ButterKnife.bind(this);
    DecorViewUtil.setWindowStatusBarColor(this, R.color.title_bar, false);// 设置状态栏的背景颜色
    // Extras must be read before initView, which writes name into the header, and before initData,
    // which sends id.
    id = getIntent().getIntExtra("id", -1);
    name = getIntent().getStringExtra("name");
    initView();
    initData();
    addListener();
  }

  private void addListener() {
    //点击
    mCategroyProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(ProductFactoryActivity.this, GoodDetailsActivity.class);
        intent.putExtra("GOODS_ID", mCategroyProductAdapter.getData().get(position).id);
        intent.putExtra("GOODS_NAME", mCategroyProductAdapter.getData().get(position).name);
        startActivity(intent);
      }
    });
    //刷新
    mRvRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(final RefreshLayout refreshlayout) {
        // Refresh requests page 0 and replaces the adapter data. resetNoMoreData then re-enables
        // load-more and pageNum restarts at 1.
        MarketBo.brandFactory(id, 0, new NewResultCallBack() {
          @Override
          public void onResultSuccess(int code, Result result) {
            if (result.isSuccess()) {
              mList = result.getListObj(BrandFactoryBean.class);
              mCategroyProductAdapter.setNewData(mList);
              mCategroyProductAdapter.notifyDataSetChanged();
              refreshlayout.finishRefresh();
              refreshlayout.resetNoMoreData();//设置为默认状态，会重新启动上拉加载更多
              pageNum = 1;
            } else {
              result.printErrorMsg();
              refreshlayout.finishRefresh();
            }
          }
        });
      }
    });
    //加载更多
    mRvRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override
      public void onLoadmore(final RefreshLayout refreshlayout) {
        // Appends page pageNum. After page 0 has loaded, the first load-more asks for page 1.
        MarketBo.brandFactory(id, pageNum, new NewResultCallBack() {
          @Override
          public void onResultSuccess(int code, Result result) {
            if (result.isSuccess()) {
              mList = result.getListObj(BrandFactoryBean.class);
              // An empty page ends load-more, but the empty list is still appended and pageNum
              // still advances.
              if (mList.size() == 0) {
                refreshlayout.finishLoadmoreWithNoMoreData();//没有更多

              }
              mCategroyProductAdapter.addData(mList);
              mCategroyProductAdapter.notifyDataSetChanged();
              refreshlayout.finishLoadmore();
              pageNum++;
            } else {
              // On failure, load-more is turned off until a refresh succeeds, and the loaded data
              // and pageNum stay as they were.
              result.printErrorMsg();
              refreshlayout.finishRefresh();
              refreshlayout.finishLoadmoreWithNoMoreData();//没有更多
            }
          }
        });
      }
    });
  }

  private void initData() {
    MarketBo.brandFactory(id, 0, new NewResultCallBack() {
      @Override
      public void onResultSuccess(int code, Result result) {
        if (result.isSuccess()) {
          mList = result.getListObj(BrandFactoryBean.class);
          mCategroyProductAdapter.addData(mList);
          mCategroyProductAdapter.notifyDataSetChanged();
          pageNum = 1;
          // A first page shorter than 12 items is treated as the last page, so load-more is
          // switched off at once. For example, 7 items disables it, while 12 leaves it on.
          if (mList.size()<12){
            mRvRefresh.finishLoadmoreWithNoMoreData();//没有更多
          }
          // With no items, the adapter shows the empty layout instead of a blank grid.
          if (mList.size() == 0){
            mCategroyProductAdapter.setEmptyView(getEmptyView());
          }
        } else {
          result.printErrorMsg();
        }
      }
    });
  }

  //空页面
  private View getEmptyView() {
    // Inflated without a parent view.
    return View.inflate(this,R.layout.view_rushbuy_empty,null);
  }


  private void initView() {
    mTvTitle.setText("品牌制造商");
    // The header shows the brand name followed by a fixed suffix.
    mTvBrand.setText(name + "制造商");
    mCategroyProductAdapter = new CategroyProductAdapter(R.layout.item_category_product, mList);
    // Two columns that scroll vertically.
    GridLayoutManager manager = new GridLayoutManager(this, 2);
    manager.setOrientation(GridLayoutManager.VERTICAL);
    mRyProduct.setLayoutManager(manager);
    mRyProduct.setAdapter(mCategroyProductAdapter);
  }
  @OnClick(R.id.ib_back)
  public void onClick() {
    finish();
  }
}
