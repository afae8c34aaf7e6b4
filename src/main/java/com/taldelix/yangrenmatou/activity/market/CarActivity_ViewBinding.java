/*
 * Connects CarActivity's retry button and error layout to its ButterKnife fields and sends
 * debounced retry clicks to the activity's no-argument onClick. unbind clears both fields, removes
 * the listener and throws if called again.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;

public class CarActivity_ViewBinding implements Unbinder {
  private CarActivity target;

  /**
   * Holds the retry button so unbind can remove its listener after the target reference is
   * dropped.
   */
  private View view2131297308;

  @UiThread
  public CarActivity_ViewBinding(CarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarActivity_ViewBinding(final CarActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onClick'");
    target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", TextView.class);
    view2131297308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the parameterless onClick, not the View.OnClickListener overload, so a retry only
        // reloads the cart.
        target.onClick();
      }
    });
    target.mLlError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRetryButton = null;
    target.mLlError = null;

    view2131297308.setOnClickListener(null);
    view2131297308 = null;
  }
}
