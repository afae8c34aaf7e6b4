/*
 * Binds a BankPayActivity's views to its fields by resource id and sends clicks on the iv_xieyi
 * image and the tv_sure text to the activity's onViewClicked through ButterKnife's debouncing
 * listener. The constructor fills the fields and installs the listeners. unbind reverses both and
 * can run only once per binding.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;

public class BankPayActivity_ViewBinding implements Unbinder {
  private BankPayActivity target;

  /**
   * Kept so unbind can remove the listener from this exact view; the next field does the same for
   * tv_sure.
   */
  private View view2131296995;

  private View view2131297753;

  @UiThread
  public BankPayActivity_ViewBinding(BankPayActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankPayActivity_ViewBinding(final BankPayActivity target, View source) {
    this.target = target;

    View view;
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'mRlBar'", RelativeLayout.class);
    // Found first as a plain View so one instance can be cast into the field, stored for unbind
    // and given the click listener. A missing id makes the lookup throw instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.iv_xieyi, "field 'mIvXieyi' and method 'onViewClicked'");
    target.mIvXieyi = Utils.castView(view, R.id.iv_xieyi, "field 'mIvXieyi'", ImageView.class);
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTongyi = Utils.findRequiredViewAsType(source, R.id.tv_tongyi, "field 'mTvTongyi'", TextView.class);
    target.mTvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'mTvXieyi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    view2131297753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankPayActivity target = this.target;
    // A second unbind finds target already null and throws. Clearing target first marks the
    // binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRule = null;
    target.mRlBar = null;
    target.mIvXieyi = null;
    target.mTvTongyi = null;
    target.mTvXieyi = null;
    target.mTvSure = null;

    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131297753.setOnClickListener(null);
    view2131297753 = null;
  }
}
