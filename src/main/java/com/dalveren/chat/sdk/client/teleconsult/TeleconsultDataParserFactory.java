/*
 * Supplies a new stateless TeleconsultDataParser on each get() call; one shared factory lives in
 * SingletonHolder.INSTANCE, created when that holder class is first loaded.
 */
package com.dalveren.chat.sdk.client.teleconsult;

public final class TeleconsultDataParserFactory implements dagger.internal.Factory {

  public TeleconsultDataParserFactory() {
  }

  @Override
  public Object get() {
    return new TeleconsultDataParser();
  }

  public static final class SingletonHolder {
    public static final TeleconsultDataParserFactory INSTANCE = new TeleconsultDataParserFactory();
  }
}
