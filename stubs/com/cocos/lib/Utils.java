/*
 * Stand-in for the Cocos game engine's com.cocos.lib.Utils. The engine is not rebuilt here:
 * this only lets the app's screens run. The engine hides the navigation bar; here nothing is done.
 */
package com.cocos.lib;

public class Utils {
    public static void hideVirtualButton() {
    }
}
