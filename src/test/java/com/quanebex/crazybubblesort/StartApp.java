package com.quanebex.crazybubblesort;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ranking.RankingServer;

/**
 * The start (see the README), not a test: opens the app the way the launcher does, with the
 * ranking server stand-in on 127.0.0.1, prints the texts on the screen and writes a picture of it
 * to target/start.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which useRankingServer reads back.
        RankingServer server = new RankingServer(0);
        Play.useRankingServer(server);
        // The same action and category the launcher sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity menu = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // 500 ms lets the screen's posted work and animations settle before it is read.
        Play.idle(500);

        View screen = menu.getWindow().getDecorView();
        System.out.println("On screen:");
        printTexts(screen);
        // The NATIVE graphics mode above is what makes draw fill this bitmap with real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory; FileOutputStream throws if target/ does
        // not exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/start.png");
        server.stop();
    }

    private static void printTexts(View view) {
        // Depth first, printing only texts actually shown; hidden views are skipped but their
        // children are still visited.
        if (view instanceof TextView && view.isShown()) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
