/*
 * Checks the level table that ConstantActivity.getLevel builds, where each level is a list of 48
 * view indices (four slots per tube for twelve tubes) and -1 marks an empty slot. The first test
 * checks every level's layout against the tubes the game plays in its category. The second runs a
 * breadth-first solver over the thirty levels of the first category and checks each within the
 * move allowance LevelActivity holds. The solver only reads the first six tubes, which is why it
 * is applied to that category alone.
 */
package com.quanebex.crazybubblesort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantActivityTest {

    /** The tubes BubbleSortActivity shows and lets the player tap, by category. */
    private static List<Integer> tubesInPlay(int level) {
        // Every category plays tubes 0 to 5, and each hundred adds two more: level 150 plays 8
        // tubes and level 320 plays all 12.
        List<Integer> tubes = new ArrayList<>(List.of(0, 1, 2, 3, 4, 5));
        if (level >= 100) tubes.addAll(List.of(8, 9));
        if (level >= 200) tubes.addAll(List.of(7, 10));
        if (level >= 300) tubes.addAll(List.of(6, 11));
        return tubes;
    }

    /**
     * The fewest moves that sort a level of the six-tube category, searched breadth first over the
     * tubes' colours (a view's colour is its index / 4): each move is {from, to}.
     */
    static List<int[]> solve(List<Integer> slots) {
        // Each tube becomes a string of colour digits from its bottom slot up, skipping -1 slots,
        // so views 5, 12, -1, -1 give "13" and the last character is the top bubble.
        String[] tubes = new String[6];
        for (int t = 0; t < 6; t++) {
            StringBuilder tube = new StringBuilder();
            for (int s = 0; s < 4; s++) if (slots.get(4 * t + s) >= 0) tube.append(slots.get(4 * t + s) / 4);
            tubes[t] = tube.toString();
        }
        // For each state reached, moveTo keeps the move that first reached it and before keeps the
        // state it came from; before also serves as the visited set, and the start's null parent
        // ends the walk back.
        Map<String, int[]> moveTo = new HashMap<>();
        Map<String, String> before = new HashMap<>();
        String start = String.join("|", tubes);
        before.put(start, null);
        ArrayDeque<String> queue = new ArrayDeque<>(List.of(start));
        while (!queue.isEmpty()) {
            String state = queue.poll();
            // The limit -1 keeps trailing empty strings, so a state ending in empty tubes still
            // splits into six entries and t[5] exists.
            String[] t = state.split("\\|", -1);
            // A tube is done when empty or holding exactly four of one colour; since breadth-first
            // search takes states in order of depth, the first done state is one of the fewest
            // moves.
            if (Arrays.stream(t).allMatch(tube -> tube.isEmpty() || tube.matches("(.)\\1{3}"))) {
                List<int[]> moves = new ArrayList<>();
                // Walks the parents back to the start, inserting at the front so the list runs
                // from the first move to the last.
                for (String s = state; before.get(s) != null; s = before.get(s)) moves.add(0, moveTo.get(s));
                return moves;
            }
            for (int from = 0; from < 6; from++) {
                for (int to = 0; to < 6; to++) {
                    // No move onto the same tube, from an empty tube, or into a tube already
                    // holding four.
                    if (from == to || t[from].isEmpty() || t[to].length() == 4) continue;
                    char bubble = t[from].charAt(t[from].length() - 1);
                    // The top bubble may land only on an empty tube or on a top bubble of its
                    // colour.
                    if (!t[to].isEmpty() && t[to].charAt(t[to].length() - 1) != bubble) continue;
                    String[] next = t.clone();
                    next[from] = t[from].substring(0, t[from].length() - 1);
                    next[to] = t[to] + bubble;
                    String key = String.join("|", next);
                    // Only a state's first visit is kept, so its parent chain is a shortest path.
                    if (!before.containsKey(key)) {
                        before.put(key, state);
                        moveTo.put(key, new int[]{from, to});
                        queue.add(key);
                    }
                }
            }
        }
        // Reached when no sorted state can be reached; the allowance test then fails on reading
        // the size.
        return null;
    }

    @Test
    public void everyLevelFillsItsTubesWithFourBubblesOfEachColourAndTwoEmptyTubes() {
        ArrayList<ArrayList> levels = new ConstantActivity().getLevel(RuntimeEnvironment.getApplication());
        for (int level = 0; level < levels.size(); level++) {
            // Only levels 0 to 29 of each hundred exist, so level 130 or 199 must be null.
            if (level % 100 >= 30) {
                assertNull("level " + level, levels.get(level));
                continue;
            }
            List<Integer> slots = levels.get(level);
            assertEquals(48, slots.size());
            List<Integer> tubes = tubesInPlay(level);
            Set<Integer> views = new HashSet<>();
            int emptyTubes = 0;
            boolean mixed = false;
            for (int t = 0; t < 12; t++) {
                int bubbles = 0;
                for (int s = 0; s < 4; s++) {
                    int view = slots.get(4 * t + s);
                    if (view == -1) continue;
                    // bubbles counts the filled slots met so far, so a filled slot must have index
                    // equal to that count; slots -1, 4 fail at slot 1 with a count of 0.
                    assertEquals("level " + level + " tube " + t + ": a bubble over an empty slot", s, bubbles++);
                    // Set.add returns false for a view already seen in the level.
                    assertTrue("level " + level + ": view " + view + " twice", views.add(view));
                    // Becomes true once any bubble's colour differs from that of the bottom bubble
                    // of its tube.
                    mixed |= view / 4 != slots.get(4 * t) / 4;
                }
                // Tubes the game doesn't play, and tube 11 always, must be empty; other empty
                // tubes in play are counted.
                if (!tubes.contains(t) || t == 11) assertEquals("level " + level + " tube " + t, 0, bubbles);
                else if (bubbles == 0) emptyTubes++;
            }
            // Tube 11, when played, is the empty tube the loop above didn't count.
            if (tubes.contains(11)) emptyTubes++;
            // At level 250, ten tubes play (0 to 5, 7 to 10), so eight colours fill eight tubes
            // and two stay empty.
            assertEquals("level " + level, 2, emptyTubes);
            // the views of colours 0 to n-1, four each, for the n = tubes - 2 colours
            assertEquals("level " + level, 4 * (tubes.size() - 2), views.size());
            // With the count above, every view below 4n leaves exactly views 0 to 4n-1, four per
            // colour.
            for (int view : views) assertTrue("level " + level, view < 4 * (tubes.size() - 2));
            // A level whose tubes are each one colour would be sorted before the first move.
            assertTrue("level " + level + " is already sorted", mixed);
        }
        // Four hundreds of 100 entries plus levels 400 to 429.
        assertEquals(430, levels.size());
        // the tutorial: view 0 on top of tube 0, tube 5 empty
        assertEquals(0, levels.get(0).get(3));
        // Slot 20 is the bottom slot of tube 5.
        assertEquals(-1, levels.get(0).get(20));
    }

    @Test
    public void everyLevelOfTheFirstCategoryIsSolvedWithinItsMoveAllowance() {
        ArrayList<ArrayList> levels = new ConstantActivity().getLevel(RuntimeEnvironment.getApplication());
        for (int level = 0; level < 30; level++) {
            // Only the first category, since the solver reads the first six tubes alone.
            assertTrue("level " + level, solve(levels.get(level)).size() <= LevelActivity.intRecordMvtCat000_1);
        }
    }
}
