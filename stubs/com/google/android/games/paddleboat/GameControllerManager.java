package com.google.android.games.paddleboat;

/**
 * Stand-in for Paddleboat's controller manager, which hands motion readings to its native
 * library. There is no native library here, so a reading goes nowhere unless a subclass takes it.
 */
public class GameControllerManager {
    public void onMotionData(int deviceId, int motionType, long timestamp, float dataX, float dataY, float dataZ) {
    }
}
