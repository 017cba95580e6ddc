/*
 * Lets the player edit a name and pick an avatar, both kept in the "UserInfo" preferences.
 * onCreate fills the name field from "prefNom" and builds a grid of avatar images, four a row,
 * each tagged with its mipmap name. A tap on an image writes that name to "prefAvatar", then
 * showAvatarChoisi reframes the grid by comparing each image's tag with the stored value. The name
 * is written only in onPause. Back and the bottom text both go through onBackPressed, which starts
 * MainActivity and closes this screen.
 */
package com.quanebex.crazybubblesort;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The player's settings: the name ("prefNom") and the avatar ("prefAvatar", a mipmap name) shown
 * in the game and in the rankings.
 */
public class ParamActivity extends AppCompatActivity {

    /** Coins ("prefPiece") and undo count ("prefHisto") a new player starts with. */
    public static int prefPieceInit = 20;
    public static int prefHistoInit = 5;

    /**
     * Order here is display order. Each entry is the mipmap looked up for the image, the view's
     * tag and the value stored in "prefAvatar", so it must name an existing mipmap for its picture
     * to show.
     */
    private static final String[] avatars = {"avatar0", "avatar1", "avatar2", "avatar3", "avatar4",
            "avatar5", "avatar6", "avatar7", "avatar8", "avatar9", "avatar10", "avatar15", "avatar16", "avatar22"};

    private SharedPreferences settings;
    private EditText EditTextPseudo;
    /**
     * Filled in onCreate with one horizontal row per four avatars. showAvatarChoisi casts every
     * child to LinearLayout, so only such rows may be added here.
     */
    private LinearLayout LinearLayoutAvatars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_param);

        settings = getSharedPreferences("UserInfo", MODE_PRIVATE);

        findViewById(R.id.LinearLayoutScreen).setBackgroundResource(R.mipmap.fond1);
        findViewById(R.id.LinearLayoutTitle).setBackgroundResource(R.mipmap.classement);
        TextView TextViewTitle = findViewById(R.id.TextViewTitle);
        TextViewTitle.setTextColor(Color.parseColor("#6c3e0d"));
        TextViewTitle.setTypeface(null, Typeface.BOLD);

        EditTextPseudo = findViewById(R.id.EditTextPseudo);
        // An empty default leaves the field blank for a player who never saved a name.
        EditTextPseudo.setText(settings.getString("prefNom", ""));

        LinearLayoutAvatars = findViewById(R.id.LinearLayoutAvatars);
        // The screen width sizes each avatar below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        LinearLayout myLinearLayout = null;
        // myLinearLayout starts null, but i = 0 passes i % 4 == 0, so a row exists before the
        // first image is added. The 14 avatars give rows of 4, 4, 4 and 2.
        for (int i = 0; i < avatars.length; i++) {
            // four avatars a row
            if (i % 4 == 0) {
                myLinearLayout = new LinearLayout(getApplicationContext());
                myLinearLayout.setGravity(Gravity.CENTER);
                LinearLayoutAvatars.addView(myLinearLayout);
            }
            // A final copy, so each click listener keeps its own name rather than the loop's.
            final String avatar = avatars[i];
            ImageView ImageViewAvatar = new ImageView(getApplicationContext());
            ImageViewAvatar.setImageResource(getResources().getIdentifier(avatar, "mipmap", getPackageName()));
            // The tag is what showAvatarChoisi compares with "prefAvatar".
            ImageViewAvatar.setTag(avatar);
            ImageViewAvatar.setPadding(10, 10, 10, 10);
            // Each avatar is a square a fifth of the screen wide, so four fit in a row. On a 1080
            // px wide screen that is 216 px each, 864 px for the row.
            ImageViewAvatar.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels / 5, metrics.widthPixels / 5));
            ImageViewAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("prefAvatar", avatar);
                    // commit writes before returning, so showAvatarChoisi reads back the new
                    // choice.
                    editor.commit();
                    showAvatarChoisi();
                }
            });
            myLinearLayout.addView(ImageViewAvatar);
        }
        // Called only after every row exists, so the avatar stored before is framed when the
        // screen opens.
        showAvatarChoisi();

        findViewById(R.id.TextViewBas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** Frames the avatar stored in "prefAvatar". */
    private void showAvatarChoisi() {
        // With no stored choice, "avatar0" is framed, the first avatar in the grid.
        String avatarChoisi = settings.getString("prefAvatar", "avatar0");
        for (int r = 0; r < LinearLayoutAvatars.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) LinearLayoutAvatars.getChildAt(r);
            for (int a = 0; a < row.getChildCount(); a++) {
                View ImageViewAvatar = row.getChildAt(a);
                // Any other image gets background 0, which removes an earlier frame, so at most
                // one avatar is framed.
                ImageViewAvatar.setBackgroundResource(avatarChoisi.equals(ImageViewAvatar.getTag()) ? R.drawable.border_light : 0);
            }
        }
    }

    /** The name is stored when the screen is left; an empty name keeps the one stored before. */
    @Override
    protected void onPause() {
        super.onPause();
        // After trim a name of spaces only counts as empty and is not stored.
        String nom = EditTextPseudo.getText().toString().trim();
        if (!nom.equals("")) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("prefNom", nom);
            editor.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Every screen that opens the settings finishes itself, so Back starts the menu again.
        Intent intent = new Intent(this, MainActivity.class);
        // finish removes this screen, so the menu is not left with the settings under it.
        startActivity(intent);
        finish();
    }
}
