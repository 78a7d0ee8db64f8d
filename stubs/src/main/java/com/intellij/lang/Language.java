// Stand-in for the host IDE's language: each language registers itself under its id when made.
package com.intellij.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Language {
  private static final Map<String, Language> registered = new ConcurrentHashMap<>();
  private final String id;

  protected Language(String id) {
    this.id = id;
    if (registered.putIfAbsent(id, this) != null) {
      throw new IllegalStateException("Language with ID '" + id + "' is already registered");
    }
  }

  public static Language findLanguageByID(String id) {
    return id == null ? null : registered.get(id);
  }

  @Override
  public String toString() {
    return "Language: " + id;
  }
}
