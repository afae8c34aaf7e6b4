/*
 * Binds views in a fragment's layout to fields of a NewProduct2Fragment, and routes clicks on
 * eight tab views to the fragment. The constructor looks up each view by resource id in the source
 * view and assigns it, cast to its field type, to the matching field. Each tab view is also kept
 * in a field here and given a click listener that calls target.onViewClicked. unbind reverses
 * this: it clears the fragment's fields, detaches the tab listeners and drops its own references.
 * It can run only once per binding.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.view.MyScrollview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class NewProduct2Fragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null value here is the only marker that bindings
     * were already cleared.
     */
    private NewProduct2Fragment target;

    /**
     * Tab views are kept separately from the fragment's fields so unbind can still reach them to
     * remove listeners after those fields are nulled.
     */
    private View tab1View;
    private View tab2View;
    private View tab3View;
    private View tab4View;
    private View tab11View;
    private View tab22View;
    private View tab33View;
    private View tab44View;

    /**
     * Must run on the UI thread. Any required id missing from source, or a view of the wrong type,
     * makes the Utils lookups throw, so a partial binding is never left in place.
     */
    @UiThread
    public NewProduct2Fragment_ViewBinding(final NewProduct2Fragment target, View source) {
        this.target = target;

        // The quoted description is used only to build the error message when the lookup fails.
        target.mBannerHead = Utils.findRequiredViewAsType(source, R.id.banner_head, "field 'mBannerHead'", Banner.class);
        View view;
        // The lookup and the cast are separate steps because the same view is both stored in the
        // field and given the click listener.
        view = Utils.findRequiredView(source, R.id.tab1, "field 'mTab1' and method 'onViewClicked'");
        // castView checks the type per id: tab1 and tab11 must be TextViews, while tab2 to tab4
        // and tab22 to tab44 must be LinearLayouts.
        target.mTab1 = Utils.castView(view, R.id.tab1, "field 'mTab1'", TextView.class);
        tab1View = view;
        // DebouncingOnClickListener drops a further click that arrives before the main thread has
        // processed the previous one, so a double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight tabs call this same method, so onViewClicked has to tell them apart by
                // the id of the clicked view passed as p0.
                target.onViewClicked(p0);
            }
        });
        target.mIvHeadPic1 = Utils.findRequiredViewAsType(source, R.id.iv_head_pic1, "field 'mIvHeadPic1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab2, "field 'mTab2' and method 'onViewClicked'");
        target.mTab2 = Utils.castView(view, R.id.tab2, "field 'mTab2'", LinearLayout.class);
        tab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvHeadPic2 = Utils.findRequiredViewAsType(source, R.id.iv_head_pic2, "field 'mIvHeadPic2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab3, "field 'mTab3' and method 'onViewClicked'");
        target.mTab3 = Utils.castView(view, R.id.tab3, "field 'mTab3'", LinearLayout.class);
        tab3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvHeadPic3 = Utils.findRequiredViewAsType(source, R.id.iv_head_pic3, "field 'mIvHeadPic3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab4, "field 'mTab4' and method 'onViewClicked'");
        target.mTab4 = Utils.castView(view, R.id.tab4, "field 'mTab4'", LinearLayout.class);
        tab4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views take no click handling and need only a typed lookup.
        target.mTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTop'", ConstraintLayout.class);
        target.mRvHomeNewproduct = Utils.findRequiredViewAsType(source, R.id.rv_home_newproduct, "field 'mRvHomeNewproduct'", RecyclerView.class);
        target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollview.class);
        target.mRvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mRvRefresh'", SmartRefreshLayout.class);
        // The second row of tabs, tab11 to tab44, repeats the pattern of tab1 to tab4 with its own
        // fields and icons.
        view = Utils.findRequiredView(source, R.id.tab11, "field 'mTab11' and method 'onViewClicked'");
        target.mTab11 = Utils.castView(view, R.id.tab11, "field 'mTab11'", TextView.class);
        tab11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mIvOne'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab22, "field 'mTab22' and method 'onViewClicked'");
        target.mTab22 = Utils.castView(view, R.id.tab22, "field 'mTab22'", LinearLayout.class);
        tab22View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab33, "field 'mTab33' and method 'onViewClicked'");
        target.mTab33 = Utils.castView(view, R.id.tab33, "field 'mTab33'", LinearLayout.class);
        tab33View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'mIvThree'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab44, "field 'mTab44' and method 'onViewClicked'");
        target.mTab44 = Utils.castView(view, R.id.tab44, "field 'mTab44'", LinearLayout.class);
        tab44View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlTop1 = Utils.findRequiredViewAsType(source, R.id.ll_top1, "field 'mLlTop1'", LinearLayout.class);
        // mViewLine is bound as a plain View with no cast, so any view type at view_line is
        // accepted.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewProduct2Fragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared first, so the binding counts as unbound even though the cleanup
        // below is still running.
        this.target = null;

        // Nulling every bound field lets the old view tree be garbage collected while the fragment
        // object itself stays alive.
        target.mBannerHead = null;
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

        // Each anonymous listener refers to the fragment, so it is removed from its view before
        // the view reference is dropped.
        tab1View.setOnClickListener(null);
        this.tab1View = null;

        tab2View.setOnClickListener(null);
        this.tab2View = null;

        tab3View.setOnClickListener(null);
        this.tab3View = null;

        tab4View.setOnClickListener(null);
        this.tab4View = null;

        tab11View.setOnClickListener(null);
        this.tab11View = null;

        tab22View.setOnClickListener(null);
        this.tab22View = null;

        tab33View.setOnClickListener(null);
        this.tab33View = null;

        tab44View.setOnClickListener(null);
        this.tab44View = null;

    }
}
