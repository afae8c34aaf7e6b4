/*
 * Binds the views of a fragment's home layout to AnotherFragment's fields and wires four tab views
 * to its click handler, then undoes both on request. The constructor looks up each view in the
 * given root by id, stores it on the target and keeps its own references to the four clickable
 * tabs. unbind() must be called at most once after construction; it nulls the target's view fields
 * and detaches the tab listeners.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class AnotherFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which also serves as the marker that bindings are cleared.
     */
    private AnotherFragment target;

    /**
     * Held only so unbind() can remove the click listeners it installed.
     */
    private View viewTab11;
    private View viewTab22;
    private View viewTab33;
    private View viewTab44;

    @UiThread
    public AnotherFragment_ViewBinding(final AnotherFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the quoted field if the id is absent or the view
        // has the wrong type.
        target.mRvHomeNewproduct = Utils.findRequiredViewAsType(source, R.id.rv_home_newproduct, "field 'mRvHomeNewproduct'", RecyclerView.class);
        target.mRvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mRvRefresh'", SmartRefreshLayout.class);
        target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mIvOne'", ImageView.class);
        target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
        target.mIvThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'mIvThree'", ImageView.class);
        target.mLlTop1 = Utils.findRequiredViewAsType(source, R.id.ll_top1, "field 'mLlTop1'", LinearLayout.class);
        // Found once and reused, since the same view feeds both the field cast and the listener.
        view = Utils.findRequiredView(source, R.id.tab11, "field 'mTab11' and method 'onViewClicked'");
        target.mTab11 = Utils.castView(view, R.id.tab11, "field 'mTab11'", TextView.class);
        viewTab11 = view;
        // The debouncing listener drops a click arriving before the previous one was handled; all
        // four tabs call the same handler with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab22, "field 'mTab22' and method 'onViewClicked'");
        target.mTab22 = Utils.castView(view, R.id.tab22, "field 'mTab22'", LinearLayout.class);
        viewTab22 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab33, "field 'mTab33' and method 'onViewClicked'");
        target.mTab33 = Utils.castView(view, R.id.tab33, "field 'mTab33'", LinearLayout.class);
        viewTab33 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab44, "field 'mTab44' and method 'onViewClicked'");
        target.mTab44 = Utils.castView(view, R.id.tab44, "field 'mTab44'", LinearLayout.class);
        viewTab44 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // No type check here, since the field takes any View.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AnotherFragment target = this.target;
        // A second unbind() call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the null check above catches any repeat.
        this.target = null;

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

        // The anonymous listeners capture target, so leaving them on the views would keep the
        // fragment reachable.
        viewTab11.setOnClickListener(null);
        viewTab11 = null;
        viewTab22.setOnClickListener(null);
        viewTab22 = null;
        viewTab33.setOnClickListener(null);
        viewTab33 = null;
        viewTab44.setOnClickListener(null);
        viewTab44 = null;
    }
}
