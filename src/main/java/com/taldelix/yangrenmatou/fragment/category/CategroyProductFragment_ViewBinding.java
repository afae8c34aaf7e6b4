/*
 * Connects CategroyProductFragment's two view fields to the grid and the refresh layout in its
 * layout, and clears them again. Lookups fail at bind time if an id is missing or has the wrong
 * type.
 */
package com.taldelix.yangrenmatou.fragment.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CategroyProductFragment_ViewBinding implements Unbinder {
  private CategroyProductFragment target;

  @UiThread
  public CategroyProductFragment_ViewBinding(CategroyProductFragment target, View source) {
    this.target = target;

    target.mRyProduct = Utils.findRequiredViewAsType(source, R.id.ry_product, "field 'mRyProduct'", RecyclerView.class);
    target.mRvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mRvRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategroyProductFragment target = this.target;
    // Dropping target before the fields are nulled makes a second unbind call throw instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRyProduct = null;
    target.mRvRefresh = null;
  }
}
