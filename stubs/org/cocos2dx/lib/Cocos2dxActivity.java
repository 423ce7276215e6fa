// Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: only what this project calls.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /** Runs the task at once, standing in for the engine's GL thread. */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
