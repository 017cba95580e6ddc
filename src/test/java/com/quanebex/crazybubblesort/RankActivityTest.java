/*
 * Tests the ranking screen against a RankingServer started for each test, which both ranking URLs
 * point at. Each test posts results the way a won level does, then opens RankActivity, whose rows
 * arrive from the network on a background thread, so tests wait until rows or a toast appear. The
 * player's own id is 33 and the local name "Me".
 */
package com.quanebex.crazybubblesort;

import static com.quanebex.crazybubblesort.Play.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import ranking.RankingServer;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    private RankingServer server;

    @Before
    public void startServer() throws Exception {
        // Created with 0; the port actually used is read back through getPort.
        server = new RankingServer(0);
        Play.useRankingServer(server);
        // Id 33 marks the player's own results; "Me" is the name the screen should show for them.
        settings().edit().putInt("prefId", 33).putString("prefNom", "Me").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A result as the game posts it when a level is won. */
    private void post(int idMembre, String name, int level, int move, int second) throws Exception {
        // setDoOutput makes the request a POST with the form body written below.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/bubbleMaj.php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("idMembre=" + idMembre + "&name=" + name + "&avatar=avatar3&move=" + move + "&second=" + second
                    + "&level=" + level + "&piece=20&version=1.0&historique=0,5").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode waits for the answer, so the result is stored before the ranking opens.
        assertEquals(200, connection.getResponseCode());
    }

    private static RankActivity ranking(int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class);
        intent.putExtra("category", 0);
        intent.putExtra("level", level);
        return Robolectric.buildActivity(RankActivity.class, intent).setup().get();
    }

    private static String name(LinearLayout row) {
        // The second child of a row is a layout whose second child is the name.
        return ((TextView) ((LinearLayout) row.getChildAt(1)).getChildAt(1)).getText().toString();
    }

    @Test
    public void theRankingListsTheResultsBestFirstWithThePlayersOwnRowFramedAndRepeated() throws Exception {
        // Four results for level 7, the third being the player's own posted under another name.
        post(11, "Ann", 7, 20, 40);
        post(22, "Bob", 7, 18, 90);
        post(33, "OldName", 7, 20, 30);
        post(44, "Dan", 7, 25, 10);
        RankActivity rank = ranking(7);
        LinearLayout rows = rank.findViewById(R.id.LinearLayoutRank);
        // Rows appear only once the network answer reaches the main looper.
        Play.waitFor(() -> rows.getChildCount() > 0);

        // a row and a spacer for each result
        assertEquals(8, rows.getChildCount());
        // Fewest moves first, then shortest time: 18 moves leads, the two at 20 follow in 30 then
        // 40 seconds, and 25 comes last; the own row shows the local name.
        String[] names = {"Bob", "Me", "Ann", "Dan"};
        for (int i = 0; i < 4; i++) assertEquals(names[i], name((LinearLayout) rows.getChildAt(2 * i)));
        LinearLayout own = (LinearLayout) rows.getChildAt(2);
        // Only the own row starts with an image.
        assertTrue(own.getChildAt(0) instanceof ImageView);
        assertEquals(R.drawable.border_light, shadowOf(own.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.border, shadowOf(rows.getChildAt(0).getBackground()).getCreatedFromResId());
        // Row 6 is the fourth result: rank 4 and 25 moves.
        assertEquals("4", ((TextView) ((LinearLayout) rows.getChildAt(6)).getChildAt(0)).getText().toString());
        assertEquals("25", ((TextView) ((LinearLayout) rows.getChildAt(6)).getChildAt(2)).getText().toString());

        LinearLayout bottom = rank.findViewById(R.id.LinearLayoutBas0);
        // The bottom band repeats the own rank, 2, and time, 30 seconds shown as "00:30 " with a
        // trailing space.
        assertEquals("2", ((TextView) bottom.getChildAt(0)).getText().toString());
        assertEquals("00:30 ", ((TextView) bottom.getChildAt(3)).getText().toString());
        // Tapping the own row opens the settings.
        ShadowView.clickOn(own);
        assertEquals(ParamActivity.class.getName(), shadowOf(rank).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLevelWithoutResultsInvitesToBeTheFirst() throws Exception {
        post(11, "Ann", 7, 20, 40);
        // Level 7 has a result but level 8 none: results are kept per level.
        RankActivity rank = ranking(8);
        LinearLayout rows = rank.findViewById(R.id.LinearLayoutRank);
        Play.waitFor(() -> rows.getChildCount() > 0);
        // The invitation takes two text rows.
        assertEquals(2, rows.getChildCount());
        assertEquals(rank.getString(R.string.premier_level), ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals(rank.getString(R.string.premier_level2), ((TextView) rows.getChildAt(1)).getText().toString());
    }

    @Test
    public void withoutTheServerAToastAndNoRows() throws Exception {
        // Stopped before the screen opens, so its request fails.
        server.stop();
        RankActivity rank = ranking(7);
        Play.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Pour accèder au classement, vous devez être connecté à Internet !!!", ShadowToast.getTextOfLatestToast());
        // The failed request adds no rows.
        assertEquals(0, ((LinearLayout) rank.findViewById(R.id.LinearLayoutRank)).getChildCount());
    }

    @Test
    public void theBottomBandGoesBackToTheGameAndBackToTheLevelGrid() {
        RankActivity rank = ranking(7);
        // The bottom band starts the game of the same level.
        ShadowView.clickOn(rank.findViewById(R.id.LinearLayoutBas));
        Intent next = shadowOf(rank).getNextStartedActivity();
        assertEquals(BubbleSortActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("level", -1));

        rank = ranking(7);
        // Back returns to the grid of the ranking's category, 0.
        rank.onBackPressed();
        next = shadowOf(rank).getNextStartedActivity();
        assertEquals(LevelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("category", -1));
    }
}
