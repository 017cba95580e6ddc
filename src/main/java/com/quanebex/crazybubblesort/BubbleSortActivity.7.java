package com.quanebex.crazybubblesort;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Each isBubbleTopN flag records whether column N currently has its ball lifted. The
 * getActionLinearLayoutN handlers keep at most one flag true through their own paths: they set a
 * flag only when no other flag is set, and clear all twelve once a horizontal move reports
 * success.
 */
public class BubbleSortActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener{
    private boolean
            isBubbleTop0 = false,
            isBubbleTop1 = false,
            isBubbleTop2 = false,
            isBubbleTop3 = false,
            isBubbleTop4 = false,
            isBubbleTop5 = false,
            isBubbleTop6 = false,
            isBubbleTop7 = false,
            isBubbleTop8 = false,
            isBubbleTop9 = false,
            isBubbleTop10 = false,
            isBubbleTop11 = false;
    /**
     * This is the wait, in milliseconds, between a horizontal move and the descent of the target
     * column's ball: 100 + 400 = 500 ms. It gives the sideways move time to show before the ball
     * drops.
     */
    private int intDelayAvtDescente = 100 + 400;
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity. So
     * the delayed descents below run on that same thread, and they touch the same fields and views
     * without extra locking.
     */
    private Handler handler = new Handler();

    /**
     * This is the tap handler for column 2. If no other column has a lifted ball, the tap toggles
     * column 2's own ball up or down. Otherwise the lifted ball is moved sideways onto column 2.
     * isBoolReactivePasEnAvant is passed through unchanged to every horizontal move.
     */
    public void getActionLinearLayout2(boolean isBoolReactivePasEnAvant) {
        // Column 2's own flag is left out of this test on purpose. If column 2 is the only one
        // lifted, or none is, the tap stays a vertical toggle and never becomes a move from column
        // 2 onto itself.
        if (!isBubbleTop0 &&
                !isBubbleTop1 &&
                !isBubbleTop3 &&
                !isBubbleTop4 &&
                !isBubbleTop5 &&
                !isBubbleTop6 &&
                !isBubbleTop7 &&
                !isBubbleTop8 &&
                !isBubbleTop9 &&
                !isBubbleTop10 &&
                !isBubbleTop11) {
            if (isBubbleTop2) {
                deplaceBouleVertical(2, false, true);
                isBubbleTop2 = false;
            } else {
                // Lifting can be refused. The flag takes the returned value, so it is true only
                // when the ball really went up, and a refused lift leaves column 2 marked as down.
                if (deplaceBouleVertical(2, true, true)) {
                    isBubbleTop2 = true;
                } else {
                    isBubbleTop2 = false;
                }
            }
        } else {
            // Each matching call overwrites this result rather than combining with it. If several
            // flags were set, only the last call in the order 0, 1, 3 … 11 decides whether the
            // descent happens and the flags reset.
            boolean isDescendre = false;
            if (isBubbleTop0) {
                isDescendre = deplaceBouleHozirontal(0, 2, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop1) {
                isDescendre = deplaceBouleHozirontal(1, 2, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop3) {
                isDescendre = deplaceBouleHozirontal(3, 2, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop4) {
                isDescendre = deplaceBouleHozirontal(4, 2, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop5) {
                isDescendre = deplaceBouleHozirontal(5, 2, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop6) {
                isDescendre = deplaceBouleHozirontal(6, 2, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop7) {
                isDescendre = deplaceBouleHozirontal(7, 2, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop8) {
                isDescendre = deplaceBouleHozirontal(8, 2, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop9) {
                isDescendre = deplaceBouleHozirontal(9, 2, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop10) {
                isDescendre = deplaceBouleHozirontal(10, 2, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop11) {
                isDescendre = deplaceBouleHozirontal(11, 2, true, isBoolReactivePasEnAvant);
            }
            // When the move does not succeed, every flag is kept as it was. The lifted ball stays
            // marked up, and a later tap on another column can try again.
            if (isDescendre) {
                // The descent is only scheduled, and it runs 500 ms later. The flags are cleared
                // right away, not when the runnable fires. During that window a tap on any column
                // already sees every flag as false and takes the vertical-toggle path.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deplaceBouleVertical(2, false, true);
                    }
                }, intDelayAvtDescente);
                isBubbleTop0 = false;
                isBubbleTop1 = false;
                // Column 2's flag is also cleared here, even though it was false on entry to this
                // branch. This way all twelve flags are reset after every successful move.
                isBubbleTop2 = false;
                isBubbleTop3 = false;
                isBubbleTop4 = false;
                isBubbleTop5 = false;
                isBubbleTop6 = false;
                isBubbleTop7 = false;
                isBubbleTop8 = false;
                isBubbleTop9 = false;
                isBubbleTop10 = false;
                isBubbleTop11 = false;
            }
        }
    }

    /**
     * This is the tap handler for column 3. It follows the same rules as getActionLinearLayout2,
     * with 3 as the target: its own flag is excluded from the test, the lift result is recorded,
     * the last horizontal result wins, and the flags are cleared immediately with a delayed
     * descent.
     */
    public void getActionLinearLayout3(boolean isBoolReactivePasEnAvant) {
        if (!isBubbleTop0 &&
                !isBubbleTop1 &&
                !isBubbleTop2 &&
                !isBubbleTop4 &&
                !isBubbleTop5 &&
                !isBubbleTop6 &&
                !isBubbleTop7 &&
                !isBubbleTop8 &&
                !isBubbleTop9 &&
                !isBubbleTop10 &&
                !isBubbleTop11) {
            if (isBubbleTop3) {
                deplaceBouleVertical(3, false, true);
                isBubbleTop3 = false;
            } else {
                // The flag is true only if the lift call reports success.
                if (deplaceBouleVertical(3, true, true)) {
                    isBubbleTop3 = true;
                } else {
                    isBubbleTop3 = false;
                }
            }
        } else {
            // Only the last horizontal call made in index order sets this value.
            boolean isDescendre = false;
            if (isBubbleTop0) {
                isDescendre = deplaceBouleHozirontal(0, 3, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop1) {
                isDescendre = deplaceBouleHozirontal(1, 3, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop2) {
                isDescendre = deplaceBouleHozirontal(2, 3, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop4) {
                isDescendre = deplaceBouleHozirontal(4, 3, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop5) {
                isDescendre = deplaceBouleHozirontal(5, 3, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop6) {
                isDescendre = deplaceBouleHozirontal(6, 3, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop7) {
                isDescendre = deplaceBouleHozirontal(7, 3, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop8) {
                isDescendre = deplaceBouleHozirontal(8, 3, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop9) {
                isDescendre = deplaceBouleHozirontal(9, 3, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop10) {
                isDescendre = deplaceBouleHozirontal(10, 3, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop11) {
                isDescendre = deplaceBouleHozirontal(11, 3, true, isBoolReactivePasEnAvant);
            }
            if (isDescendre) {
                // The descent of column 3 runs after intDelayAvtDescente; the flags below are
                // reset before it does.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deplaceBouleVertical(3, false, true);
                    }
                }, intDelayAvtDescente);
                isBubbleTop0 = false;
                isBubbleTop1 = false;
                isBubbleTop2 = false;
                isBubbleTop3 = false;
                isBubbleTop4 = false;
                isBubbleTop5 = false;
                isBubbleTop6 = false;
                isBubbleTop7 = false;
                isBubbleTop8 = false;
                isBubbleTop9 = false;
                isBubbleTop10 = false;
                isBubbleTop11 = false;
            }
        }
    }

    /**
     * This is the tap handler for column 4. It behaves like the other column handlers: it toggles
     * column 4 if no other ball is up, and otherwise moves the lifted ball onto column 4.
     */
    public void getActionLinearLayout4(boolean isBoolReactivePasEnAvant) {
        if (!isBubbleTop0 &&
                !isBubbleTop1 &&
                !isBubbleTop2 &&
                !isBubbleTop3 &&
                !isBubbleTop5 &&
                !isBubbleTop6 &&
                !isBubbleTop7 &&
                !isBubbleTop8 &&
                !isBubbleTop9 &&
                !isBubbleTop10 &&
                !isBubbleTop11) {
            if (isBubbleTop4) {
                deplaceBouleVertical(4, false, true);
                isBubbleTop4 = false;
            } else {
                // A refused lift leaves isBubbleTop4 false.
                if (deplaceBouleVertical(4, true, true)) {
                    isBubbleTop4 = true;
                } else {
                    isBubbleTop4 = false;
                }
            }
        } else {
            // Later matching calls overwrite earlier results; the reset depends only on the last
            // one.
            boolean isDescendre = false;
            if (isBubbleTop0) {
                isDescendre = deplaceBouleHozirontal(0, 4, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop1) {
                isDescendre = deplaceBouleHozirontal(1, 4, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop2) {
                isDescendre = deplaceBouleHozirontal(2, 4, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop3) {
                isDescendre = deplaceBouleHozirontal(3, 4, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop5) {
                isDescendre = deplaceBouleHozirontal(5, 4, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop6) {
                isDescendre = deplaceBouleHozirontal(6, 4, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop7) {
                isDescendre = deplaceBouleHozirontal(7, 4, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop8) {
                isDescendre = deplaceBouleHozirontal(8, 4, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop9) {
                isDescendre = deplaceBouleHozirontal(9, 4, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop10) {
                isDescendre = deplaceBouleHozirontal(10, 4, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop11) {
                isDescendre = deplaceBouleHozirontal(11, 4, true, isBoolReactivePasEnAvant);
            }
            if (isDescendre) {
                // The ball drops 500 ms after the horizontal move; the flags are cleared now.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deplaceBouleVertical(4, false, true);
                    }
                }, intDelayAvtDescente);
                isBubbleTop0 = false;
                isBubbleTop1 = false;
                isBubbleTop2 = false;
                isBubbleTop3 = false;
                isBubbleTop4 = false;
                isBubbleTop5 = false;
                isBubbleTop6 = false;
                isBubbleTop7 = false;
                isBubbleTop8 = false;
                isBubbleTop9 = false;
                isBubbleTop10 = false;
                isBubbleTop11 = false;
            }
        }
    }

    /**
     * This is the tap handler for column 5. Its flag is excluded from the guard, so tapping a
     * lifted column 5 again lowers it instead of moving it.
     */
    public void getActionLinearLayout5(boolean isBoolReactivePasEnAvant) {
        if (!isBubbleTop0 &&
                !isBubbleTop1 &&
                !isBubbleTop2 &&
                !isBubbleTop3 &&
                !isBubbleTop4 &&
                !isBubbleTop6 &&
                !isBubbleTop7 &&
                !isBubbleTop8 &&
                !isBubbleTop9 &&
                !isBubbleTop10 &&
                !isBubbleTop11) {
            if (isBubbleTop5) {
                deplaceBouleVertical(5, false, true);
                isBubbleTop5 = false;
            } else {
                // Recording the returned value keeps the flag in step with whether the lift took
                // place.
                if (deplaceBouleVertical(5, true, true)) {
                    isBubbleTop5 = true;
                } else {
                    isBubbleTop5 = false;
                }
            }
        } else {
            // If no flag other than one already excluded is true, this stays false and nothing is
            // reset.
            boolean isDescendre = false;
            if (isBubbleTop0) {
                isDescendre = deplaceBouleHozirontal(0, 5, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop1) {
                isDescendre = deplaceBouleHozirontal(1, 5, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop2) {
                isDescendre = deplaceBouleHozirontal(2, 5, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop3) {
                isDescendre = deplaceBouleHozirontal(3, 5, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop4) {
                isDescendre = deplaceBouleHozirontal(4, 5, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop6) {
                isDescendre = deplaceBouleHozirontal(6, 5, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop7) {
                isDescendre = deplaceBouleHozirontal(7, 5, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop8) {
                isDescendre = deplaceBouleHozirontal(8, 5, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop9) {
                isDescendre = deplaceBouleHozirontal(9, 5, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop10) {
                isDescendre = deplaceBouleHozirontal(10, 5, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop11) {
                isDescendre = deplaceBouleHozirontal(11, 5, true, isBoolReactivePasEnAvant);
            }
            if (isDescendre) {
                // The delayed descent targets column 5 by a fixed index and does not re-check any
                // flag when it runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deplaceBouleVertical(5, false, true);
                    }
                }, intDelayAvtDescente);
                isBubbleTop0 = false;
                isBubbleTop1 = false;
                isBubbleTop2 = false;
                isBubbleTop3 = false;
                isBubbleTop4 = false;
                isBubbleTop5 = false;
                isBubbleTop6 = false;
                isBubbleTop7 = false;
                isBubbleTop8 = false;
                isBubbleTop9 = false;
                isBubbleTop10 = false;
                isBubbleTop11 = false;
            }
        }
    }

    /**
     * This is the tap handler for column 6, with the same toggle-or-move rules as the other column
     * handlers.
     */
    public void getActionLinearLayout6(boolean isBoolReactivePasEnAvant) {
        if (!isBubbleTop0 &&
                !isBubbleTop1 &&
                !isBubbleTop2 &&
                !isBubbleTop3 &&
                !isBubbleTop4 &&
                !isBubbleTop5 &&
                !isBubbleTop7 &&
                !isBubbleTop8 &&
                !isBubbleTop9 &&
                !isBubbleTop10 &&
                !isBubbleTop11) {
            if (isBubbleTop6) {
                deplaceBouleVertical(6, false, true);
                isBubbleTop6 = false;
            } else {
                // The flag becomes true only when the lift succeeds.
                if (deplaceBouleVertical(6, true, true)) {
                    isBubbleTop6 = true;
                } else {
                    isBubbleTop6 = false;
                }
            }
        } else {
            // With more than one flag set, the result of the highest-index call wins.
            boolean isDescendre = false;
            if (isBubbleTop0) {
                isDescendre = deplaceBouleHozirontal(0, 6, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop1) {
                isDescendre = deplaceBouleHozirontal(1, 6, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop2) {
                isDescendre = deplaceBouleHozirontal(2, 6, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop3) {
                isDescendre = deplaceBouleHozirontal(3, 6, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop4) {
                isDescendre = deplaceBouleHozirontal(4, 6, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop5) {
                isDescendre = deplaceBouleHozirontal(5, 6, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop7) {
                isDescendre = deplaceBouleHozirontal(7, 6, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop8) {
                isDescendre = deplaceBouleHozirontal(8, 6, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop9) {
                isDescendre = deplaceBouleHozirontal(9, 6, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop10) {
                isDescendre = deplaceBouleHozirontal(10, 6, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop11) {
                isDescendre = deplaceBouleHozirontal(11, 6, true, isBoolReactivePasEnAvant);
            }
            if (isDescendre) {
                // The runnable lowers column 6 after the delay, whatever has happened since then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deplaceBouleVertical(6, false, true);
                    }
                }, intDelayAvtDescente);
                isBubbleTop0 = false;
                isBubbleTop1 = false;
                isBubbleTop2 = false;
                isBubbleTop3 = false;
                isBubbleTop4 = false;
                isBubbleTop5 = false;
                isBubbleTop6 = false;
                isBubbleTop7 = false;
                isBubbleTop8 = false;
                isBubbleTop9 = false;
                isBubbleTop10 = false;
                isBubbleTop11 = false;
            }
        }
    }

    /**
     * This is the tap handler for column 7, with the same toggle-or-move rules as the other column
     * handlers.
     */
    public void getActionLinearLayout7(boolean isBoolReactivePasEnAvant) {
        if (!isBubbleTop0 &&
                !isBubbleTop1 &&
                !isBubbleTop2 &&
                !isBubbleTop3 &&
                !isBubbleTop4 &&
                !isBubbleTop5 &&
                !isBubbleTop6 &&
                !isBubbleTop8 &&
                !isBubbleTop9 &&
                !isBubbleTop10 &&
                !isBubbleTop11) {
            if (isBubbleTop7) {
                deplaceBouleVertical(7, false, true);
                isBubbleTop7 = false;
            } else {
                // A lift that fails keeps column 7 marked as down.
                if (deplaceBouleVertical(7, true, true)) {
                    isBubbleTop7 = true;
                } else {
                    isBubbleTop7 = false;
                }
            }
        } else {
            // The outcome of the last horizontal call alone controls the descent and the reset.
            boolean isDescendre = false;
            if (isBubbleTop0) {
                isDescendre = deplaceBouleHozirontal(0, 7, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop1) {
                isDescendre = deplaceBouleHozirontal(1, 7, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop2) {
                isDescendre = deplaceBouleHozirontal(2, 7, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop3) {
                isDescendre = deplaceBouleHozirontal(3, 7, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop4) {
                isDescendre = deplaceBouleHozirontal(4, 7, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop5) {
                isDescendre = deplaceBouleHozirontal(5, 7, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop6) {
                isDescendre = deplaceBouleHozirontal(6, 7, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop8) {
                isDescendre = deplaceBouleHozirontal(8, 7, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop9) {
                isDescendre = deplaceBouleHozirontal(9, 7, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop10) {
                isDescendre = deplaceBouleHozirontal(10, 7, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop11) {
                isDescendre = deplaceBouleHozirontal(11, 7, true, isBoolReactivePasEnAvant);
            }
            if (isDescendre) {
                // Column 7 is lowered after 500 ms; the flags are reset at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deplaceBouleVertical(7, false, true);
                    }
                }, intDelayAvtDescente);
                isBubbleTop0 = false;
                isBubbleTop1 = false;
                isBubbleTop2 = false;
                isBubbleTop3 = false;
                isBubbleTop4 = false;
                isBubbleTop5 = false;
                isBubbleTop6 = false;
                isBubbleTop7 = false;
                isBubbleTop8 = false;
                isBubbleTop9 = false;
                isBubbleTop10 = false;
                isBubbleTop11 = false;
            }
        }
    }

    /**
     * This is the tap handler for column 8, with the same toggle-or-move rules as the other column
     * handlers.
     */
    public void getActionLinearLayout8(boolean isBoolReactivePasEnAvant) {
        if (!isBubbleTop0 &&
                !isBubbleTop1 &&
                !isBubbleTop2 &&
                !isBubbleTop3 &&
                !isBubbleTop4 &&
                !isBubbleTop5 &&
                !isBubbleTop6 &&
                !isBubbleTop7 &&
                !isBubbleTop9 &&
                !isBubbleTop10 &&
                !isBubbleTop11) {
            if (isBubbleTop8) {
                deplaceBouleVertical(8, false, true);
                isBubbleTop8 = false;
            } else {
                // The flag follows the result of the lift call.
                if (deplaceBouleVertical(8, true, true)) {
                    isBubbleTop8 = true;
                } else {
                    isBubbleTop8 = false;
                }
            }
        } else {
            // Each call replaces the previous result instead of combining with it.
            boolean isDescendre = false;
            if (isBubbleTop0) {
                isDescendre = deplaceBouleHozirontal(0, 8, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop1) {
                isDescendre = deplaceBouleHozirontal(1, 8, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop2) {
                isDescendre = deplaceBouleHozirontal(2, 8, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop3) {
                isDescendre = deplaceBouleHozirontal(3, 8, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop4) {
                isDescendre = deplaceBouleHozirontal(4, 8, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop5) {
                isDescendre = deplaceBouleHozirontal(5, 8, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop6) {
                isDescendre = deplaceBouleHozirontal(6, 8, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop7) {
                isDescendre = deplaceBouleHozirontal(7, 8, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop9) {
                isDescendre = deplaceBouleHozirontal(9, 8, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop10) {
                isDescendre = deplaceBouleHozirontal(10, 8, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop11) {
                isDescendre = deplaceBouleHozirontal(11, 8, true, isBoolReactivePasEnAvant);
            }
            if (isDescendre) {
                // The delayed descent of column 8 is not cancelled by later taps.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deplaceBouleVertical(8, false, true);
                    }
                }, intDelayAvtDescente);
                isBubbleTop0 = false;
                isBubbleTop1 = false;
                isBubbleTop2 = false;
                isBubbleTop3 = false;
                isBubbleTop4 = false;
                isBubbleTop5 = false;
                isBubbleTop6 = false;
                isBubbleTop7 = false;
                isBubbleTop8 = false;
                isBubbleTop9 = false;
                isBubbleTop10 = false;
                isBubbleTop11 = false;
            }
        }
    }

    /**
     * This is the tap handler for column 9, with the same toggle-or-move rules as the other column
     * handlers. Indices 0, 1, 10 and 11 are handled as sources, but no handler for them as a
     * target appears here.
     */
    public void getActionLinearLayout9(boolean isBoolReactivePasEnAvant) {
        if (!isBubbleTop0 &&
                !isBubbleTop1 &&
                !isBubbleTop2 &&
                !isBubbleTop3 &&
                !isBubbleTop4 &&
                !isBubbleTop5 &&
                !isBubbleTop6 &&
                !isBubbleTop7 &&
                !isBubbleTop8 &&
                !isBubbleTop10 &&
                !isBubbleTop11) {
            if (isBubbleTop9) {
                deplaceBouleVertical(9, false, true);
                isBubbleTop9 = false;
            } else {
                // A refused lift leaves column 9 marked as down.
                if (deplaceBouleVertical(9, true, true)) {
                    isBubbleTop9 = true;
                } else {
                    isBubbleTop9 = false;
                }
            }
        } else {
            // Only the final matching call decides whether the reset happens.
            boolean isDescendre = false;
            if (isBubbleTop0) {
                isDescendre = deplaceBouleHozirontal(0, 9, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop1) {
                isDescendre = deplaceBouleHozirontal(1, 9, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop2) {
                isDescendre = deplaceBouleHozirontal(2, 9, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop3) {
                isDescendre = deplaceBouleHozirontal(3, 9, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop4) {
                isDescendre = deplaceBouleHozirontal(4, 9, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop5) {
                isDescendre = deplaceBouleHozirontal(5, 9, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop6) {
                isDescendre = deplaceBouleHozirontal(6, 9, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop7) {
                isDescendre = deplaceBouleHozirontal(7, 9, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop8) {
                isDescendre = deplaceBouleHozirontal(8, 9, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop10) {
                isDescendre = deplaceBouleHozirontal(10, 9, true, isBoolReactivePasEnAvant);
            }
            if (isBubbleTop11) {
                isDescendre = deplaceBouleHozirontal(11, 9, true, isBoolReactivePasEnAvant);
            }
            if (isDescendre) {
                // Column 9 is lowered after intDelayAvtDescente; the flags are already cleared by
                // then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deplaceBouleVertical(9, false, true);
                    }
                }, intDelayAvtDescente);
                isBubbleTop0 = false;
                isBubbleTop1 = false;
                isBubbleTop2 = false;
                isBubbleTop3 = false;
                isBubbleTop4 = false;
                isBubbleTop5 = false;
                isBubbleTop6 = false;
                isBubbleTop7 = false;
                isBubbleTop8 = false;
                isBubbleTop9 = false;
                isBubbleTop10 = false;
                isBubbleTop11 = false;
            }
        }
    }

}
