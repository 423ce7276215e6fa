/*
 * Asks the player to rate the app at most once per 30-day window, keeping the time of the last
 * rate action in shared preferences. showRateDialogIfNotRated checks that time and, if it is
 * stale, shows a two-button dialog on the UI thread. Either button hands the callback script back
 * to the engine. Rating also opens this package's store page. init must first store an
 * AppActivity.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RateManger {
    private static RateManger mInstance;
    private Context mainActive = null;

    public static RateManger getInstance() {
        if (mInstance == null) {
            mInstance = new RateManger();
        }
        return mInstance;
    }

    // Rated within the last 30 days
    private boolean isRated() {
        // A missing key reads as 0, so the elapsed time is measured from the epoch and falls far
        // outside the window.
        SharedPreferences preferences = mainActive.getSharedPreferences("yqd-game", Context.MODE_PRIVATE);
        long rateTime = preferences.getLong("RateTime", 0);
        int secondsSinceRated = (int) ((System.currentTimeMillis() - rateTime) / 1000);
        // The window is 30 × 24 × 3600 = 2,592,000 seconds; a rating 10 days ago gives 864,000
        // seconds, so this returns true.
        return secondsSinceRated <= 30 * 24 * 3600;
    }

    private void onDialogClosed(final String script) {
        AppActivity activity = (AppActivity)getInstance().mainActive;
        // Button clicks arrive on the UI thread, so the script is handed to the GL thread to be
        // evaluated there.
        activity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void openAppRateView() {
        AppActivity activity = (AppActivity) getInstance().mainActive;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                RateManger.getInstance().openRateView();
            }
        });
    }

    private void openAppView(String appId){
        try {
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mainActive.startActivity(intent);
        } catch (Exception e){
            String url = "https://play.google.com/store/apps/details?id=" + appId;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mainActive.startActivity(intent);
        }
    }

    private void openRateView() {
        // The time is committed before the store launch, so the 30-day window starts even if the
        // launch throws.
        updateRateTime();
        openAppView(mainActive.getPackageName());
    }

    private void showRateDialog(final String callback){
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActive);
        // Not cancelable, so only a button can close the dialog and the callback always runs.
        builder.setMessage("If you enjoy this game, would you mind taking a moment to rate it? It won't take more than a minute.\nThanks for your support!")
            .setCancelable(false)
            .setTitle("Rate Me")
            .setPositiveButton("Rate It Now", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    openRateView();
                    onDialogClosed(callback);
                }
            })
            .setNegativeButton("Remind Me Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // No time is stored here, so the next check shows the dialog again.
                    dialog.cancel();
                    onDialogClosed(callback);
                }
            });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static boolean showRateDialogIfNotRated(final String callback) {
        if (getInstance().isRated()) {
            // A false result means no dialog appears and the callback is never evaluated.
            return false;
        }
        AppActivity activity = (AppActivity)getInstance().mainActive;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                RateManger.getInstance().showRateDialog(callback);
            }
        });
        return true;
    }

    private void updateRateTime() {
        SharedPreferences preferences = mainActive.getSharedPreferences("yqd-game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("RateTime", System.currentTimeMillis());
        editor.commit();
    }
    ////////////////////////////////////////
    /**
     * @brief 初始化Context,为对话框使用
     */
    public void init(Context context) {
        this.mainActive = context;
    }
}
