// Stand-in for the host IDE's paste handler of a component's selection.
package com.intellij.ide;

public interface PasteProvider {
}
