/*
 * Shows the current month's sign-in calendar for the logged-in user and lets them sign in today or
 * make up a missed earlier day. Loading is chained: the user profile is fetched first, and only on
 * success is the sign list for DateUtil's time range requested, so mPerson is set before the list
 * is turned into calendar marks. Taps go through onDateSelected, which calls sign for today or
 * retroactive for an unsigned earlier day of the current month. Both reload the calendar and
 * notify the host activity through OnSignedListener on success. Sign results appear in one of two
 * popups.
 */
package com.taldelix.yangrenmatou.fragment.user;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.bo.SignBo;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.entity.SignBean;
import com.taldelix.yangrenmatou.entity.SignPointBean;
import com.taldelix.yangrenmatou.entity.SignRoot;
import com.taldelix.yangrenmatou.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 签到信息和积分信息
 * @Package com.taldelix.yangrenmatou.fragment.user
 */
public class SignFragment extends Fragment implements CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener {
    Unbinder unbinder;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.sc_parent)
    ScrollView mScParent;
    private View mView;
    /**
     * Sign records from the last successful load, also used by onDateSelected to find the days
     * already signed.
     */
    private List<SignBean> mList;
    /**
     * Stays null until the first sign list arrives, and onDateSelected ignores taps until then.
     */
    private SignRoot mRoot;
    /**
     * The popup shown most recently. Each new popup replaces the reference.
     */
    private PopupWindow mPopWindow;
    private Personal mPerson;
    /**
     * Set in onAttach from the host activity, which must implement OnSignedListener.
     */
    private OnSignedListener mOnSignedListener;

    /**
     * Lets the host reload its own data after a successful sign-in or make-up.
     */
    public interface OnSignedListener {
        void initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_sign, null);
        unbinder = ButterKnife.bind(this, mView);
        initCalendar();
        initData();
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast runs before super.onAttach, so a host that does not implement OnSignedListener
        // fails at once with ClassCastException.
        mOnSignedListener = (OnSignedListener) activity;
        super.onAttach(activity);
    }

    /**
     * 查询积分，查询出需要签到的列表
     */
    private void initData() {
        // The make-up marks depend on mPerson.retroactiveCard, so the sign list is requested only
        // after the profile succeeds. If the profile request fails, nothing is loaded and no error
        // is printed.
        MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    mPerson = result.getObj(Personal.class);
                    SignBo.signList(UserCache.getUser().getAccessToken(), DateUtil.beginTime(), DateUtil.endTime(), new NewResultCallBack() {
                        @Override
                        public void onResultSuccess(int code, Result result) {
                            // The reply may arrive after the view is destroyed, when the bound
                            // views are already null, so it is dropped.
                            if (getView() == null) return;
                            if (result.isSuccess()) {
                                mRoot = result.getObj(SignRoot.class);
                                mRoot.getIsSign();
                                mList = mRoot.getList();
                                List<Calendar> calendars = new ArrayList<>();

                                // Every record is placed in the calendar's current year and month,
                                // and only the day of month is taken from its sign time. For
                                // example, a sign time on the 5th marks day 5 of the month being
                                // shown.
                                int year = mCalendarView.getCurYear();
                                int month = mCalendarView.getCurMonth();
                                List<Integer> signdays = new ArrayList<>();
                                for (SignBean bean : mList) {
                                    java.util.Calendar calendar = java.util.Calendar.getInstance();
                                    calendar.setTime(DateUtil.stringToDate(bean.getSignTime()));
                                    calendars.add(getSchemeCalendar(year, month, calendar.get(java.util.Calendar.DATE), 0xAAFBE2E2, "已签到"));
                                    signdays.add(calendar.get(java.util.Calendar.DATE));
                                }
                                // With at least one make-up card, each earlier day of this month
                                // without a record gets a make-up mark. For example, if today is
                                // the 4th and only day 2 is signed, days 1 and 3 are marked, and
                                // today is excluded by the loop bound.
                                if (mPerson.retroactiveCard > 0) {
                                    //补签
                                    for (int i = 1; i < mCalendarView.getCurDay(); i++) {
                                        if (!signdays.contains(i)) {
                                            calendars.add(getSchemeCalendar(year, month, i, 0xAAFBE2E2, "补签"));
                                        }
                                    }
                                }
                                // Signed and make-up marks are handed to the calendar together in
                                // a single call.
                                mCalendarView.setSchemeDate(calendars);
                            } else {
                                result.printErrorMsg();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a day entry for the calendar library that carries a scheme color and label for the
     * given date.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    private void initCalendar() {
        // The header is set once from the calendar's current year and month.
        setDate(mCalendarView.getCurYear(), mCalendarView.getCurMonth());
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnYearChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sends today's sign-in. On success it reloads the calendar, shows the plain popup when no
     * extra points were awarded and the gift popup otherwise, and then notifies the host.
     */
    private void sign() {
        SignBo.sign(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (getView() == null) return;
                if (result.isSuccess()) {
                    // initData is asynchronous, so the popup appears before the calendar marks are
                    // refreshed.
                    initData();
                    SignPointBean bean = result.getObj(SignPointBean.class);
                    if (bean.ewaiPoint == 0) {
                        showPop(bean);
                    } else {
                        showLiBaoPop(bean);
                    }

                    mOnSignedListener.initData();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * A full-screen, focusable popup anchored at the top of mScParent, closed by its close icon or
     * by touching outside. Each reward line except the basic points is hidden when its value is 0.
     */
    private void showLiBaoPop(SignPointBean bean) {
        View view = View.inflate(getActivity(), R.layout.popup_sign_point_libao, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(view);
        // A background drawable is set so that outside touches can dismiss the popup.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        TextView tv_basepoint = view.findViewById(R.id.tv_basepoint);
        TextView tv_ewai = view.findViewById(R.id.tv_ewai);
        TextView tv_freecard = view.findViewById(R.id.tv_freecard);
        TextView tv_growth = view.findViewById(R.id.tv_growth);

        tv_basepoint.setText("基本积分+" + bean.jibenPoint + "点");
        if (bean.ewaiPoint == 0) {
            tv_ewai.setVisibility(View.GONE);
        } else {
            tv_ewai.setVisibility(View.VISIBLE);
            tv_ewai.setText("额外积分+" + bean.ewaiPoint + "点");
        }
        if (bean.freeCard == 0) {
            tv_freecard.setVisibility(View.GONE);
        } else {
            tv_freecard.setVisibility(View.VISIBLE);
            tv_freecard.setText("提现免费卡+" + bean.freeCard + "张");
        }
        if (bean.ewaiGrowValue == 0) {
            tv_growth.setVisibility(View.GONE);
        } else {
            tv_growth.setVisibility(View.VISIBLE);
            tv_growth.setText("成长值+" + bean.ewaiGrowValue + "点");
        }

        mPopWindow.showAtLocation(mScParent, Gravity.TOP, 0, 0);
    }

    /**
     * A centered popup sized to its content that dims the window to half opacity while shown.
     * Reward lines with a value of 0 are hidden.
     */
    private void showPop(SignPointBean bean) {
        View view = View.inflate(getActivity(), R.layout.popup_sign_point, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        TextView tv_basepoint = view.findViewById(R.id.tv_basepoint);
        TextView tv_ewai = view.findViewById(R.id.tv_ewai);
        TextView tv_freecard = view.findViewById(R.id.tv_freecard);
        TextView tv_growth = view.findViewById(R.id.tv_growth);

        tv_basepoint.setText("基本积分" + bean.jibenPoint);
        if (bean.ewaiPoint == 0) {
            tv_ewai.setVisibility(View.GONE);
        } else {
            tv_ewai.setVisibility(View.VISIBLE);
            tv_ewai.setText("额外积分" + bean.ewaiPoint);
        }
        if (bean.freeCard == 0) {
            tv_freecard.setVisibility(View.GONE);
        } else {
            tv_freecard.setVisibility(View.VISIBLE);
            tv_freecard.setText("千分之一免提现费卡" + bean.freeCard);
        }
        if (bean.ewaiGrowValue == 0) {
            tv_growth.setVisibility(View.GONE);
        } else {
            tv_growth.setVisibility(View.VISIBLE);
            tv_growth.setText("成长值" + bean.ewaiGrowValue);
        }
        backgroundAlpha(0.5f);
        mPopWindow.showAtLocation(mScParent, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        // The dismiss listener restores full opacity however the popup is closed.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * The alpha applies to the host activity's whole window, not only this fragment, and needs the
     * fragment to be attached.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * A month below 10 gets a leading zero, so 3 is shown as "03" before the month suffix.
     */
    private void setDate(int year, int month) {
        mTvYear.setText(year + "年");
        if (month < 10) {
            mTvMonth.setText("0" + month + "月");
        } else {
            mTvMonth.setText(month + "月");
        }
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // Only user taps act, and nothing happens before the first sign list has loaded, when
        // mRoot is still null.
        if (isClick) {
            if (mRoot != null) {
                if (calendar.isCurrentDay()) {
                    // Today is signed only when the server reported "n". Any other value makes the
                    // tap do nothing.
                    if (mRoot.getIsSign().equals("n")) {
                        //签到操作
                        sign();
                    }
                } else if (calendar.getDay() < mCalendarView.getCurDay() && calendar.isCurrentMonth()) {
                    // The signed days are rebuilt as in initData, from each record's day of month.
                    // Taps on days already signed do nothing. The card count is not checked here,
                    // and a reply other than "true" is shown as a toast.
                    List<Integer> signdays = new ArrayList<>();
                    for (SignBean bean : mList) {
                        java.util.Calendar ca = java.util.Calendar.getInstance();
                        ca.setTime(DateUtil.stringToDate(bean.getSignTime()));
                        signdays.add(ca.get(java.util.Calendar.DATE));
                    }
                    if (!signdays.contains(calendar.getDay())) {
                        retroactive(calendar.getDay());
                    }
                }
            }
        }
    }

    /**
     * Sends a make-up request for the given day of the calendar's current year and month, as a
     * zero-padded year-month-day string. For example, month 3 and day 7 give "-03-07" after the
     * year.
     */
    private void retroactive(final int day) {
        String month;
        if (mCalendarView.getCurMonth() < 10) {
            month = "0" + mCalendarView.getCurMonth();
        } else {
            month = mCalendarView.getCurMonth() + "";
        }
        String dayText;
        if (day < 10) {
            dayText = "0" + day;
        } else {
            dayText = day + "";
        }
        SignBo.signRe(UserCache.getUser().getAccessToken(), mCalendarView.getCurYear() + "-" + month + "-" + dayText, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    // The data string "true" means the make-up succeeded. Any other text is shown
                    // to the user as is.
                    String data = result.getData();
                    if ("true".equals(data)) {
                        PrintUtil.toastMakeText("补签成功");
                        // The host is notified first, then this fragment reloads its own calendar
                        // marks.
                        mOnSignedListener.initData();
                        initData();
                    } else {
                        PrintUtil.toastMakeText(data);
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }
}
