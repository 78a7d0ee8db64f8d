// Stand-in for the host IDE's drag source: a component's side of a drag that starts in it.
package com.intellij.ide.dnd;

public interface DnDSource {
}
