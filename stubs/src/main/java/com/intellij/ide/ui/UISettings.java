// Stand-in for the host IDE's UI settings: rich help tooltips are off here.
package com.intellij.ide.ui;

public class UISettings {
  /** The fractional-metrics rendering hint of the editor's text: off by default. */
  public static Object getEditorFractionalMetricsHint() {
    return java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }

  public static boolean isIdeHelpTooltipEnabled() {
    return false;
  }
}
