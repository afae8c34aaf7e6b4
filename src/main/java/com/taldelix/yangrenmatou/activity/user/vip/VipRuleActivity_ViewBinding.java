/*
 * Connects VipRuleActivity's annotated fields to the views of its layout. The constructor looks up
 * each id in a source view, checks the view's type and assigns it to the activity's
 * package-private field. It also gives the back button a debouncing click listener that calls
 * onViewClicked. unbind nulls those fields and removes the listener; it may run once, and a second
 * call throws.
 */
package com.taldelix.yangrenmatou.activity.user.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.view.CustomCircleImage;

public class VipRuleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as cleared.
   */
  private VipRuleActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View ibBackView;

  @UiThread
  public VipRuleActivity_ViewBinding(VipRuleActivity target) {
    // Searches the window's decor view, which holds the content layout, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipRuleActivity_ViewBinding(final VipRuleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onViewClicked'");
    // Throws if the found view is not an ImageButton.
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    ibBackView = view;
    // Ignores repeat clicks arriving in quick succession, so a burst of taps reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup finds and type-checks in one step, and any missing id or wrong type aborts
    // construction, so the activity never sees these fields unset after bind.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'mRlBar'", RelativeLayout.class);
    // The expected type is the app's own CustomCircleImage, so the layout must declare that class
    // for iv_pic.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", CustomCircleImage.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvVipicon = Utils.findRequiredViewAsType(source, R.id.iv_vipicon, "field 'mIvVipicon'", ImageView.class);
    target.mPbVip = Utils.findRequiredViewAsType(source, R.id.pb_vip, "field 'mPbVip'", ProgressBar.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mRlTop1 = Utils.findRequiredViewAsType(source, R.id.rl_top1, "field 'mRlTop1'", RelativeLayout.class);
    target.mActivityVipRule = Utils.findRequiredViewAsType(source, R.id.activity_vip_rule, "field 'mActivityVipRule'", RelativeLayout.class);
    target.mIvIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'mIvIcon1'", ImageView.class);
    target.mRlIcon1 = Utils.findRequiredViewAsType(source, R.id.rl_icon1, "field 'mRlIcon1'", RelativeLayout.class);
    target.mIvIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'mIvIcon2'", ImageView.class);
    target.mRlIcon2 = Utils.findRequiredViewAsType(source, R.id.rl_icon2, "field 'mRlIcon2'", RelativeLayout.class);
    target.mIvIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_icon3, "field 'mIvIcon3'", ImageView.class);
    target.mRlIcon3 = Utils.findRequiredViewAsType(source, R.id.rl_icon3, "field 'mRlIcon3'", RelativeLayout.class);
    target.mIvIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_icon4, "field 'mIvIcon4'", ImageView.class);
    target.mRlIcon4 = Utils.findRequiredViewAsType(source, R.id.rl_icon4, "field 'mRlIcon4'", RelativeLayout.class);
    target.mTvGrowth = Utils.findRequiredViewAsType(source, R.id.tv_growth, "field 'mTvGrowth'", TextView.class);
    target.mIvGrowth = Utils.findRequiredViewAsType(source, R.id.iv_growth, "field 'mIvGrowth'", ImageView.class);
    target.mRlTop2 = Utils.findRequiredViewAsType(source, R.id.rl_top2, "field 'mRlTop2'", RelativeLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mIvVip1 = Utils.findRequiredViewAsType(source, R.id.iv_vip1, "field 'mIvVip1'", ImageView.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    target.mIvVip2 = Utils.findRequiredViewAsType(source, R.id.iv_vip2, "field 'mIvVip2'", ImageView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    target.mIvVip3 = Utils.findRequiredViewAsType(source, R.id.iv_vip3, "field 'mIvVip3'", ImageView.class);
    target.mTvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'mTvTitle3'", TextView.class);
    target.mIvVip4 = Utils.findRequiredViewAsType(source, R.id.iv_vip4, "field 'mIvVip4'", ImageView.class);
    target.mTvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'mTvTitle4'", TextView.class);
    target.mIvVip5 = Utils.findRequiredViewAsType(source, R.id.iv_vip5, "field 'mIvVip5'", ImageView.class);
    target.mTvTitle5 = Utils.findRequiredViewAsType(source, R.id.tv_title5, "field 'mTvTitle5'", TextView.class);
    target.mIvVip6 = Utils.findRequiredViewAsType(source, R.id.iv_vip6, "field 'mIvVip6'", ImageView.class);
    target.mTvTitle6 = Utils.findRequiredViewAsType(source, R.id.tv_title6, "field 'mTvTitle6'", TextView.class);
    target.mIvVip7 = Utils.findRequiredViewAsType(source, R.id.iv_vip7, "field 'mIvVip7'", ImageView.class);
    target.mTvTitle7 = Utils.findRequiredViewAsType(source, R.id.tv_title7, "field 'mTvTitle7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipRuleActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call is detected by the check above.
    this.target = null;

    // Drops the activity's references to the views so they are not kept after unbinding.
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRule = null;
    target.mRlBar = null;
    target.mIvPic = null;
    target.mTvName = null;
    target.mIvVipicon = null;
    target.mPbVip = null;
    target.mTvValue = null;
    target.mRlTop1 = null;
    target.mActivityVipRule = null;
    target.mIvIcon1 = null;
    target.mRlIcon1 = null;
    target.mIvIcon2 = null;
    target.mRlIcon2 = null;
    target.mIvIcon3 = null;
    target.mRlIcon3 = null;
    target.mIvIcon4 = null;
    target.mRlIcon4 = null;
    target.mTvGrowth = null;
    target.mIvGrowth = null;
    target.mRlTop2 = null;
    target.mRlTitle = null;
    target.mIvVip1 = null;
    target.mTvTitle1 = null;
    target.mIvVip2 = null;
    target.mTvTitle2 = null;
    target.mIvVip3 = null;
    target.mTvTitle3 = null;
    target.mIvVip4 = null;
    target.mTvTitle4 = null;
    target.mIvVip5 = null;
    target.mTvTitle5 = null;
    target.mIvVip6 = null;
    target.mTvTitle6 = null;
    target.mIvVip7 = null;
    target.mTvTitle7 = null;

    // The anonymous listener holds the activity, so removing it lets the button stop referencing
    // that activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
