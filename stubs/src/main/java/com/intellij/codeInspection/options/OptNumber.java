// Stand-in for the host IDE's number field of an options pane, bound to an option by its id.
package com.intellij.codeInspection.options;

public record OptNumber(String bindId, String label, int minValue, int maxValue) {
}
