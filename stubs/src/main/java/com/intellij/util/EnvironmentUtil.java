// Stand-in for the host IDE's view of the environment it was started with, which processes it runs inherit.
package com.intellij.util;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EnvironmentUtil {
  private static final Map<String, String> ourEnvironment = new ConcurrentHashMap<>(System.getenv());

  private EnvironmentUtil() {
  }

  public static Map<String, String> getEnvironmentMap() {
    return Collections.unmodifiableMap(ourEnvironment);
  }

  public static String getValue(String name) {
    return ourEnvironment.get(name);
  }

  /** Not in the host: lets an example or test give the IDE the environment it would have been started with. */
  public static void setValue(String name, String value) {
    ourEnvironment.put(name, value);
  }
}
