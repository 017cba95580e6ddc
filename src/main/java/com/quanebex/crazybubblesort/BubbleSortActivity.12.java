package com.quanebex.crazybubblesort;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class BubbleSortActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    private LinearLayout LinearLayoutPlateauBas, LinearLayoutChangeBuBBle, LinearLayoutResult2, LinearLayoutStars;
    private RelativeLayout RelativeLayoutScreen;
    private boolean isPubFois2 = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView TextViewTourner, TextViewResulat, TextViewPiece;
    private ImageView imageViewRoue, imageViewRoueCadre, ImageViewStars, ImageViewPiece;
    private Handler handler = new Handler();
    private int height = 1000;
    private SharedPreferences settings;
    private Calendar calendar;
    private BillingClient billingClient;
    private int widthScreen;
    private int intOffsetAffichageFin, intDurationsetAffichageFin;
    private ObjectAnimator animationRotation;
    private int count = -1;
    private ArrayList scoreRoue;

    private boolean isStopChrono = true;
    private int prefPiece;
    private void fctShareIntent() {
        try {
            Bundle bundleFacebook = new Bundle();
            bundleFacebook.putString(FirebaseAnalytics.Param.ITEM_NAME, "SHARE");
            bundleFacebook.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "SHARE");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundleFacebook);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            getPackageName();
            try {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sujet_partage));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.texte_partage));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    String langue=settings.getString("prefLangue","");
                    File file;
                    if (langue.equals("fr")) {
                        file = persistImage(BitmapFactory.decodeResource(getResources(), R.mipmap.bubblesort512512));
                    } else {
                        file = persistImage(BitmapFactory.decodeResource(getResources(), R.mipmap.bubblesort512512));
                    }
                    shareIntent.setType("text/html");
                    Uri apkURI = FileProvider.getUriForFile(this, getPackageName(), file);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, apkURI);
                } catch (NullPointerException e) {
                    Log.d("Error BitmapFactory", "Error BitmapFactory " + e);
                }
                startActivity(Intent.createChooser(shareIntent, "send"));
            } catch (ActivityNotFoundException e) {
                Log.d("Error", "Error shareIntent " + e);
            }
        } catch (ActivityNotFoundException e) {
            Log.d("Error", "Error shareIntent " + e);
        }
    }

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

    private File persistImage(Bitmap bitmap) {
        File filesDir = new File(getFilesDir(), "images");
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
        prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit) + 2;
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("prefPiece", prefPiece);
        editor.commit();
            // count the two coins up one by one, then keep the coin spinning
            handler.postDelayed(new Runnable() {
                public void run() {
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
                                    ImageViewPiece.startAnimation(anim);
                                }
                            }, 250);
                        }
                    }, 300);


                }
            }, intOffsetAffichageFin + intDurationsetAffichageFin + 200);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && purchases != null) {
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

    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            applyPurchase(purchase);
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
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
                LinearLayoutPlateauBas.removeAllViews();

            }
    }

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
                int temp = r.nextInt(360) + 360;
                animationRotation.cancel();
                TextViewTourner.clearAnimation();
                // disable the button while the wheel slows down
                TextViewTourner.setEnabled(false);
                animationRotation = ObjectAnimator.ofFloat(imageViewRoue, "rotation", imageViewRoue.getRotation(), imageViewRoue.getRotation() + temp);
                animationRotation.setDuration((temp * 2000 / 360) + 1000);
                animationRotation.setRepeatCount(0);
                animationRotation.setInterpolator(new DecelerateInterpolator());
                animationRotation.start();
                RotateAnimation anim1 = new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim1.setDuration(((temp * 2000 / 360) + 1000));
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
                handler.postDelayed(new Runnable() {
                    public void run() {
                        TextViewTourner.setEnabled(true);
                        TextViewTourner.setText("  " + getString(R.string.lancer) + "  ");
                        TextViewTourner.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);
                        TextViewTourner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        int score = (int) scoreRoue.get(Math.round((imageViewRoue.getRotation() % 360) / 45));
                        TextViewResulat.setText(getString(R.string.you_win));
                        TextViewResulat.setTextSize(22);
                        LinearLayoutResult2.removeAllViews();
                        if (score == 10) {
                            LottieAnimationView anim1 = (LottieAnimationView) findViewById(R.id.LottieAnim1);
                            anim1.bringToFront();
                            anim1.playAnimation();
                            MediaPlayer mediaPlayer4;
                            mediaPlayer4 = MediaPlayer.create(getApplicationContext(), R.raw.applause);
                            mediaPlayer4.setVolume(0.5f, 0.5f);
                            mediaPlayer4.start();
                        }

                        prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("prefPiece", prefPiece + score);
                        editor.commit();
                        TextViewPiece.setText("" + (prefPiece + score));//affichage score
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
                }, temp * 2000 / 360 + 1000);
            }
        });
    }

    public void onRewardedVideoCompleted() {
    }

    public void onRewardedVideoAdFailedToLoad2() {
        Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.connexion_AdFailedToLoad), Toast.LENGTH_LONG);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        if (toastLayout != null) {
            toastLayout.setBackgroundColor(Color.LTGRAY);
        }
        if (toastLayout != null && toastLayout.getChildCount() > 0) {
            TextView textView = (TextView) toastLayout.getChildAt(0);
            textView.setBackgroundColor(Color.LTGRAY);
            textView.setGravity(17);
        }
        toast.show();
    }

}
