/*
 * Shows a grid of 30 levels for the difficulty category passed in the "category" extra (0, 100,
 * 200, 300 or 400). Each level's number is the category plus an offset from 0 to 29. Progress
 * comes from the "UserInfo" preferences keys "recordTime<level>" and "recordMvt<level>": a played
 * level shows its best moves and time and a one-to-three star badge. A level is playable while its
 * number is below the highest level with a recorded time plus intNiveauxVisibles; any other level
 * shows a lock. Tapping a playable cell starts BubbleSortActivity with the category and level and
 * closes this screen, and Back returns to MainActivity.
 */
package com.quanebex.crazybubblesort;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class LevelActivity extends AppCompatActivity {

    /**
     * Sets how many levels are open above the highest recorded one. Example: category 0 with a
     * best recorded level of 4 opens levels 0 to 6. With nothing recorded, levels 0, 1 and 2 are
     * open.
     */
    private int intNiveauxVisibles = 3;

    /**
     * Read from the launching intent, and also captured by each cell's click listener to pass on
     * to the game.
     */
    private int category;
    private FirebaseAnalytics mFirebaseAnalytics;

    private LinearLayout LinearLayoutScreen;
    private LinearLayout LinearLayoutLevels;
    private LinearLayout LinearLayoutTitle;
    private TextView TextViewTitle;
    private TextView TextViewBas;

    private SharedPreferences settings;

    /**
     * Move thresholds for each category. Fewer moves than the _0 value earns 3 stars, fewer than
     * the _1 value earns 2, and anything else earns 1. The same pair is formatted into the hint
     * text at the bottom.
     */
    public static int intRecordMvtCat000_0 = 15;
    public static int intRecordMvtCat000_1 = 20;
    public static int intRecordMvtCat100_0 = 25;
    public static int intRecordMvtCat100_1 = 30;
    public static int intRecordMvtCat200_0 = 30;
    public static int intRecordMvtCat200_1 = 35;
    public static int intRecordMvtCat300_0 = 35;
    public static int intRecordMvtCat300_1 = 40;
    public static int intRecordMvtCat400_0 = 40;
    public static int intRecordMvtCat400_1 = 45;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_level);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "LEVEL");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "LEVEL");
        // Logs a view_item analytics event with name and category "LEVEL" every time the activity
        // is created.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        //-- Taille de l'écran
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int intScreenWidth;
        // Width in physical pixels; each cell is made a quarter of this wide.
        intScreenWidth = metrics.widthPixels;

        LinearLayoutScreen = findViewById(R.id.LinearLayoutScreen);

        LinearLayoutLevels = findViewById(R.id.LinearLayoutLevels);

        LinearLayoutTitle = findViewById(R.id.LinearLayoutTitle);
        LinearLayoutTitle.setBackgroundResource(R.mipmap.classement);

        TextViewTitle = findViewById(R.id.TextViewTitle);
        TextViewBas = findViewById(R.id.TextViewBas);

        // Pulses the bottom text between full size and 90% around its centre, taking 2 s each way,
        // with no end.
        ScaleAnimation scale = new ScaleAnimation(1, (float) 0.9, 1, (float) 0.9, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        scale.setDuration(2000);

        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        TextViewBas.startAnimation(scale);

        int intImageFond;
        Drawable drawableFondEcran;

        // getIdentifier returns 0 if there is no mipmap called "fond1". getDrawable(0) would then
        // throw Resources.NotFoundException.
        intImageFond = getResources().getIdentifier("fond1", "mipmap", getPackageName());
        drawableFondEcran = getResources().getDrawable(intImageFond);
        LinearLayoutScreen.setBackground(drawableFondEcran);

        Intent intent;
        intent = getIntent();

        // The value is -1 when the extra is missing. Then no title or hint text matches, and level
        // numbers start at -1.
        category = intent.getIntExtra("category", -1);

        if (category == 0) {
            TextViewTitle.setText(getString(R.string.easy_level));
        }
        if (category == 100) {
            TextViewTitle.setText(getString(R.string.moderate_level));
        }
        if (category == 200) {
            TextViewTitle.setText(getString(R.string.difficult_level));
        }
        if (category == 300) {
            TextViewTitle.setText(getString(R.string.crasy_level));
        }
        if (category == 400) {
            TextViewTitle.setText(getString(R.string.master_level));
        }

        TextViewTitle.setTextColor(Color.parseColor("#6c3e0d"));
        TextViewTitle.setTypeface(null, Typeface.BOLD);

        // Starting at category means that, with no recorded times, the unlock rule opens the first
        // intNiveauxVisibles levels of the category.
        int intLevelDebloque = category;

        settings = getSharedPreferences("UserInfo", MODE_PRIVATE);

        // Highest level of the category that already has a recorded time
        for (int i = 0; i < 100; i++)
         {
            // The loop checks offsets 0 to 99, more than the 30 shown, and keeps the last offset
            // that has a time. With gaps, the highest one wins: times at offsets 2 and 7 give
            // category + 7.
            int Tps = settings.getInt("recordTime" + (category + i), -1);

            if (Tps > -1)
            {
                intLevelDebloque = category + i;
            }
        }

        // One params object is shared by every star ImageView: full width and wrap-content height.
        LinearLayout.LayoutParams layoutParamsLevel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 10 rows of 3 columns give the 30 levels of a category, offsets 0 to 29, in reading
        // order.
        for (int numLigne = 0; numLigne < 10; numLigne = numLigne + 1) {

            LinearLayout myLinearLayout = new LinearLayout(getApplicationContext());
            myLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            myLinearLayout.setGravity(Gravity.CENTER);

            for (int numColonne = 0; numColonne < 3; numColonne = numColonne + 1) {

                LinearLayout cellLayout = new LinearLayout(getApplicationContext());

                cellLayout.setOrientation(LinearLayout.VERTICAL);
                cellLayout.setGravity(Gravity.CENTER);


                // Example: category 100, row 2, column 1 gives level 107. The variable is
                // effectively final, so the click listener can capture it.
                int level = category + (numLigne * 3) + numColonne;

                TextView myTextView = new TextView(getApplicationContext());

                // -1 means the level has never been completed. The value is treated as seconds
                // when formatted below.
                int Tps = settings.getInt("recordTime" + level, -1);

                int Mvt = settings.getInt("recordMvt" + level, -1);

                    ImageView myImageViewStars = new ImageView(getApplicationContext());
                    myImageViewStars.setLayoutParams(layoutParamsLevel);

                    if (Tps > -1) {

                        myTextView.setAlpha((float) 0.7);
                        myTextView.setTextSize(16);

                            // Example: level 7 with Mvt 18 and Tps 125 shows "7" and then "18
                            // (02:05)". A time of 6000 seconds or more produces a three-digit
                            // minute field.
                            myTextView.setText((numLigne * 3) + numColonne + category + "\n" + Mvt + " (" + String.format("%02d:%02d", Tps / 60, Tps % 60) + ")") ;

                            // Only the block matching the current category sets a star image. If
                            // no block matches, the star view stays empty.
                            if (category == 0) {
                                // Example for category 0: 14 moves gives 3 stars, 15 to 19 gives
                                // 2, and 20 or more gives 1. A time saved without a move count
                                // reads Mvt as -1 and earns 3 stars.
                                if (Mvt < intRecordMvtCat000_0) {
                                    myImageViewStars.setBackgroundResource(R.mipmap.stars3);
                                } else if (Mvt < intRecordMvtCat000_1) {
                                    myImageViewStars.setBackgroundResource(R.mipmap.stars2);
                                } else {
                                    myImageViewStars.setBackgroundResource(R.mipmap.stars1);
                                }
                            }

                                if (category == 100) {
                                    if (Mvt < intRecordMvtCat100_0) {
                                        myImageViewStars.setBackgroundResource(R.mipmap.stars3);
                                    } else if (Mvt < intRecordMvtCat100_1) {
                                        myImageViewStars.setBackgroundResource(R.mipmap.stars2);
                                    } else {
                                        myImageViewStars.setBackgroundResource(R.mipmap.stars1);
                                    }
                                }
                                    if (category == 200) {
                                        if (Mvt < intRecordMvtCat200_0) {
                                            myImageViewStars.setBackgroundResource(R.mipmap.stars3);
                                        } else if (Mvt < intRecordMvtCat200_1) {
                                            myImageViewStars.setBackgroundResource(R.mipmap.stars2);
                                        } else {
                                            myImageViewStars.setBackgroundResource(R.mipmap.stars1);
                                        }
                                    }
                                    if (category == 300) {
                                        if (Mvt < intRecordMvtCat300_0) {
                                            myImageViewStars.setBackgroundResource(R.mipmap.stars3);
                                        } else if (Mvt < intRecordMvtCat300_1) {
                                            myImageViewStars.setBackgroundResource(R.mipmap.stars2);
                                        } else {
                                            myImageViewStars.setBackgroundResource(R.mipmap.stars1);
                                        }
                                    }
                                    if (category == 400) {
                                        if (Mvt < intRecordMvtCat400_0) {
                                            myImageViewStars.setBackgroundResource(R.mipmap.stars3);
                                        } else if (Mvt < intRecordMvtCat400_1) {
                                            myImageViewStars.setBackgroundResource(R.mipmap.stars2);
                                        } else {
                                            myImageViewStars.setBackgroundResource(R.mipmap.stars1);
                                        }
                                    }
                                }
                       else {
                        // An unplayed level shows only its number, in a larger size, and its star
                        // view stays empty.
                        myTextView.setTextSize(28);

                        myTextView.setText("" + ((numLigne * 3) + numColonne + category));
                    }

                myTextView.setGravity(Gravity.CENTER);
                    myTextView.setTextColor(Color.WHITE);

                myTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // Example: category 200 with a best recorded level of 205 makes levels 200 to 207
                // playable and locks 208 to 229.
                if ((numLigne * 3) + numColonne + category < (intNiveauxVisibles + intLevelDebloque)) {

                    // The listener passes the category and level to the game. Calling finish
                    // removes this screen, so it is not left behind the game.
                    cellLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent2;
                            intent2 = new Intent(getApplicationContext(), BubbleSortActivity.class);
                            intent2.putExtra("category", category);
                            intent2.putExtra("level", level);
                            startActivity(intent2);
                            finish();
                        }
                    });

                    cellLayout.addView(myTextView);
                    cellLayout.addView(myImageViewStars);
                    cellLayout.setBackgroundResource(R.drawable.border);


                    myLinearLayout.addView(cellLayout);
                    // Each cell is a quarter of the screen wide and 200 pixels high, so a row of
                    // three fills three quarters of the width, centred by the row's gravity.
                    cellLayout.setLayoutParams(new LinearLayout.LayoutParams(intScreenWidth / 4, 200));
                } else {

                    // A locked cell has the same size and border but is half transparent and shows
                    // only the lock image, with no number or record.
                    LinearLayout myLinearLayoutLock = new LinearLayout(getApplicationContext());
                    myLinearLayoutLock.setLayoutParams(new LinearLayout.LayoutParams(intScreenWidth / 4, 200));
                    myLinearLayoutLock.setBackgroundResource(R.drawable.border);
                    myLinearLayoutLock.setGravity(Gravity.CENTER);

                    ImageView myImageViewLock = new ImageView(getApplicationContext());
                    myImageViewLock.setBackgroundResource(R.mipmap.lock);
                    myLinearLayoutLock.addView(myImageViewLock);

                    myLinearLayout.addView(myLinearLayoutLock);

                    myLinearLayoutLock.setAlpha((float) 0.5);
                    myLinearLayoutLock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a locked cell plays a shrink to 80% and back, 150 ms each
                            // way, as feedback only; no screen is opened.
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1, (float) 0.8, 1, (float) 0.8, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
                            scaleAnimation.setDuration(150);
                            scaleAnimation.setRepeatMode(Animation.REVERSE);
                            scaleAnimation.setRepeatCount(1);

                            myLinearLayoutLock.startAnimation(scaleAnimation);
                        }
                    });

                }


            }

            // Rows are appended in order, so level numbers increase from top to bottom.
            LinearLayoutLevels.addView(myLinearLayout);
        }

        //====== Recompense par temps ========================

        TextView texteRecompenseParTemps = new TextView(getApplicationContext());
        texteRecompenseParTemps.setTextColor(Color.WHITE);
        texteRecompenseParTemps.setTextSize(14);
        texteRecompenseParTemps.setGravity(Gravity.CENTER);

        if (category == 0)
        {
            // Fills the thresholds into R.string.recompense_par_temps. For category 0 these are 15
            // and 20.
            texteRecompenseParTemps.setText(getString(R.string.recompense_par_temps, intRecordMvtCat000_0, intRecordMvtCat000_1));
        }
        if (category == 100)
        {
            texteRecompenseParTemps.setText(getString(R.string.recompense_par_temps, intRecordMvtCat100_0, intRecordMvtCat100_1));
        }
        if (category == 200)
        {
            texteRecompenseParTemps.setText(getString(R.string.recompense_par_temps, intRecordMvtCat200_0, intRecordMvtCat200_1));
        }
        if (category == 300)
        {
            texteRecompenseParTemps.setText(getString(R.string.recompense_par_temps, intRecordMvtCat300_0, intRecordMvtCat300_1));
        }
        if (category == 400)
        {
            texteRecompenseParTemps.setText(getString(R.string.recompense_par_temps, intRecordMvtCat400_0, intRecordMvtCat400_1));
        }

        LinearLayoutLevels.addView(texteRecompenseParTemps);

    }

    @Override
    public void onBackPressed() {

        // Back opens MainActivity explicitly and finishes this screen, instead of just returning
        // to whatever activity was below.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }
}
