package com.google.android.games.paddleboat;

/** Stand-in for Paddleboat's per-controller listener: the manager and the controller's device id. */
public class GameControllerListener {
    public final GameControllerManager gameControllerManager;
    public final int inputDeviceId;

    public GameControllerListener(GameControllerManager gameControllerManager, int inputDeviceId) {
        this.gameControllerManager = gameControllerManager;
        this.inputDeviceId = inputDeviceId;
    }
}
