package com.cocos.afsdk;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.cocos.game.AppCcActivity;

/**
 * Starts AppsFlyer with the game's key and looks up the advertising id for the activity.
 */
public class appsFlyerClass {
    private static appsFlyerClass instance;

    /**
     * Creates the single instance on first use; synchronized so that concurrent first calls get
     * the same object.
     */
    public static synchronized appsFlyerClass getInstance() {
        if (instance == null) {
            instance = new appsFlyerClass();
        }
        return instance;
    }

    /**
     * The SDK is initialised with the application context and then started with the activity.
     */
    public void appsFlyer_Init(AppCcActivity activity, AppsFlyerConversionListener listener, String key) {
        AppsFlyerLib.getInstance().init(key, listener, activity.getApplicationContext());
        AppsFlyerLib.getInstance().start(activity);
        // The id arrives on GID's background thread.
        new GID(activity, activity::setGID);
    }
}
