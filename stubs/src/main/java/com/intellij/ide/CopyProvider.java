// Stand-in for the host IDE's copy handler of a component's selection.
package com.intellij.ide;

public interface CopyProvider {
}
