// Stand-in for the host IDE's application UI helpers.
package com.intellij.ui;

import java.awt.RenderingHints;

public final class AppUIUtil {
  private AppUIUtil() {
  }

  /** The fractional-metrics rendering hint of the UI's text: off by default. */
  public static Object getAdjustedFractionalMetricsValue() {
    return RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }
}
