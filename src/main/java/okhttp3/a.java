package okhttp3;

/**
 * Helper that the app outlined into OkHttp's package: the name an interceptor goes by, its class
 * name.
 */
public final class a {
    private a() {
    }

    public static String a(Interceptor interceptor) {
        return interceptor.getClass().getName();
    }
}
