/*
 * Drives a user profile screen. It loads the signed-in user's details into labelled rows and lets
 * the user change avatar, sex, birthday and region in place, while other rows open separate
 * settings screens. Each in-place edit calls MeBo.updateInfo with the access token from UserCache,
 * fills only the slot for the changed field and passes empty strings in the rest, then updates the
 * matching label when the result reports success. The avatar path goes through a permission check
 * on API 23 and up, a bottom sheet to choose camera or gallery, the TakePhoto base class for crop
 * and compression, an OSS upload, an updateInfo call and a reload. initData runs on every
 * onResume, so returning from any settings screen refreshes the page.
 */
package com.taldelix.yangrenmatou.activity.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.chat.ChatClient;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.eldetec.android.oss.OSSUpload;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.CircleImageView;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.user.setting.ChangeNameActivity;
import com.taldelix.yangrenmatou.activity.user.setting.ChangePasswordActivity;
import com.taldelix.yangrenmatou.activity.user.setting.ChangePayPasswordActivity;
import com.taldelix.yangrenmatou.activity.user.setting.ReSetPhoneActivity;
import com.taldelix.yangrenmatou.activity.user.setting.SetPayPasswordActivity;
import com.taldelix.yangrenmatou.activity.user.setting.ShippingAddressActivity;
import com.taldelix.yangrenmatou.activity.user.wallet.BankActivity;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.AddressDialog;
import com.taldelix.yangrenmatou.dialog.DateDialog;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.utils.StringUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

/**
 * Extends TakePhotoActivity so that takeSuccess receives the cropped, compressed image. The
 * activity is also the single click listener for every row bound in intiview.
 */
public class PersonalAcitivty extends TakePhotoActivity implements View.OnClickListener {

    /**
     * One request code is shared by the runtime permission request and the settings dialog shown
     * after a permanent denial, so both refer to the same request.
     */
    private static final int PERMISSION_CODE_WRITE_STORAGE = 11;

    private RelativeLayout photo;
    private RelativeLayout sex;
    private RelativeLayout name;
    private RelativeLayout bri;
    private TextView briTv;
    private RelativeLayout tell;
    private RelativeLayout changepwd;
    private RelativeLayout dress;
    private RelativeLayout rl_palarea;
    private ImageButton back;
    private CircleImageView photoIv;
    private TextView nameTv;
    private TextView areatv;
    private Dialog dialog;
    private View inflate;
    private DateDialog dateDialog;

    private TextView sexTv;
    /**
     * Display label of the sex last picked in the sheet. changsexrquest maps it to the server
     * value and writes it to sexTv on success.
     */
    private String sextype;
    private RelativeLayout bankcard,changePhone;
    private LinearLayout logout;
    private RelativeLayout rl_pass;
    private TextView tv_pass;
    /**
     * Pay password flag, compared against "y" and "n". It is first read from the launching intent,
     * then overwritten by each initData response. toPass and the row label both read it.
     */
    private String mIsPayPassword;
    private WaitDialog mWaitDialog;
    private TextView phoneTv;
    /**
     * Handle for the current OSS upload, kept so that uploadFile can cancel it before starting
     * another.
     */
    private OSSAsyncTask task;
    /**
     * Latest profile from queryUserInfo. It stays null until the first response arrives, and until
     * then the birthday row ignores clicks.
     */
    private Personal mPersonal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_acitivty);
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).fitsSystemWindows(true).keyboardEnable(true).barColor(R.color.title_bar).init();
        // The upload helper is initialised here, before any row can trigger a pick, so it is ready
        // by the time uploadFile calls request.
        OSSUpload.getUpload().init(mActivity, "https://api.shop.example/common/alioss/distribute_token.htm");
        intiview();
    }

    /**
     * Creates the date and address dialogs with their listeners, binds every row, and sets the pay
     * password label from the intent flag so the row reads correctly before initData answers.
     */
    private void intiview() {
        Intent intent = getIntent();
        mIsPayPassword = intent.getStringExtra("mIsPayPassword");
        mWaitDialog = new WaitDialog(mActivity);
        dateDialog= new DateDialog(mActivity);
        dateDialog.setDateConfirmListener(dateConfirmListener);
        addressDialog= new AddressDialog(mActivity);
        addressDialog.setSelectAddress(addressListener);

        phoneTv = (TextView) findViewById(R.id.tv_personal_phone);
        briTv = (TextView) findViewById(R.id.tv_brithday);
        dress = (RelativeLayout) findViewById(R.id.rl_paldress);
        changepwd = (RelativeLayout) findViewById(R.id.rl_palchangepwd);
        tell = (RelativeLayout) findViewById(R.id.rl_paltell);
        bri = (RelativeLayout) findViewById(R.id.rl_palbri);
        rl_pass = (RelativeLayout) findViewById(R.id.pay_pass_rl);
        tv_pass = (TextView) findViewById(R.id.pay_pass_tv);
        sex = (RelativeLayout) findViewById(R.id.rl_palsex);
        name = (RelativeLayout) findViewById(R.id.rl_palname);
        photo = (RelativeLayout) findViewById(R.id.rl_palphoto);
        back = (ImageButton) findViewById(R.id.tv_back_persnoal);
        photoIv = (CircleImageView) findViewById(R.id.iv_photo);
        sexTv = (TextView) findViewById(R.id.tv_persoanl_sex);
        nameTv = (TextView) findViewById(R.id.tv_persoanl_name);
        bankcard = (RelativeLayout) findViewById(R.id.rl_bankcard);
        changePhone = (RelativeLayout) findViewById(R.id.rl_login_phone);
        logout = (LinearLayout) findViewById(R.id.tv_btreg);
        rl_palarea = (RelativeLayout) findViewById(R.id.rl_palarea);
        areatv = (TextView) findViewById(R.id.tv_area);

        logout.setOnClickListener(this);
        back.setOnClickListener(this);
        photo.setOnClickListener(this);
        name.setOnClickListener(this);
        sex.setOnClickListener(this);
        bankcard.setOnClickListener(this);
        bri.setOnClickListener(this);
        tell.setOnClickListener(this);
        changepwd.setOnClickListener(this);
        dress.setOnClickListener(this);
        rl_pass.setOnClickListener(this);
        changePhone.setOnClickListener(this);
        rl_palarea.setOnClickListener(this);

        // Only "y" gives the "change pay password" label. "n", null or any other value shows the
        // "set pay password" label.
        if (TextUtils.equals("y",mIsPayPassword)){
            tv_pass.setText("修改支付密码");
        }else {
            tv_pass.setText("设置支付密码");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The name, login password, shipping address, login phone, bank
        // card and pay password rows open their own screens. Sex, birthday, region and avatar are
        // edited on this screen.
        switch (v.getId()) {
            case R.id.rl_palphoto:
                // Runtime permissions start at API 23, so older devices go straight to the picker
                // sheet.
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermission();
                } else {
                    selectPhoto();
                }
                break;
            case R.id.rl_palname:
                startActivity(new Intent(this, ChangeNameActivity.class));
                break;
            case R.id.rl_palsex:
                sexshow();
                break;
            case R.id.rl_palchangepwd:
                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;
            case R.id.rl_paldress:
                startActivity(new Intent(this, ShippingAddressActivity.class));
                break;
            // The phone number row is display only, and its click does nothing.
            case R.id.rl_paltell:
                break;
            case R.id.rl_palbri:
                // The birthday can be edited only when the loaded profile reports isAuthentication
                // as "n". Before the profile loads, or for any other value, the click is ignored.
                if (mPersonal != null && "n".equals(mPersonal.isAuthentication)){
                    dateDialog.show();
                }
                break;
            case R.id.tv_back_persnoal:
                finish();
                break;
            case R.id.rl_bankcard:
                toBankCard();
                break;
            case R.id.tv_btreg:
                logoutdilog();
                break;
            case R.id.rl_login_phone:
                startActivity(new Intent(this,ReSetPhoneActivity.class));
                break;
            case R.id.pay_pass_rl:
                toPass();
                break;
            case R.id.rl_palarea:
                // The region sheet opens only when its city map already holds entries. An empty
                // map shows a "still loading, please wait" toast instead.
                if(addressDialog != null && addressDialog.mCitisDatasMap.size() >0){
                    addressDialog.show();
                }else {
                    PrintUtil.toastMakeText("区域正在读取中,请稍后");
                }
            default:
                break;
        }
    }

    /**
     * Tells TakePhoto to use the system gallery rather than its own, and turns on its image
     * correction.
     */
    private void configTakePhotoOption(TakePhoto takePhoto){
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Compression settings: a max size of 10240 and a max pixel value equal to the larger of width
     * and height, here 800. The raw file is not kept.
     */
    private void configCompress(TakePhoto takePhoto){
        int maxSize = 10240;
        int width = 800;
        int height = 800;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize) .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(false).create();
        takePhoto.onEnableCompress(config, false);
    }

    /**
     * Requests an 800 by 800 crop without the library's own cropper, so the avatar comes back
     * square.
     */
    private CropOptions getCropOptions(){
        int height = 800;
        int width = 800;
        boolean withWonCrop = false;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    private void toBankCard() {
        //银行卡
        startActivity(new Intent(this, BankActivity.class));
    }

    /**
     * Birthday picker callback. It forwards its year argument to changdata, which sends that
     * string in the birthday slot and shows the same string in briTv on success.
     */
    private DateDialog.DateConfirmListener dateConfirmListener = new DateDialog.DateConfirmListener() {
        @Override
        public void confirm(String year, String month, String day) {
            changdata(year);
        }
        private void changdata(final String date) {
            // updateInfo slots as used across this screen: the first carries the avatar URL, the
            // third the sex, the fourth the birthday and the fifth the address. Each call fills
            // only one slot.
            MeBo.updateInfo(UserCache.getUser().getAccessToken(), "", "", "", date, "", new NewResultCallBack() {
                @Override
                public void onResultSuccess(int code, Result result) {
                    if (result.isSuccess()) {
                        PrintUtil.toastMakeText("修改生日成功");
                        briTv.setText(date);
                    } else {
                        result.printErrorMsg();
                    }
                }
            });
        }
    };

    /**
     * Opens the set screen for "n" and the change screen for any other non-empty flag. When
     * StringUtil.isEmpty reports the flag empty, nothing opens.
     */
    private void toPass(){
        if (!StringUtil.isEmpty(mIsPayPassword)){
            if (mIsPayPassword.equals("n")){
                startActivity(new Intent(mActivity,SetPayPasswordActivity.class));
            }else {
                startActivity(new Intent(mActivity,ChangePayPasswordActivity.class));
            }
        }
    }
    //权限
    private void checkPermission() {
        // Asks for camera and both storage permissions in one request, because capture writes a
        // temp file to external storage and gallery picks read from it. Results arrive in
        // listener.
        AndPermission.with(mActivity)
                .requestCode(PERMISSION_CODE_WRITE_STORAGE)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(listener).start();
    }

    /**
     * A grant opens the picker sheet. A denial shows the settings dialog only when AndPermission
     * reports a permission as always denied; otherwise nothing happens, and the user can tap the
     * row again to retry.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            selectPhoto();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {

                // 用默认的提示语。
                AndPermission.defaultSettingDialog(mActivity, PERMISSION_CODE_WRITE_STORAGE)
                        .setTitle("存储权限申请失败")
                        .setMessage("您拒绝了我们必要的存储权限，不能选择您想要的图片了，请在设置中授权！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };



    /**
     * Fetches the profile and fills each row. It is called from onResume and after a new avatar is
     * saved, so both paths show what the server currently holds.
     */
    private void initData() {
        MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    mPersonal = result.getObj(Personal.class);
                    String nickName = mPersonal.getNickName();
                    String avatarUrl = mPersonal.getAvatarUrl();
                    String sex = mPersonal.getSex();
                    String birthday = mPersonal.getBirthday();
                    String mobile = mPersonal.getMobile();
                    String area = mPersonal.getAddress();
                    // A missing sex leaves the label unchanged. "male" shows the male label, and
                    // any other value shows the female one.
                    if (!StringUtil.isEmpty(sex)) {
                        if ("male".equals(sex)) {
                            sexTv.setText("男");
                        } else {
                            sexTv.setText("女");
                        }
                    }
                    nameTv.setText(nickName);
                    briTv.setText(birthday);
                    phoneTv.setText(mobile);
                    // Addresses are stored as province;city;area by addressListener, so removing
                    // the semicolons gives the joined display form. For example, "P;C;A" becomes
                    // "PCA".
                    if (StringUtil.isNotEmpty(area)){
                        area = area.replace(";","");
                    }
                    areatv.setText(area);
                    // Refreshes the flag so that toPass follows the server rather than the intent
                    // extra.
                    mIsPayPassword = mPersonal.getIsPayPassword();
                    if (mPersonal.getIsPayPassword().equals("y")) {
                        tv_pass.setText("修改支付密码");
                    }
                    // Loads the avatar URL into the circle view, centre-cropped, and falls back to
                    // a placeholder drawable on error.
                    Glide.with(PersonalAcitivty.this).load(avatarUrl)
                            .centerCrop().error(R.drawable.bg_arrive_shop_photo)
                            .into(photoIv);
                } else {
                    result.printErrorMsg();
                }
            }
        });

    }

    //弹出第一个弹框
    private void selectPhoto() {
        // Builds a new bottom sheet from dialog_photo on each call and relabels its two rows for
        // camera and gallery. The sheet is stored in dialog so the row handlers can dismiss it.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        RelativeLayout takeing_layout = (RelativeLayout) inflate.findViewById(R.id.ban_takeing_layout);
        RelativeLayout local_layout = (RelativeLayout) inflate.findViewById(R.id.ban_local_layout);
        RelativeLayout clear_layout = (RelativeLayout) inflate.findViewById(R.id.ban_clean_layout);
        TextView photo = (TextView) inflate.findViewById(R.id.takePhoto);
        TextView local = (TextView) inflate.findViewById(R.id.tv_local);
        photo.setText("拍照");
        local.setText("从相册选择图片");
        takeing_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each capture gets a new file under temp on external storage, named by the
                // current time in milliseconds. The parent folder is created if it does not yet
                // exist.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists())file.getParentFile().mkdirs();
                // This file URI is the crop output target. Compression and options are applied to
                // the TakePhoto instance before the pick call, so they govern the image that
                // reaches takeSuccess.
                Uri imageUri = Uri.fromFile(file);
                //压缩图片配置
                configCompress(getTakePhoto());
                //多于配置
                configTakePhotoOption(getTakePhoto());
                //拍照
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
                dialog.dismiss();
            }
        });
        local_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target-file scheme as the camera row; only the pick source differs.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists())file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                //压缩图片配置
                configCompress(getTakePhoto());
                //多于配置
                configTakePhotoOption(getTakePhoto());
                //相册照片
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());
                dialog.dismiss();
            }
        });
        clear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // Docks the sheet at the bottom, at full width and with no decor padding, so it behaves as
        // an action sheet.
        window.setGravity(Gravity.BOTTOM);//此处可以设置dialog显示的位置
        window.getDecorView().setPadding(0, 0, 0, 0);  //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度填满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    private void sexshow() {
        // Reuses the photo sheet layout with its two rows relabelled as male and female. Each
        // handler sets sextype before calling changsexrquest, which reads that field, so the
        // assignment must come first.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        RelativeLayout takeing_layout = (RelativeLayout) inflate.findViewById(R.id.ban_takeing_layout);
        RelativeLayout local_layout = (RelativeLayout) inflate.findViewById(R.id.ban_local_layout);
        RelativeLayout clear_layout = (RelativeLayout) inflate.findViewById(R.id.ban_clean_layout);
        TextView photo = (TextView) inflate.findViewById(R.id.takePhoto);
        TextView local = (TextView) inflate.findViewById(R.id.tv_local);
        photo.setText("男");
        local.setText("女");
        takeing_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sextype = "男";
                changsexrquest();
                dialog.dismiss();
            }
        });
        local_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sextype = "女";
                changsexrquest();
                dialog.dismiss();
            }
        });
        clear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//此处可以设置dialog显示的位置
        window.getDecorView().setPadding(0, 0, 0, 0);  //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度填满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();

    }

    private void changsexrquest() {
        //性别
        String sex = "男".equals(sextype) ? "male" : "female";
        MeBo.updateInfo(UserCache.getUser().getAccessToken(), "", "", sex, "", "", new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    PrintUtil.toastMakeText("修改性别成功");
                    // Writes the display label, not the server value, to the row.
                    sexTv.setText(sextype);
                } else {
                    result.printErrorMsg();
                }
            }
        });

    }

    /**
     * Confirmation dialog built from delete_dial. Confirming logs out of the chat client, clears
     * UserCache and closes this screen; cancelling only dismisses the dialog.
     */
    private void logoutdilog() {
        View view;
        final AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        view = View.inflate(mActivity, R.layout.delete_dial, null);
        builder.setView(view);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        TextView sure_tv = (TextView) view.findViewById(R.id.tv_suer);
        TextView clean_tv = (TextView) view.findViewById(R.id.tv_clean);
        builder.setCancelable(true);
        alertDialog = builder.create();
        title_tv.setText("确认退出登录吗?");
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat logout callbacks are empty, and the dismiss, cache clear and finish
                // below run straight after the call is made, without waiting for its outcome.
                ChatClient.getInstance().logout(false, new com.hyphenate.helpdesk.callback.Callback() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onError(int code, String error) {

                    }
                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
                alertDialog.dismiss();
                UserCache.clean();
                finish();
            }
        });
        clean_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Called by the TakePhoto base once crop and compression finish. The compressed path, not the
     * original, is the one uploaded.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        uploadFile(result.getImage().getCompressPath());
    }

    private void uploadFile(String path) {
        // Cancelling any earlier task first keeps only the newest pick's upload active.
        if (task != null) task.cancel();
        if (mWaitDialog.isShowing())mWaitDialog.dismiss();
        // Uploads under a fixed object prefix. The returned task is kept so a later pick can
        // cancel it.
        task = OSSUpload.getUpload().request("jxyunzhe/avatar", path, ossUploadCallback);
    }

    /**
     * On success the returned URL goes to requestphoto. On failure the user is asked to pick
     * another image. Progress updates are ignored.
     */
    private OSSUpload.OnOSSUploadCallbac ossUploadCallback = new OSSUpload.OnOSSUploadCallbac() {
        @Override
        public void onSuccess(String url) {
            requestphoto(url);
        }
        @Override
        public void onFailure() {
            if (mWaitDialog.isShowing())mWaitDialog.dismiss();
            PrintUtil.toastMakeText("图片上传失败,请重新选择图片上传");
        }

        @Override
        public void onProgress(long currentSize, long totalSize, int percent) {}
    };

    /**
     * Sends the uploaded URL in the first updateInfo slot. On success it reloads the whole profile
     * with initData rather than setting the image directly, so the view shows the avatar URL the
     * server returns.
     */
    private void requestphoto(String url) {
        MeBo.updateInfo(UserCache.getUser().getAccessToken(), url, "", "", "", "", new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (mWaitDialog.isShowing())mWaitDialog.dismiss();
                if (result.isSuccess()) {
                    PrintUtil.toastMakeText("头像保存成功");
                    initData();
                } else result.printErrorMsg();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name, phone, password and address screens are started without asking for a result,
        // so this reload is how their changes appear when the user returns.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Created in intiview. Its mCitisDatasMap must be non-empty before the region row will show
     * it.
     */
    private AddressDialog addressDialog;
    private AddressDialog.SelectAddressListener addressListener = new AddressDialog.SelectAddressListener() {
        @Override
        public void select(final String province, final String city, final String area, int pindex, int cindex, int aindex) {
            // Joins the three names with semicolons for storage; for example, "P", "C" and "A"
            // become "P;C;A". On success the label shows them concatenated, the same form initData
            // produces by removing the semicolons.
            String address = province + ";" + city + ";" + area;
            MeBo.updateInfo(UserCache.getUser().getAccessToken(), "", "", "", "", address, new NewResultCallBack() {
                @Override
                public void onResultSuccess(int code, Result result) {
                    if (result.isSuccess()){
                        PrintUtil.toastMakeText("修改区域成功");
                        areatv.setText(province + city + area);
                    }else result.printErrorMsg();
                }
            });
        }
    };
}
