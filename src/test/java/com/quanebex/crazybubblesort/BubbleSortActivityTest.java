/*
 * Robolectric tests that play BubbleSortActivity through the Play helpers: taps on tubes lift and
 * drop bubble views. The tests check which tube holds a view, the moves-left counter in
 * TextViewDroit, and coins and records in the settings. They also check the panels shown at the
 * end of a level or when coins run out. Most tests open level 0, whose start is known, and one
 * replays a solver's answer for level 9. Scores go to a local RankingServer and to Firestore, and
 * the chrono test counts live "Timer-" threads.
 */
package com.quanebex.crazybubblesort;

import static com.quanebex.crazybubblesort.Play.bubble;
import static com.quanebex.crazybubblesort.Play.idle;
import static com.quanebex.crazybubblesort.Play.move;
import static com.quanebex.crazybubblesort.Play.settings;
import static com.quanebex.crazybubblesort.Play.tap;
import static com.quanebex.crazybubblesort.Play.text;
import static com.quanebex.crazybubblesort.Play.tube;
import static com.quanebex.crazybubblesort.Play.tubeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import ranking.RankingServer;

@RunWith(RobolectricTestRunner.class)
public class BubbleSortActivityTest {

    // Level 0 starts with tube 0 = [4, 5, 6, 0] and tube 1 = [1, 2, 3, 7] (bubble views, bottom
    // first; colour c is views 4c to 4c+3), tubes 2 and 3 sorted, tubes 4 and 5 empty.

    @Test
    public void movesGoBetweenTubesAndRefusedOnesSayWhy() {
        // A record of 15 gives the counter colour something to be measured against.
        settings().edit().putInt("recordMvt0", 15).commit();
        BubbleSortActivity game = Play.level(0, 0);
        // bubble(game, tube, slot) counts slots from the bottom, so slot 3 is the top. That gives
        // view 0 from tube 0 = [4, 5, 6, 0], view 7 from tube 1 = [1, 2, 3, 7] and view 11 from
        // the sorted tube 2 = views 8 to 11.
        View view0 = bubble(game, 0, 3);
        View view7 = bubble(game, 1, 3);
        View view11 = bubble(game, 2, 3);
        // A lifted bubble shows as a smaller top margin than this resting one.
        int restingTop = ((RelativeLayout.LayoutParams) view0.getLayoutParams()).topMargin;

        // The first tap on a tube lifts its top bubble, and the second tap on another tube drops
        // it there.
        tap(tube(game, 0));
        assertTrue(((RelativeLayout.LayoutParams) view0.getLayoutParams()).topMargin < restingTop);
        tap(tube(game, 5));
        assertEquals(5, tubeOf(game, view0));
        // The counter shows moves left: 20 at the start of level 0, minus this one move.
        assertEquals("19", text(game, R.id.TextViewDroit));
        // well under the record of 15 moves: green
        assertEquals(Color.parseColor("#009933"), ((TextView) game.findViewById(R.id.TextViewDroit)).getCurrentTextColor());

        // a different bubble on top: refused, and the target's top bubble is lifted instead
        move(game, 1, 5);
        assertEquals(game.getString(R.string.billes_differentes), text(game, R.id.TextViewSeparation));
        // View 7 stays on tube 1 and view 0 stays on tube 5.
        assertEquals(1, tubeOf(game, view7));
        assertEquals(5, tubeOf(game, view0));
        // the lifted bubble of tube 5 onto the full tube 2: refused, tube 2's top is lifted
        tap(tube(game, 2));
        assertEquals(game.getString(R.string.tube_plein), text(game, R.id.TextViewSeparation));
        assertEquals(5, tubeOf(game, view0));
        // Refused moves leave the counter at 19.
        assertEquals("19", text(game, R.id.TextViewDroit));

        // View 11, lifted from tube 2, drops onto the empty tube 4 and uses a move: 19 becomes 18.
        tap(tube(game, 4));
        assertEquals(4, tubeOf(game, view11));
        assertEquals("18", text(game, R.id.TextViewDroit));
    }

    @Test
    public void winningTheTutorialRecordsItAndShowsTheEndPanel() throws Exception {
        Play.forgetSharedFolder();
        // Each test that wins a level gets its own RankingServer and stops it once the answer has
        // come.
        RankingServer server = new RankingServer(0);
        Play.useRankingServer(server);
        BubbleSortActivity game = Play.level(0, 0);
        // These three moves solve the tutorial: view 0 to tube 5, view 7 onto view 6 in tube 0,
        // then view 0 onto view 3 in tube 1. Hence the record of 3 below.
        move(game, 0, 5);
        // the chrono runs from the first move, on real seconds
        Thread.sleep(2300);
        idle(10);
        move(game, 1, 0);
        move(game, 5, 1);
        // Leaves time for the end of the level to run before the panel is read.
        idle(3000);

        assertEquals(3, settings().getInt("recordMvt0", -1));
        // The 2.3 s sleep between moves makes the recorded time at least one second.
        assertTrue(settings().getInt("recordTime0", -1) >= 1);
        // three stars under 15 moves give 2 coins
        assertEquals(ParamActivity.prefPieceInit + 2, settings().getInt("prefPiece", 0));
        LinearLayout panel = game.findViewById(R.id.LinearLayoutFinPartie);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(game.getString(R.string.congratulations), ((TextView) panel.getChildAt(0)).getText().toString());
        // The fourth child of the panel is the row whose first view holds the stars image.
        View stars = ((LinearLayout) panel.getChildAt(3)).getChildAt(0);
        assertEquals(R.mipmap.stars3, shadowOf(stars.getBackground()).getCreatedFromResId());
        // the score went to the Firestore ranking, whose list follows the buttons
        assertEquals(game.getString(R.string.Ranking2) + " 0", ((TextView) panel.getChildAt(6)).getText().toString());

        // the ranking server answers the player's place
        TextView position = (TextView) panel.getChildAt(2);
        // The place is written once the server answers, off the test thread, so the test waits for
        // it before stopping the server.
        Play.waitFor(() -> position.getText().length() > 0);
        server.stop();
        assertEquals(game.getString(R.string.position) + " 1.", position.getText().toString());

        // Child 4 is the next-level button: it starts level 1.
        ShadowView.clickOn(panel.getChildAt(4));
        assertStarted(game, BubbleSortActivity.class, 1);
        // Tapping the place opens the ranking of this level, 0.
        ShadowView.clickOn(position);
        assertStarted(game, RankActivity.class, 0);
        // retry, ranking, share, settings, home
        LinearLayout buttons = (LinearLayout) panel.getChildAt(5);
        ShadowView.clickOn(buttons.getChildAt(0));
        assertStarted(game, BubbleSortActivity.class, 0);
        ShadowView.clickOn(buttons.getChildAt(1));
        assertStarted(game, RankActivity.class, 0);
        ShadowView.clickOn(buttons.getChildAt(2));
        // Sharing goes through the system chooser rather than a named screen.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(game).getNextStartedActivity().getAction());
        ShadowView.clickOn(buttons.getChildAt(3));
        assertEquals(ParamActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        ShadowView.clickOn(buttons.getChildAt(4));
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pastTheMoveAllowanceEachMoveCostsACoinThenTheCoinPageOpens() {
        // One coin, enough for exactly one move past the allowance.
        settings().edit().putInt("prefPiece", 1).commit();
        BubbleSortActivity game = Play.level(0, 0);
        // bubble view 0 to and fro between the two empty tubes uses the 20 moves of the level
        move(game, 0, 5);
        // Moves 2 to 20 alternate: odd i goes 5 to 4, even i goes 4 to 5. i = 19 is odd, so view 0
        // ends on tube 4 with all 20 moves used.
        for (int i = 1; i < 20; i++) move(game, i % 2 == 1 ? 5 : 4, i % 2 == 1 ? 4 : 5);
        assertEquals("0", text(game, R.id.TextViewDroit));
        // At zero moves left the counter turns red.
        assertEquals(Color.RED, ((TextView) game.findViewById(R.id.TextViewDroit)).getCurrentTextColor());
        // Moves within the allowance cost nothing: the coin is still there.
        assertEquals(1, settings().getInt("prefPiece", 0));

        // The 21st move costs the one coin and brings view 0 back to tube 5.
        move(game, 4, 5);
        assertEquals(0, settings().getInt("prefPiece", -1));
        // no coin and no move left: lifting opens the coin page instead
        View view0 = bubble(game, 0, 3);
        int top = ((RelativeLayout.LayoutParams) view0.getLayoutParams()).topMargin;
        tap(tube(game, 5));
        // An unchanged top margin shows the bubble was not lifted.
        assertEquals(top, ((RelativeLayout.LayoutParams) view0.getLayoutParams()).topMargin);
        LinearLayout page = game.findViewById(R.id.LinearLayoutChangeBuBBle);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The page's text gives the level's allowance of 20 moves.
        assertEquals(game.getString(R.string.getpieces_move, 20), ((TextView) ((LinearLayout) page.getChildAt(1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void undoTakesTheLastMoveBackForTwoCoins() {
        // Five coins: the first undo costs 2, leaving 3, and the second then finds too few.
        settings().edit().putInt("prefPiece", 5).commit();
        BubbleSortActivity game = Play.level(0, 0);
        View view0 = bubble(game, 0, 3);
        move(game, 0, 5);
        tap(game.findViewById(R.id.ImageViewBack));
        assertEquals(0, tubeOf(game, view0));
        assertEquals("20", text(game, R.id.TextViewDroit));
        assertEquals(3, settings().getInt("prefPiece", 0));
        // Each undo also uses one of the stored undos, starting from prefHistoInit.
        assertEquals(ParamActivity.prefHistoInit - 1, settings().getInt("prefHisto", 0));

        // short of coins: the coin page opens and the move stays
        move(game, 0, 5);
        // One coin, under the price of an undo.
        settings().edit().putInt("prefPiece", 1).commit();
        tap(game.findViewById(R.id.ImageViewBack));
        assertEquals(5, tubeOf(game, view0));
        LinearLayout page = game.findViewById(R.id.LinearLayoutChangeBuBBle);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(game.getString(R.string.recharge_credit), ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals(1, settings().getInt("prefPiece", 0));
    }

    @Test
    public void backInALevelCostsACoinOnceMovesWereMade() {
        // The first exit, after one move, costs nothing. The second, after two moves, costs one
        // coin: 5 becomes 4.
        settings().edit().putInt("prefPiece", 5).commit();
        BubbleSortActivity game = Play.level(0, 0);
        move(game, 0, 5);
        game.onBackPressed();
        assertEquals(5, settings().getInt("prefPiece", 0));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(LevelActivity.class.getName(), next.getComponent().getClassName());
        // The level list opens on the category of the level left, 0 here.
        assertEquals(0, next.getIntExtra("category", -1));
        assertTrue(game.isFinishing());

        game = Play.level(0, 0);
        move(game, 0, 5);
        move(game, 1, 0);
        game.onBackPressed();
        assertEquals(4, settings().getInt("prefPiece", 0));
        assertEquals(LevelActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLeftLevelStopsItsChrono() throws Exception {
        // Counts the timer threads already running, so threads left by other tests do not count.
        long before = chronoThreads();
        ActivityController<BubbleSortActivity> game = Robolectric.buildActivity(BubbleSortActivity.class).setup();
        assertEquals(before + 1, chronoThreads());
        game.pause().stop().destroy();
        // The timer thread ends on its own time after destroy, so the count is polled.
        Play.waitFor(() -> chronoThreads() == before);
        assertEquals(before, chronoThreads());
    }

    private static long chronoThreads() {
        // java.util.Timer names its thread "Timer-" and a number, which is how the chrono's thread
        // is spotted.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void theAdBannerStandsUnderLevelsAboveZeroUnlessAdsWereRemoved() {
        // Level 0 has no banner under the board; level 1 does.
        assertEquals(0, ((LinearLayout) Play.level(0, 0).findViewById(R.id.LinearLayoutPlateauBas)).getChildCount());
        LinearLayout bottom = Play.level(0, 1).findViewById(R.id.LinearLayoutPlateauBas);
        assertTrue(bottom.getChildAt(0) instanceof AdView);
        // Once "prefNoAd" is set, level 1 opens without the banner too.
        settings().edit().putBoolean("prefNoAd", true).commit();
        assertEquals(0, ((LinearLayout) Play.level(0, 1).findViewById(R.id.LinearLayoutPlateauBas)).getChildCount());
    }

    @Test
    public void theThemePanelShowsTheOtherThemesAndTheTopThreeAndATenCoinThemeChange() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        for (int i = 1; i <= 4; i++) {
            Map<String, Object> score = new HashMap<>();
            score.put("id", i);
            score.put("pseudo", "Player" + i);
            score.put("avatar", "avatar" + i);
            // Times come out as 40, 30, 20 and 10 for players 1 to 4. The fastest come first, so
            // the top three are Player4, Player3 and Player2.
            score.put("time", 10.0 * (5 - i));
            score.put("nbMvt", 12);
            db.collection("level7").document("" + i).set(score);
        }
        // Twelve coins pay for one theme change at 10 and leave 2, too few for a second.
        settings().edit().putInt("prefPiece", 12).commit();
        BubbleSortActivity game = Play.level(0, 7);
        View bubble = bubble(game, 0, 0);
        String before = game.getResources().getResourceEntryName((Integer) bubble.getTag());

        tap(game.findViewById(R.id.ImageViewRefresh));
        LinearLayout panel = game.findViewById(R.id.LinearLayoutChangeBuBBle);
        assertEquals(View.VISIBLE, panel.getVisibility());
        LinearLayout themes = (LinearLayout) panel.getChildAt(1);
        // The row of themes holds 8 entries.
        assertEquals(8, themes.getChildCount());
        assertEquals(game.getString(R.string.Ranking2) + " 7", ((TextView) panel.getChildAt(3)).getText().toString());
        LinearLayout top = (LinearLayout) ((android.widget.ScrollView) panel.getChildAt(4)).getChildAt(0);
        // Four scores are stored, but only the top three are listed.
        assertEquals(3, top.getChildCount());
        for (int row = 0; row < 3; row++) {
            assertEquals("Player" + (4 - row), ((TextView) ((LinearLayout) top.getChildAt(row)).getChildAt(2)).getText().toString());
        }

        // the first theme offered is "c", or "sport" when the bubbles already are "c"
        tap(themes.getChildAt(0));
        assertEquals(2, settings().getInt("prefPiece", 0));
        String after = game.getResources().getResourceEntryName((Integer) bubble.getTag());
        String theme = before.substring(0, before.length() - 1);
        assertEquals((theme.equals("c") ? "sport" : "c") + before.substring(theme.length()), after);
        assertEquals(View.GONE, panel.getVisibility());

        // A second change with 2 coins opens the coin page instead, and the bubble keeps its
        // theme.
        tap(game.findViewById(R.id.ImageViewRefresh));
        tap(((LinearLayout) panel.getChildAt(1)).getChildAt(0));
        assertEquals(game.getString(R.string.recharge_credit), ((TextView) panel.getChildAt(0)).getText().toString());
        assertEquals(game.getString(R.string.changement_theme), ((TextView) ((LinearLayout) panel.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals(after, game.getResources().getResourceEntryName((Integer) bubble.getTag()));
        assertEquals(2, settings().getInt("prefPiece", 0));
    }

    @Test
    public void theNinthLevelAsksForARatingBeforeTheNextOne() throws Exception {
        RankingServer server = new RankingServer(0);
        Play.useRankingServer(server);
        // The solver's answer for level 9 must fit the category's allowance, or the level could
        // not be won.
        List<int[]> solution = ConstantActivityTest.solve(new ConstantActivity().getLevel(RuntimeEnvironment.getApplication()).get(9));
        assertTrue(solution.size() <= LevelActivity.intRecordMvtCat000_1);
        BubbleSortActivity game = Play.level(0, 9);
        for (int[] m : solution) move(game, m[0], m[1]);
        idle(3000);
        // The record stored is the number of moves played.
        assertEquals(solution.size(), settings().getInt("recordMvt9", -1));
        View next = ((LinearLayout) game.findViewById(R.id.LinearLayoutFinPartie)).getChildAt(4);

        LinearLayout rateUs = game.findViewById(R.id.LinearLayoutRateUs);
        // From level 9, the next-level button first shows the rating question instead of starting
        // level 10.
        ShadowView.clickOn(next);
        assertEquals(View.VISIBLE, rateUs.getVisibility());
        assertEquals(game.getString(R.string.rate_us), ((TextView) rateUs.getChildAt(0)).getText().toString());
        LinearLayout answers = (LinearLayout) rateUs.getChildAt(3);
        // later: on to level 10, asked again next time
        ShadowView.clickOn(answers.getChildAt(0));
        assertEquals(View.GONE, rateUs.getVisibility());
        assertStarted(game, BubbleSortActivity.class, 10);
        // After "later", the question comes back on the next tap.
        ShadowView.clickOn(next);
        // yes: remembered, on to level 10 and to the store page
        ShadowView.clickOn(((LinearLayout) rateUs.getChildAt(3)).getChildAt(1));
        assertTrue(settings().getBoolean("prefRateUs", false));
        // the last screen started comes first
        assertEquals("market://details?id=com.quanebex.crazybubblesort", shadowOf(game).getNextStartedActivity().getDataString());
        assertStarted(game, BubbleSortActivity.class, 10);
        // After "yes", the button goes straight to level 10.
        ShadowView.clickOn(next);
        assertEquals(View.GONE, rateUs.getVisibility());
        assertStarted(game, BubbleSortActivity.class, 10);
        server.stop();
    }

    private static void assertStarted(BubbleSortActivity game, Class<?> screen, int level) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the next
        // screen started.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(level, next.getIntExtra("level", -1));
    }
}
