// Stand-in for the host's duration formatting: e.g. "1 m 5 s 20 ms".
package com.intellij.openapi.util.text;

import java.time.Duration;

public final class Formats {
  private Formats() {
  }

  public static String formatDuration(Duration duration) {
    long ms = duration.toMillis();
    if (ms == 0) return "0 ms";
    long[] sizes = {86_400_000L, 3_600_000L, 60_000L, 1000L, 1L};
    String[] units = {"d", "h", "m", "s", "ms"};
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < sizes.length; i++) {
      long n = ms / sizes[i];
      ms %= sizes[i];
      if (n == 0) continue;
      if (result.length() > 0) result.append(' ');
      result.append(n).append(' ').append(units[i]);
    }
    return result.toString();
  }
}
