/*
 * Binds the views of an ExperienceGoldActivity layout into the activity's fields and sends clicks
 * on six views to the activity's single onViewClicked handler. unbind undoes all of it. The
 * constructor looks up each id under a source view and casts it to the field's declared type. It
 * also keeps the clickable views in its own fields, so unbind can detach their listeners after
 * clearing the activity's fields. Construction must happen after the activity's layout is in
 * place. unbind may run only once per instance.
 */
package com.taldelix.yangrenmatou.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExperienceGoldActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets this to null, and a null value means the bindings were already
   * cleared.
   */
  private ExperienceGoldActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners. The activity does not
   * see them under these names.
   */
  private View tab11View;
  private View tab22View;
  private View tab33View;
  private View tab44View;
  private View imgGoldView;
  private View homeVpBackviewView;

  @UiThread
  public ExperienceGoldActivity_ViewBinding(ExperienceGoldActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperienceGoldActivity_ViewBinding(final ExperienceGoldActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type. A layout change that drops or retypes one of these ids stops binding here.
    target.mRvHomeNewproduct = Utils.findRequiredViewAsType(source, R.id.rv_home_newproduct, "field 'mRvHomeNewproduct'", RecyclerView.class);
    target.mRvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mRvRefresh'", SmartRefreshLayout.class);
    target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mIvOne'", ImageView.class);
    target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
    target.mIvThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'mIvThree'", ImageView.class);
    target.mLlTop1 = Utils.findRequiredViewAsType(source, R.id.ll_top1, "field 'mLlTop1'", LinearLayout.class);
    // The view variable is reused for each clickable id: the view is found once, cast into the
    // field, stored for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tab11, "field 'mTab11' and method 'onViewClicked'");
    target.mTab11 = Utils.castView(view, R.id.tab11, "field 'mTab11'", TextView.class);
    tab11View = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled.
    // All six clickable views pass the clicked view to onViewClicked, so the activity must tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab22, "field 'mTab22' and method 'onViewClicked'");
    target.mTab22 = Utils.castView(view, R.id.tab22, "field 'mTab22'", LinearLayout.class);
    tab22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab33, "field 'mTab33' and method 'onViewClicked'");
    target.mTab33 = Utils.castView(view, R.id.tab33, "field 'mTab33'", LinearLayout.class);
    tab33View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab44, "field 'mTab44' and method 'onViewClicked'");
    target.mTab44 = Utils.castView(view, R.id.tab44, "field 'mTab44'", LinearLayout.class);
    tab44View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.ll_getgold = Utils.findRequiredViewAsType(source, R.id.ll_getgold, "field 'll_getgold'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_gold, "field 'img_gold' and method 'onViewClicked'");
    target.img_gold = Utils.castView(view, R.id.img_gold, "field 'img_gold'", ImageView.class);
    imgGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // home_vp_backview only gets a click listener, and no field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.home_vp_backview, "method 'onViewClicked'");
    homeVpBackviewView = view;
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
    ExperienceGoldActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are set to null so the activity no longer refers to the views after unbinding.
    target.mRvHomeNewproduct = null;
    target.mRvRefresh = null;
    target.mIvOne = null;
    target.mIvTwo = null;
    target.mIvThree = null;
    target.mLlTop1 = null;
    target.mTab11 = null;
    target.mTab22 = null;
    target.mTab33 = null;
    target.mTab44 = null;
    target.mViewLine = null;
    target.scroll = null;
    target.ll_getgold = null;
    target.img_gold = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // the final target, so a listener left in place would keep the activity reachable from its
    // view.
    tab11View.setOnClickListener(null);
    tab11View = null;
    tab22View.setOnClickListener(null);
    tab22View = null;
    tab33View.setOnClickListener(null);
    tab33View = null;
    tab44View.setOnClickListener(null);
    tab44View = null;
    imgGoldView.setOnClickListener(null);
    imgGoldView = null;
    homeVpBackviewView.setOnClickListener(null);
    homeVpBackviewView = null;
  }
}
