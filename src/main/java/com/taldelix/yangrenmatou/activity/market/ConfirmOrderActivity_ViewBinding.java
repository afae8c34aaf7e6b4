/*
 * Connects the order confirmation screen's views to the activity's fields through ButterKnife and
 * routes clicks on two of those views to the activity. Each constructor looks up every required
 * view under a root, stores it in the matching activity field, and attaches a debounced click
 * listener to the add and commit views. unbind reverses this: it nulls every field and detaches
 * both listeners. It may run only once per binding, and only after construction.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private ConfirmOrderActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view later.
   */
  private View orderSureHeadAddView;

  private View makeSureOrderCommitView;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    // The quoted description goes into the exception that ButterKnife throws when the id is
    // missing or the view has another type, so a layout mismatch fails here at binding time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ibBackCollection = Utils.findRequiredViewAsType(source, R.id.ib_back_collection, "field 'ibBackCollection'", ImageButton.class);
    target.titleBarStyle = Utils.findRequiredViewAsType(source, R.id.title_bar_style, "field 'titleBarStyle'", RelativeLayout.class);
    View view;
    // The view is looked up and cast in two separate steps because it serves both as a field and
    // as a click source, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.order_sure_head_add, "field 'orderSureHeadAdd' and method 'onViewClicked'");
    target.orderSureHeadAdd = Utils.castView(view, R.id.order_sure_head_add, "field 'orderSureHeadAdd'", TextView.class);
    orderSureHeadAddView = view;
    // After a first click, the debouncing listener ignores further clicks until the main thread
    // re-enables them, which stops a double tap from triggering the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both clickable views call the same handler, so onViewClicked has to tell them apart by
        // the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.orderSureHeadPersonName = Utils.findRequiredViewAsType(source, R.id.order_sure_head_person_name, "field 'orderSureHeadPersonName'", TextView.class);
    target.orderSureHeadPersonPhone = Utils.findRequiredViewAsType(source, R.id.order_sure_head_person_phone, "field 'orderSureHeadPersonPhone'", TextView.class);
    target.orderSureHeadAddress = Utils.findRequiredViewAsType(source, R.id.order_sure_head_address, "field 'orderSureHeadAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
    target.shopCartItemPrice = Utils.findRequiredViewAsType(source, R.id.shop_cart_item_price, "field 'shopCartItemPrice'", TextView.class);
    target.shopCartItemRnum = Utils.findRequiredViewAsType(source, R.id.shop_cart_item_rnum, "field 'shopCartItemRnum'", TextView.class);
    target.ckVip = Utils.findRequiredViewAsType(source, R.id.ck_vip, "field 'ckVip'", CheckBox.class);
    target.ckOnline = Utils.findRequiredViewAsType(source, R.id.ck_online, "field 'ckOnline'", CheckBox.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvShopmoney = Utils.findRequiredViewAsType(source, R.id.tv_shopmoney, "field 'tvShopmoney'", TextView.class);
    target.tvShopdiscountmoney = Utils.findRequiredViewAsType(source, R.id.tv_shopdiscountmoney, "field 'tvShopdiscountmoney'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
    target.ckXieyi = Utils.findRequiredViewAsType(source, R.id.ck_xieyi, "field 'ckXieyi'", CheckBox.class);
    target.makeSureOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.make_sure_order_total_price, "field 'makeSureOrderTotalPrice'", TextView.class);
    // Same lookup, cast and listener pattern as the add view, with a separate reference kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.make_sure_order_commit, "field 'makeSureOrderCommit' and method 'onViewClicked'");
    target.makeSureOrderCommit = Utils.castView(view, R.id.make_sure_order_commit, "field 'makeSureOrderCommit'", TextView.class);
    makeSureOrderCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local first, so the member can be nulled before the fields are
    // cleared.
    ConfirmOrderActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ibBackCollection = null;
    target.titleBarStyle = null;
    target.orderSureHeadAdd = null;
    target.orderSureHeadPersonName = null;
    target.orderSureHeadPersonPhone = null;
    target.orderSureHeadAddress = null;
    target.tvName = null;
    target.tvSku = null;
    target.shopCartItemPrice = null;
    target.shopCartItemRnum = null;
    target.ckVip = null;
    target.ckOnline = null;
    target.tvDiscount = null;
    target.tvShopmoney = null;
    target.tvShopdiscountmoney = null;
    target.tvFree = null;
    target.ckXieyi = null;
    target.makeSureOrderTotalPrice = null;
    target.makeSureOrderCommit = null;

    // Detaching the listeners stops the views from holding a reference to the activity through the
    // anonymous listener classes.
    orderSureHeadAddView.setOnClickListener(null);
    orderSureHeadAddView = null;
    makeSureOrderCommitView.setOnClickListener(null);
    makeSureOrderCommitView = null;
  }
}
