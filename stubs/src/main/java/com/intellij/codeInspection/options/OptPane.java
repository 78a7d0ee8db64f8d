// Stand-in for the host IDE's declarative options pane: the controls an options page shows.
package com.intellij.codeInspection.options;

import java.util.List;

public record OptPane(List<OptNumber> components) {
  public static OptPane pane(OptNumber... components) {
    return new OptPane(List.of(components));
  }

  public static OptNumber number(String bindId, String label, int minValue, int maxValue) {
    return new OptNumber(bindId, label, minValue, maxValue);
  }
}
