/*
 * Binds MineFragment's layout to its fields and its click handling. The constructor looks up each
 * view by id inside the given root and stores it in the fragment's field where one is declared. It
 * then attaches a debouncing listener that forwards taps to the fragment's single onClick method.
 * unbind reverses all of this and may run only once per binding.
 */
package com.taldelix.yangrenmatou.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.view.CustomCircleImage;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private MineFragment target;

  /**
   * Each of these view fields keeps a clickable view so unbind can detach its listener, including
   * img_super, which has no field on the fragment.
   */
  private View tvNologinnameView;

  private View linAllorderView;

  private View systemView;

  private View rlmsgView;

  private View ivMephotoView;

  private View imgSuperView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method when the id
    // is missing from source, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_nologinname, "field 'mTvNologinname' and method 'onClick'");
    target.mTvNologinname = Utils.castView(view, R.id.tv_nologinname, "field 'mTvNologinname'", TextView.class);
    tvNologinnameView = view;
    // All six listeners call the same onClick, which must tell the views apart by id; the
    // debouncing base ignores further taps until a runnable it posts has run, so a quick double
    // tap arrives once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_allorder, "field 'lin_allorder' and method 'onClick'");
    target.lin_allorder = Utils.castView(view, R.id.lin_allorder, "field 'lin_allorder'", LinearLayout.class);
    linAllorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.system, "field 'mSystem' and method 'onClick'");
    target.mSystem = Utils.castView(view, R.id.system, "field 'mSystem'", TextView.class);
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlmsg, "field 'mRlmsg' and method 'onClick'");
    target.mRlmsg = Utils.castView(view, R.id.rlmsg, "field 'mRlmsg'", ImageButton.class);
    rlmsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mephoto, "field 'mIvMephoto' and method 'onClick'");
    target.mIvMephoto = Utils.castView(view, R.id.iv_mephoto, "field 'mIvMephoto'", CustomCircleImage.class);
    ivMephotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lin_level is only stored and gets no listener.
    target.lin_level = Utils.findRequiredViewAsType(source, R.id.lin_level, "field 'lin_level'", LinearLayout.class);
    // img_super is the reverse: clickable but with no fragment field, so only imgSuperView holds
    // it.
    view = Utils.findRequiredView(source, R.id.img_super, "method 'onClick'");
    imgSuperView = view;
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
    MineFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw here instead of failing on
    // the views that were nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNologinname = null;
    target.lin_allorder = null;
    target.mSystem = null;
    target.mRlmsg = null;
    target.mIvMephoto = null;
    target.lin_level = null;

    // Detaching listeners drops the anonymous classes that keep a reference to the fragment.
    tvNologinnameView.setOnClickListener(null);
    tvNologinnameView = null;
    linAllorderView.setOnClickListener(null);
    linAllorderView = null;
    systemView.setOnClickListener(null);
    systemView = null;
    rlmsgView.setOnClickListener(null);
    rlmsgView = null;
    ivMephotoView.setOnClickListener(null);
    ivMephotoView = null;
    imgSuperView.setOnClickListener(null);
    imgSuperView = null;
  }
}
