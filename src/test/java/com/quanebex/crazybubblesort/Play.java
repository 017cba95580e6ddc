package com.quanebex.crazybubblesort;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

import ranking.RankingServer;

/** Drives the app the way a player does: starts screens, taps, and lets time pass. */
final class Play {

    private Play() {
    }

    static SharedPreferences settings() {
        // "UserInfo" is the app's preference file; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);
    }

    /** Runs the main looper for ms of simulated time: animations, delays and answers delivered. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets a background thread (Volley's network) finish, running the main looper meanwhile. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds. It returns without failing when time runs
        // out, leaving the caller's assertions to catch it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Answers are posted back to the main looper, so it must run each round for them to
            // arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * FileProvider keeps, in a static map, the files folder of the first test that shared, while
     * each test gets a folder of its own: forget it before a test shares.
     */
    static void forgetSharedFolder() throws Exception {
        // A private static field reached by reflection: if FileProvider renames it, this throws
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Points both ranking URLs of the app at the stand-in server. */
    static void useRankingServer(RankingServer server) {
        // The URLs are built from the server's actual port, so a server started on any port works.
        settings().edit()
                .putString("prefUrlRank", "http://127.0.0.1:" + server.getPort() + "/bubbleRank.php")
                .putString("prefUrlMaj", "http://127.0.0.1:" + server.getPort() + "/bubbleMaj.php")
                .commit();
    }

    /** Opens a level as LevelActivity does; the system then gives the shown window the focus. */
    static BubbleSortActivity level(int category, int level) {
        // the applause of a won level is a media file the shadow player must know
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BubbleSortActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("level", level);
        // windowFocusChanged(true) gives the shown window the focus, and idle(100) lets the
        // screen's first posted work run.
        BubbleSortActivity activity = Robolectric.buildActivity(BubbleSortActivity.class, intent)
                .setup().windowFocusChanged(true).get();
        idle(100);
        return activity;
    }

    /** Tube t: 0–5 on the lower row, 6–11 on the upper one. */
    static View tube(Activity activity, int t) {
        // The upper row, LinearLayoutPlateau0, holds tubes 6 to 11; t % 6 is the place in its row.
        LinearLayout row = activity.findViewById(t < 6 ? R.id.LinearLayoutPlateau1 : R.id.LinearLayoutPlateau0);
        return row.getChildAt(t % 6);
    }

    /** A tap as the player makes it (refused while the view is disabled), then the animations. */
    static void tap(View view) {
        ShadowView.clickOn(view);
        // 1500 ms covers a tap's animations, so the next tap finds the views enabled again.
        idle(1500);
    }

    static void move(Activity activity, int from, int to) {
        tap(tube(activity, from));
        tap(tube(activity, to));
    }

    /**
     * The bubble that stood at place a (from the bottom) of tube t when the level started:
     * BubbleSortActivity numbers them a + 1 in tube 0 and a + 10t in the others.
     */
    static View bubble(Activity activity, int t, int a) {
        // For example, place 3 of tube 2 is id 23, and place 0 of tube 0 is id 1.
        return activity.findViewById(t == 0 ? a + 1 : a + 10 * t);
    }

    /** The lower-row tube a bubble stands in, from its left margin. */
    static int tubeOf(Activity activity, View bubble) {
        // Integer division: a left margin of 2.5 tube widths gives tube 2. This only holds for the
        // lower row.
        return ((RelativeLayout.LayoutParams) bubble.getLayoutParams()).leftMargin / tube(activity, 0).getWidth();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
