/*
 * Starts the JobBoardServer, looks up the launcher activity through the package manager and builds
 * it reflectively. It then pumps the main looper in 100 ms steps until that activity starts the
 * next one. That intent builds the visible MainActivity, which is pumped again until its job list
 * has rows. Printing and drawing then read the laid-out views, and the server is stopped whether
 * or not any step fails.
 */
package com.torrilin.job.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrilin.job.app.activity.MainActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import jobboard.JobBoardServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app in its host, Robolectric, with the job-board
 * stand-in from stubs/, launches the manifest's launcher activity, follows it to the home
 * screen, prints what that screen shows and saves it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        JobBoardServer server = JobBoardServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // asSubclass throws ClassCastException if the launcher class is not an Activity.
            Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
            Intent home = null;
            // getNextStartedActivity takes an intent off the application's queue, so the loop ends
            // with the first activity the launcher starts.
            while (home == null) {
                // idleFor advances the looper clock so that delayed posts run, while the short
                // real sleep gives background threads time to deliver responses.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                home = shadowOf(app).getNextStartedActivity();
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().visible().get();
            RecyclerView jobs = main.findViewById(R.id.list_job_highligh);
            while (jobs.getAdapter().getItemCount() == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // Runs whatever the last responses posted, so rows are bound and laid out before they
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Home screen (" + main.getClass().getSimpleName() + ")");
            // print walks only attached children, so it shows the rows laid out on screen, not
            // every adapter entry.
            print("Option", (ViewGroup) main.findViewById(R.id.list_main_menu));
            print("Job", jobs);

            View screen = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which the w360dp-h720dp qualifier
            // fixes; native graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target directory must already exist or FileOutputStream throws; PNG is lossless,
            // so a quality of 100 has no effect.
            try (OutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/home.png");
        } finally {
            // Runs in finally, so the server's port is released even when a wait or the file write
            // throws.
            server.stop();
        }
    }

    private static void print(String label, ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(label + ": " + texts(list.getChildAt(i)));
        }
    }

    /**
     * The texts that a view shows, joined with " | ".
     */
    public static String texts(View view) {
        // A TextView's text is returned as it is, even when it is empty; visibility is never
        // checked, so hidden views count too.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                // Empty texts are skipped, so separators fall only between texts with content:
                // children "QA Tester", "" and "Mekong Tech" give "QA Tester | Mekong Tech". A
                // view that is neither a TextView nor a ViewGroup, such as an image, gives "".
                if (!text.isEmpty()) {
                    texts.append(texts.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return texts.toString();
    }
}
