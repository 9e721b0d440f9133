package androidx.window.layout;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such class): ends a
 * toString by appending the last float and the closing character, as the RTC SDK's MTRConfig does.
 */
public final class u {
    private u() {
    }

    public static String a(StringBuilder sb, float value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
