package com.cocos.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Cocos engine's script bridge. Native code registers listeners for script
 * events and dispatches events back to script. With no script engine here, raiseScriptEvent plays
 * the script's part, and every event dispatched to script is kept in {@link #dispatched}.
 */
public class JsbBridgeWrapper {
    private static final JsbBridgeWrapper INSTANCE = new JsbBridgeWrapper();

    private final Map<String, List<OnScriptEventListener>> listeners = new HashMap<>();
    /** Each event sent to script, as {event name, argument}, in order. */
    public final List<String[]> dispatched = new ArrayList<>();

    public static JsbBridgeWrapper getInstance() {
        return INSTANCE;
    }

    public synchronized void addScriptEventListener(String eventName, OnScriptEventListener listener) {
        listeners.computeIfAbsent(eventName, k -> new ArrayList<>()).add(listener);
    }

    /** Forgets the listeners and what was dispatched, as a fresh script engine would. */
    public synchronized void removeAllListeners() {
        listeners.clear();
        dispatched.clear();
    }

    public synchronized void dispatchEventToScript(String eventName, String arg) {
        dispatched.add(new String[]{eventName, arg});
    }

    /** What the script does when it raises an event for native code. */
    public void raiseScriptEvent(String eventName, String arg) {
        List<OnScriptEventListener> found;
        synchronized (this) {
            found = new ArrayList<>(listeners.getOrDefault(eventName, new ArrayList<>()));
        }
        for (OnScriptEventListener listener : found) {
            listener.onScriptEvent(arg);
        }
    }

    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }
}
