/*
 * Binds a PayTypeDialog's view fields to views found under a source view and sends clicks from
 * five of them to the dialog's single onViewClicked handler. The constructor looks up each
 * required view by id and casts it to the field's type. For each clickable view it also keeps the
 * raw view in a private field, so unbind can detach that view's listener. unbind clears every
 * field and listener and can succeed only once. A second call throws.
 */
package com.taldelix.yangrenmatou.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.view.PasswordInput;

public class PayTypeDialog_ViewBinding implements Unbinder {
    private PayTypeDialog target;

    @UiThread
    public PayTypeDialog_ViewBinding(PayTypeDialog target) {
        // Uses the dialog window's decor view as the search root, so every id below must exist in
        // the dialog's own content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayTypeDialog_ViewBinding(final PayTypeDialog target, View source) {
        this.target = target;

        // ButterKnife's findRequired* calls throw when the id is absent or the view has another
        // type. The quoted text names the field in that error.
        target.tvShopemoney = Utils.findRequiredViewAsType(source, R.id.tv_shopemoney, "field 'tvShopemoney'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", PasswordInput.class);
        // One lookup serves both the field and the click source. That is why the description names
        // the field and the method.
        View view = Utils.findRequiredView(source, R.id.make_sure_order_commit, "field 'makeSureOrderCommit' and method 'onViewClicked'");
        target.makeSureOrderCommit = Utils.castView(view, R.id.make_sure_order_commit, "field 'makeSureOrderCommit'", TextView.class);
        // Kept apart from the target field so unbind can still reach this view after
        // target.makeSureOrderCommit is nulled.
        viewMakeSureOrderCommit = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views share this one handler, so the dialog has to tell them
                // apart by v's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_close, "field 'lin_close' and method 'onViewClicked'");
        target.lin_close = Utils.castView(view, R.id.lin_close, "field 'lin_close'", LinearLayout.class);
        viewLinClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNeedprice = Utils.findRequiredViewAsType(source, R.id.tv_needprice, "field 'tvNeedprice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_choseblance, "field 'tvChoseblance' and method 'onViewClicked'");
        target.tvChoseblance = Utils.castView(view, R.id.tv_choseblance, "field 'tvChoseblance'", TextView.class);
        viewChoseblance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chosezfb, "field 'tvChosezfb' and method 'onViewClicked'");
        target.tvChosezfb = Utils.castView(view, R.id.tv_chosezfb, "field 'tvChosezfb'", TextView.class);
        viewChosezfb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chosewx, "field 'tvChosewx' and method 'onViewClicked'");
        target.tvChosewx = Utils.castView(view, R.id.tv_chosewx, "field 'tvChosewx'", TextView.class);
        viewChosewx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // linType is only looked up. No listener is attached, so it needs no saved view for
        // unbind.
        target.linType = Utils.findRequiredViewAsType(source, R.id.lin_type, "field 'linType'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lin_inputpwd, "field 'linInputpwd' and method 'onViewClicked'");
        target.linInputpwd = Utils.castView(view, R.id.lin_inputpwd, "field 'linInputpwd'", LinearLayout.class);
        viewLinInputpwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayTypeDialog target = this.target;
        // A non-null target is the precondition. Clearing it just below makes any later call fail
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShopemoney = null;
        target.tvBalance = null;
        target.inputPassword = null;
        target.makeSureOrderCommit = null;
        target.lin_close = null;
        target.tvNeedprice = null;
        target.tvChoseblance = null;
        target.tvChosezfb = null;
        target.tvChosewx = null;
        target.linType = null;
        target.linInputpwd = null;
        // Removing the listeners drops the anonymous listeners, which each hold the final target
        // reference.
        viewMakeSureOrderCommit.setOnClickListener(null);
        viewMakeSureOrderCommit = null;
        viewLinClose.setOnClickListener(null);
        viewLinClose = null;
        viewChoseblance.setOnClickListener(null);
        viewChoseblance = null;
        viewChosezfb.setOnClickListener(null);
        viewChosezfb = null;
        viewChosewx.setOnClickListener(null);
        viewChosewx = null;
        viewLinInputpwd.setOnClickListener(null);
        viewLinInputpwd = null;
    }

    /**
     * These six fields hold the views that carry listeners. They are set in the constructor and
     * nulled only by unbind.
     */
    private View viewMakeSureOrderCommit;
    private View viewLinClose;
    private View viewChoseblance;
    private View viewChosezfb;
    private View viewChosewx;
    private View viewLinInputpwd;
}
