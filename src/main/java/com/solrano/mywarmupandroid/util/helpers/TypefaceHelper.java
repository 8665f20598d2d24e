package com.solrano.mywarmupandroid.util.helpers;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Field;

/**
 * Simple cache for typefaces
 */
public class TypefaceHelper {


    public static final int OPEN_SANS_SEMI_BOLD = 0;
    public static final int ROBOTO_MEDIUM = 1;
    public static final int OPEN_SANS_REGULAR = 2;
    public static final int OPEN_SANS_BOLD = 3;

    private static final String OPEN_SANS_SEMI_BOLD_PATH = "OpenSans-Semibold.ttf";
    private static final String OPEN_SANS_REGULAR_PATH = "OpenSans-Regular.ttf";
    private static final String OPEN_SANS_BOLD_PATH = "OpenSans-Bold.ttf";

    private static final SimpleArrayMap<Integer, Typeface> cache = new SimpleArrayMap<>();

    /**
     * Get the typeface for a given typeface preference
     * @param context any context, does not have to be application context
     * @param typeface typeface preference
     * @return typeface, or null if unable to load
     */
    public static Typeface get(Context context, int typeface) {
        // SimpleArrayMap is not thread-safe, so lookup and insert happen under one lock.
        synchronized (cache) {
            if (!cache.containsKey(typeface)) {
                try {
                    String fontPath = "";
                    // An id with no case here, such as ROBOTO_MEDIUM, keeps the empty path.
                    switch (typeface) {
                        case OPEN_SANS_SEMI_BOLD: {
                            fontPath = OPEN_SANS_SEMI_BOLD_PATH;
                            break;
                        }
                        case OPEN_SANS_REGULAR: {
                            fontPath = OPEN_SANS_REGULAR_PATH;
                            break;
                        }
                        case OPEN_SANS_BOLD: {
                            fontPath = OPEN_SANS_BOLD_PATH;
                            break;
                        }
                    }
                    Typeface t = Typeface.createFromAsset(context.getAssets(), fontPath);
                    cache.put(typeface, t);
                } catch (RuntimeException e) {
                    return null;
                }
            }

            return cache.get(typeface);
        }
    }

    /**
     * Replace a static Typeface field with the given font
     * @param context some context
     * @param staticTypefaceFieldName name of the static Typeface field to replace
     * @param defaultFont default font to set
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, int defaultFont) {

        Typeface regular = TypefaceHelper.get(context, defaultFont);
        if (regular == null) {
            return;
        }
        replaceFont(staticTypefaceFieldName, regular);
    }

    /**
     * The field is set with a null target, so it must be static. A null font from get() is not
     * passed here, as setDefaultFont skips it. Both failures are only printed, and the caller is not told.
     */
    private static void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
        try {
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
