/*
 * Connects AnotherNewFragment to the views of its inflated layout: the constructor looks up each
 * required id in the source view, stores it in a fragment field, and attaches a debounced click
 * listener to eight tab views that all forward to the fragment's onViewClicked. unbind reverses
 * this by nulling the fragment's view fields and detaching those listeners, so the fragment stops
 * holding the view hierarchy. Construct one binding per inflated layout and call unbind at most
 * once; a second call throws.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class AnotherNewFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value is how unbind detects
   * that the bindings were already released.
   */
  private AnotherNewFragment target;

  /**
   * Each clickable tab is also kept here so unbind can still reach it to remove its listener after
   * the fragment's own field for that tab has been set to null.
   */
  private View tab1ClickView;

  private View tab2ClickView;

  private View tab3ClickView;

  private View tab4ClickView;

  private View tab11ClickView;

  private View tab22ClickView;

  private View tab33ClickView;

  private View tab44ClickView;

  /**
   * Every id must be present in source; ButterKnife's Utils throws an IllegalStateException when a
   * view is missing or has a different type, and the quoted field description is used in that
   * error message.
   */
  @UiThread
  public AnotherNewFragment_ViewBinding(final AnotherNewFragment target, View source) {
    this.target = target;

    target.mBannerHead = Utils.findRequiredViewAsType(source, R.id.banner_head, "field 'mBannerHead'", Banner.class);
    target.mLlHeadContain = Utils.findRequiredViewAsType(source, R.id.ll_head_contain, "field 'mLlHeadContain'", LinearLayout.class);
    target.mRyHeadList = Utils.findRequiredViewAsType(source, R.id.ry_head_list, "field 'mRyHeadList'", HorizontalScrollView.class);
    // Reused for each clickable tab so the same looked-up view both fills the fragment field and
    // receives the listener.
    View view;
    // tab1 must be a TextView, while tab2, tab3 and tab4 must be LinearLayouts; a layout that
    // swaps these types fails at the cast.
    view = Utils.findRequiredView(source, R.id.tab1, "field 'mTab1' and method 'onViewClicked'");
    target.mTab1 = Utils.castView(view, R.id.tab1, "field 'mTab1'", TextView.class);
    tab1ClickView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through unchanged, so onViewClicked must tell all eight tabs
        // apart itself, for example by view id.
        target.onViewClicked(clickedView);
      }
    });
    target.mIvHeadPic1 = Utils.findRequiredViewAsType(source, R.id.iv_head_pic1, "field 'mIvHeadPic1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab2, "field 'mTab2' and method 'onViewClicked'");
    target.mTab2 = Utils.castView(view, R.id.tab2, "field 'mTab2'", LinearLayout.class);
    tab2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvHeadPic2 = Utils.findRequiredViewAsType(source, R.id.iv_head_pic2, "field 'mIvHeadPic2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab3, "field 'mTab3' and method 'onViewClicked'");
    target.mTab3 = Utils.castView(view, R.id.tab3, "field 'mTab3'", LinearLayout.class);
    tab3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvHeadPic3 = Utils.findRequiredViewAsType(source, R.id.iv_head_pic3, "field 'mIvHeadPic3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab4, "field 'mTab4' and method 'onViewClicked'");
    target.mTab4 = Utils.castView(view, R.id.tab4, "field 'mTab4'", LinearLayout.class);
    tab4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling are looked up and cast in one step and get no listener.
    target.mTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTop'", ConstraintLayout.class);
    target.mRvHomeNewproduct = Utils.findRequiredViewAsType(source, R.id.rv_home_newproduct, "field 'mRvHomeNewproduct'", RecyclerView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mRvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mRvRefresh'", SmartRefreshLayout.class);
    // A second row of four tabs uses the same handler; tab11 is a TextView and tab22, tab33 and
    // tab44 are LinearLayouts.
    view = Utils.findRequiredView(source, R.id.tab11, "field 'mTab11' and method 'onViewClicked'");
    target.mTab11 = Utils.castView(view, R.id.tab11, "field 'mTab11'", TextView.class);
    tab11ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mIvOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab22, "field 'mTab22' and method 'onViewClicked'");
    target.mTab22 = Utils.castView(view, R.id.tab22, "field 'mTab22'", LinearLayout.class);
    tab22ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab33, "field 'mTab33' and method 'onViewClicked'");
    target.mTab33 = Utils.castView(view, R.id.tab33, "field 'mTab33'", LinearLayout.class);
    tab33ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'mIvThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab44, "field 'mTab44' and method 'onViewClicked'");
    target.mTab44 = Utils.castView(view, R.id.tab44, "field 'mTab44'", LinearLayout.class);
    tab44ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlTop1 = Utils.findRequiredViewAsType(source, R.id.ll_top1, "field 'mLlTop1'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so this.target can be cleared before the fragment's fields are, while
    // the local still reaches them.
    AnotherNewFragment target = this.target;
    // Calling unbind twice, or after the fields were already released, fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the view hierarchy be freed while the fragment object lives on, for
    // example after its view is destroyed.
    target.mBannerHead = null;
    target.mLlHeadContain = null;
    target.mRyHeadList = null;
    target.mTab1 = null;
    target.mIvHeadPic1 = null;
    target.mTab2 = null;
    target.mIvHeadPic2 = null;
    target.mTab3 = null;
    target.mIvHeadPic3 = null;
    target.mTab4 = null;
    target.mTop = null;
    target.mRvHomeNewproduct = null;
    target.mParent = null;
    target.mScrollView = null;
    target.mRvRefresh = null;
    target.mTab11 = null;
    target.mIvOne = null;
    target.mTab22 = null;
    target.mIvTwo = null;
    target.mTab33 = null;
    target.mIvThree = null;
    target.mTab44 = null;
    target.mLlTop1 = null;
    target.mViewLine = null;

    // Each listener captures the fragment, so detaching them breaks the link from the views back
    // to the fragment; these views are reached through the saved fields because the fragment's tab
    // fields are already null.
    tab1ClickView.setOnClickListener(null);
    tab1ClickView = null;
    tab2ClickView.setOnClickListener(null);
    tab2ClickView = null;
    tab3ClickView.setOnClickListener(null);
    tab3ClickView = null;
    tab4ClickView.setOnClickListener(null);
    tab4ClickView = null;
    tab11ClickView.setOnClickListener(null);
    tab11ClickView = null;
    tab22ClickView.setOnClickListener(null);
    tab22ClickView = null;
    tab33ClickView.setOnClickListener(null);
    tab33ClickView = null;
    tab44ClickView.setOnClickListener(null);
    tab44ClickView = null;
  }
}
