/*
 * Robolectric tests that start the app from its manifest launcher intent and check what the
 * scripts can reach through NativeManager and RateManger: vibration, a toast, rewarded ads, and a
 * rate dialog that is shown only when no rating is stored from the last 30 days. Before each test,
 * start builds a fresh activity and opens the "yqd-game" preferences, where the rating time is
 * kept under "RateTime". The click helper presses a dialog button and returns the script that was
 * logged for the engine bridge, so tests can check which callback was passed on.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import com.google.android.gms.ads.RewardedAds;
import com.google.android.gms.internal.ads.dth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Path shared by the market URI and the web store URI, so both tests expect the same app id.
     */
    private static final String STORE = "details?id=org.cocos2dx.javascript";
    private AppActivity activity;
    private SharedPreferences prefs;

    /** Starts the app as Android does, through the manifest's launcher intent. */
    @Before
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest and not from a literal, so the cast below fails if the
        // launcher is not an AppActivity.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        activity = (AppActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        prefs = activity.getSharedPreferences("yqd-game", Context.MODE_PRIVATE);
    }

    @Test
    public void startsAppActivityFromTheLauncher() {
        assertEquals("org.cocos2dx.javascript", activity.getPackageName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void vibratesForTheGivenMillis() {
        NativeManager.jsVibrator(300);
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
    }

    @Test
    public void showsTheToast() {
        NativeManager.showToast();
        assertEquals("this is a test toast.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateItNowStoresTimeOpensStoreAndHandsOnCallback() {
        long before = System.currentTimeMillis();
        // True on first use because these preferences hold no "RateTime" yet.
        assertTrue(RateManger.showRateDialogIfNotRated("rated()"));
        assertEquals("Rate Me", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("rated()", click(AlertDialog.BUTTON_POSITIVE));
        assertTrue(prefs.getLong("RateTime", 0) >= before);
        assertEquals("market://" + STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        // After rating, a second call within 30 days shows nothing and returns false.
        assertFalse(RateManger.showRateDialogIfNotRated("rated()"));
    }

    @Test
    public void storePageStoresTimeAndOpensMarket() {
        RateManger.openAppRateView();
        assertNotEquals(0, prefs.getLong("RateTime", 0));
        assertEquals("market://" + STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rewardedAdsRunThroughTheSharedSdk() {
        boolean[] initialized = {false};
        RewardedAds.initialize(activity, () -> initialized[0] = true);
        assertTrue(initialized[0]);
        // Both calls must return the same ad object.
        assertSame(dth.a().a(activity), RewardedAds.getRewardedVideoAd(activity));
    }

    @Test
    public void dialogShowsOnlyWithNoRatingInTheLast30Days() {
        long now = System.currentTimeMillis();
        // 30 days minus 5 seconds ago is still inside the window, so no dialog is shown.
        prefs.edit().putLong("RateTime", now - 30 * DAY + 5000).commit();
        assertFalse(RateManger.showRateDialogIfNotRated("cb()"));
        // A rating time in the future also suppresses the dialog.
        prefs.edit().putLong("RateTime", now + DAY).commit();
        assertFalse(RateManger.showRateDialogIfNotRated("cb()"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // 30 days plus 5 seconds ago is past the window, so the dialog is shown.
        prefs.edit().putLong("RateTime", now - 30 * DAY - 5000).commit();
        assertTrue(RateManger.showRateDialogIfNotRated("cb()"));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void remindMeLaterKeepsRateTimeAndHandsOnCallback() {
        long old = System.currentTimeMillis() - 31 * DAY;
        prefs.edit().putLong("RateTime", old).commit();
        assertTrue(RateManger.showRateDialogIfNotRated("later()"));
        assertEquals("later()", click(AlertDialog.BUTTON_NEGATIVE));
        // The negative button leaves the old time in place and starts no activity.
        assertEquals(old, prefs.getLong("RateTime", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensTheWebStoreWhenNoAppTakesMarket() {
        String web = "https://play.google.com/store/apps/" + STORE;
        // With checking on, starting an activity that nothing resolves throws, so only the web URI
        // registered below can open and the market URI fails.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        RateManger.openAppRateView();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Presses a button of the dialog and gives the last script handed to the engine. */
    private String click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the tasks queued on the main looper, so the callback is logged before the logs are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
        // Throws IndexOutOfBoundsException when nothing was logged under the bridge tag.
        return logs.get(logs.size() - 1).msg;
    }
}
