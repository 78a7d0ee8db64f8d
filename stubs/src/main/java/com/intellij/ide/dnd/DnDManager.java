// Stand-in for the host IDE's drag-and-drop manager: the drag sources and drop targets registered for components.
package com.intellij.ide.dnd;

import javax.swing.JComponent;
import java.util.Map;
import java.util.WeakHashMap;

public final class DnDManager {
  private static final DnDManager INSTANCE = new DnDManager();
  private final Map<JComponent, DnDSource> sources = new WeakHashMap<>();
  private final Map<JComponent, DnDTarget> targets = new WeakHashMap<>();

  public static DnDManager getInstance() {
    return INSTANCE;
  }

  public synchronized void registerSource(DnDSource source, JComponent component) {
    sources.put(component, source);
  }

  public synchronized void registerTarget(DnDTarget target, JComponent component) {
    targets.put(component, target);
  }
}
