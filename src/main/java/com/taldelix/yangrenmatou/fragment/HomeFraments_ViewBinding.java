/*
 * Connects HomeFraments' fields to views in its layout by id. Clicks on six views are sent to the
 * fragment's onClick: the message icon, retry button, time card, the two image views ig_miaosha
 * and img_super, and the search box. The search box is bound only for its click and has no field.
 * The constructor performs every lookup once; unbind nulls the fields, detaches the six listeners
 * and throws if it is called twice.
 */
package com.taldelix.yangrenmatou.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.view.CircleTextView;
import com.taldelix.yangrenmatou.view.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import pl.droidsonroids.gif.GifImageView;

public class HomeFraments_ViewBinding implements Unbinder {
  private HomeFraments target;

  /**
   * The six clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View view7f07034a;

  private View view7f070834;

  private View view7f07068a;

  private View view7f0703da;

  private View view7f0704aa;

  private View view7f0707e6;

  @UiThread
  public HomeFraments_ViewBinding(final HomeFraments target, View source) {
    this.target = target;

    View view;
    // The required lookup throws with this description if the id is missing, and castView throws
    // if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_home_msg, "field 'ivHomeMsg' and method 'onClick'");
    target.ivHomeMsg = Utils.castView(view, R.id.iv_home_msg, "field 'ivHomeMsg'", ImageView.class);
    view7f07034a = view;
    // Clicks are forwarded through a debounced listener: further clicks on any debounced view are
    // ignored until the main thread re-enables them, so fast repeat taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHomeTipImage = Utils.findRequiredViewAsType(source, R.id.home_tip_image, "field 'mHomeTipImage'", CircleTextView.class);
    // Plain lookups like this one need the view to exist and be an instance of the given class;
    // they attach no listener.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'errorImage'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton' and method 'onClick'");
    target.retryButton = Utils.castView(view, R.id.retry_button, "field 'retryButton'", TextView.class);
    view7f070834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
    // The RecyclerView, scroll view and refresh-layout fields are only assigned here; configuring
    // them is left to the fragment.
    target.mRecycleCategory = Utils.findRequiredViewAsType(source, R.id.mRecycleCategory, "field 'mRecycleCategory'", RecyclerView.class);
    target.mRecycleShop = Utils.findRequiredViewAsType(source, R.id.mRecycleShop, "field 'mRecycleShop'", RecyclerView.class);
    target.mObservableScrollView = Utils.findRequiredViewAsType(source, R.id.sv_main_content, "field 'mObservableScrollView'", ObservableScrollView.class);
    target.llHeaderContent = Utils.findRequiredViewAsType(source, R.id.ll_header_content, "field 'llHeaderContent'", LinearLayout.class);
    target.igNewpic = Utils.findRequiredViewAsType(source, R.id.ig_newpic, "field 'igNewpic'", ImageView.class);
    target.igHotpic = Utils.findRequiredViewAsType(source, R.id.ig_hotpic, "field 'igHotpic'", ImageView.class);
    target.ig_home1 = Utils.findRequiredViewAsType(source, R.id.ig_home1, "field 'ig_home1'", ImageView.class);
    target.ig_home2 = Utils.findRequiredViewAsType(source, R.id.ig_home2, "field 'ig_home2'", ImageView.class);
    target.ig_home3 = Utils.findRequiredViewAsType(source, R.id.ig_home3, "field 'ig_home3'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_time, "field 'cardTime' and method 'onClick'");
    // The time card is a CardView that both fills a field and forwards its clicks.
    target.cardTime = Utils.castView(view, R.id.card_time, "field 'cardTime'", CardView.class);
    view7f07068a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ig_miaosha, "field 'igMiaosha' and method 'onClick'");
    target.igMiaosha = Utils.castView(view, R.id.ig_miaosha, "field 'igMiaosha'", ImageView.class);
    view7f0703da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_super, "field 'img_super' and method 'onClick'");
    // The field is typed GifImageView, so the view with id img_super must be one, or castView
    // throws.
    target.img_super = Utils.castView(view, R.id.img_super, "field 'img_super'", GifImageView.class);
    view7f0704aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found only to hook the click; no HomeFraments field receives this view, so unbind has no
    // field to null for it, only its listener.
    view = Utils.findRequiredView(source, R.id.tv_search_bg, "method 'onClick'");
    view7f0707e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFraments target = this.target;
    // A repeated unbind throws; the fragment must call it exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails the check above.
    this.target = null;

    // Nulling the fields stops the fragment from holding the old view hierarchy after its view is
    // destroyed.
    target.ivHomeMsg = null;
    target.mHomeTipImage = null;
    target.homeBanner = null;
    target.errorImage = null;
    target.errorText = null;
    target.retryButton = null;
    target.mLlError = null;
    target.mRecycleCategory = null;
    target.mRecycleShop = null;
    target.mObservableScrollView = null;
    target.llHeaderContent = null;
    target.igNewpic = null;
    target.igHotpic = null;
    target.ig_home1 = null;
    target.ig_home2 = null;
    target.ig_home3 = null;
    target.tvTime = null;
    target.cardTime = null;
    target.mSmartRefreshLayout = null;
    target.igMiaosha = null;
    target.img_super = null;

    // Detaching the listeners ends each view's reference to the fragment through the anonymous
    // listener classes, then the stored views are released.
    view7f07034a.setOnClickListener(null);
    view7f07034a = null;
    view7f070834.setOnClickListener(null);
    view7f070834 = null;
    view7f07068a.setOnClickListener(null);
    view7f07068a = null;
    view7f0703da.setOnClickListener(null);
    view7f0703da = null;
    view7f0704aa.setOnClickListener(null);
    view7f0704aa = null;
    view7f0707e6.setOnClickListener(null);
    view7f0707e6 = null;
  }
}
