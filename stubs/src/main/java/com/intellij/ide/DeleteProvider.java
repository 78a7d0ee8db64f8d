// Stand-in for the host IDE's delete handler of a component's selection.
package com.intellij.ide;

public interface DeleteProvider {
}
