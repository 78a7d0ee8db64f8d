// Stand-in for the host IDE's cut handler of a component's selection.
package com.intellij.ide;

public interface CutProvider {
}
