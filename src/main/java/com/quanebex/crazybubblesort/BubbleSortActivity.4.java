package com.quanebex.crazybubblesort;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.Random;

@SuppressWarnings("ALL")
public class BubbleSortActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener{

	private FirebaseAnalytics mFirebaseAnalytics;
	private RelativeLayout RelativeLayoutScreen;
	private LinearLayout LinearLayout0;
	private LinearLayout LinearLayout1;
	private LinearLayout LinearLayout2;
	private LinearLayout LinearLayout3;
	private LinearLayout LinearLayout4;
	private LinearLayout LinearLayout5;
	private LinearLayout LinearLayout6;
	private LinearLayout LinearLayout7;
	private LinearLayout LinearLayout8;
	private LinearLayout LinearLayout9;
	private LinearLayout LinearLayout10;
	private LinearLayout LinearLayout11;
	private boolean isFin = false;
	private int intTimeMvt = 400;
	private int intTimeMvtDescente = 250;
	private float floatAlphaMoins = (float)1.0;
	private int intNbBulleMax = 4;
	private int levelJeu = 0;
	private int category = 0;
	private int numBouleCol = 0;
	private int intTimeRebond0 = 100;
	private int intTimeRebond1 = 50;
	private int deplacementY = 0;
	private int nbDeplacement = 0;
	private int currentVersionL = 0;
	private ArrayList<ImageView> col0 = new ArrayList<ImageView>();
	private ArrayList<ImageView> col1 = new ArrayList<ImageView>();
	private ArrayList<ImageView> col2 = new ArrayList<ImageView>();
	private ArrayList<ImageView> col3 = new ArrayList<ImageView>();
	private ArrayList<ImageView> col4 = new ArrayList<ImageView>();
	private ArrayList<ImageView> col5 = new ArrayList<ImageView>();
	private ArrayList<ImageView> col6 = new ArrayList<ImageView>();
	private ArrayList<ImageView> col7 = new ArrayList<ImageView>();
	private ArrayList<ImageView> col8 = new ArrayList<ImageView>();
	private ArrayList<ImageView> col9 = new ArrayList<ImageView>();
	private ArrayList<ImageView> col10 = new ArrayList<ImageView>();
	private ArrayList<ImageView> col11 = new ArrayList<ImageView>();
	private ArrayList<Integer> historique = new ArrayList<Integer>();
	private boolean isStopChrono = true;
	private int count = -1;
	private ImageView ImageViewStars;
	private ImageView ImageViewObj;
	private ImageView ImageViewPiece;
	private int intOffsetAffichageFin;
	private int intDurationsetAffichageFin;
	private LinearLayout LinearLayoutStars;
	private TextView TextViewNewRecord2;
	private TextView TextViewPiece;
	private int intMaxMvt;
	private int prefPiece;
	private SharedPreferences settings;

	/**
	 * Moves the top ball of column numCol vertically: monteFinal true lifts it, false drops it
	 * back onto a column. Returns false when the column is empty or when the coin purchase page is
	 * shown instead of the move, and true once an animation has been started.
	 */
	public boolean deplaceBouleVertical(int numCol, boolean monteFinal, boolean isReactiveApresMvt){

		// Chronomètre
		if (historique.size() > 0) {
			isStopChrono = false;
		}
		// Only a non-empty column is handled, so the top-ball lookups below never index an empty
		// list. A numCol outside 0..11 matches nothing and returns false.
		if ((numCol == 0 && col0.size() > 0) || (numCol == 1 && col1.size() > 0) || (numCol == 2 && col2.size() > 0)|| (numCol == 3 && col3.size() > 0)|| (numCol == 4 && col4.size() > 0)|| (numCol == 5 && col5.size() > 0)|| (numCol == 6 && col6.size() > 0)|| (numCol == 7 && col7.size() > 0)|| (numCol == 8 && col8.size() > 0)|| (numCol == 9 && col9.size() > 0)|| (numCol == 10 && col10.size() > 0)|| (numCol == 11 && col11.size() > 0)){
			// Input on the whole screen stays disabled while the ball moves. Only onAnimationEnd
			// re-enables it, and only when the game is not over and isReactiveApresMvt is set.
			enableDisableView(RelativeLayoutScreen, false);
			if (monteFinal) {
				if (numCol == 0){
					col0.get(col0.size()-1).setAlpha((float) 1.0);
				}
				if (numCol == 1){
					col1.get(col1.size()-1).setAlpha((float) 1.0);
				}
				if (numCol == 2){
					col2.get(col2.size()-1).setAlpha((float) 1.0);
				}
				if (numCol == 3){
					col3.get(col3.size()-1).setAlpha((float) 1.0);
				}
				if (numCol == 4){
					col4.get(col4.size()-1).setAlpha((float) 1.0);
				}
				if (numCol == 5){
					col5.get(col5.size()-1).setAlpha((float) 1.0);
				}
				if (numCol == 6){
					col6.get(col6.size()-1).setAlpha((float) 1.0);
				}
				if (numCol == 7){
					col7.get(col7.size()-1).setAlpha((float) 1.0);
				}
				if (numCol == 8){
					col8.get(col8.size()-1).setAlpha((float) 1.0);
				}
				if (numCol == 9){
					col9.get(col9.size()-1).setAlpha((float) 1.0);
				}
				if (numCol == 10){
					col10.get(col10.size()-1).setAlpha((float) 1.0);
				}
				if (numCol == 11){
					col11.get(col11.size()-1).setAlpha((float) 1.0);
				}
			}
			else {
				if (numCol == 0){
					col0.get(col0.size() - 1).setAlpha(floatAlphaMoins);
				}
				if (numCol == 1){
					col1.get(col1.size() - 1).setAlpha(floatAlphaMoins);
				}
				if (numCol == 2){
					col2.get(col2.size() - 1).setAlpha(floatAlphaMoins);
				}
				if (numCol == 3){
					col3.get(col3.size() - 1).setAlpha(floatAlphaMoins);
				}
				if (numCol == 4){
					col4.get(col4.size() - 1).setAlpha(floatAlphaMoins);
				}
				if (numCol == 5){
					col5.get(col5.size() - 1).setAlpha(floatAlphaMoins);
				}
				if (numCol == 6){
					col6.get(col6.size() - 1).setAlpha(floatAlphaMoins);
				}
				if (numCol == 7){
					col7.get(col7.size() - 1).setAlpha(floatAlphaMoins);
				}
				if (numCol == 8){
					col8.get(col8.size() - 1).setAlpha(floatAlphaMoins);
				}
				if (numCol == 9){
					col9.get(col9.size() - 1).setAlpha(floatAlphaMoins);
				}
				if (numCol == 10){
					col10.get(col10.size() - 1).setAlpha(floatAlphaMoins);
				}
				if (numCol == 11){
					col11.get(col11.size() - 1).setAlpha(floatAlphaMoins);
				}
				int intMaxUtilMvt;
				intMaxUtilMvt = intMaxMvt-nbDeplacement;

				// Enlève une pièce si plus de mouvement restant
				if (intMaxUtilMvt < 0){
					// The coin count is re-read from preferences so this field matches the stored
					// value before it is decremented.
					prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
					if(prefPiece > 0) {
						prefPiece = prefPiece - 1;
						Bundle bundle = new Bundle();
						bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPEND_MAXMVT");
						bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME,"SPEND_MAXMVT1");
						bundle.putLong(FirebaseAnalytics.Param. VALUE, 1);
						mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event. SPEND_VIRTUAL_CURRENCY, bundle);
						TextViewPiece.setText(prefPiece + "");

						// The new coin count is committed synchronously, so it is already
						// persisted when the next move reads it.
						SharedPreferences.Editor editor = settings.edit();
						RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
						rotate.setDuration(800);
						rotate.setInterpolator(new LinearInterpolator());
						rotate.setFillAfter(true);
						ImageViewPiece.startAnimation(rotate);
						editor.putInt("prefPiece", prefPiece);
						editor.commit();
					}
				}
			}

			// Propose l'achat de pièces si on n'a plus de pièce
			int intMaxUtilMvt;
			intMaxUtilMvt = intMaxMvt-nbDeplacement;
			// A lift with no coins left and no moves left opens the purchase page. The method
			// returns before any animation, so the ball does not leave its column.
			if (prefPiece <= 0 && monteFinal && intMaxUtilMvt <= 0) {
				getPagePurchasePieces(getString(R.string.getpieces_move, intMaxMvt));
				return false;
			}

			// The top ball is the last element of the column list. numBouleCol is its index,
			// counted from the bottom.
			if (numCol == 0) {ImageViewObj = col0.get(col0.size() - 1); numBouleCol = col0.size() - 1;}
			if (numCol == 1) {ImageViewObj = col1.get(col1.size() - 1); numBouleCol = col1.size() - 1;}
			if (numCol == 2) {ImageViewObj = col2.get(col2.size() - 1); numBouleCol = col2.size() - 1;}
			if (numCol == 3) {ImageViewObj = col3.get(col3.size() - 1); numBouleCol = col3.size() - 1;}
			if (numCol == 4) {ImageViewObj = col4.get(col4.size() - 1); numBouleCol = col4.size() - 1;}
			if (numCol == 5) {ImageViewObj = col5.get(col5.size() - 1); numBouleCol = col5.size() - 1;}
			if (numCol == 6) {ImageViewObj = col6.get(col6.size() - 1); numBouleCol = col6.size() - 1;}
			if (numCol == 7) {ImageViewObj = col7.get(col7.size() - 1); numBouleCol = col7.size() - 1;}
			if (numCol == 8) {ImageViewObj = col8.get(col8.size() - 1); numBouleCol = col8.size() - 1;}
			if (numCol == 9) {ImageViewObj = col9.get(col9.size() - 1); numBouleCol = col9.size() - 1;}
			if (numCol == 10) {ImageViewObj = col10.get(col10.size() - 1); numBouleCol = col10.size() - 1;}
			if (numCol == 11) {ImageViewObj = col11.get(col11.size() - 1); numBouleCol = col11.size() - 1;}

			// Animation
			deplacementY = LinearLayout0.getHeight() - (numBouleCol * ImageViewObj.getHeight());
			if(monteFinal){
				deplacementY = deplacementY * (-1);
			}
			// deplacementY and ImageViewObj are fields that the end listener reads. Starting
			// another move before this one ends would change what the listener applies.
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, deplacementY);
			if (monteFinal)
				anim.setDuration(intTimeMvt);
			else
				anim.setDuration(intTimeMvtDescente);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);
			anim.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {}
				public void onAnimationRepeat(Animation animation) {}
				public void onAnimationEnd(Animation animation) {
					// When the animation ends, its visual offset is turned into a real top margin
					// so the ball stays where it landed after clearAnimation. ABOVE and
					// ALIGN_PARENT_BOTTOM are removed so that the margin alone sets the position.
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ImageViewObj.getLayoutParams();
					lp.topMargin = ImageViewObj.getTop() + deplacementY;
					lp.leftMargin = lp.leftMargin;
					lp.removeRule(RelativeLayout.ABOVE);
					lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					ImageViewObj.setLayoutParams(lp);
					ImageViewObj.clearAnimation();
					// Effet rebond
					if (monteFinal == false && numBouleCol < 3) {
						int deplacementParBoule = 20;
						int deplacementYBoule = (3-numBouleCol)*deplacementParBoule;
						TranslateAnimation anim0 = new TranslateAnimation(0, 0, 0, -deplacementYBoule);
						anim0.setDuration(intTimeRebond0);
						anim0.setFillAfter(true);
						TranslateAnimation anim1 = new TranslateAnimation(0, 0, -deplacementYBoule, 0);
						anim1.setDuration(intTimeRebond1);
						anim1.setFillAfter(true);
						// The return leg starts only after the rise has finished, which gives the
						// bounce its up-then-down order.
						anim1.setStartOffset(intTimeRebond0);
						AnimationSet as = new AnimationSet(true);
						as.addAnimation(anim0);
						as.addAnimation(anim1);
						ImageViewObj.startAnimation(as);
					}
					if (isFin == false && isReactiveApresMvt) {
						enableDisableView(RelativeLayoutScreen, true);
					}
				}
			});
			ImageViewObj.startAnimation(anim);

			// Vérifie s'il reste des boules par couleur et faire apparaître une lottie file en conséquence
			if(!monteFinal) {
				// The level is won when every column is either empty or full with four equal tags.
				// Checking 0=1, 2=3 and 0=3 is enough to make all four equal. Indices 0..3 are
				// read directly, so this relies on intNbBulleMax being 4.
				if (((col0.size() == 0) || (col0.size() == intNbBulleMax && col0.get(0).getTag().equals(col0.get(1).getTag())&&(col0.get(2).getTag().equals(col0.get(3).getTag())&&col0.get(0).getTag().equals(col0.get(3).getTag())))) &&
						((col1.size() == 0) || (col1.size() == intNbBulleMax && col1.get(0).getTag().equals(col1.get(1).getTag())&&(col1.get(2).getTag().equals(col1.get(3).getTag())&&col1.get(0).getTag().equals(col1.get(3).getTag())))) &&
						((col2.size() == 0) || (col2.size() == intNbBulleMax && col2.get(0).getTag().equals(col2.get(1).getTag())&&(col2.get(2).getTag().equals(col2.get(3).getTag())&&col2.get(0).getTag().equals(col2.get(3).getTag())))) &&
						((col3.size() == 0) || (col3.size() == intNbBulleMax && col3.get(0).getTag().equals(col3.get(1).getTag())&&(col3.get(2).getTag().equals(col3.get(3).getTag())&&col3.get(0).getTag().equals(col3.get(3).getTag())))) &&
						((col4.size() == 0) || (col4.size() == intNbBulleMax && col4.get(0).getTag().equals(col4.get(1).getTag())&&(col4.get(2).getTag().equals(col4.get(3).getTag())&&col4.get(0).getTag().equals(col4.get(3).getTag())))) &&
						((col5.size() == 0) || (col5.size() == intNbBulleMax && col5.get(0).getTag().equals(col5.get(1).getTag())&&(col5.get(2).getTag().equals(col5.get(3).getTag())&&col5.get(0).getTag().equals(col5.get(3).getTag())))) &&
						((col6.size() == 0) || (col6.size() == intNbBulleMax && col6.get(0).getTag().equals(col6.get(1).getTag())&&(col6.get(2).getTag().equals(col6.get(3).getTag())&&col6.get(0).getTag().equals(col6.get(3).getTag())))) &&
						((col7.size() == 0) || (col7.size() == intNbBulleMax && col7.get(0).getTag().equals(col7.get(1).getTag())&&(col7.get(2).getTag().equals(col7.get(3).getTag())&&col7.get(0).getTag().equals(col7.get(3).getTag())))) &&
						((col8.size() == 0) || (col8.size() == intNbBulleMax && col8.get(0).getTag().equals(col8.get(1).getTag())&&(col8.get(2).getTag().equals(col8.get(3).getTag())&&col8.get(0).getTag().equals(col8.get(3).getTag())))) &&
						((col9.size() == 0) || (col9.size() == intNbBulleMax && col9.get(0).getTag().equals(col9.get(1).getTag())&&(col9.get(2).getTag().equals(col9.get(3).getTag())&&col9.get(0).getTag().equals(col9.get(3).getTag())))) &&
						((col10.size() == 0) || (col10.size() == intNbBulleMax && col10.get(0).getTag().equals(col10.get(1).getTag())&&(col10.get(2).getTag().equals(col10.get(3).getTag())&&col10.get(0).getTag().equals(col10.get(3).getTag())))) &&
						((col11.size() == 0) || (col11.size() == intNbBulleMax && col11.get(0).getTag().equals(col11.get(1).getTag())&&(col11.get(2).getTag().equals(col11.get(3).getTag())&&col11.get(0).getTag().equals(col11.get(3).getTag()))))) {

					Bundle bundle = new Bundle();
					bundle.putString(FirebaseAnalytics.Param.CHARACTER, "LEVEL");
					mFirebaseAnalytics.logEvent("LEVEF" + levelJeu + "_V" + currentVersionL, bundle);
					LottieAnimationView myAnim2 = findViewById(R.id.LottieAnim1);
					// A view with a parent cannot be added again, so the animation is first
					// detached from every container it may be in and then attached to the screen.
					RelativeLayoutScreen.removeView(myAnim2);
					LinearLayout0.removeView(myAnim2);
					LinearLayout1.removeView(myAnim2);
					LinearLayout2.removeView(myAnim2);
					LinearLayout3.removeView(myAnim2);
					LinearLayout4.removeView(myAnim2);
					LinearLayout5.removeView(myAnim2);
					LinearLayout6.removeView(myAnim2);
					LinearLayout7.removeView(myAnim2);
					LinearLayout8.removeView(myAnim2);
					LinearLayout9.removeView(myAnim2);
					LinearLayout10.removeView(myAnim2);
					LinearLayout11.removeView(myAnim2);
					RelativeLayoutScreen.addView(myAnim2);
					myAnim2.playAnimation();

					// Affiche la fin de partie
					isFin = true;
					isStopChrono = true;
					updateLevel(levelJeu);
					Random rand = new Random();
					int random = rand.nextInt(2);
					intOffsetAffichageFin = 2000;
					intDurationsetAffichageFin = 800;
					MediaPlayer mp = MediaPlayer.create(this, R.raw.applause);
					mp.setVolume((float) 0.5, (float) 0.5);
					mp.start();
					final LinearLayout LinearLayoutFinPartie = findViewById(R.id.LinearLayoutFinPartie);
					LinearLayoutFinPartie.setGravity(Gravity.CENTER);
					LinearLayoutFinPartie.setVisibility(View.VISIBLE);
					LinearLayoutFinPartie.bringToFront();
					// The end panel slides down from above the screen height over 800 ms, starting
					// after a 2000 ms delay so the celebration animation plays first.
					anim = new TranslateAnimation(0, 0, -RelativeLayoutScreen.getHeight(), 0);
					anim.setDuration(intDurationsetAffichageFin);
					anim.setStartOffset(intOffsetAffichageFin);
					anim.setFillAfter(true);
					LinearLayoutFinPartie.startAnimation(anim);

					TextView TextViewBravo = new TextView(getApplicationContext());
					String next = getString(R.string.congratulations);
					TextViewBravo.setText(next);
					TextViewBravo.setGravity(Gravity.CENTER);
					TextViewBravo.setTextSize(24.0f);
					TextViewBravo.setTypeface(null, Typeface.BOLD);
					TextViewBravo.setTextColor(Color.parseColor("#6c3e0d"));
					TextViewBravo.setPadding(60, 60, 60, 60);
					TextViewBravo.setBackgroundResource(R.mipmap.classement);
					bundle.putLong(FirebaseAnalytics.Param.LEVEL, levelJeu);
					bundle.putString(FirebaseAnalytics.Param.CHARACTER, "TIME" + count);
					mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, bundle);
					TextView TextViewNewRecord = new TextView(getApplicationContext());
					TextViewNewRecord2 = new TextView(getApplicationContext());
					ImageViewStars = new ImageView(getApplicationContext());
					LinearLayoutStars = new LinearLayout(getApplicationContext());
					LinearLayout.LayoutParams _LLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					LinearLayoutStars.setGravity(Gravity.CENTER);
					LinearLayoutStars.setLayoutParams(_LLP);
					LinearLayoutStars.setClipChildren(false);
					LinearLayoutStars.setClipToPadding(false);
					ImageViewStars.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					LinearLayoutStars.addView(ImageViewStars);
					int prefRecordTime;
					int prefRecordMvt;
					// A missing record defaults to 100000, so any first finish counts as a record.
					prefRecordTime = settings.getInt("recordTime" + levelJeu, 100000);
					prefRecordMvt = settings.getInt("recordMvt" + levelJeu, 100000);
					// A result is a new record when it uses fewer moves, or the same number of
					// moves in less time. A stored -1 is also treated as no record.
					if (prefRecordMvt == -1 || prefRecordMvt > nbDeplacement || ((prefRecordMvt == nbDeplacement && prefRecordTime > count))) {
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("recordTime" + levelJeu, count);
						editor.putInt("recordMvt" + levelJeu, nbDeplacement);
						editor.commit();
						TextViewNewRecord.setGravity(Gravity.CENTER);
						// count is shown as minutes and seconds. For example, 125 becomes 02:05.
						TextViewNewRecord.setText(getString(R.string.new_record) + " " + nbDeplacement + " " + getString(R.string.moves_in) + " " + String.format("%02d:%02d", (count / 60), (count % 60)) + ".");
						TextViewNewRecord.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						TextViewNewRecord.setTextSize(18.0f);
						TextViewNewRecord.setTextColor(Color.WHITE);
						TextViewNewRecord.setPadding(30, 30, 30, 10);
						TextViewNewRecord2.setTextSize(18.0f);
						TextViewNewRecord2.setTextColor(Color.WHITE);
						TextViewNewRecord2.setPadding(30, 0, 30, 30);
						TextViewNewRecord2.setGravity(Gravity.CENTER);
						TextViewNewRecord2.setTypeface(null, Typeface.BOLD);
						TextViewNewRecord2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = getIntent();
								final int intCategory = intent.getIntExtra("category", -1);
								final int intLevel = intent.getIntExtra("level", -1);
								final Intent _intent = getIntent();
								Intent intent1 = new Intent(getApplicationContext(), RankActivity.class);
								intent1.putExtra("category", intCategory);
								intent1.putExtra("level", intLevel);
								startActivity(intent1);
								finish();
							}
						});
						// Stars are awarded only together with a new record. Each threshold is a
						// strict "less than", so equalling the first threshold gives two stars,
						// not three. Any category other than these five leaves the star image
						// empty.
						if (category == 0) {
							if (nbDeplacement < LevelActivity.intRecordMvtCat000_0) {
								displayThreeStars();
							} else if (nbDeplacement < LevelActivity.intRecordMvtCat000_1) {
								ImageViewStars.setBackgroundResource(R.mipmap.stars2);
							} else {
								ImageViewStars.setBackgroundResource(R.mipmap.stars1);
							}
						} else if (category == 100) {
							if (nbDeplacement < LevelActivity.intRecordMvtCat100_0) {
								displayThreeStars();
							} else if (nbDeplacement < LevelActivity.intRecordMvtCat100_1) {
								ImageViewStars.setBackgroundResource(R.mipmap.stars2);
							} else {
								ImageViewStars.setBackgroundResource(R.mipmap.stars1);
							}
						} else if (category == 200) {
							if (nbDeplacement < LevelActivity.intRecordMvtCat200_0) {
								displayThreeStars();
							} else if (nbDeplacement < LevelActivity.intRecordMvtCat200_1) {
								ImageViewStars.setBackgroundResource(R.mipmap.stars2);
							} else {
								ImageViewStars.setBackgroundResource(R.mipmap.stars1);
							}
						} else if (category == 300) {
							if (nbDeplacement < LevelActivity.intRecordMvtCat300_0) {
								displayThreeStars();
							} else if (nbDeplacement < LevelActivity.intRecordMvtCat300_1) {
								ImageViewStars.setBackgroundResource(R.mipmap.stars2);
							} else {
								ImageViewStars.setBackgroundResource(R.mipmap.stars1);
							}
						} else if (category == 400) {
							if (nbDeplacement < LevelActivity.intRecordMvtCat400_0) {
								displayThreeStars();
							} else if (nbDeplacement < LevelActivity.intRecordMvtCat400_1) {
								ImageViewStars.setBackgroundResource(R.mipmap.stars2);
							} else {
								ImageViewStars.setBackgroundResource(R.mipmap.stars1);
							}
						}
					}
					// Prépare niveau suivant
					Intent intent = getIntent();
					// Niveau en cours
					final int intLevel = intent.getIntExtra("level", -1);
					final TextView TextViewReplay = new TextView(getApplicationContext());
					TextViewReplay.setGravity(Gravity.CENTER);
					// An offset of 29 from the category start marks its last level, so no
					// next-level number is shown.
					if (levelJeu - category == 29) {
						TextViewReplay.setText(getString(R.string.next_level) + " ");
					} else {
						TextViewReplay.setText(getString(R.string.next_level) + " " + (intLevel + 1) + " ");
					}
					TextViewReplay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.next, 0);
					TextViewReplay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					TextViewReplay.setTextSize(24.0f);
					TextViewReplay.setTextColor(Color.WHITE);
					TextViewReplay.setPadding(30, 90, 30, 30);
					TextViewReplay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final Boolean prefRateUs = settings.getBoolean("prefRateUs", false);
							// The rate-us prompt appears on levels that are multiples of 9,
							// excluding the first level of each category, until the preference
							// records that it was shown. Otherwise the next level opens directly.
							if (levelJeu != 0 && levelJeu != 100 && levelJeu != 200 && levelJeu != 300 && levelJeu != 400 && levelJeu % 9 == 0 && prefRateUs == false) {
								getLinearRateUs();
							} else {
								getNiveauSuivant();
							}
						}
					});
					LinearLayout LinearLayoutFin = new LinearLayout(getApplicationContext());
					LinearLayoutFin.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayoutFin.setLayoutParams(_LLP);
					LinearLayoutFin.setGravity(Gravity.CENTER);
					TextView TextViewRetry = new TextView(getApplicationContext());
					TextViewRetry.setGravity(Gravity.CENTER);
					int resource = R.mipmap.refresh;
					TextViewRetry.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
					TextViewRetry.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					TextViewRetry.setTextSize(22.0f);
					TextViewRetry.setTextColor(Color.WHITE);
					TextViewRetry.setPadding(20, 90, 20, 30);
					TextViewRetry.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = getIntent();
							final int intCategory = intent.getIntExtra("category", -1);
							final int intLevel = intent.getIntExtra("level", -1);
							final Intent _intent = getIntent();
							// Retry relaunches this activity with the same category and level
							// extras. finish removes the completed game from the back stack.
							Intent intent1 = new Intent(getApplicationContext(), BubbleSortActivity.class);
							intent1.putExtra("category", intCategory);
							intent1.putExtra("level", intLevel);
							startActivity(intent1);
							finish();
						}
					});
					LinearLayoutFin.addView(TextViewRetry);
					TextView TextViewRankBilan = new TextView(getApplicationContext());
					TextViewRankBilan.setGravity(Gravity.CENTER);
					resource = R.mipmap.rank;
					TextViewRankBilan.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
					TextViewRankBilan.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					TextViewRankBilan.setTextSize(22.0f);
					TextViewRankBilan.setTextColor(Color.WHITE);
					TextViewRankBilan.setPadding(20, 90, 20, 30);
					TextViewRankBilan.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = getIntent();
							final int intCategory = intent.getIntExtra("category", -1);
							final int intLevel = intent.getIntExtra("level", -1);
							final Intent _intent = getIntent();
							Intent intent1 = new Intent(getApplicationContext(), RankActivity.class);
							intent1.putExtra("category", intCategory);
							intent1.putExtra("level", intLevel);
							startActivity(intent1);
							finish();
						}
					});
					TextView TextViewShare = new TextView(getApplicationContext());
					TextViewShare.setGravity(Gravity.CENTER);
					resource = R.mipmap.share;
					TextViewShare.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
					TextViewShare.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					TextViewShare.setTextSize(22.0f);
					TextViewShare.setTextColor(Color.WHITE);
					TextViewShare.setPadding(20, 90, 20, 30);
					TextViewShare.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							fctShareIntent();
						}
					});
					LinearLayoutFin.addView(TextViewShare);
					TextView TextViewSettings = new TextView(getApplicationContext());
					TextViewSettings.setGravity(Gravity.CENTER);
					resource = R.mipmap.param;
					TextViewSettings.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
					TextViewSettings.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					TextViewSettings.setTextSize(22.0f);
					TextViewSettings.setTextColor(Color.WHITE);
					TextViewSettings.setPadding(20, 90, 20, 30);
					TextViewSettings.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final Intent _intent = getIntent();
							Intent intent1 = new Intent(getApplicationContext(), ParamActivity.class);
							startActivity(intent1);
							finish();
						}
					});
					LinearLayoutFin.addView(TextViewSettings);
					TextView TextViewHome = new TextView(getApplicationContext());
					TextViewHome.setGravity(Gravity.CENTER);
					resource = R.mipmap.home;
					TextViewHome.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
					TextViewHome.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					TextViewHome.setTextSize(22.0f);
					TextViewHome.setTextColor(Color.WHITE);
					TextViewHome.setPadding(20, 90, 20, 30);
					TextViewHome.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final Intent _intent = getIntent();
							Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
							startActivity(intent1);
							finish();
						}
					});
					LinearLayoutFin.addView(TextViewHome);
					LinearLayoutFinPartie.addView(TextViewBravo);
					LinearLayoutFinPartie.addView(TextViewNewRecord);
					LinearLayoutFinPartie.addView(TextViewNewRecord2);
					LinearLayoutFinPartie.addView(LinearLayoutStars);
					LinearLayoutFinPartie.addView(TextViewReplay);
					getClassement(levelJeu, LinearLayoutFinPartie, 30);
					LinearLayoutFinPartie.addView(LinearLayoutFin);
				} else if ((numCol == 0 && col0.size() == intNbBulleMax && col0.get(0).getTag().equals(col0.get(1).getTag()) && col0.get(2).getTag().equals(col0.get(3).getTag()) && col0.get(0).getTag().equals(col0.get(3).getTag())) ||
						(numCol == 1 && col1.size() == intNbBulleMax && col1.get(0).getTag().equals(col1.get(1).getTag()) && col1.get(2).getTag().equals(col1.get(3).getTag()) && col1.get(0).getTag().equals(col1.get(3).getTag())) ||
						(numCol == 2 && col2.size() == intNbBulleMax && col2.get(0).getTag().equals(col2.get(1).getTag()) && col2.get(2).getTag().equals(col2.get(3).getTag()) && col2.get(0).getTag().equals(col2.get(3).getTag())) ||
						(numCol == 3 && col3.size() == intNbBulleMax && col3.get(0).getTag().equals(col3.get(1).getTag()) && col3.get(2).getTag().equals(col3.get(3).getTag()) && col3.get(0).getTag().equals(col3.get(3).getTag())) ||
						(numCol == 4 && col4.size() == intNbBulleMax && col4.get(0).getTag().equals(col4.get(1).getTag()) && col4.get(2).getTag().equals(col4.get(3).getTag()) && col4.get(0).getTag().equals(col4.get(3).getTag())) ||
						(numCol == 5 && col5.size() == intNbBulleMax && col5.get(0).getTag().equals(col5.get(1).getTag()) && col5.get(2).getTag().equals(col5.get(3).getTag()) && col5.get(0).getTag().equals(col5.get(3).getTag())) ||
						(numCol == 6 && col6.size() == intNbBulleMax && col6.get(0).getTag().equals(col6.get(1).getTag()) && col6.get(2).getTag().equals(col6.get(3).getTag()) && col6.get(0).getTag().equals(col6.get(3).getTag())) ||
						(numCol == 7 && col7.size() == intNbBulleMax && col7.get(0).getTag().equals(col7.get(1).getTag()) && col7.get(2).getTag().equals(col7.get(3).getTag()) && col7.get(0).getTag().equals(col7.get(3).getTag())) ||
						(numCol == 8 && col8.size() == intNbBulleMax && col8.get(0).getTag().equals(col8.get(1).getTag()) && col8.get(2).getTag().equals(col8.get(3).getTag()) && col8.get(0).getTag().equals(col8.get(3).getTag())) ||
						(numCol == 9 && col9.size() == intNbBulleMax && col9.get(0).getTag().equals(col9.get(1).getTag()) && col9.get(2).getTag().equals(col9.get(3).getTag()) && col9.get(0).getTag().equals(col9.get(3).getTag())) ||
						(numCol == 10 && col10.size() == intNbBulleMax && col10.get(0).getTag().equals(col10.get(1).getTag()) && col10.get(2).getTag().equals(col10.get(3).getTag()) && col10.get(0).getTag().equals(col10.get(3).getTag())) ||
						(numCol == 11 && col11.size() == intNbBulleMax && col11.get(0).getTag().equals(col11.get(1).getTag()) && col11.get(2).getTag().equals(col11.get(3).getTag()) && col11.get(0).getTag().equals(col11.get(3).getTag()))) {

					// Colonne complétée : joue la lottie dans cette colonne
					LottieAnimationView myAnim1 = findViewById(R.id.LottieAnim1);
					// As in the win branch, the animation is detached from any parent before it is
					// attached to the completed column.
					RelativeLayoutScreen.removeView(myAnim1);
					LinearLayout0.removeView(myAnim1);
					LinearLayout1.removeView(myAnim1);
					LinearLayout2.removeView(myAnim1);
					LinearLayout3.removeView(myAnim1);
					LinearLayout4.removeView(myAnim1);
					LinearLayout5.removeView(myAnim1);
					LinearLayout6.removeView(myAnim1);
					LinearLayout7.removeView(myAnim1);
					LinearLayout8.removeView(myAnim1);
					LinearLayout9.removeView(myAnim1);
					LinearLayout10.removeView(myAnim1);
					LinearLayout11.removeView(myAnim1);
					if (numCol == 0) LinearLayout0.addView(myAnim1);
					if (numCol == 1) LinearLayout1.addView(myAnim1);
					if (numCol == 2) LinearLayout2.addView(myAnim1);
					if (numCol == 3) LinearLayout3.addView(myAnim1);
					if (numCol == 4) LinearLayout4.addView(myAnim1);
					if (numCol == 5) LinearLayout5.addView(myAnim1);
					if (numCol == 6) LinearLayout6.addView(myAnim1);
					if (numCol == 7) LinearLayout7.addView(myAnim1);
					if (numCol == 8) LinearLayout8.addView(myAnim1);
					if (numCol == 9) LinearLayout9.addView(myAnim1);
					if (numCol == 10) LinearLayout10.addView(myAnim1);
					if (numCol == 11) LinearLayout11.addView(myAnim1);
					myAnim1.playAnimation();
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Opens the level that follows the current one. After the 29th offset in a category, play
	 * moves to the first level of the next category, 100 higher. After the last level of category
	 * 400, play returns to level 400. Missing extras read as -1.
	 */
	private void getNiveauSuivant(){
		Intent intent = getIntent();
		final int intCat = intent.getIntExtra("category", -1);
		final int intLevel = intent.getIntExtra("level", -1);
		final Intent _intent = getIntent();
		Intent intent1 = new Intent(getApplicationContext(), BubbleSortActivity.class);
		if(levelJeu-intCat == 29 && intCat == 400){
			intent1.putExtra("category", intCat);
			intent1.putExtra("level", 400);
		}else if(levelJeu-intCat == 29){
			intent1.putExtra("category", intCat+100);
			intent1.putExtra("level", intCat+100);
		}else {
			intent1.putExtra("category", intCat);
			intent1.putExtra("level", intLevel + 1);
		}
		startActivity(intent1);
		finish();
	}

}
