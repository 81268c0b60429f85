/*
 * Launches the app the way the launcher would, lets it settle for ten seconds of looper time,
 * saves the first screen as a PNG and prints each visible text on it. The server starts before the
 * activity and is stopped in the finally block whether or not the launch succeeds. printTexts
 * walks the decor view depth first, so texts come out in view-tree order.
 */
package com.elnono.tenants.tenantname;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.PlatformServer;

/**
 * The start (README): the stand-in server on the app's configured port, the app from its manifest
 * (application, launcher activity) under Robolectric, a PNG of the first screen in target/ and
 * its visible texts on standard output. Run only on request: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Started before the launcher activity, so any request the first screen makes finds the
        // server listening.
        PlatformServer server = PlatformServer.start(8089, new File("stubs/seed.json"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The host's part: Android starts the manifest's content providers before the app runs.
            Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
            Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
            // The launcher activity is resolved from the manifest rather than named, and the same
            // Intent, with its launcher category, is passed to it.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup drives create, start, postCreate and resume; visible attaches the window so
            // the decor view is measured and laid out.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
            // Twenty rounds of a real 50 ms sleep followed by 500 ms of looper time: the sleeps
            // give background threads time to deliver, and the idling runs what they posted, ten
            // seconds of simulated time in all.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            View root = activity.getWindow().getDecorView();
            // The decor view must be laid out by now; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of " + launcher.getSimpleName() + ": " + png.getAbsolutePath());
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    /**
     * isShown is false if the view or any ancestor is hidden, so whole hidden subtrees are
     * skipped; buttons are printed as well because they extend TextView.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
