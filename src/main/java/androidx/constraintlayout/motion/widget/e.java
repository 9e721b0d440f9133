package androidx.constraintlayout.motion.widget;

/** The app's own helper, outlined into this package: joins two strings. */
public final class e {

    private e() {
    }

    public static String a(String first, String second) {
        return first + second;
    }
}
