package com.cocos.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos engine's activity, which hosts the engine's surface and script runtime.
 * The engine is not rebuilt here: this is a plain Activity so the game's own code can run.
 */
public class CocosActivity extends Activity {
}
