/*
 * Checks two broadcast-driven replies: media volume reports, and the language sent when the locale
 * changes.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.media.AudioManager;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeLocaleTest {
    @Test
    public void eachVolumeChangeIsSentOnce() {
        AppCcActivity activity = Script.launch(null).get();
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Two volume broadcasts at level 5 are expected to give one reply, 5. Two GetMediaVolume
        // raises at level 3 then give one reply, 3. So a reply is sent only when the value
        // changes.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        Script.idle();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        Script.raise("GetMediaVolume", "");
        Script.raise("GetMediaVolume", "");
        assertEquals(Arrays.asList("5", "3"), Script.sent("GetMediaVolumeCallBack"));
    }

    @Test
    public void aLocaleChangeSendsTheNewLanguage() {
        AppCcActivity activity = Script.launch(null).get();
        Locale before = Locale.getDefault();
        try {
            // The default locale is process-wide, so it is restored in finally to keep it from
            // leaking into later tests.
            Locale.setDefault(Locale.FRANCE);
            activity.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            assertEquals(Arrays.asList("{\"language\":\"fr\"}"), Script.sent("localeChange"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
