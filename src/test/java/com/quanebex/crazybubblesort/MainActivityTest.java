/*
 * Checks the start menu: a guest name stored on the first start, each difficulty and the title
 * opening the level grid of its category, the settings icon, quitting by a double back, and
 * sharing. Each check builds its own menu, and reads preferences and moves the looper's clock
 * through Play.
 */
package com.quanebex.crazybubblesort;

import static com.quanebex.crazybubblesort.Play.idle;
import static com.quanebex.crazybubblesort.Play.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity menu() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void theFirstStartStoresAGuestNameThatLaterStartsKeep() {
        menu();
        String name = settings().getString("prefNom", "");
        // "Guest" followed by five digits.
        assertTrue(name, name.matches("Guest\\d{5}"));
        // A second start must keep the stored name.
        menu();
        assertEquals(name, settings().getString("prefNom", ""));
    }

    @Test
    public void theDifficultiesAndTheTitleOpenTheLevelGridOfTheirCategory() {
        // Each entry pairs a view with the category its grid should get; the title leads to
        // category 0, like Easy.
        int[][] entries = {{R.id.TextViewEasy, 0}, {R.id.TextViewModerate, 100}, {R.id.TextViewDifficult, 200},
                {R.id.TextViewCrazy, 300}, {R.id.TextViewMaster, 400}, {R.id.LinearLayoutTitle, 0}};
        for (int[] entry : entries) {
            // A new menu for each entry, since a tap finishes the menu.
            MainActivity menu = menu();
            ShadowView.clickOn(menu.findViewById(entry[0]));
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(LevelActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(entry[1], next.getIntExtra("category", -1));
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void theSettingsIconOpensTheSettings() {
        MainActivity menu = menu();
        // In the bottom band, child 1 is the settings icon and child 0 the share one.
        ShadowView.clickOn(((LinearLayout) menu.findViewById(R.id.LinearLayoutBas)).getChildAt(1));
        assertEquals(ParamActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWarnsFirstAndQuitsOnASecondBackWithinThreeSeconds() {
        MainActivity menu = menu();
        // The first back only shows the warning toast.
        menu.onBackPressed();
        assertEquals(menu.getString(R.string.quitter), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        // After 3.1 seconds the window has passed, so the next back only warns again and the one
        // after it quits.
        idle(3100);
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void shareOffersTheTextsAndTheImageThroughTheFileProvider() throws Exception {
        // Clears FileProvider's kept folder so the image path resolves into this test's files
        // folder.
        Play.forgetSharedFolder();
        MainActivity menu = menu();
        ShadowView.clickOn(((LinearLayout) menu.findViewById(R.id.LinearLayoutBas)).getChildAt(0));
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(menu.getString(R.string.texte_partage), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(menu.getString(R.string.sujet_partage), share.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the package name and images maps to the images folder under the
        // files folder.
        assertEquals("content://com.quanebex.crazybubblesort/images/CrazyBubbleShare.jpg", image.toString());
        File written = new File(menu.getFilesDir(), "images/CrazyBubbleShare.jpg");
        // The shared image was written to that folder and is not empty.
        assertTrue(written.length() > 0);
    }
}
