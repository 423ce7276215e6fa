/*
 * Lazily created singleton that keeps one context and lets static calls vibrate the device or show
 * a fixed test toast, each posted to the UI thread. init must be given an AppActivity before
 * either static call, since both cast the stored context to it.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

/**
 * Native功能处理
 */
public class NativeManager {
    private static NativeManager mInstance;
    private Context mainActive = null;

    public static NativeManager getInstance() {
        if (mInstance == null) {
            mInstance = new NativeManager();
        }
        return mInstance;
    }

    /**
     * @brief js调用振动 (ms)
     */
    public static void jsVibrator(final int millis) {
        // Throws if init has not run or stored a context that is not an AppActivity.
        AppActivity activity = (AppActivity) NativeManager.getInstance().mainActive;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeManager.getInstance().vibrator(millis);
            }
        });
    }

    public static void showToast() {
        AppActivity activity = (AppActivity) NativeManager.getInstance().mainActive;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NativeManager.getInstance().mainActive, "this is a test toast.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @brief (ms)
     */
    private void vibrator(long millis) {
        // Gets the vibrator service from the stored context; millis arrives widened from the int
        // passed to jsVibrator.
        Vibrator vibrator = (Vibrator) this.mainActive.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millis);
    }

    ////////////////////////////////////////
    /**
     * @brief 初始化Context
     */
    public void init(Context context) {
        this.mainActive = context;
    }
}
