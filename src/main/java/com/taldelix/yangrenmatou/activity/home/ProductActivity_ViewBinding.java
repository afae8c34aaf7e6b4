/*
 * Binds the back button, title, list and refresh layout of a ProductActivity into its fields and
 * sends back-button clicks, debounced, to its onClick. unbind sets those fields to null and
 * removes the listener; it may run only once.
 */
package com.taldelix.yangrenmatou.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductActivity_ViewBinding implements Unbinder {
  private ProductActivity target;

  /**
   * Held only so unbind can detach the back button's listener.
   */
  private View ibBackView;

  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductActivity_ViewBinding(final ProductActivity target, View source) {
    this.target = target;

    View view;
    // If ib_back is missing or is not an ImageButton, binding fails here with an exception naming
    // the field.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvProductHome = Utils.findRequiredViewAsType(source, R.id.rv_product_home, "field 'mRvProductHome'", RecyclerView.class);
    target.mRvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mRvRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductActivity target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mRvProductHome = null;
    target.mRvRefresh = null;

    // Removing the listener drops the button's reference to the activity that the listener
    // captured.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
