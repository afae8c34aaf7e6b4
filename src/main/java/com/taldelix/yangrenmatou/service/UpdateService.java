/*
 * A started service that downloads an app package while showing its progress in a custom
 * notification. onStartCommand reads the URL and version from the intent's extras, builds the
 * notification (with a channel on Android O and above), posts it and queues the download. Download
 * callbacks update the shared RemoteViews and re-post under the fixed id 1001. Completion and
 * failure are forwarded as messages to mHandler, which either builds the install intent and starts
 * the installer or marks the notification as failed.
 */
package com.taldelix.yangrenmatou.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.bo.KEY;
import com.taldelix.yangrenmatou.utils.StringUtil;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;

/**
 * 非静默下载
 */

public class UpdateService extends Service {

    /**
     * Message codes that mHandler switches on; downloadListener sends them.
     */
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;
    /**
     * The same channel id is used both to create the channel and to delete it when a download
     * fails.
     */
    public static final String CHANNEL_ID = "channel_1";
    public static final String CHANNEL_NAME = "channel_name_1";
    private NotificationManager mNotificationManager = null; //用于消息提醒
    private Notification mNotification = null;
    private Intent updateIntent = null;  //打开软件的意图
    private PendingIntent updatePendingIntent = null;  //以特定的方式（比如通过startActivity，startService，来发送广播）执行intent
    private RemoteViews mRemoteViews = null; //通知的自定义布局
    private String mAppUrl = "";
    private String mAppName = ""; //文件命名
    /**
     * Read from the "key" extra and checked only in clearSp.
     */
    private boolean isShowGuide = false; //是否显示引导页

    

    /**
     * 回调
     */
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
            //do nothing
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            // Only the message code is sent here; mHandler updates the notification text.
            mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
            PrintUtil.toastMakeText("下载失败");
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            // The bar maximum is 100, so progress is read as a percentage. For example, a progress
            // of 45 shows 45% and fills the bar to 45 of 100.
            mRemoteViews.setTextViewText(R.id.text, "正在下载" + progress + "%");
            mRemoteViews.setProgressBar(R.id.pb, 100, progress, false);
            // Every notify call uses id 1001, so each one replaces the same notification instead
            // of adding another.
            mNotificationManager.notify(1001, mNotification);
        }

        @Override
        public void onFinish(int what, String filePath) {
            mHandler.sendEmptyMessage(DOWNLOAD_COMPLETE);
            mRemoteViews.setTextViewText(R.id.text, "下载完成");
            mRemoteViews.setProgressBar(R.id.pb, 100, 100, false);
            // DEFAULT_SOUND is OR-ed into the defaults, so this update, and any later notify call
            // on this object, can make a sound.
            mNotification.defaults |= Notification.DEFAULT_SOUND;
            mNotificationManager.notify(1001, mNotification);


        }

        @Override
        public void onCancel(int what) {
            //  不实现

        }
    };

    /**
     * 回调
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler was created with no Looper argument, so messages run on the looper of
            // the thread that built the service.
            switch (msg.what){
                case DOWNLOAD_COMPLETE:
                    //点击安装PendingIntent
                    clearSp();
                    // Rebuilds the same folder-plus-name path that downLoadFile gave to the
                    // DownloadRequest, so the installer is pointed at the file that was just
                    // saved.
                    String apkPath = KEY.APP_PATH_ROOT + "/" + mAppName;
                    Intent installIntent = installIntent(getApplicationContext(), apkPath);
                    // The notification's click action changes from opening the app to launching
                    // the installer.
                    updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, installIntent, 0);
                    mNotification.contentIntent = updatePendingIntent;
                    mRemoteViews.setTextViewText(R.id.text, "下载完成,点击安装。");
                    mNotificationManager.notify(1001, mNotification);
                    startActivity(installIntent);
                    stopService(updateIntent);
                    break;
                case DOWNLOAD_FAIL:
                    // 下载失败
                    mRemoteViews.setTextViewText(R.id.text, "下载失败！");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From O onward, deleting the channel also removes the notification posted
                        // on it; older versions cancel id 1001 directly.
                        mNotificationManager.deleteNotificationChannel(CHANNEL_ID);
                    } else {
                        mNotificationManager.cancel(1001);
                    }
                    break;
                default:
                    //停止掉当前的service
                    stopService(updateIntent);
                    break;
            }
        }
    };



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // A null intent skips all setup, so nothing is downloaded or shown for this start.
        if (intent != null) {
            Bundle bundle = intent.getExtras();  //接受到序列化的数据
            mAppUrl = bundle.getString("url", "");  //获取到url
            // The version string defaults to "1.0.0" when the extra is absent.
            String versionName = bundle.getString("versionName", "1.0.0");  //获取到data返回版本号定义静默下载文件的命名
            isShowGuide = bundle.getBoolean("key", false);


            // Builds the file name as app name + version + ".apk". For example, version "2.1.0"
            // gives "<app name>2.1.0.apk".
            mAppName = getString(R.string.app_name) + versionName + ".apk";  //定义sd卡文件命名
            //（区分android 8.0继承方式）发送通知 创建通道 （/** Android 8.0适配*/）
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { //大于26系统以上 O=26 含等于
                // From API 26 a notification must belong to a channel, so the channel is created
                // before the builder is given its id.
                mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                //创建通知渠道   Importance设置重要级别IMPORTANCE_HIGH所有情况下都打扰用户，具有发出声音的重要通知
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                //注意，如果之前通知渠道已经存在了，这里不会再创建，想要修改此渠道信息可以调用 notificationManager.updateNotificationChannel()方法
                mNotificationManager.createNotificationChannel(notificationChannel);
                //创建通知并绑定渠道
                mNotification = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                        .setOnlyAlertOnce(true)
                        // 按通知则进入应用，并自动清除该通知    setAutoCancel
                        .setAutoCancel(true)
                        .build();
                mNotification.defaults |= Notification.DEFAULT_LIGHTS;
            } else {
                mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                mNotification = new Notification();
                // Below O, FLAG_ONLY_ALERT_ONCE stops the repeated progress notify calls from
                // alerting each time.
                mNotification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            }

            mNotification.icon = R.mipmap.icon_yunzhe;
            mNotification.tickerText = "正在下载!";

            //装ProgressBar的自定义布局
            mRemoteViews = new RemoteViews(getPackageName(), R.layout.update_progressbar);
            mRemoteViews.setImageViewResource(R.id.image, R.mipmap.icon_yunzhe);
            mRemoteViews.setTextViewText(R.id.text, getString(R.string.app_name) + "正在下载！");
            mRemoteViews.setProgressBar(R.id.pb, 100, 0, false);
            // The custom layout carries the progress bar that later callbacks update in place.
            mNotification.contentView = mRemoteViews;

            updateIntent = new Intent(this, MainActivity.class);  //开启一个打开应用的意图
            // Until the download completes, tapping the notification opens MainActivity.
            updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0); //set up PendingIntent
            mNotification.contentIntent = updatePendingIntent;


            //注册通知，status bar就能看到刚刚创建的notification了。
            mNotificationManager.notify(1001, mNotification);   //消息提醒
            // The notification is posted before downloading begins, so downloadListener always has
            // mRemoteViews and mNotification to update.
            downLoadFile();

        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载文件
     */
    private void downLoadFile() {
        /*nohttp方式下载*/
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) { //判断外部存储器是否可用
            // Nothing is created or queued unless external storage is mounted. mkdir creates only
            // the last level of the folder path.
            File file = new File(KEY.APP_PATH_ROOT);
            if (!file.exists()) {  //判断是否有这个文件夹
                file.mkdir();
            }

            // An empty URL means nothing is queued, so no listener callback ever fires and the
            // notification stays at 0%.
            if (StringUtil.isEmpty(mAppUrl)) {
                return;
            }

            DownloadRequest downloadRequest = new DownloadRequest(mAppUrl, RequestMethod.GET, KEY.APP_PATH_ROOT,
                    mAppName, true, true);
            DownloadQueue downloadQueue = NoHttp.newDownloadQueue();
            // The folder and mAppName given to the request decide where the file is saved, and
            // mHandler relies on that same path.
            downloadQueue.add(1001, downloadRequest, downloadListener);
            downloadQueue.start(); // 开始下载

        }

    }


    //获取文件Uri，7.0及以上使用FileProvider
    private Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //>=7.0j进行兼容适配

            try {
                // If FileProvider rejects the file, the exception is swallowed and the method
                // returns null.
                uri = FileProvider.getUriForFile(context, "com.taldelix.yunzhe.fileprovider", file);
            } catch (Exception e) {
            }
        } else {
            uri = Uri.fromFile(file);

        }
        return uri;
    }

    private void clearSp() {
        if (isShowGuide) {

        } else {

        }
    }

    /**
     * 安装已下载完成的apk
     */

    private Intent installIntent(Context context, String apkPath) {
        Uri data = getUriForFile(context, new File(apkPath));
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required when an activity is started from a Service context rather than from
        // an Activity.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        /*需要增加读取的权限，7.0以上通过FileProvider共享文件 */
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The package-archive MIME type routes ACTION_VIEW to the system package installer. The
        // read-grant flag lets that installer open a content Uri.
        installIntent.setDataAndType(data, "application/vnd.android.package-archive");  /* 将数据和类型传给Intent */

        return installIntent;
    }
}
