package com.quanebex.crazybubblesort;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.volley.RequestQueue;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * Receives both purchase updates and acknowledgement results from the billing client, so both
 * callbacks land on this activity.
 */
public class BubbleSortActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private RotateAnimation rotate;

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
    private boolean isFin = false;
    private boolean isNiveau1Start = false;
    private boolean isInit = false;
    private boolean isPubFois2 = false;

    /**
     * Public so other classes can open the same SharedPreferences file; renaming it makes values
     * stored under the old name unreachable.
     */
    public static final String PREFS_NAME = "UserInfo";

    private ImageView imageViewRoue;
    private ImageView imageViewRoueCadre;

    // pub
    private AdView adView;

    private Calendar calendar;

    private boolean prefNoAd = false;



    private Timer T;
    private int count = -1;
    private int countAffichageTexte = 3;
    private int intTimeMvt = 400;
    /**
     * Derived at construction from intTimeMvt, so it must stay declared after intTimeMvt. With the
     * values shown it is 400 + 100 = 500 ms. Changing intTimeMvt later at runtime does not update
     * it.
     */
    private int intDelayAvtDescente = intTimeMvt + 100;
    private int intTimeMvtDescente = 250;
    private int intTimeMvtHorizontal = 250;
    private int widthScreen;
    private int height = 1000;



    private int intDurationsetAffichageFin;
    private int intOffsetAffichageFin;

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
    private LinearLayout LinearLayoutPlateau0;
    private LinearLayout LinearLayoutPlateau1;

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
    private RelativeLayout RelativeLayoutScreen;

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
    

    private float floatAlphaMoins = 1;
    private int intNbBulleMax = 4;
    /**
     * Computed once from intNbBulleMax when the object is built, so it must stay declared after
     * intNbBulleMax. With the values shown it is 4 * 2 = 8. Reassigning intNbBulleMax later leaves
     * this at its initial value.
     */
    private int intNbBouleseMax = intNbBulleMax * 2;
    private int levelJeu = 0;
    private int category = 0;
    private int numThematique;
    private int nbTours = 0;
    private int numBouleCol = 0;
    private int numBouleCol1 = 0;
    private int intTimeRebond0 = 100;
    private int intTimeRebond1 = 50;

    private int deplacementY = 0;
    private int deplacementX = 0;

    private int nbDeplacement = 0;
    /**
     * The no-argument constructor binds to the looper of the thread that builds the activity. Work
     * posted here therefore runs on that thread.
     */
    private Handler handler = new Handler();


    private RequestQueue requestQueue;


    private ArrayList<ImageView> ArrayListImageViewObj;
    private ObjectAnimator animationRotation;
    private SharedPreferences settings;
    private FirebaseAnalytics mFirebaseAnalytics;

    private MediaPlayer mpWheel;
    public int prefPieceDonDuJour = 5;
    private int prefHisto;
    private int prefPiece;
    private int intBackPieces = 2;
    private String avatarSel;
    private int currentVersionL = 0;

    private static final String TAG = "BubbleSortActivity";




    /**
     * One list per column (col0 to col11), twelve in all, matching LinearLayout0 to LinearLayout11
     * and isBubbleTop0 to isBubbleTop11.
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


    private ArrayList<Integer> level = new ArrayList<>();
    private ArrayList<Integer> historique = new ArrayList<>();
    /**
     * Raw ArrayList elements, so entries come back untyped and need a cast when they are read.
     */
    private ArrayList<ArrayList> ArrayListCol;
    private ArrayList<String> soluce = new ArrayList<>();
    public ArrayList<ArrayList> listLevel = new ArrayList<>();
    private ArrayList scoreRoue;
    private boolean isStopChrono = true;

    private int intNbTubes = 7;
    private int intMaxMvt;

    private long mLastPurchaseClickTime = 0;
    private long timeStart = 0;
    private List<String> mSkuList = new ArrayList<>();
    private BillingClient billingClient;
    private List<SkuDetails> mSkuDetailsList = new ArrayList<>();

    /**
     * A single shared params instance. Any change made through one view's reference is seen by
     * every other view given the same object.
     */
    private LinearLayout.LayoutParams paramMatchParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    /**
     * Shared in the same way as paramMatchParent.
     */
    private LinearLayout.LayoutParams paramWrapContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    private boolean isAdShowed = false;


}
