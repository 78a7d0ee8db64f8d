// Stand-in for the host IDE's URL parser.
package com.intellij.util;

import java.net.URI;

public final class Urls {
  private Urls() {
  }

  /** Parses text that is already percent-encoded; no character of it is encoded again. */
  public static Url newFromEncoded(String url) {
    URI uri = URI.create(url);
    return new Url() {
      @Override
      public String getScheme() {
        return uri.getScheme();
      }

      @Override
      public String getPath() {
        return uri.getRawPath();
      }

      @Override
      public String toExternalForm() {
        return uri.toString();
      }

      @Override
      public String toString() {
        return toExternalForm();
      }
    };
  }
}
