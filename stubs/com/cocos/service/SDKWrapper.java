package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos service SDK wrapper, which hands the activity's lifecycle to the SDKs
 * the engine bundles. None are bundled here: it records the name of each call it gets.
 */
public class SDKWrapper {
    private static final SDKWrapper INSTANCE = new SDKWrapper();
    public final List<String> calls = new ArrayList<>();

    public static SDKWrapper shared() {
        return INSTANCE;
    }

    public void init(Context context) { calls.add("init"); }
    public void onStart() { calls.add("onStart"); }
    public void onResume() { calls.add("onResume"); }
    public void onPause() { calls.add("onPause"); }
    public void onStop() { calls.add("onStop"); }
    public void onRestart() { calls.add("onRestart"); }
    public void onDestroy() { calls.add("onDestroy"); }
    public void onBackPressed() { calls.add("onBackPressed"); }
    public void onLowMemory() { calls.add("onLowMemory"); }
    public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
    public void onConfigurationChanged(Configuration newConfig) { calls.add("onConfigurationChanged"); }
    public void onRestoreInstanceState(Bundle savedInstanceState) { calls.add("onRestoreInstanceState"); }
    public void onSaveInstanceState(Bundle outState) { calls.add("onSaveInstanceState"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
}
