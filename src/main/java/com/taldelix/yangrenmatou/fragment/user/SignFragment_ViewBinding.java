/*
 * Connects SignFragment's four view fields, the year and month labels, the calendar and the scroll
 * view used to anchor popups, to views in its layout, and clears them on unbind. Lookups fail at
 * bind time if an id is missing or has the wrong type.
 */
package com.taldelix.yangrenmatou.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.taldelix.yangrenmatou.R;

public class SignFragment_ViewBinding implements Unbinder {
  private SignFragment target;

  @UiThread
  public SignFragment_ViewBinding(SignFragment target, View source) {
    this.target = target;

    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mScParent = Utils.findRequiredViewAsType(source, R.id.sc_parent, "field 'mScParent'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a second unbind call is detected and
    // throws IllegalStateException.
    this.target = null;

    target.mTvYear = null;
    target.mTvMonth = null;
    target.mCalendarView = null;
    target.mScParent = null;
  }
}
