package com.cocos.game;

import com.cocos.lib.JsbBridgeWrapper;

/**
 * Sends a value back to script under the event its code names; JsbBridge posts it on the UI
 * thread.
 */
public class JsbCallbackTask implements Runnable {
    /**
     * Indexed by code, so the order is fixed: code 3 sends GetDeviceIDCallBack. A code outside 0
     * to 9 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] EVENTS = {
            "TapedNotifyCallBack", "localeChange", "GetMediaVolumeCallBack", "GetDeviceIDCallBack",
            "GetdeepLinkIDCallBack", "GetGIDCallBack", "GetAFIDCallBack", "GetPkgNameCallBack",
            "GetFCMTokenCallBack", "MessageReceivedCallBack"};

    private final String str;
    private final int code;

    public JsbCallbackTask(String str, int code) {
        this.str = str;
        this.code = code;
    }

    @Override
    public void run() {
        JsbBridgeWrapper.getInstance().dispatchEventToScript(EVENTS[code], str);
    }
}
