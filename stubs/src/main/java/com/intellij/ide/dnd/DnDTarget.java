// Stand-in for the host IDE's drop target: a component's side of a drop onto it.
package com.intellij.ide.dnd;

public interface DnDTarget {
}
