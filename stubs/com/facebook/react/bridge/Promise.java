/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

/** The answer to a JavaScript call that returns a promise. */
public interface Promise {

  void resolve(Object value);

  void reject(String code, String message);

  // the other ways to reject hand their code and message to reject(code, message)
  default void reject(String code) {
    reject(code, (String) null);
  }

  default void reject(Throwable reason) {
    reject(null, reason);
  }

  default void reject(String code, Throwable reason) {
    reject(code, reason == null ? null : reason.getMessage());
  }

  default void reject(String code, String message, Throwable reason) {
    reject(code, message);
  }

  default void reject(String code, WritableMap userInfo) {
    reject(code, (String) null);
  }

  default void reject(Throwable reason, WritableMap userInfo) {
    reject(reason);
  }

  default void reject(String code, String message, WritableMap userInfo) {
    reject(code, message);
  }

  default void reject(String code, Throwable reason, WritableMap userInfo) {
    reject(code, reason);
  }

  default void reject(String code, String message, Throwable reason, WritableMap userInfo) {
    reject(code, message);
  }
}
