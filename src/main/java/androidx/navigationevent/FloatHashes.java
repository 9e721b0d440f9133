package androidx.navigationevent;

/** The app's outlined helper of hash codes: adds a float's hash to the running hash, then multiplies. */
public final class b {

    private b() {
    }

    public static int a(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
