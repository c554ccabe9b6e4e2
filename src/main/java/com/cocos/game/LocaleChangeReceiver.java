package com.cocos.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener of each locale-changed broadcast; the listener reads the new locale itself.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {
    private final LocaleChangeListener listener;

    public LocaleChangeReceiver(LocaleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not examined, so every broadcast this receiver gets triggers the listener
        // once.
        listener.onLocaleChange();
    }

    public interface LocaleChangeListener {
        void onLocaleChange();
    }
}
