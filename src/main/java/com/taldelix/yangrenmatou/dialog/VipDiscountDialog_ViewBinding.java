/*
 * Binds a VipDiscountDialog to its layout. The constructor looks up the close icon, the list and
 * the scroll container by id and stores them in the dialog's fields, and makes a click on the
 * close icon call onViewClicked. unbind undoes this once, clearing those fields and the listener.
 */
package com.taldelix.yangrenmatou.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;

public class VipDiscountDialog_ViewBinding implements Unbinder {
  private VipDiscountDialog target;

  private View goodsDialogCloseView;

  @UiThread
  public VipDiscountDialog_ViewBinding(VipDiscountDialog target) {
    // Views are searched under the window's decor view, so the dialog's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipDiscountDialog_ViewBinding(final VipDiscountDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goods_dialog_close, "field 'goodsDialogClose' and method 'onViewClicked'");
    target.goodsDialogClose = Utils.castView(view, R.id.goods_dialog_close, "field 'goodsDialogClose'", ImageView.class);
    goodsDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipDiscountDialog target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsDialogClose = null;
    target.mRecycleView = null;
    target.scroll = null;

    goodsDialogCloseView.setOnClickListener(null);
    goodsDialogCloseView = null;
  }
}
