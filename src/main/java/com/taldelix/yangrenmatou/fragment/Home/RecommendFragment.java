/*
 * Builds a home screen from four network lists: a banner carousel, a brand grid, a
 * recommended-goods grid and a horizontal subject list. onCreateView inflates the layout once and
 * calls initData to start the requests. It then calls initGridView to create the adapters, and
 * addListener to wire clicks and pull-to-refresh. Each callback replaces a shared list field and
 * pushes it into its adapter. Click handlers index those same lists by position, so each list must
 * stay in step with what its adapter shows. Banner autoplay runs between onStart and onStop.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.cache.StringCache;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.http.ResultCallBack;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.home.ProductFactoryActivity;
import com.taldelix.yangrenmatou.activity.market.AdvertisementActivity;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.adapter.MyGridViewBrand;
import com.taldelix.yangrenmatou.adapter.MyGridViewTop;
import com.taldelix.yangrenmatou.adapter.MyRySubiect;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.HomeBannerBean;
import com.taldelix.yangrenmatou.entity.HomeBrandBean;
import com.taldelix.yangrenmatou.entity.HomeMidBean;
import com.taldelix.yangrenmatou.entity.MarketPicture;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.entity.RecommendEntry;
import com.taldelix.yangrenmatou.utils.GlideImageLoaderBanner;
import com.taldelix.yangrenmatou.view.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends GeekFragment {
  Unbinder unbinder;

  /**
   * Root view kept across onDestroyView; a later onCreateView returns it and only rebinds fields,
   * without fetching again.
   */
  View mView;

  @BindView(R.id.gd1) MyGridView mGd1;

  @BindView(R.id.gd2) MyGridView mGd2;

  @BindView(R.id.ry_subject) RecyclerView mRySubject;

  private MyGridViewTop mMyGridViewTop;
  private MyGridViewBrand mMyGridViewBrand;
  private MyRySubiect mMyRySubiect;

  /**
   * At most the first six brands; the brand grid's click handler indexes this list, so it must
   * match the adapter's data.
   */
  private List<HomeBrandBean> mTitle = new ArrayList<>();
  private Intent mIntent;

  private List<String> images = new ArrayList<>();
  /**
   * Replaced wholesale by requestRecommend and handed to the top adapter; the goods grid click
   * indexes it by position.
   */
  private List<RecommendEntry> mRecommendEntryList = new ArrayList<>();
  private List<MarketPicture> mMarketPictures = new ArrayList<>();

  private List<HomeMidBean> mHomeBottomList = new ArrayList<>();

  private PopupWindow mPopWindow;

  @BindView(R.id.rv_refresh) SmartRefreshLayout mRvRefresh;

  private Personal mPersonal;
  /**
   * Full brand list as returned by the server, used by the showAll popup rather than the six-item
   * mTitle.
   */
  private List<HomeBrandBean> mHomeBrandBeen;
  private List<HomeMidBean> mHomeMidBeen;

  public static final String TAG = "MarketFragment";
  @BindView(R.id.home_banner) Banner mHomeBanner;
  private List<HomeBannerBean> mHomeBannerBeen;
  @BindView(R.id.scrollView) ScrollView mScrollView;

  /**
   * Read from the "parentId" argument and sent with the banner request.
   */
  private int parentId;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Reuse path: the layout already exists, so fields are rebound to it and no requests are
    // started.
    if (mView != null) {
      unbinder = ButterKnife.bind(this, mView);
      return mView;
    }
    // getArguments() must be non-null here, so the fragment needs the int constructor or some
    // other way of setting arguments; a missing key reads as 0.
    parentId = getArguments().getInt("parentId");
    mView = inflater.inflate(R.layout.fragment_recommend, null);
    unbinder = ButterKnife.bind(this, mView);
    // initData only starts requests; their callbacks call into adapters that initGridView creates
    // on the next line, so they rely on responses arriving after onCreateView returns.
    initData();
    initGridView();
    addListener();

    return mView;
  }

  @Override public void onResume() {
    super.onResume();
  }

  /**
   * Android recreates fragments through a public no-arg constructor, with the arguments bundle
   * restored.
   */
  public RecommendFragment() {

  }

  /**
   * parentId goes into the arguments bundle rather than a field, so it survives recreation and is
   * read in onCreateView.
   */
  public RecommendFragment(int parentId) {
    Bundle args = new Bundle();
    args.putInt("parentId", parentId);
    setArguments(args);
  }

  private void addListener() {
    mGd2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
        intent.putExtra("GOODS_ID", mRecommendEntryList.get(position).getId());
        intent.putExtra("GOODS_NAME", mRecommendEntryList.get(position).getName());
        startActivity(intent);
      }
    });

    mGd1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ProductFactoryActivity.class);
        intent.putExtra("id", mTitle.get(position).id);
        intent.putExtra("name", mTitle.get(position).name);
        startActivity(intent);
      }
    });

    mHomeBanner.setOnBannerListener(new OnBannerListener() {
      @Override public void OnBannerClick(int position) {
        // Dispatch on linkType: "outer" opens AdvertisementActivity with the link under the
        // "linkType" extra, and "inner" treats the link as an integer goods id. "other" or any
        // other value does nothing. A non-numeric inner link makes parseInt throw
        // NumberFormatException.
        if (TextUtils.equals("outer", mHomeBannerBeen.get(position).linkType)) {
          Intent intent = new Intent(mActivity, AdvertisementActivity.class);
          intent.putExtra("linkType", mHomeBannerBeen.get(position).link);
          PrintUtil.log("11111", mHomeBannerBeen.get(position).link);
          mActivity.startActivity(intent);
        } else if (TextUtils.equals("inner", mHomeBannerBeen.get(position).linkType)) {
          Intent intent = new Intent(mActivity, GoodDetailsActivity.class);
          intent.putExtra("GOODS_ID", Integer.parseInt(mHomeBannerBeen.get(position).link));
          startActivity(intent);
        } else if (TextUtils.equals("other", mHomeBannerBeen.get(position).linkType)) {
        }

      }
    });

    // Pull-to-refresh reruns all four requests and ends the refresh indicator at once, without
    // waiting for any response.
    mRvRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        initData();
        refreshlayout.finishRefresh();
      }
    });

  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onStart() {
    super.onStart();
    mHomeBanner.startAutoPlay();
  }

  @Override public void onStop() {
    super.onStop();
    mHomeBanner.stopAutoPlay();
  }

  private void initData() {
    requestBanner();
    requestRecommend();
    requestBottomList();
    requestBrand();//品牌
    // Scrolls to y = 20 pixels each time data is requested, including on refresh.
    mScrollView.smoothScrollTo(0, 20);
  }

  private void requestBrand() {
    MarketBo.homeBrand(new NewResultCallBack() {
      @Override public void onResultSuccess(int status, Result result) {
        if (result.isSuccess()) {
          mHomeBrandBeen = result.getListObj(HomeBrandBean.class);
          mTitle.clear();
          // Copies at most six brands: 10 brands give indexes 0 to 5, and 4 brands give all 4.
          for (int i = 0; i < 6 && i < mHomeBrandBeen.size(); i++) {
            mTitle.add(mHomeBrandBeen.get(i));
          }
          mMyGridViewBrand.setData(mTitle);
        }
      }
    });
  }

  private void requestBottomList() {
    MarketBo.homeBottom(new NewResultCallBack() {
      @Override public void onResultSuccess(int status, Result result) {
        if (result.isSuccess()) {
          mHomeBottomList = result.getListObj(HomeMidBean.class);
          // The adapter gets the new list instance, so mHomeBottomList and the adapter data stay
          // the same object.
          mMyRySubiect.setNewData(mHomeBottomList);
          mMyRySubiect.notifyDataSetChanged();
        }
      }
    });
  }

  /**
   * Fetches the mid list into mHomeMidBeen; only when a user is logged in does it then query user
   * info with the cached access token, storing it in mPersonal.
   */
  private void requestMid() {
    MarketBo.homeMid(new NewResultCallBack() {
      @Override public void onResultSuccess(int status, Result result) {
        if (result.isSuccess()) {
          mHomeMidBeen = result.getListObj(HomeMidBean.class);

          if (!UserCache.isLoggedOut()) {
            MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
              @Override public void onResultSuccess(int status, Result result) {
                if (result.isSuccess()) {
                  mPersonal = result.getObj(Personal.class);
                  if (mPersonal.isReferee != null) {
                    if (mPersonal.isReferee.equals("n")) {
                    }
                  }
                }
              }
            });
          }
        }
      }
    });
  }

  private void requestBanner() {
    MarketBo.bannerHomeList(parentId, new NewResultCallBack() {
      @Override public void onResultSuccess(int status, Result result) {
        // The response can arrive after the view is destroyed and the fields are unbound;
        // returning here keeps the banner from being touched then.
        if (getView() == null) return;
        if (result.isSuccess()) {
          mHomeBannerBeen = result.getListObj(HomeBannerBean.class);
          setHomeBanner(mHomeBannerBeen);
        }
      }
    });
  }

  private void setHomeBanner(List<HomeBannerBean> homeBanner) {
    images.clear();
    // Image URLs keep the order of mHomeBannerBeen, so a banner click position maps back to the
    // same bean.
    for (int i = 0; i < homeBanner.size(); i++) {
      images.add(homeBanner.get(i).pic);
    }

    mHomeBanner.setImageLoader(new GlideImageLoaderBanner());
    mHomeBanner.setImages(images);
    mHomeBanner.start();//banner设置方法全部调用完毕时最后调用
  }

  private void requestPicture() {
    // Cache first, then network: cached JSON fills mMarketPictures at once, and a successful
    // response overwrites it and refreshes the cache under the same key.
    String marketPicture = StringCache.get("MARKET_PICTURE");
    if (marketPicture != null) {
      PrintUtil.log("aaa", marketPicture);
      mMarketPictures = JSONUtil.getListObj(marketPicture, MarketPicture.class);
    }
    MarketBo.marketNavigation(new ResultCallBack() {
      @Override public void onSuccess(int status, Result result) {
        if (result.isSuccess()) {
          mMarketPictures = result.getListObj(MarketPicture.class);
          StringCache.put("MARKET_PICTURE", result.getData());
        }
      }
    });
  }

  private void requestRecommend() {
    MarketBo.goodsRecommend(0, new NewResultCallBack() {
      @Override public void onResultSuccess(int status, Result result) {
        if (result.isSuccess()) {
          mRecommendEntryList = result.getListObj(RecommendEntry.class);
          // A null list leaves the adapter with its previous data, but the field is still
          // replaced, so clicks index the new value.
          if (mRecommendEntryList != null) {
            mMyGridViewTop.setData(mRecommendEntryList);
          }
        }
      }
    });
  }

  private void initGridView() {

    // The adapters start with the current, usually empty, lists; later data arrives through
    // setData or setNewData.
    mMyGridViewTop = new MyGridViewTop(getActivity(), mRecommendEntryList);
    mMyGridViewBrand = new MyGridViewBrand(getActivity());
    mMyRySubiect = new MyRySubiect(R.layout.item_home_subjuect, mHomeBottomList);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置成水平的
    mRySubject.setLayoutManager(linearLayoutManager);

    mGd1.setAdapter(mMyGridViewBrand);
    mGd2.setAdapter(mMyGridViewTop);
    mRySubject.setAdapter(mMyRySubiect);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the bound views while mView itself is kept for reuse.
    unbinder.unbind();
  }

  @OnClick({
  }) public void onClick(View view) {
    switch (view.getId()) {
    }
  }

  private void showAll() {
    View contentView = View.inflate(getActivity(), R.layout.popup_home_showallchannel, null);
    // The focusable popup with a background drawable and outside touch enabled is dismissed by
    // touching outside it.
    mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);

    mPopWindow.setContentView(contentView);
    mPopWindow.setBackgroundDrawable(new BitmapDrawable());
    mPopWindow.setOutsideTouchable(true);

    GridView gridView = contentView.findViewById(R.id.gv_home_channel);
    // The adapter is built over mHomeBrandBeen, which is null until requestBrand succeeds.
    gridView.setAdapter(new ChannelAdapter(getActivity(), mHomeBrandBeen));
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(getActivity(), ProductFactoryActivity.class);
        intent.putExtra("id", mHomeBrandBeen.get(position).id);
        intent.putExtra("name", mHomeBrandBeen.get(position).name);
        startActivity(intent);
        mPopWindow.dismiss();
      }
    });
  }

  /**
   * Lists brand names for the popup grid; getItem returns the position, not the bean.
   */
  private class ChannelAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBrandBean> title;

    public ChannelAdapter(Context context, List<HomeBrandBean> title) {
      this.context = context;
      this.title = title;
    }

    @Override public int getCount() {
      return title.size();
    }

    @Override public Object getItem(int position) {
      return position;
    }

    @Override public long getItemId(int position) {
      return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      View view = View.inflate(context, R.layout.item_gridviev_channel, null);
      ((TextView) view.findViewById(R.id.tv_item_channel)).setText(mHomeBrandBeen.get(position).name);
      return view;
    }
  }
}
