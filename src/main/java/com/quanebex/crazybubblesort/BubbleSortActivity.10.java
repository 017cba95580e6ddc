package com.quanebex.crazybubblesort;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BubbleSortActivity extends AppCompatActivity
        implements PurchasesUpdatedListener,AcknowledgePurchaseResponseListener {

    private SharedPreferences settings;

    private RelativeLayout RelativeLayoutScreen;
    private boolean isBubbleTop0 = false, isBubbleTop1 = false, isBubbleTop2 = false, isBubbleTop3 = false,
            isBubbleTop4 = false, isBubbleTop5 = false, isBubbleTop6 = false, isBubbleTop7 = false,
            isBubbleTop8 = false, isBubbleTop9= false, isBubbleTop10= false, isBubbleTop11= false; //verifie si une boule est placé au top

    private int height = 1000;

    private ImageView ImageViewPiece;
    private int intNbBouleseMax = 8;
    private int levelJeu = 0;
    private int nbDeplacement = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Handler handler = new Handler();
    private ArrayList<Integer> historique = new ArrayList<>();
    private ArrayList<String> soluce = new ArrayList<>();
    private int count = -1;

    private RequestQueue requestQueue;
    private LinearLayout LinearLayoutChangeBuBBle,LinearLayoutThematique;

    private TextView TextViewPiece;
    private TextView TextViewDroit;
    private TextView TextViewNewRecord2;

    private int prefHisto;
    private int prefPiece;

    private int widthScreen;

    /////////////////////////////////////////////////////
    protected void setChangeBubble(final int numThematique){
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

                prefHisto = settings.getInt("prefHisto", ParamActivity.prefHistoInit);
                prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
                // A theme change costs 10 pieces and also uses one prefHisto. With fewer than 10
                // pieces nothing is spent and the purchase page opens.
                if(prefPiece>=10){
                    prefHisto=prefHisto-1;
                    prefPiece=prefPiece-10;
                    Bundle paramsItem = new Bundle();
                    paramsItem.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPEND_CHANGEBOULES");
                    paramsItem.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "SPEND_CHANGEBOULES10");
                    paramsItem.putLong(FirebaseAnalytics.Param.VALUE, (long) 10);

                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, paramsItem);

                    TextViewPiece.setText(""+prefPiece);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("prefHisto", prefHisto);
                    editor.putInt("prefPiece", prefPiece);
                    // commit() writes the new balance synchronously, so the onResume() call below
                    // reads the updated values.
                    editor.commit();


                    RotateAnimation rotateAnimation = new RotateAnimation(
                            0f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(800);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setFillAfter(true);
                    ImageViewPiece.startAnimation(rotateAnimation);


                    // onResume() is called by hand to rebuild the screen before
                    // getThematiqueBoules applies the chosen theme. Swapping these two calls
                    // changes which state the theme is applied to.
                    onResume();
                    getThematiqueBoules(numThematique);

                    enableDisableView(RelativeLayoutScreen,true);

                    int timeAnimation = 700;
                    // Slides the theme picker down by the full screen height. The delayed runnable
                    // below empties and hides it after the same 700 ms, so the view is gone only
                    // after the slide has finished.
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
        // The layout params exist only after addView, so the size is set after the view is added.
        imageViewTheme.getLayoutParams().width = widthScreen/intNbBouleseMax;
        imageViewTheme.getLayoutParams().height = widthScreen/intNbBouleseMax;
    }

    ////////////////////////////////////////////////////////
    protected void updateClassement() {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.game-ranking.example/bubbleMaj.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);

                    // A response without a "positions" array is ignored with no message.
                    if (json.optJSONArray("positions") != null) {

                        JSONArray jsonArray = json.getJSONArray("positions");

                        ArrayList<String> categories = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject categoriesObjX = jsonArray.getJSONObject(i);

                            int X = categoriesObjX.getInt("position");

                            if(X>0) {
                                TextViewNewRecord2.setText(getString(R.string.position) + " " + X + ".");
                            }

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast failToast = Toast.makeText(getApplicationContext(), "Pour accèder au classement, vous devez être connecté à Internet !!!", Toast.LENGTH_LONG);
                // getView() can return null on newer Android versions, so the styling is skipped
                // and only the plain text toast is shown.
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
                // The first upload creates a member id in the range 100000..999999
                // (nextInt(899999) gives 0..899998). It is stored under "prefId" so later scores
                // use the same id.
                if(idMembre==0) {
                    // random member id between 100000 and 999999
                    idMembre = new Random().nextInt(899999) + 100000;
                    // The settings field is replaced with the "UserInfo" preferences before the
                    // new id is saved.
                    settings = getSharedPreferences("UserInfo", 0); //0 - for private mode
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
                // count starts at -1, so the server can receive -1 if no time was recorded.
                params.put("second", ""+count);
                params.put("level", ""+levelJeu);
                prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
                params.put("piece", ""+prefPiece);
                try {
                    PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                    // If the package lookup fails, "version" is left out of the form and the other
                    // fields are still sent.
                    params.put("version", ""+pInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // historique is sent as one comma-separated string, for example [3,5,2] becomes
                // "3,5,2".
                String joinedString = TextUtils.join(",", historique);
                params.put("historique", ""+joinedString);
                return params;
            }

        };

        // Adding the string request to the queue
        try {
            // The queue is created once and reused for later uploads. Failures while queuing are
            // only logged.
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /////////////////////////////////////////////////////////
    private void setBubbleTopNumLinearApr(int numColonne){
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
     * Plays the stored solution by taking codes from the head of soluce. Each code picks one of
     * the twelve columns; a code outside "0".."11" is removed and does nothing. soluce must not be
     * empty on entry, or get(0) throws.
     */
    private void getSoluce(){

        // Every action call gets true, the same flag for each column, whether the step is the
        // first or a later one.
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
                // Each step is two posts: this delayed block plays one move, then schedules
                // getSoluce again, which plays the next move at once and posts this block again.
                // With [a,b,c,d], a plays immediately, b after 1s, c about 1s later, d after one
                // more second.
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
                    // Only moves played inside the delayed block add to the move counter, so the
                    // first move of each getSoluce call is not counted.
                    nbDeplacement++;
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



}
