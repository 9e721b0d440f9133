package com.dalveren.core.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's named contexts of its core libraries, registered once by name.
 */
public final class ContextRegistry {

  public final Map<String, Registration> registrations = new ConcurrentHashMap<>();

  public Registration register(String name, String title) {
    return registrations.computeIfAbsent(name, key -> new Registration(key, title));
  }

  public static final class Registration {

    public final String name;
    public final String title;

    Registration(String name, String title) {
      this.name = name;
      this.title = title;
    }

    public AppContext.Builder newBuilder() {
      return new AppContext.Builder(name, title);
    }
  }
}
