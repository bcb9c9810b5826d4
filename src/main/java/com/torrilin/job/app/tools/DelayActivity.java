/*
 * Opens MainActivity about 500 ms after the call, using a background thread, and then finishes the
 * calling Activity so it leaves the back stack.
 */
package com.torrilin.job.app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torrilin.job.app.activity.MainActivity;

public class DelayActivity {
    /**
     * The context must be an Activity, because it is cast to Activity before finish() is called.
     */
    public static void splash_screen(final Context activityContext) {
        new Thread() {
            @Override
            public void run() {
                // If the thread is interrupted during the sleep, neither the start nor the finish
                // happens.
                try {
                    sleep(500);
                    Intent intent = new Intent(activityContext, MainActivity.class);
                    // The new activity is started before the cast; a non-Activity context would
                    // start it and then throw ClassCastException.
                    activityContext.startActivity(intent);
                    ((Activity) activityContext).finish();
                } catch (InterruptedException e) {
                }

            }
        }.start();
    }
}
