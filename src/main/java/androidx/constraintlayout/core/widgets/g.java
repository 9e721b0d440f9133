package androidx.constraintlayout.core.widgets;

/** A helper that the app's build outlined into this package: appends a number and a suffix. */
public final class g {
    private g() {
    }

    public static String a(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }
}
