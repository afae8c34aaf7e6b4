/*
 * Shows only a banner carousel, filled from the banner list request. onCreateView inflates and
 * binds the layout once and sets the indicator. onViewCreated then starts the request, whose
 * callback collects image URLs and starts the banner. The inflated view is kept in mView, so a
 * recreated view reuses it.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.http.Result;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.HomeBannerBean;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.utils.GlideImageLoaderBanner;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragments extends GeekFragment {
  Unbinder unbinder;

  View mView;
  @BindView(R.id.home_banner) Banner homeBanner;

  private List<String> images = new ArrayList<>();
  private Intent mIntent;
  private List<HomeBannerBean> mHomeBannerBeen;

  private Personal mPersonal;
  /**
   * No code shown here assigns parentId, so the banner request passes 0.
   */
  private int parentId;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Reuse path: fields are rebound to the kept layout, and onViewCreated will still request the
    // banner again.
    if (mView != null) {
      unbinder = ButterKnife.bind(this, mView);
      return mView;
    }
    mView = inflater.inflate(R.layout.fragment_recommends, null);
    unbinder = ButterKnife.bind(this, mView);
    initView();
    return mView;
  }

  public void initView() {
    homeBanner.setIndicatorGravity(6);
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs on every view creation, including the reuse path, unlike RecommendFragment, which
    // requests only on first inflation.
    initData();
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onStop() {
    super.onStop();
  }

  private void initData() {
    MarketBo.bannerHomeList(parentId, new NewResultCallBack() {
      @Override public void onResultSuccess(int status, Result result) {
        // Skips a response that arrives after the view is destroyed, while homeBanner is unbound.
        if (getView() == null) return;
        if (result.isSuccess()) {
          mHomeBannerBeen = result.getListObj(HomeBannerBean.class);
          images.clear();
          // URLs follow the order of mHomeBannerBeen, so banner positions match the beans.
          for (int i = 0; i < mHomeBannerBeen.size(); i++) {
            images.add(mHomeBannerBeen.get(i).pic);
          }

          homeBanner.setImageLoader(new GlideImageLoaderBanner());
          homeBanner.setImages(images);
          homeBanner.start();//banner设置方法全部调用完毕时最后调用
        }
      }
    });
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
