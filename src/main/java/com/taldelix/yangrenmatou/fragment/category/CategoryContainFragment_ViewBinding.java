/*
 * Connects CategoryContainFragment's grid field to the RecyclerView with id rv_catefory_two in the
 * given layout, and sets the field back to null on unbind.
 */
package com.taldelix.yangrenmatou.fragment.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;

public class CategoryContainFragment_ViewBinding implements Unbinder {
  private CategoryContainFragment target;

  @UiThread
  public CategoryContainFragment_ViewBinding(CategoryContainFragment target, View source) {
    this.target = target;

    target.mRvCateforyTwo = Utils.findRequiredViewAsType(source, R.id.rv_catefory_two, "field 'mRvCateforyTwo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryContainFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCateforyTwo = null;
  }
}
