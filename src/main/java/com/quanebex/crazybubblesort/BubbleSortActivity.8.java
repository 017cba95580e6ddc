package com.quanebex.crazybubblesort;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Activity principale pour le Tri à Bulles ("Bubble Sort").
 * Implémente les listeners du Google Play Billing.
 */
public class BubbleSortActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Selection flags, one per ball slot 0 to 11; at most one is expected to be true, since every
     * completed swap clears them all together.
     */
    private boolean isBubbleTop0 = false;
    private boolean isBubbleTop1 = false;
    private boolean isBubbleTop2 = false;
    private boolean isBubbleTop3 = false;
    private boolean isBubbleTop4 = false;
    private boolean isBubbleTop5 = false;
    private boolean isBubbleTop6 = false;
    private boolean isBubbleTop7 = false;
    private boolean isBubbleTop8 = false;
    private boolean isBubbleTop9 = false;
    private boolean isBubbleTop10 = false;
    private boolean isBubbleTop11 = false;

    /**
     * Wait before lowering the clicked ball once a swap starts: 400 + 100 = 500 ms. This leaves
     * the horizontal move time to run before the descent begins.
     */
    private int intDelayAvtDescente = 400 + 100;

    /**
     * Created on the thread that builds the activity, so the delayed descents run on that same
     * thread.
     */
    private Handler handler = new Handler();

    // --- INTERACTION BOULES ---

    public void getActionLinearLayout10(boolean isReactive) {
        // Aucune autre boule n'est sélectionnée : on monte ou descend la boule 10
        if (!(isBubbleTop0 || isBubbleTop1 || isBubbleTop2 || isBubbleTop3 || isBubbleTop4 || isBubbleTop5 || isBubbleTop6 || isBubbleTop7 || isBubbleTop8 || isBubbleTop9 || isBubbleTop11)) {
            // Si la boule 10 est sélectionnée, on la descend
            if (isBubbleTop10) {
                // The flag is cleared whatever the descent returns; only the raise checks its
                // result.
                deplaceBouleVertical(10, false, true);
                isBubbleTop10 = false;
            } else {
                // Sinon, on la remonte (si possible)
                if (deplaceBouleVertical(10, true, true)) {
                    // The raise can be refused, and then the ball stays unselected.
                    isBubbleTop10 = true;
                } else {
                    isBubbleTop10 = false;
                }
            }
        } else {
            // Si d'autres boules sont sélectionnées: Swap Horizontal + Descente de la boule 10
            boolean boolSwapDone = false;
            // Déclenche le swap pour chaque boule sélectionnée
            if (isBubbleTop0) {
                // Each selected ball is swapped with ball 10. If several flags were set, only the
                // last call's result decides whether the descent and reset happen.
                boolSwapDone = deplaceBouleHozirontal(0, 10, true, isReactive);
            }
            if (isBubbleTop1) {
                boolSwapDone = deplaceBouleHozirontal(1, 10, true, isReactive);
            }
            if (isBubbleTop2) {
                boolSwapDone = deplaceBouleHozirontal(2, 10, true, isReactive);
            }
            if (isBubbleTop3) {
                boolSwapDone = deplaceBouleHozirontal(3, 10, true, isReactive);
            }
            if (isBubbleTop4) {
                boolSwapDone = deplaceBouleHozirontal(4, 10, true, isReactive);
            }
            if (isBubbleTop5) {
                boolSwapDone = deplaceBouleHozirontal(5, 10, true, isReactive);
            }
            if (isBubbleTop6) {
                boolSwapDone = deplaceBouleHozirontal(6, 10, true, isReactive);
            }
            if (isBubbleTop7) {
                boolSwapDone = deplaceBouleHozirontal(7, 10, true, isReactive);
            }
            if (isBubbleTop8) {
                boolSwapDone = deplaceBouleHozirontal(8, 10, true, isReactive);
            }
            if (isBubbleTop9) {
                boolSwapDone = deplaceBouleHozirontal(9, 10, true, isReactive);
            }
            if (isBubbleTop11) {
                boolSwapDone = deplaceBouleHozirontal(11, 10, true, isReactive);
            }

            // With no swap, the selection flags stay as they were and ball 10 is not lowered, so
            // the player can try again.
            if (boolSwapDone) {
                // Si un swap a été fait, on abaisse la boule 10
                // Descente différée de la boule 10
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deplaceBouleVertical(10, false, true);
                    }
                }, intDelayAvtDescente);

                // Réinitialisation des sélections
                isBubbleTop0 = false;
                // All flags are cleared now, before the delayed descent runs. A click landing
                // within the 500 ms therefore sees no selection and takes the vertical branch.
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
     * Same rules as getActionLinearLayout10, with ball 11 as the clicked ball; ball 10 now counts
     * among the others that can be selected.
     */
    public void getActionLinearLayout11(boolean isReactive) {
        // Logique similaire pour la boule 11 (voir getActionLinearLayout10)
        if (!(isBubbleTop0 || isBubbleTop1 || isBubbleTop2 || isBubbleTop3 || isBubbleTop4 || isBubbleTop5 || isBubbleTop6 || isBubbleTop7 || isBubbleTop8 || isBubbleTop9 || isBubbleTop10)) {
            if (isBubbleTop11) {
                deplaceBouleVertical(11, false, true);
                isBubbleTop11 = false;
            } else {
                if (deplaceBouleVertical(11, true, true)) {
                    isBubbleTop11 = true;
                } else {
                    isBubbleTop11 = false;
                }
            }
        } else {
            boolean boolSwapDone = false;
            if (isBubbleTop0) {
                // As for ball 10, only the last selected swap's result sets boolSwapDone.
                boolSwapDone = deplaceBouleHozirontal(0, 11, true, isReactive);
            }
            if (isBubbleTop1) {
                boolSwapDone = deplaceBouleHozirontal(1, 11, true, isReactive);
            }
            if (isBubbleTop2) {
                boolSwapDone = deplaceBouleHozirontal(2, 11, true, isReactive);
            }
            if (isBubbleTop3) {
                boolSwapDone = deplaceBouleHozirontal(3, 11, true, isReactive);
            }
            if (isBubbleTop4) {
                boolSwapDone = deplaceBouleHozirontal(4, 11, true, isReactive);
            }
            if (isBubbleTop5) {
                boolSwapDone = deplaceBouleHozirontal(5, 11, true, isReactive);
            }
            if (isBubbleTop6) {
                boolSwapDone = deplaceBouleHozirontal(6, 11, true, isReactive);
            }
            if (isBubbleTop7) {
                boolSwapDone = deplaceBouleHozirontal(7, 11, true, isReactive);
            }
            if (isBubbleTop8) {
                boolSwapDone = deplaceBouleHozirontal(8, 11, true, isReactive);
            }
            if (isBubbleTop9) {
                boolSwapDone = deplaceBouleHozirontal(9, 11, true, isReactive);
            }
            if (isBubbleTop10) {
                boolSwapDone = deplaceBouleHozirontal(10, 11, true, isReactive);
            }

            if (boolSwapDone) {
                // Descente différée de la boule 11
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deplaceBouleVertical(11, false, true);
                    }
                }, intDelayAvtDescente);

                // Cleared at once, not when the delayed descent fires, so a new selection can
                // start during the 500 ms wait.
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
