/*
 * Connects AdvertSplashFragment to its layout. The constructor looks up the image and the
 * countdown label in source, stores them in the fragment's fields and routes label clicks to the
 * fragment's onClick, and unbind undoes all three.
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

public class AdvertSplashFragment_ViewBinding implements Unbinder {
  private AdvertSplashFragment target;

  /**
   * Keeps the label view so that unbind can detach its click listener.
   */
  private View view2131297745;

  @UiThread
  public AdvertSplashFragment_ViewBinding(final AdvertSplashFragment target, View source) {
    this.target = target;

    View view;
    target.mIgvSplash = Utils.findRequiredViewAsType(source, R.id.igv_splash, "field 'mIgvSplash'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_splash, "field 'mTvSplash' and method 'onClick'");
    target.mTvSplash = Utils.castView(view, R.id.tv_splash, "field 'mTvSplash'", TextView.class);
    view2131297745 = view;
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
    AdvertSplashFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIgvSplash = null;
    target.mTvSplash = null;

    view2131297745.setOnClickListener(null);
    view2131297745 = null;
  }
}
