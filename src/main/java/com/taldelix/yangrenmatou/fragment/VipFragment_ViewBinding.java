/*
 * Connects VipFragment's three bound view fields to views in the inflated layout and clears them
 * again. ButterKnife.bind in onCreateView creates it, and its unbind is called from onDestroyView.
 */
package com.taldelix.yangrenmatou.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  @UiThread
  public VipFragment_ViewBinding(VipFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so a layout without
    // these views fails when binding rather than on first use.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.home_vp_progressBar1, "field 'mProgressBar'", ProgressBar.class);
    target.mWvAdv = Utils.findRequiredViewAsType(source, R.id.home_vp_wv_adv, "", WebView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views; the fragment's
    // request callbacks check for this.
    target.mProgressBar = null;
    target.mWvAdv = null;
    target.mSmartRefreshLayout = null;
  }
}
