package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** Date format of licence-server messages. */
public final class DateFormats {
  private DateFormats() {
  }

  /** A new formatter (formatters are not thread-safe) for ISO-8601 times in UTC with milliseconds. */
  public static DateFormat standard() {
    // Locale.ROOT keeps the digits and separators the same whatever the default locale is.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
    // The pattern writes a literal Z, so the formatter's zone must be UTC for the text to be true.
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }
}
