// Stand-in for the host IDE's UI settings: rich help tooltips are off here.
package com.intellij.ide.ui;

public class UISettings {
  public static boolean isIdeHelpTooltipEnabled() {
    return false;
  }
}
