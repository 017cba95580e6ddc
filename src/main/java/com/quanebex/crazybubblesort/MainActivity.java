/*
 * Shows the main menu of a bubble-sort game and prepares what the app needs each time it is
 * opened. On first run it stores a random guest name, then sets the background and wires the title
 * and five difficulty labels to LevelActivity, each sending its own category value. It also adds
 * share and settings buttons to the bottom bar. On Android 12 and later it may open the
 * exact-alarm permission screen; it then schedules a daily repeating broadcast to AlarmReceiver
 * and enables DeviceBootReceiver. Sharing runs from fctShareIntent through persistImage, and the
 * back key needs two presses within three seconds, tracked in the exit field.
 */
package com.quanebex.crazybubblesort;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * Menu activity; every navigation listener finishes it after starting the next screen, so it does
 * not stay underneath that screen on the back stack.
 */
public class MainActivity extends AppCompatActivity {

    private LinearLayout LinearLayoutScreen;
    private LinearLayout LinearLayoutTitle;
    private LinearLayout LinearLayoutBas;
    private TextView TextViewEasy;
    private TextView TextViewModerate;
    private TextView TextViewDifficult;
    private TextView TextViewCrazy;
    private TextView TextViewMaster;
    /**
     * Private "UserInfo" preferences holding prefNom and prefLangue; assigned in onCreate and read
     * later by fctShareIntent.
     */
    private SharedPreferences settings;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Armed by the first back press and cleared three seconds later by a delayed Runnable; only a
     * press while it is true closes the activity.
     */
    private Boolean exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MAIN");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "MAIN");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        LinearLayoutScreen = findViewById(R.id.LinearLayoutScreen);
        LinearLayoutTitle = findViewById(R.id.LinearLayoutTitle);
        LinearLayoutBas = findViewById(R.id.LinearLayoutBas);

        TextViewEasy = findViewById(R.id.TextViewEasy);
        TextViewModerate = findViewById(R.id.TextViewModerate);
        TextViewDifficult = findViewById(R.id.TextViewDifficult);
        TextViewCrazy = findViewById(R.id.TextViewCrazy);
        TextViewMaster = findViewById(R.id.TextViewMaster);

        settings = this.getSharedPreferences("UserInfo", MODE_PRIVATE);
        String prefNomStr = settings.getString("prefNom", "");
        //Creation du userId
        if(prefNomStr.equals("")) {
            Random n = new Random();
            // nextInt(8999) yields 0 to 8998, so the number runs from 10000 to 18998; for example,
            // 0 gives "Guest10000".
            Integer random = n.nextInt(8999) + 10000;
            String identifiant = "Guest" + random;
            settings = this.getSharedPreferences("UserInfo", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("prefNom", identifiant);
            // commit writes synchronously, so the name is on disk before the rest of onCreate
            // runs.
            editor.commit();
        }

        //Fond écran
        int resImg = getResources().getIdentifier("fond1", "mipmap", getPackageName());
        // The background is looked up by name at run time from the mipmap "fond1" rather than
        // through a generated R constant.
        LinearLayoutScreen.setBackground(getResources().getDrawable(resImg));

        LinearLayoutTitle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent newintent = new Intent(getApplicationContext(),LevelActivity.class);
                // The title tap does the same as Easy and sends category 0.
                newintent.putExtra("category", 0);
                startActivity(newintent);
                MainActivity.this.finish();
            }
        });

        TextViewEasy.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent newintent = new Intent(getApplicationContext(),LevelActivity.class);
                newintent.putExtra("category", 0);
                startActivity(newintent);
                MainActivity.this.finish();
            }
        });

        TextViewModerate.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent newintent = new Intent(getApplicationContext(),LevelActivity.class);
                // Category values step by 100 per difficulty: 0 for Easy, 100 for Moderate, 200
                // for Difficult, 300 for Crazy and 400 for Master.
                newintent.putExtra("category", 100);
                startActivity(newintent);
                MainActivity.this.finish();
            }
        });

        TextViewDifficult.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent newintent = new Intent(getApplicationContext(),LevelActivity.class);
                newintent.putExtra("category", 200);
                startActivity(newintent);
                MainActivity.this.finish();
            }
        });

        TextViewCrazy.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent newintent = new Intent(getApplicationContext(),LevelActivity.class);
                newintent.putExtra("category", 300);
                startActivity(newintent);
                MainActivity.this.finish();
            }
        });

        TextViewMaster.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent newintent = new Intent(getApplicationContext(),LevelActivity.class);
                newintent.putExtra("category", 400);
                startActivity(newintent);
                MainActivity.this.finish();
            }
        });

        //Bouton de Partage
        LinearLayout linearLayout = new LinearLayout(this.getApplicationContext());
        ImageView imageView = new ImageView(this.getApplicationContext());
        imageView.setBackgroundResource(R.mipmap.share2);
        imageView.setPadding(20,20,20,20);
        imageView.setPadding(20,20,20,20);
        linearLayout.addView(imageView);
        // The share container is added to the bottom bar before the settings one, so it sits on
        // the left.
        LinearLayoutBas.addView(linearLayout);
        linearLayout.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                fctShareIntent();
            }
        });

        //Bouton des préférences

        LinearLayout linearLayout2 = new LinearLayout(this.getApplicationContext());
        linearLayout2.setGravity(Gravity.RIGHT);
        // MATCH_PARENT together with right gravity makes this container fill the rest of the bar
        // and push the settings icon to its right edge.
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        ImageView imageView2 = new ImageView(this.getApplicationContext());
        imageView2.setBackgroundResource(R.mipmap.param);
        imageView2.setPadding(20,20,20,20);
        imageView2.setPadding(20,20,20,20);
        linearLayout2.addView(imageView2);
        LinearLayoutBas.addView(linearLayout2);
        linearLayout2.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newintent = new Intent(getApplicationContext(),ParamActivity.class);
                startActivity(newintent);
                MainActivity.this.finish();
            }
        });


        //Vérification des droits alarmes exactes pour API >= Android 12
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        PackageManager packageManager = getPackageManager();

        // canScheduleExactAlarms exists only from API 31, which is why this check is gated on the
        // SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);

            if (!alarmManager.canScheduleExactAlarms()) {
                // Opens the system screen for this package only; onCreate does not wait for the
                // user's choice and schedules the alarm below either way.
                startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        Uri.parse("package:" + getPackageName())));
            }
        }

        ComponentName receiver = new ComponentName(this, DeviceBootReceiver.class);
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on every launch,
        // so AlarmManager replaces the earlier repeating alarm instead of adding another one.
        // FLAG_IMMUTABLE is required when targeting API 31 or later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Daily reminder, from the time AlarmReceiver stored last (a day from now the first time);
        // DeviceBootReceiver sets it again after a reboot.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                preferences.getLong("nextNotifyTime", System.currentTimeMillis() + AlarmManager.INTERVAL_DAY),
                AlarmManager.INTERVAL_DAY, pendingIntent);
        // DONT_KILL_APP keeps the running process alive while the component's enabled state
        // changes.
        packageManager.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Logs a SHARE analytics event, then builds an ACTION_SEND intent with the subject and text
     * strings and tries to attach the icon image through a FileProvider URI. A
     * NullPointerException while preparing the image is logged, and the chooser still opens with
     * text only. An ActivityNotFoundException from the chooser is logged instead of crashing.
     */
    private void fctShareIntent() {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SHARE");
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "SHARE");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            try {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sujet_partage));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.texte_partage));
                // The read and write grants apply to the content URI put in EXTRA_STREAM, letting
                // the chosen app open the file.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    Bitmap bitmap;
                    String langue = settings.getString("prefLangue", "");

                    if(langue.equals("fr"))
                        bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.bubblesort512512);
                    else
                        bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.bubblesort512512);
                    // Writes the bitmap to a fixed file in internal storage, which FileProvider
                    // then exposes.
                    File myImageFile = persistImage(bitmap);
                    shareIntent.setType("text/html");
                    // The package name serves as the FileProvider authority, so a provider with
                    // that authority must cover the files/images directory.
                    Uri uri = FileProvider.getUriForFile(this, getPackageName(), myImageFile);
                    // This is the final MIME type, replacing the text/html set two lines above.
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch(NullPointerException e) {
                    Log.d("Error BitmapFactory","Error BitmapFactory " + e);
                }
                // The chooser is titled "send" and opens even when the image step has failed.
                startActivity(Intent.createChooser(shareIntent, "send"));
            } catch (ActivityNotFoundException e) {
                Log.d("Error","Error shareIntent " + e);
            }
        } catch (ActivityNotFoundException e) {
            Log.d("Error","Error shareIntent " + e);
        }
    }

    /**
     * Creates files/images on demand and overwrites CrazyBubbleShare.jpg on each share, so only
     * one copy exists. Any write error is logged, and the File is returned whether or not the
     * write succeeded.
     */
    private File persistImage(Bitmap bitmap) {
        File filesDir = getFilesDir();
        File imageFile = new File(filesDir, "images");
        if (!imageFile.exists()) {
            imageFile.mkdir();
        }
        File file = new File(imageFile, "CrazyBubbleShare.jpg");
        try {
            OutputStream os;
            os = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e("Err", "Error writing bitmap", e);
        }
        return file;
    }

    @Override
    public void onBackPressed() {
        // Two presses are needed to leave: for example, a press at 0 s shows the toast, a press at
        // 2 s finishes, and a press at 4 s shows the toast again because the flag has been reset.
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, getString(R.string.quitter), Toast.LENGTH_SHORT).show();
            exit = true;
            // The Handler is created on the UI thread, so the reset runs on the main looper and
            // touches exit from the same thread as this method.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

}
