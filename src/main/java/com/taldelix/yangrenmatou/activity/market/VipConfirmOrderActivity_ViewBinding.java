/*
 * Connects the views of VipConfirmOrderActivity to its fields and click handler. The constructor
 * looks up each view by id in the source view, casts it and assigns it to the matching field. For
 * title, back and commit it also installs click listeners that forward to onViewClicked. unbind
 * reverses all of this and can run only once per instance.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;

public class VipConfirmOrderActivity_ViewBinding implements Unbinder {
  private VipConfirmOrderActivity target;

  /**
   * Holds the clickable views separately from the target's fields, so unbind can still remove
   * their listeners after those fields have been nulled.
   */
  private View viewTitle;

  private View viewBackCollection;

  private View viewOrderCommit;

  @UiThread
  public VipConfirmOrderActivity_ViewBinding(VipConfirmOrderActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run or
    // the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipConfirmOrderActivity_ViewBinding(final VipConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    viewTitle = view;
    // The debouncing listener drops a repeat click that arrives in quick succession, so a double
    // tap on commit does not open two payment dialogs at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back_collection, "field 'ibBackCollection' and method 'onViewClicked'");
    target.ibBackCollection = Utils.castView(view, R.id.ib_back_collection, "field 'ibBackCollection'", ImageButton.class);
    viewBackCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that have no click handler use the combined find-and-cast call, so no extra reference
    // to them is kept.
    target.righttitle = Utils.findRequiredViewAsType(source, R.id.righttitle, "field 'righttitle'", TextView.class);
    target.titleBarStyle = Utils.findRequiredViewAsType(source, R.id.title_bar_style, "field 'titleBarStyle'", RelativeLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.shopCartItemRnum = Utils.findRequiredViewAsType(source, R.id.shop_cart_item_rnum, "field 'shopCartItemRnum'", TextView.class);
    target.makeSureOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.make_sure_order_total_price, "field 'makeSureOrderTotalPrice'", TextView.class);
    target.ckXieyi = Utils.findRequiredViewAsType(source, R.id.ck_xieyi, "field 'ckXieyi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.make_sure_order_commit, "field 'makeSureOrderCommit' and method 'onViewClicked'");
    target.makeSureOrderCommit = Utils.castView(view, R.id.make_sure_order_commit, "field 'makeSureOrderCommit'", TextView.class);
    viewOrderCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.igIcon = Utils.findRequiredViewAsType(source, R.id.ig_icon, "field 'igIcon'", ImageView.class);
    target.tvUsemoney = Utils.findRequiredViewAsType(source, R.id.tv_usemoney, "field 'tvUsemoney'", TextView.class);
    target.tvBaozhanmoney = Utils.findRequiredViewAsType(source, R.id.tv_baozhanmoney, "field 'tvBaozhanmoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipConfirmOrderActivity target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling the fields, so this binding no longer holds the
    // activity.
    this.target = null;

    target.title = null;
    target.ibBackCollection = null;
    target.righttitle = null;
    target.titleBarStyle = null;
    target.tvAccount = null;
    target.tvName = null;
    target.shopCartItemRnum = null;
    target.makeSureOrderTotalPrice = null;
    target.ckXieyi = null;
    target.makeSureOrderCommit = null;
    target.tvPrice = null;
    target.igIcon = null;
    target.tvUsemoney = null;
    target.tvBaozhanmoney = null;

    // Removing the listeners drops the anonymous callbacks, which capture target, so the views
    // stop referencing the activity.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewBackCollection.setOnClickListener(null);
    viewBackCollection = null;
    viewOrderCommit.setOnClickListener(null);
    viewOrderCommit = null;
  }
}
