package okhttp3;

/*
 * Own code of the app in the HTTP client's package (OkHttp holds no such type): where the app's
 * HTTP stack reports an exception that it lived through, with the request's uuid.
 */
public interface NonfatalReporter {

  void reportException(Exception exception, String uuid);
}
