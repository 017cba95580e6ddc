/*
 * Shows the ranking for one game level. On creation it builds a full-screen page, logs a view
 * event to Firebase Analytics, reads category and level from the launching intent and sends one
 * POST request through Volley. Each entry in the response's positions array becomes one row in
 * LinearLayoutRank, with a medal for the first three and a number after that. The row whose member
 * id matches the stored player id is framed and repeated in the bottom bar LinearLayoutBas0. If
 * the array is absent, two texts are shown instead, and a failed request shows a toast; the queue
 * is created on first use and stopped in onDestroy.
 */
package com.quanebex.crazybubblesort;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole interface is built in onCreate and in the response callback of getClassement. That
 * callback reads settings and the lp fields, so onCreate must set them all before it calls
 * getClassement.
 */
public class RankActivity extends AppCompatActivity {

    /**
     * Stays null until the first getClassement call, then is reused; onDestroy checks for null
     * before stopping it.
     */
    private RequestQueue requestQueue;
    /**
     * The UserInfo preferences supply the ranking URL and the player's id, name and avatar, which
     * are used to spot and draw the player's own row.
     */
    private SharedPreferences settings;

    /**
     * Read from the intent, with -1 when absent, and only passed on to the next activity; it plays
     * no part in the display or the request.
     */
    private int category;
    private int level; // Variable niveau de jeu


    // Définir les éléments de la page
    private LinearLayout LinearLayoutScreen;
    /**
     * Receives one row and one 10-pixel spacer per ranking entry, or the two texts shown when no
     * positions array comes back.
     */
    private LinearLayout LinearLayoutRank;

    private LinearLayout LinearLayoutTitle;
    private TextView TextViewTitle;
    /**
     * The clickable bottom bar that relaunches the game with the same category and level.
     */
    private LinearLayout LinearLayoutBas;
    /**
     * Stays empty unless the player's member id appears in the response; it then gets a copy of
     * that row with a bigger avatar and the rank always shown as a number.
     */
    private LinearLayout LinearLayoutBas0;
    private TextView TextViewBas;

    /**
     * The container that receives the banner built in onCreate.
     */
    private LinearLayout LinearLayoutAd;
    private AdView adView;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Column widths shared by the rows: each has zero width and a weight. In a row built in code
     * the five cells split the width 10:40:10:10:20, so the name column gets 40/90 of it.
     */
    private LinearLayout.LayoutParams lp0;
    private LinearLayout.LayoutParams lp1;
    private LinearLayout.LayoutParams lp2;
    private LinearLayout.LayoutParams lp3;
    private LinearLayout.LayoutParams lp4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ajout de la requête de la barre de titre
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Also hides the status bar. Both window calls come before setContentView, because a
        // window feature requested after content is set makes Android throw.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Affichage de la page en l'absence de titre
        setContentView(R.layout.activity_rank);


        // Google Firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs a VIEW_ITEM event, with item name and category both RANK, each time onCreate runs.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "RANK");
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "RANK");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        // Récupération des extra de l'intent
        Intent myIntent = getIntent(); // Gets the previously created intent
        // Defaults to -1 when the launcher set no extra; the value is forwarded untouched.
        category = myIntent.getIntExtra("category", -1);
        // Used in the title, in the POST body and when returning to the game; with no extra, -1 is
        // both displayed and sent.
        level = myIntent.getIntExtra("level", -1); // Niveau de jeu


        // Read later inside the response callback, so it must be set before getClassement is
        // called.
        settings = this.getSharedPreferences("UserInfo", MODE_PRIVATE);


        // The response callback adds children to LinearLayoutRank and LinearLayoutBas0, so these
        // lookups must happen before the request is sent.
        LinearLayoutScreen = findViewById(R.id.LinearLayoutScreen);
        LinearLayoutRank = findViewById(R.id.LinearLayoutRank);
        LinearLayoutBas = findViewById(R.id.LinearLayoutBas);
        LinearLayoutBas0 = findViewById(R.id.LinearLayoutBas0);

        LinearLayoutAd = findViewById(R.id.LinearLayoutAd);

        LinearLayoutTitle = findViewById(R.id.LinearLayoutTitle);
        LinearLayoutTitle.setBackgroundResource(R.mipmap.classement);

        TextViewTitle = findViewById(R.id.TextViewTitle);
        TextViewBas = findViewById(R.id.TextViewBas);

        // Fond de l'écran principal
        LinearLayoutScreen.setBackgroundResource(R.mipmap.fond1);

        // Gestion du texte de la barre de titre
        TextViewTitle.setText((getString(R.string.Ranking)) + " " + level);

        // The title set just above is the Ranking string, a space, then the level: level 5 ends in
        // " 5", and with no level extra it ends in "-1".
        TextViewTitle.setTextColor(Color.parseColor("#6c3e0d"));
        TextViewTitle.setTypeface(null, Typeface.BOLD);
        // Fin de la gestion du texte de la barre de titre

        // Création de la flèche retour menu
        TextViewBas.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.next, 0);
        // Action lors du clic sur la bande du bas
        LinearLayoutBas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retour à l'activité du jeu
                // category and level are sent back so the game resumes on the same level.
                Intent myIntent = new Intent(getApplicationContext(), BubbleSortActivity.class);
                myIntent.putExtra("category", category);
                myIntent.putExtra("level", level);
                startActivity(myIntent);

                // finish() drops the ranking from the back stack, so Back from the game does not
                // return here.
                finish();
            }
        });

        // Pulses the arrow between full and 90% size around its centre. With REVERSE and INFINITE
        // repeats, each cycle shrinks for 1000 ms and grows back for 1000 ms, forever.
        Animation anim = new ScaleAnimation(
                1.0f, 0.9f, // Start and end values for the X axis scaling
                1.0f, 0.9f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        anim.setDuration(1000);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        TextViewBas.startAnimation(anim);
        // Fin de la création de la flèche retour menu

        // Création des différentes cellules du classement
        lp0 = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.10f);
        lp1 = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.40f);
        lp2 = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.10f);
        lp3 = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.10f);
        lp4 = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.20f);


        LinearLayout LinearLayoutPseudo = new LinearLayout(getApplicationContext());
        LinearLayoutPseudo.setOrientation(LinearLayout.HORIZONTAL);
        TextView TextViewPseudo = new TextView(getApplicationContext());
        TextViewPseudo.setText("PSEUDO");
        TextViewPseudo.setTextColor(Color.WHITE);
        TextViewPseudo.setTextSize(22);
        TextViewPseudo.setPadding(0, 20, 0, 0);
        TextViewPseudo.setLayoutParams(lp1);

        TextView TextViewNb = new TextView(getApplicationContext());
        TextViewNb.setText("Nb");
        TextViewNb.setTextColor(Color.WHITE);
        TextViewNb.setTextSize(18);
        TextViewNb.setTypeface(null, Typeface.BOLD);
        TextViewNb.setLayoutParams(lp2);

        TextView TextViewTps = new TextView(getApplicationContext());
        TextViewTps.setText("Tps");
        TextViewTps.setTextColor(Color.WHITE);
        TextViewTps.setTextSize(18);
        TextViewTps.setLayoutParams(lp3);

        TextView TextViewMaj = new TextView(getApplicationContext());
        TextViewMaj.setText("MàJ");
        TextViewMaj.setGravity(Gravity.CENTER);
        TextViewMaj.setTextColor(Color.WHITE);
        TextViewMaj.setTextSize(18);
        TextViewMaj.setLayoutParams(lp4);

        LinearLayoutPseudo.addView(TextViewPseudo);
        LinearLayoutPseudo.addView(TextViewNb);
        LinearLayoutPseudo.addView(TextViewTps);
        LinearLayoutPseudo.addView(TextViewMaj);
        // Fin de création des différentes cellules du classement


        // Mise en place des pubs

        adView = new AdView(this);
        // Adaptive banner size; the unit id comes from a string resource and the request carries
        // no extra options.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.ca_app_pub_ban_rank)); // Publicité de la page classement
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd is asynchronous, so the banner is added to its container at once and fills in
        // when an ad arrives.
        adView.loadAd(adRequest);
        LinearLayoutAd.addView(adView);
        // Fin de la mise en place des pubs

        // Interrogation de la base pour récupérer la position du joueur
        getClassement();
        // Fin d'interrogation de la base de données pour récupérer la position du joueur

    }

    /**
     * Back goes to the level choice screen rather than to the previous screen. Only category is
     * passed, the level is not, and finish() drops this screen.
     */
    @Override
    public void onBackPressed() {
        // Retour à l'activité du choix du niveau
        Intent myIntent = new Intent(this, LevelActivity.class);
        myIntent.putExtra("category", category);
        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the queue's network threads would otherwise outlive the screen
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Builds a form-encoded POST for the current level and queues it. Volley calls the listeners
     * on the main thread, so the callbacks may build views directly. Each call appends rows and
     * never clears earlier ones; onCreate calls it once.
     */
    protected void getClassement () {


        // The endpoint is the prefUrlRank preference if it is stored, otherwise the built-in
        // default address; the body holds only the level field from getParams.
        final StringRequest postRequest = new StringRequest(Request.Method.POST, settings.getString("prefUrlRank", "https://www.puzzle-scores.example/bubbleRank.php"),
                new Response.Listener<String>()
                {

                    @Override
                    public void onResponse(final String response) {
                        try {
                            // Throws JSONException if the body is not a JSON object; the catch
                            // below then leaves the list with no rows and no message.
                            JSONObject obj = new JSONObject(response);

                            // The stored player falls back to id 0, avatar0 and Guest when nothing
                            // is saved. Rows with this member id show these local values instead
                            // of the server's name and avatar.
                            int idMembre0 = settings.getInt("prefId", 0);
                            final String avatar0 = settings.getString("prefAvatar", "avatar0");
                            final String pseudo0 = settings.getString("prefNom", "Guest");
                            // Sizes are in pixels: 100 for avatars in the list and 150 for the
                            // player's own copy in the bottom bar. A single params object is
                            // shared by all list avatars.
                            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(100, 100);
                            LinearLayout.LayoutParams avatarParams0 = new LinearLayout.LayoutParams(150, 150);
                            // optJSONArray returns null when the key is missing or is not an
                            // array, which brings up the first-play texts. An empty array passes
                            // this test and adds nothing.
                            if(obj.optJSONArray("positions") != null ) {
                                JSONArray jAr = obj.getJSONArray("positions");

                                // Entries are taken to be in rank order: index i is shown as rank
                                // i+1, and no field of the entry holds the rank itself.
                                for (int i = 0; i < jAr.length(); i++) {
                                    JSONObject jPos = jAr.getJSONObject(i);
                                    // getInt and getString throw when a field is missing, which
                                    // ends the loop; rows already added stay on screen.
                                    final int idMembre = jPos.getInt("idMembre");
                                    String idName = jPos.getString("name");
                                    String idAvatar = jPos.getString("avatar");
                                    if (idAvatar.equals("")) {
                                        idAvatar = "avatar0"; // avatar neutre
                                    }
                                    // move is kept as text and shown unchanged, while second is a
                                    // count of seconds that is formatted below.
                                    String idMove = jPos.getString("move");
                                    int idSecond = jPos.getInt("second");
                                    // format yyyy-MM-dd HH:mm:ss, à transformer en date courte
                                    String idMaj = jPos.getString("maj");

                                    // Bande de fond sous le résultat
                                    LinearLayout backgroundResult = new LinearLayout(getApplicationContext());
                                    backgroundResult.setGravity(Gravity.CENTER);
                                    backgroundResult.setOrientation(LinearLayout.HORIZONTAL);

                                    TextView TextViewRank = new TextView(getApplicationContext());
                                    ImageView ivMeadal = new ImageView(getApplicationContext());
                                    TextViewRank.setGravity(Gravity.RIGHT);
                                    // Only ranks from 4 on get a number; for the first three, the
                                    // medal image takes this cell instead.
                                    if (i > 2) {
                                        TextViewRank.setText("" + (i + 1));
                                    }
                                    TextViewRank.setTextColor(Color.WHITE);
                                    TextViewRank.setTextSize(18);
                                    TextViewRank.setLayoutParams(lp0);
                                    // This gravity replaces the RIGHT set above, so the number
                                    // ends up centred.
                                    TextViewRank.setGravity(Gravity.CENTER);
                                    // Indexes 0 to 2 each get their own medal image sized to the
                                    // 10% rank cell; from index 3 on, the ImageView is left
                                    // unused.
                                    if (i == 0) {
                                        ivMeadal.setImageResource(R.mipmap.meadal1);
                                        ivMeadal.setLayoutParams(lp0);
                                    } else if (i == 1) {
                                        ivMeadal.setImageResource(R.mipmap.meadal2);
                                        ivMeadal.setLayoutParams(lp0);
                                    } else if (i == 2) {
                                        ivMeadal.setImageResource(R.mipmap.meadal3);
                                        ivMeadal.setLayoutParams(lp0);
                                    }


                                    // sous linear
                                    LinearLayout llContent = new LinearLayout(getApplicationContext());
                                    llContent.setGravity(Gravity.CENTER_VERTICAL);
                                    TextView TextViewPseudo = new TextView(getApplicationContext());
                                    ImageView ivAvatar = new ImageView(getApplicationContext());
                                    // The player's own entry shows the locally stored name and
                                    // avatar. Avatar names are turned into mipmap resource ids by
                                    // name at runtime.
                                    if (idMembre == idMembre0) {
                                        TextViewPseudo.setText(pseudo0);
                                        ivAvatar.setImageResource(getResources().getIdentifier(avatar0, "mipmap", getPackageName()));
                                    } else {
                                        TextViewPseudo.setText(idName);
                                        ivAvatar.setImageResource(getResources().getIdentifier(idAvatar, "mipmap", getPackageName()));
                                    }
                                    ivAvatar.setLayoutParams(avatarParams);
                                    ivAvatar.setPadding(5, 5, 5, 5); // récupération de la marge du nom et de l'avatar
                                    TextViewPseudo.setTextColor(Color.WHITE);
                                    TextViewPseudo.setTextSize(16);
                                    // The top three names are drawn larger and bold.
                                    if (i < 3) { // grand meadal
                                        TextViewPseudo.setTextSize(18);
                                        TextViewPseudo.setTypeface(null, Typeface.BOLD);
                                    }
                                    llContent.addView(ivAvatar);
                                    llContent.addView(TextViewPseudo);
                                    llContent.setLayoutParams(lp1);

                                    TextView TextViewNb = new TextView(getApplicationContext());
                                    TextViewNb.setText(idMove);
                                    TextViewNb.setTextColor(Color.WHITE);
                                    TextViewNb.setTextSize(18);
                                    TextViewNb.setGravity(Gravity.CENTER);
                                    TextViewNb.setTypeface(null, Typeface.BOLD);
                                    TextViewNb.setLayoutParams(lp2);

                                    TextView TextViewTps = new TextView(getApplicationContext());
                                    // Minutes and seconds, zero-padded: 125 gives 2 and 5, shown
                                    // as 02:05. Minutes are not capped, so 3725 shows as 62:05.
                                    String k = String.format("%02d:%02d", idSecond / 60, (idSecond % 60));
                                    TextViewTps.setText(k + " ");
                                    TextViewTps.setTextColor(Color.WHITE);
                                    TextViewTps.setTextSize(14);
                                    TextViewTps.setLayoutParams(lp3);

                                    TextView TextViewMaj = new TextView(getApplicationContext());
                                    // Parses the server timestamp with the default time zone and
                                    // locale, then keeps only the date part, formatted as the
                                    // locale's short date.
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date date = null;
                                    try {
                                        // If the text does not match the pattern, date stays null
                                        // and the text is shown as the server sent it.
                                        date = format.parse(idMaj);
                                    } catch (ParseException e) {
                                        // la date reste nulle si elle ne peut être lue
                                    }
                                    // format yyyy-MM-dd HH:mm:ss en format court
                                    String dateFormat = date == null ? idMaj : DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(date);

                                    TextViewMaj.setText(dateFormat);
                                    TextViewMaj.setGravity(Gravity.CENTER);
                                    TextViewMaj.setTextColor(Color.WHITE);
                                    TextViewMaj.setTextSize(14);
                                    TextViewMaj.setLayoutParams(lp4);

                                    // Ranks 1 to 3 put the medal in the first cell and later ranks
                                    // put the number, so every row has five cells matching the
                                    // column weights.
                                    if (i == 0) {
                                        backgroundResult.addView(ivMeadal);
                                    } else if (i < 3) {
                                        backgroundResult.addView(ivMeadal);
                                    } else {
                                        backgroundResult.addView(TextViewRank);
                                    }
                                    backgroundResult.addView(llContent);
                                    backgroundResult.addView(TextViewNb);
                                    backgroundResult.addView(TextViewTps);
                                    backgroundResult.addView(TextViewMaj);

                                    // cadre de son profil
                                    if (idMembre == idMembre0) {
                                        backgroundResult.setBackgroundResource(R.drawable.border_light);
                                        backgroundResult.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                Intent myIntent = new Intent(getApplicationContext(), ParamActivity.class);
                                                startActivity(myIntent);
                                                finish();
                                            }
                                        });
                                    } else {
                                        backgroundResult.setBackgroundResource(R.drawable.border);
                                    }

                                    LinearLayoutRank.addView(backgroundResult);

                                    // The spacer is added before its height is set, because a view
                                    // only gets LayoutParams when it is added to a parent; calling
                                    // getLayoutParams earlier would return null. Its height is 10
                                    // pixels.
                                    LinearLayout llEspace = new LinearLayout(getApplicationContext());
                                    LinearLayoutRank.addView(llEspace);
                                    llEspace.getLayoutParams().height = 10;

                                    // Second rendering of the player's entry, in the bottom bar.
                                    // If the same member id appeared twice, the cells of both
                                    // entries would be appended there.
                                    if (idMembre == idMembre0) {

                                        TextView TextViewRank0 = new TextView(getApplicationContext());
                                        // Here the rank is always a number, even for the top
                                        // three: index 0 shows 1.
                                        TextViewRank0.setText("" + (i + 1));
                                        TextViewRank0.setTextColor(Color.WHITE);
                                        TextViewRank0.setTextSize(18);
                                        TextViewRank0.setLayoutParams(lp0);
                                        TextViewRank0.setGravity(Gravity.CENTER);
                                        TextViewRank0.setTypeface(null, Typeface.BOLD);

                                        // sous linear
                                        LinearLayout llContent0 = new LinearLayout(getApplicationContext());
                                        llContent0.setGravity(Gravity.CENTER_VERTICAL);
                                        TextView TextViewPseudo0 = new TextView(getApplicationContext());
                                        ImageView ivAvatar0 = new ImageView(getApplicationContext());
                                        ivAvatar0.setImageResource(getResources().getIdentifier(avatar0, "mipmap", getPackageName()));
                                        ivAvatar0.setLayoutParams(avatarParams0);

                                        ivAvatar0.setPadding(5, 5, 5, 5); // récupération de la marge du nom et de l'avatar
                                        // In the bottom bar only the avatar is clickable; it opens
                                        // the settings screen, just like the player's list row.
                                        ivAvatar0.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // Ouverture des paramètres du joueur
                                                Intent myIntent = new Intent(getApplicationContext(), ParamActivity.class);
                                                startActivity(myIntent);
                                                finish();
                                            }
                                        });

                                        TextViewPseudo0.setText(pseudo0);
                                        TextViewPseudo0.setTextColor(Color.WHITE);
                                        TextViewPseudo0.setTextSize(18);
                                        TextViewPseudo0.setTypeface(null, Typeface.BOLD);
                                        llContent0.addView(ivAvatar0);
                                        llContent0.addView(TextViewPseudo0);
                                        llContent0.setLayoutParams(lp1);

                                        TextView TextViewNb0 = new TextView(getApplicationContext());
                                        TextViewNb0.setText(idMove);
                                        TextViewNb0.setTextColor(Color.WHITE);
                                        TextViewNb0.setTextSize(18);
                                        TextViewNb0.setGravity(Gravity.CENTER);
                                        TextViewNb0.setTypeface(null, Typeface.BOLD);
                                        TextViewNb0.setLayoutParams(lp2);

                                        TextView TextViewTps0 = new TextView(getApplicationContext());
                                        String k0 = String.format("%02d:%02d", idSecond / 60, (idSecond % 60));
                                        TextViewTps0.setText(k0 + " ");
                                        TextViewTps0.setTextColor(Color.WHITE);
                                        TextViewTps0.setTextSize(14);
                                        TextViewTps0.setLayoutParams(lp3);

                                        TextView TextViewMaj0 = new TextView(getApplicationContext());
                                        // Reuses the date text already worked out for this entry.
                                        TextViewMaj0.setText(dateFormat);
                                        TextViewMaj0.setGravity(Gravity.CENTER);
                                        TextViewMaj0.setTextColor(Color.WHITE);
                                        TextViewMaj0.setTextSize(14);
                                        TextViewMaj0.setLayoutParams(lp4);

                                        LinearLayoutBas0.addView(TextViewRank0);
                                        LinearLayoutBas0.addView(llContent0);
                                        LinearLayoutBas0.addView(TextViewNb0);
                                        LinearLayoutBas0.addView(TextViewTps0);
                                        LinearLayoutBas0.addView(TextViewMaj0);

                                        // The bar is framed only once an entry matches; otherwise
                                        // it keeps its layout background.
                                        LinearLayoutBas0.setBackgroundResource(R.drawable.border_light);

                                    }
                                }
                            } else {
                                // With no positions array, two centred texts from string resources
                                // take the place of the list.
                                TextView TextViewBeginning = new TextView(getApplicationContext());
                                TextViewBeginning.setText(getString(R.string.premier_level));
                                TextViewBeginning.setGravity(Gravity.CENTER);
                                TextViewBeginning.setTextColor(Color.WHITE);
                                TextViewBeginning.setTextSize(18);

                                TextView TextViewBeginning2 = new TextView(getApplicationContext());
                                TextViewBeginning2.setText(getString(R.string.premier_level2));
                                TextViewBeginning2.setGravity(Gravity.CENTER);
                                TextViewBeginning2.setTextColor(Color.WHITE);
                                TextViewBeginning2.setTextSize(24);
                                TextViewBeginning2.setTypeface(null, Typeface.BOLD);


                                LinearLayoutRank.addView(TextViewBeginning);
                                LinearLayoutRank.addView(TextViewBeginning2);
                            }

                        }
                        catch (JSONException e){
                            // Parse errors are only logged and the user is not told; any rows
                            // added before the failing entry remain.
                            e.printStackTrace();
                        }
                        catch (NullPointerException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every VolleyError lands here, including timeouts and server error codes,
                        // not only a missing connection; the message text is fixed in French.
                        Toast toast = Toast.makeText(getApplicationContext(), "Pour accèder au classement, vous devez être connecté à Internet !!!", Toast.LENGTH_LONG);
                        // getView() is null for a text toast on newer Android versions: the
                        // styling of the default view (a LinearLayout, the text first) is skipped.
                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                        if (toastLayout != null) {
                            toastLayout.setBackgroundColor(Color.TRANSPARENT);
                            TextView toastTV = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
                            toastTV.setTextSize(18);
                            if (toastLayout.getChildCount() > 0)
                            {
                                TextView textView = (TextView) toastLayout.getChildAt(0);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.WHITE);
                            }
                        }
                        toast.show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams()
            {
                // Sent form-encoded as level=<value>, so level 12 gives level=12; -1 is sent when
                // the intent had no level.
                Map<String, String>  params = new HashMap<String, String>();
                params.put("level", "" + (level)); // envoi du level vers la base de données
                return params;
            }

        };

        try {
            // Creating the queue lazily lets repeated calls share one queue and its network
            // threads.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);

            }
            // Queued requests run in the background, and the listeners above fire later on the
            // main thread.
            requestQueue.add(postRequest);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
