package androidx.appcompat;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): appends a value, a label, a number and a label to a log line.
 */
public final class b {

  public static void n(StringBuilder builder, String value, String label, int number, String nextLabel) {
    builder.append(value).append(label).append(number).append(nextLabel);
  }
}
