/*
 * Binds NewProductFragment's annotated fields and its onViewClicked handler. The constructor looks
 * up each id in the inflated source view, casts it to the field's type and stores it on the
 * target. It also attaches a click listener to each of the four pinned tabs that forwards the
 * clicked view to onViewClicked. unbind reverses this by nulling every bound field, detaching
 * those four listeners and clearing the target, so it can succeed only once.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewProductFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private NewProductFragment target;

  /**
   * The four tab views are kept so that unbind can remove the click listeners attached to them.
   */
  private View tab11ClickView;

  private View tab22ClickView;

  private View tab33ClickView;

  private View tab44ClickView;

  @UiThread
  public NewProductFragment_ViewBinding(final NewProductFragment target, View source) {
    this.target = target;

    View view;
    // If an id is missing from the layout, or its view has another type, the lookup fails with an
    // exception whose message names the field from this string.
    target.mRvHomeNewproduct = Utils.findRequiredViewAsType(source, R.id.rv_home_newproduct, "field 'mRvHomeNewproduct'", RecyclerView.class);
    target.mRvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mRvRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tab11, "field 'mTab11' and method 'onViewClicked'");
    target.mTab11 = Utils.castView(view, R.id.tab11, "field 'mTab11'", TextView.class);
    tab11ClickView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mIvOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab22, "field 'mTab22' and method 'onViewClicked'");
    target.mTab22 = Utils.castView(view, R.id.tab22, "field 'mTab22'", LinearLayout.class);
    tab22ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab33, "field 'mTab33' and method 'onViewClicked'");
    target.mTab33 = Utils.castView(view, R.id.tab33, "field 'mTab33'", LinearLayout.class);
    tab33ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'mIvThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab44, "field 'mTab44' and method 'onViewClicked'");
    target.mTab44 = Utils.castView(view, R.id.tab44, "field 'mTab44'", LinearLayout.class);
    tab44ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTop1 = Utils.findRequiredViewAsType(source, R.id.ll_top1, "field 'mLlTop1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewProductFragment target = this.target;
    // A second call throws, because target was cleared on the first call before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHomeNewproduct = null;
    target.mRvRefresh = null;
    target.mTab11 = null;
    target.mIvOne = null;
    target.mTab22 = null;
    target.mIvTwo = null;
    target.mTab33 = null;
    target.mIvThree = null;
    target.mTab44 = null;
    target.mLlTop1 = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment.
    tab11ClickView.setOnClickListener(null);
    tab11ClickView = null;
    tab22ClickView.setOnClickListener(null);
    tab22ClickView = null;
    tab33ClickView.setOnClickListener(null);
    tab33ClickView = null;
    tab44ClickView.setOnClickListener(null);
    tab44ClickView = null;
  }
}
