// Stand-in for the host's shortcut set made of key strokes.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;
import java.util.List;

public class CustomShortcutSet implements ShortcutSet {
  private final List<KeyStroke> keyStrokes;

  public CustomShortcutSet(KeyStroke... keyStrokes) {
    this.keyStrokes = List.of(keyStrokes);
  }

  public List<KeyStroke> getKeyStrokes() {
    return keyStrokes;
  }
}
