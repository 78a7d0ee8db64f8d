// Stand-in for the host IDE's provider that cuts the selection of a view (nothing here calls its members).
package com.intellij.ide;

public interface CutProvider {
}
