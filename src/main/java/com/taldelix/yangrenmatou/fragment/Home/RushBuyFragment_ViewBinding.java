/*
 * Connects RushBuyFragment's list and refresh-layout fields to the views with ids ry_rushbuy and
 * rv_refresh in the given layout, and sets both fields back to null on unbind.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RushBuyFragment_ViewBinding implements Unbinder {
  private RushBuyFragment target;

  @UiThread
  public RushBuyFragment_ViewBinding(RushBuyFragment target, View source) {
    this.target = target;

    // Fails at once when the view is missing or of the wrong type, rather than leaving a null
    // field.
    target.mRyRushbuy = Utils.findRequiredViewAsType(source, R.id.ry_rushbuy, "field 'mRyRushbuy'", RecyclerView.class);
    target.mRvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mRvRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RushBuyFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRyRushbuy = null;
    target.mRvRefresh = null;
  }
}
