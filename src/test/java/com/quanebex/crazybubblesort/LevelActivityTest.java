/*
 * Exercises the level grid LevelActivity builds for the category in its intent: which cells open,
 * what a finished cell shows, and where a tap or back leads. Records go into Play.settings before
 * the grid is built, since the grid reads them while being created. The helpers reach a cell
 * through rows of three, and tell an open cell by its first child.
 */
package com.quanebex.crazybubblesort;

import static com.quanebex.crazybubblesort.Play.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    private static LevelActivity grid(int category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelActivity.class);
        intent.putExtra("category", category);
        // setup runs the activity through create, start and resume, so the grid is built on
        // return.
        return Robolectric.buildActivity(LevelActivity.class, intent).setup().get();
    }

    /** The cell of the n-th level of the grid, three a row. */
    private static LinearLayout cell(LevelActivity grid, int n) {
        // Cell 4 is in row 1, at position 1.
        LinearLayout row = (LinearLayout) ((LinearLayout) grid.findViewById(R.id.LinearLayoutLevels)).getChildAt(n / 3);
        return (LinearLayout) row.getChildAt(n % 3);
    }

    /** An open cell shows its number; a locked one only the lock. */
    private static boolean isOpen(LevelActivity grid, int n) {
        return cell(grid, n).getChildAt(0) instanceof TextView;
    }

    @Test
    public void withNoRecordTheFirstThreeLevelsAreOpen() {
        LevelActivity grid = grid(100);
        assertEquals(grid.getString(R.string.moderate_level), ((TextView) grid.findViewById(R.id.TextViewTitle)).getText().toString());
        for (int n = 0; n < 30; n++) assertEquals("level " + n, n < 3, isOpen(grid, n));
        assertEquals("102", ((TextView) cell(grid, 2).getChildAt(0)).getText().toString());
    }

    @Test
    public void aFinishedLevelOpensThreeMoreAndShowsItsMovesTimeAndStars() {
        // commit writes at once, so the grid built next sees both records.
        settings().edit().putInt("recordTime104", 65).putInt("recordMvt104", 27)
                .putInt("recordTime101", 30).putInt("recordMvt101", 12).commit();
        LevelActivity grid = grid(100);
        // With 104 the highest record, cells 0 to 6 (levels 100 to 106) open and the rest stay
        // locked.
        for (int n = 0; n < 30; n++) assertEquals("level " + n, n < 7, isOpen(grid, n));
        // The number, then the moves and the time as minutes and seconds: 65 seconds shows as
        // 01:05.
        assertEquals("104\n27 (01:05)", ((TextView) cell(grid, 4).getChildAt(0)).getText().toString());
        // 100's category: under 25 moves three stars, under 30 two, else one
        assertEquals(R.mipmap.stars2, shadowOf(cell(grid, 4).getChildAt(1).getBackground()).getCreatedFromResId());
        // Level 101 took 12 moves, under 25, so three stars.
        assertEquals(R.mipmap.stars3, shadowOf(cell(grid, 1).getChildAt(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void anOpenLevelStartsTheGameALockedOneNothingAndBackTheMenu() {
        LevelActivity grid = grid(200);
        // With no records in category 200, cell 5 is locked and starting nothing.
        ShadowView.clickOn(cell(grid, 5));
        assertNull(shadowOf(grid).getNextStartedActivity());
        ShadowView.clickOn(cell(grid, 2));
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(BubbleSortActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the full level number, 202, not the cell index.
        assertEquals(202, next.getIntExtra("level", -1));
        assertEquals(200, next.getIntExtra("category", -1));
        assertTrue(grid.isFinishing());

        // A new grid, since the first one is finishing.
        grid = grid(200);
        grid.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }
}
