package com.torrilin.job.app;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SoLoader.init reads ApplicationInfo.nativeLibraryDir, which Robolectric leaves null; in test
 * mode it loads nothing, so JobApplication can initialize Fresco.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
