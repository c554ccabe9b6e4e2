package com.cocos.lib;

/**
 * Stand-in for the Cocos engine's GlobalObject; the game only imports it.
 */
public class GlobalObject {
}
