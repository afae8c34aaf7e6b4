/*
 * Connects RecommendFragment's six view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The fragment creates it through ButterKnife.bind and calls unbind
 * in onDestroyView, so each binding is used once between those two calls.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.view.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails here rather than later.
    target.mGd1 = Utils.findRequiredViewAsType(source, R.id.gd1, "field 'mGd1'", MyGridView.class);
    target.mGd2 = Utils.findRequiredViewAsType(source, R.id.gd2, "field 'mGd2'", MyGridView.class);
    target.mRySubject =
        Utils.findRequiredViewAsType(source, R.id.ry_subject, "field 'mRySubject'", RecyclerView.class);
    target.mHomeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mHomeBanner'", Banner.class);
    target.mScrollView =
        Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mRvRefresh =
        Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mRvRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGd1 = null;
    target.mGd2 = null;
    target.mRySubject = null;
    target.mHomeBanner = null;
    target.mScrollView = null;
    target.mRvRefresh = null;
  }
}
