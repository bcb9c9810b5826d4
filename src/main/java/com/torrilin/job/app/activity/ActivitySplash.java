package com.torrilin.job.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.torrilin.job.app.tools.DelayActivity;

/**
 * The launcher: hands on to DelayActivity, which opens the home screen and closes this one.
 */
public class ActivitySplash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DelayActivity.splash_screen(this);
    }
}
