// Stand-in for the host IDE's string helpers.
package com.intellij.openapi.util.text;

import com.intellij.util.Function;

import java.util.Collection;
import java.util.Objects;

public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.trim().isEmpty();
  }

  public static boolean isNotEmpty(String s) {
    return !isEmpty(s);
  }

  public static boolean equals(String s1, String s2) {
    return Objects.equals(s1, s2);
  }

  /** Null for an empty string. */
  public static String nullize(String s) {
    return isEmpty(s) ? null : s;
  }

  /** The strings one after another, with nothing between them. */
  public static String join(String... strings) {
    return String.join("", strings);
  }

  public static <T> String join(Collection<? extends T> items, Function<? super T, String> f, String separator) {
    StringBuilder result = new StringBuilder();
    for (T item : items) {
      if (result.length() > 0) result.append(separator);
      result.append(f.fun(item));
    }
    return result.toString();
  }
}
