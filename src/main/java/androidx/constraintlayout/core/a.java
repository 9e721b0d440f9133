package androidx.constraintlayout.core;

/** A helper that the app's build outlined into this package: a new StringBuilder holding text. */
public final class a {
    private a() {
    }

    public static StringBuilder a(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
