/*
 * Hosts the Cocos game as an Android activity and passes native data to the script layer as JSON
 * strings through JsbBridge callbacks. onCreate does the setup in order: it registers receivers
 * for media volume and locale changes, loads the optional channel.json asset into config, starts
 * attribution, requests a push token, creates the notification channel, reads the launch extras
 * for push data and wires the event-analysis reporter with device facts. onNewIntent and onResume
 * run dealExtras again so that a tapped notification's push_id and jump reach the script side. The
 * Get...Fun methods answer script requests by packing fields into JSON. Static helpers read the
 * instance field that onCreate sets, and most lifecycle callbacks are also forwarded to
 * SDKWrapper.
 */
package com.cocos.game;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.cocos.afsdk.appsFlyerClass;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.GlobalObject;
import com.cocos.service.SDKWrapper;
import com.cocos.utils.handle.SavePic;
import com.cocos.utils.handle.Share2;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import appinfo.AppInfo;
import analysis.AnalysisInitTask;
import analysis.AnalysisReporter;
import analysis.ReportFlushTask;
import analysis.ReportResultHandler;
import tasks.CallbackHandler;
import tasks.TaskQueue;
import report.ReportUrlHolder;

/**
 * Implements both receiver listener interfaces so the receivers built in onCreate call back into
 * this activity. onVolumeChanged and onLocaleChange each send a single value to the script side.
 */
public class AppCcActivity extends CocosActivity implements VolumeReceiver.VolumeChangeListener, LocaleChangeReceiver.LocaleChangeListener {

    private static final String TAG = "TAG_ACTIVITY";
    private static final String TAG_AF = "TAG_AF";
    private static final String TAG_FCM = "TAG_FCM";

    private VolumeReceiver volumeReceiver;
    private LocaleChangeReceiver localeChangeReceiver;
    private AudioManager mAudioManager;

    /**
     * Attribution and deep-link values start as empty strings. They are filled either by the
     * setters below or, in af_google mode, from intent extras in GetdeepLinkIDFun.
     */
    public String deepLinkStr = "";
    public String deepLinkID = "";
    public String mAppflyerID ="";
    public String mGid = "";
    public String af_sub3 = "";
    public String af_sub4 = "";
    public String af_sub5 = "";

    public String mJson = "";
    /**
     * Read from the launch intent's af_google extra in onCreate. It chooses between reading
     * attribution data from intent extras and initialising attribution here, and it also stops
     * resetExtras from clearing the launch extras.
     */
    boolean afGoogle = false;
    /**
     * Set in onCreate, so it points at the most recently created activity. clearCaches,
     * getPkgType, getChannelByKey, getVersionCode and checkAppInstalled dereference it and throw
     * NullPointerException if called before onCreate.
     */
    static AppCcActivity instance;
    /**
     * Last music-stream volume sent to the script side. It starts at 0, so a first broadcast that
     * finds the volume at 0 sends nothing.
     */
    public Integer mVolumeNum = 0;

    /**
     * Parsed channel.json, or null when the asset is absent or fails to load or parse. Readers
     * check for null first, except the data_url lookup in onCreate, whose catch-all handles the
     * null case.
     */
    public JSONObject config = null;
    public String fcmToken = "";
    /**
     * Push data from the most recently parsed intent. GetNotifyPushId clears both fields after
     * sending, so one notification tap is reported once through that callback.
     */
    public String push_id = "";
    public String jump = "";

    /**
     * These two flags let onResume skip dealExtras on the resume that follows onCreate and on the
     * resume that follows onNewIntent, because both of those already parsed the extras.
     */
    public boolean isStart = true;
    public boolean isNewIntent = false;


    // 应用事件分析
    public void reportMsg(String msg) {
        // my1Analysis is assigned in onCreate, so a call before onCreate throws
        // NullPointerException.
        Log.i("Y1 ANALYSIS", "Report: " + msg);
        my1Analysis.report(msg);
    }
    /**
     * Shared AnalysisReporter singleton. onCreate creates it only when AnalysisReporter.instance
     * is null, so a recreated activity reuses the same reporter. onCreate still replaces its
     * pendingReports and the static handler every time.
     */
    private AnalysisReporter my1Analysis;

    // 音量监听
    @Override
    public void onVolumeChanged() {
        // Compares with the last sent value so that repeated broadcasts without a real change are
        // not forwarded. Example: last 5 and current 5 returns at once; current 7 stores 7 and
        // sends "7".
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 媒体音量
        if (mVolumeNum == currentVolume) {
            return;
        }
        mVolumeNum = currentVolume;
        JsbBridge.GetMediaVolumeCallBack(Integer.toString(mVolumeNum));
    }

    @Override
    public void onLocaleChange() {

        // Sends an object with a single language field taken from the default locale, for example
        // {"language":"fr"}.
        JSONObject objectMsg = new JSONObject();
        try {
            objectMsg.put("language", java.util.Locale.getDefault().getLanguage());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }


        JsbBridge.localeChange(objectMsg.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remote debugging of WebView content is turned on only for builds whose manifest marks
        // them debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Assigned before anything else because isFileExists, called from initConfig below, goes
        // through getInstance().
        instance = this;

        Log.d(TAG, "onCreate");

        // Reset so that the onResume right after onCreate skips dealExtras; onCreate calls
        // dealExtras itself further down.
        isStart = true;
        SDKWrapper.shared().init(this);
        // Started before the receivers below are registered, since both receiver callbacks send
        // through JsbBridge.
        JsbBridge.start(this);

        // onVolumeChanged reads this manager, so it is set before the volume receiver is
        // registered.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        volumeReceiver = new VolumeReceiver(this);
        IntentFilter volFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volFilter);
        localeChangeReceiver = new LocaleChangeReceiver(this);
        registerReceiver(localeChangeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

        // 加载 channel.json 文件。
        // 该文件保存需要动态配置的相关 key 和 value
        initConfig();

        // The extra is a boolean; when it is absent the value is false, which takes the
        // attribution-init branch.
        afGoogle = getIntent().getBooleanExtra("af_google", false);

        if(afGoogle){
            // In af_google mode attribution is not initialised here; only the UID is read.
            mAppflyerID = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
        } else {

            String AFkey = "";
            try {
                // With no config an empty key is passed to init. If channel.json exists but has no
                // af_key entry, getString throws, and the RuntimeException aborts onCreate.
                if (config != null) {
                    AFkey = config.getString("af_key");
                }
            } catch (JSONException e1) {
                throw new RuntimeException(e1);
            }
            Log.d(TAG_AF,"###appsFlyerClass appsFlyer_Init=============================");
            appsFlyerClass.getInstance().appsFlyer_Init(this, new AppsFlyerInitCallback(this), AFkey);
            // The UID is read straight after init. setAppflyerID can replace it later.
            mAppflyerID = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
            Log.d(TAG_AF,"###appsFlyerClass appsFlyer_Init============================="+mAppflyerID);
        }

        // Asks the user to install or update Google Play services when needed. The returned task
        // is not awaited.
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);

        // Requests the push token. The completed task goes to a CallbackHandler built with this
        // activity.
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(new CallbackHandler(2, this));

        // 创建对应的通知 channel
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Channel id and name are looked up by resource name at runtime. getIdentifier returns
            // 0 when the name is missing, and getString(0) then throws
            // Resources.NotFoundException.
            String channelId  = getString(getResources().getIdentifier("default_notification_channel_id", "string", getPackageName()));
            String channelName= getString(getResources().getIdentifier("default_notification_channel_name", "string", getPackageName()));
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // IMPORTANCE_HIGH allows heads-up display. The pattern alternates wait and vibrate in
            // milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationManager.createNotificationChannel(notificationChannel);
        }


        // Only stores push_id and jump from the launch intent; nothing is sent to the script side
        // until GetNotifyPushId runs. resetExtras then clears the launch extras unless the launch
        // was af_google.
        dealExtras(false, false, null);

        // Getting the user's device token
        AppCcActivity.requestNotificationPermission(this);


        /*应用事件分析*/
        // Appkey
        AppInfo.appKey = "YOUR_APP_KEY";
        try {
            // If config is null, the resulting NullPointerException, like a missing data_url key,
            // is caught by the catch-all, and the fixed default URL is used instead.
            ReportUrlHolder.url = config.getString("data_url");
        } catch (Exception e) {
            ReportUrlHolder.url = "https://collection.example/collect_data";
        }
        // Only the first onCreate creates the reporter; later activity instances reuse it.
        if (AnalysisReporter.instance == null) {
            AnalysisReporter.instance = new AnalysisReporter();
        }
        my1Analysis = AnalysisReporter.instance;
        Log.i("chow report url", ReportUrlHolder.url);
        if (ReportUrlHolder.instance == null) {
            // The holder is built with this activity only on first creation; later onCreate calls
            // reuse it.
            ReportUrlHolder.instance = new ReportUrlHolder(this, 8);
        }
        my1Analysis.reportUrl = ReportUrlHolder.instance;
        // The check and the assignment run under the class lock, so they cannot interleave with
        // other code that locks on CallbackHandler.class. If the constructor throws, instance
        // stays null and the reporter's callbackHandler is set to null.
        synchronized (CallbackHandler.class) {
            if (CallbackHandler.instance == null) {
                try {
                    CallbackHandler.instance = new CallbackHandler(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        my1Analysis.callbackHandler = CallbackHandler.instance;
        // Pending reports are reset on every onCreate, even when the reporter is reused.
        my1Analysis.pendingReports = new JSONArray();


        // Report results are handled on the main looper.
        AnalysisReporter.handler = new ReportResultHandler(my1Analysis, Looper.getMainLooper(), 2);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionName stays at its previous value if the package lookup fails.
            AppInfo.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Joins brand and model with a hyphen; for example, brand "Acme" and model "X1" give
        // "Acme-X1".
        AppInfo.deviceModel = Build.BRAND + "-" + Build.MODEL;
        // Runs the reporter's init on a separate thread so that onCreate does not wait for it.
        new Thread(new AnalysisInitTask(my1Analysis, this)).start();
        AppInfo.sdkVersion = Build.VERSION.SDK_INT;
        AppInfo.packageName = getPackageName();
        AppInfo.timeZone = TimeZone.getDefault().getID();

        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(
            Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network. Each early return in
        // this block ends onCreate, so any code added after the block would be skipped when
        // offline or on other network types.
        if (networkInfo == null) {
            return;
        }
        if (!networkInfo.isAvailable()) {
            return;
        }
        int type = networkInfo.getType();
        // Types other than Wi-Fi and mobile, such as Ethernet, are not recorded.
        if (type == ConnectivityManager.TYPE_WIFI) {
            AppInfo.networkType = "wifi";
            return;
        } else if (type != ConnectivityManager.TYPE_MOBILE) {
            return;
        }
        AppInfo.networkType = "mobile";

    }

    @Override
    public void onDestroy() {
        // The receivers are unregistered here because they were registered in onCreate. Leaving
        // them registered would leak this activity.
        unregisterReceiver(volumeReceiver);
        unregisterReceiver(localeChangeReceiver);
        super.onDestroy();

        // 应用事件分析， 应用退出
        try {
            // Reports appExit and stops the reporter after super.onDestroy. A JSONException from
            // createEvent is only logged.
            my1Analysis.report(AnalysisReporter.createEvent("appExit").toString());
            my1Analysis.stop();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // SDKWrapper is torn down only when this activity is the root of its task. Finishing a
        // non-root instance leaves it running.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
    }

    /* 应用事件分析：记录退出事件 */
    @Override
    public void onPause() {
        super.onPause();
        Log.i("Y1 ANALYSIS", "onPause....................");
        try {
            // appExit is reported on every pause, so a pause followed by destroy records two such
            // events. flush runs only once setReportEnable has created taskQueue.
            my1Analysis.report(AnalysisReporter.createEvent("appExit").toString());
            if (my1Analysis.taskQueue != null) {
                my1Analysis.flush();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKWrapper.shared().onPause();
    }


    public void setReportEnable(String reportEnable) {
        Log.i("Y1 ANALYSIS", "ccActivity setReportEnable...................." + reportEnable);
        // Only the exact string "1" enables reporting. Any other value, including "true", stops
        // the reporter, and a null argument throws NullPointerException.
        boolean enable = reportEnable.equals("1");
        Log.i("Y1 ANALYSIS", "setReportEnable...................." + enable);
        if (enable) {
            // The queue thread and the 60-second flush scheduler are created only when absent, so
            // repeated enable calls do not start duplicates.
            if (my1Analysis.taskQueue == null) {
                my1Analysis.taskQueue = new TaskQueue();
                new Thread(my1Analysis.taskQueue, "THREAD_TASK_QUEUE").start();
            }
            // 每 60 秒定时上报
            if (my1Analysis.scheduler == null) {
                (my1Analysis.scheduler = Executors.newSingleThreadScheduledExecutor())
                        .scheduleAtFixedRate(new ReportFlushTask(8, my1Analysis), 60L, 60L, TimeUnit.SECONDS);
            }
        } else {
            // Disabling goes through stop. Whether taskQueue and scheduler become null again
            // decides whether a later enable restarts them.
            my1Analysis.stop();
        }
    }

    // 检测应用是否已安装
    public static boolean checkAppInstalled(String pkgName) {
        Log.d("chow", pkgName);
        if (TextUtils.isEmpty(pkgName)) {
            Log.d("chow", "empty pkgName");
            return false;
        }
        // From Android 11 the list holds only packages visible to this app under
        // package-visibility rules, so an installed package can still produce false here.
        List<PackageInfo> pinfo = getInstance().getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int x = 0; x < pinfo.size(); x++) {
                // An empty or null name returns false before the query.
                if (pinfo.get(x).packageName.equals(pkgName)) {
                    Log.d("chow", "pkgName installed");
                    return true;
                }
            }
        }
        Log.d("chow", "pkgName not installed");
        return false;
    }

    public static void clearCaches() {
        Log.d("chow", instance.getFilesDir().toString());
        // Goes up to the parent of the files directory, so sibling directories under it are
        // deleted too. If the files directory does not exist, dataDir stays the files directory,
        // the second exists() check fails, and nothing is deleted.
        File dataDir = instance.getFilesDir();
        if (dataDir.exists()) {
            dataDir = dataDir.getParentFile();
        }
        Log.d("chow", dataDir.toString());
        if (dataDir.exists()) {
            // This is the private recursive deleteFile(File) below, not
            // Context.deleteFile(String).
            instance.deleteFile(dataDir);
        }
    }

    private void deleteFile(File cacheFile) {
        // Deletes depth-first: children go before their directory, because File.delete removes
        // only empty directories. The boolean results of delete are ignored.
        if (cacheFile.isDirectory()) {
            //如果是目录，则查看所有的文件
            for (File file : cacheFile.listFiles()) {
                instance.deleteFile(file); //递归调用删除文件
            }
        }
        Log.d("chow", cacheFile.toString());
        cacheFile.delete(); //删除目录下的文件
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        // Makes the following onResume skip dealExtras, because this call already parsed the new
        // intent and ran both callbacks.
        isNewIntent = true;
        dealExtras(true, true, intent);
    }

    // 处理 intent 的 Extras
    // 主要用于 fcm 远程信息处理
    public void dealExtras(boolean bCallSDK, boolean bCallback, Intent mIntent) {
        Intent intent = mIntent;
        // A null argument means the activity's current intent; onCreate and onResume both pass
        // null.
        if (mIntent == null) {
            intent = this.getIntent();
        }

        // Records whether push_id came from a push_id key or from payload JSON. It decides whether
        // the from fallback below runs.
        boolean bParsed = false;

        Bundle bundle = intent.getExtras();
        Log.d(TAG, "Intent getExtras : " + bundle);
        if (bundle != null) {
            // Bundle key order is not guaranteed. When both push_id and payload carry an id, which
            // one ends up in push_id is not fixed.
            for (String key : bundle.keySet()) {
                Object val = bundle.get(key);
                Log.d(TAG_FCM, "Key: " + key + " Value: " + val);
                if (Objects.equals(key, "push_id") && val != null) {
                    push_id = val.toString();
                    Log.d(TAG_FCM, "push_id 111111 : " + push_id);
                    bParsed = true;
                }

                if (Objects.equals(key, "payload") && val != null) {
                    try {
                        // For example, a payload of {"push_id":"42"} sets push_id to "42". A
                        // payload that is not valid JSON throws a RuntimeException out of
                        // dealExtras, into onCreate, onResume or onNewIntent.
                        JSONObject json = new JSONObject(val.toString());
                        if (json.has("push_id")) {
                            push_id = json.getString("push_id");
                            bParsed = true;
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    Log.d(TAG_FCM, "push_id 222222 : " + push_id);
                }

                if (Objects.equals(key, "jump") && val != null) {
                    jump = val.toString();
                    Log.d(TAG_FCM, "jump 1111 : " + jump);
                }
            }
        }

        String FCMNotificationSource = intent.getStringExtra("FCMNotificationSource");
        String FCMPushID = intent.getStringExtra("FCMPushId");
        Log.d(TAG_FCM, "FCMNotificationSource : " + FCMNotificationSource);
        Log.d(TAG_FCM, "FCMPushId : " + FCMPushID);
        // A non-empty FCMNotificationSource discards what the loop found and rebuilds the values
        // from push_id, then FCMPushId, then FCMJump. With push_id "a" and FCMPushId "b", the
        // result is "b".
        if (FCMNotificationSource != null
                && !FCMNotificationSource.isEmpty()) {
            push_id = "";
            jump = "";

            if (bundle != null) {
                Object val = bundle.get("push_id");
                Log.d(TAG_FCM, "get push id : " + val);
                if (val != null) {
                    push_id = val.toString();
                    Log.d(TAG_FCM, "push_id 333333 : " + push_id);
                }

                val = bundle.get("FCMPushId");
                Log.d(TAG_FCM, "get FCMPushId : " + val);
                if (val != null) {
                    push_id = val.toString();
                    Log.d(TAG_FCM, "push_id 444444 : " + push_id);
                }

                val = bundle.get("FCMJump");
                Log.d(TAG_FCM, "get FCMJump : " + val);
                if (val != null) {
                    jump = val.toString();
                    Log.d(TAG_FCM, "jump 222222 : " + jump);
                }
            }
        } else if (bundle != null && !bParsed) {
            Object val = bundle.get("from");
            Log.d(TAG_FCM, "from : " + val);
            if (val != null) {
                push_id = val.toString();
                Log.d(TAG_FCM, "push_id 555555 : " + push_id);
            }
        }

        // bCallSDK sends only the id to MessageReceivedCallBack. bCallback then sends id and jump
        // through GetNotifyPushId, which also clears them. With both false the values are only
        // stored.
        if (bCallSDK
                && push_id != null
                && !push_id.isEmpty()) {
            JSONObject objectMsg = new JSONObject();
            try {
                objectMsg.put("push_id", push_id);
                JsbBridge.MessageReceivedCallBack(objectMsg.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        if (bCallback) {
            GetNotifyPushId();
        }

        // 清除 intent extras 信息
        resetExtras();
    }

    public static void requestNotificationPermission(Activity activity) {
        int tmp = Build.VERSION.SDK_INT;

        Log.d(TAG, "requestNotificationPermission" + tmp);


        // POST_NOTIFICATIONS is a runtime permission only from API 33. Earlier versions have no
        // prompt, so the settings screen is opened instead whenever notifications are off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.d("@@@@#####TAG", "requestNotificationPermission4444: ");

            // Both branches below make the same request with request code 1.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_DENIED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {

                    Log.d("@@@@#####TAG", "requestNotificationPermission3333: ");

                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            1);

                } else {

                    // You can directly ask for the permission.
                    Log.d("@@@@#####TAG", "requestNotificationPermission22222: ");

                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            1);
                }
            }
        } else {

            // 获取通知是否已经启用
            boolean notificationEnable = NotificationManagerCompat.from(activity).areNotificationsEnabled();

            if (!notificationEnable) {
                Log.d("@@@@#####TAG", "requestNotificationPermission55555: ");
                // Called from onCreate, so on these versions the settings screen opens on every
                // activity creation while notifications stay disabled.
                enableNotification(activity); // sdk level < 33
            }

        }

    }

    private void resetExtras() {
        // An af_google launch keeps its extras: GetdeepLinkIDFun reads the deep link from them.
        if (afGoogle) {
            return;
        }
        final Intent intent = getIntent();
        // An empty Bundle removes all extras. setIntent stores the result, so later getIntent()
        // calls, such as the one in onResume's dealExtras, see none.
        intent.replaceExtras(new Bundle());
        setIntent(intent);
    }

    public static void enableNotification(Context context) {
        try {
            // If building or starting the notification settings intent throws, for example because
            // the channel id resource is missing or no activity handles the action, the app
            // details settings screen is opened instead.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getString(context.getResources().getIdentifier("default_notification_channel_id", "string", context.getPackageName())));
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    public void GetNotifyPushId() {
        Log.d(TAG_FCM, "GetNotifyPushId function");

        // Does nothing without a push_id, so jump alone is never sent.
        if (push_id == null || push_id.isEmpty()) {
            return;
        }

        Log.d(TAG_FCM, "GetNotifyPushId push_id " + push_id);
        Log.d(TAG_FCM, "GetNotifyPushId jump " + jump);

        JSONObject objectMsg = new JSONObject();
        try {
            objectMsg.put("push_id", push_id);
            objectMsg.put("jump", jump);
            JsbBridge.TapedNotifyCallBack(objectMsg.toString());
            // Cleared only after the callback returns. If put throws, the values stay for the next
            // call.
            push_id = "";
            jump = "";
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void setDeepLinkID(String deepLinkID)  {
        Log.d("TAG_AF","## setDeepLinkID" + deepLinkID);
        this.deepLinkID = deepLinkID;
    }


    public void setDeepLinkStr(String deepLinkStr)  {
        Log.d("TAG_AF","##deepLinkStr222" + deepLinkStr);
        this.deepLinkStr = deepLinkStr;
    }

    public void setGID(String mGid)  {
        Log.d("TAG_AF","##GID" + mGid);

        this.mGid = mGid;
    }
    public void setAppflyerID(String mAppflyerID)  {
        Log.d("TAG_AF","##AppflyerID" + mAppflyerID);
        this.mAppflyerID = mAppflyerID;
    }

    public void setFCMToken(String token) {
        Log.d(TAG_FCM, "new fcm token: " + token);
        // Stores the token and sends it straight away. GetFCMToken can also be called on its own
        // and then sends whatever is stored, which is empty until a token arrives.
        fcmToken = token;

        GetFCMToken();
    }

    public void GetFCMToken() {
        Log.d(TAG_FCM, "GetFCMToken " + fcmToken);
        JsbBridge.GetFCMTokenCallBack(fcmToken);
    }

    public void GetdeepLinkIDFun() {
        String strLog = "";
        // In af_google mode the values come from the launch intent, whose extras resetExtras
        // leaves in place for this mode. Missing extras give null, and JSONObject.put with a null
        // value removes the key, so the script side sees those fields absent rather than empty.
        if(afGoogle){
            deepLinkID = getIntent().getStringExtra("deep_link_value");
            deepLinkStr = getIntent().getStringExtra("af_android_url");

            af_sub3 = getIntent().getStringExtra("af_sub3");
            af_sub4 = getIntent().getStringExtra("af_sub4");
            af_sub5 = getIntent().getStringExtra("af_sub5");
            strLog = "##GetdeepLinkIDFun_GOOGLE" + deepLinkID;
        }else{
            Log.d(TAG_AF, "##GetdeepLinkIDFun" + deepLinkID);
            Log.d(TAG_AF,"###deepLinkID" + deepLinkID +
                    " #deepLinkStr" + deepLinkStr
                    + " #af_sub3" + af_sub3
                    + "#af_sub4" + af_sub4
                    + "#af_sub5" + af_sub5
            );
            strLog = "###deepLinkID" + deepLinkID + "#deepLinkStr" + deepLinkStr;
        }
        Log.d("TAG_AF",strLog);
        JSONObject objectMsg = new JSONObject() ;
            try {
                // deepLinkID is sent under the key FBID. fb_key is read again from config on every
                // call.
                objectMsg.put("FBID", deepLinkID);
                objectMsg.put("deepLinkStr",deepLinkStr);

                objectMsg.put("af_sub3",af_sub3);
                objectMsg.put("af_sub4",af_sub4);
                objectMsg.put("af_sub5",af_sub5);

                objectMsg.put("json",mJson);


                objectMsg.put("fb_key", getFbKey());

                String msg = objectMsg.toString();
                Log.d(" msg:", "=================================GetdeepLinkIDFun");
                JsbBridge.GetdeepLinkIDCallBack(msg);
            }
            catch (JSONException e) {
                throw new RuntimeException(e);
            }

    }
    public void GetdeepLinkStrFun() {
        Log.d("TAG_AF","##GetdeepLinkStrFun deepLinkStr" +deepLinkStr );
        Log.d("TAG_AF","###GetdeepLinkStrFun deepLinkID" + deepLinkID + "#deepLinkStr" + deepLinkStr );
        // Uses the same callback as GetdeepLinkIDFun, but sends only FBID and deepLinkStr and
        // never reads intent extras.
        JSONObject objectMsg = new JSONObject() ;

        try {
            objectMsg.put("FBID", deepLinkID);
            objectMsg.put("deepLinkStr",deepLinkStr);
            JsbBridge.GetdeepLinkIDCallBack(objectMsg.toString());
        }
        catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public void GetGIDFun() {
        Log.d("TAG_AF","##GetGIDFun" +mGid );
        Log.d("TAG_AF","2###gid" + mGid + "#AppflyerID" + mAppflyerID );
        // Sends the same three fields through the same callback as GetAppflyerIDFun.
        JSONObject objectMsg = new JSONObject() ;

        try {
            objectMsg.put("GID", mGid);
            objectMsg.put("AppflyerID",mAppflyerID);
            objectMsg.put("packageName", getPackageName());
            JsbBridge.GetAFIDCallBack(objectMsg.toString());
        }
        catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public void GetPkgPackNameFun() {
        Log.d("TAG_AF","##GetPkgPackNameFun" + getPackageName() );
        JSONObject objectMsg = new JSONObject() ;

        try {
            objectMsg.put("packageName", getPackageName());
            JsbBridge.GetPkgNameCallBack(objectMsg.toString());
        }
        catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public void setOrientation(String orientation) {
        Log.d(TAG, "setOrientation " + orientation);
        // Any value other than exactly "portrait" or "landscape" leaves the orientation unchanged.
        // SCREEN_ORIENTATION_LANDSCAPE fixes one landscape side and does not follow the sensor.
        if ("portrait".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("landscape".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void GetAppflyerIDFun() {
        Log.d("TAG_AF","##GetAppflyerIDFun" +mAppflyerID );
        Log.d("TAG_AF","3###gid" + mGid + "#AppflyerID" + mAppflyerID );
        JSONObject objectMsg = new JSONObject() ;
        try {
            objectMsg.put("GID", mGid);
            objectMsg.put("AppflyerID",mAppflyerID);
            objectMsg.put("packageName", getPackageName());
            JsbBridge.GetAFIDCallBack(objectMsg.toString());
        }
        catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }
    public void GetDeviceIDFun() {
        String deviceID = getAndroidId();

        // Prefers ANDROID_ID and falls back to the Wi-Fi MAC only when the id is exactly empty.
        if("".equals(deviceID)){
            deviceID = getMac();
        }


        // This check only logs; the value is sent whatever it is.
        if("".equals(deviceID) || "000000000000".equals(deviceID)){
            Log.d("TAG_AF","设备码出错：" + deviceID );

        }
        Log.d("TAG_AF","设备码：" + deviceID );
        JSONObject objectMsg = new JSONObject() ;
        try {
            objectMsg.put("deviceID", deviceID);
            JsbBridge.GetDeviceIDCallBack(objectMsg.toString());
        }
        catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        Log.d(TAG, "onResume");

        // Only a resume that follows neither onCreate nor onNewIntent reparses getIntent(). While
        // push_id is non-empty, each such resume sends MessageReceivedCallBack again, until
        // GetNotifyPushId clears the value.
        if(isStart) {
            isStart = false;
            return;
        }

        if(isNewIntent) {
            isNewIntent = false;
            return;
        }

        dealExtras(true, false, null);
    }

    @Override
    public void onStart() {
        // Forwarding order differs by callback. SDKWrapper receives onStart, onBackPressed,
        // configuration changes, state save and restore, and low memory before super. It receives
        // onStop, onRestart, onPause, onResume and onActivityResult after super.
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
    }

    public static AppCcActivity getInstance() {
        // Returns null before the first onCreate. After the activity is recreated it points at the
        // newest instance.
        return instance;
    }

    public void shareImage(Uri fileUri) {
        // Shares one image with a fixed content type and title, aimed at the single app package
        // given to setShareToComponent.
        Share2.Builder builder = new Share2.Builder(this);
        builder.setContentType("image/*").
                setShareFileUri(fileUri).
                setTitle("Share Image")
                .setShareToComponent("com.facebook.katana","")
                .build().shareBySystem();
    }

    public void savePicture(String key) {
        new SavePic().handle(this, key);
    }

    public void saveKBPPicture(String uri) {
        File file = new File(uri);

        try {
            // insertImage copies the file into the media store and returns the new content URI as
            // a string, or null on failure. Uri.parse(null) then throws, and the generic catch
            // turns that into a toast.
            String result = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), "kbp_rummy.png", null);
            Uri fileUri = Uri.parse(result);

            shareImage(fileUri);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "分享失败：文件未找到", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "分享失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // 加载channel.json 文件
    private void initConfig() {
        // Checked first so that a missing asset returns quietly, leaving config null.
        if (!isFileExists("channel.json")) {
            return;
        }

        try {
            Log.d("chow", "initConfig");
            InputStream inputStream = getAssets().open("channel.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            // The bytes are decoded as UTF-8. Any read or parse error leaves config null.
            String channel = new String(buffer, "UTF-8");
            config = new JSONObject(channel);
            Log.d("chow", "channel = " + channel);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    // 判断文件是否存在
    private boolean isFileExists(String fileName) {
        try {
            // list("") returns only top-level asset entries, so channel.json must sit at the asset
            // root. The requested name is trimmed before comparison.
            String[] fileNames = AppCcActivity.getInstance().getAssets().list("");
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i].equals(fileName.trim())) {
                    System.out.println(fileName + "存在");
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(fileName + "不存在");
            return false;
        }
        System.out.println(fileName + "不存在");
        return false;
    }

    // 获取loacle 语言
    public static String getLocaleLanguage() {
        // Falls back to "en" when reading the first default locale throws an exception.
        String language = "en";
        try {
            LocaleList currentLocales = LocaleList.getDefault();
            Locale primaryLocale = currentLocales.get(0);
            language = primaryLocale.getLanguage();
        } catch (Exception e) {
            // 捕获空指针
        }
        Log.d("chow", "getLocaleLanguage: " + language);
        return language;
    }

    // 获取包的类型
    public static String getPkgType() throws JSONException {
        String value = "officail";
        // Returns the literal default when config is null. When config exists but has no pkg_type,
        // the JSONException reaches the caller, whereas getChannelByKey swallows it and returns an
        // empty string.
        if (instance.config != null) {
            value = instance.config.getString("pkg_type");
        }
        Log.d("chow", "getPkgType " + value);
        return value;
    }

    // 获取包的变量key 对应的值
    public static String getChannelByKey(String key) {
        String value = "";
        try {
            // A missing key gives an empty string.
            if (instance.config != null) {
                value = instance.config.getString(key);
            }
        } catch (JSONException e) {
            Log.d("chow", "no value for " + key);
        }
        Log.d("chow", "getChannelByKey key = " + key + " value = " + value);
        return value;
    }

    //获取 fb key
    public String getFbKey() {
        String fb_key = "";
        try {
            if (config != null) {
                fb_key = config.getString("fb_key");
            }
        } catch (JSONException e2) {
            Log.d("chow", "no value for fb_key");
        }
        return fb_key;
    }

    // 获取版本号
    public static String getVersionCode() {
        PackageManager manager = instance.getPackageManager();
        PackageInfo info = null;
        String versionCode = "";
        try {
            info = manager.getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            // versionCode is the int code, deprecated since API 28 in favour of
            // getLongVersionCode. The result is empty if the lookup fails.
            versionCode = String.valueOf(info.versionCode);
        }

        return versionCode;
    }

    private String getDeepLinkID() {
        // Returns null when the extra is missing. The local variable shadows the field of the same
        // name.
        String deepLinkID = getIntent().getStringExtra("deep_link_value");
        return deepLinkID;
    }

    private String getAFAndroidUrl() {
        String deepLinkStr = getIntent().getStringExtra("af_android_url");
        return deepLinkStr;
    }

    private String getAndroidId() {
        try {
            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return android_id;
        } catch (Exception e) {
            return "";
        }
    }


    private String getMac() {
        String macAddress = "";
        try {
            WifiManager wifiMan = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
            // Both a missing WifiManager and missing connection info give an empty result. Colons
            // are stripped, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
            WifiInfo wifiInf = (wifiMan == null) ? null : wifiMan.getConnectionInfo();
            if (wifiInf != null && !TextUtils.isEmpty(wifiInf.getMacAddress())) {
                macAddress = wifiInf.getMacAddress().replace(":", "");
            }
            return macAddress;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

}
