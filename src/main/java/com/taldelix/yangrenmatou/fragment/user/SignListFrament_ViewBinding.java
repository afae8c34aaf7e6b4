/*
 * A ButterKnife view binding for SignListFrament. The constructor finds rv_list in the inflated
 * view and assigns it to the fragment's mRvList. unbind clears both the field and the stored
 * target.
 */
package com.taldelix.yangrenmatou.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;

public class SignListFrament_ViewBinding implements Unbinder {
  private SignListFrament target;

  @UiThread
  public SignListFrament_ViewBinding(SignListFrament target, View source) {
    this.target = target;

    // Throws if rv_list is absent from the view or is not a RecyclerView.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignListFrament target = this.target;
    // Because the target is nulled on the first call, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
  }
}
