// Stand-in for the host IDE's "select in" target: a view that can show a file.
package com.intellij.ide;

public interface SelectInTarget {
}
