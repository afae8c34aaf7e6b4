/*
 * Connects RecommendFragments' single banner field to its view by id and nulls it on unbind.
 * Binding happens in onCreateView and unbinding in onDestroyView.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.youth.banner.Banner;

public class RecommendFragments_ViewBinding implements Unbinder {
  private RecommendFragments target;

  @UiThread
  public RecommendFragments_ViewBinding(RecommendFragments target, View source) {
    this.target = target;

    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragments target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBanner = null;
  }
}
