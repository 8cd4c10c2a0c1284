/*
 * Loads each of three Typefaces from assets on its first request and keeps it in a static field.
 * Later calls from any screen get the same object without reading the file again.
 */
package com.melrifen.utility;

import android.content.Context;
import android.graphics.Typeface;

/** The app's fonts, read once from assets/fonts and kept. */
public class FontManagement {
    /**
     * The static caches outlive any one Context; createFromAsset uses the given Context only on
     * the first call for each font.
     */
    private static Typeface khmerTypeFace;
    private static Typeface khmerTitleTypeFace;
    private static Typeface khmer2TypeFace;

    public static Typeface getKhmerTypeFace(Context context) {
        if (khmerTypeFace == null) {
            khmerTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/khmer.ttf");
        }
        return khmerTypeFace;
    }

    public static Typeface getKhmerTitleTypeFace(Context context) {
        if (khmerTitleTypeFace == null) {
            khmerTitleTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/khmer_title.ttf");
        }
        return khmerTitleTypeFace;
    }

    public static Typeface getKhmer2TypeFace(Context context) {
        if (khmer2TypeFace == null) {
            khmer2TypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/khmer2.ttf");
        }
        return khmer2TypeFace;
    }
}
