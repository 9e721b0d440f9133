// Stand-in for React Native (no registry serves it): the exception that carries a JavaScript
// error into Java.
package com.facebook.react.common;

public class JavascriptException extends RuntimeException {

  public JavascriptException(String message) {
    super(message);
  }
}
