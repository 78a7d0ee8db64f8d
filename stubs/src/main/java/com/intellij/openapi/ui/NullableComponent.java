// Stand-in for the host IDE's component that may stand for nothing (e.g. an empty panel that is not shown).
package com.intellij.openapi.ui;

import java.awt.Component;

public interface NullableComponent {
  boolean isNull();

  final class Check {
    private Check() {
    }

    public static boolean isNull(Component component) {
      return component == null || component instanceof NullableComponent && ((NullableComponent)component).isNull();
    }
  }
}
