/*
 * Fills seven view fields of a ProductFactoryActivity from ids found under a source view.
 * Back-button clicks go through a debouncing listener to the activity's onClick. unbind sets those
 * fields to null and removes that listener, and it may run only once. The one-argument constructor
 * searches the whole window through its decor view, so it must run after the layout is set.
 */
package com.taldelix.yangrenmatou.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductFactoryActivity_ViewBinding implements Unbinder {
  private ProductFactoryActivity target;

  /**
   * Held only so unbind can detach the back button's listener.
   */
  private View ibBackView;

  @UiThread
  public ProductFactoryActivity_ViewBinding(ProductFactoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductFactoryActivity_ViewBinding(final ProductFactoryActivity target, View source) {
    this.target = target;

    View view;
    // Lookup throws an exception naming the field if ib_back is missing or is not an ImageButton;
    // the same holds for each view bound below.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    ibBackView = view;
    // Rapid repeat taps are dropped by the debouncing listener, so onClick runs once per accepted
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'mRlBar'", RelativeLayout.class);
    target.mRyProduct = Utils.findRequiredViewAsType(source, R.id.ry_product, "field 'mRyProduct'", RecyclerView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mRvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mRvRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFactoryActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRule = null;
    target.mRlBar = null;
    target.mRyProduct = null;
    target.mTvBrand = null;
    target.mRvRefresh = null;

    // Removing the listener stops the button from referring to the activity the listener captured.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
