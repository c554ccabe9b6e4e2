package com.cocos.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener of each volume-changed broadcast; the listener reads the new level itself.
 */
public class VolumeReceiver extends BroadcastReceiver {
    private final VolumeChangeListener listener;

    public VolumeReceiver(VolumeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are not read; every broadcast delivered here triggers the listener
        // once.
        listener.onVolumeChanged();
    }

    public interface VolumeChangeListener {
        void onVolumeChanged();
    }
}
