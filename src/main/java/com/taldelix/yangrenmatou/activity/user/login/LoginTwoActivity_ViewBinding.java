/*
 * Sets and clears the two delete-icon ImageView fields of LoginTwoActivity, looking them up in the
 * window's decor view or a given view; unbind nulls them again.
 */
package com.taldelix.yangrenmatou.activity.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;

public class LoginTwoActivity_ViewBinding implements Unbinder {
  private LoginTwoActivity target;

  @UiThread
  public LoginTwoActivity_ViewBinding(LoginTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginTwoActivity_ViewBinding(LoginTwoActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or is not an ImageView.
    target.mIvDeletephone = Utils.findRequiredViewAsType(source, R.id.iv_deletephone, "field 'mIvDeletephone'", ImageView.class);
    target.mIvDeletepwd = Utils.findRequiredViewAsType(source, R.id.iv_deletepwd, "field 'mIvDeletepwd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginTwoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDeletephone = null;
    target.mIvDeletepwd = null;
  }
}
