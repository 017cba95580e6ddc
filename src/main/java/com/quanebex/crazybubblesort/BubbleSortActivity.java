/*
 * Runs a tube-sorting puzzle level: the player taps a tube to lift its top ball, then taps another
 * tube to drop it there if that tube is empty, or has the same image on top and room left. The col
 * lists mirror each tube's stack, the isBubbleTop flags mark the lifted ball, and historique
 * stores counted moves as from/to pairs for undo and ranking. onWindowFocusChanged places the
 * balls once sizes are known. The tap handlers drive deplaceBouleHozirontal and
 * deplaceBouleVertical, whose drop runs the win check. Coins kept in SharedPreferences pay for
 * undo, themes and extra moves, and are refilled through Play Billing and a prize wheel.
 */
package com.quanebex.crazybubblesort;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own purchase listener and its own acknowledgement callback:
 * getPurchaseDetails registers it with each new BillingClient, so completed flows come back to
 * onPurchasesUpdated, and handlePurchase passes it to acknowledgePurchase so the reply lands in
 * onAcknowledgePurchaseResponse.
 */
public class BubbleSortActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private RotateAnimation rotate;

    /**
     * One flag per tube, true while that tube's top ball is lifted above it. When another tube is
     * tapped, its handler treats any true flag as the source of a move, and after a completed move
     * it clears all twelve. deplaceBouleHozirontal clears the flags of balls it puts back and sets
     * the flag of the tube it lifts instead.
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
     * Set when the win check passes. From then on, the end of a vertical animation no longer
     * re-enables the board, so the screen stays locked under the end panel.
     */
    private boolean isFin = false;
    /**
     * Keeps the level-0 tutorial pulse from being started a second time.
     */
    private boolean isNiveau1Start = false;
    /**
     * Set by the first onWindowFocusChanged. Balls are then sorted into tubes and positioned only
     * once; later focus changes, such as returning from a dialog, only resize the header views and
     * set tube backgrounds.
     */
    private boolean isInit = false;
    /**
     * Set when the x2 button on the three-star panel is tapped.
     */
    private boolean isPubFois2 = false;

    /**
     * Name of the preferences file. The code below passes the same name as a literal whenever it
     * opens the preferences.
     */
    public static final String PREFS_NAME = "UserInfo";

    /**
     * Wheel image and its frame, created when the wheel view opens. getLancerRoue rotates the
     * wheel with an ObjectAnimator and reads its final rotation to pick the prize.
     */
    private ImageView imageViewRoue;
    private ImageView imageViewRoueCadre;

    // pub
    private AdView adView;

    /**
     * Captured in onCreate. Only its DAY_OF_YEAR is read, and it is compared with stored day
     * numbers for the daily coin gift and the free wheel spin, so the year takes no part in those
     * checks.
     */
    private Calendar calendar;

    /**
     * Read in onCreate, and only for levels above 0, to decide whether the banner is attached to
     * the bottom bar.
     */
    private boolean prefNoAd = false;



    /**
     * Fires once a second on its own thread. Each tick moves to the UI thread, advances count
     * while the chrono runs, and refreshes the timer and hint texts. It is cancelled in onDestroy.
     */
    private Timer timerChrono;
    /**
     * Whole seconds of play. It starts at -1 so the timer text stays hidden and onResume can tell
     * a chrono that never started. The first tick while running makes it 0.
     */
    private int count = -1;
    private int countAffichageTexte = 3;
    /**
     * Duration in ms of lifting a ball out of its tube. Undo waits intDelayAvtDescente, which is
     * longer, so the lift has finished before the second replayed tap.
     */
    private int intTimeMvt = 400;
    /**
     * Delay in ms before the moved ball is lowered into its target tube, and between the two steps
     * of an undo. Field initializers run in order, so this reads intTimeMvt as 400 and equals 500,
     * longer than both the 250 ms slide and the 400 ms lift.
     */
    private int intDelayAvtDescente = intTimeMvt + 100;
    /**
     * Duration in ms of lowering a ball. deplaceBouleHozirontal also adds it to both bounce times
     * (250 + 100 + 50 = 400 ms) before lifting the ball of a rejected target.
     */
    private int intTimeMvtDescente = 250;
    /**
     * Duration of the slide between tubes, shared by the translation and the spin so both end
     * together.
     */
    private int intTimeMvtHorizontal = 250;
    private int widthScreen;
    private int height = 1000;



    /**
     * Set when a level is won: the end panel starts sliding after intOffsetAffichageFin (2000 ms)
     * and slides for this duration (800 ms). displayThreeStars waits their sum plus 200 ms before
     * counting coins up.
     */
    private int intDurationsetAffichageFin;
    private int intOffsetAffichageFin;

    /**
     * The twelve tubes. They serve as tap targets and tube images only; the balls are separate
     * views placed on RelativeLayoutScreen by margins. Tubes 0-5 form the lower row, 6-11 the
     * upper one.
     */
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
    /**
     * Row containers: Plateau1 holds tubes 0-5 and sits lower on screen, Plateau0 holds tubes 6-11
     * above it, and LinearLayoutPlateauEspace is the gap between them. Cross-row slides move by
     * Plateau1's height plus the gap's.
     */
    private LinearLayout LinearLayoutPlateau0;
    private LinearLayout LinearLayoutPlateau1;

    /**
     * Kept as a field because the ranking response in updateClassement writes the player's
     * position into it after the end panel has been built.
     */
    private TextView TextViewNewRecord2;
    private TextView TextViewSeparation;
    private TextView TextViewCongratulations;
    private TextView TextViewScoreJoueur;
    private TextView TextViewScoreOrdi;
    private TextView TextViewGold;
    private TextView TextViewGoldPrix;
    private TextView TextViewMedium;
    private TextView TextViewMediumPrix;
    private TextView TextViewBeginner;
    private TextView TextViewBeginnerPrix;
    private TextView TextViewResulat;
    private TextView TextViewTourner;
    private TextView TextViewDroit;
    private TextView TextViewPiece;
    private TextView TextViewPseudo;
    private TextView TextViewBest;
    private TextView TextViewTimer;

    private ImageView ImageViewShare;
    private ImageView ImageViewPseudo;
    private ImageView ImageViewBack;
    private ImageView ImageViewRefresh;
    /**
     * The ball being moved. deplaceBouleVertical sets it to the top ball of the tube it handles.
     * Its own animation listener reads it, and deplaceBouleHozirontal slides whichever ball it
     * points to, so it must still be the lifted ball when the drop tap arrives.
     */
    private ImageView ImageViewObj;
    private ImageView ImageViewGold;
    private ImageView ImageViewMedium;
    private ImageView ImageViewBeginner;
    private ImageView ImageViewPiece;
    private ImageView ImageViewPieceCachee;
    private ImageView ImageViewNoAd;
    private ImageView ImageViewStars;
    private ImageView ImageViewEtoile0;
    private ImageView ImageViewEtoile1;
    private ImageView ImageViewEtoile2;
    private ImageView ImageViewEtoile3;
    private ImageView ImageViewEtoile4;

    /**
     * Overlay container from the layout, shared by the theme picker, the coin shop and the wheel
     * view. The closing paths empty it and set it to GONE after their slide-out.
     */
    private LinearLayout LinearLayoutChangeBuBBle;
    private LinearLayout LinearLayoutThematique;
    private LinearLayout LinearLayoutPlateauEspace;
    private LinearLayout LinearLayoutPlateauBas;
    private LinearLayout LinearLayoutPseudo;
    private LinearLayout LinearLayoutStars;
    private LinearLayout LinearLayoutRateUs;
    private LinearLayout LinearLayoutResult;
    private LinearLayout LinearLayoutResult2;

    private RelativeLayout RelativeLayout1;
    private RelativeLayout RelativeLayout2;
    private RelativeLayout RelativeLayout3;
    private RelativeLayout RelativeLayout4;
    private RelativeLayout RelativeLayout5;
    /**
     * Root layout. Balls are its direct children, placed by margins, and enableDisableView on it
     * locks or unlocks the whole board together with the header buttons.
     */
    private RelativeLayout RelativeLayoutScreen;

    /**
     * Forty ball views, four for each of ten images. getThematiqueBoules gives views 4k to 4k+3
     * image k and tags them with that image's resource id. Level entries refer to them by index
     * through ArrayListImageViewObj.
     */
    private ImageView ImageViewObj0;
    private ImageView ImageViewObj1;
    private ImageView ImageViewObj2;
    private ImageView ImageViewObj3;
    private ImageView ImageViewObj4;
    private ImageView ImageViewObj5;
    private ImageView ImageViewObj6;
    private ImageView ImageViewObj7;
    private ImageView ImageViewObj8;
    private ImageView ImageViewObj9;
    private ImageView ImageViewObj10;
    private ImageView ImageViewObj11;
    private ImageView ImageViewObj12;
    private ImageView ImageViewObj13;
    private ImageView ImageViewObj14;
    private ImageView ImageViewObj15;
    private ImageView ImageViewObj16;
    private ImageView ImageViewObj17;
    private ImageView ImageViewObj18;
    private ImageView ImageViewObj19;
    private ImageView ImageViewObj20;
    private ImageView ImageViewObj21;
    private ImageView ImageViewObj22;
    private ImageView ImageViewObj23;
    private ImageView ImageViewObj24;
    private ImageView ImageViewObj25;
    private ImageView ImageViewObj26;
    private ImageView ImageViewObj27;
    private ImageView ImageViewObj28;
    private ImageView ImageViewObj29;
    private ImageView ImageViewObj30;
    private ImageView ImageViewObj31;
    private ImageView ImageViewObj32;
    private ImageView ImageViewObj33;
    private ImageView ImageViewObj34;
    private ImageView ImageViewObj35;
    private ImageView ImageViewObj36;
    private ImageView ImageViewObj37;
    private ImageView ImageViewObj38;
    private ImageView ImageViewObj39;

    /**
     * Resource ids of the current theme's ten images. Their values are also the ball tags compared
     * for matches, so two balls match exactly when they show the same image.
     */
    private int img0;
    private int img1;
    private int img2;
    private int img3;
    private int img4;
    private int img5;
    private int img6;
    private int img7;
    private int img8;
    private int img9;
    

    /**
     * Alpha given to resting balls; a lifted ball gets 1. With the value 1, resting and lifted
     * balls look the same.
     */
    private float floatAlphaMoins = 1;
    /**
     * Tube capacity, four balls. The win checks and the full-tube checks compare tags at indexes 0
     * to 3 directly, so they rely on this being four.
     */
    private int intNbBulleMax = 4;
    /**
     * Eight. The screen width is divided by it to size the theme thumbnails: a 1080 px wide screen
     * gives 135 px squares.
     */
    private int intNbBouleseMax = intNbBulleMax * 2;
    /**
     * Level number from the launching intent. Its hundreds decide the board size, and it names the
     * Firestore collection level<n> and the record keys recordMvt<n> and recordTime<n>.
     */
    private int levelJeu = 0;
    /**
     * The block of 100 levels this level belongs to (0, 100, ... 400). It chooses the move
     * allowance and the star thresholds, and levelJeu - category == 29 marks the block's last
     * level.
     */
    private int category = 0;
    /**
     * Theme in use, 0 to 8. It picks the ball images and which goal text the timer tick shows.
     */
    private int numThematique;
    /**
     * Signed number of tube columns a slide crosses, e.g. -2 for two tubes to the left. The ball
     * also turns half a turn per column crossed.
     */
    private int nbTours = 0;
    /**
     * Index of the moved ball inside its tube, 0 at the bottom. It sets the vertical travel and
     * the height of the landing bounce.
     */
    private int numBouleCol = 0;
    private int numBouleCol1 = 0;
    /**
     * Landing bounce: up for 100 ms, then back down for intTimeRebond1 (50 ms) after a start
     * offset equal to this value.
     */
    private int intTimeRebond0 = 100;
    private int intTimeRebond1 = 50;

    /**
     * Pixel offsets of the running animation, kept in fields so the AnimationListener can add them
     * to the ball's margins when it ends and the view stays at its new place.
     */
    private int deplacementY = 0;
    private int deplacementX = 0;

    /**
     * Counted moves. An accepted drop adds one, an undo takes one back, and the header shows
     * intMaxMvt minus this value. It also goes to Firestore and the ranking request at a win.
     */
    private int nbDeplacement = 0;
    /**
     * Created on the UI thread with the activity, so every postDelayed step below runs on the UI
     * thread. Animation phases are chained with these fixed delays rather than with listeners.
     */
    private Handler handler = new Handler();


    /**
     * Created on the first ranking upload and then reused.
     */
    private RequestQueue requestQueue;


    /**
     * Maps a ball index to its view. A level entry x refers to ball view
     * ArrayListImageViewObj.get(x).
     */
    private ArrayList<ImageView> ArrayListImageViewObj;
    /**
     * The wheel animator. The endless spin is cancelled and replaced by a decelerating one when
     * the player presses stop.
     */
    private ObjectAnimator animationRotation;
    /**
     * The UserInfo preferences: coins (prefPiece), prefHisto, player id, name, avatar, per-level
     * records, the rating flag, the no-ads flag and the day stamps for the gift and the wheel.
     */
    private SharedPreferences settings;
    private FirebaseAnalytics mFirebaseAnalytics;

    private MediaPlayer mpWheel;
    /**
     * Coins granted at level start on a new day when the balance is exactly zero.
     */
    public int prefPieceDonDuJour = 5;
    /**
     * Counter lowered by one together with each undo and each theme change.
     */
    private int prefHisto;
    /**
     * Cached coin balance. Most spending paths reread it from settings first. The purchase prompt
     * in deplaceBouleVertical and the grants in applyPurchase use whatever value it last held.
     */
    private int prefPiece;
    /**
     * Coins charged for one undo. The undo button demands more than one coin before charging.
     */
    private int intBackPieces = 2;
    private String avatarSel;
    /**
     * Version code read in onCreate and appended to analytics event names as _V<code>, so events
     * from different builds stay apart.
     */
    private int currentVersionL = 0;

    private static final String TAG = "BubbleSortActivity";




    /**
     * Tube contents as stacks: index 0 is the bottom ball and the last index the top. They are
     * filled from level in onWindowFocusChanged, and after that they change only when a slide
     * animation ends.
     */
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


    /**
     * Current layout, four entries per tube: each entry is a ball index or -1 for an empty slot.
     * Entry x belongs to tube x / 4, so entries 8 to 11 fill tube 2 from the bottom up.
     */
    private ArrayList<Integer> level = new ArrayList<>();
    /**
     * Flat list of counted moves stored as pairs, source tube then target tube. Undo pops from the
     * end; updateClassement sends it comma-joined; onBackPressed reads its size.
     */
    private ArrayList<Integer> historique = new ArrayList<>();
    /**
     * col0..col11 indexed by tube number, used to fill the tubes from level by computed index.
     */
    private ArrayList<ArrayList> ArrayListCol;
    /**
     * Queue of tube numbers as strings, replayed as taps by getSoluce, which removes each entry as
     * it plays it.
     */
    private ArrayList<String> soluce = new ArrayList<>();
    /**
     * Every level layout from ConstantActivity, indexed by level number.
     */
    public ArrayList<ArrayList> listLevel = new ArrayList<>();
    private ArrayList scoreRoue;
    /**
     * True while the chrono is paused. It starts true, turns false when the first moved ball
     * drops, and a win sets it true. The panels pause it through onPause, and onPause and onResume
     * toggle it.
     */
    private boolean isStopChrono = true;

    /**
     * Tubes in use. onCreate sets it from the level's hundreds, and it gates the upper-row tap
     * listeners and tube images.
     */
    private int intNbTubes = 7;
    /**
     * Move allowance for the category. Once moves exceed it, each lowering costs a coin; with zero
     * coins, a lift is refused once no moves remain.
     */
    private int intMaxMvt;

    private long mLastPurchaseClickTime = 0;
    /**
     * Wall-clock time of the last chrono tick. updateLevel adds the time since then to count for a
     * time finer than one second.
     */
    private long timeStart = 0;
    private List<String> mSkuList = new ArrayList<>();
    /**
     * Recreated on each getPurchaseDetails call. handlePurchase acknowledges through the most
     * recent one.
     */
    private BillingClient billingClient;
    private List<SkuDetails> mSkuDetailsList = new ArrayList<>();

    /**
     * Two params objects created once and handed to several panel views, which therefore share the
     * same instance.
     */
    private LinearLayout.LayoutParams paramMatchParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    private LinearLayout.LayoutParams paramWrapContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    private boolean isAdShowed = false;

    /**
     * Builds the level screen in order: window flags, Firebase services, header, board views and
     * listeners, the theme, the level layout, the chrono and the banner. Anything that needs
     * measured sizes is left to onWindowFocusChanged.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, because requesting a window feature after
        // the content has been set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_bubble_sort);

        // Firebase is initialized and the App Check provider installed before any Firestore call,
        // so the ranking reads and score writes made later carry App Check tokens.
        FirebaseApp.initializeApp(/*context=*/this);
        FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();
        firebaseAppCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());

        /** Version */
        try {currentVersionL = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;} catch (PackageManager.NameNotFoundException e) { e.printStackTrace();}

        /** FirebaseAnalytics */
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Analytics and crash reporting are switched on explicitly for this screen.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // This bundle logs the screen view now and is reused with an extra CHARACTER entry for the
        // per-level event further down.
        Bundle paramsItem = new Bundle();
        paramsItem.putString(FirebaseAnalytics.Param.ITEM_NAME, "BUBBLESORT");
        paramsItem.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "BUBBLESORT");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, paramsItem);

        // Screen width in pixels sizes several views: header buttons at width/9, ranking avatars
        // at width/10, theme thumbnails at width/8, prize coins at width/11.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        widthScreen = displaymetrics.widthPixels;

        // Opens the preferences used by every coin, record and profile read below.
        settings = getSharedPreferences("UserInfo", MODE_PRIVATE);

        RelativeLayoutScreen = findViewById(R.id.RelativeLayoutScreen);
        // nextInt(4) gives 0 to 3, so numFond is 3 to 6. Values 3, 4 and 5 pick the matching
        // background and 6 falls to the last branch.
        int numFond = new Random().nextInt(4)+3;
        int numFondFinal = 0;
        if(numFond == 3) numFondFinal = getResources().getIdentifier("fond3" , "mipmap", getPackageName());
        else if(numFond == 4) numFondFinal = getResources().getIdentifier("fond4" , "mipmap", getPackageName());
        else if(numFond == 5) numFondFinal = getResources().getIdentifier("fond5" , "mipmap", getPackageName());
        else numFondFinal = getResources().getIdentifier("fond6" , "mipmap", getPackageName());
        // The background is looked up by name at run time, so each of the names above needs a
        // matching mipmap resource.
        RelativeLayoutScreen.setBackground(getResources().getDrawable(numFondFinal));

        LinearLayoutPlateau0 = findViewById(R.id.LinearLayoutPlateau0);
        LinearLayoutPseudo = findViewById(R.id.LinearLayoutPseudo);
        LinearLayoutRateUs = findViewById(R.id.LinearLayoutRateUs);
        LinearLayoutPlateau1 = findViewById(R.id.LinearLayoutPlateau1);
        LinearLayoutPlateauBas = findViewById(R.id.LinearLayoutPlateauBas);
        LinearLayoutPlateauEspace = findViewById(R.id.LinearLayoutPlateauEspace);
        TextViewSeparation = findViewById(R.id.TextViewSeparation);
        TextViewScoreJoueur = findViewById(R.id.TextViewScoreJoueur);
        TextViewTimer = findViewById(R.id.TextViewTimer);
        TextViewDroit = findViewById(R.id.TextViewDroit);
        TextViewPiece = findViewById(R.id.TextViewPiece);
        TextViewScoreOrdi = findViewById(R.id.TextViewScoreOrdi);
        TextViewBest = findViewById(R.id.TextViewBest);
        TextViewPseudo = findViewById(R.id.TextViewPseudo);
        ImageViewBack = findViewById(R.id.ImageViewBack);
        ImageViewPseudo = findViewById(R.id.ImageViewPseudo);
        ImageViewPiece = findViewById(R.id.ImageViewPiece);
        ImageViewPieceCachee = findViewById(R.id.ImageViewPieceCachee);
        ImageViewRefresh = findViewById(R.id.ImageViewRefresh);
        ImageViewShare = findViewById(R.id.ImageViewShare);

        // Back, refresh and share icons are a ninth of the screen wide: 120 px on a 1080 px
        // screen.
        ImageViewBack.getLayoutParams().width = widthScreen / 9;
        ImageViewRefresh.getLayoutParams().width = widthScreen / 9;
        ImageViewShare.getLayoutParams().width = widthScreen / 9;

        Intent intent = getIntent();
        // Missing extras default to level 0 and category 0, the first level of the first block.
        levelJeu = intent.getIntExtra("level", 0);
        category = intent.getIntExtra("category", 0);
        // The allowance is each category's second threshold (*_1), the same value that separates
        // two stars from one at the end. A category outside 0-400 leaves intMaxMvt at 0.
        if (category == 0) intMaxMvt = LevelActivity.intRecordMvtCat000_1;
        else if (category == 100) intMaxMvt = LevelActivity.intRecordMvtCat100_1;
        else if (category == 200) intMaxMvt = LevelActivity.intRecordMvtCat200_1;
        else if (category == 300) intMaxMvt = LevelActivity.intRecordMvtCat300_1;
        else if (category == 400) intMaxMvt = LevelActivity.intRecordMvtCat400_1;
        // Starts by showing the full allowance. After each move it shows intMaxMvt minus
        // nbDeplacement.
        TextViewDroit.setText(""+intMaxMvt);

        // The twelve tube views are created in code and added to the two rows later in onCreate.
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

        // Only tubes 0-4 get their image here. Tube 5 and the upper tubes get theirs in
        // onWindowFocusChanged, the upper ones only when intNbTubes includes them.
        LinearLayout0.setBackgroundResource(R.mipmap.tube2);
        LinearLayout1.setBackgroundResource(R.mipmap.tube2);
        LinearLayout2.setBackgroundResource(R.mipmap.tube2);
        LinearLayout3.setBackgroundResource(R.mipmap.tube2);
        LinearLayout4.setBackgroundResource(R.mipmap.tube2);
        // Order matters: list index equals tube number, which the filling loop in
        // onWindowFocusChanged relies on.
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

        // Tube images are slightly see-through, from 0.90 to 0.95, staggered so neighbouring tubes
        // differ a little.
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

        // One params object with weight 1/6 is shared by all twelve tubes, so six tubes split each
        // row evenly. When onWindowFocusChanged sets LinearLayout0's height, it sets it on this
        // shared object and so on every tube.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f / 6);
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


        // Forty ball views are made up front; a level only puts on screen those its layout refers
        // to.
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

        // The share icon opens the system share sheet with the app image.
        ImageViewShare.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {  fctShareIntent(); } });

        // Tapping the player box opens the settings screen and closes the level, so the game in
        // progress is dropped.
        LinearLayoutPseudo.setOnClickListener(new View.OnClickListener() { public void onClick(View v){
                Intent param = new Intent(getApplicationContext(), ParamActivity.class);
                startActivity(param);
                finish();
        }
        });

        // Refresh opens the theme picker over the board.
        ImageViewRefresh.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Bundle params0 = new Bundle();
                params0.putString(FirebaseAnalytics.Param.CHARACTER, "LEVEL");
                mFirebaseAnalytics.logEvent("CHANGEBULLE_V" + currentVersionL, params0);

                // Locks the board while the panel is open; the close button and a paid theme
                // choice unlock it.
                enableDisableView(RelativeLayoutScreen, false);

                // onPause flips isStopChrono, so it is called only when the chrono runs, which
                // pauses it. The close paths call onResume, which resumes it when count shows the
                // chrono had started.
                if(!isStopChrono) {
                    onPause();
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // The picker is built in the shared overlay container, which is brought to the
                // front above the board.
                LinearLayoutChangeBuBBle = findViewById(R.id.LinearLayoutChangeBuBBle);
                LinearLayoutChangeBuBBle.setGravity(Gravity.CENTER);
                LinearLayoutChangeBuBBle.setVisibility(View.VISIBLE);
                LinearLayoutChangeBuBBle.bringToFront();

                // Slides the panel from one screen height above to its place in 400 ms; fillAfter
                // keeps it there.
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

                // One thumbnail per theme except the current one, so eight choices appear.
                // setChangeBubble attaches a 10-coin handler to each.
                LinearLayoutThematique = new LinearLayout(getApplicationContext());
                LinearLayoutThematique.setGravity(Gravity.CENTER);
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

                // Close: resumes the chrono, unlocks the board and slides the panel away without
                // charging anything.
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

                        // The open animation is cleared before the panel slides down one screen
                        // height. The views are removed only after the 500 ms slide, so the panel
                        // stays visible while it moves.
                        LinearLayoutChangeBuBBle.clearAnimation();
                        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, RelativeLayoutScreen.getHeight());
                        long delay = 500;
                        animation.setDuration(delay);
                        animation.setFillAfter(true);
                        LinearLayoutChangeBuBBle.startAnimation(animation);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayoutChangeBuBBle.removeAllViews();
                                LinearLayoutChangeBuBBle.setVisibility(View.GONE);
                            }
                        }, delay);

                    }
                });

                // The title, thumbnails and close button go in first; the ranking block arrives
                // after the query returns and lands below them.
                LinearLayoutChangeBuBBle.addView(TextViewTitre);
                LinearLayoutChangeBuBBle.addView(LinearLayoutThematique);
                LinearLayoutChangeBuBBle.addView(TextViewFermer);

                // Adds the three fastest times for this level, taken from Firestore.
                getClassement(levelJeu, LinearLayoutChangeBuBBle, 3);

            }
        });

        // Undo button: reverses the last counted move for coins.
        ImageViewBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Undo runs only when at least one from/to pair is recorded (two entries) and none
                // of the lift flags it checks is set.
                if(historique.size() > 1 && !isBubbleTop0 && !isBubbleTop1 && !isBubbleTop2 && !isBubbleTop2 && !isBubbleTop3 && !isBubbleTop4 && !isBubbleTop5 && !isBubbleTop6 && !isBubbleTop7 && !isBubbleTop8 && !isBubbleTop9){

                prefHisto = settings.getInt("prefHisto", ParamActivity.prefHistoInit);
                prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);

                // Undo costs intBackPieces (2) coins but only requires more than one coin; with
                // exactly 2 the balance drops to 0.
                if(prefPiece > 1){

                prefHisto--;
                prefPiece = prefPiece - intBackPieces;

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPEND_BACKMVT"+intBackPieces);
                params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "SPEND_BACKMVT"+intBackPieces);
                params.putLong(FirebaseAnalytics.Param.VALUE, intBackPieces);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params);

                TextViewPiece.setText("" + prefPiece);

                // commit writes synchronously, so the new balance is stored before the replay
                // starts.
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("prefHisto", prefHisto);
                editor.putInt("prefPiece", prefPiece);
                editor.commit();

                // The coin icon spins once to show the charge.
                final RotateAnimation animation1 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation1.setDuration(800);
                animation1.setInterpolator(new LinearInterpolator());
                animation1.setFillAfter(true);
                ImageViewPiece.startAnimation(animation1);

                // Undo replays the last move backwards as two taps with isReactive true. The last
                // entry is the target tube; nothing is lifted, so this tap lifts its top ball.
                // Example: with historique ending 3, 0, tube 0's top ball is lifted here.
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
                // The target entry is popped now; the source entry is popped after the delay.
                historique.remove(historique.size()-1);
                // After 500 ms the source entry is tapped. In the example tube 0 is lifted, so
                // this calls deplaceBouleHozirontal(0, 3, true, true); the replay flag skips the
                // legality check and leaves nbDeplacement and historique alone, so the count is
                // taken back here.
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
                        // The allowance display rises by one and turns red when it is still at or
                        // below zero.
                        nbDeplacement--;
                        TextViewDroit.setText(""+(intMaxMvt - nbDeplacement));
                        if(intMaxMvt - nbDeplacement <= 0) TextViewDroit.setTextColor(Color.RED);
                    }
                }
                }, intDelayAvtDescente);

                } else {
                    // With one coin or none, undo opens the coin shop instead.
                    getPagePurchasePieces(getString(R.string.getpieces_back));
                }

                }

            }
        });

        // A random theme is applied to the forty ball views before they are listed and placed.
        getThematiqueBoules(-1);

        // Index order must match the ball numbers used in the level table.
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

        // Header text: level label, player name from preferences, "Guest" by default.
        TextViewScoreJoueur.setText(getString(R.string.lvl) +" "+ levelJeu);
        TextViewPseudo.setText(settings.getString("prefNom", "Guest"));

        calendar = Calendar.getInstance();
        SharedPreferences.Editor editor = settings.edit();
        prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
        // The gift replaces the balance only when the stored day differs from today and the
        // balance is exactly zero. The day is stamped in both cases, so the gift is considered
        // only at the first level opened on a given day. Example: 0 coins on a new day becomes 5.
        if (settings.getInt("prefDayLastConnexion", 0) != calendar.get(Calendar.DAY_OF_YEAR) && prefPiece == 0) {
            editor.putInt("prefPiece", prefPieceDonDuJour);
            editor.commit();
        }
        editor.putInt("prefDayLastConnexion", calendar.get(Calendar.DAY_OF_YEAR));
        editor.commit();

        // The avatar is a mipmap looked up by the stored name, "avatar0" by default.
        String avatar = settings.getString("prefAvatar", "avatar0");
        int avatarRes = getResources().getIdentifier(avatar, "mipmap", getPackageName());
        ImageViewPseudo.setImageResource(avatarRes);

        // Both coin icons get the same image; the hidden one is sized like the avatar in
        // onWindowFocusChanged.
        ImageViewPiece.setImageResource(R.mipmap.piece);
        ImageViewPieceCachee.setImageResource(R.mipmap.piece);

        // The best move count is shown only when one exists, meaning it is not -1.
        int recordMvt = settings.getInt("recordMvt" + levelJeu, -1);
        if (recordMvt > -1) TextViewBest.setText(" - " + getString(R.string.Best) + " " + recordMvt);

        // Level table from ConstantActivity. Entry 0 is the fallback layout when the requested
        // level's entry is null.
        listLevel = new ConstantActivity().getLevel(this);
        level = listLevel.get(0);

        // Board size by the level's hundreds: 6 tubes below 100, then 8, 10, 12 and 12.
        if (levelJeu < 100) intNbTubes = 6;
        if (levelJeu >= 100 && levelJeu < 200) intNbTubes = 8;
        if (levelJeu >= 200 && levelJeu < 300) intNbTubes = 10;
        if (levelJeu >= 300 && levelJeu < 400) intNbTubes = 12;
        if (levelJeu >= 400 && levelJeu < 500) intNbTubes = 12;

        // Per-level analytics event named LEVEL<n>_V<version>, reusing the bundle from the
        // screen-view event.
        paramsItem.putString(FirebaseAnalytics.Param.CHARACTER, "LEVEL");
        mFirebaseAnalytics.logEvent("LEVEL" + levelJeu + "_V" + currentVersionL, paramsItem);

        // Only non-negative entries have a ball; each one's view is added to the root layout now,
        // and its size and place are set once layout has run.
        if (listLevel.get(levelJeu) != null) level = listLevel.get(levelJeu);
        for (int i = 0; i < level.size(); i++) {
            if (level.get(i) > -1)
                RelativeLayoutScreen.addView(ArrayListImageViewObj.get(level.get(i)));
        }
        // Tubes 0-5 fill the lower row and 6-11 the upper row. Bottom gravity aligns the tubes
        // with the floor of each row.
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

        // Taps pass false, so any drop that follows is a counted, checked move.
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

        // Upper tubes answer only when intNbTubes includes them: 8 tubes open 8 and 9, 10 add 7
        // and 10, 12 add 6 and 11, so the tubes in use stay centred.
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

        // First tick after one second, then one per second.
        timerChrono = new Timer();
        timerChrono.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread; views may only be touched on the
                // UI thread, hence runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // count and timeStart move together, so timeStart always marks when count
                        // last changed, which updateLevel relies on.
                        if(!isStopChrono) {
                            timeStart = System.currentTimeMillis();
                            count++;
                        }
                        // On each block's first level the hint text is made fully visible again
                        // once the first move is done.
                        if((levelJeu == 0 || levelJeu == 100 || levelJeu == 200 || levelJeu == 300 || levelJeu == 400) && nbDeplacement == 1){
                            TextViewSeparation.clearAnimation();
                            TextViewSeparation.setAlpha(1F);
                        }
                        // Until the first tick while running (count below 1), levels above 0 show
                        // the goal text for the current theme; theme 8 and any other value share
                        // the last string.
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
                        // Shown from 0 on as minutes and seconds: count 75 gives 01:15.
                        if (count > -1) {
                            TextViewTimer.setText(String.format("%02d:%02d", (count / 60), (count % 60)) + " ");
                        }
                        // Every 20 seconds of play the share icon turns once.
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

        // Level 0 before any tick shows the rules text and pulses ball 0 and tubes 0 and 5 to show
        // the first move.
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

                // INFINITE repeats forever and REVERSE makes the pulse go back and forth.
                // With floatAlphaMoins at 1, both ends of the fade are fully opaque.
                AlphaAnimation fadeIn = new AlphaAnimation( 1 , floatAlphaMoins );
                fadeIn.setDuration( 1000 );
                fadeIn.setRepeatMode(android.view.animation.Animation.REVERSE);
                fadeIn.setRepeatCount(Animation.INFINITE);

                img_btn.startAnimation(fadeIn);
                LinearLayout0.startAnimation(fadeIn);

                // The second pulse starts 500 ms later, so tube 5 beats out of step with tube 0.
                AlphaAnimation fadeIn2 = new AlphaAnimation( 1 , floatAlphaMoins );
                fadeIn2.setDuration( 1000 );
                fadeIn2.setStartOffset( 500 );
                fadeIn2.setRepeatMode(android.view.animation.Animation.REVERSE);
                fadeIn2.setRepeatCount(Animation.INFINITE);
                LinearLayout5.startAnimation(fadeIn2);

                // Prevents the pulse from being started again.
                isNiveau1Start = true;
            }
        }

        // The banner is always requested, but it is attached to the bottom bar only past level 0
        // when prefNoAd is not set. applyPurchase removes it by clearing that bar.
        adView = new AdView(this);
        AdSize adSize = AdSize.SMART_BANNER;
        adView.setAdSize(adSize);
        adView.setAdUnitId(getString(R.string.ca_app_pub_ban));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        if(levelJeu > 0) {
            prefNoAd = settings.getBoolean("prefNoAd", false);
            if (!prefNoAd) {
                LinearLayoutPlateauBas.addView(adView);
            }
        }
    }

    /**
     * Queries the nb fastest entries of Firestore collection level<n>, by ascending time, and
     * appends a title, one row per entry and a scroll view to the given container. A failure is
     * only logged; an unsuccessful task adds nothing.
     */
    private void getClassement(int levelJeu, LinearLayout LinearLayoutForRanking, final int nb) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("level"+levelJeu)
                .orderBy("time", Query.Direction.ASCENDING)
                .limit(nb)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // Views are built in the completion callback, which Firestore delivers on
                        // the main thread.
                        if (task.isSuccessful()) {
                            TextView TextViewReference = new TextView(getApplicationContext());
                            TextViewReference.setTextColor(Color.WHITE);
                            TextViewReference.setText(getString(R.string.Ranking2) + " " +levelJeu);
                            TextViewReference.setPadding(10, 10, 10, 10);
                            LinearLayoutForRanking.addView(TextViewReference);
                            TextViewReference.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            TextViewReference.setGravity(Gravity.CENTER);
                            TextViewReference.setTypeface(null, Typeface.BOLD);
                            // The title pulses between full and 98 % size for as long as it is
                            // shown.
                            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.98f, 1.0f, 0.98f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(1500);
                            animation.setRepeatMode(Animation.REVERSE);
                            animation.setRepeatCount(Animation.INFINITE);
                            TextViewReference.startAnimation(animation);


                            // Création d'une ScrollView
                            final ScrollView sv = new ScrollView(BubbleSortActivity.this.getApplication());
                            sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            LinearLayout forSV = new LinearLayout(getApplicationContext());
                            forSV.setOrientation(LinearLayout.VERTICAL);
                            // position counts rows from 1; positionMM keeps the row of the entry
                            // whose id matches prefId, or 0 when the player is not in the list.
                            int position = 0;
                            int positionMM = 0;
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                LinearLayout LinearLayoutClassement = new LinearLayout(getApplicationContext());
                                // Values are joined to "", so a missing field shows as the text
                                // null instead of failing.
                                String idXXX = ""+document.getLong("id");
                                String pseudoXXX = ""+document.getString("pseudo");
                                String avatarXXX = ""+document.getString("avatar");
                                String timeXXX = ""+document.getDouble("time");
                                int nbMvtXXX=0;
                                // nbMvt is optional. toIntExact throws if the stored number does
                                // not fit an int, and rows with no count or 0 show no move count.
                                if (document.getLong("nbMvt")!=null)
                                    nbMvtXXX = Math.toIntExact(document.getLong("nbMvt"));
                                position++;

                                int couleur = Color.WHITE;
                                // The player's row is red and is the only one made clickable; it
                                // opens the settings screen.
                                if (idXXX.equals(""+settings.getInt("prefId", 0))) {
                                    couleur = Color.RED;
                                    positionMM = position;
                                }
                                TextView position2 = new TextView(getApplicationContext());
                                position2.setTextColor(couleur);
                                position2.setText(""+position);
                                // The first three places get larger text: 28, 26 and 24.
                                if (position==1)
                                    position2.setTextSize(28);
                                if (position==2)
                                    position2.setTextSize(26);
                                if (position==3)
                                    position2.setTextSize(24);
                                position2.setPadding(10, 10, 10, 10);
                                LinearLayoutClassement.addView(position2);
                                // Fixed 150 px column for the place number, right-aligned so the
                                // numbers line up.
                                position2.getLayoutParams().width = 150;
                                position2.setGravity(Gravity.RIGHT);
                                ImageView ImageViewAvatar = new ImageView(getApplicationContext());
                                int idAvatar=getResources().getIdentifier(avatarXXX, "mipmap", getPackageName());
                                ImageViewAvatar.setImageResource(idAvatar);
                                LinearLayout Laya = new LinearLayout(getApplicationContext());
                                Laya.addView(ImageViewAvatar);
                                // Avatars are a tenth of the screen wide; the scroll below treats
                                // this as the row height.
                                ImageViewAvatar.setLayoutParams(new LinearLayout.LayoutParams(widthScreen / 10, widthScreen / 10));
                                LinearLayoutClassement.addView(Laya);
                                TextView TextViewClassement3 = new TextView(getApplicationContext());
                                TextViewClassement3.setTextColor(couleur);
                                TextViewClassement3.setText( pseudoXXX ) ;
                                if (position==1)
                                    TextViewClassement3.setTextSize(28);
                                if (position==2)
                                    TextViewClassement3.setTextSize(26);
                                if (position==3)
                                    TextViewClassement3.setTextSize(24);
                                TextViewClassement3.setPadding(10, 10, 10, 10);
                                LinearLayoutClassement.addView(TextViewClassement3);
                                TextView TextViewClassement6 = new TextView(getApplicationContext());
                                TextViewClassement6.setTextColor(couleur);
                                TextViewClassement6.setText(timeXXX+"s");
                                TextViewClassement6.setPadding(10, 10, 10, 10);
                                LinearLayoutClassement.addView(TextViewClassement6);
                                TextViewClassement6.setGravity(Gravity.RIGHT);
                                TextView TextViewClassement7 = new TextView(getApplicationContext());
                                TextViewClassement7.setTextColor(couleur);
                                if (nbMvtXXX>0)
                                    TextViewClassement7.setText(" (" + nbMvtXXX + " Mv)");
                                TextViewClassement7.setPadding(10, 10, 10, 10);
                                LinearLayoutClassement.addView(TextViewClassement7);
                                TextViewClassement7.setGravity(Gravity.RIGHT);
                                forSV.addView(LinearLayoutClassement);
                                if (idXXX.equals(""+settings.getInt("prefId", 0))) {
                                    LinearLayoutClassement.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View view) {
                                            Intent SecondeActivite = new Intent(getApplicationContext(), ParamActivity.class);
                                            startActivity(SecondeActivite);
                                            finish();
                                        }
                                    });
                                }
                            }
                            sv.addView(forSV);
                            LinearLayoutForRanking.addView(sv);
                            // Scrolls after layout so the player's row sits near the top, counting
                            // one avatar height per row. Example: row 7 on a 1080 px screen
                            // scrolls to 6 × 108 = 648 px; with no player row the target is -108.
                            final int positionMM2 = positionMM;
                            sv.post(new Runnable() {
                                public void run() {
                                    sv.smoothScrollTo(0,  (positionMM2-1) * widthScreen / 10);
                                    sv.setSmoothScrollingEnabled(true);
                                }
                            });
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("BubbleSortActivity", "ERREURonFailure>>>" + e.toString());
            }
        });
    }

    /**
     * Saves this win as the player's document level<n>/<id> in Firestore; set() replaces any
     * document already stored there.
     */
    private void updateLevel(int niveau) {
        long time = System.currentTimeMillis() - timeStart;
        // Seconds to three decimals: count 42 with 350 ms since the last tick gives 42.35.
        double time2 = Math.round((count +   ((double)time)/1000)*1000)/1000.0;

        Map<String, Object> dataToSave = new HashMap<String, Object>();
        int id = settings.getInt("prefId", 0);
        // The first save without an id draws one from 100000 to 900099998 and stores it, so later
        // saves and the ranking highlight use the same id.
        if (id==0)  {
            id = 100000 + new Random().nextInt(899999999);
            settings = getSharedPreferences("UserInfo", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("prefId", id);
            editor.commit();
        }
        dataToSave.put("id", id);
        dataToSave.put("pseudo", settings.getString("prefNom", "Guest"));
        // Date as yyyyMMdd text, e.g. a day in March gives a string like 2024MMDD's form; the
        // timestamp field below is filled by the server instead.
        final DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        final String date = df.format(new Date());
        dataToSave.put("avatar", settings.getString("prefAvatar", "avatar0"));
        dataToSave.put("date", date);
        dataToSave.put("version",currentVersionL );
        dataToSave.put("nbMvt", nbDeplacement );
        dataToSave.put("timestamp", FieldValue.serverTimestamp());
        dataToSave.put("time",time2 );

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        db.collection("level"+niveau).document("" + id)
                .set(dataToSave)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d("BubbleSortActivity", "DocumentSnapshot successfully updated!");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w("BubbleSortActivity", "Error updating document", e);
                    }
                });
    }

    /**
     * Rating prompt shown between levels: it locks the board, shows a title, a question, five
     * stars and Later/Yes buttons, and hides the system bars.
     */
    private void getLinearRateUs() {

        enableDisableView(RelativeLayoutScreen, false);
        // The container is cleared first, so opening the prompt again does not stack a second
        // copy.
        LinearLayoutRateUs.removeAllViews();
        LinearLayoutRateUs.bringToFront();
        LinearLayoutRateUs.setVisibility(View.VISIBLE);
        LinearLayoutRateUs.setGravity(Gravity.CENTER);
        TextView cont0 = new TextView(getApplicationContext());
        cont0.setText(getString(R.string.rate_us));
        cont0.setGravity(Gravity.CENTER);
        cont0.setTextSize(24);
        cont0.setTypeface(null,Typeface.BOLD);
        cont0.setTextColor(Color.parseColor("#6c3e0d"));
        cont0.setPadding(60,60,60,60);
        cont0.setBackgroundResource(R.mipmap.classement);
        LinearLayoutRateUs.addView(cont0);

        TextView cont1 = new TextView(getApplicationContext());
        cont1.setGravity(Gravity.CENTER);
        cont1.setText(getString(R.string.question_like));
        cont1.setTextColor(Color.WHITE);
        cont1.setTextSize(26);
        LinearLayoutRateUs.addView(cont1);

        LinearLayout linearLayout2 = new LinearLayout(getApplicationContext());
        linearLayout2.setGravity(Gravity.CENTER);
        ImageViewEtoile0 = new ImageView(getApplicationContext());
        ImageViewEtoile0.setBackgroundResource(R.mipmap.staroff);
        linearLayout2.addView(ImageViewEtoile0);
        ImageViewEtoile1 = new ImageView(getApplicationContext());
        ImageViewEtoile1.setBackgroundResource(R.mipmap.staroff);
        linearLayout2.addView(ImageViewEtoile1);
        ImageViewEtoile2 = new ImageView(getApplicationContext());
        ImageViewEtoile2.setBackgroundResource(R.mipmap.staroff);
        linearLayout2.addView(ImageViewEtoile2);
        ImageViewEtoile3 = new ImageView(getApplicationContext());
        ImageViewEtoile3.setBackgroundResource(R.mipmap.staroff);
        linearLayout2.addView(ImageViewEtoile3);
        ImageViewEtoile4 = new ImageView(getApplicationContext());
        ImageViewEtoile4.setBackgroundResource(R.mipmap.staroff);
        linearLayout2.addView(ImageViewEtoile4);
        // The stars light one after another at 300, 600, 900 and 1200 ms, and the last at 2000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageViewEtoile0.setBackgroundResource(R.mipmap.staron);
            }
        }, 300);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageViewEtoile1.setBackgroundResource(R.mipmap.staron);
            }
        }, 600);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageViewEtoile2.setBackgroundResource(R.mipmap.staron);
            }
        }, 900);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageViewEtoile3.setBackgroundResource(R.mipmap.staron);
            }
        }, 1200);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageViewEtoile4.setBackgroundResource(R.mipmap.staron);
            }
        }, 2000);
        LinearLayoutRateUs.addView(linearLayout2);


        LinearLayout linearLayout3 = new LinearLayout(getApplicationContext());
        linearLayout3.setGravity(Gravity.CENTER);

        TextView cont5 = new TextView(getApplicationContext());
        cont5.setText(getString(R.string.later));
        cont5.setTextColor(Color.WHITE);
        cont5.setPadding(50,50,50,50);
        linearLayout3.addView(cont5);
        cont5.setTextSize(18);
        cont5.setAlpha(0.80f);
        // Later unlocks the board, hides the prompt, restores the system bars and moves on to the
        // next level without saving anything.
        cont5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                enableDisableView(RelativeLayoutScreen, true);
                LinearLayoutRateUs.setVisibility(View.GONE);
                BubbleSortActivity.this.getWindow().getDecorView()
                        .setSystemUiVisibility(0);
                getNiveauSuivant();
            }
        });

        TextView cont6 = new TextView(getApplicationContext());
        cont6.setText(getString(R.string.oui));
        cont6.setTextColor(Color.WHITE);
        cont6.setPadding(50,50,50,50);
        cont6.setTextSize(32);
        cont6.setTypeface(null,Typeface.BOLD);
        linearLayout3.addView(cont6);
        cont6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // prefRateUs true stops the prompt at later levels. getNiveauSuivant starts the
                // next level and finishes this one before the store page is opened.
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("prefRateUs", true);
                editor.commit();
                getNiveauSuivant();
                try {
                    // The package looked up is this app's own. The store app link is tried first,
                    // and the web page is the fallback when no activity handles it.
                    getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.quanebex.crazybubblesort"));
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.quanebex.crazybubblesort")));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                enableDisableView(RelativeLayoutScreen, true);
                LinearLayoutRateUs.setVisibility(View.GONE);
                BubbleSortActivity.this.getWindow().getDecorView()
                        .setSystemUiVisibility(0);
            }
        });

        // Tapping the question opens the store page but neither saves prefRateUs nor moves to the
        // next level.
        cont1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.quanebex.crazybubblesort"));
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.quanebex.crazybubblesort")));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                enableDisableView(RelativeLayoutScreen, true);
                LinearLayoutRateUs.setVisibility(View.GONE);
                BubbleSortActivity.this.getWindow().getDecorView()
                        .setSystemUiVisibility(0);
            }
        });

        LinearLayoutRateUs.addView(linearLayout3);
        // Immersive sticky hides the navigation bar while the prompt is up; every exit resets the
        // flags to 0.
        BubbleSortActivity.this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );

    }

	/**
	 * Lifts (monteFinal true) or lowers the top ball of tube numCol. It returns false when the
	 * tube is empty or when a lift is refused for lack of moves and coins, and true otherwise. A
	 * lowering also runs the win and full-tube checks. isReactiveApresMvt decides whether the
	 * board is unlocked when the animation ends.
	 */
	public boolean deplaceBouleVertical(int numCol, boolean monteFinal, boolean isReactiveApresMvt){

		// Chronomètre
		if (historique.size() > 0) {
			// The chrono starts at the first vertical move made after a move has been recorded,
			// which is the drop of the first moved ball.
			isStopChrono = false;
		}
		if ((numCol == 0 && col0.size() > 0) || (numCol == 1 && col1.size() > 0) || (numCol == 2 && col2.size() > 0)|| (numCol == 3 && col3.size() > 0)|| (numCol == 4 && col4.size() > 0)|| (numCol == 5 && col5.size() > 0)|| (numCol == 6 && col6.size() > 0)|| (numCol == 7 && col7.size() > 0)|| (numCol == 8 && col8.size() > 0)|| (numCol == 9 && col9.size() > 0)|| (numCol == 10 && col10.size() > 0)|| (numCol == 11 && col11.size() > 0)){
			// The board stays locked for the whole animation; the AnimationListener unlocks it
			// unless the game is over or the caller asked it not to.
			enableDisableView(RelativeLayoutScreen, false);
			// A lifted ball is made fully opaque; a lowered one goes back to the resting alpha.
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
				// Every lowering made past the allowance charges one coin while coins remain,
				// including putting a lifted ball back. Example: allowance 30 and 31 moves give -1
				// and cost a coin.
				intMaxUtilMvt = intMaxMvt-nbDeplacement;

				// Enlève une pièce si plus de mouvement restant
				if (intMaxUtilMvt < 0){
					prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
					if(prefPiece > 0) {
						prefPiece = prefPiece - 1;
						Bundle bundle = new Bundle();
						bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPEND_MAXMVT");
						bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME,"SPEND_MAXMVT1");
						bundle.putLong(FirebaseAnalytics.Param. VALUE, 1);
						mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event. SPEND_VIRTUAL_CURRENCY, bundle);
						TextViewPiece.setText(prefPiece + "");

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
			// A lift is refused and the shop opened when the cached balance is zero or below and
			// no moves remain. Example: allowance 30 after 30 moves leaves 0 remaining, so a
			// coinless player can no longer lift.
			intMaxUtilMvt = intMaxMvt-nbDeplacement;
			if (prefPiece <= 0 && monteFinal && intMaxUtilMvt <= 0) {
				getPagePurchasePieces(getString(R.string.getpieces_move, intMaxMvt));
				return false;
			}

			// The tube's top ball becomes the moved ball; numBouleCol is its index, which for a
			// lowering is the slot it will land in.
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
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, deplacementY);
			if (monteFinal)
				anim.setDuration(intTimeMvt);
			else
				anim.setDuration(intTimeMvtDescente);
			// fillAfter holds the end frame until the listener moves the position into the layout
			// params.
			anim.setFillAfter(true);
			anim.setFillEnabled(true);
			anim.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {}
				public void onAnimationRepeat(Animation animation) {}
				public void onAnimationEnd(Animation animation) {
					// The final position goes into topMargin and the animation is cleared, so the
					// view really sits there. ABOVE and ALIGN_PARENT_BOTTOM are removed so that
					// only the margin places it.
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ImageViewObj.getLayoutParams();
					lp.topMargin = ImageViewObj.getTop() + deplacementY;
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
						anim1.setStartOffset(intTimeRebond0);
						AnimationSet as = new AnimationSet(true);
						as.addAnimation(anim0);
						as.addAnimation(anim1);
						ImageViewObj.startAnimation(as);
					}
					// Callers that drop several balls at once pass false, so the board is unlocked
					// by the final step only.
					if (isFin == false && isReactiveApresMvt) {
						enableDisableView(RelativeLayoutScreen, true);
					}
				}
			});
			ImageViewObj.startAnimation(anim);

			// Vérifie s'il reste des boules par couleur et faire apparaître une lottie file en conséquence
			if(!monteFinal) {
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
					// The one Lottie view may be inside any tube after a full-tube celebration, so
					// it is removed from every possible parent before it goes on the root layout.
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
					// Writes the score to Firestore before the local record is compared.
					updateLevel(levelJeu);
					intOffsetAffichageFin = 2000;
					intDurationsetAffichageFin = 800;
					// The player releases itself when playback completes.
					MediaPlayer mp = MediaPlayer.create(this, R.raw.applause);
					mp.setVolume((float) 0.5, (float) 0.5);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer player) { player.release(); }
					});
					mp.start();
					final LinearLayout LinearLayoutFinPartie = findViewById(R.id.LinearLayoutFinPartie);
					LinearLayoutFinPartie.setGravity(Gravity.CENTER);
					LinearLayoutFinPartie.setVisibility(View.VISIBLE);
					LinearLayoutFinPartie.bringToFront();
					// The end panel slides down from one screen height above, starting after 2000
					// ms and lasting 800 ms, so the celebration plays first.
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
					// The bundle used for the LEVEF event is extended and sent again as LEVEL_UP
					// with the time.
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
					// Missing records default to 100000, so a first win always counts as a record.
					// A win is a record with fewer moves, or with equal moves in fewer seconds.
					// Example: stored 25 moves in 90 s; 25 in 80 s replaces it, 26 never does.
					prefRecordTime = settings.getInt("recordTime" + levelJeu, 100000);
					prefRecordMvt = settings.getInt("recordMvt" + levelJeu, 100000);
					if (prefRecordMvt == -1 || prefRecordMvt > nbDeplacement || ((prefRecordMvt == nbDeplacement && prefRecordTime > count))) {
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("recordTime" + levelJeu, count);
						editor.putInt("recordMvt" + levelJeu, nbDeplacement);
						editor.commit();
						TextViewNewRecord.setGravity(Gravity.CENTER);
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
						// The position line opens the ranking screen for this category and level
						// and closes the level.
						TextViewNewRecord2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = getIntent();
								final int intCategory = intent.getIntExtra("category", -1);
								final int intLevel = intent.getIntExtra("level", -1);
								Intent intent1 = new Intent(getApplicationContext(), RankActivity.class);
								intent1.putExtra("category", intCategory);
								intent1.putExtra("level", intLevel);
								startActivity(intent1);
								finish();
							}
						});
						// The ranking server's answer writes the player's place into TextViewNewRecord2.
						updateClassement();
						// Stars are given only with a new record: fewer moves than the category's
						// *_0 threshold earns three stars and two coins, fewer than *_1 two stars,
						// otherwise one.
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
					// levelJeu - category == 29 marks a block's last level, e.g. 29 or 129; no
					// number is shown because the next level is the first of the following block.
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
							// Levels divisible by 9, except a block's first level, ask for a
							// rating once before moving on, e.g. 9, 18, 108, 117, until prefRateUs
							// is saved.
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
					// Retry relaunches this screen with the same category and level, so the board,
					// chrono and theme start over.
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
							Intent intent1 = new Intent(getApplicationContext(), BubbleSortActivity.class);
							intent1.putExtra("category", intCategory);
							intent1.putExtra("level", intLevel);
							startActivity(intent1);
							finish();
						}
					});
					LinearLayoutFin.addView(TextViewRetry);
					// The row holds retry, ranking, share, settings and home; each except share
					// finishes this screen.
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
							Intent intent1 = new Intent(getApplicationContext(), RankActivity.class);
							intent1.putExtra("category", intCategory);
							intent1.putExtra("level", intLevel);
							startActivity(intent1);
							finish();
						}
					});
					LinearLayoutFin.addView(TextViewRankBilan);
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
							Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
							startActivity(intent1);
							finish();
						}
					});
					LinearLayoutFin.addView(TextViewHome);
					// Panel order: congratulations, record line, position line, stars, next level,
					// then the button row.
					LinearLayoutFinPartie.addView(TextViewBravo);
					LinearLayoutFinPartie.addView(TextViewNewRecord);
					LinearLayoutFinPartie.addView(TextViewNewRecord2);
					LinearLayoutFinPartie.addView(LinearLayoutStars);
					LinearLayoutFinPartie.addView(TextViewReplay);
					// The ranking of the 30 fastest is requested now, but its views are added when
					// the query returns, so they land below the button row added next.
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
					// Otherwise, when the tube just dropped into is full of one image, the
					// celebration plays inside that tube; the view is first detached from any
					// parent it may have.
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
			// true means the tube was not empty and the animation started.
			return true;
		}
		return false;
	}

	/**
	 * Starts the following level and closes this one. Example: level 12 goes to 13; level 129 in
	 * category 100 goes to category and level 200; level 429 in category 400 goes back to 400.
	 */
	private void getNiveauSuivant(){
		Intent intent = getIntent();
		final int intCat = intent.getIntExtra("category", -1);
		final int intLevel = intent.getIntExtra("level", -1);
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

    /**
     * Slides the ball in ImageViewObj from tube numLinearAvt to numLinearApr and returns true, or
     * rejects the drop and returns false. isReplay, set by undo and getSoluce, skips the legality
     * check and leaves the move count and history unchanged. The tube lists change only when the
     * slide ends.
     */
    public boolean deplaceBouleHozirontal(final int numLinearAvt, final int numLinearApr, boolean confirmEmplacement, boolean isReplay) {
        // Locks the board at once; a rejected drop unlocks it through the delayed lift below, an
        // accepted one through the following drop.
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

            // A rejected drop shows why: a full target gives the full-tube message and a different
            // top image gives the mismatch message. An empty target always passes the check, so
            // its top is never read here.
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
                return false;
            }

            //Affiche le message puis le fait disparaître en fondu
            TextViewSeparation.setAlpha(1.0f);
            // The message is shown at full alpha, holds for 2 s and then fades out over 1 s.
            countAffichageTexte = 3;
            TextViewSeparation.setText(getString(idMessage));
            Animation animFadeOut = new AlphaAnimation(1.0f, 0.0f);
            animFadeOut.setFillAfter(true);
            animFadeOut.setDuration(1000);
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
                    setBubbleTopNumLinearApr(numLinearApr);
                }
            }, intTimeMvtDescente + intTimeRebond0 + intTimeRebond1);
            return false;
        }

        // Tubes 0-5 form the lower row and 6-11 the upper one. Within a row only x changes:
        // nbTours = target - source, times one tube width.
        deplacementY = 0;
        if ((numLinearAvt > 5 || numLinearApr > 5) && (numLinearAvt < 6 || numLinearApr < 6)) {

            // Upper to lower: the upper index less 6 gives its column, so 7 to 2 is 2 - 1 = 1
            // width right, and y goes down by the lower row height plus the gap.
            if (numLinearAvt > 5 && numLinearApr < 6){
                nbTours = numLinearApr - (numLinearAvt - 6);
                deplacementX = nbTours * LinearLayout0.getWidth();
                deplacementY = LinearLayoutPlateau1.getHeight() + LinearLayoutPlateauEspace.getHeight();
            }else{
                // Lower to upper: 0 to 9 is (9 - 6) - 0 = 3 widths right, with y going up by the
                // same height.
                if (numLinearAvt < 6 && numLinearApr > 5){
                    nbTours = (numLinearApr - 6) - numLinearAvt;
                    deplacementX = nbTours * LinearLayout0.getWidth();
                    deplacementY = -(LinearLayoutPlateau1.getHeight() + LinearLayoutPlateauEspace.getHeight());
                }
            }

        } else {
            nbTours = (numLinearApr - numLinearAvt);
            deplacementX = nbTours * LinearLayout0.getWidth();
        }

        AnimationSet animSet = new AnimationSet(true);
        // Half a turn per column crossed, signed with the direction: three tubes to the left spin
        // -540°.
        RotateAnimation anim = new RotateAnimation(0, nbTours * 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(intTimeMvtHorizontal);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        animSet.addAnimation(anim);

            TranslateAnimation animTranslation = new TranslateAnimation(0, deplacementX, 0, deplacementY);

            animTranslation.setDuration(intTimeMvtHorizontal);
            animTranslation.setFillAfter(true);
            animTranslation.setFillEnabled(true);
            animTranslation.setAnimationListener(new Animation.AnimationListener(){
                @Override
                public void onAnimationStart(Animation animation) {

                }

                // The end position is moved into the margins before the animation is cleared, so
                // the ball does not jump back.
                public void onAnimationEnd(Animation animation) {
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) ImageViewObj.getLayoutParams();

                    //Ajoute aussi le déplacement y au margetop (déplacement y est nul si le déplacement est sur la même ligne)
                    relativeParams.topMargin += deplacementY;

                    //Ajoute aussi le déplacement x au margeleft
                    relativeParams.leftMargin += deplacementX;

                    //Reset the bubble
                    relativeParams.removeRule(RelativeLayout.ABOVE);
                    ImageViewObj.setLayoutParams(relativeParams);
                    ImageViewObj.clearAnimation();

                    //Deplace la boule dans le bon tableau
                    if (numLinearAvt == 0) {
                    // The model changes only now: the ball is popped from the source top and
                    // pushed on the target top. The later drop and win check therefore see the
                    // move.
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

            // Only real taps count: undo and the solution replay pass isReplay true.
            if (!isReplay){
                nbDeplacement++;

                //Si le record existe et l'on dépasse le record faire dévenir le texte rouge. Si le record est dépassé de 5 alors orange si le record est dépassé de 10 alors vert
                int intRecordMvt = settings.getInt("recordMvt"+levelJeu, -1);

                // Colour against the stored best, e.g. best 30: up to 19 moves green, 20-24
                // orange, 30 and above red and bold, while 25-29 keep the last colour.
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

                // The allowance shown turns red once it reaches zero.
                TextViewDroit.setText("" + (intMaxMvt - nbDeplacement));
                if (intMaxMvt - nbDeplacement <= 0) {
                    TextViewDroit.setTextColor(Color.RED);

                }

                // Stored as two entries, source then target; undo reads them back in reverse and
                // the ranking upload sends them in this order.
                historique.add(numLinearAvt);
                historique.add(numLinearApr);

            }

        return true;
    }

    /**
     * Runs each time the window gains focus. The first time, layout has run, so view sizes are
     * known and the balls can be placed; later calls redo only the header sizes and tube images.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Avatar and coin icons are squares 1.5 times the name text height: a 60 px tall name
        // gives 90 px icons.
        LinearLayout.LayoutParams llPiece = new LinearLayout.LayoutParams(TextViewPseudo.getHeight() * 3 / 2, TextViewPseudo.getHeight() * 3 / 2);
        ImageViewPseudo.setLayoutParams(llPiece);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(TextViewPseudo.getHeight() * 3 / 2, TextViewPseudo.getHeight() * 3 / 2);

        TextViewPiece.setTextSize(14);

        // The coin count is reread here, so it also refreshes after returning from the store or
        // another screen.
        prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
        TextViewPiece.setText(prefPiece + "");
        TextViewPiece.setTextColor(Color.parseColor("#fdfd2f"));
        ImageViewPiece.setLayoutParams(llp);

        ImageViewPieceCachee.setLayoutParams(llPiece);

        // Tube 5 always gets its image; the upper tubes only when the board uses them, matching
        // the tap guards in onCreate.
        LinearLayout5.setBackgroundResource(R.mipmap.tube2);
        if (intNbTubes >= 12) LinearLayout6.setBackgroundResource(R.mipmap.tube2);
        if (intNbTubes >= 10) LinearLayout7.setBackgroundResource(R.mipmap.tube2);
        if (intNbTubes >= 8) LinearLayout8.setBackgroundResource(R.mipmap.tube2);
        if (intNbTubes >= 8) LinearLayout9.setBackgroundResource(R.mipmap.tube2);
        if (intNbTubes >= 10) LinearLayout10.setBackgroundResource(R.mipmap.tube2);
        if (intNbTubes >= 12) LinearLayout11.setBackgroundResource(R.mipmap.tube2);

        if (! isInit) {
            isInit = true;

            // each column holds 4 slots of the level
            for (int x = 0; x < level.size(); x++) {
                // Entries are read in order, so the first entry of each group of four becomes the
                // bottom ball of its tube.
                if (level.get(x) > -1) {
                    ArrayListCol.get(x / 4).add(ArrayListImageViewObj.get(level.get(x)));
                }
            }
            for (int a = 0; a < col0.size(); a++) {
                RelativeLayout.LayoutParams llp0;
                // Each ball is a square of 4/6 tube width centred by a 1/6 margin and stacked
                // upward from the top of the bottom bar. Example: tube width 180 gives 120 px
                // balls at left 30; slot 0 sits 120 px and slot 1 240 px above the bar.
                llp0 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp0.leftMargin = LinearLayout0.getWidth() / 6;
                llp0.topMargin = RelativeLayoutScreen.getHeight() - LinearLayoutPlateauBas.getHeight() - (a + 1) * 4 * LinearLayout0.getWidth() / 6;
                col0.get(a).setLayoutParams(llp0);
                // Ids follow tube blocks: a+1 for tube 0, then a+10, a+20 and so on for the next
                // tubes.
                col0.get(a).setId(a + 1);

            }
            for (int a = 0; a < col1.size(); a++) {
                RelativeLayout.LayoutParams llp1;
                llp1 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp1.leftMargin = LinearLayout0.getWidth() + LinearLayout0.getWidth() / 6;
                llp1.topMargin = RelativeLayoutScreen.getHeight() - LinearLayoutPlateauBas.getHeight() - (a + 1) * 4 * LinearLayout0.getWidth() / 6;
                col1.get(a).setLayoutParams(llp1);
                col1.get(a).setId(a + 10);
            }
            for (int a = 0; a < col2.size(); a++) {
                RelativeLayout.LayoutParams llp2;
                llp2 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp2.leftMargin = LinearLayout0.getWidth() * 2 + LinearLayout0.getWidth() / 6;
                llp2.topMargin = RelativeLayoutScreen.getHeight() - LinearLayoutPlateauBas.getHeight() - (a + 1) * 4 * LinearLayout0.getWidth() / 6;
                col2.get(a).setLayoutParams(llp2);
                col2.get(a).setId(a + 20);
            }
            for (int a = 0; a < col3.size(); a++) {
                RelativeLayout.LayoutParams llp3;
                llp3 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp3.leftMargin = LinearLayout0.getWidth() * 3 + LinearLayout0.getWidth() / 6;
                llp3.topMargin = RelativeLayoutScreen.getHeight() - LinearLayoutPlateauBas.getHeight() - (a + 1) * 4 * LinearLayout0.getWidth() / 6;
                col3.get(a).setLayoutParams(llp3);
                col3.get(a).setId(a + 30);
            }
            for (int a = 0; a < col4.size(); a++) {
                RelativeLayout.LayoutParams llp4;
                llp4 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp4.leftMargin = LinearLayout0.getWidth() * 4 + LinearLayout0.getWidth() / 6;
                llp4.topMargin = RelativeLayoutScreen.getHeight() - LinearLayoutPlateauBas.getHeight() - (a + 1) * 4 * LinearLayout0.getWidth() / 6;
                col4.get(a).setLayoutParams(llp4);
                col4.get(a).setId(a + 40);
            }
            for (int a = 0; a < col5.size(); a++) {
                RelativeLayout.LayoutParams llp5;
                llp5 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp5.leftMargin = LinearLayout0.getWidth() * 5 + LinearLayout0.getWidth() / 6;
                llp5.topMargin = RelativeLayoutScreen.getHeight() - LinearLayoutPlateauBas.getHeight() - (a + 1) * 4 * LinearLayout0.getWidth() / 6;
                col5.get(a).setLayoutParams(llp5);
                col5.get(a).setId(a + 50);
            }
            // Upper-row balls use the same sizes but are raised by the lower row's height plus the
            // gap between the rows.
            for (int a = 0; a < col6.size(); a++) {
                RelativeLayout.LayoutParams llp6;
                llp6 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp6.leftMargin = LinearLayout0.getWidth() / 6;
                llp6.topMargin = RelativeLayoutScreen.getHeight() - LinearLayoutPlateauBas.getHeight() - LinearLayoutPlateau1.getHeight() - LinearLayoutPlateauEspace.getHeight() - (a + 1) * 4 * LinearLayout0.getWidth() / 6;
                col6.get(a).setLayoutParams(llp6);
                col6.get(a).setId(a + 60);
            }
            for (int a = 0; a < col7.size(); a++) {
                RelativeLayout.LayoutParams llp7;
                llp7 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp7.leftMargin = LinearLayout0.getWidth() + LinearLayout0.getWidth() / 6;
                llp7.topMargin = RelativeLayoutScreen.getHeight() - LinearLayoutPlateauBas.getHeight() - LinearLayoutPlateau1.getHeight() - LinearLayoutPlateauEspace.getHeight() - (a + 1) * 4 * LinearLayout0.getWidth() / 6;
                col7.get(a).setLayoutParams(llp7);
                col7.get(a).setId(a + 70);
            }
            for (int a = 0; a < col8.size(); a++) {
                RelativeLayout.LayoutParams llp8;
                llp8 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp8.leftMargin = LinearLayout0.getWidth() * 2 + LinearLayout0.getWidth() / 6;
                llp8.topMargin = RelativeLayoutScreen.getHeight() - LinearLayoutPlateauBas.getHeight() - LinearLayoutPlateau1.getHeight() - LinearLayoutPlateauEspace.getHeight() - (a + 1) * 4 * LinearLayout0.getWidth() / 6;
                col8.get(a).setLayoutParams(llp8);
                col8.get(a).setId(a + 80);
            }
            for (int a = 0; a < col9.size(); a++) {
                RelativeLayout.LayoutParams llp9;
                llp9 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp9.leftMargin = LinearLayout0.getWidth() * 3 + LinearLayout0.getWidth() / 6;
                llp9.topMargin = RelativeLayoutScreen.getHeight() - LinearLayoutPlateauBas.getHeight() - LinearLayoutPlateau1.getHeight() - LinearLayoutPlateauEspace.getHeight() - (a + 1) * 4 * LinearLayout0.getWidth() / 6;
                col9.get(a).setLayoutParams(llp9);
                col9.get(a).setId(a + 90);
            }
            for (int a = 0; a < col10.size(); a++) {
                RelativeLayout.LayoutParams llp10;
                llp10 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp10.leftMargin = LinearLayout0.getWidth() * 4 + LinearLayout0.getWidth() / 6;
                llp10.topMargin = RelativeLayoutScreen.getHeight() - LinearLayoutPlateauBas.getHeight() - LinearLayoutPlateau1.getHeight() - LinearLayoutPlateauEspace.getHeight() - (a + 1) * 4 * LinearLayout0.getWidth() / 6;
                col10.get(a).setLayoutParams(llp10);
                col10.get(a).setId(a + 100);
            }
        }
        // Four balls of 4/6 width stack to 16/6 of the width. The params object is shared by all
        // tubes, so each tube gets this height.
        LinearLayout0.getLayoutParams().height = LinearLayout0.getWidth() * 16 / 6;
    }

    // enables or disables a view and all of its children
    public static void enableDisableView(View view, boolean enabled) {
        // The recursion reaches every descendant, so disabling RelativeLayoutScreen blocks taps on
        // the tubes and on every other view inside it.
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // leaving a level already played costs one coin
        if (historique.size() > 2) {
            // Charging happens only after at least two counted moves (more than two history
            // entries) and needs more than one coin; with a single coin nothing is taken.
            int piece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
            prefPiece = piece;
            if (piece > 1) {
                prefPiece = piece - 1;
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPEND_BACKLEVEL");
                bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "SPEND_BACKLEVEL1");
                bundle.putLong(FirebaseAnalytics.Param.VALUE, 1L);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, bundle);
                TextViewPiece.setText(prefPiece + "");
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("prefPiece", prefPiece);
                editor.commit();
            }
        }
        // Goes back to the level list of the same category and closes the level.
        int category = getIntent().getIntExtra("category", -1);
        Intent intentLevel = new Intent(this, LevelActivity.class);
        intentLevel.putExtra("category", category);
        startActivity(intentLevel);
        finish();
    }

    /**
     * Tap on tube 0. With a ball lifted elsewhere, tube 0 is the target: each lifted tube is tried
     * as the source, and on success the drop into tube 0 is scheduled after 500 ms and all flags
     * are cleared. With nothing lifted elsewhere, the tap lowers tube 0's lifted ball or lifts its
     * top ball.
     */
    public void getActionLinearLayout0(boolean isReactive) {
        if (isBubbleTop1|| isBubbleTop2|| isBubbleTop3|| isBubbleTop4|| isBubbleTop5|| isBubbleTop6|| isBubbleTop7|| isBubbleTop8|| isBubbleTop9|| isBubbleTop10|| isBubbleTop11) {
            boolean isMvtVertSv = false;
            if (isBubbleTop1) isMvtVertSv = deplaceBouleHozirontal(1, 0, true, isReactive);
            if (isBubbleTop2) isMvtVertSv = deplaceBouleHozirontal(2, 0, true, isReactive);
            if (isBubbleTop3) isMvtVertSv = deplaceBouleHozirontal(3, 0, true, isReactive);
            if (isBubbleTop4) isMvtVertSv = deplaceBouleHozirontal(4, 0, true, isReactive);
            if (isBubbleTop5) isMvtVertSv = deplaceBouleHozirontal(5, 0, true, isReactive);
            if (isBubbleTop6) isMvtVertSv = deplaceBouleHozirontal(6, 0, true, isReactive);
            if (isBubbleTop7) isMvtVertSv = deplaceBouleHozirontal(7, 0, true, isReactive);
            if (isBubbleTop8) isMvtVertSv = deplaceBouleHozirontal(8, 0, true, isReactive);
            if (isBubbleTop9) isMvtVertSv = deplaceBouleHozirontal(9, 0, true, isReactive);
            if (isBubbleTop10) isMvtVertSv = deplaceBouleHozirontal(10, 0, true, isReactive);
            if (isBubbleTop11) isMvtVertSv = deplaceBouleHozirontal(11, 0, true, isReactive);
            // isMvtVertSv holds the last call's result. A rejected drop leaves the flags as
            // deplaceBouleHozirontal set them, with the tapped tube's ball selected.
            if (isMvtVertSv) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        deplaceBouleVertical(0, false, true);
                    }
                }, intDelayAvtDescente);
                // The flags are cleared at once, before the delayed drop, so a quick next tap does
                // not reuse the old selection; the drop needs only the tube number.
                isBubbleTop0 = false;
                isBubbleTop1= false;isBubbleTop2= false;isBubbleTop3= false;isBubbleTop4= false;isBubbleTop5= false;isBubbleTop6= false;isBubbleTop7= false;isBubbleTop8= false;isBubbleTop9= false;isBubbleTop10= false;isBubbleTop11= false;
            }
        } else {
            if (isBubbleTop0) {
                deplaceBouleVertical(0, false, true);
                isBubbleTop0 = false;
            } else {
                // The flag takes the lift's result, so an empty tube or a refused lift leaves
                // nothing selected.
                isBubbleTop0 = deplaceBouleVertical(0, true, true);
            }

        }
    }

    /**
     * Tube 1 follows the same toggle-or-drop logic as tube 0, with the other eleven flags as
     * possible sources.
     */
    public void getActionLinearLayout1(boolean isReactive) {
        if (isBubbleTop0|| isBubbleTop2|| isBubbleTop3|| isBubbleTop4|| isBubbleTop5|| isBubbleTop6|| isBubbleTop7|| isBubbleTop8|| isBubbleTop9|| isBubbleTop10|| isBubbleTop11)
        {boolean isMvtVertSv = false;
            if (isBubbleTop0) isMvtVertSv = deplaceBouleHozirontal(0, 1, true, isReactive);
            if (isBubbleTop2) isMvtVertSv = deplaceBouleHozirontal(2, 1, true, isReactive);
            if (isBubbleTop3) isMvtVertSv = deplaceBouleHozirontal(3, 1, true, isReactive);
            if (isBubbleTop4) isMvtVertSv = deplaceBouleHozirontal(4, 1, true, isReactive);
            if (isBubbleTop5) isMvtVertSv = deplaceBouleHozirontal(5, 1, true, isReactive);
            if (isBubbleTop6) isMvtVertSv = deplaceBouleHozirontal(6, 1, true, isReactive);
            if (isBubbleTop7) isMvtVertSv = deplaceBouleHozirontal(7, 1, true, isReactive);
            if (isBubbleTop8) isMvtVertSv = deplaceBouleHozirontal(8, 1, true, isReactive);
            if (isBubbleTop9) isMvtVertSv = deplaceBouleHozirontal(9, 1, true, isReactive);
            if (isBubbleTop10) isMvtVertSv = deplaceBouleHozirontal(10, 1, true, isReactive);
            if (isBubbleTop11) isMvtVertSv = deplaceBouleHozirontal(11, 1, true, isReactive);
            if (isMvtVertSv) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        deplaceBouleVertical(1, false, true);
                    }
                }, intDelayAvtDescente);
                isBubbleTop0 = false;
                isBubbleTop1= false;isBubbleTop2= false;isBubbleTop3= false;isBubbleTop4= false;isBubbleTop5= false;isBubbleTop6= false;isBubbleTop7= false;isBubbleTop8= false;isBubbleTop9= false;isBubbleTop10= false;isBubbleTop11= false;
            }
        }
        else {
            if (isBubbleTop1) {
                deplaceBouleVertical(1, false, true);
                isBubbleTop1 = false;
            } else {
                isBubbleTop1 = deplaceBouleVertical(1, true, true);
            }
        }
    }

    /**
     * Tube 2. The parameter is forwarded as deplaceBouleHozirontal's isReplay: false for a finger
     * tap, true when undo or getSoluce replays a move.
     */
    public void getActionLinearLayout2(boolean isBoolReactivePasEnAvant) {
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
                // A lift that fails, because the tube is empty or lacks moves and coins, leaves
                // this tube unselected.
                if (deplaceBouleVertical(2, true, true)) {
                    isBubbleTop2 = true;
                } else {
                    isBubbleTop2 = false;
                }
            }
        } else {
            // isDescendre is true when the slide was accepted; only then does tube 2 get the
            // delayed drop and are all selections cleared.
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
            if (isDescendre) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deplaceBouleVertical(2, false, true);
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
     * Tube 3, the fourth tube of the lower row, handled like tube 2 with itself as the target.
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
                if (deplaceBouleVertical(3, true, true)) {
                    isBubbleTop3 = true;
                } else {
                    isBubbleTop3 = false;
                }
            }
        } else {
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
     * Tube 4; the same rules, with its own flag left out of the "other tube lifted" test.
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
                if (deplaceBouleVertical(4, true, true)) {
                    isBubbleTop4 = true;
                } else {
                    isBubbleTop4 = false;
                }
            }
        } else {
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
     * Tube 5, last of the lower row and the tube pulsed next to tube 0 in the level-0 tutorial.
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
                if (deplaceBouleVertical(5, true, true)) {
                    isBubbleTop5 = true;
                } else {
                    isBubbleTop5 = false;
                }
            }
        } else {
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
     * Tube 6, the first tube of the upper row. Its click listener answers only on 12-tube boards,
     * but undo and getSoluce call it directly.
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
                if (deplaceBouleVertical(6, true, true)) {
                    isBubbleTop6 = true;
                } else {
                    isBubbleTop6 = false;
                }
            }
        } else {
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
     * Tube 7, reachable by tapping on 10- and 12-tube boards. A move to or from a lower tube also
     * travels vertically between the rows.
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
                if (deplaceBouleVertical(7, true, true)) {
                    isBubbleTop7 = true;
                } else {
                    isBubbleTop7 = false;
                }
            }
        } else {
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
     * Tube 8, one of the two upper tubes already in use on 8-tube boards.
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
                if (deplaceBouleVertical(8, true, true)) {
                    isBubbleTop8 = true;
                } else {
                    isBubbleTop8 = false;
                }
            }
        } else {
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
     * handlers.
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
                if (deplaceBouleVertical(9, true, true)) {
                    isBubbleTop9 = true;
                } else {
                    isBubbleTop9 = false;
                }
            }
        } else {
            // A move from the lower row into tube 9 crosses rows, so deplaceBouleHozirontal adds
            // the upward travel.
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

    // --- INTERACTION BOULES ---

    public void getActionLinearLayout10(boolean isReactive) {
        // Aucune autre boule n'est sélectionnée : on monte ou descend la boule 10
        if (!(isBubbleTop0 || isBubbleTop1 || isBubbleTop2 || isBubbleTop3 || isBubbleTop4 || isBubbleTop5 || isBubbleTop6 || isBubbleTop7 || isBubbleTop8 || isBubbleTop9 || isBubbleTop11)) {
            // Si la boule 10 est sélectionnée, on la descend
            if (isBubbleTop10) {
                deplaceBouleVertical(10, false, true);
                isBubbleTop10 = false;
            } else {
                // Sinon, on la remonte (si possible)
                if (deplaceBouleVertical(10, true, true)) {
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

            if (boolSwapDone) {
                // Si un swap a été fait, on abaisse la boule 10
                // Descente différée de la boule 10
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both tube 10 handlers share the 500 ms delay, so the drop starts once
                        // the 250 ms slide has ended and updated the lists.
                        deplaceBouleVertical(10, false, true);
                    }
                }, intDelayAvtDescente);

                // Réinitialisation des sélections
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
     * Tube 11, the last upper tube; its click listener answers only on 12-tube boards.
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
     * Chooses a theme (the given index, or a random one when negative), looks up its ten images by
     * name, and gives each group of four balls one image, its id as tag and the resting alpha.
     * Called mid-level it only reskins: all four balls of a kind get the same new tag, so matching
     * stays consistent.
     */
    public void getThematiqueBoules(int numThematiqueForce) {
        numThematique = 0;
        // a negative value picks a random theme
        if (numThematiqueForce > -1) {
            numThematique = numThematiqueForce;
        } else {
            Random rand1 = new Random();
            // nextInt(9) gives 0 to 8, one value per theme; 8 falls to the last branch like any
            // other value.
            int nombre_aleatoire1 = 9;
            numThematique = rand1.nextInt(nombre_aleatoire1);
        }

        if (numThematique == 0) {
            img0 = getResources().getIdentifier("c0", "mipmap", getPackageName());
            img1 = getResources().getIdentifier("c1", "mipmap", getPackageName());
            img2 = getResources().getIdentifier("c2", "mipmap", getPackageName());
            img3 = getResources().getIdentifier("c3", "mipmap", getPackageName());
            img4 = getResources().getIdentifier("c4", "mipmap", getPackageName());
            img5 = getResources().getIdentifier("c5", "mipmap", getPackageName());
            img6 = getResources().getIdentifier("c6", "mipmap", getPackageName());
            img7 = getResources().getIdentifier("c7", "mipmap", getPackageName());
            img8 = getResources().getIdentifier("c8", "mipmap", getPackageName());
            img9 = getResources().getIdentifier("c9", "mipmap", getPackageName());
        } else if (numThematique == 1) { //sport
            img0 = getResources().getIdentifier("sport0", "mipmap", getPackageName());
            img1 = getResources().getIdentifier("sport1", "mipmap", getPackageName());
            img2 = getResources().getIdentifier("sport2", "mipmap", getPackageName());
            img3 = getResources().getIdentifier("sport3", "mipmap", getPackageName());
            img4 = getResources().getIdentifier("sport4", "mipmap", getPackageName());
            img5 = getResources().getIdentifier("sport5", "mipmap", getPackageName());
            img6 = getResources().getIdentifier("sport6", "mipmap", getPackageName());
            img7 = getResources().getIdentifier("sport7", "mipmap", getPackageName());
            img8 = getResources().getIdentifier("sport8", "mipmap", getPackageName());
            img9 = getResources().getIdentifier("sport9", "mipmap", getPackageName());
        } else if (numThematique == 2) {
            img0 = getResources().getIdentifier("d0", "mipmap", getPackageName());
            img1 = getResources().getIdentifier("d1", "mipmap", getPackageName());
            img2 = getResources().getIdentifier("d2", "mipmap", getPackageName());
            img3 = getResources().getIdentifier("d3", "mipmap", getPackageName());
            img4 = getResources().getIdentifier("d4", "mipmap", getPackageName());
            img5 = getResources().getIdentifier("d5", "mipmap", getPackageName());
            img6 = getResources().getIdentifier("d6", "mipmap", getPackageName());
            img7 = getResources().getIdentifier("d7", "mipmap", getPackageName());
            img8 = getResources().getIdentifier("d8", "mipmap", getPackageName());
            img9 = getResources().getIdentifier("d9", "mipmap", getPackageName());
        } else if (numThematique == 3) { //pays
            img0 = getResources().getIdentifier("pays0", "mipmap", getPackageName());
            img1 = getResources().getIdentifier("pays1", "mipmap", getPackageName());
            img2 = getResources().getIdentifier("pays2", "mipmap", getPackageName());
            img3 = getResources().getIdentifier("pays3", "mipmap", getPackageName());
            img4 = getResources().getIdentifier("pays4", "mipmap", getPackageName());
            img5 = getResources().getIdentifier("pays5", "mipmap", getPackageName());
            img6 = getResources().getIdentifier("pays6", "mipmap", getPackageName());
            img7 = getResources().getIdentifier("pays7", "mipmap", getPackageName());
            img8 = getResources().getIdentifier("pays8", "mipmap", getPackageName());
            img9 = getResources().getIdentifier("pays9", "mipmap", getPackageName());
        } else if (numThematique == 4) { //emoj
            img0 = getResources().getIdentifier("emoj0", "mipmap", getPackageName());
            img1 = getResources().getIdentifier("emoj1", "mipmap", getPackageName());
            img2 = getResources().getIdentifier("emoj2", "mipmap", getPackageName());
            img3 = getResources().getIdentifier("emoj3", "mipmap", getPackageName());
            img4 = getResources().getIdentifier("emoj4", "mipmap", getPackageName());
            img5 = getResources().getIdentifier("emoj5", "mipmap", getPackageName());
            img6 = getResources().getIdentifier("emoj6", "mipmap", getPackageName());
            img7 = getResources().getIdentifier("emoj7", "mipmap", getPackageName());
            img8 = getResources().getIdentifier("emoj8", "mipmap", getPackageName());
            img9 = getResources().getIdentifier("emoj9", "mipmap", getPackageName());
        } else if (numThematique == 5) { //donuts
            img0 = getResources().getIdentifier("donuts0", "mipmap", getPackageName());
            img1 = getResources().getIdentifier("donuts1", "mipmap", getPackageName());
            img2 = getResources().getIdentifier("donuts2", "mipmap", getPackageName());
            img3 = getResources().getIdentifier("donuts3", "mipmap", getPackageName());
            img4 = getResources().getIdentifier("donuts4", "mipmap", getPackageName());
            img5 = getResources().getIdentifier("donuts5", "mipmap", getPackageName());
            img6 = getResources().getIdentifier("donuts6", "mipmap", getPackageName());
            img7 = getResources().getIdentifier("donuts7", "mipmap", getPackageName());
            img8 = getResources().getIdentifier("donuts8", "mipmap", getPackageName());
            img9 = getResources().getIdentifier("donuts9", "mipmap", getPackageName());
        } else if (numThematique == 6) {  //candy
            img0 = getResources().getIdentifier("candy0", "mipmap", getPackageName());
            img1 = getResources().getIdentifier("candy1", "mipmap", getPackageName());
            img2 = getResources().getIdentifier("candy2", "mipmap", getPackageName());
            img3 = getResources().getIdentifier("candy3", "mipmap", getPackageName());
            img4 = getResources().getIdentifier("candy4", "mipmap", getPackageName());
            img5 = getResources().getIdentifier("candy5", "mipmap", getPackageName());
            img6 = getResources().getIdentifier("candy6", "mipmap", getPackageName());
            img7 = getResources().getIdentifier("candy7", "mipmap", getPackageName());
            img8 = getResources().getIdentifier("candy8", "mipmap", getPackageName());
            img9 = getResources().getIdentifier("candy9", "mipmap", getPackageName());
        } else if (numThematique == 7) {  //eye
            img0 = getResources().getIdentifier("eye0", "mipmap", getPackageName());
            img1 = getResources().getIdentifier("eye1", "mipmap", getPackageName());
            img2 = getResources().getIdentifier("eye2", "mipmap", getPackageName());
            img3 = getResources().getIdentifier("eye3", "mipmap", getPackageName());
            img4 = getResources().getIdentifier("eye4", "mipmap", getPackageName());
            img5 = getResources().getIdentifier("eye5", "mipmap", getPackageName());
            img6 = getResources().getIdentifier("eye6", "mipmap", getPackageName());
            img7 = getResources().getIdentifier("eye7", "mipmap", getPackageName());
            img8 = getResources().getIdentifier("eye8", "mipmap", getPackageName());
            img9 = getResources().getIdentifier("eye9", "mipmap", getPackageName());
        }
        else {
            img0 = getResources().getIdentifier("b0", "mipmap", getPackageName());
            img1 = getResources().getIdentifier("b1", "mipmap", getPackageName());
            img2 = getResources().getIdentifier("b2", "mipmap", getPackageName());
            img3 = getResources().getIdentifier("b3", "mipmap", getPackageName());
            img4 = getResources().getIdentifier("b4", "mipmap", getPackageName());
            img5 = getResources().getIdentifier("b5", "mipmap", getPackageName());
            img6 = getResources().getIdentifier("b6", "mipmap", getPackageName());
            img7 = getResources().getIdentifier("b7", "mipmap", getPackageName());
            img8 = getResources().getIdentifier("b8", "mipmap", getPackageName());
            img9 = getResources().getIdentifier("b9", "mipmap", getPackageName());
        }


        //applies the theme images to the ball views, four views per image
        ImageViewObj0.setImageDrawable(getResources().getDrawable( img0));
        // The tag is the image's resource id boxed as an Integer, and tags are compared with
        // equals, so any two balls match exactly when they share an image.
        ImageViewObj0.setTag(img0);
        ImageViewObj0.setAlpha(floatAlphaMoins);
        ImageViewObj1.setImageDrawable(getResources().getDrawable( img0));
        ImageViewObj1.setTag(img0);
        ImageViewObj1.setAlpha(floatAlphaMoins);
        ImageViewObj2.setImageDrawable(getResources().getDrawable( img0));
        ImageViewObj2.setTag(img0);
        ImageViewObj2.setAlpha(floatAlphaMoins);
        ImageViewObj3.setImageDrawable(getResources().getDrawable( img0));
        ImageViewObj3.setTag(img0);
        ImageViewObj3.setAlpha(floatAlphaMoins);
        ImageViewObj4.setImageDrawable(getResources().getDrawable( img1));
        ImageViewObj4.setTag(img1);
        ImageViewObj4.setAlpha(floatAlphaMoins);
        ImageViewObj5.setImageDrawable(getResources().getDrawable( img1));
        ImageViewObj5.setTag(img1);
        ImageViewObj5.setAlpha(floatAlphaMoins);
        ImageViewObj6.setImageDrawable(getResources().getDrawable( img1));
        ImageViewObj6.setTag(img1);
        ImageViewObj6.setAlpha(floatAlphaMoins);
        ImageViewObj7.setImageDrawable(getResources().getDrawable( img1));
        ImageViewObj7.setTag(img1);
        ImageViewObj7.setAlpha(floatAlphaMoins);
        ImageViewObj8.setImageDrawable(getResources().getDrawable( img2));
        ImageViewObj8.setTag(img2);
        ImageViewObj8.setAlpha(floatAlphaMoins);
        ImageViewObj9.setImageDrawable(getResources().getDrawable( img2));
        ImageViewObj9.setTag(img2);
        ImageViewObj9.setAlpha(floatAlphaMoins);
        ImageViewObj10.setImageDrawable(getResources().getDrawable( img2));
        ImageViewObj10.setTag(img2);
        ImageViewObj10.setAlpha(floatAlphaMoins);
        ImageViewObj11.setImageDrawable(getResources().getDrawable( img2));
        ImageViewObj11.setTag(img2);
        ImageViewObj11.setAlpha(floatAlphaMoins);
        ImageViewObj12.setImageDrawable(getResources().getDrawable( img3));
        ImageViewObj12.setTag(img3);
        ImageViewObj12.setAlpha(floatAlphaMoins);
        ImageViewObj13.setImageDrawable(getResources().getDrawable( img3));
        ImageViewObj13.setTag(img3);
        ImageViewObj13.setAlpha(floatAlphaMoins);
        ImageViewObj14.setImageDrawable(getResources().getDrawable( img3));
        ImageViewObj14.setTag(img3);
        ImageViewObj14.setAlpha(floatAlphaMoins);
        ImageViewObj15.setImageDrawable(getResources().getDrawable( img3));
        ImageViewObj15.setTag(img3);
        ImageViewObj15.setAlpha(floatAlphaMoins);
        ImageViewObj16.setImageDrawable(getResources().getDrawable( img4));
        ImageViewObj16.setTag(img4);
        ImageViewObj16.setAlpha(floatAlphaMoins);
        ImageViewObj17.setImageDrawable(getResources().getDrawable( img4));
        ImageViewObj17.setTag(img4);
        ImageViewObj17.setAlpha(floatAlphaMoins);
        ImageViewObj18.setImageDrawable(getResources().getDrawable( img4));
        ImageViewObj18.setTag(img4);
        ImageViewObj18.setAlpha(floatAlphaMoins);
        ImageViewObj19.setImageDrawable(getResources().getDrawable( img4));
        ImageViewObj19.setTag(img4);
        ImageViewObj19.setAlpha(floatAlphaMoins);
        ImageViewObj20.setImageDrawable(getResources().getDrawable( img5));
        ImageViewObj20.setTag(img5);
        ImageViewObj20.setAlpha(floatAlphaMoins);
        ImageViewObj21.setImageDrawable(getResources().getDrawable( img5));
        ImageViewObj21.setTag(img5);
        ImageViewObj21.setAlpha(floatAlphaMoins);
        ImageViewObj22.setImageDrawable(getResources().getDrawable( img5));
        ImageViewObj22.setTag(img5);
        ImageViewObj22.setAlpha(floatAlphaMoins);
        ImageViewObj23.setImageDrawable(getResources().getDrawable( img5));
        ImageViewObj23.setTag(img5);
        ImageViewObj23.setAlpha(floatAlphaMoins);
        ImageViewObj24.setImageDrawable(getResources().getDrawable( img6));
        ImageViewObj24.setTag(img6);
        ImageViewObj24.setAlpha(floatAlphaMoins);
        ImageViewObj25.setImageDrawable(getResources().getDrawable( img6));
        ImageViewObj25.setTag(img6);
        ImageViewObj25.setAlpha(floatAlphaMoins);
        ImageViewObj26.setImageDrawable(getResources().getDrawable( img6));
        ImageViewObj26.setTag(img6);
        ImageViewObj26.setAlpha(floatAlphaMoins);
        ImageViewObj27.setImageDrawable(getResources().getDrawable( img6));
        ImageViewObj27.setTag(img6);
        ImageViewObj27.setAlpha(floatAlphaMoins);
        ImageViewObj28.setImageDrawable(getResources().getDrawable( img7));
        ImageViewObj28.setTag(img7);
        ImageViewObj28.setAlpha(floatAlphaMoins);
        ImageViewObj29.setImageDrawable(getResources().getDrawable( img7));
        ImageViewObj29.setTag(img7);
        ImageViewObj29.setAlpha(floatAlphaMoins);
        ImageViewObj30.setImageDrawable(getResources().getDrawable( img7));
        ImageViewObj30.setTag(img7);
        ImageViewObj30.setAlpha(floatAlphaMoins);
        ImageViewObj31.setImageDrawable(getResources().getDrawable( img7));
        ImageViewObj31.setTag(img7);
        ImageViewObj31.setAlpha(floatAlphaMoins);
        ImageViewObj32.setImageDrawable(getResources().getDrawable( img8));
        ImageViewObj32.setTag(img8);
        ImageViewObj32.setAlpha(floatAlphaMoins);
        ImageViewObj33.setImageDrawable(getResources().getDrawable( img8));
        ImageViewObj33.setTag(img8);
        ImageViewObj33.setAlpha(floatAlphaMoins);
        ImageViewObj34.setImageDrawable(getResources().getDrawable( img8));
        ImageViewObj34.setTag(img8);
        ImageViewObj34.setAlpha(floatAlphaMoins);
        ImageViewObj35.setImageDrawable(getResources().getDrawable( img8));
        ImageViewObj35.setTag(img8);
        ImageViewObj35.setAlpha(floatAlphaMoins);
        ImageViewObj36.setImageDrawable(getResources().getDrawable( img9));
        ImageViewObj36.setTag(img9);
        ImageViewObj36.setAlpha(floatAlphaMoins);
        ImageViewObj37.setImageDrawable(getResources().getDrawable( img9));
        ImageViewObj37.setTag(img9);
        ImageViewObj37.setAlpha(floatAlphaMoins);
        ImageViewObj38.setImageDrawable(getResources().getDrawable( img9));
        ImageViewObj38.setTag(img9);
        ImageViewObj38.setAlpha(floatAlphaMoins);
        ImageViewObj39.setImageDrawable(getResources().getDrawable( img9));
        ImageViewObj39.setTag(img9);
        ImageViewObj39.setAlpha(floatAlphaMoins);
    }

    /////////////////////////////////////////////////////
    protected void setChangeBubble(final int numThematique){
        // Adds one thumbnail for the given theme to LinearLayoutThematique, which must already
        // exist, so this is called only after the theme panel has built it.
        ImageView imageViewTheme = new ImageView(getApplicationContext());

        if(numThematique==0){
            imageViewTheme.setImageResource(getResources().getIdentifier("c0", "mipmap", getPackageName()));
        }
        else if(numThematique==1){
            imageViewTheme.setImageResource(getResources().getIdentifier("sport0", "mipmap", getPackageName()));
        }
        else if(numThematique==2){
            imageViewTheme.setImageResource(getResources().getIdentifier("d0", "mipmap", getPackageName()));
        }
        else if(numThematique==3){
            imageViewTheme.setImageResource(getResources().getIdentifier("pays0", "mipmap", getPackageName()));
        }

        else if(numThematique==4){
            imageViewTheme.setImageResource(getResources().getIdentifier("emoj0", "mipmap", getPackageName()));
        }
        else if(numThematique==5){
            imageViewTheme.setImageResource(getResources().getIdentifier("donuts0", "mipmap", getPackageName()));
        }

        else if(numThematique==6){
            imageViewTheme.setImageResource(getResources().getIdentifier("candy0", "mipmap", getPackageName()));
        }
        else if(numThematique==7){
            imageViewTheme.setImageResource(getResources().getIdentifier("eye0", "mipmap", getPackageName()));
        }
        else{
            imageViewTheme.setImageResource(getResources().getIdentifier("b0", "mipmap", getPackageName()));
        }

        imageViewTheme.setPadding(20, 20, 20, 20);
        imageViewTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A theme change costs 10 coins and requires at least 10; it also lowers prefHisto
                // by one. With fewer coins the shop opens instead.
                prefHisto = settings.getInt("prefHisto", ParamActivity.prefHistoInit);
                prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
                if(prefPiece>=10){
                    prefHisto=prefHisto-1;
                    prefPiece=prefPiece-10;
                    Bundle paramsItem = new Bundle();
                    paramsItem.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPEND_CHANGEBOULES");
                    paramsItem.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "SPEND_CHANGEBOULES10");
                    paramsItem.putLong(FirebaseAnalytics.Param.VALUE, 10);

                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, paramsItem);

                    TextViewPiece.setText(""+prefPiece);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("prefHisto", prefHisto);
                    editor.putInt("prefPiece", prefPiece);
                    editor.commit();


                    RotateAnimation rotateAnimation = new RotateAnimation(
                            0f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(800);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setFillAfter(true);
                    ImageViewPiece.startAnimation(rotateAnimation);


                    // Resumes the chrono through onResume's toggle before the new theme is applied
                    // and the board unlocked.
                    onResume();
                    getThematiqueBoules(numThematique);

                    enableDisableView(RelativeLayoutScreen,true);

                    // The panel slides down over 700 ms, then its views are removed and it is
                    // hidden.
                    int timeAnimation = 700;
                    TranslateAnimation tAn = new TranslateAnimation(0, 0, 0,RelativeLayoutScreen.getHeight());
                    tAn.setDuration(timeAnimation);
                    tAn.setFillAfter(true);
                    LinearLayoutChangeBuBBle.startAnimation(tAn);

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            LinearLayoutChangeBuBBle.removeAllViews();
                            LinearLayoutChangeBuBBle.setVisibility(View.GONE);
                            LinearLayoutChangeBuBBle.clearAnimation();
                        }
                    }, timeAnimation);


                }
                else{
                    getPagePurchasePieces(getString(R.string.changement_theme));
                }
            }
        });

        LinearLayoutThematique.addView(imageViewTheme);
        // Thumbnails are squares of widthScreen / 8, so eight fit across.
        imageViewTheme.getLayoutParams().width = widthScreen/intNbBouleseMax;
        imageViewTheme.getLayoutParams().height = widthScreen/intNbBouleseMax;
    }

    ////////////////////////////////////////////////////////
    protected void updateClassement() {

        // Posts the win to the ranking address stored under prefUrlMaj, or to a built-in default,
        // and writes the returned position into TextViewNewRecord2.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                settings.getString("prefUrlMaj", "https://www.game-ranking.example/bubbleMaj.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);

                    // Only a positions array is read. Each positive position overwrites the text,
                    // so the last one in the array is shown.
                    if (json.optJSONArray("positions") != null) {

                        JSONArray jsonArray = json.getJSONArray("positions");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject positionObj = jsonArray.getJSONObject(i);

                            int position = positionObj.getInt("position");

                            if(position>0) {
                                TextViewNewRecord2.setText(getString(R.string.position) + " " + position + ".");
                            }

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error the player only sees a toast; nothing is retried.
                Toast failToast = Toast.makeText(getApplicationContext(), "Pour accèder au classement, vous devez être connecté à Internet !!!", Toast.LENGTH_LONG);
                LinearLayout toastLayout = (LinearLayout) failToast.getView();
                if (toastLayout != null) {
                    toastLayout.setBackgroundColor(Color.TRANSPARENT);
                    TextView toastTV = (TextView) ((ViewGroup) failToast.getView()).getChildAt(0);
                    toastTV.setTextSize(18);
                    if (toastLayout.getChildCount() > 0) {
                        TextView failTextView = (TextView)toastLayout.getChildAt(0);
                        failTextView.setGravity(Gravity.CENTER);
                        failTextView.setTextColor(Color.WHITE);
                    }
                }
                failToast.show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                int idMembre = settings.getInt("prefId",0);
                // At a win updateLevel runs first and stores an id, so that id is normally the one
                // sent here.
                if(idMembre==0) {
                    // random member id between 100000 and 999999
                    idMembre = new Random().nextInt(899999) + 100000;
                    settings = getSharedPreferences("UserInfo", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();

                    editor.putInt("prefId", idMembre);
                    editor.commit();
                }
                params.put("idMembre", "" + idMembre);
                String prefNom = settings.getString("prefNom", "Guest");
                String prefAvatar = settings.getString("prefAvatar", "avatar0");
                params.put("name", prefNom);
                params.put("avatar", prefAvatar);
                params.put("move", ""+nbDeplacement);
                params.put("second", ""+count);
                params.put("level", ""+levelJeu);
                prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
                params.put("piece", ""+prefPiece);
                try {
                    PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                    params.put("version", ""+pInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Example: two moves 3 to 0 and then 1 to 3 are sent as 3,0,1,3.
                String joinedString = TextUtils.join(",", historique);
                params.put("historique", ""+joinedString);
                return params;
            }

        };

        // Adding the string request to the queue
        try {
            // The queue is created on first use and then reused for later uploads.
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /////////////////////////////////////////////////////////
    private void setBubbleTopNumLinearApr(int numColonne){
        // Marks tube numColonne as lifted; numbers outside 0-11 change nothing.
        if (numColonne == 0)
            isBubbleTop0 =true;
        if (numColonne == 1)
            isBubbleTop1 =true;
        if (numColonne == 2)
            isBubbleTop2 =true;
        if (numColonne == 3)
            isBubbleTop3 =true;
        if (numColonne == 4)
            isBubbleTop4 =true;
        if (numColonne == 5)
            isBubbleTop5 =true;
        if (numColonne == 6)
            isBubbleTop6 =true;
        if (numColonne == 7)
            isBubbleTop7 =true;
        if (numColonne == 8)
            isBubbleTop8 =true;
        if (numColonne == 9)
            isBubbleTop9 =true;
        if (numColonne == 10)
            isBubbleTop10 =true;
        if (numColonne == 11)
            isBubbleTop11 =true;
    }

    /**
     * Plays soluce as taps with isReactive true. Each call taps once now and once a second later,
     * counts that pair as one move, and calls itself after another second while entries remain.
     * Example: 3, 0, 1, 3 are tapped at 0, 1, 2 and 3 s. soluce must be non-empty, since get(0) on
     * an empty list throws.
     */
    private void getSoluce(){

        if(soluce.get(0).equals("0"))  getActionLinearLayout0(true);
        if(soluce.get(0).equals("1"))  getActionLinearLayout1(true);
        if(soluce.get(0).equals("2"))  getActionLinearLayout2(true);
        if(soluce.get(0).equals("3"))  getActionLinearLayout3(true);
        if(soluce.get(0).equals("4"))  getActionLinearLayout4(true);
        if(soluce.get(0).equals("5"))  getActionLinearLayout5(true);
        if(soluce.get(0).equals("6"))  getActionLinearLayout6(true);
        if(soluce.get(0).equals("7"))  getActionLinearLayout7(true);
        if(soluce.get(0).equals("8"))  getActionLinearLayout8(true);
        if(soluce.get(0).equals("9"))  getActionLinearLayout9(true);
        if(soluce.get(0).equals("10"))  getActionLinearLayout10(true);
        if(soluce.get(0).equals("11"))  getActionLinearLayout11(true);
        soluce.remove(0);

        handler.postDelayed(new Runnable() {
            public void run() {
                if (soluce.size()>0) {

                    if(soluce.get(0).equals("0"))  getActionLinearLayout0(true);
                    if(soluce.get(0).equals("1"))  getActionLinearLayout1(true);
                    if(soluce.get(0).equals("2"))  getActionLinearLayout2(true);
                    if(soluce.get(0).equals("3"))  getActionLinearLayout3(true);
                    if(soluce.get(0).equals("4"))  getActionLinearLayout4(true);
                    if(soluce.get(0).equals("5"))  getActionLinearLayout5(true);
                    if(soluce.get(0).equals("6"))  getActionLinearLayout6(true);
                    if(soluce.get(0).equals("7"))  getActionLinearLayout7(true);
                    if(soluce.get(0).equals("8"))  getActionLinearLayout8(true);
                    if(soluce.get(0).equals("9"))  getActionLinearLayout9(true);
                    if(soluce.get(0).equals("10"))  getActionLinearLayout10(true);
                    if(soluce.get(0).equals("11"))  getActionLinearLayout11(true);

                    soluce.remove(0);
                    nbDeplacement++;
                    // The header shows the count played so far, not the remaining allowance.
                    TextViewDroit.setText(""+nbDeplacement);
                    if (soluce.size() > 0) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                getSoluce();
                            }
                        }, 1000);
                    }
                }
            }
        }, 1000);

    }

//Top get page purchases parts
    private void getPagePurchasePieces(String thematique) {
        //Firebase Analytics
        Bundle bundle = new Bundle();
        // Opens the coin shop in the shared overlay: the reason text, three coin packs, a close
        // button and the wheel entry. Prices are filled in when the billing query returns.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "PACKAGE_BUY");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "PACKAGE_BUY");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);


        // On desactive les view
        enableDisableView(RelativeLayoutScreen,false);

        // The chrono is paused through onPause's toggle only when it runs; closeHistoPayant
        // resumes it.
        if (!isStopChrono)
            this.onPause();


        LinearLayout.LayoutParams layoutParams;

        //Layout ChangeBuuble
        LinearLayoutChangeBuBBle=findViewById(R.id.LinearLayoutChangeBuBBle);
        // The container is cleared first because the theme picker may have filled it.
        LinearLayoutChangeBuBBle.removeAllViews();
        LinearLayoutChangeBuBBle.setGravity(Gravity.CENTER);
        LinearLayoutChangeBuBBle.setVisibility(View.VISIBLE);
        LinearLayoutChangeBuBBle.bringToFront();// Bring to font

        //Aniamtion

        TranslateAnimation translateAnimation=new TranslateAnimation(0,0,-RelativeLayoutScreen.getHeight(),0);
        translateAnimation.setDuration(400);
        translateAnimation.setFillAfter(true);
        LinearLayoutChangeBuBBle.startAnimation(translateAnimation);


        //Titre Congratulations
        TextViewCongratulations=new TextView(getApplicationContext());
        TextViewCongratulations.setText(getString(R.string.recharge_credit)); //String to translate
        TextViewCongratulations.setGravity(Gravity.CENTER);
        TextViewCongratulations.setTextSize(24);
        TextViewCongratulations.setTypeface(null, Typeface.BOLD);
        TextViewCongratulations.setTextColor(Color.parseColor("#6c3e0d"));
        TextViewCongratulations.setPadding(60, 60, 60 , 60);
        TextViewCongratulations.setBackgroundResource(R.mipmap.classement);




        //Thematique
        LinearLayoutThematique= new LinearLayout(getApplicationContext());
        LinearLayoutThematique.setGravity(Gravity.CENTER);

        TextView TextViewThematique=new TextView(getApplicationContext());
        TextViewThematique.setTextColor(Color.WHITE);
        TextViewThematique.setText(thematique);
        TextViewThematique.setGravity(Gravity.CENTER);



        LinearLayoutThematique.setLayoutParams(paramMatchParent);
        LinearLayoutThematique.addView(TextViewThematique);

//Layout piece
        LinearLayout linearLayoutPiece=new LinearLayout(getApplicationContext());
        linearLayoutPiece.setLayoutParams(paramMatchParent);
        linearLayoutPiece.setGravity(Gravity.CENTER);
        linearLayoutPiece.setOrientation(LinearLayout.VERTICAL);



        //Prix des packs
        getPurchaseDetails("");
        layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 20, 20);

        // Piece beginner
        LinearLayout linearLayoutRVBeginner=new LinearLayout(getApplicationContext());
        linearLayoutRVBeginner.setLayoutParams(paramMatchParent);
        linearLayoutRVBeginner.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        linearLayoutRVBeginner.setPadding(20,20,20,20);

        ImageViewBeginner=new ImageView(getApplicationContext());
        ImageViewBeginner.setBackgroundResource(R.mipmap.piece50);
        linearLayoutRVBeginner.addView( ImageViewBeginner);



        TextViewBeginnerPrix=new TextView(getApplicationContext());
        TextViewBeginnerPrix.setTextColor(Color.WHITE);
        TextViewBeginnerPrix.setText(  getString(R.string.pack_beginner));
        TextViewBeginnerPrix.setTextSize(22);
        TextViewBeginnerPrix.setLayoutParams(layoutParams);
        TextViewBeginnerPrix.setBackgroundResource(R.drawable.border_green);
        linearLayoutRVBeginner.addView( TextViewBeginnerPrix);


        // Tapping a pack row reconnects billing and starts the purchase for that product.
        linearLayoutRVBeginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPurchaseDetails( "beginner");
            }
        });
        linearLayoutPiece.addView(linearLayoutRVBeginner);


        //Piece medium
        LinearLayout linearLayoutRVMedium=new LinearLayout(getApplicationContext());
        linearLayoutRVMedium.setLayoutParams(paramMatchParent);
        linearLayoutRVMedium.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        linearLayoutRVMedium.setPadding(20,20,20,20);

        ImageViewMedium=new ImageView(getApplicationContext());
        ImageViewMedium.setBackgroundResource(R.mipmap.piece50);
        linearLayoutRVMedium.addView(ImageViewMedium);

        ImageViewMedium=new ImageView(getApplicationContext());
        ImageViewMedium.setBackgroundResource(R.mipmap.piece50);
        linearLayoutRVMedium.addView(ImageViewMedium);



        TextViewMediumPrix=new TextView(getApplicationContext());
        TextViewMediumPrix.setTextColor(Color.WHITE);
        TextViewMediumPrix.setText(  getString(R.string.pack_medium));
        TextViewMediumPrix.setTextSize(22);
        TextViewMediumPrix.setLayoutParams(layoutParams);
        TextViewMediumPrix.setBackgroundResource( R.drawable.border_green);
        linearLayoutRVMedium.addView( TextViewMediumPrix);

        linearLayoutRVMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPurchaseDetails("medium");
            }
        });

        linearLayoutPiece.addView(linearLayoutRVMedium);


        //RV Gold
        LinearLayout linearLayoutRVGold=new LinearLayout(getApplicationContext());
        linearLayoutRVGold.setLayoutParams(paramMatchParent);
        linearLayoutRVGold.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        linearLayoutRVGold.setPadding(20,20,20,20);

        RotateAnimation rotateAnimation=new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        ImageViewGold=new ImageView(getApplicationContext());
        ImageViewGold.setBackgroundResource(R.mipmap.piece50);
        // The four gold coins shrink once, starting at 500, 600, 700 and 800 ms, so they move one
        // after another.
        ScaleAnimation scaleAnimation=new ScaleAnimation(1,0.9f,1,0.9f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setStartOffset(500);
        ImageViewGold.startAnimation(scaleAnimation);
        linearLayoutRVGold.addView(ImageViewGold);


        ImageViewGold=new ImageView(getApplicationContext());
        ImageViewGold.setBackgroundResource(R.mipmap.piece50);
        ScaleAnimation scaleAnimation2=new ScaleAnimation(1,0.9f,1,0.9f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation2.setDuration(500);
        scaleAnimation2.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation2.setStartOffset(600);
        ImageViewGold.startAnimation(scaleAnimation2);
        linearLayoutRVGold.addView(ImageViewGold);


        ImageViewGold=new ImageView(getApplicationContext());
        ScaleAnimation scaleAnimation3=new ScaleAnimation(1,0.9f,1,0.9f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation3.setDuration(500);
        scaleAnimation3.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation3.setStartOffset(700);
        ImageViewGold.startAnimation(scaleAnimation3);
        ImageViewGold.setBackgroundResource(R.mipmap.piece50);
        linearLayoutRVGold.addView(ImageViewGold);



        ImageViewGold=new ImageView(getApplicationContext());
        ScaleAnimation scaleAnimation4=new ScaleAnimation(1,0.9f,1,0.9f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation4.setDuration(500);
        scaleAnimation4.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation4.setStartOffset(800);
        ImageViewGold.startAnimation(scaleAnimation4);
        ImageViewGold.setBackgroundResource(R.mipmap.piece50);
        linearLayoutRVGold.addView(ImageViewGold);


        TextViewGoldPrix=new TextView(getApplicationContext());
        TextViewGoldPrix.setTextColor(Color.WHITE);
        TextViewGoldPrix.setText(  getString(R.string.pack_medium));
        TextViewGoldPrix.setTextSize(22);
        TextViewGoldPrix.setLayoutParams(layoutParams);
        TextViewGoldPrix.setTypeface(null, Typeface.BOLD);
        TextViewGoldPrix.setBackgroundResource(R.drawable.border_green);


        // The gold price pulses without end to draw the eye.
        ScaleAnimation scaleAnimationPrice=new ScaleAnimation(1,0.98f,1,0.98f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimationPrice.setDuration(1500);
        scaleAnimationPrice.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimationPrice.setRepeatCount(Animation.INFINITE);

        TextViewGoldPrix.startAnimation(scaleAnimationPrice);


        linearLayoutRVGold.addView( TextViewGoldPrix);

        linearLayoutRVGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPurchaseDetails("gold");
            }
        });


        linearLayoutPiece.addView(linearLayoutRVGold);


        // Fermer
        TextView TextViewClose=new TextView(getApplicationContext());
        TextViewClose.setText(getString(R.string.fermer));
        TextViewClose.setTextSize(16);
        TextViewClose.setPadding(50, 50, 50, 50);
        TextViewClose.setTextColor(Color.WHITE);
        TextViewClose.setGravity(Gravity.CENTER);
        TextViewClose.setLayoutParams(paramMatchParent);
        TextViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both close buttons call closeHistoPayant, which undoes the overlay and the
                // disabled screen.
                closeHistoPayant();
            }
        });

        TextViewClose.setGravity(Gravity.CENTER);


        //Lancer la roue
        LinearLayout LinearLayoutRoue=new LinearLayout(getApplicationContext());
        LinearLayoutRoue.setLayoutParams(paramMatchParent);
        LinearLayoutRoue.setGravity(Gravity.CENTER);

        ImageView imageViewRoueMini=new ImageView(getApplicationContext());
        imageViewRoueMini.setImageResource(R.mipmap.roue2);
        // The small wheel turns twice over 3 s with deceleration, and its 3 s start offset spaces
        // out the turns.
        RotateAnimation rotateAnimationRoueRoule=new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimationRoueRoule.setDuration(3000);
        rotateAnimationRoueRoule.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimationRoueRoule.setStartOffset(3000);//Delay
        rotateAnimationRoueRoule.setInterpolator(new DecelerateInterpolator());
        imageViewRoueMini.startAnimation(rotateAnimationRoueRoule);
        LinearLayoutRoue.addView(imageViewRoueMini);

        //Mettre la roue a des bonne dimensions
        imageViewRoueMini.getLayoutParams().width=150;
        imageViewRoueMini.getLayoutParams().height=150;

        TextView TextViewRoue=new TextView(getApplicationContext());
        TextViewRoue.setTextSize(16);
        TextViewRoue.setTextColor(Color.WHITE);
        TextViewRoue.setGravity(Gravity.CENTER);
        LinearLayoutRoue.addView(TextViewRoue);

        // The label is bold with the free-try text when the wheel has not been spun on this day
        // number.
        int savedDay=settings.getInt("prefDayLastWheel", 0);//Toujours tester si la roue à été déjà lancer Today days
        // calendar holds the day the level was opened (onCreate), not the current time.
        if( savedDay != calendar.get(Calendar.DAY_OF_YEAR)) {
            TextViewRoue.setText(getString(R.string.free_try_roue));
            TextViewRoue.setTypeface(null,Typeface.BOLD);
        }else{
              TextViewRoue.setText(getString(R.string.try_roue));
        }


        // Replaces the shop contents with the wheel view: title, wheel with frame, launch button,
        // result area and close.
        LinearLayoutRoue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //Lancer la roue
                LinearLayoutChangeBuBBle.removeAllViews();

                //Titre Congratulations
                TextViewCongratulations=new TextView(getApplicationContext());
                TextViewCongratulations.setText(getString(R.string.wheel_titre));
                TextViewCongratulations.setGravity(Gravity.CENTER);
                TextViewCongratulations.setTextSize(24);
                TextViewCongratulations.setTypeface(null, Typeface.BOLD);
                TextViewCongratulations.setTextColor(Color.parseColor("#6c3e0d"));
                TextViewCongratulations.setPadding(60, 60, 60 , 60);
                TextViewCongratulations.setBackgroundResource(R.mipmap.classement);


                FrameLayout FrameLayoutRVRoue=new FrameLayout(getApplicationContext());
                FrameLayoutRVRoue.setLayoutParams(paramWrapContent);
                //Roue
                imageViewRoue=new ImageView(getApplicationContext());
                // The wheel is a background so the frame stacked on top in the FrameLayout lines
                // up with it.
                imageViewRoue.setBackgroundResource(R.mipmap.roue2);
                imageViewRoue.setScaleType(ImageView.ScaleType.FIT_CENTER);

                imageViewRoueCadre=new ImageView(getApplicationContext());
                imageViewRoueCadre.setBackgroundResource(R.mipmap.rouecadre);
                imageViewRoueCadre.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayoutRVRoue.addView(imageViewRoue);
                FrameLayoutRVRoue.addView(imageViewRoueCadre);


                TextViewTourner=new TextView(getApplicationContext());
                TextViewTourner.setText("  " + getString(R.string.lancer) + "  ");
                TextViewTourner.setTextSize(22);
                TextViewTourner.setPadding(50, 50, 50, 50);
                TextViewTourner.setTextColor(Color.WHITE);
                TextViewTourner.setGravity(Gravity.CENTER);
                TextViewTourner.setBackgroundResource(R.drawable.border_light);
                TextViewTourner.setLayoutParams(paramWrapContent);

                // After today's spin, the launch button shows the play icon, and taps do nothing.
                int savedDay=settings.getInt("prefDayLastWheel", 0);//Toujours tester si la roue à été déjà lancer Today days
                if( savedDay == calendar.get(Calendar.DAY_OF_YEAR)) {
                    TextViewTourner.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);


                }

                TextViewTourner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int savedDay=settings.getInt("prefDayLastWheel", 0);//Aujoud'hui days
                        if( savedDay != calendar.get(Calendar.DAY_OF_YEAR)) {
                            // getLancerRoue stores the new day under prefDayLastWheel, so the
                            // free spin is taken once a day.
                            getLancerRoue();
                        }
                    }
                });





                //Resultat
                LinearLayoutResult= new LinearLayout(getApplicationContext());

                // Filled with the prize text and coin icons once the wheel stops.
                TextViewResulat=new TextView(getApplicationContext());
                TextViewResulat.setTextSize(16);
                TextViewResulat.setPadding(50, 50, 50, 0);
                TextViewResulat.setTextColor(Color.WHITE);
                TextViewResulat.setGravity(Gravity.CENTER);
                TextViewResulat.setLayoutParams(paramMatchParent);
                LinearLayoutResult.addView(TextViewResulat);

                LinearLayoutResult2= new LinearLayout(getApplicationContext());
                LinearLayoutResult2.setGravity(Gravity.CENTER);
                LinearLayoutResult2.setLayoutParams(paramMatchParent);


                TextView TextViewClose=new TextView(getApplicationContext());
                TextViewClose.setText(getString(R.string.fermer));
                TextViewClose.setTextSize(16);
                TextViewClose.setPadding(50, 50, 50, 50);
                TextViewClose.setTextColor(Color.WHITE);
                TextViewClose.setGravity(Gravity.CENTER);
                TextViewClose.setLayoutParams(paramMatchParent);
                TextViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeHistoPayant();
                    }
                });

                //Ajout tous les views
                LinearLayoutChangeBuBBle.addView(TextViewCongratulations);
                // Everything is added in display order after the previous contents were removed.
                LinearLayoutChangeBuBBle.addView(FrameLayoutRVRoue);
                LinearLayoutChangeBuBBle.addView(TextViewTourner);
                LinearLayoutChangeBuBBle.addView(LinearLayoutResult);
                LinearLayoutChangeBuBBle.addView(LinearLayoutResult2);
                LinearLayoutChangeBuBBle.addView(TextViewClose);

            }
        });




        // Shop order: title, reason, packs, close, then the wheel entry at the bottom.
        LinearLayoutChangeBuBBle.addView(TextViewCongratulations);
        LinearLayoutChangeBuBBle.addView(LinearLayoutThematique);
        LinearLayoutChangeBuBBle.addView(linearLayoutPiece);
        LinearLayoutChangeBuBBle.addView(TextViewClose);
        LinearLayoutChangeBuBBle.addView(LinearLayoutRoue);





    }

    /**
     * Connects a new BillingClient and, once connected, queries the four in-app products. Every
     * reply fills the visible price labels; the product named by sku_demande also gets a purchase
     * analytics event and the billing flow. Results arrive in onPurchasesUpdated, and a
     * disconnection is ignored.
     */
    public void getPurchaseDetails(String sku_demande) {
        billingClient = BillingClient.newBuilder(getApplicationContext()).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult){
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add("beginner");
                    skuList.add("medium");
                    skuList.add("gold");
                    skuList.add("noad");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Process the result.

                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null)
                                    {
                                        // The loop matches product names, so replies may come in
                                        // any order.
                                        for (SkuDetails skuDetails : skuDetailsList) {

                                            String sku = skuDetails.getSku();
                                            String price = skuDetails.getPrice();

                                            switch (sku) {
                                                case "beginner":
                                                    // Price labels are null before the shop has ever
                                                    // been built, hence the checks.
                                                    if (TextViewBeginnerPrix!=null)
                                                        TextViewBeginnerPrix.setText("  " + price + "  ");

                                                    if(sku_demande.equals("beginner")){
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, sku);
                                                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sku);
                                                        bundle.putString(FirebaseAnalytics.Param.VALUE, price);
                                                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetails)
                                                                .build();
                                                        billingClient.launchBillingFlow(BubbleSortActivity.this, flowParams).getResponseCode();
                                                    }
                                                    break;

                                                case "medium":
                                                    if (TextViewMediumPrix!=null)
                                                        TextViewMediumPrix.setText("  " + price + "  ");

                                                    if(sku_demande.equals("medium")){
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, sku);
                                                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sku);
                                                        bundle.putString(FirebaseAnalytics.Param.VALUE, price);
                                                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetails)
                                                                .build();
                                                        billingClient.launchBillingFlow(BubbleSortActivity.this, flowParams).getResponseCode();
                                                    }
                                                    break;

                                                case "gold":

                                                    if (TextViewGoldPrix!=null)
                                                        TextViewGoldPrix.setText("  " + price  + "  ");

                                                    if(sku_demande.equals("gold")){
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, sku);
                                                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sku);
                                                        bundle.putString(FirebaseAnalytics.Param.VALUE, price);
                                                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetails)
                                                                .build();
                                                        billingClient.launchBillingFlow(BubbleSortActivity.this, flowParams).getResponseCode();
                                                    }
                                                    break;

                                                // The no-ads product has no price label in this
                                                // shop; it only starts a purchase when requested by
                                                // name.
                                                case "noad":
                                                    if(sku_demande.equals("noad")){
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, sku);
                                                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sku);
                                                        bundle.putString(FirebaseAnalytics.Param.VALUE, price);
                                                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetails)
                                                                .build();
                                                        billingClient.launchBillingFlow(BubbleSortActivity.this, flowParams).getResponseCode();
                                                    }
                                                    break;


                                            }
                                        }
                                    }
                                }
                            });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Shares the app image with a subject and text through the system chooser. Errors are only
     * logged.
     */
    private void fctShareIntent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SHARE");
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "SHARE");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            try {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sujet_partage));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.texte_partage));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    String langue=settings.getString("prefLangue","");
                    File file;
                    // The image is written to the app's files before it is shared through
                    // FileProvider.
                    if (langue.equals("fr")) {
                        file = persistImage(BitmapFactory.decodeResource(getResources(), R.mipmap.bubblesort512512));
                    } else {
                        file = persistImage(BitmapFactory.decodeResource(getResources(), R.mipmap.bubblesort512512));
                    }
                    shareIntent.setType("text/html");
                    // The authority is the package name, so getUriForFile needs a FileProvider
                    // declared with that authority and covering files/images.
                    Uri uri = FileProvider.getUriForFile(this, getPackageName(), file);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (NullPointerException e) {
                    Log.d("Error BitmapFactory", "Error BitmapFactory " + e);
                }
                // The chooser is shown even when the image step failed and no stream was attached.
                startActivity(Intent.createChooser(shareIntent, "send"));
            } catch (ActivityNotFoundException e) {
                Log.d("Error", "Error shareIntent " + e);
            }
        } catch (ActivityNotFoundException e) {
            Log.d("Error", "Error shareIntent " + e);
        }
    }

    /**
     * Closes the shared overlay: resumes the chrono toggle, unlocks the board and slides the panel
     * one screen height down over 500 ms, then removes its views and hides it.
     */
    private void closeHistoPayant() {
        onResume();
        enableDisableView(RelativeLayoutScreen, true);
        if (LinearLayoutChangeBuBBle != null) {
            LinearLayoutChangeBuBBle.clearAnimation();
            TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, RelativeLayoutScreen.getHeight());
            long temps = 500;
            anim.setDuration(temps);
            anim.setFillAfter(true);
            LinearLayoutChangeBuBBle.startAnimation(anim);
            handler.postDelayed(new Runnable() {
                public void run() {
                    LinearLayoutChangeBuBBle.removeAllViews();
                    LinearLayoutChangeBuBBle.setVisibility(View.GONE);
                }
            }, temps);
        }
    }

    /**
     * Writes the bitmap to files/images/CrazyBubbleShare.jpg at JPEG quality 100, replacing any
     * earlier copy, and returns the file even when the write failed.
     */
    private File persistImage(Bitmap bitmap) {
        File filesDir = new File(getFilesDir(), "images");
        // mkdir creates one level, enough because the app files directory already exists.
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        File imageFile = new File(filesDir, "CrazyBubbleShare.jpg");
        try {
            OutputStream os = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e("Err", "Error writing bitmap", e);
        }
        return imageFile;
    }

    /**
     * Flips the chrono: it resumes when paused after it has ticked (count not -1), and otherwise
     * pauses. On the first system resume count is -1, so it stays paused until the first drop
     * starts it. The panel close paths call it as well.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v("TAG", "+ ON RESUME +" + count);
        if (isStopChrono && count != -1) {
            isStopChrono = false;
        } else {
            isStopChrono = true;
        }
    }

    /**
     * The counterpart toggle. The refresh and shop panels call it only while the chrono runs, so
     * there it always pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isStopChrono) {
            isStopChrono = true;
        } else {
            isStopChrono = false;
        }
        Log.v("TAG", "- ON PAUSE -" + count);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the chrono's Timer thread would otherwise tick on for a screen that is gone
        timerChrono.cancel();
    }

    /**
     * Three-star reward: shows the three-star image a third of the screen wide with a coin and an
     * x2 button, saves two coins at once, then counts the header up after the end panel has
     * arrived.
     */
    public void displayThreeStars() {
        ImageViewStars.setBackgroundResource(R.mipmap.stars3);
        ImageViewStars.getLayoutParams().width = widthScreen / 3;
        final ImageView pieceIV = new ImageView(getApplicationContext());
        pieceIV.setImageResource(R.mipmap.piece2);
        pieceIV.setPadding(80, 0, 40, 0);
        ScaleAnimation scale = new ScaleAnimation(1f, 0.94f, 1f, 0.94f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scale.setDuration(1000);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        LinearLayoutStars.addView(pieceIV);
        final TextView textView = new TextView(getApplicationContext());
        textView.setText(" " + getString(R.string.fois2) + " ");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);
        textView.setBackgroundResource(R.drawable.border_green);
        textView.startAnimation(scale);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPubFois2 = true;
            }

        });
        // The coins are stored immediately; the header counts up only at 2000 + 800 + 200 = 3000
        // ms.
        prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit) + 2;
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("prefPiece", prefPiece);
        editor.commit();
            // count the two coins up one by one, then keep the coin spinning
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Counts from the number shown, so the label ends two above what it showed,
                    // e.g. 7 becomes 9, with a pop for each step 300 ms apart.
                    TextViewPiece.setText("" + (Integer.parseInt(TextViewPiece.getText().toString()) + 1));
                    ScaleAnimation scale = new ScaleAnimation(4f, 1f, 4f, 1f,
                            Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                    scale.setDuration(250);
                    ImageViewPiece.startAnimation(scale);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            TextViewPiece.setText("" + (Integer.parseInt(TextViewPiece.getText().toString()) + 1));
                            ImageViewPiece.clearAnimation();
                            ScaleAnimation scale = new ScaleAnimation(4f, 1f, 4f, 1f,
                                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                            scale.setDuration(250);
                            ImageViewPiece.startAnimation(scale);
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    ImageViewPiece.clearAnimation();
                                    RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    anim.setDuration(3000);
                                    anim.setRepeatCount(Animation.INFINITE);
                                    anim.setInterpolator(new LinearInterpolator());
                                    // The coin finally keeps turning, one turn per 3 s.
                                    ImageViewPiece.startAnimation(anim);
                                }
                            }, 250);
                        }
                    }, 300);


                }
            }, intOffsetAffichageFin + intDurationsetAffichageFin + 200);
    }

    /**
     * Billing result for any launched flow: success credits each purchase, an owned item and every
     * other code close the shop with a toast.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && purchases != null) {
            // ITEM_ALREADY_OWNED is reached only when purchases is not null; other failures fall
            // to the last branch.
            closeHistoPayant();
            Toast toast = Toast.makeText(getApplicationContext(), "You already bouhgt it.\nSorry !", Toast.LENGTH_LONG);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            if (toastLayout != null) {
                toastLayout.setBackgroundColor(Color.BLACK);
                TextView TextToast = (TextView) ((ViewGroup) toast
                        .getView()).getChildAt(0);
                TextToast.setTextSize(18);
            }
            if (toastLayout != null && toastLayout.getChildCount() > 0) {
                TextView textView = (TextView) toastLayout.getChildAt(0);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
            }
            toast.show();

        } else {
            // Covers a user cancel and any error code; the code is logged.
            closeHistoPayant();
            Toast toast = Toast.makeText(getApplicationContext(), "Operation was canceled...", Toast.LENGTH_LONG);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            if (toastLayout != null) {
                toastLayout.setBackgroundColor(Color.BLACK);
                TextView TextToast = (TextView) ((ViewGroup) toast
                        .getView()).getChildAt(0);
                TextToast.setTextSize(16);
            }
            if (toastLayout != null && toastLayout.getChildCount() > 0) {
                TextView textView = (TextView) toastLayout.getChildAt(0);
                textView.setPadding(30, 30, 30, 30);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
            }
            toast.show();
            Log.e("onBilling", "onPurchasesUpdated" + billingResult.getResponseCode());
        }
    }

    /**
     * Credits and acknowledges purchases in the PURCHASED state; pending purchases are left alone
     * here.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            applyPurchase(purchase);
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // Acknowledgement goes through the latest client and reports to
                // onAcknowledgePurchaseResponse.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.e("onBilling", "onAcknowledgePurchaseResponse" + billingResult.getResponseCode());
        }
    }

    /**
     * Grants by product name: 50, 100 or 200 coins, or no ads, each committed, then closes the
     * shop and shows a toast. The coin amounts are added to the prefPiece field as it stands
     * rather than to a new read.
     */
    private void applyPurchase(Purchase purchase) {
            settings = getSharedPreferences("UserInfo", 0);
            SharedPreferences.Editor editor = settings.edit();
            if (purchase.getSkus().contains("beginner")) {
                editor.putInt("prefPiece", prefPiece + 50);
                editor.commit();
                closeHistoPayant();
                Toast toast = Toast.makeText(getApplicationContext(), "You got yours 50 Coins.\nThank you and Good game !", Toast.LENGTH_LONG);
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                if (toastLayout != null) {
                    toastLayout.setBackgroundColor(Color.BLACK);
                    TextView TextToast = (TextView) ((ViewGroup) toast
                            .getView()).getChildAt(0);
                    TextToast.setTextSize(16);
                }
                if (toastLayout != null && toastLayout.getChildCount() > 0) {
                    TextView textView = (TextView) toastLayout.getChildAt(0);
                    textView.setPadding(30, 30, 30, 30);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.WHITE);
                }
                toast.show();
            }
            if (purchase.getSkus().contains("medium")) {
                editor.putInt("prefPiece", prefPiece + 100);
                editor.commit();
                closeHistoPayant();
                Toast toast = Toast.makeText(getApplicationContext(), "You got yours 100 Coins.\nThank you and Good game !", Toast.LENGTH_LONG);
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                if (toastLayout != null) {
                    toastLayout.setBackgroundColor(Color.BLACK);
                    TextView TextToast = (TextView) ((ViewGroup) toast
                            .getView()).getChildAt(0);
                    TextToast.setTextSize(16);
                }
                if (toastLayout != null && toastLayout.getChildCount() > 0) {
                    TextView textView = (TextView) toastLayout.getChildAt(0);
                    textView.setPadding(30, 30, 30, 30);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.WHITE);
                }
                toast.show();
            }
            if (purchase.getSkus().contains("gold")) {
                editor.putInt("prefPiece", prefPiece + 200);
                editor.commit();
                closeHistoPayant();
                Toast toast = Toast.makeText(getApplicationContext(), "You got yours 200 Coins.\nThank you and Good game !", Toast.LENGTH_LONG);
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                if (toastLayout != null) {
                    toastLayout.setBackgroundColor(Color.BLACK);
                    TextView TextToast = (TextView) ((ViewGroup) toast
                            .getView()).getChildAt(0);
                    TextToast.setTextSize(16);
                }
                if (toastLayout != null && toastLayout.getChildCount() > 0) {
                    TextView textView = (TextView) toastLayout.getChildAt(0);
                    textView.setPadding(30, 30, 30, 30);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.WHITE);
                }
                toast.show();
            }
            if (purchase.getSkus().contains("noad")) {
                editor.putBoolean("prefNoAd", true);
                editor.commit();
                closeHistoPayant();
                Toast toast = Toast.makeText(getApplicationContext(), "Remove AD : Done !", Toast.LENGTH_LONG);
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                if (toastLayout != null) {
                    toastLayout.setBackgroundColor(Color.BLACK);
                    TextView TextToast = (TextView) ((ViewGroup) toast
                            .getView()).getChildAt(0);
                    TextToast.setTextSize(16);
                }
                if (toastLayout != null && toastLayout.getChildCount() > 0) {
                    TextView textView = (TextView) toastLayout.getChildAt(0);
                    textView.setPadding(30, 30, 30, 30);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.WHITE);
                }
                toast.show();
                // Clearing the bottom bar removes the banner at once; later levels skip it through
                // prefNoAd.
                LinearLayoutPlateauBas.removeAllViews();

            }
    }

    /**
     * Starts the daily spin. Today's day is stamped first, so leaving mid-spin still uses the free
     * try. The wheel then spins endlessly at one turn per 2 s and the button becomes a stop
     * button.
     */
    private void getLancerRoue() {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("prefDayLastWheel", calendar.get(Calendar.DAY_OF_YEAR));
        editor.commit();
        animationRotation = ObjectAnimator.ofFloat(imageViewRoue, "rotation", 0, 360);
        animationRotation.setDuration(2000);
        animationRotation.setRepeatCount(ValueAnimator.INFINITE);
        animationRotation.setInterpolator(new LinearInterpolator());
        animationRotation.start();
        TextViewTourner.setText(" " + getString(R.string.stop) + " ");
        ScaleAnimation scale = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scale.setDuration(500);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        TextViewTourner.startAnimation(scale);
        TextViewTourner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Random r = new Random();
                // extra spin of one to two turns
                int extraSpin = r.nextInt(360) + 360;
                // The endless spin stops where it is, and the decelerating one continues from that
                // angle.
                animationRotation.cancel();
                TextViewTourner.clearAnimation();
                // disable the button while the wheel slows down
                TextViewTourner.setEnabled(false);
                animationRotation = ObjectAnimator.ofFloat(imageViewRoue, "rotation", imageViewRoue.getRotation(), imageViewRoue.getRotation() + extraSpin);
                // Same 2 s per turn plus 1 s for the slowdown: 540° gives 3000 + 1000 = 4000 ms.
                animationRotation.setDuration((extraSpin * 2000 / 360) + 1000);
                animationRotation.setRepeatCount(0);
                animationRotation.setInterpolator(new DecelerateInterpolator());
                animationRotation.start();
                // The frame turns the other way over the same time for effect.
                RotateAnimation anim1 = new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim1.setDuration(((extraSpin * 2000 / 360) + 1000));
                anim1.setInterpolator(new LinearInterpolator());
                anim1.setFillAfter(true);
                imageViewRoueCadre.startAnimation(anim1);
                // scores of the 8 wheel slots, the first one repeated at the end for the rounding wrap-around
                scoreRoue = new ArrayList<Integer>();
                scoreRoue.add(10);
                scoreRoue.add(1);
                scoreRoue.add(2);
                scoreRoue.add(1);
                scoreRoue.add(4);
                scoreRoue.add(1);
                scoreRoue.add(3);
                scoreRoue.add(1);
                scoreRoue.add(10);
                // The prize is read when the slowdown ends, using the same duration.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        TextViewTourner.setEnabled(true);
                        TextViewTourner.setText("  " + getString(R.string.lancer) + "  ");
                        TextViewTourner.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);
                        // The launch button is given an empty listener, so a panel allows a single
                        // spin.
                        TextViewTourner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        // Reads the angle as one of 8 slots of 45°, rounded to the nearest: 100°
                        // gives 2.2, slot 2, 2 coins; 350° gives 7.8, slot 8, which repeats slot
                        // 0's 10.
                        int score = (int) scoreRoue.get(Math.round((imageViewRoue.getRotation() % 360) / 45));
                        TextViewResulat.setText(getString(R.string.you_win));
                        TextViewResulat.setTextSize(22);
                        LinearLayoutResult2.removeAllViews();
                        if (score == 10) {
                            LottieAnimationView anim1 = findViewById(R.id.LottieAnim1);
                            anim1.bringToFront();
                            anim1.playAnimation();
                            MediaPlayer mediaPlayer4;
                            mediaPlayer4 = MediaPlayer.create(getApplicationContext(), R.raw.applause);
                            mediaPlayer4.setVolume(0.5f, 0.5f);
                            mediaPlayer4.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer player) { player.release(); }
                            });
                            mediaPlayer4.start();
                        }

                        // The balance is reread before the prize is added and saved.
                        prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("prefPiece", prefPiece + score);
                        editor.commit();
                        TextViewPiece.setText("" + (prefPiece + score));//affichage score
                        // One coin icon per coin won; for a prize of 10 they are shrunk to a
                        // screen width / 11 so all ten fit on one line.
                        for (int j = score; j > 0; j--) {
                            ImageView ImageViewResult2 = new ImageView(getApplicationContext());
                            ImageViewResult2.setBackgroundResource(R.mipmap.piece1);
                            LinearLayoutResult2.addView(ImageViewResult2);
                            if (score == 10) {
                                ImageViewResult2.getLayoutParams().width = widthScreen / 11;
                                ImageViewResult2.getLayoutParams().height = widthScreen / 11;
                            }
                        }
                    }
                }, extraSpin * 2000 / 360 + 1000);
            }
        });
    }

    public void onRewardedVideoCompleted() {
    }

    public void onRewardedVideoAdFailedToLoad2() {
        // Toast shown when an ad fails to load.
        Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.connexion_AdFailedToLoad), Toast.LENGTH_LONG);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        if (toastLayout != null) {
            toastLayout.setBackgroundColor(Color.LTGRAY);
        }
        if (toastLayout != null && toastLayout.getChildCount() > 0) {
            TextView textView = (TextView) toastLayout.getChildAt(0);
            textView.setBackgroundColor(Color.LTGRAY);
            textView.setGravity(Gravity.CENTER);
        }
        toast.show();
    }
}
