/*
 * Connects script events to JsbBridge requests. The type fixed at construction picks one static
 * method, and every event this instance gets passes its argument string to that same method. One
 * class can therefore serve fourteen event kinds.
 */
package com.cocos.game;

import com.cocos.lib.JsbBridgeWrapper;

/**
 * Forwards one script event to the JsbBridge request its number picks; JsbBridge.start pairs each
 * event name with its number.
 */
public class JsbScriptListener implements JsbBridgeWrapper.OnScriptEventListener {
    private final int type;

    public JsbScriptListener(int type) {
        this.type = type;
    }

    @Override
    public void onScriptEvent(String arg) {
        // Types 0 to 13 each map to one method; any other type drops the event without an error.
        switch (type) {
            case 0: JsbBridge.requestDeviceId(arg); break;
            case 1: JsbBridge.requestFcmToken(arg); break;
            case 2: JsbBridge.requestNotifyPushId(arg); break;
            case 3: JsbBridge.reportMessage(arg); break;
            case 4: JsbBridge.setReportEnabled(arg); break;
            case 5: JsbBridge.requestDeepLinkStr(arg); break;
            case 6: JsbBridge.requestAppsFlyerId(arg); break;
            case 7: JsbBridge.requestPackageName(arg); break;
            case 8: JsbBridge.requestGid(arg); break;
            case 9: JsbBridge.requestDeepLinkId(arg); break;
            case 10: JsbBridge.savePicture(arg); break;
            case 11: JsbBridge.saveKbpPicture(arg); break;
            case 12: JsbBridge.setScreenOrientation(arg); break;
            case 13: JsbBridge.notifyVolumeChanged(arg); break;
            default: break;
        }
    }
}
