// Stand-in for the host's usage-statistics event metadata; a type only here.
package com.intellij.ide.fusproxy;

public interface EventMeta {
}
