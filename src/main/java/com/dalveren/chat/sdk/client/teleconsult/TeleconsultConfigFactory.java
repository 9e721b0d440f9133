/*
 * Creates a new TeleconsultConfig on each get() call; SingletonHolder keeps one shared factory,
 * created only when that holder class is first loaded.
 */
package com.dalveren.chat.sdk.client.teleconsult;

public final class TeleconsultConfigFactory implements dagger.internal.Factory {

  public TeleconsultConfigFactory() {
  }

  @Override
  public Object get() {
    return new TeleconsultConfig();
  }

  public static final class SingletonHolder {
    public static final TeleconsultConfigFactory INSTANCE = new TeleconsultConfigFactory();
  }
}
