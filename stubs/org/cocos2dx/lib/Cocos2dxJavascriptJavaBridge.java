// Stand-in for the Cocos2d-x engine's JavaScript bridge, which is not rebuilt here: only what this project calls.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    /** Logs the script that would reach the engine's JavaScript. */
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
