package com.quanebex.crazybubblesort;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import java.util.Random;

/**
 * The deprecation suppression covers the getDrawable(int) calls used for every ball view in
 * getThematiqueBoules.
 */
@SuppressWarnings("deprecation")
public class BubbleSortActivity extends AppCompatActivity implements
        PurchasesUpdatedListener,
        AcknowledgePurchaseResponseListener {

    //DECLARATIONS
    //image sprites
    // declarations of the 10 images
    private  int img0;
    private  int img1;
    private  int img2;
    private  int img3;
    private  int img4;
    private  int img5;
    private  int img6;
    private  int img7;
    private  int img8;
    private  int img9;

    //40 ball image views
    private ImageView ImageViewObj0 ;
    private ImageView ImageViewObj1 ;
    private ImageView ImageViewObj2 ;
    private ImageView ImageViewObj3 ;
    private ImageView ImageViewObj4 ;
    private ImageView ImageViewObj5 ;
    private ImageView ImageViewObj6 ;
    private ImageView ImageViewObj7 ;
    private ImageView ImageViewObj8 ;
    private ImageView ImageViewObj9 ;
    private ImageView ImageViewObj10 ;
    private ImageView ImageViewObj11 ;
    private ImageView ImageViewObj12 ;
    private ImageView ImageViewObj13 ;
    private ImageView ImageViewObj14 ;
    private ImageView ImageViewObj15;
    private ImageView ImageViewObj16 ;
    private ImageView ImageViewObj17 ;
    private ImageView ImageViewObj18 ;
    private ImageView ImageViewObj19 ;
    private ImageView ImageViewObj20 ;
    private ImageView ImageViewObj21 ;
    private ImageView ImageViewObj22 ;
    private ImageView ImageViewObj23 ;
    private ImageView ImageViewObj24 ;
    private ImageView ImageViewObj25 ;
    private ImageView ImageViewObj26 ;
    private ImageView ImageViewObj27 ;
    private ImageView ImageViewObj28 ;
    private ImageView ImageViewObj29 ;
    private ImageView ImageViewObj30 ;
    private ImageView ImageViewObj31 ;
    private ImageView ImageViewObj32 ;
    private ImageView ImageViewObj33 ;
    private ImageView ImageViewObj34 ;
    private ImageView ImageViewObj35 ;
    private ImageView ImageViewObj36 ;
    private ImageView ImageViewObj37 ;
    private ImageView ImageViewObj38 ;
    private ImageView ImageViewObj39 ;

    //others
    private int numThematique;
    /**
     * Alpha given to every ball view when a theme is applied. It starts at 1, fully opaque, and is
     * read at call time, so a changed value shows on the next theme load.
     */
    private float floatAlphaMoins = 1;


    /**
     * Chooses a theme, resolves its ten mipmap ids and pushes them onto all 40 ball views along
     * with their tags and alpha. All 40 ImageViewObj fields must already be bound to views before
     * this runs, or the first setImageDrawable throws a NullPointerException. A forced value of 0
     * to 7 selects that theme. Any value of 8 or more falls through to the "b" set. Any negative
     * value picks at random.
     */
    public void getThematiqueBoules(int numThematiqueForce) {
        // Reset to 0 here, but both branches below overwrite it, so this default is never what the
        // method ends with.
        numThematique = 0;
        // a negative value picks a random theme
        if (numThematiqueForce > -1) {
            numThematique = numThematiqueForce;
        } else {
            Random rand1 = new Random();
            // nextInt(9) returns 0 to 8 inclusive. Indices 0 to 7 map to the named sets and 8
            // lands in the final else, so all nine image sets are equally likely. Raising this
            // bound without adding a branch sends the extra values to the "b" set too.
            int nombre_aleatoire1 = 9;
            numThematique = rand1.nextInt(nombre_aleatoire1);
        }

        // Resource names are built from a prefix plus digits 0 to 9, and each set must ship all
        // ten mipmaps. getIdentifier returns 0 for a missing name, and getDrawable(0) then throws
        // Resources.NotFoundException when the views are filled below.
        if (numThematique == 0) {
            // Theme 0 uses the "c" prefix. It is also the theme chosen when a caller forces 0.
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
            // Theme 2 uses the "d" prefix.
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
            // Reached for theme 8 from the random pick and for any forced value above 7. There is
            // no error path for out-of-range input; it simply shows the "b" set.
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
        // The tag stores the same resource id as the picture, so two views show the same ball
        // exactly when their tags are equal. Four views share each tag value, which gives ten
        // groups of four equal tags after every theme load.
        ImageViewObj0.setTag( ((Integer)img0) );
        // Alpha is reapplied on every load, so a view faded earlier takes the current
        // floatAlphaMoins value again rather than keeping its old one.
        ImageViewObj0.setAlpha(floatAlphaMoins);
        ImageViewObj1.setImageDrawable(getResources().getDrawable( img0));
        ImageViewObj1.setTag( ((Integer)img0) );
        ImageViewObj1.setAlpha(floatAlphaMoins);
        ImageViewObj2.setImageDrawable(getResources().getDrawable( img0));
        ImageViewObj2.setTag( ((Integer)img0) );
        ImageViewObj2.setAlpha(floatAlphaMoins);
        ImageViewObj3.setImageDrawable(getResources().getDrawable( img0));
        ImageViewObj3.setTag( ((Integer)img0) );
        ImageViewObj3.setAlpha(floatAlphaMoins);
        // Second group of four, views 4 to 7, uses img1. The pattern advances one image every four
        // views up to view 39.
        ImageViewObj4.setImageDrawable(getResources().getDrawable( img1));
        ImageViewObj4.setTag( ((Integer)img1) );
        ImageViewObj4.setAlpha(floatAlphaMoins);
        ImageViewObj5.setImageDrawable(getResources().getDrawable( img1));
        ImageViewObj5.setTag( ((Integer)img1) );
        ImageViewObj5.setAlpha(floatAlphaMoins);
        ImageViewObj6.setImageDrawable(getResources().getDrawable( img1));
        ImageViewObj6.setTag( ((Integer)img1) );
        ImageViewObj6.setAlpha(floatAlphaMoins);
        ImageViewObj7.setImageDrawable(getResources().getDrawable( img1));
        ImageViewObj7.setTag( ((Integer)img1) );
        ImageViewObj7.setAlpha(floatAlphaMoins);
        ImageViewObj8.setImageDrawable(getResources().getDrawable( img2));
        ImageViewObj8.setTag( ((Integer)img2) );
        ImageViewObj8.setAlpha(floatAlphaMoins);
        ImageViewObj9.setImageDrawable(getResources().getDrawable( img2));
        ImageViewObj9.setTag( ((Integer)img2) );
        ImageViewObj9.setAlpha(floatAlphaMoins);
        ImageViewObj10.setImageDrawable(getResources().getDrawable( img2));
        ImageViewObj10.setTag( ((Integer)img2) );
        ImageViewObj10.setAlpha(floatAlphaMoins);
        ImageViewObj11.setImageDrawable(getResources().getDrawable( img2));
        ImageViewObj11.setTag( ((Integer)img2) );
        ImageViewObj11.setAlpha(floatAlphaMoins);
        ImageViewObj12.setImageDrawable(getResources().getDrawable( img3));
        ImageViewObj12.setTag( ((Integer)img3) );
        ImageViewObj12.setAlpha(floatAlphaMoins);
        ImageViewObj13.setImageDrawable(getResources().getDrawable( img3));
        ImageViewObj13.setTag( ((Integer)img3) );
        ImageViewObj13.setAlpha(floatAlphaMoins);
        ImageViewObj14.setImageDrawable(getResources().getDrawable( img3));
        ImageViewObj14.setTag( ((Integer)img3) );
        ImageViewObj14.setAlpha(floatAlphaMoins);
        ImageViewObj15.setImageDrawable(getResources().getDrawable( img3));
        ImageViewObj15.setTag( ((Integer)img3) );
        ImageViewObj15.setAlpha(floatAlphaMoins);
        ImageViewObj16.setImageDrawable(getResources().getDrawable( img4));
        ImageViewObj16.setTag( ((Integer)img4) );
        ImageViewObj16.setAlpha(floatAlphaMoins);
        ImageViewObj17.setImageDrawable(getResources().getDrawable( img4));
        ImageViewObj17.setTag( ((Integer)img4) );
        ImageViewObj17.setAlpha(floatAlphaMoins);
        ImageViewObj18.setImageDrawable(getResources().getDrawable( img4));
        ImageViewObj18.setTag( ((Integer)img4) );
        ImageViewObj18.setAlpha(floatAlphaMoins);
        ImageViewObj19.setImageDrawable(getResources().getDrawable( img4));
        ImageViewObj19.setTag( ((Integer)img4) );
        ImageViewObj19.setAlpha(floatAlphaMoins);
        ImageViewObj20.setImageDrawable(getResources().getDrawable( img5));
        ImageViewObj20.setTag( ((Integer)img5) );
        ImageViewObj20.setAlpha(floatAlphaMoins);
        ImageViewObj21.setImageDrawable(getResources().getDrawable( img5));
        ImageViewObj21.setTag( ((Integer)img5) );
        ImageViewObj21.setAlpha(floatAlphaMoins);
        ImageViewObj22.setImageDrawable(getResources().getDrawable( img5));
        ImageViewObj22.setTag( ((Integer)img5) );
        ImageViewObj22.setAlpha(floatAlphaMoins);
        ImageViewObj23.setImageDrawable(getResources().getDrawable( img5));
        ImageViewObj23.setTag( ((Integer)img5) );
        ImageViewObj23.setAlpha(floatAlphaMoins);
        ImageViewObj24.setImageDrawable(getResources().getDrawable( img6));
        ImageViewObj24.setTag( ((Integer)img6) );
        ImageViewObj24.setAlpha(floatAlphaMoins);
        ImageViewObj25.setImageDrawable(getResources().getDrawable( img6));
        ImageViewObj25.setTag( ((Integer)img6) );
        ImageViewObj25.setAlpha(floatAlphaMoins);
        ImageViewObj26.setImageDrawable(getResources().getDrawable( img6));
        ImageViewObj26.setTag( ((Integer)img6) );
        ImageViewObj26.setAlpha(floatAlphaMoins);
        ImageViewObj27.setImageDrawable(getResources().getDrawable( img6));
        ImageViewObj27.setTag( ((Integer)img6) );
        ImageViewObj27.setAlpha(floatAlphaMoins);
        ImageViewObj28.setImageDrawable(getResources().getDrawable( img7));
        ImageViewObj28.setTag( ((Integer)img7) );
        ImageViewObj28.setAlpha(floatAlphaMoins);
        ImageViewObj29.setImageDrawable(getResources().getDrawable( img7));
        ImageViewObj29.setTag( ((Integer)img7) );
        ImageViewObj29.setAlpha(floatAlphaMoins);
        ImageViewObj30.setImageDrawable(getResources().getDrawable( img7));
        ImageViewObj30.setTag( ((Integer)img7) );
        ImageViewObj30.setAlpha(floatAlphaMoins);
        ImageViewObj31.setImageDrawable(getResources().getDrawable( img7));
        ImageViewObj31.setTag( ((Integer)img7) );
        ImageViewObj31.setAlpha(floatAlphaMoins);
        ImageViewObj32.setImageDrawable(getResources().getDrawable( img8));
        ImageViewObj32.setTag( ((Integer)img8) );
        ImageViewObj32.setAlpha(floatAlphaMoins);
        ImageViewObj33.setImageDrawable(getResources().getDrawable( img8));
        ImageViewObj33.setTag( ((Integer)img8) );
        ImageViewObj33.setAlpha(floatAlphaMoins);
        ImageViewObj34.setImageDrawable(getResources().getDrawable( img8));
        ImageViewObj34.setTag( ((Integer)img8) );
        ImageViewObj34.setAlpha(floatAlphaMoins);
        ImageViewObj35.setImageDrawable(getResources().getDrawable( img8));
        ImageViewObj35.setTag( ((Integer)img8) );
        ImageViewObj35.setAlpha(floatAlphaMoins);
        // Last group, views 36 to 39, uses img9. Changing the number of views or pictures means
        // keeping this four-to-one mapping consistent, since the tags are the only record of which
        // picture each view holds.
        ImageViewObj36.setImageDrawable(getResources().getDrawable( img9));
        ImageViewObj36.setTag( ((Integer)img9) );
        ImageViewObj36.setAlpha(floatAlphaMoins);
        ImageViewObj37.setImageDrawable(getResources().getDrawable( img9));
        ImageViewObj37.setTag( ((Integer)img9) );
        ImageViewObj37.setAlpha(floatAlphaMoins);
        ImageViewObj38.setImageDrawable(getResources().getDrawable( img9));
        ImageViewObj38.setTag( ((Integer)img9) );
        ImageViewObj38.setAlpha(floatAlphaMoins);
        ImageViewObj39.setImageDrawable(getResources().getDrawable( img9));
        ImageViewObj39.setTag( ((Integer)img9) );
        ImageViewObj39.setAlpha(floatAlphaMoins);
    } //getThematiqueBoules

}
