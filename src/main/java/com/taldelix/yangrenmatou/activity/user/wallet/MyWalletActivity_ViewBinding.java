/*
 * Connects MyWalletActivity's view fields to the views in its layout and routes clicks on seven of
 * them to onViewClicked. The constructor looks up each id in the source view, checks its type and
 * assigns it to the activity field. For clickable views it also keeps its own reference so unbind
 * can remove the listener. ButterKnife.bind(this) in the activity creates an instance, and unbind
 * reverses the work by clearing the thirteen activity fields and the seven listeners.
 */
package com.taldelix.yangrenmatou.activity.user.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which marks the bindings as cleared.
   */
  private MyWalletActivity target;

  /**
   * Clickable views are kept here, apart from the activity fields, so their listeners can still be
   * removed after the activity fields are nulled.
   */
  private View ibBackCollectionView;
  private View righttitleView;
  private View linBalanceView;
  private View linVipmoneyView;
  private View linVipbaozhangView;
  private View tvVipupView;
  private View tvTixianView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the root to search, so any id in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with this description if the id is missing from the layout. The text
    // names both the field and the click method because the view serves both.
    view = Utils.findRequiredView(source, R.id.ib_back_collection, "field 'ibBackCollection' and method 'onViewClicked'");
    // castView checks that the view is an ImageButton before assigning it, and reports the field
    // if it is not.
    target.ibBackCollection = Utils.castView(view, R.id.ib_back_collection, "field 'ibBackCollection'", ImageButton.class);
    ibBackCollectionView = view;
    // The debouncing listener drops rapid repeat taps and passes the rest to the activity's single
    // click method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and typed in one call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.righttitle, "field 'righttitle' and method 'onViewClicked'");
    target.righttitle = Utils.castView(view, R.id.righttitle, "field 'righttitle'", TextView.class);
    righttitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBarStyle = Utils.findRequiredViewAsType(source, R.id.title_bar_style, "field 'titleBarStyle'", RelativeLayout.class);
    target.tvSummoney = Utils.findRequiredViewAsType(source, R.id.tv_summoney, "field 'tvSummoney'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_balance, "field 'linBalance' and method 'onViewClicked'");
    target.linBalance = Utils.castView(view, R.id.lin_balance, "field 'linBalance'", LinearLayout.class);
    linBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipmoney = Utils.findRequiredViewAsType(source, R.id.tv_vipmoney, "field 'tvVipmoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_vipmoney, "field 'linVipmoney' and method 'onViewClicked'");
    target.linVipmoney = Utils.castView(view, R.id.lin_vipmoney, "field 'linVipmoney'", LinearLayout.class);
    linVipmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipbaozhang = Utils.findRequiredViewAsType(source, R.id.tv_vipbaozhang, "field 'tvVipbaozhang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_vipbaozhang, "field 'linVipbaozhang' and method 'onViewClicked'");
    target.linVipbaozhang = Utils.castView(view, R.id.lin_vipbaozhang, "field 'linVipbaozhang'", LinearLayout.class);
    linVipbaozhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vipup, "field 'tvVipup' and method 'onViewClicked'");
    target.tvVipup = Utils.castView(view, R.id.tv_vipup, "field 'tvVipup'", TextView.class);
    tvVipupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tixian, "field 'tvTixian' and method 'onViewClicked'");
    target.tvTixian = Utils.castView(view, R.id.tv_tixian, "field 'tvTixian'", TextView.class);
    tvTixianView = view;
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
    MyWalletActivity target = this.target;
    // A second unbind throws, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views.
    target.ibBackCollection = null;
    target.title = null;
    target.righttitle = null;
    target.titleBarStyle = null;
    target.tvSummoney = null;
    target.tvBalance = null;
    target.linBalance = null;
    target.tvVipmoney = null;
    target.linVipmoney = null;
    target.tvVipbaozhang = null;
    target.linVipbaozhang = null;
    target.tvVipup = null;
    target.tvTixian = null;

    // Removing each listener releases the anonymous listener, which holds the activity, from the
    // view.
    ibBackCollectionView.setOnClickListener(null);
    ibBackCollectionView = null;
    righttitleView.setOnClickListener(null);
    righttitleView = null;
    linBalanceView.setOnClickListener(null);
    linBalanceView = null;
    linVipmoneyView.setOnClickListener(null);
    linVipmoneyView = null;
    linVipbaozhangView.setOnClickListener(null);
    linVipbaozhangView = null;
    tvVipupView.setOnClickListener(null);
    tvVipupView = null;
    tvTixianView.setOnClickListener(null);
    tvTixianView = null;
  }
}
