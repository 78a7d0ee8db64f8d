// Stand-in for the host IDE's browser opener: records the address (no browser is started here).
package com.intellij.ide;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BrowserUtil {
  private static final List<String> opened = new CopyOnWriteArrayList<>();

  private BrowserUtil() {
  }

  public static void browse(String url) {
    opened.add(url);
  }

  public static List<String> getOpened() {
    return opened;
  }
}
