/*
 * Turns integer typeface codes into sans-serif system Typefaces, caches one instance per code, and
 * applies them to TextViews. obtainTypeface is the entry point: it looks the code up in a static
 * SparseArray and creates and stores the Typeface only on a miss. Both setUpTypeface overloads end
 * in the same step, which adds anti-alias and subpixel flags to the view's paint before setting
 * the typeface.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TypeFaceUtils {

    /**
     * Codes are 0, 2, 4, 5, 6, 8 and 10, not contiguous; they serve only as switch cases and cache
     * keys.
     */
    public static final int TYPEFACE_ROBOTO_THIN = 0;
    public static final int TYPEFACE_ROBOTO_LIGHT = 2;
    public static final int TYPEFACE_ROBOTO_BOLD = 8;
    public static final int TYPEFACE_ROBOTO_BLACK = 10;
    public static final int TYPEFACE_ROBOTO_REGULAR = 4;
    public static final int TYPEFACE_ROBOTO_ITALIC = 5;
    public static final int TYPEFACE_ROBOTO_MEDIUM = 6;

    /**
     * SOURCE retention means the allowed set is checked only by lint; at runtime any int is
     * accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPEFACE_ROBOTO_THIN, TYPEFACE_ROBOTO_LIGHT, TYPEFACE_ROBOTO_BOLD, TYPEFACE_ROBOTO_BLACK, TYPEFACE_ROBOTO_REGULAR, TYPEFACE_ROBOTO_ITALIC, TYPEFACE_ROBOTO_MEDIUM})
    public @interface RobotoTypeface {
    }

    /**
     * 32 is only the starting capacity; SparseArray grows as new codes are stored.
     */
    private static final SparseArray<Typeface> typefacesCache = new SparseArray<>(32);

    private static Typeface createTypeface(Context context, @RobotoTypeface int typefaceType) {
        switch (typefaceType) {
            case TYPEFACE_ROBOTO_THIN:
                return Typeface.create("sans-serif-thin", Typeface.NORMAL);
            case TYPEFACE_ROBOTO_LIGHT:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            case TYPEFACE_ROBOTO_BOLD:
                return Typeface.create("sans-serif", Typeface.BOLD);
            case TYPEFACE_ROBOTO_BLACK:
                return Typeface.create("sans-serif-black", Typeface.NORMAL);
            case TYPEFACE_ROBOTO_REGULAR:
                return Typeface.create("sans-serif", Typeface.NORMAL);
            case TYPEFACE_ROBOTO_ITALIC:
                return Typeface.create("sans-serif", Typeface.ITALIC);
            case TYPEFACE_ROBOTO_MEDIUM:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            // A code outside the set, e.g. 3, gets the same style as REGULAR but is cached under
            // its own key 3.
            default:
                return Typeface.create("sans-serif", Typeface.NORMAL);
        }
    }

    public static Typeface obtainTypeface(Context context, @RobotoTypeface int typefaceType) {
        final SparseArray<Typeface> cache = typefacesCache;
        // First call with 8 creates bold sans-serif and stores it; later calls with 8 return that
        // same instance.
        Typeface typeface = cache.get(typefaceType);
        if (typeface == null) {
            typeface = createTypeface(context, typefaceType);
            cache.put(typefaceType, typeface);
        }
        return typeface;
    }

    public static void setUpTypeface(TextView tv, @RobotoTypeface int typefaceType) {
        setUpTypeface(tv, obtainTypeface(tv.getContext(), typefaceType));
    }

    public static void setUpTypeface(TextView tv, Typeface typeface) {
        // The OR keeps every flag already set on the paint and only adds the two new ones.
        tv.setPaintFlags(tv.getPaintFlags() | Paint.ANTI_ALIAS_FLAG
                | Paint.SUBPIXEL_TEXT_FLAG);
        tv.setTypeface(typeface);
    }

    private TypeFaceUtils() {
    }
}
