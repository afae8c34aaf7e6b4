/*
 * Binds PointsDetailActivity's annotated fields to views found under a root view and sends
 * back-icon clicks to onViewClicked; unbind clears those fields and the listener and may run only
 * once.
 */
package com.taldelix.yangrenmatou.activity.user.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;

public class PointsDetailActivity_ViewBinding implements Unbinder {
  private PointsDetailActivity target;

  /**
   * Held so unbind can remove the click listener it set.
   */
  private View mIvBackView;

  @UiThread
  public PointsDetailActivity_ViewBinding(PointsDetailActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsDetailActivity_ViewBinding(final PointsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.activity_back_iv, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.activity_back_iv, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    // The debouncing listener ignores extra clicks arriving in quick succession, so one burst of
    // taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mWevView = Utils.findRequiredViewAsType(source, R.id.wev_view, "field 'mWevView'", WebView.class);
    target.mHomeVpProgressBar1 = Utils.findRequiredViewAsType(source, R.id.home_vp_progressBar1, "field 'mHomeVpProgressBar1'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mWevView = null;
    target.mHomeVpProgressBar1 = null;

    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
  }
}
