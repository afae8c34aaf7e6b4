/*
 * Wires MinePrivilegeActivity's annotated fields and its click handler to the views of its layout,
 * and can undo that wiring. The constructor looks up every id under the source view and casts each
 * view to its field's type. It fails at once, with a message naming the field, if a view is
 * missing or of the wrong type. The back button and the seven privilege icons get a listener that
 * forwards to target.onClick, and each of these eight views is kept in its own field for later
 * release. unbind clears the activity's fields and those listeners, and it can succeed only once.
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

public class MinePrivilegeActivity_ViewBinding implements Unbinder
{
  /**
   * Set by the constructor and cleared by unbind; null here means the binding has already been
   * released.
   */
  private MinePrivilegeActivity target;

  /**
   * The eight views that carry click listeners, kept so unbind can remove the listeners without
   * looking the ids up again.
   */
  private View ibBackClickView;
  private View vip1ClickView;
  private View vip2ClickView;
  private View vip3ClickView;
  private View vip4ClickView;
  private View vip5ClickView;
  private View vip6ClickView;
  private View vip7ClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public MinePrivilegeActivity_ViewBinding(MinePrivilegeActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePrivilegeActivity_ViewBinding(final MinePrivilegeActivity target, View source)
  {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method if the id is
    // absent. The view is cast separately so the same reference serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    ibBackClickView = view;
    // The debouncing listener drops clicks on any debounced view until the main thread runs a
    // posted re-enable, so a quick double tap does not launch the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast. A view of another class raises
    // IllegalStateException here rather than a ClassCastException later in the activity.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'mRlBar'", RelativeLayout.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", CustomCircleImage.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvVipicon = Utils.findRequiredViewAsType(source, R.id.iv_vipicon, "field 'mIvVipicon'", ImageView.class);
    target.mPbVip = Utils.findRequiredViewAsType(source, R.id.pb_vip, "field 'mPbVip'", ProgressBar.class);
    target.mTvGrowthvalue = Utils.findRequiredViewAsType(source, R.id.tv_growthvalue, "field 'mTvGrowthvalue'", TextView.class);
    // Each icon repeats the back-button pattern: bind the field, remember the view, and attach a
    // listener that forwards to the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_vip1, "field 'mIvVip1' and method 'onClick'");
    target.mIvVip1 = Utils.castView(view, R.id.iv_vip1, "field 'mIvVip1'", ImageView.class);
    vip1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip2, "field 'mIvVip2' and method 'onClick'");
    target.mIvVip2 = Utils.castView(view, R.id.iv_vip2, "field 'mIvVip2'", ImageView.class);
    vip2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip3, "field 'mIvVip3' and method 'onClick'");
    target.mIvVip3 = Utils.castView(view, R.id.iv_vip3, "field 'mIvVip3'", ImageView.class);
    vip3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    target.mTvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'mTvTitle3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip4, "field 'mIvVip4' and method 'onClick'");
    target.mIvVip4 = Utils.castView(view, R.id.iv_vip4, "field 'mIvVip4'", ImageView.class);
    vip4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    target.mTvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'mTvTitle4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip5, "field 'mIvVip5' and method 'onClick'");
    target.mIvVip5 = Utils.castView(view, R.id.iv_vip5, "field 'mIvVip5'", ImageView.class);
    vip5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    target.mTvTitle5 = Utils.findRequiredViewAsType(source, R.id.tv_title5, "field 'mTvTitle5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip6, "field 'mIvVip6' and method 'onClick'");
    target.mIvVip6 = Utils.castView(view, R.id.iv_vip6, "field 'mIvVip6'", ImageView.class);
    vip6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    target.mTvTitle6 = Utils.findRequiredViewAsType(source, R.id.tv_title6, "field 'mTvTitle6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip7, "field 'mIvVip7' and method 'onClick'");
    target.mIvVip7 = Utils.castView(view, R.id.iv_vip7, "field 'mIvVip7'", ImageView.class);
    vip7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    target.mTvTitle7 = Utils.findRequiredViewAsType(source, R.id.tv_title7, "field 'mTvTitle7'", TextView.class);
    // Title and hint fields get no listener, so unbind only has to null them.
    target.mTvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'mTvHint1'", TextView.class);
    target.mTvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'mTvHint2'", TextView.class);
    target.mTvHint3 = Utils.findRequiredViewAsType(source, R.id.tv_hint3, "field 'mTvHint3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    MinePrivilegeActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null again, so activity code that runs after
    // unbind must not touch them.
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRule = null;
    target.mRlBar = null;
    target.mIvPic = null;
    target.mTvName = null;
    target.mIvVipicon = null;
    target.mPbVip = null;
    target.mTvGrowthvalue = null;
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
    target.mTvHint1 = null;
    target.mTvHint2 = null;
    target.mTvHint3 = null;

    // Each anonymous listener holds the activity. Removing the listeners drops those references
    // from the views, and nulling the fields lets this binding drop the views too.
    ibBackClickView.setOnClickListener(null);
    ibBackClickView = null;
    vip1ClickView.setOnClickListener(null);
    vip1ClickView = null;
    vip2ClickView.setOnClickListener(null);
    vip2ClickView = null;
    vip3ClickView.setOnClickListener(null);
    vip3ClickView = null;
    vip4ClickView.setOnClickListener(null);
    vip4ClickView = null;
    vip5ClickView.setOnClickListener(null);
    vip5ClickView = null;
    vip6ClickView.setOnClickListener(null);
    vip6ClickView = null;
    vip7ClickView.setOnClickListener(null);
    vip7ClickView = null;
  }
}
