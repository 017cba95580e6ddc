package com.quanebex.crazybubblesort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantActivityTest {

    /** The tubes BubbleSortActivity shows and lets the player tap, by category. */
    private static List<Integer> tubesInPlay(int level) {
        List<Integer> tubes = new ArrayList<>(List.of(0, 1, 2, 3, 4, 5));
        if (level >= 100) tubes.addAll(List.of(8, 9));
        if (level >= 200) tubes.addAll(List.of(7, 10));
        if (level >= 300) tubes.addAll(List.of(6, 11));
        return tubes;
    }

    @Test
    public void everyLevelFillsItsTubesWithFourBubblesOfEachColourAndTwoEmptyTubes() {
        ArrayList<ArrayList> levels = new ConstantActivity().getLevel(RuntimeEnvironment.getApplication());
        for (int level = 0; level < levels.size(); level++) {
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
                    assertEquals("level " + level + " tube " + t + ": a bubble over an empty slot", s, bubbles++);
                    assertTrue("level " + level + ": view " + view + " twice", views.add(view));
                    mixed |= view / 4 != slots.get(4 * t) / 4;
                }
                if (!tubes.contains(t) || t == 11) assertEquals("level " + level + " tube " + t, 0, bubbles);
                else if (bubbles == 0) emptyTubes++;
            }
            if (tubes.contains(11)) emptyTubes++;
            assertEquals("level " + level, 2, emptyTubes);
            // the views of colours 0 to n-1, four each, for the n = tubes - 2 colours
            assertEquals("level " + level, 4 * (tubes.size() - 2), views.size());
            for (int view : views) assertTrue("level " + level, view < 4 * (tubes.size() - 2));
            assertTrue("level " + level + " is already sorted", mixed);
        }
        assertEquals(430, levels.size());
        // the tutorial: view 0 on top of tube 0, tube 5 empty
        assertEquals(0, levels.get(0).get(3));
        assertEquals(-1, levels.get(0).get(20));
    }
}
