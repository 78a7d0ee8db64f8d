// Stand-in for the host's SVG image loader: there is no SVG renderer here, so no image is made (null).
package com.intellij.util;

import java.awt.Image;
import java.io.InputStream;
import java.net.URL;

public final class SVGLoader {
  private SVGLoader() {
  }

  public static Image load(URL url, float scale) {
    return null;
  }

  public static Image load(InputStream stream, float scale) {
    return null;
  }
}
