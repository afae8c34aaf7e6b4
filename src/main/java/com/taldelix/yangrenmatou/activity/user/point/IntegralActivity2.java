/*
 * Shows the user's current point balance and links to other points screens, and keeps two list
 * adapters for point records, one for income ("add") and one for spending ("less"). onCreate sets
 * the layout, creates the wait dialog and tints the status bar. It then wires the views in
 * initView and calls initpoint, which queries the user's info with the cached access token and
 * writes the balance into two TextViews from the callback. Each record type has a first-page
 * loader that replaces its list and a load-more method that appends the next page and notifies its
 * adapter. Both record types advance the same pageNum field.
 */
package com.taldelix.yangrenmatou.activity.user.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.IntegralBean;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.utils.DateUtil;
import com.taldelix.yangrenmatou.utils.DecorViewUtil;

import java.util.List;

/**
 * The activity is its own click listener, and onClick tells the four clickable views apart by id.
 */
public class IntegralActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Spending records behind the anonymous adapter; it stays null until initDataOut gets a
     * successful result, and getCount treats null as zero rows.
     */
    private List<IntegralBean> outList;
    private WaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral2);
        // The dialog must exist before initpoint runs, because the callback calls isShowing on it
        // without a null check.
        waitDialog = new WaitDialog(mActivity);
        DecorViewUtil.setWindowStatusBarColor(this,R.color.colorTitle,false);
        initView();
        // initpoint must run after initView, because its callback writes to point and twopoint,
        // and those are only assigned in initView.
        initpoint();
    }

    private void initpoint() {
        // On success the callback reads Personal.getPoint and shows the value twice: as a bare
        // number in point and inside the "currently available N points" sentence in twopoint. On
        // failure it only prints the error message, and both views keep their layout text.
        MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int id, Result result) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                if (result.isSuccess()) {
                    Personal personal = result.getObj(Personal.class);
                    int point = personal.getPoint();
                    // The field has to be qualified with the outer instance because the local int
                    // named point shadows it.
                    IntegralActivity2.this.point.setText(point + "");
                    twopoint.setText("当前可用" + point + "积分");
                } else {
                    result.printErrorMsg();
                }
            }
        });

    }



    /**
     * Loads page pageNum of "add" records and replaces mList with the result instead of appending,
     * so incomeload needs this to have set mList before it can append.
     */
    private void initDataiIncome() {
        MeBo.Integral(UserCache.getUser().getAccessToken(), pageNum, "add", new NewResultCallBack() {
            @Override
            public void onResultSuccess(int id, Result result) {
                if (result.isSuccess()) {
                    mList = result.getListObj(IntegralBean.class);
                } else {
                    result.printErrorMsg();
                }
            }
        });

    }

    /**
     * A zero-based page index shared by the income and spending loaders. Each load-more call
     * increments it before requesting, so the first outload after a page-0 load asks for page 1,
     * and an empty reply does not move it back.
     */
    private int pageNum = 0;

    /**
     * Mirrors initDataOut's income counterpart for "less" records: a successful result replaces
     * outList wholesale.
     */
    private void initDataOut() {
        MeBo.Integral(UserCache.getUser().getAccessToken(), pageNum, "less", new NewResultCallBack() {
            @Override
            public void onResultSuccess(int id, Result result) {
                if (result.isSuccess()) {
                    outList = result.getListObj(IntegralBean.class);
                } else {
                    result.printErrorMsg();
                }
            }
        });

    }

    @FindViewById(id = R.id.integral_rl_one)
    private RelativeLayout rl_one;
    @FindViewById(id = R.id.integral_rl_two)
    private RelativeLayout rl_two;

    /**
     * These two views and back are looked up by hand in initView; the annotated fields are bound
     * separately.
     */
    private TextView point;
    private TextView twopoint;

    @FindViewById(id=R.id.ib_integral_detail)
    private TextView tv_detail;

    /**
     * initView dereferences rl_one, rl_two and tv_detail directly, so the annotated fields must
     * already be bound when it runs.
     */
    private void initView() {
        twopoint = (TextView)findViewById(R.id.activity_guest_lasttime);
        point = (TextView)findViewById(R.id.tv_integral);
        back = (ImageButton) findViewById(R.id.ib_integral_back);
        back.setOnClickListener(this);
        rl_one.setOnClickListener(this);
        rl_two.setOnClickListener(this);
        tv_detail.setOnClickListener(this);

        // myAdapter is built here, while the anonymous spending adapter is built as a field
        // initializer when the activity is constructed.
        myAdapter = new MyAdapter();
    }

    @Override
    public void onClick(View view) {
        // The back button finishes the activity, rl_one opens PointsActivity, rl_two opens
        // PointsDetailActivity and ib_integral_detail opens IntegralDetailActivity.
        switch (view.getId()) {
            case R.id.ib_integral_back:
                finish();
                break;
            case R.id.integral_rl_one:
                Intent intent_points=new Intent(this,PointsActivity.class);
                startActivity(intent_points);
                break;
            case R.id.integral_rl_two:
                Intent intent_detail=new Intent(this,PointsDetailActivity.class);
                // The page address travels under the extra key "link_url", which is the key the
                // receiving activity has to read.
                intent_detail.putExtra("link_url","http://h5.shop.example/test/jifen/index.html");
                startActivity(intent_detail);
                break;
            case R.id.ib_integral_detail:
                startActivity(new Intent(this, IntegralDetailActivity.class));
                break;
        }
    }

    private List<IntegralBean> mList;
    private MyAdapter myAdapter;
    /**
     * Renders spending records from outList. It matches MyAdapter except that amounts are prefixed
     * with "-".
     */
    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            if (outList != null) {
                return outList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the record, so callers that need the
            // IntegralBean must index outList themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder viewHolder = null;
            // A row is inflated only when no recycled view is passed in, and its holder is stored
            // in the view's tag. Recycled rows reuse that holder and skip the findViewById
            // lookups.
            if (convertView == null) {
                view = View.inflate(IntegralActivity2.this, R.layout.item_integral_demo, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            IntegralBean integralBean = outList.get(position);
            String type = integralBean.getType();
            // Maps the server's type code to a Chinese label. A code not listed here sets no
            // label, so the view keeps whatever text it already had.
            switch (type) {
                case "sign":
                    viewHolder.sataTv.setText("签到");
                    break;
                case "register":
                    viewHolder.sataTv.setText("注册");
                    break;
                case "restitution":
                    viewHolder.sataTv.setText("返还");
                    break;
                case "twobeanearnings":
                    viewHolder.sataTv.setText("二级银卡收益");
                    break;
                case "twosproutearnings":
                    viewHolder.sataTv.setText("二级金卡收益");
                    break;
                case "twotreeearnings":
                    viewHolder.sataTv.setText("二级钻卡收益");
                    break;
                case "onebeanearnings":
                    viewHolder.sataTv.setText("一级银卡收益");
                    break;
                case "onesproutearnings":
                    viewHolder.sataTv.setText("一级金卡收益");
                    break;
                case "onetreeearnings":
                    viewHolder.sataTv.setText("一级钻卡收益");
                    break;
                case "giving":
                    viewHolder.sataTv.setText("商品赠送");
                    break;
                case "consume":
                    viewHolder.sataTv.setText("消费");
                    break;
                case "orderconsume":
                    viewHolder.sataTv.setText("订单抵扣");
                    break;
                case "cancelorder":
                    viewHolder.sataTv.setText("取消已支付订单");
                    break;
                case "orderrestitution":
                    viewHolder.sataTv.setText("取消订单返还");
                    break;
            }
            // A record with getPoint 30 shows "-30". The old balance goes in the second field and
            // createTime is formatted through DateUtil.longToDate.
            viewHolder.newpoint.setText("-" +integralBean.getPoint()+"");
            viewHolder.lodpoint.setText(integralBean.getOldPoint() + "");
            viewHolder.timeTv.setText(DateUtil.longToDate(integralBean.getCreateTime()));

            return view;
        }

        // Caches the views of item_integral_demo that getView fills. The same layout and ids are
        // used by MyAdapter's holder.
        class ViewHolder {
            TextView sataTv;
            TextView newpoint;
            TextView timeTv;
            TextView lodpoint;
            LinearLayout goodLayout;

            public ViewHolder(View view) {
                sataTv = (TextView) view.findViewById(R.id.tv_qian);
                newpoint = (TextView) view.findViewById(R.id.tv_jifen);
                timeTv = (TextView) view.findViewById(R.id.tv_creattime);
                lodpoint = (TextView) view.findViewById(R.id.tv_tiem);
                goodLayout = (LinearLayout) view.findViewById(R.id.behave_layout);
            }
        }
    };

    /**
     * Advances pageNum, then requests that page of "less" records. A non-empty page is appended to
     * outList and the adapter is notified. A null or empty page only shows the "no more data"
     * toast. addAll needs outList to have been set by initDataOut first.
     */
    private void outload() {
        pageNum++;
        MeBo.Integral(UserCache.getUser().getAccessToken(), pageNum, "less", new NewResultCallBack() {
            @Override
            public void onResultSuccess(int id, Result result) {
                if (result.isSuccess()) {
                    List<IntegralBean> listObj = result.getListObj(IntegralBean.class);
                    if (listObj != null && listObj.size() > 0) {
                        outList.addAll(listObj);
                        adapter.notifyDataSetChanged();
                    }else {
                        PrintUtil.toastMakeText("暂无更多数据");
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * The income counterpart of outload: it appends "add" records to mList, refreshes myAdapter
     * and needs initDataiIncome to have set mList.
     */
    private void incomeload() {
        pageNum++;
        MeBo.Integral(UserCache.getUser().getAccessToken(), pageNum, "add", new NewResultCallBack() {
            @Override
            public void onResultSuccess(int id, Result result) {
                if (result.isSuccess()) {
                    List<IntegralBean> listObj = result.getListObj(IntegralBean.class);
                    if (listObj != null && listObj.size() > 0) {
                        mList.addAll(listObj);
                        myAdapter.notifyDataSetChanged();
                    } else {
                        PrintUtil.toastMakeText("暂无更多数据");
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    private ImageButton back;

    /**
     * Renders income records from mList. It matches the anonymous spending adapter except that
     * amounts are prefixed with "+".
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null mList counts as zero rows, so the adapter can be drawn before any income data
            // arrives.
            if (mList != null) {
                return mList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder viewHolder = null;
            if (convertView == null) {
                view = View.inflate(IntegralActivity2.this, R.layout.item_integral_demo, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            IntegralBean integralBean = mList.get(position);
            String type = integralBean.getType();
            switch (type) {
                case "sign":
                    viewHolder.sataTv.setText("签到");
                    break;
                case "register":
                    viewHolder.sataTv.setText("注册");
                    break;
                case "restitution":
                    viewHolder.sataTv.setText("返还");
                    break;
                case "twobeanearnings":
                    viewHolder.sataTv.setText("二级银卡收益");
                    break;
                case "twosproutearnings":
                    viewHolder.sataTv.setText("二级金卡收益");
                    break;
                case "twotreeearnings":
                    viewHolder.sataTv.setText("二级钻卡收益");
                    break;
                case "onebeanearnings":
                    viewHolder.sataTv.setText("一级银卡收益");
                    break;
                case "onesproutearnings":
                    viewHolder.sataTv.setText("一级金卡收益");
                    break;
                case "onetreeearnings":
                    viewHolder.sataTv.setText("一级钻卡收益");
                    break;
                case "giving":
                    viewHolder.sataTv.setText("商品赠送");
                    break;
                case "consume":
                    viewHolder.sataTv.setText("消费");
                    break;
                case "orderconsume":
                    viewHolder.sataTv.setText("订单抵扣");
                    break;
                case "cancelorder":
                    viewHolder.sataTv.setText("取消已支付订单");
                    break;
                case "orderrestitution":
                    viewHolder.sataTv.setText("取消订单返还");
                    break;
            }
            // A record with getPoint 30 shows "+30" here, where the spending adapter would show
            // "-30".
            viewHolder.newpoint.setText("+" +integralBean.getPoint()+"");
            viewHolder.lodpoint.setText(integralBean.getOldPoint() + "");
            viewHolder.timeTv.setText(DateUtil.longToDate(integralBean.getCreateTime()));

            return view;
        }

        class ViewHolder {
            TextView sataTv;
            TextView newpoint;
            TextView timeTv;
            TextView lodpoint;
            LinearLayout goodLayout;

            public ViewHolder(View view) {
                sataTv = (TextView) view.findViewById(R.id.tv_qian);
                newpoint = (TextView) view.findViewById(R.id.tv_jifen);
                timeTv = (TextView) view.findViewById(R.id.tv_creattime);
                lodpoint = (TextView) view.findViewById(R.id.tv_tiem);
                goodLayout = (LinearLayout) view.findViewById(R.id.behave_layout);
            }
        }
    }

}
