package com.quanebex.crazybubblesort;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;

public class BubbleSortActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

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

    private boolean isInit = false;

    private ImageView ImageViewPiece;
    private ImageView ImageViewPieceCachee;
    private TextView TextViewPiece;
    private int prefPiece;
    private SharedPreferences settings;
    private FirebaseAnalytics mFirebaseAnalytics;

    private int intNbTubes = 7;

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
    private ArrayList<Integer> level = new ArrayList<>();
    private ArrayList<Integer> historique = new ArrayList<>();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // View sizes are only known after layout, so all sizing is done here from the measured
        // height of TextViewPseudo; the coin icons are 1.5 times that height.
        LinearLayout.LayoutParams llPiece = new LinearLayout.LayoutParams(TextViewPseudo.getHeight() * 3 / 2, TextViewPseudo.getHeight() * 3 / 2);
        ImageViewPseudo.setLayoutParams(llPiece);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(TextViewPseudo.getHeight() * 3 / 2, TextViewPseudo.getHeight() * 3 / 2);

        TextViewPiece.setTextSize(14);

        prefPiece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
        TextViewPiece.setText(prefPiece + "");
        TextViewPiece.setTextColor(Color.parseColor("#fdfd2f"));
        ImageViewPiece.setLayoutParams(llp);

        ImageViewPieceCachee.setLayoutParams(llPiece);

        // Tubes are shown only when the tube count needs them: 8 or more shows LinearLayout8 and
        // 9, 10 or more adds 7 and 10, and 12 or more adds 6 and 11. This fills the second row
        // from the middle outward.
        LinearLayout5.setBackgroundResource(R.mipmap.tube2);
        if (intNbTubes >= 12) LinearLayout6.setBackgroundResource(R.mipmap.tube2);
        if (intNbTubes >= 10) LinearLayout7.setBackgroundResource(R.mipmap.tube2);
        if (intNbTubes >= 8) LinearLayout8.setBackgroundResource(R.mipmap.tube2);
        if (intNbTubes >= 8) LinearLayout9.setBackgroundResource(R.mipmap.tube2);
        if (intNbTubes >= 10) LinearLayout10.setBackgroundResource(R.mipmap.tube2);
        if (intNbTubes >= 12) LinearLayout11.setBackgroundResource(R.mipmap.tube2);

        // Bubbles are placed only on the first focus change, because window focus is gained again
        // on every return to the screen and the views must not be re-added or moved.
        if (! isInit) {
            isInit = true;

            // each column holds 4 slots of the level
            for (int x = 0; x < level.size(); x++) {
                // The level value is used as an index into ArrayListImageViewObj, so every entry
                // other than -1 must be a valid index there.
                if (level.get(x) > -1) {
                    // Each level entry x goes to column x / 4, so entries 0-3 fill ArrayListCol
                    // column 0, entries 4-7 column 1, and so on; a value of -1 leaves that slot
                    // empty and adds no view.
                    ArrayListCol.get(x / 4).add(ArrayListImageViewObj.get(level.get(x)));
                }
            }
            for (int a = 0; a < col0.size(); a++) {
                RelativeLayout.LayoutParams llp0;
                // Each bubble is a square 4/6 of the tube width with a 1/6 margin on each side, so
                // it is centred in its tube; a width of 120 gives a 80x80 bubble at offset 20.
                llp0 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp0.leftMargin = LinearLayout0.getWidth() / 6;
                // Bubbles stack upward from the bottom tray: bubble a sits (a + 1) bubble heights
                // above it. With a tube width of 120, one step is 4 * 120 / 6 = 80, so bubble 0 is
                // 80 above the tray and bubble 1 is 160.
                llp0.topMargin = RelativeLayoutScreen.getHeight() - LinearLayoutPlateauBas.getHeight() - (a + 1) * 4 * LinearLayout0.getWidth() / 6;
                col0.get(a).setLayoutParams(llp0);
                // Column n uses IDs starting at n * 10 (column 0 starts at 1), so a column holding
                // more than 9 bubbles would collide with the next column's IDs.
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
            for (int a = 0; a < col6.size(); a++) {
                RelativeLayout.LayoutParams llp6;
                llp6 = new RelativeLayout.LayoutParams(LinearLayout0.getWidth() * 4 / 6, LinearLayout0.getWidth() * 4 / 6);
                llp6.leftMargin = LinearLayout0.getWidth() / 6;
                // Columns 6 to 10 form a second row; they reuse the horizontal offsets of columns
                // 0 to 4 and are lifted by the height of the middle tray and the gap above the
                // bottom tray.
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
        // Tube 0 is set to 16/6 of its width, which is four bubble steps of 4/6 each, so a tube
        // holds exactly four bubbles.
        LinearLayout0.getLayoutParams().height = LinearLayout0.getWidth() * 16 / 6;
    }


    private Handler handler  = new Handler();

    private LinearLayout LinearLayout0;
    private LinearLayout LinearLayout5;
    private LinearLayout LinearLayout6;
    private LinearLayout LinearLayout7;
    private LinearLayout LinearLayout8;
    private LinearLayout LinearLayout9;
    private LinearLayout LinearLayout10;
    private LinearLayout LinearLayout11;
    private LinearLayout LinearLayoutPlateauBas;
    private LinearLayout LinearLayoutPlateau1;
    private LinearLayout LinearLayoutPlateauEspace;
    private RelativeLayout RelativeLayoutScreen;

    private ImageView ImageViewPseudo;
    private TextView TextViewPseudo;

    private ArrayList<ArrayList> ArrayListCol;
    /**
     * This is the wait in milliseconds between a sideways move and the bubble dropping into its
     * new tube.
     */
    private int intDelayAvtDescente = 400+100;

    private ArrayList<ImageView> ArrayListImageViewObj;

    // enables or disables a view and all of its children
    public static void enableDisableView(View view, boolean enabled) {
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
            int piece = settings.getInt("prefPiece", ParamActivity.prefPieceInit);
            prefPiece = piece;
            // The player is charged only while they have more than one coin, so the stored count
            // never drops below 1 through this path. The new count is committed synchronously
            // before the activity finishes.
            if (piece > 1) {
                prefPiece = piece - 1;
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "SPEND_BACKLEVEL");
                bundle.putString("virtual_currency_name", "SPEND_BACKLEVEL1");
                bundle.putLong("value", 1L);
                mFirebaseAnalytics.logEvent("spend_virtual_currency", bundle);
                TextViewPiece.setText(prefPiece + "");
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("prefPiece", prefPiece);
                editor.commit();
            }
        }
        // The category this level was opened from is passed back to LevelActivity so the level
        // list reopens on the same category.
        int category = getIntent().getIntExtra("category", -1);
        getIntent();
        Intent intentLevel = new Intent(this, LevelActivity.class);
        intentLevel.putExtra("category", category);
        startActivity(intentLevel);
        finish();
    }

    /**
     * This handles a tap on tube 0. If a bubble is lifted above another tube, it is moved sideways
     * to tube 0 and then dropped once the delay has passed. Otherwise the tap either drops tube
     * 0's own lifted bubble or lifts its top bubble.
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
            // The lifted flags are cleared only when the sideways move was accepted; on a refused
            // move the lifted bubble stays up, so the player can pick another target.
            if (isMvtVertSv) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        deplaceBouleVertical(0, false, true);
                    }
                }, intDelayAvtDescente);
                isBubbleTop0 = false;
                isBubbleTop1= false;isBubbleTop2= false;isBubbleTop3= false;isBubbleTop4= false;isBubbleTop5= false;isBubbleTop6= false;isBubbleTop7= false;isBubbleTop8= false;isBubbleTop9= false;isBubbleTop10= false;isBubbleTop11= false;
            }
        } else {
            if (isBubbleTop0) {
                deplaceBouleVertical(0, false, true);
                isBubbleTop0 = false;
            } else {
                // The flag is set from the result of the lift, so an empty tube whose bubble
                // cannot be raised leaves nothing marked as lifted.
                isBubbleTop0 = deplaceBouleVertical(0, true, true);
            }

        }
    }

    /**
     * This does the same for tube 1: the flags of every other tube are tested as sources, and tube
     * 1's own flag toggles lift and drop.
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

}
