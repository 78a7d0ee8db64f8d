// Stand-in for the host IDE's URL value.
package com.intellij.util;

public interface Url {
  String getScheme();

  String getPath();

  String toExternalForm();
}
