/*
 * Checks that the settings screen stores the typed name and the tapped avatar when left with back,
 * that a game shows both, and that an empty name leaves the stored one. changeSettings opens the
 * screen, fills it, goes back, and ends the screen's lifecycle.
 */
package com.quanebex.crazybubblesort;

import static com.quanebex.crazybubblesort.Play.settings;
import static com.quanebex.crazybubblesort.Play.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class ParamActivityTest {

    /** Opens the settings, types a name, maybe taps the n-th avatar, and goes back. */
    private static void changeSettings(String name, int avatar) {
        // The controller is kept to pause, stop and destroy the screen once done.
        ActivityController<ParamActivity> controller = Robolectric.buildActivity(ParamActivity.class).setup();
        ParamActivity param = controller.get();
        ((EditText) param.findViewById(R.id.EditTextPseudo)).setText(name);
        if (avatar >= 0) {
            LinearLayout avatars = param.findViewById(R.id.LinearLayoutAvatars);
            // Avatars stand in rows of four: avatar 7 is row 1, position 3.
            ShadowView.clickOn(((LinearLayout) avatars.getChildAt(avatar / 4)).getChildAt(avatar % 4));
        }
        // Back stores the settings and returns to the main menu.
        param.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(param).getNextStartedActivity().getComponent().getClassName());
        // Ends this screen before the next one is built.
        controller.pause().stop().destroy();
    }

    @Test
    public void theChosenNameAndAvatarShowInTheGameAndAnEmptyNameKeepsTheOldOne() {
        // Starts from a stored guest name.
        settings().edit().putString("prefNom", "Guest12345").commit();
        // the eighth avatar is avatar7
        changeSettings("Alice", 7);
        assertEquals("avatar7", settings().getString("prefAvatar", ""));
        // Opens level 3 of category 0 to see what it shows.
        BubbleSortActivity game = Play.level(0, 3);
        assertEquals("Alice", text(game, R.id.TextViewPseudo));
        ImageView avatar = game.findViewById(R.id.ImageViewPseudo);
        assertEquals(R.mipmap.avatar7, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // An empty name and no avatar tap.
        changeSettings("", -1);
        assertEquals("Alice", settings().getString("prefNom", ""));
        assertEquals("avatar7", settings().getString("prefAvatar", ""));
    }
}
