/*
 * Connects HomeFrament's annotated fields to the views in a given layout by id. Clicks on the
 * search box, arrow button, message icon and retry button are routed to the fragment's onClick.
 * The constructor does all lookups once; unbind later nulls every field it set and removes the
 * four click listeners. Each binding object serves one view hierarchy and may be unbound only
 * once.
 */
package com.taldelix.yangrenmatou.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.view.CircleTextView;
import com.taldelix.yangrenmatou.view.PagerSlidingTabStrip;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  /**
   * The four clickable views are stored here so unbind can still detach their listeners after the
   * fragment's fields are cleared.
   */
  private View view7f0707e6;

  private View view7f07028a;

  private View view7f07034a;

  private View view7f070834;

  @UiThread
  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    this.target = target;

    View view;
    // The lookup throws, naming the field and method, if the layout lacks this id; castView
    // likewise throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_search_bg, "field 'MTvSearchBg' and method 'onClick'");
    target.MTvSearchBg = Utils.castView(view, R.id.tv_search_bg, "field 'MTvSearchBg'", TextView.class);
    view7f0707e6 = view;
    // The debounced listener ignores further clicks on any debounced view until the main thread
    // runs its pending re-enable step, so quick repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast to the field's type.
    target.mTbHomeKind = Utils.findRequiredViewAsType(source, R.id.tb_home_kind, "field 'mTbHomeKind'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.iv_arrows, "field 'mIvArrows' and method 'onClick'");
    target.mIvArrows = Utils.castView(view, R.id.iv_arrows, "field 'mIvArrows'", ImageView.class);
    view7f07028a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVpKinds = Utils.findRequiredViewAsType(source, R.id.vp_kinds, "field 'mVpKinds'", ViewPager.class);
    target.mLlAllchannel = Utils.findRequiredViewAsType(source, R.id.ll_allchannel, "field 'mLlAllchannel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home_msg, "field 'mIvHomeMsg' and method 'onClick'");
    target.mIvHomeMsg = Utils.castView(view, R.id.iv_home_msg, "field 'mIvHomeMsg'", ImageView.class);
    view7f07034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHomeTipImage = Utils.findRequiredViewAsType(source, R.id.home_tip_image, "field 'mHomeTipImage'", CircleTextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onClick'");
    target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", TextView.class);
    view7f070834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'errorImage'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrament target = this.target;
    // A second unbind throws, so the fragment must call it once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.MTvSearchBg = null;
    target.mTbHomeKind = null;
    target.mIvArrows = null;
    target.mVpKinds = null;
    target.mLlAllchannel = null;
    target.mIvHomeMsg = null;
    target.mHomeTipImage = null;
    target.mRetryButton = null;
    target.mLlError = null;
    target.ivIcon = null;
    target.errorImage = null;
    target.errorText = null;

    // Removing each listener ends that view's reference to the fragment through the anonymous
    // listener class.
    view7f0707e6.setOnClickListener(null);
    view7f0707e6 = null;
    view7f07028a.setOnClickListener(null);
    view7f07028a = null;
    view7f07034a.setOnClickListener(null);
    view7f07034a = null;
    view7f070834.setOnClickListener(null);
    view7f070834 = null;
  }
}
