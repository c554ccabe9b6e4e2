/*
 * Receives AppsFlyer's install conversion data and its app-open attribution, and copies both into
 * the activity through apply; the two failure callbacks only log. Each success rewrites every
 * deep-link field together, so a later callback replaces any values set by an earlier one.
 */
package com.cocos.game;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Fills the activity's deep-link fields from AppsFlyer's conversion data and app-open
 * attribution, under the keys that GetdeepLinkIDFun reads from the launch extras.
 */
public class AppsFlyerInitCallback implements AppsFlyerConversionListener {
    private static final String TAG_AF = "TAG_AF";
    private final AppCcActivity activity;

    public AppsFlyerInitCallback(AppCcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        Log.d(TAG_AF, "onConversionDataSuccess " + data);
        apply(data);
    }

    @Override
    public void onConversionDataFail(String error) {
        Log.d(TAG_AF, "onConversionDataFail " + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> data) {
        Log.d(TAG_AF, "onAppOpenAttribution " + data);
        apply(data);
    }

    @Override
    public void onAttributionFailure(String error) {
        Log.d(TAG_AF, "onAttributionFailure " + error);
    }

    private void apply(Map<String, ?> data) {
        activity.setDeepLinkID(value(data, "deep_link_value"));
        activity.setDeepLinkStr(value(data, "af_android_url"));
        activity.af_sub3 = value(data, "af_sub3");
        activity.af_sub4 = value(data, "af_sub4");
        activity.af_sub5 = value(data, "af_sub5");
        // mJson keeps the whole map as JSON text, including keys that are not copied into fields.
        activity.mJson = new JSONObject(data).toString();
    }

    private static String value(Map<String, ?> data, String key) {
        Object value = data.get(key);
        // A missing key or a null value becomes an empty string, so apply never sets these fields
        // to null.
        return value == null ? "" : value.toString();
    }
}
