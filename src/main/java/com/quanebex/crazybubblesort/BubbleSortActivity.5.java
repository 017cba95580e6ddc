package com.quanebex.crazybubblesort;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import java.util.ArrayList;

public class BubbleSortActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    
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
    private int intTimeMvtDescente = 250;
    private int intTimeMvtHorizontal = 250;
    private int intNbBulleMax = 4;
    private int intMaxMvt;
    private int levelJeu = 0;
    private int nbTours = 0;
    private int intTimeRebond0 = 100;
    private int intTimeRebond1 = 50;

    private int deplacementY = 0;
    private int deplacementX = 0;
    private int nbDeplacement = 0;

    private Handler handler = new Handler();

    private ArrayList<ImageView> col0 = new ArrayList<>();
    private ArrayList<ImageView> col1 = new ArrayList<>();
    private ArrayList<ImageView> col2 = new ArrayList<>();
    private ArrayList<ImageView> col3 = new ArrayList<>();
    private ArrayList<ImageView> col4 = new ArrayList<>();
    private ArrayList<ImageView> col5 = new ArrayList<>();
    private ArrayList<ImageView> col6 = new ArrayList<>();
    private ArrayList<ImageView> col7 = new ArrayList<>();
    private ArrayList<ImageView> col8 = new ArrayList<>();
    private ArrayList<ImageView> col9 = new ArrayList<>();
    private ArrayList<ImageView> col10 = new ArrayList<>();
    private ArrayList<ImageView> col11 = new ArrayList<>();
    private ArrayList<Integer> historique = new ArrayList<>();
    private int countAffichageTexte = 3;

    private RelativeLayout RelativeLayoutScreen;
    private LinearLayout LinearLayout0;
    private LinearLayout LinearLayoutPlateauEspace;
    private LinearLayout LinearLayoutPlateau1;
    private TextView TextViewSeparation;
    private TextView TextViewDroit;
    private ImageView ImageViewObj;
    private SharedPreferences settings;


    /**
     * Moves the top ball of tube numLinearAvt to tube numLinearApr. It returns true when the move
     * animation starts and false when the target is refused. When isReplay is true the target
     * check is skipped and the move is neither counted nor added to the history.
     */
    public boolean deplaceBouleHozirontal(final int numLinearAvt, final int numLinearApr, boolean confirmEmplacement, boolean isReplay) {
        // Input on the whole screen is turned off here and is not turned back on anywhere in this
        // method.
        enableDisableView(RelativeLayoutScreen, false);

        //Emplacement valide : tube vide, ou même bille au sommet et tube non plein
        if (!(numLinearApr==0 && (col0.size()==0 || ImageViewObj.getTag().equals(col0.get(col0.size() - 1).getTag()) && col0.size()<intNbBulleMax)
                || numLinearApr==1 && (col1.size()==0 || ImageViewObj.getTag().equals(col1.get(col1.size() - 1).getTag()) && col1.size()<intNbBulleMax)
                || numLinearApr==2 && (col2.size()==0 || ImageViewObj.getTag().equals(col2.get(col2.size() - 1).getTag()) && col2.size()<intNbBulleMax)
                || numLinearApr==3 && (col3.size()==0 || ImageViewObj.getTag().equals(col3.get(col3.size() - 1).getTag()) && col3.size()<intNbBulleMax)
                || numLinearApr==4 && (col4.size()==0 || ImageViewObj.getTag().equals(col4.get(col4.size() - 1).getTag()) && col4.size()<intNbBulleMax)
                || numLinearApr==5 && (col5.size()==0 || ImageViewObj.getTag().equals(col5.get(col5.size() - 1).getTag()) && col5.size()<intNbBulleMax)
                || numLinearApr==6 && (col6.size()==0 || ImageViewObj.getTag().equals(col6.get(col6.size() - 1).getTag()) && col6.size()<intNbBulleMax)
                || numLinearApr==7 && (col7.size()==0 || ImageViewObj.getTag().equals(col7.get(col7.size() - 1).getTag()) && col7.size()<intNbBulleMax)
                || numLinearApr==8 && (col8.size()==0 || ImageViewObj.getTag().equals(col8.get(col8.size() - 1).getTag()) && col8.size()<intNbBulleMax)
                || numLinearApr==9 && (col9.size()==0 || ImageViewObj.getTag().equals(col9.get(col9.size() - 1).getTag()) && col9.size()<intNbBulleMax)
                || numLinearApr==10 && (col10.size()==0 || ImageViewObj.getTag().equals(col10.get(col10.size() - 1).getTag()) && col10.size()<intNbBulleMax)
                || numLinearApr==11 && (col11.size()==0 || ImageViewObj.getTag().equals(col11.get(col11.size() - 1).getTag()) && col11.size()<intNbBulleMax))
                && !isReplay) {

            // A full tube is checked first, so a full tube with a different top ball shows the
            // full-tube message. The top-ball check only runs when the target is not full, so that
            // tube is non-empty there and get(size - 1) has a ball to read.
            int idMessage;
            if (numLinearApr==0 && col0.size()==intNbBulleMax
                    || numLinearApr==1 && col1.size()==intNbBulleMax
                    || numLinearApr==2 && col2.size()==intNbBulleMax
                    || numLinearApr==3 && col3.size()==intNbBulleMax
                    || numLinearApr==4 && col4.size()==intNbBulleMax
                    || numLinearApr==5 && col5.size()==intNbBulleMax
                    || numLinearApr==6 && col6.size()==intNbBulleMax
                    || numLinearApr==7 && col7.size()==intNbBulleMax
                    || numLinearApr==8 && col8.size()==intNbBulleMax
                    || numLinearApr==9 && col9.size()==intNbBulleMax
                    || numLinearApr==10 && col10.size()==intNbBulleMax
                    || numLinearApr==11 && col11.size()==intNbBulleMax) {
                idMessage = R.string.tube_plein;
            } else if (numLinearApr==0 && !ImageViewObj.getTag().equals(col0.get(col0.size() - 1).getTag())
                    || numLinearApr==1 && !ImageViewObj.getTag().equals(col1.get(col1.size() - 1).getTag())
                    || numLinearApr==2 && !ImageViewObj.getTag().equals(col2.get(col2.size() - 1).getTag())
                    || numLinearApr==3 && !ImageViewObj.getTag().equals(col3.get(col3.size() - 1).getTag())
                    || numLinearApr==4 && !ImageViewObj.getTag().equals(col4.get(col4.size() - 1).getTag())
                    || numLinearApr==5 && !ImageViewObj.getTag().equals(col5.get(col5.size() - 1).getTag())
                    || numLinearApr==6 && !ImageViewObj.getTag().equals(col6.get(col6.size() - 1).getTag())
                    || numLinearApr==7 && !ImageViewObj.getTag().equals(col7.get(col7.size() - 1).getTag())
                    || numLinearApr==8 && !ImageViewObj.getTag().equals(col8.get(col8.size() - 1).getTag())
                    || numLinearApr==9 && !ImageViewObj.getTag().equals(col9.get(col9.size() - 1).getTag())
                    || numLinearApr==10 && !ImageViewObj.getTag().equals(col10.get(col10.size() - 1).getTag())
                    || numLinearApr==11 && !ImageViewObj.getTag().equals(col11.get(col11.size() - 1).getTag())) {
                idMessage = R.string.billes_differentes;
            } else {
                // This is reached when neither message applies, and the move is refused with no
                // text shown.
                return false;
            }

            //Affiche le message puis le fait disparaître en fondu
            TextViewSeparation.setAlpha(1.0f);
            // Each refusal resets this counter to 3.
            countAffichageTexte = 3;
            TextViewSeparation.setText(getString(idMessage));
            Animation animFadeOut = new AlphaAnimation(1.0f, 0.0f);
            animFadeOut.setFillAfter(true);
            animFadeOut.setDuration(1000);
            // The message stays fully visible for 2 s, then fades over 1 s. setFillAfter keeps it
            // invisible once the fade ends.
            animFadeOut.setStartOffset(2000);
            TextViewSeparation.startAnimation(animFadeOut);
            TextViewSeparation.bringToFront();

            //Redescend les boules levées
            if (isBubbleTop0) {
                deplaceBouleVertical(0, false, false);
                isBubbleTop0 = false;
            }
            if (isBubbleTop1) {
                deplaceBouleVertical(1, false, false);
                isBubbleTop1 = false;
            }
            if (isBubbleTop2) {
                deplaceBouleVertical(2, false, false);
                isBubbleTop2 = false;
            }
            if (isBubbleTop3) {
                deplaceBouleVertical(3, false, false);
                isBubbleTop3 = false;
            }
            if (isBubbleTop4) {
                deplaceBouleVertical(4, false, false);
                isBubbleTop4 = false;
            }
            if (isBubbleTop5) {
                deplaceBouleVertical(5, false, false);
                isBubbleTop5 = false;
            }
            if (isBubbleTop6) {
                deplaceBouleVertical(6, false, false);
                isBubbleTop6 = false;
            }
            if (isBubbleTop7) {
                deplaceBouleVertical(7, false, false);
                isBubbleTop7 = false;
            }
            if (isBubbleTop8) {
                deplaceBouleVertical(8, false, false);
                isBubbleTop8 = false;
            }
            if (isBubbleTop9) {
                deplaceBouleVertical(9, false, false);
                isBubbleTop9 = false;
            }
            if (isBubbleTop10) {
                deplaceBouleVertical(10, false, false);
                isBubbleTop10 = false;
            }
            if (isBubbleTop11) {
                deplaceBouleVertical(11, false, false);
                isBubbleTop11 = false;
            }

            //Lève la boule du tube visé une fois les boules redescendues
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deplaceBouleVertical(numLinearApr, true, true);
                    // This marks the target tube as holding a raised ball, so the next refusal
                    // lowers it again.
                    setBubbleTopNumLinearApr(numLinearApr);
                }
            }, intTimeMvtDescente + intTimeRebond0 + intTimeRebond1);
            return false;
        }

        deplacementY = 0;
        // Tubes 0–5 form one row and tubes 6–11 form the other. This branch handles a move between
        // the rows, and the column inside the row is the tube number minus 6 for the second row.
        if ((numLinearAvt > 5 || numLinearApr > 5) && (numLinearAvt < 6 || numLinearApr < 6)) {

            if (numLinearAvt > 5 && numLinearApr < 6){
                // Moving from tube 8 to tube 3 gives 3 - (8 - 6) = 1, so the ball shifts one
                // column width right and down by one row height plus the spacer height.
                nbTours = numLinearApr - (numLinearAvt - 6);
                deplacementX = nbTours * LinearLayout0.getWidth();
                deplacementY = LinearLayoutPlateau1.getHeight() + LinearLayoutPlateauEspace.getHeight();
            }else{
                if (numLinearAvt < 6 && numLinearApr > 5){
                    // Moving from tube 2 to tube 9 gives (9 - 6) - 2 = 1, so the ball shifts one
                    // column right and up by the same row height plus spacer.
                    nbTours = (numLinearApr - 6) - numLinearAvt;
                    deplacementX = nbTours * LinearLayout0.getWidth();
                    deplacementY = -(LinearLayoutPlateau1.getHeight() + LinearLayoutPlateauEspace.getHeight());
                }
            }

        } else {
            // On the same row only X changes. deplacementY stays 0 from the reset above, so the
            // end handler adds nothing to the top margin.
            nbTours = (numLinearApr - numLinearAvt);
            deplacementX = nbTours * LinearLayout0.getWidth();
        }

        AnimationSet animSet = new AnimationSet(true);
        // The ball turns half a turn for each column it crosses, and it turns backwards when
        // nbTours is negative.
        RotateAnimation anim = new RotateAnimation(0, nbTours * 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(intTimeMvtHorizontal);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        animSet.addAnimation(anim);

            // A view animation only moves the pixels drawn on screen, not the view itself. The
            // real position is set from the same offsets in onAnimationEnd.
            TranslateAnimation animTranslation = new TranslateAnimation(0, deplacementX, 0, deplacementY);

            animTranslation.setDuration(intTimeMvtHorizontal);
            animTranslation.setFillAfter(true);
            animTranslation.setFillEnabled(true);
            animTranslation.setAnimationListener(new Animation.AnimationListener(){
                @Override
                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    // The view now truly moves, because the offsets are added to the margins.
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) ImageViewObj.getLayoutParams();

                    //Ajoute aussi le déplacement y au margetop (déplacement y est nul si le déplacement est sur la même ligne)
                    relativeParams.topMargin += deplacementY;

                    //Ajoute aussi le déplacement x au margeleft
                    relativeParams.leftMargin += deplacementX;

                    //Reset the bubble
                    relativeParams.removeRule(RelativeLayout.ABOVE);
                    ImageViewObj.setLayoutParams(relativeParams);
                    // With setFillAfter the finished translation would still be applied on top of
                    // the new margins. Clearing it stops the offset from being counted twice.
                    ImageViewObj.clearAnimation();

                    //Deplace la boule dans le bon tableau
                    if (numLinearAvt == 0) {
                    col0.remove(col0.size() - 1);
                    }

                    if (numLinearAvt == 1) {
                    col1.remove(col1.size() - 1);
                    }

                    if (numLinearAvt == 2) {
                    col2.remove(col2.size() - 1);
                    }

                    if (numLinearAvt == 3) {
                    col3.remove(col3.size() - 1);
                    }

                    if (numLinearAvt == 4) {
                    col4.remove(col4.size() - 1);
                    }
                    if (numLinearAvt == 5) {
                    col5.remove(col5.size() - 1);
                    }

                    if (numLinearAvt == 6) {
                    col6.remove(col6.size() - 1);
                    }

                    if (numLinearAvt == 7) {
                    col7.remove(col7.size() - 1);
                    }

                    if (numLinearAvt == 8) {
                    col8.remove(col8.size() - 1);
                    }

                    if (numLinearAvt == 9) {
                    col9.remove(col9.size() - 1);
                    }

                    if (numLinearAvt == 10) {
                    col10.remove(col10.size() - 1);
                    }

                    if (numLinearAvt == 11) {
                    col11.remove(col11.size() - 1);
                    }

                    // The ball becomes the new top of the target tube.
                    if (numLinearApr == 0) {
                    col0.add(ImageViewObj);
                    }

                if (numLinearApr == 1) {
                    col1.add(ImageViewObj);
                }

                if (numLinearApr == 2) {
                    col2.add(ImageViewObj);
                }

                if (numLinearApr == 3) {
                    col3.add(ImageViewObj);
                }

                if (numLinearApr == 4) {
                    col4.add(ImageViewObj);
                }

                if (numLinearApr == 5) {
                    col5.add(ImageViewObj);
                }

                if (numLinearApr == 6) {
                    col6.add(ImageViewObj);
                }

                if (numLinearApr == 7) {
                    col7.add(ImageViewObj);
                }

                if (numLinearApr == 8) {
                    col8.add(ImageViewObj);
                }

                if (numLinearApr == 9) {
                    col9.add(ImageViewObj);
                }

                if (numLinearApr == 10) {
                    col10.add(ImageViewObj);
                }

                if (numLinearApr == 11) {
                    col11.add(ImageViewObj);
                }

                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            animSet.addAnimation(animTranslation);
            ImageViewObj.startAnimation(animSet);

            // Replayed moves do not change the counter, the colours or the history.
            if (!isReplay){
                nbDeplacement++;

                //Si le record existe et l'on dépasse le record faire dévenir le texte rouge. Si le record est dépassé de 5 alors orange si le record est dépassé de 10 alors vert
                int intRecordMvt = settings.getInt("recordMvt"+levelJeu, -1);

                // A value of -1 means no record is stored for this level, and the colours are left
                // unchanged. Green shows fewer than record - 10 moves and orange fewer than record
                // - 5. Red shows the record reached or passed. Between record - 5 and record the
                // colour is kept as it was.
                if (intRecordMvt != -1) {

                    //si les mouvements sont inférieur au record actuel - 10 mettre le texte en vert.
                    if (nbDeplacement < intRecordMvt - 10) {
                        TextViewDroit.setTextColor(Color.parseColor("#009933"));
                    } else { //Si les mouvements sont inférieur au record actuel - 5 mettre le texte en orange.
                        if (nbDeplacement < intRecordMvt - 5) {
                            TextViewDroit.setTextColor(Color.parseColor("#FF9900"));
                        } else { //Si les mouvements ont dépassé le record mettre le texte en rouge
                            if (nbDeplacement >= intRecordMvt) {
                                TextViewDroit.setTextColor(Color.RED);
                                TextViewDroit.setTypeface(null, Typeface.BOLD);
                            }
                        }
                    }
                }

                // This shows the moves left. With intMaxMvt 40 and 12 moves made, it shows 28.
                TextViewDroit.setText("" + (intMaxMvt - nbDeplacement));
                // At zero or fewer moves left the text turns red even when no record exists.
                if (intMaxMvt - nbDeplacement <= 0) {
                    TextViewDroit.setTextColor(Color.RED);

                }

                // Each move adds two entries, source then target, so the history always has an
                // even length and stores the pairs in order.
                historique.add(numLinearAvt);
                historique.add(numLinearApr);

            }

        return true;
    }


}
