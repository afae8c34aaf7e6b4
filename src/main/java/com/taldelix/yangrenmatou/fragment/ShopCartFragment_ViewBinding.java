/*
 * Binds ShopCartFragment's fields to views in its inflated layout. Thirteen fields are looked up
 * by id and cast to their declared types. The three image views also get debouncing listeners that
 * route taps to onViewClicked. unbind nulls every field and detaches those listeners, and a second
 * call throws.
 */
package com.taldelix.yangrenmatou.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopCartFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private ShopCartFragment target;

  /**
   * Kept only so unbind can clear the click listeners of these three views.
   */
  private View imgQiangView;

  private View tvZhuanchuView;

  private View tvZhuanruView;

  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not of the given class, so layout mismatches surface when the fragment binds.
    target.shopCartOption = Utils.findRequiredViewAsType(source, R.id.shop_cart_option, "field 'shopCartOption'", TextView.class);
    target.tvUpnum = Utils.findRequiredViewAsType(source, R.id.tv_upnum, "field 'tvUpnum'", TextView.class);
    target.tvShouyimongey = Utils.findRequiredViewAsType(source, R.id.tv_shouyimongey, "field 'tvShouyimongey'", TextView.class);
    target.tvBlance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tvBlance'", TextView.class);
    target.tvTiyanblance = Utils.findRequiredViewAsType(source, R.id.tv_tiyanblance, "field 'tvTiyanblance'", TextView.class);
    target.tvSumshouyi = Utils.findRequiredViewAsType(source, R.id.tv_sumshouyi, "field 'tvSumshouyi'", TextView.class);
    target.tvWanhouyi = Utils.findRequiredViewAsType(source, R.id.tv_wanhouyi, "field 'tvWanhouyi'", TextView.class);
    target.tvNianhua = Utils.findRequiredViewAsType(source, R.id.tv_nianhua, "field 'tvNianhua'", TextView.class);
    // These are looked up as plain views first, so the same reference can fill the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.img_qiang, "field 'imgQiang' and method 'onViewClicked'");
    target.imgQiang = Utils.castView(view, R.id.img_qiang, "field 'imgQiang'", ImageView.class);
    imgQiangView = view;
    // All three share onViewClicked, which switches on the view id; the debouncing listener
    // ignores further taps until a runnable it posts has run, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhuanchu, "field 'tvZhuanchu' and method 'onViewClicked'");
    target.tvZhuanchu = Utils.castView(view, R.id.tv_zhuanchu, "field 'tvZhuanchu'", ImageView.class);
    tvZhuanchuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhuanru, "field 'tvZhuanru' and method 'onViewClicked'");
    target.tvZhuanru = Utils.castView(view, R.id.tv_zhuanru, "field 'tvZhuanru'", ImageView.class);
    tvZhuanruView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two get no listener; if several ids are missing, the first lookup that fails in this
    // order is the one reported.
    target.tvBroadcast = Utils.findRequiredViewAsType(source, R.id.tv_broadcast, "field 'tvBroadcast'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_Refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
    // target is cleared first, so a repeated unbind fails here rather than on views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopCartOption = null;
    target.tvUpnum = null;
    target.tvShouyimongey = null;
    target.tvBlance = null;
    target.tvTiyanblance = null;
    target.tvSumshouyi = null;
    target.tvWanhouyi = null;
    target.tvNianhua = null;
    target.imgQiang = null;
    target.tvZhuanchu = null;
    target.tvZhuanru = null;
    target.tvBroadcast = null;
    target.mSmartRefreshLayout = null;

    // Only the three clickable views need listener cleanup, since the rest had none attached.
    imgQiangView.setOnClickListener(null);
    imgQiangView = null;
    tvZhuanchuView.setOnClickListener(null);
    tvZhuanchuView = null;
    tvZhuanruView.setOnClickListener(null);
    tvZhuanruView = null;
  }
}
