/*
 * Runs as a JUnit test at a 360x640dp xhdpi screen with native graphics, so the decor view draws
 * into a real bitmap. It takes the intent SplashScreen starts, builds MainActivity from it and
 * idles the main looper. It then prints the action-bar title, each section and banner row, and the
 * user line before saving the PNG.
 */
package com.torrerio.inter5;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrerio.inter5.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the app from SplashScreen with the backend stand-in
 * running, waits for the home screen, prints what it shows and writes a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.device();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Peeking leaves the intent in place, so getNextStartedActivity can still take it.
        AppTestSupport.waitFor("the splash screen to open the home screen",
                () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling runs the work posted during setup, so the RecyclerViews have bound their rows.
        // getChildCount counts only rows laid out on screen, so longer lists print just what fits.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = home.getWindow().getDecorView();
        System.out.println("Home screen of " + home.getSupportActionBar().getTitle());
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.card_recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  section: " + ((TextView) grid.getChildAt(i).findViewById(R.id.tvMainTitle)).getText());
        }
        RecyclerView banners = (RecyclerView) home.findViewById(R.id.card_recycler_view_ads);
        for (int i = 0; i < banners.getChildCount(); i++) {
            System.out.println("  banner: " + ((TextView) banners.getChildAt(i).findViewById(R.id.tvMainTitle)).getText());
        }
        System.out.println("  " + ((TextView) home.findViewById(R.id.txtViewUserInfo)).getText()
                + " | users: " + ((TextView) home.findViewById(R.id.txtViewUserCount)).getText());

        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The screenshot system property chooses the path. Without it, the file is target/home.png
        // relative to the working directory.
        File file = new File(System.getProperty("screenshot", "target/home.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the home screen: " + file);
    }
}
