/*
 * Connects the game's script side to the Android activity through static methods that share one
 * stored AppCcActivity. start saves the activity in mActivity and registers one JsbScriptListener
 * per script event name on the JsbBridgeWrapper singleton. Each listener gets its own integer
 * code, and the codes 0 to 13 are each used once. The public request, save and set methods forward
 * to private Impl methods, which log and then call the matching activity method. Results go the
 * other way through the callback methods, which wrap the string and a code from 0 to 9 in a
 * JsbCallbackTask and post it to the UI thread. start must run before any method that uses
 * mActivity without a null check.
 */
package com.cocos.game;

import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;

import analysis.CrashReportTask;

public class JsbBridge {
    private static final String TAG = "JsbBridge";
    /**
     * Only start assigns this, so it stays null until then. Only localeChange and the FCM-token,
     * tapped-notification and message callbacks check it before use.
     */
    private static AppCcActivity mActivity = null;
    /**
     * Nothing in this class reassigns this private flag, so every logFun call writes to the log.
     */
    private static boolean isDebug = true;
    /**
     * Posts code 1 to the UI thread. Because of the null check, a call before start does nothing.
     */
    public static void localeChange(String str)
    {
        if (mActivity != null) {
            mActivity.runOnUiThread(new JsbCallbackTask(str, 1));
        }
    }

    public static void requestDeviceId(String str) {

        requestDeviceIdImpl(str);
    }


    public static void requestFcmToken(String str) {
        requestFcmTokenImpl(str);
    }

    public static void requestNotifyPushId(String str) {
        requestNotifyPushIdImpl(str);
    }

    public static void reportMessage(String str) {
        reportMessageImpl(str);
    }

    public static void setReportEnabled(String str) {
        setReportEnabledImpl(str);
    }

    public static void requestAppsFlyerId(String str){
        requestAppsFlyerIdImpl(str);
    }

    public static void requestPackageName(String str){
        requestPackageNameImpl(str);
    }

    public static void requestDeepLinkStr(String str){
        requestDeepLinkStrImpl(str);
    }

    public static void requestGid(String str){
        requestGidImpl(str);
    }

    public static void requestDeepLinkId(String str){
        requestDeepLinkIdImpl(str);
    }


    public static void savePicture(String str){
        savePictureImpl(str);
    }

    public static void saveKbpPicture(String str){
        saveKbpPictureImpl(str);
    }

    public static void setScreenOrientation(String str){
        setScreenOrientationImpl(str);
    }

    /**
     * Runs on the UI thread with mode 3 of CrashReportTask.
     */
    public static void crashReport(String error, String chainLog){
        mActivity.runOnUiThread(new CrashReportTask(3, error, chainLog));
    }

    public static void notifyVolumeChanged(String str){
        notifyVolumeChangedImpl(str);
    }

    /**
     * Here str only goes into the log, because GetDeviceIDFun takes no argument. The same holds
     * for the FCM token, push id, id, package name, deep-link and volume Impl methods.
     */
    private static void requestDeviceIdImpl(String str)
    {
        logFun("##GetDeviceIDFun" + str);
        mActivity.GetDeviceIDFun();
    }

    private static void requestFcmTokenImpl(String str)
    {
        logFun("####GetFCMToken " + str);
        mActivity.GetFCMToken();
    }

    private static void requestNotifyPushIdImpl(String str)
    {
        logFun("####GetNotifyPushId " + str);
        mActivity.GetNotifyPushId();
    }

    /**
     * Unlike the request methods, this method and the report-enable, picture and orientation Impl
     * methods pass str on to the activity unchanged.
     */
    private static void reportMessageImpl(String str)
    {
        logFun("####onReportMessage " + str);
        mActivity.reportMsg(str);
    }

    private static void setReportEnabledImpl(String str)
    {
        logFun("####setReportEnable " + str);
        mActivity.setReportEnable(str);
    }

    private static void requestAppsFlyerIdImpl(String str){
        logFun("##GetAFIDStrFun"+str);
        mActivity.GetAppflyerIDFun();
    }

    private static void requestPackageNameImpl(String str){
        logFun("##GetPkgPackName"+str);
        mActivity.GetPkgPackNameFun();
    }

    private static void requestDeepLinkStrImpl(String str){
        logFun("##GetdeepLinkStrFun"+str);
        mActivity.GetdeepLinkStrFun();
    }

    private static void requestGidImpl(String str){
        logFun("####GetGIDStrFun"+str);
        mActivity.GetGIDFun();
    }

    private static void requestDeepLinkIdImpl(String str){
        logFun("####GetDeepLinkIDStrFun"+str);
        mActivity.GetdeepLinkIDFun();
    }


    private static void savePictureImpl(String str){
        logFun("####Save picture " + str);
        mActivity.savePicture(str);
    }

    private static void saveKbpPictureImpl(String str){
        logFun("####Save saveKBPPic " + str);
        mActivity.saveKBPPicture(str);
    }

    private static void setScreenOrientationImpl(String str){
        logFun("####SetOrientation " + str);
        mActivity.setOrientation(str);
    }

    private static void notifyVolumeChangedImpl(String str){
        logFun("####onVolumeChanged " + str);
        mActivity.onVolumeChanged();
    }

    /**
     * Callback codes per method: device id 3, media volume 2, deep-link id 4, GID 5, AF id 6,
     * package name 7, FCM token 8, tapped notification 0, message 9, and localeChange 1. Each code
     * is used exactly once.
     */
    public static void GetDeviceIDCallBack(String str) {
        mActivity.runOnUiThread(new JsbCallbackTask(str, 3));
    }

    public static void GetMediaVolumeCallBack(String str){
        mActivity.runOnUiThread(new JsbCallbackTask(str, 2));
    }

    public static void GetdeepLinkIDCallBack(String str){
        mActivity.runOnUiThread(new JsbCallbackTask(str, 4));
    }

    public static void GetGIDCallBack(String str){
        mActivity.runOnUiThread(new JsbCallbackTask(str, 5));
    }

    public static void GetAFIDCallBack(String str){
        mActivity.runOnUiThread(new JsbCallbackTask(str, 6));
    }

    public static void GetPkgNameCallBack(String str){
        mActivity.runOnUiThread(new JsbCallbackTask(str, 7));
    }

    /**
     * This method, TapedNotifyCallBack and MessageReceivedCallBack check for null, so they can be
     * called before start without throwing; the string is then dropped.
     */
    public static void GetFCMTokenCallBack(String str) {
        if(mActivity != null)
            mActivity.runOnUiThread(new JsbCallbackTask(str, 8));
    }

    public static void TapedNotifyCallBack(String str) {
        if(mActivity != null)
            mActivity.runOnUiThread(new JsbCallbackTask(str, 0));
    }

    /**
     * The messaging service calls this with the raw payload. It logs both references first, so a
     * dropped message can be told apart from a missing wrapper.
     */
    public static void MessageReceivedCallBack(String str) {
        Log.d(TAG, "MessageReceivedCallBack: jbw = " + JsbBridgeWrapper.getInstance());
        Log.d(TAG, "MessageReceivedCallBack: mActivity = " + mActivity);
        if(mActivity != null)
            mActivity.runOnUiThread(new JsbCallbackTask(str, 9));
    }

    /**
     * mActivity has to be stored before the listeners are registered, because the Impl methods
     * dereference it directly.
     */
    public static void start(AppCcActivity aca) {
        mActivity = aca;
        JsbBridgeWrapper jbw = JsbBridgeWrapper.getInstance();
        Log.d(TAG, "JsbBridge start");
        jbw.addScriptEventListener("GetDeviceIDFun", new JsbScriptListener(0));
        jbw.addScriptEventListener("GetdeepLinkStrFun", new JsbScriptListener(5));
        jbw.addScriptEventListener("GetAFIDStrFun", new JsbScriptListener(6));
        jbw.addScriptEventListener("GetPkgPackNameFun", new JsbScriptListener(7));
        jbw.addScriptEventListener("GetGIDStrFun", new JsbScriptListener(8));
        jbw.addScriptEventListener("GetDeepLinkIDStrFun", new JsbScriptListener(9));
        jbw.addScriptEventListener("SavePic", new JsbScriptListener(10));
        jbw.addScriptEventListener("saveKBPPic", new JsbScriptListener(11));
        jbw.addScriptEventListener("SetOrientation", new JsbScriptListener(12));
        jbw.addScriptEventListener("GetMediaVolume", new JsbScriptListener(13));
        jbw.addScriptEventListener("GetFCMToken", new JsbScriptListener(1));
        jbw.addScriptEventListener("GetNotifyPushId", new JsbScriptListener(2));
        jbw.addScriptEventListener("ReportMessage", new JsbScriptListener(3));
        jbw.addScriptEventListener("setReportEnable", new JsbScriptListener(4));
    }

    /**
     * Every Impl method logs through this before it calls the activity.
     */
    public static  void logFun(String str){
        if(isDebug){
            Log.d(TAG, str);
        }
    }
}
