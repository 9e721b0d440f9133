package androidx.credentials.playservices.controllers.BeginSignIn;

/** A helper the program outlined here: a message that ends with the error's own message. */
public final class a {
    private a() {
    }

    public static String a(Throwable e, StringBuilder message) {
        message.append(e.getMessage());
        return message.toString();
    }
}
