/*
 * Binds OrderFrg's mTvFree radio button from a given root view and later releases it.
 */
package com.taldelix.yangrenmatou.activity.user.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;

public class OrderFrg_ViewBinding implements Unbinder {
  private OrderFrg target;

  @UiThread
  public OrderFrg_ViewBinding(OrderFrg target, View source) {
    // Kept so unbind can null the same fragment's field.
    this.target = target;

    target.mTvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'mTvFree'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFrg target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFree = null;
  }
}
