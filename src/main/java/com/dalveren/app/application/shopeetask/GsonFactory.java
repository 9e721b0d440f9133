/*
 * Returns a new default Gson instance each time it is invoked.
 */
package com.dalveren.app.application.shopeetask;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

public final class GsonFactory implements Function0 {

  @Override
  public final Object invoke() {
    return new Gson();
  }
}
