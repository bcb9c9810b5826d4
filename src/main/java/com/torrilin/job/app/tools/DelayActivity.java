package com.torrilin.job.app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torrilin.job.app.activity.MainActivity;

public class DelayActivity {
    public static Context context;

    /**
     * Starts MainActivity on a new thread after about 500 ms, then finishes the given context. The
     * context must be an Activity for the cast to succeed.
     */
    public static void plash_screen(Context activityContext) {
        context = activityContext;
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } catch (InterruptedException e) {
                }

            }
        }.start();
    }
}
