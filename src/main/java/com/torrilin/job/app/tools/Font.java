/*
 * Loads Montserrat typefaces from the app's assets by path; the Thin file is .ttf and the Regular
 * file is .otf.
 */
package com.torrilin.job.app.tools;

import android.content.Context;
import android.graphics.Typeface;

public class Font {

    /**
     * A new call to createFromAsset is made each time; a missing or misnamed asset makes it throw
     * at runtime.
     */
    public static Typeface getFontMontserratThin(final Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Thin.ttf");
    }

    public static Typeface getFontMontserratRegular(final Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.otf");
    }
}
