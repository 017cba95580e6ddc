package com.quanebex.crazybubblesort;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BubbleSortActivity extends AppCompatActivity implements PurchasesUpdatedListener,AcknowledgePurchaseResponseListener{
    private FirebaseAnalytics mFirebaseAnalytics;// Firebase
    private BillingClient billingClient;
    private LinearLayout LinearLayoutChangeBuBBle;
    private RelativeLayout RelativeLayoutScreen;
    private TextView TextViewBeginnerPrix;

    private TextView TextViewCongratulations, TextViewGoldPrix,TextViewMediumPrix,TextViewTourner,TextViewResulat;
    private LinearLayout LinearLayoutThematique, LinearLayoutResult,LinearLayoutResult2;
    private SharedPreferences settings;
    private Calendar calendar;
    private ImageView ImageViewBeginner,ImageViewMedium,ImageViewGold,imageViewRoue, imageViewRoueCadre;


    private int height=1000;

    private boolean isStopChrono=true;//Savoir si le jeu au le choix du bouteur doit reprendre ou non

    //LayoutParams
    private LinearLayout.LayoutParams paramMatchParent=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private LinearLayout.LayoutParams paramWrapContent=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);



//Top get page purchases parts
    private void getPagePurchasePieces(String thematique) {
        //Firebase Analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "PACKAGE_BUY");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "PACKAGE_BUY");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);


        // On desactive les view
        enableDisableView(RelativeLayoutScreen,false);

        // When the game is running, the activity is paused here so play does not continue behind
        // the purchase page.
        if (!isStopChrono)
            this.onPause();


        LinearLayout.LayoutParams layoutParams;

        //Layout ChangeBuuble
        LinearLayoutChangeBuBBle=findViewById(R.id.LinearLayoutChangeBuBBle);
        // Clearing the container first keeps repeated openings from stacking a second copy of the
        // page.
        LinearLayoutChangeBuBBle.removeAllViews();
        LinearLayoutChangeBuBBle.setGravity(Gravity.CENTER);
        LinearLayoutChangeBuBBle.setVisibility(View.VISIBLE);
        // bringToFront is needed because the container shares the RelativeLayout with the game
        // views and would otherwise be drawn under them.
        LinearLayoutChangeBuBBle.bringToFront();// Bring to font

        //Aniamtion

        TranslateAnimation translateAnimation=new TranslateAnimation(0,0,-RelativeLayoutScreen.getHeight(),0);
        translateAnimation.setDuration(400);
        // setFillAfter keeps the container at its end position after the 400 ms slide.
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



        // Several views share the same paramMatchParent instance, so changing it later changes all
        // of them.
        LinearLayoutThematique.setLayoutParams(paramMatchParent);
        LinearLayoutThematique.addView(TextViewThematique);

//Layout piece
        LinearLayout linearLayoutPiece=new LinearLayout(getApplicationContext());
        linearLayoutPiece.setLayoutParams(paramMatchParent);
        linearLayoutPiece.setGravity(Gravity.CENTER);
        linearLayoutPiece.setOrientation(LinearLayout.VERTICAL);



        //Prix des packs
        getPurchaseDetails("");
        // One shared LayoutParams with 20 px margins is given to all three price labels.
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

        // This infinite rotation is built but never started on any view.
        RotateAnimation rotateAnimation=new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        ImageViewGold=new ImageView(getApplicationContext());
        ImageViewGold.setBackgroundResource(R.mipmap.piece50);
        // Each gold coin pulses to 90% around its centre for 500 ms; the start offsets step by 100
        // ms (500, 600, 700, 800) so the four coins shrink one after another. Without a repeat
        // count each pulse runs only once.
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
        // The gold label starts with the medium pack text until the store price replaces it.
        TextViewGoldPrix.setText(  getString(R.string.pack_medium));
        TextViewGoldPrix.setTextSize(22);
        TextViewGoldPrix.setLayoutParams(layoutParams);
        TextViewGoldPrix.setTypeface(null, Typeface.BOLD);
        TextViewGoldPrix.setBackgroundResource(R.drawable.border_green);


        // The gold price alone breathes between 100% and 98% every 1.5 s, repeating forever, to
        // set it apart from the other packs.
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
                // Both close buttons call closeHistoPayant, which is expected to undo the overlay
                // and the disabled screen.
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
        // The small wheel turns two full circles per 3 s cycle, slowing down, and waits 3 s before
        // its first turn.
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

        settings.edit();
        // The free daily spin is tracked by day of year alone: a stored 0 never matches a real
        // day, since DAY_OF_YEAR starts at 1, so a first launch always offers the free spin. The
        // same day number a year later counts as already used.
        int savedDay=settings.getInt("prefDayLastWheel", 0);//Toujours tester si la roue à été déjà lancer Today days
        // calendar is read as set elsewhere, so this compares against the date held in that field
        // rather than the current time.
        if( savedDay != calendar.get(Calendar.DAY_OF_YEAR)) {
            TextViewRoue.setText(getString(R.string.free_try_roue));
            TextViewRoue.setTypeface(null,Typeface.BOLD);
        }else{
              TextViewRoue.setText(getString(R.string.try_roue));
        }


        // Tapping the wheel entry swaps the purchase page for the wheel page inside the same
        // container, without a new slide animation.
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


                // The wheel and its frame share a FrameLayout so the frame is drawn on top of the
                // wheel; the add order decides what is on top.
                FrameLayout LinearLayouFrameRVRoue=new FrameLayout(getApplicationContext());
                LinearLayouFrameRVRoue.setLayoutParams(paramWrapContent);
                //Roue
                imageViewRoue=new ImageView(getApplicationContext());
                imageViewRoue.setBackgroundResource(R.mipmap.roue2);
                imageViewRoue.setScaleType(ImageView.ScaleType.FIT_CENTER);

                imageViewRoueCadre=new ImageView(getApplicationContext());
                imageViewRoueCadre.setBackgroundResource(R.mipmap.rouecadre);
                imageViewRoueCadre.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LinearLayouFrameRVRoue.addView(imageViewRoue);
                LinearLayouFrameRVRoue.addView(imageViewRoueCadre);


                TextViewTourner=new TextView(getApplicationContext());
                TextViewTourner.setText("  " + getString(R.string.lancer) + "  ");
                TextViewTourner.setTextSize(22);
                TextViewTourner.setPadding(50, 50, 50, 50);
                TextViewTourner.setTextColor(Color.WHITE);
                TextViewTourner.setGravity(Gravity.CENTER);
                TextViewTourner.setBackgroundResource(R.drawable.border_light);
                TextViewTourner.setLayoutParams(paramWrapContent);

                settings.edit();
                int savedDay=settings.getInt("prefDayLastWheel", 0);//Toujours tester si la roue à été déjà lancer Today days
                // On a day when the spin is already used, the button gets the play icon; the click
                // handler below still refuses to spin again.
                if( savedDay == calendar.get(Calendar.DAY_OF_YEAR)) {
                    TextViewTourner.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);


                }

                TextViewTourner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The date is checked again at tap time rather than trusted from when the
                        // page was built, so one page cannot be used to spin twice in a day.
                        settings.edit();
                        int savedDay=settings.getInt("prefDayLastWheel", 0);//Aujoud'hui days
                        if( savedDay != calendar.get(Calendar.DAY_OF_YEAR)) {
                            // getLancerRoue is expected to store the new day under
                            // prefDayLastWheel; otherwise the button can be tapped for repeated
                            // spins.
                            getLancerRoue();
                        }
                    }
                });





                //Resultat
                LinearLayoutResult= new LinearLayout(getApplicationContext());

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
                LinearLayoutChangeBuBBle.addView(LinearLayouFrameRVRoue);
                LinearLayoutChangeBuBBle.addView(TextViewTourner);
                LinearLayoutChangeBuBBle.addView(LinearLayoutResult);
                LinearLayoutChangeBuBBle.addView(LinearLayoutResult2);
                LinearLayoutChangeBuBBle.addView(TextViewClose);

            }
        });




        // The add order sets the vertical order of the page: title, theme, packs, close button,
        // and the wheel entry last.
        LinearLayoutChangeBuBBle.addView(TextViewCongratulations);
        LinearLayoutChangeBuBBle.addView(LinearLayoutThematique);
        LinearLayoutChangeBuBBle.addView(linearLayoutPiece);
        LinearLayoutChangeBuBBle.addView(TextViewClose);
        LinearLayoutChangeBuBBle.addView(LinearLayoutRoue);





    }

    /**
     * Each call builds a new BillingClient and opens a new connection, replacing the field; prices
     * are only written and a purchase flow only started after setup reports OK and the SKU query
     * returns. An empty sku_demande, as used when the page opens, only refreshes the three price
     * labels and never launches a purchase flow.
     */
    public void getPurchaseDetails(String sku_demande) {
        billingClient = BillingClient.newBuilder(getApplicationContext()).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult){
                // Any other setup result silently does nothing, so a tap on a pack gives no
                // visible feedback when billing is unavailable.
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
                                        // The list order is whatever the store returns, so each
                                        // SKU is matched by name rather than by position; an SKU
                                        // missing from the result leaves its label with the
                                        // resource text.
                                        for (SkuDetails skuDetails : skuDetailsList) {

                                            String sku = skuDetails.getSku();
                                            String price = skuDetails.getPrice();

                                            switch (sku) {
                                                case "beginner":
                                                    // The null check covers a query that finishes before
                                                    // the purchase page has ever been built, since the
                                                    // price labels are created only in
                                                    // getPagePurchasePieces.
                                                    if (TextViewBeginnerPrix!=null)
                                                        TextViewBeginnerPrix.setText("  " + price + "  ");

                                                    // The PURCHASE analytics event is logged when the
                                                    // flow is launched, before the user has confirmed or
                                                    // paid, so it counts purchase attempts and not
                                                    // completed payments.
                                                    if(sku_demande.equals("beginner")){
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, sku);
                                                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sku);
                                                        bundle.putString(FirebaseAnalytics.Param.VALUE, price);
                                                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetails)
                                                                .build();
                                                        // The response code is read but not acted on; the
                                                        // outcome of the flow arrives later through the
                                                        // PurchasesUpdatedListener set on this client.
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

                                                // "noad" is queried together with the packs but has
                                                // no price label on this page; it only launches a
                                                // flow when requested by name.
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
            // No reconnection is attempted here; the next call to getPurchaseDetails creates a
            // fresh client instead.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

}
