/*
 * Robolectric tests of the coin page that BubbleSortActivity opens when a theme change finds fewer
 * than 10 coins. They cover the packs and the lucky-wheel entry the page lists, purchases handed
 * straight to onPurchasesUpdated, the once-a-day wheel spin and the five-coin daily gift. Each
 * test first writes "prefPiece" and then reads the coin count back from the settings to see what
 * changed.
 */
package com.quanebex.crazybubblesort;

import static com.quanebex.crazybubblesort.Play.idle;
import static com.quanebex.crazybubblesort.Play.settings;
import static com.quanebex.crazybubblesort.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinPageTest {

    /** With fewer than 10 coins, picking a bubble theme opens the coin page. */
    private static LinearLayout openCoinPage(BubbleSortActivity game) {
        tap(game.findViewById(R.id.ImageViewRefresh));
        LinearLayout page = game.findViewById(R.id.LinearLayoutChangeBuBBle);
        // The first theme offered, tapped with too few coins, shows the coin page in the same
        // panel.
        tap(((LinearLayout) page.getChildAt(1)).getChildAt(0));
        return page;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String lastText(LinearLayout row) {
        // The label of a pack or entry is the last view of its row.
        return text(row.getChildAt(row.getChildCount() - 1));
    }

    @Test
    public void theCoinPageShowsThePacksAndAnUnpaidTapChangesNothing() {
        // Three coins, under the 10 a theme costs, so the coin page opens.
        settings().edit().putInt("prefPiece", 3).commit();
        BubbleSortActivity game = Play.level(0, 2);
        LinearLayout page = openCoinPage(game);
        assertEquals(game.getString(R.string.recharge_credit), text(page.getChildAt(0)));
        assertEquals(game.getString(R.string.changement_theme), text(((LinearLayout) page.getChildAt(1)).getChildAt(0)));
        LinearLayout packs = (LinearLayout) page.getChildAt(2);
        assertEquals(game.getString(R.string.pack_beginner), lastText((LinearLayout) packs.getChildAt(0)));
        assertEquals(game.getString(R.string.pack_medium), lastText((LinearLayout) packs.getChildAt(1)));
        assertEquals(game.getString(R.string.free_try_roue), lastText((LinearLayout) page.getChildAt(4)));

        // no Play Store here: the billing connection answers unavailable, nothing is bought
        tap(packs.getChildAt(0));
        // The label and coins stay as they were.
        assertEquals(game.getString(R.string.pack_beginner), lastText((LinearLayout) packs.getChildAt(0)));
        assertEquals(3, settings().getInt("prefPiece", 0));

        // Child 3 closes the page and enables the tubes again.
        tap(page.getChildAt(3));
        assertEquals(View.GONE, page.getVisibility());
        assertTrue(Play.tube(game, 0).isEnabled());
    }

    private static Purchase purchase(String sku) throws Exception {
        // Builds a Purchase from the billing library's JSON form, with the given product id and a
        // token made from it. It is not yet acknowledged.
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.quanebex.crazybubblesort\",\"productId\":\""
                + sku + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-" + sku
                + "\",\"acknowledged\":false}", "");
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    @Test
    public void aGrantedPurchaseAddsCoinsOrRemovesTheAdsAndACancelledOneNothing() throws Exception {
        settings().edit().putInt("prefPiece", 3).commit();
        BubbleSortActivity game = Play.level(0, 2);
        openCoinPage(game);

        // The "beginner" pack adds 50 coins: 3 becomes 53.
        game.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase("beginner")));
        // Lets the work posted on the main thread run before the settings are read.
        idle(1000);
        assertEquals(53, settings().getInt("prefPiece", 0));

        // Before "noad", level 2 has its banner under the board.
        assertEquals(1, ((LinearLayout) game.findViewById(R.id.LinearLayoutPlateauBas)).getChildCount());
        game.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase("noad")));
        idle(1000);
        assertTrue(settings().getBoolean("prefNoAd", false));
        assertEquals(0, ((LinearLayout) game.findViewById(R.id.LinearLayoutPlateauBas)).getChildCount());

        // A cancel comes with no purchase list and only shows a toast.
        game.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        idle(1000);
        assertEquals("Operation was canceled...", ShadowToast.getTextOfLatestToast());
        assertEquals(53, settings().getInt("prefPiece", 0));
    }

    @Test
    public void theLuckyWheelGivesOneFreeSpinADay() {
        settings().edit().putInt("prefPiece", 3).commit();
        BubbleSortActivity game = Play.level(0, 2);
        LinearLayout page = openCoinPage(game);
        // Child 4 opens the wheel page in the same panel.
        tap(page.getChildAt(4));
        assertEquals(game.getString(R.string.wheel_titre), text(page.getChildAt(0)));
        View wheel = ((FrameLayout) page.getChildAt(1)).getChildAt(0);
        View spin = page.getChildAt(2);

        // The day is stored as soon as the spin starts. The second tap, made during that spin,
        // adds nothing, since the coins grow by the value of one slot only.
        tap(spin);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), settings().getInt("prefDayLastWheel", 0));
        tap(spin);
        idle(6000);
        // the slot under the pointer, every 45 degrees from the 10-coin one
        int[] slots = {10, 1, 2, 1, 4, 1, 3, 1, 10};
        // For example, a rotation of 1170° gives 90 after % 360, and 90 / 45 = 2, which is
        // slots[2] = 2 coins. The ninth entry catches rotations rounding up to 360, such as 350 /
        // 45 = 7.78, which becomes 8, the same 10-coin slot as 0.
        int won = slots[Math.round((wheel.getRotation() % 360) / 45)];
        assertEquals(3 + won, settings().getInt("prefPiece", 0));
        // The row at child 4 holds one view per coin won.
        assertEquals(won, ((LinearLayout) page.getChildAt(4)).getChildCount());

        // the same day, the wheel page no longer spins (back under 10 coins, the theme opens the coin page)
        settings().edit().putInt("prefPiece", 3).commit();
        // Child 5 closes the wheel page.
        tap(page.getChildAt(5));
        page = openCoinPage(game);
        // Once the day's spin is used, the entry shows the try_roue text instead of free_try_roue.
        assertEquals(game.getString(R.string.try_roue), lastText((LinearLayout) page.getChildAt(4)));
        tap(page.getChildAt(4));
        wheel = ((FrameLayout) page.getChildAt(1)).getChildAt(0);
        tap(page.getChildAt(2));
        idle(6000);
        // The wheel does not turn and no coin is added.
        assertEquals(0f, wheel.getRotation(), 0f);
        assertEquals(3, settings().getInt("prefPiece", 0));
    }

    @Test
    public void theDailyGiftGivesFiveCoinsOnANewDayAtZero() {
        // DAY_OF_YEAR starts at 1, so a stored day of 0 always counts as a new day.
        settings().edit().putInt("prefPiece", 0).putInt("prefDayLastConnexion", 0).commit();
        Play.level(0, 2);
        assertEquals(5, settings().getInt("prefPiece", 0));

        // the same day: nothing more
        settings().edit().putInt("prefPiece", 0).commit();
        Play.level(0, 2);
        // The gift comes once a day: the same day, zero coins stay zero.
        assertEquals(0, settings().getInt("prefPiece", -1));

        // a new day with coins left: nothing
        settings().edit().putInt("prefPiece", 3).putInt("prefDayLastConnexion", 0).commit();
        Play.level(0, 2);
        assertEquals(3, settings().getInt("prefPiece", 0));
    }
}
