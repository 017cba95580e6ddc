package com.quanebex.crazybubblesort;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BubbleSortActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener{

    private LinearLayout LinearLayout0, LinearLayout1, LinearLayout2, LinearLayout3, LinearLayout4, LinearLayout5, LinearLayout6, LinearLayout7, LinearLayout8, LinearLayout9, LinearLayout10, LinearLayout11;
    private ArrayList<ImageView> col0 = new ArrayList<ImageView>(), col1 = new ArrayList<ImageView>(), col2 = new ArrayList<ImageView>(), col3 = new ArrayList<ImageView>(), col4 = new ArrayList<ImageView>(), col5 = new ArrayList<ImageView>(), col6 = new ArrayList<ImageView>();
    private ArrayList<ArrayList> ArrayListCol;
    private LinearLayout LinearLayoutPlateau0, LinearLayoutPlateau1, LinearLayoutPlateauBas, LinearLayoutPlateauEspace, LinearLayoutPseudo, LinearLayoutRateUs, LinearLayoutThematique, LinearLayoutChangeBuBBle;
    private ImageView ImageViewBack, ImageViewRefresh, ImageViewShare, ImageViewPseudo, ImageViewPiece, ImageViewPieceCachee;
    private ArrayList<ImageView> ArrayListImageViewObj;
    private ImageView ImageViewObj0, ImageViewObj1, ImageViewObj2, ImageViewObj3, ImageViewObj4, ImageViewObj5, ImageViewObj6, ImageViewObj7, ImageViewObj8, ImageViewObj9;
    private ImageView ImageViewObj10, ImageViewObj11, ImageViewObj12, ImageViewObj13, ImageViewObj14, ImageViewObj15, ImageViewObj16, ImageViewObj17, ImageViewObj18, ImageViewObj19;
    private ImageView ImageViewObj20, ImageViewObj21, ImageViewObj22, ImageViewObj23, ImageViewObj24, ImageViewObj25, ImageViewObj26, ImageViewObj27, ImageViewObj28, ImageViewObj29;
    private ImageView ImageViewObj30, ImageViewObj31, ImageViewObj32, ImageViewObj33, ImageViewObj34, ImageViewObj35, ImageViewObj36, ImageViewObj37, ImageViewObj38, ImageViewObj39;
    private boolean isBubbleTop0 = false, isBubbleTop1 = false, isBubbleTop2 = false, isBubbleTop3 = false, isBubbleTop4 = false, isBubbleTop5 = false, isBubbleTop6 = false, isBubbleTop7 = false, isBubbleTop8 = false, isBubbleTop9 = false, isNiveau1Start = false, prefNoAd = false;
    private TextView TextViewPiece, TextViewSeparation, TextViewTimer, TextViewScoreJoueur, TextViewScoreOrdi, TextViewPseudo, TextViewBest, TextViewDroit;
    private int intMaxMvt, numThematique, intDelayAvtDescente = 400 + 100;
    private int levelJeu = 0, category = 0, intNbTubes = 7, nbDeplacement = 0, widthScreen;
    private SharedPreferences settings;
    private Timer T;
    private Handler handler = new Handler();
    public int prefPieceDonDuJour = 5;
    private int prefPiece, prefHisto, intBackPieces = 2;
    private int currentVersionL = 0;
    private Calendar calendar;
    private FirebaseAnalytics mFirebaseAnalytics;
    private RelativeLayout RelativeLayoutScreen;
    private AdView adView;
    private float floatAlphaMoins = 1;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_bubble_sort);

        // Firebase is initialised and App Check is given the Play Integrity provider before any
        // analytics or crashlytics calls use the app instance.
        FirebaseApp.initializeApp(/*context=*/this);
        FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();
        firebaseAppCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());

        /** Version */
        try {currentVersionL = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;} catch (PackageManager.NameNotFoundException e) { e.printStackTrace();}

        /** FirebaseAnalytics */
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        Bundle paramsItem = new Bundle();
        paramsItem.putString(FirebaseAnalytics.Param.ITEM_NAME, "BUBBLESORT");
        paramsItem.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "BUBBLESORT");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, paramsItem);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        widthScreen = displaymetrics.widthPixels;
        int heightScreen = displaymetrics.heightPixels;

        settings = getSharedPreferences("UserInfo", MODE_PRIVATE);

        RelativeLayoutScreen = (RelativeLayout) findViewById(R.id.RelativeLayoutScreen);
        // Picks a background at random from fond3 to fond6. nextInt(4) gives 0–3, and adding 3
        // gives 3–6.
        int numFond = new Random().nextInt(4)+3;
        int numFondFinal = 0;
        if(numFond == 3) numFondFinal = getResources().getIdentifier("fond3" , "mipmap", getPackageName());
        else if(numFond == 4) numFondFinal = getResources().getIdentifier("fond4" , "mipmap", getPackageName());
        else if(numFond == 5) numFondFinal = getResources().getIdentifier("fond5" , "mipmap", getPackageName());
        else numFondFinal = getResources().getIdentifier("fond6" , "mipmap", getPackageName());
        RelativeLayoutScreen.setBackground(getResources().getDrawable(numFondFinal));

        LinearLayoutPlateau0 = (LinearLayout) findViewById(R.id.LinearLayoutPlateau0);
        LinearLayoutPseudo = (LinearLayout) findViewById(R.id.LinearLayoutPseudo);
        LinearLayoutRateUs = (LinearLayout) findViewById(R.id.LinearLayoutRateUs);
        LinearLayoutPlateau1 = (LinearLayout) findViewById(R.id.LinearLayoutPlateau1);
        LinearLayoutPlateauBas = (LinearLayout) findViewById(R.id.LinearLayoutPlateauBas);
        LinearLayoutPlateauEspace = (LinearLayout) findViewById(R.id.LinearLayoutPlateauEspace);
        TextViewSeparation = (TextView) findViewById(R.id.TextViewSeparation);
        TextViewScoreJoueur = (TextView) findViewById(R.id.TextViewScoreJoueur);
        TextViewTimer = (TextView) findViewById(R.id.TextViewTimer);
        TextViewDroit = (TextView) findViewById(R.id.TextViewDroit);
        TextViewPiece = (TextView) findViewById(R.id.TextViewPiece);
        TextViewScoreOrdi = (TextView) findViewById(R.id.TextViewScoreOrdi);
        TextViewBest = (TextView) findViewById(R.id.TextViewBest);
        TextViewPseudo = (TextView) findViewById(R.id.TextViewPseudo);
        ImageViewBack = (ImageView) findViewById(R.id.ImageViewBack);
        ImageViewPseudo = (ImageView) findViewById(R.id.ImageViewPseudo);
        ImageViewPiece = (ImageView) findViewById(R.id.ImageViewPiece);
        ImageViewPieceCachee = (ImageView) findViewById(R.id.ImageViewPieceCachee);
        ImageViewRefresh = (ImageView) findViewById(R.id.ImageViewRefresh);
        ImageViewShare = (ImageView) findViewById(R.id.ImageViewShare);

        // The back, refresh and share icons are each one ninth of the screen width.
        ImageViewBack.getLayoutParams().width = widthScreen / 9;
        ImageViewRefresh.getLayoutParams().width = widthScreen / 9;
        ImageViewShare.getLayoutParams().width = widthScreen / 9;

        Intent intent = getIntent();
        levelJeu = intent.getIntExtra("level", 0);
        category = intent.getIntExtra("category", 0);
        // The move allowance comes from the record for the level's category. It stays 0 if the
        // category is not one of 0, 100, 200, 300 or 400.
        if (category == 0) intMaxMvt = LevelActivity.intRecordMvtCat000_1;
        else if (category == 100) intMaxMvt = LevelActivity.intRecordMvtCat100_1;
        else if (category == 200) intMaxMvt = LevelActivity.intRecordMvtCat200_1;
        else if (category == 300) intMaxMvt = LevelActivity.intRecordMvtCat300_1;
        else if (category == 400) intMaxMvt = LevelActivity.intRecordMvtCat400_1;
        TextViewDroit.setText(""+intMaxMvt);

        LinearLayout0 = new LinearLayout(getApplicationContext());
        LinearLayout1 = new LinearLayout(getApplicationContext());
        LinearLayout2 = new LinearLayout(getApplicationContext());
        LinearLayout3 = new LinearLayout(getApplicationContext());
        LinearLayout4 = new LinearLayout(getApplicationContext());
        LinearLayout5 = new LinearLayout(getApplicationContext());
        LinearLayout6 = new LinearLayout(getApplicationContext());
        LinearLayout7 = new LinearLayout(getApplicationContext());
        LinearLayout8 = new LinearLayout(getApplicationContext());
        LinearLayout9 = new LinearLayout(getApplicationContext());
        LinearLayout10 = new LinearLayout(getApplicationContext());
        LinearLayout11 = new LinearLayout(getApplicationContext());

        LinearLayout0.setBackgroundResource(R.mipmap.tube2);
        LinearLayout1.setBackgroundResource(R.mipmap.tube2);
        LinearLayout2.setBackgroundResource(R.mipmap.tube2);
        LinearLayout3.setBackgroundResource(R.mipmap.tube2);
        LinearLayout4.setBackgroundResource(R.mipmap.tube2);
        ArrayListCol = new ArrayList<ArrayList>();
        ArrayListCol.add(col0);
        ArrayListCol.add(col1);
        ArrayListCol.add(col2);
        ArrayListCol.add(col3);
        ArrayListCol.add(col4);
        ArrayListCol.add(col5);
        ArrayListCol.add(col6);
        ArrayListCol.add(col7);
        ArrayListCol.add(col8);
        ArrayListCol.add(col9);
        ArrayListCol.add(col10);
        ArrayListCol.add(col11);

        // The tubes get slightly different alpha levels, 0.90 to 0.95, repeating in each row.
        LinearLayout0.setAlpha(0.9f);
        LinearLayout1.setAlpha(0.91f);
        LinearLayout2.setAlpha(0.92f);
        LinearLayout3.setAlpha(0.93f);
        LinearLayout4.setAlpha(0.94f);
        LinearLayout5.setAlpha(0.95f);
        LinearLayout6.setAlpha(0.90f);
        LinearLayout7.setAlpha(0.91f);
        LinearLayout8.setAlpha(0.92f);
        LinearLayout9.setAlpha(0.93f);
        LinearLayout10.setAlpha(0.94f);
        LinearLayout11.setAlpha(0.95f);

        // Each tube gets weight 1/6, so six tubes share a row's width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, (float) 1f / 6);
        LinearLayout0.setLayoutParams(params);
        LinearLayout1.setLayoutParams(params);
        LinearLayout1.setGravity(Gravity.CENTER);
        LinearLayout2.setLayoutParams(params);
        LinearLayout3.setLayoutParams(params);
        LinearLayout4.setLayoutParams(params);
        LinearLayout5.setLayoutParams(params);
        LinearLayout6.setLayoutParams(params);
        LinearLayout7.setLayoutParams(params);
        LinearLayout8.setLayoutParams(params);
        LinearLayout9.setLayoutParams(params);
        LinearLayout10.setLayoutParams(params);
        LinearLayout11.setLayoutParams(params);


        ImageViewObj0 = new ImageView(getApplicationContext());
        ImageViewObj1 = new ImageView(getApplicationContext());
        ImageViewObj2 = new ImageView(getApplicationContext());
        ImageViewObj3 = new ImageView(getApplicationContext());
        ImageViewObj4 = new ImageView(getApplicationContext());
        ImageViewObj5 = new ImageView(getApplicationContext());
        ImageViewObj6 = new ImageView(getApplicationContext());
        ImageViewObj7 = new ImageView(getApplicationContext());
        ImageViewObj8 = new ImageView(getApplicationContext());
        ImageViewObj9 = new ImageView(getApplicationContext());
        ImageViewObj10 = new ImageView(getApplicationContext());
        ImageViewObj11 = new ImageView(getApplicationContext());
        ImageViewObj12 = new ImageView(getApplicationContext());
        ImageViewObj13 = new ImageView(getApplicationContext());
        ImageViewObj14 = new ImageView(getApplicationContext());
        ImageViewObj15 = new ImageView(getApplicationContext());
        ImageViewObj16 = new ImageView(getApplicationContext());
        ImageViewObj17 = new ImageView(getApplicationContext());
        ImageViewObj18 = new ImageView(getApplicationContext());
        ImageViewObj19 = new ImageView(getApplicationContext());
        ImageViewObj20 = new ImageView(getApplicationContext());
        ImageViewObj21 = new ImageView(getApplicationContext());
        ImageViewObj22 = new ImageView(getApplicationContext());
        ImageViewObj23 = new ImageView(getApplicationContext());
        ImageViewObj24 = new ImageView(getApplicationContext());
        ImageViewObj25 = new ImageView(getApplicationContext());
        ImageViewObj26 = new ImageView(getApplicationContext());
        ImageViewObj27 = new ImageView(getApplicationContext());
        ImageViewObj28 = new ImageView(getApplicationContext());
        ImageViewObj29 = new ImageView(getApplicationContext());
        ImageViewObj30 = new ImageView(getApplicationContext());
        ImageViewObj31 = new ImageView(getApplicationContext());
        ImageViewObj32 = new ImageView(getApplicationContext());
        ImageViewObj33 = new ImageView(getApplicationContext());
        ImageViewObj34 = new ImageView(getApplicationContext());
        ImageViewObj35 = new ImageView(getApplicationContext());
        ImageViewObj36 = new ImageView(getApplicationContext());
        ImageViewObj37 = new ImageView(getApplicationContext());
        ImageViewObj38 = new ImageView(getApplicationContext());
        ImageViewObj39 = new ImageView(getApplicationContext());

        ImageViewShare.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {  fctShareIntent(); } });

        LinearLayoutPseudo.setOnClickListener(new View.OnClickListener() { public void onClick(View v){
                Intent param = new Intent(getApplicationContext(), ParamActivity.class);
                startActivity(param);
                // The activity finishes after opening the settings screen, so going back does not
                // return to this game screen.
                finish();
        }
        });

        ImageViewRefresh.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Bundle params0 = new Bundle();
                params0.putString("character", "LEVEL");
                mFirebaseAnalytics.logEvent("CHANGEBULLE_V" + currentVersionL, params0);

                enableDisableView(RelativeLayoutScreen, false);

                // The chrono is paused through onPause while the theme panel is open and resumed
                // by the close button, so time spent choosing does not count.
                if(!isStopChrono) {
                    onPause();
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                LinearLayoutChangeBuBBle = (LinearLayout) findViewById(R.id.LinearLayoutChangeBuBBle);
                LinearLayoutChangeBuBBle.setGravity(Gravity.CENTER);
                LinearLayoutChangeBuBBle.setVisibility(View.VISIBLE);
                LinearLayoutChangeBuBBle.bringToFront();

                // The panel slides down from one screen height above into place over 400 ms.
                // fillAfter keeps it at its final position.
                TranslateAnimation animationOut = new TranslateAnimation(0, 0, -RelativeLayoutScreen.getHeight(), 0);
                long duration = 400;
                animationOut.setDuration(duration);
                animationOut.setFillAfter(true);
                LinearLayoutChangeBuBBle.startAnimation(animationOut);

                TextView TextViewTitre = new TextView(getApplicationContext());
                TextViewTitre.setText(getString(R.string.change_bubble));
                TextViewTitre.setGravity(Gravity.CENTER);
                TextViewTitre.setTextSize(24f);
                TextViewTitre.setTypeface(null, Typeface.BOLD);
                TextViewTitre.setTextColor(Color.parseColor("#6c3e0d"));
                TextViewTitre.setPadding(60, 60, 60, 60);
                TextViewTitre.setBackgroundResource(R.mipmap.classement);

                LinearLayoutThematique = new LinearLayout(getApplicationContext());
                LinearLayoutThematique.setGravity(Gravity.CENTER);
                // Every theme except the current one is offered, for at most eight choices out of
                // 0–8.
                if(numThematique != 0) setChangeBubble(0);
                if(numThematique != 1) setChangeBubble(1);
                if(numThematique != 2) setChangeBubble(2);
                if(numThematique != 3) setChangeBubble(3);
                if(numThematique != 4) setChangeBubble(4);
                if(numThematique != 5) setChangeBubble(5);
                if(numThematique != 6) setChangeBubble(6);
                if(numThematique != 7) setChangeBubble(7);
                if(numThematique != 8) setChangeBubble(8);
                LinearLayoutThematique.setLayoutParams(layoutParams);

                TextView TextViewFermer = new TextView(getApplicationContext());
                TextViewFermer.setText(getString(R.string.fermer));
                TextViewFermer.setTextSize(16f);
                TextViewFermer.setPadding(50, 50, 50, 50);
                TextViewFermer.setTextColor(Color.WHITE);
                TextViewFermer.setGravity(Gravity.CENTER);
                TextViewFermer.setLayoutParams(layoutParams);
                TextViewFermer.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        onResume();

                        enableDisableView(RelativeLayoutScreen, true);

                        LinearLayoutChangeBuBBle.clearAnimation();
                        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, RelativeLayoutScreen.getHeight());
                        long delay = 500;
                        animation.setDuration(delay);
                        animation.setFillAfter(true);
                        LinearLayoutChangeBuBBle.startAnimation(animation);

                        // Views are removed and the panel hidden only after the 500 ms slide-out
                        // ends, so the animation stays visible until it finishes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the children matters because each opening of the panel
                                // adds a new title, theme row and close button.
                                LinearLayoutChangeBuBBle.removeAllViews();
                                LinearLayoutChangeBuBBle.setVisibility(View.GONE);
                            }
                        }, delay);

                    }
                });

                LinearLayoutChangeBuBBle.addView(TextViewTitre);
                LinearLayoutChangeBuBBle.addView(LinearLayoutThematique);
                LinearLayoutChangeBuBBle.addView(TextViewFermer);

                getClassement(levelJeu, LinearLayoutChangeBuBBle, 3);

            }
        });

        ImageViewBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Undo needs at least two history entries, since one move is a lift tap and a drop
                // tap. It is refused while any bubble is lifted (isBubbleTop flags), because
                // replaying taps then would pair the wrong tubes.
                if(historique.size() > 1 && !isBubbleTop0 && !isBubbleTop1 && !isBubbleTop2 && !isBubbleTop2 && !isBubbleTop3 && !isBubbleTop4 && !isBubbleTop5 && !isBubbleTop6 && !isBubbleTop7 && !isBubbleTop8 && !isBubbleTop9){

                prefHisto = settings.getInt("prefHisto", ParamActivity.prefHistoInit);
                prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);

                // Undo is charged only when the stored coin count is above 1. The cost
                // intBackPieces (2) is subtracted, and the undo counter prefHisto drops by one.
                // Otherwise the purchase page opens instead.
                if(prefPiece > 1){

                prefHisto--;
                prefPiece = prefPiece - intBackPieces;

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPEND_BACKMVT"+intBackPieces);
                params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "SPEND_BACKMVT"+intBackPieces);
                params.putLong(FirebaseAnalytics.Param.VALUE, intBackPieces);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params);

                TextViewPiece.setText("" + prefPiece);

                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("prefHisto", prefHisto);
                editor.putInt("prefPiece", prefPiece);
                // The new coin and undo counts are committed before the undo animation starts, so
                // leaving the screen mid-undo still keeps the charge.
                editor.commit();

                final RotateAnimation animation1 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation1.setDuration(800);
                animation1.setInterpolator(new LinearInterpolator());
                animation1.setFillAfter(true);
                ImageViewPiece.startAnimation(animation1);

                // Undo replays the move backwards. The last history entry names the tube last
                // tapped, and tapping it again with true lifts its top bubble back out. That entry
                // is then removed, and the delayed block drops the bubble back into the tube it
                // came from.
                if(historique.get(historique.size()-1) == 0) getActionLinearLayout0(true);
                if(historique.get(historique.size()-1) == 1) getActionLinearLayout1(true);
                if(historique.get(historique.size()-1) == 2) getActionLinearLayout2(true);
                if(historique.get(historique.size()-1) == 3) getActionLinearLayout3(true);
                if(historique.get(historique.size()-1) == 4) getActionLinearLayout4(true);
                if(historique.get(historique.size()-1) == 5) getActionLinearLayout5(true);
                if(historique.get(historique.size()-1) == 6) getActionLinearLayout6(true);
                if(historique.get(historique.size()-1) == 7) getActionLinearLayout7(true);
                if(historique.get(historique.size()-1) == 8) getActionLinearLayout8(true);
                if(historique.get(historique.size()-1) == 9) getActionLinearLayout9(true);
                if(historique.get(historique.size()-1) == 10) getActionLinearLayout10(true);
                if(historique.get(historique.size()-1) == 11) getActionLinearLayout11(true);
                historique.remove(historique.size()-1);
                // The second undo step runs after intDelayAvtDescente (500 ms) so the first bubble
                // finishes its motion before the second tube is tapped. It re-checks that the
                // history is not empty because the list may have shrunk during the delay, and only
                // this second step decrements nbDeplacement and refreshes the remaining-move
                // counter.
                handler.postDelayed(new Runnable () { public void run () {
                    if(historique.size() > 0) {
                        if (historique.get(historique.size() - 1) == 0) getActionLinearLayout0(true);
                        if (historique.get(historique.size() - 1) == 1) getActionLinearLayout1(true);
                        if (historique.get(historique.size() - 1) == 2) getActionLinearLayout2(true);
                        if (historique.get(historique.size() - 1) == 3) getActionLinearLayout3(true);
                        if (historique.get(historique.size() - 1) == 4) getActionLinearLayout4(true);
                        if (historique.get(historique.size() - 1) == 5) getActionLinearLayout5(true);
                        if (historique.get(historique.size() - 1) == 6) getActionLinearLayout6(true);
                        if (historique.get(historique.size() - 1) == 7) getActionLinearLayout7(true);
                        if (historique.get(historique.size() - 1) == 8) getActionLinearLayout8(true);
                        if (historique.get(historique.size() - 1) == 9) getActionLinearLayout9(true);
                        if (historique.get(historique.size() - 1) == 10) getActionLinearLayout10(true);
                        if (historique.get(historique.size() - 1) == 11) getActionLinearLayout11(true);
                        historique.remove(historique.size() - 1);
                        nbDeplacement--;
                        TextViewDroit.setText(""+(intMaxMvt - nbDeplacement));
                        if(intMaxMvt - nbDeplacement <= 0) TextViewDroit.setTextColor(Color.RED);
                    }
                }
                }, intDelayAvtDescente);

                } else {
                    getPagePurchasePieces(getString(R.string.getpieces_back));
                }

                }

            }
        });

        // The theme is loaded before the bubble views are listed and placed; the -1 argument is
        // passed as it stands.
        getThematiqueBoules(-1);

        ArrayListImageViewObj = new ArrayList<ImageView>();
        ArrayListImageViewObj.add(ImageViewObj0);
        ArrayListImageViewObj.add(ImageViewObj1);
        ArrayListImageViewObj.add(ImageViewObj2);
        ArrayListImageViewObj.add(ImageViewObj3);
        ArrayListImageViewObj.add(ImageViewObj4);
        ArrayListImageViewObj.add(ImageViewObj5);
        ArrayListImageViewObj.add(ImageViewObj6);
        ArrayListImageViewObj.add(ImageViewObj7);
        ArrayListImageViewObj.add(ImageViewObj8);
        ArrayListImageViewObj.add(ImageViewObj9);
        ArrayListImageViewObj.add(ImageViewObj10);
        ArrayListImageViewObj.add(ImageViewObj11);
        ArrayListImageViewObj.add(ImageViewObj12);
        ArrayListImageViewObj.add(ImageViewObj13);
        ArrayListImageViewObj.add(ImageViewObj14);
        ArrayListImageViewObj.add(ImageViewObj15);
        ArrayListImageViewObj.add(ImageViewObj16);
        ArrayListImageViewObj.add(ImageViewObj17);
        ArrayListImageViewObj.add(ImageViewObj18);
        ArrayListImageViewObj.add(ImageViewObj19);
        ArrayListImageViewObj.add(ImageViewObj20);
        ArrayListImageViewObj.add(ImageViewObj21);
        ArrayListImageViewObj.add(ImageViewObj22);
        ArrayListImageViewObj.add(ImageViewObj23);
        ArrayListImageViewObj.add(ImageViewObj24);
        ArrayListImageViewObj.add(ImageViewObj25);
        ArrayListImageViewObj.add(ImageViewObj26);
        ArrayListImageViewObj.add(ImageViewObj27);
        ArrayListImageViewObj.add(ImageViewObj28);
        ArrayListImageViewObj.add(ImageViewObj29);
        ArrayListImageViewObj.add(ImageViewObj30);
        ArrayListImageViewObj.add(ImageViewObj31);
        ArrayListImageViewObj.add(ImageViewObj32);
        ArrayListImageViewObj.add(ImageViewObj33);
        ArrayListImageViewObj.add(ImageViewObj34);
        ArrayListImageViewObj.add(ImageViewObj35);
        ArrayListImageViewObj.add(ImageViewObj36);
        ArrayListImageViewObj.add(ImageViewObj37);
        ArrayListImageViewObj.add(ImageViewObj38);
        ArrayListImageViewObj.add(ImageViewObj39);

        TextViewScoreJoueur.setText(getString(R.string.lvl) +" "+ levelJeu);
        TextViewPseudo.setText(settings.getString("prefNom", "Guest"));

        calendar = Calendar.getInstance();
        SharedPreferences.Editor editor = settings.edit();
        prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
        // Daily gift: on the first launch on a new day of the year, a player with zero coins gets
        // prefPieceDonDuJour (5). The day is stored on every launch, so the gift cannot repeat the
        // same day. Because DAY_OF_YEAR ignores the year, the same calendar day one year later
        // counts as the same day.
        if (settings.getInt("prefDayLastConnexion", 0) != calendar.get(Calendar.DAY_OF_YEAR) && prefPiece == 0) {
            editor.putInt("prefPiece", prefPieceDonDuJour);
            editor.commit();
        }
        editor.putInt("prefDayLastConnexion", calendar.get(Calendar.DAY_OF_YEAR));
        editor.commit();

        String avatar = settings.getString("prefAvatar", "avatar0");
        int avatarRes = getResources().getIdentifier(avatar, "mipmap", getPackageName());
        ImageViewPseudo.setImageResource(avatarRes);

        ImageViewPiece.setImageResource(R.mipmap.piece);
        ImageViewPieceCachee.setImageResource(R.mipmap.piece);

        // The record time is read but not used here. The best move count is shown only when one
        // exists, meaning it is not -1.
        settings.getInt("recordTime" + levelJeu, -1);
        int recordMvt = settings.getInt("recordMvt" + levelJeu, -1);
        if (recordMvt > -1) TextViewBest.setText(" - " + getString(R.string.Best) + " " + recordMvt);

        listLevel = new ConstantActivity().getLevel(this);
        level = listLevel.get(0);

        // The tube count follows the level's hundreds band: under 100 gives 6 tubes, 100–199 gives
        // 8, 200–299 gives 10, and 300–499 gives 12. The click handlers on LinearLayout6–11 read
        // this value to decide which upper-row tubes respond.
        if (levelJeu < 100) intNbTubes = 6;
        if (levelJeu >= 100 && levelJeu < 200) intNbTubes = 8;
        if (levelJeu >= 200 && levelJeu < 300) intNbTubes = 10;
        if (levelJeu >= 300 && levelJeu < 400) intNbTubes = 12;
        if (levelJeu >= 400 && levelJeu < 500) intNbTubes = 12;

        // The VIEW_ITEM bundle is reused here, so the level event also carries the item name and
        // category.
        paramsItem.putString("character", "LEVEL");
        mFirebaseAnalytics.logEvent("LEVEL" + levelJeu + "_V" + currentVersionL, paramsItem);

        // Level 0 of the list is the fallback layout. Each entry of the chosen level that is 0 or
        // more indexes ArrayListImageViewObj (0–39), and that bubble view is added to the screen.
        // A value of -1 marks a slot with no bubble.
        if (listLevel.get(levelJeu) != null) level = listLevel.get(levelJeu);
        for (int i = 0; i < level.size(); i++) {
            if (level.get(i) > -1)
                RelativeLayoutScreen.addView(ArrayListImageViewObj.get(level.get(i)));
        }
        LinearLayoutPlateau1.addView(LinearLayout0);
        LinearLayoutPlateau1.addView(LinearLayout1);
        LinearLayoutPlateau1.addView(LinearLayout2);
        LinearLayoutPlateau1.addView(LinearLayout3);
        LinearLayoutPlateau1.addView(LinearLayout4);
        LinearLayoutPlateau1.addView(LinearLayout5);
        LinearLayoutPlateau1.setGravity(Gravity.BOTTOM);

        LinearLayoutPlateau0.addView(LinearLayout6);
        LinearLayoutPlateau0.addView(LinearLayout7);
        LinearLayoutPlateau0.addView(LinearLayout8);
        LinearLayoutPlateau0.addView(LinearLayout9);
        LinearLayoutPlateau0.addView(LinearLayout10);
        LinearLayoutPlateau0.addView(LinearLayout11);
        LinearLayoutPlateau0.setGravity(Gravity.BOTTOM);

        LinearLayout0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActionLinearLayout0(false);
            }
        });

        LinearLayout1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActionLinearLayout1(false);
            }
        });

        LinearLayout2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActionLinearLayout2(false);
            }
        });

        LinearLayout3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActionLinearLayout3(false);
            }
        });

        LinearLayout4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActionLinearLayout4(false);
            }
        });

        LinearLayout5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActionLinearLayout5(false);
            }
        });

        // Upper-row tubes respond only when the level has enough tubes. Tubes 8 and 9 need 8 or
        // more, tubes 7 and 10 need 10, and tubes 6 and 11 need 12. The bottom row's six tubes
        // always respond.
        LinearLayout6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (intNbTubes >= 12)
                    getActionLinearLayout6(false);
            }
        });

        LinearLayout7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (intNbTubes >= 10)
                    getActionLinearLayout7(false);
            }
        });

        LinearLayout8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (intNbTubes >= 8)
                    getActionLinearLayout8(false);
            }
        });

        LinearLayout9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (intNbTubes >= 8)
                    getActionLinearLayout9(false);
            }
        });

        LinearLayout10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (intNbTubes >= 10)
                    getActionLinearLayout10(false);
            }
        });

        LinearLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intNbTubes >= 12)
                    getActionLinearLayout11(false);
            }
        });

        T = new Timer();
        // One-second tick on a background Timer, pushed to the UI thread because it changes views.
        // count is the elapsed seconds and only advances while the chrono is not stopped.
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!isStopChrono) {
                            timeStart = System.currentTimeMillis();
                            count++;
                        }
                        // On the first level of each category (0, 100, 200, 300, 400), the hint's
                        // pulsing stops and it becomes fully visible once the first move is made.
                        if((levelJeu == 0 || levelJeu == 100 || levelJeu == 200 || levelJeu == 300 || levelJeu == 400) && nbDeplacement == 1){
                            TextViewSeparation.clearAnimation();
                            TextViewSeparation.setAlpha(1F);
                        }
                        // Before the first tick (count below 1), levels above 0 show the goal text
                        // for the current bubble theme. Any theme outside 0–8 falls back to the
                        // marble text.
                        if (levelJeu > 0 && count < 1) {
                            TextViewSeparation.setShadowLayer(5,5,5, Color.BLACK);
                            if(numThematique == 0) TextViewSeparation.setText(getString(R.string.rassembler_les_animaux));
                            else if(numThematique == 1) TextViewSeparation.setText(getString(R.string.rassembler_les_balons));
                            else if(numThematique == 2) TextViewSeparation.setText(getString(R.string.rassembler_les_balles));
                            else if(numThematique == 3) TextViewSeparation.setText(getString(R.string.rassembler_les_drapeaux));
                            else if(numThematique == 4) TextViewSeparation.setText(getString(R.string.rassembler_les_emojs));
                            else if(numThematique == 5) TextViewSeparation.setText(getString(R.string.rassembler_les_donuts));
                            else if(numThematique == 6) TextViewSeparation.setText(getString(R.string.rassembler_les_bonbons));
                            else if(numThematique == 7) TextViewSeparation.setText(getString(R.string.rassembler_les_yeux));
                            else if(numThematique == 8) TextViewSeparation.setText(getString(R.string.rassembler_les_billes));
                            else TextViewSeparation.setText(getString(R.string.rassembler_les_billes));
                        }
                        if (count > -1) {
                            // count is formatted as minutes:seconds, so 75 shows as "01:15".
                            // Negative counts are not shown.
                            TextViewTimer.setText(String.format("%02d:%02d", (count / 60), (count % 60)) + " ");
                        }
                        // The share icon spins once every 20 seconds of play (count 20, 40, …).
                        if (count > 0 && (count % 20) == 0) {
                            AnimationSet animSet = new AnimationSet(true);
                            final RotateAnimation animation1 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            animation1.setDuration(1000);
                            animation1.setInterpolator(new LinearInterpolator());
                            animation1.setFillAfter(true);
                            animSet.addAnimation(animation1);
                            animSet.setFillAfter(true);
                            ImageViewShare.startAnimation(animSet);
                        }

                    }
                });
            }
        }, 1000, 1000);

        // Level 0 tutorial, shown only before the chrono has started. Bubble 0 and tube 0 pulse
        // together, and tube 5 pulses 500 ms out of phase to point from source to target.
        // isNiveau1Start keeps this from starting twice.
        if(levelJeu == 0 && count == -1){
            TextViewSeparation.setAlpha(1F);
            TextViewSeparation.setText(getString(R.string.regle_level1));
            TextViewSeparation.setTextSize(14);
            if(!isNiveau1Start) {
                final ImageView img_btn = ImageViewObj0;
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -500, 0);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                AnimationSet animSet = new AnimationSet(true);
                animSet.addAnimation(translateAnimation);

                // Repeat count -1 repeats forever and REVERSE makes the pulse go back and forth.
                // With floatAlphaMoins at 1, both ends of the fade are fully opaque.
                AlphaAnimation fadeIn = new AlphaAnimation( 1 , floatAlphaMoins );
                fadeIn.setDuration( 1000 );
                fadeIn.setRepeatMode(android.view.animation.Animation.REVERSE);
                fadeIn.setRepeatCount(-1);

                img_btn.startAnimation(fadeIn);
                LinearLayout0.startAnimation(fadeIn);

                AlphaAnimation fadeIn2 = new AlphaAnimation( 1 , floatAlphaMoins );
                fadeIn2.setDuration( 1000 );
                fadeIn2.setStartOffset( 500 );
                fadeIn2.setRepeatMode(android.view.animation.Animation.REVERSE);
                fadeIn2.setRepeatCount(-1);
                LinearLayout5.startAnimation(fadeIn2);

                isNiveau1Start = true;
            }
        }

        adView = new AdView(this);
        AdSize adSize = AdSize.SMART_BANNER;
        adView.setAdSize(adSize);
        adView.setAdUnitId(getString(R.string.ca_app_pub_ban));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is always loaded but is shown only above level 0, and only if the no-ads
        // preference is not set.
        if(levelJeu > 0) {
            prefNoAd = settings.getBoolean("prefNoAd", false);
            if (!prefNoAd) {
                LinearLayoutPlateauBas.addView(adView);
            }
        }
    }
}
