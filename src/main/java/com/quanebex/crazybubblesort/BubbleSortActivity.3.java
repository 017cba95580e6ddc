package com.quanebex.crazybubblesort;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BubbleSortActivity extends AppCompatActivity implements  PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    private SharedPreferences settings;

    private int nbDeplacement = 0;
    private RelativeLayout RelativeLayoutScreen;
    private LinearLayout LinearLayoutRateUs;
    private ImageView ImageViewEtoile0;
    private ImageView ImageViewEtoile1;
    private ImageView ImageViewEtoile2;
    private ImageView ImageViewEtoile3;
    private ImageView ImageViewEtoile4;
    private int widthScreen;
    /**
     * Handler created on the thread that constructs the activity, which is the main thread, so its
     * posted runnables can touch views.
     */
    private Handler handler = new Handler();


    private int currentVersionL = 0;
    /**
     * Starts at -1 and is added, in seconds, to the elapsed time when the level is saved.
     */
    private int count = -1;
    private long timeStart = 0L;


    /**
     * Builds the ranking for one level: fetches the nb fastest entries of collection
     * "level"+levelJeu, lowest time first, and appends a title plus a scrollable list to
     * LinearLayoutForRanking. Nothing is added to the layout when the query fails; the failure is
     * only logged.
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
                        if (task.isSuccessful()) {
                            TextView TextViewReference = new TextView(getApplicationContext());
                            TextViewReference.setTextColor(Color.WHITE);
                            TextViewReference.setText(getString(R.string.Ranking2) + " " +levelJeu);
                            TextViewReference.setPadding(10, 10, 10, 10);
                            LinearLayoutForRanking.addView(TextViewReference);
                            TextViewReference.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            TextViewReference.setGravity(Gravity.CENTER);
                            TextViewReference.setTypeface(null, Typeface.BOLD);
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
                            int position = 0;
                            int positionMM = 0;
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                LinearLayout LinearLayoutClassement = new LinearLayout(getApplicationContext());
                                // String concatenation turns a missing field into the text "null"
                                // instead of throwing.
                                String levelXXX = ""+document.getLong("id");
                                String pseudoXXX = ""+document.getString("pseudo");
                                String avatarXXX = ""+document.getString("avatar");
                                String timeXXX = ""+document.getDouble("time");
                                document.getString("date");
                                int nbMvtXXX=0;
                                if (document.getLong("nbMvt")!=null)
                                    nbMvtXXX = Math.toIntExact(document.getLong("nbMvt"));
                                position++;

                                int couleur = Color.WHITE;
                                // The player's own entry is recognised by comparing the stored id
                                // with prefId as strings; it is drawn in red and its position is
                                // remembered for the auto-scroll below. With no saved prefId the
                                // comparison is against "0".
                                if (levelXXX.equals(""+settings.getInt("prefId", 0))) {
                                    couleur = Color.RED;
                                    positionMM = position;
                                }
                                TextView position2 = new TextView(getApplicationContext());
                                position2.setTextColor(couleur);
                                position2.setText(""+position);
                                // The top three positions get progressively larger text: 28, 26
                                // and 24.
                                if (position==1)
                                    position2.setTextSize(28);
                                if (position==2)
                                    position2.setTextSize(26);
                                if (position==3)
                                    position2.setTextSize(24);
                                position2.setPadding(10, 10, 10, 10);
                                LinearLayoutClassement.addView(position2);
                                position2.getLayoutParams().width = 150;
                                position2.setGravity(Gravity.RIGHT);
                                ImageView TextViewAvatar = new ImageView(getApplicationContext());
                                // The avatar name is looked up as a mipmap resource by name; an
                                // unknown name yields id 0.
                                int idAvatar=getResources().getIdentifier(avatarXXX, "mipmap", getPackageName());
                                TextViewAvatar.setImageResource(idAvatar);
                                LinearLayout Laya = new LinearLayout(getApplicationContext());
                                Laya.addView(TextViewAvatar);
                                TextViewAvatar.setLayoutParams(new LinearLayout.LayoutParams(widthScreen / 10, widthScreen / 10));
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
                                // Only the player's own row is clickable, and it opens
                                // ParamActivity and closes this screen.
                                if (levelXXX.equals(""+settings.getInt("prefId", 0))) {
                                    LinearLayoutClassement.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View view) {
                                            Intent SecondeActivite = getIntent();
                                            SecondeActivite = new Intent(getApplicationContext(), ParamActivity.class);
                                            startActivity(SecondeActivite);
                                            finish();
                                        }
                                    });
                                }
                            }
                            sv.addView(forSV);
                            LinearLayoutForRanking.addView(sv);
                            final int positionMM2 = positionMM;
                            // Posted so the scroll runs after the list has been laid out;
                            // scrolling before layout has no height to move through.
                            sv.post(new Runnable() {
                                public void run() {
                                    // Scrolls so the player's own row sits near the top, assuming
                                    // each row is about widthScreen/10 high (the avatar size).
                                    // Example: player at position 4 on a 1080 px wide screen gives
                                    // (4-1)*108 = 324 px. When the player is not in the list
                                    // positionMM stays 0 and the target is negative, which leaves
                                    // the view at the top.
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
     * Saves the finished level to collection "level"+niveau, using the player id as document id,
     * so each player keeps one document per level and a new save replaces the old one.
     */
    private void updateLevel(int niveau) {
        long time = System.currentTimeMillis() - timeStart;
        // Reported time is count seconds plus the elapsed time since timeStart, rounded to
        // milliseconds. Example: count 2 and 3456 ms elapsed gives 2 + 3.456 = 5.456 s.
        double time2 = Math.round((count +   ((double)time)/1000)*1000)/1000.0;

        Map<String, Object> dataToSave = new HashMap<String, Object>();
        int id = settings.getInt("prefId", 0);
        // The first save creates a random id between 100000 and 900099998, stores it under prefId
        // in "UserInfo", and reuses it for later saves.
        if (id==0)  {
            id = 100000 + new Random().nextInt(899999999);
            settings = getSharedPreferences("UserInfo", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("prefId", id);
            // commit writes synchronously, so the id is stored before the document that uses it is
            // sent.
            editor.commit();
        }
        dataToSave.put("id", id);
        dataToSave.put("pseudo", settings.getString("prefNom", "Guest"));
        final DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        final String date = df.format(new Date());
        dataToSave.put("avatar", settings.getString("prefAvatar", "avatar0"));
        dataToSave.put("date", date);
        dataToSave.put("version",currentVersionL );
        dataToSave.put("nbMvt", nbDeplacement );
        new Random();
        // The server fills in the timestamp when the write is applied, independent of the device
        // clock. The date field uses the device's local day as yyyyMMdd.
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
     * Shows the rate-us overlay. The main screen is disabled and the overlay is brought to front
     * while it is shown; every button must re-enable the screen, hide the overlay and reset the
     * system UI flags.
     */
    private void getLinearRateUs() {

        enableDisableView(RelativeLayoutScreen, false);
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
        // The stars light up one after another at 300, 600, 900, 1200 and 2000 ms, all through the
        // same handler.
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
        // "Later" closes the overlay without storing prefRateUs and continues to the next level.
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
                // Stores prefRateUs before leaving for the store page.
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("prefRateUs", true);
                editor.commit();
                // The next level is prepared before the store page is opened.
                getNiveauSuivant();
                try {
                    getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                    String packageNameAPP = getPackageName();
                    // The market: scheme needs a store app to handle it; when none is installed,
                    // ActivityNotFoundException is caught and the same page is opened on the web
                    // instead.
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

        // Tapping the question also opens the store page, but unlike "yes" it neither stores
        // prefRateUs nor advances the level.
        cont1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                    String packageNameAPP = getPackageName();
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
        // Hides the navigation bar while the overlay is up; sticky immersive mode brings the bars
        // back only briefly after a swipe. The buttons reset the flags to 0 when the overlay
        // closes.
        BubbleSortActivity.this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );

    }
}
