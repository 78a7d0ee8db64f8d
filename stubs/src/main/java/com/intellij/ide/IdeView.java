// Stand-in for the host IDE's view in which new files are created (nothing here calls its members).
package com.intellij.ide;

public interface IdeView {
}
